package com.solbelor.glengine.graphics.texture;

/**
 * A registry of batches waiting to be drawn once. Nothing queues entries yet, so the pending id
 * is always -1.
 */
public final class SelectionManager {
	private static SelectionManager instance;

	public static synchronized SelectionManager getInstance() {
		if (instance == null)
			instance = new SelectionManager();
		return instance;
	}

	public int getPendingId() {
		return -1;
	}

	public int nextPendingId() {
		return getPendingId();
	}

	public SpriteBatch getBatch(int id) {
		return null;
	}

	public SpriteBatch get(int id) {
		return getBatch(id);
	}

	public void release(int id) {
	}

	public void clear(int id) {
		release(id);
	}
}
