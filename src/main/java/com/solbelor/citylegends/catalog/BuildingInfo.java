package com.solbelor.citylegends.catalog;

/**
 * The speed field is filled from an integer column, so it only holds whole numbers.
 */
public final class BuildingInfo
{
    public float speed;

    public int cost;
    public int minLevel;
    public int height;
    public int time;
    public int width;
}
