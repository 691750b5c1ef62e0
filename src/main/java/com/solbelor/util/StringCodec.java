/*
 * Base64 with NO_WRAP: encoded text has no line breaks, and decode expects the same form.
 */
package com.solbelor.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class StringCodec
{

    public static String encode(byte[] data)
    {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws UnsupportedEncodingException
    {
        // Base64 text is ASCII, so its UTF-8 bytes match its characters one for one.
        return Base64.decode(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

}
