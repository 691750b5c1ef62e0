/*
 * Pairs a texture with a repeat count giving how many steps it lasts, plus a count that
 * AnimatedSprite's pending queue uses up.
 */
package com.solbelor.glengine.animation;

import com.solbelor.glengine.graphics.texture.Texture;

public final class Frame {
    public Texture texture;
    public int     repeat;
    public int     count;

    public Frame() {
        texture = null;
        repeat = 0;
    }

    public Frame(Texture texture, int repeat) {
        this.texture = texture;
        this.repeat = repeat;
    }
}
