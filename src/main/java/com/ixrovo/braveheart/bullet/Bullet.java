/*
 * Each Bullet puts a projectile sprite on the war layer as soon as it is built, loops a frame
 * animation chosen by type, and moves the sprite in a straight line to the target. When the move
 * finishes, callBackMoveOver removes the sprite and applies the hit: a skill callback if a skill
 * and callback were given, otherwise an effect and damage on the target. The move is wrapped in a
 * Speed action tagged 100, so slowAnimation and resumeAnimation can change its rate.
 */
package com.ixrovo.braveheart.bullet;

import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.equipment.GameMath;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.stats.SkillStats;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ZwoptexManager;

public class Bullet {
	private SpriteEx sprite;
	private BulletHitCallback hitCallback;
	private WarLayer layer;
	private SpriteTarget source;
	private SpriteTarget target;
	/**
	 * Selects both the sprite art in createSprite and the effect passed to spriteEffect on a plain
	 * hit.
	 */
	private int type;
	/**
	 * Set only by the first constructor; bullets built by the second keep 0.
	 */
	private float damage;
	/**
	 * Distance units per unit of move time: the first constructor keeps 1000, the second
	 * overwrites it.
	 */
	private int speed = 1000;

	private WYPoint startPoint;
	private WYPoint endPoint;
	private SkillStats skill;

	/**
	 * Flies from the source's watch point to the target's position, always rotated, at the default
	 * speed. startPoint must be set before createSprite, which places the sprite there, and the
	 * sprite must exist before runMoveAction.
	 */
	Bullet(WarLayer aLayer, int aType, SpriteTarget aSource,
			SpriteTarget aTarget, float aDamage, BulletHitCallback callback) {
		this.layer = aLayer;
		this.type = aType;
		this.damage = aDamage;// 威力
		this.source = aSource;// 源
		startPoint = WYPoint.make(this.source.getWatchPoint().x,
				this.source.getWatchPoint().y);
		endPoint = WYPoint.make(aTarget.getPositionX(), aTarget.getPositionY());
		this.target = aTarget;// 目标
		createSprite();
		runMoveAction(startPoint, endPoint, true);
		this.hitCallback = callback;
	}

	/**
	 * Flies from the given position to the target's watch point. With a skill and a callback, the
	 * hit goes to the callback. Otherwise it falls back to beaten with zero damage.
	 */
	Bullet(WarLayer aLayer, int aType, WYPoint position, SpriteTarget aSource,
			SpriteTarget aTarget, SkillStats aSkill, int speed,
			BulletHitCallback callback, boolean isBet) {
		this.layer = aLayer;
		this.type = aType;// 特殊效果时用的

		this.skill = aSkill;

		this.speed = speed;// speed越大 移动越快
		this.source = aSource;
		this.startPoint = position;
		endPoint = WYPoint.make(aTarget.getWatchPoint().x,
				aTarget.getWatchPoint().y);
		this.target = aTarget;
		createSprite();
		runMoveAction(position, endPoint, isBet);
		this.hitCallback = callback;
	}

	/**
	 * Runs at the end of the move sequence. The background skill effect ends and the sprite is
	 * removed even when the target is gone or has status 4. In that case no hit is applied.
	 */
	public void callBackMoveOver() {
		if (hitCallback != null && skill != null)
			layer.backgroundSkillEffectEnd();
		sprite.stopAllActions(true);
		layer.removeChild(sprite, true);
		if (target == null || target.getStatus() == 4) {
			return;
		}
		if (hitCallback != null && skill != null) {
			hitCallback.SkillBulletCallBack(target, skill);
		} else {
			target.spriteEffect(this.type);
			target.beaten(this.source, this.damage);
		}
	}

