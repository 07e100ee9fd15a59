/*
 * Builds enemy stats that grow linearly with stage and are scaled by per-type percent tables
 * holding 13 types. Example: type 0 at stage 10 gives attack 25 + 70 = 95, defense 10 + 13 = 23
 * and life 150 + 240 = 390.
 */
package com.ixrovo.braveheart.database;

public final class GrowthTable {

	// Speed
	// Attack speed
	// Attack
	// Defense
	// Max life
	
	private final float speedTable[] = {
			120, 110, 100, 110, 80, 110, 110, 140, 100, 60, 110, 110, 110  
	};
	private final float attackSpeedTable[] = {
			80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80 
	};
	private final float attackTable[] = {
			100, 150, 180, 130, 350, 130, 140, 350, 260, 600, 500, 800, 350  
	};
	private final float defenseTable[] = {
			100, 100, 120, 100, 120, 100, 100, 100, 100, 120, 100, 120, 100  
	};
	private final float maxLifeTable[] = {
			100, 100, 120, 110, 160, 100, 70, 100, 150, 200, 200, 200, 150  
	};
	
	/**
	 * Speed and attack speed come straight from the tables and do not depend on stage.
	 */
	public final ActorStats buildStats(int actorId, int stage)
	{
		ActorStats retStats = new ActorStats();
		
		// Float math throughout: type 1 at stage 2 gives (25 + 14) * 150 / 100 = 58.5.
		float myAttack = (25 + stage * 7f) * attackTable[actorId] / 100;
		float myDefense = (10 + stage * 1.3f) * defenseTable[actorId] / 100;
		float myMaxLife = (150 + stage * 24f) * maxLifeTable[actorId] / 100;
		
		retStats.setBaseAttack(myAttack);
		retStats.setBaseDefense(myDefense);
		retStats.setBaseMaxLife(myMaxLife);
		retStats.setBaseSpeed(speedTable[actorId]);
		retStats.setBaseAttackSpeed(attackSpeedTable[actorId]);
		
		return retStats;
	}
}
