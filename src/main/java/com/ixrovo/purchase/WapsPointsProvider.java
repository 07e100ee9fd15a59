/*
 * Implements PointsProvider with AppConnect; showOffers with a callback initializes AppConnect
 * with the given ids and stores the callback that spendPoints2's listener reports to.
 */
package com.ixrovo.purchase;

import android.content.Context;

import com.waps.AppConnect;

public final class WapsPointsProvider implements PointsProvider {

	private Context context;
	PointsCallback callback;

	@Override
	public void showOffers2(Context context) {
		AppConnect.getInstance(context).showOffers(context);
	}

	@Override
	public void showOffers(Context context, PointsCallback callback,
			String appId, String appPid) {
		this.context = context;
		this.callback = callback;
		AppConnect.getInstance(appPid, appId, context);
	}

	@Override
	public void spendPoints2(Context context) {
		// Spends 10 points; the result goes to callback, so showOffers with a callback must run
		// first.
		AppConnect.getInstance(context).spendPoints(10, new PointsListener(this));
	}
}
