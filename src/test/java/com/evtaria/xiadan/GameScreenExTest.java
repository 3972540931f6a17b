/*
 * Plays the menu's second game on a running app. It waits for eggs to be laid and chicks to appear
 * without input, and reads the counts from the digit actors beside each icon. It also taps chicks
 * and checks which stamp frame is chosen from the number caught. Waiting goes through waitFor,
 * which reads game state on the GL thread.
 */
package com.evtaria.xiadan;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evtaria.xiadan.Actor.MultiImgActor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameScreenExTest extends GameTest {
    private GameScreenEx screen;
    private Stage stage;

    private void open() throws Exception {
        screen = openFromMenu(940, GameScreenEx.class);
        stage = field(screen, "stage");
    }

    private String eggCount() {
        Image icon = field(screen, "img_jidan");
        return digits(stage, icon.getX(), icon.getY());
    }

    private String chickCount() {
        Image icon = field(screen, "img_xiaoji");
        // The chick count's digits stand 10 above its icon's y, while the egg count's digits share
        // the egg icon's y.
        return digits(stage, icon.getX(), icon.getY() + 10);
    }

    @Test
    public void aRoundLaysThirtyEggsThenStampsAndReplays() throws Exception {
        open();
        waitFor("first egg", 3, () -> eggCount().equals("1"));
        waitFor("a chick", 8, () -> actors(stage, "x").size > 0);
        waitFor("30 eggs", 60, () -> eggCount().equals("30"));
        MultiImgActor stamp = field(screen, "Mulgz");
        Image play = field(screen, "img_play");
        waitFor("stamp", 30, stamp::isVisible);
        assertEquals("30", onGlThread(this::eggCount));
        // Frame 2 is what stampRuleEdges expects for 10 or fewer chicks caught, and this round
        // taps none.
        assertEquals(2, frame(stamp));
        assertTrue(play.isVisible());

        tapCentre(play);
        // Replay first clears the counter to no digits at all, then the new round lays its first
        // egg.
        waitFor("replay", 2, () -> !stamp.isVisible() && !play.isVisible() && eggCount().isEmpty());
        waitFor("new round", 3, () -> eggCount().equals("1"));
    }

    @Test
    public void tappingAWalkingChickCatchesItOnce() throws Exception {
        open();
        waitFor("a chick clear of the hen", 10, () -> clearChick() != null);
        Actor chick = onGlThread(this::clearChick);
        tapCentre(chick);
        // The second tap on the same chick must not count again, as the count after it stays at 1.
        tapCentre(chick);
        waitFor("caught", 3, () -> !chick.isVisible());
        // The pause gives a second catch time to show in the counter before the count is read.
        Thread.sleep(300);
        assertEquals("1", onGlThread(this::chickCount));
    }

    private Actor clearChick() {
        Actor hen = field(screen, "Actordaji");
        for (Actor chick : actors(stage, "x")) {
            float x = chick.getX() + chick.getWidth() / 2;
            float y = chick.getY() + chick.getHeight() / 2;
            boolean underHen = x > hen.getX() - 20 && x < hen.getX() + hen.getWidth() + 20
                    && y > hen.getY() - 20 && y < hen.getY() + hen.getHeight() + 20;
            // Chicks within 20 of the hen's bounds are skipped so the tap lands on the chick
            // alone; centres at x 100 or less are skipped too.
            if (!underHen && x > 100) {
                return chick;
            }
        }
        return null;
    }

    @Test
    public void stampRuleEdges() throws Exception {
        open();
        MultiImgActor stamp = field(screen, "Mulgz");
        // Edge pairs: 21 caught gives frame 0, 20 and 11 give frame 1, and 10 gives frame 2.
        int[] caught = {21, 20, 11, 10};
        int[] expected = {0, 1, 1, 2};
        for (int i = 0; i < caught.length; i++) {
            int n = caught[i];
            int shown = onGlThread(() -> {
                // The count is set and showgaizhang is called in one GL task, so no frame runs
                // between them.
                setField(screen, "xiaoji_Number", n);
                screen.showgaizhang();
                return frame(stamp);
            });
            assertEquals("caught " + n, expected[i], shown);
        }
        assertTrue(((Image) field(screen, "img_play")).isVisible());
    }
}
