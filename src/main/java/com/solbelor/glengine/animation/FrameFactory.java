/*
 * Builds Frame arrays from parallel arrays of textures and repeat counts, one frame per texture in
 * order.
 */
package com.solbelor.glengine.animation;

import com.solbelor.glengine.graphics.texture.Texture;

public final class FrameFactory {
    public static Frame[] create(Texture[] textures, int[] repeats) {
        // The repeats array must be at least as long as textures; extra entries are ignored.
        int length = textures.length;
        Frame[] frames = new Frame[length];
        for (int i = 0; i < length; i++) {
            frames[i] = new Frame(textures[i], repeats[i]);
        }
        return frames;
    }

    /**
     * Gives every frame the same repeat count.
     */
    public static Frame[] create(final Texture[] textures, final int repeat) {
        final int length = textures.length;
        final int[] repeats = new int[length];
        for (int i = 0; i < length; i++) {
            repeats[i] = repeat;
        }
        return create(textures, repeats);
    }
}
