/*
 * Runs a scripted tutorial in which the player walks the knight to two flagged points and then
 * meets a training enemy, guided by an animated finger and a hint box at the bottom. The knight,
 * priest and enemy are constructed with this layer, and touches are forwarded to them here. Each
 * finger sprite slides from a hero toward a goal, and its callback recreates it, so the hint loops
 * until removeSlipFinger or a check method replaces it. showWalkingTraining must run before any
 * hint change, since it creates the label. After trainOver, the next touch-down returns to the
 * main scene.
 */
package com.ixrovo.braveheart.layer;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.braveheart.actor.TrainEnemy;
import com.ixrovo.braveheart.actor.TrainKnight;
import com.ixrovo.braveheart.actor.TrainPriest;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.ixrovo.braveheart.equipment.TextureAssets;

public class TrainLayer extends Layer {

	private WYSize windowSize = Director.getInstance().getWindowSize();
	/**
	 * Raised by setTouchOK and cleared by trainOver; this class never reads it itself.
	 */
	public boolean touchReady = false;
	/**
	 * Once true, the next touch-down leaves the tutorial instead of reaching the heroes.
	 */
	private boolean trainFinished = false;
	/**
	 * Hint texts come from app string resources; the first is shown when the hint box is built,
	 * and the second and third by the two flag checks.
	 */
	private String initialHint = BraveHeart.instance.getString(2131034114);
	private String secondHint = BraveHeart.instance.getString(2131034115);
	private String thirdHint = BraveHeart.instance.getString(2131034116);
	public String fourthHint = BraveHeart.instance.getString(2131034117);
	public String fifthHint = BraveHeart.instance.getString(2131034118);

	/**
	 * The single guide finger. Every show method overwrites it, so callers remove the old one
	 * first through removeSlipFinger.
	 */
	private SpriteEx finger;
	/**
	 * Current flag ring; null between removeWalkingTarget and the next showWalkingTarget call.
	 */
	private SpriteEx walkingTarget;
	/**
	 * Created only by showWalkingTraining, so show and showNextString need that call first.
	 */
	private Label tipLabel;
	private SpriteEx background;
	
	public TrainKnight knight;
	public TrainPriest priest;
	public TrainEnemy enemy;
	
	public WYPoint firstTarget;
	private WYPoint secondTarget;
	private WYPoint enemyTarget;

	public TrainLayer() {
		setTouchEnabled(true);
		setKeyEnabled(true);
		
		creatBackground();
		createHero();
		
		// Goal points are fractions of the window: on an 800x480 window the first flag sits at
		// (600, 288).
		firstTarget = WYPoint.make(windowSize.width * 0.75f, windowSize.height * 0.6f);
		secondTarget = WYPoint.make(windowSize.width * 0.5f, windowSize.height * 0.3f);
		enemyTarget = WYPoint.make(windowSize.width * 0.8f, windowSize.height * 0.45f);
	}
	
	/**
	 * Finger loop callback that runs when the slide ends and restarts the same slide toward the
	 * first flag.
	 */
	public void callBackFingerMoveOver1() {
		removeSlipFinger();
		showSlipFinger(firstTarget);
	}

	/**
	 * Loop callback for the second flag, always aimed at secondTarget.
	 */
	public void callBackFingerMoveOver2() {
		removeSlipFinger();
		showSlipFinger2(secondTarget);
	}

	/**
	 * Loop callback that keeps the finger sliding from the knight to the enemy spot.
	 */
	public void callBackFingerMoveOver3() {
		removeSlipFinger();
		showEnemyFinger();
	}

	/**
	 * Loop callback that keeps the finger sliding from the priest to the knight.
	 */
	public void callBackPriestSlipFingerMoveOver() {
		removeSlipFinger();
		showPriestSlipFinger();
	}
	
	// 是否触碰到了这个小旗
	public boolean checkWalkingTrainingEndTarget1(WYPoint point) {
		// Reaching the first flag swaps in the second flag, moves the finger loop to the second
		// target and fades to the second hint. Expects a flag to be showing.
		if (walkingTarget.hitTest(point.x, point.y)) {
			removeWalkingTarget();
			showWalkingTarget2();
			removeSlipFinger();
			showNextString(secondHint);
			showSlipFinger2(secondTarget);
			return true;
		} else
			return false;
	}

	// 是否触碰到了这个小旗
	public boolean checkWalkingTrainingEndTarget2(WYPoint point) {
		// The final flag ends walking practice: it marks the knight ready, spawns the training
		// enemy, points the finger from the knight toward it and shows the third hint.
		if (walkingTarget.hitTest(point.x, point.y)) {
			removeWalkingTarget();
			removeSlipFinger();
			knight.ready = true;
			enemy = new TrainEnemy(this);
			showEnemyFinger();
			showNextString(thirdHint);
			return true;
		} else
			return false;
	}
	
	public void clearSelectedStatus(){
		knight.loseSelectedFocus();
		priest.loseSelectedFocus();
	}

