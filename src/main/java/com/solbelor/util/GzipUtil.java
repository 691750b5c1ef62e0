package com.solbelor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtil
{

    public static String decompress(byte abyte0[], String s) throws IOException
    {
        GZIPInputStream gzipinputstream = new GZIPInputStream(
                new ByteArrayInputStream(abyte0));
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        byte buffer[] = new byte[4096];
        int i;
        while ((i = gzipinputstream.read(buffer)) > 0)
        {
            bytearrayoutputstream.write(buffer, 0, i);
        }
        gzipinputstream.close();
        return bytearrayoutputstream.toString(s);
    }

}
