/*
 * Turns stage results into experience and levels for the front party, and merges level-based and
 * equipment stats into one ActorStats. It also builds enemy stats and a random shop stock.
 * levelThresholds holds the experience each level step costs, and stageExpTable holds the
 * experience pool for each stage. The static roster caches actor records, and every level or
 * front-id read goes through it. After a write to T_EX the roster must be reloaded, as
 * applyLevelUp does after each actor. Bag, skill and position calls either delegate to the level
 * database helper or run single-column updates on T_EX and T_SKILL.
 */
package com.ixrovo.braveheart.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheartlow.BraveHeart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class ActorProgression 
{
	/**
	 * Gives party actors their base stats from actor id and level; its tables have 8 entries.
	 */
	private static LevelGrowthTable growthTable = new LevelGrowthTable();
	/**
	 * Stage-driven stats, used only by buildEnemyStats.
	 */
	private static GrowthTable baseGrowthTable = new GrowthTable();
	
	/**
	 * Supplies per-actor equipment stats, which buildActorStats adds to the level stats.
	 */
	private static UpgradeBuilder itemsTable = new UpgradeBuilder();
	
	/**
	 * Shared record cache; reads return stale values until reload runs after a database write.
	 */
	public static ActorRoster roster = new ActorRoster();

	/**
	 * Seed value that recStageReward returns at level 0.
	 */
	private static int firstStageReward = 70;
	/**
	 * Kept as a float so the divisions in applyLevelUp and recStageReward are not integer
	 * divisions.
	 */
	private static float stageCount = 50;
	
	/**
	 * Experience cost of each single level step, not a running total: a total of 310 covers the
	 * first two steps (100 + 210). Its 45 entries match the loop bound 45 used in applyLevelUp and
	 * getExpNextLevel.
	 */
	public final static int levelThresholds[] = {
		100, 210, 440, 850, 1500, 2450, 3760, 5490, 7700, 10450, 13800, 17810, 22540, 28050,
		34400, 41650, 49860, 59090, 69400, 80850, 93500, 107410, 122640, 139250, 157300, 176850, 197960, 220690,
		245100, 271250, 299200, 329010, 360740, 394450, 430200, 468050, 508060, 550290, 594800, 641650, 690900,
		742610, 796840, 853650, 913100
	};

	/**
	 * Experience pool per stage, read at stage - 1, so the current stage must be between 1 and 50.
	 */
	private static int stageExpTable[] = {
		1050, 1760, 2890, 4500, 6860, 10152, 14573, 20090, 26790, 34750,
		44039, 54710, 66810, 80370, 95416, 111958, 129998, 149525, 170520, 192950,
		216772, 241935, 268372, 296010, 324761, 354528,	385204,	416670,	448795,	481440,
		514452,	547669,	580917,	614013,	646760,	678953, 710375, 740797,	769980,	797676,
		823623, 847549, 869172, 888198, 904324, 917233, 926600,	932088, 933348, 930022
	};
	
	public final static void reloadRoster()
	{
		roster.reload();
	}
	
	public final static ArrayList getFrontIds()
	{
		return roster.getFrontIds();
	}

	public final static int getLevelOf(int actorIdx)
	{
		return roster.getLevel(actorIdx);
	}
	
	public final static ArrayList getBackIds()
	{
		return roster.getBackIds();
	}

	public final static ArrayList getReserveIds()
	{
		return roster.getReserveIds();
	}
	
	/**
	 * Splits the current stage's pool among front actors whose flag is not 1, scaled by how close
	 * the weakest survivor's level is to the stage. It then stores each survivor's new level and
	 * total experience. deadFlags must follow getFrontIds order and be at least as long as the
	 * front list.
	 */
	@SuppressWarnings("unchecked")
	public static void applyLevelUp(ArrayList deadFlags)
	{
		int stage = EquipmentData.currentStage;
		int stageExp = stageExpTable[stage - 1];
		
		// Starts above the highest level the threshold walk can produce (45), so the first alive
		// actor always replaces it.
		int lowestLevel = 100;
		int aliveMembers = 0;
		
		ArrayList idList = roster.getFrontIds();
		
		int idListLen = idList.size();
		
		for (int i = 0; i < idListLen; i++)
		{
			if (((Integer)deadFlags.get(i)).intValue() != 1)
			{
				aliveMembers++;
				
				int actorIdx = ((Integer)idList.get(i)).intValue();
				int newLevel = roster.getLevel(actorIdx);
				
				if (lowestLevel > newLevel)
					lowestLevel = newLevel;
			}
		}
		
		// Maps the lowest level onto the 50-stage scale as level * 50 / 45. Example: lowest level
		// 9 gives (int)10.0 = 10, and at stage 12 the difference is |11 - 10| = 1.
		int levelDiff = Math.abs(stage - 1 - (int)(lowestLevel * ActorProgression.stageCount / 45));
		
		int levelScore;
		// The score is the percentage of the pool paid out; a difference above 12 pays nothing.
		if (levelDiff <= 4)
			levelScore = 100;
		else if (levelDiff <= 6)
			levelScore = 70;
		else if (levelDiff <= 8)
			levelScore = 30;
		else if (levelDiff <= 10)
			levelScore = 10;
		else if (levelDiff <= 12)
			levelScore = 2;
		else
			levelScore = 0;
		
		// apply pool of experience on those still alive
		for (int i = 0; i < idListLen; i++)
		{
			// With no survivor this branch never runs, so the division by aliveMembers below never
			// sees zero.
			if (((Integer)deadFlags.get(i)).intValue() != 1)
			{
				// Splits the pool evenly. Example: stage 1 pool 1050, score 100, 2 alive gives
				// 1050 * 100 / 200 = 525 each.
				int exp = stageExp * levelScore / (100 * aliveMembers);
				// A luck of -1 means unset and leaves experience unchanged. Otherwise luck is a
				// percent bonus: luck 10 gives a factor of 1.1, so 525 becomes about 577.
				float luck = buildActorStats(((Integer)roster.getFrontIds().get(i)).intValue()).getLuck();
				
				float luckFactor = 1;
				if (luck != -1)
					luckFactor = luck / 100 + 1;
				exp = (int)(luckFactor * exp);
				
				int actorIdx = ((Integer)idList.get(i)).intValue();
				int totalExp =  exp + roster.getExp(actorIdx);

				// Consumes thresholds step by step, and the level is the number of steps fully
				// paid. Example: 350 -> 250 (level 1) -> 40 (level 2), then 40 < 440 stops at
				// level 2. An exact match counts the step, so 310 also gives level 2. The walk
				// caps at 45.
				int step = 0;
				int level = 0;
				int remainingExp = totalExp;
				
				while (step < 45)
				{
					if (remainingExp > levelThresholds[step])
					{
						remainingExp -= levelThresholds[step];
						level++;
						step++;
					}
					else 
					{
						if (levelThresholds[step] == remainingExp)
							level++;
						break;
					}
				}
				
				// Level and experience are written in two separate updates, each opening and
				// closing its own connection. Exceptions are swallowed, so a failed update leaves
				// that column as it was without notice.
				GameDatabaseHelper dbHelper = BraveHeart.instance.getLevelDatabase();
        		SQLiteDatabase db = null;
        		try 
        		{					
    				db = dbHelper.getWritableDatabase();
    	 		 	ContentValues values = new ContentValues();
    	 		 	values.put("LEVEL", level);
    	 		 	db.update("T_EX", values, "ACTOR_IDX=?", new String[] { new StringBuilder(String.valueOf(actorIdx)).toString() });				
    			}
    			catch (Exception objException) { }
    			finally
    			{
    				if (db != null)
    					db.close();
    			}
        		
				dbHelper = BraveHeart.instance.getLevelDatabase();
        		db = null;
        		try 
        		{					
    				db = dbHelper.getWritableDatabase();
    	 		 	ContentValues values = new ContentValues();
    	 		 	values.put("EXP", totalExp);
    	 		 	db.update("T_EX", values, "ACTOR_IDX=?", new String[] { new StringBuilder(String.valueOf(actorIdx)).toString() });				
    			}
    			catch (Exception objException) { }
    			finally
    			{
    				if (db != null)
    					db.close();
    			}
        		
				// Refreshes the cache so later getLevel and buildActorStats calls see the new
				// values.
				roster.reload();
			}
		}
	}
	
	/**
	 * Returns the integer percent of progress into the current level step. Example: 150 minus 100
	 * leaves 50, and 50 * 100 / 210 = 23. It returns 0 on an exact step boundary, on input 0, and
	 * once all 45 steps are paid.
	 */
	private final static int getExpNextLevel(int expValue)
	{
		int percent = 0;
		int step = 0;
		
		while (step < 45)
		{
			if (expValue > levelThresholds[step])
			{
				expValue -= levelThresholds[step];
				step++;
			}
			else if (ActorProgression.levelThresholds[step] != expValue)
			{
				percent = expValue * 100 / ActorProgression.levelThresholds[step];
				break;
			}
			else
				break;
		}
		
		return percent;
	}
	
	/**
	 * Multiplies the previous level's reward by 1.01 + 0.15 * (50 - level) / 50, so growth per
	 * level falls from about 16% toward 1% at level 50. Example: level 1 gives 70 * 1.157 ≈ 80.99.
	 * The recursion depth equals level.
	 */
	private static float recStageReward(int level) 
	{
		if (level == 0) 
		{
			return firstStageReward;
		}
		else 
		{
			float distFactor = (stageCount - level) / stageCount;
			return recStageReward(level - 1) * (1.01f + 0.15f * distFactor);
		}
	}

	/**
	 * Fixed rewards at the listed levels override the curve; any other level truncates the curve
	 * to an int, so level 1 gives 80.
	 */
	public final static float stageReward(int level) 
	{

		if (level == 5)
			return 250;
		else if (level == 11)
			return 500;
		else if (level == 17)
			return 800;
		else if (level == 24)
			return 1700;
		else if (level == 31)
			return 3000;
		else if (level == 39)
			return 4000;
		else if (level == 49)
			return 6000;
		else
			return (int) recStageReward(level);
	}
	
	/**
	 * Returns one progress percent per front actor, in front order.
	 */
	@SuppressWarnings("unchecked")
	public final static ArrayList getPercentToNext()
	{
		ArrayList idList = roster.getFrontIds();
		int idSize = idList.size();
		
		ArrayList expList = new ArrayList();
		
		for (int i = 0; i < idSize; i++)
		{
			int actorIdx = ((Integer)idList.get(i)).intValue();
			int expervalue =  (int)roster.getExp(actorIdx); 
			expList.add(ActorProgression.getExpNextLevel(expervalue));
		}
		
		return expList;
	}

	/**
	 * Returns one level per front actor, in front order.
	 */
	@SuppressWarnings("unchecked")
	public final static ArrayList getLevels()
	{
		ArrayList idList = roster.getFrontIds();
		int idSize = idList.size();
		
		ArrayList levelList = new ArrayList();
		
		for (int i = 0; i < idSize; i++)
		{
			int actorIdx = ((Integer)idList.get(i)).intValue();
			int level =  roster.getLevel(actorIdx); 
			levelList.add(level);
		}
		
		return levelList;
	}
	
	/**
	 * Equivalent to damage / (k * d + 1), where k is defenseFactor and d is the target's defense.
	 * If k * d = 1 the damage is halved; with zero defense the damage is unchanged.
	 */
	public static float reduceByDefense(float damage, SpriteTarget target)
	{
		float totalDefense = target.getDefense();
		damage = damage * (1 - EquipmentData.defenseFactor * totalDefense / (EquipmentData.defenseFactor * totalDefense + 1));
		
		return damage;
	}
	
	public final static int addItem(Upgrade upgrade, int index)
	{
		return BraveHeart.instance.getLevelDatabase().addBagItem(upgrade, index);
	}
	
	public final static int removeBagItem(int itemId)
	{
		return BraveHeart.instance.getLevelDatabase().removeBagItem(itemId);
	}
	
	public final static int updateBagPosition(int itemId, int position)
	{
		return BraveHeart.instance.getLevelDatabase().updateBagPosition(itemId, position);
	}
	
	public final static ArrayList loadBagItems()
	{
		ArrayList stuffList = new ArrayList();
		// Passes -1 where loadHeroItems passes a hero index.
		return BraveHeart.instance.getLevelDatabase().getBagPage(-1);
	}
	
	public final static ArrayList loadHeroItems(int hero)
	{
		ArrayList stuffList = new ArrayList();
		return BraveHeart.instance.getLevelDatabase().getBagPage(hero);
	}

	public final static int updateBagLevel(int itemId, int level)
	{
		return BraveHeart.instance.getLevelDatabase().updateBagLevel(itemId, level);
	}
	
	/**
	 * Writes POSITION on the actor's T_EX row without reloading the roster, so call reloadRoster
	 * before reading groups again. Exceptions are swallowed.
	 */
	public final static void setPosition(int actorIdx, int position)
	{
		GameDatabaseHelper dbHelper = BraveHeart.instance.getLevelDatabase();
		SQLiteDatabase db = null;
		try 
		{					
			db = dbHelper.getWritableDatabase();
 		 	ContentValues values = new ContentValues();
 		 	values.put("POSITION", position);
 		 	db.update("T_EX", values, "ACTOR_IDX=?", new String[] { new StringBuilder(String.valueOf(actorIdx)).toString() });				
		}
		catch (Exception objException) { }
		finally
		{
			if (db != null)
				db.close();
		}		
	}
	
	/**
	 * Sets STATUS to 1 on the T_SKILL row with this id; exceptions are swallowed.
	 */
	public final static void markSkillLearned(int skillId)
	{
		GameDatabaseHelper dbHelper = BraveHeart.instance.getLevelDatabase();
		SQLiteDatabase db = null;
		try 
		{					
			db = dbHelper.getWritableDatabase();
 		 	ContentValues values = new ContentValues();
 		 	values.put("STATUS", 1);
 		 	db.update("T_SKILL", values, "ID=?", new String[] { new StringBuilder(String.valueOf(skillId)).toString() });				
		}
		catch (Exception objException) { }
		finally
		{
			if (db != null)
				db.close();
		}		
	}
	
	/**
	 * Treats -1 as unknown: the result is -1 only if both inputs are unknown, and otherwise an
	 * unknown counts as 0. Example: (-1, 5) gives 5.
	 */
	private final static float sumKnown(float val1, float val2)
	{
		if (val1 == -1 && val2 == -1)
			return -1;
		
		if (val1 == -1)
			val1 = 0;
		
		if (val2 == -1)
			val2 = 0;
		
		return val1 + val2;
	}
	
	/**
	 * Adds level stats for the actor's cached level to its equipment stats, field by field with
	 * sumKnown. Every field of a new ActorStats starts at -1, so the accumulating setters simply
	 * take the summed value here.
	 */
	public final static ActorStats buildActorStats(int actorId)
	{
		int actorLevel = roster.getLevel(actorId);
		ActorStats normalStats = ActorProgression.growthTable.buildStats(actorId, actorLevel);
		ActorStats equipmentStats = ActorProgression.itemsTable.buildStats(actorId);
		ActorStats returnStats = new ActorStats();
		
		returnStats.setBaseAttack(ActorProgression.sumKnown(normalStats.getBaseAttack(), equipmentStats.getBaseAttack()));
		returnStats.setBaseDefense(ActorProgression.sumKnown(normalStats.getBaseDefense(), equipmentStats.getBaseDefense()));
		returnStats.setBaseMaxLife(ActorProgression.sumKnown(normalStats.getBaseMaxLife(), equipmentStats.getBaseMaxLife()));
		returnStats.setLuck(ActorProgression.sumKnown(normalStats.getLuck(), equipmentStats.getLuck()));	
		returnStats.setBaseAttackSpeed(ActorProgression.sumKnown(normalStats.getBaseAttackSpeed(), equipmentStats.getBaseAttackSpeed()));	
		returnStats.setBaseSpeed(ActorProgression.sumKnown(normalStats.getBaseSpeed(), equipmentStats.getBaseSpeed()));	
		returnStats.setCooldownCut(ActorProgression.sumKnown(normalStats.getCooldownCutValue(), equipmentStats.getCooldownCutValue()));
		returnStats.setAttackBonus(ActorProgression.sumKnown(normalStats.getAttackBonus(), equipmentStats.getAttackBonus()));
		returnStats.setDefenseBonus(ActorProgression.sumKnown(normalStats.getDefenseBonus(), equipmentStats.getDefenseBonus()));
		returnStats.setMaxLifeBonus(ActorProgression.sumKnown(normalStats.getMaxLifeBonus(), equipmentStats.getMaxLifeBonus()));
		returnStats.setHealBonus(ActorProgression.sumKnown(normalStats.getHealBonusValue(), equipmentStats.getHealBonusValue()));		
		returnStats.setCritDamageRate(ActorProgression.sumKnown(normalStats.getCritDamageRateValue(), equipmentStats.getCritDamageRateValue()));		
		returnStats.setCritChance(ActorProgression.sumKnown(normalStats.getCritChanceValue(), equipmentStats.getCritChanceValue()));
		returnStats.setAttackSpeedBonus(ActorProgression.sumKnown(normalStats.getAttackSpeedBonus(), equipmentStats.getAttackSpeedBonus()));		
		returnStats.setSpeedBonus(ActorProgression.sumKnown(normalStats.getSpeedBonus(), equipmentStats.getSpeedBonus()));
		
		return returnStats;
	}
	
	public final static ArrayList getSkills(int hero)
	{
		return BraveHeart.instance.getLevelDatabase().getSkills(hero);
	}

	
	/**
	 * Expects at least 11 skill rows for the hero; a status of 0 becomes false and any other value
	 * becomes true.
	 */
	public final static boolean[] getLearnedSkills(int index)
	{
		boolean returnStatus[] = new boolean[11];
		
		ArrayList statusRows = ActorProgression.getSkills(index);
		
		for (int i = 0; i < 11; i++)
		{	
			if (((UsageCounters)statusRows.get(i)).getStatus() == 0)
				returnStatus[i] = false;
			else
				returnStatus[i] = true;
		}
		
		return returnStatus;
	}

	/**
	 * Ids outside 1 to 6, including 0, cost 1000. CostOrderComparator uses this value to order
	 * reserve actors.
	 */
	public final static int getBaseCost(int i) 
	{
		int baseCost = 1000;
		
		switch ( i ) 
		{
			case 1 :
				baseCost = 5000;
				break;
			case 2 :
				baseCost = 300;
				break;
			case 3 :
				baseCost = 5000; 
				break;
			case 4 :
				baseCost = 5000; 
				break;
			case 5 :
				baseCost = 1000; 
				break;
			case 6 : 
				baseCost = 5000;
				break;
		} 
		return baseCost;
	}
	
	/**
	 * enemyType must be within GrowthTable's 13-entry tables (0 to 12).
	 */
	public final static ActorStats buildEnemyStats(int enemyType, int stage)
	{
		return baseGrowthTable.buildStats(enemyType, stage);
	}

	/**
	 * Draws 20 random indices from 0 to 65 and keeps only distinct ones, so it returns between 1
	 * and 20 upgrades, ordered by IntegerComparator. EquipmentData.equipRows must hold at least 66
	 * rows.
	 */
	public final static ArrayList pickShopItems()
	{
		ArrayList actorsBag = new ArrayList(20);
		Random rnd = new Random();
		
		ArrayList itemsList = new ArrayList();
		
		for (int i = 0; i < 20; i++)
		{
			int val = rnd.nextInt(66);
			if (!itemsList.contains(val))
				itemsList.add(val);
		}
		
		Collections.sort(itemsList, new IntegerComparator());
		for (int i = 0; i < itemsList.size(); i++)
		{
			int actorId = ((Integer)itemsList.get(i)).intValue();
			actorsBag.add(new Upgrade(EquipmentData.equipRows[actorId]));
		}
		
		return actorsBag;
	}
}
