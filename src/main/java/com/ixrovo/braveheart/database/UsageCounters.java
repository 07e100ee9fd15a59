/*
 * Row holder for id, actor id, position and status. getLearnedSkills reads status, where 0 means
 * not learned.
 */
package com.ixrovo.braveheart.database;

public final class UsageCounters 
{
	private int id;
	private int actorId;
	private int position;
	private int status;

	
	public final int getId() 
	{
		return id;
	}

	public final void setId(int id) 
	{
		this.id = id;
	}

	/**
	 * The only value besides id that can be read back.
	 */
	public final int getStatus() 
	{
		return status;
	}

	public final void setActorId(int actorId) 
	{
		this.actorId = actorId;
	}

	public final void setPosition(int position) 
	{
		this.position = position;
	}

	public final void setStatus(int status) 
	{
		this.status = status;
	}

	
	
}
