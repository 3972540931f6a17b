/*
 * Plays the menu's first game. A tap below a line lays an egg at the tap point, and the egg
 * wobbles, breaks and hatches a chick that walks left. A costume panel chooses the looks of the
 * duck, chick and egg, saves them in the shared preferences "pre", and restores them after the
 * activity is rebuilt. Costumes are told apart by atlas region names, and game state is read on
 * the GL thread.
 */
package com.evtaria.xiadan;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.evtaria.xiadan.Actor.AnimActor;
import com.evtaria.xiadan.Actor.MultiImgActor;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameScreenTest extends GameTest {
    private GameScreen screen;
    private Stage stage;

    private void open() throws Exception {
        screen = openFromMenu(1200, GameScreen.class);
        stage = field(screen, "stage");
    }

    private String eggCount() throws Exception {
        Image icon = field(screen, "img_jidan");
        // Wrapped so that it can be called from the test thread; inside a waitFor condition
        // onGlThread runs it at once.
        return onGlThread(() -> digits(stage, icon.getX(), icon.getY()));
    }

    private int[] previews() throws Exception {
        return onGlThread(() -> new int[]{frame(field(screen, "hzy")), frame(field(screen, "xhzy")), frame(field(screen, "hzdan"))});
    }

    /**
     * The saved indices in the order duck, chick, egg; a key that was never saved reads 0.
     */
    private int[] saved() {
        SharedPreferences pre = activity.getSharedPreferences("pre", Context.MODE_PRIVATE);
        return new int[]{pre.getInt("hzy", 0), pre.getInt("xhzy", 0), pre.getInt("hzdan", 0)};
    }

    private void choose(String choice) throws Exception {
        tapCentre(field(screen, choice));
    }

    @Test
    public void tapLaysAnEggThatHatchesIntoAWalkingChick() throws Exception {
        open();
        // The egg must be centred on the tap at stage (300, 800), and the duck must have moved to
        // within 130 of that x.
        tap(300, 800);
        waitFor("egg", 2, () -> actors(stage, "dan").size == 1);
        AnimActor duck = field(screen, "Actordaji");
        MultiImgActor egg = (MultiImgActor) onGlThread(() -> actors(stage, "dan").first());
        assertEquals(300, egg.getX() + egg.getWidth() / 2, 0.01f);
        assertEquals(800, egg.getY() + egg.getHeight() / 2, 0.01f);
        assertEquals(300, duck.getX() + duck.getWidth() / 2, 130f);
        assertEquals(0, frame(egg));
        assertEquals("1", eggCount());
        // The egg should wait more than 3.5 s after being laid before its first wobble.
        long laid = System.nanoTime();

        waitFor("wobble", 7, () -> egg.getRotation() != 0);
        assertTrue(System.nanoTime() - laid > 3.5e9);
        waitFor("broken egg", 2, () -> frame(egg) == 1);
        waitFor("chick", 3, () -> actors(stage, "xhy").size == 1);
        Actor chick = onGlThread(() -> actors(stage, "xhy").first());
        float x = chick.getX();
        waitFor("chick walks left", 2, () -> chick.getX() < x - 50);
        assertFalse(egg.isVisible());

        // Taps 2 to 105 check the counter at 10 and at 105, so both its second and its third digit
        // are exercised.
        for (int i = 2; i <= 105; i++) {
            tap(200 + i, 600);
            if (i == 10) {
                waitFor("10", 2, () -> eggCount().equals("10"));
            }
        }
        waitFor("105", 3, () -> eggCount().equals("105"));
    }

    @Test
    public void tapAboveTheLineLaysNothing() throws Exception {
        open();
        // y 1700 lies above the line where eggs may be laid, so only the second tap lays an egg.
        tap(300, 1700);
        tap(540, 800);
        waitFor("egg", 2, () -> actors(stage, "dan").size == 1);
        assertEquals("1", eggCount());
    }

    @Test
    public void costumePanelSavesTheChoiceAndDressesDuckEggAndChick() throws Exception {
        open();
        Group panel = field(screen, "grouphz");
        tapCentre(field(screen, "btn_hz"));
        waitFor("panel", 2, panel::isVisible);
        // With nothing saved, all three previews start at index 0.
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(previews()));

        choose("ly");
        waitFor("green duck", 2, () -> costume(field(screen, "Actordaji")).equals("ly1"));
        ParticleEffect effect = field(screen, "effect");
        assertFalse(onGlThread(effect::isComplete));
        Actor preview = field(screen, "hzy");
        // The particle effect is placed at the centre x of the duck preview.
        assertEquals(preview.getX() + preview.getWidth() / 2, (float) field(screen, "liziPosition_X"), 0.5f);
        choose("xfy");
        choose("lyd");
        // Waiting on the egg key, the last one chosen, lets all three saves land before they are
        // read.
        waitFor("saved", 2, () -> saved()[2] == 1);
        // ly, xfy and lyd save indices 1, 2 and 1 under the duck, chick and egg keys.
        assertEquals("[1, 2, 1]", java.util.Arrays.toString(saved()));
        assertEquals("[1, 2, 1]", java.util.Arrays.toString(previews()));

        // A tap while the panel is open must lay no egg, which the count of zero after closing
        // confirms.
        tap(540, 1300);
        choose("hz_close");
        waitFor("panel closed", 2, () -> !panel.isVisible());
        assertEquals(0, (int) onGlThread(() -> actors(stage, "dan").size));

        for (int i = 0; i < 5; i++) {
            tap(200 + 100 * i, 700);
        }
        waitFor("eggs", 2, () -> actors(stage, "dan").size == 5);
        // With egg costume 1, the five new eggs must be named dan2 or dan3, and at least one must
        // be dan2.
        Array<Actor> eggs = onGlThread(() -> actors(stage, "dan2"));
        assertTrue(eggs.size + (int) onGlThread(() -> actors(stage, "dan3").size) == 5 && eggs.size > 0);
        // Chick costume 2 hatches chicks whose regions are named xfy.
        waitFor("pink chick", 8, () -> actors(stage, "xfy").size > 0);

        tapCentre(field(screen, "btn_hz"));
        waitFor("panel", 2, panel::isVisible);
        assertEquals("[1, 2, 1]", java.util.Arrays.toString(previews()));
    }

    @Test
    public void choiceSurvivesARestart() throws Exception {
        open();
        tapCentre(field(screen, "btn_hz"));
        choose("fy");
        waitFor("saved", 2, () -> saved()[0] == 2);
        // The activity is torn down and a new one built, so the duck's fy1 costume must come back
        // from index 2 saved in preferences.
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(com.evtaria.xiadan.android.AndroidLauncher.class).setup();
        activity = controller.get();
        game = (M) activity.getApplicationListener();
        open();
        waitFor("pink duck", 2, () -> costume(field(screen, "Actordaji")).equals("fy1"));
        tapCentre(field(screen, "btn_hz"));
        choose("lyd");
        waitFor("saved", 2, () -> saved()[2] == 1);
        // Saving the egg choice later must leave the earlier duck choice at 2.
        assertEquals(2, saved()[0]);
    }
}
