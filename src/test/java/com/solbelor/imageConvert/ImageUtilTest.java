/*
 * Gives ImageUtil the asset o.dat as its tag map and o.ogg as its image stream, then checks each
 * of the six names listed in o.dat. Each bitmap's width and height must equal the ints read from
 * the pack at the entry's offset plus 16 and plus 20. A name absent from the index gives null.
 */
package com.solbelor.imageConvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    @Test
    public void eachPackImageComesBackAtTheSizeItsPngHeaderGives() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageUtil.initTagMap(context.getAssets().open("o.dat"));
        ImageUtil.setImageStream(context.getAssets().open("o.ogg"));

        Properties index = new Properties();
        // Read again as Properties: each value is comma separated, and its first field is the
        // entry's byte offset in o.ogg.
        index.load(context.getAssets().open("o.dat"));
        byte[] pack = context.getAssets().open("o.ogg").readAllBytes();
        assertEquals(6, index.size());
        for (String name : index.stringPropertyNames()) {
            // a PNG's width and height stand at bytes 16 and 20 of its IHDR chunk
            int offset = Integer.parseInt(index.getProperty(name).split(",")[0]);
            Bitmap bitmap = ImageUtil.getBitmap(name);
            // ByteBuffer.wrap sets the position to the given offset and reads big-endian by
            // default, so an offset of 0 gives the width from bytes 16 to 19.
            assertEquals(name, ByteBuffer.wrap(pack, offset + 16, 4).getInt(), bitmap.getWidth());
            assertEquals(name, ByteBuffer.wrap(pack, offset + 20, 4).getInt(), bitmap.getHeight());
        }
    }

    @Test
    public void anUnknownNameGivesNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageUtil.initTagMap(context.getAssets().open("o.dat"));
        ImageUtil.setImageStream(context.getAssets().open("o.ogg"));

        assertNull(ImageUtil.getBitmap("o7"));
    }
}
