/*
 * Drives a boss enemy that, on each step while not in status 4, advances its sprite, sometimes
 * spawns two enemies of id 100 and sometimes plays a two-stroke sweep skill. Its regular attack
 * picks at random between a three-frame strike and a dash strike. runTPAttack sets
 * doubleDamageNext, and checkIfMakeTargetBeaten uses it up on the next hit that lands. The sweep
 * is one action sequence on the boss sprite: it calls xfzAttackEffect forward and then backward,
 * and each call adds a short-lived effect sprite and damages every actor inside a box beside the
 * boss.
 */
package com.ixrovo.braveheart.boss;

import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.bullet.AttackEffect;
import com.ixrovo.braveheart.enemy.EnemyNormal;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.Utilities;
import com.wiyun.engine.utils.ZwoptexManager;

public class BossJS extends EnemyNormal{

	private final int spawnCount = 2;
	/**
	 * Durations in seconds of the six sweep frames: entries 0 to 2 make up the forward stroke and
	 * 3 to 5 the backward stroke, 0.4 seconds each.
	 */
	private final float[] xfzFrameDurations = new float[]{ 0.15f, 0.1f, 0.15f, 0.15f, 0.1f, 0.15f };
	private final float[] tpFrameDurations = new float[]{ 0.15f, 0.15f, 0.15f, 0.15f };
	/**
	 * Set by runTPAttack and cleared by a normal attack or by the hit that uses it, so at most one
	 * hit per dash is doubled.
	 */
	private boolean doubleDamageNext = false;
	/**
	 * Starting at 1 rather than 0 keeps the spawn wave from firing on the very first step.
	 */
	private int frameCounter = 1;
	
	public BossJS(final WarLayer layer, final int i) {
		super(layer, i);
	}

	/**
	 * Hits only a target that exists, is not in status 4 and overlaps the attack box. With
	 * doubleDamageNext set, an attack of 30 lands as 60, and clearing the flag makes the following
	 * hit land as 30.
	 */
	public void checkIfMakeTargetBeaten() {
		if (this.target != null && this.target.getStatus() != 4
				&& this.getAttackRect().isIntersect(this.target.getBetenRect())) {
			final float damage = this.getAttack();
			if (this.doubleDamageNext) {
				this.target.beaten(this, damage * 2.0f);
				this.doubleDamageNext = false;
			} else {
				this.target.beaten(this, damage);
			}
		}
	} 

	@Override
	public void creatEnemySprite(float x, float y) {
		this.sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("boss_js_move_1.png").autoRelease();
		final SpriteEx s = this.sprite;
		// The anchor's x comes from the per-type offset table, and its y of 0.1 sits near the
		// sprite's feet.
		s.setAnchorPercent(EquipmentData.offsetTable[enemyType][0], 0.1f);	
		s.setPosition(x,y);
		s.setScale(0.8f);
		this.warLayer.addChild(this.sprite, 4);
	}

	/**
	 * Resolves the effect sprite from the native pointer captured in xfzAttackEffect and ignores a
	 * pointer that no longer resolves.
	 */
	public void effectOver(final int pointer) {
		final SpriteEx s = SpriteEx.from(pointer);
		if (s != null) {
			this.sprite.removeChild(s, true);
		}
	}

