/*
 * Runs a boss enemy that, on each step, uses a shared counter to schedule three timed moves:
 * summoning extra enemies, sweeping three shadow sprites across the screen, and casting a
 * projectile skill. The cast plays a short animation and then fires a bullet at a randomly chosen
 * actor; this object is passed as that bullet's callback, and SkillBulletCallBack plays the strike
 * animation there. The strike calls jiaoshaDamage twice and then jiaoshaOver. While the shadows
 * are out, enemyStep extends their streaks and damages every actor they overlap, until
 * skillShadowOver clears them.
 */
package com.ixrovo.braveheart.boss;

import com.ixrovo.braveheartlow.R;
import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.actor.Rogue;
import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.bullet.BulletHitCallback;
import com.ixrovo.braveheart.stats.SkillStats;
import com.ixrovo.braveheart.enemy.EnemyNormal;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.MotionStreak;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.Utilities;
import com.wiyun.engine.utils.ZwoptexManager;

public class BossYM extends EnemyNormal implements BulletHitCallback {

	public BossYM(WarLayer warLayer, int enemyId) {
		super(warLayer, enemyId);
	}

	/**
	 * Seconds per frame of the three-frame cast animation, so fireJiaoSha runs 0.45 s after the
	 * cast starts.
	 */
	private final float[] skillFrameDurations = new float[] {0.15f,0.15f,0.15f};
	/**
	 * Duration in seconds of each shadow's MoveBy, which shifts it 1000 units left over that time.
	 */
	private final int shadowMoveTime = 2;
	private final int jiaoshaSpeed = 1000;
	/**
	 * Counts steps and drives every timed move in enemyStep; it starts at 1, so step 1 triggers
	 * nothing.
	 */
	private int frameCounter = 1;
	
	/**
	 * The streaks and shadow sprites are created anew by each skillShadow call and read on every
	 * step while shadowActive is true.
	 */
	private MotionStreak streakTop;
	private MotionStreak streakMid;
	private MotionStreak streakLow;
	
	private SpriteEx shadowSpriteTop;
	private SpriteEx shadowSpriteMid;
	private SpriteEx shadowSpriteLow;
	
	private WYSize windowSize = Director.getInstance().getWindowSize();
	/**
	 * Set by skillShadow and cleared by skillShadowOver; enemyStep reads it to decide whether to
	 * trace streaks and test shadow hits.
	 */
	private boolean shadowActive = false;
	/**
	 * Written by SkillBulletCallBack and read by jiaoshaDamage, so every strike still in progress
	 * shares the latest value.
	 */
	private WYPoint targetPosition;
	
	@Override
	public void enemyStep() {
		super.spriteStep();
		// The 1400 test sees the value before the increment and the later tests see it after, so
		// only one branch can fire per step. For example, if the counter holds 599, the 1400 test
		// fails, the counter becomes 600, and skillShadow runs.
		if(frameCounter++ % 1400 == 0){
			warLayer.enemyManager.createEnemyById(115);
			warLayer.enemyManager.createEnemyById(114);
			warLayer.enemyManager.createEnemyById(306);
		}else if(frameCounter % 600 == 0){
			skillShadow();
		}else if(frameCounter % 850 == 0){
			// Stops the current actions before playing stand and the cast animation, so the
			// sequence that ends in fireJiaoSha is not interrupted.
			sprite.stopAllActions(false);
			runStandAnimation();
			Animation animation = new Animation();
			animation.autoRelease();
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossym","boss_ym_skill_"+ (i+1) + ".png").autoRelease();
				frame.setDuration(skillFrameDurations[i]);
				animation.addFrame(frame);
			}
			Animate animate = (Animate) Animate.make(animation).autoRelease();
			CallFunc call = (CallFunc) CallFunc.make(this, "fireJiaoSha").autoRelease();
			Sequence sequence = (Sequence) Sequence.make(animate,call).autoRelease();
			sprite.runAction(sequence);
		}
		
