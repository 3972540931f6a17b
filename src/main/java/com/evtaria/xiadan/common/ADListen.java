/*
 * Hooks for the game to request showChaPing and to toggle, place and size a banner.
 */
package com.evtaria.xiadan.common;

public interface ADListen {
    void showChaPing();
    void showBannerAD(Boolean isShow);
    void setBannerADPostion(int x,int y);
    void setBannerADSize(int w,int h);
}
