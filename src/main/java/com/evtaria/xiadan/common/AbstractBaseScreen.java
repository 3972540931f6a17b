/*
 * Base for game screens. It keeps the game reference, lazily builds an overlay stage that
 * renderSwitchStage draws, and limits how often the back key is reported. checkBackKeyPressState,
 * called each frame with the delta, forwards the first press to the game's backCallback and then
 * ignores the key for about two seconds. A static flag for resource generation is shared by all
 * screens.
 */
package com.evtaria.xiadan.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class AbstractBaseScreen implements Screen {
    protected AbstractBaseGame game;
    /**
     * 0 means a back press is accepted; 1 means the cool-down is running, measured by timer.
     */
    public int BACKPRESSTIME=0;
    public float timer=0;

    public AbstractBaseScreen(AbstractBaseGame game) {
        this.game=game;
    }

    public Boolean isScreenInTransition(){
        return game.isInTransition();
    }

    public AbstractBaseGame getGame() {
        return game;
    }

    public abstract InputProcessor getInputProcessor();
    private Stage switchStage;

    /**
     * Created lazily at 1080x1920; renderSwitchStage draws nothing until this is called once.
     */
    public Stage getSwitchStage(){
        if(switchStage==null){
            switchStage=new Stage(new StretchViewport(1080,1920));
        }
        return switchStage;
    }

    @Override
    public abstract void show();

    @Override
    public abstract void resize(int width, int height);

    @Override
    public abstract void render(float delta);

    @Override
    public abstract void pause();

    @Override
    public void resume() {

    }

    @Override
    public abstract void hide();

    public void checkBackKeyPressState(float delta){
        if(BACKPRESSTIME==0&&Gdx.input.isKeyPressed(Input.Keys.BACK)){
            BACKPRESSTIME=1;
            if(getGame().backCallback!=null) {
                getGame().backCallback.sendBackPressHander();
            }
        }else if(BACKPRESSTIME==1){
            timer+=delta;
            // At 60 fps the delta is about 0.0167s, so about 120 calls pass before the key is
            // accepted again. The reset does not wait for release, so a held key fires again
            // roughly every two seconds.
            if(timer>2){
                timer=0;
                BACKPRESSTIME=0;
            }
        }
    }
    public void renderSwitchStage(){
        if(switchStage!=null){
            switchStage.act();
            switchStage.draw();
        }
    }

    /**
     * Static, so it is shared by every screen and survives screen switches. It stays -1 until
     * startToGenResource sets it to 0.
     */
    public static int genResouce=-1;
    public static int getGenResouceState(){
        return genResouce;
    }
    public static void setGenResouceState(int gen){
        genResouce=gen;
    }
    public  void startToGenResource(){
        setGenResouceState(0);
    }
}
