package com.evtaria.xiadan.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * The next screen comes in as numSlices vertical strips over the current one, from the top
 * (direction 1), from the bottom (2), or from top and bottom in turn (3). Each strip starts
 * further away than the one before it, so they arrive one after another.
 */
public class ScreenTransitionSlice implements ScreenTransition {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int UP_DOWN = 3;
    private static final ScreenTransitionSlice instance = new ScreenTransitionSlice();
    private float duration;
    private int direction;
    private int numSlices;
    private Interpolation easing;

    /**
     * This changes the one shared instance. numSlices must be positive, since w / numSlices throws
     * ArithmeticException for 0.
     */
    public static ScreenTransitionSlice init(float duration, int direction, int numSlices, Interpolation easing) {
        instance.duration = duration;
        instance.direction = direction;
        instance.numSlices = numSlices;
        instance.easing = easing;
        return instance;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
        // Easing reshapes alpha before any position is worked out; null means linear.
        if (easing != null) {
            alpha = easing.apply(alpha);
        }
        int w = currScreen.getWidth();
        int h = currScreen.getHeight();
        // Integer division: a width of 100 with 4 slices gives strips 25 wide.
        int sliceWidth = w / numSlices;
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        ScreenTransitionFade.drawScreen(batch, currScreen, 0, 0);
        for (int i = 0; i < numSlices; i++) {
            // Strip i starts h * (1 + i / numSlices) away and reaches 0 at alpha 1. With h 200 and
            // 4 slices, at alpha 0 the strips sit 200, 250, 300 and 350 away; at alpha 0.5, half
            // of that.
            float y = h * (1 + i / (float) numSlices) * (1 - alpha);
            // Positive y is above in the batch's y-up coordinates; DOWN, and the odd strips of
            // UP_DOWN, are mirrored below.
            if (direction == DOWN || (direction == UP_DOWN && i % 2 == 1)) {
                y = -y;
            }
            // Source and destination x match, so each strip shows its own column of the next
            // screen, flipped as in drawScreen.
            batch.draw(nextScreen, i * sliceWidth, y, sliceWidth, h, i * sliceWidth, 0, sliceWidth, h, false, true);
        }
        batch.end();
    }
}
