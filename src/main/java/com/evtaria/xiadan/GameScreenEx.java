/*
 * Runs one round of a tap game on a scene2d Stage. While state is 1, updateState fires every 1.2
 * seconds, moves Actordaji to a random point and calls XiaDan to drop an egg there, until
 * xiaji_Max eggs are laid. Each egg waits 4 seconds, then jidanbroke cracks it, and a second later
 * a chick appears and walks off the left edge. Tapping a chick flies it to the img_xiaoji icon and
 * raises the caught counter through showXiaojiNum, while showDanNum counts eggs; both draw digits
 * with lazily created MultiImgActor fields. When every chick has ended its walk, showgaizhang
 * shows a grade stamp and img_play, whose listener calls restarGame to reset and resume laying.
 * show must run first, because it builds the actors, the stage and the input multiplexer that
 * render and getInputProcessor use.
 */
package com.evtaria.xiadan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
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

public class GameScreenEx extends AbstractBaseScreen {
    AnimActor Actordaji;
    /**
     * Seconds gathered since the last laying tick; updateState resets it to 0 at each tick, so any
     * overshoot past 1.2 s is dropped.
     */
    private float deltaSum = 0;
    /**
     * 0 stops laying and 1 makes updateState lay an egg every 1.2 s; show and restarGame set it to
     * 1, and updateState sets it back to 0 once xiaji_Max eggs exist.
     */
    private int state = 0;

    AnimActor game_bg;
    private Image img_back;
    private Image img_jidan;
    private Image img_play;
    private Image shuzi_bg2;
    private Image shuzi_bg;
    private Image img_xiaoji;
    private MultiImgActor Mulgz;
    private Stage stage;
    /**
     * Eggs laid this round; raised by showDanNum and compared with xiaji_Max in updateState.
     */
    private int JiDan_Number = 0;
    /**
     * Chicks tapped this round; raised in showXiaojiNum and graded in showgaizhang.
     */
    private int xiaoji_Number = 0;
    /**
     * Chicks whose walk sequence has ended, tapped or not; reaching xiaji_Max triggers
     * showgaizhang.
     */
    private int xiaoji_gone_num = 0;
    /**
     * Caps both the eggs per round and the walk count that ends the round; with 30, the grade
     * bounds in showgaizhang work out to 20 and 10.
     */
    private int xiaji_Max = 30;

    /**
     * Digit actors for the caught counter beside img_xiaoji; each is null until its digit first
     * becomes nonzero, and again after restarGame.
     */
    MultiImgActor Mul_gewei2 = null;
    MultiImgActor Mul_shiwei2 = null;
    MultiImgActor Mul_baiwei2 = null;

    /**
     * Digit actors for the egg counter beside img_jidan, with the same null rules.
     */
    MultiImgActor Mul_gewei = null;
    MultiImgActor Mul_shiwei = null;
    MultiImgActor Mul_baiwei = null;

    public Array<TextureAtlas.AtlasRegion> shuzi, daji1, daji2, xiaoji1, xiaoji2, dan;
    private Array<TextureAtlas.AtlasRegion> gaizhang;
    private M mainGame;

    /**
     * Keeps the game cast to M for the playSound and playSoundClick calls below.
     */
    public GameScreenEx(AbstractBaseGame ag) {
        super(ag);
        mainGame = (M) ag;
    }

    /**
     * Grades the round by caught chicks and is reached from the walk-end run of the last chick.
     * With xiaji_Max 30, more than 20 plays frame 0, 11 to 20 plays frame 1, and 10 or fewer plays
     * frame 2; for example, 20 caught gives frame 1 because 20 > 20 fails.
     */
    void showgaizhang() {
        mainGame.playSound(Assets.instance.assetgetScreenSource.sgaizhang);
        Mulgz.setScale(2);
        // Eggs and chicks added after show would draw above the stamp and play button, so both are
        // brought to the front.
        Mulgz.toFront();
        img_play.setVisible(true);
        img_play.setScale(0.6f);
        img_play.toFront();
        if (xiaoji_Number > (xiaji_Max * 2) / 3) {
            Mulgz.play(0);
        } else if (xiaoji_Number > xiaji_Max / 3) {
            Mulgz.play(1);
        } else {
            Mulgz.play(2);
        }
    }

