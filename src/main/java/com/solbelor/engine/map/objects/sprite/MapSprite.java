package com.solbelor.engine.map.objects.sprite;

import com.solbelor.engine.map.items.base.MapItem;

/**
 * A map item drawn as a sprite: its pixel size, its rewards and its build time.
 */
public abstract class MapSprite extends MapItem {
	public int width;
	public int height;
	public int reward;
	public int bonusReward;
	public int rewardKind;
	public long buildTime;
}
