package com.evtaria.xiadan.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * The next screen slides in from the side given by direction (1 left, 2 right, 3 up, 4 down),
 * or with slideOut the current screen slides out to that side, uncovering the next one.
 */
public class ScreenTransitionSlide implements ScreenTransition {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 3;
    public static final int DOWN = 4;
    private static final ScreenTransitionSlide instance = new ScreenTransitionSlide();
    private float duration;
    private int direction;
    private boolean slideOut;
    private Interpolation easing;

    /**
     * This changes the one shared instance. A direction outside 1 to 4 draws both screens with no
     * offset.
     */
    public static ScreenTransitionSlide init(float duration, int direction, boolean slideOut, Interpolation easing) {
        instance.duration = duration;
        instance.direction = direction;
        instance.slideOut = slideOut;
        instance.easing = easing;
        return instance;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
        if (easing != null) {
            alpha = easing.apply(alpha);
        }
        // Share of the screen size by which the moving screen is away from its rest position.
        float away = slideOut ? alpha : 1 - alpha;
        // Example: LEFT, sliding in, at alpha 0.25 on a 100-wide screen gives away 0.75, so the
        // next screen is drawn at x -75.
        float x = direction == LEFT ? -away : direction == RIGHT ? away : 0;
        float y = direction == UP ? away : direction == DOWN ? -away : 0;
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        // The still screen is drawn first so the moving one lies on top of it.
        ScreenTransitionFade.drawScreen(batch, slideOut ? nextScreen : currScreen, 0, 0);
        ScreenTransitionFade.drawScreen(batch, slideOut ? currScreen : nextScreen,
                x * currScreen.getWidth(), y * currScreen.getHeight());
        batch.end();
    }
}
