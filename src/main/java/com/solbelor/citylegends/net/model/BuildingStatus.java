package com.solbelor.citylegends.net.model;

public final class BuildingStatus {
	public int id; // [TI]
	public String title; // [T]
	public String description; // [D]
	public int type; // [TP]
	public int target; // [PCT]
	public int pieceCountNow; // [PCN]
	public int pieceType; // [PT]
	public int rewardMoney; // [PC]
	public int rewardPoints; // [PX]
	public boolean skippable; // [IS]
}
