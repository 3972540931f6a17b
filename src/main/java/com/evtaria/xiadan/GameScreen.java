/*
 * Runs the egg-laying play screen. A touch below the top band moves the big duck to the touch
 * point, lays an egg there and raises an on-screen counter. Each egg wobbles, cracks and releases
 * a chick that walks off to the left. A costume panel lets the player pick one of three looks for
 * the duck, the chick and the egg; the choices are stored through M's static indices and applied
 * by huanzhuangUpdate on the next render. show must run before anything else, since it loads the
 * particle effect, builds the stage and its actors, and creates the input multiplexer that
 * getInputProcessor returns. render applies pending costume changes, advances the particle timer,
 * draws the stage and then draws the star effect on top of it in screen pixels.
 */
package com.evtaria.xiadan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.evtaria.xiadan.Actor.AnimActor;
import com.evtaria.xiadan.Actor.AnimCallBack;
import com.evtaria.xiadan.Actor.MultiImgActor;
import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.AbstractBaseScreen;
import com.evtaria.xiadan.common.Assets;
import com.evtaria.xiadan.common.MyTransition;

public class GameScreen extends AbstractBaseScreen{

    /**
     * Eggs laid since this screen was created; showDanNum increments it once per laid egg and
     * shows only its last three digits.
     */
    private int JiDan_Number = 0; //鸡蛋的数量
    AnimActor game_bg;
    private Stage stage;
    private Image img_back;
    private Image shuzi_bg;
    private Image img_jidan;
    private Image btn_hz;
    private Image hz_bg;
    private Image hz_close;
    private Image hy;
    private Image ly;
    private Image fy;
    private Image xhy;
    private Image xly;
    private Image xfy;
    private Image hyd;
    private Image lyd;
    private Image fyd;
    private MultiImgActor hzy;
    private MultiImgActor xhzy;
    private MultiImgActor hzdan;
    /**
     * The three selected costume indices are seeded from M's saved values when the screen is
     * built, so a selection that touches only one category writes the other two back unchanged.
     */
    private int hzy_index = M.gethzyindex();
    private int xhzy_index = M.getxhzyindex();
    private int hzdan_index = M.gethzdanindex();
    /**
     * Set true to make the next render rebuild the duck and the chick and egg regions. It starts
     * true so the saved costume is applied on the first frame.
     */
    private boolean hz_state = true;
    public Array<TextureAtlas.AtlasRegion> daji1;
    public Array<TextureAtlas.AtlasRegion> daji2;
    public Array<TextureAtlas.AtlasRegion> dan;
    public Array<TextureAtlas.AtlasRegion> xiaoji1;
    public Array<TextureAtlas.AtlasRegion> shuzi;

    AnimActor Actordaji;

    float Position_X;
    float Position_Y;
    Group grouphz;
    SpriteBatch batch;
    ParticleEffect effect;
    /**
     * Particle effect phase: 1 means the effect is running and deltaSum is counting up, 2 means
     * completion is due, and 3 means completion was requested and nothing more happens until hzsel
     * resets the effect.
     */
    private int lizistate = 1;
    InputMultiplexer inputMul;
    /**
     * Where the star effect is drawn, in screen pixels rather than stage units; render passes it
     * to the effect every frame.
     */
    float liziPosition_X;
    float liziPosition_Y;

