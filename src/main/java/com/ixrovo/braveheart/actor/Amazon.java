/*
 * Amazon is a ranged actor that locks onto one enemy, plays a six-frame swing, fires a bullet when
 * the swing ends, waits, and swings again until the target is gone. An enemy is handed over
 * through pendingTarget and only becomes target at the start of the next swing. Status values
 * drive the loop: 0 is idle, 2 is swinging, 11 is waiting between swings, and 4 marks an actor or
 * enemy that every check skips. Active skills run skillAnimation, which calls skillRelease plus
 * the skill index by name; the release fires a skill bullet and SkillBulletCallBack applies that
 * skill's effect. Passive flags set in dealBeiDongSkill raise damage and change skill effects.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.bullet.BulletHitCallback;
import com.ixrovo.braveheart.stats.SkillStats;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.enemy.LongRangeEnemy;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.actions.Action;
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

import java.util.ArrayList;

public class Amazon extends BaseActor implements BulletHitCallback {
	/**
	 * init divides this by attack speed / 100, so a speed of 125 turns 0.1 into 0.08.
	 */
	private float attackInterval = 0.1f;
	/**
	 * Per-frame delay for the swing and walk animations; when iced it is multiplied by 1.7, giving
	 * 0.255.
	 */
	private float frameDuration = 0.15f;
	/**
	 * Holds a newly chosen enemy until runAttackAnimation moves it into target, so a switch never
	 * interrupts a swing already playing.
	 */
	private SpriteTarget pendingTarget = null;
	private final int range = 1000;
	/**
	 * These passive flags are only ever set to true, by dealBeiDongSkill.
	 */
	private boolean attackBoost = false;
	private boolean poisonBoost = false;
	private boolean longRangeBonus = false;
	private boolean critBonus = false;
	private boolean stunOnSkill = false;

	public Amazon(WarLayer layer) {
		super(layer);
		// Uses the same actor id 4 that init and getZhuDongSkillNumber pass to ActorProgression.
		setActorType(4);
	}

	@Override
	public void SkillBulletCallBack(SpriteTarget target, SkillStats standardSkill) {
		if ((target == null) || (target.getStatus() == 4)) {
			return;
		}
		// The slow and background effects play before the index check, so they also play for an
		// unmatched index.
		warLayer.showSlowEffect();
		warLayer.backgroundSkillEffect();
		switch (standardSkill.getIndex()) {
		case 0:
			target.beaten(this, getAttack() * 2.5f);
			break;
		case 1:
			// With an attack of 100 the poison strength is 50, or 75 when poisonBoost is set; the
			// skill value is truncated to an int.
			float poisonAttack = getAttack() * 0.5f;
			if (poisonBoost) {
				poisonAttack *= 1.5f;
			}
			target.makePoison(this, poisonAttack, (int) standardSkill.getValue());
			break;
		case 2:
			target.beaten(this, getAttack() * 2.0f);
			// The stun is applied only if the 2x hit did not put the target into status 4.
			if ((target != null) && (target.getStatus() != 4)) {
				target.setDizzy(standardSkill.getValue());
			}
			break;
		case 3:
			// The stun comes before the 4x hit, so it still lands when that hit takes the target
			// to status 4.
			if (stunOnSkill) {
				target.setDizzy(standardSkill.getValue());
			}
			target.beaten(this, getAttack() * 4.0f);
			break;
		case 4:
			target.setIceEffect(standardSkill.getValue());
			target.beaten(this, getAttack() * 10.0f);
			break;
		}
	}
	
	@Override
	final protected boolean tryAttackPoint(WYPoint wyPoint) {
		// Returns true for any live enemy, even the current target. The animation restarts only
		// when there is no target at all; otherwise the switch waits for the next swing.
		SpriteTarget enemy = warLayer.getEndEnemyByPos(wyPoint);
		if ((enemy == null) || (enemy.getStatus() == 4)) {
			return false;
		} else {
			if (target != enemy) {
				pendingTarget = enemy;
				if (target == null) {
					stopAllAction();
					runStandAnimation();
					runAttackAnimation();
				}
			}

			return true;
		}
	}

	@Override
	public void actorStep() {
		if ((warLayer != null) && (status != 4)) {
			// Z order is 2000 minus y, so lower sprites draw in front; y = 300 gives z = 1700.
			warLayer.reorderChild(sprite, (int) (2000 - getPositionY()));
			adjustDirection();
		}
		// Auto-targeting within 280 units happens only while idle and without a target.
		if ((status == 0)) {
			SpriteTarget enemy = warLayer.getNearEnemyByPos(getPositon(), 280.0f);
			if ((enemy != null) && (enemy.getStatus() != 4) && (target == null)) {
				pendingTarget = enemy;
				stopAllAction();
				runStandAnimation();
				runAttackAnimation();
			}
		}

		// Runs every step, whatever the status.
		makeSureSkillRight();
	}

	@Override
	final protected SpriteTarget findTargetAt(WYPoint wyPoint) {
		// Uses a 65-unit radius, much tighter than the 280-unit auto-target radius.
		SpriteTarget enemy = warLayer.getNearEnemyByPos(wyPoint, 65.0f);
		return enemy;
	}

	@Override
	public void bufferSkillRunning() {
		// Plays the skill buffered by skillRunning and clears it, so runAttackAnimation swings
		// normally afterwards.
		if (status != 4) {
			skillAnimation(selectedSkill.getIndex());
			selectedSkill = null;
		}
	}

	@Override
	public void bulletHitCallBack(SpriteTarget t, float p) {
	}

	@Override
	public void callBackAttackOver() {
		if ((target != null) && (target.getStatus() != 4)) {
			float tempAttack = getAttack();
			// && binds tighter than ||, so with critBonus a roll at crit + 10 is tried first, then
			// a second roll at plain crit. A crit replaces the damage with the crit value; it does
			// not multiply it.
			if (critBonus && GameMath.chance(10.0f + getCritChance()) || GameMath.chance(getCritChance())) {
				tempAttack = attributes.getCritDamage();
			}

			// The boosts multiply one after another. Attack 100 with shixue, attackBoost and a
			// long-range target gives 100 × 1.2 × 1.2 × 1.5 = 216.
			if (nunBuffed) {
				tempAttack *= attackBoostRate;
			}

			if (shixueActive) {
				if (SpriteTarget.lifeStealBoosted) {
					// Life steal uses the damage before the 1.2 shixue bonus and the later boosts.
					setLife(getLife() + lifeStealRateHigh * tempAttack);
				} else {
					setLife(getLife() + lifeStealRateLow * tempAttack);
				}
				updateLifeBar();
				lifeBar.show();
				tempAttack *= 1.2f;
			}

			if (attackBoost) {
				tempAttack *= 1.2f;
			}

			if (longRangeBonus && (target instanceof LongRangeEnemy)) {
				tempAttack *= 1.5f;
			}

			// Passes this as the hit callback. bulletHitCallBack is empty, so a normal hit adds
			// nothing here.
			warLayer.bulletManager.fire(0, this, target, tempAttack, this);
			runWaitActionAfterAttack();
			BraveHeart.instance.playSound(4);
		} else {
			// The target was lost during the swing, so the actor returns to idle and drops both
			// targets.
			stopAllAction();
			runStandAnimation();
			setStatus(0);
			target = null;
			pendingTarget = null;
		}
	}

	@Override
	public void dealBeiDongSkill() {
		// Passive skills sit at flags 1, 3, 5, 7, 8 and 10; the active ones at 0, 2, 4, 6 and 9
		// are counted in getZhuDongSkillNumber.
		if (skillFlags[1]) {
			attackBoost = true;
		}

		if (skillFlags[3]) {
			poisonBoost = true;
		}

		if (skillFlags[5]) {
			reduceSkillCDTime(2, 5);
		}

		if (skillFlags[7]) {
			longRangeBonus = true;
		}

		if (skillFlags[8]) {
			critBonus = true;
		}

		if (skillFlags[10]) {
			stunOnSkill = true;
		}
	}

	@Override
	public float getHatredPercent() {
		return 1.1f;
	}

	@Override
	public float getHeight() {
		// Trims the top and bottom margins. A height of 100 with ratios 0.1 and 0.2 gives 70.
		float margin = sprite.getHeight() * EquipmentData.frameRatiosD[2] + sprite.getHeight() * EquipmentData.frameRatiosD[3];
		return sprite.getHeight() - margin;
	}

	@Override
	public WYRect getRect() {
		// Offsets the origin by the left margin ratio [0] and the bottom margin ratio [3].
		return WYRect.make(sprite.getOriginX() + EquipmentData.frameRatiosD[0] * sprite.getWidth(),
				sprite.getOriginY() + EquipmentData.frameRatiosD[3] * sprite.getHeight(), getWidth(), getHeight());
	}

	@Override
	public Texture2D[] getSkillIcons() {
		return TextureAssets.amazonFrames;
	}

	@Override
	public WYRect getTouchRect() {
		// Expands the hit box by 10% of the sprite size on every side. Width 100 with side ratios
		// 0.2 and 0.2 gives a start of 10 and a width of 80, against 20 and 60 for getRect.
		float ratio = EquipmentData.frameRatiosD[0];
		ratio -= 0.1f;
		float delta = sprite.getWidth() * ratio;
		float f = EquipmentData.frameRatiosD[3];
		f -= 0.1f;
		float s = sprite.getHeight() * f;
		float h = 1.2f - EquipmentData.frameRatiosD[2] - EquipmentData.frameRatiosD[3];
		h *= sprite.getHeight();
		float w = 1.2f - EquipmentData.frameRatiosD[0] - EquipmentData.frameRatiosD[1];
		w *= sprite.getWidth();
		WYRect rect = WYRect.make(sprite.getOriginX() + delta, sprite.getOriginY() + s, w, h);
		return rect;
	}

	@Override
	public float getWidth() {
		float width = sprite.getWidth() - EquipmentData.frameRatiosD[0] * sprite.getWidth()
				- EquipmentData.frameRatiosD[1] * sprite.getWidth();
		return width;
	}

	@Override
	public int getZhuDongSkillNumber() {
		int number = 0;
		// Reloading the flags here updates the skillFlags that dealBeiDongSkill later reads.
		skillFlags = ActorProgression.getLearnedSkills(4);
		if (skillFlags[0]) {
			number++;
		}

		if (skillFlags[2]) {
			number++;
		}

		if (skillFlags[4]) {
			number++;
		}

		if (skillFlags[6]) {
			number++;
		}

		if (skillFlags[9]) {
			number++;
		}

		return number;
	}

	@Override
	public void init() {
		// attributes and sprite are set before super.init. The speed scaling comes after it and
		// uses getAttackSpeed.
		attributes = ActorProgression.buildActorStats(4);
		sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("amazon_move_1").autoRelease();
		sprite.setAnchorPercentY(1.0f - EquipmentData.pointRatios5[1]);
		sprite.setScale(0.7f);
		super.init();
		attackInterval = attackInterval / (getAttackSpeed() / 100.0f);
		waitDelay = waitDelay / (getAttackSpeed() / 100.0f);
	}

	@Override
	public void runAttackAnimation() {
		// Applies any switch chosen by tryAttackPoint or actorStep at the start of each swing.
		if (pendingTarget != null) {
			target = pendingTarget;
			pendingTarget = null;
		}

		// The abort applies only when coming back from the wait (status 11). From idle the swing
		// still plays, and callBackAttackOver resets the actor if the target is invalid.
		if ((!checkTargetStatus()) && (getStatus() == 11)) {
			stopAllAction();
			runStandAnimation();
			setStatus(0);
			target = null;
			pendingTarget = null;
			return;
		}

		// A buffered skill takes the place of the normal swing.
		if (selectedSkill == null) {
			Animation animation = new Animation();
			for (int i = 0; i < 6; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("amazon", "amazon_attack_" + (i + 1));
				float delay = frameDuration;
				if (iced) {
					delay *= 1.7f;
				}
				frame.setDuration(delay);
				animation.addFrame(frame);
			}
			animation.autoRelease();
			Animate an = (Animate) Animate.make(animation).autoRelease();
			CallFunc cf = (CallFunc) CallFunc.make(this, "callBackAttackOver").autoRelease();
			Sequence seq = (Sequence) Sequence.make(an, cf).autoRelease();
			// Slow effect runs the swing at quarter speed. Tags separate the sequences: 0 walk, 2
			// wait, 3 swing, 4 skill.
			Speed speed = (Speed) Speed.make(seq, WarLayer.slowEffect ? 0.25f : 1.0f).autoRelease();
			speed.setTag(3);
			sprite.runAction(speed);
			setStatus(2);
		} else {
			bufferSkillRunning();
		}

	}

	@Override
	public void runDeadAnimation() {
		Animation animation = (Animation) new Animation().autoRelease();
		for (int i = 0; i < 4; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("amazon", "amazon_dead_" + (i + 1));
			frame.setDuration(0.15f);
			animation.addFrame(frame);
		}
		Animate animate = (Animate) Animate.make(animation, true).autoRelease();
		sprite.runAction(animate);
	}

	@Override
	public void runWaitActionAfterAttack() {
		// The target may have dropped to status 4 while the bullet was in flight.
		if ((target == null) || (target.getStatus() == 4)) {
			stopAllAction();
			runStandAnimation();
			setStatus(0);
			target = null;
			pendingTarget = null;
			return;
		}
		DelayTime delayTime = (DelayTime) DelayTime.make(waitDelay).autoRelease();
		CallFunc cf = (CallFunc) CallFunc.make(this, "runAttackAnimation").autoRelease();
		Sequence seq = (Sequence) Sequence.make(delayTime, cf).autoRelease();
		seq.setTag(2);
		sprite.runAction(seq);
		// Status 11 is what runAttackAnimation checks before giving up on a lost target.
		setStatus(11);
	}

	@Override
	public void runWalkingAnimation() {
		Animation animation = (Animation) new Animation().autoRelease();
		for (int i = 0; i < 4; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("amazon", "amazon_move_" + (i + 1));
			float delay = frameDuration;
			if (iced) {
				delay *= 1.7f;
			}
			frame.setDuration(delay);
			animation.addFrame(frame);
		}
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		Action action = (Action) RepeatForever.make(animate).autoRelease();
		Speed speed = (Speed) Speed.make(action, WarLayer.slowEffect ? 0.25f : 1.0f).autoRelease();
		speed.setTag(0);
		sprite.runAction(speed);
	}

	@Override
	public void setLifeBarPosition() {
		float halfWidth = sprite.getWidth() / 2.0f;
		// Places the life bar 10% of the sprite height above the trimmed top edge.
		float height = sprite.getHeight() - sprite.getHeight() * EquipmentData.frameRatiosD[2] + sprite.getHeight() * 0.1f;
		lifeBar.setPositon(halfWidth, height);
		selectSprite.setPosition(sprite.getAnchorPercentX() * sprite.getWidth(), sprite.getAnchorPercentY() * sprite.getHeight());
	}

	@Override
	public void shixue() {
		shixueActive = true;
		// Scales from 0.7, the init scale, to 1.0 over 0.25 s, holds for 10 s, then shixueOver
		// scales back and clears shixueActive.
		ScaleTo scaleTo1 = (ScaleTo) ScaleTo.make(0.25f, 0.7f, 1.0f).autoRelease();
		DelayTime delayTime = (DelayTime) DelayTime.make(10.0f).autoRelease();
		CallFunc cf = (CallFunc) CallFunc.make(this, "shixueOver").autoRelease();

		Sequence seq = (Sequence) Sequence.make(scaleTo1, delayTime, cf).autoRelease();
		sprite.runAction(seq);
	}

	@Override
	public void shixueOver() {
		shixueActive = false;
		ScaleTo scaleTo1 = (ScaleTo) ScaleTo.make(0.25f, 1.0f, 0.7f).autoRelease();
		sprite.runAction(scaleTo1);
	}

	/**
	 * The level argument is a skill index. It builds the callback name, so only 0 to 4 match a
	 * defined skillRelease method.
	 */
	public void skillAnimation(int level) {
		if (status == 4) {
			return;
		}
		Animation animation = (Animation) new Animation();
		for (int i = 0; i < 5; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("amazon", "amazon_big_" + (i + 1));
			frame.setDuration(0.15f);
			animation.addFrame(frame);
		}
		animation.autoRelease();
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		DelayTime delayTime = (DelayTime) DelayTime.make(0.3f).autoRelease();
		CallFunc cf = (CallFunc) CallFunc.make(this, "skillRelease" + level).autoRelease();
		Sequence seq = (Sequence) Sequence.make(animate, delayTime, cf).autoRelease();
		seq.setTag(4);
		// Stops the current actions before starting the skill, so the sequence is not cancelled by
		// itself.
		stopAllAction();
		sprite.runAction(seq);
	}

	@Override
	public void skillOver() {
		// The casting state is cleared even for an actor in status 4, before the early return.
		skillCasting = false;
		skillTicks = 0;
		if (status == 4) {
			return;
		}
		// Resumes attacking a live target, or drops both targets and goes idle.
		if ((target != null) && (target.getStatus() != 4)) {
			stopAllAction();
			runAttackAnimation();
		} else {
			setTarget(null);
			pendingTarget = null;
			stopAllAction();
			runStandAnimation();
			setStatus(0);
		}
	}

	public void skillRelease0() {
		// Skill bullets use types 3, 4, 5, 5 and 8 for skills 0 to 4; each passes this as the
		// callback.
		warLayer.bulletManager.fireFrom(3, getWatchPoint(), this, target, skills[0], 1000, this, true);
		skillOver();
	}

	public void skillRelease1() {
		warLayer.bulletManager.fireFrom(4, getWatchPoint(), this, target, skills[1], 1000, this, true);
		skillOver();
	}

	public void skillRelease2() {
		warLayer.bulletManager.fireFrom(5, getWatchPoint(), this, target, skills[2], 1000, this, true);
		skillOver();
	}

	public void skillRelease3() {
		// Fires a separate skill-3 bullet at every enemy not in status 4, so no target is needed.
		ArrayList enemies = warLayer.enemyManager.enemies;
		if ((enemies != null) && (enemies.size() != 0)) {
			for (int i = 0; i < enemies.size(); i++) {
				BaseEnemy enemy = (BaseEnemy) enemies.get(i);
				if ((enemy != null) && (enemy.getStatus() != 4)) {
					warLayer.bulletManager.fireFrom(5, getWatchPoint(), this, enemy, skills[3], 1000, this,
							true);
				}
			}
		}
		skillOver();
	}

	public void skillRelease4() {
		warLayer.bulletManager.fireFrom(8, getWatchPoint(), this, target, skills[4], 1000, this, true);
		skillOver();
	}

	@Override
	public void skillRunning(int level) {
		// Targeted skills need a valid target. Without one they are stored in selectedSkill and
		// played at the next runAttackAnimation. Skill 3 hits every enemy, so it always plays at
		// once.
		switch (level) {
		case 0:
			SkillStats skill = skills[level];
			if (checkTargetStatus()) {
				skillAnimation(skill.getIndex());
			} else {
				selectedSkill = skill;
			}
			break;
		case 1:
			skill = skills[level];
			if (checkTargetStatus()) {
				skillAnimation(skill.getIndex());
			} else {
				selectedSkill = skill;
			}
			break;
		case 2:
			skill = skills[level];
			if (checkTargetStatus()) {
				skillAnimation(skill.getIndex());
			} else {
				selectedSkill = skill;
			}
			break;
		case 3:
			skillAnimation(skills[level].getIndex());
			break;
		case 4:
			skill = skills[level];
			if (checkTargetStatus()) {
				skillAnimation(skill.getIndex());
			} else {
				selectedSkill = skill;
			}
			break;
		}
	}

}
