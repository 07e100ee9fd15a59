/*
 * Plays a one-shot attack animation beside a SpriteTarget and removes it when done. The
 * constructor picks a starting sprite and a frame sequence from a sprite sheet according to
 * selectFrame, flips and places the sprite on the side the target faces, and adds it to the layer.
 * It then runs the animation followed by clearEffect, which removes the sprite. The object keeps
 * the layer and sprite only so that the callback can remove it.
 */
package com.ixrovo.braveheart.bullet;

import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * 攻击特效
 */
public class AttackEffect
{
	private WarLayer warLayer;
	private SpriteEx effectSprite;
	
	/**
	 * selectFrame must be 0–10; any other value leaves effectSprite null, and the later setFlipX
	 * call then throws NullPointerException.
	 */
	public AttackEffect(WarLayer warLayer, SpriteTarget warrior, int selectFrame)	{
		this.warLayer = warLayer;
		Animation animation = new Animation();
		// Each branch loads frames numbered in order from its sheet, with the first frame matching
		// the starting sprite; every frame lasts 0.1 s, so a three-frame branch takes 0.3 s.
		if (selectFrame == 0)		 {
			effectSprite = ZwoptexManager.makeSpriteEx("attack_xg_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 3; i++)			{
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("commonpic", "attack_xg_" + (i + 1) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}			
		else if (selectFrame == 1) {
			effectSprite = ZwoptexManager.makeSpriteEx("attack_xg_4.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 3; i++)			{
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("commonpic", "attack_xg_" + (i + 4) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 2) {
			// Uses frames 7–10, four frames, so this effect lasts 0.4 s.
			effectSprite = ZwoptexManager.makeSpriteEx("attack_xg_7.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 4; i++)			{
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("commonpic", "attack_xg_" + (i + 7) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 3) {
			effectSprite = ZwoptexManager.makeSpriteEx("effect_zhansha_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 2; i++)		 {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("barbarian", "effect_zhansha_" + (i + 1) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 4) {
			effectSprite = ZwoptexManager.makeSpriteEx("skill_stab_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 5; i++)			{
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("stab", "skill_stab_" + (i + 1) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 5) {
			effectSprite = ZwoptexManager.makeSpriteEx("rogue_skill_xixue_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 5; i++)			{
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("rogue", "rogue_skill_xixue_"
					+ (i + 1) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 6)
		 {
			effectSprite = ZwoptexManager.makeSpriteEx("rogue_touxi_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 5; i++)			 {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("rogue", "rogue_touxi_" + (i + 1)
						+ ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 7) {
			effectSprite = ZwoptexManager.makeSpriteEx("fenli_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 3; i++)			{
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("crazy", "fenli_" + (i + 1) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 8) {
			effectSprite = ZwoptexManager.makeSpriteEx("shalu_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 3; i++) 			{
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("crazy", "shalu_" + (i + 1) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 9) {
			effectSprite = ZwoptexManager.makeSpriteEx("baolie_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 3; i++) {
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossklw", "baolie_" + (i + 1)
					+ ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		else if (selectFrame == 10) {
			effectSprite = ZwoptexManager.makeSpriteEx("boss_js_tp_effect_1.png");
			effectSprite.autoRelease();
			for (int i = 0; i < 5; i++)				
			{
				SpriteFrame frame = ZwoptexManager.getSpriteFrame("bossjs2", "boss_js_tp_effect_"
					+ (i + 1) + ".png");
				frame.setDuration(0.1f);
				animation.addFrame(frame);
			}
		}
		// Places the effect two widths ahead of the warrior on the side it faces and half a height
		// up; for a warrior at x 100 with width 40, x is 180 when facing right and 20 when facing
		// left.
		if (warrior.facingRight) 
		{
			effectSprite.setFlipX(false);
			effectSprite
				.setPosition(warrior.getPositionX() + warrior.getWidth() * 2, warrior
					.getPositionY() + warrior.getHeight() / 2);
		}
		else 
		{
			// Mirrors the frames so the effect faces left along with the warrior.
			effectSprite.setFlipX(true);
			effectSprite
				.setPosition(warrior.getPositionX() - warrior.getWidth() * 2, warrior
					.getPositionY() + warrior.getHeight() / 2);
		}
		// Z order 2222 is fixed, so the effect does not follow the warrior's own z order.
		warLayer.addChild(effectSprite, 2222);
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		// clearEffect runs only after the last frame, because it comes after the animation in the
		// same sequence.
		CallFunc call = (CallFunc) CallFunc.make(this, "clearEffect").autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animate, call).autoRelease();
		effectSprite.runAction(sequence);
	}
	
	public void clearEffect() 
	{
		// Removes the sprite from the layer; the effect runs once and is not reused.
		warLayer.removeChild(effectSprite, true);
	}
}
