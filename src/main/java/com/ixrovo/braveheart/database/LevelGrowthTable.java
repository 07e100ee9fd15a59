/*
 * Builds party actor stats as base plus growth * level / 10, with 8 actors indexed 0 to 7.
 * Example: actor 0 at level 10 gets attack 27 + 24 = 51, defense 24 + 31 = 55 and life 152 + 165 =
 * 317.
 */
package com.ixrovo.braveheart.database;

public final class LevelGrowthTable 
{
	private final static float attackBase[] = {
		27, 25, 26, 36, 38, 30, 30, 32
	};

	private final static float defenseBase[] = {
		24, 23, 22, 20, 19, 18, 18, 18
	};

	private final static float maxLifeBase[] = {
		152, 150, 146, 144, 142, 140, 140, 140
	};
	
	private final static float attackGrowth[] = {
		24, 20, 23, 32, 35, 28, 28, 30
	};	

	private final static float defenseGrowth[] = {
		31, 29, 27, 25, 23, 20, 20, 20
	};

	private final static float maxLifeGrowth[] = {
		165, 180, 150, 150, 140, 136, 138, 134
	};	

	private final int speedTable[] = 
	{
		140,140, 140, 140, 150, 150, 150, 150
	};
	
	private final int attackSpeedTable[] = 
	{
		100, 100, 100, 100, 100, 100, 100, 100
	};
	
	private final int critDamageRateTable[] = 
	{
		200, 200, 200, 200, 200, 200, 200, 200
	};

	private final int critChanceTable[] = 
	{
		4, 4, 4, 10, 8, 6, 6, 8
	};
	
	/**
	 * Crit rate and crit chance are fixed per actor; only attack, defense and life grow with
	 * level.
	 */
	public final ActorStats buildStats(int actorId, int level)
	{
		ActorStats retStats = new ActorStats();
		
		// The float arrays keep the division from truncating: actor 0 at level 5 gets 27 + 12 =
		// 39.
		retStats.setBaseAttack(attackBase[actorId] + attackGrowth[actorId] * level / 10);
		retStats.setBaseDefense(defenseBase[actorId] + defenseGrowth[actorId] * level / 10);
		retStats.setBaseMaxLife(maxLifeBase[actorId] + maxLifeGrowth[actorId] * level / 10);
		
		retStats.setBaseSpeed(speedTable[actorId]);
		retStats.setBaseAttackSpeed(attackSpeedTable[actorId]);
		retStats.setCritDamageRate(critDamageRateTable[actorId]);
		retStats.setCritChance(critChanceTable[actorId]);
		
		return retStats;
	}
}
