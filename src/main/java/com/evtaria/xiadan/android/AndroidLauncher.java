package com.evtaria.xiadan.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.evtaria.xiadan.M;

/**
 * The activity Android starts: it runs M and routes the game's back and more-games calls to
 * GdxToAndroidHandle.
 */
public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M game = new M();
        // The callback is bound before initialize, so the game has its back and more-games handler
        // in place before it starts running.
        new GdxToAndroidHandle(this).bindCallBack(game);
        initialize(game, new AndroidApplicationConfiguration());
    }
}
