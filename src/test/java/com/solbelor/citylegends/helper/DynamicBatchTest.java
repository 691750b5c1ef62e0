/*
 * Checks that DynamicBatch, given 21 draws of one texture region, keeps every quad's corner
 * positions, texture coordinates and index entries. The test reads the first and last quads
 * straight from the batch's vertex, texture-coordinate and index buffers and compares them with
 * values worked out from the region's size and place in the padded texture.
 */
package com.solbelor.citylegends.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.solbelor.glengine.graphics.texture.GlTexture;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureManager;
import com.solbelor.glengine.graphics.texture.TextureUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicBatchTest {
    /**
     * Sets the buffer's position to n * 8 and then reads eight floats, the x,y pairs of quad n's
     * four corners; the read moves the position, so each call sets it again first.
     */
    private static float[] quad(FloatBuffer buffer, int n) {
        float[] q = new float[8];
        buffer.position(n * 8);
        buffer.get(q);
        return q;
    }

    @Test
    public void growsPastItsCapacityKeepingEveryQuadsCornersAndTextureCoordinates() {
        // a 16x8 region at (8,4) of a 40x20 image, which is uploaded padded to 64x32
        GlTexture image = TextureManager.getInstance().createTexture(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        Texture region = TextureUtil.createRegion(image, 8, 4, 16, 8);
        DynamicBatch batch = new DynamicBatch();
        // Quad i is drawn at x = 10 * i, y = 5, so the last quad (i = 20) starts at x = 200.
        for (int i = 0; i < 21; i++)
            batch.drawBatch(region, i * 10, 5);

        assertEquals(21, batch.size());
        assertEquals(40, batch.getCount());
        // corners: top-left, bottom-left, top-right, bottom-right
        assertArrayEquals(new float[] { 0, 5, 0, 13, 16, 5, 16, 13 }, quad(batch.getVertexBuffer(), 0), 0);
        // The region is 16 x 8, so quad 20 spans x 200 to 216 and y 5 to 13.
        assertArrayEquals(new float[] { 200, 5, 200, 13, 216, 5, 216, 13 }, quad(batch.getVertexBuffer(), 20), 0);
        // The region's edges divided by the padded size: u = 8/64 = 0.125 and 24/64 = 0.375, v =
        // 4/32 = 0.125 and 12/32 = 0.375.
        float[] uv = { 0.125f, 0.125f, 0.125f, 0.375f, 0.375f, 0.125f, 0.375f, 0.375f };
        assertArrayEquals(uv, quad(batch.getTexCoordBuffer(), 0), 0);
        assertArrayEquals(uv, quad(batch.getTexCoordBuffer(), 20), 0);
        ShortBuffer indices = batch.getIndexBuffer();
        // Quad 20's six indices start at 20 * 6 = 120 and point at its vertices from 20 * 4 = 80,
        // as the two triangles 0,1,2 and 2,1,3.
        assertArrayEquals(new short[] { 80, 81, 82, 82, 81, 83 }, new short[] { indices.get(120), indices.get(121),
                indices.get(122), indices.get(123), indices.get(124), indices.get(125) });
    }
}
