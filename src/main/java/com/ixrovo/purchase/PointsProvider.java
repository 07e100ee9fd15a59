/*
 * Abstracts offer display and point spending; WapsPointsProvider implements it for
 * PurchaseManager.
 */
package com.ixrovo.purchase;

import android.content.Context;

public interface PointsProvider {

	public void showOffers2(Context context);

	public void showOffers(Context context, PointsCallback callback,
			String appId, String appPid);

	public void spendPoints2(Context context);

}
