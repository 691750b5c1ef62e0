package com.solbelor.citylegends.net.model;

public final class Badge {
	public int typeId; // [C]
	public int subTypeId; // [T]
	public String contractor = ""; // [TG]
	public int count; // CT
}
