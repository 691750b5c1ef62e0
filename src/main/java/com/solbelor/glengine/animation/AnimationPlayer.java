/*
 * Steps through an Animation one draw call at a time. setAnimation expands the animation's frames
 * into sequence, repeating each frame index for as many steps as that frame should last. draw
 * shows the frame at position and then moves on through advance. Reaching the end of sequence
 * fires the animation's listener, and the end mode decides where position goes next. setAnimation
 * has to run before getWidth, getHeight or getFirstTexture, which read the animation directly.
 */
package com.solbelor.glengine.animation;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.canvas.DrawOptions;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

import java.util.ArrayList;

public final class AnimationPlayer {
    protected Animation  animation;
    protected int        speed        = 1;
    protected int        totalFrames  = 0;
    protected boolean    looping      = true;
    protected ArrayList<Integer>    sequence     = new ArrayList<Integer>();
    private int position = 0;

    public AnimationPlayer() {
    }

    /**
     * The argument only selects this overload: a player built this way never advances by itself,
     * so the caller drives it through advance.
     */
    public AnimationPlayer(byte singleShotMode) {
        this.looping = false;
    }

    public final void draw(final GLCanvas canvas, final float x, final float y) {
        if (this.animation == null || this.animation.frames == null || this.animation.frames.size() == 0)
            return;

        final int index = sequence.get(position);
        // Guards against a frame list that has shrunk since setAnimation built the sequence; the
        // step is then skipped but still advanced.
        if (index <= animation.frames.size() - 1) {
            final Texture texture = animation.frames.get(index).texture;
            canvas.drawTexture(texture, x, y);
        }
        if (looping) {
            advance();
        }
    }

    /**
     * Same stepping as draw, with the draw options passed through to the canvas.
     */
    public final void drawWithStyle(final GLCanvas canvas, float destinationX, float destinationY,
            final DrawOptions entityStyle) {
        if (this.animation == null || this.animation.frames == null || this.animation.frames.size() == 0)
            return;

        int index = sequence.get(position);
        if (index <= animation.frames.size() - 1) {
            final Texture texture = animation.frames.get(index).texture;
            canvas.drawTexture(texture, destinationX, destinationY, entityStyle);
        }
        if (looping) {
            advance();
        }
    }

    /**
     * At the end the listener fires. Modes 1 and 3 wrap to step 0. Mode 2 goes back to the last
     * step, so every later advance fires the listener again. Any other mode holds the last step
     * as well.
     */
    public final void advance() {
        position++;
        // With totalFrames 3, position goes 1, 2, then 3 hits the end and is replaced according to
        // endMode before it can index sequence.
        if (position == totalFrames) {
            animation.notifyListener();
            switch (animation.endMode) {
            case 1:
                position = 0;
                break;
            case 2:
                position = totalFrames - 1;
                break;
            case 3:
                position = 0;
                break;
            default:
                position = totalFrames - 1;
                break;
            }
        }
    }

    /**
     * The sequence is rebuilt from the first step, so a second call replaces the previous one.
     * speed is read only here.
     */
    public final void setAnimation(final Animation animation) {
        this.animation = animation;
        sequence.clear();
        position = 0;
        int index = 0;
        for (Frame frame : animation.frames) {
            // Example: repeats 2 and 1 with speed 1 give sequence [0, 0, 1] and totalFrames 3;
            // with speed 2 they give [0, 0, 0, 0, 1, 1].
            for (int i = 0, numOfFrames = frame.repeat * speed; i < numOfFrames; i++) {
                sequence.add(index);
            }
            index++;
        }
        totalFrames = sequence.size();
    }

    public final int getWidth() {
        return animation.width;
    }

    public final int getHeight() {
        return animation.height;
    }

    /**
     * Only the position is rewound; the sequence and the animation are kept.
     */
    public final void reset() {
        this.position = 0;
    }

    public final Texture getFirstTexture() {
        return animation.frames.get(0).texture;
    }
}
