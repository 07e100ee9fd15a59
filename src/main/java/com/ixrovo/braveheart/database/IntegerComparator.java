/*
 * Orders Integer objects by numeric value; non-Integer arguments fail the casts with
 * ClassCastException.
 */
package com.ixrovo.braveheart.database;

import java.util.Comparator;

final class IntegerComparator implements Comparator {
	public final int compare(Object obj1, Object obj2) {
		Integer Int1 = (Integer) obj1;
		Integer Int2 = (Integer) obj2;
		return Integer.compare(Int1.intValue(), Int2.intValue());
	}
}
