/*
 * A widget with two textures, drawing the second while its state is pressed and the first
 * otherwise. Both textures are resampled to the widget's size during layout unless frozen is set.
 */
package com.solbelor.glengine.sprite;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class FlipSprite extends Widget {
    protected Texture texture;
    protected Texture flippedTexture;
    protected boolean ready     = false;
    protected boolean locked    = false;
    protected boolean frozen    = false;
    protected boolean mirrored  = false;

    public FlipSprite(float x, float y, Texture normal, Texture flipped) {
        // normal must be non-null here, since its size is read first.
        super(x, y, normal.getWidth(), normal.getHeight());
        setTextures(normal, flipped);
    }

    public FlipSprite(Texture normal, Texture flipped) {
        // A null normal leaves both textures and the size unset.
        if (normal == null)
            return;

        int w = normal.getWidth();
        int h = normal.getHeight();
        this.setWidth(w);
        this.setHeight(h);
        setTextures(normal, flipped);
    }

    private void setTextures(Texture normal, Texture flipped) {
        this.texture = normal;
        this.flippedTexture = flipped;
    }

    @Override
    public final void drawSelf(final GLCanvas canvas) {
        if (this.mirrored) {
            // Same pressed-state choice as below, but drawn into bounds instead of at the
            // position.
            if (this.state == Widget.STATE_PRESSED) {
                canvas.drawTexture(this.flippedTexture, null, this.bounds);
            } else {
                canvas.drawTexture(this.texture, null, this.bounds);
            }
        } else {
            if (this.state == Widget.STATE_PRESSED) {
                canvas.drawTexture(this.flippedTexture, posX, posY);
            } else {
                canvas.drawTexture(this.texture, posX, posY);
            }
        }
    }

    @Override
    public final void onLayout() {
        if (!this.frozen) {
            // Each layout call resamples the current textures, so later layouts start from the
            // copies resampled earlier.
            this.texture = TextureUtil
                    .resample(this.texture, this.width, this.height);
            this.flippedTexture = TextureUtil.resample(this.flippedTexture,
                    this.width, this.height);
        }
    }

    @Override
    public final void onStateReset() {
    }
}
