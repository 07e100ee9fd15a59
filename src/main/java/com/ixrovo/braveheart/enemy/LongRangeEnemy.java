/*
 * Ranged enemy that appears at a random point behind a cloud animation and then attacks in a loop.
 * The loop is: pick a random living actor, play the attack frames for enemyType, fire a bullet
 * through bulletManager in callBackAttackOver, wait waitDelay, and pick again. Engine callbacks
 * are bound by method name through CallFunc, so renaming removeCloud, runAttackAnimation or
 * callBackAttackOver breaks the loop. The started flag keeps enemyStep idle until the sprite
 * exists.
 */
package com.ixrovo.braveheart.enemy;

import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.actor.Rogue;
import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.Utilities;
import com.wiyun.engine.utils.ZwoptexManager;

public class LongRangeEnemy extends BaseEnemy {
	/**
	 * Static, so the count is shared by all instances and only ever increases.
	 */
	private static int removedClouds = 0;
	private SpriteEx cloudSprite;
	/**
	 * Seconds per walking frame, stretched when iced.
	 */
	private float frameDuration = 0.2f;
	/**
	 * Stays -1 unless setBulletType is called; it is read only when an attack finishes.
	 */
	private int bulletType = -1;
	private boolean started = false;

	public LongRangeEnemy(WarLayer layer, int type) {
		super(layer);
		this.enemyType = type;
	}

	/**
	 * Does nothing for this enemy.
	 */
	@Override
	public void actorRelive(int pointer) {
	}

	/**
	 * Does nothing for this enemy.
	 */
	@Override
	public void beChaofeng(BaseActor target) {
	}

	@Override
	public void beaten(SpriteTarget source, float rawDamage) {
		// Damage is reduced by defense before the check. Example: life 50 with 50 reduced damage
		// reaches 0 and takes the death path, and life is not lowered there. Hits are ignored once
		// status is 4.
		float damage = ActorProgression.reduceByDefense(rawDamage, this);
		if (status != 4) {
			if (getLife() - damage <= 0) {
				setStatus(4);
				runDeadAnimation();
			} else {
				showHurtEffect();
				lifeBar.show();
				setLife(getLife() - damage);
				updateLifeBar();
			}
		}
	}

	@Override
	public void callBackAttackOver() {
		// If the target is no longer valid when the animation ends, no bullet is fired and a new
		// target is chosen instead.
		if (!checkTargetStatus()) {
			runAttackAnimation();
		} else {
			warLayer.bulletManager.fire(bulletType, this, target, getAttack(), null);
			runWaitActionAfterAttack();
		}

	}

	@Override
	public void clearPositonToAttack() {
		// This method does not perform any operations in this class
	}

	@Override
	public void creatEnemySprite(float positionX,float positionY) {
		// The sprite must exist before super.init and the attack loop run, and started is set only
		// after it does.
		super.creatEnemySprite(positionX,positionY);
		super.init();
		started  = true;
		runAttackAnimation();
	}

	/**
	 * Five 0.1-second frames play for 0.5 s and then removeCloud runs. The enemy sprite is created
	 * at the same point right away, not after the cloud.
	 */
	public void createCloud(float x, float y) {
		cloudSprite = (SpriteEx) ZwoptexManager.makeSpriteEx("cloud_1.png")
				.autoRelease();
		cloudSprite.setAnchorPercent(0.5f, 0.1f);
		cloudSprite.setPosition(x, y);
		// Z order 2004 keeps the cloud above enemies, whose z from enemyStep is at most 2000 minus
		// their y.
		warLayer.addChild(cloudSprite, 2004);
		Animation anim = new Animation();
		anim.autoRelease();
		for (int i = 0; i < 5; i++) {
			SpriteFrame temp = ZwoptexManager.getSpriteFrame("commonpic",
					"cloud_" + (i + 1) + ".png");
			temp.setDuration(0.1f);
			anim.addFrame(temp);
		}
		Animate action = (Animate) Animate.make(anim).autoRelease();
		CallFunc action1 = (CallFunc) CallFunc.make(this, "removeCloud")
				.autoRelease();
		Sequence seq = (Sequence) Sequence.make(action, action1).autoRelease();
		cloudSprite.runAction(seq);
		creatEnemySprite(x,y);
	}

