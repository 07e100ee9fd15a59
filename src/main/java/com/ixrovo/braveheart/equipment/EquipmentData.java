// The game's static data and state: flags, gold, positions, geometry, stages, map and items.
package com.ixrovo.braveheart.equipment;

import android.content.ContentValues;

import com.ixrovo.braveheart.database.GameDatabaseHelper;
import com.ixrovo.braveheartlow.BraveHeart;

/**
 * Every member is static, so the scenes, the activity and the tests all share one copy. The final
 * arrays fix only their references and not their contents, which is why BattleTest can swap a
 * stage's waves in sequenceTable and has to put them back afterwards.
 */
public final class EquipmentData {

	// current stage 1..50, set by the map
	public static int currentStage = 1;

	// sound switch of the main menu
	public static boolean musicEnabled = true;
	// false shows the buy-gold icon
	public static boolean debugMode = false;
	// true picks the Waps offer wall, false Tapjoy
	public static boolean soundEnabled = true;
	// hiapk build: resume splash and download button
	public static boolean hiapkEdition = true;

	// the player's gold, kept in T_MONEY
	public static float getMoney() {
		// Reads through the activity singleton, so it works only after BraveHeart.onCreate has
		// stored instance and created the helper. Called earlier, instance is still null and the
		// call throws a NullPointerException. The value is whatever the helper reads back, so it
		// already includes every addMoney made so far.
		return BraveHeart.instance.getLevelDatabase().getMoney();
	}

	// adds delta to the gold (negative to spend)
	public static void addMoney(int delta) {
		// Fetches the helper once, so the read and the write below go to the same database object.
		GameDatabaseHelper db = BraveHeart.instance.getLevelDatabase();
		// The delta is added as given, with no lower bound: with 600 gold, addMoney(-600) stores
		// 0, but a spend larger than the balance would store a negative total. Such a spend has to
		// be refused before this call.
		db.setMoney(db.getMoney() + delta);
	}

	// equipment slots per hero: E_POS = hero * slotsPerHero + slot
	public static final int slotsPerHero = 4;
	// E_POS of the first bag cell
	public static final int firstBagPosition = 100;
	// skills per hero
	public static final int skillsPerHero = 11;
	// POSITION range of the front heroes
	public static final int firstFrontPosition = 0;
	/**
	 * Inclusive end: the front holds positions 0, 1, 2 and 3, four heroes. firstBackPosition is
	 * exactly one past it, so the two ranges touch with no gap or overlap.
	 */
	public static final int lastFrontPosition = 3;
	// POSITION range of the kept heroes
	public static final int firstBackPosition = 4;
	/**
	 * Also an inclusive end: 4 through 11 gives eight kept heroes. tavernPosition (99) lies
	 * outside both ranges, so moving a hero there, as BattleTest does with setPosition, takes him
	 * off the field.
	 */
	public static final int lastBackPosition = 11;
	// POSITION of the heroes still in the tavern
	public static final int tavernPosition = 99;
	// top item level of rank 1, 2 and 3
	public static final int rank1MaxLevel = 5;
	/**
	 * Each rank allows one more level than the rank below. A rank 1 item starts at level 1
	 * (buildEquipValues), so it can take four upgrades. ArmoryTest pays 50 + 100 + 250 + 450 = 850
	 * gold for exactly those four and is refused a fifth.
	 */
	public static final int rank2MaxLevel = 6;
	/**
	 * Rank 3 tops out at level 7, six upgrades above the level 1 that every merchant row in
	 * equipRows carries.
	 */
	public static final int rank3MaxLevel = 7;
	// defence constant k: damage * (1 - k*def / (k*def + 1))
	public static final float defenseFactor = 0.01f;

	/**
	 * Colour channels in red, green, blue order on the 0 to 255 scale. The array is final only as
	 * a reference, so an element written by one user is seen by every other.
	 */
	public static final int[] royalBlueRgb = { 65, 105, 225 };
	public static final int[] redRgb = { 255, 0, 0 };
	public static final int[] grayRgb = { 128, 128, 128 };

