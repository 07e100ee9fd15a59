/*
 * Drives one enemy's life in the war layer: builds its sprite from a numeric type code, derives
 * hit and touch boxes from per-type inset fractions, attaches a life bar, marks one hero as its
 * first target, and plays a death animation that ends by dropping the enemy from the enemy
 * manager. enemyType indexes the EquipmentData tables and picks image names, so it must be set
 * before creatEnemySprite. That method must run before init, because init attaches the life bar to
 * the sprite. Death runs runDeadAnimation, then newDeadLogic through a CallFunc, then
 * callBackDead. Subclasses supply stepping, movement and chaofeng reactions.
 */
package com.ixrovo.braveheart.enemy;

import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.actor.Rogue;
import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.component.LifeBar;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.Utilities;
import com.wiyun.engine.utils.ZwoptexManager;

public abstract class BaseEnemy extends SpriteTarget {

	/**
	 * Row index into EquipmentData.boundsTable, offsetTable and deathFrameDurations, and the case
	 * label that picks image names in both switches below; valid codes here are 0 to 17.
	 */
	protected int enemyType;
	/**
	 * Named codes matching the switch case labels; the switches use the literal numbers, so
	 * renumbering these changes nothing by itself.
	 */
	private int orcType = 0;
	private int trollType = 1;
	private int murlocType = 2;
	private int skeletonWarriorType = 3;
	private int taurenType = 4;
	private int skeletonArcherType = 5;
	private int skeletonMageType = 6;
	private int dragonType = 7;
	private int wizardType = 8;
	private int bossSrmType = 9;

	private int bossSrType = 10;
	private int bossJsType = 11;
	private int bossKlwType = 12;
	private int bossYmType = 13;
	private int orcSuperType = 14;
	private int trollSuperType = 15;
	private int skeletonWarriorSuperType = 16;
	private int skeletonArcherSuperType = 17;

	/**
	 * One slot per entry of warLayer.actors: 1 marks the hero picked in init, -1 marks a picked
	 * hero that was a hidden Rogue, and every other slot keeps Java's default 0.
	 */
	public int targetMarks[];


	/**
	 * Every geometry, lifecycle and death method reads warLayer, so it is stored before anything
	 * else can run.
	 */
	public BaseEnemy(WarLayer warLayer) {
		super();
		this.warLayer = warLayer;
	}

	/**
	 * Each concrete enemy supplies its own step behaviour.
	 */
	public abstract void enemyStep();

	@Override
	protected final void updateLifeBar() {
		// Clips the bar to the fraction of life left, scaled to a 0–100 value.
		float percent = getLife() / getMaxLife() * 100;
		lifeBar.setClipPercent(percent);
	}

	/**
	 * The box starts at the sprite origin plus the left inset ([0]) and bottom inset ([3])
	 * fractions, and takes the overridden getWidth and getHeight below. With a width of 100,
	 * [0]=0.2 and [1]=0.1, x runs from origin+20 to origin+90.
	 */
	@Override
	public WYRect getRect() {
		WYRect result = WYRect.make(sprite.getOriginX() + sprite.getWidth()
				* EquipmentData.boundsTable[enemyType][0], sprite.getOriginY()
				+ sprite.getHeight() * EquipmentData.boundsTable[enemyType][3],
				getWidth(), getHeight());
		return result;
	}

	@Override
	public float getHatredPercent() {
		// Enemies report no hatred share.
		return 0;
	}

	@Override
	public float getWidth() {
		// Width left after removing the left ([0]) and right ([1]) inset fractions; 100 * (1 - 0.2
		// - 0.1) = 70.
		return sprite.getWidth()
				* (1 - EquipmentData.boundsTable[enemyType][0] - EquipmentData.boundsTable[enemyType][1]);
	}

	@Override
	public float getHeight() {
		// Same rule vertically, using the top ([2]) and bottom ([3]) insets.
		return sprite.getHeight()
				* (1 - EquipmentData.boundsTable[enemyType][2] - EquipmentData.boundsTable[enemyType][3]);
	}

	@Override
	public WYRect getTouchRect() {
		// Padded body box for touches: it starts 0.1 sprite widths or heights before the body box,
		// and its size uses 1.25 in place of 1. With width 100, [0]=0.2 and [1]=0.1, x runs from
		// origin+10 to origin+105, which is 10 wider on the left and 15 on the right than getRect.
		return WYRect
				.make(sprite.getOriginX()
						+ sprite.getWidth()
						* (EquipmentData.boundsTable[enemyType][0] - 0.1f),
						sprite.getOriginY()
								+ sprite.getHeight()
								* (EquipmentData.boundsTable[enemyType][3] - 0.1f),
						sprite.getWidth() * (1.25f
								- EquipmentData.boundsTable[enemyType][0] - EquipmentData.boundsTable[enemyType][1]),
						sprite.getHeight()
								* (1.25f
										- EquipmentData.boundsTable[enemyType][2] - EquipmentData.boundsTable[enemyType][3]));
	}

