// Stand-in for the WiEngine engine: random helpers.
package com.wiyun.engine.utils;

import java.util.Random;

public class Utilities {
	private static final Random random = new Random();

	// 0..n-1
	public static int rand(int n) {
		return n > 0 ? random.nextInt(n) : 0;
	}

	// -1..1
	public static float randMinusOneToOne() {
		return random.nextFloat() * 2 - 1;
	}
}
