/*
 * Copies a float array into a direct buffer in native byte order, 4 bytes per float. The buffer is
 * rewound to position 0 so that reads start at the first value.
 */
package com.solbelor.glengine.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class Buffers {
	public static FloatBuffer toFloatBuffer(float[] vertices) {
		final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());

		final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put(vertices);
		floatBuffer.position(0);
		return floatBuffer;
	}
}
