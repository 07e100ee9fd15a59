/*
 * Drives the player's knight in a training scene. The constructor sets its stats, starts it
 * off-screen at 40% health and walks it to a fixed point, where callBackTrainStartMoveTo hands
 * control to touch input. Touch handling (onBegin, onMoved, onEnd) draws a guide line while
 * dragging, then on release either walks to the point or chases the layer's enemy. Reaching the
 * enemy starts a repeating attack loop that runs until the target is dead. The shared facingRight
 * flag mirrors the sprite's flipX, and healing to full health ends training and unschedules the
 * per-frame logic timer.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.TrainLayer;
import com.ixrovo.component.LifeBar;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.JumpTo;
import com.wiyun.engine.actions.MoveByAngle;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class TrainKnight {
	private boolean focusShown;
	private TrainLayer layer;
	/**
	 * Every overlay (life bar, select ring, focus ring, cure animation) is a child of this sprite,
	 * so it moves and flips with the knight.
	 */
	public SpriteEx sprite; // 主体项目
	public float maxHp; // 最大血量
	public float hp; // 当前hp
	private float attackDamage, knockback; // 攻击伤害和击退距离
	private int moveSpeed; // 移动速度
	private WYPoint entryPoint, walkPoint;
	private int selectedIndex = -1; // 不是选中
	/**
	 * Kept in step with sprite.setFlipX so flips happen only on a change of side; true means the
	 * sprite is flipped and faces right.
	 */
	private boolean facingRight = false; // 是否已水平翻转（翻转后朝右）
	private WYSize windowSize = Director.getInstance().getWindowSize(); // 获取xy轴
	public boolean ready = false;
	private TrainEnemy target = null;
	/**
	 * Walking goals reached in order: arriving at the first goal arms the second, and arriving at
	 * the second clears both flags.
	 */
	private boolean firstTargetPending = true, secondTargetPending = false; // 训练教程的指定目标，第一个和第二个，默认第一个
	public boolean touching = false; // 行走时触碰屏幕
	/**
	 * Snapped end of the drag line, or -1 in both fields when no line is drawn; onEnd treats -1 as
	 * "no line".
	 */
	private float lineTargetX = -1.0f, lineTargetY = -1.0f;
	public LifeBar lifeBar;
	private SpriteEx selectSprite;
	private WYPoint lineOrigin;
	private SpriteEx lineSprite, lineEndSprite;
	// 定义焦点属性和焦点状态
	private SpriteEx focusSprite;
	private boolean focusStatus; // 是否有焦点
	private Timer logicTimer; // 逻辑计时器
	private boolean paused = false; // 是否停止动作
	private SpriteEx effect;
	private SpriteEx finger;

	// 初始化
	public TrainKnight(TrainLayer layer) {
		focusShown = false;
		this.layer = layer;
		sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("knight_move_1.png")
				.autoRelease();
		sprite.setAnchorPercent(EquipmentData.pointRatios1[0],
				1f - EquipmentData.pointRatios1[1]); // 设置主体锚点
		sprite.setScale(0.7f);
		layer.addChild(sprite, 4);
		// 初始化属性
		maxHp = 100;
		hp = 100;
		attackDamage = 10;
		knockback = 5;
		moveSpeed = 150;
		// Negative x equal to the sprite width places the knight just past the left edge, so it
		// walks in from off-screen.
		entryPoint = WYPoint.make(-sprite.getWidth(),
				windowSize.height * 0.35f); // 入口点
		walkPoint = WYPoint
				.make(windowSize.width * 0.425f, windowSize.height * 0.35f);
		// 血条
		lifeBar = new LifeBar(1);
		sprite.addChild(lifeBar.getNode());
		lifeBar.hide(false);
		// 选中框
		selectSprite = (SpriteEx) ZwoptexManager.makeSpriteEx("actor_select.png")
				.autoRelease();
		sprite.addChild(selectSprite, -1);// 添加到小兵下边
		selectSprite.setVisible(false); // 一开始不显示出来
		// 设置血条和选框
		lifeBar.setPositon(sprite.getWidth() / 2,// 设置生命条
				(1f - EquipmentData.edgeRatios[2] + 0.1f) * sprite.getHeight());
		// Places the ring at the sprite's anchor point in local coordinates, so it sits under the
		// knight's feet whatever anchor was set above.
		selectSprite.setPosition(sprite.getAnchorX() * sprite.getWidth(),
				sprite.getAnchorY() * sprite.getHeight());
		// 主体初始化
		hp = hp * 0.4f;
		updateLifeBar();
		sprite.setPosition(entryPoint);
		// 触发行走点
		 runMoveToAction(walkPoint,"callBackTrainStartMoveTo");  //运行动作到触发点，触发登场的第一次脚本
		// 刷新
		TargetSelector logic = new TargetSelector(this, "logic(float)",
				new Object[] { 0 });
		logicTimer = new Timer(logic);
		// logic(float) then runs on each scheduler tick until heal restores full health and
		// unschedules it.
		Scheduler.getInstance().schedule(logicTimer);
	}

	// 重设血条
	private void updateLifeBar() {
		// Converts to a 0–100 value; for example, 40 / 100 * 100 = 40.
		float percent = hp / maxHp * 100; // 百分比
		lifeBar.setClipPercent(percent);
	}

	// 行走动画
	private void playWalkAnimation() {
		Animation anim = new Animation();
		anim.autoRelease();
		// 4张图帧
		for (int i = 0; i < 4; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("knight",
					"knight_move_" + (i + 1) + ".png");
			frame.setDuration(0.2f);
			anim.addFrame(frame);

		}
		// 重复播放
		Action rp_forever = (Action) RepeatForever.make(
				(Animate) Animate.make(anim).autoRelease()).autoRelease();
		// Adds to any running actions, so callers stop the old walk or attack actions first to
		// avoid stacking animations.
		sprite.runAction(rp_forever);
	}

	// 调整朝向
	public void adjustDirection() {
		if (target != null && sprite != null) {
			// Turns toward the target only when it is on the other side; equal x counts as facing
			// left.
			if (sprite.getPositionX() < target.getPositon().x && !facingRight) {
				sprite.setFlipX(true);
				facingRight = true;
			}
			if (sprite.getPositionX() >= target.getPositon().x && facingRight) {
				sprite.setFlipX(false);
				facingRight = false;
			}
		}
	}

	// 回调动画
	public void callAnimationOver(int spritePointer) {
		// The cure sprite arrives as a native pointer bound into the CallFunc, so it is looked up
		// again here before removal.
		SpriteEx sprite = SpriteEx.from(spritePointer);
		if (sprite != null) {
			this.sprite.removeChild(sprite, true);
		}
	}

	// 攻击之后
	public void callBackAttackOver() {
		// Damage is applied only after the swing animation ends, then the attack loop continues
		// whether or not the hit landed.
		checkIfMakeTargetBeaten();
		runWaitActionAfterAttack();
	}

	// 移动标记回调
	public void callBackMoveTo() {
		sprite.stopAllActions(false);
		runStandAnimation(); // 站立
		// The second goal is tested before the first so that one arrival cannot both complete the
		// first goal and the second.
		if (secondTargetPending && layer.checkWalkingTrainingEndTarget2(getPositon())) { // 结束所有引导
			secondTargetPending = false;
		}
		if (firstTargetPending && layer.checkWalkingTrainingEndTarget1(getPositon())) { // 显示教导第二个点
			firstTargetPending = false;
			secondTargetPending = true;
		}
	}

	// 行走入场命令回调
	public void callBackTrainStartMoveTo() {
		sprite.stopAllActions(false);// 停止行走入场动画
		runStandAnimation(); // 站立
		// 触摸激活，显示行走手指动画的两个文字框
		layer.touchReady = true;
		ready = true;
		layer.showWalkingTraining();
		layer.showWalkingTarget1();
		// Points the finger hint at the layer's first walking goal.
		layer.showSlipFinger(layer.firstTarget);
	}

	// 根据攻击动画碰撞进行攻击
	public void checkIfMakeTargetBeaten() {
		// Hits only when the knight's attack box overlaps the enemy's hit box at the moment the
		// swing ends.
		if (target != null && getAttackRect().isIntersect(target.getBetenRect())) {
			target.beaten(attackDamage); // 如果进入攻击面就调用攻击方法
		}
	}

	public void clearEffect() {
		layer.removeChild(effect, true);
	}

	// 清除线条
	public void clearLine() {
		// lineEndSprite is created together with lineSprite, so the check on lineSprite covers
		// both.
		if (lineSprite != null) {
			layer.removeChild(lineSprite, true);
			lineSprite = null;
			layer.removeChild(lineEndSprite, true);
			lineEndSprite = null;
			lineTargetX = -1;
			lineTargetY = -1;
		}
	}

	// 获取攻击区域
	public WYRect getAttackRect() {
		// Extends one body width on each side of the body box at the same height, for example body
		// width 40 gives a box 120 wide starting 40 left of the body.
		return WYRect.make(WYPoint.make(getRect().minX() - getWidth(),
				sprite.getPositionY()), WYSize.make(getWidth() * 3, getHeight()));
	}

	// 获得焦点
	public void getFocus() {
		if (!focusShown) {
			focusSprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"actor_select.png").autoRelease();
			focusSprite.setPosition(sprite.getAnchorX() * sprite.getWidth(),
					sprite.getAnchorY() * sprite.getHeight());
			sprite.addChild(focusSprite, -1);
			focusShown = true;
		}
	}

	// 获取焦点状态
	public boolean getFocusStatus() {
		return focusStatus;
	}

	/* 获取高度 */
	public float getHeight() {
		// Body height without the top and bottom margin ratios; getRect and getAttackRect use it
		// as the hit height.
		return sprite.getHeight()
				* (1f - EquipmentData.edgeRatios[2] - EquipmentData.edgeRatios[3]);
	}

	/* 返回地图战场地面范围 */
	public float getMapLimitY() {
		// Touch points above 65% of the screen height are clamped to this y, so the knight never
		// walks off the ground area.
		return windowSize.height * 0.65f;
	}

	/* 该点是否在存活的敌人附近 */
	public boolean getNearEnemy(WYPoint control) {
		// A point counts as "on the enemy" if it lies in the enemy's box or within 75 units of its
		// position, which makes the enemy easy to tap.
		if (layer.enemy != null && !layer.enemy.dead
				&& (layer.enemy.getRect().containsPoint(control)
				|| WYPoint.near(control, layer.enemy.getPositon(), 75))) {
			return true;
		}
		return false;
	}

	/* 获取位置 */
	public WYPoint getPositon() {
		return WYPoint.make(sprite.getPositionX(), sprite.getPositionY());
	}

	/* 获取矩形 */
	public WYRect getRect() {
		// Origin shifted by the left and bottom margin ratios, sized by getWidth and getHeight.
		return WYRect.make(sprite.getOriginX() + EquipmentData.edgeRatios[0]
				* sprite.getWidth(), sprite.getOriginY()
				+ EquipmentData.edgeRatios[3] * sprite.getHeight(), getWidth(),
				getHeight());
	}

	// 获得选中焦点
	public void getSelectedFocus() {
		if (selectSprite != null && !selectSprite.isVisible()) {
			selectSprite.setVisible(true);
			focusStatus = true;
		}
	}

	/* 获取触摸区域 */
	public WYRect getTouchRect() {
		// Same box as getRect, widened by 0.1 of the sprite size on every side, for example 0.2
		// extra width in total, which makes the knight easier to grab.
		return WYRect.make(
				sprite.getOriginX()
						+ (EquipmentData.edgeRatios[0] - 0.1f)
						* sprite.getWidth(),
				sprite.getOriginY() + (EquipmentData.edgeRatios[3] - 0.1f)
						* sprite.getHeight(),
				sprite.getWidth() * (1.2f - EquipmentData.edgeRatios[0] - EquipmentData.edgeRatios[1]),
				sprite.getHeight() * (1.2f - EquipmentData.edgeRatios[2] - EquipmentData.edgeRatios[3]));
	}

	/* 获取宽度 */
	public float getWidth() {
		return sprite.getWidth()
				* (1.0f - EquipmentData.edgeRatios[0] - EquipmentData.edgeRatios[1]);
	}

	/*
	 * 完成治疗
	 */
	public void heal(float addHp) {
		hp += addHp;
		// Clamps overflow, so healing 80 at 40 hp gives 100, not 120.
		if (hp >= maxHp) {
			hp = maxHp;
		}
		updateLifeBar();
		SpriteEx cureSprite = (SpriteEx) ZwoptexManager.makeSpriteEx("cure_1.png")
				.autoRelease();
		cureSprite.setPosition(sprite.getWidth() / 2, sprite.getHeight() / 2);
		sprite.addChild(cureSprite);
		Animation anim = new Animation();
		anim.autoRelease();
		// 播放治疗动画
		for (int i = 0; i < 5; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("priest", "cure_"
					+ (i + 1) + ".png");
			frame.setDuration(0.12f);
			anim.addFrame(frame);
		}
		// 播放完治疗动画后调用移除精灵
		cureSprite.runAction((Sequence) Sequence.make(
				(Animate) Animate.make(anim).autoRelease(),
				(CallFunc) CallFunc
						.make(new TargetSelector(this,
								"callAnimationOver(int)",
								new Object[] { cureSprite.getPointer() }))
						.autoRelease()).autoRelease());
		if (lifeBar != null) {
			lifeBar.show();
		}
		// Exact equality holds here because the clamp above assigns maxHp directly.
		if (hp == maxHp) {
			layer.priest.enabled = false;
			ready = true;
			layer.priest.sprite.stopAllActions();
			layer.show(layer.fifthHint);//训练完成退出训练
			layer.trainOver(); //结束
			// Stops the per-frame direction updates once training is finished.
			Scheduler.getInstance().unschedule(logicTimer);
		}
	}

	// 动作
	public void logic(float dt) {
		// 调整朝向
		adjustDirection();

	}

	/* 失去焦点 */
	public void loseFocus() {
		if (focusShown && focusSprite != null) {
			// Plays a short scale pulse before removeFocus deletes the ring; focusShown is cleared
			// at once so getFocus can build a new ring meanwhile.
			Sequence seq = (Sequence) Sequence.make(
					(ScaleTo) ScaleTo.make(0.1f, 1.2f, 1f).autoRelease(),
					(CallFunc) CallFunc.make(this, "removeFocus").autoRelease())
					.autoRelease();
			focusSprite.runAction(seq);
			focusShown = false;
		}
	}

	/* 失去选中焦点 */
	public void loseSelectedFocus() {
		if (selectSprite != null && selectSprite.isVisible()) {
			selectSprite.setVisible(false);
			focusStatus = false;
		}
	}

	/* 开始触碰 */
	public Boolean onBegin(WYPoint targetControl) {
		if (layer.touchReady && ready) {
			// Only a press inside the widened touch box starts a drag; touching gates onMoved and
			// onEnd.
			if (getTouchRect().containsPoint(targetControl)) {
				touching = true;
				return true;
			}
		}
		return false;
	}

	/* 释放触碰 */
	public void onEnd(WYPoint targetControl) {
		// If a drag line exists, its end replaces the release point, so releasing near the enemy
		// aims at the enemy's position.
		if (lineTargetX != -1 && lineTargetY != -1) {
			targetControl.x = lineTargetX;
			targetControl.y = lineTargetY;
		}
		// The line is cleared on every release, even when the drag did not start on the knight.
		clearLine();
		if (layer.enemy != null) {
			layer.enemy.loseFocus();
		}
		if (layer.touchReady && ready && touching) {
			touching = false;
			if (targetControl.y > getMapLimitY()) {
				targetControl.y = getMapLimitY();
			}
			if (layer.enemy != null) {
				layer.enemy.loseFocus();
			}
			// Releasing on a live enemy starts the chase loop; any other point becomes a plain
			// walk with a fading guide line.
			if (layer.enemy != null && !layer.enemy.dead
					&& getNearEnemy(targetControl)) {
				target = layer.enemy;
				layer.removeSlipFinger();
				sprite.stopAllActions(false); // 处理移动命令，准备攻击
				playWalkAnimation();
				runWalkToTargetByAngle();
			} else {
				target = null;
				sprite.stopAllActions(false);//停止移动命令，准备站立
				runMoveToAction(targetControl, "callBackMoveTo"); //站立一定点
				int angle = GameMath.angleDegrees(getPositon().x,
						getPositon().y, targetControl.x, targetControl.y); //获取角度
				// The line texture is stretched to 90% of the distance, for example 200 units with
				// a 100-wide texture gives scaleX 1.8.
				float scale = 0.9f
						* (Math.abs(WYPoint.distance(
								WYPoint.make(targetControl.x, targetControl.y), //获取距离
								getPositon()))
								/ TextureAssets.line.getWidth());
				// 标记地面点
				SpriteEx lineSprite = (SpriteEx) SpriteEx.make(
						TextureAssets.line).autoRelease();
				lineSprite.setAnchorPercentX(0.0f);
				lineSprite.setPosition(getPositon().x, getPositon().y);
				lineSprite.setScaleX(scale);
				lineSprite.setRotation(angle);//rotation
				layer.addChild(lineSprite, 2);
				// 线条终点标记
				SpriteEx lineEnd = (SpriteEx) ZwoptexManager.makeSpriteEx(
						"linefocus.png").autoRelease();
				lineEnd.setPosition(targetControl.x, targetControl.y);
				// 缩放一次后移除线条和终点标记
				ScaleTo scaleIt = (ScaleTo) ScaleTo.make(0.1f, 1.0f, 1.2f)
						.autoRelease();
				CallFunc touchReleased = CallFunc
						.make(new TargetSelector(this,
								"touchReleased(int, int)", new Object[] {
										lineEnd.getPointer(),
										lineSprite.getPointer() }));
				touchReleased.autoRelease();
				lineEnd.runAction((Sequence) Sequence.make(scaleIt,
						scaleIt.reverse(), touchReleased).autoRelease());
				layer.addChild(lineEnd, 3);
			}
		}
	}

	/* 触碰移动 */
	public void onMoved(WYPoint targetControl) {
		if (layer.touchReady && ready && touching) {
			onSelecedScreenTouch(targetControl);
		}
	}

	/* 选中屏幕触碰 */
	public void onSelecedScreenTouch(WYPoint targetControl) {
		if (ready) {
			if (targetControl.y > getMapLimitY()) {
				targetControl.y = getMapLimitY();
			}
			// The line restarts from the knight's current position on each move event, since the
			// knight may still be walking.
			lineOrigin = WYPoint.make(getPositon().x, getPositon().y);
			// No line is drawn while the finger is still over the knight's body.
			if (!getRect().containsPoint(targetControl)) {
				if (getNearEnemy(targetControl)) {
					layer.enemy.getFocus();       //敌人获得焦点，线条指向敌人
					lineTargetX = layer.enemy.getPositon().x;
					lineTargetY = layer.enemy.getPositon().y;
				} else {
					if (layer.enemy != null) {
						layer.enemy.loseFocus();
					}
					lineTargetX = targetControl.x;
					lineTargetY = targetControl.y;
				}
				// 调整角度
				int angle = GameMath.angleDegrees(lineOrigin.x,//获取角度
						lineOrigin.y, lineTargetX, lineTargetY);
				float scale = Math
						.abs(WYPoint.distance(
								WYPoint.make(lineTargetX, lineTargetY),//获取距离
								lineOrigin))
						/ TextureAssets.line.getWidth();
				// Replaces the previous frame's line so only one drag line exists.
				if (lineSprite != null) {
					layer.removeChild(lineSprite, true);
					lineSprite = null;
					layer.removeChild(lineEndSprite, true);
					lineEndSprite = null;
				}
				// 生成线
				lineSprite = SpriteEx.make(TextureAssets.line);
				lineSprite.autoRelease();
				lineSprite.setAnchorPercentX(0.0f);
				lineSprite.setPosition(lineOrigin.x, lineOrigin.y);
				lineSprite.setScaleX(scale);// 设置X缩放
				lineSprite.setRotation(angle);// 设置旋转
				layer.addChild(lineSprite, 2);
				// 线条终点
				lineEndSprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
						"linefocus.png").autoRelease();
				lineEndSprite.setPosition(lineTargetX, lineTargetY);
				layer.addChild(lineEndSprite, 3);
			}
		}
	}

	// 移除手指
	public void removeFinger() {
		// Requires showFinger to have run first; finger is null otherwise.
		finger.stopAllActions();
		layer.removeChild(finger, true);
		finger = null;
	}

	// 删除焦点
	public void removeFocus() {
		if (focusSprite != null) {
			focusSprite.stopAllActions(false);
			sprite.removeChild(focusSprite, true);
			focusSprite = null;
		}
	}

	// 运行攻击动画
	public void runAttackAnimation() {
		// Each loop pass stops the previous actions, and a dead target ends the loop with no new
		// action started.
		sprite.stopAllActions(false);
		if (target.dead) {
			target = null;
		} else { // 攻击方式
			Animation anim = new Animation();
			Animation anim2 = new Animation();
			anim.autoRelease();
			SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
					"knight", "knight_attack_1.png").autoRelease();
			frame.setDuration(0.15f);
			anim.addFrame(frame);
			SpriteFrame frame2 = (SpriteFrame) ZwoptexManager.getSpriteFrame(
					"knight", "knight_attack_2.png").autoRelease();
			frame2.setDuration(0.15f);
			anim.addFrame(frame2);
			anim2.autoRelease();
			SpriteFrame frame3 = (SpriteFrame) ZwoptexManager.getSpriteFrame(
					"knight", "knight_attack_3.png").autoRelease();
			frame3.setDuration(0.15f);
			anim2.addFrame(frame3);
			Sequence attack = (Sequence) Sequence.make(
					(Animate) Animate.make(anim).autoRelease(),
					(CallFunc) CallFunc.make(this, "showEffect").autoRelease(),
					(Animate) Animate.make(anim2).autoRelease(),
					(CallFunc) CallFunc.make(this, "callBackAttackOver")
							.autoRelease()).autoRelease();
			// Two 0.15 s frames, the slash effect, one more 0.15 s frame, then damage and the 0.5
			// s wait before the next swing.
			sprite.runAction(attack); // 配置动画①攻击1 ② 显示攻击效果 ③
										// 攻击说明，进入runWaitActionAfterAttack()
		}
	}

	// 行走到某地
	public void runMoveToAction(WYPoint targetControl, String callFunc) {
		// Flips only on a real change of side; equal x keeps the current facing.
		if (targetControl.x > sprite.getPositionX() && !facingRight) {
			sprite.setFlipX(true);
			facingRight = true;
		} else if (targetControl.x < sprite.getPositionX() && facingRight) {
			sprite.setFlipX(false);
			facingRight = false;
		}
		playWalkAnimation();
		Sequence seq = (Sequence) Sequence.make(
				(MoveTo) MoveTo.make(
						WYPoint.distance(getPositon(), targetControl) / moveSpeed, //行走时间 = 距离 / 速度
						sprite.getPositionX(), //运动经过的起始坐标
						sprite.getPositionY(), 
						targetControl.x, targetControl.y//结束的坐标
						).autoRelease(),
				(CallFunc) CallFunc.make(this, callFunc).autoRelease()).autoRelease();
		// The named callback runs only if this sequence is not stopped, so stopAllActions cancels
		// it too.
		sprite.runAction(seq); // 使用回调命令
	}

	// 行走结束后站立画面
	public void runStandAnimation() {
		Animation anim = new Animation();
		SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
				"knight", "knight_move_1.png").autoRelease();
		frame.setDuration(0.15f);
		anim.addFrame(frame); // 添加帧
		anim.autoRelease();
		// A single-frame animation that shows the idle pose.
		Animate stand = (Animate) Animate.make(anim, true).autoRelease();
		sprite.runAction(stand);
	}

	// 停止动作，延迟后再次攻击
	public void runWaitActionAfterAttack() {
		// Stops the attack sequence that called this method before starting the wait.
		sprite.stopAllActions();
		runStandAnimation();
		Sequence seq = (Sequence) Sequence.make(
				(DelayTime) DelayTime.make(0.5f).autoRelease(),
				(CallFunc) CallFunc.make(this, "runAttackAnimation")
						.autoRelease()).autoRelease();
		sprite.runAction(seq);
	}

	// 根据角度移动
	public void runWalkToTargetByAngle() {
		// Close enough when the centres are nearer than the two body widths combined; the knight
		// then walks to the enemy's attack position and starts attacking on arrival.
		if (WYPoint.distance(getPositon(), target.getPositon()) < target // 方法用于 计算 两点之间的距离：
				.getWidth() + getWidth()) {
			sprite.stopAllActions();
			runMoveToAction(target.getBeAttackPositon(), "runAttackAnimation");
		} else {
			// Otherwise it takes one 0.2 s step toward the target's current position and calls
			// itself again, so the heading follows a moving enemy.
			Sequence seq = (Sequence) Sequence
					.make((MoveByAngle) MoveByAngle
							.make(0.2f, GameMath.angleDegrees(getPositon().x,//通过告诉目的点的坐标，计算出在不同地点的角度
									getPositon().y, target.getPositon().x, target
											.getPositon().y), moveSpeed)
							.autoRelease(),
							(CallFunc) CallFunc.make(this, "runWalkToTargetByAngle")
									.autoRelease()).autoRelease();
			sprite.runAction(seq);
		}
	}

	// 显示攻击效果
	public void showEffect() {
		effect = (SpriteEx) ZwoptexManager.makeSpriteEx("attack_xg_1.png")
				.autoRelease();
		// The effect sits two body widths ahead in the facing direction, halfway up the body.
		if (facingRight) {
			effect.setFlipX(false);
			effect.setPosition(getPositon().x + getWidth() * 2, getPositon().y
					+ getHeight() / 2);
		} else {
			effect.setFlipX(true);
			effect.setPosition(getPositon().x - getWidth() * 2, getPositon().y
					+ getHeight() / 2);
		}
		// Added to the layer, not the knight, so it stays put while the knight moves; clearEffect
		// removes it when the three frames end.
		layer.addChild(effect, 2222);
		Animation anim = new Animation();
		for (int i = 0; i < 3; i++) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("commonpic",
					"attack_xg_" + (i + 1) + ".png");
			frame.setDuration(0.1f);
			anim.addFrame(frame);
		}
		Sequence seq = (Sequence) Sequence.make(
				(Animate) Animate.make(anim).autoRelease(),
				(CallFunc) CallFunc.make(this, "clearEffect").autoRelease())
				.autoRelease();
		effect.runAction(seq);
	}

	// 显示手指
	public void showFinger() {
		finger = (SpriteEx) SpriteEx.make(TextureAssets.touchFinger1)
				.autoRelease();
		finger.setAnchorPercentY(0);
		finger.setPosition(getPositon().x - finger.getWidth() / 5, //获取手指的x轴
				getPositon().y + sprite.getHeight());
		layer.addChild(finger, 101);
		// Bounces the finger down to three quarters of the sprite height above the knight and
		// back, repeating until removeFinger.
		JumpTo jump = (JumpTo) JumpTo
				.make(0.5f, finger.getPositionX(), finger.getPositionY(),
						finger.getPositionX(), getPositon().y
								+ sprite.getHeight() * 0.75f, -sprite.getHeight()
								* 0.25f, 1).autoRelease();
		RepeatForever repeat = (RepeatForever) RepeatForever.make(
				(Sequence) Sequence.make(jump, jump.reverse()).autoRelease())
				.autoRelease();
		finger.runAction(repeat);
	}

	/* 结束屏幕触碰 */
	public void touchReleased(int lineEndPointer, int lineSpritePointer) {
		SpriteEx sp; // 去掉触碰后的线条精灵
		// A pointer with no live sprite gives null, so a marker that is already gone is skipped.
		sp = SpriteEx.from(lineEndPointer);
		if (sp != null) {
			layer.removeChild(sp, true);
		}
		sp = SpriteEx.from(lineSpritePointer);
		if (sp != null) {
			layer.removeChild(sp, true);
		}
	}
}
