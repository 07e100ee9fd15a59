/*
 * Shows a skill button with a cooldown sweep. A click inside the icon while it is ready starts the
 * skill on the actor and runs cdTimer from 100 to 0 over the cooldown seconds. cdOver then pulses
 * the icon and marks it ready again. clearCD ends a cooldown early, and scaleHide and scaleShow
 * shrink or grow the node around hide and show.
 */
package com.ixrovo.component;

import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.stats.SkillStats;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class SkillIcon {

	private BaseActor actor;
	private SkillStats cooldown;
	private int skillId;
	private boolean ready = true;
	private ProgressTimer cdTimer;
	private SpriteEx iconSprite;
	private BarNode node = new BarNode();
	private ProgressTo cdAction;

	public SkillIcon(Texture2D texture, BaseActor actor,
			SkillStats cooldown, int skillId) {
		node.autoRelease();
		this.actor = actor;
		this.cooldown = cooldown;
		this.skillId = skillId;
		iconSprite = (SpriteEx) SpriteEx.make(texture).autoRelease();
		node.addChild(iconSprite, 0);

		cdTimer = (ProgressTimer) ProgressTimer.make(
				TextureAssets.backButton).autoRelease();
		cdTimer.setStyle(6);
		// Starts empty, so no cooldown overlay shows until the first click.
		cdTimer.setPercentage(0.0f);
		node.addChild(cdTimer, 1);
	}

	public void autoreleased() {
		this.node.autoRelease();
	}

	public void cdOver() {
		// Pulse: 0.15 s up to 1.45x, then 0.15 s back to 1x through reverse.
		ScaleTo up = (ScaleTo) ScaleTo.make(0.15f, 1.0f, 1.45f)
				.autoRelease();
		Sequence action = (Sequence) Sequence.make(up,
				up.reverse()).autoRelease();
		node.runAction(action);
		ready = true;
	}

	public void clearCD() {
		if (cdTimer != null) {
			cdTimer.stopAllActions();
			cdTimer.setPercentage(0.0f);
		}
		cdOver();
	}

	public BarNode getNode() {
		return node;
	}

	public void hide() {
		if (node != null && node.isVisible()) {
			node.setVisible(false);
		}
	}

	public boolean iconClick(WYPoint position) {
		boolean isClick = false;
		if (iconSprite.hitTest(position.x, position.y)) {
			if (ready) {
				ready = false;
				// The duration is read from the stats on each click, so reduceCDTime affects only
				// cooldowns started later.
				cdAction = (ProgressTo) ProgressTo.make(cooldown.getCooldown(),
						100.0f, 0.0f).autoRelease();
				CallFunc c = (CallFunc) CallFunc.make(this, "cdOver")
						.autoRelease();
				Sequence s = (Sequence) Sequence.make(
						cdAction, c).autoRelease();
				cdTimer.runAction(s);
				actor.runSkill(skillId);
			}
			// A hit on the icon counts as a click even during cooldown, so the caller can treat
			// the touch as handled.
			isClick = true;
		}
		return isClick;
	}

	public void reduceCDTime(int seconds) {
		cooldown.setCooldown(cooldown.getCooldown() - seconds);
	}

	public void scaleHide() {
		// Shrinks to a quarter over 0.2 s, then hides; scaleShow grows it back from that same 0.25
		// scale.
		ScaleTo action = (ScaleTo) ScaleTo.make(0.2f, 1.0f, 0.25f)
				.autoRelease();
		CallFunc c = (CallFunc) CallFunc.make(this, "hide").autoRelease();
		Sequence s = (Sequence) Sequence.make(
				action, c).autoRelease();
		node.runAction(s);
	}

	public void scaleShow() {
		this.show();
		ScaleTo scale = (ScaleTo) ScaleTo.make(0.2f, 0.25f, 1.0f)
				.autoRelease();
		node.runAction(scale);
	}

	public void setPositon(float x, float y) {
		node.setPosition(x, y);
	}

	public void show() {
		if (node != null && !node.isVisible()) {
			node.setVisible(true);
		}
	}
}
