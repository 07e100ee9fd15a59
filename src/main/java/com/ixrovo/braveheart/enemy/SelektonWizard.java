/*
 * Drives one enemy that heals the weakest enemy on the field instead of hitting the player. init
 * places the sprite a quarter screen outside the left or right edge and walks it to a random
 * point. callBackRunMoveTo then starts a repeating loop: runAttackAnimation picks a target and
 * plays the attack frames for enemyType, callBackAttackOver heals that target, and
 * runWaitActionAfterAttack waits waitDelay before attacking again. beaten applies defence-reduced
 * damage and switches to status 4 with the death animation once life would reach zero. The integer
 * status gates each step, and the iced flag stretches every frame by 1.7.
 */
package com.ixrovo.braveheart.enemy;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.Utilities;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * 召唤师
 */
public class SelektonWizard extends BaseEnemy {
    /** 单帧的显示时间 */
    private float frameDelay;

    /**
     * 构造方法
     */
    public SelektonWizard(WarLayer layer, int type) {
        super(layer);
        // 0.15 s per walking frame; runWalkingAnimation raises it to 0.255 s per frame when iced.
        frameDelay = 0.15f;
        // enemyType selects the sprite sheet and frame set in both animations; types other than 5,
        // 6, 8 and 17 get no frames at all.
        this.enemyType = type;
    }

    /** 覆盖方法 */
    @Override
    public void actorRelive(int pointer) {
    }

    @Override
    public void beChaofeng(BaseActor actor) {
    }

    /** 覆盖父类方法 */
    @Override
    public void beaten(SpriteTarget target, float damage) {
        // Defence is applied first, so the death check below compares life against the reduced
        // amount.
        float realDamage = ActorProgression.reduceByDefense(damage, this);
        // Status 4 is set below just before the death animation, so hits that land while it plays
        // are ignored.
        if (status == 4) {
            return;
        }
        // A hit kills when it would bring life to zero or less: with 10 life, a reduced hit of 10
        // takes this branch and life itself is not lowered.
        if (getLife() - realDamage <= 0) {
            setStatus(4);
            runDeadAnimation();
        } else {
            showHurtEffect();
            lifeBar.show();
            setLife(getLife() - realDamage);
            updateLifeBar();
        }
    }

    /** 攻击动画执行完毕后的处理 */
    @Override
    public void callBackAttackOver() {
        runStandAnimation();
        // With no valid target the heal is skipped, but the wait is still scheduled so the attack
        // loop keeps running.
        if (checkTargetStatus() == false) {
            runWaitActionAfterAttack();
            return;
        }
        // The heal is 30% of this enemy's attack: an attack of 50 restores 15 life to the target
        // chosen in runAttackAnimation.
        float s = getAttack() * 0.3f;
        target.enemyHeal(s);
        runWaitActionAfterAttack();
    }

    /** 移动结束后回调函数 */
    @Override
    public void callBackRunMoveTo() {
        stopWalkingAnimation();
        runStandAnimation();
        // Arrival ends the entrance walk; status goes back to 0 before the first attack starts the
        // loop.
        setStatus(0);
        runAttackAnimation();
    }

    /** 覆盖父类方法 */
    @Override
    public void clearPositonToAttack() {
    }

    @Override
    public void dizzyOverToDoAction() {
        // Setting status 2 first matters because runAttackAnimation returns at once while status
        // is 4, 5 or 6.
        setStatus(2);
        runAttackAnimation();
    }

    /** 每次时间间隔内的逻辑处理 */
    @Override
    public void enemyStep() {
        if (warLayer != null) {
            // Draw order follows height: z is 2000 minus y, so a sprite at y 300 gets 1700 and is
            // drawn over one at y 500, which gets 1500.
            warLayer.reorderChild(sprite, (int) (2000 - getPositionY()));
        }
        adjustDirection();
    }

    @Override
    public WYRect getAttackRect() {
        // No hit area is returned; the attack loop here heals a target rather than hitting one.
        return null;
    };

