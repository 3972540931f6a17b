/*
 * Declares a timed transition that draws from two textures given a progress value.
 */
package com.evtaria.xiadan.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface ScreenTransition {
    void render(SpriteBatch batch, Texture a, Texture b, float alpha);
    float getDuration();
}
