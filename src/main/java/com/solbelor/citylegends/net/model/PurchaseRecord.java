package com.solbelor.citylegends.net.model;

public final class PurchaseRecord {
	public long dateMillis; // [MD]
	public long timestamp; // [TS]
	public int kind; // [MT]
	public int level; // [PL]
	public String code = "";
	public String label = "";
	public String payload = ""; // [PD]
	public int amount; // [PA]
	public String link = ""; // [PLI]

	public int adCount; // [PAD]
	public int count; // [PPC]
	public int total; // [PPT]
	public int dataSize; // [PDS]
}
