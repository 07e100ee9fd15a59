/*
 * Spawns and runs a single orc enemy for the training layer. The constructor plays a five-frame
 * cloud animation at a fixed point relative to the window and creates the orc sprite and its
 * hidden life bar at the same spot; the cloud removes itself when its animation ends. beaten()
 * either lowers life, flashes red and updates the life bar, or on a lethal hit plays the death
 * sequence and switches the tutorial from the knight to the priest on the shared TrainLayer. Hit
 * and attack rectangles come from row 0 of the EquipmentData tables, trimmed by the sprite's
 * margins.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.layer.TrainLayer;
import com.ixrovo.component.LifeBar;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.TintTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ZwoptexManager;

public class TrainEnemy {

	/**
	 * Set at field initialisation, before the constructor body runs, so createCloud can already
	 * use it.
	 */
	private WYSize windowSize = Director.getInstance().getWindowSize();

	private TrainLayer trainLayer;
	private float maxLife;
	private float currentLife;
	private float attackDamage;
	private float attackRange;
	private int scoreValue;
	/**
	 * Set to true only on a lethal hit.
	 */
	boolean dead = false;
	private SpriteEx enemySprite;
	private SpriteEx cloudSprite;
	private SpriteEx focusSprite;
	private LifeBar lifeBar;
	private boolean focused = false;

	public TrainEnemy(TrainLayer trainLayer) {
		this.trainLayer = trainLayer;
		this.maxLife = 50;
		this.currentLife = 50;
		this.attackDamage = 10;
		this.attackRange = 5;
		this.scoreValue = 120;
		// createCloud also calls creatEnemySprite, so enemySprite and lifeBar exist once the
		// constructor returns; the other methods use them without null checks.
		createCloud(windowSize.width * 0.8F, windowSize.height * 0.45F);
	}

	public void beaten(float attackDamage) {

		// A hit is lethal when it brings life to zero or below, e.g. 50 life and 50 damage; on
		// this branch currentLife itself is left unchanged.
		if (currentLife - attackDamage <= 0) {
			lifeBar.hide(false);
			// Clears any running hurt tint so it cannot overlap the death sequence.
			enemySprite.stopAllActions(true);
			runDeadAnimation();
			dead = true;
			// Tutorial handoff: the knight stops acting and loses focus, and the priest is
			// enabled, focused and hinted.
			trainLayer.knight.ready = false;
			trainLayer.knight.lifeBar.showAllTime();
			trainLayer.knight.loseSelectedFocus();
			trainLayer.priest.enabled = true;
			trainLayer.priest.getSelectedFocus();
			trainLayer.showPriestSlipFinger();
			trainLayer.show(trainLayer.fourthHint);
		} else {
			showHurtEffect();
			lifeBar.show();
			currentLife -= attackDamage;
			// Remaining life as a percentage, e.g. 50 max after a 10 hit gives 40 / 50 * 100 = 80.
			float clipPercent = currentLife / maxLife * 100;
			lifeBar.setClipPercent(clipPercent);
		}
	}

	public void callBackDead() {
		trainLayer.removeChild(enemySprite, true);
	}

	public void creatEnemySprite(float x, float y) {

		enemySprite = (SpriteEx) ZwoptexManager.makeSpriteEx("orc_move_1.png")
				.autoRelease();
		// The y anchor is 1 minus the table value, so the table value is measured from the top.
		enemySprite.setAnchorPercent(EquipmentData.offsetTable[0][0], 1.0f
				- EquipmentData.offsetTable[0][1]);
		enemySprite.setPosition(x, y);
		enemySprite.setScale(0.8f);
		trainLayer.addChild(enemySprite, 4);

		lifeBar = new LifeBar(2);
		enemySprite.addChild(lifeBar.getNode());

		lifeBar.hide(false);
		// Centred horizontally, and raised by the top-margin fraction boundsTable[0][2] plus
		// another tenth of the sprite height.
		lifeBar.setPositon(enemySprite.getWidth() * 0.5f,
				enemySprite.getHeight()
						* (1.0f - EquipmentData.boundsTable[0][2] + 0.1f));

		// Touch input is enabled only after the enemy sprite exists.
		trainLayer.setTouchOK();
	}

	public void createCloud(float x, float y) {
		cloudSprite = (SpriteEx) ZwoptexManager.makeSpriteEx("cloud_1.png")
				.autoRelease();
		cloudSprite.setAnchorPercent(0.5F, 0.1F);
		cloudSprite.setPosition(x, y);
		// A z-order of 2004 draws the cloud above the enemy at z 4.
		trainLayer.addChild(cloudSprite, 2004);

		int num = 5;
		Animation animation = new Animation();
		animation.autoRelease();
		for (int i = 0; i < num; i++) {

			SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
					"commonpic", "cloud_" + (i + 1) + ".png");
			frame.setDuration(0.1F);
			animation.addFrame(frame);
		}

		Animate animate = (Animate) (Animate.make(animation).autoRelease());
		// removeCloud is called by name through CallFunc, so renaming it breaks the callback.
		CallFunc hideAction = (CallFunc) CallFunc.make(this, "removeCloud")
				.autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animate, hideAction)
				.autoRelease();
		cloudSprite.runAction(sequence);
		creatEnemySprite(x, y);
	}

	public WYPoint getBeAttackPositon() {
		// Two trimmed widths to the left of the sprite position, at the same height.
		WYPoint pos = WYPoint.make(getPositon().x - getWidth() * 2.0F,
				getPositon().y);
		return pos;
	}

	public WYRect getBetenRect() {

		// Starts one trimmed width left of the trimmed rect and spans three widths, so it covers
		// the enemy and a width on each side.
		WYRect rect = WYRect.make(
				WYPoint.make(getRect().minX() - getWidth(),
						enemySprite.getPositionY()),
				WYSize.make(getWidth() * 3.0F, getHeight()));
		return rect;
	}

	public void getFocus() {
		if (!focused) {
			focusSprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"choose_enemy_at.png").autoRelease();
			// Placed at the parent's anchor point in its own local coordinates; z -1 draws it
			// behind the orc.
			focusSprite.setPosition(enemySprite.getAnchorX()
					* enemySprite.getWidth(), enemySprite.getAnchorY()
					* enemySprite.getHeight());
			enemySprite.addChild(focusSprite, -1);
			focused = true;
		}
	}

	public float getHeight() {
		// Full height minus the top [2] and bottom [3] margin fractions.
		return enemySprite.getHeight()
				* (1.0F - EquipmentData.boundsTable[0][2] - EquipmentData.boundsTable[0][3]);
	}

	public WYPoint getPositon() {
		return WYPoint.make(enemySprite.getPositionX(),
				enemySprite.getPositionY());
	}

	public WYRect getRect() {
		// Origin shifted in by the left margin [0][0] and up by the bottom margin [0][3].
		WYRect rect = WYRect.make(
				enemySprite.getOriginX() + EquipmentData.boundsTable[0][0]
						* enemySprite.getWidth(), enemySprite.getOriginY()
						+ EquipmentData.boundsTable[0][3]
						* enemySprite.getHeight(), getWidth(), getHeight());
		return rect;
	}

	public float getWidth() {
		return enemySprite.getWidth()
				* (1.0F - EquipmentData.boundsTable[0][0] - EquipmentData.boundsTable[0][1]);
	}

	public void loseFocus() {
		if (focused && focusSprite != null) {
			// Grows to 1.2 over 0.1s, then removeFocus detaches the sprite.
			ScaleTo scaleAction = (ScaleTo) ScaleTo.make(0.1F, 1.2F, 1.0F)
					.autoRelease();
			CallFunc hideAction = (CallFunc) CallFunc.make(this, "removeFocus")
					.autoRelease();
			Sequence sequence = (Sequence) Sequence.make(scaleAction,
					hideAction).autoRelease();
			focusSprite.runAction(sequence);
			focused = false;
		}
	}

	public void noTint() {
		// A zero-duration tint to white resets any red left by showHurtEffect.
		TintTo tintAction = (TintTo) TintTo.make(0.0f,
				WYColor3B.make(255, 255, 255), WYColor3B.make(255, 255, 255))
				.autoRelease();
		enemySprite.runAction(tintAction);
	}

	public void removeCloud() {
		cloudSprite.stopAllActions();
		trainLayer.removeChild(cloudSprite, true);
		cloudSprite = null;
	}

	public void removeFocus() {
		if (focusSprite != null) {
			focusSprite.stopAllActions(false);
			enemySprite.removeChild(focusSprite, true);
			focusSprite = null;
		}
	}

	public void runDeadAnimation() {

		noTint();
		Animation animation = (Animation) new Animation().autoRelease();
		int num = 3;

		for (int i = 0; i < num; i++) {
			SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
					"orc", "orc_dead_" + (i + 1) + ".png");
			// Each death frame takes its own duration from deathFrameDurations row 0.
			frame.setDuration(EquipmentData.deathFrameDurations[0][i]);
			animation.addFrame(frame);
		}
		Animate animateAction = (Animate) Animate.make(animation).autoRelease();
		Blink flickerAction = (Blink) Blink.make(0.5F, 3).autoRelease();

		// After the frames and three blinks, callBackDead removes the sprite from the layer along
		// with its child life bar.
		CallFunc action2 = (CallFunc) CallFunc.make(this, "callBackDead")
				.autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animateAction,
				flickerAction, action2).autoRelease();
		enemySprite.runAction(sequence);
	}

	public void showHurtEffect() {

		TintTo action = (TintTo) TintTo.make(0.1F,
				WYColor3B.make(255, 255, 255),
				WYColor3B.make(EquipmentData.redRgb[0],
						EquipmentData.redRgb[1], EquipmentData.redRgb[2]))
				.autoRelease();
		// Tints to red over 0.1s, then the reverse tints back to white.
		Sequence sequence = (Sequence) Sequence.make(action, action.reverse())
				.autoRelease();
		enemySprite.runAction(sequence);
	}

}