	public void creatBackground() {
		// Stretched to fill the window at z 1, the lowest order used in this layer.
		background = (SpriteEx) SpriteEx.make(TextureAssets.levelFrames[1]).autoRelease();
		background.setBlend(false);
		background.setAutoFit(true);
		background.setPosition(windowSize.width / 2, windowSize.height / 2);
		background.setContentSize(windowSize.width, windowSize.height);
		addChild(background, 1);
	}
	
	public void createHero(){
		knight = new TrainKnight(this);
		priest = new TrainPriest(this);
	}
	
	public void finishTraining(){
		trainFinished = true;
	}
	
	// 删除手指
	public void removeSlipFinger() {
		// Does nothing when no finger exists, so callbacks may call it unconditionally.
		if (finger != null) {
			finger.stopAllActions();
			removeChild(finger, true);
			finger = null;
		}
	}

	// 删除小旗
	public void removeWalkingTarget() {
		// Expects a flag to be showing; the ring animation is stopped before the sprite is
		// detached.
		walkingTarget.stopAllActions();
		removeChild(walkingTarget, true);
		walkingTarget = null;
	}
	
	public void setTouchOK(){
		touchReady = true;
		// Besides enabling touchReady, this lets the knight act.
		knight.ready = true;
	}

	public void show(String content) {
		tipLabel.setText(content);
	}
	
	// 加载敌人引导手指
	public void showEnemyFinger() {
		// Bottom-anchored and started a quarter of the knight's sprite height above the knight,
		// shifted left by a fifth of its own width; the other finger methods use the same
		// placement.
		finger = (SpriteEx) SpriteEx.make(TextureAssets.touchFinger2).autoRelease();
		finger.setAnchorPercentY(0f);
		finger.setPosition(knight.getPositon().x - finger.getWidth() / 5,
				knight.sprite.getHeight() * 0.25f + knight.getPositon().y);
		addChild(finger, 101);

		// Slides to the enemy spot over one second, then callBackFingerMoveOver3 restarts it,
		// looping until it is removed.
		MoveTo moveTo = MoveTo.make(1, finger.getPositionX(), finger.getPositionY(), enemyTarget.x, enemyTarget.y);
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "callBackFingerMoveOver3").autoRelease();
		Sequence sequence = (Sequence) Sequence.make(moveTo, callFunc).autoRelease();

