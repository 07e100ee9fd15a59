/*
 * Receives an integer result code when a points request finishes.
 */
package com.ixrovo.purchase;

public interface PointsCallback {
	public void onPointsResult(int result);
}
