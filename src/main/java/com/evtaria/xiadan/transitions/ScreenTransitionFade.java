package com.evtaria.xiadan.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The next screen fades in over the current one.
 */
public class ScreenTransitionFade implements ScreenTransition {
    private static final ScreenTransitionFade instance = new ScreenTransitionFade();
    private float duration;

    /**
     * init returns the one shared instance, so each call also changes any reference already handed
     * out.
     */
    public static ScreenTransitionFade init(float duration) {
        instance.duration = duration;
        return instance;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
        // The current screen is drawn opaque and the next one on top with alpha, so alpha 0 shows
        // only the current screen and alpha 1 only the next.
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        drawScreen(batch, currScreen, 0, 0);
        batch.setColor(1, 1, 1, alpha);
        drawScreen(batch, nextScreen, 0, 0);
        // White is restored so the next user of the batch does not inherit the fade's alpha.
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }

    /**
     * Draws a whole frame buffer texture at x, y; frame buffers are stored upside down.
     */
    static void drawScreen(SpriteBatch batch, Texture screen, float x, float y) {
        batch.draw(screen, x, y, screen.getWidth(), screen.getHeight(), 0, 0, screen.getWidth(), screen.getHeight(), false, true);
    }
}
