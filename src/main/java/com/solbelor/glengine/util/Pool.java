/*
 * Tracks items as free or in use. acquire moves the first free item to the used list, or returns
 * null if none is free, and reclaimAll frees every used item. The pool never creates items, so
 * callers fill it through release.
 */
package com.solbelor.glengine.util;

import java.util.LinkedList;

public final class Pool<T> {
	private LinkedList<T> freeItems = new LinkedList<T>();
	private LinkedList<T> usedItems = new LinkedList<T>();

	public final void release(T item) {
		this.usedItems.remove(item);
		this.freeItems.add(item);
	}

	public final boolean isEmpty() {
		return freeItems.size() == 0;
	}

	public final T acquire() {
		if (this.freeItems.size() == 0) {
			return null;
		}

		final T item = this.freeItems.remove(0);
		this.usedItems.add(item);
		return item;
	}

	public final void reclaimAll() {
		while (this.usedItems.size() != 0) {
			this.freeItems.add(this.usedItems.remove(0));
		}
	}

}