	@Override
	public void dizzyOverToDoAction() {
		setStatus(2);
		runAttackAnimation();
	}

	@Override
	public void enemyStep() {
		if(started) {
			if (warLayer != null) {
				// Lower sprites draw on top: y 300 gives z 1700.
				warLayer.reorderChild(sprite, (int) (2000 - getPositionY()));
			}
			adjustDirection();
		}
	}

	/**
	 * Returns no rectangle; damage is dealt only through bulletManager.fire.
	 */
	@Override
	public WYRect getAttackRect() {
		return null;
	}

	@Override
	public void init() {
		int enemyX = 0;
		int enemyY = 0;
		// The position is random but clamped to at least 20 on each axis. Example: a roll of 7
		// becomes 20.
		enemyY = (int) Utilities.rand((int) warLayer.getMapLimitY());
		enemyX = Utilities.rand((int) warLayer.winSize.width);
		if (enemyY < 20) {
			enemyY = 20;
		}
		if (enemyX < 20) {
			enemyX = 20;
		}
		createCloud(enemyX, enemyY);
	}

	@Override
	public boolean isCouldFear() {
		return false;
	}

	@Override
	public boolean isMovingWhenActorMoving() {
		return false;
	}

	public void removeCloud() {
		removedClouds++;
		warLayer.removeChild(cloudSprite, true);
	}

	@Override
	public void runAttackAnimation() {
		// Statuses 4, 5 and 6 and game over stop the loop; nothing is rescheduled from here in
		// those cases.
		if (!warLayer.checkGameOver() && status != 6
				&& status != 5 && status != 4) {
			Animation anim = null;
			if (!warLayer.checkGameOver()) {
				setTarget(null);
				boolean targetOK = false;
				int tries = 0;
				// Up to 100 random picks, skipping empty slots, actors with status 4 and a Rogue
				// while Rogue.isHidden is set. If every pick fails, the target stays null and the
				// wait branch below retries later.
				while (!targetOK && tries++ < 100){
					int index = Utilities.rand(warLayer.actors.length);
					BaseActor tempTarget = warLayer.actors[index];
					if ( (tempTarget != null) && tempTarget.getStatus() != 4) {
						// a hidden Rogue cannot be targeted
						if (tempTarget instanceof Rogue) {
							if(!Rogue.isHidden) { 
								setTarget(tempTarget);
								targetOK = true;
							}
						} else {
							setTarget(tempTarget);
							targetOK = true;
						}
					}
				}
			}
			if (!checkTargetStatus()) {
				runWaitActionAfterAttack();
			} else {
				anim = (Animation)new Animation().autoRelease();
                switch(enemyType) {
                case 5:							//圆弓骷髅
                	
                for(int i=0;i<7;i++){
                	SpriteFrame temp = ZwoptexManager.getSpriteFrame("skearrow", "skeleton_a_attack_" +(i+1)+".png");
                	// Per-frame times come from EquipmentData.attackFrameDurations by type. Iced
                	// multiplies them by 1.7, so 0.1 s becomes 0.17 s. Types 5, 8 and 17 use 7, 4
                	// and 3 frames.
                	float attackFrameTime = EquipmentData.attackFrameDurations[enemyType][i];
                	if(iced){
                		attackFrameTime = attackFrameTime*1.7f;
                	}
                	temp.setDuration(attackFrameTime);
                    anim.addFrame(temp);
                }
                break;
                case 8:							//魔法小怪
            	for(int i=0;i<4;i++){
            		SpriteFrame temp = ZwoptexManager.getSpriteFrame("wizard", "wizard_attack_"+(i+1)+".png");
                	float attackFrameTime = EquipmentData.attackFrameDurations[enemyType][i];
                	if(iced){
                		attackFrameTime = attackFrameTime*1.7f;
                	}
                	temp.setDuration(attackFrameTime);
                    anim.addFrame(temp);
                }
                break;
				case 17:
	                	
	                for(int i=0;i<3;i++){
	                	SpriteFrame temp = ZwoptexManager.getSpriteFrame("skearrowsuper", "skeleton_a_attack_s_" +(i+1)+".png");
	                	float attackFrameTime = EquipmentData.attackFrameDurations[enemyType][i];
	                	if(iced){
	                		attackFrameTime = attackFrameTime*1.7f;
	                	}
	                	temp.setDuration(attackFrameTime);
	                    anim.addFrame(temp);
	                }
				break;
                }
			    Animate action = (Animate) Animate.make(anim).autoRelease();
                CallFunc action1 = (CallFunc)CallFunc.make(this,"callBackAttackOver").autoRelease();
	            Sequence seq = (Sequence)Sequence.make(action, action1).autoRelease();
	            // Tag 3 marks the attack sequence, tag 2 the wait and tag 0 the walk, so the
	            // engine can find or stop each by tag.
	            seq.setTag(3);
	            sprite.runAction(seq);
	            setStatus(2);
			}
		}
	}

