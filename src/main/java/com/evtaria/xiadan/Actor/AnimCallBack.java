/*
 * Single-method hook that AnimActor calls once when a non-looping play passes its end.
 */
package com.evtaria.xiadan.Actor;

public interface AnimCallBack {
    void animCallBack();
}