    @Override
    public void init() {
        float y;
        // 随机从屏幕左侧或右侧之外出现
        boolean whichSide = Utilities.rand(10) % 2 == 0 ? true : false;
        y = Utilities.randMinusOneToOne();
        // The start height is a random factor scaled by 60% of the screen height.
        y = y * (warLayer.winSize.height * 0.6f);
        // Spawn x lies a quarter screen past the chosen edge: with width 800 it is -200 on the
        // left or 1000 on the right.
        creatEnemySprite(whichSide ? -1 * (warLayer.winSize.width / 4)
                : warLayer.winSize.width + warLayer.winSize.width / 4, y);
        super.init();
        runWalkingAnimation();
        // The destination is a random fraction of the screen in tenths: rand(6) returning 3 gives
        // x at 0.5 of the width, and rand(4) returning 0 gives y at 0.2 of the height.
        float destX = (Utilities.rand(6) + 2) / 10f * warLayer.winSize.width;
        float destY = (Utilities.rand(4) + 2) / 10f * warLayer.winSize.height;
        runMoveToAction(WYPoint.make(destX, destY));
        // Status 1 marks the entrance walk until callBackRunMoveTo sets 0.
        setStatus(1);
    }

    /** 覆盖方法 */
    @Override
    public boolean isMovingWhenActorMoving() {
        return false;
    }

    /** 执行攻击动画，攻击动画结束后为目标回复生命 */
    @Override
    public void runAttackAnimation() {
        // No attack starts while status is 4, 5 or 6; status 4 is the dying state set by beaten.
        if (status == 4 || status == 5 || status == 6) {
            return;
        }

        // 选择生命比例最低的敌人作为目标
        setTarget(null);
        int len = warLayer.enemyManager.enemies.size();
        float tmpLife = Float.MAX_VALUE;
        int index = -1;
        for (int i = 0; i < len; i++) {
            BaseEnemy en = (BaseEnemy) warLayer.enemyManager.enemies.get(i);
            if (en == null || en.getStatus() == 4) {
                continue;
            }
            // Ratio of current to maximum life: an enemy at 30/100 (0.3) beats one at 80/100
            // (0.8), and on a tie the earlier index is kept.
            float lifeRate = en.getLife() / en.getMaxLife();
            if (lifeRate < tmpLife) {
                index = i;
                tmpLife = lifeRate;
            }
        }
        if (index != -1) {
            setTarget((SpriteTarget) warLayer.enemyManager.enemies.get(index));
        } else {
            // When no living enemy is found, every action on the sprite is stopped.
            sprite.stopAllActions(false);
        }

        if (!checkTargetStatus()) {
            runAttackAnimation();
            return;
        }
        Animation ac = (Animation) new Animation().autoRelease();
        SpriteFrame f;
        float mergin;

        // Frame counts differ by type (7, 3, 4 and 3); each duration comes from
        // attackFrameDurations for that type and frame, and iced turns 0.1 s into 0.17 s.
        switch (enemyType) {
        case 5:
            for (int i = 0; i < 7; i++) {
                f = ZwoptexManager.getSpriteFrame("skearrow",
                        "skeleton_a_attack_" + (i + 1) + ".png");
                mergin = EquipmentData.attackFrameDurations[enemyType][i];
                if (iced) {
                    mergin *= 1.7f;
                }
                f.setDuration(mergin);
                ac.addFrame(f);
            }
            break;
        case 6:
            for (int i = 0; i < 3; i++) {
                f = ZwoptexManager.getSpriteFrame("skemagic",
                        "skeleton_m_skill_" + (i + 1) + ".png");
                mergin = EquipmentData.attackFrameDurations[enemyType][i];
                if (iced) {
                    mergin *= 1.7f;
                }
                f.setDuration(mergin);
                ac.addFrame(f);
            }
            break;
        case 8:
            for (int i = 0; i < 4; i++) {
                f = ZwoptexManager.getSpriteFrame("wizard", "wizard_attack_"
                        + (i + 1) + ".png");
                mergin = EquipmentData.attackFrameDurations[enemyType][i];
                if (iced) {
                    mergin *= 1.7f;
                }
                f.setDuration(mergin);
                ac.addFrame(f);
            }
            break;
        case 17:
            for (int i = 0; i < 3; i++) {
                f = ZwoptexManager.getSpriteFrame("skearrowsuper",
                        "skeleton_a_attack_s_" + (i + 1) + ".png");
                mergin = EquipmentData.attackFrameDurations[enemyType][i];
                if (iced) {
                    mergin *= 1.7f;
                }
                f.setDuration(mergin);
                ac.addFrame(f);
            }
            break;
        default:
            break;
        }

        // The attack plays once and then calls callBackAttackOver, which heals and queues the next
        // wait; tag 3 marks this sequence on the sprite.
        Sequence seq = (Sequence) Sequence.make(
                (Animate) Animate.make(ac).autoRelease(),
                (CallFunc) CallFunc.make(this, "callBackAttackOver").autoRelease()
                        ).autoRelease();
        seq.setTag(3);
        sprite.runAction(seq);
        setStatus(2);
    }

