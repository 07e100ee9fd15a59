/*
 * Gives ascending order for Integer objects: 1 when the first is larger, -1 when smaller, 0 when
 * equal.
 */
package com.ixrovo.braveheart.layer;

import java.util.Comparator;

final class MerchantIntOrderComparator implements Comparator {
	private UIMerchantLayer layer;

	MerchantIntOrderComparator(UIMerchantLayer paramMerchantLayer) {
		this.layer = paramMerchantLayer;
	}

	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		// A null or non-Integer argument throws here before any comparison happens.
		int i = ((Integer) paramObject1).intValue();
		int j = ((Integer) paramObject2).intValue();
		if (i > j) {
			return 1;
		}
		return i < j ? -1 : 0;
	}
}
