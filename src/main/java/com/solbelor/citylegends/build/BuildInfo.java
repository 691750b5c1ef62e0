package com.solbelor.citylegends.build;

/**
 * A stored building: category, kind, how many and the custom name ("" for the default name).
 */
public final class BuildInfo
{
	public int typeId;
	public int subTypeId;
	public int count;
	public String contractor = "";

	public BuildInfo copy()
	{
		BuildInfo bi = new BuildInfo();
		bi.typeId = typeId;
		bi.subTypeId = subTypeId;
		bi.count = count;
		bi.contractor = contractor;
		return bi;
	}
}
