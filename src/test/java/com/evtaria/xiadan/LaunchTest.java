/*
 * Checks start-up and navigation. The start screen loads and hands over to the main screen with
 * the generation state at -1. Every public field of the screen asset source must be set, and the
 * atlases must hold the expected frame counts. It also checks that the menu opens both games, that
 * back returns from a game and finishes the activity from the menu, and that pause and resume
 * reload the assets while the same screen keeps rendering.
 */
package com.evtaria.xiadan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.Assets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends GameTest {
    @Test
    public void loadsThroughStartScreenToMainScreen() throws Exception {
        waitFor("StartScreen", 10, () -> screen() instanceof StartScreen);
        StartScreen start = (StartScreen) screen();
        assertEquals(3, start.tuzit.size);
        assertNotNull(start.loading);
        assertNotNull(start.loading_bg);
        waitForScreen(MainScreen.class);
        assertEquals(-1, AbstractBaseGame.getGenResouceState());
        assertNotNull(Assets.instance.assetgetPic);
        assertNotNull(Gdx.input.getInputProcessor());
        // Every region the screens ask for is in its atlas.
        Assets.AssetgetScreenSource source = Assets.instance.assetgetScreenSource;
        // Reflection over the public fields: a null field or an empty Array fails with the field's
        // name as the message.
        for (java.lang.reflect.Field f : source.getClass().getFields()) {
            Object value = f.get(source);
            assertTrue(f.getName(), value != null && !(value instanceof Array && ((Array<?>) value).isEmpty()));
        }
        // Each costume, chick and egg region has two frames, and the digit region has ten.
        for (String name : new String[]{"hy1", "hy2", "ly1", "ly2", "fy1", "fy2", "xhy", "xly", "xfy", "dan", "dan1", "dan2", "dan3"}) {
            assertEquals(name, 2, source.gametlas.findRegions(name).size);
        }
        assertEquals(10, source.gametlas.findRegions("zhuzi").size);
        // Each preview has three frames, one for each costume index from 0 to 2.
        for (String name : new String[]{"hzy", "xhzy", "hzdan"}) {
            assertEquals(name, 3, source.hz_atlas.findRegions(name).size);
        }
        for (String name : new String[]{"great", "fine", "fail"}) {
            assertNotNull(name, source.gaizhangatlas.findRegion(name));
        }
    }

    @Test
    public void menuOpensBothGamesAndBackReturnsToMenu() throws Exception {
        // Tapping at y 1200 opens GameScreen, and tapping at y 940 opens GameScreenEx.
        openFromMenu(1200, GameScreen.class);
        pressBack();
        waitForScreen(MainScreen.class);
        openFromMenu(940, GameScreenEx.class);
        pressBack();
        waitForScreen(MainScreen.class);
    }

    @Test
    public void backOnMainScreenFinishesTheActivity() throws Exception {
        waitForScreen(MainScreen.class);
        pressBack();
        waitFor("finish", 5, activity::isFinishing);
    }

    @Test
    public void resumeReloadsEveryAssetAndTheScreenGoesOn() throws Exception {
        MainScreen main = waitForScreen(MainScreen.class);
        Object before = Assets.instance.assetgetScreenSource;
        controller.pause();
        controller.resume();
        // A new source object, compared by identity, shows that the reload ran.
        waitFor("reload", 5, () -> Assets.instance.assetgetScreenSource != before);
        long frame = onGlThread(() -> Gdx.graphics.getFrameId());
        // More than five further frames show that rendering goes on after the reload.
        waitFor("frames", 5, () -> Gdx.graphics.getFrameId() > frame + 5);
        assertSame(main, screen());
    }
}
