/*
 * Turns the current stage's wave table into enemy waves, creates enemies by numeric id into the
 * public enemies list, and moves on to the next wave or reports success to the WarLayer as enemies
 * die. loadEnemyStart must run first, because afterEnemyDeadLogic and spawning read currentWave,
 * which is null until then. step is called each tick: it advances a revive countdown started by
 * BossSRDeadLogic and then steps every enemy. createEnemyById is the single factory that every
 * spawn path goes through.
 */
package com.ixrovo.braveheart.enemy;

import com.ixrovo.braveheart.boss.BossJS;
import com.ixrovo.braveheart.boss.BossSK;
import com.ixrovo.braveheart.boss.BossSR;
import com.ixrovo.braveheart.boss.BossSRM;
import com.ixrovo.braveheart.boss.BossYM;
import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.ActorStats;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.layer.WarLayer;

import java.util.ArrayList;

public class EnemyManager {
	private EnemyWave currentWave;

	/**
	 * Waves not yet started, in table order; the head is removed when a wave begins.
	 */
	private ArrayList waitingWaves = new ArrayList();

	public ArrayList enemies = new ArrayList();

	private int reviveTimer = 0;
	private int bossDeadCount = 0;
	private boolean waitingRevive = false;
	private WarLayer layer;

	public EnemyManager(WarLayer layer) {
		this.layer = layer;
	}

	private void spawnNextEnemy() {
		 // ArrayList.remove(0) throws IndexOutOfBoundsException if the wave has no ids left, so
		 // callers must check values first.
		 Integer id =  (Integer) currentWave.values.remove(0);
		 createEnemyById(id.intValue());
	}

	/**
	 * Consumes startCount ids from the front of the wave; any ids left over are spawned only by
	 * afterEnemyDeadLogic, and only for a mode-1 wave.
	 */
	private void spawnWave() {
		for (int i = 0; i < currentWave.startCount; i++) {
			spawnNextEnemy();
		}
	}

	/**
	 * The first call arms the revive countdown in step; the second ends the level. bossDeadCount
	 * is never reset, so only two calls are counted per manager.
	 */
	public void BossSRDeadLogic() {
		bossDeadCount++;
		if (bossDeadCount == 2) {
			waitingRevive = false;
			layer.doSuccess();
		} else {
			waitingRevive = true;
		}
	}

	/**
	 * For a mode-1 wave with ids left, each death spawns one replacement. Example: startCount 2
	 * with five ids spawns two at once, then one per death until all five are used. The next wave
	 * starts only when enemies is empty, so the check depends on the list size at call time.
	 */
	public void afterEnemyDeadLogic() {
		boolean queued = currentWave.mode == 1 && currentWave.values.size() > 0;
		if (enemies.size() == 0 && waitingWaves.size() > 0 && !queued) {
			currentWave = (EnemyWave)waitingWaves.remove(0);
			spawnWave();
		} else {
			if (enemies.size() == 0 && waitingWaves.size() == 0 && !queued) {
				layer.doSuccess();
			}
			if (queued) {
				spawnNextEnemy();
			}
		}
	}

