/*
 * Drives a ranged caster actor that picks its own targets, attacks on a timed animation loop and
 * casts five indexed skills. Each step, an idle actor looks for the nearest enemy within 280
 * units, and a touch can also pick one. The chosen enemy waits in pendingTarget and becomes target
 * when runAttackAnimation next starts. Each attack animation ends in callBackAttackOver, which
 * fires a bullet and then schedules a delayed call back into runAttackAnimation. Skills are
 * dispatched by skillRunning; most play skillAnimation, which calls a skillRelease method by name,
 * and every release path ends in skillOver to resume attacking or stand idle. Passive flags loaded
 * from skillFlags change damage, and iceBoxed blocks damage, movement and attacks until
 * removeIceBox clears it.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.bullet.BulletHitCallback;
import com.ixrovo.braveheart.stats.SkillStats;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveByAngle;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class Magician extends BaseActor implements BulletHitCallback,
		Action.Callback {
	/**
	 * Seconds per frame of the attack and cast animations; init divides it by attack speed over
	 * 100, so attack speed 200 turns 0.2 into 0.1.
	 */
	private float attackInterval = 0.2f;
	/**
	 * Seconds per walk frame; unlike attackInterval, init does not scale it by attack speed.
	 */
	private float walkInterval = 0.15f;

	private int blastTag = 28002;
	/**
	 * Set on the ice box sprite so that removeIceBox can remove it from warLayer by tag.
	 */
	private int iceBoxTag = 28003;
	/**
	 * Set on each snow FadeOut action; those actions report to onStop through this actor.
	 */
	private int snowTag = 28004;

	/**
	 * Holds a newly chosen enemy until the next runAttackAnimation, so an attack already playing
	 * finishes on the old target.
	 */
	private SpriteTarget pendingTarget = null;

	/**
	 * True while the ice box skill is active; it is cleared only in removeIceBox.
	 */
	private boolean iceBoxed = false;
	/**
	 * These passive flags are set only by dealBeiDongSkill, and nothing in this class resets them.
	 */
	private boolean fireballRepeat = false;
	private boolean enhancedDamage = false;
	private boolean critSkill = false;
	private boolean enhancedIce = false;
	private boolean attackBoost = false;

	public Magician(WarLayer level) {
		super(level);
		this.setActorType(7);
	}

	@Override
	public void SkillBulletCallBack(SpriteTarget target, SkillStats skill) {
		if (target == null || target.getStatus() == 4)
			return;
		switch (skill.getIndex()) {
		case 1:
			float damage = getAttack() * 2;
			if (enhancedDamage) {
				damage *= 1.5f;
			}
			target.beaten(this, damage);
			break;
		default:
			break;
		}
	}

	@Override
	protected final boolean tryAttackPoint(WYPoint p) {
		boolean inEnemy = true;
		SpriteTarget enemy = warLayer.getEndEnemyByPos(p);
		if (enemy != null && enemy.getStatus() != 4) {
			if (target != enemy) {
				pendingTarget = enemy;
				if (target == null) {
					stopAllAction();
					runStandAnimation();
					runAttackAnimation();
				}
			}
		} else {
			inEnemy = false;
		}
		return inEnemy;
	}

	@Override
	public void actorStep() {
		// Depth sorting and facing are skipped once status is 4, but the idle scan and
		// makeSureSkillRight below still run.
		if (warLayer != null && status != 4) {
			// Actors lower on screen are drawn in front.
			warLayer.reorderChild(sprite, (int) (2000.0f - getPositionY()));
			adjustDirection();
		}
		// Status 0 is the idle state that callBackAttackOver, runWaitActionAfterAttack and
		// skillOver return to.
		if (status == 0) {
			SpriteTarget enemy = warLayer.getNearEnemyByPos(getPositon(),
					280.0f);
			if (enemy != null && enemy.getStatus() != 4
					&& target == null) {
				pendingTarget = enemy;
				stopAllAction();
				runStandAnimation();
				runAttackAnimation();
			}
		}
		makeSureSkillRight();
	}

	@Override
	protected final SpriteTarget findTargetAt(WYPoint aPoint) {
		// The touch search radius of 65 is much smaller than the 280 used by the idle scan.
		return warLayer.getNearEnemyByPos(aPoint, 65.0f);
	}

	@Override
	public void beaten(SpriteTarget attacker, float attack) {
		// Hits are dropped while ice-boxed, and also when the attacker is null or has status 4.
		if (attacker == null || attacker.getStatus() == 4
				|| iceBoxed)
			return;
		super.beaten(attacker, attack);
	}

	public void bingFengBao(SkillStats skill) {
		skillAnimation(skill.getIndex());
	}

	@Override
	public void bufferSkillRunning() {
		if (status == 4)
			return;
		warLayer.showSlowEffect();
		warLayer.backgroundSkillEffect();
		skillAnimation(selectedSkill.getIndex());
		selectedSkill = null;
	}

	@Override
	public void bulletHitCallBack(SpriteTarget target, float damage) {
		if (target == null || target.getStatus() == 4)
			return;
		target.beaten(this, damage);
	}

	@Override
	public void callBackAttackOver() {
		if (target == null || target.getStatus() == 4) {
			stopAllAction();
			runStandAnimation();
			setStatus(0);
			target = null;
			pendingTarget = null;
		} else {
			float attack = getAttack();
			if ((critSkill && GameMath.chance(10 + getCritChance()))
					|| GameMath.chance(getCritChance())) {
				attack = attributes.getCritDamage();
			}
			if (nunBuffed) {
				attack *= attackBoostRate;
			}
			// Example: attack 50 with no crit and both attackBoost and shixue gives 60, heals 60
			// times the rate, then fires 72.
			if (attackBoost) {
				attack *= 1.2f;
			}
			if (shixueActive) {
				if (SpriteTarget.lifeStealBoosted) {
					setLife(getLife() + lifeStealRateHigh * attack);
				} else {
					setLife(getLife() + lifeStealRateLow * attack);
				}
				updateLifeBar();
				lifeBar.show();
				attack *= 1.2f;
			}
			warLayer.bulletManager.fire(9, this, target, attack,
					null);
			// Keeps the loop going: the wait step calls runAttackAnimation again, which leads back
			// here.
			runWaitActionAfterAttack();
			BraveHeart.instance.playSound(2);
		}
	}

	@Override
	public void dealBeiDongSkill() {
		if (skillFlags[2])
			fireballRepeat = true;
		if (skillFlags[3])
			enhancedDamage = true;
		if (skillFlags[5])
			reduceSkillCDTime(2, 5);
		if (skillFlags[6])
			critSkill = true;
		if (skillFlags[8])
			enhancedIce = true;
		if (skillFlags[10])
			attackBoost = true;
	}

	@Override
	public void endPosNoTarget(WYPoint endPoint) {
		if (iceBoxed)
			return;
		super.endPosNoTarget(endPoint);
	}

	@Override
	public float getHatredPercent() {
		// Fixed for this actor and independent of stats.
		return 1.1f;
	}

	@Override
	public float getHeight() {
		// Trims the sprite height by the top and bottom ratios, tileRatiosC[2] and [3]; getWidth
		// trims by [0] and [1].
		return sprite.getHeight()
				* (1 - EquipmentData.tileRatiosC[2] - EquipmentData.tileRatiosC[3]);
	}

	@Override
	public WYRect getRect() {
		// Example: a 100-wide sprite with [0]=0.2 and [1]=0.1 gives a rect starting 20 in from the
		// origin and 70 wide.
		return WYRect.make(
				sprite.getOriginX() + EquipmentData.tileRatiosC[0] * sprite.getWidth(),
				sprite.getOriginY()
						+ EquipmentData.tileRatiosC[3]
						* sprite.getHeight(), getWidth(), getHeight());
	}

	@Override
	public Texture2D[] getSkillIcons() {
		return TextureAssets.magicianFrames;
	}

	@Override
	public WYRect getTouchRect() {
		// Widens the hit rect by 0.1 of the sprite size on each side; with the ratios above, x
		// starts at 10 and the width is 90.
		return WYRect.make(
				sprite.getOriginX() + (EquipmentData.tileRatiosC[0] - 0.1f)
						* sprite.getWidth(),
				sprite.getOriginY() + (EquipmentData.tileRatiosC[3] - 0.1f)
						* sprite.getHeight(),
				sprite.getWidth()
						* (1.2f - EquipmentData.tileRatiosC[0] - EquipmentData.tileRatiosC[1]),
				sprite.getHeight()
						* (1.2f - EquipmentData.tileRatiosC[2] - EquipmentData.tileRatiosC[3]));
	}

	@Override
	public float getWidth() {
		return sprite.getWidth()
				* (1 - EquipmentData.tileRatiosC[0] - EquipmentData.tileRatiosC[1]);
	}

	@Override
	public int getZhuDongSkillNumber() {
		// Reloads skillFlags for actor type 7 each time it runs, and dealBeiDongSkill reads that
		// field.
		int skillCount = 0;
		skillFlags = ActorProgression.getLearnedSkills(7);
		if (skillFlags[0])
			++skillCount;
		if (skillFlags[1])
			++skillCount;
		if (skillFlags[4])
			++skillCount;
		if (skillFlags[7])
			++skillCount;
		if (skillFlags[9])
			++skillCount;
		return skillCount;
	}

	public void hitBallBack() {

	}

	public void huoQiu(float damage) {
		// TargetSelector calls this with the stored damage; a fireball is skipped if the target
		// has died partway through a repeat.
		if (target == null || target.getStatus() == 4)
			return;
		warLayer.bulletManager.fire(1, this, target,
				damage, null);
	}

	@Override
	public void init() {
		// Stats and the sprite must exist before super.init. The attack speed scaling runs after
		// it and uses whatever waitDelay holds then; an attack speed of 0 makes both values
		// infinite in float division.
		attributes = ActorProgression
				.buildActorStats(7);
		sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
				"magic_move_1.png").autoRelease();
		sprite.setAnchorPercent(EquipmentData.pointRatios8[0],
				1.0f - EquipmentData.pointRatios8[1]);
		// shixue scales the sprite from 0.7 up to 1.0, and shixueOver scales it back to 0.7.
		sprite.setScale(0.7f);
		super.init();
		this.attackInterval /= getAttackSpeed() / 100.0f;
		this.waitDelay /= getAttackSpeed() / 100.0f;
	}

	public void meteorolite(SkillStats skill) {
		skillAnimation(skill.getIndex());
	}

	@Override
	public void onStart(int actionTag) {

	}

	@Override
	public void onStop(int actionTag) {
		// Called for the snow fade actions, which set this actor as their callback; it removes the
		// faded sprite from warLayer.
		Action action = Action.from(actionTag);
		Node node = action.getTarget();
		warLayer.removeChild(node, true);
	}

	@Override
	public void onUpdate(int actionTag, float percentageDone) {

	}

	public void removeBlast() {
		warLayer.removeChild(blastTag, true);
	}

	public void removeIceBox() {
		// Scheduled by skill 2 after the skill's value in seconds; it lifts immunity and resumes
		// through skillOver.
		warLayer.removeChild(iceBoxTag, true);
		iceBoxed = false;
		skillOver();
	}

	@Override
	public void runAttackAnimation() {
		if (pendingTarget != null) {
			target = pendingTarget;
			pendingTarget = null;
		}
		// Status 11 means this call came from the wait sequence; if the target has become invalid
		// during the wait, the actor goes back to idle.
		if (!checkTargetStatus() && getStatus() == 11) {
			stopAllAction();
			runStandAnimation();
			setStatus(0);
			target = null;
			pendingTarget = null;
			return;
		}
		if (selectedSkill != null) {
			bufferSkillRunning();
			return;
		}
		if (!iceBoxed) {
			Animation animation = new Animation();
			animation.autoRelease();
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame(
						"magician", "magic_attack_" + (i + 1) + ".png");
				float delay = attackInterval;
				if (iced) {
					// Frozen actors attack slower: 0.2 becomes 0.34 seconds per frame.
					delay *= 1.7f;
				}
				frame.setDuration(delay);
				animation.addFrame(frame);
			}
			CallFunc callFunc = (CallFunc) CallFunc
					.make(this, "callBackAttackOver").autoRelease();
			Sequence sequence = (Sequence) Sequence
					.make((Animate) Animate.make(animation).autoRelease(),
							callFunc).autoRelease();
			// The global slow effect runs the whole attack at quarter speed; tag 3 identifies this
			// action.
			Speed speed = (Speed) Speed
					.make(sequence, WarLayer.slowEffect ? 0.25f : 1)
					.autoRelease();
			speed.setTag(3);
			sprite.runAction(speed);
			setStatus(2);
		}
	}

	@Override
	public void runDeadAnimation() {
		Animation animation = (Animation) new Animation().autoRelease();
		for (int i = 0; i < 4; i++) {
			SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
					"magician", "magic_dead_" + (i + 1) + ".png")
					.autoRelease();
			frame.setDuration(0.15f);
			animation.addFrame(frame);
		}
		Animate animate = (Animate) Animate.make(animation, true).autoRelease();
		sprite.runAction(animate);
	}

	@Override
	public void runMoveToAction(WYPoint targetPoint) {
		if (iceBoxed)
			return;
		super.runMoveToAction(targetPoint);
	}

	@Override
	public void runWaitActionAfterAttack() {
		if (target == null || target.getStatus() == 4) {
			stopAllAction();
			runStandAnimation();
			setStatus(0);
			target = null;
			pendingTarget = null;
		} else {
			Sequence sequence = (Sequence) Sequence.make(
					(DelayTime) DelayTime.make(this.waitDelay).autoRelease(),
					(CallFunc) CallFunc.make(this, "runAttackAnimation")
							.autoRelease()).autoRelease();
			sequence.setTag(2);
			sprite.runAction(sequence);
			setStatus(11);
		}
	}

	@Override
	public void runWalkingAnimation() {
		Animation animation = new Animation();
		animation.autoRelease();
		for (int i = 0; i < 4; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame(
					"magician", "magic_move_" + (i + 1) + ".png");
			float delay = walkInterval;
			if (iced) {
				delay *= 1.7f;
			}
			frame.setDuration(delay);
			animation.addFrame(frame);
		}
		RepeatForever action = (RepeatForever) RepeatForever
				.make((Animate) Animate.make(animation).autoRelease())
				.autoRelease();
		// The walk loop also slows to quarter speed under the global slow effect; tag 0 identifies
		// it.
		Speed speed = (Speed) Speed.make(action, WarLayer.slowEffect ? 0.25f
				: 1).autoRelease();
		speed.setTag(0);
		sprite.runAction(speed);
	}

	@Override
	public void setLifeBarPosition() {
		// Places the life bar 0.1 of the sprite height above the trimmed top, and the selection
		// marker on the anchor.
		lifeBar.setPositon(
				sprite.getWidth() / 2,
				(1.0f - EquipmentData.tileRatiosC[2] + 0.1f)
						* sprite.getHeight());
		selectSprite.setPosition(sprite.getAnchorPercentX() * sprite.getWidth(),
				sprite.getAnchorPercentY() * sprite.getHeight());
	}

	@Override
	public void shixue() {
		// Damage bonus and life steal stay on for about 10.25 seconds: a 0.25-second grow plus a
		// 10-second delay before shixueOver.
		shixueActive = true;
		Sequence sequence = (Sequence) Sequence.make(
				(ScaleTo) ScaleTo.make(0.25f, 0.7f, 1.0f).autoRelease(),
				(DelayTime) DelayTime.make(10).autoRelease(),
				(CallFunc) CallFunc.make(this, "shixueOver").autoRelease())
				.autoRelease();
		sprite.runAction(sequence);
	}

	@Override
	public void shixueOver() {
		shixueActive = false;
		ScaleTo scaleTo = (ScaleTo) ScaleTo.make(0.25f, 1, 0.7f)
				.autoRelease();
		sprite.runAction(scaleTo);
	}

	public void skillAnimation(int skillIndex) {
		// Cast frames use attackInterval without the iced slowdown. stopAllAction cancels any
		// running attack or wait sequence before the cast, which gets tag 4.
		Animation animation = new Animation();
		animation.autoRelease();
		for (int i = 0; i < 3; i++) {
			SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
					"magician", "magic_skill_" + (i + 1) + ".png")
					.autoRelease();
			frame.setDuration(attackInterval);
			animation.addFrame(frame);
		}
		// Calls skillRelease0..skillRelease4 by name once the cast animation ends.
		Sequence sequence = (Sequence) Sequence.make(
				(Animate) Animate.make(animation).autoRelease(),
				(DelayTime) DelayTime.make(0.3f).autoRelease(),
				(CallFunc) CallFunc.make(this, "skillRelease" + skillIndex)
						.autoRelease()).autoRelease();
		sequence.setTag(4);
		stopAllAction();
		sprite.runAction(sequence);
	}

	@Override
	public void skillOver() {
		// The casting state is reset even if status is 4, and only then does the method return
		// early.
		skillCasting = false;
		skillTicks = 0;
		if (status == 4)
			return;
		if (target != null && target.getStatus() != 4) {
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
		// Damage is fixed once at release, so attack 30 gives three 60-damage fireballs 0.2
		// seconds apart when fireballRepeat is set; skillOver runs after the third.
		float damage = getAttack() * 2;
		if (fireballRepeat) {
			Sequence sequence = (Sequence) Sequence.make(
					(Repeat) Repeat.make(
							(Sequence) Sequence.make((CallFunc) CallFunc
									.make(new TargetSelector(this,
											"huoQiu(float)",
											new Object[] { damage }))
									.autoRelease(),
									(DelayTime) DelayTime.make(0.2f)
											.autoRelease()).autoRelease(), 3)
							.autoRelease(),
					(CallFunc) CallFunc.make(this, "skillOver").autoRelease())
					.autoRelease();
			sprite.runAction(sequence);
		} else {
			huoQiu(damage);
			skillOver();
		}
	}

	public void skillRelease1() {
		// Fires one bullet per enemy whose status is not 4, starting above the top of the layer at
		// that enemy's x; the hit is resolved in SkillBulletCallBack.
		for (int i = 0; i < warLayer.enemyManager.enemies.size(); ++i) {
			BaseEnemy enemy = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
			if (enemy == null || enemy.getStatus() == 4)
				continue;
			WYPoint targetPoint = WYPoint.make(enemy.getPositionX(),
					warLayer.getHeight() * 1.1f);
			warLayer.bulletManager.fireFrom(2,
					targetPoint, this, enemy, skills[1],
					1500, this, false);
		}
		skillOver();
	}

	public void skillRelease3() {
		// The nine snow sprites (4 + 3 + 2) are only visuals, fading over 2 seconds while they
		// drift. The actual effect is setIceEffect with the skill value, times 1.5 with
		// enhancedIce.
		float width = skills[3].getValue();
		for (int i = 0; i < 4; i++) {
			SpriteEx sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"snow_1.png").autoRelease();
			sprite.autoRelease();
			// Even i sits at a quarter of the height and odd i at three quarters, with x at 0,
			// 1/4, 1/2 and 3/4 of the width.
			if (i % 2 == 0)
				sprite.setPosition(warLayer.getWidth() * i / 4.0f,
						warLayer.getHeight() / 4.0f);
			else
				sprite.setPosition(warLayer.getWidth() * i / 4.0f,
						warLayer.getHeight() * 3.0f / 4.0f);
			warLayer.addChild(sprite, 3000);
			IntervalAction action = (IntervalAction) FadeOut.make(2).autoRelease();
			action.setTag(snowTag);
			// Lets onStop remove this sprite once its fade ends.
			action.setCallback(this);
			sprite.runAction(action);
			MoveByAngle action2 = (MoveByAngle) MoveByAngle.make(2, 60,
					80).autoRelease();
			sprite.runAction(action2);
		}
		for (int i = 0; i < 3; i++) {
			SpriteEx sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"snow_2.png").autoRelease();
			sprite.autoRelease();
			if (i == 0)
				sprite.setPosition(warLayer.getWidth() * 1.0f / 5.0f,
						warLayer.getHeight() * 3.0f / 5.0f);
			else if (i == 1) {
				sprite.setPosition(warLayer.getWidth() * 3.0f / 5.0f,
						warLayer.getHeight() * 1.0f / 5.0f);
			} else {
				sprite.setPosition(warLayer.getWidth() * 7.0f / 8.0f,
						warLayer.getHeight() * 2.0f / 7.0f);
			}
			warLayer.addChild(sprite, 3000);
			IntervalAction action = (IntervalAction) FadeOut.make(2).autoRelease();
			action.setTag(snowTag);
			action.setCallback(this);
			sprite.runAction(action);
			MoveByAngle action2 = (MoveByAngle) MoveByAngle.make(2, 60,
					80).autoRelease();
			sprite.runAction(action2);
		}
		for (int i = 0; i < 2; i++) {
			SpriteEx sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"snow_3.png").autoRelease();
			sprite.autoRelease();
			if (i == 0)
				sprite.setPosition(warLayer.getWidth() * 1.0f / 4.0f,
						warLayer.getHeight() * 1.0f / 2.0f);
			else
				sprite.setPosition(warLayer.getWidth() * 3.0f / 4.0f,
						warLayer.getHeight() * 1.0f / 2.0f);
			warLayer.addChild(sprite, 3000);
			IntervalAction action = (IntervalAction) FadeOut.make(2).autoRelease();
			action.setTag(snowTag);
			action.setCallback(this);
			sprite.runAction(action);
			MoveByAngle action2 = (MoveByAngle) MoveByAngle.make(2, 60,
					80).autoRelease();
			sprite.runAction(action2);
		}
		if (enhancedIce)
			width *= 1.5f;
		for (int i = 0; i < warLayer.enemyManager.enemies.size(); ++i) {
			BaseEnemy enemy = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
			if (enemy == null || enemy.getStatus() == 4)
				continue;
			enemy.setIceEffect(width);
		}
		skillOver();
	}

	public void skillRelease4() {
		// Applies the sheep effect with skills[4]'s value to every enemy whose status is not 4,
		// then resumes at once.
		for (int i = 0; i < warLayer.enemyManager.enemies.size(); ++i) {
			BaseEnemy enemy = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
			if (enemy == null || enemy.getStatus() == 4)
				continue;
			enemy.setSheepEffect(skills[4].getValue());
		}
		skillOver();
	}

	@Override
	public void skillRunning(int skillIndex) {
		switch (skillIndex) {
		case 0:
			SkillStats skill = skills[skillIndex];
			if (checkTargetStatus()) {
				skillAnimation(skill.getIndex());
			} else {
				selectedSkill = skill;
			}
			break;
		case 1:
			meteorolite(skills[skillIndex]);
			break;
		case 2:
			// Encase the magician in ice: immune to damage and movement until removed.
			SkillStats skill2 = skills[skillIndex];
			stopAllAction();
			iceBoxed = true;
			SpriteEx iceBox = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"ice_box.png").autoRelease();
			iceBox.autoRelease();
			warLayer.addChild(iceBox, 3000);
			iceBox.setTag(iceBoxTag);
			// Centres the ice box on the trimmed body rect, not on the sprite anchor.
			iceBox.setPosition(getRect().midX(), getRect().midY());
			iceBox.runAction((Sequence) Sequence.make(
					(DelayTime) DelayTime.make(skill2.getValue()).autoRelease(),
					(CallFunc) CallFunc.make(this, "removeIceBox").autoRelease())
					.autoRelease());
			runStandAnimation();
			break;
		case 3:
			bingFengBao(skills[skillIndex]);
			break;
		case 4:
			transSheep(skills[skillIndex]);
			break;
		}
	}

	public void transSheep(SkillStats skill) {
		// Defers the cast until runAttackAnimation finds a valid target, the same way as skill 0.
		if (checkTargetStatus()) {
			skillAnimation(skill.getIndex());
		} else {
			selectedSkill = skill;
		}
	}
}
