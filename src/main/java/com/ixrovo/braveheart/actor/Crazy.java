/*
 * A melee hero actor that finds enemies, walks to them and plays a six-frame attack that applies
 * damage partway through. It also runs five active skills and applies six passive flags, all read
 * from the learned-skill array for actor type 2. actorStep picks targets. runAttackAnimation and
 * runWaitActionAfterAttack alternate the swing and the cooldown. A skill requested with no target
 * in reach is kept in selectedSkill and played through bufferSkillRunning at the next attack.
 * Passive booleans are set once by dealBeiDongSkill and then read by the damage, animation and
 * wait methods.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.stats.SkillStats;
import com.ixrovo.braveheart.bullet.AttackEffect;
import com.ixrovo.braveheart.layer.WarLayer;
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
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class Crazy extends BaseActor {

	/**
	 * One duration per frame of skillAnimation, so its length must stay equal to that loop's count
	 * of three.
	 */
	private float[] skillFrameDurations = { 0.2f, 0.2f, 0.2f };

	/**
	 * Divided by attack speed / 100 in init: speed 125 turns 0.2 into 0.16 seconds per frame.
	 */
	private float attackFrameDuration = 0.2f;

	/**
	 * Indexed by runDeadAnimation's loop over four frames, so it needs at least four entries.
	 */
	private float[] deadFrameDurations = { 0.15f, 0.15f, 0.15f, 0.15f };

	private float walkFrameDuration = 0.12f;

	/**
	 * 被动技能开关bool
	 */
	private boolean attackBoostEnabled = false;
	/**
	 * Adds a second crit roll at crit chance plus 10 points in checkIfMakeTargetBeaten.
	 */
	private boolean extraDamageChanceEnabled = false;
	/**
	 * Raises shaluDamage's multiplier from 10 to 15.
	 */
	private boolean shaluEnhanced = false;
	/**
	 * Multiplies both attack frame duration and post-attack wait by 0.8.
	 */
	private boolean fastAttackEnabled = false;

	/**
	 * Triples normal-attack damage while life is under 20% of max.
	 */
	private boolean lowLifeBerserkEnabled = false;
	/**
	 * Gives fenliDamage a 50% chance of 20x attack instead of 8x.
	 */
	private boolean fenliEnhanced = false;

	/**
	 * Type 2 matches the id passed to ActorProgression in init and getZhuDongSkillNumber.
	 */
	public Crazy(WarLayer warLayer) {
		super(warLayer);
		setActorType(2);
	}

	/**
	 * Plays two 0.3-second frames, then two more while specialSkillAttackSlow(8) fires alongside,
	 * and applies shaluDamage only after all four frames, about 1.2 seconds in.
	 */
	private void runShaluSkill() {
		stopAttackAnimation();
		runStandAnimation();
		Animation animation = new Animation();
		SpriteFrame frame1 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"crazy", "crazy_attack_a1.png")).autoRelease();
		frame1.setDuration(0.3F);
		animation.addFrame(frame1);
		SpriteFrame frame2 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"crazy", "crazy_attack_a2.png")).autoRelease();
		frame2.setDuration(0.3F);
		animation.addFrame(frame2);
		Animate animationAction1 = (Animate) Animate.make(animation)
				.autoRelease();
		Animation animation2 = new Animation();
		SpriteFrame frame3 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"crazy", "crazy_attack_a3.png")).autoRelease();
		frame3.setDuration(0.3F);
		animation2.addFrame(frame3);
		SpriteFrame frame4 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"crazy", "crazy_attack_a1.png")).autoRelease();
		frame4.setDuration(0.3F);
		animation2.addFrame(frame4);
		CallFunc getNextLevel = (CallFunc) CallFunc.make(
				(new TargetSelector(this,
						"specialSkillAttackSlow(int)", new Object[] { Integer
								.valueOf(8) }))).autoRelease();
		Spawn spawn = (Spawn) Spawn.make(
				(Animate) Animate.make(animation2).autoRelease(), getNextLevel);
		CallFunc completeWarAction2 = (CallFunc) CallFunc.make(this,
				"shaluDamage").autoRelease();
		Sequence attackAction = (Sequence) Sequence.make(animationAction1,
				spawn, completeWarAction2).autoRelease();
		stopAllAction();
		sprite.runAction(attackAction);
	}

	/**
	 * Same timing as runShaluSkill but with effect 7 and fenliDamage at the end.
	 */
	private void runFenliSkill() {
		stopAttackAnimation();
		runStandAnimation();
		Animation animation = new Animation();
		SpriteFrame frame1 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"crazy", "crazy_attack_a1.png")).autoRelease();
		frame1.setDuration(0.3F);
		animation.addFrame(frame1);
		SpriteFrame frame2 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"crazy", "crazy_attack_a2.png")).autoRelease();
		frame2.setDuration(0.3F);
		animation.addFrame(frame2);
		Animate animationAction1 = (Animate) Animate.make(animation)
				.autoRelease();
		Animation animation2 = new Animation();
		SpriteFrame frame3 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"crazy", "crazy_attack_a3.png")).autoRelease();
		frame3.setDuration(0.3F);
		animation2.addFrame(frame3);
		SpriteFrame frame4 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
				"crazy", "crazy_attack_a1.png")).autoRelease();
		frame4.setDuration(0.3F);
		animation2.addFrame(frame4);
		CallFunc getNextLevel = (CallFunc) CallFunc.make(
				(new TargetSelector(this,
						"specialSkillAttackSlow(int)", new Object[] { Integer
								.valueOf(7) }))).autoRelease();
		Spawn spawn = (Spawn) Spawn.make(
				(Animate) Animate.make(animation2).autoRelease(), getNextLevel);
		CallFunc attackAnim2 = (CallFunc) CallFunc
				.make(this, "fenliDamage").autoRelease();
		Sequence attackAction = (Sequence) Sequence.make(animationAction1,
				spawn, attackAnim2).autoRelease();
		stopAllAction();
		sprite.runAction(attackAction);
	}

	/**
	 * Returns false for no enemy or one with status 4. Re-tapping the current target returns true
	 * without restarting the walk.
	 */
	@Override
	protected final boolean tryAttackPoint(WYPoint pos) {
		SpriteTarget enemy = warLayer.getEndEnemyByPos(pos);
		if (enemy == null || enemy.getStatus() == 4) {
			return false;
		} else if (target != enemy) {
			setTarget(enemy);
			stopAllAction();
			runStandAnimation();
			runWalkingAnimation();
			runWalkToTargetByAngle();
			setStatus(1);
		}
		return true;
	}

	/**
	 * Auto-targets only in status 0 with no current target, within 100 units, then switches to
	 * status 1. makeSureSkillRight runs on every step whatever the status.
	 */
	@Override
	public void actorStep() {
		super.spriteStep();
		if (status == 0) {
			SpriteTarget enemy = warLayer.getNearEnemyByPos(
					getPositon(), 100F);
			if (enemy != null && enemy.getStatus() != 4 && target == null) {
				setTarget(enemy);
				stopAllAction();
				runStandAnimation();
				runWalkingAnimation();
				runWalkToTargetByAngle();
				setStatus(1);
			}
		}
		makeSureSkillRight();
	}

	/**
	 * Uses a 65-unit radius, tighter than the 100 used for automatic acquisition in actorStep.
	 */
	@Override
	protected final SpriteTarget findTargetAt(WYPoint areaCenter) {
		return warLayer.getNearEnemyByPos(areaCenter,
				65F);
	}

	/**
	 * Only indexes 2 and 3 start an animation. Any other index still shows the slow and background
	 * effects. selectedSkill is cleared afterwards so the buffered skill plays once.
	 */
	@Override
	public void bufferSkillRunning() {
		if (status == 4 || selectedSkill == null) {
			return;
		}
		warLayer.showSlowEffect();
		warLayer.backgroundSkillEffect();
		switch (selectedSkill.getIndex()) {
		default:
			break;

		case 2:
			runShaluSkill();
			break;

		case 3:
			runFenliSkill();
			break;
		}
		selectedSkill = null;
	}

	/**
	 * Because && binds tighter than ||, the passive adds an extra roll rather than replacing the
	 * base roll. A crit replaces the damage with crit damage instead of multiplying it. Life steal
	 * uses damage after only the 1.2 shixue factor. Example: attack 100, no crit, shixue and
	 * attackBoost both on gives 120 for the heal, then 144 dealt.
	 */
	@Override
	public void checkIfMakeTargetBeaten() {
		if (target == null || target.getStatus() == 4
				|| !getAttackRect().isIntersect(target.getBetenRect())) {
			return;
		}
		float damage = getAttack();
		if (extraDamageChanceEnabled
				&& GameMath.chance(10F + getCritChance())
				|| GameMath.chance(getCritChance())) {
			damage = attributes.getCritDamage();
		}
		if (shixueActive) {
			damage *= 1.2F;
			setLife(getLife() + lifeStealRateHigh * damage);
			updateLifeBar();
			lifeBar.show();
		}
		if (attackBoostEnabled) {
			damage *= 1.2F;
		}
		if (nunBuffed) {
			damage *= attackBoostRate;
		}
		if ( lowLifeBerserkEnabled && getLife() / getMaxLife() < 0.2F ) {
			damage *= 3F;
		}
		target.beaten(this, damage);
	}

	@Override
	public void dealBeiDongSkill() {
		if (skillFlags[1]) {
			attackBoostEnabled = true;
		}
		if (skillFlags[3]) {
			extraDamageChanceEnabled = true;
		}
		if (skillFlags[5]) {
			shaluEnhanced = true;
		}
		if (skillFlags[6]) {
			fastAttackEnabled = true;
		}
		if (skillFlags[8]) {
			lowLifeBerserkEnabled = true;
		}
		if (skillFlags[10]) {
			fenliEnhanced = true;
		}
	}

	/**
	 * Each call costs 5% of max life, so 1000 max life loses 50. Life is clamped to 0 rather than
	 * going negative.
	 */
	public void fengkuangLoseLife() {
		float lostLife = getMaxLife() * 0.05F;
		if (getLife() - lostLife > 0)
			setLife(getLife() - lostLife);
		else
			setLife(0);
		updateLifeBar();
	}

	/**
	 * skillOver runs whether or not the target was hit, so a missed skill still ends.
	 */
	public void fenliDamage() {
		if (checkTargetStatus()
				&& getAttackRect().isIntersect(target.getBetenRect())) {
			float damage = 0F;
			if ( fenliEnhanced && GameMath.chance(50F)) {
				damage = getAttack() * 20F;
			} else {
				damage = getAttack() * 8F;
			}
			target.beaten(this, damage);
		}
		skillOver();
	}

	@Override
	public float getHatredPercent() {
		return 1.0F;
	}

	@Override
	public float getHeight() {
		// Removes the fractions at ratio indexes 2 and 3 from the sprite height; getWidth does the
		// same with indexes 0 and 1.
		return sprite.getHeight()
				* (1.0F - EquipmentData.frameRatiosB[2] - EquipmentData.frameRatiosB[3]);
	}

	@Override
	public WYRect getRect() {
		// Offsets the origin by ratio 0 of the width and ratio 3 of the height, matching the
		// trimmed size from getWidth and getHeight.
		return WYRect.make(sprite.getOriginX()
				+ EquipmentData.frameRatiosB[0] * sprite.getWidth(),
				sprite.getOriginY() + EquipmentData.frameRatiosB[3]
						* sprite.getHeight(), getWidth(), getHeight());
	}

	@Override
	public Texture2D[] getSkillIcons() {
		return TextureAssets.heroParamIcons;
	}

	@Override
	public WYRect getTouchRect() {
		// Widens the hit box by 0.1 of the sprite size on each side. The origin moves back 0.1,
		// and the size uses 1.2 instead of 1.0 in the same ratio formula.
		return WYRect.make(
				sprite.getOriginX()
						+ (EquipmentData.frameRatiosB[0] - 0.1F)
						* sprite.getWidth(), sprite.getOriginY()
						+ (EquipmentData.frameRatiosB[3] - 0.1F)
						* sprite.getHeight(), sprite.getWidth()
						* (1.2F - EquipmentData.frameRatiosB[0] - EquipmentData.frameRatiosB[1]),
				sprite.getHeight()
						* (1.2F - EquipmentData.frameRatiosB[2] - EquipmentData.frameRatiosB[3]));
	}

	@Override
	public float getWidth() {
		return sprite.getWidth()
				* (1.0F - EquipmentData.frameRatiosB[0] - EquipmentData.frameRatiosB[1]);
	}

	@Override
	public int getZhuDongSkillNumber() {
		// Active skills sit at indexes 0, 2, 4, 7 and 9, so the result is 0 to 5. Reassigning
		// skillFlags here is a side effect dealBeiDongSkill depends on.
		int skillCount = 0;
		skillFlags = ActorProgression.getLearnedSkills(2);
		if (skillFlags[0]) {
			skillCount = 1;
		}
		if (skillFlags[2]) {
			skillCount++;
		}
		if (skillFlags[4]) {
			skillCount++;
		}
		if (skillFlags[7]) {
			skillCount++;
		}
		if (skillFlags[9]) {
			skillCount++;
		}
		return skillCount;
	}

	@Override
	public void init() {
		// attributes must be built before super.init and the speed divisions, because
		// getAttackSpeed reads them.
		attributes = ActorProgression.buildActorStats(2);
		sprite = (SpriteEx) (ZwoptexManager.makeSpriteEx("crazy_move_1.png")).autoRelease();
		sprite.setAnchorPercent(EquipmentData.pointRatios3[0], 1.0F - EquipmentData.pointRatios3[1]);
		sprite.setScale(0.7F);
		super.init();
		// Scales the base durations once after super.init. Calling init again would divide them a
		// second time.
		attackFrameDuration /= getAttackSpeed() / 100F;
		waitDelay /= getAttackSpeed() / 100F;
	}

	@Override
	public void runAttackAnimation() {
		// The sequence calls checkIfMakeTargetBeaten between the first two frames and the effect-2
		// call. Six frames make the swing last 6 x frameDuration. For example, 0.2 becomes 0.16
		// with fastAttack and 0.272 with both fastAttack and ice, and slowEffect runs it at
		// quarter speed. Tag 3 marks the attack action.
		stopAttackAnimation();
		runStandAnimation();
		if (selectedSkill != null) {
			bufferSkillRunning();
		} else {
			float frameDuration = attackFrameDuration;
			if ( fastAttackEnabled ) {
				frameDuration *= 0.8F;
			}
			if (iced)
				frameDuration *= 1.7F;
			Animation animation = new Animation();
			Animation animation2 = new Animation();
			Animation animation3 = new Animation();
			SpriteFrame frame1 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
					"crazy", "crazy_attack_a1.png")).autoRelease();
			frame1.setDuration(frameDuration);
			animation.addFrame(frame1);
			SpriteFrame frame2 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
					"crazy", "crazy_attack_a2.png")).autoRelease();
			frame2.setDuration(frameDuration);
			animation.addFrame(frame2);
			animation.autoRelease();

			SpriteFrame frame3 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
					"crazy", "crazy_attack_a3.png")).autoRelease();
			frame3.setDuration(frameDuration);
			animation2.addFrame(frame3);
			SpriteFrame frame4 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
					"crazy", "crazy_attack_b1.png")).autoRelease();
			frame4.setDuration(frameDuration);
			animation2.addFrame(frame4);
			SpriteFrame frame5 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
					"crazy", "crazy_attack_b2.png")).autoRelease();
			frame5.setDuration(frameDuration);
			animation2.addFrame(frame5);
			animation2.autoRelease();

			SpriteFrame frame6 = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
					"crazy", "crazy_attack_b3.png")).autoRelease();
			frame6.setDuration(frameDuration);
			animation3.addFrame(frame6);
			animation3.autoRelease();

			Animate attack1 = (Animate) (Animate.make(animation))
					.autoRelease();
			CallFunc attackAnim = (CallFunc) CallFunc.make(
					(new TargetSelector(this, "showEffect(int)",
							new Object[] { Integer.valueOf(0) }))).autoRelease();

			Animate attack2 = (Animate) (Animate.make(animation2))
					.autoRelease();
			CallFunc attackAnim2 = (CallFunc) CallFunc.make(
					(new TargetSelector(this, "showEffect(int)",
							new Object[] { Integer.valueOf(2) }))).autoRelease();

			Animate attack3 = (Animate) (Animate.make(animation3))
					.autoRelease();
			CallFunc completeWarAction = (CallFunc) CallFunc.make(this,
					"callBackAttackOver").autoRelease();
			CallFunc checkTarget = (CallFunc) CallFunc.make(this,
					"checkIfMakeTargetBeaten").autoRelease();
			Sequence sequence = (Sequence) Sequence.make(attack1, attackAnim,
					checkTarget, attack2, attackAnim2, attack3,
					completeWarAction).autoRelease();
			Speed speedAction = (Speed) (Speed.make(sequence,
					WarLayer.slowEffect ? 0.25F : 1.0F)).autoRelease();
			speedAction.setTag(3);
			sprite.runAction(speedAction);
		}
	};

	@Override
	public void runDeadAnimation() {
		// Four 0.15-second frames give a 0.6-second death animation.
		Animation animation = (Animation) (new Animation()).autoRelease();
		for (int i = 0; i < 4; i++) {
			SpriteFrame frame = (SpriteFrame) (ZwoptexManager.getSpriteFrame(
					"crazy", "crazy_dead_" + (i + 1) + ".png")).autoRelease();
			frame.setDuration(deadFrameDurations[i]);
			animation.addFrame(frame);
		}
		Animate deadAction = (Animate) Animate.make(animation, true)
				.autoRelease();
		sprite.runAction(deadAction);
	}

	@Override
	public void runWaitActionAfterAttack() {
		if (checkIfRunAction()) {
			float waitPeriod = waitDelay;
			if ( fastAttackEnabled ) {
				waitPeriod *= 0.8F;
			}
			DelayTime delay = (DelayTime) (DelayTime.make(waitPeriod)).autoRelease();
			CallFunc waitActionEndCallback = (CallFunc) CallFunc.make(this,
					"callBackWaitActionOver").autoRelease();
			Sequence sequence = (Sequence) Sequence.make(delay,
					waitActionEndCallback).autoRelease();
			sequence.setTag(2);
			sprite.runAction(sequence);
			setStatus(11);
		}
	}

	@Override
	public void runWalkingAnimation() {
		Animation animation = new Animation();
		for (int i = 0; i < 4; i++) {
			SpriteFrame spriteFrame = ZwoptexManager.getSpriteFrame(
					"crazy", "crazy_move_" + (i + 1) + ".png");
			float frameDuration = walkFrameDuration;
			if (iced)
				frameDuration *= 1.7F;
			spriteFrame.setDuration(frameDuration);
			animation.addFrame(spriteFrame);
		}
		animation.autoRelease();
		Animate walkAnimate = (Animate) (Animate.make(animation)).autoRelease();
		Action walkAnimation = (Action) (RepeatForever.make(walkAnimate))
				.autoRelease();
		Speed bossSpeedAction = (Speed) (Speed.make(walkAnimation,
				WarLayer.slowEffect ? 0.25F : 1.0F)).autoRelease();
		bossSpeedAction.setTag(0);
		sprite.runAction(bossSpeedAction);
	}

	@Override
	public void setLifeBarPosition() {
		lifeBar.setPositon(sprite.getWidth() / 2.0F,
						(1 - EquipmentData.frameRatiosB[2] + 0.1F) * sprite.getHeight());
		selectSprite.setPosition(
				sprite.getAnchorPercentX() * sprite.getWidth(),
				sprite.getAnchorPercentY() * sprite.getHeight());
	}

	/**
	 * The cost is 20% of current life, not max, and is deducted only if life stays positive.
	 * Damage is dealt either way. Example: 500 life pays 100 and deals 1000, or 1500 when
	 * enhanced.
	 */
	public void shaluDamage() {
		float damage;
		if (checkTargetStatus()
				&& getAttackRect().isIntersect(target.getBetenRect())) {
			damage = getLife() * 0.2F;
			if (getLife() - damage > 0.0F) {
				setLife(getLife() - damage);
				updateLifeBar();
			}
			if ( shaluEnhanced) {
				target.beaten(this, damage * 15.0F);
			} else {
				target.beaten(this, damage * 10.0F);
			}
		}
		skillOver();
	}

	@Override
	public void shixue() {
		shixueActive = true;
		ScaleTo scale1 = (ScaleTo) ScaleTo.make(0.25F, 0.7F, 1.0F)
				.autoRelease();
		CallFunc recoveryAction = (CallFunc) CallFunc.make(this, "shixueOver")
				.autoRelease();
		DelayTime lockAmount = (DelayTime) DelayTime.make(10F).autoRelease();
		Sequence sequence = (Sequence) Sequence.make(scale1, lockAmount,
				recoveryAction).autoRelease();
		sprite.runAction(sequence);
	}

	@Override
	public void shixueOver() {
		shixueActive = false;
		ScaleTo scale2 = (ScaleTo) ScaleTo.make(0.25F, 1.0F, 0.7F)
				.autoRelease();
		sprite.runAction(scale2);
	}

	/**
	 * Only effects 0 and 2 play a sound. Skill effects 7 and 8 still create an AttackEffect
	 * silently.
	 */
	public void showEffect(int effect) {
		if (effect == 0)
			BraveHeart.instance
					.playSound(0);
		else if (effect == 2)
			BraveHeart.instance
					.playSound(1);
		new AttackEffect(warLayer, this, effect);
	}

	public void skillAnimation() {
		// Three frames of 0.2 seconds, then skillOver. Tag 4 marks the skill action, started after
		// stopAllAction.
		Animation animation = new Animation();
		animation.autoRelease();
		for (int i = 0; i < 3; i++) {
			SpriteFrame spriteFrame = ZwoptexManager.getSpriteFrame("crazy", "crazy_skill_" + (i + 1) + ".png");
			spriteFrame.setDuration(skillFrameDurations[i]);
			animation.addFrame(spriteFrame);
		}
		Animate skillAnimate = (Animate) Animate.make(animation).autoRelease();
		CallFunc overCallBack = (CallFunc) CallFunc.make(this, "skillOver")
				.autoRelease();
		Sequence sequence = (Sequence) Sequence.make(skillAnimate,
				overCallBack).autoRelease();
		sequence.setTag(4);
		stopAllAction();
		sprite.runAction(sequence);
	}

	@Override
	public void skillRunning(int skillType) {
		switch (skillType) {
		default:
			break;

		case 0:
			skillAnimation();
			setAttackIncrease(getAttack() * 0.4F,
					skills[skillType].getValue());
			break;

		case 1:
			skillAnimation();
			shixue();
			break;

		case 2:
			SkillStats currentSkill = skills[skillType];
			if (checkTargetStatus()
					&& getAttackRect().isIntersect(target.getBetenRect())) {
				runShaluSkill();
			} else {
				selectedSkill = currentSkill;
				skillOver();
			}
			break;

		case 3:
			currentSkill = skills[skillType];
			if (checkTargetStatus()
					&& getAttackRect().isIntersect(target.getBetenRect())) {
				runFenliSkill();
			} else {
				selectedSkill = currentSkill;
				skillOver();
			}
			break;

		case 4:
			currentSkill = skills[skillType];
			setAttackIncrease(getAttack() * 4F, currentSkill.getValue());
			CallFunc fengkuangCostLife = (CallFunc) CallFunc.make(this,
					"fengkuangLoseLife").autoRelease();
			DelayTime costLifeDelay = (DelayTime) DelayTime.make(1.0F)
					.autoRelease();
			Sequence costLife = (Sequence) Sequence.make(fengkuangCostLife,
					costLifeDelay).autoRelease();
			Repeat repeat = (Repeat) Repeat.make(costLife,
					(int) currentSkill.getValue()).autoRelease();
			sprite.runAction(repeat);
			skillOver();
			break;
		}
	}

	public void specialSkillAttackSlow(int effect) {
		// Called mid-animation by both strike skills to show the hit effect and refresh the slow
		// and background effects.
		showEffect(effect);
		warLayer.showSlowEffect();
		warLayer.backgroundSkillEffect();
	}
}
