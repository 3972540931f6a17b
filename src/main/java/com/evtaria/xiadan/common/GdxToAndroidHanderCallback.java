/*
 * Callbacks the game fires toward the platform side for more games and back presses.
 */
package com.evtaria.xiadan.common;

public interface GdxToAndroidHanderCallback {
    /**
     * 显示更多游戏的窗口
     */
    void sendMoreGameHander();
    /**
     * 返回键按下时通知.
     */
    void sendBackPressHander();
}
