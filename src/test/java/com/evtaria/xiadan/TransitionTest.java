/*
 * Tests screen changes and the three transition kinds apart from the game's own screens. Probe
 * screens count the calls AbstractBaseGame makes. Recorder replaces SpriteBatch's draw to note
 * which texture is drawn where and at what alpha, so each transition's render is checked against
 * its formula at alpha 0, 0.5 and 1. The last test checks MyTransition's numbered entries and the
 * factory's random pick by kind and duration.
 */
package com.evtaria.xiadan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.AbstractBaseScreen;
import com.evtaria.xiadan.common.MyTransition;
import com.evtaria.xiadan.transitions.ScreenTransition;
import com.evtaria.xiadan.transitions.ScreenTransitionFactory;
import com.evtaria.xiadan.transitions.ScreenTransitionFade;
import com.evtaria.xiadan.transitions.ScreenTransitionSlice;
import com.evtaria.xiadan.transitions.ScreenTransitionSlide;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TransitionTest extends GameTest {
    /** A screen that only notes what the game does with it. */
    static class Probe extends AbstractBaseScreen {
        /**
         * A fixed processor lets the tests check by identity that the game installs it on the
         * switch.
         */
        final InputProcessor input = new InputAdapter();
        /**
         * volatile because the GL thread writes these counters and the test thread reads them in
         * its asserts.
         */
        volatile int resumed, rendered, hidden;
        /**
         * Time of the latest resume, used to check that the switch waited out the transition's
         * duration.
         */
        volatile long resumedAt;

        Probe(AbstractBaseGame game) {
            super(game);
        }

        @Override public InputProcessor getInputProcessor() { return input; }
        @Override public void show() { }
        @Override public void resize(int width, int height) { }
        @Override public void render(float delta) { rendered++; }
        @Override public void pause() { }
        @Override public void hide() { hidden++; }
        @Override public void resume() { resumed++; resumedAt = System.nanoTime(); }
        @Override public void dispose() { }
    }

    /** Notes each draw as {which texture (0 current, 1 next), x, y, width, srcX, alpha}. */
    static class Recorder extends SpriteBatch {
        final List<float[]> draws = new ArrayList<>();
        Texture current;

        /**
         * Overrides only the eleven-argument draw, which drawScreen and the slice loop call;
         * nothing is drawn, each call is only noted.
         */
        @Override
        public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
                         int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
            // Any texture other than current counts as next (1); getColor().a is the alpha the
            // transition set just before this draw.
            draws.add(new float[]{texture == current ? 0 : 1, x, y, width, srcX, getColor().a});
        }
    }

    /**
     * Made on first use inside a GL-thread task, because SpriteBatch and Texture create GL
     * objects.
     */
    private Recorder batch;
    private Texture current, next;

    /** What the transition draws at this alpha, on the 100x200 textures. */
    private List<float[]> drawn(ScreenTransition transition, float alpha) {
        if (batch == null) {
            batch = new Recorder();
            current = new Texture(new Pixmap(100, 200, Pixmap.Format.RGB888));
            next = new Texture(new Pixmap(100, 200, Pixmap.Format.RGB888));
            batch.current = current;
        }
        // Cleared so the list holds one render's draws; a copy is returned because the next call
        // clears it again.
        batch.draws.clear();
        transition.render(batch, current, next, alpha);
        return new ArrayList<>(batch.draws);
    }

    @Test
    public void gameSwitchesAtOnceWithoutTransitionAndAfterItsDurationWithOne() throws Exception {
        waitForScreen(MainScreen.class);
        Probe first = new Probe(game);
        Probe second = new Probe(game);
        onGlThread(() -> {
            // Without a transition the whole switch happens inside setScreen: the probe is
            // current, resumed once and its processor installed.
            game.setScreen(first);
            assertSame(first, screen());
            assertEquals(1, first.resumed);
            assertSame(first.input, Gdx.input.getInputProcessor());
            assertFalse(game.isInTransition());
            return null;
        });
        long start = onGlThread(() -> {
            // During a 0.5 s fade the input processor stays null until the switch.
            game.setScreen(second, ScreenTransitionFade.init(0.5f));
            assertTrue(second.isScreenInTransition());
            assertNull(Gdx.input.getInputProcessor());
            return System.nanoTime();
        });
        waitFor("switch", 3, () -> second.resumed == 1);
        // 0.45e9 ns leaves 0.05 s of slack below the 0.5 s duration for frame timing.
        assertTrue(second.resumedAt - start > 0.45e9);
        // first renders more than once because it keeps drawing into its buffer during the fade;
        // first.hidden is 1 once it is replaced.
        assertTrue(first.rendered > 1 && second.rendered > 0);
        assertEquals(1, first.hidden);
        assertSame(second, screen());
        assertSame(second.input, Gdx.input.getInputProcessor());
        assertFalse(game.isInTransition());
    }

    @Test
    public void transitionsDrawTheTwoScreensByTheirRules() throws Exception {
        waitForScreen(MainScreen.class);
        onGlThread(() -> {
            ScreenTransition fade = ScreenTransitionFade.init(0.7f);
            assertEquals(0.7f, fade.getDuration(), 0);
            for (float alpha : new float[]{0, 0.5f, 1}) {
                // Fade draws the current screen at (0, 0) fully opaque, then the next screen at
                // (0, 0) with the given alpha; the width is the texture's 100.
                assertArrayEquals(new float[]{0, 0, 0, 100, 0, 1, 1, 0, 0, 100, 0, alpha}, flat(drawn(fade, alpha)), 0.001f);
            }

            // direction: left, right, up, down; {x, y} of the moving screen when fully away.
            float[][] away = {{-100, 0}, {100, 0}, {0, 200}, {0, -200}};
            for (int d = 1; d <= 4; d++) {
                float[] full = away[d - 1];
                for (float alpha : new float[]{0, 0.5f, 1}) {
                    ScreenTransition in = ScreenTransitionSlide.init(0.9f, d, false, Interpolation.linear);
                    // Slide in: the next screen goes from fully away at alpha 0 to rest at alpha
                    // 1, drawn over the current screen at rest. For example, left at alpha 0.5 is
                    // drawn at x -50.
                    float share = 1 - alpha;
                    assertArrayEquals("in " + d, new float[]{0, 0, 0, 100, 0, 1, 1, full[0] * share, full[1] * share, 100, 0, 1},
                            flat(drawn(in, alpha)), 0.001f);
                    ScreenTransition out = ScreenTransitionSlide.init(0.9f, d, true, Interpolation.linear);
                    // Slide out: the next screen stays at rest underneath while the current one
                    // moves away by alpha. For example, down at alpha 0.5 sits at y -100.
                    assertArrayEquals("out " + d, new float[]{1, 0, 0, 100, 0, 1, 0, full[0] * alpha, full[1] * alpha, 100, 0, 1},
                            flat(drawn(out, alpha)), 0.001f);
                }
            }
            ScreenTransition eased = ScreenTransitionSlide.init(0.9f, 1, false, Interpolation.pow5Out);
            // Easing is applied to alpha before the offset; get(1) is the moving screen's draw,
            // and index 1 of it is x.
            assertEquals(-100 * (1 - Interpolation.pow5Out.apply(0.5f)), drawn(eased, 0.5f).get(1)[1], 0.001f);
            assertEquals(0.9f, eased.getDuration(), 0);

            // Slices: 4 strips of 25; strip i starts 200 * (1 + i / 4) away, up is above.
            for (int d = 1; d <= 3; d++) {
                ScreenTransition slice = ScreenTransitionSlice.init(0.8f, d, 4, Interpolation.linear);
                assertEquals(0.8f, slice.getDuration(), 0);
                for (float alpha : new float[]{0, 0.5f, 1}) {
                    List<float[]> draws = drawn(slice, alpha);
                    // One draw for the current screen plus one draw for each strip.
                    assertEquals(5, draws.size());
                    assertArrayEquals(new float[]{0, 0, 0, 100, 0, 1}, draws.get(0), 0);
                    for (int i = 0; i < 4; i++) {
                        boolean fromTop = d == 1 || (d == 3 && i % 2 == 0);
                        // Example at alpha 0.5, direction 3, strip 1: the strip comes from below,
                        // so y = -200 * 1.25 * 0.5 = -125, and x and srcX are both 25.
                        float y = (fromTop ? 1 : -1) * 200 * (1 + i / 4f) * (1 - alpha);
                        assertArrayEquals("slice " + d + " strip " + i, new float[]{1, 25 * i, y, 25, 25 * i, 1},
                                draws.get(i + 1), 0.001f);
                    }
                }
            }
            return null;
        });
    }

    private static float[] flat(List<float[]> draws) {
        // Six numbers per draw are laid end to end, so a whole render compares as one array.
        float[] all = new float[draws.size() * 6];
        for (int i = 0; i < draws.size(); i++) {
            System.arraycopy(draws.get(i), 0, all, i * 6, 6);
        }
        return all;
    }

    @Test
    public void libraryEntriesGiveEachKindWithItsDuration() {
        // Entries 1 to 3 give slide, slice and fade, and entry 4 gives null; entry 2's slice lasts
        // 1.1 s.
        assertTrue(MyTransition.getScreenTransition(1) instanceof ScreenTransitionSlide);
        assertTrue(MyTransition.getScreenTransition(2) instanceof ScreenTransitionSlice);
        assertTrue(MyTransition.getScreenTransition(3) instanceof ScreenTransitionFade);
        assertEquals(1.1f, MyTransition.getScreenTransition(2).getDuration(), 0);
        assertNull(MyTransition.getScreenTransition(4));
        // Repeated 20 times because the factory picks at random; a fade pick lasts 1 s, other
        // picks 2 s, and the no-argument entry always lasts 2 s.
        for (int i = 0; i < 20; i++) {
            assertEquals(2f, MyTransition.getScreenTransition().getDuration(), 0);
            ScreenTransition random = ScreenTransitionFactory.getInstansce().getRandomScreenTransition();
            assertEquals(random instanceof ScreenTransitionFade ? 1f : 2f, random.getDuration(), 0);
        }
    }
}
