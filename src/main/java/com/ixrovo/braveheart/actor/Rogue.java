/*
 * Drives a rogue-type battle actor: it builds stats and a sprite from ActorProgression for actor
 * type 3, picks up nearby enemies each step, plays frame animations, and resolves normal hits,
 * active skills and passive bonuses. Stealth lives in the static isHidden flag, which every Rogue
 * instance shares. While it is set, auto-targeting and the base attack callbacks are skipped, and
 * the next attack clears it and arms a stun. Active skills start at once when the target is in
 * reach; otherwise they are kept in selectedSkill and bufferSkillRunning replays them when the
 * next attack begins. getZhuDongSkillNumber reloads skillFlags, which dealBeiDongSkill then reads
 * to turn on passives.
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
import com.ixrovo.braveheart.stats.SkillStats;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class Rogue extends BaseActor {

	/**
	 * Base frame times in seconds; init divides attackFrameDuration by attack speed / 100, so a
	 * speed of 125 turns 0.14 into 0.112.
	 */
	private float[] skillFrameDurations;//技能帧持续时间
	private float attackFrameDuration;//攻击帧间隔
	private float[] deadFrameDurations;//死亡帧动画帧间隔
	private float walkFrameDuration;
	
	/*暗隐出击*/
	private boolean hiddenStrikeReady;
	/*晕旋*/
	private boolean stunOnHit;
	
	/**
	 * Static, so one stealth state holds for the whole class; init resets it to false.
	 */
	public static boolean isHidden = false;

	/**
	 * Passive switches, all false until dealBeiDongSkill sets them from skillFlags; none of them
	 * is ever cleared in this class.
	 */
	private boolean poisonEnabled;
	private boolean critEnabled;
	private boolean attackBoostEnabled;
	
	private boolean lifeStealEnabled;
	private boolean executeEnabled;
	
	public Rogue(WarLayer scene) {
		super(scene);
		skillFrameDurations = new float[]{0.2f,0.2f,0.2f};
		attackFrameDuration = 0.14f;
		deadFrameDurations = new float[]{0.15f,0.15f,0.15f,0.15f};
		walkFrameDuration = 0.12f;
		
		hiddenStrikeReady = false;
		stunOnHit = false;
		
		poisonEnabled = false;
		critEnabled = false;
		attackBoostEnabled = false;
		lifeStealEnabled = false;
		executeEnabled = false;
		
		setActorType(3);
	}

	@Override
	public void actorStep() {
		super.spriteStep();
		// Auto-acquisition runs only in status 0, only when not hidden, and only when there is no
		// current target. It searches a radius of 100, wider than the 65 used by findTargetAt.
		if(status == 0 ){
			/*  Rogue隐身时不会进行自动攻击。
			 */
			if(isHidden == false){
				SpriteTarget otherEndEnemy = this.warLayer.getNearEnemyByPos(getPositon(), 100);
				if(otherEndEnemy != null 
						&& otherEndEnemy.getStatus()!= 4
						&& target == null){
					
					setTarget(otherEndEnemy);					
					// The running actions are stopped and the stand frame is shown before the walk
					// loop starts, so the walk animation is not stacked on the old ones.
					stopAllAction();
					runStandAnimation();
					
					runWalkingAnimation();
					runWalkToTargetByAngle();
					
					setStatus(1);
				}
			}
			
		}

		makeSureSkillRight();
	}

	/**
	 * 按技能数值提升攻击力
	 */
	public void addPower(SkillStats skill){
		// Passes the current attack and the skill's value to setAttackIncrease; the way they
		// combine is decided there.
		setAttackIncrease(this.getAttack(),skill.getValue());
	}

	/**
	 * 寻找指定位置附近的敌人
	 */
	@Override
	protected final SpriteTarget findTargetAt(WYPoint point) {
		/*
		 * 寻找65像素范围内的目标
		 */
		return this.warLayer.getNearEnemyByPos(point, 65);
	}
	
	/**
	 * Replays a skill stored by skillRunning when its target was out of reach. Index 0 goes to
	 * castXieeSkill, 1 to castLifeStealSkill and 4 to castStunSkill; any other index only clears
	 * selectedSkill. Nothing happens when the status is 4.
	 */
	public void bufferSkillRunning(){
		if(status != 4 && selectedSkill!= null){
			warLayer.showSlowEffect();
			warLayer.backgroundSkillEffect();
			switch(selectedSkill.getIndex()){
			
			case 0:
				castXieeSkill();
				break;
			case 1:
				//归元敛息
				castLifeStealSkill();
				break;
			case 4:
				castStunSkill();
				break;
			}
			selectedSkill = null;
		}
	}
	
	/**
	 * While hidden the base end-of-attack handling is skipped. runAttackAnimation clears isHidden
	 * before it builds the sequence that calls this.
	 */
	public void callBackAttackOver() {
		if(isHidden){
			return;
		}
		super.callBackAttackOver();
	}

	
	public void callBackWaitActionOver() {
		//Rogue隐身时是不会进行攻击的
		if(isHidden)
			return;
		super.callBackWaitActionOver();
	}

	/**
	 * 判断攻击是否命中目标并结算伤害
	 */
	public void checkIfMakeTargetBeaten() {
		// Targets whose status is 4 are ignored, and damage lands only when the attack rect
		// overlaps the target's hit rect.
		if(target != null 
				&& target.getStatus()!= 4){
			if(this.getAttackRect().isIntersect(target.getBetenRect())){
				// The stun needs two things: an attack that began from stealth, which sets
				// hiddenStrikeReady, and the stunOnHit passive. Without stunOnHit the ready flag
				// stays set.
				if(hiddenStrikeReady && stunOnHit) {
					target.setDizzy(4*2);
					hiddenStrikeReady = false;
				}
				// Crit rolls GameMath.chance with 10 added to the crit chance when critEnabled is
				// on. If that fails, or the passive is off, it rolls again at the plain chance; a
				// chance of 15 gives a roll at 25, then one at 15. On a crit the value is replaced
				// by getCritDamage, not multiplied.
				float attackValue = getAttack();
				/*
				 * 暴击判定，被动技能额外增加10点暴击几率
				 */
				if ((critEnabled && (GameMath.chance(10 + this.getCritChance())))
						|| GameMath.chance(this.getCritChance()))
					attackValue = attributes.getCritDamage();
				
				// Multipliers stack in order. An attack of 100 with attackBoostEnabled and
				// shixueActive becomes 120, heals from 120, then rises to 144.
				if(nunBuffed)
					attackValue *= attackBoostRate;
					
				if (attackBoostEnabled)
					attackValue *= 1.2f;
				/*嗜血状态：攻击回复生命并提升伤害*/
				if(shixueActive) {
					// The heal is not clamped to max life here, unlike the lifeStealEnabled branch
					// below.
					if (SpriteTarget.lifeStealBoosted) {
						setLife(getLife() + lifeStealRateLow * attackValue);
					} else {
						setLife(getLife() + lifeStealRateHigh * attackValue);
					}
					updateLifeBar();
					lifeBar.show();
					attackValue *=1.2f;
				} 

				/*浴血狂战*/
				if(lifeStealEnabled) {
					// Heals 20% of the final hit and clamps at max life: a 144 hit heals 28.8.
					float temp = attackValue * 0.2f;
					setLife(getLife() +temp > getMaxLife()? getMaxLife():getLife()+ temp);
					updateLifeBar();
					lifeBar.show();
				}
				
				
				// Execute quadruples the hit when the target is under 30% life; 200 of 1000 is
				// 0.2, so it qualifies.
				if(executeEnabled && (target.getLife() / target.getMaxLife()) < 0.3f) 
					target.beaten(this, attackValue*4);
				else
					target.beaten(this, attackValue);
			}
		}	
	}

	/**
	 * 根据技能标记开启被动技能
	 */
	public void dealBeiDongSkill() {
		// Reads the skillFlags array last loaded by getZhuDongSkillNumber and turns on passives
		// for indices 1, 3, 5, 6, 8 and 10.
		if(skillFlags[1])
			poisonEnabled = true;
			
		if(skillFlags[3])
			critEnabled = true;
		
		if(skillFlags[5])
			stunOnHit = true;
		
		if(skillFlags[6])
			attackBoostEnabled = true;
		
		if(skillFlags[8])
			lifeStealEnabled = true;
			
		if(skillFlags[10])
			executeEnabled = true;
	}


	/**
	 *  获得敌人的仇恨度影响，这个值越高表示仇恨度就越大
	 */
	public float getHatredPercent() {

		// Constant 1.0, the same weight whatever the actor's state.
		return 1.0f;
	}

	public float getHeight() {

		// The sprite height minus the top and bottom trims in frameRatiosC[2] and [3].
		return sprite.getHeight()
				* (1 - EquipmentData.frameRatiosC[2] - EquipmentData.frameRatiosC[3]);
	}


	public WYRect getRect() {

		// Offsets the sprite origin by the [0] and [3] trims, so the rect covers only the trimmed
		// body given by getWidth and getHeight.
		return WYRect.make(sprite.getOriginX()
				+ EquipmentData.frameRatiosC[0] * sprite.getWidth(), sprite
				.getOriginY()
				+ EquipmentData.frameRatiosC[3] * sprite.getHeight(),
				getWidth(), getHeight());
	}

	public Texture2D[] getSkillIcons() {
		return TextureAssets.rogueFrames;
	}

	
	public WYRect getTouchRect() {
		// Adds a margin of 10% of the sprite size on every side of getRect. The origin moves back
		// by 0.1, and the width and height use 1.2 in place of 1.
		return WYRect.make(sprite.getOriginX() + (EquipmentData.frameRatiosC[0] - 0.1f)
				* sprite.getWidth(), sprite.getOriginY()
				+ (EquipmentData.frameRatiosC[3] - 0.1f) * sprite.getHeight(),
				sprite.getWidth()
						* (1.2f - EquipmentData.frameRatiosC[0] - EquipmentData.frameRatiosC[1]),
				sprite.getHeight()
						* (1.2f - EquipmentData.frameRatiosC[2] - EquipmentData.frameRatiosC[3]));
	}

	/**
	 * Rogue宽度,高度及框住rogue的矩框
	 */

	public float getWidth() {
		// The sprite width minus the side trims in frameRatiosC[0] and [1].
		return sprite.getWidth()
				* (1 - EquipmentData.frameRatiosC[0] - EquipmentData.frameRatiosC[1]);
	}

	public int getZhuDongSkillNumber() {
		int zhudongSkillNumber;
		zhudongSkillNumber = 0;
		// Also refreshes the shared skillFlags for actor type 3. The count covers the active
		// indices 0, 2, 4, 7 and 9, so two of them learned return 2.
		skillFlags = ActorProgression.getLearnedSkills(3);
		if (skillFlags[0])
			zhudongSkillNumber = 1;
		if (skillFlags[2])
			zhudongSkillNumber++;
		if (skillFlags[4])
			zhudongSkillNumber++;
		if (skillFlags[7])
			zhudongSkillNumber++;
		if(skillFlags[9])
			zhudongSkillNumber++;

		return zhudongSkillNumber;
	}

	public void init() {
		// Attributes and the sprite must exist before super.init. The attack-speed scaling below
		// comes after it.
		attributes = ActorProgression.buildActorStats(3);
		sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("rogue_move_1.png").autoRelease();

		sprite.setAnchorPercent(EquipmentData.pointRatios4[0],
				1.0f - EquipmentData.pointRatios4[1]);
		sprite.setScale(0.7f);
		super.init();
		// waitDelay is scaled by the same factor as attackFrameDuration, so a higher attack speed
		// shortens both.
		attackFrameDuration /= (this.getAttackSpeed() / 100.0F);
		waitDelay /= (getAttackSpeed()/100.0F);

		isHidden = false;
	}
	

	public void runAttackAnimation() {
		// Any attack animation still running is stopped first, and the stand frame is shown.
		stopAttackAnimation();
		runStandAnimation();

		// Attacking breaks stealth and arms hiddenStrikeReady for checkIfMakeTargetBeaten. The
		// stand frame is reset so the visible sprite leaves the hidden frame.
		if(isHidden){
			hiddenStrikeReady = true;
			isHidden = false;
			sprite.stopAllActions(false);
			runStandAnimation();
		}
		// A buffered skill replaces the normal attack this time.
		if(selectedSkill != null){
			bufferSkillRunning();
			return;
		}

		Animation attack1 = new Animation();
		Animation attack2 = new Animation();
		attack1.autoRelease();

		// The ice effect slows the frames: 0.112 s becomes 0.19 s.
		float duration = attackFrameDuration;
		if(iced)
			duration *=1.7f;
		
		SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_1.png").autoRelease();
		frame.setDuration(duration);
		attack1.addFrame(frame);

		frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_2.png").autoRelease();
		frame.setDuration(duration);
		attack1.addFrame(frame);

		attack2.autoRelease();
		frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_3.png").autoRelease();
		frame.setDuration(duration);
		attack2.addFrame(frame);

		Animate animate1 = (Animate) Animate.make(attack1).autoRelease();
		Animate animate2 = (Animate) Animate.make(attack2).autoRelease();

		// 动画和声音组合;
                 Action action=(Action) Sequence.make(animate1,(CallFunc) CallFunc.make(this,"showEffect").autoRelease(),animate2,(CallFunc) CallFunc.make(this,"callBackAttackOver").autoRelease()).autoRelease();
		 // The sequence plays frames 1–2, showEffect, frame 3, then callBackAttackOver. Speed
		 // plays it at a quarter rate during the slow effect, and tag 3 marks it.
		 Speed s=(Speed) Speed.make(action, WarLayer.slowEffect?0.25f:1).autoRelease();
		 s.setTag(3);
		 sprite.runAction(s);


	}


	/**
	 * Rogue运行死亡动画
	 */
	public void runDeadAnimation() {
		Animation dead = (Animation) new Animation().autoRelease();
		// Four death frames, each using its own entry of deadFrameDurations.
		for (int j = 0; j < 4; j++) {
			SpriteFrame frame = (SpriteFrame) ZwoptexManager
			.getSpriteFrame("rogue", "rogue_dead_" + (j + 1) + ".png")
			.autoRelease();
			frame.setDuration(deadFrameDurations[j]);
			dead.addFrame(frame);
		}
		Animate animate = (Animate) Animate.make(dead, true).autoRelease();
		sprite.runAction(animate);
	}

	/**
	 * Shows the hidden or normal first frame at once and runs it as a one-frame Animate tagged 5.
	 */
	public void runStandAnimation() {
		Animation FStand = new Animation();
		if(isHidden){
			sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("rogue", "rogue_hiden_1.png"));
			FStand.addFrame(ZwoptexManager.getSpriteFrame("rogue", "rogue_hiden_1.png"));
		} else{
			sprite.setDisplayFrame(ZwoptexManager.getSpriteFrame("rogue", "rogue_move_1.png"));
			FStand.addFrame(ZwoptexManager.getSpriteFrame("rogue", "rogue_move_1.png"));
		}
		FStand.autoRelease();
		Animate animate = (Animate) Animate.make(FStand).autoRelease();
		animate.setTag(5);
		sprite.runAction(animate);
	}

	public void runWalkingAnimation() {
		Animation walkAnimation = new Animation();
		if(!isHidden){
			// Four frames of 0.12 s each make a 0.48 s loop; when iced, each frame lasts 0.204 s.
			for (int m = 0; m < 4; m++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("rogue", "rogue_move_" + (m + 1)
						+ ".png");
				float duration = walkFrameDuration;
				if(iced)
					duration *=1.7f;
				frame.setDuration(duration);
				walkAnimation.addFrame(frame);
			}
		}else{
			for (int m = 0; m < 4; m++) {
				SpriteFrame frame = ZwoptexManager
				.getSpriteFrame("rogue", "rogue_hiden_" + (m + 1) + ".png");
				float duration = this.walkFrameDuration;
				if(iced)
					duration *=1.7f;
				frame.setDuration(duration);
				walkAnimation.addFrame(frame);
			}
		}
		
		walkAnimation.autoRelease();
		Action action = (Action) RepeatForever.make((Animate) Animate.make(walkAnimation).autoRelease()).autoRelease();
		Speed s=(Speed) Speed.make(action, WarLayer.slowEffect?0.25f:1).autoRelease();
		// Tag 0 marks the looping walk action on the sprite.
		s.setTag(0);
		sprite.runAction(s);
		
	}

	/**
	 * 设置Rogue血条和选中标记的位置
	 */
	public void setLifeBarPosition() {
		// The life bar sits at the horizontal center, 10% of the sprite height above the top trim.
		// The selection marker sits on the anchor point.
		lifeBar.setPositon(
				sprite.getWidth() / 2, (1.0f - EquipmentData.frameRatiosC[2] + 0.1f) * sprite.getHeight());
		selectSprite.setPosition(sprite.getAnchorPercentX()
				* sprite.getWidth(), sprite.getAnchorPercentY()
				* sprite.getHeight());
	}
	
	/**
	 * Grows the sprite from 0.7 to 1 over 0.25 s and keeps shixueActive on for 10 s. Then
	 * shixueOver clears it and scales back.
	 */
	public void shixue(){
		shixueActive = true;
		
		ScaleTo scale1 = (ScaleTo) ScaleTo.make(0.25f, 0.7f, 1).autoRelease();
		DelayTime time = (DelayTime) DelayTime.make(10*1).autoRelease();
		CallFunc call = (CallFunc) CallFunc.make(this, "shixueOver").autoRelease();
		Sequence se = (Sequence) Sequence.make(scale1, time, call).autoRelease();
		sprite.runAction(se);
	}
	
	public void shixueOver(){
		shixueActive = false;
		ScaleTo scale2 = (ScaleTo) ScaleTo.make(0.25f, 1, 0.7f).autoRelease();
		sprite.runAction(scale2);
	}

	public void showEffect() {
		// Called from the attack sequence between frames 2 and 3, so the effect and sound line up
		// with the strike.
		new AttackEffect(this.warLayer, this, 2);
		BraveHeart.instance.playSound(1);
	}
	
	public void skillAnimation(){
		Animation attack = new Animation();
		attack.autoRelease();
		for (int j = 0; j < 3; j++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("rogue", "rogue_skill_" + (j + 1)
					+ ".png");
			frame.setDuration(skillFrameDurations[j]);
			attack.addFrame(frame);
		}
		Animate animate = (Animate) Animate.make(attack).autoRelease();
		// The skill frames last 0.6 s in all, then skillOver runs. The sequence is tagged 4.
		Sequence action = (Sequence) Sequence.make(animate,
						(CallFunc) CallFunc.make(this, "skillOver").autoRelease()).autoRelease();
		action.setTag(4);
		stopAllAction();
		sprite.runAction(action);
	}
	

	/**
	 * Cases 0, 1 and 4 strike at once when checkTargetStatus passes and the rects overlap.
	 * Otherwise they keep the skill in selectedSkill and end this cast with skillOver.
	 */
	public void skillRunning(int pos) {
		switch (pos) {
		case 0:
			SkillStats skill = this.skills[pos];
			/*先判断敌人是否在攻击范围内*/
			if(checkTargetStatus() && this.getAttackRect().isIntersect(target.getBetenRect()))
				castXieeSkill();
			else{
				selectedSkill = skill;
				skillOver();
			}
			break;
		case 1:
			//归元敛息
			SkillStats skill1 = this.skills[pos];
			/*先判断敌人是否在攻击范围内*/
			if(checkTargetStatus() && this.getAttackRect().isIntersect(target.getBetenRect()))
				castLifeStealSkill();
			else{
				selectedSkill = skill1;
				skillOver();
			}
			break;
		case 2:
			//隐身技能
			stopAllAction();
			
			// isHidden must be set before runStandAnimation so that the hidden frame is shown.
			isHidden  = true;
			runStandAnimation();
			
			/*放弃当前目标，并让追击Rogue的怪物重新寻找目标*/
			setTarget(null);
			/*找到所有盯Rogue的小怪*/
			for (int i = 0; i < this.warLayer.enemyManager.enemies.size(); i++) {
				BaseEnemy enemy = (BaseEnemy) this.warLayer.enemyManager.enemies.get(i);
				if (enemy == null || enemy.getStatus() == 4)
					continue;
				
				// Only live enemies that target this Rogue and follow moving actors are reset.
				// Each clears its mark at this actor's index and then walks to whatever
				// checkEnemyTarget picks.
				if(enemy.target != null && enemy.target == this && enemy.isMovingWhenActorMoving()){
					enemy.targetMarks[index] = -1;
					enemy.stopAllAction();
					enemy.runStandAnimation();
					enemy.setTarget(null);
					enemy.checkEnemyTarget();
					
					enemy.runWalkingAnimation();
					enemy.runWalkToTargetByAngle();
					
					enemy.setStatus(1);
				}
			}
			
			skillOver();
			
			break;
		case 3:
			
			// Plays the skill frames and applies the attack increase at once, without waiting for
			// the animation to end.
			skillAnimation();
			addPower(this.skills[pos]);
			break;
		case 4:
			//眩晕技能
			SkillStats skill2 = this.skills[pos];
			/*先判断敌人是否在攻击范围内*/
			if(checkTargetStatus() && this.getAttackRect().isIntersect(target.getBetenRect()))
				castStunSkill();
			else{
				selectedSkill = skill2;
				skillOver();
			}
			break;
		}
	}
	
	
	/*技能特效，同时放慢画面并显示背景特效*/
	public void specialSkillAttackSlow(int effectId){
		new AttackEffect(warLayer, this, effectId);
		warLayer.showSlowEffect();
		warLayer.backgroundSkillEffect();
	}

	/*造成两倍伤害，被动开启时附加中毒*/
	public void xieeDamage(){
		// Range is checked again at damage time because the target may have moved during the 0.9 s
		// wind-up. skillOver runs whether or not the hit lands.
		if(checkTargetStatus() && this.getAttackRect().isIntersect(target.getBetenRect())){
			float temp = getAttack();
			if(poisonEnabled)
				target.makePoison(this, 0.5f * getAttack(),5);
			target.beaten(this, temp*2);
		}
		skillOver();
	}
	
	/*归元敛息：回复生命并造成四倍伤害*/
	public void xixueDamage(){
		if(checkTargetStatus() && this.getAttackRect().isIntersect(target.getBetenRect())){
			// Heals twice the attack, clamped: life 300, max 400 and attack 80 give 460, clamped
			// to 400; the hit is 320.
			float temp = getLife();
			temp += getAttack()*2;
			setLife(temp > getMaxLife()? getMaxLife():temp);
			updateLifeBar();
			
			target.beaten(this, getAttack()*4);
		}
		skillOver();
	}
	
	/*眩晕目标并造成两倍伤害*/
	public void mengunDamage(){
		if(checkTargetStatus() && this.getAttackRect().isIntersect(target.getBetenRect())){
			// The dizzy value here is 40, far larger than the 4*2 used for the stealth stun.
			target.setDizzy(40);
			target.beaten(this, getAttack()* 2.0f);
		}
		skillOver();
	}

	/**
	 * Three 0.3 s frames. The last runs alongside specialSkillAttackSlow(4), which TargetSelector
	 * calls with its int argument, and xieeDamage follows.
	 */
	private void castXieeSkill() {
		stopAttackAnimation();
		runStandAnimation();
		
		Animation attack = new Animation();
		SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_1.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		
		frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_2.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		Animate animate1 = (Animate) Animate.make(attack).autoRelease();

		attack = new Animation();
		frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_3.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		Animate animate2 = (Animate) Animate.make(attack).autoRelease();
		Spawn action = Spawn.make(animate2, (CallFunc) CallFunc.make(new TargetSelector(this, "specialSkillAttackSlow(int)", new Object[]{Integer.valueOf(4)})).autoRelease());

		Sequence sequence = (Sequence) Sequence.make(animate1, action , (CallFunc) CallFunc.make(this,"xieeDamage").autoRelease()).autoRelease();
	
		stopAllAction();
		sprite.runAction(sequence);
	}
	
	/**
	 * The same timing as castXieeSkill, but with effect 5 and ending in xixueDamage.
	 */
	private void castLifeStealSkill() {
		stopAttackAnimation();
		runStandAnimation();
		
		Animation attack = new Animation();
		SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_1.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		
		frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_2.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		Animate animate1 = (Animate) Animate.make(attack).autoRelease();

		attack = new Animation();
		frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_3.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		Animate animate2 = (Animate) Animate.make(attack).autoRelease();
		Spawn action = Spawn.make(animate2, (CallFunc) CallFunc.make( new TargetSelector(this, "specialSkillAttackSlow(int)", new Object[]{Integer.valueOf(5)})).autoRelease() );

		Sequence sequence = (Sequence) Sequence.make(animate1, action , (CallFunc) CallFunc.make(this,"xixueDamage").autoRelease()).autoRelease();

		stopAllAction();
		sprite.runAction(sequence);
	}
	
	/**
	 * The same timing again, with effect 6 and ending in mengunDamage.
	 */
	private void castStunSkill() {
		stopAttackAnimation();
		runStandAnimation();
		
		Animation attack = new Animation();
		SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_1.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		
		frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_2.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		Animate animate1 = (Animate) Animate.make(attack).autoRelease();

		attack = new Animation();
		frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("rogue", "rogue_attack_3.png").autoRelease();
		frame.setDuration(0.3f);
		attack.addFrame(frame);
		Animate animate2 = (Animate) Animate.make(attack).autoRelease();
		Spawn action = Spawn.make(animate2, (CallFunc) CallFunc.make(new TargetSelector(this, "specialSkillAttackSlow(int)", new Object[]{Integer.valueOf(6)})).autoRelease() );

		Sequence sequence = (Sequence) Sequence.make(animate1, action , (CallFunc) CallFunc.make(this,"mengunDamage").autoRelease()).autoRelease();
	
		stopAllAction();
		sprite.runAction(sequence);
	}

	@Override
	protected final boolean tryAttackPoint(WYPoint position) {
		boolean found = true;
		// Returns false when no enemy is at the point or its status is 4. Tapping the current
		// target keeps the running actions instead of restarting the walk.
		SpriteTarget enemy = this.warLayer.getEndEnemyByPos(position);
		if(enemy != null && enemy.getStatus() != 4){
			if (this.target != enemy) {	
				setTarget(enemy);
				stopAllAction();
				runStandAnimation();
				
				runWalkingAnimation();
				runWalkToTargetByAngle();
				setStatus(1);
			}
		}else
			found = false;
		
		return found;
	}

	
}
