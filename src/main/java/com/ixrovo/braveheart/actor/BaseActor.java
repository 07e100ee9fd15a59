/*
 * Defines the shared behaviour of player heroes on the battle layer: setup, touch control, skill
 * casting and death or revival. init copies stats from attributes, adds the life bar and selection
 * frame, walks the sprite in from off-screen to a per-index start point, and builds the skill
 * icons. Touch input runs onBegin (arms touchActive inside the touch rect), then onMoved (draws a
 * drag line to a point or to a target under the finger), then onEnd (a tap selects the hero; a
 * drag attacks through tryAttackPoint or walks to the point). runSkill plays a two-stage effect
 * and calls the subclass skillRunning 0.5 s later. While skillCasting is set, touches are ignored
 * until skillOver runs or makeSureSkillRight counts 30 ticks.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.ActorStats;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.stats.SkillStats;
import com.ixrovo.braveheart.stats.SkillTable;
import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.component.ExpressBar;
import com.ixrovo.component.LifeBar;
import com.ixrovo.component.SkillIcon;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public abstract class BaseActor extends SpriteTarget {
	
	/**
	 * Only the first entry is read, so each common-skill frame lasts 0.1 s: about 0.3 s for the
	 * three-frame first stage and 0.5 s for the five-frame second stage.
	 */
	private static final float[] frameDurations = new float[] { 0.1f, 0.1f, 0.1f, };
	/**
	 * Eight, the same as the number of actorType cases (0 to 7) handled in runStandAnimation.
	 */
	public static int heroCount = 8;
	
	//---------------------------状态分类---------------------------------
	private static int STATE_STAND = 0;// 站立状态,静置,等候游戏指令
	private static int STATE_WALK = 1;// 步行状态
	private static int STATE_ATTACK = 2;// 普通攻击
	private static int STATE_SKILL = 3;// 战技
	private static int STATE_DEAD = 4;// 阵亡
	private static int STATE_HURT = 5;// 受伤
	private static int STATE_FOCUS = 6;// 选中
    //---------------------------状态分类---------------------------------
	
	private int actorType;
	//是否可被选中的矩形大小
	private float hitWidth = 65.0f;
	private float hitHeight = 65.0f;
	//是否使用技能
	public boolean shixueActive = false;
	/**
	 * Must be assigned before init and reduceSkillCD run, since both read it without a null check.
	 */
	ActorStats attributes;
	
	/**
	 * Kept in step with selectSprite visibility by getSelectedFocus, loseSelectedFocus and the
	 * death branch of beaten.
	 */
	private boolean selected;
	private float focusScale = 1.2f;// 点击后伸缩
	private float touchScale = 0.1f;// 点击后伸缩
	/**
	 * Recomputed on every drag event as the actor's current position, not where the finger first
	 * landed, so the line always starts at the actor.
	 */
	private WYPoint touchStartPoint;// 拖拽开始的位置

	private SpriteEx lineSprite;
	private SpriteEx lineFocusSprite;
	
	/**
	 * Built in initSkillIcon from the five SkillTable rows for actorType; only the first
	 * getZhuDongSkillNumber entries get icons.
	 */
	public SkillStats[] skills;//五个普通技能
	private SkillIcon[] skillIcons;//点击的技能图标
	boolean[] skillFlags;
	//----------------------tag------------------------------
	private int commonSkillStartTag      = 29001;
	private int commonSkillEndTag        = 29002;
	//----------------------tag------------------------------
	public SpriteEx selectSprite;//被点击选中
	
	private float defaultMaxLife = 100f;
	private float baseRange = 280f;
	
	public SkillStats selectedSkill = null;
    //拖拽目标
	private float targetX = 0f;
    private float targetY = 0f;	
    //是否正在拖拽
    private boolean dragTargeting = false;
    private boolean touchActive = false;
    public boolean skillCasting = false;
    private boolean arrived = false;
    public ExpressBar expressBar = null;
    
    /**
     * Stops skillIconScaleShow from replaying the scale-in while the icons are already shown;
     * every hide or show path resets it.
     */
    private boolean skillIconsScaled = false;
    //技能释放计时
    public int skillTicks = 0;
    
    /**
     * Leaves warLayer unset; most methods below dereference it.
     */
    public BaseActor() {
		
	}
	
	public BaseActor(WarLayer warLayer_) {
		warLayer = warLayer_;
	}

	/**
	 * A false result makes onEnd stop the actor and walk it to the point instead.
	 */
	protected abstract boolean tryAttackPoint(WYPoint p);
	
	// 角色复活
	@Override
	public void actorRelive(int array_index) {
		// Moves the revived sprite a quarter of its width backwards relative to facing: width 100
		// at x 500 facing right gives 475. The life bar and selection frame are rebuilt because
		// beaten removed every child of the sprite on death.
		float now_X = 0f;
		if (facingRight) {
			now_X = getPositionX() - sprite.getWidth() * 0.25f;
		} else {
			now_X = getPositionX() + sprite.getWidth() * 0.25f;
		}

		callAnimationOver(array_index);

		sprite.setPosition(now_X, getPositionY());
		runStandAnimation();
		// 血条恢复
		lifeBar = new LifeBar(1);
		sprite.addChild(lifeBar.getNode());
		lifeBar.hide(false);

		// 选中框
		selectSprite = (SpriteEx) ZwoptexManager.makeSpriteEx("actor_select.png").autoRelease();
		sprite.addChild(selectSprite, -1);
		selectSprite.setVisible(false);

		setLifeBarPosition();
		setLife(getMaxLife());
		updateLifeBar();
		status = STATE_STAND;
	}
	
	public abstract void actorStep();
	
	protected abstract SpriteTarget findTargetAt(WYPoint pT);

	@Override
	public void beaten(SpriteTarget other,float reducePoint){
		// The lethal check uses the damage after defense. With life 30 and 30 after reduction, 30
		// - 30 <= 0 takes the death branch, and life itself is not lowered there.
		float after_reduce = ActorProgression.reduceByDefense(reducePoint, this);
		if (getLife() - after_reduce <= 0) {
	
			setStatus(STATE_DEAD);
			// 阵亡 血条 选中选中设置为不可见
			lifeBar.hide(false);
			skillIconHide();

			selectSprite.setVisible(false);
			selected = false;

			clearLine();
			//通知存活的敌人重新检查目标
			for (int k = 0; k < warLayer.enemyManager.enemies.size(); k++) {
				BaseEnemy e = (BaseEnemy)warLayer.enemyManager.enemies.get(k);
				if(e!=null&&e.getStatus()!=STATE_DEAD){
					e.checkEnemyTarget();
				}
			}
			
			noTint();
			// Stops every action and drops all child nodes (life bar, selection frame, expression
			// bar, skill effects) before the death animation; actorRelive recreates the life bar
			// and selection frame.
			sprite.stopAllActions(false);
			//移除所有节点
			sprite.removeAllChildren(true);
			runDeadAnimation();
			return;
		}
		//played beaten effect
		showHurtEffect();
		// 显示血条并扣除血量
		lifeBar.show();
		setLife(getLife() - after_reduce);
		updateLifeBar();
		
	}
	
	public abstract void bufferSkillRunning();
	
	//移动结束的回调
	@Override
	public void callBackRunMoveTo(){
		// Reverts to standing only when checkIfRunAction holds; otherwise the current action is
		// left running.
		if (checkIfRunAction()) {
			stopWalkingAnimation();
			runStandAnimation();
			setStatus(STATE_STAND);
		}
	}
	
	/**
	 * Runs at the end of the game-over walk queued by runGameEndPosition. It adds a hidden
	 * expression bar and then reports arrival so the layer can check whether every actor is in
	 * place.
	 */
	public void callBackSuccess() {
		arrived = true;
		stopWalkingAnimation();
		runStandAnimation();
		// 添加表情条
		expressBar = new ExpressBar(warLayer);
		sprite.addChild(expressBar.getNode());
		expressBar.autoreleased();
		expressBar.setPositon(sprite.getWidth() / 2.0f, 0.1f * getHeight());
		expressBar.hide();
		warLayer.checkActorsMovedOver();
	}

	//清除所有技能冷却
	public void clearAllCD() {
		// Requires initSkillIcon to have run, since skillIcons is not null-checked here.
		for (int i = 0; i < skillIcons.length; i++) {
			skillIcons[i].clearCD();
		}
	}

	//清除所有目标的焦点
	public void clearAvailableTargetFocus() {
		// Walks every enemy and every actor slot and unfocuses the focused ones with
		// loseFocusLiKe; the next method does the same walk with loseFocus.
		for (int i = 0; i < warLayer.enemyManager.enemies.size(); i++) {
			BaseEnemy e = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
			if (e != null && ((BaseEnemy) e).focused) {
				((BaseEnemy) e).loseFocusLiKe();
			}
		}
		for (int k = 0; k < warLayer.actors.length; k++) {
			BaseActor t = warLayer.actors[k];
			if (t != null && t.focused) {
				t.loseFocusLiKe();
			}
		}
	}

	public void clearAvailableTargetFocusLiKe() {
		for (int i = 0; i < warLayer.enemyManager.enemies.size(); i++) {
			BaseEnemy e = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
			if (e != null && ((BaseEnemy) e).focused) {
				((BaseEnemy) e).loseFocus();
			}
		}
		for (int k = 0; k < warLayer.actors.length; k++) {
			BaseActor t = warLayer.actors[k];
			if (t != null && t.focused) {
				t.loseFocus();
			}
		}
	}
	
	
	public void clearLine(){
		// The line and its end marker are always created and removed together, so checking one
		// covers both.
		if(lineSprite!=null){
    		warLayer.removeChild(lineSprite, true);
    		lineSprite = null;
    		warLayer.removeChild(lineFocusSprite, true);
        	lineFocusSprite = null;
    	}
	}
	
	@Override
	public void clearPositonToAttack(){
		leftAttacker = null;
		rightAttacker = null;
	}
	
	
	public void commonSkillAnimation(){
		
		// First stage of the cast effect, centred on the actor: frames common_1 to common_3, then
		// commonSkillAnimation2 runs.
		SpriteEx effectSprite =(SpriteEx) ZwoptexManager.makeSpriteEx("common_1.png").autoRelease();
		effectSprite.setPosition(sprite.getWidth()/2.0f, sprite.getHeight()/2.0f);
		sprite.addChild(effectSprite);
		effectSprite.setTag(commonSkillStartTag);
		Animation backgroundAnim = new Animation();
		backgroundAnim.autoRelease();
		for (int j = 0; j < 3; j++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("skillcommon", "common_" + (j+1) + ".png");
			frame.setDuration(frameDurations[0]);
			backgroundAnim.addFrame(frame);
		}

		Animate animate = Animate.make(backgroundAnim);
		animate.autoRelease();
		//动画结束后播放第二段
		CallFunc callFunc = CallFunc.make(this, "commonSkillAnimation2");
		callFunc.autoRelease();
		Sequence sequence_helper = Sequence.make(animate, callFunc);
		sequence_helper.autoRelease();
		effectSprite.runAction(sequence_helper);
	}
	
	
	
	public void  commonSkillAnimation2(){

	    
		// Removes the first-stage sprite by tag before adding the second, so only one effect
		// sprite shows at a time.
		removeCommonSkill();
		SpriteEx effectSprite =(SpriteEx) ZwoptexManager.makeSpriteEx("common_4.png").autoRelease();
		effectSprite.setAnchorPercentY(0.0f);
		// Bottom-anchored and placed half a sprite height below the sprite's origin, so the effect
		// rises from under the actor's feet.
		effectSprite.setPosition(sprite.getWidth()/2.0f, -sprite.getHeight()/2.0f);
		sprite.addChild(effectSprite);
		effectSprite.setTag(commonSkillEndTag);
		Animation backgroundAnim = new Animation();
		backgroundAnim.autoRelease();
		for (int j = 0; j < 5; j++) {
			// j + 4 for j = 0 to 4 gives frames common_4 to common_8.
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("skillcommon", "common_" + (j+4) + ".png");
			frame.setDuration(frameDurations[0]);
			backgroundAnim.addFrame(frame);
		}

		Animate animate = Animate.make(backgroundAnim);
		animate.autoRelease();
		//动画结束，回调自动删除
		CallFunc callFunc = CallFunc.make(this, "removeCommonSkill2");
		callFunc.autoRelease();
		Sequence sequence_helper = Sequence.make(animate, callFunc);
		sequence_helper.autoRelease();
		effectSprite.runAction(sequence_helper);
	}

	public abstract void dealBeiDongSkill();
	
	
	// 眩晕结束
	@Override
	public void dizzyOverToDoAction() {
		// A death during the stun keeps the dead state and is not overwritten with standing.
		if (status != STATE_DEAD) {
			runStandAnimation();
			setStatus(STATE_STAND);
		}
	}

	
	//没有目标位置移动
	public void endPosNoTarget(WYPoint targetBlock) {
		// Clearing the target makes the walk go to a bare point rather than chase anything.
		setTarget(null);
		runWalkingAnimation();
		runMoveToAction(targetBlock);
		setStatus(STATE_WALK);
	}

	public void gameOverGoToPosition(){
		// 101 marks the game-over walk; all running actions and the drag line are cleared first so
		// nothing interrupts the move.
		setStatus(101);
		stopAllAction();
		sprite.stopAllActions(false);
		clearLine();
		runGameEndPosition(getGameFactoryPosition());
		runWalkingAnimation();
	}


	//得到角色类型
	public int getActorType() {
		return actorType;
	}
	
	@Override
	public WYRect getAttackRect() {
		
		// Box starts 0.7 widths left of the hit rect and spans 2.1 widths by 0.7 heights from the
		// sprite's y. Width 100, height 80, minX 200 gives x 130 to 340 and height 56.
		return WYRect.make(WYPoint.make(getRect().minX()-getWidth()*0.7f, sprite.getPositionY()), WYSize.make(getWidth()*3.0f*0.7f, getHeight()*0.7f));
	}
	
	//角色是否获得焦点
	public boolean getFocusStatus(){
		return selected;
	}
	
	//游戏结束时的集合位置
	public WYPoint getGameFactoryPosition(){
		WYPoint p = null;
		// Indices 0 to 3 line up at 25%, 42%, 59% and 75% of layer width and 20% of its height;
		// any other index yields null.
		float y = warLayer.getHeight()*0.2f;
		switch (index) {
		case 0:
			p = WYPoint.make(warLayer.getWidth()*0.25f, y	);
			break;
		case 1:
			p = WYPoint.make(warLayer.getWidth()*0.42f, y);
			break;
		case 2:
			p = WYPoint.make(warLayer.getWidth()*0.59f, y	);
			break;
		case 3:
			p = WYPoint.make(warLayer.getWidth()*0.75f, y	);
			break;

		default:
			break;
		}
		return p;
	}
	
	//角色被选中
	public void getSelectedFocus(){
		// Acts only while the frame is hidden, so repeated calls do nothing; the life bar stays
		// shown and the icons scale in.
		if(selectSprite!=null&&selectSprite.isVisible()==false){
			selectSprite.setVisible(true);
			lifeBar.showAllTime();
			
			skillIconScaleShow();
			selected = true; 
		}
	}
	
	//得到角色技能图标数组
	public abstract Texture2D[] getSkillIcons();
	
	public WYPoint getStartStandPosition(){
		// Staggered formation left of the screen (negative x), from which init walks each actor to
		// getStartTargetPosition; any index other than 0 to 3 yields null.
		WYPoint p = null;
		switch (index) {
		case 0:
			p = WYPoint.make(-sprite.getWidth(), warLayer.getHeight()*0.35f);
			break;
		case 1:
			p = WYPoint.make(-sprite.getWidth()*1.5f, warLayer.getHeight()*0.25f	);
			break;
		case 2:
			p = WYPoint.make(-sprite.getWidth()*1.5f, warLayer.getHeight()*0.45f	);
			break;
		case 3:
			p = WYPoint.make(-sprite.getWidth()*2.0f, warLayer.getHeight()*0.35f	);
			break;

		default:
			break;
		}
		return p;
	}
	
	public WYPoint getStartTargetPosition(){
		// Same rows as the start positions (35%, 25%, 45%, 35% of height), but inside the screen,
		// so the entrance walk is horizontal.
		WYPoint p = null;
		switch (index) {
		case 0:
			p = WYPoint.make(warLayer.getWidth()*0.425f, warLayer.getHeight()*0.35f);
			break;
		case 1:
			p = WYPoint.make(warLayer.getWidth()*0.3f, warLayer.getHeight()*0.25f	);
			break;
		case 2:
			p = WYPoint.make(warLayer.getWidth()*0.3f, warLayer.getHeight()*0.45f	);
			break;
		case 3:
			p = WYPoint.make(warLayer.getWidth()*0.2f, warLayer.getHeight()*0.35f	);
			break;

		default:
			break;
		}
		return p;
	}
	
    //主动技能数量
	public abstract int getZhuDongSkillNumber();
	
	//角色初始化
	@Override
	public void init(){
		// The speed stat is truncated to int; healBonus is stored directly rather than through a
		// setter.
		setMaxLife(attributes.getMaxLife());
		setLife(attributes.getMaxLife());
		setAttack(attributes.getAttack());
		setDefense(attributes.getDefense());
		setSpeed((int) attributes.getSpeed());
		setAttackSpeed(attributes.getAttackSpeed());
		setCritChance(attributes.getCritChance());
		healBonus = attributes.getHealBonus();
		
		status = -1;

		//添加血条 
		lifeBar = new LifeBar(1);

		sprite.addChild(lifeBar.getNode());
		lifeBar.hide(false);
		

		//选中框
		selectSprite = (SpriteEx) ZwoptexManager.makeSpriteEx("actor_select.png").autoRelease();
		sprite.addChild(selectSprite, -1);
		selectSprite.setVisible(false);
		
		sprite.setPosition(getStartStandPosition().x, getStartStandPosition().y);
		warLayer.addChild(sprite,4);
		runMoveToAction(getStartTargetPosition());
		runWalkingAnimation();
		// 100 marks the entrance walk that runMoveToAction has just started.
		setStatus(100);
		setLifeBarPosition();
		//添加技能图标
		
		initSkillIcon();
		
		//开始冷却时间初始化
		reduceSkillCD();
	}
	
	
	public void initSkillIcon(){
		
		skills = new SkillStats[5];
		for (int i = 0; i < skills.length; i++) {
				skills[i] = new SkillStats();
				// Columns 0, 1 and 2 of each table row are parsed as index, cooldown and value; a
				// non-numeric entry throws NumberFormatException here.
				skills[i].setIndex(Integer.parseInt(SkillTable.table[actorType][i][0]));
				skills[i].setCooldown(Integer.parseInt(SkillTable.table[actorType][i][1]));
				skills[i].setValue(Integer.parseInt(SkillTable.table[actorType][i][2]));
		}
	    
		Texture2D[] textures = getSkillIcons();
    	int zhuDongSkillNumber = getZhuDongSkillNumber();
    	// One icon per active skill; textures must hold at least this many entries, and the count
    	// may not exceed the five skills.
    	skillIcons = new SkillIcon[zhuDongSkillNumber];
    	
    	for (int i = 0; i <skillIcons.length; i++) {
    		skillIcons[i] = new SkillIcon(textures[i],this,skills[i],i);
    		skillIcons[i].hide();
    		warLayer.addChild(skillIcons[i].getNode(), 3000);
    		// Gap is a third of the icon width. With width 90 the gap is 30, so icon centres fall
    		// at x 75, 195, 315; y is window height minus 30 minus half the icon height.
    		float disbetweenIcons = textures[i].getWidth()/3.0f;
    		skillIcons[i].setPositon((i+1)*disbetweenIcons+textures[i].getWidth()/2.0f+i*textures[i].getWidth(), windowSize.height - disbetweenIcons-textures[i].getHeight()/2.0f);
    		skillIcons[i].autoreleased();
		}
    	
    	
    	//处理被动技能
    	dealBeiDongSkill();
	}

	public void loseSelectedFocus(){
		// Inverse of getSelectedFocus; it acts only while the frame is visible.
		if(selectSprite!=null&&selectSprite.isVisible()==true){
			selectSprite.setVisible(false);
			lifeBar.setShowAllTimeFalse();
			skillIconScaleHide();
			selected = false;
		}
	}
	
	public void makeSureSkillRight(){
		// Counts calls while casting; the 30th call clears skillCasting and the counter, so touch
		// input resumes whether or not skillOver runs.
		if(skillCasting){
			skillTicks++;
			if(skillTicks == 30){
				skillCasting = false;
				skillTicks = 0;
			}
		}
		
	}
	
	public Boolean onBegin(WYPoint pT) {
		Boolean handlerd = false;
		// Dead or casting actors refuse the touch, so onMoved and onEnd also stay inactive for it.
		if (status == STATE_DEAD || skillCasting) {
			return handlerd;
		}
		WYRect touchrect = getTouchRect();
		if (touchrect.containsPoint(pT)) {
			touchActive = true;
			handlerd = true;
		}
		return handlerd;
	}
	
	
	public void onEnd(WYPoint p) {
		if (status == STATE_DEAD || !touchActive) {
            return;
		}
		if (skillCasting) {
			return;
		}
		//未拖拽时点击选中角色
	    if (!dragTargeting) {
	       if(getTouchRect().containsPoint(p)&&!getFocusStatus()){
		      warLayer.clearSelectedStatus();
		      getSelectedFocus(); 
	          touchActive = true;
	      }
	      return ;
	    }
	    clearLine();
	    touchActive = false;
	    dragTargeting = false;
	    
	    WYPoint target = null;
		//修女和牧师以队友为目标
	   if(this instanceof Nun || this instanceof Priest ){
	    	if(warLayer.getEndActorByPos(p)!=null){
	    		target = p;
	    	}
	   }else{
		   if(warLayer.getEndEnemyByPos(p)!=null){
	    		target = p;
	    	}
	   }
	  	
		//没有目标时使用拖拽终点
	   if (target == null) {
		   // Falls back to the last drag point, or to the position of the target it snapped to.
		   target = WYPoint.make(targetX, targetY);
	   }
	   //清除目标焦点
	   clearAvailableTargetFocus();
	   //不能攻击目标时移动到该点
	   if (!tryAttackPoint(target)) {
			//停止动作
		  stopAllAction();
		  runStandAnimation();
			endPosNoTarget(target);
		            //增加焦点动画
					SpriteEx effectSprite =(SpriteEx) ZwoptexManager.makeSpriteEx("linefocus.png").autoRelease();
					effectSprite.setPosition(target.x, target.y);
					ScaleTo scaleTo = ScaleTo.make(0.15f, 1.0f,1.2f);
					scaleTo.autoRelease();
					// The marker is passed as its native pointer; touchReleased turns it back into
					// a sprite with SpriteEx.from.
					CallFunc callFunc = CallFunc.make(new TargetSelector(this, "touchReleased(int)", new Object[]{effectSprite.getPointer()}));
					callFunc.autoRelease();
					Sequence sequence_helper = Sequence.make(scaleTo,scaleTo.reverse(),callFunc);
					sequence_helper.autoRelease();
					effectSprite.runAction(sequence_helper);
					warLayer.addChild(effectSprite,3);
					
		  clearPositonToAttack();
	  }
	}
	
	
	
	public void onMoved(WYPoint point) {
		// A drag is tracked only when onBegin accepted the touch.
		if (status == STATE_DEAD || skillCasting) {
			return;
		}
		if (!touchActive) {
			return;
		}
		onSelecedScreenTouch(point);
	}

    //拖拽时的逻辑
	public void onSelecedScreenTouch(WYPoint pT) {
		// Clamps the point to the map's upper limit, changing the caller's point object in place.
		if (pT.y > warLayer.getMapLimitY()) {
			pT.y = warLayer.getMapLimitY();
		}
		touchStartPoint = WYPoint.make(getPositionX(), getPositionY());
		boolean touchSelf = getRect().containsPoint(pT);
		// Dragging starts once the finger leaves the actor's own rect and then stays on, even if
		// the finger comes back over the actor.
		if (dragTargeting || !touchSelf) {
			if (!dragTargeting && !touchSelf) {
				dragTargeting = true;
			}
			if (dragTargeting) {
				SpriteTarget t = findTargetAt(pT);
				boolean use_shield = false;
				// A valid target (not self, not dead) is focused and snaps the line end to its
				// position; for every type except Nun and Priest it also picks the red line
				// texture.
				if (t != null && t != this&&t.getStatus() != STATE_DEAD ) {
					if(t.focused==false){
						clearAvailableTargetFocus();
						t.getFocused();
					}
					if(this instanceof Nun || this instanceof Priest){
						
					}else{
						use_shield = true;
					}
					targetX = t.getPositionX();
					targetY = t.getPositionY();
				} else {
					clearAvailableTargetFocus();
					targetX = pT.x;
					targetY = pT.y;
				}
				 
				// The line is anchored at its left end at the actor and stretched along X: a
				// 250-unit distance over a 100-wide texture gives scale 2.5, rotated to the angle.
				int angle = GameMath.angleDegrees(touchStartPoint.x, touchStartPoint.y, targetX, targetY);
				float scale = Math.abs(WYPoint.distance(WYPoint.make(targetX,targetY), touchStartPoint))/TextureAssets.line.getWidth();
				// The previous line and marker are replaced on every move event, so only one pair
				// exists at a time.
				if(lineSprite!=null){
					warLayer.removeChild(lineSprite, true);
					lineSprite = null;
					warLayer.removeChild(lineFocusSprite, true);
					lineFocusSprite = null;
				}
				
				if (use_shield) {
					lineSprite = SpriteEx.make(TextureAssets.redLine);
				} else {
					lineSprite = SpriteEx.make(TextureAssets.line);
				}
				
				lineSprite.autoRelease();
				lineSprite.setAnchorPercentX(0f);
				lineSprite.setPosition( touchStartPoint.x, touchStartPoint.y);
				lineSprite.setScaleX(scale);
				lineSprite.setRotation(angle);
				warLayer.addChild(lineSprite,2);
				//设置拖的线终点标记
				
				lineFocusSprite = (SpriteEx) ZwoptexManager.makeSpriteEx("linefocus.png").autoRelease();
				lineFocusSprite.setPosition(targetX, targetY);
				warLayer.addChild(lineFocusSprite,3);
			}
		}
	}
		
	
	//初始化时减少技能冷却时间
	public void reduceSkillCD(){
		for (int i = 0; i < skillIcons.length; i++) {
			// The cooldown cut is truncated to int and applied to every active-skill icon alike.
			reduceSkillCDTime(i, (int) attributes.getCooldownCut());
		}
	}
	
	
	//减少指定技能的冷却时间
	public void reduceSkillCDTime(int skill_num,int reduce_cd_time){
		skillIcons[skill_num].reduceCDTime(reduce_cd_time);
	}
	
	// 普通技能释放完毕之后的回调
	public void removeCommonSkill() {
		sprite.removeChild(commonSkillStartTag, true);
	}

	public void removeCommonSkill2() {
		sprite.removeChild(commonSkillEndTag, true);
	}
	
	public void runGameEndPosition(WYPoint endPosition){
		//修改面向
		if(endPosition.x>sprite.getPositionX()&&facingRight==false){
			sprite.setFlipX(true);
			facingRight = true;
		}else if(endPosition.x<sprite.getPositionX()&&facingRight==true){
			sprite.setFlipX(false);
			facingRight = false;
		}
		// Duration is distance divided by speed: 300 units at speed 100 takes 3 s.
		MoveTo moveto=MoveTo.make(WYPoint.distance(getPositon(), endPosition)/getSpeed(), sprite.getPositionX(), sprite.getPositionY(), endPosition.x, endPosition.y);
		moveto.autoRelease();
		
		CallFunc callFunc = CallFunc.make(this, "callBackSuccess");
		callFunc.autoRelease();
		Sequence sequence = Sequence.make(moveto,callFunc);
		sequence.autoRelease();
		
		sprite.runAction(sequence);
	}
	
	//增加技能动画
	public void runSkill(int skillNum){
		// Drops the drag line, blocks touch input and halts the current action before the effect,
		// so the cast is not interrupted by a move or attack.
		clearLine();
		skillCasting = true;
		runStandAnimation();
		stopAllAction();
		commonSkillAnimation(); 
		warLayer.showSlowEffect(); // 游戏背景变色
		warLayer.backgroundSkillEffect(); // 背景动画
		DelayTime delayTime = DelayTime.make(0.5f);//待动画结束,进行技能攻击
		delayTime.autoRelease();
		// After the 0.5 s wait for the first effect stage, the subclass skillRunning receives the
		// skill number.
		CallFunc callFunc_ = CallFunc.make(new TargetSelector(this, "skillRunning(int)", new Object[] { skillNum }));
		callFunc_.autoRelease();
		Sequence sequence_helper = Sequence.make(delayTime, callFunc_);
		sequence_helper.autoRelease();
		sprite.runAction(sequence_helper);

		BraveHeart.instance.playSound(5);// 播放音效
	}
	
	@Override
	public void runStandAnimation(){
		// Each type shows one still frame from its move sheet; the action is tagged 5.
		Animation standAnim = new Animation();
		switch (actorType) {
		case 0:
			System.out.println("knight");
			// 取框
			sprite.setDisplayFrame(( ZwoptexManager.getSpriteFrame("knight", "knight_move_1.png")));
		    standAnim.addFrame(ZwoptexManager.getSpriteFrame("knight", "knight_move_1.png"));
		    break;
		case 1:
			System.out.println("barbarian");
			sprite.setDisplayFrame(( ZwoptexManager.getSpriteFrame("barbarian", "barbarian_move_1.png")));
		    standAnim.addFrame(ZwoptexManager.getSpriteFrame("barbarian", "barbarian_move_1.png"));
		    break;
		case 2:
			System.out.println("crazy");
			sprite.setDisplayFrame(( ZwoptexManager.getSpriteFrame("crazy", "crazy_move_1.png")));
		    standAnim.addFrame(ZwoptexManager.getSpriteFrame("crazy", "crazy_move_1.png"));
		    break;
		case 3:
			System.out.println("rogue");
			sprite.setDisplayFrame(( ZwoptexManager.getSpriteFrame("rogue", "rogue_move_1.png")));
		    standAnim.addFrame(ZwoptexManager.getSpriteFrame("rogue", "rogue_move_1.png"));
		    break;
		case 4:
			System.out.println("amazon");
			sprite.setDisplayFrame(( ZwoptexManager.getSpriteFrame("amazon", "amazon_move_1")));
		    standAnim.addFrame(ZwoptexManager.getSpriteFrame("amazon", "amazon_move_1"));
		    break;
		case 5:
			System.out.println("priest");
			sprite.setDisplayFrame(( ZwoptexManager.getSpriteFrame("priest", "priest_move_1.png")));
		    standAnim.addFrame(ZwoptexManager.getSpriteFrame("priest", "priest_move_1.png"));
		    break;
		case 6:
			System.out.println("nun");
			sprite.setDisplayFrame(( ZwoptexManager.getSpriteFrame("nun", "nun_move_1.png")));
		    standAnim.addFrame(ZwoptexManager.getSpriteFrame("nun", "nun_move_1.png"));
		    break;
		case 7:
			System.out.println("magician");
			sprite.setDisplayFrame(( ZwoptexManager.getSpriteFrame("magician", "magic_move_1.png")));
		    standAnim.addFrame(ZwoptexManager.getSpriteFrame("magician", "magic_move_1.png"));
		    break;
		default:
			break;
		}
		
		standAnim.autoRelease();
		Animate standAnimate = Animate.make(standAnim, true);
		standAnimate.autoRelease();
		standAnimate.setTag(5);
		sprite.runAction(standAnimate);
	}
	
	//设置角色类型
	public void setActorType(int type){
		actorType = type;
	}
	
	public abstract void setLifeBarPosition();
	
	public abstract void shixue();
	
	public abstract void shixueOver();

	//点击技能图标
	public boolean skillClick(WYPoint pt){
		// Returns true at the first icon that reports a click; before initSkillIcon, skillIcons is
		// null and nothing is handled.
		boolean s = false;
		if(skillIcons==null){
			return s;
		}
		for (int i = 0; i < skillIcons.length; i++) {
			if (skillIcons[i] != null) {
				if (skillIcons[i].iconClick(pt) == true) {
					s = true;
					return s;
				}
			}
		}
		return s;
	}
	
	public void skillIconHide(){
		if(skillIcons!=null){
			for (int i = 0; i < skillIcons.length; i++) {
				if(skillIcons[i]!=null){
					skillIcons[i].hide();
				}
			}
		}
		// Reset so the next skillIconScaleShow plays its scale-in again.
		skillIconsScaled = false;
	}

	public void skillIconScaleHide(){
		if(skillIcons!=null){
			for (int i = 0; i < skillIcons.length; i++) {
				if(skillIcons[i]!=null){
					skillIcons[i].scaleHide();
				}
			}
		}
		skillIconsScaled = false;
	}
	
	public void skillIconScaleShow(){
		if(skillIconsScaled==false&&skillIcons!=null){
			skillIconsScaled = true;
			for (int i = 0; i < skillIcons.length; i++) {
				if(skillIcons[i]!=null){
					skillIcons[i].scaleShow();
				}
			}
		}
	}
	
	public void skillIconShow(){
		if(skillIcons!=null){
			for (int i = 0; i < skillIcons.length; i++) {
				if(skillIcons[i]!=null){
					skillIcons[i].show();
				}
			}
		}
		skillIconsScaled = false;
	}
	
	public void skillOver(){
		// Always clears the casting flag; a living actor then stands if its target is gone or
		// dead, otherwise walks back toward it.
		skillCasting = false;
		skillTicks = 0;
		if(status == STATE_DEAD){
			return;
		}
		if(target==null||target.getStatus() == STATE_DEAD){
			setTarget(null);
			stopAllAction();
			runStandAnimation();
			setStatus(STATE_STAND);
		}else{
			stopAllAction(); 
			runWalkingAnimation();
			runWalkToTargetByAngle();
			setStatus(STATE_WALK);
		}
	}
	
	//释放技能
	public abstract void skillRunning(int skillN);
 
	
	
	
	//移除点击位置标记
	 public void touchReleased(int pointer) {
		// Pointer comes from the marker created in onEnd; the null check guards against a pointer
		// that no longer resolves to a sprite.
		SpriteEx s = SpriteEx.from(pointer);
		if(s!=null)
		warLayer.removeChild(s, true);
	}
	
	
}
