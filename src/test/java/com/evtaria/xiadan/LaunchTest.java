package com.evtaria.xiadan;

import com.badlogic.gdx.Gdx;
import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.Assets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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
    }

    @Test
    public void menuOpensBothGamesAndBackReturnsToMenu() throws Exception {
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
        waitFor("finish", 5, () -> {
            return activity.isFinishing();
        });
    }

    @Test
    public void resumeReloadsEveryAssetAndTheScreenGoesOn() throws Exception {
        MainScreen main = waitForScreen(MainScreen.class);
        Object before = Assets.instance.assetgetScreenSource;
        controller.pause();
        controller.resume();
        waitFor("reload", 5, () -> Assets.instance.assetgetScreenSource != before);
        long frame = onGlThread(() -> Gdx.graphics.getFrameId());
        waitFor("frames", 5, () -> Gdx.graphics.getFrameId() > frame + 5);
        assertSame(main, screen());
    }
}
