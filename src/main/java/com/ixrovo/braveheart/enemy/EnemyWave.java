/*
 * Holds one wave's mode and start count, and copies the given enemy id array into a list in the
 * same order, boxing each int.
 */
package com.ixrovo.braveheart.enemy;

import java.util.ArrayList;

/**
 * 敌人类型值
 */

final class EnemyWave {
	int mode;
	int startCount;
	ArrayList values;

	public EnemyWave(int mode, int[] ids,int startCount) {
		super();
		this.values = new ArrayList();
		this.mode = mode;
		this.startCount = startCount;
		for (int i = 0; i < ids.length; i++) {
			this.values.add(ids[i]);
		}
	}
}
