/*
 * Extends SpriteBatch so it grows instead of stopping when full. drawBatch checks isFull, then
 * moves the vertex, color and texture-coordinate data into larger direct buffers, rebuilds the
 * indices and draws. The buffer getters rewind to position 0 so callers always read from the
 * start.
 */
package com.solbelor.citylegends.helper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import com.solbelor.glengine.graphics.texture.SpriteBatch;
import com.solbelor.glengine.graphics.texture.Texture;

public final class DynamicBatch extends SpriteBatch {
	private int	spare;

	public DynamicBatch() {
		super(20);

		spare = 20;
	}

	public DynamicBatch(int size) {
		super(size);
		
		// Spare is half of size, rounded down to a multiple of 100; for example, 450 gives
		// (450/200)*100 = 200.
		spare = (size / 200) * 100;
	}

	@Override
	public FloatBuffer getVertexBuffer() {
		vertices.position(0);
		return vertices;
	}

	@Override
	public FloatBuffer getColorBuffer() {
		colors.position(0);
		return colors;
	}

	@Override
	public ShortBuffer getIndexBuffer() {
		indices.position(0);
		return indices;
	}

	@Override
	public FloatBuffer getTexCoordBuffer() {
		texCoords.position(0);
		return texCoords;
	}

	public void drawBatch(Texture texture, float x, float y) {
		// Grow all buffers by the spare amount, keeping their contents
		if (isFull()) {
			int size = spare + capacity;

			ByteBuffer vbb = ByteBuffer.allocateDirect(size * 4 * 8);
			vbb.order(ByteOrder.nativeOrder());
			FloatBuffer mVertexBuffer = vbb.asFloatBuffer();
			// put copies from the source's position to its limit, so each old buffer is rewound
			// first; this leaves the new buffer's position just after the copied data.
			vertices.position(0);
			mVertexBuffer.rewind();
			mVertexBuffer.put(vertices);
			

			ByteBuffer cbb = ByteBuffer.allocateDirect(size * 4 * 8);
			cbb.order(ByteOrder.nativeOrder());
			FloatBuffer mVertexColorBuffer = cbb.asFloatBuffer();
			colors.position(0);
			mVertexColorBuffer.rewind();
			mVertexColorBuffer.put(colors);
			

			ByteBuffer tbb = ByteBuffer.allocateDirect(size * 4 * 16);
			tbb.order(ByteOrder.nativeOrder());
			FloatBuffer textureBuffer = tbb.asFloatBuffer();
			texCoords.position(0);
			textureBuffer.rewind();
			textureBuffer.put(texCoords);
			
			// Indices are not copied: six shorts per entry are allocated and then filled by
			// buildIndices, after capacity and the three data buffers have been swapped in.
			ByteBuffer ibb = ByteBuffer.allocateDirect(size * 6 * 2);
			ibb.order(ByteOrder.nativeOrder());
			indices = ibb.asShortBuffer();

			capacity = size;
			texCoords = textureBuffer;
			colors = mVertexColorBuffer;
			vertices = mVertexBuffer;
			
			buildIndices();
		}
		super.draw(texture, x, y, null);
	}

	public int getCount() {
		return capacity;
	}

	public void setSpare(int spare) {
		this.spare = spare;
	}
}
