package com.solbelor.citylegends.items;

import com.solbelor.glengine.graphics.texture.Texture;

/**
 * One market product: its stats from the item table and its production state (0 running, 1 ready,
 * 2 secondary).
 */
public final class BuildingData
{
	public String uuid;
	public int type;
	public int itemId;
	public int state;
	public long startTime;
	public long duration;
	public float progress;
	public String progressText = "";
	public Texture texture;
	public String name;
	public int xpBonus;
	public int income;
	public int coinCost;
	public int gemCost;
	public int requiredLevel;
	public int posX;
	public int posY;
}
