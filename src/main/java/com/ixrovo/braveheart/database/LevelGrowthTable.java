package com.ixrovo.braveheart.database;

public final class LevelGrowthTable 
{
	private final static float attackBase[] = {
		27, 25, 26, 36, 38, 30, 30, 32
	};

	private final static float magicBase[] = {
		24, 23, 22, 20, 19, 18, 18, 18
	};

	private final static float agilityBase[] = {
		152, 150, 146, 144, 142, 140, 140, 140
	};
	
	private final static float attackGrowth[] = {
		24, 20, 23, 32, 35, 28, 28, 30
	};	

	private final static float magicGrowth[] = {
		31, 29, 27, 25, 23, 20, 20, 20
	};

	private final static float agilityGrowth[] = {
		165, 180, 150, 150, 140, 136, 138, 134
	};	

	private final int speedTable[] = 
	{
		140,140, 140, 140, 150, 150, 150, 150
	};
	
	private final int defenseTable[] = 
	{
		100, 100, 100, 100, 100, 100, 100, 100
	};
	
	private final int critChanceTable[] = 
	{
		200, 200, 200, 200, 200, 200, 200, 200
	};

	private final int rangeTable[] = 
	{
		4, 4, 4, 10, 8, 6, 6, 8
	};
	
	public final ActorStats buildStats(int actorId, int level)
	{
		ActorStats retStats = new ActorStats();
		
		retStats.setBaseAttack(attackBase[actorId] + attackGrowth[actorId] * level / 10);
		retStats.setBaseMagic(magicBase[actorId] + magicGrowth[actorId] * level / 10);
		retStats.setBaseAgility(agilityBase[actorId] + agilityGrowth[actorId] * level / 10);
		
		retStats.setBaseSpeed(speedTable[actorId]);
		retStats.setBaseDefense(defenseTable[actorId]);
		retStats.setCritChance(critChanceTable[actorId]);
		retStats.setRange(rangeTable[actorId]);
		
		return retStats;
	}
}