	/**
	 * The hundreds digit picks the enemy class and id1 % 100 is passed as its type; ids not listed
	 * create nothing. Normal and ranged enemies take stage-scaled stats from ActorProgression,
	 * while bosses use fixed numbers.
	 */
	public void createEnemyById(int id1) {
		int id = 0;
		ActorStats stats;
		switch (id1) {
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 107:
		case 108:
		case 114:
		case 115:
		case 116:
			EnemyNormal enemyN = new EnemyNormal(layer, id1 % 100);
			// Ids above 110 look up stats five ids lower. Example: 115 makes type 15 but reads
			// stats for 10.
			if (id1 > 110) {
				id = id1 - 5;
			} else {
				id = id1;
			}
			stats = ActorProgression.buildEnemyStats(id % 100, EquipmentData.currentStage);
			enemyN.setSpeed((int) stats.getSpeed());
			enemyN.setAttack(stats.getAttack());
			enemyN.setDefense(stats.getDefense());
			enemyN.setMaxLife(stats.getMaxLife());
			// Life starts equal to maxLife, so every enemy spawns at full health; init runs after
			// the stats are set.
			enemyN.setLife(stats.getMaxLife());
			enemyN.init();
			enemies.add(enemyN);
			break;
		case 205:
		case 208:
		case 217:
			int type = id1 % 100;
            LongRangeEnemy long1 = new LongRangeEnemy(layer,type);
		    // Same shift as above: type 17 reads stats for 12, while 5 and 8 read their own.
		    if (type>10) {
		    	id = id1-5;
		    } else {
		    	id = id1;
		    }
		    stats = ActorProgression.buildEnemyStats(id%100, EquipmentData.currentStage);
		    long1.setSpeed((int)stats.getSpeed());
		    long1.setAttack(stats.getAttack());
		    long1.setDefense(stats.getDefense());
		    long1.setMaxLife(stats.getMaxLife());
		    long1.setLife(stats.getMaxLife());
		    long1.init();
		    // Types 5 and 17 share bullet type 0 and type 8 uses 1; this is set after init, before
		    // any attack callback has fired.
		    if (type == 5 || type == 17) {
		    	long1.setBulletType(0);
		    } else if (type == 8) {
		    	long1.setBulletType(1);
		    }
		    enemies.add(long1);
            break;
		case 306:
            SelektonWizard wizard = new SelektonWizard(layer,id1%100);
            id = id1%100;
            stats = ActorProgression.buildEnemyStats(id, EquipmentData.currentStage);
            wizard.setSpeed((int)stats.getSpeed());
            wizard.setAttack(stats.getAttack());
            wizard.setDefense(stats.getDefense());
            wizard.setMaxLife(stats.getMaxLife());
            wizard.setLife(stats.getMaxLife());
		    wizard.init();
		    enemies.add(wizard);
            break;
		case 509:
		case 510:
		case 511:
		case 512:
		case 513:
			int id2 = id1%100;
			switch (id2) {
			case 9:
                BossSRM srm = new BossSRM(layer,id2);
                srm.setSpeed(140);
			    srm.setAttack(220);
			    srm.setDefense(30);
			    srm.setMaxLife(10000);
			    srm.setLife(10000);
			    srm.init();
			    enemies.add(srm);
				break;
			case 10:
				BossSR sr = new BossSR(layer,id2);
				sr.setSpeed(140);
				sr.setAttack(1000);
				sr.setDefense(60);
				sr.setMaxLife(9000);
				sr.setLife(9000);
				sr.init();
				enemies.add(sr);
				break;
			case 11:
				BossJS js = new BossJS(layer,id2);
                js.setSpeed(140);
                js.setAttack(80);
                js.setDefense(15);
                js.setMaxLife(6000);
                js.setLife(6000);
			    js.init();
			    enemies.add(js);
				break;
			case 12:
				BossSK sk = new BossSK(layer,id2);
				sk.setSpeed(140);
				sk.setAttack(750);
				sk.setDefense(50);
				sk.setMaxLife(18000);
				sk.setLife(18000);
				sk.init();
				enemies.add(sk);
				break;
			case 13:
				BossYM ym = new BossYM(layer,id2);
				ym.setSpeed(140);
				ym.setAttack(6000);
				ym.setDefense(110);
				ym.setMaxLife(60000);
				ym.setLife(60000);
				ym.init();
				enemies.add(ym);
				break;	
			}
			break;
		// 611 and 612 build the same classes as 511 and 512 with larger fixed stats.
		case 611:
			id2 = id1%100;
			BossJS js = new BossJS(layer,id2);
            js.setSpeed(140);
            js.setAttack(360);
            js.setDefense(40);
            js.setMaxLife(15000);
            js.setLife(15000);
		    js.init();
		    enemies.add(js);
			break;
		case 612:
			id2 = id1%100;
			BossSK sk = new BossSK(layer,id2);
			sk.setSpeed(140);
			sk.setAttack(3600);
			sk.setDefense(90);
			sk.setMaxLife(30000);
			sk.setLife(30000);
			sk.init();
			enemies.add(sk);
			break;
		}
	}

	public void loadEnemyStart() {
		// currentStage is 1-based. In each row, entries 0 and 1 go to the EnemyWave constructor
		// and the rest are enemy ids. Example: {a, b, 100, 205} gives ids {100, 205}.
		int[][] roundTable = EquipmentData.sequenceTable[EquipmentData.currentStage - 1];
		for (int i = 0; i < roundTable.length; i++) {
			int[] values1 = new int[roundTable[i].length - 2];
			System.arraycopy(roundTable[i], 2, values1, 0, values1.length);
			EnemyWave enemyWave = new EnemyWave(roundTable[i][0],values1,roundTable[i][1]);
			waitingWaves.add(enemyWave);
		}
		// An empty table makes this remove throw, so every stage needs at least one row.
		currentWave = (EnemyWave)waitingWaves.remove(0);
		spawnWave();
	}

	public void step() {
		if (waitingRevive) {
			reviveTimer++;
			// After 200 ticks, any BossSR whose status is 4 is revived. The timer resets only when
			// such a boss is found, so otherwise it keeps counting and the check repeats every
			// tick.
			if (reviveTimer >= 200) {
				for (int i = 0; i < enemies.size(); i++) {
					BaseEnemy enemy = (BaseEnemy) enemies.get(i);
					if (enemy instanceof BossSR) {
						if (enemy.getStatus() == 4) {
							((BossSR) enemy).reLive();
							waitingRevive = false;
							reviveTimer = 0;
						}
					}
				}
			}
		}
		for (int i = 0; i < enemies.size(); i++) {
			BaseEnemy baseEnemy = (BaseEnemy) enemies.get(i);
			if (baseEnemy != null) {
				baseEnemy.enemyStep();
			}
		}

	}

}