	@SuppressWarnings("deprecation")
	public void enemyStep() {
		if (this.status != 4) {
			super.spriteStep();
			// Spawning tests the value before the increment, so waves come on steps 1000, 2000 and
			// so on. The sweep tests the incremented value, so it starts on steps 219, 439 and so
			// on.
			if (this.frameCounter++ % 1000 == 0) {
				for (int i = 0; i < spawnCount; ++i) {
					this.warLayer.enemyManager.createEnemyById(100);
				}
			} else if (this.frameCounter % 220 == 0) {
				// Stops any running walk or attack action so that the sweep sequence is the only
				// action driving the sprite.
				this.sprite.stopAllActions(false);
				this.runStandAnimation();
				final Animation animation = new Animation();
				
				animation.autoRelease();
				final SpriteFrame spriteFrame = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossjs2", "boss_js_xfz_1.png").autoRelease();				
				spriteFrame.setDuration(xfzFrameDurations[0]);
				animation.addFrame(spriteFrame);
				final SpriteFrame spriteFrame2 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossjs2", "boss_js_xfz_2.png").autoRelease();				
				spriteFrame2.setDuration(xfzFrameDurations[1]);
				animation.addFrame(spriteFrame2);
				final SpriteFrame spriteFrame3 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossjs2", "boss_js_xfz_3.png").autoRelease();				
				spriteFrame3.setDuration(xfzFrameDurations[2]);
				animation.addFrame(spriteFrame3);
				Animate animate1 = (Animate) Animate.make(animation).autoRelease();
				CallFunc callFunc1 = CallFunc.make(new TargetSelector(this, "xfzAttackEffect(boolean)", new Object[] {
						true }));
				Animation animation2 = new Animation();
				animation2.autoRelease();
				final SpriteFrame spriteFrame4 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossjs2", "boss_js_xfz_4.png").autoRelease();				
				spriteFrame4.setDuration(xfzFrameDurations[3]);
				animation2.addFrame(spriteFrame4);
				final SpriteFrame spriteFrame5 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossjs2", "boss_js_xfz_5.png").autoRelease();				
				spriteFrame5.setDuration(xfzFrameDurations[4]);
				animation2.addFrame(spriteFrame5);
				final SpriteFrame spriteFrame6 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossjs2", "boss_js_xfz_6.png").autoRelease();				
				spriteFrame6.setDuration(xfzFrameDurations[5]);
				animation2.addFrame(spriteFrame6);
				// The order is forward frames, forward hit, backward frames, backward hit, then
				// skillAnimationOver, so each hit lands only after its own stroke has been drawn,
				// about 0.4 seconds apart.
				Sequence sequence = (Sequence) Sequence.make(animate1, callFunc1
								,(Animate) Animate.make(animation2).autoRelease()
								,CallFunc.make(new TargetSelector(this, "xfzAttackEffect(boolean)", new Object[] {
										false }))
								,(CallFunc) CallFunc.make(this, "skillAnimationOver").autoRelease()).autoRelease();
				
				this.sprite.runAction(sequence);
			}
		}
	}

	public boolean isCouldDizzy() {
		return false;
	}

	public boolean isCouldFear() {
		return false;
	}

	public boolean isCouldSheep() {
		return false;
	}

	public void runAttackAnimation() {
		// Uses the normal strike unless the random value is a multiple of 3, in which case it uses
		// the dash strike.
		if ((Utilities.rand(100) % 3 != 0)) {
			// 普攻
			this.doubleDamageNext = false;
			final Animation a = new Animation();
			Animation animation = (Animation) a.autoRelease();
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossjs",
						"boss_js_attack_" + (i + 1) + ".png");
				// Ice stretches each frame by 1.7, so a 0.2 second frame becomes 0.34 seconds.
				float duration = ((EquipmentData.attackFrameDurations[enemyType][i]));
				if(iced){
					duration *= 1.7f;
				}
				frame.setDuration(duration);
				animation.addFrame(frame);
			}
			
			Animate animate = (Animate) Animate.make(animation).autoRelease();
			CallFunc func2 = (CallFunc) CallFunc.make(this, "callBackAttackOver").autoRelease();

