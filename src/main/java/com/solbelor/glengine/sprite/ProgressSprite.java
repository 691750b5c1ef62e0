/*
 * A progress bar: the base texture is drawn whole, and the mask texture is drawn over it, clipped
 * from the left to the fraction of progress over max. The clip rectangles are recomputed only on
 * the next draw after setProgress.
 */
package com.solbelor.glengine.sprite;

import android.graphics.Rect;
import android.graphics.RectF;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class ProgressSprite extends Widget {
    private Rect    clipRect  = new Rect();
    private RectF   clipRectF = new RectF();
    protected Texture texture = null;
    protected Texture maskTexture   = null;
    protected boolean loaded  = false;
    private int     total;
    private int     progress;
    private boolean dirty     = false;

    public ProgressSprite(final Texture base, final Texture mask) {
        super((byte)0);

        // Without a mask the sprite has no size and no textures.
        if (mask == null)
            return;
        
        // Size is taken from the mask, and onLayout resamples both textures to it.
        int width  = mask.getWidth();
        int height = mask.getHeight();
        this.setWidth(width);
        this.setHeight(height);
        this.layoutOnDrag = false;
        if (texture == null)
            texture = base;
        if (maskTexture == null)
            maskTexture = mask;
    }

    public final void setProgress(final int max, final int progress) {
        this.total = max;
        this.progress = progress;
        this.dirty = true;
    }

    @Override
    public final void drawSelf(final GLCanvas canvas) {
        if (this.dirty) {
            // Example: width 200 and progress 30 of 60 give rate 0.5, so the mask's left 100
            // pixels are drawn from posX to posX + 100. A max of 0 with positive progress gives
            // infinity, which the cap turns into 1.
            float rate = (float) this.progress / this.total;
            if (rate > 1)
                rate = 1;
            final int w = (int) (this.width * rate);
            this.clipRect.set(0, 0, w, this.height);
            this.clipRectF.set(posX, posY, w + posX, this.height + posY);
            this.dirty = false;
        }

        canvas.drawTexture(this.texture, posX, posY);
        // Until setProgress is first called, both rectangles are empty.
        canvas.drawTexture(this.maskTexture, this.clipRect, this.clipRectF);

    }

    @Override
    public final void onLayout() {
        if (!loaded) {
            this.texture = TextureUtil.resample(this.texture, this.width,
                    this.height);
            this.maskTexture = TextureUtil.resample(this.maskTexture,
                    this.width, this.height);
        }
    }

    @Override
    public final void onStateReset() {
    }
}
