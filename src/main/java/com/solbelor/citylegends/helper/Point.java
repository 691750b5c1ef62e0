/*
 * A mutable 2D point with public float coordinates that default to zero.
 */
package com.solbelor.citylegends.helper;

public final class Point
{
	public float x;
	public float y;

	public Point()
	{
		x = 0.0f;
		y = 0.0f;
	}

	public Point(float px, float py)
	{
		x = px;
		y = py;
	}
}