    private M mainGame;
    private float deltaSum;
    /**
     * Digit actors for the units, tens and hundreds places of the egg counter. Each stays null
     * until showDanNum first needs it.
     */
    MultiImgActor Mul_gewei = null;
    MultiImgActor Mul_shiwei = null;
    MultiImgActor Mul_baiwei = null;
    public GameScreen(AbstractBaseGame game) {
        super(game);
        // The cast requires the game passed in to be an M, because the sound helpers below are
        // called on M.
        mainGame = (M) game;

    }
    /**
     * Advances the effect phase once per frame. After at least 0.5 seconds of accumulated delta in
     * phase 1, the effect is told to finish its live particles instead of emitting more. Phase 2
     * is handled in the same call, so allowCompletion runs exactly once per restart.
     */
    void updateState(float delta) {
        if(lizistate == 1) {
            deltaSum += delta;
            if(deltaSum >= 0.5f)
                lizistate = 2;
        }

        if(lizistate == 2) {

            effect.allowCompletion();
            lizistate = 3;
        }
    }
    /**
     * Shared listener for the back image, the costume button and the panel's close button. Each
     * press plays a click and a one-second grow-and-shrink pulse, and the release decides what
     * happens.
     */
    InputListener listen = new InputListener(){
        public boolean touchDown (InputEvent event, float x,
                                  float y, int pointer, int button){
            mainGame.playSoundClick();
            SequenceAction sequence = Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),
                    Actions.scaleTo(1f,1f,0.5f));
            event.getTarget().addAction(sequence);
            // Returning true claims the touch, so scene2d delivers the matching touchUp to this
            // listener.
            return true;
        }
        public void touchUp (InputEvent event, float x,
                             float y, int pointer, int button){
            // The action is chosen on release by comparing the event target. Lifting the finger
            // outside the button still triggers it.
            if(event.getTarget() == img_back){
                game.setScreen(new MainScreen(game),MyTransition.getScreenTransition(3));
            }
            else if(event.getTarget() == btn_hz){ // 换装事件
                // Opening the panel resyncs the three previews to M's saved indices and raises the
                // group above the duck and any eggs or chicks added since.
                grouphz.setVisible(true);
                hzy.play(M.gethzyindex());
                xhzy.play(M.getxhzyindex());
                hzdan.play(M.gethzdanindex());
                grouphz.toFront();
            }
            else if(event.getTarget() == hz_close){
                grouphz.setVisible(false);
            }
        }
    };


    /**
     * Listener for the nine costume choices. Each choice plays one preview frame, records its
     * index and aims the star effect at the center of the preview it changed. The nine images form
     * three rows of three: duck, chick and egg looks, with indices 0, 1 and 2 from left to right.
     */
    InputListener hzsel = new InputListener(){
        public boolean touchDown (InputEvent event, float x,
                                  float y, int pointer, int button){
            mainGame.playSoundClick();
            SequenceAction sequence = Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),
                    Actions.scaleTo(1f,1f,0.5f));
            event.getTarget().addAction(sequence);
            return true;
        }
        public void touchUp (InputEvent event, float x,
                             float y, int pointer, int button){
            if(event.getTarget() == hy){
                hzy.play(0);
                liziPosition_X = hzy.getX() + hzy.getWidth()/2;
                liziPosition_Y = hzy.getY() + hzy.getHeight()/2;
                hzy_index = 0;
            }
            else if(event.getTarget() == ly){
                hzy.play(1);
                liziPosition_X = hzy.getX() + hzy.getWidth()/2;
                liziPosition_Y = hzy.getY() + hzy.getHeight()/2;
                hzy_index = 1;
            }
            else if(event.getTarget() == fy){
                hzy.play(2);
                liziPosition_X = hzy.getX() + hzy.getWidth()/2;
                liziPosition_Y = hzy.getY() + hzy.getHeight()/2;
                hzy_index = 2;
            }
            else if(event.getTarget() == xhy){
                xhzy.play(0);
                liziPosition_X = xhzy.getX() + xhzy.getWidth()/2;
                liziPosition_Y = xhzy.getY() + xhzy.getHeight()/2;
                xhzy_index = 0;
            }
            else if(event.getTarget() == xly){
                xhzy.play(1);
                liziPosition_X = xhzy.getX() + xhzy.getWidth()/2;
                liziPosition_Y = xhzy.getY() + xhzy.getHeight()/2;
                xhzy_index = 1;
            }
            else if(event.getTarget() == xfy){
                xhzy.play(2);
                liziPosition_X = xhzy.getX() + xhzy.getWidth()/2;
                liziPosition_Y = xhzy.getY() + xhzy.getHeight()/2;
                xhzy_index = 2;
            }
            else if(event.getTarget() == hyd){
                hzdan.play(0);
                liziPosition_X = hzdan.getX() + hzdan.getWidth()/2;
                liziPosition_Y = hzdan.getY() + hzdan.getHeight()/2;
                hzdan_index = 0;
            }
            else if(event.getTarget() == lyd){
                hzdan.play(1);
                liziPosition_X = hzdan.getX() + hzdan.getWidth()/2;
                liziPosition_Y = hzdan.getY() + hzdan.getHeight()/2;
                hzdan_index = 1;
            }
            else if(event.getTarget() == fyd){
                hzdan.play(2);
                liziPosition_X = hzdan.getX() + hzdan.getWidth()/2;
                liziPosition_Y = hzdan.getY() + hzdan.getHeight()/2;
                hzdan_index = 2;
            }
            // All three indices are written back to M, not only the changed one; the fields began
            // from M's values, so the others keep their saved value.
            M.sethzyindex(hzy_index);
            M.setxhzyindex(xhzy_index);
            M.sethzdanindex(hzdan_index);
            mainGame.playSound(Assets.instance.assetgetScreenSource.sgetstar);
            //   粒子系统
            liziPosition_X = liziPosition_X * Gdx.graphics.getWidth()/M.WIDTH;
            liziPosition_Y = liziPosition_Y * Gdx.graphics.getHeight()/M.HEIGHT;

            // The effect is restarted only after it has finished. A second pick while stars are
            // still showing just moves them, because render repositions the effect each frame.
            if(effect.isComplete()){
                effect.reset();
                lizistate = 1;
                deltaSum = 0;
            }
            // Flags huanzhuangUpdate to rebuild the duck and the region arrays on the next render.
            hz_state = true;
        }
    };
    /**
     * Applies the saved costume indices: the big duck is recreated from its "1"/"2" regions, and
     * the chick and egg region arrays are swapped. Because hz_state starts true, the first render
     * also applies the indices kept in M. Any index outside 0..2 keeps the current
     * sprites.
     */
    private void huanzhuangUpdate(){
        if(hz_state){
            hz_state = false;
            switch (M.gethzyindex()){
                case 0:
                    // The duck cannot switch animation sets in place, so the old actor is removed
                    // and a new one is built with a looping idle animation and a one-shot laying
                    // animation, then recentered at (540, 960). Its last touch position is not
                    // kept.
                    stage.getRoot().removeActor(Actordaji);
                    daji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("hy1");
                    daji2 = Assets.instance.assetgetScreenSource.gametlas.findRegions("hy2");
                    Actordaji = new AnimActor(new Animation(0.2f, daji1, Animation.PlayMode.LOOP),
                            new Animation(0.2f, daji2, Animation.PlayMode.NORMAL));
                    Actordaji.setSize(daji1.get(0).getRegionWidth(), daji1.get(0).getRegionHeight());
                    Actordaji.setPosition(540 - Actordaji.getWidth() /2, 960 - Actordaji.getHeight() /2);
                    stage.addActor(Actordaji);
                    Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
                    // The new duck joins the stage on top, so an open costume panel is raised
                    // again to stay above it.
                    if(grouphz.isVisible()) grouphz.toFront();
                    break;
                case 1:
                    stage.getRoot().removeActor(Actordaji);
                    daji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("ly1");
                    daji2 = Assets.instance.assetgetScreenSource.gametlas.findRegions("ly2");
                    Actordaji = new AnimActor(new Animation(0.2f, daji1, Animation.PlayMode.LOOP),
                            new Animation(0.2f, daji2, Animation.PlayMode.NORMAL));
                    Actordaji.setSize(daji1.get(0).getRegionWidth(), daji1.get(0).getRegionHeight());
                    Actordaji.setPosition(540 - Actordaji.getWidth() /2, 960 - Actordaji.getHeight() /2);
                    stage.addActor(Actordaji);
                    Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
                    if(grouphz.isVisible()) grouphz.toFront();
                    break;
                case 2:
                    stage.getRoot().removeActor(Actordaji);
                    daji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("fy1");
                    daji2 = Assets.instance.assetgetScreenSource.gametlas.findRegions("fy2");
                    Actordaji = new AnimActor(new Animation(0.2f, daji1, Animation.PlayMode.LOOP),
                            new Animation(0.2f, daji2, Animation.PlayMode.NORMAL));
                    Actordaji.setSize(daji1.get(0).getRegionWidth(), daji1.get(0).getRegionHeight());
                    Actordaji.setPosition(540 - Actordaji.getWidth() /2, 960 - Actordaji.getHeight() /2);
                    stage.addActor(Actordaji);
                    Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
                    if(grouphz.isVisible()) grouphz.toFront();
                    break;
                default:
                    break;
            }
            // Only the region arrays are swapped for the chick and the egg. Chicks and eggs
            // already on stage keep their old look, while ones created later use the new arrays.
            switch (M.getxhzyindex()){
                case 0:
                    xiaoji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("xhy");
                    break;
                case 1:
                    xiaoji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("xly");
                    break;
                case 2:
                    xiaoji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("xfy");
                    break;
                default:
                    break;
            }
            switch (M.gethzdanindex()){
                case 0:
                    dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan");
                    break;
                case 1:
                    dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan2");
                    break;
                case 2:
                    // Index 2 maps to the "dan1" regions and index 1 to "dan2"; XiaDan uses the
                    // same mapping.
                    dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan1");
                    break;
                default:
                    break;
            }

        }
    }
    @Override
    public void render(float deltaTime) {
        // Costumes are applied before stage.act so a rebuilt duck is updated and drawn in this
        // same frame.
        huanzhuangUpdate();
        updateState(deltaTime);
        Gdx.gl.glClearColor(0.75f, 1, 0.98f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();

        // The effect is drawn with its own SpriteBatch after the stage, so the stars appear over
        // every actor. Its position is set every frame, so a new pick moves stars that are still
        // live.
        effect.setPosition(liziPosition_X, liziPosition_Y);
        batch.begin();
        if(!effect.isComplete()) {
            effect.draw(batch, deltaTime);
        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * Hatches an egg. Five quick rotations (+30, -60, +60, -60, +30 degrees, 0.5 seconds in all)
     * sum to zero, so the egg ends at its starting angle. Then it cracks by switching to frame 1.
     * One second later a chick replaces it.
     */
    void jidanbroke(final MultiImgActor jidan){
        jidan.addAction(Actions.sequence(Actions.rotateBy(30,0.1f),Actions.rotateBy(-60,0.1f),Actions.rotateBy(60,0.1f),Actions.rotateBy(-60,0.1f),
                Actions.rotateBy(30,0.1f),Actions.run(new Runnable() {
            @Override
            public void run() {
                Assets.instance.assetgetScreenSource.sBroke.play();
                jidan.play(1);
            }
        }),Actions.delay(1,Actions.run(new Runnable() {
            @Override
            public void run() {
                // xiaoji1 is read when this runnable fires, not when the egg was laid, so a
                // costume change during the wait gives the chick the new look.
                AnimActor Actorxiaoji = new AnimActor(new Animation(0.2f, xiaoji1, Animation.PlayMode.LOOP));
                Actorxiaoji.setSize(xiaoji1.get(0).getRegionWidth(), xiaoji1.get(0).getRegionHeight());
                Actorxiaoji.setPosition(jidan.getX(),jidan.getY());
                // The egg is hidden rather than removed, and the chick is placed at the egg's
                // lower-left corner.
                jidan.setVisible(false);
                stage.addActor(Actorxiaoji);
                // The duck and, when open, the costume panel are raised so the new chick does not
                // cover them.
                Actordaji.toFront();
                if(grouphz.isVisible()) grouphz.toFront();
                Actorxiaoji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
                // The chick walks left until its right edge reaches x = 0, at 135 stage units per
                // second. For example, a chick at x 400 that is 140 wide moves 540 units in 540 /
                // 540 * 4 = 4 seconds.
                float distance = Actorxiaoji.getX() + Actorxiaoji.getWidth();
                Actorxiaoji.addAction(Actions.moveBy(-distance,0,distance /540 *4));
                Assets.instance.assetgetScreenSource.sxiaoya.play();
            }
        }))));
    }
    /**
     * Lays an egg centered on the touch point. The duck gets one parallel action made of an
     * instant lift by one egg height, the egg spawn and the laying animation. Parallel actions
     * start together on the next act, so the duck rises while the egg appears beneath it.
     */
    private void XiaDan(final float pointX, final float pointY){

        Actordaji.addAction(Actions.parallel(Actions.moveBy(0, dan.get(0).getRegionHeight()), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Each egg has a one-in-ten chance to use the "dan3" regions instead of the chosen
                // egg look. The pick is stored in dan, so later reads of dan, including the duck's
                // move back down, use these regions.
                int caidan_random = Math.abs(MathUtils.random.nextInt()) % 10;
                if(caidan_random == 0){
                    dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan3");
                }
                else {
                    switch (M.gethzdanindex()) {
                        case 0:
                            dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan");
                            break;
                        case 1:
                            dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan2");
                            break;
                        case 2:
                            dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan1");
                            break;
                        default:
                            break;
                    }
                }
                final MultiImgActor jidan = new MultiImgActor(dan);
                jidan.setSize(dan.get(0).getRegionWidth(),dan.get(0).getRegionHeight());
                // The origin is set to the egg's center so the wobble in jidanbroke rotates it
                // about its middle.
                jidan.setOrigin(jidan.getWidth()/2,jidan.getHeight()/2);
                jidan.setPosition(pointX - jidan.getWidth()/2, pointY - jidan.getHeight()/2);
                jidan.play(0);
                stage.addActor(jidan);
                // The egg was added after the duck, so the duck is raised again to stay drawn
                // above its own egg.
                Actordaji.toFront();
                // Each egg hatches four seconds after it appears, independent of any other egg.
                jidan.addAction(Actions.delay(4,Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        jidanbroke(jidan);
                    }
                })));
            }
        }),Actions.run(new Runnable() {
            @Override
            public void run() {

                Assets.instance.assetgetScreenSource.sDown.play();
                // The laying animation plays once. When it ends, the callback shifts the duck
                // right by half its width and down by half an egg height, then resumes the looping
                // idle animation.
                Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM2, AnimActor.ANIM_MODE.PLAY_ONCE, new AnimCallBack() {
                    @Override
                    public void animCallBack() {
                        Actordaji.moveBy(Actordaji.getWidth()/2, -dan.get(0).getRegionHeight()/2);
                        mainGame.playSound(Assets.instance.assetgetScreenSource.sdaya);
                        Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
                    }
                });
            }
        })));

    }
    /**
     * Counts one egg and redraws the counter digits to the right of the egg icon, 5 units apart.
     * The shown value wraps every 1000. For example, 1305 displays as 3, 0, 5, and 1000 as 0. Digit
     * actors are created the first time their digit is non-zero and are never removed; the higher
     * two are hidden until their digit is shown again. Frame i of the "zhuzi" regions shows digit i.
     */
    private void showDanNum(){
        // The counter is incremented before the digits are worked out, so the first egg shows 1.
        JiDan_Number++;
        int baiwei = JiDan_Number % 1000 / 100;
        int shiwei = (JiDan_Number % 100)/10;
        int gewei = JiDan_Number % 10;
        // The tens and hundreds actors are hidden first and only the places the new value needs
        // are shown again. When 999 rolls over to 1000, the display drops to a single 0.
        if(Mul_baiwei != null) Mul_baiwei.hide();
        if(Mul_shiwei != null) Mul_shiwei.hide();
        if(baiwei != 0){ // 百位
            if(Mul_baiwei == null){
                Mul_baiwei = new MultiImgActor(shuzi);
                Mul_baiwei.setScale(0.8f);
                Mul_baiwei.setSize(shuzi.get(0).getRegionWidth(), shuzi.get(0).getRegionHeight());
                Mul_baiwei.setPosition(img_jidan.getX() + img_jidan.getWidth() + 5, img_jidan.getY());
                stage.addActor(Mul_baiwei);
            }
            // Playing frame i when the digit equals i is the same as playing the digit itself for
            // 1 to 9; zero never reaches this loop.
            for(int i = 1; i < 10; i++) {
                if (baiwei == i) {
                    Mul_baiwei.play(i);
                }
            }
        }
        if(shiwei != 0) { // 十位
            if(Mul_shiwei == null){
                Mul_shiwei = new MultiImgActor(shuzi);
                Mul_shiwei.setScale(0.8f);
                Mul_shiwei.setSize(shuzi.get(0).getRegionWidth(), shuzi.get(0).getRegionHeight());
                stage.addActor(Mul_shiwei);
            }
            // Tens sit 5 units right of the hundreds when there is a hundreds digit, and otherwise
            // take the first slot right of the egg icon.
            if(baiwei != 0)
                Mul_shiwei.setPosition(Mul_baiwei.getX() + Mul_baiwei.getWidth() + 5, img_jidan.getY());
            else
                Mul_shiwei.setPosition(img_jidan.getX() + img_jidan.getWidth() + 5, img_jidan.getY());
            for (int i = 1; i < 10; i++) {
                if (shiwei == i) {
                    Mul_shiwei.play(i);
                }
            }
        }
        else {
            // An inner zero is still drawn. For 105 the tens actor shows 0 after the 1, and the
            // units actor then places its 5 after that 0.
            if (baiwei != 0) {
                Mul_shiwei.setPosition(Mul_baiwei.getX() + Mul_baiwei.getWidth() + 5, img_jidan.getY());
                Mul_shiwei.play(0);
            }
        }
        if(gewei != 0) { // 个位
            if(Mul_gewei == null){
                Mul_gewei = new MultiImgActor(shuzi);
                Mul_gewei.setScale(0.8f);
                Mul_gewei.setSize(shuzi.get(0).getRegionWidth(), shuzi.get(0).getRegionHeight());
                stage.addActor(Mul_gewei);
            }
            // Units take the first slot only when no higher place is shown; otherwise they follow
            // the tens actor, which is placed in every such case above.
            if(shiwei == 0&&baiwei == 0)
                Mul_gewei.setPosition(img_jidan.getX() + img_jidan.getWidth() + 5, img_jidan.getY());
            else
                Mul_gewei.setPosition(Mul_shiwei.getX() + Mul_shiwei.getWidth() + 5, img_jidan.getY());
            for (int i = 1; i < 10; i++) {
                if (gewei == i) {
                    Mul_gewei.play(i);
                }
            }
        }
        else{
            // A zero units digit is shown after any higher digit, as in 10 or 100, or alone, as in
            // 1000.
            if (shiwei != 0 || baiwei != 0) {
                Mul_gewei.setPosition(Mul_shiwei.getX() + Mul_shiwei.getWidth() + 5, img_jidan.getY());
            } else {
                Mul_gewei.setPosition(img_jidan.getX() + img_jidan.getWidth() + 5, img_jidan.getY());
            }
            Mul_gewei.play(0);
        }
    }
    /**
     * Builds the screen's actors from the shared Assets instance and lays them out in stage units.
     * It only creates and positions them; show adds them to the stage and attaches the listeners.
     */
    public void getAssetManagerResource(){

        game_bg = new AnimActor(new Animation(0.5f,Assets.instance.assetgetScreenSource.game_bg, Animation.PlayMode.LOOP));
        game_bg.setSize(Assets.instance.assetgetScreenSource.game_bg.get(0).getRegionWidth(), Assets.instance.assetgetScreenSource.game_bg.get(0).getRegionHeight());
        game_bg.setPosition(0, 0);
        img_back = new Image(Assets.instance.assetgetScreenSource.img_back);
        // The back image and the costume button are placed at the same top-right spot. The back
        // image is hidden, so the button is the one drawn there.
        img_back.setPosition(M.WIDTH - img_back.getWidth() - 8, M.HEIGHT - img_back.getHeight() - 8);
        img_back.setVisible(false);
        shuzi_bg = new Image(Assets.instance.assetgetScreenSource.shuzi_bg);
        shuzi_bg.setPosition(8,M.HEIGHT - shuzi_bg.getHeight() - 8);
        img_jidan = new Image(Assets.instance.assetgetScreenSource.img_yadan);
        // The egg icon is vertically centered in the counter background, 5 units from its left
        // edge; showDanNum aligns the digits to this icon.
        img_jidan.setPosition(shuzi_bg.getX() + 5, shuzi_bg.getY() + shuzi_bg.getHeight()/2 - img_jidan.getHeight()/2);

        // Default regions are the first look of each category. The first render replaces them with
        // M's saved choice through huanzhuangUpdate.
        daji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("hy1");
        daji2 = Assets.instance.assetgetScreenSource.gametlas.findRegions("hy2");
        dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan");
        xiaoji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("xhy");
        // The counter digits come from the "zhuzi" regions, one frame per digit.
        shuzi = Assets.instance.assetgetScreenSource.gametlas.findRegions("zhuzi");

        Actordaji = new AnimActor(new Animation(0.2f, daji1, Animation.PlayMode.LOOP),
                new Animation(0.2f, daji2, Animation.PlayMode.NORMAL));
        Actordaji.setSize(daji1.get(0).getRegionWidth(), daji1.get(0).getRegionHeight());
        Actordaji.setPosition(540 - Actordaji.getWidth() /2, 960 - Actordaji.getHeight() /2);

        btn_hz = new Image(Assets.instance.assetgetScreenSource.btn_hz);
        btn_hz.setPosition(M.WIDTH - btn_hz.getWidth() - 8, M.HEIGHT - btn_hz.getHeight() - 8);
        hz_bg = new Image(Assets.instance.assetgetScreenSource.hz_bg);
        // The panel is centered on (540, 960), the same point the duck starts on.
        hz_bg.setPosition(540 - hz_bg.getWidth()/2, 960 - hz_bg.getHeight()/2);
        hz_close = new Image(Assets.instance.assetgetScreenSource.hz_close);
        hz_close.setPosition(hz_bg.getX(), hz_bg.getY() + hz_bg.getHeight() - hz_close.getHeight());
        hzy = new MultiImgActor(Assets.instance.assetgetScreenSource.hzy);
        // The three previews (duck, chick, egg) sit in a row 30 units apart, two thirds of the way
        // up the panel, with each later preview vertically centered on the one before.
        hzy.setPosition(hz_bg.getX() + 30, hz_bg.getY() + 2*hz_bg.getHeight()/3);
        xhzy = new MultiImgActor(Assets.instance.assetgetScreenSource.xhzy);
        xhzy.setPosition(hzy.getX() + hzy.getWidth() + 30, hzy.getY() + hzy.getHeight()/2 - xhzy.getHeight()/2);
        hzdan = new MultiImgActor(Assets.instance.assetgetScreenSource.hzdan);
        hzdan.setPosition(xhzy.getX() + xhzy.getWidth() + 30, xhzy.getY() + xhzy.getHeight()/2 - hzdan.getHeight()/2);
        hy = new Image(Assets.instance.assetgetScreenSource.hy);
        // Choice rows: duck looks across the panel's middle, with each lower row (chick, then egg)
        // placed one and a half of its own image heights below the row above.
        hy.setPosition(hz_bg.getX() + hy.getWidth()/2, hz_bg.getY() + hz_bg.getHeight()/2);
        ly = new Image(Assets.instance.assetgetScreenSource.ly);
        ly.setPosition(hz_bg.getX() + hz_bg.getWidth()/2 - ly.getWidth()/2, hz_bg.getY() + hz_bg.getHeight()/2);
        fy = new Image(Assets.instance.assetgetScreenSource.fy);
        fy.setPosition(hz_bg.getX() + hz_bg.getWidth()- fy.getWidth() - fy.getWidth()/2, hz_bg.getY() + hz_bg.getHeight()/2);
        xhy = new Image(Assets.instance.assetgetScreenSource.xhy);
        xhy.setPosition(hy.getX(), hy.getY() - xhy.getHeight() - xhy.getHeight()/2);
        xly = new Image(Assets.instance.assetgetScreenSource.xly);
        xly.setPosition(ly.getX(), ly.getY() - xly.getHeight() - xly.getHeight()/2);
        xfy = new Image(Assets.instance.assetgetScreenSource.xfy);
        xfy.setPosition(fy.getX(), fy.getY() - xfy.getHeight() - xfy.getHeight()/2);
        hyd = new Image(Assets.instance.assetgetScreenSource.hyd);
        hyd.setPosition(xhy.getX(), xhy.getY() - hyd.getHeight() - hyd.getHeight()/2);
        lyd = new Image(Assets.instance.assetgetScreenSource.lyd);
        lyd.setPosition(xly.getX(), xly.getY() - lyd.getHeight() - lyd.getHeight()/2);
        fyd = new Image(Assets.instance.assetgetScreenSource.fyd);
        fyd.setPosition(xfy.getX(), xfy.getY() - fyd.getHeight() - fyd.getHeight()/2);

        grouphz = new Group();
        grouphz.addActor(hz_bg);
        grouphz.addActor(hz_close);
        grouphz.addActor(hy);
        grouphz.addActor(ly);
        grouphz.addActor(fy);
        grouphz.addActor(xhy);
        grouphz.addActor(xly);
        grouphz.addActor(xfy);
        grouphz.addActor(hyd);
        grouphz.addActor(lyd);
        grouphz.addActor(fyd);
        grouphz.addActor(hzy);
        grouphz.addActor(xhzy);
        grouphz.addActor(hzdan);
        // Previews start on frame 0; the costume button resyncs them to the saved indices each
        // time the panel opens.
        hzy.play(0);
        xhzy.play(0);
        hzdan.play(0);
    }
    @Override
    public void show() {
        // Resets the particle timer so the effect's first phase again lasts 0.5 seconds from this
        // show.
        deltaSum = 0;
        batch = new SpriteBatch();
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("star/star6.p"), Gdx.files.internal("star/"));
        // The actors must exist before they are added to the stage below.
        getAssetManagerResource();

        // The stage keeps a fixed M.WIDTH by M.HEIGHT coordinate space stretched over the whole
        // display, which the manual touch conversion below relies on.
        stage = new Stage(new StretchViewport(M.WIDTH, M.HEIGHT));
        stage.addActor(game_bg);
        stage.addActor(img_back);
        stage.addActor(shuzi_bg);
        stage.addActor(img_jidan);
        stage.addActor(btn_hz);
        // The panel is added before the duck and starts hidden, so the costume button's toFront is
        // what puts it above the duck when opened.
        stage.addActor(grouphz);

        stage.addActor(Actordaji);
        Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
        game_bg.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);

        img_back.addListener(listen);
        btn_hz.addListener(listen);
        hz_close.addListener(listen);

        hy.addListener(hzsel);
        ly.addListener(hzsel);
        fy.addListener(hzsel);
        xhy.addListener(hzsel);
        xly.addListener(hzsel);
        xfy.addListener(hzsel);
        hyd.addListener(hzsel);
        lyd.addListener(hzsel);
        fyd.addListener(hzsel);
        grouphz.setVisible(false);

        // All input goes through this multiplexer, which wraps the stage. Touches are examined
        // here before the stage sees them, so laying an egg does not depend on any actor being
        // hit.
        inputMul = new InputMultiplexer(stage){
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                //获取到监听事件的screenX和screenY，符合条件之后才会接收事件

                //将设备的像素坐标转换成1080 * 1920坐标系下的坐标

                if( (screenX * M.WIDTH / Gdx.graphics.getWidth()  > img_back.getX()
                        && screenX * M.WIDTH / Gdx.graphics.getWidth() <  img_back.getX() + img_back.getWidth()
                        && M.HEIGHT - (screenY * M.HEIGHT / Gdx.graphics.getHeight()) > img_back.getY()
                        && M.HEIGHT - (screenY * M.HEIGHT / Gdx.graphics.getHeight()) < img_back.getY() + img_back.getHeight())
                        )
                    return super.touchDown(screenX, screenY, pointer, button);

                // Only the first pointer lays eggs; other pointers are simply passed to the stage.
                if(pointer == 0){
                    Position_X = screenX * M.WIDTH / Gdx.graphics.getWidth();
                    // Screen Y grows downward, so it is flipped into stage units. For example, on
                    // a display half the stage size, pixel (270, 160) maps to X 540 and Y M.HEIGHT
                    // - 320.
                    Position_Y = (Gdx.graphics.getHeight() - screenY) * M.HEIGHT / Gdx.graphics.getHeight() ;
                    // Touches above stage Y 1680, where the top-bar buttons are, or any touch
                    // while the costume panel is open, go only to the stage and lay no egg.
                    if(Position_Y > 1680 || grouphz.isVisible())
                        return super.touchDown(screenX, screenY, pointer, button);
                    // The duck jumps to center on the touch, then lays there and the counter goes
                    // up by one.
                    Actordaji.setPosition(Position_X - Actordaji.getWidth()/2, Position_Y - Actordaji.getHeight()/2);
                    XiaDan(Position_X,Position_Y);
                    showDanNum();
                }
                return super.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return super.touchUp(screenX, screenY, pointer, button);
            }

            @Override
            public boolean keyDown(int keycode) {
                return super.keyDown(keycode);
            }

            @Override
            public boolean keyUp(int keycode) {
                // The back key leaves for MainScreen with the same transition as the back image.
                if(Input.Keys.BACK == keycode){
                    game.setScreen(new MainScreen(game), MyTransition.getScreenTransition(3));
                }
                return super.keyUp(keycode);
            }
        };
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        if(stage != null)
            stage.dispose();
        if(batch != null)
            batch.dispose();
        if(effect != null)
            effect.dispose();
    }

    @Override
    public void pause() {

    }
    /**
     * Returns the multiplexer built in show; before show has run this is null.
     */
    @Override
    public InputProcessor getInputProcessor(){return inputMul;}

}
