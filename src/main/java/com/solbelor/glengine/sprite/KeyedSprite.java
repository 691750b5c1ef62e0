/*
 * A widget that draws the inherited image texture, resampled to the widget's size during layout.
 * The resampled texture can optionally be shared under cacheKey in SpriteManager's global texture
 * map. An image given through setImage skips both steps.
 */
package com.solbelor.glengine.sprite;

import android.graphics.Rect;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

/**
 * The texture to draw is held in image.
 */
public class KeyedSprite extends Widget {
    protected boolean ready     = false;
    protected boolean mirrored  = false;
    protected String  cacheKey;
    protected boolean loaded;
    protected boolean useCache  = false;
    protected Rect sourceRect;

    public KeyedSprite() {
        sourceRect = null;
    }

    public KeyedSprite(Texture texture) {
        // With a null texture, size and image stay unset.
        if (texture == null)
            return;
        
        int width  = texture.getWidth();
        int height = texture.getHeight();
        this.setWidth(width);
        this.setHeight(height);
        this.image = texture;
    }

    /**
     * Size and position come from the arguments, not from the texture, and onLayout later
     * resamples image to that size.
     */
    public KeyedSprite(Texture texture, float x, float y, int width, int height) {
        super(x, y, width, height);
        this.image = texture;
    }
    
    @Override
    public final void setImage(Texture texture) {
        this.image = texture;
        // Marks the image as loaded, so later onLayout calls neither resample it nor touch the
        // cache.
        this.loaded = true;
    }

    @Override
    public void drawSelf(final GLCanvas canvas) {
        if (this.mirrored) {
            // Mirrored sprites are drawn into bounds rather than at posX, posY.
            canvas.drawTexture(image, null, this.bounds);
        } else {
            canvas.drawTexture(image, posX, posY);
        }
    }

    @Override
    public void onLayout() {
        if (this.loaded == false) {
            // Only a cache miss, or useCache off, resamples. The first sprite with a key stores
            // its resampled image, and later sprites with that key take the stored one whatever
            // their own size.
            if (this.useCache == false
                    || !SpriteManager.textures.containsKey(this.cacheKey)) {
                if (this.image != null)
                    this.image = TextureUtil.resample(this.image, this.width, this.height);
            }
            if (this.useCache) {
                if (SpriteManager.textures.containsKey(this.cacheKey)) {
                    this.image = SpriteManager.textures.get(this.cacheKey);
                } else {
                    SpriteManager.textures.put(this.cacheKey, this.image);
                }
            }
        }
    }

    @Override
    public void onStateReset() {
    }
}
