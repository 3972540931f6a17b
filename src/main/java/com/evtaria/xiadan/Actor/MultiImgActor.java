/*
 * An actor that shows one still region, picked by index, from an array of atlas regions. The array
 * constructor sizes the actor to the first region and leaves it hidden; play or display shows it,
 * and hide hides it again. draw renders the region at the current index using the actor's
 * position, origin, scale and rotation.
 */
package com.evtaria.xiadan.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class MultiImgActor extends Actor {
    public TextureRegion currentFrame;
    private float statetime;
    private int index=0;
    /**
     * Leaves atlasRegions null, so draw throws NullPointerException until the array is assigned.
     */
    public MultiImgActor(){}
    public Array<TextureAtlas.AtlasRegion> atlasRegions;
    public MultiImgActor(Array<TextureAtlas.AtlasRegion> atlasRegions){
        this();
        this.atlasRegions=atlasRegions;
        // The size comes from element 0, so an empty array throws here. Regions of other sizes are
        // stretched to this size when drawn.
        setSize(atlasRegions.get(0).getRegionWidth(),atlasRegions.get(0).getRegionHeight());
        this.setVisible(false);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void hide(){
        this.setVisible(false);
    }

    public void display(){
        this.setVisible(true);
    }

    /**
     * The index is checked only when draw calls get, so an out-of-range value fails at the next
     * draw. statetime is reset here but does not affect which region is drawn.
     */
    public void play(int index){
       this.index=index;
       this.statetime=0;
        this.setVisible(true);
    }

    @Override
    public void draw( Batch batch,  float parentAlpha) {
        statetime+= Gdx.graphics.getDeltaTime();
        currentFrame=atlasRegions.get(index);
        batch.draw(currentFrame, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public void clear() {
        super.clear();
    }
}
