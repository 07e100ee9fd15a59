/*
 * Caches actor records from the level database and splits them by position into front, back and
 * reserve groups, using the ranges in EquipmentData. Each group is returned as a list of actor
 * indices. The list stays null until reload is first called, and every getter reads it. getExp and
 * getLevel take actorIdx as an index into the cached list.
 */
package com.ixrovo.braveheart.database;

import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.braveheart.equipment.EquipmentData;

import java.util.ArrayList;
import java.util.Collections;

public final class ActorRoster 
{	
	/**
	 * Replaced as a whole on each reload, never edited in place.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList actors;
	
	public final int getExp(int actorIdx)
	{
		ExRecord actor = (ExRecord)actors.get(actorIdx);		
		return actor.getExp();
	}
	
	public final void reload()
	{
		actors = BraveHeart.instance.getLevelDatabase().getExStats();
	}
	
	
	public final int getLevel(int actorIdx) 
	{
		ExRecord actor = (ExRecord)actors.get(actorIdx);		
		return actor.getLevel();
	}

	/**
	 * Keeps records whose position lies in the front range, sorts them by position, and returns
	 * their actor indices. applyLevelUp relies on this order to line up deadFlags.
	 */
	@SuppressWarnings("unchecked")
	public final ArrayList getFrontIds() 
	{
		ArrayList memFront = new ArrayList();
		int actorsLen = actors.size();
		
		for (int actorIdx = 0; actorIdx < actorsLen; actorIdx++)
		{
			int position = ((ExRecord)actors.get(actorIdx)).getPosition();
			if (position >= EquipmentData.firstFrontPosition && position <= EquipmentData.lastFrontPosition)
				memFront.add((ExRecord)actors.get(actorIdx));
		}
		Collections.sort(memFront, new FrontOrderComparator(this));

		
		ArrayList returnFront = new ArrayList();
		int frontLen = memFront.size();
		
		for (int i = 0; i < frontLen; i++)
			returnFront.add(((ExRecord)memFront.get(i)).getActorIdx());
		
		return returnFront;
	}
	
	/**
	 * Same as getFrontIds, but for the back position range.
	 */
	@SuppressWarnings("unchecked")
	public final ArrayList getBackIds() 
	{
		ArrayList memBack = new ArrayList();
		int actorsLen = actors.size();
		
		for (int actorIdx = 0; actorIdx < actorsLen; actorIdx++)
		{
			int position = ((ExRecord)actors.get(actorIdx)).getPosition();
			if (position >= EquipmentData.firstBackPosition && position <= EquipmentData.lastBackPosition)
				memBack.add((ExRecord)actors.get(actorIdx));
		}
		
		Collections.sort(memBack, new BackOrderComparator(this));
		
		ArrayList returnBack = new ArrayList();
		int backLen = memBack.size();
		
		for (int i = 0; i < backLen; i++)
			returnBack.add(((ExRecord)memBack.get(i)).getActorIdx());
		
		return returnBack;
	}	
	
	/**
	 * Collects actors at the tavern position, cheapest base cost first; equal costs put the higher
	 * index first.
	 */
	@SuppressWarnings("unchecked")
	public final ArrayList getReserveIds() 
	{
		ArrayList newReserve = new ArrayList();
		int actorLen = actors.size();
		for (int actorIdx = 0; actorIdx < actorLen; actorIdx++)
		{
			if (((ExRecord)actors.get(actorIdx)).getPosition() == EquipmentData.tavernPosition)
				newReserve.add(((ExRecord)actors.get(actorIdx)).getActorIdx());
		}
		
		Collections.sort(newReserve, new CostOrderComparator(this));

		return newReserve;
	}
}