	// hero margins {left, right, top, bottom} as fractions of the sprite
	public static final float[] edgeRatios = { 0.3f, 0.3f, 0.1f, 0.1f };
	/**
	 * Same four fractions as edgeRatios, in the same left, right, top, bottom order, but each set
	 * is a separate array, so changing one leaves the others untouched. Read as the fractions
	 * their comment gives, a 100 by 80 sprite loses 30 px on each side and 8 px at top and bottom,
	 * which keeps the middle 40 by 64.
	 */
	public static final float[] frameRatiosA = { 0.3f, 0.3f, 0.1f, 0.1f };
	public static final float[] frameRatiosB = { 0.3f, 0.3f, 0.1f, 0.1f };
	public static final float[] frameRatiosC = { 0.3f, 0.3f, 0.1f, 0.1f };
	public static final float[] frameRatiosD = { 0.3f, 0.3f, 0.1f, 0.1f };
	/**
	 * The tile sets repeat the same margins. Each is its own array, so tiles can be tuned apart
	 * from the frames and the hero edges.
	 */
	public static final float[] tileRatiosA = { 0.3f, 0.3f, 0.1f, 0.1f };
	public static final float[] tileRatiosB = { 0.3f, 0.3f, 0.1f, 0.1f };
	public static final float[] tileRatiosC = { 0.3f, 0.3f, 0.1f, 0.1f };

	// hero anchors {x, y from the top}
	public static final float[] pointRatios1 = { 0.5f, 0.9f };
	/**
	 * Eight per-hero anchors with identical values. As {x, y from the top} fractions, 0.5 and 0.9
	 * put the anchor at the horizontal middle, one tenth of the height above the bottom: at (50,
	 * 72) on a 100 by 80 sprite.
	 */
	public static final float[] pointRatios2 = { 0.5f, 0.9f };
	public static final float[] pointRatios3 = { 0.5f, 0.9f };
	public static final float[] pointRatios4 = { 0.5f, 0.9f };
	public static final float[] pointRatios5 = { 0.5f, 0.9f };
	public static final float[] pointRatios6 = { 0.5f, 0.9f };
	public static final float[] pointRatios7 = { 0.5f, 0.9f };
	public static final float[] pointRatios8 = { 0.5f, 0.9f };
	/**
	 * Holds the same pair as pointRatios1 to 8 and every row of offsetTable, again in an array of
	 * its own.
	 */
	public static final float[] anchorRatios = { 0.5f, 0.9f };

	// per enemy type 0..17: anchor {x, y from the top}
	public static final float[][] offsetTable = {
		{ 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f },
		{ 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f },
		{ 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }, { 0.5f, 0.9f }
	};

	// per enemy type 0..17: margins {left, right, top, bottom}
	public static final float[][] boundsTable = {
		{ 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f },
		{ 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f },
		{ 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f },
		{ 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f },
		{ 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f },
		{ 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f }, { 0.3f, 0.3f, 0.1f, 0.1f }
	};

