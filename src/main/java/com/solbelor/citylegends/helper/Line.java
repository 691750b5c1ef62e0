/*
 * A segment stored as its own copies of two points, plus the coefficients of its line A·x + B·y +
 * C = 0, which both setters recompute. For example, (0,0) to (2,2) gives A = 2, B = -2 and C = 0.
 */
package com.solbelor.citylegends.helper;

public final class Line
{
	private Point start = new Point();
	private Point end = new Point();

	public float lineA = 0.0f;
	public float lineB = 0.0f;
	public float lineC = 0.0f;

	public final void setFromPoints(Point start, Point end)
	{
		this.start.x = start.x;
		this.start.y = start.y;
		this.end.x = end.x;
		this.end.y = end.y;
		computeCoefficients();
	}

	/**
	 * The end x is fixed at -100, so the segment runs horizontally from (x0, y0) to x -100 at
	 * height y.
	 */
	public final void setFromRay(float x0, float y0, float y)
	{
		start.x = x0;
		start.y = y0;
		end.x = -100;
		end.y = y;
		computeCoefficients();
	}

	private void computeCoefficients()
	{
		lineA = end.y - start.y;
		lineB = start.x - end.x;
		lineC = end.x * start.y - start.x * end.y;
	}

	public final Point getStart()
	{
		return start;
	}

	public final Point getEnd()
	{
		return end;
	}
}
