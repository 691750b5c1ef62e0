/*
 * A MapObject with a building part that stays null unless BP was decoded.
 */
package com.solbelor.citylegends.net.model;

import com.solbelor.citylegends.net.model.base.MapObject;

public final class PlacedObject extends MapObject {
	public BuildingPart part;
}
