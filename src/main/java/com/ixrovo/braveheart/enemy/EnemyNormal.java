/*
 * Drives one ordinary enemy unit on the battle layer: it spawns off one side of the screen, picks
 * the actor it hates most as its target, walks toward it and plays attack and stand animations
 * chosen by its enemy type. Hatred lives in the inherited targetMarks array, one int per actor
 * index. Damage and taunts raise those marks, and checkEnemyTarget retargets to the highest one.
 * The attack animation is built as two halves with a showEffect callback between them, so the hit
 * effect appears partway through the swing and callBackAttackOver fires at the end. Status 4, the
 * value set on a killing blow, blocks further damage, animation changes and effects.
 */
package com.ixrovo.braveheart.enemy;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.actor.Knight;
import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.bullet.AttackEffect;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.Utilities;
import com.wiyun.engine.utils.ZwoptexManager;

public class EnemyNormal extends BaseEnemy {
	/**
	 * Seconds per frame for normal-speed walking. In runAttackAnimation a local variable of the
	 * same name hides this field, so attack timing does not use it.
	 */
	private final float frameDuration = 0.17f;

	/**
	 * The enemy type picks which sprite sheet and frame names every animation switch below uses.
	 * The attack switch covers types 0 to 17.
	 */
	public EnemyNormal(WarLayer warLayer, int enemyType) {
		super(warLayer);
		this.enemyType = enemyType;
	}

	/**
	 * Applies a hit after defense. A killing blow sets status 4 and starts the death animation.
	 * Any other hit adds hatred toward the attacker, shows hurt feedback, lowers life and may
	 * switch targets.
	 */
	@Override
	public void beaten(SpriteTarget fromTarget, float damage) {
		// Defense is applied before the dead check, so realDamage is also what decides the killing
		// blow below.
		float realDamage = ActorProgression.reduceByDefense(damage, this);
		// Once status is 4, later hits do nothing: no hatred, no life change and no second death
		// animation.
		if (status == 4) {
			return;
		}
		// The comparison uses <=, so damage that exactly equals the remaining life kills. For
		// example, life 20 and realDamage 20 lands here.
		if (getLife() - realDamage <= 0) {
			setStatus(4);
			runDeadAnimation();
		} else {
			// The 10x boost only applies while that Knight's mark is below 10. With hatred percent
			// 1.0 and realDamage 5, a Knight at mark 0 gains 50, while any other attacker gains 5.
			// targetMarks is an int array, so the compound += truncates the sum toward zero.
			if (fromTarget instanceof Knight
					&& targetMarks[fromTarget.index] < 10) {
				// 优先选中角色进行攻击
				targetMarks[fromTarget.index] += fromTarget
						.getHatredPercent() * realDamage * 10.0f;
			} else {
				// 其余情况直接累计仇恨
				targetMarks[fromTarget.index] += fromTarget
						.getHatredPercent() * realDamage;
			}
			// Hurt feedback and the life bar run before the life change. Only after setLife does
			// updateLifeBar see the new value.
			showHurtEffect();
			lifeBar.show();
			setLife(getLife() - realDamage);
			updateLifeBar();
			// Retargeting runs after the mark update, so this hit can already move the enemy onto
			// its attacker.
			checkEnemyTarget();
		}
	}

	/**
	 * Spawns the enemy off screen on a random side, then starts it walking toward its first
	 * target. The steps run in this order: sprite creation, then the base setup, then target
	 * choice, then movement.
	 */
	@Override
	public void init() {
		// An even result enters from the left and an odd one from the right.
		int randEnterSide = Utilities.rand(10);
		boolean leftOrRightEnter = randEnterSide % 2 == 0 ? true : false;
		// The vertical offset is a signed random factor scaled by 60% of the window height.
		float positionY = Utilities.randMinusOneToOne()
				* (warLayer.winSize.height * 0.6f);
		// With a window 800 wide, the left spawn is at x = -200 and the right spawn at x = 1000, a
		// quarter-width beyond either edge.
		float positionX = leftOrRightEnter ? -(warLayer.winSize.width / 4)
				: warLayer.winSize.width + warLayer.winSize.width / 4;
		// The sprite is created before super.init() and before any animation call below, because
		// those calls run actions on the sprite.
		creatEnemySprite(positionX, positionY);

		super.init();

		// A target is picked before the walk starts, so runWalkToTargetByAngle has a destination.
		checkEnemyTarget();
		runWalkingAnimation();
		runWalkToTargetByAngle();
		setStatus(1);
	}

