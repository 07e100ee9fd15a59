/*
 * Runs a boss enemy that can come back after death and reports that it cannot be dizzied, feared
 * or turned to a sheep. runDeadAnimation stops all actions, strips every child of the sprite,
 * plays four death frames and then hands off to the enemy manager's BossSRDeadLogic. reLive plays
 * a revive effect whose end calls actorRelive. actorRelive moves the boss a little backward,
 * restores full life, rebuilds the life bar and sends the boss toward a target again.
 */
package com.ixrovo.braveheart.boss;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.enemy.EnemyNormal;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.component.LifeBar;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class BossSR extends EnemyNormal {
	private int tintColor = 65280;
	private int reviveCount = 1;
	private int counter = 0;

	public BossSR(final WarLayer layer,final int i) {
		super(layer, i);
	}

	public void actorRelive(final int i) {
		float x = this.getPositionX();
		float y = this.getPositionY();
		// Steps back a quarter of the sprite width, then clamps x to stay half a body width from
		// each screen edge. At x 100 with width 200 facing right, x becomes 50, and it is raised
		// to getWidth()/2 if that is larger.
		if(facingRight){
			x = this.getPositionX() - this.sprite.getWidth()*0.25f;
		}
		else{
			x = this.getPositionX() + this.sprite.getWidth()*0.25f;
		}
		y = this.getPositionY();
		//检查位置
		if(x < this.getWidth()/2){
			x = this.getWidth()/2;
		}
		else if(x > warLayer.winSize.width - this.getWidth()/2){
			x = warLayer.winSize.width - this.getWidth()/2;
		}
		
		if(y > warLayer.getMapLimitY()*warLayer.winSize.height){
			y = warLayer.getMapLimitY()*warLayer.winSize.height;
		}
		

		final SpriteEx m_frame = SpriteEx.from(i);
		// Removes the effect sprite only if its pointer still resolves and it is running.
		if(m_frame != null ){
			if(m_frame.isRunning()){
				this.sprite.removeChild(m_frame, true);
			}
		}
		
		this.sprite.setPosition(x,this.getPositionY());
		this.runStandAnimation();
		this.setLife(this.getMaxLife());
		this.status = 1;
		// A new LifeBar is needed because runDeadAnimation removed every child of the sprite,
		// including the old bar.
		lifeBar = new LifeBar(2);
		sprite.addChild(lifeBar.getNode());
		lifeBar.setPositon(sprite.getWidth()*0.35f,sprite.getHeight()*(1-EquipmentData.boundsTable[enemyType][2] + 0.1f));
		this.updateLifeBar();
		this.checkEnemyTarget();
		this.runWalkingAnimation();
		this.runWalkToTargetByAngle();
	}

	public void bossSRAnimationOver(final int tag) {
		this.sprite.removeChild(tag, true);
		
	}
	
	public void callBackDead() {
		warLayer.enemyManager.BossSRDeadLogic();
	}

	public void enemyStep() {
		if (this.status != 4) {
			super.spriteStep();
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

	@Override
	public boolean isCouldSheep() {
		return false;
	}
	
	public void reLive(){
		final SpriteEx s = (SpriteEx) ZwoptexManager.makeSpriteEx("relive_b_1.png").autoRelease();
		// Places the effect on the side behind the boss, the same side actorRelive shifts the boss
		// toward.
		if(facingRight){
			s.setPosition(this.sprite.getWidth() * 0.25f,this.sprite.getHeight() / 2.0f);
		}
		else{
			s.setPosition(this.sprite.getWidth() * 0.75f,this.sprite.getHeight() / 2.0f);
		}
		this.sprite.addChild(s);
		final Animation animation = new Animation();
		animation.autoRelease();
		for (int i = 0; i < 5; i++) {
			final SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossrelife", "relive_b_" + (i + 1) + ".png");
			frame.setDuration(0.15f);
			animation.addFrame(frame);
		}
		final Animate action = (Animate) Animate.make(animation).autoRelease();
		
		// Five frames of 0.15 seconds each mean actorRelive runs about 0.75 seconds later. It
		// receives the effect's pointer so it can remove the effect.
		Sequence sequence = (Sequence) Sequence.make(action, (CallFunc) CallFunc.make(new TargetSelector(this, "actorRelive(int)", new Object[] { Integer.valueOf(s.getPointer()) })).autoRelease()).autoRelease();
		s.runAction(sequence);
	}
	
	@SuppressWarnings("deprecation")
	public void runDeadAnimation() {
		

		// Clears ice, tint, actions and every child before the death frames, so no leftover effect
		// or life bar stays on the body.
		this.iced = false;
		this.sprite.stopAllActions(true);
		this.sprite.removeAllChildren(true);
		this.noTint();
		
		final Animation a = (Animation) new Animation().autoRelease();
		for (int i = 0; i < 4; i++) {
			final SpriteFrame f = (SpriteFrame) ZwoptexManager.getSpriteFrame("bosssr", "boss_sr_dead_" + (i + 1) + ".png").autoRelease();
			f.setDuration(EquipmentData.deathFrameDurations[enemyType][i]);
			a.addFrame(f);
		}
			
		
		final CallFunc f1 = (CallFunc) CallFunc.make(this, "callBackDead").autoRelease();
		final Animate action = (Animate) Animate.make(a,true).autoRelease();
		final Sequence sequence = Sequence.make(action,f1);
		this.sprite.runAction(sequence);
		// Re-sorts the sprite to z-order 4 on the war layer.
		this.warLayer.reorderChild(sprite, 4);
		
		
	}
	
	public void showEffect(){

	}
	
	
}
