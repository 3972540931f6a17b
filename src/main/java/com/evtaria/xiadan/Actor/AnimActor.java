/*
 * An actor that plays one of up to four TextureRegion animations, chosen by state, and drives its
 * own clock from the frame delta on each draw. playAnim picks the animation and mode, resets the
 * clock and shows the actor. update then picks currentFrame; in a non-looping mode, once the clock
 * passes the animation's length, it fires a one-shot callback and either hides the actor
 * (PLAY_ONCE) or holds a late frame. The constructors leave the state at PLAY_NONE, so nothing is
 * drawn until playAnim or setAnimState is called.
 */
package com.evtaria.xiadan.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/*
支持 STOP ANIM1 ANIM2 ANIM3 ANIM4 之间切换，播放方式 STAY_LAST STAY_FIRST PLAY_ONCE PLAY_LOOP
 */
public class AnimActor extends Actor {
    public static int PLAYONCE_THEN_STAY_LASTFRAME = 0;
    public static int PLAYONCE_THEN_DISPEAR = 1;
    public static int PLAY_LOOP = 2;
    /**
     * Selects which animation update reads; STOP shows a fixed frame of anim1.
     */
    protected ANIM_STATE state;
    /**
     * Seconds since the last playAnim; update adds the delta even in PLAY_NONE, and the clock only
     * advances while draw is being called.
     */
    public float timer;
    public TextureRegion currentFrame;
    /**
     * Null until playAnim is called. With null, an animation state takes the non-looping path and
     * holds its last frame, and STOP shows the first frame.
     */
    public ANIM_MODE playMode;
    TextureAtlas atlas;
    /**
     * Slots not passed to a constructor stay null, and update dereferences whichever slot the
     * state names, so playing an empty slot throws NullPointerException on the next draw.
     */
    public Animation<TextureRegion> anim1;
    public Animation<TextureRegion> anim2;
    public Animation<TextureRegion> anim3;
    public Animation<TextureRegion> anim4;
    public enum ANIM_STATE{
        STOP,ANIM1,ANIM2,ANIM3,ANIM4,PLAY_NONE
    }
    public enum ANIM_MODE{
        STAY_LAST,STAY_FIRST, PLAY_ONCE,PLAY_LOOP
    }
    /**
     * Changes only the state; timer, playMode and callback keep their values.
     */
    public void setAnimState(ANIM_STATE state) {
        this.state = state;
    }
    /**
     * The constructors chain so that each one fills one more animation slot.
     */
    public AnimActor(){
        setAnimState(ANIM_STATE.PLAY_NONE);
    }

    public AnimActor(Animation anim1) {
        this();
        this.anim1=anim1;
    }

    public AnimActor(Animation anim1,Animation anim2){
        this(anim1);
        this.anim2=anim2;
    }

    public AnimActor(Animation anim1,Animation anim2,Animation anim3){
        this(anim1,anim2);
        this.anim3=anim3;
    }

    public AnimActor(Animation anim1,Animation anim2,Animation anim3,Animation anim4){
        this(anim1,anim2,anim3);
        this.anim4=anim4;
    }

