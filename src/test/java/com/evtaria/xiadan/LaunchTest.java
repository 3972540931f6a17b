package com.evtaria.xiadan;

import com.evtaria.xiadan.common.AbstractBaseGame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends GameTest {
    @Test
    public void loadsThroughStartScreenToMainScreen() throws Exception {
        waitFor("StartScreen", 10, () -> screen() instanceof StartScreen);
        waitForScreen(MainScreen.class);
        assertEquals(-1, AbstractBaseGame.getGenResouceState());
    }
}
