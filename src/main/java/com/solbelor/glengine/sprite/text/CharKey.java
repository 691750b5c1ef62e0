/*
 * Wraps one char in a boxed Character and orders keys by char code, which gives CharCache both its
 * sort order and the objects it returns.
 */
package com.solbelor.glengine.sprite.text;

public final class CharKey implements Comparable {
	public Character value;

	@Override
	public final int compareTo(Object another) {
		CharKey anotherKey = (CharKey) another;
		if (value.charValue() > anotherKey.value.charValue())
			return 1;
		else if (value.charValue() == anotherKey.value.charValue())
			return 0;
		else
			return -1;
	}

	public CharKey(char value) {
		this.value = new Character(value);
	}

	public final char getChar() {
		return value;
	}

}