    /**
     * Wobbles the egg by +30, -60, +60, -60 and +30 degrees, a net of zero over 0.5 s around the
     * center origin set in XiaDan. It then plays the crack sound and frame 1, and one second later
     * replaces the egg with a walking chick.
     */
    void jidanbroke(final MultiImgActor jidan) {
        jidan.addAction(Actions.sequence(Actions.rotateBy(30, 0.1f), Actions.rotateBy(-60, 0.1f),
                Actions.rotateBy(60, 0.1f), Actions.rotateBy(-60, 0.1f), Actions.rotateBy(30, 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Assets.instance.assetgetScreenSource.sBroke.play();
                        jidan.play(1);
                    }
                }), Actions.delay(1, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The chick uses the xiaoji1 frames chosen in getAssetManagerResource and
                        // starts at the egg's lower-left corner.
                        final AnimActor Actorxiaoji = new AnimActor(new Animation<TextureRegion>(0.2f, xiaoji1, Animation.PlayMode.LOOP));
                        Actorxiaoji.setSize(xiaoji1.get(0).getRegionWidth(), xiaoji1.get(0).getRegionHeight());
                        Actorxiaoji.setPosition(jidan.getX(), jidan.getY());
                        // The egg is only hidden, not removed from the stage.
                        jidan.setVisible(false);
                        stage.addActor(Actorxiaoji);
                        // Keeps Actordaji drawn above the new chick.
                        Actordaji.toFront();
                        Actorxiaoji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
                        // Moving left by x plus width puts the chick's right edge at x = 0, fully
                        // off screen. The duration distance / 540 * 4 gives a steady 135 units per
                        // second, so x = 500 with width 40 takes 4 s.
                        float distance = Actorxiaoji.getX() + Actorxiaoji.getWidth();
                        Actorxiaoji.addAction(Actions.sequence(
                                Actions.moveBy(-distance, 0, distance / 540 * 4), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This run sits inside the walk sequence, and a tap adds
                                        // its fly action alongside it rather than replacing it. So
                                        // every chick, caught or not, counts here once its walk
                                        // time has passed.
                                        xiaoji_gone_num++;
                                        // Equality means the stamp shows once per round, when the
                                        // last of xiaji_Max chicks finishes.
                                        if (xiaoji_gone_num == xiaji_Max) {
                                            showgaizhang();
                                        }
                                    }
                                })));
                        Actorxiaoji.addListener(xiaojiListen);
                        Assets.instance.assetgetScreenSource.sxiaoya.play();
                    }
                }))));
    }

    /**
     * One listener is shared by every chick; it gets the tapped chick from the event target
     * instead of keeping a reference.
     */
    InputListener xiaojiListen = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            final AnimActor xiaoji = (AnimActor) event.getTarget();
            // A caught chick takes no more taps, so it is counted once.
            xiaoji.removeListener(this);
            // Centers the origin so the shrink and the spins happen around the chick's middle.
            xiaoji.setOrigin(xiaoji.getWidth() / 2, xiaoji.getHeight() / 2);
            Assets.instance.assetgetScreenSource.sxiaoya.play();
            // Over 1 s the chick moves to half its size left of and below img_xiaoji's corner,
            // shrinks to half and turns 720 degrees. Only then is it hidden and the caught count
            // raised.
            xiaoji.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(img_xiaoji.getX() - (img_xiaoji.getWidth() / 2), img_xiaoji.getY() - img_xiaoji.getHeight() / 2, 1), Actions.scaleTo(0.5f, 0.5f, 1), Actions.rotateBy(720, 1))
                    , Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            xiaoji.setVisible(false);
                            showXiaojiNum();
                        }
                    })));
            // InputListener's default touchDown returns false, so this listener gets no touchUp
            // for the tap.
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
        }
    };

    /**
     * Raises the caught count and shows it as up to three digit actors in a row right of
     * img_xiaoji, each created when its digit is first nonzero. Leading zeros get no actor, while
     * a zero after a nonzero higher digit plays frame 0 on an actor that already exists. For
     * example, going from 9 to 10 gives shiwei 1 and gewei 0: the tens actor is created at the
     * icon's right plus 5, and the ones actor, made back at count 1, moves to the tens actor's
     * right plus 5 and plays frame 0.
     */
    private void showXiaojiNum() {
        xiaoji_Number++;
        // Digits of the count modulo 1000; a count of 105 gives baiwei 1, shiwei 0 and gewei 5.
        int baiwei = ((xiaoji_Number % 1000) / 100);
        int shiwei = ((xiaoji_Number % 100) / 10);
        int gewei = (xiaoji_Number % 10);
        if (baiwei != 0) {
            if (Mul_baiwei2 == null) {
                Mul_baiwei2 = new MultiImgActor(shuzi);
                Mul_baiwei2.setScale(0.8f);
                Mul_baiwei2.setPosition(img_xiaoji.getX() + img_xiaoji.getWidth() + 5, img_xiaoji.getY() + 10);
                stage.addActor(Mul_baiwei2);
            }
            // Plays the frame whose index equals the digit; 0 is skipped here and handled in the
            // zero branches.
            for (int i = 1; i < 10; i++) {
                if (baiwei == i) {
                    Mul_baiwei2.play(i);
                }
            }
        }
        if (shiwei != 0) {
            if (Mul_shiwei2 == null) {
                Mul_shiwei2 = new MultiImgActor(shuzi);
                Mul_shiwei2.setScale(0.8f);
                stage.addActor(Mul_shiwei2);
            }
            // The tens actor is placed on every call, so it shifts right once a hundreds digit
            // appears.
            if (baiwei != 0) {
                Mul_shiwei2.setPosition(Mul_baiwei2.getX() + Mul_baiwei2.getWidth() + 5, img_xiaoji.getY() + 10);
            } else {
                Mul_shiwei2.setPosition(img_xiaoji.getX() + img_xiaoji.getWidth() + 5, img_xiaoji.getY() + 10);
            }
            for (int i = 1; i < 10; i++) {
                if (shiwei == i) {
                    Mul_shiwei2.play(i);
                }

            }
        } else {
            // A tens zero is shown only under a nonzero hundreds digit; counting up by one passes
            // 10 before 100, so Mul_shiwei2 already exists here.
            if (baiwei != 0) {
                Mul_shiwei2.setPosition(Mul_baiwei2.getX() + Mul_baiwei2.getWidth() + 5, img_xiaoji.getY() + 10);
                Mul_shiwei2.play(0);
            }
        }
        if (gewei != 0) {
            if (Mul_gewei2 == null) {
                Mul_gewei2 = new MultiImgActor(shuzi);
                Mul_gewei2.setScale(0.8f);
                stage.addActor(Mul_gewei2);
            }

            // With no higher digits the ones actor sits next to the icon. Otherwise it follows the
            // tens actor, which exists because any nonzero higher digit means the count has
            // reached 10.
            if (shiwei == 0 && baiwei == 0) {
                Mul_gewei2.setPosition(img_xiaoji.getX() + img_xiaoji.getWidth() + 5, img_xiaoji.getY() + 10);
            } else {
                Mul_gewei2.setPosition(Mul_shiwei2.getX() + Mul_shiwei2.getWidth() + 5, img_xiaoji.getY() + 10);
            }

            for (int i = 1; i < 10; i++) {
                if (gewei == i) {
                    Mul_gewei2.play(i);
                }
            }
        } else {
            // A ones zero shows for 10, 20 and so on; the ones actor already exists from counts 1
            // to 9.
            if (shiwei != 0 || baiwei != 0) {
                Mul_gewei2.setPosition(Mul_shiwei2.getX() + Mul_shiwei2.getWidth() + 5, img_xiaoji.getY() + 10);
                Mul_gewei2.play(0);
            }
        }
    }

    /**
     * Uses the same digit layout as showXiaojiNum, but for the egg count beside img_jidan, with an
     * 8-unit gap to the icon, 5 between digits, and the icon's own y without the extra 10.
     */
    private void showDanNum() {
        JiDan_Number++;
        int baiwei = (JiDan_Number % 1000) / 100;
        int shiwei = (JiDan_Number % 100) / 10;
        int gewei = JiDan_Number % 10;
        if (baiwei != 0) {
            if (Mul_baiwei == null) {
                Mul_baiwei = new MultiImgActor(shuzi);
                Mul_baiwei.setScale(0.8f);
                Mul_baiwei.setPosition(img_jidan.getX() + img_jidan.getWidth() + 8, img_jidan.getY());
                stage.addActor(Mul_baiwei);
            }
            for (int i = 1; i < 10; i++) {
                if (baiwei == i) {
                    Mul_baiwei.play(i);
                }
            }
        }
        if (shiwei != 0) {
            if (Mul_shiwei == null) {
                Mul_shiwei = new MultiImgActor(shuzi);
                Mul_shiwei.setScale(0.8f);
                stage.addActor(Mul_shiwei);
            }
            if (baiwei != 0) {
                Mul_shiwei.setPosition(Mul_baiwei.getX() + Mul_baiwei.getWidth() + 5, img_jidan.getY());
            } else {
                Mul_shiwei.setPosition(img_jidan.getX() + img_jidan.getWidth() + 8, img_jidan.getY());
            }
            for (int i = 1; i < 10; i++) {
                if (shiwei == i) {
                    Mul_shiwei.play(i);
                }

            }
        } else {
            if (baiwei != 0) {
                Mul_shiwei.setPosition(Mul_baiwei.getX() + Mul_baiwei.getWidth() + 5, img_jidan.getY());
                Mul_shiwei.play(0);
            }
        }
        if (gewei != 0) {
            if (Mul_gewei == null) {
                Mul_gewei = new MultiImgActor(shuzi);
                Mul_gewei.setScale(0.8f);
                stage.addActor(Mul_gewei);
            }

            if (shiwei == 0 && baiwei == 0) {
                Mul_gewei.setPosition(img_jidan.getX() + img_jidan.getWidth() + 8, img_jidan.getY());
            } else {
                Mul_gewei.setPosition(Mul_shiwei.getX() + Mul_shiwei.getWidth() + 5, img_jidan.getY());
            }

            for (int i = 1; i < 10; i++) {
                if (gewei == i) {
                    Mul_gewei.play(i);
                }
            }
        } else {
            if (shiwei != 0 || baiwei != 0) {
                Mul_gewei.setPosition(Mul_shiwei.getX() + Mul_shiwei.getWidth() + 5, img_jidan.getY());
                Mul_gewei.play(0);
            }
        }
    }

    /**
     * Drops one egg centered on (pointX, pointY) through three actions run in parallel on
     * Actordaji: an instant shift up by the current egg height, a run that builds the egg, and a
     * run that plays the laying animation. updateState has already centered Actordaji on that
     * point.
     */
    private void XiaDan(final float pointX, final float pointY) {
        Actordaji.addAction(Actions.parallel(Actions.moveBy(0,
                dan.get(0).getRegionHeight()), Actions.run(new Runnable() {
            @Override
            public void run() {
                final MultiImgActor jidan;
                // one egg in ten is the special egg
                final int caidan_random = Math.abs(MathUtils.random.nextInt()) % 10;
                if (caidan_random == 0) {
                    dan = Assets.instance.assetgetScreenSource.gametlas.findRegions("dan3");
                } else {
                    // Index values outside 0 to 2 leave dan as it was from the previous egg or
                    // from getAssetManagerResource. The field is shared, so the next shift and the
                    // callback below use whichever set was picked last.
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
                    }
                }
                jidan = new MultiImgActor(dan);
                jidan.setSize(dan.get(0).getRegionWidth(), dan.get(0).getRegionHeight());
                jidan.setOrigin(jidan.getWidth() / 2, jidan.getHeight() / 2);
                // Centering uses the size just set from region 0, and the middle origin serves the
                // wobble in jidanbroke.
                jidan.setPosition(pointX - jidan.getWidth() / 2, pointY - jidan.getHeight() / 2);
                jidan.play(0);
                stage.addActor(jidan);
                Actordaji.toFront();
                // The egg starts cracking 4 s after laying; with the 0.5 s wobble and the 1 s
                // delay, its chick appears 5.5 s after laying.
                jidan.addAction(Actions.delay(4, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        jidanbroke(jidan);
                    }
                })));
            }
        }), Actions.run(new Runnable() {
            @Override
            public void run() {
                Assets.instance.assetgetScreenSource.sDown.play();
                // The second animation plays once, and its callback moves Actordaji right by half
                // its width and down by half the egg height, then returns to the looping one. The
                // height division is on ints, so a region 45 high moves it down 22.
                Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM2, AnimActor.ANIM_MODE.PLAY_ONCE, new AnimCallBack() {
                    @Override
                    public void animCallBack() {
                        Actordaji.moveBy(Actordaji.getWidth() / 2,
                                -dan.get(0).getRegionHeight() / 2);
                        mainGame.playSound(Assets.instance.assetgetScreenSource.sdaya);
                        Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
                    }
                });
            }
        })));
    }

    /**
     * Shared by img_back and img_play. A press plays the click sound and pulses the target to 1.1
     * scale and back over 1 s; returning true lets this listener receive the touchUp that acts.
     */
    InputListener listen = new InputListener() {
        public boolean touchDown(InputEvent event, float x, float y,
                                 int pointer, int button) {
            mainGame.playSoundClick();
            SequenceAction seActions = Actions.sequence(
                    Actions.scaleTo(1.1f, 1.1f, 0.5f),
                    Actions.scaleTo(1.0f, 1.0f, 0.5f));
            event.getTarget().addAction(seActions);
            return true;
        }

        public void touchUp(InputEvent event, float x, float y, int pointer,
                            int button) {
            // The choice rests on the target, not the release position, so any release of a touch
            // that began on the button triggers its action.
            if (event.getTarget() == img_back) {
                game.setScreen(new MainScreen(game), MyTransition.getScreenTransition(3));
            } else if (event.getTarget() == img_play) {
                restarGame();
            }
        }
    };

    /**
     * Resets the three counters and removes every digit actor; nulling the fields makes showDanNum
     * and showXiaojiNum build fresh actors at their starting positions.
     */
    private void restarGame() {
        JiDan_Number = 0;
        xiaoji_Number = 0;
        xiaoji_gone_num = 0;
        if (Mul_gewei != null) {
            Mul_gewei.remove();
        }
        if (Mul_shiwei != null) {
            Mul_shiwei.remove();
        }
        if (Mul_baiwei != null) {
            Mul_baiwei.remove();
        }
        if (Mul_gewei2 != null) {
            Mul_gewei2.remove();
        }
        if (Mul_shiwei2 != null) {
            Mul_shiwei2.remove();
        }
        if (Mul_baiwei2 != null) {
            Mul_baiwei2.remove();
        }
        Mul_gewei = null;
        Mul_shiwei = null;
        Mul_baiwei = null;

        Mul_gewei2 = null;
        Mul_shiwei2 = null;
        Mul_baiwei2 = null;
        Mulgz.setVisible(false);
        img_play.setVisible(false);
        // state 1 with deltaSum 0 resumes laying, with the first egg 1.2 s later.
        state = 1;
        deltaSum = 0;
    }

    /**
     * With state 1, fires once deltaSum reaches 1.2 s and picks a point within 20 to 95 percent of
     * M.WIDTH and 20 to 80 percent of M.HEIGHT. It lays there unless xiaji_Max eggs already exist,
     * in which case it stops. With 30, eggs come at about 1.2, 2.4 and so on through 36 s, and the
     * 31st tick sets state to 0.
     */
    void updateState(float delta) {
        if (state == 1) {
            deltaSum += delta;
            if (deltaSum >= 1.2f) {
                deltaSum = 0;
                Position_X = M.WIDTH * MathUtils.random(0.2f, 0.95f);
                Position_Y = M.HEIGHT * MathUtils.random(0.2f, 0.8f);
                if (JiDan_Number == xiaji_Max) {
                    state = 0;
                } else {
                    // Centers Actordaji on the point before XiaDan shifts it.
                    Actordaji.setPosition(Position_X - Actordaji.getWidth() / 2, Position_Y - Actordaji.getHeight() / 2);
                    XiaDan(Position_X, Position_Y);
                    // Counted after XiaDan, so the next tick's cap check sees this egg.
                    showDanNum();
                }
            }
        }
    }

    /**
     * Built in show around the stage and returned by getInputProcessor, which gives null before
     * show.
     */
    InputMultiplexer inputMul;
    /**
     * Last random laying point, kept as fields.
     */
    float Position_X;
    float Position_Y;

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0.75f, 1f, 0.98f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // updateState runs before act, so actions added on a laying tick start this frame. act()
        // with no argument takes its own delta from Gdx.graphics, capped at 1/30 s, while
        // updateState uses deltaTime as given.
        updateState(deltaTime);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Builds every actor and region array from Assets; show calls it before creating the stage,
     * which needs these actors. The three index getters on M choose the frame sets for Actordaji,
     * the chicks and the eggs.
     */
    public void getAssetManagerResource() {

        game_bg = new AnimActor(new Animation<TextureRegion>(0.5f, Assets.instance.assetgetScreenSource.game_bg, Animation.PlayMode.LOOP));
        game_bg.setSize(Assets.instance.assetgetScreenSource.game_bg.get(0).getRegionWidth(), Assets.instance.assetgetScreenSource.game_bg.get(0).getRegionHeight());
        game_bg.setPosition(0, 0);

        img_back = new Image(Assets.instance.assetgetScreenSource.img_back);
        // Top-right corner with an 8-unit margin.
        img_back.setPosition(M.WIDTH - img_back.getWidth() - 8, M.HEIGHT - img_back.getHeight() - 8);

        // The two counter panels sit top-left, 10 units apart, each icon centered vertically
        // inside; img_xiaoji is raised a further 20.
        shuzi_bg = new Image(Assets.instance.assetgetScreenSource.shuzi_bg);
        shuzi_bg.setPosition(8, M.HEIGHT - shuzi_bg.getHeight() - 8);
        img_jidan = new Image(Assets.instance.assetgetScreenSource.img_yadan);
        img_jidan.setPosition(shuzi_bg.getX() + 5, shuzi_bg.getY() + shuzi_bg.getHeight() / 2 - img_jidan.getHeight() / 2);

        shuzi_bg2 = new Image(Assets.instance.assetgetScreenSource.shuzi_bg);
        shuzi_bg2.setPosition(shuzi_bg.getX() + shuzi_bg.getWidth() + 10, M.HEIGHT - shuzi_bg2.getHeight() - 8);
        img_xiaoji = new Image(Assets.instance.assetgetScreenSource.img_evtaria);
        img_xiaoji.setScale(0.8f);
        img_xiaoji.setPosition(shuzi_bg2.getX() + 5, shuzi_bg2.getY() + shuzi_bg2.getHeight() / 2 - img_xiaoji.getHeight() / 2 + 20);

        switch (M.gethzyindex()) {
            case 0:
                daji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("hy1");
                daji2 = Assets.instance.assetgetScreenSource.gametlas.findRegions("hy2");
                // The first animation loops; the second uses PlayMode.NORMAL, so it plays once,
                // which XiaDan relies on for its completion callback.
                Actordaji = new AnimActor(new Animation<TextureRegion>(0.2f, daji1, Animation.PlayMode.LOOP), new
                        Animation<TextureRegion>(0.2f, daji2, Animation.PlayMode.NORMAL));
                Actordaji.setSize(daji1.get(0).getRegionWidth(), daji1.get(0).getRegionHeight());
                Actordaji.setPosition(M.WIDTH / 2 - Actordaji.getWidth() / 2, M.HEIGHT / 2 - Actordaji.getHeight() / 2);
                break;
            case 1:
                daji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("ly1");
                daji2 = Assets.instance.assetgetScreenSource.gametlas.findRegions("ly2");
                Actordaji = new AnimActor(new Animation<TextureRegion>(0.2f, daji1, Animation.PlayMode.LOOP), new
                        Animation<TextureRegion>(0.2f, daji2, Animation.PlayMode.NORMAL));
                Actordaji.setSize(daji1.get(0).getRegionWidth(), daji1.get(0).getRegionHeight());
                Actordaji.setPosition(M.WIDTH / 2 - Actordaji.getWidth() / 2, M.HEIGHT / 2 - Actordaji.getHeight() / 2);
                break;
            case 2:
                daji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("fy1");
                daji2 = Assets.instance.assetgetScreenSource.gametlas.findRegions("fy2");
                Actordaji = new AnimActor(new Animation<TextureRegion>(0.2f, daji1, Animation.PlayMode.LOOP), new
                        Animation<TextureRegion>(0.2f, daji2, Animation.PlayMode.NORMAL));
                Actordaji.setSize(daji1.get(0).getRegionWidth(), daji1.get(0).getRegionHeight());
                Actordaji.setPosition(M.WIDTH / 2 - Actordaji.getWidth() / 2, M.HEIGHT / 2 - Actordaji.getHeight() / 2);
                break;
        }
        switch (M.getxhzyindex()) {
            case 0:
                xiaoji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("xhy");
                break;
            case 1:
                xiaoji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("xly");
                break;
            case 2:
                xiaoji1 = Assets.instance.assetgetScreenSource.gametlas.findRegions("xfy");
                break;
        }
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
        }
        shuzi = Assets.instance.assetgetScreenSource.gametlas.findRegions("zhuzi");
        // The add order sets the stamp frame indices used by showgaizhang: 0 is great, 1 is fine
        // and 2 is fail.
        gaizhang = new Array<>();
        gaizhang.add(Assets.instance.assetgetScreenSource.gaizhangatlas.findRegion("great"));
        gaizhang.add(Assets.instance.assetgetScreenSource.gaizhangatlas.findRegion("fine"));
        gaizhang.add(Assets.instance.assetgetScreenSource.gaizhangatlas.findRegion("fail"));
        Mulgz = new MultiImgActor(gaizhang);
        // Sized from the first region and centered on screen.
        Mulgz.setSize(Assets.instance.assetgetScreenSource.gaizhangatlas.findRegion("great").getRegionWidth(), Assets.instance.assetgetScreenSource.gaizhangatlas.findRegion("great").getRegionHeight());
        Mulgz.setPosition(M.WIDTH / 2 - Mulgz.getWidth() / 2, M.HEIGHT / 2 - Mulgz.getHeight() / 2);

        img_play = new Image(Assets.instance.assetgetScreenSource.img_play);
        img_play.setOrigin(img_play.getWidth() / 2, img_play.getHeight() / 2);
        // Centered horizontally at a fixed y of 480; the middle origin makes its scale pulses grow
        // from the center.
        img_play.setPosition(M.WIDTH / 2 - img_play.getWidth() / 2, 480 - img_play.getHeight() / 2);
    }

    @Override
    public void show() {
        getAssetManagerResource();
        stage = new Stage(new StretchViewport(M.WIDTH, M.HEIGHT));
        stage.addActor(game_bg);
        stage.addActor(img_back);
        stage.addActor(shuzi_bg);
        stage.addActor(shuzi_bg2);
        stage.addActor(img_xiaoji);
        stage.addActor(img_jidan);
        stage.addActor(Actordaji);
        stage.addActor(Mulgz);
        stage.addActor(img_play);
        // The back image starts hidden, so the BACK key handler below is the touch-free way to
        // MainScreen.
        img_back.setVisible(false);
        // Every 2 s the play button grows by 0.1 and shrinks back over 0.4 s, forever.
        img_play.addAction(Actions.forever(Actions.delay(2, Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.2f), Actions.scaleBy(-0.1f, -0.1f, 0.2f)))));
        game_bg.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
        img_play.setVisible(false);
        img_play.addListener(listen);
        Actordaji.playAnim(AnimActor.ANIM_STATE.ANIM1, AnimActor.ANIM_MODE.PLAY_LOOP);
        img_back.addListener(listen);
        // Wraps the stage; keyUp of BACK switches to MainScreen with transition 3 and still passes
        // the key on to the stage.
        inputMul = new InputMultiplexer(stage) {
            public boolean keyDown(int keycode) {
                return super.keyDown(keycode);
            }

            public boolean keyUp(int keycode) {
                if (Input.Keys.BACK == keycode) {
                    game.setScreen(new MainScreen(game), MyTransition.getScreenTransition(3));
                }
                return super.keyUp(keycode);
            }
        };
        // Starts laying; the first egg comes once 1.2 s of frame time has gathered.
        state = 1;
        deltaSum = 0;
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // stage exists only after show, so dispose before show has nothing to release.
        if (stage != null) {
            stage.dispose();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public InputProcessor getInputProcessor() {
        return inputMul;
    }
}
