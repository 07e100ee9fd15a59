package com.ixrovo.braveheart.database;

public final class UsageCounters 
{
	private int count;
	private int limit;
	private int used;
	private int remaining;

	
	public final int getCount() 
	{
		return count;
	}

	public final void setCount(int count) 
	{
		this.count = count;
	}

	public final int getRemaining() 
	{
		return remaining;
	}

	public final void setLimit(int limit) 
	{
		this.limit = limit;
	}

	public final void setUsed(int used) 
	{
		this.used = used;
	}

	public final void setRemaining(int remaining) 
	{
		this.remaining = remaining;
	}

	
	
}
