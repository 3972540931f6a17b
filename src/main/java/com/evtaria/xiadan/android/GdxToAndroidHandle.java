/*
 * Passes requests from the game to the Android side. bindCallBack installs a callback on the game
 * whose two methods post message codes 1 (back press) and 2 (more games) to a Handler.
 * handleMessage then runs on the handler's looper thread, where code 1 calls exit on the launcher
 * and code 2 only logs.
 */
package com.evtaria.xiadan.android;

import android.os.Handler;
import android.os.Message;

import com.evtaria.xiadan.common.AbstractBaseGame;
import com.evtaria.xiadan.common.GdxToAndroidHanderCallback;

public class GdxToAndroidHandle {
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so the object must be built on a thread that has one.
     */
    Handler handle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
              System.out.println("M  builddialog");
                context.exit();
            }else if(msg.what==2){
                System.out.println("display more");
            }
        }
    };
    AndroidLauncher context;
    public GdxToAndroidHandle (AndroidLauncher context){
        this.context=context;
    }

    public void bindCallBack(AbstractBaseGame game){
        game.backCallback=new GdxToAndroidHanderCallback() {
            @Override
            public void sendMoreGameHander() {
               handle.sendEmptyMessage(2);
            }

            @Override
            public void sendBackPressHander() {
                handle.sendEmptyMessage(1);
            }
        };
    }
}
