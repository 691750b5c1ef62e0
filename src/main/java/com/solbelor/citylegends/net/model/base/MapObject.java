/*
 * Base map fields, written by JsonCodec under MU, MX, MY, MC, MT and MD.
 */
package com.solbelor.citylegends.net.model.base;

public class MapObject {
	// info
	public int category;
	public String unitId;
	public int detail;
	public int kind;

	// position
	public int posX;
	public int posY;
}
