/*
 * Plays Animation, AnimationPlayer and AnimatedSprite on a GLCanvas whose two drawTexture
 * overloads only record the texture. Each test therefore compares the list of textures drawn, one
 * per draw call. The three textures are 32 by 32 regions of one 64 by 64 atlas made with StubGL.
 */
package com.solbelor.glengine.animation;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.GlTexture;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureManager;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.glengine.stub.StubGL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frame animations as buildings and walkers play them, one step a frame. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    private final GlTexture atlas = TextureManager.getInstance().createTexture(StubGL.create(), 64, 64);
    private final Texture a = TextureUtil.createRegion(atlas, 0, 0, 32, 32);
    private final Texture b = TextureUtil.createRegion(atlas, 32, 0, 32, 32);
    private final Texture c = TextureUtil.createRegion(atlas, 0, 32, 32, 32);
    private final List<Texture> drawn = new ArrayList<>();
    private final GLCanvas canvas = new GLCanvas(StubGL.create(), null) {
        @Override
        public void drawTexture(Texture tex, float x, float y) {
            drawn.add(tex);
        }

        @Override
        public void drawTexture(Texture tex, Rect dst) {
            drawn.add(tex);
        }
    };

    /**
     * Every frame gets a duration of 1, so each draw moves on by one frame.
     */
    private static Frame[] frames(Texture... textures) {
        Frame[] frames = new Frame[textures.length];
        for (int i = 0; i < textures.length; i++)
            frames[i] = new Frame(textures[i], 1);
        return frames;
    }

    @Test
    public void anAnimationWithAnotherEndModeStopsOnItsLastFrame() {
        // The int argument is the end mode; with 0 the player does not loop back, and after b it
        // keeps drawing b.
        AnimationPlayer player = new AnimationPlayer();
        player.setAnimation(new Animation(frames(a, b), 0, null));
        for (int i = 0; i < 4; i++)
            player.draw(canvas, 0, 0);
        assertEquals(Arrays.asList(a, b, b, b), drawn);
    }

    @Test
    public void aNewAnimationOnAPlayerStartsAtItsOwnFirstFrame() {
        AnimationPlayer player = new AnimationPlayer();
        player.setAnimation(new Animation(frames(a, b), 1, null));
        player.draw(canvas, 0, 0);
        // Set after one draw of a; the next draws start at c, not at the old animation's second
        // index.
        player.setAnimation(new Animation(frames(c), 1, null));
        player.draw(canvas, 0, 0);
        player.draw(canvas, 0, 0);
        assertEquals(Arrays.asList(a, c, c), drawn);
    }

    @Test
    public void aSpriteGivenFewerFramesPlaysOnlyThose() {
        // An anonymous subclass whose initializer adds three frames, clears them and adds b alone,
        // so both draws must give b.
        AnimatedSprite sprite = new AnimatedSprite() {
            {
                addFrames(frames(a, b, c));
                clearFrames();
                addFrames(frames(b));
            }
        };
        sprite.draw(canvas);
        sprite.draw(canvas);
        assertEquals(Arrays.asList(b, b), drawn);
    }
}
