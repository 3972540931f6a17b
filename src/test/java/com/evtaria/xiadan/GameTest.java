package com.evtaria.xiadan;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evtaria.xiadan.android.AndroidLauncher;
import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.AbstractBaseScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and drives it as a player: taps and keys as Android events,
 * frames from the stand-in GL thread. Positions are in the 1080x1920 stage, the screen's own size.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher activity;
    protected M game;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        game = (M) activity.getApplicationListener();
    }

    @After
    public void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Waits, running the main looper, until the condition holds on the GL thread's side. */
    protected void waitFor(String what, float seconds, Callable<Boolean> condition) throws Exception {
        long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
        while (!condition.call()) {
            if (SystemClock.uptimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected AbstractBaseScreen screen() {
        return ReflectionHelpers.getField(game, "currScreen");
    }

    /** Waits until the game shows a screen of this class, its transition over. */
    @SuppressWarnings("unchecked")
    protected <T extends AbstractBaseScreen> T waitForScreen(Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), 20, () -> type.isInstance(screen()) && !game.isInTransmising());
        return (T) screen();
    }

    protected void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1920 - y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1920 - y, 0));
    }

    protected void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    protected static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }
}
