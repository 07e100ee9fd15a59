/*
 * Runs a boss enemy that spawns two enemies of id 103 every 1500 steps and, between those, starts
 * a frenzy wind-up every 1000 steps when it is not already enraged. The wind-up pauses the
 * sprite's actions, tints it red over 2 seconds and shows a looping skill effect, and then
 * baolieStart sets enraged. enemyStep ends the frenzy 300 steps later and restores the tint. While
 * enraged, hits deal triple damage, each attack emits an AttackEffect of type 9 between its
 * frames, and the hurt effect is held back.
 */
package com.ixrovo.braveheart.boss;

import com.ixrovo.braveheart.bullet.AttackEffect;
import com.ixrovo.braveheart.enemy.EnemyNormal;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.actions.TintTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.ZwoptexManager;

public class BossSK extends EnemyNormal {
	private final int phaseCount = 2;
	private int stepCounter = 1;
	private boolean enraged;
	private int enrageTimer;
	private boolean skillActive;
	/**
	 * Tag of the skill effect child, set in enemyStep so that skOver can remove that child by tag.
	 */
	private int skillEffectTag;

	public BossSK(final WarLayer layer, final int i) {
		super(layer, i);
		this.enraged = false;
		this.enrageTimer = 0;
		this.skillActive = false;
		this.skillEffectTag = 268304385;
	}

	public void baolie() {

		if (this.enraged) {
			new AttackEffect(this.warLayer, this, 9);
		}
	}

	public void baolieStart() {
		this.enraged = true;
		this.skillActive = true;
		this.sprite.resumeAllActions(false);
	}

	@Override
	public void checkIfMakeTargetBeaten() {
		if (this.target != null && this.target.getStatus() != 4
				&& this.getAttackRect().isIntersect(this.target.getBetenRect())) {
			final float damage = this.getAttack();
			// Triples the attack while enraged, so 40 becomes 120.
			target.beaten(this, this.enraged ? (damage * 3.0f) : damage);
		}
	}

	@Override
	public void enemyStep() {
		super.spriteStep();
		if (this.enraged) {
			// Counts steps since baolieStart. On the 300th step both flags and the timer reset,
			// and tintOver turns the sprite white again.
			if (++this.enrageTimer >= 300) {
				this.enraged = false;
				this.skillActive = false;
				this.enrageTimer = 0;
				this.tintOver();
			}
		}
		// The value before the increment drives spawning, on steps 1500, 3000 and so on. The
		// incremented value drives the wind-up, on steps 999, 1999 and so on, and the enraged
		// check stops a wind-up from starting during a frenzy.
		if (this.stepCounter++ % 1500 == 0) {
			this.warLayer.enemyManager.createEnemyById(103);
			this.warLayer.enemyManager.createEnemyById(103);
		} else if (this.stepCounter % 1000 == 0 && !this.enraged) {
			// Setting skillActive here suppresses the hurt effect during the wind-up, before
			// enraged becomes true.
			this.skillActive = true;
			this.sprite.pauseAllActions(false);

			final Animation animation = (Animation) new Animation().autoRelease();
			final SpriteFrame a = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossklw", "boss_klw_move_1.png")
					.autoRelease();
			a.setDuration(1f);
			animation.addFrame(a);

			// A 1-second move frame runs alongside a 2-second tint from white to red. When the
			// tint ends, baolieStart fires and resumes the actions paused above.
			final Spawn spawn = (Spawn) Spawn.make(
					(Animate) Animate.make(animation).autoRelease(),
					(Sequence) Sequence.make(
							(TintTo) TintTo.make(2f, WYColor3B.make(255,255,255), WYColor3B.make(255,80,80)).autoRelease(),
							(CallFunc) CallFunc.make(this,"baolieStart").autoRelease()).autoRelease())
					.autoRelease();
			this.sprite.runAction(spawn);

			final SpriteEx s = (SpriteEx) ZwoptexManager.makeSpriteEx("boss_skill_1.png").autoRelease();
			s.setAnchorPercentY(0.1f);
			s.setPosition(this.sprite.getWidth() / 2.0f, this.sprite.getHeight() * 0.1f);			
			this.sprite.addChild(s);
			s.setTag(skillEffectTag);

			final Animation animation2 = new Animation();
			animation2.autoRelease();
			// Five frames of 0.1 seconds, repeated 4 times, keep the effect up for 2 seconds,
			// matching the tint, before skOver removes it.
			for (int i = 0; i < 5; i++) {
				final SpriteFrame frame2 = ZwoptexManager.getSpriteFrame("bossklw", "boss_skill_" + (i + 1) + ".png");
				frame2.setDuration(0.1f);
				animation2.addFrame(frame2);
			}

			final CallFunc fun = (CallFunc) CallFunc.make(this, "skOver").autoRelease();
			final Repeat func2 = (Repeat) Repeat.make((Animate) Animate.make(animation2).autoRelease(), 4)
					.autoRelease();

			final Sequence sequence2 = (Sequence) Sequence.make(func2, fun).autoRelease();
			s.runAction(sequence2);

		}
	}

	@Override
	public boolean isCouldDizzy() {
		return false;
	}


	@Override
	public boolean isCouldFear() {
		return false;
	}

	public boolean isCouldSheep() {
		return false;
	}

	public void runAttackAnimation() {
		// Plays at a quarter rate when WarLayer.slowEffect is set.
		float speed = ( !WarLayer.slowEffect ? 1.0f : 0.25f);
		final Animation animation = new Animation();
		final Animation animation2 = new Animation();
		animation.autoRelease();
		float margin = 0.25f;
		// Each frame lasts 0.25 seconds, or 0.425 when iced, so a full-speed attack takes 0.75 or
		// 1.275 seconds.
		if(iced){
			margin *= 1.7f;
		}
		final SpriteFrame frame4 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossklw", "boss_klw_attack_1.png")
				.autoRelease();	
		frame4.setDuration(margin);
		animation.addFrame(frame4);

		final SpriteFrame frame5 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossklw", "boss_klw_attack_2.png")
				.autoRelease();
		frame5.setDuration(margin);
		animation.addFrame(frame5);
		
		animation2.autoRelease();
		final SpriteFrame frame6 = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossklw", "boss_klw_attack_3.png")
				.autoRelease();
		frame6.setDuration(margin);
		animation2.addFrame(frame6);
		
		// baolie runs between the first two frames and the last one, so the type 9 effect appears
		// mid-swing and only while enraged.
		Sequence sequence = (Sequence) Sequence.make(
				(Animate) Animate.make(animation).autoRelease(),
				(CallFunc) CallFunc.make(this, "baolie").autoRelease(),
				(Animate) Animate.make(animation2).autoRelease(),
				(CallFunc) CallFunc.make(this, "callBackAttackOver").autoRelease()
			).autoRelease();
		
		Speed action = (Speed) Speed.make(sequence,speed).autoRelease();
		action.setTag(3);
		this.sprite.runAction(action);

	}

	public void showEffect() {

	}
	
	public void showHurtEffect() {
		if(!this.enraged && !this.skillActive){
			super.showHurtEffect();
		}
	}

	public void skOver() {
		this.sprite.removeChild(skillEffectTag, true);
	}

	public void tintOver(){
		// Zero-duration tint from red back to white.
		TintTo to = (TintTo) TintTo.make(0, WYColor3B.make(255,80,80),WYColor3B.make(255,255,255)).autoRelease();
		this.sprite.runAction(to);
	}
	
}
