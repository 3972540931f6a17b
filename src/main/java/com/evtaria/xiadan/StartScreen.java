/*
 * Shows a loading screen and hands off to the main menu. show loads the loading atlas at once
 * through its own AssetManager and puts a background, a loading image and a looping animation into
 * one group on the stage. Each frame, updateState checks the game's resource phase, and once the
 * short phase is over it switches to MainScreen exactly once. resume starts Assets and resource
 * generation again. dispose frees the stage and the manager that owns the atlas.
 */
package com.evtaria.xiadan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.evtaria.xiadan.Actor.AnimActor;
import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.AbstractBaseScreen;
import com.evtaria.xiadan.common.Assets;
import com.evtaria.xiadan.common.MyTransition;

public class StartScreen  extends AbstractBaseScreen {
    private Stage stage;
    private AssetManager welmanager;
    private float deltaSum;
    public TextureAtlas loadingatlas;
    public TextureRegion loading_bg;
    public TextureRegion loading;
    Image img_loading;
    Image img_loading_bg;
    Group loadingGroup;
    AnimActor Actor_tuzi;
    public Array<TextureAtlas.AtlasRegion> tuzit;
    /**
     * State 1 waits until the game's phase is no longer 0. Because the two checks are separate
     * ifs, the switch in state 2 happens in the same frame. State 3 stops any repeat, and the full
     * load keeps going in the game's render.
     */
    void updateState(float delta){
        if(state==1){
            deltaSum += delta;
            if(getGame().getGenResouceState()!=0)
            {
                state = 2;
            }
        }
        if(state==2){
            game.setScreen(new MainScreen(game), MyTransition.getScreenTransition(3));
            state = 3;
        }
    }

    @Override
    public void render(float deltaTime) {
        updateState(deltaTime);
        Gdx.gl.glClearColor(0.75f, 1.0f, 0.98f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    public void getAssetManagerResource() {

        // The manager is created once and reused if show runs again.
        synchronized(AssetManager.class) {
            if (welmanager == null)
                welmanager = new AssetManager();
        }
        welmanager.load("atlas/loading.atlas", TextureAtlas.class);
        // Blocks until the atlas is loaded, so the region lookups below succeed.
        welmanager.finishLoading();
        loadingatlas = welmanager.get("atlas/loading.atlas", TextureAtlas.class);
        loading = loadingatlas.findRegion("loading");
        loading_bg = loadingatlas.findRegion("loading_bg");
        tuzit = loadingatlas.findRegions("tuzit");
        img_loading_bg = new Image(loading_bg);
        img_loading_bg.setPosition(0,0);
        img_loading = new Image(loading);
        // Centred, then moved 120 units below the middle; the animation further down is moved 50
        // above it.
        img_loading.setPosition(M.WIDTH/2-img_loading.getWidth()/2,M.HEIGHT/2-img_loading.getHeight()/2-120);
        Actor_tuzi  = new AnimActor(new Animation(0.2f,tuzit, Animation.PlayMode.LOOP));
        Actor_tuzi.setSize(tuzit.get(0).getRegionWidth(),tuzit.get(0).getRegionHeight());
        Actor_tuzi.setPosition(M.WIDTH/2-Actor_tuzi.getWidth()/2,M.HEIGHT/2-Actor_tuzi.getHeight()/2+50);
        loadingGroup = new Group();
        loadingGroup.addActor(img_loading_bg);
        loadingGroup.addActor(img_loading);
        loadingGroup.addActor(Actor_tuzi);
        Actor_tuzi.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
    }

    @Override
    public void show() {
        getAssetManagerResource();
        stage = new Stage(new StretchViewport(M.WIDTH, M.HEIGHT));
        stage.addActor(loadingGroup);
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        if(stage!=null)
             stage.dispose();
        // Disposing the manager unloads the atlas, so its regions must not be used after this.
        if(welmanager!=null)
            welmanager.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        super.resume();
        Assets.instance.init();
        getGame().startToGenResource();
    }

    public StartScreen(AbstractBaseGame game) {
        super(game);
        mainGame = (M)game;
    }

    /**
     * Starts in the waiting state that updateState expects.
     */
    private int state = 1;
    private M mainGame;
    @Override
    public InputProcessor getInputProcessor() {
        // Null means this screen takes no input while it is loading.
        return null;
    }
}
