/*
 * City decoded by citySnapshotFromJson: buildings, owner profile, game time, friend flag, optional
 * last purchase.
 */
package com.solbelor.citylegends.net.model;

import java.util.List;

public final class CitySnapshot {
	public List<PlacedObject> buildings;
	public int gameTime; // [SGT]
	public boolean isFriend;
	public CardInfo profile; // [FP]
	public PurchaseRecord lastPurchase; // [M]
}