    @Override
    public void runStandAnimation() {
        if (status == 4) {
            return;
        }
        // The first skemagic move frame is the standing pose for every enemyType.
        SpriteFrame frame = ZwoptexManager.getSpriteFrame("skemagic",
                "skeleton_m_move_" + 1 + ".png");
        sprite.setDisplayFrame(frame);
    }

    @Override
    public void runWaitActionAfterAttack() {
        if (status == 4) {
            return;
        }
        // Waits waitDelay seconds and then calls runAttackAnimation again, which closes the loop;
        // tag 2 marks the sequence and status 11 marks the wait.
        Sequence seq = (Sequence) Sequence.make(
                (DelayTime) DelayTime.make(waitDelay).autoRelease(),
                (CallFunc) CallFunc.make(this, "runAttackAnimation").autoRelease()
                ).autoRelease();
        seq.setTag(2);
        sprite.runAction(seq);
        setStatus(11);
    }

    @Override
    public void runWalkingAnimation() {
        if (status == 4) {
            return;
        }
        runStandAnimation();
        SpriteFrame frame;
        Animation an = (Animation) new Animation().autoRelease();

        float mergin;
        // Every type uses four walking frames of frameDelay each, or 1.7 times that when iced.
        switch (enemyType) {
        case 5:
            for (int i = 0; i < 4; i++) {
                frame = ZwoptexManager.getSpriteFrame("skearrow2",
                        "skeleton_a_move_" + (i + 1) + ".png");
                mergin = frameDelay;
                if (iced) {
                    mergin *= 1.7f;
                }
                frame.setDuration(mergin);
                an.addFrame(frame);
            }
            break;
        case 6:
            for (int i = 0; i < 4; i++) {
                frame = ZwoptexManager.getSpriteFrame("skemagic",
                        "skeleton_m_move_" + (i + 1) + ".png");
                mergin = frameDelay;
                if (iced) {
                    mergin *= 1.7f;
                }
                frame.setDuration(mergin);
                an.addFrame(frame);
            }
            break;
        case 8:
            for (int i = 0; i < 4; i++) {
                frame = ZwoptexManager.getSpriteFrame("wizard", "wizard_move_"
                        + (i + 1) + ".png");
                mergin = frameDelay;
                if (iced) {
                    mergin *= 1.7f;
                }
                frame.setDuration(mergin);
                an.addFrame(frame);
            }
            break;
        case 17:
            for (int i = 0; i < 4; i++) {
                frame = ZwoptexManager.getSpriteFrame("skearrowsuper2",
                        "skeleton_a_move_s_" + (i + 1) + ".png");
                mergin = frameDelay;
                if (iced) {
                    mergin *= 1.7f;
                }
                frame.setDuration(mergin);
                an.addFrame(frame);
            }
            break;
        default:
            break;
        }
        // The walk repeats until it is stopped; tag 0 marks it on the sprite.
        RepeatForever aniAction = (RepeatForever) RepeatForever.make(
                (Animate) Animate.make(an).autoRelease()).autoRelease();
        aniAction.setTag(0);
        sprite.runAction(aniAction);
    }
}
