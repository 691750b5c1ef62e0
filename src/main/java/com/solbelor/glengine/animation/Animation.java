/*
 * Holds an ordered list of frames, an end mode and an optional listener, which AnimationPlayer
 * consults when playback reaches the end. Width and height come from the first frame's texture.
 */
package com.solbelor.glengine.animation;

import java.util.ArrayList;

public final class Animation {
    public int                 index;
    public int                 loopMode;
    public int                 endMode;
    public ArrayList<Frame>    frames;
    public int                 width;
    public int                 height;
    private FrameListener listener;

    /**
     * AnimationPlayer reads endMode at the end: 1 or 3 restart, 2 holds the last step.
     */
    public Animation(final Frame[] frames, final int endMode, final FrameListener listener) {
        // Frames are copied into a fresh list, so later changes to the passed array do not affect
        // it.
        this.frames = new ArrayList<Frame>();
        this.index = 0;
        this.loopMode = 0;

        addFrames(frames);
        this.endMode = endMode;
        this.listener = listener;

        this.index = 0;
        this.loopMode = 0;
        // The array must hold at least one frame, otherwise this index access throws.
        this.width = frames[0].texture.getWidth();
        this.height = frames[0].texture.getHeight();
    }

    public final void notifyListener() {
        // With a null listener, reaching the end has no effect here.
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    private void addFrames(Frame[] frames) {
        for (Frame frame : frames) {
            this.frames.add(frame);
        }
    }
}
