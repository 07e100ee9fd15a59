/*
 * Holds one actor's stats, with -1 marking a value as unset. Most base setters overwrite, while
 * bonus setters and setBaseMaxLife accumulate: the first call replaces -1 and later calls add. The
 * public derived getters apply a percent bonus to the base, with an unset bonus counting as 0.
 * Example: attack 40 with bonus 25 gives 40 * 125 / 100 = 50. The package-private raw getters feed
 * the merge in ActorProgression.
 */
package com.ixrovo.braveheart.database;

public final class ActorStats 
{
	/**
	 * Sentinel -1 means unset, so a real value of -1 cannot be told apart from unset.
	 */
	private float baseAttack = -1;
	private float attackBonus = -1;

	private float baseAttackSpeed = -1;
	private float attackSpeedBonus = -1;	

	private float baseDefense = -1;
	private float defenseBonus = -1;	

	private float baseMaxLife = -1;
	private float maxLifeBonus = -1;	

	private float baseSpeed = -1;
	private float speedBonus = -1;

	private float luck = -1;
	private float cooldownCut = -1;
	private float healBonus = -1;
	private float critDamageRate = -1;
	private float critChance = -1;

	final float getBaseAttack() 
	{
		return baseAttack;
	}
	
	final void setBaseAttack(float baseAttack) 
	{
		this.baseAttack = baseAttack;
	}
	
	final float getAttackBonus() 
	{
		return attackBonus;
	}
	
	/**
	 * First call 10 gives 10; a second call with 5 gives 15.
	 */
	final void setAttackBonus(float attackBonus) 
	{
		if (this.attackBonus == -1)
			this.attackBonus = attackBonus;
		else
			this.attackBonus += attackBonus;
	}
	
	final float getBaseAttackSpeed() 
	{
		return baseAttackSpeed;
	}
	
	final void setBaseAttackSpeed(float baseAttackSpeed) 
	{
		this.baseAttackSpeed = baseAttackSpeed;
	}
	
	final float getAttackSpeedBonus() 
	{
		return attackSpeedBonus;
	}
	
	final void setAttackSpeedBonus(float attackSpeedBonus) 
	{
		if (this.attackSpeedBonus == -1)
			this.attackSpeedBonus = attackSpeedBonus;
		else
			this.attackSpeedBonus += attackSpeedBonus;
	}
	
	final float getBaseDefense() 
	{
		return baseDefense;
	}
	
	final void setBaseDefense(float baseDefense) 
	{
		this.baseDefense = baseDefense;
	}
	
	final float getDefenseBonus() 
	{
		return defenseBonus;
	}
	
	final void setDefenseBonus(float defenseBonus) 
	{
		if (this.defenseBonus == -1)
			this.defenseBonus = defenseBonus;
		else
			this.defenseBonus += defenseBonus;
	}
	
	final float getBaseMaxLife() 
	{
		return baseMaxLife;
	}
	
	/**
	 * Unlike the other base setters, max life accumulates across calls.
	 */
	final void setBaseMaxLife(float baseMaxLife) 
	{
		if (this.baseMaxLife == -1)
			this.baseMaxLife = baseMaxLife;
		else
			this.baseMaxLife += baseMaxLife;
	}
	
	final float getMaxLifeBonus() 
	{
		return maxLifeBonus;
	}
	
	final void setMaxLifeBonus(float maxLifeBonus) 
	{
		if (this.maxLifeBonus == -1)
			this.maxLifeBonus = maxLifeBonus;
		else
			this.maxLifeBonus += maxLifeBonus;
	}
	
	final float getBaseSpeed() 
	{
		return baseSpeed;
	}
	
	final void setBaseSpeed(float baseSpeed) 
	{
		this.baseSpeed = baseSpeed;
	}
	
	final float getSpeedBonus() 
	{
		return speedBonus;
	}
	
	final void setSpeedBonus(float speedBonus) 
	{
		if (this.speedBonus == -1)
			this.speedBonus = speedBonus;
		else
			this.speedBonus += speedBonus;
	}
	
	final float getLuck() 
	{
		return luck;
	}
	
	final void setLuck(float luck) 
	{
		if (this.luck == -1)
			this.luck = luck;
		else
			this.luck += luck;
	}
	
	final float getCooldownCutValue() 
	{
		return cooldownCut;
	}
	
	final void setCooldownCut(float cooldownCut) 
	{
		if (this.cooldownCut == -1)
			this.cooldownCut = cooldownCut;
		else
			this.cooldownCut += cooldownCut;
	}
	
	final float getHealBonusValue() 
	{
		return healBonus;
	}
	
	final void setHealBonus(float healBonus) 
	{
		if (this.healBonus == -1)
			this.healBonus = healBonus;
		else
			this.healBonus += healBonus;
	}

	final float getCritDamageRateValue() 
	{
		return critDamageRate;
	}
	
	final void setCritDamageRate(float critDamageRate) 
	{
		if (this.critDamageRate == -1)
			this.critDamageRate = critDamageRate;
		else
			this.critDamageRate += critDamageRate;
	}

	final float getCritChanceValue() 
	{
		return critChance;
	}
	
	final void setCritChance(float critChance) 
	{
		if (this.critChance == -1)
			this.critChance = critChance;
		else
			this.critChance += critChance;
	}
	
	/**
	 * With baseAttack unset and no bonus, this returns -1.
	 */
	public final float getAttack() 
	{
		float multAttack = 100;
		if (attackBonus != -1)
			multAttack += attackBonus;
		
		return baseAttack * multAttack / 100;
	}

	public final float getDefense() 
	{
		float multDefense = 100;
		if (defenseBonus != -1)
			multDefense += defenseBonus;
		
		return baseDefense * multDefense / 100;
	}

	public final float getMaxLife() 
	{
		float multMaxLife = 100;
		if (maxLifeBonus != -1)
			multMaxLife += maxLifeBonus;
		
		return baseMaxLife * multMaxLife / 100;
	}
	
	/**
	 * Treats critDamageRate as a percent of attack: rate 200 with attack 50 gives 100.
	 */
	public final float getCritDamage() 
	{
		return critDamageRate * getAttack() / 100;
	}
	
	public final float getAttackSpeed() 
	{
		float multAttackSpeed = 100;
		if (attackSpeedBonus != -1)
			multAttackSpeed += attackSpeedBonus;
		
		return baseAttackSpeed * multAttackSpeed / 100;
	}

	public final float getSpeed() 
	{
		float multSpeed = 100;
		if (speedBonus != -1)
			multSpeed += speedBonus;
		
		return baseSpeed * multSpeed / 100;
	}
	
	/**
	 * Returns the raw value, which may be -1.
	 */
	public final float getCritChance() 
	{
		return critChance;
	}

	public final float getCritDamageRate() 
	{
		return critDamageRate;
	}
	
	public final float getCooldownCut() 
	{
		return cooldownCut;
	}

	public final float getHealBonus() 
	{
		return healBonus;
	}
}