			final Sequence sequence = Sequence.make(animate,func2);
			Speed speed = Speed.make(sequence,1.0f);
			speed.autoRelease();
			speed.setTag(3);
			this.sprite.runAction(speed);
		} else{
			runTPAttack();
		}
	}

	public void runTPAttack(){
		// The flag is set before any dash frame plays, so the next hit that
		// checkIfMakeTargetBeaten resolves is doubled.
		this.doubleDamageNext = true;
		// 突袭
		Animation animation2 = (Animation) new Animation().autoRelease();
		for (int j = 0; j < 4; j++) {
			SpriteFrame frame2 = ZwoptexManager.getSpriteFrame("bossjs", "boss_js_tp_" + (j + 1) + ".png");
			float duration = (tpFrameDurations[j]);
			if(iced){
				duration *= 1.7f;
			}
			frame2.setDuration(duration);
			animation2.addFrame(frame2);
		}
		Animate animate1 = (Animate) Animate.make(animation2).autoRelease();
		// After the four dash frames, showEffect(10) creates an AttackEffect of type 10. The last
		// frame is then held for a fixed 0.2 seconds that ice does not stretch.
		CallFunc callFunc1 = (CallFunc) CallFunc.make(new TargetSelector(this, "showEffect(int)", new Object[]{ 10 })).autoRelease();
		
		Animation animation3 = (Animation) new Animation().autoRelease();
		SpriteFrame frame3 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossjs", "boss_js_tp_4.png").autoRelease();
		frame3.setDuration(0.2f);	
		animation3.addFrame(frame3);
		Animate animate2 = (Animate) Animate.make(animation3).autoRelease();
		
		CallFunc callFunc2 = (CallFunc) CallFunc.make(this, "callBackAttackOver").autoRelease();

		final Sequence sequence1 = Sequence.make(animate1,callFunc1,animate2,callFunc2);
		Speed attackAction1 = Speed.make(sequence1, 1.0f);
		attackAction1.autoRelease();
		attackAction1.setTag(3);
		this.sprite.runAction(attackAction1);
	}
	
	public void showEffect(int type){
		new AttackEffect(warLayer,this,type);
	}
	
	/**
	 * Last step of the sweep sequence; it passes control back through the inherited
	 * dizzyOverToDoAction.
	 */
	public void skillAnimationOver() {
		this.dizzyOverToDoAction();
	}

	@SuppressWarnings("deprecation")
	public void xfzAttackEffect(final boolean forward) {
		final SpriteEx s = (SpriteEx) ZwoptexManager.makeSpriteEx("xfz_effect_1.png").autoRelease();
		// The effect sprite is a child of the boss sprite, so its position is local. It sits 1.2
		// boss widths from the sprite's middle, toward the facing side for the forward stroke and
		// away from it for the backward stroke, at a fifth of the boss height.
		float offset = this.getWidth() * 1.2f;
		if (forward) {
			if (this.facingRight) {
				s.setPosition(this.sprite.getWidth() / 2.0f + offset,this.getHeight() / 5.0f);
			} else {
				s.setPosition( this.sprite.getWidth() / 2.0f - offset,this.getHeight() / 5.0f);
			}
		} else if (this.facingRight) {
			s.setPosition(this.sprite.getWidth() / 2.0f - offset,this.getHeight() / 5.0f);
		} else {
			s.setPosition(this.sprite.getWidth() / 2.0f + offset,this.getHeight() / 5.0f);
		}
		this.sprite.addChild(s);
		Animation animation = new Animation();
		animation.autoRelease();
		// Four frames of 0.1 seconds each give the effect a life of about 0.4 seconds before
		// effectOver removes it.
		for (int i=0;i<4;i++) {
			SpriteFrame spriteFrame = ZwoptexManager.getSpriteFrame("bossjs2", "xfz_effect_" + (1+i) + ".png");				
			spriteFrame.setDuration(0.1f);
			animation.addFrame(spriteFrame);
		}		
		Animate action = (Animate) Animate.make(animation).autoRelease();
		CallFunc callFunc2 = (CallFunc) CallFunc.make(new TargetSelector(this, "effectOver(int)", new Object[]{ Integer.valueOf(s.getPointer()) })).autoRelease();
		Sequence endAction = (Sequence) Sequence.make(action,callFunc2).autoRelease();
		s.runAction(endAction);
		WYPoint startPoint;
		
		// The hit box is in layer coordinates, 0.3 sprite widths wide and 0.25 heights tall. It
		// starts at the sprite position when the stroke points right and 0.3 widths to its left
		// when it points left: with width 200 at x 500, it spans 500 to 560 or 440 to 500.
		if (forward) {
			if (!this.facingRight) {
				startPoint = WYPoint.make(this.sprite.getPositionX()-this.sprite.getWidth()* 0.3f, this.sprite.getPositionY() + this.sprite.getHeight()* 0.15f);
			} else {
				startPoint = WYPoint.make(this.sprite.getPositionX(),this.sprite.getPositionY() + this.sprite.getHeight() * 0.15f);
			}
		} else if (this.facingRight) {
			startPoint = WYPoint.make(this.sprite.getPositionX() - this.sprite.getWidth() * 0.3f, this.sprite.getPositionY()+ this.sprite.getHeight() * 0.15f);
		} else {
			startPoint = WYPoint.make(this.sprite.getPositionX(),this.sprite.getPositionY() + this.sprite.getHeight() * 0.15f);
		}
		final WYRect attackRect = WYRect.make(startPoint,WYSize.make(this.sprite.getWidth() * 0.3f, this.sprite.getHeight() * 0.25f));
		// Every non-null actor not in status 4 that overlaps takes 1.5 times the attack, so one
		// stroke can hit several actors, and the two strokes can hit the same actor twice.
		for (int k = 0; k < this.warLayer.actors.length; k++) {
			final BaseActor actor = this.warLayer.actors[k];
			if (actor != null&& actor.getStatus() != 4&& attackRect.isIntersect(actor.getBetenRect())) {
				float damage = 1.5f*this.getAttack();
				actor.beaten(this, damage);
			}
		}
	}
	
	public void xfzDamage(){
		// Deals 2.5 times the attack when checkTargetStatus passes and the boxes overlap.
		if (this.checkTargetStatus() && this.getAttackRect().isIntersect(this.target.getBetenRect())) {
			float damage = this.getAttack()*2.5f;

			target.beaten(this, damage);
		}
	}
}
