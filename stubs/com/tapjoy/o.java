// Stand-in for the obfuscated Tapjoy SDK entry point (com.tapjoy.o): no network; the balance is 0 unless a test calls setPoints.
package com.tapjoy;

public class o {
	private static int points;

	// test hook: the balance Tapjoy would report
	public static void setPoints(int total) {
		points = total;
	}

	// the SDK instance: nothing to set up here
	public static void a() {
	}

	// the Tapjoy offer wall: not rebuilt (no Context is handed over to open a screen with)
	public static void b() {
	}

	// asks for the balance
	public static void a(s notifier) {
		notifier.getUpdatePoints("points", points);
	}

	// spends 10 points
	public static void a(ac notifier) {
		if (points >= 10) {
			points -= 10;
			notifier.getSpendPoints("points", points);
		} else {
			notifier.getSpendPointsFailed("not enough points");
		}
	}
}
