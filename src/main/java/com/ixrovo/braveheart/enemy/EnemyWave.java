package com.ixrovo.braveheart.enemy;

import java.util.ArrayList;

/**
 * 敌人类型值
 */

final class EnemyWave {
	int level;
	int type;
	ArrayList values;

	public EnemyWave(int level, int[] ids,int type) {
		super();
		this.values = new ArrayList();
		this.level = level;
		this.type = type;
		for (int i = 0; i < ids.length; i++) {
			this.values.add(ids[i]);
		}
	}
}