	/**
	 * Taunt by an actor. If the taunter is already the target, its mark grows by three times its
	 * attack and no retarget is needed. Otherwise its mark is rebuilt on top of the current
	 * target's mark, and the enemy then re-picks its target.
	 */
	@Override
	public void beChaofeng(BaseActor actor) {
		if (actor == target) {
			// 被当前目标嘲讽
			// 给该英雄仇恨
			targetMarks[actor.index] += actor.getAttack() * 3.0f;
		} else {
			// 被非当前目标嘲讽
			// 该角色仇恨 = 当前目标仇恨 + 自身仇恨两倍 + 攻击力加成
			int currentHatred = targetMarks[target.index];
			// Example: current target mark 40, taunter mark 10, attack 5 gives 40 + 10*2 + 5*10 =
			// 110. The taunter's mark is never below the current target's, and checkEnemyTarget's
			// >= breaks ties toward the higher index. The float sum is cast to int here.
			targetMarks[actor.index] = (int) (currentHatred
					+ (targetMarks[actor.index] * 2 + actor.getAttack() * 10.0f));
			// 确认最高仇恨的敌人
			checkEnemyTarget();
		}

	}

	/**
	 * Left empty, so calling this has no effect for this enemy type.
	 */
	@Override
	public void clearPositonToAttack() {
	}

	/**
	 * Called when a stun ends. Unless dead, it restarts the walk cycle and movement toward the
	 * target and sets status 1, the same status init sets when walking begins.
	 */
	@Override
	public void dizzyOverToDoAction() {
		if (status != 4) {
			runWalkingAnimation();
			runWalkToTargetByAngle();
			setStatus(1);
		}
	}

	/**
	 * Always true, so this enemy is reported as moving whenever actors move.
	 */
	@Override
	public boolean isMovingWhenActorMoving() {
		return true;
	}

