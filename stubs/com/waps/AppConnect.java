// Stand-in for the WAPS offer-wall SDK (com.waps.AppConnect): no network; the balance is 0 unless a test calls setPoints.
package com.waps;

import android.content.Context;
import android.content.Intent;

public class AppConnect {
	private static AppConnect instance;
	private static int points;

	// test hook: the balance the offer wall would report
	public static void setPoints(int total) {
		points = total;
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public static AppConnect getInstance(String appPid, String appId, Context context) {
		return getInstance(context);
	}

	public void showOffers(Context context) {
		context.startActivity(new Intent().setClassName(context, "com.ixrovo.purchase.WapsLibActivity"));
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (points >= amount) {
			points -= amount;
			notifier.getUpdatePoints("points", points);
		} else {
			notifier.getUpdatePointsFailed("not enough points");
		}
	}
}
