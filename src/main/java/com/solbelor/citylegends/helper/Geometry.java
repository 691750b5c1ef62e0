/*
 * Tests whether a point lies inside a polygon by counting crossings. It builds a horizontal
 * segment from the point to x = -100, counts the polygon edges it crosses, and reports inside when
 * the count is odd. The ray, edge and hitPoint scratch objects are static and reused, so each call
 * overwrites their values.
 */
package com.solbelor.citylegends.helper;

import android.util.FloatMath;

import java.util.ArrayList;

public final class Geometry
{
	/**
	 * Values within 0.001 of zero count as 0, so an endpoint lying on a line counts as touching
	 * it.
	 */
	private static int sign(float x)
	{
		return (Math.abs(x) < .001f) ? 0 : (x > 0 ? +1 : -1);
	}

	public static boolean isInsidePolygon(float x, float y, ArrayList<Point> polygon)
	{
		ray.setFromRay(x, y, y);

		hitPoint.x = 0;
		hitPoint.y = 0;

		int n_cross = 0;
		int n = polygon.size();

		for (int i = 0; i < polygon.size(); i++)
		{
			edge.setFromPoints(polygon.get(i), polygon.get((i + 1) % n));

			// lineA is the edge's change in y, so a near-zero value marks a horizontal edge
			// parallel to the ray; such an edge is skipped.
			if (Math.abs(edge.lineA) < .001f)
			{
				continue;
			}

			boolean found = intersection(ray, edge, hitPoint);

			if (found)
			{
				// A hit at a vertex counts only for the edge whose other end is lower. A vertex
				// between a rising and a falling edge therefore adds one crossing, and a peak adds
				// two, which leaves the parity unchanged.
				if (samePoint(edge.getStart(), hitPoint))
				{
					n_cross += (edge.getStart().y > edge.getEnd().y) ? 1 : 0;
				}
				else if (samePoint(edge.getEnd(), hitPoint))
				{
					n_cross += (edge.getEnd().y > edge.getStart().y) ? 1 : 0;
				}
				else
				{
					n_cross++;
				}
			}
		}

		return n_cross % 2 == 1;
	}

	private static Line ray = new Line();
	private static Line edge = new Line();
	private static Point hitPoint = new Point();

	/**
	 * Solves A·x + B·y + C = 0 for both lines by Cramer's rule. It returns true only when each
	 * segment's endpoints lie on opposite sides of the other line or touch it.
	 */
	private static boolean intersection(Line l1, Line l2, Point hit)
	{
		final float m00 = l1.lineA, m10 = l2.lineA;
		final float m01 = l1.lineB, m11 = l2.lineB;
		final float r0 = l1.lineC, r1 = l2.lineC;

		float det = m00 * m11 - m10 * m01;

		// The tolerance scales with the edge's A·B, so for a vertical edge (B = 0) only an exact
		// zero determinant is rejected.
		if (Math.abs(det) < (Math.abs(m10 * m11) * 0.001f))
		{
			return false;
		}

		float x = (r1 * m01 - r0 * m11) / det;
		float y = (r0 * m10 - r1 * m00) / det;

		// now check to see if point is within ray and edge.

		Point l1s = l1.getStart();
		Point l1e = l1.getEnd();
		Point l2s = l2.getStart();
		Point l2e = l2.getEnd();

		// the hit point is stored even when it lies outside the segments
		if (hit != null)
		{
			hit.x = x;
			hit.y = y;
		}

		final float distanceToEdge = FloatMath.sqrt(m10 * m10 + m11 * m11);
		// Signed distances of the ray's endpoints from the edge's line; a product of zero or less
		// means they do not both lie strictly on one side.
		final float sign1 = sign((l1s.x * m10 + l1s.y * m11 + r1) / distanceToEdge);
		final float sign2 = sign((l1e.y * m11 + l1e.x * m10 + r1) / distanceToEdge);

		return sign1 * sign2 <= 0 && sign((l2s.x * m00 + l2s.y * m01 + r0) / FloatMath.sqrt(m00 * m00 + m01 * m01))
				* sign((l2e.y * m01 + l2e.x * m00 + r0) / FloatMath.sqrt(m00 * m00 + m01 * m01)) <= 0;
	}

	/**
	 * Both coordinates must agree within 0.001; a null point never matches.
	 */
	private static boolean samePoint(Point p1, Point p2)
	{
		return p1 != null && p2 != null && Math.abs(p1.x - p2.x) < 0.001f && Math.abs(p1.y - p2.y) < 0.001f;
	}
}
