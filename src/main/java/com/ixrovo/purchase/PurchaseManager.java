/*
 * Passes each call to a WapsPointsProvider it creates, so callers use the PointsProvider interface
 * and never touch AppConnect directly.
 */
package com.ixrovo.purchase;

import android.content.Context;

public final class PurchaseManager {

	private PointsProvider provider = new WapsPointsProvider();

	public final void showOffers(Context context) {
		provider.showOffers2(context);
	}

	public final void showOffers(Context context, PointsCallback callback,
			String appId, String appPid) {
		provider.showOffers(context, callback, appId, appPid);
	}

	public final void spendPoints(Context context) {
		provider.spendPoints2(context);
	}
}
