/*
 * Shows the main menu: show builds looping background and caption animations plus two menu images
 * from the loaded Assets, and puts them on a new stage. Both images share one listener. Touch down
 * plays the click sound and a scale pulse, and touch up opens GameScreen or GameScreenEx depending
 * on which image was touched. Input goes through a multiplexer around the stage that
 * getInputProcessor returns, and the back key is passed to the game's back callback. The stage and
 * multiplexer exist only after show has run.
 */
package com.evtaria.xiadan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.evtaria.xiadan.Actor.AnimActor;
import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.AbstractBaseScreen;
import com.evtaria.xiadan.common.Assets;
import com.evtaria.xiadan.common.MyTransition;

public class MainScreen extends AbstractBaseScreen {
    /**
     * Cast of the game, kept so the listener can call playSoundClick.
     */
    private M mainGame;

    private AnimActor main_bg;
    private Image img_menu1;
    private Image img_menu2;

    private AnimActor yazi;

    private Stage stage;

    public MainScreen(AbstractBaseGame game) {
        super(game);
        mainGame = (M)game;
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0.75f, 1.0f, 0.98f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Acting before drawing lets running actions, such as the touch pulse, advance every
        // frame.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * Reads regions from Assets, so it assumes they are already loaded. The animated actors take
     * their size from the first frame.
     */
    public void getAssetManagerResource() {

        main_bg = new AnimActor(new Animation(0.5f,Assets.instance.assetgetScreenSource.mainmenu_bg, Animation.PlayMode.LOOP));
        main_bg.setSize(Assets.instance.assetgetScreenSource.mainmenu_bg.get(0).getRegionWidth(),
        Assets.instance.assetgetScreenSource.mainmenu_bg.get(0).getRegionHeight());
        main_bg.setPosition(0,0);
        img_menu1 =  new Image(Assets.instance.assetgetScreenSource.game1);
        // Centred horizontally with its top edge at y 1280; an image 400 wide gets x = 540 - 200 =
        // 340.
        img_menu1.setPosition(M.WIDTH/2-img_menu1.getWidth()/2,1280-img_menu1.getHeight());
        // Centre origin makes the scale pulse grow around the middle of the image.
        img_menu1.setOrigin(img_menu1.getWidth()/2,img_menu1.getHeight()/2);
        img_menu2 =  new Image(Assets.instance.assetgetScreenSource.game2);
        // The top edge lands at y 960 + 60 = 1020, so this image sits below the first one.
        img_menu2.setPosition(M.WIDTH/2-img_menu2.getWidth()/2,M.HEIGHT/2-img_menu2.getHeight()+60);
        img_menu2.setOrigin(img_menu2.getWidth()/2,img_menu2.getHeight()/2);

        yazi = new AnimActor(new Animation(0.2f,Assets.instance.assetgetScreenSource.gametlas.findRegions("hy1"),Animation.PlayMode.LOOP));
        yazi.setSize(Assets.instance.assetgetScreenSource.gametlas.findRegions("hy1").get(0).getRegionWidth(),
                Assets.instance.assetgetScreenSource.gametlas.findRegions("hy1").get(0).getRegionHeight());
        yazi.setPosition(M.WIDTH/2-yazi.getWidth()/2,384);

    }

    @Override
    public void show() {
        // Actors must exist before they are added to the stage just below.
        getAssetManagerResource();
        stage = new Stage(new StretchViewport(M.WIDTH, M.HEIGHT));
        stage.addActor(main_bg);
        stage.addActor(img_menu1);
        stage.addActor(img_menu2);
        stage.addActor(yazi);
        main_bg.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
        yazi.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
        img_menu1.addListener(listen);
        img_menu2.addListener(listen);
        // After the back key is forwarded, keyUp still passes the key on to the stage.
        inputMul = new InputMultiplexer(stage) {
            @Override
            public boolean keyDown(int keycode) {

                return super.keyDown(keycode);
            }

            @Override
            public boolean keyUp(int keycode) {
                if (Input.Keys.BACK == keycode) {
                    game.backCallback.sendBackPressHander();
                }
                return super.keyUp(keycode);
            }
        };
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Stage is null if show never ran.
        if(stage!=null)
        stage.dispose();
    }

    @Override
    public void pause() {

    }

    InputMultiplexer  inputMul;

    InputListener listen = new InputListener(){
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            mainGame.playSoundClick();
            // Grows to 1.1 over 0.5 s, then returns to 1 over 0.5 s, one second in all.
            SequenceAction sequence = Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.5f),Actions.scaleTo(1,1,0.5f));
            event.getTarget().addAction(sequence);
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Targets are compared by reference, so only the two menu images switch screens; both
            // use transition 3.
            if(event.getTarget()==img_menu1){
                game.setScreen(new GameScreen(game), MyTransition.getScreenTransition(3));
            }else if(event.getTarget()==img_menu2){
                game.setScreen(new GameScreenEx(game), MyTransition.getScreenTransition(3));
            }
        }
    };

    @Override
    public InputProcessor getInputProcessor() {
        return inputMul;
    }
}
