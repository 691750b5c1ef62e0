package com.solbelor.citylegends.net.model;

public final class BuildingPart {
	public String uuid; // [PU]
	public String model; // [PM]
	public int type; // [PT]
	public int state; // [PS]
	public int count; // [PC]
	public long startTime; // [PST]
	public long duration; // [PD]
	public int posX; // the market's tile, sent beside the part
	public int posY;
}
