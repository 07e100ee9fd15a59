/*
 * Draws a health bar with a delayed damage trail and an auto-hide timer. setClipPercent snaps the
 * top bar to the new value, then calls clipRedBar, which slides the lower lag bar there over half
 * a second so recent loss stays visible. show scales the bar in, keeps it for showTime seconds,
 * and then hide(true) shrinks it before scaleToHide makes it invisible. The show, delay and hide
 * action fields record which phase is running, and showAllTime turns the automatic hiding off.
 */
package com.ixrovo.component;

import com.ixrovo.braveheart.equipment.TextureAssets;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.utils.TargetSelector;

public class LifeBar {

	private SpriteEx icon;
	private ProgressTimer mainBar;
	private ProgressTimer lagBar;
	private BarNode node;
	private ScaleTo hideAction;
	private DelayTime delayAction;
	private ScaleTo showAction;
	private float minScale = 0.5f;
	private float maxScale = 1f;
	private float scaleDuration = 0.2f;
	private final float showTime = 3.0f;
	private boolean alwaysShow = false;
	private boolean hidden = false;
	/**
	 * Last target of the lag bar, also used as the start value of both bars' next animation.
	 */
	private float currentPercent = 100;

	public LifeBar(int type) {
		this.node = new BarNode();
		node.autoRelease();
		if (type == 1) {
			this.mainBar = ProgressTimer
					.make(TextureAssets.commonFrames[0]);
		} else if (type == 2) {
			this.mainBar = ProgressTimer
					.make(TextureAssets.commonFrames[3]);
		}
		mainBar.setStyle(3);
		mainBar.setPercentage(100.0f);
		mainBar.autoRelease();
		// The z order puts mainBar (2) over lagBar (1) over the icon frame (0), so the lag bar
		// shows only where it exceeds the main bar.
		node.addChild(mainBar, 2);
		this.lagBar = ProgressTimer
				.make(TextureAssets.commonFrames[1]);
		lagBar.autoRelease();
		lagBar.setPercentage(100);
		lagBar.setStyle(3);
		node.addChild(lagBar, 1);
		this.icon = SpriteEx.make(TextureAssets.commonFrames[2]);
		icon.autoRelease();
		node.addChild(icon, 0);
	}

	public void autoreleased() {
		this.node.autoRelease();
	}

	/**
	 * 
	 * @param percent
	 *            0-100
	 */
	public void clipRedBar(float percent) {
		ProgressTo action = (ProgressTo) ProgressTo.make(0.5f, currentPercent,
				percent).autoRelease();
		lagBar.runAction(action);
		// Stored as soon as the slide starts, so the next setClipPercent begins from this target
		// even mid-slide.
		currentPercent = percent;
	}

	public BarNode getNode() {
		return node;
	}

	public void hide(boolean animFlag) {
		if (animFlag) {
			hideAction = (ScaleTo) ScaleTo.make(scaleDuration, maxScale,
					minScale).autoRelease();
			CallFunc c = (CallFunc) CallFunc.make(this, "scaleToHide")
					.autoRelease();
			Sequence s = (Sequence) Sequence.make(
					hideAction, c).autoRelease();
			node.runAction(s);
		} else {
			this.scaleToHide();
		}
	}

	public void scaleToHide() {
		// Stopping all actions and clearing the three fields sends the next show() into its
		// scale-in branch.
		node.stopAllActions();
		showAction = null;
		delayAction = null;
		hideAction = null;
		node.setVisible(false);
	}

	public void setClipPercent(float percent) {
		// The 0.01-second ProgressTo makes the main bar jump almost at once; percent is boxed into
		// the selector so clipRedBar receives the same value.
		ProgressTo action = (ProgressTo) ProgressTo.make(0.01f, currentPercent,
				percent).autoRelease();
		TargetSelector selector = new TargetSelector(this,
				"clipRedBar(float)", new Object[] { percent });
		CallFunc callFunc = (CallFunc) CallFunc.make(selector).autoRelease();
		Sequence sequence = (Sequence) Sequence.make(
				action, callFunc).autoRelease();
		mainBar.runAction(sequence);
	}

	public void setPositon(float x, float y) {
		node.setPosition(x, y);
	}

	public void setShowAllTimeFalse() {
		if (alwaysShow) {
			alwaysShow = false;
			// Hides at once, without animation, when always-show mode is left.
			this.hide(false);
		}
	}

	public void show() {
		if (!alwaysShow) {
			// 显示过程中，则返回
			if (showAction != null && showAction.isRunning()) {
				return;
			} else {
				// 延时隐藏状态
				if (delayAction != null && delayAction.isRunning()) {
					// Still in the waiting phase: restart the showTime countdown instead of
					// replaying the scale-in.
					node.stopAllActions();
					showAction = null;
					delayAction = null;
					hideAction = null;
					delayAction = (DelayTime) DelayTime.make(showTime)
							.autoRelease();
					TargetSelector selector = new TargetSelector(this,
							"hide(boolean)", new Object[] { true });
					CallFunc c = (CallFunc) CallFunc.make(selector)
							.autoRelease();
					Sequence s = (Sequence) Sequence.make(
							delayAction, c).autoRelease();
					node.runAction(s);
				} else {
					// 隐藏过程中
					if (hideAction != null && hideAction.isRunning()) {
						node.stopAllActions();
					}
					// Hidden or shrinking: cancel any shrink and replay the full scale-in, wait
					// and hide sequence from minScale.
					node.setVisible(true);
					node.setScale(minScale);
					showAction = (ScaleTo) ScaleTo.make(this.scaleDuration,
							minScale, maxScale).autoRelease();
					delayAction = (DelayTime) DelayTime.make(showTime)
							.autoRelease();
					TargetSelector selector = new TargetSelector(this,
							"hide(boolean)", new Object[] { true });
					CallFunc c = (CallFunc) CallFunc.make(selector)
							.autoRelease();
					Sequence s = (Sequence) Sequence.make(
							showAction,
							delayAction, c).autoRelease();
					node.runAction(s);
				}
			}
		}
	}

	public void showAllTime() {
		if (!alwaysShow) {
			alwaysShow = true;
			// Scale in again only if the bar is hidden or mid-shrink; if it is otherwise visible,
			// just cancel the pending hide and set full size.
			if ((node.isVisible() && hideAction != null && hideAction
					.isRunning())
					|| !node.isVisible()) {
				node.stopAllActions();
				node.setVisible(true);
				node.setScale(minScale);
				showAction = (ScaleTo) ScaleTo.make(this.scaleDuration,
						minScale, maxScale).autoRelease();
				node.runAction(showAction);
			} else if (node.isVisible()) {
				node.stopAllActions();
				node.setScale(1f);
			}
		}
	}
}
