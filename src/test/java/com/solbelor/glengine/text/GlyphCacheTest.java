/*
 * Renders the glyph for 'A' through a GlyphCache on a StubGL canvas and checks that a second
 * request returns the same Texture instance.
 */
package com.solbelor.glengine.text;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.stub.StubGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics
public class GlyphCacheTest {
    @Test
    public void aGlyphIsRenderedOnceAndThenTakenFromTheCache() {
        GLCanvas canvas = new GLCanvas(StubGL.create(), null);
        GlyphCache cache = new GlyphCache();
        // init takes the canvas's GL and runs before any getGlyph call.
        cache.init(canvas.getGL());
        Texture glyph = cache.getGlyph('A', canvas);
        assertNotNull(glyph);
        // assertSame needs the very same object, not an equal copy.
        assertSame(glyph, cache.getGlyph('A', canvas));
    }
}
