package com.ixrovo.braveheart.database;

public final class RankRecord 
{
	private int rank;
	private int score;
	private int bonus;
	
	public final int getScore() 
	{
		return score;
	}

	public final void setRank(int rank) 
	{
		this.rank = rank;
	}

	public final int getBonus() 
	{
		return bonus;
	}

	public final void setScore(int score) 
	{
		this.score = score;
	}

	public final void setBonus(int bonus) 
	{
		this.bonus = bonus;
	}
}
