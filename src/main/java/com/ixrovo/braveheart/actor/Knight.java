/*
 * Implements a melee player unit on top of BaseActor that picks enemies, plays frame animations
 * from the "knight" sprite sheet and deals damage when its attack sequence calls back. Each step,
 * actorStep locks onto a living enemy within 100 units while status is 0 and no target is held,
 * then runs makeSureSkillRight. Active skills are dispatched by index in skillRunning; each adds a
 * tagged child effect sprite whose animation ends in knightAnimationOver or gedangOver, which
 * remove that child by tag. Passive flags read from skillFlags set the boolean fields that beaten
 * and callBackAttackOver check on every hit.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.bullet.AttackEffect;
import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.equipment.TextureAssets;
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
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;

public class Knight extends BaseActor {

	/**
	 * Per-frame time of the three attack frames; init divides it by attack speed / 100, so an
	 * attack speed of 125 turns 0.2 into 0.16 seconds.
	 */
	private float attackFrameDuration = 0.2f;
	
	private float walkFrameDuration = 0.2f;
	
	/**
	 * One duration per knight_skill frame, read by index 0..2 in skillAnimation.
	 */
	private float skillFrameDurations[] = {0.2f,0.2f,0.2f};
	
	/**
	 * Durations of the four hudun frames, 1.15 seconds in total.
	 */
	private float amorFrameDurations[] = {0.4f,0.25f,0.25f,0.25f};
	
	/**
	 * Effect sprites are added to sprite under these tags and later removed by the same values, so
	 * the five tags must stay distinct.
	 */
	private int amorEffectTag = 21001;
	
	private int luanwuEffectTag = 21002;
	
	private int chaofengEffectTag = 21003;
	
	private int shiZiHouEffectTag = 21004;
	
	private int gedangEffectTag = 21005;
	
	/**
	 * True while the gedang effect repeats; beaten returns at once while it is set, so no damage
	 * or reflection happens.
	 */
	private boolean shieldActive = false;
	
	/**
	 * Set by passive flag 8; beaten then hits a living attacker back with 30% of the damage taken.
	 */
	private boolean reflectActive = false;
	
	/**
	 * Set by passive flag 6; callBackAttackOver then has a 10% chance per hit to stun the target
	 * for 3 seconds.
	 */
	private boolean stunOnHitEnabled = false;
	
	/**
	 * Set by passive flag 10; beaten cuts damage to 30% while life is under 15% of max life.
	 */
	private boolean lowLifeDefenseActive = false;
	
	public Knight(WarLayer parent) {
		super(parent);
		// The same id 0 is passed to ActorProgression in init and getZhuDongSkillNumber.
		this.setActorType(0);
		
	}

	@Override
	protected final SpriteTarget findTargetAt(WYPoint worldPos) {
		// Uses a 65-unit search radius, tighter than the 100 used for automatic pickup in
		// actorStep.
		return  this.warLayer.getNearEnemyByPos(worldPos, 65);
		
	}

	@Override
	protected final boolean tryAttackPoint(WYPoint point) {
		// Returns true for any living enemy found at the point; the walk is only restarted when it
		// differs from the current target, so tapping the same enemy again leaves the running
		// actions alone.
		SpriteTarget testTarget = this.warLayer.getEndEnemyByPos(point);
		if (testTarget != null && testTarget.getStatus() != 4) {
			if (this.target != testTarget) {
				
				this.setTarget(testTarget);
				this.stopAllAction();
				this.runStandAnimation();
				this.runWalkingAnimation();
				this.runWalkToTargetByAngle();
				this.setStatus(1);
			}
			
			return true;
		}
		
		return false;
	}

	@Override
	public void runAttackAnimation() {
		// Old attack actions are stopped first so only one tag-3 attack sequence runs at a time.
		this.stopAttackAnimation();
		this.runStandAnimation();
		float frameDuration = this.attackFrameDuration;
		if (iced) {
			// Iced actors animate 1.7 times slower: 0.2 seconds becomes 0.34.
			frameDuration *= 17.f/10.f;
		}
	    
	    Animation old_animation_1;
		Animation old_animation_2;
		old_animation_1 = new Animation();
		old_animation_2 = new Animation();
		old_animation_1.autoRelease(); 
		
		SpriteFrame spriteFrame1 = (SpriteFrame) ZwoptexManager.getSpriteFrame("knight", "knight_attack_1.png").autoRelease();
		
		spriteFrame1.setDuration(frameDuration);
		old_animation_1.addFrame(spriteFrame1);
		
		SpriteFrame spriteFrame2 = (SpriteFrame) ZwoptexManager.getSpriteFrame("knight", "knight_attack_2.png").autoRelease();
		spriteFrame2.setDuration(frameDuration);
		old_animation_1.addFrame(spriteFrame2);
		
		old_animation_2.autoRelease();
	
		SpriteFrame spriteFrame3 = (SpriteFrame) ZwoptexManager.getSpriteFrame("knight", "knight_attack_3.png").autoRelease();
		spriteFrame3.setDuration(frameDuration);
		old_animation_2.addFrame(spriteFrame3);
		
		// The two first frames play, then showEffect fires sound and effect, then the third frame,
		// and only then callBackAttackOver applies damage.
		Sequence sequence = (Sequence) Sequence.make(
				Animate.make(old_animation_1).autoRelease(),
				CallFunc.make(this, "showEffect").autoRelease(),
				Animate.make(old_animation_2).autoRelease(),
			  	CallFunc.make(this,"callBackAttackOver").autoRelease()).autoRelease();
		
		// With slowEffect on, the speed is 1/4, so three 0.2-second frames take 2.4 seconds
		// instead of 0.6.
		Speed speedAction = (Speed) Speed.make(sequence,WarLayer.slowEffect ? 1.0f/4:1.0f).autoRelease();
		speedAction.setTag(3);
		
		sprite.runAction(speedAction);
	}

	@Override
	public WYRect getTouchRect() {

		// Same box as getRect widened by 0.1 of the sprite's size on every side, which makes the
		// actor easier to tap than to hit.
		return WYRect.make(sprite.getOriginX() + (EquipmentData.edgeRatios[0] - 0.1f)*sprite.getWidth(), 
				sprite.getOriginY()+(EquipmentData.edgeRatios[3]-0.1f)*sprite.getHeight(), 
				(1.2f - EquipmentData.edgeRatios[0] - EquipmentData.edgeRatios[1])*sprite.getWidth(),
				(1.2f - EquipmentData.edgeRatios[2] - EquipmentData.edgeRatios[3])*sprite.getHeight() 
					);
	}

	@Override
	public void setLifeBarPosition() {
		// Centres the life bar and places it 0.1 of the sprite height above the top edge ratio.
		lifeBar.setPositon(sprite.getWidth()/2, (1.f - EquipmentData.edgeRatios[2] + 0.1f)*sprite.getHeight());
	
		selectSprite.setPosition(
				sprite.getAnchorPercentX()*sprite.getWidth(),
				sprite.getAnchorPercentY()*sprite.getHeight())
				;
	}

	@Override
	public void actorStep() {
		super.spriteStep();
		// Automatic targeting runs only in status 0 and only when no target is held, so an
		// existing target is never replaced here.
		if (this.status == 0) {
			SpriteTarget testTarget = warLayer.getNearEnemyByPos(getPositon(), 100);
			if (testTarget != null && testTarget.getStatus() != 4&& this.target == null) {
				this.setTarget(testTarget);
				this.stopAllAction();
				this.runStandAnimation();
				this.runWalkingAnimation();
				this.runWalkToTargetByAngle();
				this.setStatus(1);
			}
		}
		// Runs on every step, whatever the status.
		makeSureSkillRight();
	}

	@Override
	public void runWalkingAnimation() {
		
		Animation walkAnimation;
		
		walkAnimation = new Animation();
		
		walkAnimation.autoRelease();
	
		// Four move frames looped forever under tag 0; the loop keeps going until actions are
		// stopped.
		for (int i=0;i<4;i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("knight", "knight_move_"+(i+1)+".png");
			float frameDuration = this.walkFrameDuration;
			if (iced) {
				frameDuration *= 1.7f;
			}
			frame.setDuration(frameDuration);
			walkAnimation.addFrame(frame);
		}	
		
		Action action = RepeatForever.make(Animate.make(walkAnimation).autoRelease()).autoRelease();
		
		Speed sequence = (Speed) Speed.make(action, WarLayer.slowEffect ? 1.0f/4:1.0f).autoRelease();
		sequence.setTag(0);
		
		sprite.runAction(sequence);
	}

	@Override
	public void runDeadAnimation() {
		Animation deathAnimation = (Animation) new Animation().autoRelease(); 
		for (int i = 0; i < 4; i++) {
			
			// Four frames of 0.15 seconds give a 0.6-second death animation.
			SpriteFrame deadFrame = (SpriteFrame) ZwoptexManager.getSpriteFrame("knight", "knight_dead_"+(i+1)+".png").autoRelease();
			
			float duration = 0.15f;
			deadFrame.setDuration(duration);
			
			deathAnimation.addFrame(deadFrame);
		}
		
		Action action = Animate.make(deathAnimation, true).autoRelease(); //执行一次 不停在最后
		sprite.runAction(action);
		
	}

	@Override
	public Texture2D[] getSkillIcons() {
		return TextureAssets.knightFrames;
	}

	@Override
	public void bufferSkillRunning() {
		
	}

	@Override
	public float getHeight() {
		// Trims edge ratios 2 and 3 off the sprite height, so getRect describes the visible body
		// rather than the full frame.
		return sprite.getHeight() * (1.f - EquipmentData.edgeRatios[2] - EquipmentData.edgeRatios[3]);
	}

	@Override
	public float getWidth() {
		return sprite.getWidth() * (1.f - EquipmentData.edgeRatios[0] - EquipmentData.edgeRatios[1]);
	}

	@Override
	public void dealBeiDongSkill() {
		
		// Each flag multiplies the current value, for example defense 100 becomes 110 and attack
		// 100 becomes 120.
		if (skillFlags[1]) {
			setDefense(getDefense() * 1.1f);
		}
	
		if (skillFlags[3]) {
			setAttack(getAttack() * 1.2f);
		}
		
		if (skillFlags[4]) {
			// Skill 1 is the one skillRunning sends to chaofeng.
			reduceSkillCDTime(1, 5);
		}
		
		if (skillFlags[6]) {
			stunOnHitEnabled = true;
		}
		
		if (skillFlags[8]) {
			reflectActive = true;
		}
		
		if (skillFlags[10]) {
			lowLifeDefenseActive = true;
		}
	}

	@Override
	public int getZhuDongSkillNumber() {
		
		// Reloads skillFlags, which dealBeiDongSkill reads, so those passives follow the flags
		// loaded here; counts only the active-skill flags 0, 2, 5, 7 and 9, so learning 0 and 5
		// returns 2.
		int result = 0;
		skillFlags = ActorProgression.getLearnedSkills(0);
		
		if (skillFlags[0]) {
			result++;
		}
		
		if (skillFlags[2]) {
			result++;
		}
		
		if (skillFlags[5]) {
			result++;
		}
		
		if (skillFlags[7]) {
			result++;
		}
		
		if (skillFlags[9]) {
			result++;
		}
		
		return result;
	}

	@Override
	public void init() {
		// Attributes and sprite are set before super.init; attack speed is read only afterwards,
		// and both attack frames and waitDelay shrink by the same factor.
		this.attributes = ActorProgression.buildActorStats(0);
		sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("knight_move_1.png").autoRelease();
		
		sprite.setAnchorPercent(EquipmentData.pointRatios1[0] , 1.f - EquipmentData.pointRatios1[1]);
		
		sprite.setScale(0.7f);
		
		super.init();
		
		this.attackFrameDuration /= (getAttackSpeed()/100.0f);
	    this.waitDelay /= (getAttackSpeed()/100.0f);
		
	}

	@Override
	public float getHatredPercent() {
		
		// Fixed value, the same for every state of the knight.
		return 1.2f;
		
	}

	@Override
	public void skillRunning(int index) {
		
		// Plays the shared skill pose for every index, including indexes that fall to default.
		skillAnimation();
		ArrayList<BaseEnemy> enemies;
		BaseEnemy enemy;
		switch (index) {
		
		case 0:
        //knight技能一 盾墙
			dunQiang(index);
			break;
		case 1:
            chaofeng();
			break;
		case 2:
			// Deals three times attack, for example 50 becomes 150, to each living enemy touching
			// a box four sprite widths by two heights centred on getRect.
			float damge = this.getAttack()*3;
			WYRect targetRect = WYRect.make(
					WYPoint.make(this.getRect().midX() - 2*sprite.getWidth(), 
							this.getRect().midY()-  sprite.getHeight()), 
					WYSize.make(sprite.getWidth() *4, sprite.getHeight()*2));
			enemies = warLayer.enemyManager.enemies;
			if (enemies != null && enemies.size() != 0) {
				for (int i=0;i<enemies.size();i++) {
					 enemy = enemies.get(i);
					if (enemy != null && enemy.getStatus() != 4) {
						if (targetRect.isIntersect(enemy.getRect())) {
							enemy.beaten(this, damge);
						}
						
					}
				}
			}
			
	        //knight技能三 乱舞
			SpriteEx spriteEx = (SpriteEx) ZwoptexManager.makeSpriteEx("luanwu_1.png").autoRelease();
			spriteEx.setPosition(sprite.getWidth()/2,sprite.getHeight()/2 );
			// The -1 z order draws the luanwu effect behind the knight.
			sprite.addChild(spriteEx,-1);
			spriteEx.setTag(luanwuEffectTag);
			
			Animation luanwuAnimation = new Animation();
			luanwuAnimation.autoRelease();
			// Eight 0.15-second frames give 1.2 seconds before knightAnimationOver removes the
			// effect and calls skillOver.
			for (int i=0;i<8;i++) {
				SpriteFrame spriteFrame = ZwoptexManager.getSpriteFrame("knight", "luanwu_"+(i+1)+".png");
				spriteFrame.setDuration(0.15f);
				luanwuAnimation.addFrame(spriteFrame);
			}	
			spriteEx.runAction(	
				(Sequence) Sequence.make(Animate.make(luanwuAnimation).autoRelease(),
                	CallFunc.make(new TargetSelector(this, "knightAnimationOver(int)",  
                			new Object[] { Integer.valueOf(luanwuEffectTag)}) ).autoRelease()	

                ).autoRelease()
			);

			break;
			
		case 3:
			playGedangEffect(index);
			break;
		case 4:
			
			shiZiHou(index);
			
			break;
		default:
			break;
		}
		
	}

	
	private void playGedangEffect(int index) {
		// The skill value sets how long the guard lasts; the repeat count is truncated, so 2.0
		// seconds gives 2 cycles, 1.4 seconds, and anything under 0.7 gives a count of 0.
		float duration = skills[index].getValue();
		SpriteEx spriteEx = (SpriteEx) ZwoptexManager.makeSpriteEx("gedang_1.png").autoRelease();
		spriteEx.setPosition(sprite.getWidth()/2,sprite.getHeight()/2 );
		sprite.addChild(spriteEx);
		spriteEx.setTag(gedangEffectTag);
		
		Animation luanwuAnimation = new Animation();
		luanwuAnimation.autoRelease();
		for (int i=0;i<7;i++) {
			SpriteFrame spriteFrame = ZwoptexManager.getSpriteFrame("knight", "gedang_"+(i+1)+".png");
			spriteFrame.setDuration(0.1f);
			luanwuAnimation.addFrame(spriteFrame);
		}	
		
		Animate animate = (Animate) Animate.make(luanwuAnimation).autoRelease();
		
		// one cycle of seven 0.1s frames lasts 0.7s
		spriteEx.runAction(	
			(Sequence) Sequence.make(

					(Repeat) Repeat.make(animate,(int)(duration / 0.7f)).autoRelease(),

                	CallFunc.make(this, "gedangOver").autoRelease()

                ).autoRelease()
			);
		
		// gedangOver clears this flag and removes the effect, but unlike knightAnimationOver it
		// does not call skillOver.
		shieldActive = true;
		
	}
	
	public void gedangOver() {
		shieldActive = false;
		sprite.removeChild(gedangEffectTag, true);
	}
	
	private void playHudunEffect() {
		SpriteEx spriteEx = (SpriteEx) ZwoptexManager.makeSpriteEx("hudun_1.png").autoRelease();
		spriteEx.setPosition(sprite.getWidth()/2,sprite.getHeight()/2 );
		sprite.addChild(spriteEx);
		spriteEx.setTag(amorEffectTag);
		
		Animation luanwuAnimation = new Animation();
		luanwuAnimation.autoRelease();
		for (int i=0;i<4;i++) {
			SpriteFrame spriteFrame = ZwoptexManager.getSpriteFrame("knight", "hudun_"+(i+1)+".png");
			
			spriteFrame.setDuration(amorFrameDurations[i]);
			luanwuAnimation.addFrame(spriteFrame);
		}	
		spriteEx.runAction(	
			(Sequence) Sequence.make(
				(Animate) Animate.make(luanwuAnimation).autoRelease(),
				CallFunc.make(new TargetSelector(this, "knightAnimationOver(int)",new Object[]{Integer.valueOf(amorEffectTag)})).autoRelease()
	            ).autoRelease()
			);
	}
	
	
	/**
	 * Invoked through TargetSelector with the boxed tag; skillAnimation also ends in skillOver, so
	 * one skill can reach skillOver twice.
	 */
	public void knightAnimationOver(int tag) {
		
		sprite.removeChild(tag, true);
		this.skillOver();
	}
	
	public void dunQiang(int index) {

		// Adds 75% of current defense for the skill value's duration, for example defense 40 gives
		// +30.
		float delta = 0.75f*this.getDefense();

		this.setAmorIncrease(delta, skills[index].getValue());
		playHudunEffect();
		
	}
	
	public void chaofengAnimation() {
		// Frames come from the "chaofeng" sheet, not "knight"; five 0.15-second frames last 0.75
		// seconds.
		SpriteEx spriteEx = (SpriteEx) ZwoptexManager.makeSpriteEx("choafeng_1.png").autoRelease();
		spriteEx.setPosition(sprite.getWidth()/2,sprite.getHeight()/2 );
		sprite.addChild(spriteEx);
		spriteEx.setTag(chaofengEffectTag);
		
		Animation luanwuAnimation = new Animation();
		luanwuAnimation.autoRelease();
		for (int i=0;i<5;i++) {
			SpriteFrame spriteFrame = ZwoptexManager.getSpriteFrame("chaofeng", "choafeng_"+(i+1)+".png");
			spriteFrame.setDuration(0.15f);
			luanwuAnimation.addFrame(spriteFrame);
		}	
		spriteEx.runAction(	
				(Sequence) Sequence.make(
						(Animate) Animate.make(luanwuAnimation).autoRelease(),
		                	CallFunc.make(new TargetSelector(this, "knightAnimationOver(int)",  
		                			new Object[] { Integer.valueOf(chaofengEffectTag)}) ).autoRelease()	

		            ).autoRelease()
			);
	}
	
	/**
	 * The effect plays even when no enemy exists; each living enemy then gets beChaofeng with this
	 * knight.
	 */
	public void chaofeng() {
		
		chaofengAnimation();
		
		ArrayList<BaseEnemy> enemies = warLayer.enemyManager.enemies;
		if (enemies == null || enemies.size() == 0) {
			return;
		}
		for (int i=0;i<enemies.size();i++) {
			BaseEnemy enemy = enemies.get(i);
			if (enemy != null && enemy.getStatus() != 4) {
				enemy.beChaofeng(this);
			}
		}
		
	}

	@Override
	public WYRect getRect() {
		return WYRect.make(sprite.getOriginX() + EquipmentData.edgeRatios[0]*sprite.getWidth(), 
				sprite.getOriginY() + EquipmentData.edgeRatios[3]*sprite.getHeight(), 
				getWidth(), 
				getHeight());
	}	
	
	@Override
	public void callBackAttackOver() {
		
		this.stopAllAction();
		this.runStandAnimation();
		
		// When either check fails the knight only stands, with no damage and no wait action.
		if (this.checkIfRunAction() && this.checkTargetStatus()) {
			
		    // The stun roll comes before damage is worked out and uses the fixed 10% chance.
		    if (stunOnHitEnabled && GameMath.chance(10.f)) {
		    	target.setDizzy(3.0f);
		    }
			
			float attackInTmp = getAttack();
			// A critical hit replaces the attack value with crit damage instead of multiplying it.
			if(GameMath.chance(this.getCritChance())) {
				attackInTmp = attributes.getCritDamage();
			}
			
		    if (nunBuffed) {
		    	attackInTmp *= attackBoostRate;
		    }
			
			// Healing uses the value before the 1.2 boost: with 100 attack the knight heals rate ×
			// 100 and then deals 120.
			if (shixueActive) {
					if (SpriteTarget.lifeStealBoosted) {
						setLife(getLife() + lifeStealRateHigh * attackInTmp);
					}else {
						this.setLife(getLife()+lifeStealRateLow*attackInTmp);
					}
					updateLifeBar();
					this.lifeBar.show();
					attackInTmp *= 1.2f;
			}
		
			target.beaten(this, attackInTmp);
			
			// The wait action runs only after a hit that landed.
			runWaitActionAfterAttack();
			
		}	
		
	}
	
	
	public void skillAnimation() {
		Animation attackSkill = new Animation();
		
		attackSkill.autoRelease(); 
		
		for (int i=0;i<3;i++) {
			SpriteFrame attackSkillFrame = ZwoptexManager.getSpriteFrame("knight", "knight_skill_"+(i+1)+".png");
			attackSkillFrame.setDuration(skillFrameDurations[i]);
			attackSkill.addFrame(attackSkillFrame);
		}
		
		Sequence sequence = (Sequence) Sequence.make(
				Animate.make(attackSkill).autoRelease(),
				CallFunc.make(this, "skillOver").autoRelease()
			).autoRelease();
		
		// Tag 4 marks the skill pose; stopAllAction ends walking or attacking first so the pose is
		// not mixed with them.
		sequence.setTag(4);
		
		this.stopAllAction();
		sprite.runAction(sequence);
		
	}
	
	
	public void showEffect() {
		BraveHeart.instance.playSound(0);
		
		new AttackEffect(warLayer, this, 0);
	}
	
	@Override
	public void beaten(SpriteTarget attacker, float damage) {
		
		// Returning here also skips the reflection below.
		if (shieldActive) {
			return;
		}
		
		if (lowLifeDefenseActive) {
			// With max life 1000 and life 140, 140 is below 150, so 100 damage becomes 30.
			if (getMaxLife() * 0.15 > getLife()) {
				damage *= 0.3f;
				super.beaten(attacker, damage);
			}else {
				super.beaten(attacker, damage);
			}
		}else {
			super.beaten(attacker, damage);
		}
		
		if (reflectActive) {
			if (attacker != null && attacker.getStatus() != 4) {
				// Reflection uses the damage after reduction, so the 30 above sends back 9.
				attacker.beaten(this, damage * 0.3f);
			}
			
		}

	}
	
	@Override
	public void shixue() {
		shixueActive = true;
		
		// Runs a 0.25-second ScaleTo, holds for 10 seconds, then calls shixueOver, which runs
		// ScaleTo with the two scale arguments swapped.
		Action shuzhi = (Sequence) Sequence.make(
				(ScaleTo) ScaleTo.make(0.25f, 0.7f,1.f).autoRelease(),
				(DelayTime) DelayTime.make(10.f).autoRelease(),
				CallFunc.make(this, "shixueOver").autoRelease()
				).autoRelease();
		
		sprite.runAction(shuzhi);
		
	}
	
	@Override
	public void shixueOver() {
		shixueActive = false;
		
		Action shuzhi = (ScaleTo) ScaleTo.make(0.25f,1.f,0.7f).autoRelease();
		sprite.runAction(shuzhi);
		
	}
	
	public void shiZiHou(int index) {
		
		// The skill value is both the stun length for every living enemy and unrelated to the
		// effect, whose four 0.12-second frames last 0.48 seconds.
		float duration = skills[index].getValue();
		SpriteEx spriteEx = (SpriteEx) ZwoptexManager.makeSpriteEx("szh_1.png").autoRelease();
		
		spriteEx.setPosition(sprite.getWidth()/2,sprite.getHeight()/2 );
		sprite.addChild(spriteEx);
		spriteEx.setTag(shiZiHouEffectTag);
		
		Animation luanwuAnimation = new Animation();
		
		luanwuAnimation.autoRelease();
		
		for (int i=0;i<4;i++) {
			SpriteFrame spriteFrame = ZwoptexManager.getSpriteFrame("knight", "szh_"+(i+1)+".png");
			spriteFrame.setDuration(0.12f);
			luanwuAnimation.addFrame(spriteFrame);
		}	
		spriteEx.runAction(	
				
				(Sequence) Sequence.make(
						(Animate) Animate.make(luanwuAnimation).autoRelease(),
						CallFunc.make(new TargetSelector(this, "knightAnimationOver(int)",  
		                			new Object[] { Integer.valueOf(shiZiHouEffectTag)}) ).autoRelease()
		            ).autoRelease()
		            
			);
		
		// The effect is already running when this returns, so it plays even with no enemies.
		ArrayList<BaseEnemy> enemies = warLayer.enemyManager.enemies;
		if (enemies == null || enemies.size() == 0) {
			return;
		}
		BaseEnemy enemy;
		for (int i=0;i<enemies.size();i++) {
			enemy = enemies.get(i);
			if (enemy != null && enemy.getStatus() != 4) {
				enemy.setDizzy(duration);
			}
		}
	}
	
	/**
	 * Replays the shield effect only, without changing defense, and still ends in skillOver
	 * through knightAnimationOver.
	 */
	public void AnimationOfIncreaseAmor() {
		playHudunEffect();
	}	
	
}