		finger.runAction(sequence);
	}
	
	// 显示下一个对话
	public void showNextString(String hint) {
		FadeOut fadeOut = (FadeOut) FadeOut.make(0.35f).autoRelease();
		// The text is swapped by a reflective call to show(String) in the middle of the sequence,
		// so it changes while the label is faded out; the whole change takes 0.7 s.
		CallFunc callFunc = (CallFunc) CallFunc.make(new TargetSelector(this, "show(String)", new Object[] { hint })).autoRelease();
		FadeIn fadeIn = (FadeIn) FadeIn.make(0.35f).autoRelease();
		Sequence sequence = (Sequence) Sequence.make(fadeOut, callFunc, fadeIn).autoRelease();
		tipLabel.runAction(sequence);
	}
	
	public void showPriestSlipFinger(){
		finger = (SpriteEx) SpriteEx.make(TextureAssets.touchFinger2).autoRelease();
		finger.setAnchorPercentY(0f);
		finger.setPosition(priest.getPositon().x - finger.getWidth() / 5,
				priest.sprite.getHeight() * 0.25f + priest.getPositon().y);
		addChild(finger, 101);

		// Aims at the knight's position as read now; each loop restart reads both positions again.
		MoveTo moveTo = MoveTo.make(1, finger.getPositionX(), finger.getPositionY(),
				knight.getPositon().x, knight.getPositon().y);
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "callBackPriestSlipFingerMoveOver").autoRelease();
		Sequence sequence = (Sequence) Sequence.make(moveTo, callFunc).autoRelease();

		finger.runAction(sequence);
	}

	// 加载手指
	public void showSlipFinger(WYPoint point) {
		finger = (SpriteEx) SpriteEx.make(TextureAssets.touchFinger2).autoRelease();
		finger.setAnchorPercentY(0f);
		finger.setPosition(knight.getPositon().x - finger.getWidth() / 5,
				knight.sprite.getHeight() * 0.25f + knight.getPositon().y);
		addChild(finger, 101);

		MoveTo moveTo = MoveTo.make(1, finger.getPositionX(), finger.getPositionY(), point.x, point.y);
		// Always loops back through callBackFingerMoveOver1, which targets firstTarget whatever
		// point was passed.
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "callBackFingerMoveOver1").autoRelease();
		Sequence sequence = (Sequence) Sequence.make(moveTo, callFunc).autoRelease();

		finger.runAction(sequence);
	}

	// 加载手指
	public void showSlipFinger2(WYPoint point) {
		finger = (SpriteEx) SpriteEx.make(TextureAssets.touchFinger2).autoRelease();
		finger.setAnchorPercentY(0f);
		finger.setPosition(knight.getPositon().x - finger.getWidth() / 5,
				knight.sprite.getHeight() * 0.25f + knight.getPositon().y);
		addChild(finger, 101);

		MoveTo moveTo = MoveTo.make(1, finger.getPositionX(), finger.getPositionY(), point.x, point.y);
		// Loops back through callBackFingerMoveOver2, which targets secondTarget whatever point
		// was passed.
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "callBackFingerMoveOver2").autoRelease();
		Sequence sequence = (Sequence) Sequence.make(moveTo, callFunc).autoRelease();

		finger.runAction(sequence);
	}
	
	// 加载小旗
	public void showWalkingTarget1() {
		walkingTarget = (SpriteEx) SpriteEx.make(TextureAssets.ring1).autoRelease();
		walkingTarget.setPosition(firstTarget);
		
		addChild(walkingTarget, 1);
		// A two-frame ring animation at 0.2 s per frame, repeated forever until
		// removeWalkingTarget stops it.
		Animation animation = new Animation();
		animation.autoRelease();
		animation.addFrame(0.2f, TextureAssets.ring1);
		animation.addFrame(0.2f, TextureAssets.ring2);
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		RepeatForever f = (RepeatForever) RepeatForever.make(animate).autoRelease();
		walkingTarget.runAction(f);
	}
	
	// 加载小旗
	public void showWalkingTarget2() {
		walkingTarget = (SpriteEx) SpriteEx.make(TextureAssets.ring1).autoRelease();
		// Same as the first flag, except that it is placed at secondTarget.
		walkingTarget.setPosition(secondTarget);
		
		addChild(walkingTarget, 1);
		Animation animation = new Animation();
		animation.autoRelease();
		animation.addFrame(0.2f, TextureAssets.ring1);
		animation.addFrame(0.2f, TextureAssets.ring2);
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		RepeatForever f = (RepeatForever) RepeatForever.make(animate).autoRelease();
		walkingTarget.runAction(f);
	}

	//加载底部对话框
	public void showWalkingTraining() {
		SpriteEx bottomLayer = (SpriteEx) SpriteEx.make(TextureAssets.info).autoRelease();
		// Bottom-anchored at y 0 and centred horizontally, at z 100: above the background and
		// below the finger at 101.
		bottomLayer.setAnchorPercentY(0f);
		bottomLayer.setPosition(windowSize.width / 2, 0);

		tipLabel = (Label) Label.make(initialHint).autoRelease();
		// The font is 22.5% of the panel height and lines wrap at 94% of its width; the label's
		// top-left corner is inset 3% of the panel width from the left and top edges.
		tipLabel.setFontSize(bottomLayer.getHeight() * 0.225f);
		tipLabel.setLineWidth(bottomLayer.getWidth() * 0.94f);
		tipLabel.setColor(WYColor3B.make(0, 0, 0));
		tipLabel.setAnchorPercent(0, 1);
		tipLabel.setPosition(bottomLayer.getWidth() * 0.03f, bottomLayer.getHeight() - bottomLayer.getWidth() * 0.03f);
		bottomLayer.addChild(tipLabel);
	
		addChild(bottomLayer, 100);
		
	}

	// 引导结束
	public void trainOver() {
		// touchReady drops at once, but trainFinished is set only after 0.5 s, so touches in that
		// window still reach the heroes.
		touchReady = false;
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "finishTraining").autoRelease();
		DelayTime delay = (DelayTime) DelayTime.make(0.5f).autoRelease();
		Sequence seq = (Sequence) Sequence.make(delay, callFunc).autoRelease();
		runAction(seq);
	}

	@Override
	public boolean wyKeyDown(KeyEvent paramKeyEvent) {
		int i = paramKeyEvent.getKeyCode();
		// Both branches return true, so every key, back and menu included, is swallowed and the
		// tutorial cannot be left by key.
		if (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return true;
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent motionEvent) {
		if(trainFinished){
			BraveHeart.instance.showMainScene(true);
			return true;
		}else{
			WYPoint screen = Director.getInstance().convertToGL(motionEvent.getX(), motionEvent.getY());
			// The knight gets the touch first; the priest is tried only when the knight's onBegin
			// returns false.
			if(!knight.onBegin(screen))
				priest.onBegin(screen);
			return super.wyTouchesBegan(motionEvent);
		}
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent motionEvent) {
		WYPoint screen = Director.getInstance().convertToGL(motionEvent.getX(), motionEvent.getY());
		// Routed to whichever hero is mid-gesture, checking the knight before the priest; if
		// neither is active, only the superclass sees the touch.
		if(knight.touching)
			knight.onEnd(screen);
		else if(priest.dragging)
			priest.onEnd(screen);
		return super.wyTouchesEnded(motionEvent);
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent motionEvent) {
		WYPoint screen = Director.getInstance().convertToGL(motionEvent.getX(), motionEvent.getY());
		// Same routing as on touch end, so a drag stays with the hero that started it.
		if(knight.touching)
			knight.onMoved(screen);
		else if(priest.dragging)
			priest.onMoved(screen);
		return super.wyTouchesMoved(motionEvent);
	}
}
