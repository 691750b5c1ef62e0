/*
 * Holds a process-wide lookup from four-digit string ids to ordered lists of float Points.
 * loadPaths fills the lookup once, and getPath reads from it. loadPaths builds a fresh HashMap
 * and, for each id, passes a pair of parallel x and y arrays to buildPath, which zips them into
 * Point objects in array order. getPath is a plain map lookup, so loadPaths has to run before it;
 * until then the field is null and any lookup throws a NullPointerException. The map and the lists
 * inside it are shared by all callers, because getPath returns the stored list itself rather than
 * a copy.
 */
package com.solbelor.citylegends.building2;

import android.util.Log;

import com.solbelor.citylegends.helper.Point;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All state lives in one static field, so every caller in the process sees the same table, and
 * instances of the class would carry no data of their own.
 */
public final class PathTable {
	/**
	 * Stays null until loadPaths assigns it, then maps each id to the list buildPath produced for
	 * it. Keys match by String equality, so an id is found only when it is spelled exactly as one
	 * of the literals below; any other string, including a padded or shorter form, gets null from
	 * HashMap.get.
	 */
	private static HashMap<String, ArrayList<Point>> pathsById;

	/**
	 * Replaces the whole table instead of adding to it. A second call builds a new map with new
	 * lists, and lists handed out earlier keep their old contents but are no longer reachable
	 * through getPath. Entries are put in source order, and HashMap.put keeps the last value for a
	 * key, so a key repeated further down would silently replace the earlier list.
	 */
	public static void loadPaths() {
		// The map must exist before the first put below; with the field still null, that put would
		// throw a NullPointerException and leave the table unusable.
		pathsById = new HashMap<String, ArrayList<Point>>();

		// Traced through buildPath, the two four-value arrays give four Points in order: (0,32),
		// (63,0), (127,32), (63,68). The fourth point shares its x with the second, so the list
		// runs down the middle after the first three.
		pathsById
				.put("1000",
						buildPath(new float[] { 0.0F, 63.0F, 127.0F, 63.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 68.0F }));
		// Five x values and five y values give five Points: (0,32), (63,0), (127,32), (81,67),
		// (67,67). The last two share y 67, and this entry and 1000 share their first three points
		// exactly.
		pathsById
				.put("1001",
						buildPath(new float[] { 0.0F, 63.0F, 127.0F, 81.0F,
								67.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 67.0F, 67.0F }));
		// Eight values on each side give eight Points, ending at (39,56). The fourth and fifth
		// points share x 111, and the last two share x 39, so those steps move only vertically.
		pathsById
				.put("1010",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 111.0F,
										111.0F, 69.0F, 39.0F, 39.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 41.0F, 58.0F,
										80.0F, 63.0F, 56.0F }));
		// Compared with 1010, the first and third points here sit at y 33 instead of 32, so the
		// shared leading points can differ by one unit between neighbouring ids.
		pathsById
				.put("1011",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 98.0F,
										98.0F, 67.0F, 24.0F, 24.0F },
								new float[] { 33.0F, 0.0F, 33.0F, 50.0F, 64.0F,
										80.0F, 57.0F, 46.0F }));
		// Six values per array give six Points, ending at (60,79). Its odd partner 1021 also has
		// six points, but its later points move toward smaller x (65, 23, 22) where this one moves
		// through 103.
		pathsById
				.put("1020",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 103.0F,
										103.0F, 60.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 49.0F, 63.0F,
										79.0F }));
		pathsById
				.put("1021",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 65.0F,
										23.0F, 22.0F },
								new float[] { 33.0F, 0.0F, 33.0F, 79.0F, 62.0F,
										49.0F }));
		// Nine points, from (0,32) through (32,51). Both arrays must keep exactly nine entries;
		// adding an x without its y would make buildPath store an empty list under "1030".
		pathsById
				.put("1030",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 100.0F,
										100.0F, 76.0F, 58.0F, 32.0F, 32.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 47.0F, 55.0F,
										79.0F, 79.0F, 64.0F, 51.0F }));

		pathsById
				.put("1031",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 62.0F,
										41.0F, 18.0F, 18.0F },
								new float[] { 33.0F, 0.0F, 33.0F, 29.0F, 78.0F,
										55.0F, 43.0F }));

		pathsById
				.put("1040",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 87.0F,
										86.0F, 68.0F, 19.0F, 19.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 56.0F, 67.0F,
										83.0F, 57.0F, 45.0F }));
		pathsById
				.put("1041",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 109.0F,
										109.0F, 60.0F, 44.0F, 44.0F },
								new float[] { 33.0F, 0.0F, 33.0F, 47.0F, 64.0F,
										83.0F, 68.0F, 56.0F }));

		// Seven points. The fourth and fifth share y 86, and the path ends at (8,38), near the
		// left edge of the 0 to 127 span set by the first and third points.
		pathsById
				.put("1050",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 76.0F,
										61.0F, 9.0F, 8.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 86.0F, 86.0F,
										53.0F, 38.0F }));

		pathsById
				.put("1051",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 113.0F,
										110.0F, 59.0F, 16.0F },
								new float[] { 33.0F, 0.0F, 33.0F, 41.0F, 61.0F,
										86.0F, 46.0F }));

		// Nine points, ending at (40,59). The largest y here is 89 at the sixth point, (79,89).
		pathsById
				.put("1060",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 116.0F,
										106.0F, 79.0F, 58.0F, 42.0F, 40.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 43.0F, 74.0F,
										89.0F, 87.0F, 74.0F, 59.0F }));

		pathsById
				.put("1061",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 86.0F, 84.0F,
										58.0F, 22.0F, 12.0F },
								new float[] { 33.0F, 0.0F, 33.0F, 60.0F, 75.0F,
										89.0F, 73.0F, 41.0F }));

		pathsById
				.put("1070",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 99.0F,
										67.0F, 51.0F, 35.0F, 21.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 79.0F, 96.0F,
										95.0F, 80.0F, 48.0F }));

		pathsById
				.put("1071",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 108.0F,
										81.0F, 62.0F, 30.0F, 18.0F },
								new float[] { 33.0F, 0.0F, 33.0F, 47.0F, 97.0F,
										98.0F, 77.0F, 43.0F }));

		// 1080 and 1081 are built from separate array literals and so become separate lists, even
		// though their values differ by a unit at most in several places (for example a fifth y of
		// 93 here against 92 there). Editing one entry does not change the other.
		pathsById
				.put("1080",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 106.0F,
										106.0F, 64.0F, 23.0F, 22.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 48.0F, 93.0F,
										112.0F, 92.0F, 49.0F }));

		pathsById
				.put("1081",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 105.0F,
										105.0F, 64.0F, 23.0F, 23.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 49.0F, 92.0F,
										112.0F, 92.0F, 51.0F }));

		pathsById
				.put("1090",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 108.0F,
										107.0F, 62.0F, 31.0F, 29.0F, 4.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 43.0F, 84.0F,
										106.0F, 89.0F, 60.0F, 46.0F }));

		pathsById
				.put("1091",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 123.0F,
										97.0F, 96.0F, 66.0F, 21.0F, 21.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 48.0F, 64.0F,
										90.0F, 106.0F, 84.0F, 45.0F }));

		// Seven points, starting with the usual (0,32), (63,0), (127,32) and then (104,72),
		// (65,86), (26,65), (26,48).
		pathsById
				.put("1100",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 104.0F,
										65.0F, 26.0F, 26.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 72.0F,
										86.0F, 65.0F, 48.0F }));

		pathsById
				.put("1101",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 100.0F,
										100.0F, 62.0F, 22.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 48.0F,
										67.0F, 86.0F, 71.0F }));

		pathsById
				.put("1110",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 112.0F,
										111.0F, 60.0F, 27.0F, 27.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 54.0F,
										87.0F, 111.0F, 96.0F, 51.0F }));

		pathsById
				.put("1111",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 105.0F,
										105.0F, 70.0F, 21.0F, 21.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 50.0F, 95.0F,
										111.0F, 84.0F, 48.0F }));

		// This entry spans a wider range: its first three points are (0,48), (96,0), (192,48),
		// against (0,32), (63,0), (127,32) for 1000. Eight points in total, ending at (62,82).
		pathsById
				.put("1120",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 180.0F,
										180.0F, 102.0F, 64.0F, 62.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 58.0F,
										82.0F, 118.0F, 100.0F, 82.0F }));

		pathsById
				.put("1121",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 127.0F,
										126.0F, 89.0F, 12.0F, 12.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 85.0F,
										100.0F, 118.0F, 79.0F, 56.0F }));

		// Nine points. The fifth and sixth share x 88 and step from y 76 to 97.
		pathsById
				.put("1130",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 113.0F,
										88.0F, 88.0F, 62.0F, 22.0F, 21.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 61.0F,
										76.0F, 97.0F, 109.0F, 89.0F, 51.0F }));

		pathsById
				.put("1131",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 104.0F,
										104.0F, 64.0F, 38.0F, 37.0F, 11.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 55.0F,
										90.0F, 109.0F, 97.0F, 75.0F, 60.0F }));

		// No "1140" key is put anywhere in this method, so getPath("1140") returns null while
		// getPath("1141") returns this eight-point list. Callers need a null check for ids outside
		// the table.
		pathsById
				.put("1141",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 92.0F,
										91.0F, 62.0F, 33.0F, 32.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 58.0F,
										118.0F, 132.0F, 117.0F, 56.0F }));

		// 1150 and 1151 differ by a few units at four positions (the fifth and sixth x, and the
		// seventh and eighth y). The tallest point in each is y 146 at index five.
		pathsById
				.put("1150",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 93.0F,
										90.0F, 63.0F, 37.0F, 31.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 51.0F,
										132.0F, 146.0F, 131.0F, 53.0F }));

		pathsById
				.put("1151",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 93.0F,
										89.0F, 62.0F, 36.0F, 31.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 51.0F,
										132.0F, 146.0F, 132.0F, 50.0F }));

		// Eleven x values and eleven y values give eleven Points, the longest paths in this table
		// alongside 3260 and 3261. The y values climb to 226 at (88,226) before coming back to 57.
		pathsById
				.put("1160",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 155.0F,
										154.0F, 88.0F, 59.0F, 59.0F, 31.0F,
										32.0F, 14.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 71.0F, 194.0F,
										226.0F, 212.0F, 192.0F, 175.0F, 78.0F,
										57.0F }));
		// Ten points, one fewer than its even partner 1160. A pair of ids ending in 0 and 1 need
		// not have the same point count.
		pathsById
				.put("1161",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 141.0F,
										141.0F, 116.0F, 115.0F, 87.0F, 22.0F,
										22.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 75.0F, 176.0F,
										192.0F, 212.0F, 226.0F, 193.0F, 63.0F }));

		pathsById
				.put("1170",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 177.0F,
										177.0F, 97.0F, 57.0F, 57.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 57.0F,
										172.0F, 212.0F, 192.0F, 81.0F }));

		pathsById
				.put("1171",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 140.0F,
										141.0F, 98.0F, 12.0F, 13.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 85.0F, 192.0F,
										213.0F, 172.0F, 57.0F }));

		pathsById
				.put("1180",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 143.0F,
										142.0F, 92.0F, 60.0F, 59.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 79.0F, 131.0F,
										158.0F, 135.0F, 95.0F }));

		pathsById
				.put("1181",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 192.0F,
										131.0F, 94.0F, 49.0F, 48.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 95.0F,
										136.0F, 158.0F, 131.0F, 80.0F }));

		// Only four points: (0,32), (63,0), (127,32), (56,88). 1191 differs from this only in the
		// fourth point, (77,90).
		pathsById.put(
				"1190",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 56.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 88.0F }));

		pathsById.put(
				"1191",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 77.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 90.0F }));

		// Uses a span from 0 to 255 and a peak at (128,0), with its first and third points at y
		// 64. Six points, ending at (81,115).
		pathsById
				.put("1200",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 110.0F,
										80.0F, 81.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 159.0F,
										143.0F, 115.0F }));

		pathsById
				.put("1201",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 171.0F,
										170.0F, 143.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 117.0F,
										144.0F, 159.0F }));

		// Four points, with the first three (0,81), (160,0), (319,81). The six entries 1210
		// through 1231 share these three points and differ only in the fourth, for example
		// (179,225) here and (137,225) for 1211.
		pathsById.put(
				"1210",
				buildPath(new float[] { 0.0F, 160.0F, 319.0F, 179.0F },
						new float[] { 81.0F, 0.0F, 81.0F, 225.0F }));

		pathsById.put(
				"1211",
				buildPath(new float[] { 0.0F, 160.0F, 319.0F, 137.0F },
						new float[] { 81.0F, 0.0F, 81.0F, 225.0F }));

		pathsById.put(
				"1220",
				buildPath(new float[] { 0.0F, 160.0F, 319.0F, 173.0F },
						new float[] { 81.0F, 0.0F, 81.0F, 243.0F }));

		pathsById.put(
				"1221",
				buildPath(new float[] { 0.0F, 160.0F, 319.0F, 146.0F },
						new float[] { 81.0F, 0.0F, 81.0F, 244.0F }));

		pathsById.put(
				"1230",
				buildPath(new float[] { 0.0F, 160.0F, 319.0F, 191.0F },
						new float[] { 81.0F, 0.0F, 81.0F, 226.0F }));

		pathsById.put(
				"1231",
				buildPath(new float[] { 0.0F, 160.0F, 319.0F, 120.0F },
						new float[] { 81.0F, 0.0F, 81.0F, 226.0F }));

		// The only id in the table that begins with 2, and no "2001" is added, so getPath("2001")
		// returns null. Seven points, ending at (32,72).
		pathsById
				.put("2000",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 107.0F,
										93.0F, 51.0F, 32.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 104.0F,
										126.0F, 106.0F, 72.0F }));

		// 3000 and 3001 differ only in the fourth x, 68 against 61; both end at y 73.
		pathsById.put(
				"3000",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 68.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 73.0F }));
		pathsById.put(
				"3001",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 61.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 73.0F }));

		// Eight points. The fourth and fifth share x 113 and run from y 41 down to 76.
		pathsById
				.put("3010",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 113.0F,
										113.0F, 67.0F, 39.0F, 37.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 41.0F,
										76.0F, 98.0F, 82.0F, 58.0F }));

		pathsById
				.put("3011",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 113.0F,
										99.0F, 96.0F, 68.0F, 19.0F, 19.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 58.0F,
										49.0F, 84.0F, 98.0F, 73.0F, 43.0F }));

		pathsById
				.put("3020",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 112.0F,
										74.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 54.0F,
										73.0F }));

		// Five points: (0,32), (63,0), (127,32), (52,73), (11,49). The x values after the third
		// point only decrease.
		pathsById
				.put("3021",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 52.0F, 11.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 73.0F, 49.0F }));

		pathsById
				.put("3030",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 105.0F,
										104.0F, 76.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 47.0F,
										67.0F, 81.0F }));

		pathsById
				.put("3031",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 56.0F,
										28.0F, 27.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 81.0F,
										67.0F, 50.0F }));

		pathsById
				.put("3040",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 103.0F,
										103.0F, 71.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 46.0F,
										62.0F, 79.0F }));

		pathsById
				.put("3041",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 55.0F,
										23.0F, 24.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 79.0F,
										62.0F, 49.0F }));

		pathsById.put(
				"3050",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 54.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 81.0F }));

		pathsById.put(
				"3051",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 78.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 81.0F }));

		pathsById.put(
				"3060",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 67.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 79.0F }));

		pathsById.put(
				"3061",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 57.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 79.0F }));

		// Seven points, ending at (44,56). 3071 keeps the same count but ends further left, at
		// (6,61).
		pathsById
				.put("3070",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 121.0F,
										89.0F, 51.0F, 44.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 62.0F,
										78.0F, 76.0F, 56.0F }));

		pathsById
				.put("3071",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 87.0F,
										76.0F, 38.0F, 6.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 54.0F,
										78.0F, 77.0F, 61.0F }));

		pathsById.put(
				"3080",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 64.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 81.0F }));

		pathsById.put(
				"3081",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 63.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 81.0F }));

		pathsById.put(
				"3090",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 68.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 77.0F }));

		pathsById.put(
				"3091",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 61.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 77.0F }));

		pathsById
				.put("3100",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 110.0F,
										109.0F, 83.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 42.0F,
										65.0F, 78.0F }));

		pathsById
				.put("3101",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 46.0F, 19.0F,
										9.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 78.0F,
										67.0F, 38.0F }));

		pathsById
				.put("3110",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 93.0F,
										93.0F, 65.0F, 38.0F, 37.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 61.0F,
										73.0F, 87.0F, 74.0F, 57.0F }));

		pathsById
				.put("3111",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 87.0F,
										86.0F, 61.0F, 32.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 58.0F,
										76.0F, 87.0F, 74.0F }));

		pathsById
				.put("3120",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 120.0F,
										119.0F, 70.0F, 13.0F, 12.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 38.0F,
										81.0F, 105.0F, 67.0F, 40.0F }));

		pathsById
				.put("3121",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 115.0F,
										113.0F, 58.0F, 9.0F, 7.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 40.0F,
										68.0F, 105.0F, 81.0F, 38.0F }));

		// Eight points on the 0 to 192 span. The last two x values, 10 and 11, bring the path
		// close to the left edge before it closes near y 56.
		pathsById
				.put("3130",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 180.0F,
										165.0F, 96.0F, 10.0F, 11.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 55.0F,
										100.0F, 133.0F, 93.0F, 56.0F }));

		pathsById
				.put("3131",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 172.0F,
										85.0F, 17.0F, 11.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 90.0F,
										134.0F, 98.0F, 55.0F }));

		pathsById
				.put("3140",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 177.0F,
										175.0F, 111.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 57.0F,
										75.0F, 116.0F }));

		pathsById
				.put("3141",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 84.0F,
										19.0F, 18.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 116.0F,
										75.0F, 59.0F }));

		pathsById
				.put("3150",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 169.0F,
										121.0F, 77.0F, 31.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 92.0F,
										114.0F, 113.0F, 65.0F }));

		pathsById
				.put("3151",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 113.0F,
										76.0F, 27.0F, 24.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 115.0F,
										114.0F, 91.0F, 61.0F }));

		// Nine points. The y values reach 253 at (93,253), several times the 48 of the first and
		// third points.
		pathsById
				.put("3160",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 171.0F,
										157.0F, 156.0F, 93.0F, 68.0F, 69.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 60.0F,
										103.0F, 220.0F, 253.0F, 239.0F, 85.0F }));

		// Ten points, one more than 3160, ending at (22,61). The fifth and sixth y values (239,
		// 253) match values found in 3160 but at other indices.
		pathsById
				.put("3161",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 126.0F,
										126.0F, 102.0F, 37.0F, 37.0F, 23.0F,
										22.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 82.0F, 239.0F,
										253.0F, 220.0F, 92.0F, 84.0F, 61.0F }));

		pathsById.put(
				"3170",
				buildPath(new float[] { 0.0F, 128.0F, 255.0F, 136.0F },
						new float[] { 64.0F, 0.0F, 64.0F, 138.0F }));

		pathsById.put(
				"3171",
				buildPath(new float[] { 0.0F, 128.0F, 255.0F, 117.0F },
						new float[] { 64.0F, 0.0F, 64.0F, 139.0F }));

		// Eight points on the 0 to 127 span whose y values still reach 180 at (71,180). The width
		// of the opening points does not limit how far later points extend.
		pathsById
				.put("3190",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 114.0F,
										112.0F, 71.0F, 21.0F, 21.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 40.0F,
										162.0F, 180.0F, 110.0F, 45.0F }));

		pathsById
				.put("3191",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 110.0F,
										109.0F, 53.0F, 12.0F, 12.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 42.0F,
										110.0F, 180.0F, 159.0F, 40.0F }));

		pathsById
				.put("3200",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 124.0F,
										123.0F, 93.0F, 55.0F, 56.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 86.0F,
										160.0F, 175.0F, 151.0F, 86.0F }));

		pathsById
				.put("3201",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 142.0F,
										140.0F, 100.0F, 76.0F, 76.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 83.0F,
										156.0F, 175.0F, 156.0F, 87.0F }));

		// Ten points. The sixth and seventh y values are 222 and 235, and the path ends at
		// (24,46).
		pathsById
				.put("3210",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 111.0F,
										99.0F, 99.0F, 71.0F, 43.0F, 29.0F, 24.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 42.0F,
										84.0F, 222.0F, 235.0F, 221.0F, 182.0F, 46.0F }));

		pathsById
				.put("3211",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 107.0F,
										97.0F, 56.0F, 27.0F, 26.0F, 14.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 44.0F,
										197.0F, 235.0F, 218.0F, 93.0F, 61.0F }));

		pathsById
				.put("3220",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 169.0F,
										168.0F, 106.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 61.0F,
										84.0F, 111.0F }));

		pathsById
				.put("3221",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 86.0F,
										25.0F, 24.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 111.0F,
										82.0F, 62.0F }));

		pathsById
				.put("3230",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 143.0F,
										142.0F, 98.0F, 75.0F, 75.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 75.0F,
										141.0F, 161.0F, 150.0F, 112.0F }));

		pathsById
				.put("3231",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 119.0F,
										118.0F, 96.0F, 52.0F, 51.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 113.0F,
										151.0F, 161.0F, 141.0F, 78.0F }));

		// Like 1141, this id has no even partner: "3240" is never put, so getPath("3240") gives
		// null. Ten points, and the sixth x, 100, exceeds the fourth and fifth, 88.
		pathsById
				.put("3241",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 88.0F,
										88.0F, 100.0F, 63.0F, 26.0F, 39.0F, 39.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 53.0F,
										151.0F, 177.0F, 196.0F, 175.0F, 147.0F, 54.0F }));

		pathsById
				.put("3250",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 155.0F,
										153.0F, 98.0F, 31.0F, 26.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 68.0F,
										168.0F, 194.0F, 160.0F, 33.0F }));

		pathsById
				.put("3251",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 157.0F,
										152.0F, 84.0F, 29.0F, 26.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 67.0F,
										161.0F, 194.0F, 166.0F, 63.0F }));

		// Eleven points on the 0 to 255 span, with y peaking at 287 at the ninth point (117,287).
		pathsById
				.put("3260",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 240.0F,
										239.0F, 206.0F, 161.0F, 162.0F, 117.0F,
										74.0F, 74.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 73.0F, 165.0F,
										182.0F, 159.0F, 263.0F, 287.0F, 263.0F,
										103.0F }));

		// Eleven points, matching 3260 in count. Its y peak of 287 sits at the sixth point,
		// (110,287).
		pathsById
				.put("3261",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 151.0F,
										150.0F, 110.0F, 66.0F, 67.0F, 48.0F,
										17.0F, 16.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 118.0F,
										265.0F, 287.0F, 265.0F, 166.0F, 175.0F,
										158.0F, 74.0F }));

		pathsById
				.put("3270",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 218.0F,
										216.0F, 195.0F, 173.0F, 171.0F, 126.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 128.0F,
										187.0F, 206.0F, 190.0F, 136.0F, 140.0F }));

		pathsById
				.put("3271",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 131.0F,
										86.0F, 85.0F, 64.0F, 41.0F, 35.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 139.0F,
										135.0F, 190.0F, 206.0F, 185.0F, 107.0F }));

		// Ten points. The seventh point, (112,360), has the largest y among entries on the 0 to
		// 192 span.
		pathsById
				.put("3290",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 169.0F,
										148.0F, 146.0F, 112.0F, 78.0F, 75.0F,
										61.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 61.0F,
										112.0F, 272.0F, 360.0F, 294.0F, 139.0F,
										88.0F }));

		pathsById
				.put("3291",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 129.0F,
										117.0F, 83.0F, 49.0F, 45.0F, 22.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 98.0F,
										294.0F, 344.0F, 289.0F, 125.0F, 61.0F }));

		// Ids 3301, 3311, 3321, 3331 and 3341 are put without matching 3300, 3310, 3320, 3330 or
		// 3340 keys, so those even ids return null. This list has eight points and reaches y 387
		// at (128,387).
		pathsById
				.put("3301",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 165.0F,
										164.0F, 128.0F, 90.0F, 90.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 110.0F,
										308.0F, 387.0F, 308.0F, 111.0F }));

		pathsById
				.put("3311",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 217.0F,
										217.0F, 127.0F, 39.0F, 40.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 85.0F,
										173.0F, 265.0F, 173.0F, 86.0F }));

		pathsById
				.put("3321",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 172.0F,
										127.0F, 84.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 107.0F,
										158.0F, 108.0F }));

		pathsById
				.put("3331",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 211.0F,
										160.0F, 93.0F, 40.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 88.0F,
										136.0F, 135.0F, 86.0F }));

		// Eight points, with the sixth point at (128,370). The x values after the third point fall
		// steadily from 174 to 81.
		pathsById
				.put("3341",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 174.0F,
										149.0F, 128.0F, 107.0F, 81.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 174.0F,
										314.0F, 370.0F, 315.0F, 174.0F }));

		// Six points on the 0 to 319 span. The last two share x 115 and step from y 263 to 141.
		pathsById
				.put("3350",
						buildPath(
								new float[] { 0.0F, 160.0F, 319.0F, 177.0F,
										115.0F, 115.0F },
								new float[] { 81.0F, 0.0F, 81.0F, 162.0F,
										263.0F, 141.0F }));

		pathsById
				.put("3351",
						buildPath(
								new float[] { 0.0F, 160.0F, 319.0F, 201.0F,
										200.0F, 128.0F },
								new float[] { 81.0F, 0.0F, 81.0F, 143.0F,
										266.0F, 166.0F }));

		pathsById
				.put("3360",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 119.0F,
										115.0F, 55.0F, 42.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 38.0F,
										61.0F, 91.0F, 56.0F }));

		pathsById
				.put("3361",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 80.0F,
										68.0F, 7.0F, 8.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 60.0F,
										91.0F, 60.0F, 38.0F }));

		// Four points: (0,48), (96,0), (192,48), (93,105). There is no "3370" entry, so only the
		// odd id resolves.
		pathsById.put(
				"3371",
				buildPath(new float[] { 0.0F, 96.0F, 192.0F, 93.0F },
						new float[] { 48.0F, 0.0F, 48.0F, 105.0F }));

		pathsById
				.put("3380",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 220.0F,
										219.0F, 119.0F, 69.0F, 69.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 94.0F,
										145.0F, 199.0F, 170.0F, 107.0F }));

		pathsById
				.put("3381",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 188.0F,
										186.0F, 137.0F, 33.0F, 33.0F, 19.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 108.0F,
										170.0F, 199.0F, 144.0F, 102.0F, 79.0F }));

		pathsById
				.put("3390",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 230.0F,
										159.0F, 86.0F, 87.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 241.0F,
										313.0F, 237.0F, 113.0F }));

		pathsById
				.put("3391",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 167.0F,
										167.0F, 102.0F, 27.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 116.0F,
										256.0F, 313.0F, 241.0F }));

		// Five points, ending at (72,74). The fourth point, (125,46), lies just inside the third
		// at x 127.
		pathsById
				.put("3400",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 125.0F,
										72.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 46.0F, 74.0F }));

		pathsById.put(
				"3401",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 55.0F, 3.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 74.0F, 43.0F }));

		pathsById
				.put("3430",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 222.0F,
										221.0F, 142.0F, 47.0F, 35.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 83.0F,
										109.0F, 169.0F, 115.0F, 85.0F }));

		// Four points, ending at (112,169), while its even partner 3430 has eight. Paired ids can
		// differ in length as well as in values.
		pathsById.put(
				"3431",
				buildPath(new float[] { 0.0F, 128.0F, 255.0F, 112.0F },
						new float[] { 64.0F, 0.0F, 64.0F, 169.0F }));

		pathsById
				.put("3440",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 144.0F,
										144.0F, 105.0F, 56.0F, 55.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 79.0F,
										137.0F, 146.0F, 120.0F, 86.0F }));

		pathsById
				.put("3441",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 138.0F,
										138.0F, 86.0F, 42.0F, 43.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 87.0F,
										121.0F, 146.0F, 135.0F, 78.0F }));

		pathsById.put(
				"3450",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 82.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 86.0F }));

		pathsById.put(
				"3451",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 44.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 86.0F }));

		// Six points on the 0 to 255 span, ending at (15,77). 3461 uses seven points and ends at
		// (97,175).
		pathsById
				.put("3460",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 130.0F,
										16.0F, 15.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 189.0F,
										113.0F, 77.0F }));

		pathsById
				.put("3461",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 244.0F,
										242.0F, 128.0F, 97.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 75.0F,
										114.0F, 189.0F, 175.0F }));

		pathsById
				.put("3470",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 228.0F,
										227.0F, 142.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 84.0F,
										113.0F, 157.0F }));

		pathsById
				.put("3471",
						buildPath(
								new float[] { 0.0F, 128.0F, 255.0F, 101.0F,
										26.0F, 26.0F },
								new float[] { 64.0F, 0.0F, 64.0F, 154.0F,
										110.0F, 84.0F }));

		pathsById.put(
				"3480",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 61.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 73.0F }));

		pathsById.put(
				"3481",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 68.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 73.0F }));

		pathsById
				.put("3490",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 52.0F,
										27.0F, 25.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 79.0F,
										65.0F, 47.0F }));

		pathsById
				.put("3491",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 99.0F,
										96.0F, 72.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 49.0F,
										67.0F, 79.0F }));

		pathsById
				.put("3500",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 112.0F,
										111.0F, 81.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 42.0F,
										70.0F, 86.0F }));

		pathsById
				.put("3501",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 51.0F,
										19.0F, 20.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 86.0F,
										66.0F, 45.0F }));

		pathsById.put(
				"3530",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 76.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 90.0F }));

		pathsById.put(
				"3531",
				buildPath(new float[] { 0.0F, 63.0F, 127.0F, 62.0F },
						new float[] { 32.0F, 0.0F, 32.0F, 90.0F }));

		// Six points on the 0 to 319 span. The last point, (1,149), sits one unit from the x of
		// the first point.
		pathsById
				.put("3540",
						buildPath(
								new float[] { 0.0F, 160.0F, 319.0F, 281.0F,
										186.0F, 1.0F },
								new float[] { 81.0F, 0.0F, 81.0F, 179.0F,
										226.0F, 149.0F }));

		// Six points. The fourth point, (318,149), lies one unit inside the third point's x of
		// 319.
		pathsById
				.put("3541",
						buildPath(
								new float[] { 0.0F, 160.0F, 319.0F, 318.0F,
										133.0F, 1.0F },
								new float[] { 81.0F, 0.0F, 81.0F, 149.0F,
										226.0F, 154.0F }));

		pathsById
				.put("3550",
						buildPath(
								new float[] { 0.0F, 160.0F, 319.0F, 200.0F,
										127.0F },
								new float[] { 81.0F, 0.0F, 81.0F, 245.0F,
										149.0F }));

		pathsById
				.put("3551",
						buildPath(
								new float[] { 0.0F, 160.0F, 319.0F, 199.0F,
										121.0F, 38.0F, 29.0F },
								new float[] { 81.0F, 0.0F, 81.0F, 146.0F,
										239.0F, 183.0F, 106.0F }));

		// Works on a narrower span: (0,16), (31,0), (63,17). Here the first and third y values
		// differ (16 against 17), unlike 1000, where both are 32. No "4000" is put. Seven points,
		// ending at (24,30).
		pathsById
				.put("4001",
						buildPath(
								new float[] { 0.0F, 31.0F, 63.0F, 50.0F,
										50.0F, 24.0F, 24.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 24.0F,
										74.0F, 74.0F, 30.0F }));

		pathsById
				.put("4021",
						buildPath(
								new float[] { 0.0F, 31.0F, 63.0F, 43.0F,
										40.0F, 22.0F, 19.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 28.0F,
										49.0F, 49.0F, 27.0F }));

		// Four points: (0,16), (31,0), (63,17), (32,41). 4051 and 4061 use the same first three
		// points with fourth points (31,43) and (31,44).
		pathsById
				.put("4031",
						buildPath(new float[] { 0.0F, 31.0F, 63.0F, 32.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 41.0F }));

		pathsById
				.put("4051",
						buildPath(new float[] { 0.0F, 31.0F, 63.0F, 31.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 43.0F }));

		// 4051 and 4061 differ only in the last y, 43 against 44, yet getPath returns a distinct
		// list for each.
		pathsById
				.put("4061",
						buildPath(new float[] { 0.0F, 31.0F, 63.0F, 31.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 44.0F }));

		// Six points. The last two share x 14 and step from y 109 up to 25, so the path rises back
		// toward the top of its span.
		pathsById
				.put("4110",
						buildPath(
								new float[] { 0.0F, 31.0F, 63.0F, 57.0F,
										14.0F, 14.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 103.0F,
										109.0F, 25.0F }));

		pathsById
				.put("4111",
						buildPath(
								new float[] { 0.0F, 31.0F, 63.0F, 56.0F,
										59.0F, 11.0F, 11.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 21.0F,
										102.0F, 101.0F, 24.0F }));

		// Eight points on the wider 0 to 127 span, although the entries just before and after it
		// use the 0 to 63 span.
		pathsById
				.put("4131",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 86.0F,
										84.0F, 65.0F, 33.0F, 33.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 60.0F,
										95.0F, 114.0F, 98.0F, 55.0F }));

		pathsById
				.put("4171",
						buildPath(
								new float[] { 0.0F, 31.0F, 63.0F, 50.0F,
										48.0F, 30.0F, 27.0F, 19.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 25.0F,
										60.0F, 36.0F, 51.0F, 27.0F }));

		pathsById
				.put("4181",
						buildPath(
								new float[] { 0.0F, 31.0F, 63.0F, 46.0F,
										33.0F, 22.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 27.0F,
										58.0F, 29.0F }));

		pathsById
				.put("4250",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 119.0F,
										119.0F, 68.0F, 3.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 38.0F,
										69.0F, 98.0F, 72.0F }));

		pathsById
				.put("4251",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 109.0F,
										55.0F, 4.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 82.0F,
										98.0F, 67.0F }));

		// 4280 and 4281 have identical x arrays; only the fourth and sixth y values swap between
		// 47 and 44 or 45, so the two paths are near mirror images along y.
		pathsById
				.put("4280",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 126.0F,
										63.0F, 1.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 47.0F,
										76.0F, 44.0F }));

		pathsById
				.put("4281",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 126.0F,
										63.0F, 1.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 45.0F,
										76.0F, 47.0F }));

		pathsById
				.put("4310",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 106.0F,
										105.0F, 65.0F, 50.0F, 51.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 44.0F,
										82.0F, 101.0F, 95.0F, 59.0F }));

		pathsById
				.put("4311",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 80.0F,
										80.0F, 65.0F, 22.0F, 22.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 57.0F,
										95.0F, 101.0F, 81.0F, 45.0F }));

		// 4330 and 4331 differ only in the fifth x, 55 against 64; the fifth point has y 150 in
		// both.
		pathsById
				.put("4330",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 92.0F,
										55.0F, 34.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 51.0F,
										150.0F, 50.0F }));

		pathsById
				.put("4331",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 92.0F,
										64.0F, 32.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 51.0F,
										150.0F, 50.0F }));

		pathsById
				.put("4340",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 116.0F,
										79.0F, 17.0F, 30.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 71.0F,
										129.0F, 101.0F, 49.0F }));

		pathsById
				.put("4341",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 108.0F,
										51.0F, 27.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 107.0F,
										129.0F, 47.0F }));

		pathsById
				.put("4351",
						buildPath(
								new float[] { 0.0F, 63.0F, 127.0F, 67.0F,
										31.0F, 31.0F },
								new float[] { 32.0F, 0.0F, 32.0F, 141.0F,
										96.0F, 50.0F }));

		// Six points on the 0 to 192 span, with the fifth point at (102,199), the largest y in the
		// 4xxx group.
		pathsById
				.put("4361",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 154.0F,
										102.0F, 31.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 69.0F,
										199.0F, 66.0F }));

		pathsById
				.put("4370",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 145.0F,
										92.0F, 72.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 178.0F,
										190.0F, 89.0F }));

		pathsById
				.put("4371",
						buildPath(
								new float[] { 0.0F, 96.0F, 192.0F, 120.0F,
										116.0F, 37.0F },
								new float[] { 48.0F, 0.0F, 48.0F, 93.0F,
										188.0F, 174.0F }));

		// Seven points on the 0 to 63 span. The fifth and sixth share y 66, so that step moves
		// only horizontally.
		pathsById
				.put("4380",
						buildPath(
								new float[] { 0.0F, 31.0F, 63.0F, 42.0F,
										41.0F, 28.0F, 25.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 30.0F,
										66.0F, 66.0F, 31.0F }));

		// The last entry put. Once this line runs, the table is complete and getPath can answer
		// for any of the ids above.
		pathsById
				.put("4381",
						buildPath(
								new float[] { 0.0F, 31.0F, 63.0F, 40.0F,
										37.0F, 25.0F, 24.0F },
								new float[] { 16.0F, 0.0F, 17.0F, 31.0F,
										66.0F, 66.0F, 31.0F }));
	}

	// Pairs xs[i] with ys[i]; mismatched lengths are logged and give an empty path.
	private static ArrayList<Point> buildPath(float[] xs, float[] ys) {
		// Both lengths are read up front, so a null array fails here with a NullPointerException
		// before any list is built.
		int xLength = xs.length;
		int yLength = ys.length;
		// The list is created before the length check, so both branches return a non-null list and
		// never null.
		ArrayList<Point> list = new ArrayList<Point>();
		// Both arrays must be the same length. Without this guard a shorter ys would throw
		// ArrayIndexOutOfBoundsException partway through the loop, and a longer ys would drop its
		// extra values unnoticed. For example, three xs and two ys produce an empty list rather
		// than a partial one.
		if (xLength == yLength) {
			// Index i pairs xs[i] with ys[i], so the list keeps the source order: the entry for
			// 1000 yields (0,32) first and (63,68) last. Two empty arrays pass the check and give
			// an empty list.
			for (int i = 0; i < xLength; i++) {
				list.add(new Point(xs[i], ys[i]));
			}
			return list;
		} else {
			// A mismatch logs an error but does not throw. loadPaths then stores the empty list
			// under that id, so getPath returns an empty list for it rather than the null returned
			// for unknown ids.
			Log.e("===============>", "XS != YS  !!!!!!!!!!!");
			return list;
		}
	}

	/**
	 * Looks up an id in the table that loadPaths built. It returns null for ids never put and
	 * throws NullPointerException if loadPaths has not run yet. For a known id it returns the
	 * stored list, so adding to or removing from the result changes what later callers receive for
	 * that id.
	 */
	public static ArrayList<Point> getPath(String id) {
		// No copy is made and no default is supplied; callers decide how to handle a null result.
		return pathsById.get(id);
	}
}
