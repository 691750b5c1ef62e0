package com.solbelor.glengine.graphics.texture;

import com.solbelor.glengine.graphics.canvas.DrawOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Quads of one GL texture, drawn together. Per sprite: 8 vertex floats (x,y of four corners),
 * 8 texture coordinates and 6 indices; sprite n is written at absolute index n*8.
 */
public class SpriteBatch {
	protected FloatBuffer vertices;
	protected FloatBuffer colors;
	protected FloatBuffer texCoords;
	protected ShortBuffer indices;
	protected int capacity;
	private int count;
	private int texture = -1;

	public SpriteBatch(int capacity) {
		this.capacity = capacity;
		vertices = floats(capacity * 8);
		colors = floats(capacity * 8);
		texCoords = floats(capacity * 16);
		indices = ByteBuffer.allocateDirect(capacity * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		buildIndices();
	}

	private static FloatBuffer floats(int n) {
		return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	protected boolean isFull() {
		return count >= capacity;
	}

	protected void buildIndices() {
		for (int n = 0; n < capacity; n++) {
			short v = (short) (n * 4);
			indices.put(n * 6, v);
			indices.put(n * 6 + 1, (short) (v + 1));
			indices.put(n * 6 + 2, (short) (v + 2));
			indices.put(n * 6 + 3, (short) (v + 2));
			indices.put(n * 6 + 4, (short) (v + 1));
			indices.put(n * 6 + 5, (short) (v + 3));
		}
	}

	public FloatBuffer getVertexBuffer() {
		return vertices;
	}

	public FloatBuffer getColorBuffer() {
		return colors;
	}

	public FloatBuffer getTexCoordBuffer() {
		return texCoords;
	}

	public ShortBuffer getIndexBuffer() {
		return indices;
	}

	/**
	 * Adds a quad from (x,y) to (x+width, y+height) of the texture. A full batch ignores it.
	 */
	public void draw(Texture tex, float x, float y, DrawOptions options) {
		if (tex == null || isFull())
			return;
		float x1 = x + tex.getWidth();
		float y1 = y + tex.getHeight();
		float u0 = tex.getU0(), v0 = tex.getV0(), u1 = tex.getU1(), v1 = tex.getV1();
		int i = count * 8;
		// corners: top-left, bottom-left, top-right, bottom-right
		vertices.put(i, x).put(i + 1, y).put(i + 2, x).put(i + 3, y1);
		vertices.put(i + 4, x1).put(i + 5, y).put(i + 6, x1).put(i + 7, y1);
		texCoords.put(i, u0).put(i + 1, v0).put(i + 2, u0).put(i + 3, v1);
		texCoords.put(i + 4, u1).put(i + 5, v0).put(i + 6, u1).put(i + 7, v1);
		count++;
	}

	public void reset() {
		count = 0;
	}

	public void setTexture(int id) {
		texture = id;
	}

	public int getTexture() {
		return texture;
	}

	public int size() {
		return count;
	}
}