	// per enemy type 0..17: attack frame durations (s), one per attack frame
	public static final float[][] attackFrameDurations = {
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f },
		{ 0.2f, 0.2f, 0.2f }
	};

	// per enemy type 0..17: death frame durations (s), one per death frame
	public static final float[][] deathFrameDurations = {
		{ 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f },
		{ 0.1f, 0.1f, 0.1f }
	};

	// per stage 1..50, its waves {mode, startCount, enemy ids...}:
	// startCount ids spawn when the wave starts; mode 1 spawns the next id at each death
	public static final int[][][] sequenceTable = {
		{ { 0, 1, 100 }, { 0, 2, 100, 100 } },
		{ { 0, 2, 100, 100 }, { 0, 2, 100, 103 } },
		{ { 0, 2, 100, 103 }, { 1, 2, 100, 103, 100 } },
		{ { 0, 2, 103, 103 }, { 1, 2, 100, 205, 103, 100 } },
		{ { 0, 3, 100, 103, 205 }, { 1, 2, 103, 205, 100, 103 } },
		{ { 0, 3, 100, 103, 100 }, { 0, 1, 511 } },
		{ { 0, 2, 101, 100 }, { 1, 2, 101, 205, 103, 100 } },
		{ { 0, 3, 101, 103, 205 }, { 1, 2, 101, 205, 103, 101 } },
		{ { 0, 3, 101, 101, 205 }, { 1, 3, 101, 306, 103, 205, 101 } },
		{ { 0, 3, 101, 306, 205 }, { 1, 2, 101, 103, 205, 101 }, { 0, 2, 101, 101 } },
		{ { 0, 3, 101, 103, 306 }, { 1, 3, 101, 205, 103, 306, 101 }, { 0, 3, 101, 101, 205 } },
		{ { 0, 3, 101, 103, 205 }, { 1, 2, 101, 306, 103, 101 }, { 0, 1, 509 } },
		{ { 0, 3, 102, 101, 205 }, { 1, 3, 102, 306, 101, 205, 102 }, { 0, 2, 102, 102 } },
		{ { 0, 3, 102, 208, 101 }, { 1, 3, 102, 205, 306, 101, 102 }, { 0, 3, 102, 102, 208 } },
		{ { 0, 3, 102, 108, 208 }, { 1, 3, 102, 101, 208, 306, 108, 205 }, { 0, 3, 102, 108, 102 } },
		{ { 0, 4, 102, 101, 208, 205 }, { 1, 3, 102, 208, 306, 101, 108, 205 }, { 0, 3, 102, 102, 208 } },
		{ { 0, 4, 102, 108, 208, 306 }, { 1, 3, 102, 208, 101, 205, 102, 108 }, { 0, 3, 102, 208, 102 } },
		{ { 0, 4, 102, 101, 208, 205 }, { 1, 3, 102, 306, 108, 102, 101 }, { 0, 1, 512 } },
		{ { 0, 3, 104, 102, 208 }, { 1, 3, 104, 306, 102, 208, 104 }, { 0, 3, 104, 108, 208 } },
		{ { 0, 4, 104, 102, 208, 205 }, { 1, 3, 104, 208, 306, 102, 104, 205 }, { 0, 3, 104, 104, 108 } },
		{ { 0, 3, 107, 104, 208 }, { 1, 3, 107, 102, 306, 208, 104, 107 }, { 0, 3, 107, 104, 108 } },
		{ { 0, 4, 107, 104, 208, 306 }, { 1, 3, 107, 104, 205, 208, 107, 102 }, { 0, 4, 107, 104, 104, 208 } },
		{ { 0, 4, 107, 108, 208, 205 }, { 1, 4, 104, 107, 306, 208, 104, 107, 205 }, { 0, 4, 107, 104, 107, 208 } },
		{ { 0, 4, 107, 104, 208, 306 }, { 1, 4, 107, 104, 208, 205, 107, 104, 306 }, { 0, 4, 107, 107, 104, 108 } },
		{ { 0, 4, 107, 104, 208, 205 }, { 1, 3, 107, 104, 306, 208, 107 }, { 0, 1, 510 } },
		{ { 0, 4, 114, 104, 208, 306 }, { 1, 3, 114, 107, 208, 205, 114, 104 }, { 0, 4, 114, 114, 107, 208 } },
		{ { 0, 4, 114, 107, 217, 208 }, { 1, 4, 114, 104, 217, 306, 114, 107, 208 }, { 0, 4, 114, 114, 217, 107 } },
		{ { 0, 4, 114, 114, 217, 306 }, { 1, 4, 114, 107, 217, 208, 114, 104, 217 }, { 0, 4, 114, 107, 217, 114 } },
		{ { 0, 4, 114, 107, 217, 208 }, { 1, 4, 114, 104, 217, 306, 114, 107, 217, 208 }, { 0, 4, 114, 114, 217, 217 } },
		{ { 0, 4, 114, 107, 217, 306 }, { 1, 4, 114, 107, 217, 208, 114, 104 }, { 0, 4, 114, 114, 217, 208 }, { 0, 3, 114, 114, 114 } },
		{ { 0, 4, 114, 114, 217, 306 }, { 1, 4, 114, 107, 217, 208, 114, 107, 217 }, { 0, 4, 114, 104, 217, 208 }, { 0, 4, 114, 114, 217, 114 } },
		{ { 0, 4, 114, 107, 217, 306 }, { 1, 4, 114, 217, 208, 114, 107, 217 }, { 0, 1, 611 } },
		{ { 0, 4, 115, 114, 217, 306 }, { 1, 4, 115, 114, 217, 208, 115, 107 }, { 0, 4, 115, 115, 217, 306 }, { 0, 3, 115, 114, 217 } },
		{ { 0, 4, 115, 114, 217, 208 }, { 1, 4, 115, 114, 217, 306, 115, 114, 217 }, { 0, 4, 115, 115, 217, 114 }, { 0, 3, 115, 115, 217 } },
		{ { 0, 4, 116, 115, 217, 306 }, { 1, 4, 116, 115, 217, 208, 116, 114 }, { 0, 4, 116, 116, 217, 115 }, { 0, 4, 116, 115, 114, 217 } },
		{ { 0, 4, 116, 115, 217, 208 }, { 1, 4, 116, 114, 217, 306, 116, 115, 217 }, { 0, 4, 116, 116, 217, 115 }, { 0, 4, 116, 115, 116, 217 } },
		{ { 0, 5, 116, 115, 114, 217, 306 }, { 1, 4, 116, 115, 217, 208, 116, 114, 217 }, { 0, 4, 116, 116, 217, 115 }, { 0, 4, 116, 115, 116, 217 } },
		{ { 0, 5, 116, 115, 114, 217, 208 }, { 1, 4, 116, 115, 217, 306, 116, 114, 217, 115 }, { 0, 5, 116, 116, 217, 115, 114 }, { 0, 4, 116, 115, 116, 217 } },
		{ { 0, 5, 116, 115, 114, 217, 306 }, { 1, 4, 116, 115, 217, 208, 116, 114, 217, 115 }, { 0, 5, 116, 116, 217, 115, 114 }, { 0, 5, 116, 115, 116, 217, 217 } },
		{ { 0, 5, 116, 115, 114, 217, 306 }, { 1, 4, 116, 115, 217, 116, 114, 217 }, { 0, 1, 612 } },
		{ { 0, 5, 116, 115, 114, 217, 306 }, { 1, 4, 116, 115, 217, 208, 116, 114, 217, 115 }, { 0, 5, 116, 116, 217, 115, 114 }, { 1, 4, 116, 115, 217, 114, 116, 217 } },
		{ { 0, 5, 114, 115, 116, 217, 306 }, { 1, 4, 116, 115, 217, 208, 116, 114, 217, 115, 107 }, { 0, 5, 116, 116, 217, 115, 114 }, { 1, 4, 116, 115, 217, 114, 116, 217, 115 } },
		{ { 0, 5, 116, 115, 116, 217, 306 }, { 1, 5, 116, 115, 217, 208, 116, 114, 217, 115, 107 }, { 0, 5, 116, 116, 217, 115, 114 }, { 1, 4, 116, 115, 217, 114, 116, 217, 115, 104 } },
		{ { 0, 5, 116, 115, 116, 217, 306 }, { 1, 5, 116, 115, 217, 208, 116, 114, 217, 115, 107, 116 }, { 0, 5, 116, 116, 217, 115, 114 }, { 1, 5, 116, 115, 217, 114, 116, 217, 115, 104 } },
		{ { 0, 5, 116, 115, 116, 217, 217 }, { 1, 5, 116, 115, 217, 306, 116, 114, 217, 115, 107, 116 }, { 0, 5, 116, 116, 217, 115, 114 }, { 1, 5, 116, 115, 217, 114, 116, 217, 115, 116 } },
		{ { 0, 6, 116, 115, 114, 116, 217, 306 }, { 1, 5, 116, 115, 217, 208, 116, 114, 217, 115, 107, 116 }, { 0, 5, 116, 116, 217, 115, 114 }, { 1, 5, 116, 115, 217, 114, 116, 217, 115, 116, 114 } },
		{ { 0, 6, 116, 115, 114, 116, 217, 306 }, { 1, 5, 116, 115, 217, 306, 116, 114, 217, 115, 116, 116, 217 }, { 0, 6, 116, 116, 217, 115, 114, 217 }, { 1, 5, 116, 115, 217, 114, 116, 217, 115, 116, 114 } },
		{ { 0, 6, 116, 115, 114, 116, 217, 217 }, { 1, 6, 116, 115, 217, 306, 116, 114, 217, 115, 116, 116, 217 }, { 0, 6, 116, 116, 217, 115, 114, 217 }, { 1, 5, 116, 115, 217, 114, 116, 217, 115, 116, 114, 115 } },
		{ { 0, 6, 116, 115, 114, 116, 217, 306 }, { 1, 6, 116, 115, 217, 306, 116, 114, 217, 115, 116, 116, 217, 114 }, { 0, 6, 116, 116, 217, 115, 114, 217 }, { 1, 6, 116, 115, 217, 114, 116, 217, 115, 116, 114, 115 } },
		{ { 0, 6, 116, 115, 114, 116, 217, 306 }, { 1, 5, 116, 115, 217, 116, 114, 217, 115, 116 }, { 0, 1, 513 } }
	};

	// per map page 0..4, {row 0..6, col 0..12} of its 10 stage cells, then of the "next" arrow
	public static final int[][][] cellCoordTable = {
		{ { 5, 1 }, { 3, 2 }, { 1, 3 }, { 2, 5 }, { 4, 5 }, { 5, 7 }, { 3, 8 }, { 1, 9 }, { 2, 11 }, { 4, 11 }, { 3, 12 } },
		{ { 5, 1 }, { 3, 2 }, { 1, 3 }, { 2, 5 }, { 4, 5 }, { 5, 7 }, { 3, 8 }, { 1, 9 }, { 2, 11 }, { 4, 11 }, { 3, 12 } },
		{ { 5, 1 }, { 3, 2 }, { 1, 3 }, { 2, 5 }, { 4, 5 }, { 5, 7 }, { 3, 8 }, { 1, 9 }, { 2, 11 }, { 4, 11 }, { 3, 12 } },
		{ { 5, 1 }, { 3, 2 }, { 1, 3 }, { 2, 5 }, { 4, 5 }, { 5, 7 }, { 3, 8 }, { 1, 9 }, { 2, 11 }, { 4, 11 }, { 3, 12 } },
		{ { 5, 1 }, { 3, 2 }, { 1, 3 }, { 2, 5 }, { 4, 5 }, { 5, 7 }, { 3, 8 }, { 1, 9 }, { 2, 11 }, { 4, 11 }, { 3, 12 } }
	};

	// per map page 0..4, {row, col} of the "back" arrow
	public static final int[][] pairTable = {
		{ 3, 0 }, { 3, 0 }, { 3, 0 }, { 3, 0 }, { 3, 0 }
	};

	// merchant items {category, tier, rank, level}, row = item kind (Upgrade value index)
	public static final int[][] equipRows = {
		{ 0, 0, 1, 1 }, { 0, 0, 2, 1 }, { 0, 0, 3, 1 },
		{ 0, 1, 1, 1 }, { 0, 1, 2, 1 }, { 0, 1, 3, 1 },
		{ 0, 2, 1, 1 }, { 0, 2, 2, 1 }, { 0, 2, 3, 1 },
		{ 0, 3, 1, 1 }, { 0, 3, 2, 1 }, { 0, 3, 3, 1 },
		{ 0, 4, 1, 1 }, { 0, 4, 2, 1 }, { 0, 4, 3, 1 },
		{ 0, 5, 1, 1 }, { 0, 5, 2, 1 }, { 0, 5, 3, 1 },
		{ 0, 6, 1, 1 }, { 0, 6, 2, 1 }, { 0, 6, 3, 1 },
		{ 0, 7, 1, 1 }, { 0, 7, 2, 1 }, { 0, 7, 3, 1 },
		{ 1, 8, 1, 1 }, { 1, 8, 2, 1 }, { 1, 8, 3, 1 },
		{ 1, 9, 1, 1 }, { 1, 9, 2, 1 }, { 1, 9, 3, 1 },
		{ 1, 10, 1, 1 }, { 1, 10, 2, 1 }, { 1, 10, 3, 1 },
		{ 2, 11, 1, 1 }, { 2, 11, 2, 1 }, { 2, 11, 3, 1 },
		{ 3, 11, 1, 1 }, { 3, 11, 2, 1 }, { 3, 11, 3, 1 },
		{ 4, 11, 1, 1 }, { 4, 11, 2, 1 }, { 4, 11, 3, 1 },
		{ 5, 11, 1, 1 }, { 5, 11, 2, 1 }, { 5, 11, 3, 1 },
		{ 6, 11, 1, 1 }, { 6, 11, 2, 1 }, { 6, 11, 3, 1 },
		{ 7, 11, 1, 1 }, { 7, 11, 2, 1 }, { 7, 11, 3, 1 },
		{ 8, 11, 1, 1 }, { 8, 11, 2, 1 }, { 8, 11, 3, 1 },
		{ 9, 11, 1, 1 }, { 9, 11, 2, 1 }, { 9, 11, 3, 1 },
		{ 10, 11, 1, 1 }, { 10, 11, 2, 1 }, { 10, 11, 3, 1 },
		{ 11, 11, 1, 1 }, { 11, 11, 2, 1 }, { 11, 11, 3, 1 },
		{ 12, 11, 1, 1 }, { 12, 11, 2, 1 }, { 12, 11, 3, 1 }
	};

	// starting T_BAG row for E_POS i (hero i / 4, slot i % 4): each hero
	// wears a rank 1 weapon (slot 0) and armour (slot 1); slots 2 and 3 start empty
	public static ContentValues buildEquipValues(int i) {
		// Integer division and remainder split the position: i = 21 gives hero 5, slot 1, and i =
		// 6 gives hero 1, slot 2.
		int hero = i / slotsPerHero;
		int slot = i % slotsPerHero;
		// Only slots 0 and 1 produce a row. For slot 2 or 3 the caller gets null and has to skip
		// the insert, so a new hero starts with two items, not four.
		if (slot > 1) {
			return null;
		}
		ContentValues values = new ContentValues();
		// E_SORT repeats the slot number, and ArmoryTest reads it back as the item's category: the
		// Knight's slot 0 item has category 0 and his slot 1 item category 1.
		values.put("E_SORT", Integer.valueOf(slot));
		// The weapon's E_SUIT is the hero number itself, so hero 0 gets tier 0 and hero 5 gets
		// tier 5, the staff ArmoryTest checks. Armour is shared by bands of heroes: heroes 0 and 1
		// get 8, heroes 2 to 4 get 9, and heroes 5 and up get 10. For example, i = 13 is hero 3,
		// slot 1, which gives 9. These are the tiers of the category 1 rows in equipRows.
		values.put("E_SUIT", Integer.valueOf(slot == 0 ? hero : hero < 2 ? 8 : hero < 5 ? 9 : 10));
		// Grade and level both start at 1, so a starting item can be upgraded until it reaches
		// rank1MaxLevel.
		values.put("E_GRADE", Integer.valueOf(1));
		values.put("E_LEVEL", Integer.valueOf(1));
		// E_POS is stored unchanged, so E_POS / 4 and E_POS % 4 give back the same hero and slot.
		values.put("E_POS", Integer.valueOf(i));
		// A new ContentValues is made on each call, so a caller can change or insert it without
		// touching another row.
		return values;
	}
}
