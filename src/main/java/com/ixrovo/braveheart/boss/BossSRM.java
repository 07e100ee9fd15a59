/*
 * Runs a boss enemy that spawns two enemies of id 205 every 1000 steps and, between those, pauses
 * its actions every 300 steps to cast an ice arrow at its target. The cast plays three frames of
 * 0.35 seconds each and fires bullet type 6 through the bullet manager, and then
 * skillAnimationOver resumes the paused actions. A separate power state, set by addPower and
 * cleared by addPowerOver, raises attack and makes beaten ignore incoming damage.
 */
package com.ixrovo.braveheart.boss;

import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.bullet.BulletHitCallback;
import com.ixrovo.braveheart.stats.SkillStats;
import com.ixrovo.braveheart.enemy.EnemyNormal;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.utils.ZwoptexManager;

public class BossSRM extends EnemyNormal implements BulletHitCallback{

	private final float[] skillPointInforDurations = new float[]{ 0.35f,0.35f,0.35f };
	private final int spawnCount = 2;	
	private final int arrowSpeed = 600;
    private int stepCounter = 1;
    private boolean powerBoost;
    
	public BossSRM(final WarLayer layer,final int i) {
		super(layer, i);
		powerBoost = ( false );
	} 
	
	/**
	 * Skips a null target or one in status 4. Otherwise it applies ice effect 5 and twice the
	 * attack, so 50 becomes 100.
	 */
	public void SkillBulletCallBack(SpriteTarget hitTarget,SkillStats params){
		if(hitTarget == null || hitTarget.getStatus() == 4) return;
		hitTarget.setIceEffect(5);
		hitTarget.beaten(this, getAttack() * 2.0f);
	}
    
    public void addPower() {
        // Resumes any paused actions before raising attack and blocking damage.
        skillAnimationOver();
        setAttackIncrease(getAttack(),10.0f);
        this.powerBoost = true;
    }

    public void addPowerOver() {
    	this.powerBoost = false;
    }
	
	@Override
	public void beaten(SpriteTarget actor, float value) {
		// While powerBoost is set, every incoming hit is dropped, so life cannot fall.
		if(!this.powerBoost){
			super.beaten(actor, value);
		}
	}
	
	@Override
	public void bulletHitCallBack(SpriteTarget actor, float attack) {
		
	}

	public void enemyStep() {
		if (this.status != 4) {
			super.spriteStep();
			// Spawning uses the value before the increment, on steps 1000, 2000 and so on. The
			// cast uses the incremented value, on steps 299, 599 and so on.
			if (this.stepCounter++ % 1000 == 0) {
				for (int i = 0; i < spawnCount; ++i) {
					this.warLayer.enemyManager.createEnemyById(205);
				}
			} else if (this.stepCounter % 300 == 0) {
				this.sprite.pauseAllActions(false);
				final Animation animation = (Animation) new Animation().autoRelease();
				for (int i = 0; i < 3; i++) {
					final SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("bosssrm", "boss_srm_skill_" + (i + 1) + ".png").autoRelease();
					frame.setDuration(skillPointInforDurations[i]);
					animation.addFrame(frame);
				}
				final Animate action = (Animate) Animate.make(animation).autoRelease();
				final CallFunc callFunc1 = (CallFunc) CallFunc.make(this, "iceArrow").autoRelease();
				final CallFunc callFunc2 = (CallFunc) CallFunc.make(this, "skillAnimationOver").autoRelease();
				final Sequence sequence = (Sequence) Sequence.make(action,callFunc1,callFunc2).autoRelease();
				this.sprite.runAction(sequence);
			}
		}
	}

	public void iceArrow() {
		final SkillStats p = new SkillStats();
		// Fires from the watch point toward the current target at speed 600, passing this boss
		// both as the shooter and as a later argument.
		this.warLayer.bulletManager.fireFrom(6, 
				this.getWatchPoint(), this, this.target,p, arrowSpeed, this, true);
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

	public void showEffect() {
	}

	public void skillAnimationOver() {
		this.sprite.resumeAllActions(false);

	}


}
