// Stand-in for an obfuscated Tapjoy SDK callback (com.tapjoy.s): the answer to o.a(s), the point balance.
package com.tapjoy;

public interface s {
	public void getUpdatePoints(String currencyName, int pointsTotal);
}
