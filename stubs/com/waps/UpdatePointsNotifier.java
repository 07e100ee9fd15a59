// Stand-in for the WAPS offer-wall SDK's points callback (com.waps.UpdatePointsNotifier); only the members the game uses.
package com.waps;

public interface UpdatePointsNotifier {
	public void getUpdatePoints(String currencyName, int pointsTotal);

	public void getUpdatePointsFailed(String error);
}
