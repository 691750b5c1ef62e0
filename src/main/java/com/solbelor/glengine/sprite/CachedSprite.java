/*
 * A widget that draws one texture, which is resampled to the widget's own size during layout. A
 * resampled texture can be shared among sprites through a key in SpriteManager's global texture
 * map. Drawing can be rotated about the screen centre, or fitted to the bounds rectangle when
 * mirrored is set.
 */
package com.solbelor.glengine.sprite;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.display.Screen;

public final class CachedSprite extends Widget {
    protected boolean loaded    = false;
    protected boolean mirrored  = false;
    protected String  cacheKey;
    protected boolean useCache  = false;
    protected boolean dirty     = false;
    protected boolean rotated   = false;
    protected float   rotation  = 0;
    protected Texture texture   = null;

    public CachedSprite(float x, float y, int width, int height) {
        super(x, y, width, height);
        // A null texture leaves texture unset but still resets rotation and drag layout.
        setTexture(null);
    }

    public CachedSprite(Texture texture) {
        super((byte)0);
        // With a null texture the sprite has no texture and keeps whatever size the Widget
        // constructor gave it.
        if (texture == null)
            return;
        
        int width  = texture.getWidth();
        int height = texture.getHeight();
        this.setWidth(width);
        this.setHeight(height);
        setTexture(texture);
    }

    public CachedSprite(Texture texture, float x, float y) {
        super(x, y, texture.getWidth(), texture.getHeight());
        setTexture(texture);
    }

    public void setTexture(Texture texture) {
        this.layoutOnDrag = false;
        // A null argument keeps the current texture; rotation and layoutOnDrag are reset either
        // way.
        if (texture != null) {
            this.texture = texture;
        }
        this.rotation = 0;
        this.rotated = false;
    }

    public final void replaceTexture(Texture texture) {
        // Unlike setTexture, this stores null, and in that case size and layout are left
        // untouched.
        this.texture = texture;
        if (this.texture != null) {
            // Size follows the global scale: a 100x40 texture at scale 1.5 by 1.5 becomes 150x60,
            // and onLayout then resamples the texture to that size.
            this.setWidth((int) (this.texture.getWidth() * SpriteManager.scaleX));
            this.setHeight((int) (this.texture.getHeight() * SpriteManager.scaleY));
            this.setBounds(posX, posY, this.width, this.height);
            this.onLayout();
        }
    }

    @Override
    public final void drawSelf(final GLCanvas canvas) {
        if (this.rotated) {
            canvas.save();
            // The pivot is the centre of the screen, not the centre of the sprite.
            canvas.rotate(rotation, Screen.width / 2.0f, Screen.height / 2.0f);
        }

        if (this.mirrored) {
            // Mirrored sprites are drawn into bounds rather than at posX, posY.
            canvas.drawTexture(texture, null, this.bounds);
        } else {
            canvas.drawTexture(texture, posX, posY);
        }

        // restore pairs with the save above, so the rotation does not carry over into later
        // drawing.
        if (this.rotated) {
            canvas.restore();
        }
    }

    @Override
    public final void onLayout() {
        if (!loaded) {
            if (this.useCache == false
                    || !SpriteManager.textures.containsKey(this.cacheKey)) {
                // Without a cache hit the texture is resampled to the current width and height; on
                // a hit the stored texture replaces it below without resampling.
                if (this.texture != null)
                    this.texture = TextureUtil.resample(this.texture, this.width, this.height);
            }
            // The first sprite for a cacheKey stores its resampled texture in the shared map. Later
            // sprites with that key take the stored texture.
            if (this.useCache) {
                if (SpriteManager.textures.containsKey(this.cacheKey)) {
                    this.texture = SpriteManager.textures.get(cacheKey);
                } else {
                    SpriteManager.textures.put(this.cacheKey, this.texture);
                }
            }
        }
    }

    @Override
    public final void onStateReset() {
    }
}
