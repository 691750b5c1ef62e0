/*
 * Orders SortItem objects by ascending sortKey; any other type throws ClassCastException.
 */
package com.solbelor.citylegends.sorting;

import java.util.Comparator;

public final class SortItemComparator implements Comparator
{
	@Override
	public final int compare(Object arg0, Object arg1)
	{
		SortItem item0 = (SortItem) arg0;
		SortItem item1 = (SortItem) arg1;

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
