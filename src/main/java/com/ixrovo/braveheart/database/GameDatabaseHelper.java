/*
 * Game progress is stored in five SQLite tables: levels, money, bag equipment, skills and per-hero
 * experience. onCreate builds the schema and seeds starting data, and onUpgrade adds the money
 * table. Each read or write method opens a database, runs one query or statement, and closes the
 * cursor and database in finally, so no connection stays open between calls. Failures are caught
 * and turned into 0, null, a default value or whatever rows were read so far. Bag rows become
 * Upgrade objects, experience rows ExRecord, skill rows UsageCounters and level rows RankRecord.
 */
package com.ixrovo.braveheart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.equipment.EquipmentData;

import java.util.ArrayList;

public final class GameDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Starting level for an actor index, used only when seeding T_EX: indices 1, 3, 4 and 6 give
	 * 20, index 2 gives 6, index 7 gives 13, and any other index, including 0 and 5, gives 1.
	 */
	private static int getLevelCap(int actorIdx) {
		switch (actorIdx) {
		case 1:
			return 20;
		case 2:
			return 6;
		case 3:
			return 20;
		case 6:
			return 20;
		case 4:
			return 20;
		case 7:
			return 13;
		default:
			return 1;
		}
	}

	/**
	 * Adds the first cap entries of ActorProgression.levelThresholds, so the seeded experience
	 * matches the seeded level. For example, index 2 has cap 6 and sums thresholds[0] through
	 * thresholds[5], while index 0 sums only thresholds[0]. The array needs at least 20 entries
	 * for the cap-20 indices.
	 */
	private static int getTotalExp(int actorIdx) {
		int exp = 0;
		int cap = getLevelCap(actorIdx);
		for (int i = 0; i < cap; i++) {
			exp += ActorProgression.levelThresholds[i];
		}
		return exp;
	}

	private Context context;

	/**
	 * Schema version 2: SQLiteOpenHelper calls onCreate for a new file and onUpgrade when an
	 * existing file has a lower version. The null factory gives default cursors.
	 */
	public GameDatabaseHelper(Context context, String name) {
		super(context, name, null, 2);
		this.context = context;
	}

	/**
	 * Reads every bag row at or above EquipmentData.firstBagPosition. Returns null when none
	 * match, unlike loadBagPage, which returns an empty list. An exception returns the rows read
	 * before it.
	 */
	private ArrayList loadBag() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList items = new ArrayList();
		try {
			db = getReadableDatabase();
			cursor = db.query("T_BAG", null,
					"E_POS>=" + EquipmentData.firstBagPosition, null, null, null, null);
			if (cursor.getCount() == 0) {
				// The finally block still runs on this early return, so the cursor and database
				// are closed.
				return null;
			}
			while (true) {
				if (!(cursor.moveToNext()))
					break;
				// Array order is what the Upgrade int[] constructor receives: ID, E_SORT, E_SUIT,
				// E_GRADE, E_LEVEL, E_POS.
				int[] fields = { cursor.getInt(cursor.getColumnIndex("ID")),
						cursor.getInt(cursor.getColumnIndex("E_SORT")),
						cursor.getInt(cursor.getColumnIndex("E_SUIT")),
						cursor.getInt(cursor.getColumnIndex("E_GRADE")),
						cursor.getInt(cursor.getColumnIndex("E_LEVEL")),
						cursor.getInt(cursor.getColumnIndex("E_POS")) };
				Upgrade item = new Upgrade(fields, (byte) 0);
				items.add(item);
			}
		} catch (Exception ex) {
			return items;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return items;
	}

	/**
	 * Page p covers positions slotsPerHero*p through slotsPerHero*(p+1)-1 inclusive. If
	 * slotsPerHero were 6, page 2 would span 12 to 17. An empty page gives an empty list, not
	 * null.
	 */
	private ArrayList loadBagPage(int page) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList items = new ArrayList();
		try {
			db = getReadableDatabase();
			int max = EquipmentData.slotsPerHero * (page + 1) - 1;
			int min = EquipmentData.slotsPerHero * page;
			// The bounds are bound as string arguments and compared inclusively by the two
			// conditions.
			cursor = db.query("T_BAG", null, "E_POS>=? and E_POS<=?",
					new String[] { new StringBuilder(String.valueOf(min))
							.toString(),
							new StringBuilder(String.valueOf(max)).toString() },
					null, null, null);
			if (cursor.getCount() == 0) {
				return items;
			}
			while (true) {
				if (!(cursor.moveToNext()))
					break;
				int[] fields = { cursor.getInt(cursor.getColumnIndex("ID")),
						cursor.getInt(cursor.getColumnIndex("E_SORT")),
						cursor.getInt(cursor.getColumnIndex("E_SUIT")),
						cursor.getInt(cursor.getColumnIndex("E_GRADE")),
						cursor.getInt(cursor.getColumnIndex("E_LEVEL")),
						cursor.getInt(cursor.getColumnIndex("E_POS")) };
				Upgrade item = new Upgrade(fields, (byte) 0);
				items.add(item);
			}
		} catch (Exception ex) {
			return items;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return items;
	}

	/**
	 * Moves an item by rewriting E_POS of the row with this ID. Returns 0 only on an exception, so
	 * an ID matching no row still returns 1.
	 */
	public final int updateBagPosition(int itemId, int position) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("E_POS", Integer.valueOf(position));
			db.update("T_BAG", values, "ID=?",
					new String[] { new StringBuilder(String.valueOf(itemId))
							.toString() });
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return 1;
	}

	/**
	 * Counts all T_BAG rows before inserting; with N = firstBagPosition + 44, see the steps below.
	 * ID is left out so SQLite assigns it.
	 */
	public final int addBagItem(Upgrade item, int position) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.query("T_BAG", null, null, null, null, null, null);
			// A count up to and including N inserts the item. A count of N means this insert is
			// the last one accepted.
			if (cursor.getCount() <= EquipmentData.firstBagPosition + 44) {
				ContentValues values = new ContentValues();
				values.put("E_SORT", Integer.valueOf(item.getCategory()));
				values.put("E_SUIT", Integer.valueOf(item.getTier()));
				values.put("E_GRADE", Integer.valueOf(item.getRank()));
				values.put("E_LEVEL", Integer.valueOf(item.getLevel()));
				values.put("E_POS", Integer.valueOf(position));
				db.insert("T_BAG", "ID", values);
			}
			// Reports 2 when the table has just reached N + 1 rows; a count below N falls through
			// to 1.
			if (cursor.getCount() == EquipmentData.firstBagPosition + 44) {
				return 2;
			}
			// At N + 1 rows or more nothing was inserted, so 0 is returned.
			if (cursor.getCount() >= EquipmentData.firstBagPosition + 45) {
				return 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return 1;
	}

	/**
	 * Null when T_EX has no rows; see loadExStats.
	 */
	public final ArrayList getExStats() {
		return loadExStats();
	}

	/**
	 * Page -1 selects every bag position through loadBag, which gives null if empty. Any other
	 * page number selects one page through loadBagPage, which gives an empty list if empty.
	 */
	public final ArrayList getBagPage(int page) {
		if (page == -1) {
			return loadBag();
		}
		return loadBagPage(page);
	}

	/**
	 * Overwrites NUMBER in the T_MONEY row with ID 1. That row was the first insert into an empty
	 * table in onCreate or onUpgrade, so it received ID 1. Errors are dropped without any signal
	 * to the caller.
	 */
	public final void setMoney(float money) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("NUMBER", Float.valueOf(money));
			db.update("T_MONEY", values, "ID=?",
					new String[] { new StringBuilder(String.valueOf(1))
							.toString() });
		} catch (Exception ex) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Deletes the row with this ID. Returns 1 even when no row matched; 0 means an exception
	 * occurred.
	 */
	public final int removeBagItem(int itemId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("T_BAG", "ID=?",
					new String[] { new StringBuilder(String.valueOf(itemId))
							.toString() });
		} catch (Exception ex) {
			return 0;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return 1;
	}

	/**
	 * Rewrites E_LEVEL of the row with this ID. Returns 1 whether or not a row matched, and 0 on
	 * an exception.
	 */
	public final int updateBagLevel(int itemId, int newLevel) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("E_LEVEL", Integer.valueOf(newLevel));
			db.update("T_BAG", values, "ID=?",
					new String[] { new StringBuilder(String.valueOf(itemId))
							.toString() });
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return 1;
	}

	/**
	 * All level rows in ascending CURRENT_LEVEL order, each as a RankRecord. Gives an empty list
	 * when the table is empty and a partial list on an exception.
	 */
	public final ArrayList getLevels() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList levels = new ArrayList();
		try {
			db = getReadableDatabase();
			cursor = db.query("T_LEVELS", null, null, null, null, null,
					"CURRENT_LEVEL");
			if (cursor.getCount() == 0) {
				return levels;
			}
			while (true) {
				if (!(cursor.moveToNext()))
					break;
				RankRecord level = new RankRecord();
				level.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				level.setLevel(cursor.getInt(cursor
						.getColumnIndex("CURRENT_LEVEL")));
				level.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
				levels.add(level);
			}
		} catch (Exception ex) {
			return levels;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return levels;
	}

	/**
	 * Returns the first row with STATUS 1; onCreate gives that status only to level 1. Returns
	 * null when no row matches. If several rows match, only the first cursor row is read. An
	 * exception after the record is created returns it with whichever fields were already set.
	 */
	public final RankRecord getCurrentLevel() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		RankRecord result = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("T_LEVELS", null, "STATUS=1", null, null, null,
					null);
			if (cursor.getCount() == 0) {
				return null;
			}
			RankRecord level = new RankRecord();
			result = level;
			if (cursor.moveToNext()) {
				level.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				level.setLevel(cursor.getInt(cursor
						.getColumnIndex("CURRENT_LEVEL")));
				level.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * Same lookup as getCurrentLevel, but matching CURRENT_LEVEL against the given number, which
	 * is concatenated into the selection. Returns null when no row has that level.
	 */
	public final RankRecord getLevelByNumber(int levelNumber) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		RankRecord result = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("T_LEVELS", null,
					"CURRENT_LEVEL=" + levelNumber, null, null, null, null);
			if (cursor.getCount() == 0) {
				return null;
			}
			RankRecord level = new RankRecord();
			result = level;
			if (cursor.moveToNext()) {
				level.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				level.setLevel(cursor.getInt(cursor
						.getColumnIndex("CURRENT_LEVEL")));
				level.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * STATUS of the first T_MONEY row. Gives 0 when the table is empty or on an exception.
	 * setMoneyStatusOn changes it to 1.
	 */
	private int loadMoneyStatus() {
		int status = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("T_MONEY", null, null, null, null, null, null);
			if (cursor.getCount() == 0) {
				return 0;
			}
			if (cursor.moveToFirst()) {
				status = cursor.getInt(cursor.getColumnIndex("STATUS"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return status;
	}

	/**
	 * Converts each T_EX row into an ExRecord. Returns null for an empty table and the records
	 * read so far on an exception.
	 */
	private ArrayList loadExStats() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList stats = new ArrayList();
		try {
			db = getReadableDatabase();
			cursor = db.query("T_EX", null, null, null, null, null, null);
			if (cursor.getCount() == 0) {
				return null;
			}
			while (true) {
				if (!(cursor.moveToNext()))
					break;
				// Indices 0 to 4 of this array feed the setters below in the same column order.
				int[] fields = { cursor.getInt(cursor.getColumnIndex("ID")),
						cursor.getInt(cursor.getColumnIndex("ACTOR_IDX")),
						cursor.getInt(cursor.getColumnIndex("LEVEL")),
						cursor.getInt(cursor.getColumnIndex("EXP")),
						cursor.getInt(cursor.getColumnIndex("POSITION")) };
				ExRecord record = new ExRecord();
				record.setId(fields[0]);
				record.setActorIdx(fields[1]);
				record.setLevel(fields[2]);
				record.setExp(fields[3]);
				record.setPosition(fields[4]);
				stats.add(record);
			}
		} catch (Exception ex) {
			return stats;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return stats;
	}

	/**
	 * NUMBER of the first T_MONEY row, read as a float. Gives 0 when the table is empty or on an
	 * exception.
	 */
	private float loadMoney() {
		float total = 0.0F;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("T_MONEY", null, null, null, null, null, null);
			if (cursor.getCount() == 0) {
				return 0.0F;
			}
			if (cursor.moveToFirst()) {
				total = cursor.getFloat(cursor.getColumnIndex("NUMBER"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return total;
	}

	/**
	 * Skill rows whose ACTORID equals actorId, each as a UsageCounters object. Returns null when
	 * that actor has no rows.
	 */
	private ArrayList loadSkills(int actorId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList skills = new ArrayList();
		try {
			db = getReadableDatabase();
			cursor = db.query("T_SKILL", null, "ACTORID=" + actorId, null,
					null, null, null);
			if (cursor.getCount() == 0) {
				return null;
			}
			while (true) {
				if (!(cursor.moveToNext()))
					break;
				int[] fields = { cursor.getInt(cursor.getColumnIndex("ID")),
						cursor.getInt(cursor.getColumnIndex("ACTORID")),
						cursor.getInt(cursor.getColumnIndex("POS")),
						cursor.getInt(cursor.getColumnIndex("STATUS")) };
				UsageCounters counters = new UsageCounters();
				counters.setId(fields[0]);
				counters.setActorId(fields[1]);
				counters.setPosition(fields[2]);
				counters.setStatus(fields[3]);
				skills.add(counters);
			}
		} catch (Exception ex) {
			return skills;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return skills;
	}

	public final int getMoneyStatus() {
		return loadMoneyStatus();
	}

	public final ArrayList getSkills(int actorId) {
		return loadSkills(actorId);
	}

	/**
	 * Sets STATUS to 1 on the T_MONEY row with ID 1, which loadMoneyStatus then reads. Errors are
	 * ignored.
	 */
	public final void setMoneyStatusOn() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("STATUS", Integer.valueOf(1));
			db.update("T_MONEY", values, "ID=?",
					new String[] { new StringBuilder(String.valueOf(1))
							.toString() });
		} catch (Exception ex) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public final float getMoney() {
		return loadMoney();
	}

	/**
	 * Runs once for a new database file, inside the transaction SQLiteOpenHelper opens for it. It
	 * creates the five tables and then seeds them.
	 */
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table T_LEVELS("
				+ "ID Integer primary key,"
				+ "CURRENT_LEVEL Integer not null,"
				+ "STATUS Integer not null);");
		db.execSQL("create table T_MONEY(" + "ID Integer primary key,"
				+ "NUMBER Float not null," + "STATUS Integer not null);");
		db.execSQL("create table T_BAG(" + "ID Integer primary key,"
				+ "E_SORT Integer not null," + "E_SUIT Integer not null,"
				+ "E_GRADE Integer not null," + "E_LEVEL Integer not null,"
				+ "E_POS Integer not null);");
		db.execSQL("create table T_SKILL(" + "ID Integer primary key,"
				+ "ACTORID Integer not null," + "POS Integer not null,"
				+ "STATUS Integer not null);");
		db.execSQL("create table T_EX(" + "ID Integer primary key,"
				+ "ACTOR_IDX Integer not null," + "LEVEL Integer not null,"
				+ "EXP Integer not null," + "POSITION Integer not null);");
		// Adds one T_EX row per hero, with level from getLevelCap and experience from getTotalExp.
		// Position is 0 for actor 0, 1 for actor 5 and tavernPosition for the rest.
		for (int actorIdx = 0; actorIdx < BaseActor.heroCount; actorIdx++) {
			ContentValues values = new ContentValues();
			values.put("ACTOR_IDX", Integer.valueOf(actorIdx));
			values.put("LEVEL", Integer.valueOf(getLevelCap(actorIdx)));
			values.put("EXP", Integer.valueOf(getTotalExp(actorIdx)));
			values.put(
					"POSITION",
					Integer.valueOf(actorIdx == 0 ? 0 : actorIdx == 5 ? 1
							: EquipmentData.tavernPosition));
			db.insert("T_EX", "ID", values);
		}
		// Tries equipment indices 0 to 31. An index for which buildEquipValues returns null
		// inserts no bag row.
		for (int i = 0; i < 32; i++) {
			new ContentValues();
			ContentValues values = EquipmentData.buildEquipValues(i);
			if (values != null) {
				db.insert("T_BAG", "ID", values);
			}
		}
		// Adds skillsPerHero rows per hero. Only position 0 starts with STATUS 1.
		for (int actorIdx = 0; actorIdx < BaseActor.heroCount; actorIdx++) {
			for (int pos = 0; pos < EquipmentData.skillsPerHero; pos++) {
				ContentValues values = new ContentValues();
				values.put("ACTORID", Integer.valueOf(actorIdx));
				values.put("POS", Integer.valueOf(pos));
				values.put("STATUS", Integer.valueOf(pos == 0 ? 1 : 0));
				db.insert("T_SKILL", "ID", values);
			}
		}
		// Adds 50 level rows numbered 1 to 50. Only level 1 gets STATUS 1, which is the row
		// getCurrentLevel finds.
		for (int i = 0; i < 50; i++) {
			ContentValues values = new ContentValues();
			values.put("CURRENT_LEVEL", Integer.valueOf(i + 1));
			if (i == 0) {
				values.put("STATUS", Integer.valueOf(1));
			} else {
				values.put("STATUS", Integer.valueOf(0));
			}
			db.insert("T_LEVELS", "ID", values);
		}
		// Adds the single money row with NUMBER 0 and STATUS 0. As the table's first insert it
		// gets ID 1, the row setMoney and setMoneyStatusOn update.
		ContentValues values = new ContentValues();
		values.put("NUMBER", Integer.valueOf(0));
		values.put("STATUS", Integer.valueOf(0));
		db.insert("T_MONEY", "ID", values);
	}

	/**
	 * Ignores oldVersion and newVersion and always creates T_MONEY with the same single seeded row
	 * that onCreate inserts.
	 */
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("create table T_MONEY(" + "ID Integer primary key,"
				+ "NUMBER Float not null," + "STATUS Integer not null);");
		ContentValues values = new ContentValues();
		values.put("NUMBER", Integer.valueOf(0));
		values.put("STATUS", Integer.valueOf(0));
		db.insert("T_MONEY", "ID", values);
	}
}
