/*
 * Orders RankItem objects by ascending sortKey; any other type throws ClassCastException.
 */
package com.solbelor.citylegends.sorting;

import java.util.Comparator;

public final class RankItemComparator implements Comparator
{
	@Override
	public final int compare(Object arg0, Object arg1)
	{
		RankItem item0 = (RankItem) arg0;
		RankItem item1 = (RankItem) arg1;

		// Comparing instead of subtracting keeps extreme keys from overflowing.
		if (item0.sortKey < item1.sortKey)
		{
			return -1;
		}
		else if (item0.sortKey > item1.sortKey)
		{
			return 1;
		}

		return 0;
	}
}
