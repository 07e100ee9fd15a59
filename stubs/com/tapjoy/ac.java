// Stand-in for an obfuscated Tapjoy SDK callback (com.tapjoy.ac): the answer to o.a(ac), spending points.
package com.tapjoy;

public interface ac {
	public void getSpendPoints(String currencyName, int pointsTotal);

	public void getSpendPointsFailed(String error);
}
