/*
 * Singleton that owns the game's AssetManager. init queues every sound, texture and atlas. Loading
 * then completes either at once through finishUpdate or step by step through update or
 * updateToShortEnd. Only after that may genResourceshortTime build AssetgetScreenSource, whose
 * constructor fetches each loaded asset and pulls named regions out of the atlases.
 * assetAllResourceOnce runs the whole sequence while blocking. dispose frees the loaded assets and
 * drops the manager, so init must run again before further use.
 */
package com.evtaria.xiadan.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/*
进入游戏时，就将 init() 中需要的资源一次性加载，各个界面，取Assets.instance.****
中拿。
 */
public class Assets implements Disposable {

    public static final String TAG = Assets.class.getName();

    /**
     * Created eagerly, and the private constructor makes this the only instance.
     */
    public static Assets instance = new Assets();




    public AssetgetPic assetgetPic;

    public AssetgetScreenSource assetgetScreenSource;


    /**
     * An inner (non-static) class, so it reads the outer mAssetManager. Building it before loading
     * finishes makes AssetManager.get throw for any asset that is not yet loaded.
     */
    public class AssetgetScreenSource {
        public final Sound sClick;
        public final Sound sDown;
        public final Sound sBroke;

        public final Sound sgaizhang;
        public final Sound sdaya;
        public final Sound sxiaoya;

        public final Sound sgetstar;

        public final TextureAtlas gametlas;
        /**
         * findRegions returns every region sharing a name, ordered by index, for use as frame
         * sequences. findRegion returns null when the name is absent, which would leave a final
         * field null without any error.
         */
        public final Array<AtlasRegion> mainmenu_bg;
        public final Array<AtlasRegion> game_bg;

        public final TextureRegion img_back;
        public final TextureRegion img_play;
        public final TextureRegion img_yadan;
        public final TextureRegion img_evtaria;
        public final TextureRegion game1;
        public final TextureRegion game2;
        public final TextureRegion next;
        public final TextureRegion previous;
        public final TextureRegion shuzi_bg;

        public final TextureRegion btn_hz;
        public final TextureRegion hz_bg;
        public final TextureRegion hz_close;

        public final TextureRegion hy;
        public final TextureRegion ly;
        public final TextureRegion fy;
        public final TextureRegion hyd;
        public final TextureRegion lyd;
        public final TextureRegion fyd;

        public final TextureRegion xhy;
        public final TextureRegion xly;
        public final TextureRegion xfy;


        public final Array<AtlasRegion> hzy;
        public final Array<AtlasRegion> xhzy;
        public final Array<AtlasRegion> hzdan;


        public final TextureAtlas gaizhangatlas;
        public final TextureAtlas hz_atlas;

        public AssetgetScreenSource(){
            sClick = mAssetManager.get("music/click.mp3", Sound.class);
            sDown = mAssetManager.get("music/down_egg.m4a", Sound.class);
            sBroke = mAssetManager.get("music/egg_broke.m4a", Sound.class);

            sgaizhang = mAssetManager.get("music/gaizhang.ogg", Sound.class);
            sdaya =mAssetManager.get("music/daya.mp3", Sound.class);
            sxiaoya =mAssetManager.get("music/evtaria.mp3", Sound.class);

            sgetstar =mAssetManager.get("music/getstar.mp3", Sound.class);


            // Each new TextureRegion wraps a whole texture owned by the manager, so it is unusable
            // after dispose.
            img_back=new TextureRegion(mAssetManager.get("back.png", Texture.class));
            img_play=new TextureRegion(mAssetManager.get("play.png", Texture.class));

            // Every path fetched here must match a load call in init.
            gametlas=mAssetManager.get("atlas/game.atlas",TextureAtlas.class);
            game_bg=gametlas.findRegions("gamebg");
            mainmenu_bg=gametlas.findRegions("mainbg");
            img_yadan=new TextureRegion(mAssetManager.get("yadan.png", Texture.class));
            img_evtaria=new TextureRegion(mAssetManager.get("evtaria.png", Texture.class));
            gaizhangatlas=mAssetManager.get("atlas/gaizhang.atlas",TextureAtlas.class);
            game1=gametlas.findRegion("menu1");
            game2=gametlas.findRegion("menu2");

            next=new TextureRegion(mAssetManager.get("next.png", Texture.class));
            previous=new TextureRegion(mAssetManager.get("previous.png", Texture.class));
            shuzi_bg=new TextureRegion(mAssetManager.get("shuzi_bg.png", Texture.class));

            hz_atlas=mAssetManager.get("atlas/hz.atlas",TextureAtlas.class);
            btn_hz=hz_atlas.findRegion("btn_hz");
            hz_bg=hz_atlas.findRegion("hz_bg");
            hz_close=hz_atlas.findRegion("hz_close");

            hy=hz_atlas.findRegion("hy");
            ly=hz_atlas.findRegion("ly");
            fy=hz_atlas.findRegion("fy");
            xhy=hz_atlas.findRegion("xhy");
            xly=hz_atlas.findRegion("xly");
            xfy=hz_atlas.findRegion("xfy");
            hyd=hz_atlas.findRegion("hyd");
            lyd=hz_atlas.findRegion("lyd");
            fyd=hz_atlas.findRegion("fyd");

            hzy=hz_atlas.findRegions("hzy");
            xhzy=hz_atlas.findRegions("xhzy");
            hzdan=hz_atlas.findRegions("hzdan");
        }
    }


