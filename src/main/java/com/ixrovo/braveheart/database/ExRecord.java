/*
 * Mutable holder for one T_EX row, filled through setters by GameDatabaseHelper.loadExStats and
 * read back through getters for actor index, level, experience and position.
 */
package com.ixrovo.braveheart.database;

public final class ExRecord {
	private int id;
	private int actorIdx;
	private int level;
	private int exp;
	/**
	 * Copied from the POSITION column, which onCreate seeds as 0 for actor 0, 1 for actor 5, and
	 * EquipmentData.tavernPosition for every other actor.
	 */
	private int position;

	public final int getActorIdx() {
		return this.actorIdx;
	}

	public final int getExp() {
		return this.exp;
	}

	public final int getLevel() {
		return this.level;
	}

	public final int getPosition() {
		return this.position;
	}

	public final void setActorIdx(int idx) {
		this.actorIdx = idx;
	}

	public final void setExp(int exp) {
		this.exp = exp;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setPosition(int pos) {
		this.position = pos;
	}
}
