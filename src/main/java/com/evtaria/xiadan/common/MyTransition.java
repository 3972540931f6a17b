/*
 * Builds a screen transition, either at random among slide, slice and fade with a duration of 2,
 * or from a given flag with a duration of 1.1. In both cases the slide direction is drawn at
 * random from 1 to 4.
 */
package com.evtaria.xiadan.common;

import com.badlogic.gdx.math.Interpolation;
import com.evtaria.xiadan.transitions.ScreenTransition;
import com.evtaria.xiadan.transitions.ScreenTransitionFade;
import com.evtaria.xiadan.transitions.ScreenTransitionSlice;
import com.evtaria.xiadan.transitions.ScreenTransitionSlide;

public class MyTransition {
    public static ScreenTransition getScreenTransition(){
        // Math.random() returns a value in [0,1), so flag is 1, 2 or 3 with equal chance and the
        // null branch is not reached.
        int flag=(int) (Math.random()*3+1);
        return flag==1? ScreenTransitionSlide.init(2,(int) (Math.random()*4+1),false, Interpolation.pow5Out)
                :flag==2?ScreenTransitionSlice.init(2,3,8, Interpolation.pow5Out)
                :flag==3?ScreenTransitionFade.init(2):null;
    }
    /**
     * Any flag outside 1 to 3 returns null.
     */
    public static ScreenTransition getScreenTransition(int flag){
        return flag==1? ScreenTransitionSlide.init(1.1f,(int) (Math.random()*4+1),false, Interpolation.pow5Out)
                :flag==2?ScreenTransitionSlice.init(1.1f,3,8, Interpolation.pow5Out)
                :flag==3?ScreenTransitionFade.init(1.1f):null;
    }
}