	/**
	 * Detaches every hero currently aiming at this enemy so none keeps a reference to it; empty
	 * (null) hero slots are skipped.
	 */
	public void clearActorTarget(){
		for (int i = 0; i < warLayer.actors.length; i++) {
			BaseActor actor = warLayer.actors[i];
			if (actor == null) {
				continue;
			}
			if (actor.getTarget() == this) {
				actor.setTarget(null);
			}
		}
	}

	/**
	 * Removal comes before afterEnemyDeadLogic so that logic sees the enemy list without this
	 * enemy.
	 */
	public void callBackDead() {
		warLayer.enemyManager.enemies.remove(this);
		warLayer.enemyManager.afterEnemyDeadLogic();
	}

	/**
	 * Gets the pointer of the death-animation sprite from the CallFunc in runDeadAnimation, turns
	 * it back into a SpriteEx, and removes it with cleanup. callBackDead runs whether or not
	 * removal happened.
	 */
	public void newDeadLogic(int pointer) {
		SpriteEx deadSprite = SpriteEx.from(pointer);
		// Removes the sprite only when it resolves and is still running in the scene.
		if (deadSprite != null && deadSprite.isRunning()) {
			warLayer.removeChild(deadSprite, true);
		}
		callBackDead();
	}
	

	public abstract boolean isMovingWhenActorMoving(); // 自身移动过程中，英雄的移动是否意味着自身的移动
	/**
	 * Each concrete enemy decides how it reacts when a hero is passed in here.
	 */
	public abstract void beChaofeng(BaseActor chaofengActor);

	@Override
	public void init() {

		targetMarks = new int[warLayer.actors.length]; // 当前敌人是否以各英雄为目标

		// Exactly one random hero slot gets a mark; the Rogue check below can flip it to -1.
		int rand = Utilities.rand(targetMarks.length);
		targetMarks[rand] = 1;
		// Rogue.isHidden is static, so this checks a shared hidden flag rather than one per Rogue;
		// a null hero slot fails instanceof and keeps 1.
		if (warLayer.actors[rand] instanceof Rogue && Rogue.isHidden) {
			targetMarks[rand] = -1; // 隐身的刺客不作为目标
		}

		lifeBar = new LifeBar(2);
		sprite.addChild(lifeBar.getNode());
		// Centres the bar horizontally and puts it 0.1 sprite heights above the body's top edge:
		// with [2]=0.2 it sits at 0.9 of the sprite height.
		lifeBar.setPositon(sprite.getWidth() / 2, (1
				- EquipmentData.boundsTable[enemyType][2] + 0.1f)
				* sprite.getHeight());
		// The bar's initial visibility is set through hide(false).
		lifeBar.hide(false);

	}

