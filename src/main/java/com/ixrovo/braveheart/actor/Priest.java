/*
 * Runs the priest, an actor that heals a friendly actor instead of striking enemies.
 * tryAttackPoint picks an actor near a touch and stores it in pendingTarget. runAttackAnimation
 * promotes it to target and plays a three-frame cast, after which callBackAttackOver heals it and
 * adds hatred. runWaitActionAfterAttack then schedules the next cast after attackDelay, so the
 * heal repeats in a loop. Skills enter through skillRunning or bufferSkillRunning, then
 * skillAnimation, which calls the matching skillReleaseN by name; each of these ends in skillOver,
 * which resumes the loop or goes idle.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.stats.SkillStats;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;

public class Priest extends BaseActor {
	/**
	 * init divides this by attack speed / 100, so a speed of 120 gives 0.18 / 1.2 = 0.15.
	 */
	private float attackInterval = 0.18f; //随攻击速度缩放的时间值
	private float frameDuration = 0.18f; //攻击和移动动画的单帧持续时间
	/**
	 * Seconds waited in runWaitActionAfterAttack before the next cast; init scales it like
	 * attackInterval, so a speed of 200 halves it to 0.5.
	 */
	private float attackDelay = 1.0f; //攻击间隔

	// 被动技能状态位
	private boolean healBoosted = false; // 技能2：普通治疗量 +20%
	/**
	 * Like the other passive flags, this is set only by dealBeiDongSkill, from skillFlags[3]; the
	 * other flags use indices 1, 6, 8 and 10.
	 */
	private boolean bonusHeal = false; // 技能4：恢复技能数值 +5
	private boolean bonusAmor = false; // 技能7：护甲技能数值 +5
	private boolean hatredReduced = false; // 技能9：被恨意降低 30%
	private boolean extraHealChance = false; // 技能11：10% 几率追加第二次恢复

	/**
	 * Tag of the hatred-clear child sprite added in skillRelease3, so clearHatredOver can find and
	 * remove it.
	 */
	private final int hatredTag = 0x0000ff00;

	/**
	 * 记录延迟选取的目标，在runAttackAnimation中被使用
	 */
	private SpriteTarget pendingTarget = null;

	public Priest(WarLayer layer) {
		super(layer);
		// Type 5 matches the id passed to ActorProgression in init and getZhuDongSkillNumber.
		setActorType(5);
	}

	/**
	 * 仇恨增加方法，在恨意保存过程中，会受到技能9（被恨意值降低30%）的影响
	 *
	 * @param howMuch 增加多少仇恨值
	 */
	private void addHatred(float howMuch) {
		// Adds hatred only on enemies whose target is the same object as this priest's current
		// target, at this actor's own slot, targetMarks[index]. For example, a 100 heal with
		// hatredReduced adds 1.0 * 0.7 * 100 = 70.
		for (int i = 0; i < warLayer.enemyManager.enemies.size(); i++) {
			BaseEnemy enemy = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
			if (enemy == null || enemy.getStatus() == 4)
				continue;

			if (enemy.target != null && enemy.target == target) {
				// 计算仇恨增加系数
				float multiplier = getHatredPercent();
				if (hatredReduced) {
					multiplier *= 0.7;
				}
				enemy.targetMarks[index] += multiplier * howMuch;
			}
		}
	}

	/**
	 * 尝试选定一个可用的目标
	 */
	@Override
	protected final boolean tryAttackPoint(WYPoint point) {
		SpriteTarget target = findTargetAt(point);
		// An actor with status 4 is never taken as a target.
		if (target != null && target.getStatus() != 4) {
			// Stored even while a cast is running, so a new choice replaces the old target only at
			// the start of the next runAttackAnimation.
			pendingTarget = target;

			// With no current target nothing is looping, so the cast must be started here.
			if (this.target == null) {// 已有目标的情况下只更改pendingTarget
				// 立刻停止当前动作
				stopAllAction();
				// 播放一次待机动作
				runStandAnimation();
				// 攻击下一次逐帧动画
				runAttackAnimation();
			}
			return true;
		}
		return false;
	}

	/**
	 * 该方法在每一帧调用一次，用来更新Z坐标和朝向
	 */
	@Override
	public void actorStep() {
		// Lower y gives higher z: y = 300 yields z 1700, drawn in front of an actor at y = 500 (z
		// 1500).
		if (warLayer != null && status != 4) {
			// 根据位置计算 Z 坐标，y 越小越靠前
			warLayer.reorderChild(sprite, (int) (2000.0f - getPositionY()));
			// 是否转向
			adjustDirection();
		}
		// Called outside the guard, so it runs at status 4 and with no layer as well.
		makeSureSkillRight();
	}

	/**
	 * 查找指定位置附近的角色
	 */
	@Override
	protected final SpriteTarget findTargetAt(WYPoint point) {
		// Searches actors, not enemies, within 65 units, because the priest's target is a friend.
		return warLayer.getNearActorByPos(point, 65.0f);
	}

	@Override
	public void bufferSkillRunning() {
		// Skips a queued skill when the priest itself has status 4.
		if (status == 4) {
			return;
		}

		if (selectedSkill != null) {
			warLayer.showSlowEffect();
			warLayer.backgroundSkillEffect();
			skillAnimation(selectedSkill.getIndex());
			// Cleared after starting, so a queued skill plays only once.
			selectedSkill = null;
		}
	}

	/**
	 * 攻击动画执行完毕后执行的方法，该方法在每次攻击动画播放完毕后执行一次
	 */
	@Override
	public void callBackAttackOver() {
		// 播放一次待机动画
		runStandAnimation();

		// 验证目标是否可攻击
		if (!checkTargetStatus()) {
			// The target can no longer be healed: drop both targets and go idle at status 0.
			stopAllAction();
			runStandAnimation();
			setStatus(0);
			target = null;
			pendingTarget = null;
			return;
		}

		if (checkIfRunAction() && !skillCasting) {
			// 计算治疗量
			float healAmount = getAttack() * 0.4f;
			// A crit replaces the base value instead of scaling it. Attack 100 gives 40; nunBuffed
			// with rate 1.5 makes 60, healBoosted 72, and shixue 86.4.
			if (GameMath.chance(getCritChance())) {
				healAmount = attributes.getCritDamage() * 0.4f;
			}

			if (nunBuffed) {
				healAmount = healAmount * attackBoostRate;
			}

			if (healBoosted) {
				healAmount *= 1.2f;
			}

			if (shixueActive) {
				healAmount *= 1.2f;
			}

			// 治疗目标
			target.heal(healAmount);

			// 增加仇恨值
			addHatred(healAmount);

			// The bonus path calls skillRelease0 directly. Its skillOver restarts
			// runAttackAnimation, so the wait step is skipped this round.
			if (extraHealChance && GameMath.chance(10.0f)) {
				skillRelease0();
			} else {// 如果目标状态满足攻击条件，那么将自动开始新一轮攻击
				runWaitActionAfterAttack();
			}

		}

	}

	/**
	 * 清理角色身边目标的聚焦状态
	 */
	@Override
	public void clearAvailableTargetFocus() {
		// Clears focus on every friendly actor slot; empty slots are skipped.
		for (int i = 0; i < warLayer.actors.length; i++) {
			BaseActor tempActor = warLayer.actors[i];
			if (tempActor != null && tempActor.focused) {
				tempActor.loseFocus();
			}
		}
	}

	/**
	 * 当仇恨清除动画结束后自动执行该方法，将sprite下仇恨清除图片移除
	 */
	public void clearHatredOver() {
		// 清理技能动画
		sprite.removeChild(hatredTag, true);
	}

	/**
	 * 被动技能实现，开始战斗时调用
	 */
	@Override
	public void dealBeiDongSkill() {
		// skillFlags in this class is assigned only by getZhuDongSkillNumber, so the passive flags
		// reflect whatever that call last loaded. Index 4 shortens skill 1's cooldown by 5 rather
		// than setting a flag.
		if (skillFlags[1])
			healBoosted = true;
		if (skillFlags[3])
			bonusHeal = true;
		if (skillFlags[4])
			reduceSkillCDTime(1, 5);
		if (skillFlags[6])
			bonusAmor = true;
		if (skillFlags[8])
			hatredReduced = true;
		if (skillFlags[10])
			extraHealChance = true;
	}

	@Override
	public float getHatredPercent() {
		// Always 1.0 here, so the hatred multiplier is either 1.0 or 0.7.
		return 1.0f;
	}

	@Override
	public float getHeight() {
		// Subtracts the top and bottom margin fractions from the sprite height.
		return sprite.getHeight() * (1.0f - EquipmentData.tileRatiosA[2] - EquipmentData.tileRatiosA[3]);
	}

	@Override
	public WYRect getRect() {
		// Offsets the origin by the left and bottom margin fractions, so the rect covers only the
		// trimmed body.
		return WYRect.make(sprite.getOriginX() + (EquipmentData.tileRatiosA[0]) * sprite.getWidth(),
				sprite.getOriginY() + (EquipmentData.tileRatiosA[3]) * sprite.getHeight(), getWidth(), getHeight());
	}

	@Override
	public Texture2D[] getSkillIcons() {
		return TextureAssets.priestFrames;
	}

	/**
	 * 获取触控事件响应范围，负责调用的是Actor基类
	 */
	@Override
	public WYRect getTouchRect() {
		// Extends the body rect by 0.1 of the sprite size on each side. The width uses 1.2 instead
		// of 1.0 and the origin is shifted left by 0.1, which makes touches easier to hit.
		return WYRect.make(sprite.getOriginX() + (EquipmentData.tileRatiosA[0] - 0.1f) * sprite.getWidth(),
				sprite.getOriginY() + (EquipmentData.tileRatiosA[3] - 0.1f) * sprite.getHeight(),
				sprite.getWidth() * (1.2f - EquipmentData.tileRatiosA[0] - EquipmentData.tileRatiosA[1]),
				sprite.getHeight() * (1.2f - EquipmentData.tileRatiosA[2] - EquipmentData.tileRatiosA[3]));
	}

	@Override
	public float getWidth() {
		return sprite.getWidth() * (1.0f - EquipmentData.tileRatiosA[0] - EquipmentData.tileRatiosA[1]);
	}

	@Override
	public int getZhuDongSkillNumber() {
		int number = 0;
		// Reloads the learned skills; active ones sit at indices 0, 2, 5, 7 and 9, so the count is
		// 0 to 5.
		skillFlags = ActorProgression.getLearnedSkills(5);
		if (skillFlags[0])
			number++;
		if (skillFlags[2])
			number++;
		if (skillFlags[5])
			number++;
		if (skillFlags[7])
			number++;
		if (skillFlags[9])
			number++;
		return number;
	}

	/**
	 * 角色初始化
	 */
	@Override
	public void init() {
		// Stats and sprite must exist before super.init, which runs after them.
		attributes = ActorProgression.buildActorStats(5);
		// 主要形象
		sprite = (SpriteEx) (ZwoptexManager.makeSpriteEx("priest_move_1.png").autoRelease());
		sprite.setAnchorPercentY(1 - EquipmentData.pointRatios6[1]);
		sprite.setScale(0.7f);

		super.init();
		// Runs once per init; init called again would divide again and shorten both timings again.
		attackInterval /= (getAttackSpeed() / 100.0f);
		attackDelay /= (getAttackSpeed() / 100.0f);
	}

	/**
	 * 开始攻击动画
	 */
	@Override
	public void runAttackAnimation() {
		// 更新目标
		if (pendingTarget != null) {
			// A target chosen during the previous cast takes effect here.
			target = pendingTarget;
			pendingTarget = null;
		}

		// 验证目标是否可攻击
		if (!checkTargetStatus() && getStatus() == 11) {
			stopAllAction();
			runStandAnimation();
			setStatus(0);
			target = null;
			pendingTarget = null;
			return;
		}

		// 目标不可攻击或正在释放技能时不攻击
		if (!checkTargetStatus() || skillCasting) {
			return;
		}

		// 如果目标可以攻击，但有技能待释放，则释放技能，让后跳出本方法，不执行攻击
		if (selectedSkill != null) {
			bufferSkillRunning();
			return;
		}

		// 创建待执行的动作
		Animation tempAnimation = new Animation();
		tempAnimation.autoRelease();
		// Three cast frames; iced stretches each from 0.18 to 0.306 s.
		for (int i = 0; i < 3; i++) {
			SpriteFrame tempFrame = (SpriteFrame) ZwoptexManager.getSpriteFrame("priest", "priest_skill_" + (i + 1) + ".png");
			float duration = frameDuration;
			if (iced) {
				duration *= 1.7f;
			}
			tempFrame.setDuration(duration);
			tempAnimation.addFrame(tempFrame);
		}
		Animate animation = (Animate) Animate.make(tempAnimation).autoRelease();
		// 攻击动画结束后的回调
		CallFunc func = (CallFunc) CallFunc.make(this, "callBackAttackOver").autoRelease();
		// 创建一个动画过程
		Sequence aSequence = (Sequence) Sequence.make(animation, func).autoRelease();
		// A slow effect runs the cast at quarter speed. Tag 3 marks it as the attack action.
		Speed speed = (Speed) Speed.make(aSequence, WarLayer.slowEffect ? 0.25f : 1.0f).autoRelease();
		speed.setTag(3);

		// 执行动画过程
		sprite.runAction(speed);
		// Status 2 while the cast is playing.
		setStatus(2);
	}

	/**
	 * 角色死亡动画
	 */
	@Override
	public void runDeadAnimation() {
		Animation tempAnimation = (Animation) new Animation().autoRelease();
		// Four death frames at 0.15 s each, 0.6 s in total.
		for (int i = 0; i < 4; i++) {
			SpriteFrame tempFrame = (SpriteFrame) ZwoptexManager.getSpriteFrame("priest", "priest_dead_" + (i + 1) + ".png").autoRelease();
			tempFrame.setDuration(0.15f);
			tempAnimation.addFrame(tempFrame);
		}
		Animate animate = (Animate) Animate.make(tempAnimation, true).autoRelease();
		sprite.runAction(animate);
	}

	/**
	 * 攻击等待动画
	 * 在攻击完毕或直接锁定对方时（本次播放结束后）
	 */
	@Override
	public void runWaitActionAfterAttack() {
		// Waits only for a valid target, when running is allowed, outside status 1 and when no
		// skill is being cast.
		if (!checkTargetStatus() || !checkIfRunAction() || (getStatus() == 1) || skillCasting) {
			return;
		}

		DelayTime delayTime = (DelayTime) DelayTime.make(attackDelay).autoRelease();
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "runAttackAnimation").autoRelease();
		Sequence seq = (Sequence) Sequence.make(delayTime, callFunc).autoRelease();
		// Tag 2 identifies the wait; status 11 is checked again in runAttackAnimation.
		seq.setTag(2);
		sprite.runAction(seq);
		setStatus(11);
	}

	/**
	 * 运行角色行走动画
	 */
	@Override
	public void runWalkingAnimation() {
		// Four walking frames that loop forever; iced slows them the same way as the cast.
		Animation tempAnimation = new Animation();
		tempAnimation.autoRelease();
		for (int i = 0; i < 4; i++) {
			SpriteFrame tempFrame = (SpriteFrame) ZwoptexManager.getSpriteFrame("priest", "priest_move_" + (i + 1) + ".png");
			float duration = frameDuration;
			if (iced) {
				duration *= 1.7f;
			}
			tempFrame.setDuration(duration);
			tempAnimation.addFrame(tempFrame);
		}
		RepeatForever repeat = (RepeatForever) RepeatForever.make((Animate) Animate.make(tempAnimation).autoRelease()).autoRelease();
		Speed speed = (Speed) Speed.make(repeat, WarLayer.slowEffect ? 0.25f : 1.0f).autoRelease();
		// Tag 0 lets the walk be singled out, since it never ends by itself.
		speed.setTag(0);// 设置tag，方便清理这个动作
		sprite.runAction(speed);
	}

	/**
	 * 设置生命条位置和大小
	 */
	@Override
	public void setLifeBarPosition() {
		// The life bar sits 0.1 of the height above the trimmed top, centred horizontally.
		lifeBar.setPositon(sprite.getWidth() / 2, (1.0f - EquipmentData.tileRatiosA[2] + 0.1f) * sprite.getHeight());
		selectSprite.setPosition(sprite.getAnchorPercentX() * sprite.getWidth(), sprite.getAnchorPercentY() * sprite.getHeight());
	}

	/**
	 * 嗜血效果：放大形象，10秒后结束
	 */
	@Override
	public void shixue() {
		shixueActive = true;
		// Grows the sprite from 0.7 to 1.0 in 0.25 s, then after 10 s shixueOver undoes it; the
		// boost to healing lasts the same time.
		ScaleTo scaleTo = (ScaleTo) ScaleTo.make(0.25f, 0.7f, 1.0f).autoRelease();
		DelayTime delayTime = (DelayTime) DelayTime.make(10).autoRelease();
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "shixueOver").autoRelease();
		Sequence seq = (Sequence) Sequence.make(scaleTo, delayTime, callFunc).autoRelease();
		sprite.runAction(seq);
	}

	/**
	 * 嗜血效果结束执行的方法
	 */
	@Override
	public void shixueOver() {
		shixueActive = false;
		// Returns to 0.7, the scale set in init.
		ScaleTo scaleTo = (ScaleTo) ScaleTo.make(0.25f, 1.0f, 0.7f).autoRelease();
		sprite.runAction(scaleTo);
	}

	/**
	 * 释放动画
	 * @param level 动画结束后调用的 skillRelease 方法编号
	 */
	public void skillAnimation(int level) {
		// Calls skillRelease + level by name, so level must be 0 to 4 for a method to exist.
		// Frames stay at 0.15 s even when iced; animation plus delay takes 0.75 s.
		Animation tempAnimation = new Animation();
		tempAnimation.autoRelease();
		for (int i = 0; i < 3; i++) {
			SpriteFrame tempFrame = (SpriteFrame) ZwoptexManager.getSpriteFrame("priest", "priest_skill_" + (i + 1) + ".png");
			tempFrame.setDuration(0.15f);
			tempAnimation.addFrame(tempFrame);
		}
		Animate animate = (Animate) Animate.make(tempAnimation).autoRelease();
		DelayTime delay = (DelayTime) DelayTime.make(0.3f).autoRelease();
		CallFunc func = (CallFunc) CallFunc.make(this, "skillRelease" + level).autoRelease();
		Sequence seq = (Sequence) Sequence.make(animate, delay, func).autoRelease();
		seq.setTag(4);
		// Stops the heal loop first so the cast is not overlapped by an attack or wait action.
		stopAllAction();
		sprite.runAction(seq);
	}

	@Override
	public void skillOver() {
		// Resets casting state before the status check, so it is cleared at status 4 as well.
		skillCasting = false;
		skillTicks = 0;

		if (status == 4) {
			return;
		}

		// Resumes healing if the target still has a status other than 4, otherwise goes idle.
		if (target == null || target.getStatus() == 4) {
			setTarget(null);
			stopAllAction();
			runStandAnimation();
			setStatus(0);
		} else {
			stopAllAction();
			runAttackAnimation();

		}
	}

	/**
	 * 实现skill0技能，恢复生命
	 */
	public void skillRelease0() {
		// The skill value is the tick count; the bonus adds 5, so 10 becomes 15.
		float huichunTicks = skills[0].getValue();
		if (bonusHeal) {
			huichunTicks += 5.0f;
		}

		// 20% of attack per tick with doubled hatred: attack 100 gives 20 per tick and 40 hatred.
		float attackNumber = getAttack() * 0.2f;
		target.huichun(attackNumber, (int) huichunTicks);

		// 我方行为增加仇恨值
		addHatred(attackNumber * 2);

		skillOver();
	}

	/**
	 * 实现1技能：恢复全队生命
	 */
	public void skillRelease1() {
		// Heals every actor with a status other than 4 by the full attack value.
		float attackNumber = getAttack();
		BaseActor[] actors = warLayer.actors;
		for (int i = 0; i < actors.length; i++) {
			if (actors[i] != null && actors[i].getStatus() != 4) {
				actors[i].heal(attackNumber);
			}
		}

		// 对所有敌人增加仇恨
		for (int i = 0; i < warLayer.enemyManager.enemies.size(); i++) {
			BaseEnemy enemy = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
			if (enemy == null || enemy.getStatus() == 4) {
				continue;
			}

			float multiplier = getHatredPercent();
			if (hatredReduced) {// 技能9（被恨意值降低30%）
				multiplier *= 0.7;
			}
			enemy.targetMarks[index] += multiplier * attackNumber;
		}

		skillOver();
	}

	/**
	 * 实现skill2技能
	 */
	public void skillRelease2() {
		// The skill value, plus 5 with the bonus, is passed with attack to setAmorIncrease.
		float armorRepeats = skills[2].getValue();
		if (bonusAmor) { // 技能7（护甲技能数值 +5）
			armorRepeats += 5.0f;
		}
		target.setAmorIncrease(getAttack(), armorRepeats);
		target.priestAddAmorAnimation();
		skillOver();
	}

	/**
	 * 实现skill3技能
	 */
	public void skillRelease3() {
		for (int i = 0; i < warLayer.enemyManager.enemies.size(); i++) {
			BaseEnemy enemy = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
			if (enemy == null || enemy.getStatus() == 4) {
				continue;
			}

			// Only enemies chasing this priest and able to follow movement lose interest. Mark -1
			// puts it below any accumulated hatred, then they re-pick and walk at status 1.
			if (enemy.target != null && enemy.target == this && enemy.isMovingWhenActorMoving()) {
				enemy.targetMarks[index] = -1;
				enemy.stopAllAction();
				enemy.runStandAnimation();
				enemy.setTarget(null);
				enemy.checkEnemyTarget();
				enemy.runWalkingAnimation();
				enemy.runWalkToTargetByAngle();
				enemy.setStatus(1);
			}
		}

		// 加载仇恨清理动画
		SpriteEx hatredClear = (SpriteEx) ZwoptexManager.makeSpriteEx("hatred_clear_1.png").autoRelease();
		hatredClear.setPosition(sprite.getWidth() / 2, sprite.getHeight() / 3.0f);
		sprite.addChild(hatredClear, -1);
		hatredClear.setTag(hatredTag);
		Animation animation = new Animation();
		animation.autoRelease();
		for (int i = 0; i < 5; i++) {
			SpriteFrame cloudFrame = (SpriteFrame) ZwoptexManager.getSpriteFrame("priest", "hatred_clear_" + (i + 1) + ".png");
			cloudFrame.setDuration(0.15f);
			animation.addFrame(cloudFrame);
		}
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		CallFunc func = (CallFunc) CallFunc.make(this, "clearHatredOver").autoRelease();
		Sequence seq = (Sequence) Sequence.make(animate, func).autoRelease();

		// Five frames, 0.75 s, then clearHatredOver removes the sprite.
		hatredClear.runAction(seq);

		// The loop resumes at once; the visual plays on in parallel.
		skillOver();
	}

	/**
	 * 尝试复活所有角色
	 */
	public void skillRelease4() {
		BaseActor[] actors = warLayer.actors;
		for (int i = 0; i < actors.length; i++) {
			// Calls reLive on each actor with status 4.
			if (actors[i] != null && actors[i].getStatus() == 4) {
				actors[i].reLive();
			}
		}
		skillOver();
	}

	/**
	 * 释放技能
	 *
	 * @param index 该参数为技能的横轴位置，从左至右，从0开始
	 */
	@Override
	public void skillRunning(int index) {
		// 计算动画显示并执行技能
		switch (index) {
			// Skills 0 and 2 act on the target; without a valid one they are queued as
			// selectedSkill instead of played.
			case 0:
				SkillStats tempSkill = skills[index];
				if (!checkTargetStatus()) {// 验证目标是否可攻击
					selectedSkill = tempSkill;
					// Only case 0 also calls skillOver here, clearing the casting state right
					// away.
					skillOver();
					return;
				} else {
					skillAnimation(tempSkill.getIndex());
				}
				break;
			// Skills 1, 3 and 4 need no target and always play.
			case 1:
				skillAnimation(skills[index].getIndex());
				break;
			case 2:
				tempSkill = skills[index];
				if (!checkTargetStatus()) {// 验证目标是否可攻击
					selectedSkill = tempSkill;
				} else {
					skillAnimation(tempSkill.getIndex());
				}
				break;
			case 3:
				skillAnimation(skills[index].getIndex());
				break;
			case 4:
				skillAnimation(skills[index].getIndex());
				break;
			// Other indices do nothing.
			default:
				break;
		}
	}

}
