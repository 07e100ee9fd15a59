/*
 * Drives a priest sprite on the training layer that walks in from off-screen and then follows drag
 * gestures. A drag that starts on the priest draws a guide line to the finger. Releasing either
 * walks the priest to that point or, when released on or near the layer's knight, starts a
 * repeating heal on it. Touch handling runs onBegin, then onMoved per move, then onEnd, with the
 * dragging flag and the lineEndX/lineEndY pair carrying state between them. Healing loops through
 * runAttackAnimation, callBackAttackOver and runWaitActionAfterAttack until the knight's hp
 * reaches its maxHp.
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
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class TrainPriest {
	private int index = -1;
	/**
	 * Tracks whether the sprite is flipped; runMoveToAction flips only when the move direction
	 * disagrees with this flag.
	 */
	private boolean facingRight = false;
	private WYSize windowSize = Director.getInstance().getWindowSize();
	public SpriteEx sprite;
	public boolean enabled = false;
	public boolean dragging = false;
	/**
	 * End of the guide line drawn while dragging; -1 in both coordinates means no line is shown,
	 * and onEnd uses a set value instead of the raw release point.
	 */
	private float lineEndX = -1;
	private float lineEndY = -1;
	private TrainLayer layer;
	private LifeBar lifeBar;
	private SpriteEx selectFrame;
	private float maxHealth;
	private float health;
	private float healAmount;
	private float damage;
	/**
	 * Units per second; move durations are the distance divided by this.
	 */
	private int moveSpeed;
	private WYPoint startPoint;
	private WYPoint entryPoint;
	private WYPoint targetPoint;
	private SpriteEx lineSprite;
	private SpriteEx focusSprite;
	private boolean focused;
	/**
	 * Knight being healed, set only in onEnd; runAttackAnimation and callBackAttackOver read it
	 * without a null check, so it must be set before they run.
	 */
	private TrainKnight target;

	public TrainPriest(TrainLayer trainScene) {
		layer = trainScene;
		sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("priest_move_1.png").autoRelease();
		sprite.setAnchorPercent(EquipmentData.anchorRatios[0], 1.0f - EquipmentData.anchorRatios[1]);
		sprite.setScale(0.7f);
		// Z order 4 keeps the priest above the guide line (2) and its end marker (3).
		layer.addChild(sprite, 4);
		maxHealth = 100;
		health = 100;
		healAmount = 10;
		damage = 5;
		moveSpeed = 140;
		// Two sprite widths left of the screen edge, so the opening walk to targetPoint enters
		// from off-screen at 35% of the window height.
		entryPoint = WYPoint.make(-sprite.getWidth() * 2, windowSize.height * 0.35f);
		targetPoint = WYPoint.make(windowSize.width * 0.2f, windowSize.height * 0.35f);
		lifeBar = new LifeBar(1);
		sprite.addChild(lifeBar.getNode());
		lifeBar.hide(false);
		selectFrame = (SpriteEx) ZwoptexManager.makeSpriteEx("actor_select.png").autoRelease();
		sprite.addChild(selectFrame, -1);
		selectFrame.setVisible(false);
		lifeBar.setPositon(
				sprite.getWidth() / 2, 
				(1.0f - EquipmentData.tileRatiosA[2] + 0.1f) 
								* sprite.getHeight());
		// The frame is centred on the sprite's anchor in local coordinates and drawn behind it at
		// z -1.
		selectFrame.setPosition(
				sprite.getAnchorX() * sprite.getWidth(), 
				sprite.getAnchorY() * sprite.getHeight());
		sprite.setPosition(entryPoint);
		runMoveToAction(targetPoint);
	}

	public void callBackAttackOver() {
		// Heals once, then queues the 0.5 s pause that calls runAttackAnimation again, closing the
		// heal loop.
		sprite.stopAllActions(false);
		target.heal(healAmount);
		runWaitActionAfterAttack();
	}

	public void callBackRunMoveTo() {
		// Stopping all actions also ends the RepeatForever walk animation, which would otherwise
		// keep playing after arrival.
		sprite.stopAllActions(false);
	}

	public void clearLine() {
		// The marker is only created together with the line, so a null lineSprite means nothing to
		// remove; the -1 reset tells onEnd no line end exists.
		if (lineSprite != null) {
			layer.removeChild(lineSprite, true);
			lineSprite = null;
			layer.removeChild(focusSprite, true);
			focusSprite = null;
			lineEndX = -1;
			lineEndY = -1;
		}
	}

	public boolean getFocusStatus() {
		return focused;
	}

	public float getHeight() {
		return sprite.getHeight()
				* (1 - EquipmentData.edgeRatios[2] - EquipmentData.edgeRatios[3]);
	}

	public float getMapLimitY() {
		return windowSize.height * 0.65f;
	}

	public boolean getNearActor(WYPoint pos) {
		// Near means inside the knight's rect or within 75 units of its position; layer.knight
		// must be non-null here.
		if ((layer.knight.getRect().containsPoint(pos))
				|| WYPoint.near(pos, layer.knight.getPositon(), 75f)) {
			return true;
		}
		return false;
	}

	public WYPoint getPositon() {
		return WYPoint.make(sprite.getPositionX(), sprite.getPositionY());
	}

	public WYRect getRect() {
		// The sprite origin is shifted by edgeRatios[0] of the width and edgeRatios[3] of the
		// height, and the size is the trimmed one from getWidth and getHeight.
		return WYRect.make(sprite.getOriginX() + EquipmentData.edgeRatios[0]
				* sprite.getWidth(), sprite.getOriginY()
				+ EquipmentData.edgeRatios[3] * sprite.getHeight(), getWidth(),
				getHeight());
	}

	public void getSelectedFocus() {
		// The visibility check turns repeat calls into no-ops, so the life bar mode and focused
		// flag change only on a real transition.
		if ((selectFrame != null) && (!selectFrame.isVisible())) {
			selectFrame.setVisible(true);
			lifeBar.showAllTime();
			focused = true;
		}
	}

	public WYRect getTouchRect() {
		// Same box as getRect, widened by 0.1 of the sprite size on each side: the origin moves
		// back by 0.1 and the size grows by 0.2, so touches just outside the body still start a
		// drag.
		return WYRect.make(sprite.getOriginX() + (EquipmentData.edgeRatios[0] - 0.1f)
				* sprite.getWidth(), sprite.getOriginY()
				+ (EquipmentData.edgeRatios[3] - 0.1f) * sprite.getHeight(),
				sprite.getWidth()
						* (1.2f - EquipmentData.edgeRatios[0] - EquipmentData.edgeRatios[1]),
				sprite.getHeight()
						* (1.2f - EquipmentData.edgeRatios[2] - EquipmentData.edgeRatios[3]));
	}

	public float getWidth() {
		return sprite.getWidth()
				* (1 - EquipmentData.edgeRatios[0] - EquipmentData.edgeRatios[1]);
	}

	public void loseSelectedFocus() {
		if ((selectFrame != null) && (selectFrame.isVisible())) {
			selectFrame.setVisible(false);
			lifeBar.setShowAllTimeFalse();
			focused = false;
		}
	}

	public Boolean onBegin(WYPoint pos) {
		if (layer.touchReady && enabled) {
			if (getTouchRect().containsPoint(pos)) {
				dragging = true;
				return true;
			}
		}
		return false;
	}

	public void onEnd(WYPoint touchPoint) {
		// A line end left by onMoved replaces the release point, so a line snapped to the knight
		// makes the release land on the knight's position; the passed point is changed in place.
		if (lineEndX != -1 && lineEndY != -1) {
			touchPoint.x = lineEndX;
			touchPoint.y = lineEndY;
		}
		clearLine();
		if (layer.enemy != null) {
			layer.enemy.loseFocus();
		}
		// Releases that did not start a drag on the priest only clear the line and the enemy's
		// focus.
		if (layer.touchReady && enabled && dragging) {
			dragging = false;
			if (touchPoint.y > getMapLimitY()) {
				touchPoint.y = getMapLimitY();
			}

			if (layer.knight != null && getNearActor(touchPoint)) {
				target = layer.knight;
				// Stops any walk before the heal loop; runAttackAnimation returns at once if the
				// knight is already at full hp.
				sprite.stopAllActions(false);
				runAttackAnimation();
				layer.removeSlipFinger();
			}
			else {
				target = null;
				sprite.stopAllActions(false);
				runMoveToAction(touchPoint);
				// GameMath's angle grows clockwise with y up, the direction setRotation turns, so
				// the line points at the target.
				int angle = GameMath.angleDegrees(getPositon().x, getPositon().y,
						touchPoint.x, touchPoint.y);

				// Stretches the line texture to 90% of the distance, e.g. 200 units with a
				// 100-wide texture gives scaleX 1.8.
				float scaleX = 0.9f
						* (Math.abs(WYPoint.distance(WYPoint.make(touchPoint.x, touchPoint.y),
								getPositon())) / TextureAssets.line.getWidth());
				SpriteEx spriteLine = (SpriteEx) SpriteEx.make(
						TextureAssets.line).autoRelease();
				spriteLine.setAnchorPercentX(0.0f);
				spriteLine.setPosition(getPositon().x, getPositon().y);
				spriteLine.setScaleX(scaleX);
				spriteLine.setRotation(angle);
				layer.addChild(spriteLine, 2);
				SpriteEx spriteFocus = (SpriteEx) ZwoptexManager.makeSpriteEx("linefocus.png")
						.autoRelease();
				spriteFocus.setPosition(touchPoint.x, touchPoint.y);
				ScaleTo scaleTo = (ScaleTo) ScaleTo.make(0.1f, 1.0f, 1.2f).autoRelease();

				// Passes the native pointers of the marker and line so touchReleased can remove
				// both; they are not stored in lineSprite/focusSprite, so clearLine never touches
				// them.
				CallFunc hand = CallFunc.make(new TargetSelector(this, "touchReleased(int, int)",
						new Object[] { spriteFocus.getPointer(), spriteLine.getPointer() }));
				hand.autoRelease();

				// Grows the marker from 1.0 to 1.2 in 0.1 s and shrinks it back, then removes it
				// and the line about 0.2 s after release.
				Sequence sequ = (Sequence) Sequence
						.make(scaleTo, scaleTo.reverse(), hand).autoRelease();

				spriteFocus.runAction(sequ);
				layer.addChild(spriteFocus, 3);
			}
		}
	}


	public void onMoved(WYPoint touchPoint) {
		if (layer.touchReady && enabled && dragging) {
			onSelecedScreenTouch(touchPoint);
		}
	}

	public void onSelecedScreenTouch(WYPoint touArgsPoint) {
		if (enabled) {
			// Clamps the caller's point in place to 65% of the window height, the same limit onEnd
			// uses.
			if (touArgsPoint.y > getMapLimitY()) {
				touArgsPoint.y = getMapLimitY();
			}
			startPoint = WYPoint.make(getPositon().x, getPositon().y);

			// While the finger is still over the priest's body no new line is drawn and any
			// previous one stays.
			if (!getRect().containsPoint(touArgsPoint)) {
				// Near the knight, the line snaps to the knight's position and the knight gets
				// focus; otherwise the knight loses focus and the line follows the finger.
				if (getNearActor(touArgsPoint)) {
					layer.knight.getFocus();

					lineEndX = layer.knight.getPositon().x;
					lineEndY = layer.knight.getPositon().y;

				} 
				else {
					if (layer.knight != null) {
						layer.knight.loseFocus();
					}
					lineEndX = touArgsPoint.x;
					lineEndY = touArgsPoint.y;
				}
				int angle = GameMath.angleDegrees(startPoint.x, startPoint.y, lineEndX,
						lineEndY);

				// Full distance over the texture width, so the left-anchored line reaches exactly
				// from the priest to the end point.
				float scaleX = Math.abs(WYPoint.distance(WYPoint.make(lineEndX, lineEndY),
						startPoint))
						/ TextureAssets.line.getWidth();

				// Removes the previous line and marker first, so each move leaves only one of each
				// on the layer.
				if (lineSprite != null) {
					layer.removeChild(lineSprite, true);
					lineSprite = null;
					layer.removeChild(focusSprite, true);
					focusSprite = null;
				}
				lineSprite = SpriteEx.make(TextureAssets.line);
				lineSprite.autoRelease();
				lineSprite.setAnchorPercentX(0.0f);
				lineSprite.setPosition(startPoint.x, startPoint.y);
				lineSprite.setScaleX(scaleX);
				lineSprite.setRotation(angle);
				layer.addChild(lineSprite, 2);

				focusSprite = (SpriteEx) ZwoptexManager.makeSpriteEx("linefocus.png").autoRelease();
				focusSprite.setPosition(lineEndX, lineEndY);
				layer.addChild(focusSprite, 3);

			}
		}
	}

	public void runAttackAnimation() {
		// Ends the heal loop once the knight's hp reaches maxHp.
		if (target.hp >= target.maxHp) {
			return;
		}
		Animation animation = new Animation();
		animation.autoRelease();
		// Plays skill frames 1 to 3, then frame 1 again, at 0.2 s each, so one cast takes 0.8 s
		// before the heal lands.
		for (int i = 0; i < 3; ++i) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("priest", "priest_skill_"
					+ (i + 1) + ".png");
			frame.setDuration(0.2f);
			animation.addFrame(frame);
		}

		SpriteFrame frame = ZwoptexManager.getSpriteFrame("priest", "priest_skill_1.png");
		frame.setDuration(0.2f);
		animation.addFrame(frame);

		Animate ani = (Animate) Animate.make(animation).autoRelease();
		CallFunc callFunc = (CallFunc) CallFunc.make(this, "callBackAttackOver").autoRelease();
		Sequence attackSequence = (Sequence) Sequence.make(ani, callFunc).autoRelease();
		sprite.runAction(attackSequence);
	}

	public void runMoveToAction(WYPoint touArgsPoint) {

		// A target at the same x keeps the current facing.
		if ((touArgsPoint.x > sprite.getPositionX()) && !facingRight) {
			sprite.setFlipX(true);
			facingRight = true;
		} else if ((touArgsPoint.x < sprite.getPositionX()) && facingRight) {
			sprite.setFlipX(false);
			facingRight = false;
		}

		Animation animation = new Animation();
		animation.autoRelease();

		for (int i = 0; i < 4; ++i) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame("priest", "priest_move_"
					+ (i + 1) + ".png");
			frame.setDuration(0.2f);
			animation.addFrame(frame);
		}

		Animate runAnimate = (Animate) Animate.make(animation).autoRelease();
		Action runAction = (Action) RepeatForever.make(runAnimate).autoRelease();

		sprite.runAction(runAction);

		// Duration is distance over moveSpeed, e.g. 280 units at 140 takes 2 s, so the walking
		// speed stays the same whatever the distance.
		MoveTo moveToAction = (MoveTo) MoveTo.make(WYPoint.distance(getPositon(), touArgsPoint)
				/ moveSpeed, sprite.getPositionX(), sprite.getPositionY(), touArgsPoint.x,
				touArgsPoint.y).autoRelease();

		CallFunc callBackRunMoveTo = (CallFunc) CallFunc.make(this, "callBackRunMoveTo")
				.autoRelease();
		Sequence moveSequence = (Sequence) Sequence.make(moveToAction, callBackRunMoveTo)
				.autoRelease();
		sprite.runAction(moveSequence);
	}

	public void runWaitActionAfterAttack() {
		// Together with the 0.8 s cast, one heal lands every 1.3 s while the knight is hurt.
		DelayTime t = (DelayTime) DelayTime.make(0.5f).autoRelease();
		CallFunc callBack = (CallFunc) CallFunc.make(this, "runAttackAnimation").autoRelease();
		Sequence sequence = (Sequence) Sequence.make(t, callBack).autoRelease();
		sprite.runAction(sequence);
	}

	public void touchReleased(int lineEndPointer, int lineSpritePointer) {
		// Rebuilds the sprites from the pointers captured in onEnd and removes each one only if it
		// is found.
		SpriteEx lineEnd = SpriteEx.from(lineEndPointer);
		if (lineEnd != null) {
			layer.removeChild(lineEnd, true);
		}

		SpriteEx lineSprite = SpriteEx.from(lineSpritePointer);
		if (lineSprite != null) {
			layer.removeChild(lineSprite, true);
		}
	}
}