	@Override
	public void runStandAnimation() {
		if (status != 4) {
		switch(enemyType) {
		case 5:
			// Shows the first move frame as a still pose.
			sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("skearrow2", "skeleton_a_move_1.png"));
			break;
		case 8:
			sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("wizard", "wizard_move_1.png"));
			break;
	    case 17:
			sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("skearrowsuper2", "skeleton_a_move_s_1.png"));
			break;
		}
		}

	}

	@Override
	public void runWaitActionAfterAttack() {
		if(status != 4){
			// Waits waitDelay and then starts the next attack; status 11 marks the pause.
			DelayTime waitTime = (DelayTime)DelayTime.make(waitDelay).autoRelease();
			CallFunc action1 = (CallFunc)CallFunc.make(this,"runAttackAnimation").autoRelease();
			Sequence seq = (Sequence)Sequence.make(waitTime,action1).autoRelease();
			seq.setTag(2);
			sprite.runAction(seq);
			setStatus(11);
		}
	}

	@Override
	public void runWalkingAnimation() {
		if (status != 4) {
			runStandAnimation();
			Animation anim = (Animation)new Animation().autoRelease();
		    RepeatForever action = null;
			switch(enemyType) {
			                case 5:
			                	for(int i=0;i<4;i++){
			                		SpriteFrame temp = ZwoptexManager.getSpriteFrame("skearrow2", "skeleton_a_move_" +(i+1)+".png");

				                	float moveFrameTime = frameDuration;
				                	if(iced){
				                		moveFrameTime = moveFrameTime*1.7f;
				                	}
				                	temp.setDuration(moveFrameTime);
			                    anim.addFrame(temp);
			                	}
			                	break;
			                case 6:
			                	for(int i=0;i<4;i++){
			                		SpriteFrame temp = ZwoptexManager.getSpriteFrame("skemagic", "skeleton_m_move_" +(i+1)+".png");
				                	float moveFrameTime = frameDuration;
				                	if(iced){
				                		moveFrameTime = moveFrameTime*1.7f;
				                	}
				                	temp.setDuration(moveFrameTime);
			                    anim.addFrame(temp);
			                	}
			                	break;
			                case 8:
			                	for(int i=0;i<4;i++){
			                		SpriteFrame temp = ZwoptexManager.getSpriteFrame("wizard", "wizard_move_" +(i+1)+".png");
				                	float moveFrameTime = frameDuration;
				                	if(iced){
				                		moveFrameTime = moveFrameTime*1.7f;
				                	}
				                	temp.setDuration(moveFrameTime);
			                    anim.addFrame(temp);
			                	}
			                	break;
			                case 17:
			                	for(int i=0;i<4;i++){
			                		SpriteFrame temp = ZwoptexManager.getSpriteFrame("skearrowsuper2", "skeleton_a_move_s_" +(i+1)+".png");
				                	float moveFrameTime = frameDuration;
				                	if(iced){
				                		moveFrameTime = moveFrameTime*1.7f;
				                	}
				                	temp.setDuration(moveFrameTime);
			                    anim.addFrame(temp);
			                	}
			                	break;
			                }
			                // Walking loops forever at 0.2 s per frame, or 0.34 s when iced.
			                action = (RepeatForever)RepeatForever.make((Animate)Animate.make(anim).autoRelease()).autoRelease();
			                action.setTag(0);
			                sprite.runAction(action);
		}
	}
	
	public void setBulletType(int bulletType) {
		this.bulletType = bulletType;
	}
}
