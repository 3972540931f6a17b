/*
 * Checks that replacing a play-once animation through the playAnim overload without a callback
 * stops the first call's callback from firing.
 */
package com.evtaria.xiadan.Actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AnimActorTest {
    @Test
    public void aPlayWithoutCallbackDropsTheCallbackOfThePlayItReplaces() {
        Animation<TextureRegion> once = new Animation<>(0.1f, new TextureRegion());
        AnimActor actor = new AnimActor(once, once);
        int[] calls = {0};
        actor.playAnim(AnimActor.ANIM_STATE.ANIM2, AnimActor.ANIM_MODE.PLAY_ONCE, () -> calls[0]++);
        // 0.05 s keeps the first play inside its single 0.1 s frame, so it has not ended when it
        // is replaced.
        actor.update(0.05f);
        actor.playAnim(AnimActor.ANIM_STATE.ANIM2, AnimActor.ANIM_MODE.PLAY_ONCE);
        actor.update(0.2f);
        assertEquals(0, calls[0]);
    }
}
