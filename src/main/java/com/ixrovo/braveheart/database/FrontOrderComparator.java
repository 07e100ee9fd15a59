/*
 * Orders roster records for the front group by ascending position.
 */
package com.ixrovo.braveheart.database;

import java.util.Comparator;

final class FrontOrderComparator implements Comparator 
{
	private ActorRoster characters;
	
	FrontOrderComparator(ActorRoster characters)
	{
		this.characters = characters;
	}
	
	@Override
	public final int compare(Object arg0, Object arg1) 
	{
		ExRecord first = (ExRecord)arg0;
		ExRecord second = (ExRecord)arg1;
		
		int position1 = first.getPosition();
		int position2 = second.getPosition();
		
		// A record with the higher position sorts later.
		return position1 > position2 ? 1 : -1;
	}

}
