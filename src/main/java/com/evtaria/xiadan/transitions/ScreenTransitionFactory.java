/*
 * Lazily creates one shared factory under a class-level lock, and hands out a newly built,
 * initialised transition chosen at random on each call.
 */
package com.evtaria.xiadan.transitions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

public class ScreenTransitionFactory {
    private static ScreenTransitionFactory factory = null;

    private ScreenTransitionFactory(){
    }

    public static ScreenTransitionFactory getInstansce(){
        // Checking and assigning inside the lock keeps two threads that first call here together
        // from each building their own instance.
        synchronized (ScreenTransitionFactory.class){
            if (factory == null) {
                factory = new ScreenTransitionFactory();
            }
        }
        return factory;
    }
    public ScreenTransition getRandomScreenTransition(){
        ScreenTransition screenTransition;
        // MathUtils.random(int, int) includes both ends, so 1, 2 and 3 each pick one of the
        // branches below.
        int random = MathUtils.random(1, 3);
        if (random == 1) {
            screenTransition = new ScreenTransitionFade().init(1);
        }else if (random == 2) {
            screenTransition = new ScreenTransitionSlice().init(2, 3, 10,
                    Interpolation.pow5Out);
        }else if (random == 3) {
            screenTransition = new ScreenTransitionSlide().init(2, 1, true,
                    Interpolation.pow5In);
        } else {
            screenTransition = new ScreenTransitionFade();
        }
        return screenTransition;
    }
}
