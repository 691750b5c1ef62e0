/*
 * Converts ints and longs to and from big-endian bytes, which is ByteBuffer's default order; for
 * example, fromInt(1) gives {0,0,0,1}.
 */
package com.solbelor.util.bytes;

import java.nio.ByteBuffer;

public final class ByteConverter
{

    public static byte[] fromInt(int value)
    {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] fromLong(long value)
    {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static int toInt(byte[] data)
    {
        // Reads only the first 4 bytes; a shorter array throws BufferUnderflowException.
        return ByteBuffer.wrap(data).getInt();
    }

    public static long toLong(byte[] data)
    {
        return ByteBuffer.wrap(data).getLong();
    }

}
