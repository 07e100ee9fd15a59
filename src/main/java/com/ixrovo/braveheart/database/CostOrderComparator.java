/*
 * Orders reserve actor indices by ascending getBaseCost, and by descending index when costs are
 * equal.
 */
package com.ixrovo.braveheart.database;

import java.util.Comparator;

final class CostOrderComparator implements Comparator 
{
	private ActorRoster characters;
	
	CostOrderComparator(ActorRoster characters)
	{
		this.characters = characters;
	}
	
	@Override
	public final int compare(Object arg0, Object arg1) 
	{
		Integer first = (Integer)arg0;
		Integer second = (Integer)arg1;

		int cost1 = ActorProgression.getBaseCost(first.intValue());
		int cost2 = ActorProgression.getBaseCost(second.intValue());
		
		// Example: 2 (cost 300) comes before 5 (cost 1000); 1 and 3 both cost 5000, so 3 comes
		// before 1.
		return cost1 != cost2 ? Integer.compare(cost1, cost2) : second.compareTo(first);
	}

}