	/**
	 * Builds the live sprite from the first move frame for enemyType and places it at (x, y).
	 */
	public void creatEnemySprite(float x, float y) {
		switch (enemyType) {
		case 0:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("orc_move_1.png")
					.autoRelease();
			break;
		case 1:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("troll_move_1.png")
					.autoRelease();
			break;
		case 2:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"murloc_move_1.png").autoRelease();
			break;
		case 3:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"skeleton_w_move_1.png").autoRelease();
			break;
		case 4:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"tauran_move_1.png").autoRelease();
			break;
		case 5:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"skeleton_a_move_1.png").autoRelease();
			break;
		case 6:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"skeleton_m_move_1.png").autoRelease();
			break;
		case 7:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"dragon_move_1.png").autoRelease();
			break;
		case 8:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"wizard_move_1.png").autoRelease();
			break;
		case 9:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"boss_srm_walk_1.png").autoRelease();
			break;
		case 10:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"boss_sr_move_1.png").autoRelease();
			break;
		case 11:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"boss_js_move_1.png").autoRelease();
			break;
		case 12:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"boss_klw_move_1.png").autoRelease();
			break;
		case 13:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"boss_ym_move_1.png").autoRelease();
			break;
		case 14:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"orc_move_s_1.png").autoRelease();
			break;
		case 15:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"troll_move_s_1.png").autoRelease();
			break;
		case 16:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"skeleton_ws_move_1.png").autoRelease();
			break;
		case 17:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"skeleton_a_move_s_1.png").autoRelease();
			break;
		// An unlisted type leaves sprite unassigned here.
		default:
			break;
		}

		// The second anchor value is 1 minus the table value, so offsetTable's vertical entry
		// counts from the opposite edge to the anchor's.
		sprite.setAnchorPercent(EquipmentData.offsetTable[this.enemyType][0],
				1 - EquipmentData.offsetTable[this.enemyType][1]);
		sprite.setPosition(x, y);
		// The live sprite is drawn at 0.7 scale; the death sprite uses 0.8.
		sprite.setScale(0.7f);
		// Added at z-order 4; the death sprite later copies this z-order.
		warLayer.addChild(sprite, 4);

	}

	public void checkEnemyTarget() {

	}

	@Override
	public void runDeadAnimation() {

		// The live sprite is only hidden, not removed, here.
		sprite.setVisible(false);

		SpriteEx deadSprite = null;
		switch (enemyType) {
		case 0:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("orc_dead_1.png").autoRelease();
			break;
		case 1:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("troll_dead_1.png").autoRelease();
			break;
		case 2:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("murloc_dead_1.png").autoRelease();
			break;
		case 3:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("skeleton_w_dead_1.png").autoRelease();
			break;
		case 4:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("tauran_dead_1.png").autoRelease();
			break;
		case 5:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("skeleton_a_dead_1.png").autoRelease();
			break;
		case 6:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("skeleton_m_dead_1.png").autoRelease();
			break;
		case 7:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("dragon_dead_1.png").autoRelease();
			break;
		case 8:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("wizard_dead_1.png").autoRelease();
			break;
		case 9:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("boss_srm_dead_1.png").autoRelease();
			break;
		case 10:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("boss_sr_dead_1.png").autoRelease();
			break;
		case 11:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("boss_js_dead_1.png").autoRelease();
			break;
		case 12:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("boss_klw_dead_1.png").autoRelease();
			break;
		case 13:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("boss_ym_dead_1.png").autoRelease();
			break;
		case 14:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("orc_dead_s_1.png").autoRelease();
			break;
		case 15:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("troll_dead_s_1.png").autoRelease();
			break;
		case 16:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("skeleton_ws_dead_1.png").autoRelease();
			break;
		case 17:
			deadSprite = (SpriteEx) ZwoptexManager
					.makeSpriteEx("skeleton_a_dead_s_1.png").autoRelease();
			break;
		default:
			break;
		}
		deadSprite.setAnchorPercent(
				EquipmentData.offsetTable[this.enemyType][0],
				1 - EquipmentData.offsetTable[this.enemyType][1]);
		// The death sprite is placed at this enemy's position and anchored by the same offsetTable
		// rule as the live sprite, so it lines up with it.
		deadSprite.setPosition(getPositionX(), getPositionY());
		deadSprite.setScale(0.8f);
		warLayer.addChild(deadSprite, sprite.getZOrder());
		Animation anim = (Animation) new Animation().autoRelease();

		// Frame counts differ by type: 6 for type 7, 5 for types 9 and 13, 4 for 1, 2, 4, 5, 6,
		// 10, 11, 12 and 15, and 3 for the rest. Each deathFrameDurations row must hold at least
		// that many entries.
		switch (enemyType) {
		case 0:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("orc",
						"orc_dead_" + (i + 1) + ".png");
				// Each frame's duration comes from the enemy's row, so timing changes belong in
				// that table.
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 1:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("troll",
						"troll_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 2:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("murloc",
						"murloc_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("skeleton",
						"skeleton_w_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 4:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("tauran",
						"tauran_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 5:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("skearrow",
						"skeleton_a_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 6:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("skemagic",
						"skeleton_m_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 7:
			for (int i = 0; i < 6; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("dragon",
						"dragon_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 8:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("wizard",
						"wizard_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 9:
			for (int i = 0; i < 5; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bosssrm",
						"boss_srm_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 10:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bosssr",
						"boss_sr_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 11:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossjs",
						"boss_js_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 12:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossklw",
						"boss_klw_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 13:
			for (int i = 0; i < 5; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossym",
						"boss_ym_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 14:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("orcsuper",
						"orc_dead_s_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 15:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("trollsuper",
						"troll_dead_s_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 16:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"skeletonsuper", "skeleton_ws_dead_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		case 17:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"skearrowsuper", "skeleton_a_dead_s_" + (i + 1) + ".png");
				frame.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
				anim.addFrame(frame);
			}
			break;
		default:
			break;
		}

		// The order is fixed: frames play once, then 3 blinks over 0.5 seconds, then the callback.
		// Cleanup therefore happens only after the visible death finishes.
		deadSprite.runAction((Sequence) Sequence
				.make((Animate) Animate.make(anim).autoRelease(),
						(Blink) Blink.make(0.5f, 3).autoRelease(),
						(CallFunc) CallFunc.make(
								new TargetSelector(this, "newDeadLogic(int)",
										new Object[] { Integer.valueOf(deadSprite.getPointer()) })).autoRelease())
				.autoRelease());
	}

}
