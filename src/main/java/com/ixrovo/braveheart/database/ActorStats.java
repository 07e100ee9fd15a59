package com.ixrovo.braveheart.database;

public final class ActorStats 
{
	private float baseAttack = -1;
	private float attackBonus = -1;

	private float baseDefense = -1;
	private float defenseBonus = -1;	

	private float baseMagic = -1;
	private float magicBonus = -1;	

	private float baseAgility = -1;
	private float agilityBonus = -1;	

	private float baseSpeed = -1;
	private float speedBonus = -1;

	private float luck = -1;
	private float hitPoints = -1;
	private float mana = -1;
	private float critChance = -1;
	private float range = -1;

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
	
	final void setAttackBonus(float attackBonus) 
	{
		if (this.attackBonus == -1)
			this.attackBonus = attackBonus;
		else
			this.attackBonus += attackBonus;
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
	
	final float getBaseMagic() 
	{
		return baseMagic;
	}
	
	final void setBaseMagic(float baseMagic) 
	{
		this.baseMagic = baseMagic;
	}
	
	final float getMagicBonus() 
	{
		return magicBonus;
	}
	
	final void setMagicBonus(float magicBonus) 
	{
		if (this.magicBonus == -1)
			this.magicBonus = magicBonus;
		else
			this.magicBonus += magicBonus;
	}
	
	final float getBaseAgility() 
	{
		return baseAgility;
	}
	
	final void setBaseAgility(float baseAgility) 
	{
		if (this.baseAgility == -1)
			this.baseAgility = baseAgility;
		else
			this.baseAgility += baseAgility;
	}
	
	final float getAgilityBonus() 
	{
		return agilityBonus;
	}
	
	final void setAgilityBonus(float agilityBonus) 
	{
		if (this.agilityBonus == -1)
			this.agilityBonus = agilityBonus;
		else
			this.agilityBonus += agilityBonus;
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
	
	final float getHitPointsValue() 
	{
		return hitPoints;
	}
	
	final void setHitPoints(float hitPoints) 
	{
		if (this.hitPoints == -1)
			this.hitPoints = hitPoints;
		else
			this.hitPoints += hitPoints;
	}
	
	final float getManaValue() 
	{
		return mana;
	}
	
	final void setMana(float mana) 
	{
		if (this.mana == -1)
			this.mana = mana;
		else
			this.mana += mana;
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

	final float getRangeValue() 
	{
		return range;
	}
	
	final void setRange(float range) 
	{
		if (this.range == -1)
			this.range = range;
		else
			this.range += range;
	}
	
	public final float getAttack() 
	{
		float multAttack = 100;
		if (attackBonus != -1)
			multAttack += attackBonus;
		
		return baseAttack * multAttack / 100;
	}

	public final float getMagic() 
	{
		float multMagic = 100;
		if (magicBonus != -1)
			multMagic += magicBonus;
		
		return baseMagic * multMagic / 100;
	}

	public final float getAgility() 
	{
		float multAgility = 100;
		if (agilityBonus != -1)
			multAgility += agilityBonus;
		
		return baseAgility * multAgility / 100;
	}
	
	public final float getCritDamage() 
	{
		return critChance * getAttack() / 100;
	}
	
	public final float getDefense() 
	{
		float multDefense = 100;
		if (defenseBonus != -1)
			multDefense += defenseBonus;
		
		return baseDefense * multDefense / 100;
	}

	public final float getSpeed() 
	{
		float multSpeed = 100;
		if (speedBonus != -1)
			multSpeed += speedBonus;
		
		return baseSpeed * multSpeed / 100;
	}
	
	public final float getRange() 
	{
		return range;
	}

	public final float getCritChance() 
	{
		return critChance;
	}
	
	public final float getHitPoints() 
	{
		return hitPoints;
	}

	public final float getMana() 
	{
		return mana;
	}
}
