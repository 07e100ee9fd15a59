/*
 * Static helpers for screen angles and percentage rolls.
 */
package com.ixrovo.braveheart.equipment;

import java.util.Random;

public final class GameMath {
	public static int angleDegrees(float p1x, float p1y, float p2x, float p2y){
    	double	rad = Math.atan2( p1y - p2y, p2x - p1x );    // radians
    	int	angleDeg = (int)(rad/Math.PI * 180 );		// -180° ~ +180°
    	return (angleDeg < 0) ? (angleDeg+360) : angleDeg;
    }
	
	public static boolean chance(float chance) {
		if (chance <= 0 || chance > 100)
			return false;
		
		// The unsigned shift clears the sign bit so the remainder is 0 to 99; chance 25 is true
		// for 25 of those 100 values.
		int rand = (new Random().nextInt() >>> 1) % 100;
		if (rand < chance)
			return true;
		
		return false;
	}
}
