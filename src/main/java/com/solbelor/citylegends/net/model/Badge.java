package com.solbelor.citylegends.net.model;

public final class Badge {
	public int code; // [C]
	public int type; // [T]
	public String tag = ""; // [TG]
	public int cost; // CT
}
