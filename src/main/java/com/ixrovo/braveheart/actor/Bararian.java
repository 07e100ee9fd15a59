/*
 * Player-controlled barbarian actor that melee-attacks through chained engine actions, toggles
 * between an attack stance and a defense stance, and runs five active skills. init builds the
 * stats and sprite and scales attack timing by attack speed. actorStep auto-targets a nearby enemy
 * while idle, and runAttackAnimation plays a swing that calls showEffect, checkIfMakeTargetBeaten
 * and callBackAttackOver at fixed frames. Skills enter through skillRunning and finish through
 * skillOver, either directly or from a CallFunc at the end of their effect animation. The shared
 * fields defenseMode, healing and the passive flags set by dealBeiDongSkill change outgoing
 * damage, incoming damage and skill strength.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.bullet.AttackEffect;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.stats.SkillStats;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;

public class Bararian extends BaseActor {

	/* 技能特效节点的标记 */
	private int chaofengTag = 0x0000ff00;
	/**
	 * Each tag marks an effect sprite added as a child of sprite, so the effect can later be found
	 * with getChild or removed with removeChild (see barbarianAnimationOver and skillRunning case
	 * 0).
	 */
	private int leiTingTag = 0x0000ff01;
	private int stanceAttackTag = 0x0000ff02;
	private int stanceDefendTag = 0x0000ff03;
	private int yemanTag = 0x0000ff04;

	/**
	 * Seconds per frame for the skill, attack, death and walk animations; attackFrameDuration is
	 * divided by the attack-speed ratio in init.
	 */
	private float[] skillFrameDurations = { 0.2f, 0.2f, 0.2f };
	private float attackFrameDuration = 0.14f;
	private float[] deadFrameDurations = { 0.15f, 0.15f, 0.15f, 0.15f };
	private float walkFrameDuration = 0.12f;

	/**
	 * Stance switch: 0 is the attack stance, which multiplies outgoing damage in
	 * checkIfMakeTargetBeaten, and 1 is the defense stance, which reduces incoming damage in
	 * beaten. skillRunning case 0 toggles it and actorRelive resets it to 0.
	 */
	private int defenseMode = 0;

	/**
	 * 常量：静止状态
	 */
	private final int idleState = 0;
	/**
	 * 常量：行走状态
	 */
	private final int walkState = 1;
	/**
	 * 进攻姿态下的威力乘数
	 */
	private final float normalAttackMultiplier = 1.3f;
	/**
	 * 强化后进攻姿态下的威力乘数
	 */
	private final float heavyAttackMultiplier = 1.5f;

	/**
	 * Passive flags that dealBeiDongSkill sets from skillFlags; nothing in this class sets them
	 * back to false.
	 */
	private boolean enhanced = false;
	private boolean dizzyOnHit = false;
	private boolean critical = false;
	private boolean stunOnLightning = false;
	private boolean executeBoost = false;
	private boolean tripleDamage = false;
	/**
	 * 回春进行中标志
	 */
	private boolean healing = false;

	public Bararian(WarLayer warLayer) {
		super(warLayer);
		// The same id 1 is passed to ActorProgression in init and getZhuDongSkillNumber when
		// loading this actor's stats and learned skills.
		setActorType(1);
	}

	/**
	 * 蛮族进攻姿态动画
	 */
	private void playAttackStanceEffect() {
		// Adds a looping 7-frame stance aura (0.1 s per frame, 0.7 s per loop) at z-order -1 so it
		// is drawn behind the body. It sits at the body's bottom edge, and its tag lets
		// skillRunning remove it when switching to the defense stance.
		SpriteEx boss = (SpriteEx) (ZwoptexManager.makeSpriteEx("zitai_gongji_1.png")
				.autoRelease());
		boss.setPosition(sprite.getWidth() / 2, sprite.getHeight()
				* EquipmentData.frameRatiosA[3]);
		sprite.addChild(boss, -1);
		boss.setTag(stanceAttackTag);
		Animation animation = new Animation();
		animation.autoRelease();
		SpriteFrame frame;
		for (int i = 0; i < 7; i++) {
			frame = (SpriteFrame) (ZwoptexManager.getSpriteFrame("barbarian",
					"zitai_gongji_" + (i + 1) + ".png").autoRelease());
			frame.setDuration(0.1f);
			animation.addFrame(frame);
		}
		boss.runAction((RepeatForever) (RepeatForever.make((Animate) (Animate
				.make(animation).autoRelease())).autoRelease()));
	}

	/**
	 * 执行斩杀技能动画
	 */
	private void playSpecialAttack() {
		/* 停止所有可能的动画 */
		stopAttackAnimation();
		// The attack animation is stopped and the stand pose restored first, so the execute swing
		// does not start in the middle of a normal swing.
		runStandAnimation();
		/* 生成攻击0动画 */
		Animation swingA1 = new Animation();
		swingA1.autoRelease();
		SpriteFrame animationFrame;

		animationFrame = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"barbarian", "barbarian_attack_a1.png").autoRelease());
		animationFrame.setDuration(0.3f);
		swingA1.addFrame(animationFrame);
		animationFrame = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"barbarian", "barbarian_attack_a2.png").autoRelease());
		animationFrame.setDuration(0.3f);
		swingA1.addFrame(animationFrame);
		Animate swingA1Animate = (Animate) (Animate.make(swingA1)
				.autoRelease());

		/* 生成攻击1动画 */
		Animation swingA2 = new Animation();
		swingA2.autoRelease();
		animationFrame = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"barbarian", "barbarian_attack_a3.png").autoRelease());
		animationFrame.setDuration(0.3f);
		swingA2.addFrame(animationFrame);
		Animate swingA2Animate = (Animate) (Animate.make(swingA2)
				.autoRelease());

		// Timeline: frames a1 and a2 for 0.3 s each, then frame a3 for 0.3 s while
		// specialSkillAttackSlow fires, then zhanshaDamage applies the hit. Damage therefore lands
		// about 0.9 s after the start.
		Sequence sequence = (Sequence) (Sequence.make(swingA1Animate,
				(Spawn) (Spawn.make(
						swingA2Animate,
						(CallFunc) (CallFunc.make(this,
								"specialSkillAttackSlow").autoRelease())).autoRelease())
				, ((CallFunc) (CallFunc.make(this, "zhanshaDamage"))
						.autoRelease()))).autoRelease();

		/* 停止所有可能的动画 */
		stopAllAction();
		// stopAllAction runs just before this so the execute sequence is the only action on the
		// sprite.
		sprite.runAction(sequence);

	}

	@Override
	protected final boolean tryAttackPoint(WYPoint point) {
		// Returns true whenever a touched enemy with status other than 4 is found, even if it is
		// already the target. The actor re-paths only when the touched enemy differs from the
		// current target.
		boolean isSpriteUnderPoint = false;
		SpriteTarget touchTarget = warLayer.getEndEnemyByPos(point);

		/* 看看有没有精灵在触摸点 */
		if (touchTarget != null && touchTarget.getStatus() != 4) {
			isSpriteUnderPoint = true;

			/* 如果有，位置是不是目标点，如果不是，则进入到目标点 */

			if (target != touchTarget) {

				/* 目标点，目标 */
				setTarget(touchTarget);
				stopAllAction();
				runStandAnimation();
				runWalkingAnimation();
				runWalkToTargetByAngle();

				setStatus(walkState);
			}
		}
		return isSpriteUnderPoint;
	}

	@Override
	public void actorRelive(int target) {
		super.actorRelive(target);
		// Revival re-adds the attack-stance aura and puts defenseMode back to the attack stance.
		playAttackStanceEffect();

		/* 恢复进攻姿态 */
		defenseMode = 0;
	}

	@Override
	public void actorStep() {
		super.spriteStep();

		/**
		 * 当蛮族处于静止状态时，寻找最近的敌人并尝试行走到敌人位置
		 */

		if (status == idleState) {
			// The idle scan uses a 100-unit radius, which is wider than the 65-unit radius used by
			// findTargetAt. A new target is only taken when there is no current target.
			SpriteTarget enemy = warLayer.getNearEnemyByPos(getPositon(),
					100f);
			if (enemy != null && enemy.getStatus() != 4 && target == null) {
				setTarget(enemy);

				stopAllAction();
				runStandAnimation();
				runWalkingAnimation();
				runWalkToTargetByAngle();

				setStatus(walkState);
			}
		}

		/* 确认技能状况是最新的 */
		makeSureSkillRight();
	}

	@Override
	protected final SpriteTarget findTargetAt(WYPoint point) {
		return warLayer.getNearEnemyByPos(point, 65f);
	}

	/**
	 * 一般动画执行完成后的操作,移除在节点上该标签对应的动画
	 * 
	 * @param animationTag
	 */
	public void barbarianAnimationOver(int animationTag) {
		// Reached through a TargetSelector at the end of an effect animation, carrying that
		// effect's tag. It removes the effect sprite and ends the skill.
		sprite.removeChild(animationTag, true);
		skillOver();
	}

	@Override
	public void beaten(SpriteTarget target, float damage) {
		// Incoming damage is reduced only in the defense stance, e.g. a 100-point hit becomes 50
		// with the enhanced passive and 70 without it.
		if (defenseMode == 1) {
			if (enhanced) {
				damage *= 0.5f;
			} else {
				damage *= 0.7f;
			}
		}
		super.beaten(target, damage);
	}

	@Override
	public void bufferSkillRunning() {
		// Runs an execute that skillRunning case 3 buffered while the target was out of reach;
		// clearing selectedSkill makes the next runAttackAnimation a normal swing again.
		if (status != 4) {
			warLayer.showSlowEffect();
			warLayer.backgroundSkillEffect();
			playSpecialAttack();
			selectedSkill = null;
		}
	}

	/**
	 * 嘲讽：让所有存活的敌人以自己为目标
	 */
	public void chaofeng() {
		chaofengAnimation();
		// The taunt animation plays even when there are no enemies. Every enemy with status other
		// than 4 is then made to target this actor.
		ArrayList<BaseEnemy> enemies = warLayer.enemyManager.enemies;
		if (enemies == null || enemies.size() == 0)
			return;
		BaseEnemy e;
		for (int i = 0; i < enemies.size(); i++) {
			e = enemies.get(i);
			if (e != null && e.getStatus() != 4) {
				e.beChaofeng(this);
			}
		}
	}

	/**
	 * 播放相应技能动画
	 */
	public void chaofengAnimation() {
		SpriteEx chaofengBall = (SpriteEx) (ZwoptexManager.makeSpriteEx(
				"choafeng_y_1.png").autoRelease());
		/* 设置特效的位置 */
		chaofengBall.setPosition(sprite.getWidth() / 2, sprite.getHeight() / 2);
		sprite.addChild(chaofengBall);
		chaofengBall.setTag(chaofengTag);

		Animation chaofengAnimation = new Animation();
		chaofengAnimation.autoRelease();
		SpriteFrame chaofengFrame;
		/* 生成动画序列 */
		for (int i = 0; i < 5; i++) {
			// These frames are not autoReleased, unlike the frames in the other animation loops.
			chaofengFrame = ZwoptexManager.getSpriteFrame("yechaofeng",
					"choafeng_y_" + (i + 1) + ".png");
			chaofengFrame.setDuration(0.20f);
			chaofengAnimation.addFrame(chaofengFrame);
		}
		/* 执行动画 */
		chaofengBall
				.runAction((Sequence) (Sequence
						.make((Animate) (Animate.make(chaofengAnimation)
								.autoRelease()),
								((CallFunc) (CallFunc.make(
										new TargetSelector(
												this,
												"barbarianAnimationOver(int)",
												new Object[] { Integer
														.valueOf(chaofengTag) }))
										.autoRelease()))).autoRelease()));
	}

	@Override
	public void checkIfMakeTargetBeaten() {
		if (target != null && target.getStatus() != 4) {
			if (getAttackRect().isIntersect(target.getBetenRect())) {
				float damage = getAttack();
				// && binds before ||, so with the critical passive there is a roll at crit chance
				// + 10 and, if it fails, a second roll at the plain crit chance. A crit replaces
				// the base attack with the crit damage instead of multiplying it.
				if (critical && GameMath.chance(getCritChance() + 10f)
						|| GameMath.chance(getCritChance())) {
					damage = this.attributes.getCritDamage();
				}
				// Multipliers stack in order. Example: attack 100 in the enhanced attack stance
				// gives 150. With shixue the heal is based on 150, then damage becomes 180. With
				// tripleDamage during healing it becomes 540.
				if (defenseMode == 0) {
					if (enhanced) {
						damage *= heavyAttackMultiplier;
					} else {
						damage *= normalAttackMultiplier;
					}
				}

				// The 10% stun roll happens whether or not the hit was a crit.
				if (dizzyOnHit && GameMath.chance(10f)) {
					target.setDizzy(3f);
				}
				if (nunBuffed) {
					damage *= attackBoostRate;
				}
				if (shixueActive) {

					if (SpriteTarget.lifeStealBoosted) {
						// Life steal uses the damage after stance and buff multipliers but before
						// the 1.2 shixue bonus.
						setLife(getLife() + damage * lifeStealRateHigh);
					} else {
						setLife(getLife() + damage * lifeStealRateLow);
					}
					updateLifeBar();
					lifeBar.show();

					damage *= 1.2f;
				}
				if (tripleDamage && healing) {
					damage *= 3f;
				}
				target.beaten(this, damage);
			}
		}
	}

	@Override
	public void dealBeiDongSkill() {
		// Reads skillFlags, which getZhuDongSkillNumber loads, so that method must have run first
		// for these flags to reflect the learned skills. Indices 1, 3, 4, 6, 8 and 10 are the
		// passives; the even indices 0 to 9 are counted as active skills.
		if (skillFlags[1]) {
			enhanced = true;
		}
		if (skillFlags[3]) {
			critical = true;
		}
		if (skillFlags[4]) {
			dizzyOnHit = true;
		}
		if (skillFlags[6]) {
			stunOnLightning = true;
		}
		if (skillFlags[8]) {
			executeBoost = true;
		}
		if (skillFlags[10]) {
			tripleDamage = true;
		}
	}

	@Override
	public float getHatredPercent() {
		return 1f;
	}

	@Override
	public float getHeight() {
		// The body box is the sprite box minus margins from frameRatiosA: [0] and [1] are taken
		// off the width, [2] and [3] off the height, and getRect offsets the origin by [0] and
		// [3].
		return sprite.getHeight()
				* (1 - EquipmentData.frameRatiosA[2] - EquipmentData.frameRatiosA[3]);
	}

	@Override
	public WYRect getRect() {
		return WYRect.make(sprite.getOriginX() + sprite.getWidth()
				* EquipmentData.frameRatiosA[0], sprite.getOriginY()
				+ sprite.getHeight() * EquipmentData.frameRatiosA[3],
				getWidth(), getHeight());
	}

	@Override
	public Texture2D[] getSkillIcons() {
		return TextureAssets.barbarianFrames;
	}

	@Override
	public WYRect getTouchRect() {
		// The touch box is the body box grown by 0.1 of the sprite size on every side: the origin
		// is shifted back by 0.1 and the size factors use 1.2 instead of 1.
		return WYRect.make(
				sprite.getOriginX()
						+ sprite.getWidth()
						* (EquipmentData.frameRatiosA[0] - 0.1f),
				sprite.getOriginY()
						+ sprite.getHeight()
						* (EquipmentData.frameRatiosA[3] - 0.1f),
				sprite.getWidth()
						* (1.2f - EquipmentData.frameRatiosA[0] - EquipmentData.frameRatiosA[1]),
				sprite.getHeight()
						* (1.2f - EquipmentData.frameRatiosA[2] - EquipmentData.frameRatiosA[3]));
	}

	@Override
	public float getWidth() {
		return sprite.getWidth()
				* (1 - EquipmentData.frameRatiosA[0] - EquipmentData.frameRatiosA[1]);
	}

	@Override
	public int getZhuDongSkillNumber() {
		// Counts the active skills and reloads skillFlags as a side effect. It starts at 1 if
		// skill 0 is learned, otherwise 0, then adds one for each of flags 2, 5, 7 and 9. For
		// example, flags 0, 2 and 5 give 3.
		int z = 1;
		skillFlags = ActorProgression.getLearnedSkills(1);
		if (!skillFlags[0]) {
			z = 0;
		}
		if (skillFlags[2]) {
			z++;
		}
		if (skillFlags[5]) {
			z++;
		}
		if (skillFlags[7]) {
			z++;
		}
		if (skillFlags[9]) {
			z++;
		}
		return z;
	}

	/**
	 * 每秒回复一次生命，直到剩余次数用尽
	 * 
	 * @param percent
	 * @param dur
	 * @see huichunHeal
	 */
	@Override
	public void huichunFlash(float percent, int dur) {

		// Self-rescheduling heal: each call heals once, then queues the same method after 1 s with
		// dur - 1. For dur 3, heals land at 0, 1 and 2 s, and the call at 3 s with dur 0 clears
		// healing.
		if (dur > 0) {

			huichunHeal(percent);

			CallFunc callFunc = (CallFunc) (CallFunc.make(
					new TargetSelector(this, "huichunFlash(float, int)",
							new Object[] { percent, dur - 1 })).autoRelease());

			Sequence sequence = (Sequence) (Sequence.make(
					(DelayTime) (DelayTime.make(1.0f).autoRelease()),
					callFunc).autoRelease());

			sprite.runAction(sequence);

		} else {
			healing = false;
		}
	}

	/**
	 * 回春主体部分，是对回春技能的治疗
	 * 
	 * @param target
	 */
	@Override
	public void huichunHeal(float target) {
		float lifeNow = getLife();
		// The amount is added and then capped at max life, so overheal is dropped.
		float result = lifeNow + target;
		if (result > getMaxLife()) {
			setLife(getMaxLife());
		} else {
			setLife(result);
		}
		updateLifeBar();
		if (lifeBar != null) {
			lifeBar.show();
		}
	}

	public void huifu(SkillStats skill) {
		// The skill value is used twice: as the repeat count of the 8-frame effect (0.96 s per
		// loop) and as the number of heal ticks. Any fraction is truncated by the int cast.
		float damage = skill.getValue();

		SpriteEx attack = (SpriteEx) (ZwoptexManager.makeSpriteEx(
				"yeman_1.png").autoRelease());
		/* 设置特效的位置 */
		attack.setPosition(sprite.getWidth() / 2, sprite.getHeight() / 2);
		sprite.addChild(attack);
		attack.setTag(yemanTag);

		Animation boom = new Animation();
		boom.autoRelease();
		SpriteFrame boomFrame;
		/* 生成动画序列 */
		for (int i = 0; i < 8; i++) {
			boomFrame = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
					"barbarian", "yeman_" + (i + 1) + ".png").autoRelease());
			boomFrame.setDuration(0.12f);
			boom.addFrame(boomFrame);
		}

		attack.runAction((Sequence) (Sequence
				.make((Repeat) (Repeat.make(
						(Animate) (Animate.make(boom).autoRelease()),
						(int) damage).autoRelease()),
						((CallFunc) (CallFunc.make(new TargetSelector(this,
								"barbarianAnimationOver(int)",
								new Object[] { Integer.valueOf(yemanTag) }))
								.autoRelease()))).autoRelease()));

		// Each tick heals 20% of max life. For example, a skill value of 5 gives 5 ticks that
		// together can restore up to full life, capped by huichunHeal.
		huichunFlash(getMaxLife() * (0.2f), (int) skill.getValue());

	}

	@Override
	public void init() {
		/* 生成角色相关属性 */
		attributes = ActorProgression.buildActorStats(1);
		sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("barbarian_move_1.png")
				.autoRelease();
		sprite.setAnchorPercent(EquipmentData.pointRatios2[0],
				1f - EquipmentData.pointRatios2[1]);
		sprite.setScale(0.7f);
		super.init();
		playAttackStanceEffect();
		/* 校准动画时间 */
		attackFrameDuration /= ((float) getAttackSpeed() / 100);
		waitDelay /= ((float) getAttackSpeed() / 100);
	}

	/**
	 * 范围攻击：对周围敌人造成伤害，可眩晕，并播放雷霆特效
	 */
	public void jifengzhan() {
		// The area is centered on the body center and spans four sprite widths by two sprite
		// heights.
		WYRect areaRect = WYRect.make(

				WYPoint.make(getRect().midX() - sprite.getWidth() * 2,
						getRect().midY() - sprite.getHeight()),
				WYSize.make(sprite.getWidth() * 4, sprite.getHeight() * 2)

		);

		/* 对范围内的敌人造成伤害 */
		ArrayList<BaseEnemy> enemies = warLayer.enemyManager.enemies;
		if (enemies != null && enemies.size() != 0) {
			BaseEnemy e;
			for (int i = 0; i < enemies.size(); i++) {
				e = enemies.get(i);
				if (e != null && e.getStatus() != 4) {
					if (areaRect.isIntersect(e.getRect())) {
						// The stun is applied before the damage. The damage is 70% of each enemy's
						// own max life, independent of this actor's attack.
						if (stunOnLightning) {
							e.setDizzy(5f);
						}
						e.beaten(this, e.getMaxLife() * 0.7f);
					}
				}
			}
		}

		/* 展示雷电效果 */
		SpriteEx attack = (SpriteEx) (ZwoptexManager.makeSpriteEx(
				"leiting_1.png").autoRelease());
		/* 设置特效的位置 */
		attack.setPosition(sprite.getWidth() / 2, sprite.getHeight() / 2);
		sprite.addChild(attack);
		attack.setTag(leiTingTag);

		Animation boom = new Animation();
		boom.autoRelease();
		SpriteFrame boomFrame;
		/* 生成动画序列 */
		for (int i = 0; i < 6; i++) {
			boomFrame = (SpriteFrame) (ZwoptexManager.getSpriteFrame("leiting",
					"leiting_" + (i + 1) + ".png").autoRelease());
			boomFrame.setDuration(0.15f);
			boom.addFrame(boomFrame);
		}
		/* 执行动画 */
		attack.runAction((Sequence) (Sequence
				.make((Animate) (Animate.make(boom).autoRelease()),
						((CallFunc) (CallFunc.make(new TargetSelector(this,
								"barbarianAnimationOver(int)",
								new Object[] { Integer.valueOf(leiTingTag) }))
								.autoRelease()))).autoRelease()));
	}

	@Override
	public void runAttackAnimation() {
		/* 停止所有可能的动画 */
		stopAttackAnimation();
		runStandAnimation();
		// A buffered execute takes the place of the normal swing.
		if (selectedSkill != null) {
			bufferSkillRunning();
		} else {

			float duration = attackFrameDuration;
			/* 检测是否减速 */
			if (iced) {
				duration *= 1.7f;
			}
			SpriteFrame ep;
			/* 生成攻击0动画 */
			Animation swingA1 = new Animation();
			Animation swingA2 = new Animation();
			Animation swingB1 = new Animation();
			ep = (SpriteFrame) (ZwoptexManager.getSpriteFrame("barbarian",
					"barbarian_attack_a1.png").autoRelease());
			ep.setDuration(duration);
			swingA1.addFrame(ep);
			ep = (SpriteFrame) (ZwoptexManager.getSpriteFrame("barbarian",
					"barbarian_attack_a2.png").autoRelease());
			ep.setDuration(duration);
			swingA1.addFrame(ep);
			swingA1.autoRelease();

			/* 生成攻击1动画 */
			ep = (SpriteFrame) (ZwoptexManager.getSpriteFrame("barbarian",
					"barbarian_attack_a3.png").autoRelease());
			ep.setDuration(duration);
			swingA2.addFrame(ep);

			ep = (SpriteFrame) (ZwoptexManager.getSpriteFrame("barbarian",
					"barbarian_attack_b1.png").autoRelease());
			ep.setDuration(duration);
			swingA2.addFrame(ep);
			ep = (SpriteFrame) (ZwoptexManager.getSpriteFrame("barbarian",
					"barbarian_attack_b2.png").autoRelease());
			ep.setDuration(duration);
			swingA2.addFrame(ep);
			swingA2.autoRelease();

			/* 生成攻击2动画 */
			ep = (SpriteFrame) (ZwoptexManager.getSpriteFrame("barbarian",
					"barbarian_attack_b3.png").autoRelease());
			ep.setDuration(duration);
			swingB1.addFrame(ep);

			swingB1.autoRelease();

			// Frame order: a1 and a2, then showEffect(0) and the hit check, then a3, b1 and b2,
			// then showEffect(2), b3 and callBackAttackOver. At 0.14 s per frame the hit lands at
			// 0.28 s and the swing ends at 0.84 s; under the slow effect these become 1.12 s and
			// 3.36 s.
			Speed wizardSpeed = (Speed) (Speed.make(
					(Sequence) (Sequence.make(
							(Animate) (Animate.make(swingA1).autoRelease()),
							((CallFunc) (CallFunc.make(new TargetSelector(this,
									"showEffect(int)",
									new Object[] { Integer.valueOf(0) }))
									.autoRelease())),
							((CallFunc) (CallFunc.make(this,
									"checkIfMakeTargetBeaten").autoRelease())),
							((Animate) (Animate.make(swingA2).autoRelease())),
							((CallFunc) (CallFunc.make(new TargetSelector(this,
									"showEffect(int)",
									new Object[] { Integer.valueOf(2) }))
									.autoRelease())),
							((Animate) (Animate.make(swingB1).autoRelease())),
							((CallFunc) (CallFunc.make(this,
									"callBackAttackOver").autoRelease())))
							.autoRelease()), WarLayer.slowEffect ? 0.25f : 1f)
					.autoRelease());
			// Tag 3 marks the attack action on the sprite, alongside tag 0 for walking and tag 4
			// for skills.
			wizardSpeed.setTag(3);
			sprite.runAction(wizardSpeed);
		}
	}

	@Override
	public void runDeadAnimation() {
		/* 生成角色死亡动画 */
		Animation deadAnimation = (Animation) (new Animation().autoRelease());
		for (int i = 0; i < 4; i++) {
			SpriteFrame animationFrame = (SpriteFrame) (ZwoptexManager
					.getSpriteFrame("barbarian",
							"barbarian_dead_" + (i + 1) + ".png").autoRelease());
			animationFrame.setDuration(deadFrameDurations[i]);
			deadAnimation.addFrame(animationFrame);
		}
		// Four 0.15 s frames give a 0.6 s death animation.
		Animate deadAnimate = (Animate) (Animate.make(deadAnimation, true)
				.autoRelease());
		/* 执行动画 */
		sprite.runAction(deadAnimate);
	}

	@Override
	public void runWalkingAnimation() {
		/* 生成角色跑动动画 */
		Animation runAnimation = new Animation();
		for (int i = 0; i < 4; i++) {
			SpriteFrame animationFrame = ZwoptexManager.getSpriteFrame(
					"barbarian", "barbarian_move_" + (i + 1) + ".png");
			float duration = walkFrameDuration;
			/* 检测是否减速 */
			if (iced) {
				duration *= 1.7f;
			}
			animationFrame.setDuration(duration);
			runAnimation.addFrame(animationFrame);
		}
		runAnimation.autoRelease();
		Speed runSpeed = (Speed) (Speed.make(
				(Action) (RepeatForever.make(
						(Animate) (Animate.make(runAnimation).autoRelease()))
						.autoRelease()), WarLayer.slowEffect ? 0.25f : 1f)
				.autoRelease());
		runSpeed.setTag(0);
		sprite.runAction(runSpeed);
	}

	@Override
	public void setLifeBarPosition() {
		// The life bar sits 0.1 sprite heights above the top of the body box, and the selection
		// marker sits on the sprite's anchor point.
		lifeBar.setPositon(sprite.getWidth() / 2, sprite.getHeight()
				* (1 - EquipmentData.frameRatiosA[2] + 0.1f));
		selectSprite.setPosition(sprite.getAnchorPercentX() * sprite.getWidth(),
				sprite.getAnchorPercentY() * sprite.getHeight());
	}

	@Override
	public void shixue() {

		shixueActive = true;

		// The sprite scales toward 1 over 0.25 s, holds for 10 s, and then shixueOver runs. The
		// 1.2 damage bonus and life steal in checkIfMakeTargetBeaten apply only while shixueActive
		// is true.
		Sequence seq = (Sequence) (Sequence.make(
				(ScaleTo) (ScaleTo.make(0.25f, 0.71f, 1f).autoRelease()),
				(DelayTime) (DelayTime.make(10f).autoRelease()),
				(CallFunc) (CallFunc.make(this, "shixueOver").autoRelease()))
				.autoRelease());

		sprite.runAction(seq);

	}

	@Override
	public void shixueOver() {
		shixueActive = false;
		// Scales back to 0.7, the scale set in init.
		ScaleTo scale = (ScaleTo) ScaleTo.make(0.25f, 1f, 0.7f).autoRelease();
		sprite.runAction(scale);
	}

	/**
	 * 显示攻击特效并播放对应音效
	 * 
	 * @param attackMode
	 */
	public void showEffect(int attackMode) {
		new AttackEffect(warLayer, this, attackMode);
		// Only modes 0 and 2 play a sound; mode 3 from specialSkillAttackSlow shows the effect
		// silently.
		if(attackMode==0){
			BraveHeart.instance.playSound(0);
		}else if(attackMode==2){
			BraveHeart.instance.playSound(1);
		}
	}

	/**
	 * 技能动画播放
	 */
	public void skillAnimation() {
		SpriteFrame ep;
		/* 生成技能动画 */
		Animation skill = new Animation();
		skill.autoRelease();
		for (int i = 0; i < 3; i++) {
			ep = (SpriteFrame) (ZwoptexManager.getSpriteFrame("barbarian",
					"barbarian_skill_" + (i + 1) + ".png").autoRelease());
			ep.setDuration(skillFrameDurations[i]);

			skill.addFrame(ep);
		}

		// Three 0.2 s frames give 0.6 s, then skillOver runs. Tag 4 marks the sprite action as a
		// skill.
		Sequence skillSeq = (Sequence) (Sequence.make(
				(Animate) (Animate.make(skill).autoRelease()),
				(CallFunc) (CallFunc.make(this, "skillOver").autoRelease()))
				.autoRelease());

		/* 标记为技能动作 */
		skillSeq.setTag(4);
		/* 保持静止，停止所有可能动作 */
		stopAllAction();
		sprite.runAction(skillSeq);
	}

	@Override
	public void skillRunning(int skillId) {
		switch (skillId) {
		default:
			break;
		// 切换进攻/防御姿态
		case 0:

			skillAnimation();
			// Entering the defense stance stops and removes the attack aura and then starts a
			// 7-frame defense aura at the same spot; leaving it removes the defense aura and
			// restores the attack aura.
			if (defenseMode == 0) {
				defenseMode = 1;
				SpriteEx boss = (SpriteEx) sprite.getChild(stanceAttackTag);
				if (boss != null) {
					boss.stopAllActions();
					sprite.removeChild(stanceAttackTag, true);
				}
				boss = (SpriteEx) (ZwoptexManager
						.makeSpriteEx("zitai_fangyu_1.png").autoRelease());
				boss.setPosition(sprite.getWidth() / 2, sprite.getHeight()
						* EquipmentData.frameRatiosA[3]);
				sprite.addChild(boss, -1);
				boss.setTag(stanceDefendTag);
				Animation animation = new Animation();
				animation.autoRelease();
				SpriteFrame animationFrame;
				for (int i = 0; i < 7; i++) {
					animationFrame = (SpriteFrame) (ZwoptexManager
							.getSpriteFrame("barbarian",
									"zitai_fangyu_" + (i + 1) + ".png")
							.autoRelease());
					animationFrame.setDuration(0.1f);
					animation.addFrame(animationFrame);
				}
				boss.runAction((RepeatForever) (RepeatForever.make((Animate) (Animate
						.make(animation).autoRelease())).autoRelease()));

			} else {
				defenseMode = 0;
				SpriteEx boss = (SpriteEx) sprite.getChild(stanceDefendTag);
				if (boss != null) {
					boss.stopAllActions();
					sprite.removeChild(stanceDefendTag, true);
				}
				playAttackStanceEffect();
			}
			break;
		// 嘲讽
		case 1:
			skillAnimation();
			chaofeng();
			break;

		// 范围攻击
		case 2:

			skillAnimation();
			jifengzhan();
			break;

		// 斩杀
		case 3:

			SkillStats selected = skills[skillId];

			// If the target is alive and within reach, the execute plays now. Otherwise the skill
			// is stored in selectedSkill and played by the next runAttackAnimation through
			// bufferSkillRunning.
			if (checkTargetStatus()
					&& getAttackRect().isIntersect(target.getBetenRect())) {
				playSpecialAttack();
			} else {
				selectedSkill = selected;
				skillOver();
			}
			break;

		// 回春
		case 4:

			// Set before huifu so that tripleDamage applies for the whole heal countdown.
			healing = true;

			SkillStats selected2 = skills[skillId];
			huifu(selected2);
			skillOver();
			break;
		}
	}

	/**
	 * 斩杀技能的减速特效
	 */
	public void specialSkillAttackSlow() {
		showEffect(3);
		warLayer.showSlowEffect();
		warLayer.backgroundSkillEffect();

	}

	public void zhanshaDamage() {
		// Reach is checked again because the target can move or die during the roughly 0.9 s
		// swing. Damage is 8 times attack with executeBoost, otherwise 5 times; for example,
		// attack 40 gives 320 or 200.
		if (checkTargetStatus()
				&& getAttackRect().isIntersect(target.getBetenRect())) {
			if (executeBoost) {
				target.beaten(this, getAttack() * 8f);
			} else {
				target.beaten(this, getAttack() * 5f);
			}
		}
		// skillOver runs even when the hit missed, so the skill still finishes.
		skillOver();
	}

}
