/*
 * Inflates a gzip byte array fully in memory and decodes the result as one string in the given
 * charset.
 */
package com.solbelor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtil
{

    public static String decompress(byte data[], String charset) throws IOException
    {
        // Input that is not gzip data fails here with a ZipException, which is an IOException.
        GZIPInputStream gzipinputstream = new GZIPInputStream(
                new ByteArrayInputStream(data));
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        byte buffer[] = new byte[4096];
        int i;
        while ((i = gzipinputstream.read(buffer)) > 0)
        {
            bytearrayoutputstream.write(buffer, 0, i);
        }
        gzipinputstream.close();
        // The bytes are decoded once, at the end, so a multi-byte character split across two
        // 4096-byte reads still decodes correctly.
        return bytearrayoutputstream.toString(charset);
    }

}
