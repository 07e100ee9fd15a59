/*
 * Plain holder for an id, a level and a status; id can only be set.
 */
package com.ixrovo.braveheart.database;

public final class RankRecord 
{
	private int id;
	private int level;
	private int status;
	
	public final int getLevel() 
	{
		return level;
	}

	public final void setId(int id) 
	{
		this.id = id;
	}

	public final int getStatus() 
	{
		return status;
	}

	public final void setLevel(int level) 
	{
		this.level = level;
	}

	public final void setStatus(int status) 
	{
		this.status = status;
	}
}