		if(shadowActive){
			// Adds each shadow's current position to its streak every step, so the trail follows
			// the MoveBy.
			streakTop.addPoint(shadowSpriteTop.getPositionX(), shadowSpriteTop.getPositionY());
			streakMid.addPoint(shadowSpriteMid.getPositionX(), shadowSpriteMid.getPositionY());
			streakLow.addPoint(shadowSpriteLow.getPositionX(), shadowSpriteLow.getPositionY());
			for (int i = 0; i < warLayer.actors.length; i++) {
				BaseActor actor = warLayer.actors[i];
				if (actor == null || actor.getStatus() == 4)
					continue;
				// Each test passes the shadow's left, top (origin y plus height), right and bottom
				// edges; hitting any one of the three shadows counts.
				if (actor.getRect().isIntersect(shadowSpriteTop.getOriginX(),
						shadowSpriteTop.getOriginY() + shadowSpriteTop.getHeight(),
						shadowSpriteTop.getOriginX() + shadowSpriteTop.getWidth(),
						shadowSpriteTop.getOriginY()) || 
					actor.getRect().isIntersect(shadowSpriteMid.getOriginX(),
							shadowSpriteMid.getOriginY() + shadowSpriteMid.getHeight(),
							shadowSpriteMid.getOriginX() + shadowSpriteMid.getWidth(),
							shadowSpriteMid.getOriginY()) ||
					actor.getRect().isIntersect(shadowSpriteLow.getOriginX(),
							shadowSpriteLow.getOriginY() + shadowSpriteLow.getHeight(),
							shadowSpriteLow.getOriginX() + shadowSpriteLow.getWidth(),
							shadowSpriteLow.getOriginY())
							) {
					// Applied on every step of overlap, so with an attack of 100 an actor takes 18
					// per step for as long as it stays under a shadow.
					actor.beaten(this, getAttack() * 0.18f);
				}
			}
		}
	}
	
	/**
	 * Chooses a target and fires bullet type 7 from the watch point at speed 1000, with this
	 * object as the callback.
	 */
	public void fireJiaoSha(){
		SkillStats preStats = new SkillStats();
		preStats.setIndex(0);
		boolean hasTarget = false;
		if(!warLayer.checkGameOver()){
			setTarget(null);
			int index = 0;
			int tries = 0;
			// Draws random slots and skips empty ones, status 4, and Rogue actors while
			// Rogue.isHidden is set; continue jumps to the condition, so the loop stops after
			// about 100 misses.
			do{
				index = Utilities.rand(warLayer.actors.length);
				BaseActor actor = warLayer.actors[index];
				if (actor == null || actor.getStatus() == 4)
					continue;
				if((actor instanceof Rogue) && Rogue.isHidden){
					continue;
				}
				setTarget(actor);
				hasTarget = true;
			}while(!hasTarget && tries++ < 100);
		}
		// Runs even when no target was chosen or the game is over; target then stays null after
		// setTarget(null).
		warLayer.bulletManager.fireFrom(7, getWatchPoint(), this,
				target, preStats, jiaoshaSpeed, this, true);
	}
	
	/**
	 * Damages each actor whose rect meets a box as wide as the strike frame and half its height,
	 * set at targetPosition.
	 */
	public void jiaoshaDamage(){
		SpriteEx spriteEx = (SpriteEx) ZwoptexManager.makeSpriteEx("jiaosha_13.png").autoRelease();
		WYSize size = WYSize.make(spriteEx.getWidth(), spriteEx.getHeight() / 2);
		// Centres the box on the target's x and starts it at the target's y; for a 100×200 frame
		// at (300, 50), the box runs from x 250 to 350 with height 100.
		WYRect rect = WYRect.make(WYPoint.make(targetPosition.x - size.width /2, targetPosition.y), size);
		for(int i = 0; i < warLayer.actors.length; i++){
			BaseActor temp = warLayer.actors[i];
			if(temp == null || temp.getStatus() == 4)
				continue;
			if(temp.getRect().isIntersect(rect)){
				// The strike sequence calls this twice, so an actor in the box both times takes 2
				// × 1.1 × attack, which is 220 for an attack of 100.
				temp.beaten(this, getAttack()* 1.1f);
			}
		}
	}
	
	/**
	 * Receives the effect sprite's native pointer through TargetSelector, removes that sprite, and
	 * then calls dizzyOverToDoAction.
	 */
	public void jiaoshaOver(int pointer){
		SpriteEx spriteGXSK = SpriteEx.from(pointer);  // 施法
		if(spriteGXSK != null){
			spriteGXSK.stopAllActions();
			warLayer.removeChild(spriteGXSK, true);
		}
		dizzyOverToDoAction();
	}
	
	@Override
	public void showEffect() {}

	@Override
	public void bulletHitCallBack(SpriteTarget target, float damage) {
	}

	@Override
	public void SkillBulletCallBack(SpriteTarget target, SkillStats skill) {
		// Does nothing for a missing target or one with status 4, so no strike appears.
		if (target == null || target.getStatus() == 4)
			return;
		targetPosition = target.getPositon();
		SpriteEx jiaoshaEffect = (SpriteEx) ZwoptexManager.makeSpriteEx("jiaosha_1.png").autoRelease	();
		// Raises the effect by 35% of its height above the target point, and the z order below
		// keeps it 1000 levels above the target sprite.
		jiaoshaEffect.setPosition(targetPosition.x, targetPosition.y + jiaoshaEffect.getHeight() * 0.35f);
		warLayer.addChild(jiaoshaEffect, target.sprite.getZOrder() + 1000);
		Animation animation = new Animation();
		animation.autoRelease();
		// Frames 1–6 at 0.1 s each make the first 0.6 s phase, which ends in the first damage
		// call.
		for (int i = 0; i < 6; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossym2", "jiaosha_" + (i + 1) + ".png");
			frame.setDuration(0.1f);
			animation.addFrame(frame);
		}
		Animate animate1 = (Animate) Animate.make(animation).autoRelease();
		CallFunc call1  = (CallFunc) CallFunc.make(this,"jiaoshaDamage").autoRelease();
		Animation animation1 = new Animation();
		animation1.autoRelease();
		// Frames 7–13 make the second 0.7 s phase, which ends in the second damage call.
		for (int i = 0; i < 7; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossym2", "jiaosha_" + (i + 7) + ".png");
			frame.setDuration(0.1f);
			animation1.addFrame(frame);
		}
		Animate animate2 = (Animate) Animate.make(animation1).autoRelease();
		CallFunc call2  = (CallFunc) CallFunc.make(this,"jiaoshaDamage").autoRelease();
		CallFunc call3  = (CallFunc) CallFunc.make(new TargetSelector(this, "jiaoshaOver(int)", new Object[]{jiaoshaEffect.getPointer()})).autoRelease();
		// Order: animate, damage, animate, damage, then removal, so the whole strike lasts 1.3 s.
		Sequence sequence = (Sequence) Sequence.make(animate1,call1,animate2,call2,call3).autoRelease();
		jiaoshaEffect.runAction(sequence);
	}

	/**
	 * Starts three shadows at 80% of the window width and at 75%, 50% and 25% of its height, and
	 * attaches a cyan streak to each.
	 */
	public void skillShadow(){
		shadowActive = true;
		shadowSpriteTop = (SpriteEx) SpriteEx.make(R.drawable.com_crack).autoRelease();
		shadowSpriteMid = (SpriteEx) SpriteEx.make(R.drawable.com_crack).autoRelease();
		shadowSpriteLow = (SpriteEx) SpriteEx.make(R.drawable.com_crack).autoRelease();
		
		// With an 800-wide window, each shadow moves from x 640 to x −360 in 2 s, and then
		// skillShadowOver runs.
		Sequence actionTop = Sequence.make((MoveBy) MoveBy.make(shadowMoveTime, -1000, 0).autoRelease(),(CallFunc) CallFunc.make(this,"skillShadowOver").autoRelease());
		// Each copy carries its own CallFunc, so each of the three sprites runs its own move and
		// callback.
		IntervalAction actionMid = actionTop.copy();
		IntervalAction actionLow = actionTop.copy();
		
		shadowSpriteTop.runAction(actionTop);
		shadowSpriteMid.runAction(actionMid);
		shadowSpriteLow.runAction(actionLow);
		
		Sprite sprite = (Sprite) Sprite.make(R.drawable.com_crack).autoRelease();;
		streakTop = (MotionStreak) MotionStreak.make(0.5f, sprite.getTexture(), new WYColor4B(0, 255, 255, 255), 1).autoRelease();
		streakMid = (MotionStreak) MotionStreak.make(0.5f, sprite.getTexture(), new WYColor4B(0, 255, 255, 255), 1).autoRelease();
		streakLow = (MotionStreak) MotionStreak.make(0.5f, sprite.getTexture(), new WYColor4B(0, 255, 255, 255), 1).autoRelease();
		
		shadowSpriteTop.setPosition(windowSize.width * 0.8f, windowSize.height * 0.75f);
		shadowSpriteMid.setPosition(windowSize.width * 0.8f, windowSize.height * 0.5f);
		shadowSpriteLow.setPosition(windowSize.width * 0.8f, windowSize.height * 0.25f);
		
		// Seeds each streak at the shadow's starting point before the first step adds more points.
		streakTop.addPoint(shadowSpriteTop.getPositionX(), shadowSpriteTop.getPositionY());
		streakMid.addPoint(shadowSpriteMid.getPositionX(), shadowSpriteMid.getPositionY());
		streakLow.addPoint(shadowSpriteLow.getPositionX(), shadowSpriteLow.getPositionY());
		
		// Shadows sit at z 10004, just above their streaks at 10003.
		warLayer.addChild(shadowSpriteTop,10004);
		warLayer.addChild(streakTop,10003);
		warLayer.addChild(shadowSpriteMid,10004);
		warLayer.addChild(streakMid,10003);
		warLayer.addChild(shadowSpriteLow,10004);
		warLayer.addChild(streakLow,10003);
	}
	
	/**
	 * Clearing the flag first stops enemyStep from reading sprites that are being removed.
	 */
	public void skillShadowOver(){
		shadowActive = false;
		warLayer.removeChild(shadowSpriteTop, true);
		warLayer.removeChild(streakTop, true);
		warLayer.removeChild(shadowSpriteMid, true);
		warLayer.removeChild(streakMid, true);
		warLayer.removeChild(shadowSpriteLow, true);
		warLayer.removeChild(streakLow, true);
	}
	
	/**
	 * These overrides return false, so the boss reports that it cannot be dizzied, feared or
	 * turned into a sheep.
	 */
	@Override
	public boolean isCouldDizzy() {
		return false;
	}

	@Override
	public boolean isCouldFear() {
		return false;
	}

	@Override
	public boolean isCouldSheep() {
		return false;
	}
}
