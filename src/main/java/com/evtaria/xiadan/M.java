/*
 * Runs the libGDX game: create opens the shared preferences and shows the start screen, and render
 * steps through two resource phases through Assets before drawing the current screen. Phase 0
 * waits for the short Assets loading to finish, then phase 1 waits for the full load, and -1 means
 * both are done. The static accessors keep three integer indices in the preferences, and they only
 * work after create has assigned the preferences.
 */
package com.evtaria.xiadan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.Assets;

public class M extends AbstractBaseGame  {

	/**
	 * Virtual portrait resolution that the screens shown here pass to their StretchViewport and
	 * use to centre actors.
	 */
	public static final float HEIGHT = 1920;
    public static final float WIDTH = 1080;
    private StartScreen startScreen;

    @Override
    public void create () {
        startScreen = new StartScreen(this);
        Gdx.input.setCatchBackKey(true);
        M.pre = Gdx.app.getPreferences("pre");
        setScreen(startScreen);
    }

    /**
     * Null until create runs, so any static getter or setter called earlier fails.
     */
    static Preferences pre;

    public static int gethzyindex() {
        return pre.getInteger("hzy",0);
    }

    /**
     * Each setter flushes right away, so the value persists even if the app is killed later.
     */
    public static void sethzyindex(int index) {
        pre.putInteger("hzy",index);
        pre.flush();
    }

    public static int getxhzyindex() {
        return pre.getInteger("xhzy",0);
    }
    public static void setxhzyindex(int index) {
        pre.putInteger("xhzy",index);
        pre.flush();
    }



    public static int gethzdanindex() {
        return pre.getInteger("hzdan",0);
    }
    public static void sethzdanindex(int index) {
        pre.putInteger("hzdan",index);
        pre.flush();
    }

    @Override
    public void render () {

        // Each phase moves on only in the frame its Assets update call returns true, so the order
        // is always 0 then 1 then -1.
        if(genResouce!=-1)
        {
            if (genResouce == 0) {
                if (Assets.instance.updateToShortEnd()) {
                    Assets.instance.genResourceshortTime();
                    setGenResouceState(1);
                }
            } else if (genResouce == 1) {
                if (Assets.instance.update()) {
                    Assets.instance.genResourceLongTime();
                    setGenResouceState(-1);
                }
            }
        }
        super.render();
    }


    /**
     * Stopping first restarts the sound from its beginning on repeated calls.
     */
    public void playSound(Sound sound)
    {
        if(sound!=null) {
            sound.stop();
            sound.play();
        }
    }

    public  void playSoundClick()
    {
        if(Assets.instance.assetgetScreenSource.sClick!=null) {
            Assets.instance.assetgetScreenSource.sClick.stop();
            Assets.instance.assetgetScreenSource.sClick.play();
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        // Resuming runs Assets.assetAllResourceOnce again after the base resume.
        Assets.instance.assetAllResourceOnce();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

}
