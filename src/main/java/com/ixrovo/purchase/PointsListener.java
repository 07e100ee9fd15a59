/*
 * Forwards AppConnect point-update results to the owner's callback, passing 0 when the update
 * succeeds and 6002 when it fails.
 */
package com.ixrovo.purchase;

import com.waps.UpdatePointsNotifier;

final class PointsListener implements UpdatePointsNotifier {

	private WapsPointsProvider owner;

	PointsListener(WapsPointsProvider owner) {
		this.owner = owner;
	}

	@Override
	public final void getUpdatePoints(String currencyName, int pointsTotal) {
		owner.callback.onPointsResult(0);
	}

	@Override
	public final void getUpdatePointsFailed(String error) {
		owner.callback.onPointsResult(6002);
	}
}
