/*
 * Holds the layout resource id that WapsLibActivity shows.
 */
package com.ixrovo.purchase;

public final class LayoutRes {

	public final static int layout = R.layout.wapslib;
}
