/*
 * Hands out one shared Character object per char code. Codes below 128 come from a table filled up
 * front. Other codes live in a sorted tail of the same array, found by binary search, and on a
 * miss they are appended and re-sorted. normalize creates the single shared instance on first use
 * and delegates to lookup.
 */
package com.solbelor.glengine.sprite.text;

public final class CharCache {

	public static CharCache instance;

	public CharKey[] entries;
	public int capacity;
	public int count;

	public CharCache() {

		// count is the number of filled slots. The first 128 hold codes 0 to 127, and 60 spare
		// slots come before the first growth.
		count = 128;
		capacity = count + 60;
		entries = new CharKey[capacity];

		for (int index = 0; index < 128; index++)
			entries[index] = new CharKey((char) index);

	}

	public static Character normalize(char c) {
		if (instance == null)
			instance = new CharCache();
		return instance.lookup(c);
	}

	/**
	 * For codes of 128 and above, the search spans indices 127 to count - 1. Slot 127 holds code
	 * 127, which sorts below every searched value, so the span stays ordered. With no extra
	 * entries yet, the range is 1 and always misses.
	 */
	public final Character lookup(char value) {
		if (value < 128)
			return entries[value].value;

		CharKey key = null;
		int first = 127;
		int last = count - 1;

		if (first <= last && last < count) {
			int range = last - first + 1;
			boolean found = false;
			int index = -1;
			switch (range) {
			case 2:
				if (entries[first].getChar() == value) {
					index = first;
					found = true;
				} else if (entries[last].getChar() == value) {
					index = last;
					found = true;
				}

				break;
			case 1:
				if (entries[first].getChar() == value) {
					index = first;
					found = true;
				}
				break;
			default: {
				int middle = (first + last) >> 1;

				// binary search algorithm
				int lower = first;
				int upper = last;

				// Narrows lower and upper around middle until middle meets a bound. The checks
				// after the loop then test those two ends, which the loop itself may not have
				// compared.
				while (lower < upper) {
					if (middle == lower || middle == upper)
						break;

					char char_middle = entries[middle].getChar();

					if (char_middle < value) {
						lower = middle;
						middle = (middle + upper) >> 1;
					} else if (char_middle > value) {
						upper = middle;
						middle = (lower + middle) >> 1;
					} else {
						index = middle;
						found = true;
						break;
					}
				}

				// we did not find the character inside the range,
				// check the range boundaries
				if (!found && (middle == lower || middle == upper)) {
					if (entries[lower].getChar() == value) {
						index = lower;
						found = true;
					} else if (entries[upper].getChar() == value) {
						index = upper;
						found = true;
					}
				}
				break;
			}
			}

			// now either return the character found or create a new one

			if (found)
				key = entries[index];
			else {
				// create a new key is needed
				key = new CharKey(value);

				// reserve space for new key
				count++;
				// When the array is full it grows to count * 2 + 2. For example, with capacity
				// 188, adding the 189th entry grows it to 380 and copies the 188 filled slots.
				if (count > capacity) {
					capacity = count * 2 + 2;
					CharKey new_entries[] = new CharKey[capacity];

					System.arraycopy(entries, 0, new_entries, 0, count - 1);
					entries = new_entries;
				}

				entries[count - 1] = key;

				// keep the entries from 127 on sorted (binary insertion sort)
				for (int start = 128; start < count; start++) {
					// Each slot from 128 on is reinserted into the sorted part before it. Only the
					// newly appended last entry is out of place, so the earlier passes move
					// nothing.
					CharKey pivot = entries[start];
					int left = 127;
					int right = start;
					while (left < right) {
						int mid = (left + right) >>> 1;
						if (pivot.compareTo(entries[mid]) < 0)
							right = mid;
						else
							left = mid + 1;
					}
					System.arraycopy(entries, left, entries, left + 1, start - left);
					entries[left] = pivot;
				}
			}
		}

		return key.value;
	}
}
