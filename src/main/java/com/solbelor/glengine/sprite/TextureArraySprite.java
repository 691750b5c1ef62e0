/*
 * A widget that shows one texture from an array, stepping to the next texture on every state reset
 * and wrapping at the end.
 */
package com.solbelor.glengine.sprite;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class TextureArraySprite extends Widget {
	protected boolean  looping = false;
	protected boolean  paused  = false;
	protected int      index   = 0;
	protected Texture[] tex;

	public TextureArraySprite(Texture[] textures) {
		// A null first texture leaves the array and the size unset.
		if(textures[0] == null) return;
    	int width  = textures[0].getWidth();
    	int height = textures[0].getHeight();
    	this.setWidth( width);
    	this.setHeight( height);
    	// The array is held, not copied, so resampling in onLayout also replaces entries in the
    	// caller's array.
    	this.tex      = textures;
	}
	
	public TextureArraySprite(Texture[] textures, byte type) {
		// Position is fixed at 20, 370, and the size comes from the first texture.
		super( 20, 370, textures[0].getWidth(), textures[0].getHeight());
		this.tex      = textures;
	}
	
	public final boolean isLooping() { return this.looping; }
	
	public final void setLooping( boolean loop) {
		this.looping = loop;
	}
	
	@Override
	public final void drawSelf( final GLCanvas canvas) {
		canvas.drawTexture( tex[this.index], posX, posY);
	}
	
	@Override
	public final void onLayout() {
		for( int i = 0; i < tex.length; ++i) {
			tex[i] = TextureUtil.resample( tex[i], this.width, this.height);
		}
	}
	
	@Override
	public final void onStateReset() {
        index++;
        // Example: with three textures, index goes 1, 2 and then back to 0.
        if( index == tex.length) {
            index = 0;
        }	}
	
	public final int getIndex() {
		return index;
	}

}
