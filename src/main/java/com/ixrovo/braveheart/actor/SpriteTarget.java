/*
 * Base for a battlefield unit that pairs combat stats with an engine sprite and moves it through
 * walk, attack, wait and idle phases using engine action callbacks. The unit steps toward its
 * target with runWalkToTargetByAngle and callBackMovedOver; spriteStep then has it claim a left or
 * right slot beside the target through setPositionToAttack and move there.
 * callBackWalkToTargetMoveTo and checkIfCouldAttack start the attack, callBackAttackOver deals
 * damage and queues a wait, and callBackWaitActionOver decides again. Effects run as child sprites
 * that remove themselves by passing their native pointer to callAnimationOver. Integer tags tie
 * run, stop and slow calls to the same actions, and status 4 is final because setStatus refuses to
 * change it.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.component.LifeBar;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveByAngle;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.actions.TintTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.Utilities;
import com.wiyun.engine.utils.ZwoptexManager;

public abstract class SpriteTarget
{
	/**
	 * Static, so all units share it; checkIfMakeTargetBeaten multiplies attack by it while
	 * nunBuffed is set, so an attack of 50 deals 60.
	 */
	public static float attackBoostRate = 1.2F;
	/**
	 * Read once at construction; the attack-slot and walk-target clamps use its width and height.
	 */
	WYSize windowSize = Director.getInstance().getWindowSize();

	// attackers occupying the left and right attack slots of this target
	SpriteTarget leftAttacker;
	/**
	 * Set and cleared only by setPositionToAttack, which writes these fields on the target rather
	 * than on the attacker.
	 */
	SpriteTarget rightAttacker;

	public SpriteTarget()
	{
	}

	private float critChance;
	public static float lifeStealRateHigh = 0.3F;
	public static float lifeStealRateLow = 0.2F;

	public static boolean lifeStealBoosted = false;

	public SpriteEx sprite;

	/**
	 * Rate that slowAnimation and childActionSlow give Speed actions, so a slowed 0.5 s animation
	 * plays for 2 s.
	 */
	private float slowSpeed = 0.25F;

	private float lowRate = 0.1F;

	private final int edgeMargin = 20;

	/**
	 * Shrinks the hit box in getBetenRect: a sprite 80 wide gives a box 56 wide.
	 */
	private float hitboxScale = 0.7F;

	public boolean isSelected = false;

	/**
	 * The code uses literal codes rather than the fields below: 0 idle, 1 walking, 2 attacking, 4
	 * final, 5 set by setDizzy, 6 by setSheepEffect, 7 by setFear, 9 while heading to an attack
	 * slot, 11 waiting after an attack; -1 means no status yet.
	 */
	public int status = -1;
	private int idleStatus = 0;
	private int walkingStatus = 1;
	private int attackingStatus = 2;
	private int skillStatus = 3;
	private int deadStatus = 4;
	private int dizzyStatus = 5;

	private int unusedStatus = 10;
	private int waitStatus = 11;

	/**
	 * Seconds that runWaitActionAfterAttack waits before callBackWaitActionOver decides again.
	 */
	public float waitDelay = 0.5F;

	private float rangeFactor = 0.2F;

	private float attack;

	private float defense;

	private int level;

	private float life;

	/**
	 * Percent bonus applied by heal; -1 turns it off. With 20, a heal of 50 restores 60.
	 */
	public float healBonus;

	private float maxLife;

	private int speed;

	private float attackSpeed;

	public LifeBar lifeBar;

	protected SpriteTarget target;

	/**
	 * Child tags for effect sprites; each pairs with an action tag below (20006 with 21001, and so
	 * on up to 20015 with 21005), and childActionSlow looks up the pairs.
	 */
	private final int arrowEffectTag = 20006;
	private final int fireBallEffectTag = 20007;
	private final int yunshiEffectTag = 20008;
	private final int nunClearEffectTag = 20011;
	private final int bossEffectTag = 20015;

	/**
	 * True while the sprite is drawn flipped on X; flipping happens whenever the unit turns toward
	 * a point on its right.
	 */
	public boolean facingRight = false;

	public boolean focused = false;

	public int index;

	/**
	 * Marker child added by getFocused and removed by tReleased; null while no marker is shown.
	 */
	private SpriteEx focusSprite;

	public WarLayer warLayer;

	private WYPoint targetPosition;

	/**
	 * Target position when the last attack began; callBackWaitActionOver moves again if the target
	 * has since drifted more than 20 px from it.
	 */
	private WYPoint lastAttackPoint;

	public abstract float getHeight();

	public abstract float getWidth();

	private float fadeDelay = 0.125F;

	private float fadeRate = 0.25F;

	/**
	 * While true, getSpeed returns 30% of speed; set by setIceEffect and cleared by icedOver.
	 */
	protected boolean iced = false;

	private int arrowActionTag = 21001;
	private int fireBallActionTag = 21002;
	private int yunshiActionTag = 21003;
	private int nunClearActionTag = 21004;
	private int bossActionTag = 21005;

	public abstract WYRect getTouchRect();

	public abstract WYRect getRect();

	public abstract float getHatredPercent();

	public abstract WYRect getAttackRect();

	public abstract void actorRelive(int paramInt);

	/**
	 * Plays seven 0.1 s frames (0.7 s) on a child tagged 20015, wrapped in a Speed tagged 21005 so
	 * slowAnimation can find and slow it; the closing CallFunc removes the child.
	 */
	private void playBossEffect()
	{
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("boss_srm_effect_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
		this.sprite.addChild(localSpriteEx);
		localSpriteEx.setTag(20015);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		for (int i = 0; i < 7; i++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("bosssrm", "boss_srm_effect_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(0.1F);
			localAnimation.addFrame(localSpriteFrame);
		}
		Speed localSpeed = (Speed)Speed.make((Sequence)Sequence.make((Animate)Animate.make(localAnimation).autoRelease(),
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease(), 1.0F).autoRelease();

		localSpeed.setTag(21005);
		localSpriteEx.runAction(localSpeed);
	}

	/**
	 * Percent of life left sent to the bar: 30 of 120 gives 25. With maxLife at zero the float
	 * division gives NaN or infinity instead of throwing.
	 */
	protected void updateLifeBar()
	{
		float f = getLife() / getMaxLife() * 100.0F;
		if (this.lifeBar != null) {
			this.lifeBar.setClipPercent(f);
		}
	}

	/**
	 * Sets nunBuffed, the flag that makes checkIfMakeTargetBeaten scale damage by attackBoostRate.
	 * The three 0.1 s frames are not wrapped in Speed, so slowAnimation leaves them alone.
	 */
	public void addAttackByNun()
	{
		this.nunBuffed = true;
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("nun_addpower_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
		this.sprite.addChild(localSpriteEx);

		Sequence localSequence;

		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		float localObject = 0.1F;
		for (int j = 0; j < 3; j++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("nun", "nun_addpower_" + (j + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		localSequence = (Sequence)Sequence.make(
				(Animate)Animate.make(localAnimation).autoRelease(), 
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease();

		localSpriteEx.runAction(localSequence);
	}

	/**
	 * Closing call of setAmorIncrease: subtracts the same amount it added, so 10 raised by 5 goes
	 * back to 10, then removes the halo sprite by pointer.
	 */
	public void addAmorOver(float paramFloat, int paramInt)
	{

		setDefense(this.defense - paramFloat);
		callAnimationOver(paramInt);
	}

	/**
	 * Closing call of setAttackIncrease; undoes the bonus in the same way as addAmorOver and
	 * removes the halo.
	 */
	public void addAttackOver(float paramFloat, int paramInt)
	{
		setAttack(this.attack - paramFloat);
		callAnimationOver(paramInt);
	}

	/**
	 * Turns the sprite toward its target, flipping only when the facing changes; equal X counts as
	 * facing left.
	 */
	public void adjustDirection()
	{

		if ((this.target == null) || (this.sprite == null)) {
			return;
		}
		if ((this.sprite.getPositionX() < this.target.getPositionX()) && (!this.facingRight))
		{
			this.sprite.setFlipX(true);
			this.facingRight = true;
		}
		if ((this.sprite.getPositionX() >= this.target.getPositionX()) && (this.facingRight))
		{
			this.sprite.setFlipX(false);
			this.facingRight = false;
		}
	}

	/**
	 * Frames last 0.04, 0.04 and 0.08 s (0.16 s in total); the Speed tagged 21001 on child 20006
	 * lets childActionSlow reach it.
	 */
	public void arrowEffect()
	{
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("arrow_effect1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
		this.sprite.addChild(localSpriteEx);
		localSpriteEx.setTag(20006);
		Animation localAnimation = new Animation();
		float localObject = 0.04F;
		for (int i = 0; i < 3; i++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("commonpic", "arrow_effect" + (i + 1) + ".png");
			if ((i == 0) || (i == 1)) {
				localObject = 0.04F;
			} else {
				localObject = 0.08F;
			}
			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		Speed localObject1 = (Speed)Speed.make((Sequence)Sequence.make((Animate)Animate.make(localAnimation).autoRelease(), 
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease(), 1.0F).autoRelease();

		((Speed)localObject1).setTag(21001);
		localSpriteEx.runAction((Action)localObject1);
	}

	public abstract void beaten(SpriteTarget paramSpriteTarget, float paramFloat);

	/**
	 * Effects pass their sprite as an int pointer through TargetSelector; SpriteEx.from turns it
	 * back into a node, which is removed with cleanup, and a null result does nothing.
	 */
	public void callAnimationOver(int paramInt)
	{
		SpriteEx localObject = SpriteEx.from(paramInt);
		if (localObject != null) {
			this.sprite.removeChild((Node)localObject, true);
		}
	}

	/**
	 * Damage is dealt and the wait queued only if the unit is not at status 4, 5 or 7 when the
	 * attack ends.
	 */
	public void callBackAttackOver()
	{
		if (checkIfRunAction())
		{
			checkIfMakeTargetBeaten();
			runWaitActionAfterAttack();
		}
	}

	/**
	 * Runs after each 0.2 s angle step and chains the next step while the unit is walking with a
	 * target; a lost target makes it idle, and a target without status 1 ends the chain here.
	 */
	public void callBackMovedOver()
	{
		if ((this.status != 4) && (checkIfRunAction())) {
			if ((this.target != null) && (this.status == 1))
			{
				runWalkToTargetByAngle();
			}
			else if (this.target == null)
			{
				stopAllAction();
				runStandAnimation();
				setStatus(0);
			}
		}
	}

	/**
	 * Closing callback of runMoveToAction: once the unit arrives it stands idle unless it is at
	 * status 4, 5 or 7.
	 */
	public void callBackRunMoveTo() {
		if ((this.status != 4) && (checkIfRunAction()))
		{

			stopWalkingAnimation();
			runStandAnimation();
			setStatus(0);
		}
	}

	/**
	 * Runs when the post-attack wait ends; status 1 means something else already set the unit
	 * walking, so it leaves things alone.
	 */
	public void callBackWaitActionOver() {
		if ((this.status != 4) && (checkIfRunAction()))
		{

			if (getStatus() == 1) {
				return;
			}
			if (!checkTargetStatus()) {
				runStandAnimation();
				setStatus(0);
			} else {
				this.targetPosition = this.target.getPositon();
				// Short-circuit order matters: checkIfCouldAttack starts a new attack when it
				// returns true, so it runs only when the target stayed within 20 px; a farther
				// target makes the unit walk without trying.
				if ((WYPoint.distance(this.lastAttackPoint, this.targetPosition) > 20.0F) || 
						(!checkIfCouldAttack()))
				{
					runWalkingAnimation();
					runWalkToTargetByAngle();
					setStatus(1);
				}
			}
		}
	}

	/**
	 * Arrival at an attack slot. checkIfCouldAttack runs first and may start the attack itself;
	 * otherwise the unit goes idle if the target is gone, or picks a slot again and keeps walking
	 * at status 9.
	 */
	public void callBackWalkToTargetMoveTo() {
		if ((this.status != 4) && (checkIfRunAction()) && (!checkIfCouldAttack()))
		{
			if (!checkTargetStatus()) {
				stopAllAction();
				runStandAnimation();
				setStatus(0);
			} else {
				stopAllAction();
				runWalkingAnimation();
				setPositionToAttack();
				setStatus(9);
			}
		}
	}

	/**
	 * Besides testing, this starts the attack when the attack rect overlaps the target's hit box:
	 * it records lastAttackPoint, stops the other actions, runs the attack animation and sets
	 * status 2.
	 */
	public boolean checkIfCouldAttack() {
		boolean bool = false;

		if ((this.status != 4) && (checkTargetStatus()) && (getAttackRect().isIntersect(this.target.getBetenRect())))

		{
			this.lastAttackPoint = this.target.getPositon();
			stopAllAction();
			runAttackAnimation();
			setStatus(2);
			bool = true;
		}

		return bool;
	}

	/**
	 * Overlap is checked again when damage lands, so a target that moved out of the attack rect
	 * during the swing takes no damage.
	 */
	public void checkIfMakeTargetBeaten() {
		if ((this.target != null) && (this.target.getStatus() != 4))
		{
			if (getAttackRect().isIntersect(this.target.getBetenRect()))
			{

				float f = this.nunBuffed ? getAttack() * attackBoostRate : getAttack();
				this.target.beaten(this, f);
			}
		}
	}

	/**
	 * False while the unit has status 4, 5 or 7; every callback checks this so a stale action
	 * cannot restart behaviour.
	 */
	public boolean checkIfRunAction() {
		return (this.status != 4) && (this.status != 5) && (this.status != 7);
	}

	public boolean checkTargetStatus()
	{
		return (this.target != null) && (this.target.getStatus() != 4);
	}

	/**
	 * For each of the five tagged effect children that exist, finds the Speed action under its
	 * paired tag and slows it to slowSpeed; effects without a tag or Speed keep their rate.
	 */
	public void childActionSlow()
	{
		Object localObject1 = this.sprite.getChild(20006);
		Object localObject2;
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21001));
			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(this.slowSpeed);
			}
		}
		localObject1 = this.sprite.getChild(20007);
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21002));
			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(this.slowSpeed);
			}
		}
		localObject1 = this.sprite.getChild(20008);
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21003));
			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(this.slowSpeed);
			}
		}
		localObject1 = this.sprite.getChild(20011);
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21004));
			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(this.slowSpeed);
			}
		}
		localObject1 = this.sprite.getChild(20015);
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21005));
			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(this.slowSpeed);
			}
		}
	}

	/**
	 * Mirror of childActionSlow: sets each tagged effect's Speed back to rate 1.0.
	 */
	public void childActionSlowResume()
	{
		Object localObject1 = this.sprite.getChild(20006);
		Object localObject2;
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21001));

			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(1.0F);
			}
		}
		localObject1 = this.sprite.getChild(20007);
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21002));

			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(1.0F);
			}
		}
		localObject1 = this.sprite.getChild(20008);
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21003));

			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(1.0F);
			}
		}
		localObject1 = this.sprite.getChild(20011);
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21004));

			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(1.0F);
			}
		}
		localObject1 = this.sprite.getChild(20015);
		if (localObject1 != null)
		{
			localObject2 = Speed.from(((Node)localObject1).getActionPointer(21005));

			if (localObject2 != null) {
				((Speed)localObject2).setSpeed(1.0F);
			}
		}
	}

	public abstract void clearPositonToAttack();

	/**
	 * One cycle takes three 0.2 s frames plus a 0.25 s pause (0.85 s), repeated (int) paramFloat
	 * times: 2.5 gives 2 cycles, 1.7 s, before dizzyOver runs.
	 */
	public void dizzyAnimation(float paramFloat)
	{
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("dizzy_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, getHeight() + getHeight() / 4.0F);
		this.sprite.addChild(localSpriteEx);


		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		float localObject = 0.2F;

		for (int j = 0; j < 3; j++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("commonpic", "dizzy_" + (j + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		Repeat localObject1 = (Repeat)Repeat.make((Sequence)Sequence.make(
				(Animate)Animate.make(localAnimation).autoRelease(), 
				(DelayTime)DelayTime.make(0.25F).autoRelease()).autoRelease(), (int)(paramFloat / 1.0F)).autoRelease();

		Sequence localAction = (Sequence)Sequence.make(
				localObject1, 
				(CallFunc)CallFunc.make(new TargetSelector(this, "dizzyOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease();

		localSpriteEx.runAction(localAction);
	}

	/**
	 * Lets the subclass restore behaviour first, then removes the icon sprite whose pointer the
	 * sequence carried.
	 */
	public void dizzyOver(int paramInt)
	{
		dizzyOverToDoAction();
		callAnimationOver(paramInt);
	}

	public abstract void dizzyOverToDoAction();

	/**
	 * Adds life, capped at maxLife, with no healBonus, status check or sound, unlike heal; plays
	 * five 0.12 s frames and shows the life bar.
	 */
	public void enemyHeal(float paramFloat)
	{
		this.life += paramFloat;
		if (this.life > getMaxLife()) {
			this.life = getMaxLife();
		}
		updateLifeBar();
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("cure_enemy_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
		this.sprite.addChild(localSpriteEx);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();

		float localObject = 0.12F;
		for (int i = 0; i < 5; i++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("commonpic", "cure_enemy_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		localSpriteEx.runAction((Sequence)Sequence.make(
				(Animate)Animate.make(localAnimation).autoRelease(), 
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease());

		if (this.lifeBar != null) {
			this.lifeBar.show();
		}
	}

	/**
	 * Stops the walking animation that setFear started before the subclass restores behaviour and
	 * the icon is removed.
	 */
	public void fearOver(int paramInt)
	{
		stopWalkingAnimation();
		dizzyOverToDoAction();
		callAnimationOver(paramInt);
	}

	/**
	 * Ten 0.05 s frames (0.5 s) on child 20007 under a Speed tagged 21002.
	 */
	public void fireBallEffect()
	{
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("blast_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
		this.sprite.addChild(localSpriteEx);
		localSpriteEx.setTag(20007);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		float localObject = 0.05F;
		for (int i = 0; i < 10; i++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("commonpic", "blast_" + (i + 1) + ".png");


			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		Object localObject1 = (Speed)Speed.make((Sequence)Sequence.make((Animate)Animate.make(localAnimation).autoRelease(),
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease(), 1.0F).autoRelease();

		((Speed)localObject1).setTag(21002);
		localSpriteEx.runAction((Action)localObject1);
	}

	public float getAttack()
	{
		return this.attack;
	}



	public float getAttackSpeed() {
		return this.attackSpeed;
	}

	/**
	 * Box starts half the scaled width left of the sprite X at the sprite Y: X 200 and width 80
	 * give origin 172, size 56 by 0.7 of getHeight().
	 */
	public WYRect getBetenRect() {
		return WYRect.make(
				WYPoint.make(this.sprite.getPositionX() - this.sprite.getWidth() / 2.0F * this.hitboxScale, this.sprite
						.getPositionY()),



						WYSize.make(this.sprite.getWidth() * this.hitboxScale, getHeight() * this.hitboxScale));
	}

	public float getDefense()
	{
		return this.defense;
	}

	/**
	 * A marker still running an action is mid-shrink from loseFocus and is removed at once so two
	 * markers never stack. The image depends on whether this is a BaseActor, and z -1 draws it
	 * behind the sprite at its anchor point.
	 */
	public void getFocused()
	{
		if ((this.sprite == null) || (this.status == 4)) {
			return;
		}
		if ((this.focusSprite != null) && (this.focusSprite.hasRunningAction())) {
			tReleased();
		}
		if ((this instanceof BaseActor)) {
			this.focusSprite = ((SpriteEx)ZwoptexManager.makeSpriteEx("linefocus.png").autoRelease());
		} else {
			this.focusSprite = ((SpriteEx)ZwoptexManager.makeSpriteEx("choose_enemy_at.png").autoRelease());
		}
		this.focusSprite.setPosition(this.sprite.getAnchorPercentX() * this.sprite.getWidth(), this.sprite.getAnchorPercentY() * this.sprite.getHeight());
		this.sprite.addChild(this.focusSprite, -1);
		this.focused = true;
	}

	/**
	 * Called on the target with the attacker as argument: X is target X minus 0.75 of both widths,
	 * clamped by the target's half width. X 300 with widths 60 and 40 gives 225.
	 */
	public WYPoint getLeftAttactPostion(SpriteTarget paramSpriteTarget)
	{
		float f = getPositionX() - (getWidth() + paramSpriteTarget.getWidth()) * 0.75F;
		if (f < getWidth() / 2.0F) {
			f = getWidth() / 2.0F;
		} else if (f > this.windowSize.width - getWidth() / 2.0F) {
			f = this.windowSize.width - getWidth() / 2.0F;
		}
		return WYPoint.make(f, getPositionY());
	}

	public int getLevel()
	{
		return this.level;
	}

	public float getLife() {
		return this.life;
	}

	public float getMaxLife() {
		return this.maxLife;
	}

	public float getPositionX()
	{
		return this.sprite.getPositionX();
	}

	public float getPositionY() {
		return this.sprite.getPositionY();
	}

	/**
	 * Returns null when there is no sprite, whereas getPositionX and getPositionY would throw in
	 * that case.
	 */
	public WYPoint getPositon() {
		return this.sprite == null ? null : WYPoint.make(this.sprite
				.getPositionX(), this.sprite.getPositionY());
	}

	public WYPoint getRightAttactPostion(SpriteTarget paramSpriteTarget) {
		float f = getPositionX() + (getWidth() + paramSpriteTarget.getWidth()) * 0.75F;
		if (f < getWidth() / 2.0F) {
			f = getWidth() / 2.0F;
		} else if (f > this.windowSize.width - getWidth() / 2.0F) {
			f = this.windowSize.width - getWidth() / 2.0F;
		}
		return WYPoint.make(f, getPositionY());
	}

	public float getCritChance() {
		return this.critChance;
	}

	/**
	 * Truncates to int: speed 100 gives 30 while iced.
	 */
	public int getSpeed()
	{
		if (this.iced) {
			return (int)(this.speed * 0.3F);
		}
		return this.speed;
	}

	public int getStatus()
	{
		return this.status;
	}

	public SpriteTarget getTarget() {
		return this.target;
	}

	/**
	 * Vertical middle of getRect at the sprite X; distance checks compare these points.
	 */
	public WYPoint getWatchPoint() {
		return WYPoint.make(getPositionX(), getRect().minY() + getHeight() / 2.0F);
	}

	/**
	 * Does nothing at status 4; otherwise adds healBonus, caps at maxLife, refreshes and shows the
	 * bar, plays a 0.6 s effect and sound 3.
	 */
	public void heal(float paramFloat)
	{
		if (this.status == 4) {
			return;
		}
		if (this.healBonus != -1.0F) {
			this.life += paramFloat * (1.0F + this.healBonus / 100.0F);
		} else {
			this.life += paramFloat;
		}
		if (this.life > getMaxLife()) {
			this.life = getMaxLife();
		}
		updateLifeBar();
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("cure_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
		this.sprite.addChild(localSpriteEx);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();

		float localObject = 0.12F;
		for (int i = 0; i < 5; i++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("priest", "cure_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		localSpriteEx.runAction((Sequence)Sequence.make(
				(Animate)Animate.make(localAnimation).autoRelease(), 
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease());
		if (this.lifeBar != null) {
			this.lifeBar.show();
		}
		BraveHeart.instance.playSound(3);
	}

	/**
	 * Visual ring of paramInt repeats of seven 0.12 s frames (0.84 s each) behind the sprite; the
	 * healing itself comes from huichunFlash.
	 */
	public void huichun(float paramFloat, int paramInt) {
		if (this.status == 4) {
			return;
		}
		float f = paramInt;
		if (this.status != 4)
		{
			SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("huichun_1.png").autoRelease();
			localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() * 0.1F);
			this.sprite.addChild(localSpriteEx, -1);
			Animation localAnimation = new Animation();
			localAnimation.autoRelease();
			float localObject = 0.12F;
			for (int i = 0; i < 7; i++)
			{
				SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("commonpic", "huichun_" + (i + 1) + ".png");

				localSpriteFrame.setDuration(localObject);
				localAnimation.addFrame(localSpriteFrame);
			}
			localSpriteEx.runAction((Sequence)Sequence.make(
					(Repeat)Repeat.make(
							(Animate)Animate.make(localAnimation).autoRelease(), (int)f).autoRelease(), 

							(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease());
		}

		huichunFlash(paramFloat, paramInt);
	}

	/**
	 * Heals once and reschedules itself after 1 s with paramInt lowered by one: 3 gives heals at
	 * 0, 1 and 2 s, and the call with 0 stops the chain. Status 4 also stops it.
	 */
	public void huichunFlash(float paramFloat, int paramInt) {
		if (this.status == 4) {
			return;
		}
		if (paramInt > 0)
		{
			huichunHeal(paramFloat);
			paramInt--;
			// The selector string must match this method's signature exactly, or the engine cannot
			// find it.
			CallFunc localObject1 = (CallFunc)CallFunc.make(new TargetSelector(this, "huichunFlash(float, int)", new Object[] { Float.valueOf(paramFloat), Integer.valueOf(paramInt) })).autoRelease();

			Sequence localObject2 = (Sequence)Sequence.make(
					(DelayTime)DelayTime.make(1.0F).autoRelease(), 
					(CallFunc)localObject1).autoRelease();

			this.sprite.runAction((Action)localObject2);
		}
	}

	/**
	 * Adds life without healBonus, caps it at maxLife, and shows the bar.
	 */
	public void huichunHeal(float paramFloat) {
		if (this.status == 4) {
			return;
		}
		this.life += paramFloat;
		if (this.life > getMaxLife()) {
			this.life = getMaxLife();
		}
		updateLifeBar();
		if (this.lifeBar != null) {
			this.lifeBar.show();
		}
	}

	public abstract void init();

	public void icedOver()
	{
		this.iced = false;
	}

	/**
	 * Public and non-final, so subclasses can override these to make a unit immune; setDizzy,
	 * setFear and setSheepEffect check them.
	 */
	public boolean isCouldDizzy() {
		return true;
	}

	public boolean isCouldFear()
	{
		return true;
	}

	public boolean isCouldSheep() {
		return true;
	}

	/**
	 * Pulses the marker from scale 1.0 to 1.2 and back over 0.2 s before tReleased removes it;
	 * focused is cleared at once even when no pulse runs.
	 */
	public void loseFocus() {
		if ((this.sprite != null) && (this.status != 4) && (this.focused) && (this.focusSprite != null))
		{
			ScaleTo localScaleTo = (ScaleTo)ScaleTo.make(0.1F, 1.0F, 1.2F).autoRelease();
			CallFunc localCallFunc = (CallFunc)CallFunc.make(this, "tReleased").autoRelease();
			Sequence localSequence = (Sequence)Sequence.make(localScaleTo, localScaleTo.reverse(), localCallFunc).autoRelease();
			this.focusSprite.runAction(localSequence);
		}
		this.focused = false;
	}

	/**
	 * Same as loseFocus but removes the marker at once, without the pulse.
	 */
	public void loseFocusLiKe() {
		if ((this.sprite != null) && (this.status != 4) && (this.focused) && (this.focusSprite != null)) {
			tReleased();
		}
		this.focused = false;
	}

	/**
	 * Plays the poison visual once, then starts ticks that deal paramFloat damage per second
	 * through beaten.
	 */
	public void makePoison(Object paramObject, float paramFloat, int paramInt) {
		poisionAnimation();
		poisoned(paramObject, paramFloat, paramInt);
	}

	public void noTint()
	{
		TintTo localTintTo = (TintTo)TintTo.make(0.0F, WYColor3B.make(255, 255, 255), WYColor3B.make(255, 255, 255)).autoRelease();
		this.sprite.runAction(localTintTo);
	}

	public void poisionAnimation() {
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("poison_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
		this.sprite.addChild(localSpriteEx);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		float localObject = 0.15F;
		for (int i = 0; i < 5; i++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("commonpic", "poison_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		localSpriteEx.runAction((Sequence)Sequence.make(
				(Animate)Animate.make(localAnimation).autoRelease(), 
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease());
	}

	/**
	 * Decrements before the check, so paramInt 3 deals three hits at 0, 1 and 2 s; paramObject
	 * must be a SpriteTarget because it is cast for beaten.
	 */
	public void poisoned(Object paramObject, float paramFloat, int paramInt)
	{
		paramInt--;
		if (paramInt >= 0)
		{
			beaten((SpriteTarget)paramObject, paramFloat);
			CallFunc localObject1 = (CallFunc)CallFunc.make(new TargetSelector(this, "poisoned(Object, float, int)", new Object[] { paramObject, Float.valueOf(paramFloat), Integer.valueOf(paramInt) })).autoRelease();

			Sequence localObject2 = (Sequence)Sequence.make(

					(DelayTime)DelayTime.make(1.0F).autoRelease(), 

					(CallFunc)localObject1).autoRelease();

			this.sprite.runAction((Action)localObject2);
		}
	}

	/**
	 * Visual only: six 0.2 s frames (1.2 s), then the sprite is removed; the defense change lives
	 * in setAmorIncrease.
	 */
	public void priestAddAmorAnimation() {
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("add_dun_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
		this.sprite.addChild(localSpriteEx);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		float localObject = 0.2F;
		for (int i = 0; i < 6; i++)
		{
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("priest", "add_dun_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		localSpriteEx.runAction((Sequence)Sequence.make(
				(Animate)Animate.make(localAnimation).autoRelease(), 
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease());
	}

	/**
	 * Offset toward the back depending on facing; the closing call hands the effect sprite's
	 * pointer to the subclass's actorRelive as its int argument.
	 */
	public void reLive() {
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("relive_1.png").autoRelease();
		if (this.facingRight)
			localSpriteEx.setPosition(this.sprite.getWidth() * 0.25F, this.sprite.getHeight() / 2.0F);
		else {
			localSpriteEx.setPosition(this.sprite.getWidth() * 0.75F, this.sprite.getHeight() / 2.0F);
		}
		this.sprite.addChild(localSpriteEx);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		float localObject = 0.15F;
		for (int i = 0; i < 5; i++) {
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("relife", "relive_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		localSpriteEx.runAction((Sequence)Sequence.make(
				(Animate)Animate.make(localAnimation).autoRelease(), 
				(CallFunc)CallFunc.make(new TargetSelector(this, "actorRelive(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease());
	}

	/**
	 * Restores rate 1.0 on the walking, move and attack tags (0, 1, 3) when they are Speed
	 * actions, and on effect children.
	 */
	public void resumeAnimation() {
		if (this.sprite != null) {
			Speed localSpeed = Speed.from(this.sprite.getActionPointer(0));
			if (localSpeed != null) {
				localSpeed.setSpeed(1.0F);
			}
			localSpeed = Speed.from(this.sprite.getActionPointer(1));
			if (localSpeed != null) {
				localSpeed.setSpeed(1.0F);
			}
			localSpeed = Speed.from(this.sprite.getActionPointer(3));
			if (localSpeed != null) {
				localSpeed.setSpeed(1.0F);
			}
			childActionSlowResume();
		}
	}

	public abstract void runAttackAnimation();

	public abstract void runDeadAnimation();

	/**
	 * Unlike adjustDirection, equal X leaves the facing unchanged.
	 */
	public void runMoveToAction(WYPoint paramWYPoint) {
		if ((paramWYPoint.x > this.sprite.getPositionX()) && (!this.facingRight))
		{
			this.sprite.setFlipX(true);
			this.facingRight = true;
		}
		else if ((paramWYPoint.x < this.sprite.getPositionX()) && (this.facingRight))
		{
			this.sprite.setFlipX(false);
			this.facingRight = false;
		}

		// Duration is distance over getSpeed: 150 px at 100 takes 1.5 s, longer while iced. The
		// global slowEffect plays it at quarter rate, and tag 1 lets stopMoveAnimation cancel it.
		Speed localSpeed = (Speed)Speed.make(
				(Sequence)Sequence.make((MoveTo)MoveTo.make(WYPoint.distance(
						getPositon(), paramWYPoint) / getSpeed(), this.sprite
						.getPositionX(), this.sprite.getPositionY(),
						paramWYPoint.x, paramWYPoint.y).autoRelease(),
						(CallFunc)CallFunc.make(this, "callBackRunMoveTo").autoRelease()).autoRelease(), 
						WarLayer.slowEffect ? 0.25F : 1.0F).autoRelease();

		localSpeed.setTag(1);
		this.sprite.runAction(localSpeed);
	}

	public abstract void runStandAnimation();

	/**
	 * Tag 2 is not among those stopAllAction stops, so this wait survives it; setSheepEffect stops
	 * tag 2 explicitly. Status 11 marks the wait.
	 */
	public void runWaitActionAfterAttack() {
		if ((this.status != 4) && (checkIfRunAction()))
		{
			Sequence localSequence = (Sequence)Sequence.make(
					(DelayTime)DelayTime.make(this.waitDelay).autoRelease(), 
					(CallFunc)CallFunc.make(this, "callBackWaitActionOver").autoRelease()).autoRelease();

			localSequence.setTag(2);
			this.sprite.runAction(localSequence);
			setStatus(11);
		}
	}

	/**
	 * A dead or missing target is cleared and the unit idles. Within the sum of both widths the
	 * unit switches to slot positioning; otherwise it takes one 0.2 s step toward the clamped
	 * target point, and callBackMovedOver chains the next.
	 */
	public void runWalkToTargetByAngle() {
		if (this.status != 4)
		{
			if (!checkTargetStatus()) {
				stopAllAction();
				runStandAnimation();
				setStatus(0);
				this.target = null;
			}
			else
			{
				if (WYPoint.distance(getWatchPoint(), this.target.getWatchPoint()) < this.target.getWidth() + getWidth())
				{
					stopMoveAnimation();
					setPositionToAttack();
					setStatus(9);
				} else {
					// Keeps the aim point 20 px inside the screen sides and between 20 px and the
					// map's Y limit (window height times getMapLimitY).
					float f1 = this.target.getPositionX();
					if (f1 < 20.0F) {
						f1 = 20.0F;
					}
					else if (f1 > this.windowSize.width - 20.0F) {
						f1 = this.windowSize.width - 20.0F;
					}
					float f2 = this.target.getPositionY();
					if (f2 < 20.0F) {
						f2 = 20.0F;
					}
					else if (f2 > this.windowSize.height * this.warLayer.getMapLimitY()) {
						f2 = this.windowSize.height * this.warLayer.getMapLimitY();
					}

					float f3 = GameMath.angleDegrees(getPositionX(), getPositionY(), f1, f2);

					Speed localSpeed = (Speed)Speed.make(
							(Sequence)Sequence.make((MoveByAngle)MoveByAngle.make(0.2F, f3, getSpeed()).autoRelease(), 
									(CallFunc)CallFunc.make(this, "callBackMovedOver").autoRelease()).autoRelease(), 
									WarLayer.slowEffect ? 0.25F : 1.0F).autoRelease();

					localSpeed.setTag(1);
					this.sprite.runAction(localSpeed);
				}
			}
		}
	}

	/**
	 * Clamps the destination like runWalkToTargetByAngle: with an 800 px window, X 790 becomes
	 * 780. Arrival triggers callBackWalkToTargetMoveTo.
	 */
	public void runWalkToTargetMoveTo(WYPoint paramWYPoint) {
		float f1 = paramWYPoint.x;
		if (f1 < 20.0F) {
			f1 = 20.0F;
		}
		else if (f1 > this.windowSize.width - 20.0F) {
			f1 = this.windowSize.width - 20.0F;
		}
		float f2 = paramWYPoint.y;
		if (f2 < 20.0F) {
			f2 = 20.0F;
		}
		else if (f2 > this.windowSize.height * this.warLayer.getMapLimitY()) {
			f2 = this.windowSize.height * this.warLayer.getMapLimitY();
		}

		paramWYPoint = WYPoint.make(f1, f2);

		Speed localSpeed = (Speed)Speed.make(
				(Sequence)Sequence.make((MoveTo)MoveTo.make(WYPoint.distance(getPositon(), paramWYPoint) / getSpeed(), 
						getPositionX(), getPositionY(), paramWYPoint.x, paramWYPoint.y).autoRelease(), 
						(CallFunc)CallFunc.make(this, "callBackWalkToTargetMoveTo").autoRelease()).autoRelease(), 
						WarLayer.slowEffect ? 0.25F : 1.0F).autoRelease();

		localSpeed.setTag(1);
		this.sprite.runAction(localSpeed);
	}

	public abstract void runWalkingAnimation();

	/**
	 * Raises defense now and lowers it again in addAmorOver after (int) paramFloat2 repeats of 0.7
	 * s: 5 keeps the bonus for 3.5 s. Overlapping calls stack and each undoes only its own amount.
	 */
	public void setAmorIncrease(float paramFloat1, float paramFloat2) {
		setDefense(this.defense + paramFloat1);
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("halo_defence_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() * 0.1F);
		this.sprite.addChild(localSpriteEx, -1);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		float localObject = 0.1F;
		for (int i = 0; i < 7; i++) {
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("commonpic", "halo_defence_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		localSpriteEx.runAction((Sequence)Sequence.make(
				(Repeat)Repeat.make(
						(Animate)Animate.make(localAnimation).autoRelease(), (int)paramFloat2).autoRelease(), 

						(CallFunc)CallFunc.make(new TargetSelector(this, "addAmorOver(float, int)", new Object[] { Float.valueOf(paramFloat1), Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease());
	}

	public void setAttack(float paramFloat)
	{
		this.attack = paramFloat;
	}

	/**
	 * Same scheme as setAmorIncrease but for attack, undone by addAttackOver.
	 */
	public void setAttackIncrease(float paramFloat1, float paramFloat2) {
		setAttack(this.attack + paramFloat1);
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("halo_attack_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() * 0.1F);
		this.sprite.addChild(localSpriteEx, -1);
		Animation localAnimation = new Animation();
		localAnimation.autoRelease();
		float localObject = 0.1F;
		for (int i = 0; i < 7; i++) {
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("commonpic", "halo_attack_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		localSpriteEx.runAction((Sequence)Sequence.make(
				(Repeat)Repeat.make(
						(Animate)Animate.make(localAnimation).autoRelease(), (int)paramFloat2).autoRelease(), 

						(CallFunc)CallFunc.make(new TargetSelector(this, "addAttackOver(float, int)", new Object[] { Float.valueOf(paramFloat1), Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease());
	}

	public void setAttackSpeed(float paramFloat)
	{
		this.attackSpeed = paramFloat;
	}

	public void setDefense(float paramFloat)
	{
		this.defense = paramFloat;
	}

	/**
	 * Status 5 makes checkIfRunAction false, so callbacks ignore stale actions until
	 * dizzyOverToDoAction restores the unit.
	 */
	public void setDizzy(float paramFloat) {
		if (isCouldDizzy())
		{
			stopAllAction();
			runStandAnimation();
			this.status = 5;
			dizzyAnimation(paramFloat);
		}
	}

	/**
	 * The icon repeats (int)(paramFloat / 0.35) cycles of 0.5 s each, so 3 gives 8 cycles (4 s).
	 * The unit walks at 1.5 times its speed at a random angle for half of paramFloat, then
	 * reverses back to where it started.
	 */
	public void setFear(float paramFloat) {
		if (isCouldFear())
		{
			stopAllAction();
			runStandAnimation();
			this.status = 7;
			SpriteEx fearSprite = (SpriteEx)ZwoptexManager.makeSpriteEx("fear_1.png").autoRelease();
			fearSprite.setPosition(this.sprite.getWidth() / 2.0F, getHeight() + getHeight() / 4.0F);
			this.sprite.addChild(fearSprite);
			if (!this.sprite.isFlipX()) {
				fearSprite.setFlipX(true);
			}
			Animation localAnimation = new Animation();
			localAnimation.autoRelease();
			float localObject = 0.15F;

			for (int i = 0; i < 2; i++)
			{
				SpriteFrame localSpriteFrame  = ZwoptexManager.getSpriteFrame("nun", "fear_" + (i + 1) + ".png");

				localSpriteFrame.setDuration(localObject);
				localAnimation.addFrame(localSpriteFrame );
			}
			// The icon is flipped when the body is not, so it faces the other way from the sprite.
			Sequence localObject1 = (Sequence)Sequence.make(

					(Repeat)Repeat.make((Sequence)Sequence.make(
							(Animate)Animate.make(localAnimation).autoRelease(), 
							(DelayTime)DelayTime.make(0.2F).autoRelease()).autoRelease(), (int)(paramFloat / 0.35000002F)).autoRelease(), 

							(CallFunc)CallFunc.make(new TargetSelector(this, "fearOver(int)", new Object[] { Integer.valueOf(fearSprite.getPointer()) })).autoRelease()).autoRelease();

			fearSprite.runAction((Action)localObject1);
			int j = Utilities.rand(360);
			runWalkingAnimation();
			MoveByAngle localMoveByAngle = (MoveByAngle)MoveByAngle.make(paramFloat / 2.0F, j, (int)(getSpeed() * 1.5F)).autoRelease();

			Sequence localSequence = (Sequence)Sequence.make(
					localMoveByAngle, 
					localMoveByAngle.reverse()).autoRelease();

			this.sprite.runAction(localSequence);
		}
	}

	/**
	 * TintTo runs from blue to blue, so the sprite turns blue at once and stays blue for
	 * paramFloat seconds, then snaps to white and icedOver clears the slow.
	 */
	public void setIceEffect(float paramFloat) {
		this.iced = true;
		Sequence localObject1 = (Sequence)Sequence.make(

				(TintTo)TintTo.make(
						paramFloat, 

						WYColor3B.make(EquipmentData.royalBlueRgb[0], EquipmentData.royalBlueRgb[1], EquipmentData.royalBlueRgb[2]), 

						WYColor3B.make(EquipmentData.royalBlueRgb[0], EquipmentData.royalBlueRgb[1], EquipmentData.royalBlueRgb[2])).autoRelease(), 

						(TintTo)TintTo.make(
								0.0F, 

								WYColor3B.make(255, 255, 255), 

								WYColor3B.make(255, 255, 255)).autoRelease(), 
								CallFunc.make(this, "icedOver")).autoRelease();

		this.sprite.runAction((Action)localObject1);
	}

	public void setLevel(int paramInt)
	{
		this.level = paramInt;
	}

	/**
	 * Only the upper bound is enforced; values at or below zero are stored as given.
	 */
	public void setLife(float paramFloat) {
		this.life = paramFloat;
		if (this.life > getMaxLife())
			this.life = getMaxLife();
	}

	public void setMaxLife(float paramFloat)
	{
		this.maxLife = paramFloat;
	}

	public void setMoveToTarget(SpriteTarget paramSpriteTarget) {
		this.target = paramSpriteTarget;
	}

	/**
	 * A unit left of or level with the target prefers the left slot and falls back to the right; a
	 * unit on the right does the reverse. When both slots are held it heads to its preferred side
	 * with a random vertical offset of up to 20% of its height.
	 */
	public void setPositionToAttack() {
		if (checkTargetStatus())
		{
			// Releases its own slot first so a unit choosing a slot again does not count itself as
			// the occupant.
			if (this.target.leftAttacker == this) {
				this.target.leftAttacker = null;
			} else if (this.target.rightAttacker == this) {
				this.target.rightAttacker = null;
			}

			WYPoint localWYPoint;

			if (getPositionX() <= this.target.getPositionX()) {
				if (this.target.leftAttacker == null) {
					this.target.leftAttacker = this;
					runWalkToTargetMoveTo(this.target.getLeftAttactPostion(this));
				} else if (this.target.rightAttacker == null) {
					this.target.rightAttacker = this;
					runWalkToTargetMoveTo(this.target.getRightAttactPostion(this));
				} else {
					localWYPoint = this.target.getLeftAttactPostion(this);
					runWalkToTargetMoveTo(WYPoint.make(localWYPoint.x, localWYPoint.y + Utilities.randMinusOneToOne() * 0.2F * getHeight()));
				}
			}

			if (getPositionX() > this.target.getPositionX()) {
				if (this.target.rightAttacker == null) {
					this.target.rightAttacker = this;
					runWalkToTargetMoveTo(this.target.getRightAttactPostion(this));
				} else if (this.target.leftAttacker == null) {
					this.target.leftAttacker = this;
					runWalkToTargetMoveTo(this.target.getLeftAttactPostion(this));
				} else {
					localWYPoint = this.target.getRightAttactPostion(this);
					runWalkToTargetMoveTo(WYPoint.make(localWYPoint.x, localWYPoint.y + Utilities.randMinusOneToOne() * 0.2F * getHeight()));
				}
			}
		}
	}

	/**
	 * Stops the post-attack wait as well, since tag 2 is outside stopAllAction. The four 0.15 s
	 * frames play on the unit's own sprite, repeated (int)(paramFloat / 0.6) times, so 3 s gives 5
	 * cycles of 0.6 s before sheepOver.
	 */
	public void setSheepEffect(float paramFloat) {
		if ((this.status == 4) || (!isCouldSheep())) {
			return;
		}
		stopAllAction();
		this.sprite.stopAction(2);
		setStatus(6);
		Animation localAnimation = new Animation();
		for (int i = 0; i < 4; i++)
		{
			SpriteFrame localObject1 = ZwoptexManager.getSpriteFrame("magician", "sheep_" + (i + 1) + ".png");

			((SpriteFrame)localObject1).autoRelease();
			((SpriteFrame)localObject1).setDuration(0.15F);
			localAnimation.addFrame((SpriteFrame)localObject1);
		}
		Sequence localObject1 = (Sequence)Sequence.make(

				(Repeat)Repeat.make(
						(Animate)Animate.make(localAnimation).autoRelease(), 
						(int)(paramFloat / 0.6F)).autoRelease(), 
						(CallFunc)CallFunc.make(this, "sheepOver")).autoRelease();

		this.sprite.runAction((Action)localObject1);
	}

	public void setCritChance(float paramFloat)
	{
		this.critChance = paramFloat;
	}

	public void setSpeed(int paramInt)
	{
		this.speed = paramInt;
	}

	/**
	 * Status 4 is final: once set, every later call is ignored.
	 */
	public void setStatus(int paramInt)
	{
		if (this.status != 4) {
			this.status = paramInt;
		}
	}

	public void setTarget(SpriteTarget paramSpriteTarget)
	{
		this.target = paramSpriteTarget;
	}

	public void sheepOver() {
		dizzyOverToDoAction();
	}

	/**
	 * Tints from white to red over 0.1 s and back over another 0.1 s.
	 */
	public void showHurtEffect() {
		TintTo localTintTo = (TintTo)TintTo.make(0.1F, WYColor3B.make(255, 255, 255), WYColor3B.make(EquipmentData.redRgb[0], EquipmentData.redRgb[1], EquipmentData.redRgb[2])).autoRelease();

		Action localObject = (Sequence)Sequence.make(localTintTo, localTintTo.reverse()).autoRelease();

		this.sprite.runAction((Action)localObject);
	}

	/**
	 * Slows the walking, move and attack tags and the effect children to slowSpeed; a tagged
	 * action that is not a Speed yields null and is skipped.
	 */
	public void slowAnimation()
	{
		if (this.sprite != null) {
			Speed localSpeed = Speed.from(this.sprite.getActionPointer(0));
			if (localSpeed != null) {
				localSpeed.setSpeed(this.slowSpeed);
			}
			localSpeed = Speed.from(this.sprite.getActionPointer(1));
			if (localSpeed != null) {
				localSpeed.setSpeed(this.slowSpeed);
			}
			localSpeed = Speed.from(this.sprite.getActionPointer(3));
			if (localSpeed != null) {
				localSpeed.setSpeed(this.slowSpeed);
			}
			childActionSlow();
		}
	}

	/**
	 * Chooses an effect by code: 0 arrow, 1 fire ball, 2 yunshi, 65280 the nun clear effect, 6 or
	 * 8 the boss effect; other codes and status 4 do nothing.
	 */
	public void spriteEffect(int paramInt) {
		if (this.status == 4) {
			return;
		}
		if (paramInt == 0) {
			arrowEffect();
		} else if (paramInt == 1) {
			fireBallEffect();
		} else if (paramInt == 2) {
			yunshiEffect();
		} else if (paramInt == 65280)
		{
			// Anchored at its bottom edge and placed an eighth of its own height below the
			// sprite's base.
			SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("nun_clear_1.png").autoRelease();
			localSpriteEx.setAnchorPercentY(0.0F);
			localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, -localSpriteEx.getHeight() / 8.0F);
			this.sprite.addChild(localSpriteEx);
			localSpriteEx.setTag(20011);

			Animation localAnimation = new Animation();
			localAnimation.autoRelease();
			float localObject = 0.1F;
			for (int j = 0; j < 7; j++)
			{
				SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("nun", "nun_clear_" + (j + 1) + ".png");

				localSpriteFrame.setDuration(localObject);
				localAnimation.addFrame(localSpriteFrame);
			}
			Object localObject1 = (Speed)Speed.make((Sequence)Sequence.make(
					(Animate)Animate.make(localAnimation).autoRelease(), 
					(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease(), 1.0F).autoRelease();

			((Speed)localObject1).setTag(21004);
			localSpriteEx.runAction((Action)localObject1);
		} else if ((paramInt == 6) || (paramInt == 8)) {
			playBossEffect();
		}
	}

	/**
	 * Sets draw order from Y so lower units draw in front: Y 300 gives z 1700, Y 100 gives 1900.
	 * Then the walking and status-9 states are checked.
	 */
	public void spriteStep() {
		if ((this.warLayer != null) && (this.status != 4)) {
			this.warLayer.reorderChild(this.sprite, (int)(2000.0F - getPositionY()));
			adjustDirection();
		}
		switch (getStatus()) {
		// Walking stops once the watch points are closer than twice the target width, and the unit
		// switches to heading for a slot.
		case 1: 
			if ((this.target != null) && (this.target.getStatus() != 4) && 
					(WYPoint.distance(getWatchPoint(), this.target.getWatchPoint()) < this.target.getWidth() * 2.0F))
			{
				stopMoveAnimation();
				setPositionToAttack();
				if (this.status == 4) {
					break;
				}
				setStatus(9);
			}

			break;
		// A slot position goes stale while the target moves. The unit picks a slot again when the
		// vertical gap is 20 px or more, or when checkIfCouldAttack fails; if that check succeeds
		// it has already started the attack.
		case 9: 
			if (checkTargetStatus())
			{
				if (((this.target.getStatus() == 1) || (this.target.getStatus() == 9)) && 
						((!(Math.abs(getPositionY() - this.target.getPositionY()) < 20.0F)) || (!checkIfCouldAttack())))
				{
					stopMoveAnimation();
					setPositionToAttack();
				}
			}
			break;
		}
	}

	/**
	 * Stops tags 0, 1, 3, 4 and 5; tag 2, the post-attack wait, keeps running.
	 */
	public void stopAllAction() {
		stopWalkingAnimation();
		stopMoveAnimation();
		stopAttackAnimation();
		stopSkillAnimation();
		stopStandAnimation();
	}

	public void stopAttackAnimation() {
		if (this.sprite != null) {
			this.sprite.stopAction(3);
		}
	}

	public void stopMoveAnimation()
	{
		if (this.sprite != null) {
			this.sprite.stopAction(1);
		}
	}

	public void stopSkillAnimation() {
		if (this.sprite != null) {
			this.sprite.stopAction(4);
		}
	}

	public void stopStandAnimation() {
		if (this.sprite != null) {
			this.sprite.stopAction(5);
		}
	}

	public void stopWalkingAnimation() {
		if (this.sprite != null) {
			this.sprite.stopAction(0);
		}
	}

	/**
	 * Stops the marker's pulse before removing it so the pending tReleased callback cannot fire on
	 * a removed node.
	 */
	public void tReleased() {
		if (this.focusSprite == null) {
			return;
		}
		this.focusSprite.stopAllActions();
		this.sprite.removeChild(this.focusSprite, true);
		this.focusSprite = null;
	}

	/**
	 * Six 0.1 s frames (0.6 s) at the top edge of the sprite, on child 20008 under a Speed tagged
	 * 21003.
	 */
	public void yunshiEffect() {
		SpriteEx localSpriteEx = (SpriteEx)ZwoptexManager.makeSpriteEx("yunshi_1.png").autoRelease();
		localSpriteEx.setPosition(this.sprite.getWidth() / 2.0F, this.sprite.getHeight());
		this.sprite.addChild(localSpriteEx);
		localSpriteEx.setTag(20008);
		Animation localAnimation = new Animation();
		float localObject = 0.1F;
		for (int i = 0; i < 6; i++) {
			SpriteFrame localSpriteFrame = ZwoptexManager.getSpriteFrame("magician", "yunshi_" + (i + 1) + ".png");

			localSpriteFrame.setDuration(localObject);
			localAnimation.addFrame(localSpriteFrame);
		}
		Object localObject1 = Speed.make((Sequence)Sequence.make((Animate)Animate.make(localAnimation).autoRelease(), 
				(CallFunc)CallFunc.make(new TargetSelector(this, "callAnimationOver(int)", new Object[] { Integer.valueOf(localSpriteEx.getPointer()) })).autoRelease()).autoRelease(), 1.0F);

		((Speed)localObject1).setTag(21003);
		localSpriteEx.runAction((Action)localObject1);
	}

	/**
	 * Set only by addAttackByNun; read when damage is dealt.
	 */
	public boolean nunBuffed;
}
