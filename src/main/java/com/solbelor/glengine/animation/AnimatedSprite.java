/*
 * Draws a frame-based animation into a rectangle placed at offsetX, offsetY, one step per draw
 * call. Subclasses fill frames through addFrames, which also expands frameIndices so that each
 * frame index appears once for every step that frame should last. draw walks frameIndices using
 * frameCounter. Frames pushed onto pending take precedence: while pending holds anything, draw
 * shows its head and ignores the looping sequence. The rectangle's size is fixed lazily from the
 * first frame's texture and the scale factors.
 */
package com.solbelor.glengine.animation;

import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class AnimatedSprite {
    protected int              offsetX           = 0;
    protected int              offsetY           = 0;

    protected int              repeat            = 1;
    private int                interval;
    private int                startFrame;
    private long               startTime;
    private long               duration;
    /**
     * frames holds the distinct frames, and frameIndices holds one index into frames for each
     * step.
     */
    protected ArrayList<Frame>      frames            = new ArrayList<Frame>();
    protected ArrayList<Frame>      allFrames         = new ArrayList<Frame>();
    protected ArrayList<Integer>    frameIndices      = new ArrayList<Integer>();
    /**
     * -1 means not yet measured; draw fills both values from the first frame on first use.
     */
    protected int              frameWidth        = -1;
    protected int              frameHeight       = -1;
    protected float            scaleX            = 1.0f;
    protected float            scaleY            = 1.0f;
    /**
     * Queue of one-off frames, each shown for count consecutive draws before it is dropped; draw
     * guards it with its own monitor.
     */
    protected LinkedList<Frame> pending           = new LinkedList<Frame>();
    protected int              frameCounter      = 0;
    protected Rect      bounds            = new Rect();
    private boolean            visible           = false;
    private boolean            blinking          = false;
    protected Paint       paint             = new Paint();

    public AnimatedSprite() {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public void draw(final GLCanvas canvas) {
        // Nothing to show, so frameCounter is left unchanged.
        if (this.frames.size() == 0 && this.pending.size() == 0) {
            return;
        }

        if (blinking) {
            if (System.currentTimeMillis() - startTime > duration) {
                blinking = false;
            } else {
                if ((frameCounter - startFrame) % interval == 0)
                    visible = !visible;
                if (visible) {
                    frameCounter++;
                    return;
                }
            }
        }

        // build rect.
        if (this.frameWidth == -1) {
            if (this.frames.size() > 0) {
                Texture texture = this.frames.get(0).texture;
                // Example: a 64x32 texture with scaleX 1.5 and scaleY 2 gives a 96x64 rectangle,
                // which is kept for all later draws even if frames change.
                this.frameWidth = (int) (texture.getWidth() * this.scaleX);
                this.frameHeight = (int) (texture.getHeight() * this.scaleY);
            }
        }

        int dw = this.frameWidth;
        if (this.frameHeight == -1) {
            if (this.frames.size() > 0) {
                Texture texture = this.frames.get(0).texture;
                this.frameWidth = (int) (texture.getWidth() * this.scaleX);
                this.frameHeight = (int) (texture.getHeight() * this.scaleY);
            }
        }
        int dh = this.frameHeight;
        this.bounds.left = this.offsetX;
        this.bounds.top = this.offsetY;
        this.bounds.right = dw + this.offsetX;
        this.bounds.bottom = dh + this.offsetY;

        synchronized (pending) {
            if (pending.size() == 0) {
                // Steps wrap modulo the sequence length: with frameIndices [0, 0, 1], counters 0
                // to 5 show frames 0, 0, 1, 0, 0, 1.
                final int idx = frameCounter % this.frameIndices.size();
                final int texIndex = this.frameIndices.get(idx);
                final Texture tex = frames.get(texIndex).texture;
                canvas.drawTexture(tex, this.bounds);
            } else {
                // The head frame goes back to the front until its count reaches 0, so a frame with
                // count 3 fills three draws; a count of 0 or less still shows it once.
                Frame current = pending.removeFirst();
                canvas.drawTexture(current.texture, this.bounds);
                current.count--;
                if (current.count > 0)
                    pending.addFirst(current);
            }
        }
        // Advances after either branch, so pending frames also move the looping sequence along.
        frameCounter++;
    }

    protected final void addFrames(final Frame[] frames) {
        for (final Frame frame : frames) {
            this.frames.add(frame);
            // Example: repeat 2 and frame.repeat 3 add six copies of the new frame's index; a
            // product of 0 or less adds the frame without any step.
            final int numOfFrames = this.repeat * frame.repeat;
            for (int j = 0; j < numOfFrames; j++) {
                // Indices are positions in the whole list, so later calls append after the frames
                // already added.
                frameIndices.add(this.frames.size() - 1);
            }
        }
    }

    /**
     * Clears frames and their indices in frameIndices.
     */
    public final void clearFrames() {
        synchronized (this.frames) {
            if (this.frames != null) {
                this.frames.clear();
            }
            this.frameIndices.clear();
        }
    }
}