	/**
	 * Types 2 and 7 loop 6 and 13 frames; the rest loop a single frame. Every frame lasts 0.15.
	 * Any type outside 0 to 9 leaves sprite unassigned.
	 */
	public void createSprite() {
		SpriteFrame frame;
		Animation animation = new Animation();
		switch (type) {
		case 0: // 普通弓箭
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("arrow.png")
					.autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			// Runs exactly once, adding the one frame.
			for (int i = 0; i <= 0; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
						"commonpic", "arrow.png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 1:// 法师子弹
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("fireball_a.png")
					.autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i <= 0; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
						"commonpic", "fireball_a.png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 2:// 法师技能云石子弹
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("yunshi_1.png")
					.autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i < 6; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("magician",
						"yunshi_" + (i + 1) + ".png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 3: // 火箭技能
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("fire_arrow.png")
					.autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i <= 0; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
						"commonpic", "fire_arrow.png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 4: // 毒箭
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("poison_arrow.png")
					.autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i <= 0; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
						"commonpic", "poison_arrow.png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 5:// 亮箭
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("light_arrow.png")
					.autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i <= 0; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
						"commonpic", "light_arrow.png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 6:// boss子弹
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"boss_srm_bullet.png").autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i <= 0; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("bosssrm",
						"boss_srm_bullet.png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 7:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx("jiaosha_1.png")
					.autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i < 13; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("bossym2",
						"jiaosha_" + (i + 1) + ".png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 8:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"amazon_final_skill.png").autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i <= 0; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame(
						"commonpic", "amazon_final_skill.png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		case 9:
			sprite = (SpriteEx) ZwoptexManager.makeSpriteEx(
					"magician_bullet.png").autoRelease();
			sprite.setPosition(startPoint.x, startPoint.y);
			layer.addChild(sprite, 2222);
			for (int i = 0; i <= 0; i++) {
				frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("magician",
						"magician_bullet.png").autoRelease();
				frame.setDuration(0.15f);
				animation.addFrame(frame);
			}
			break;
		default:
			break;
		}
		// Loops the animation until callBackMoveOver stops all actions.
		RepeatForever action = (RepeatForever) RepeatForever
				.make(
						(Animate) Animate.make(animation).autoRelease())
				.autoRelease();
		sprite.runAction(action);
	}

	/**
	 * Origin is the sprite's current position and size is its width and height. Nothing here
	 * shifts the origin for the sprite's anchor.
	 */
	public WYRect getRect() {
		return WYRect.make(WYPoint.make(sprite.getPositionX(),
				sprite.getPositionY()),
				WYSize.make(sprite.getWidth(), sprite.getHeight()));
	}

	/**
	 * Puts the move back to normal rate. It does nothing if the tagged action is no longer
	 * running.
	 */
	public void resumeAnimation() {
		Speed speedAction = Speed
				.from(sprite.getActionPointer(100));
		if (speedAction != null)
			speedAction.setSpeed(1.0f);
	}

	/**
	 * Angle is computed from the given points. The sprite is rotated only when isBet is true.
	 */
	public void runMoveAction(WYPoint startPoint, WYPoint endPoint,
			boolean isBet) {
		int degree = GameMath.angleDegrees(startPoint.x, startPoint.y,
				endPoint.x, endPoint.y);
		if (isBet)
			sprite.setRotation(degree);
		// Move time is distance divided by speed, for example 500 apart at speed 1000 gives 0.5.
		// The CallFunc then triggers the hit handling.
		Speed speedAction = (Speed) Speed.make(
				(Sequence) Sequence.make(
						(MoveTo) MoveTo.make(
								WYPoint.distance(startPoint, endPoint)
										/ speed, startPoint.x, startPoint.y,
								endPoint.x, endPoint.y).autoRelease(),
						(CallFunc) CallFunc.make(this, "callBackMoveOver")
								.autoRelease()).autoRelease(), 1.0f)
				.autoRelease();
		// Tag 100 is how slowAnimation and resumeAnimation find this action.
		speedAction.setTag(100);
		sprite.runAction(speedAction);
	}

	/**
	 * Quarter rate: a 0.5 move then takes 2.0, delaying the hit to match.
	 */
	public void slowAnimation() {
		Speed speedAction = Speed
				.from(sprite.getActionPointer(100));
		if (speedAction != null)
			speedAction.setSpeed(0.25f);
	}
}