	/**
	 * Plays one attack. Frame timings come from EquipmentData.attackFrameDurations per enemy type.
	 * The head animation gets all frames but the last, and the back animation gets the final
	 * frame. Between them showEffect spawns the attack effect, and callBackAttackOver runs last.
	 */
	@Override
	public void runAttackAnimation() {
		// No attack starts in status 6 or status 4.
		if (status == 6
				|| status == 4) {
			return;
		}
		Animation animation;
		Animation animation2;
		animation = (Animation) new Animation().autoRelease();
		animation2 = (Animation) new Animation().autoRelease();
		// Each case follows the same pattern with its own sheet and frame names. Most types use 3
		// frames split 2 + 1, type 8 uses 4 split 3 + 1, and type 5 uses 7 split 6 + 1. The loop
		// bound must not exceed that type's row length in attackFrameDurations.
		switch (enemyType) {
		case 0:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				// Both modifiers can apply together. A base duration of 0.1 becomes 0.17 when
				// iced, then 0.085 when also selected, so the combined factor is 0.85.
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("orc", "orc_attack_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				// The split index is the last frame of the loop, so the effect callback fires just
				// before the final frame shows.
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 1:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("troll", "troll_attack_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 2:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager
						.getSpriteFrame("murloc", "murloc_attack_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"skeleton", "skeleton_w_attack_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 4:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"tauran", "tauran_attack_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 5:
			for (int i = 0; i < 7; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"skearrow", "skeleton_a_attack_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				// Type 5 has seven frames, so its split moves to index 6.
				if (i == 6) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 6:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"skemagic", "skeleton_m_skill_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 7:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"dragon", "dragon_attack_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 8:
			for (int i = 0; i < 4; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"wizard", "wizard_attack_"+ (i + 1) + ".png");
				frame.setDuration(frameDuration);
				// Type 8 has four frames, so its split is at index 3.
				if (i == 3) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 9:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"bosssrm", "boss_srm_attack_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 10:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"bosssr", "boss_sr_attack_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 11:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"bossjs", "boss_js_attack_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 12:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"bossklw", "boss_klw_attack_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 13:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"bossym", "boss_ym_attack_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 14:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"orcsuper", "orc_attack_s_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 15:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"trollsuper", "troll_attack_s_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 16:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"skeletonsuper", "skeleton_ws_attack_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		case 17:
			for (int i = 0; i < 3; i++) {
				float frameDuration = EquipmentData.attackFrameDurations[enemyType][i];
				if (iced) {
					frameDuration *= 1.7f;
				}
				if (isSelected) {
					frameDuration = 0.5f
							* frameDuration;
				}
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"skearrowsuper", "skeleton_a_attack_s_" + (i + 1) + ".png");
				frame.setDuration(frameDuration);
				if (i == 2) {
					animation2.addFrame(frame);
				} else {
					animation.addFrame(frame);
				}
			}
			break;
		}
		// For an enemy type with no case, both animations stay empty and the sequence only fires
		// the two callbacks.
		Animate headAnimate = (Animate) Animate.make(animation)
				.autoRelease();
		Animate backAnimate = (Animate) Animate.make(animation2)
				.autoRelease();
		// CallFunc finds the methods by their string names, so showEffect and callBackAttackOver
		// must keep those exact names and stay callable from the engine. The Speed wrapper runs at
		// rate 1.0, so it leaves the frame timings set above unchanged.
		Speed speed = (Speed) Speed.make(
				Sequence.make(
						headAnimate,
						(CallFunc) CallFunc.make(this, "showEffect")
								.autoRelease(), backAnimate,
						(CallFunc) CallFunc.make(this,
								"callBackAttackOver").autoRelease()), 1.0f).autoRelease();
		// Tag 3 lets this attack action be looked up on the sprite by tag.
		speed.setTag(3);
		sprite.runAction(speed);
	}

	/**
	 * Shows the type's first move frame as a still pose and runs it as a one-frame animation
	 * tagged 5. This does nothing once status is 4.
	 */
	@Override
	public void runStandAnimation() {
		if (status != 4) {
			Animation animation = new Animation();
			// Only the listed types set a frame. For other types the sprite keeps its current
			// frame and the animation runs with no frames. Several types read from sheets whose
			// names differ from their attack sheets, such as troll2 and dragon2.
			switch (enemyType) {
			case 0:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("orc",
						"orc_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("orc",
						"orc_move_1.png"));
				break;
			case 1:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("troll2",
						"troll_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("troll2",
						"troll_move_1.png"));
				break;
			case 2:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("murloc",
						"murloc_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("murloc",
						"murloc_move_1.png"));
				break;
			case 3:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame(
						"skeleton", "skeleton_w_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("skeleton",
						"skeleton_w_move_1.png"));
				break;
			case 4:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("tauran",
						"tauran_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("tauran",
						"tauran_move_1.png"));
				break;
			case 7:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("dragon2",
						"dragon_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("dragon2",
						"dragon_move_1.png"));
				break;
			case 9:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame(
						"bosssrm", "boss_srm_walk_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("bosssrm",
						"boss_srm_walk_1.png"));
				break;
			case 10:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("bosssr",
						"boss_sr_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("bosssr",
						"boss_sr_move_1.png"));
				break;
			case 11:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("bossjs",
						"boss_js_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("bossjs",
						"boss_js_move_1.png"));
				break;
			case 12:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("bossklw",
						"boss_klw_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("bossklw",
						"boss_klw_move_1.png"));
				break;
			case 13:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("bossym",
						"boss_ym_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("bossym",
						"boss_ym_move_1.png"));
				break;
			case 14:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame(
						"orcsuper", "orc_move_s_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame("orcsuper",
						"orc_move_s_1.png"));
				break;
			case 15:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame(
						"trollsuper2", "troll_move_s_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame(
						"trollsuper2", "troll_move_s_1.png"));
				break;
			case 16:
				sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame(
						"skeletonsuper", "skeleton_ws_move_1.png"));
				animation.addFrame(ZwoptexManager.getSpriteFrame(
						"skeletonsuper", "skeleton_ws_move_1.png"));
				break;
			}
			animation.autoRelease();
			// The second argument to Animate.make is passed as true.
			Animate animate = (Animate) Animate.make(animation, true)
					.autoRelease();
			animate.setTag(5);
			sprite.runAction(animate);
		}
	}

	/**
	 * Starts the endless walk cycle for the enemy type, tagged 0. It calls runStandAnimation
	 * first, so when not dead the sprite switches to the type's first move frame before the loop
	 * begins.
	 */
	@Override
	public void runWalkingAnimation() {
		runStandAnimation();
		Animation animation = (Animation) new Animation().autoRelease();
		switch (enemyType) {
		case 0:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("orc",
						"orc_move_" + (i + 1) + ".png");
				// 0.289 is the 0.17 field value times the same 1.7 slowdown used for iced attacks,
				// so an iced walk runs 1.7 times slower.
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 1:
			// Frame counts vary by type: types 0, 2, 13 and 14 loop 3 frames, and the other cases
			// here loop 4.
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("troll2",
						"troll_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 2:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("murloc",
						"murloc_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 3:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("skeleton",
						"skeleton_w_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 4:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("tauran",
						"tauran_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 5:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("skearrow2",
						"skeleton_a_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 6:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("skemagic",
						"skeleton_m_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 7:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("dragon2",
						"dragon_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 8:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("wizard",
						"wizard_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 9:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bosssrm",
						"boss_srm_walk_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 10:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bosssr",
						"boss_sr_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 11:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossjs",
						"boss_js_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 12:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossklw",
						"boss_klw_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 13:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossym",
						"boss_ym_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 14:
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("orcsuper",
						"orc_move_s_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 15:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("trollsuper2",
						"troll_move_s_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 16:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("skeletonsuper",
						"skeleton_ws_move_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		case 17:
			for (int i = 0; i < 4; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("skearrowsuper2",
						"skeleton_a_move_s_" + (i + 1) + ".png");
				if (iced) {
					frame.setDuration(0.289f);
				} else {
					frame.setDuration(frameDuration);
				}
				animation.addFrame(frame);
			}
			break;
		}
		// RepeatForever keeps the walk cycle looping until another action replaces it or the
		// action is stopped.
		Speed speed = (Speed) Speed.make(
				(RepeatForever) RepeatForever.make(
						(Animate) Animate.make(animation).autoRelease())
						.autoRelease(), 1.0f).autoRelease();
		// Tag 0 identifies the walk action among the sprite's actions.
		speed.setTag(0);
		sprite.runAction(speed);
	}

	/**
	 * Runs from the attack sequence between the two animation halves. It creates the attack effect
	 * for this enemy on the war layer with argument 1, unless the enemy died during the swing.
	 */
	public void showEffect() {
		if (status != 4) {
			// 发起攻击 创建攻击特效
			new AttackEffect(warLayer, this, 1);
		}
	}

	/**
	 * Per-step update for this enemy; it only delegates to the inherited spriteStep.
	 */
	@Override
	public void enemyStep() {
		super.spriteStep();
	}
	

	/**
	 * Builds the attack area from the sprite's size. Its left edge is 0.6 of the width left of the
	 * sprite's left edge, its bottom is the sprite's Y, and it is 1.8 widths wide and 0.6 heights
	 * tall. For width 100 and minX 300, it spans x from 240 to 420.
	 */
	@Override
	public WYRect getAttackRect() {
		return WYRect.make(WYPoint.make(getRect().minX() - getWidth()
				* 0.6f,
				sprite.getPositionY()), WYSize.make(3 * getWidth()
				* 0.6f, getHeight()
				* 0.6f));
	}

	/**
	 * Revived actors get no special handling, so their existing marks stay as they are.
	 */
	@Override
	public void actorRelive(int index) {
		// 角色复活 不处理
	}

	/**
	 * Retargets to the living actor with the highest mark, skipping null slots and actors in
	 * status 4. It returns at once if the layer reports game over.
	 */
	@Override
	public void checkEnemyTarget() {
		if (warLayer.checkGameOver()) {
			return;
		}
		// Starting at -1 lets an actor with mark 0 still be picked.
		int hightestMark = -1;
		int targetActorNumber = -1;
		int length = targetMarks.length;
		for (int i = 0; i < length; i++) {
			// The >= means the last index wins a tie. Marks of 30, 50 and 50 pick index 2.
			if (targetMarks[i] >= hightestMark && warLayer.actors[i] != null
					&& warLayer.actors[i].getStatus() != 4) {
				hightestMark = targetMarks[i];
				targetActorNumber = i;
			}
		}
		// If no actor qualified, the old target stays. setTarget is only called when the winner
		// differs from the current target.
		if (targetActorNumber != -1 && target != warLayer.actors[targetActorNumber]) {
			setTarget(warLayer.actors[targetActorNumber]);
		}
	}

}
