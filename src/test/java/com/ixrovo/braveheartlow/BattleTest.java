/*
 * Plays battles end to end with a simple bot and checks what each outcome saves. startBattle sets
 * EquipmentData.currentStage, starts the war scene and finds its WarLayer. playSecond drags each
 * living hero onto a target and advances one second, and playUntilBattleEnds repeats it until the
 * main menu returns. Results are read back from the database: stage statuses, gold and the
 * roster's experience. Several tests change shared static state, such as a stage's waves in
 * sequenceTable, hero positions or Rogue.isHidden, and restore it in finally.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.ixrovo.braveheart.actor.Bararian;
import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.actor.Nun;
import com.ixrovo.braveheart.actor.Priest;
import com.ixrovo.braveheart.actor.Rogue;
import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.boss.BossSR;
import com.ixrovo.braveheart.boss.BossYM;
import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.enemy.LongRangeEnemy;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.playscene.MainScene;
import com.ixrovo.braveheart.playscene.WarScene;
import com.ixrovo.component.BarNode;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Fighting a stage (WarScene/WarLayer): heroes ordered by drags, skills by icon taps, pause, victory and defeat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class BattleTest {
	private GameDriver game;
	private WarLayer war;

	@After
	public void resetStage() {
		// currentStage is static and outlives the test, so without this reset the next test would
		// start on the stage the last one chose.
		EquipmentData.currentStage = 1;
	}

	private void startBattle(int stage) {
		// Reuses a game the test has already launched, so setup done before startBattle is kept.
		if (game == null)
			game = GameDriver.launchToMenu();
		EquipmentData.currentStage = stage;
		BraveHeart.instance.showWarScene();
		assertTrue(game.waitForScene(WarScene.class));
		game.advance(2f);
		war = game.find(WarLayer.class);
	}

	private static float[] mid(SpriteTarget unit) {
		WYRect r = unit.getRect();
		return new float[] { r.midX(), r.midY() };
	}

	/** A point of the hero's touch area where no other hero is on top. */
	private float[] grab(BaseActor hero) {
		WYRect r = hero.getTouchRect();
		float w = 2 * (r.midX() - r.minX()), h = 2 * (r.midY() - r.minY());
		// Scans rows from half to nine tenths of the height and columns at 0.1, 0.3, 0.5, 0.7 and
		// 0.9 of the width. It returns the first point where the layer's own hit test picks this
		// hero, and falls back to the rect's middle when none does.
		for (float fy = 0.5f; fy < 1; fy += 0.1f)
			for (float fx = 0.1f; fx < 1; fx += 0.2f) {
				int i = war.getCorectTouchActor(WYPoint.make(r.minX() + fx * w, r.minY() + fy * h));
				if (i >= 0 && war.actors[i] == hero)
					return new float[] { r.minX() + fx * w, r.minY() + fy * h };
			}
		return mid(hero);
	}

	private void order(BaseActor hero, SpriteTarget target) {
		float[] from = grab(hero), to = mid(target);
		game.drag(from[0], from[1], to[0], to[1]);
	}

	private BaseEnemy nearestEnemyOnScreen(SpriteTarget hero) {
		BaseEnemy nearest = null;
		for (Object o : war.enemyManager.enemies) {
			BaseEnemy e = (BaseEnemy) o;
			float[] m = mid(e);
			// Status 4 is what these tests treat as dead. Only enemies whose middle lies inside
			// the 800 by 300 box count, and the nearest is judged by horizontal distance alone.
			if (e.getStatus() != 4 && m[0] > 0 && m[0] < 800 && m[1] > 0 && m[1] < 300
					&& (nearest == null || Math.abs(e.getPositionX() - hero.getPositionX()) < Math.abs(nearest.getPositionX() - hero.getPositionX())))
				nearest = e;
		}
		return nearest;
	}

	/** A player's second: fighters are dragged onto an enemy striking a healer, else (when idle) onto the nearest one; healers onto the weakest ally. */
	private void playSecond() {
		for (BaseActor hero : war.actors) {
			// Skips dead heroes and any status of 100 or more, which the tests read through
			// getStatus() / 100 as the victory walk.
			if (hero.getStatus() == 4 || hero.getStatus() >= 100)
				continue;
			SpriteTarget goal = null;
			if (hero instanceof Priest || hero instanceof Nun) {
				// Healers go to the ally with the lowest life fraction: an ally at 30 of 100 (0.3)
				// is chosen over one at 50 of 80 (0.625).
				for (BaseActor ally : war.actors)
					if (ally != hero && ally.getStatus() != 4 && (goal == null || ally.getLife() / ally.getMaxLife() < goal.getLife() / goal.getMaxLife()))
						goal = ally;
			} else {
				for (Object o : war.enemyManager.enemies) // first the enemies that strike a healer
					if (((BaseEnemy) o).getStatus() != 4 && (((BaseEnemy) o).getTarget() instanceof Priest || ((BaseEnemy) o).getTarget() instanceof Nun))
						goal = (BaseEnemy) o;
				// Only an idle fighter, with no target or a dead one, is sent to the nearest
				// enemy.
				if (goal == null && (hero.getTarget() == null || hero.getTarget().getStatus() == 4))
					goal = nearestEnemyOnScreen(hero);
			}
			if (goal != null && goal != hero.getTarget())
				order(hero, goal);
		}
		game.advance(1f);
	}

	private void playUntilBattleEnds(int seconds) {
		// Stops early once the scene is no longer WarScene; if the battle outlasts the given
		// seconds, the assert below fails.
		for (int s = 0; s < seconds && game.scene() instanceof WarScene; s++)
			playSecond();
		assertTrue(game.scene() instanceof MainScene);
	}

	private static int levelStatus(int stage) {
		return BraveHeart.instance.getLevelDatabase().getLevelByNumber(stage).getStatus();
	}

	private static int exp(int actorIdx) {
		// Reloaded first, so the value comes from the database and not from the roster loaded
		// before the battle.
		ActorProgression.reloadRoster();
		return ActorProgression.roster.getExp(actorIdx);
	}

	private List<Node> skillIcons() {
		List<Node> icons = new ArrayList<>();
		for (Node n : war.getChildren())
			if (n instanceof BarNode && n.getZOrder() == 3000 && n.isVisible())
				icons.add(n.getChildren().get(0));
		return icons;
	}

	private BaseEnemy firstEnemy() {
		while (war.enemyManager.enemies.isEmpty())
			game.advance(0.1f);
		return (BaseEnemy) war.enemyManager.enemies.get(0);
	}

	/** Taps the hero so that its skill icons show. */
	private void selectHero(BaseActor hero) {
		game.advance(1f);
		float[] p = mid(hero);
		game.tap(p[0], p[1]);
		game.advance(0.5f);
	}

	@Test
	public void stageOneWonByOrderedAttacksSavesStageGoldAndExperience() {
		game = GameDriver.launchToMenu();
		SQLiteDatabase db = BraveHeart.instance.getLevelDatabase().getWritableDatabase();
		db.execSQL("UPDATE T_EX SET LEVEL=10"); // the enemies' blows are random: a fresh party may lose stage 1
		db.close();
		ActorProgression.reloadRoster();
		startBattle(1);
		int knightExp = exp(0), priestExp = exp(5);
		BaseActor knight = war.actors[0], priest = war.actors[1];
		while (nearestEnemyOnScreen(knight) == null || knight.getStatus() >= 100)
			game.advance(0.5f);
		BaseEnemy orc = nearestEnemyOnScreen(knight);
		order(knight, orc);
		assertSame(orc, knight.getTarget());
		playUntilBattleEnds(90);
		// Stage 1 done (2), stage 2 unlocked (1) and stage 3 still locked (0), as
		// updateLevelStatus sets them; stage 1 pays 70 gold.
		assertEquals(2, levelStatus(1));
		assertEquals(1, levelStatus(2));
		assertEquals(0, levelStatus(3));
		assertEquals(70, (int) EquipmentData.getMoney());
		assertTrue(knight.getStatus() != 4 || priest.getStatus() != 4);
		// Experience rises exactly for the heroes still alive.
		assertEquals(knight.getStatus() != 4, exp(0) > knightExp);
		assertEquals(priest.getStatus() != 4, exp(5) > priestExp);
	}

	@Test
	public void defeatSavesNothing() {
		// Stage 18 is too strong for a fresh party, so every hero falls and nothing changes: stage
		// 1 stays open, stages 18 and 19 stay locked, gold stays 0 and experience is unchanged.
		startBattle(18);
		int knightExp = exp(0), priestExp = exp(5);
		playUntilBattleEnds(90);
		for (BaseActor hero : war.actors)
			assertEquals(4, hero.getStatus());
		assertEquals(1, levelStatus(1));
		assertEquals(0, levelStatus(18));
		assertEquals(0, levelStatus(19));
		assertEquals(0, (int) EquipmentData.getMoney());
		assertEquals(knightExp, exp(0));
		assertEquals(priestExp, exp(5));
	}

	@Test
	public void pauseFreezesTheBattleAndQuittingSavesNothing() {
		startBattle(1);
		int knightExp = exp(0);
		BaseEnemy orc = firstEnemy(); // walking in
		// The first Back pauses and the second resumes; while paused, the walking orc keeps its
		// exact position.
		game.key(KeyEvent.KEYCODE_BACK);
		float x = orc.getPositionX(), y = orc.getPositionY();
		game.advance(2f);
		assertEquals(x, orc.getPositionX(), 0f);
		assertEquals(y, orc.getPositionY(), 0f);
		game.key(KeyEvent.KEYCODE_BACK);
		game.advance(0.3f);
		assertTrue(orc.getPositionX() != x || orc.getPositionY() != y);

		Button pause = null;
		for (Button b : GameDriver.findAll(war, Button.class))
			pause = b;
		game.tap(pause);
		List<Button> buttons = GameDriver.findAll(war, Button.class);
		game.tap(buttons.get(buttons.size() - 1)); // Back, right of Resume
		game.advance(2f);
		assertTrue(game.scene() instanceof MainScene);
		assertEquals(1, levelStatus(1));
		assertEquals(0, levelStatus(2));
		assertEquals(0, (int) EquipmentData.getMoney());
		assertEquals(knightExp, exp(0));
	}

	@Test
	public void skillCannotBeUsedWhileItCoolsDown() {
		game = GameDriver.launchToMenu();
		// The Knight goes to the tavern so the Nun can take front position 0.
		ActorProgression.setPosition(0, EquipmentData.tavernPosition);
		ActorProgression.setPosition(6, 0); // the Nun beside the Priest: nobody kills the enemies, the battle goes on
		SQLiteDatabase db = BraveHeart.instance.getLevelDatabase().getWritableDatabase();
		db.execSQL("UPDATE T_EX SET LEVEL=45"); // strong enough to outlast the cooldown
		db.close();
		ActorProgression.reloadRoster();
		startBattle(1);
		BaseActor nun = war.actors[0];
		assertTrue(nun instanceof Nun);
		selectHero(nun);
		Node icon = skillIcons().get(0);
		game.tap(icon);
		assertTrue(WarLayer.slowEffect);
		// slowEffect turns off again within two seconds of the skill.
		game.advance(2f);
		assertFalse(WarLayer.slowEffect);
		game.tap(icon);
		assertFalse(WarLayer.slowEffect);
		// Each playSecond advances one second, so 2 + 45 = 47 s have passed since the skill, still
		// inside its cooldown, and the tap above had no effect.
		for (int s = 0; s < 45; s++)
			playSecond();
		game.tap(icon);
		assertFalse(WarLayer.slowEffect);
		for (int s = 0; s < 7; s++)
			playSecond(); // the cooldown (50 s) is over
		// 47 + 7 = 54 s after the first use, the same icon starts the skill again.
		game.tap(icon);
		assertTrue(WarLayer.slowEffect);
	}

	@Test
	public void bossStageEndsWhenTheBossIsDeadForGood() {
		// Index 24 is stage 25, and its last wave holds only the boss.
		int[][] waves = EquipmentData.sequenceTable[24];
		EquipmentData.sequenceTable[24] = new int[][] { waves[waves.length - 1] }; // stage 25 straight to its boss wave
		try {
			startBattle(25);
			BaseEnemy boss = firstEnemy();
			assertTrue(boss instanceof BossSR);
			boss.beaten(war.actors[0], 1e6f);
			game.advance(2f);
			assertEquals(4, boss.getStatus());
			assertEquals(0, war.actors[0].getStatus() / 100); // no victory walk: BossSR revives once
			game.advance(4f);
			assertTrue(boss.getStatus() != 4);
			boss.beaten(war.actors[0], 1e6f);
			for (int s = 0; s < 20 && game.scene() instanceof WarScene; s++)
				game.advance(1f);
			assertTrue(game.scene() instanceof MainScene);
			assertEquals(2, levelStatus(25));
			assertEquals(1, levelStatus(26));
			// Stage 25 pays 1700 gold onto a starting balance of 0.
			assertEquals(1700, (int) EquipmentData.getMoney());
		} finally {
			EquipmentData.sequenceTable[24] = waves;
		}
	}

	@Test
	public void enemyHitsAreReducedByTheHeroDefence() {
		startBattle(1);
		BaseEnemy orc = firstEnemy();
		BaseActor knight = war.actors[0], priest = war.actors[1];
		float knightLife = knight.getLife(), priestLife = priest.getLife();
		// Advances in 16 ms frames, up to 1200 of them (about 19 s), until either hero has lost
		// life.
		for (int f = 0; f < 1200 && knight.getLife() == knightLife && priest.getLife() == priestLife; f++)
			game.advance(0.016f);
		BaseActor hit = knight.getLife() < knightLife ? knight : priest;
		float damage = (hit == knight ? knightLife : priestLife) - hit.getLife();
		float kd = EquipmentData.defenseFactor * hit.getDefense();
		assertTrue(kd > 0.1f);
		// The hit must equal attack × (1 − kd / (kd + 1)). With defence 20, kd = 0.2, so an attack
		// of 30 lands 30 × (1 − 0.2 / 1.2) = 25. Requiring kd above 0.1, that is defence above 10,
		// keeps the reduction large enough to measure.
		assertEquals(orc.getAttack() * (1 - kd / (kd + 1)), damage, 0.01f);
	}

	private int failureBanners() {
		int banners = 0;
		for (Node n : war.getChildren())
			if (n.getZOrder() == 50000)
				banners++;
		return banners;
	}

	@Test
	public void pauseAndResumeAfterDefeatDoNotFightOnOrLoseAgain() {
		startBattle(1);
		BaseEnemy orc = firstEnemy();
		for (BaseActor hero : war.actors)
			hero.beaten(orc, 1e9f);
		while (failureBanners() == 0)
			game.advance(0.016f);
		game.key(KeyEvent.KEYCODE_BACK);
		game.key(KeyEvent.KEYCODE_BACK);
		game.advance(0.1f);
		// Pausing and resuming after the defeat adds no second banner.
		assertEquals(1, failureBanners());
		game.advance(3f);
		assertTrue(game.scene() instanceof MainScene);
	}

	@Test
	public void queuedEnemiesOfTheLastWaveComeBeforeVictory() {
		int[][] waves = EquipmentData.sequenceTable[0];
		// Mode 1 with a start count of 1: one orc (100) spawns, and the second spawns only at the
		// first one's death.
		EquipmentData.sequenceTable[0] = new int[][] { { 1, 1, 100, 100 } }; // two orcs, one at a time
		try {
			startBattle(1);
			BaseEnemy first = firstEnemy();
			first.beaten(war.actors[0], 1e6f);
			game.advance(2f);
			// The second orc has replaced the first, and the heroes have not started their victory
			// walk.
			assertEquals(1, war.enemyManager.enemies.size());
			assertTrue(war.enemyManager.enemies.get(0) != first);
			assertEquals(0, war.actors[0].getStatus() / 100); // no victory walk
		} finally {
			EquipmentData.sequenceTable[0] = waves;
		}
	}

	@Test
	public void archersFightWithTheArcherStats() {
		startBattle(5); // its first wave: two melee enemies and an archer (205)
		firstEnemy();
		List<BaseEnemy> archers = new ArrayList<>();
		for (Object o : war.enemyManager.enemies)
			if (o instanceof LongRangeEnemy)
				archers.add((BaseEnemy) o);
		assertEquals(1, archers.size());
		// Stage 5's first wave is {0, 3, 100, 103, 205}. The expected attack is (25 + 5 × 7) × 1.3
		// = 60 × 1.3 = 78.
		assertEquals((25 + 5 * 7) * 1.3f, archers.get(0).getAttack(), 0.01f); // the archer row: 130 % attack
	}

	@Test
	public void sheepLetsTheIceEndOnTime() {
		game = GameDriver.launchToMenu();
		ActorProgression.setPosition(7, 2); // the Magician, whose skills ice and sheep the enemies
		ActorProgression.reloadRoster();
		startBattle(1);
		BaseEnemy orc = firstEnemy();
		int speed = orc.getSpeed();
		orc.setIceEffect(1f);
		// Ice lowers the speed, and the sheep effect then sets status 6; two seconds later the
		// speed is back to its value before the ice.
		assertTrue(orc.getSpeed() < speed);
		orc.setSheepEffect(0.6f);
		assertEquals(6, orc.getStatus());
		game.advance(2f);
		assertEquals(speed, orc.getSpeed());
	}

	@Test
	public void barbarianStanceSwitchReplacesTheAttackStanceEffect() {
		game = GameDriver.launchToMenu();
		ActorProgression.setPosition(0, EquipmentData.tavernPosition);
		ActorProgression.setPosition(1, 0);
		ActorProgression.reloadRoster();
		startBattle(1);
		BaseActor barbarian = war.actors[0];
		assertTrue(barbarian instanceof Bararian);
		selectHero(barbarian);
		assertNotNull(barbarian.sprite.getChild(0xff02)); // the attack stance effect
		game.tap(skillIcons().get(0));
		game.advance(1f);
		// Switching stance removes the attack stance child and adds the defence one.
		assertNull(barbarian.sprite.getChild(0xff02));
		assertNotNull(barbarian.sprite.getChild(0xff03)); // the defence stance effect
	}

	@Test
	public void bossYmSkillEndsWhenOnlyAHiddenRogueLives() throws InterruptedException {
		int[][] waves = EquipmentData.sequenceTable[49];
		EquipmentData.sequenceTable[49] = new int[][] { waves[waves.length - 1] }; // stage 50 straight to its boss
		try {
			game = GameDriver.launchToMenu();
			ActorProgression.setPosition(3, 2);
			ActorProgression.reloadRoster();
			startBattle(50);
			BossYM boss = (BossYM) firstEnemy();
			// Every hero but the Rogue falls, and the Rogue is hidden, so the boss skill has
			// nobody it can reach.
			for (BaseActor hero : war.actors)
				if (!(hero instanceof Rogue))
					hero.beaten(boss, 1e9f);
			Rogue.isHidden = true;
			// The skill runs on its own daemon thread and is joined for at most 5 s. A skill that
			// never returns therefore fails the test instead of hanging it, and it does not keep
			// the JVM alive.
			Thread skill = new Thread(boss::fireJiaoSha);
			skill.setDaemon(true);
			skill.start();
			skill.join(5000);
			assertFalse(skill.isAlive());
		} finally {
			EquipmentData.sequenceTable[49] = waves;
			// isHidden is static, so it is reset for later tests.
			Rogue.isHidden = false;
		}
	}
}
