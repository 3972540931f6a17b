package com.evtaria.xiadan;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.evtaria.xiadan.Actor.AnimActor;
import com.evtaria.xiadan.Actor.MultiImgActor;
import com.evtaria.xiadan.android.AndroidLauncher;
import com.evtaria.xiadan.common.AbstractBaseScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and drives it as a player: taps and keys as Android events,
 * frames from the stand-in GL thread. Positions are in the 1080x1920 stage, the screen's own size.
 * Game state is read on the GL thread, between frames.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher activity;
    protected M game;

    @Before
    public void launch() {
        // setup drives the activity through create, start, resume and visible, so the game is
        // running from here on.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        game = (M) activity.getApplicationListener();
    }

    @After
    public void close() {
        // Tests that destroy the activity themselves are not torn down a second time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected void idle() {
        // Runs every task waiting on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the call on the GL thread between two frames (at once when already there). */
    protected <T> T onGlThread(Callable<T> call) throws Exception {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return call.call();
        }
        FutureTask<T> task = new FutureTask<>(call);
        activity.postRunnable(task);
        // Idles for up to 5 s waiting for the task. task.get then waits 1 s more and throws
        // TimeoutException if the task has still not run; an exception from the call comes back
        // wrapped in ExecutionException.
        long end = SystemClock.uptimeMillis() + 5000;
        while (!task.isDone() && SystemClock.uptimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        return task.get(1, TimeUnit.SECONDS);
    }

    /** Waits until the condition holds, checking it on the GL thread. */
    protected void waitFor(String what, float seconds, Callable<Boolean> condition) throws Exception {
        long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
        // The condition is checked before any wait, so one that already holds costs no sleep; a
        // check that fails after the deadline fails the test.
        while (!onGlThread(condition)) {
            if (SystemClock.uptimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    protected AbstractBaseScreen screen() {
        return ReflectionHelpers.getField(game, "currScreen");
    }

    /** Waits until the game shows a screen of this class, its transition over. */
    @SuppressWarnings("unchecked")
    protected <T extends AbstractBaseScreen> T waitForScreen(Class<T> type) throws Exception {
        // currScreen only changes when a transition ends; the second check also waits out any
        // transition that has started towards another screen.
        waitFor(type.getSimpleName(), 20, () -> type.isInstance(screen()) && !game.isInTransition());
        return (T) screen();
    }

    protected <T extends AbstractBaseScreen> T openFromMenu(float menuY, Class<T> type) throws Exception {
        waitForScreen(MainScreen.class);
        // x 540 is the middle of the 1080-wide stage.
        tap(540, menuY);
        return waitForScreen(type);
    }

    protected void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Android touch y runs down from the top while stage y runs up from the bottom, so stage y
        // 800 is touch y 1120.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1920 - y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1920 - y, 0));
    }

    protected void tapCentre(Actor actor) throws Exception {
        // Both bounds are read on the GL thread, so they come from the same frame.
        float[] centre = onGlThread(() -> new float[]{actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2});
        tap(centre[0], centre[1]);
    }

    protected void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    protected static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    protected static void setField(Object owner, String name, Object value) {
        ReflectionHelpers.setField(owner, name, value);
    }

    /** The shown frame index of a MultiImgActor. */
    protected static int frame(MultiImgActor actor) {
        return field(actor, "index");
    }

    /** The region name of an animation's first frame: which costume an AnimActor wears. */
    protected static String costume(AnimActor actor) {
        // The region name identifies the costume, such as ly1 or fy1.
        return ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) actor.anim1.getKeyFrames()[0]).name;
    }

    /** The visible digits standing at height y after x, read left to right. */
    protected static String digits(Stage stage, float afterX, float y) {
        Array<MultiImgActor> shown = new Array<>();
        for (Actor a : stage.getActors()) {
            // y must match exactly. The digits use the ten zhuzi regions, and each one's frame
            // index is appended as its digit.
            if (a instanceof MultiImgActor && a.isVisible() && a.getY() == y && a.getX() > afterX
                    && ((MultiImgActor) a).atlasRegions.get(0).name.equals("zhuzi")) {
                shown.add((MultiImgActor) a);
            }
        }
        shown.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        StringBuilder s = new StringBuilder();
        for (MultiImgActor d : shown) {
            s.append(frame(d));
        }
        return s.toString();
    }

    /** Actors on the stage whose first region name starts with the prefix: eggs ("dan") or chicks ("x"). */
    protected static Array<Actor> actors(Stage stage, String prefix) {
        Array<Actor> found = new Array<>();
        for (Actor a : stage.getActors()) {
            String name = a instanceof MultiImgActor ? ((MultiImgActor) a).atlasRegions.get(0).name
                    : a instanceof AnimActor && ((AnimActor) a).anim1 != null ? costume((AnimActor) a) : "";
            // Hidden actors, such as an egg that has hatched, are left out.
            if (name.startsWith(prefix) && a.isVisible()) {
                found.add(a);
            }
        }
        return found;
    }
}
