/*
 * Runs one battle scene: the constructor builds the party from ActorProgression's front ids, the
 * background, a pause button, the enemy and bullet managers, and a Timer that calls logic each
 * tick. logic steps actors and the enemy manager until every actor has status 4, which leads to
 * doGameOver. After doSuccess, engine actions chain callbacks by method name: checkActorsMovedOver
 * shows the victory dialog, then the reward word, gold icon and amount, then experience bars, and
 * checkExAddedOver banks the gold and returns to the main scene. Touches go to one actor chosen
 * when the touch begins, and pausing stops both the timer and the UI.
 */
package com.ixrovo.braveheart.layer;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.braveheart.actor.Amazon;
import com.ixrovo.braveheart.actor.Bararian;
import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.actor.Crazy;
import com.ixrovo.braveheart.actor.Knight;
import com.ixrovo.braveheart.actor.Magician;
import com.ixrovo.braveheart.actor.Nun;
import com.ixrovo.braveheart.actor.Priest;
import com.ixrovo.braveheart.actor.Rogue;
import com.ixrovo.braveheart.bullet.BulletFactory;
import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.enemy.EnemyManager;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.TintTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class WarLayer extends Layer {
	/**
	 * Static, so every WarLayer shares it; the constructor resets it to false, and showSlowEffect
	 * and resumeSlowEffect toggle it.
	 */
	public static boolean slowEffect = false;
	public BaseActor[] actors;
	public EnemyManager enemyManager;
	public BulletFactory bulletManager;
	/**
	 * Read once when the layer is built; all layout below uses these window units.
	 */
	public WYSize winSize = Director.getInstance().getWindowSize();

	private SpriteEx background;
	private SpriteEx pauseTitle, pauseBackground;
	private Button resumeButton, backButton;
	private boolean paused = false;
	private boolean success = false;
	/**
	 * Built by doSuccess with one entry per non-null actor, 1 where status is 4 and 0 otherwise,
	 * then passed to applyLevelUp.
	 */
	private ArrayList deadFlags;
	private int actorCount = 0;
	/**
	 * Slot in actors of the actor that got the current touch, or -1; moves and ends are routed to
	 * this slot.
	 */
	private int touchedIndex = -1;
	private int stepCount = 0;
	private int spareCount = 0;
	private Timer gameTimer;
	private boolean victoryShown = false;
	/**
	 * Gates logic; cleared by pause, success and game over, and recomputed by resumeGame.
	 */
	private boolean running = true;
	/**
	 * Number of actors with status 4 at doSuccess; the living count is actorCount minus this.
	 */
	private int deadCount = 0;
	private int movedCount = 0;
	private boolean movedOver= false;
	private SpriteEx victorySprite = null;
	private SpriteEx rewardWord, goldSprite;
	private Label rewardGoldLabel;
	private int rewardGold;
	private int exAddedCount = 0;

	/**
	 * Snapshots each actor's level and progress percent, applies the level-up for deadFlags,
	 * snapshots again, and gives each before/after pair to that actor's expressBar to animate. The
	 * lists are read by actor slot i, so they must line up with the actors array, and deadFlags
	 * must already have been set by doSuccess.
	 */
	public void addExBegin() {
		ArrayList oldLevelArray = ActorProgression.getLevels();
		ArrayList oldLevelPercentArray = ActorProgression.getPercentToNext();
		ActorProgression.applyLevelUp(deadFlags);
		ArrayList newLevelArray = ActorProgression.getLevels();
		ArrayList newLevelPercentArray = ActorProgression.getPercentToNext();

		for (int i = 0; i < actors.length; i++) {
			BaseActor actor = actors[i];
			if (actor != null) {
				// Actors with status 4 are skipped, matching the actorCount minus deadCount total
				// that checkExAddedOver waits for.
				if (actor.status != 4) {
					int oldLevel;
					if (actor.expressBar != null) {
						oldLevel = (Integer) oldLevelArray.get(i);
						int newLevel = (Integer) newLevelArray.get(i);
						int percent = (Integer) oldLevelPercentArray.get(i);
						int newPercent = (Integer) newLevelPercentArray.get(i);
						actor.expressBar.setData(oldLevel, newLevel, percent,
								newPercent);
						actor.expressBar.show();
						actor.expressBar.doAction();
					}
				}
			}
		}
	}

	/**
	 * The pause menu paused the UI, so it is resumed before leaving the scene.
	 */
	public void backToMain() {
		Director.getInstance().resumeUI();
		gotoMain();
	}

	/**
	 * Tints the background to the gray in EquipmentData.grayRgb over 0.5 s while Spawn runs
	 * Shake.make(0.3, 10) alongside; when the tint ends, backgroundSkillEffectEnd takes over.
	 */
	public void backgroundSkillEffect() {
		Spawn action = (Spawn) Spawn
				.make((Sequence) Sequence
						.make((TintTo) TintTo
								.make(0.5f,
										WYColor3B.make(
												EquipmentData.grayRgb[0],
												EquipmentData.grayRgb[1],
												EquipmentData.grayRgb[2]),
										WYColor3B.make(
												EquipmentData.grayRgb[0],
												EquipmentData.grayRgb[1],
												EquipmentData.grayRgb[2]))
								.autoRelease(), (CallFunc) CallFunc
								.make(this, "backgroundSkillEffectEnd")
								.autoRelease()).autoRelease(),
						(Shake) Shake.make(0.3f, 10).autoRelease())
				.autoRelease();
		background.runAction(action);
	}

	/**
	 * A zero-length tint snaps the background back to white, then resumeSlowEffect restores
	 * animation speed and clears slowEffect.
	 */
	public void backgroundSkillEffectEnd() {
		Sequence action = (Sequence) Sequence
				.make((TintTo) TintTo.make(
						0.0f,
						WYColor3B.make(255, 255, 255),
						WYColor3B.make(255, 255, 255)).autoRelease(),
						(CallFunc) CallFunc.make(this, "resumeSlowEffect")
								.autoRelease()).autoRelease();
		background.runAction(action);
	}

	/**
	 * Counts finished experience animations; when the count equals the living actors (actorCount
	 * minus deadCount), it records the stage, adds the reward gold and schedules the return. With
	 * 4 actors and deadCount 1, the third call completes it, and later calls fail the equality and
	 * do nothing.
	 */
	public void checkExAddedOver() {
		exAddedCount++;
		if (actorCount - deadCount == exAddedCount) {
			BraveHeart.instance.updateLevelStatus(EquipmentData.currentStage);
			EquipmentData.addMoney(rewardGold);
			successToMain();
		}
	}

	/**
	 * Counts actors that finished moving after doSuccess. When the count reaches the living total,
	 * it pops up the victory dialog: scale 0.1 to 1 in 0.25 s, hold 2 s, shrink to 0 in 0.125 s,
	 * then removeVictory continues the reward chain.
	 */
	public void checkActorsMovedOver() {
		movedCount++;
		// victoryShown keeps further calls past the target from building a second dialog.
		if (actorCount - deadCount == movedCount && !victoryShown) {
			victorySprite = (SpriteEx) SpriteEx.make(
					TextureAssets.dialogBackground).autoRelease();
			victorySprite.setPosition(winSize.width / 2, winSize.height / 2);
			victorySprite.setScale(0.1f);
			addChild(victorySprite, 50000);

			Sequence action = (Sequence) Sequence.make(
					(ScaleTo) ScaleTo.make(0.25f, 0.1f, 1).autoRelease(),
					(DelayTime) DelayTime.make(2.0f).autoRelease(),
					(ScaleTo) ScaleTo.make(0.125f, 1, 0).autoRelease(),
					(CallFunc) CallFunc.make(this, "removeVictory")
							.autoRelease()).autoRelease();
			victorySprite.runAction(action);

			victoryShown = true;
		}
		movedOver = true;
	}

	/**
	 * True when no non-null actor has a status other than 4; an empty or all-null actors array
	 * also counts as over.
	 */
	public boolean checkGameOver() {
		for (int i = 0; i < actors.length; i++) {
			BaseActor actor = actors[i];
			if (actor != null) {
				if (actor.getStatus() != 4) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Clears nunBuffed on every non-null actor, whatever its status.
	 */
	public void clearJisiAddAttack() {
		for (int i = 0; i < actors.length; i++) {
			if (actors[i] != null) {
				if (actors[i].nunBuffed) {
					actors[i].nunBuffed = false;
				}
			}
		}
	}

	/**
	 * Drops selection focus from each focused actor whose status is not 4.
	 */
	public void clearSelectedStatus() {
		for (int i = 0; i < actors.length; i++) {
			BaseActor actor = actors[i];
			if (actor != null) {
				if (actor.getStatus() != 4) {
					if (actor.getFocusStatus()) {
						actor.loseSelectedFocus();
					}
				}
			}
		}
	}

	/**
	 * Picks one of five level frames by stage in a cycle: stages 1, 6 and 11 use frame 0, stage 7
	 * uses frame 1. currentStage must be at least 1 or the index goes negative. The sprite is
	 * stretched to the window and added at z 1.
	 */
	public void creatBackground() {
		background = (SpriteEx) SpriteEx.make(
				TextureAssets.levelFrames[(EquipmentData.currentStage - 1) % 5])
				.autoRelease();
		background.setBlend(false);
		background.setAutoFit(true);
		background.setPosition(winSize.width / 2, winSize.height / 2);
		background.setContentSize(winSize.width, winSize.height);
		addChild(background, 1);
	}

	/**
	 * Third step of the reward chain, run from showGetGold, which must have built goldSprite first
	 * because the font size reads its height. The label sits right of center, grows from 0.2 to 1
	 * in 0.2 s, holds 1.5 s, then scaleRewardWordAndNumber shrinks it. stageReward is indexed from
	 * 0, hence currentStage minus 1.
	 */
	public void creatRewardGold() {
		rewardGold = (int) ActorProgression.stageReward(EquipmentData.currentStage - 1);
		rewardGoldLabel = (Label) Label.make(String.valueOf(rewardGold)).autoRelease();
		rewardGoldLabel.setPosition(
				winSize.width / 2 + TextureAssets.selectionFrame.getWidth()
						* 0.45f, winSize.height * 0.55f);
		rewardGoldLabel.setFontSize(goldSprite.getHeight() * 0.75f);
		rewardGoldLabel.setColor(WYColor3B.make(255, 255, 255));
		rewardGoldLabel.setScale(0.2f);
		addChild(rewardGoldLabel, 50000);
		Sequence sequence = (Sequence) Sequence.make(
				(ScaleTo) ScaleTo.make(0.2f, 0.2f, 1).autoRelease(),
				(DelayTime) DelayTime.make(1.5f).autoRelease(),
				(CallFunc) CallFunc.make(this, "scaleRewardWordAndNumber").autoRelease()).autoRelease();
		rewardGoldLabel.runAction(sequence);
	}

	/**
	 * Freezes all actors and enemies, shows the failure sprite in the upper quarter, and after 1 s
	 * showFailedOver returns to the main scene.
	 */
	public void doGameOver() {
		for (int i = 0; i < actors.length; i++) {
			if (actors[i] != null) {
				actors[i].stopAllAction();
			}
		}

		for (int i = 0; i < enemyManager.enemies.size(); i++) {
			BaseEnemy enemy = (BaseEnemy) enemyManager.enemies.get(i);
			if (enemy != null) {
				enemy.stopAllAction();
			}
		}

		SpriteEx youFailed = (SpriteEx) SpriteEx.make(2130837598).autoRelease();
		youFailed.setPosition(winSize.width / 2, winSize.height * 3 / 4);
		addChild(youFailed, 50000);

		Sequence sequence = (Sequence) Sequence.make(
				(DelayTime) DelayTime.make(1.0f).autoRelease(),
				(CallFunc) CallFunc.make(this, "showFailedOver").autoRelease()).autoRelease();
		youFailed.runAction(sequence);
	}

	/**
	 * Unschedules logic and pauses the engine UI before drawing the overlay, so nothing advances
	 * while the menu is up.
	 */
	public void doPauseGame() {
		stopTimer();
		Director.getInstance().pauseUI();
		paused = true;
		running = false;
		showPauseGame();
	}

	/**
	 * Ends a won battle: stops logic, disables touch, records deadFlags and deadCount, clears
	 * focus, then sends each living actor toward its end position. checkActorsMovedOver waits for
	 * as many calls as the living actors counted here.
	 */
	public void doSuccess() {
		running = false;
		success = true;
		setTouchEnabled(false);

		ArrayList flags = new ArrayList();
		for (int i = 0; i < actors.length; i++) {
			if (actors[i] != null) {
				if (actors[i].status == 4) {
					// deadCount must be final before the counting callbacks compare against
					// actorCount minus deadCount.
					deadCount++;
					flags.add(1);
				} else {
					flags.add(0);
				}
			}
		}
		deadFlags = flags;
		clearSelectedStatus();

		for (int i = 0; i < actors.length; i++) {
			BaseActor actor = actors[i];
			if (actor != null) {
				if (actor.status != 4) {
					actor.skillIconHide();
					actor.lifeBar.hide(false);
					actor.gameOverGoToPosition();
				}
			}
		}
	}

	/**
	 * Returns the first actor whose type matches, or null; it reads every slot without a null
	 * check, so it expects all slots filled.
	 */
	public BaseActor getActor(int actor_type_id) {
		for (int i = 0; i < actors.length; i++) {
			if (actors[i].getActorType() == actor_type_id) {
				return actors[i];
			}
		}
		return null;
	}

	/**
	 * Among actors with status other than 4 whose touch rect holds the point, returns the slot
	 * whose sprite has the highest z order, or -1. Ties keep the earlier slot: with z orders 5 and
	 * 5 at slots 0 and 2, slot 0 wins because the test is strictly greater.
	 */
	public int getCorectTouchActor(WYPoint location) {
		int index = -1;
		int z_index = -1;
		for (int i = 0; i < actors.length; i++) {
			BaseActor actor = actors[i];
			if (actor != null) {
				if (actor.status != 4) {
					if (actor.getTouchRect().containsPoint(location)) {
						if (actor.sprite.getZOrder() > z_index) {
							z_index = actor.sprite.getZOrder();
							index = i;
						}
					}
				}
			}
		}
		return index;
	}

	/**
	 * First actor in slot order, with status not 4, whose rect contains pos; null if none.
	 */
	public BaseActor getEndActorByPos(WYPoint pos) {
		BaseActor actor;
		for (int i = 0; i < actors.length; i++) {
			actor = actors[i];
			if (actor != null) {
				if (actor.getStatus() != 4) {	
					if (actor.getRect().containsPoint(pos)) {
						return actor;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same search as getEndActorByPos, but over enemyManager.enemies using each enemy's touch
	 * rect.
	 */
	public BaseEnemy getEndEnemyByPos(WYPoint pos) {
		BaseEnemy enemy;
		for (int i = 0; i < enemyManager.enemies.size(); i++) {
			enemy = (BaseEnemy) enemyManager.enemies.get(i);
			if (enemy != null) {
				if (enemy.getStatus() != 4) {
					if (enemy.getTouchRect().containsPoint(pos)) {
						return enemy;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns a height limit by stage in a cycle of five: 0.6 of the window height for stages 1, 6
	 * and 11, and 0.65 for the rest. For stage 0 the remainder is -1, no case matches, and 0 is
	 * returned.
	 */
	public float getMapLimitY() {
		float y = 0;
		switch ((EquipmentData.currentStage - 1) % 5) {
		case 0:
			y = winSize.height * 0.6f;
			break;
		case 1:
			y = winSize.height * 0.65f;
			break;
		case 2:
			y = winSize.height * 0.65f;
			break;
		case 3:
			y = winSize.height * 0.65f;
			break;
		case 4:
			y = winSize.height * 0.65f;
			break;
		}
		return y;
	}

	/**
	 * A direct hit on a living actor's rect returns at once, in slot order. Otherwise it tracks
	 * the actor whose position is closest to pos and returns it only if that distance is at most
	 * maxDistance, so a distance exactly equal still counts.
	 */
	public BaseActor getNearActorByPos(WYPoint pos, float maxDistance) {
		BaseActor actor;
		int nearest_index = -1;
		float nearest_d = Float.MAX_VALUE;

		for(int i=0; i<actors.length; i++) {
			actor = actors[i];
			if (actor != null) {	
				if (actor.getStatus() != 4) {
						if (actor.getRect().containsPoint(pos)) {
							return actor;
						}
						float current_d = WYPoint.distance(pos, actor.getPositon());
						if (current_d < nearest_d) {
							nearest_d = current_d;
							nearest_index = i;
						}
				}
			}
		}
		
		if (nearest_index != -1 && nearest_d <= maxDistance) {
			return actors[nearest_index];
		}

		return null;
	}

	/**
	 * Enemy version of getNearActorByPos: a touch-rect hit returns immediately, otherwise the
	 * closest enemy within maxDistance. An enemy with a null position can still match by rect but
	 * is left out of the distance search.
	 */
	public BaseEnemy getNearEnemyByPos(WYPoint pos, float maxDistance) {
		BaseEnemy enemy;
		int nearest_enemy_index = -1;
		float nearest_enemy_d = Float.MAX_VALUE;

		for (int i = 0; i < enemyManager.enemies.size(); i++) {
			enemy = (BaseEnemy) enemyManager.enemies.get(i);
			if (enemy != null) {
				if (enemy.getStatus() != 4) {
					WYPoint enemyPos = enemy.getPositon();
					if (enemy.getTouchRect().containsPoint(pos)) {
						return enemy;
					}

					if (enemyPos != null) {
						float current_enemy_d = WYPoint.distance(pos, enemyPos);
						if (current_enemy_d < nearest_enemy_d) {
							nearest_enemy_d = current_enemy_d;
							nearest_enemy_index = i;
						}
					}
				}
			}
		}

		if (nearest_enemy_index != -1 && nearest_enemy_d <= maxDistance) {
			return (BaseEnemy) enemyManager.enemies.get(nearest_enemy_index);
		}

		return null;
	}

	public void gotoMain() {
		BraveHeart.instance.showMainScene(true);
	}

	/**
	 * Builds the party in ActorProgression.getFrontIds order, mapping ids 0 to 7 to actor classes;
	 * an id outside that range leaves the slot null and the index assignment throws. Every actor
	 * is constructed and indexed before any init runs.
	 */
	public void initial() {
		ArrayList front_actor_ids = ActorProgression.getFrontIds();
		actors = new BaseActor[front_actor_ids.size()];
		actorCount = actors.length;

		for (int i = 0; i < front_actor_ids.size(); i++) {
			int id = (Integer) front_actor_ids.get(i);
			switch (id) {
			case 0:
				actors[i] = new Knight(this);
				break;
			case 1:
				actors[i] = new Bararian(this);
				break;
			case 2:
				actors[i] = new Crazy(this);
				break;
			case 3:
				actors[i] = new Rogue(this);
				break;
			case 4:
				actors[i] = new Amazon(this);
				break;
			case 5:
				actors[i] = new Priest(this);
				break;
			case 6:
				actors[i] = new Nun(this);
				break;
			case 7:
				actors[i] = new Magician(this);
				break;
			}
			actors[i].index = i;
		}

		for (int i = 0; i < actors.length; i++) {
			actors[i].init();
		}
	}

	/**
	 * First actor in slot order whose touch rect contains the point, including actors with status
	 * 4.
	 */
	public BaseActor isTouchedAtActor(WYPoint location) {
		for (int i = 0; i < actors.length; i++) {
			BaseActor actor = actors[i];
			if (actor != null) {
				if (actor.getTouchRect().containsPoint(location)) {
					return actor;
				}
			}
		}
		return null;
	}

	/**
	 * Called by gameTimer each frame; it does nothing while running is false.
	 */
	public void logic(float dt) {
		if (running) {
			// enemies start loading on the 101st tick
			if (stepCount++ == 100) {
				enemyManager.loadEnemyStart();
			}

			// When every actor has status 4, stepping stops and failure is shown only once,
			// because running is cleared right after.
			if (!checkGameOver()) {
				for (int i = 0; i < actors.length; i++) {
					if (actors[i] != null) {
						actors[i].actorStep();
					}
				}

				if (enemyManager != null) {
					enemyManager.step();
				}
			} else {
				doGameOver();
				running = false;
			}
		}
	}

	/**
	 * Each node is removed only if it exists, so this can run before the first pause without
	 * passing a null child.
	 */
	public void removePauseGame() {
		if (pauseBackground != null)
			removeChild(pauseBackground, true);
		if (pauseTitle != null)
			removeChild(pauseTitle, true);
		if (resumeButton != null)
			removeChild(resumeButton, true);
		if (backButton != null)
			removeChild(backButton, true);
	}

	/**
	 * Fourth step: runs after the gold icon's shrink ends, removes the three reward nodes and
	 * starts the experience bars.
	 */
	public void removeRewardWordAndNumber() {
		removeChild(rewardWord, true);
		removeChild(rewardGoldLabel, true);
		removeChild(goldSprite, true);
		addExBegin();
	}

	/**
	 * Hands off to the reward word before removing the victory dialog.
	 */
	public void removeVictory() {
		showRewardWord();
		removeChild(victorySprite, true);
	}

	/**
	 * Reschedules logic and resumes the UI. running is recomputed rather than set to true: after
	 * doSuccess, or when every actor has status 4, it stays false, so a finished battle does not
	 * start stepping again.
	 */
	public void resumeGame() {
		paused = false;
		Scheduler.getInstance().schedule(gameTimer);
		Director.getInstance().resumeUI();
		running = !success && !checkGameOver();
		removePauseGame();
	}

	public void resumeSlowEffect() {
		for (int i = 0; i < actors.length; i ++) {
			BaseActor actor = actors[i];
			if (actor != null) {
				if (actor.getStatus() != 4) {
					actor.resumeAnimation();
				}
			}
		}

		for (int i = 0; i < enemyManager.enemies.size(); i++) {
			BaseEnemy enemy = (BaseEnemy)enemyManager.enemies.get(i);
			if (enemy != null) {
				if (enemy.getStatus() != 4) {
					enemy.resumeAnimation();
				}
			}
		}

		slowEffect = false;
	}

	/**
	 * Shrinks the reward word, gold amount and gold icon to 0 in 0.125 s. Each node gets its own
	 * action instance, and only the icon's sequence carries the callback, so
	 * removeRewardWordAndNumber fires once.
	 */
	public void scaleRewardWordAndNumber() {
		ScaleTo scale = (ScaleTo) ScaleTo.make(0.125f, 1, 0).autoRelease();
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "removeRewardWordAndNumber").autoRelease();
		Sequence sequence = (Sequence) Sequence.make(scale.copy(), callFunc).autoRelease();
		rewardWord.runAction(scale);
		rewardGoldLabel.runAction(scale.copy());
		goldSprite.runAction(sequence);
	}

	public void showFailedOver() {
		gotoMain();
	}

	/**
	 * Second step: adds the gold icon left of center, grows it from 0.2 to 1 in 0.2 s, and after
	 * 0.15 s builds the amount label beside it.
	 */
	public void showGetGold() {
		goldSprite = (SpriteEx) SpriteEx.make(TextureAssets.selectionFrame).autoRelease();
		goldSprite.setPosition(winSize.width / 2 - goldSprite.getWidth()
				* 0.45f, winSize.height * 0.55f);
		goldSprite.setScale(0.2f);
		addChild(goldSprite, 50000);
		Sequence sequence = (Sequence) Sequence.make(
				(ScaleTo) ScaleTo.make(0.2f, 0.2f, 1).autoRelease(),
				(DelayTime) DelayTime.make(0.15f).autoRelease(),
				(CallFunc) CallFunc.make(this, "creatRewardGold").autoRelease()).autoRelease();
		goldSprite.runAction(sequence);
	}

	/**
	 * Anchored at its top-right corner, 20 units in from the window's top-right, at z 10000
	 * beneath the pause overlay.
	 */
	public void showPauseButton() {
		Button pauseButton = Button.make(2130837637, 2130837637, this, "doPauseGame");
		pauseButton.setAnchorPercent(1, 1);
		pauseButton.setPosition(winSize.width - 20, winSize.height - 20);
		addChild(pauseButton, 10000);
	}

	/**
	 * Overlay nodes sit at z 100000, above the reward popups at 50000 and the pause button at
	 * 10000. The centered background is 1.2 times the window, so it overhangs each edge by 0.1 of
	 * the window.
	 */
	public void showPauseGame() {
		pauseBackground = (SpriteEx) SpriteEx.make(TextureAssets.backButton).autoRelease();
		pauseBackground.setContentSize(winSize.width * 1.2f, winSize.height * 1.2f);
		pauseBackground.setAutoFit(true);
		pauseBackground.setPosition(winSize.width * 0.5f, winSize.height * 0.5f);
		addChild(pauseBackground, 100000);

		pauseTitle = (SpriteEx) SpriteEx.make(2130837636).autoRelease();
		pauseTitle.setPosition(winSize.width / 2, winSize.height * 0.7f);
		addChild(pauseTitle, 100000);

		resumeButton = Button.make(2130837649, 2130837650, this, "resumeGame");
		resumeButton.setPosition(winSize.width * 0.35f, winSize.height * 0.4f);
		addChild(resumeButton, 100000);

		backButton = Button.make(2130837506, 2130837507, this, "backToMain");
		backButton.setPosition(winSize.width * 0.65f, winSize.height * 0.4f);
		addChild(backButton, 100000);
	}

	/**
	 * First step of the reward chain: the word pops from 0.1 to 1 in 0.25 s in the upper quarter,
	 * then after 0.35 s showGetGold follows.
	 */
	public void showRewardWord() {
		rewardWord = (SpriteEx) SpriteEx.make(2130837651).autoRelease();
		rewardWord.setPosition(winSize.width / 2, winSize.height * 3 / 4);
		rewardWord.setScale(0.1f);
		addChild(rewardWord, 50000);
		Sequence sequence = (Sequence) Sequence.make(
				(ScaleTo) ScaleTo.make(0.25f, 0.1f, 1).autoRelease(),
				(DelayTime) DelayTime.make(0.35f).autoRelease(),
				(CallFunc) CallFunc.make(this, "showGetGold").autoRelease()).autoRelease();
		rewardWord.runAction(sequence);
	}

	/**
	 * Slows animation on every actor and enemy whose status is not 4 and sets slowEffect;
	 * resumeSlowEffect reverses both.
	 */
	public void showSlowEffect() {
		for (int i = 0; i < actors.length; i++) {
			BaseActor actor = actors[i];
			if (actor != null) {
				if (actor.getStatus() != 4) {
					actor.slowAnimation();
				}
			}
		}

		for (int i = 0; i < enemyManager.enemies.size(); i++) {
			BaseEnemy enemy = (BaseEnemy)enemyManager.enemies.get(i);
			if (enemy != null) {
				if (enemy.getStatus() != 4) {
					enemy.slowAnimation();
				}
			}
		}
		slowEffect = true;
	}

	public void stopTimer() {
		Scheduler.getInstance().unschedule(gameTimer);
	}

	/**
	 * Waits 0.5 s on the layer itself before leaving for the main scene.
	 */
	public void successToMain() {
		Sequence sequence = (Sequence) Sequence.make(
				(DelayTime) DelayTime.make(0.5f).autoRelease(),
				(CallFunc) CallFunc.make(this, "gotoMain").autoRelease()).autoRelease();
		this.runAction(sequence);
	}

	/**
	 * Back toggles between pause and resume, and every key, back or not, is reported as handled.
	 */
	@Override
	public boolean wyKeyDown(android.view.KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!paused) {
				doPauseGame();
			} else {
				resumeGame();
			}
		}
		return true;
	};

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!paused) {
			WYPoint location = Director.getInstance().convertToGL(event.getX(), event.getY());
			for (int i = 0; i < actors.length; i ++) {
				BaseActor actor = actors[i];
				if (actor != null) {
					if (actor.getStatus() != 4) {
						if (actor.getFocusStatus()) {
							if (actor.skillClick(location)) {
								return true;
							}
						}
					}
				}
			}
			touchedIndex = getCorectTouchActor(location);
			if (touchedIndex != -1 && actors[touchedIndex].getStatus() != 4) {
				actors[touchedIndex].onBegin(location);
			}
			return super.wyTouchesBegan(event);
		} else {
			return true;
		}
	};

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!paused) {
			WYPoint location = Director.getInstance().convertToGL(event.getX(), event.getY());
			if (touchedIndex != -1 && actors[touchedIndex].getStatus() != 4) {
				actors[touchedIndex].onEnd(location);
			}
			return super.wyTouchesEnded(event);
		} else {
			return true;
		}
	};

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!paused) {
			WYPoint location = Director.getInstance().convertToGL(event.getX(), event.getY());
			if (touchedIndex != -1 && actors[touchedIndex].getStatus() != 4) {
				actors[touchedIndex].onMoved(location);
			}
			return super.wyTouchesMoved(event);
		} else {
			return true;
		}
	};

	/**
	 * Order matters: initial fills actors before anything reads it, and enemyManager and
	 * bulletManager exist before the timer starts calling logic, whose selector is given 0 as its
	 * argument.
	 */
	public WarLayer() {
		slowEffect = false;
		setTouchEnabled(true);
		initial();
		creatBackground();
		showPauseButton();
		enemyManager = new EnemyManager(this);
		bulletManager = new BulletFactory(this);
		setKeyEnabled(true);
		TargetSelector logicTS = new TargetSelector(this, "logic(float)", new Object[]{0});
		gameTimer = new Timer(logicTS);
		Scheduler.getInstance().schedule(gameTimer);
	}
}