    /**
     * Holds nothing; genResourceLongTime only creates it.
     */
    public class AssetgetPic {
         public AssetgetPic(){
         }
    }

    private AssetManager mAssetManager;



    public void init() {
        // The lock only covers creating the manager, and a second init reuses the existing
        // manager. The load calls below run outside the lock.
        synchronized (AssetManager.class) {
            if (mAssetManager == null) {
                mAssetManager = new AssetManager();
            }
        }
        // load sounds
        mAssetManager.load("music/down_egg.m4a",Sound.class);
        mAssetManager.load("music/egg_broke.m4a",Sound.class);
        mAssetManager.load("music/click.mp3", Sound.class);
        mAssetManager.load("music/gaizhang.ogg", Sound.class);
        mAssetManager.load("music/daya.mp3", Sound.class);
        mAssetManager.load("music/evtaria.mp3", Sound.class);
        mAssetManager.load("music/getstar.mp3", Sound.class);
        mAssetManager.load("play.png", Texture.class);

        mAssetManager.load("atlas/game.atlas",TextureAtlas.class);
        mAssetManager.load("atlas/gaizhang.atlas",TextureAtlas.class);
        mAssetManager.load("atlas/hz.atlas",TextureAtlas.class);

        mAssetManager.load("yadan.png", Texture.class);

        mAssetManager.load("evtaria.png", Texture.class);

        mAssetManager.load("next.png", Texture.class);

        mAssetManager.load("previous.png", Texture.class);

        mAssetManager.load("shuzi_bg.png", Texture.class);
        mAssetManager.load("back.png", Texture.class);
    }

    /**
     * Blocks the calling thread until every queued asset is loaded, then builds both holders.
     */
    public void assetAllResourceOnce(){
         init();
        finishUpdate();
        genResourceshortTime();
        genResourceLongTime();
    }


    public void finishUpdate(){
        mAssetManager.finishLoading();
    }
    /**
     * Returns false instead of throwing when init has not run. Otherwise each call loads one slice
     * and returns true once the queue is empty.
     */
    public Boolean update(){
        return mAssetManager!=null?mAssetManager.update():false;
    }
    /**
     * Advances loading by one step and reports whether back.png, the last path queued in init, is
     * loaded. It throws NullPointerException if init never ran.
     */
    public boolean updateToShortEnd() {
        mAssetManager.update();
        return mAssetManager.isLoaded("back.png", Texture.class);
    }

        public void genResourceshortTime(){
            assetgetScreenSource=new AssetgetScreenSource();
        }
        public void genResourceLongTime(){
            assetgetPic=new AssetgetPic();
        }

    private Assets() {}

        /**
         * Unloads every asset while AssetgetScreenSource keeps references to them. A second call
         * without a new init throws because the manager is null.
         */
        @Override
        public void dispose() {
            mAssetManager.dispose();
            mAssetManager = null;
        }

}
