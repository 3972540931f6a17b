/*
 * Changes the game's screens. setScreen shows and sizes the incoming screen, then swaps it in at
 * once when no transition is given. With a transition, render advances a timer each frame, draws
 * both screens into two frame buffers and hands their textures to the transition with progress t /
 * duration, until the timer reaches the duration. switchToNext then hides the old screen, resumes
 * the new one and gives it input. The lifecycle callbacks go to the current screen, and resize
 * also goes to a pending one.
 */
package com.evtaria.xiadan.common;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.evtaria.xiadan.transitions.ScreenTransition;

/**
 * The game's base: holds the current screen and changes screens, at once or through a
 * ScreenTransition that draws both screens, each rendered into a frame buffer.
 */
public abstract class AbstractBaseGame implements ApplicationListener {
    public GdxToAndroidHanderCallback backCallback;
    private AbstractBaseScreen currScreen;
    private AbstractBaseScreen nextScreen;
    private ScreenTransition screenTransition;
    private FrameBuffer currFbo;
    private FrameBuffer nextFbo;
    private SpriteBatch batch;
    /**
     * Seconds spent in the current transition. Each setScreen resets it to 0, and render caps it
     * at the transition's duration.
     */
    private float t;

    /**
     * Resource generation state that M.render moves 0 -> 1 -> -1; -1 also means not started.
     */
    public static int genResouce = -1;
    public static int getGenResouceState() {
        return genResouce;
    }
    public static void setGenResouceState(int gen) {
        genResouce = gen;
    }
    public void startToGenResource() {
        setGenResouceState(0);
    }

    public void setScreen(AbstractBaseScreen screen) {
        setScreen(screen, null);
    }

    /**
     * Without a transition the change happens at once. With one, input is off until it has run
     * its duration; then the old screen is hidden and the new one resumed.
     */
    public void setScreen(AbstractBaseScreen screen, ScreenTransition screenTransition) {
        // A screen passed while another transition is pending replaces the pending one, which then
        // gets no further calls here.
        nextScreen = screen;
        nextScreen.show();
        nextScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.screenTransition = screenTransition;
        t = 0;
        // Input is cleared even when there is no transition; in that case switchToNext installs
        // the new screen's processor before setScreen returns.
        Gdx.input.setInputProcessor(null);
        if (screenTransition == null) {
            switchToNext();
        }
    }

    /**
     * True from setScreen until the switch, so without a transition it is already false when
     * setScreen returns.
     */
    public boolean isInTransition() {
        return nextScreen != null;
    }

    private void switchToNext() {
        // The old screen is hidden before the swap; currScreen is null only before the first
        // setScreen.
        if (currScreen != null) {
            currScreen.hide();
        }
        currScreen = nextScreen;
        nextScreen = null;
        screenTransition = null;
        currScreen.resume();
        Gdx.input.setInputProcessor(currScreen.getInputProcessor());
    }

    @Override
    public void render() {
        float deltaTime = Gdx.graphics.getDeltaTime();
        // Example: with a duration of 0.5 at frames of about 0.0167 s, the blend runs for about 30
        // frames with alpha t / 0.5. On the frame where t is clamped to 0.5 the game switches and
        // renders the new screen normally. A duration of 0 switches on the first frame without
        // dividing.
        if (nextScreen != null) {
            float duration = screenTransition.getDuration();
            t = Math.min(t + deltaTime, duration);
            if (t < duration) {
                renderTransition(deltaTime, t / duration);
                return;
            }
            switchToNext();
        }
        if (currScreen != null) {
            currScreen.render(deltaTime);
        }
    }

    private void renderTransition(float deltaTime, float alpha) {
        // The buffers and batch are made on the first transition frame at the size of that moment.
        // Later transitions reuse them and do not remake them on resize.
        if (batch == null) {
            int w = Gdx.graphics.getWidth();
            int h = Gdx.graphics.getHeight();
            currFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
            nextFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
            batch = new SpriteBatch();
        }
        // Each screen draws into its own buffer so the transition gets two full textures; with no
        // current screen nothing is drawn into currFbo.
        currFbo.begin();
        if (currScreen != null) {
            currScreen.render(deltaTime);
        }
        currFbo.end();
        nextFbo.begin();
        nextScreen.render(deltaTime);
        nextFbo.end();
        screenTransition.render(batch, currFbo.getColorBufferTexture(), nextFbo.getColorBufferTexture(), alpha);
    }

    @Override
    public void resize(int width, int height) {
        if (currScreen != null) {
            currScreen.resize(width, height);
        }
        if (nextScreen != null) {
            nextScreen.resize(width, height);
        }
    }

    @Override
    public void pause() {
        if (currScreen != null) {
            currScreen.pause();
        }
    }

    @Override
    public void resume() {
        if (currScreen != null) {
            currScreen.resume();
        }
    }

    @Override
    public void dispose() {
        if (currScreen != null) {
            currScreen.hide();
            currScreen.dispose();
        }
        // The pending screen is disposed without hide because it was never switched in. A non-null
        // batch marks that the buffers were made.
        if (nextScreen != null) {
            nextScreen.dispose();
        }
        if (batch != null) {
            currFbo.dispose();
            nextFbo.dispose();
            batch.dispose();
        }
    }
}