    /**
     * Restarts from time zero and makes the actor visible again, undoing the hide left by an
     * earlier PLAY_ONCE. The callback of the play it replaces is dropped.
     */
    public void playAnim(ANIM_STATE state,ANIM_MODE playmode){
        this.state=state;
        timer=0;
        playMode=playmode;
        callback=null;

        this.setVisible(true);
    }
    /**
     * One-shot callback: update sets it to null after calling it, so it fires at most once per
     * play, and only in non-looping modes.
     */
    AnimCallBack callback;
    /**
     * The callback is stored after the two-argument call, because that call clears it.
     */
    public void playAnim(ANIM_STATE state,ANIM_MODE playmode,AnimCallBack callback){
        playAnim(state,playmode);
        this.callback=callback;
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // update runs before the PLAY_NONE check so that currentFrame is set before batch.draw
        // uses it.
        update(Gdx.graphics.getDeltaTime());
        if(state==ANIM_STATE.PLAY_NONE){
            return;
        }
        batch.draw(currentFrame, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
    public void update(float delta){
        timer+=delta;
        if(state==ANIM_STATE.STOP){
            // In Animation's NORMAL play mode, getKeyFrame clamps to the last frame: with 4 frames
            // of 0.1s, getKeyFrame(0.4) gives index min(3, 4) = 3.
            if(playMode==ANIM_MODE.STAY_LAST){
                currentFrame=anim1.getKeyFrame(anim1.getAnimationDuration());
            }else{
                currentFrame=anim1.getKeyFrame(0);
            }
        }else if(state==ANIM_STATE.ANIM1){
            if(playMode!=ANIM_MODE.PLAY_LOOP) {
                // For example, with 5 frames of 0.1s (duration 0.5), this branch runs from the
                // first update where timer exceeds 0.5.
                if (timer > anim1.getAnimationDuration()) {
                    // In ANIM1 the call returns right after the callback, keeping the previous
                    // frame. The hide or hold then happens on the next update, when callback is
                    // null.
                    if(callback!=null) {
                        callback.animCallBack();
                        callback=null;
                        return;
                    }
                    if(playMode==ANIM_MODE.PLAY_ONCE){
                        // The code falls through to getKeyFrame(timer) below. Once hidden, the
                        // actor's parent no longer draws it, so update stops running until
                        // playAnim makes it visible again.
                        this.setVisible(false);
                    }else {
                        // Both STAY_LAST and STAY_FIRST take this branch and hold the frame at
                        // duration minus one frame duration. For example, 0.5 - 0.1 = 0.4 gives
                        // index 4 of 5, the last frame.
                        currentFrame = anim1.getKeyFrame(anim1.getAnimationDuration()
                                - anim1.getFrameDuration());
                        return;
                    }
                }
            }
            // PLAY_LOOP reaches this line with the raw timer, so what is shown past the end
            // depends on the Animation's own play mode.
            currentFrame = anim1.getKeyFrame(timer);
        }else if(state==ANIM_STATE.ANIM2){
            // ANIM2 to ANIM4 differ from ANIM1 only in that, after the callback fires, they go on
            // to hide or hold within the same call.
            if(playMode!=ANIM_MODE.PLAY_LOOP) {
                if (timer > anim2.getAnimationDuration()) {
                    if(callback!=null) {
                        callback.animCallBack();
                        callback=null;
                    }
                    if(playMode==ANIM_MODE.PLAY_ONCE){
                        this.setVisible(false);
                    }else {
                        currentFrame = anim2.getKeyFrame(anim2.getAnimationDuration()
                                - anim2.getFrameDuration());
                        return;
                    }
                }
            }
            currentFrame = anim2.getKeyFrame(timer);
        }else if(state==ANIM_STATE.ANIM3){
            if(playMode!=ANIM_MODE.PLAY_LOOP) {
                if (timer > anim3.getAnimationDuration()) {
                    if(callback!=null) {
                        callback.animCallBack();
                        callback=null;
                    }
                    if(playMode==ANIM_MODE.PLAY_ONCE){
                        this.setVisible(false);
                    }else {
                        currentFrame = anim3.getKeyFrame(anim3.getAnimationDuration()
                                - anim3.getFrameDuration());
                        return;
                    }
                }
            }
            currentFrame = anim3.getKeyFrame(timer);
        }else if(state==ANIM_STATE.ANIM4){
            if(playMode!=ANIM_MODE.PLAY_LOOP) {
                if (timer > anim4.getAnimationDuration()) {
                    if(callback!=null) {
                        callback.animCallBack();
                        callback=null;
                    }
                    if(playMode==ANIM_MODE.PLAY_ONCE){
                        this.setVisible(false);
                    }else {
                        currentFrame = anim4.getKeyFrame(anim4.getAnimationDuration()
                                - anim4.getFrameDuration());
                        return;
                    }
                }
            }
            currentFrame = anim4.getKeyFrame(timer);
        }

    }
}
