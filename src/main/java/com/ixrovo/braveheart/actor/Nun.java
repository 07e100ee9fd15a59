/*
 * Models a support actor whose regular attack targets an ally or itself and calls addAttackByNun
 * on that target instead of hurting enemies. After each three-frame attack animation,
 * callBackAttackOver applies the buff and runWaitActionAfterAttack waits waitDelay before calling
 * runAttackAnimation again. The passive flags read in dealBeiDongSkill set the boost fields that
 * skillRunning checks later when it casts an active skill by index, and each cast plays
 * skillAnimation, which ends in skillOver. init must run first, because it creates the sprite and
 * scales skillFrameDuration and waitDelay by attack speed.
 */
package com.ixrovo.braveheart.actor;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.stats.SkillStats;
import com.ixrovo.braveheart.enemy.BaseEnemy;
import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class Nun extends BaseActor
{
    /**
     * Tag for the add-power effect sprite. nunAnimationOver is given this value and removes that
     * child once its animation ends.
     */
    private final int effectTag = 65280;
    /**
     * This and the next three flags are set only by dealBeiDongSkill and read when an active skill
     * is cast.
     */
    private boolean attackIncreaseBoosted;
    private boolean fearBoosted;
    private boolean healBoosted;
    private boolean healDoubled;
    /**
     * Per-frame time for skillAnimation. init divides it by attack speed / 100.
     */
    private float skillFrameDuration = 0.2F;
    private float attackFrameDuration = 0.15F;
    private float deadFrameDurations[] = {
        0.15F, 0.15F, 0.15F, 0.15F
    };
    private float spareFrameDurations[] = {
        0.15F, 0.15F, 0.15F, 0.15F, 0.15F
    };

    /**
     * Boosts start off and actor type 6 is set, the same id used to load stats and learned skills.
     */
    public Nun(WarLayer warlayer)
    {
        super(warlayer);
        fearBoosted = false;
        attackIncreaseBoosted = false;
        healBoosted = false;
        healDoubled = false;
        setActorType(6);
    }

    /**
     * Fear skips null enemies and those with status 4. With fearBoosted, a skill value of 3
     * becomes 4.5 for each remaining enemy.
     */
    private void applyFear(SkillStats skillstats)
    {
        for(int i = 0; i < warLayer.enemyManager.enemies.size(); i++)
        {
            BaseEnemy baseenemy = (BaseEnemy)warLayer.enemyManager.enemies.get(i);
            if(baseenemy == null || baseenemy.getStatus() == 4)
                continue;
            if(fearBoosted)
                baseenemy.setFear(1.5F * skillstats.getValue());
            else
                baseenemy.setFear(skillstats.getValue());
        }

    }

    /**
     * Calls shixue on every present actor whose status is not 4, including this one, whose own
     * shixue does nothing.
     */
    private void shixueAll()
    {
        for(int i = 0; i < warLayer.actors.length; i++)
        {
            BaseActor baseactor = warLayer.actors[i];
            if(baseactor == null || baseactor.getStatus() == 4)
                continue;
            baseactor.shixue();
        }

    }

    /**
     * Returns false only when no usable ally is at the point, and then also clears the Jisi attack
     * bonus. Touching its own rect makes the actor its own target. Touching the current target
     * keeps the running cycle and still returns true.
     */
    @Override
    protected final boolean tryAttackPoint(WYPoint wypoint)
    {
        boolean flag;
        flag = true;
        if(getRect().containsPoint(wypoint))
        {
            stopAllAction();
            runStandAnimation();
            setTarget(this);
            runAttackAnimation();
        } else
        {
            SpriteTarget spritetarget = findTargetAt(wypoint);
            if(spritetarget == null || spritetarget.getStatus() == 4 || spritetarget == this)
            {
                warLayer.clearJisiAddAttack();
                flag = false;
            } else
            if(target != spritetarget)
            {
                stopAllAction();
                runStandAnimation();
                setTarget(spritetarget);
                runAttackAnimation();
            }
        }
        return flag;
    }

    @Override
    public void actorStep()
    {
        if(warLayer != null && status != 4)
        {
            // Z order is 2000 minus y, so an actor at y=300 gets 1700 and draws in front of one at
            // y=400, which gets 1600.
            warLayer.reorderChild(sprite, (int)(2000F - getPositionY()));
            adjustDirection();
        }
        // Runs even when status is 4 or there is no layer, unlike the reordering above.
        makeSureSkillRight();
    }

    @Override
    protected final SpriteTarget findTargetAt(WYPoint wypoint)
    {
        // Only allies count as targets here, with 65 passed as the distance to search around the
        // point.
        return warLayer.getNearActorByPos(wypoint, 65F);
    }

    @Override
    public void bufferSkillRunning()
    {
    }

    /**
     * Stand is shown first, so the actor is idle if the target check fails. The Jisi bonus is
     * cleared before addAttackByNun reapplies this actor's bonus to the target, and then the wait
     * before the next attack begins.
     */
    @Override
    public void callBackAttackOver()
    {
        runStandAnimation();
        if(!checkTargetStatus() || !checkIfRunAction())
            return;
        warLayer.clearJisiAddAttack();
        target.addAttackByNun();
        runWaitActionAfterAttack();
    }

    @Override
    public void clearAvailableTargetFocus()
    {
        for(int i = 0; i < warLayer.actors.length; i++)
        {
            BaseActor baseactor = warLayer.actors[i];
            if(baseactor != null && baseactor.focused)
                baseactor.loseFocus();
        }

    }

    /**
     * Reads whatever skillFlags was last loaded, for example by getZhuDongSkillNumber. Flags 1 and
     * 6 set static SpriteTarget values, so they affect all targets, not just this actor.
     */
    @Override
    public void dealBeiDongSkill()
    {
        if(skillFlags[1])
            SpriteTarget.attackBoostRate = 1.3F;
        if(skillFlags[3])
            healBoosted = true;
        if(skillFlags[4])
            attackIncreaseBoosted = true;
        if(skillFlags[6])
            SpriteTarget.lifeStealBoosted = true;
        if(skillFlags[8])
            fearBoosted = true;
        if(skillFlags[10])
            healDoubled = true;
    }

    @Override
    public float getHatredPercent()
    {
        return 0.7F;
    }

    @Override
    public float getHeight()
    {
        // Trims the top and bottom ratios from the sprite height. With ratios 0.1 and 0.2 on a
        // 100-pixel sprite, the result is 70.
        return sprite.getHeight() * (1.0F - EquipmentData.tileRatiosB[2] - EquipmentData.tileRatiosB[3]);
    }

    @Override
    public WYRect getRect()
    {
        // Offsets the origin by the left and bottom trim ratios so the box covers only the trimmed
        // figure.
        return WYRect.make(sprite.getOriginX() + EquipmentData.tileRatiosB[0] * sprite.getWidth(), sprite.getOriginY() + EquipmentData.tileRatiosB[3] * sprite.getHeight(), getWidth(), getHeight());
    }

    @Override
    public Texture2D[] getSkillIcons()
    {
        return TextureAssets.nunFrames;
    }

    @Override
    public WYRect getTouchRect()
    {
        // Same box as getRect, grown by 0.1 of the sprite size on each side. A 100-wide sprite
        // with 0.2 trimmed from each side gives 60 for getRect and 80 here, starting 10 further
        // left.
        return WYRect.make(sprite.getOriginX() + (EquipmentData.tileRatiosB[0] - 0.1F) * sprite.getWidth(), sprite.getOriginY() + (EquipmentData.tileRatiosB[3] - 0.1F) * sprite.getHeight(), (1.2F - EquipmentData.tileRatiosB[0] - EquipmentData.tileRatiosB[1]) * sprite.getWidth(), (1.2F - EquipmentData.tileRatiosB[2] - EquipmentData.tileRatiosB[3]) * sprite.getHeight());
    }

    @Override
    public float getWidth()
    {
        return sprite.getWidth() * (1.0F - EquipmentData.tileRatiosB[0] - EquipmentData.tileRatiosB[1]);
    }

    /**
     * Reloads skillFlags for type 6 and counts the learned active skills at indices 0, 2, 5, 7 and
     * 9. The other indices are handled as passives in dealBeiDongSkill.
     */
    @Override
    public int getZhuDongSkillNumber()
    {
        int skillNumber = 0;
        skillFlags = ActorProgression.getLearnedSkills(6);
        if(skillFlags[0])
            skillNumber++;
        if(skillFlags[2])
            skillNumber++;
        if(skillFlags[5])
            skillNumber++;
        if(skillFlags[7])
            skillNumber++;
        if(skillFlags[9])
            skillNumber++;
        return skillNumber;
    }

    @Override
    public void init()
    {
        // Stats and the sprite must exist before super.init, which may use them.
        attributes = ActorProgression.buildActorStats(6);
        sprite = (SpriteEx)ZwoptexManager.makeSpriteEx("nun_move_1.png").autoRelease();
        sprite.setAnchorPercentY(1.0F - EquipmentData.pointRatios7[1]);
        sprite.setScale(0.7F);
        super.init();
        // With attack speed 125, the skill frame time drops from 0.2 to 0.16 seconds, and
        // waitDelay shrinks by the same factor.
        skillFrameDuration = skillFrameDuration / (getAttackSpeed() / 100F);
        waitDelay = waitDelay / (getAttackSpeed() / 100F);
    }

    /**
     * Callback from the effect sequence in skillRunning. The tag is passed in through a
     * TargetSelector.
     */
    public void nunAnimationOver(int i)
    {
        sprite.removeChild(i, true);
    }

    @Override
    public void runAttackAnimation()
    {
        // Any running action is stopped first, so calling this while an attack is already in
        // progress restarts the cycle.
        stopAllAction();
        runStandAnimation();
        if(!checkTargetStatus() || !checkIfRunAction())
            return;
        Animation animation = new Animation();
        for(int i = 0; i < 3; i++)
        {
            SpriteFrame spriteframe = ZwoptexManager.getSpriteFrame("nun", (new StringBuilder("nun_attack_")).append(i + 1).append(".png").toString());
            float f = attackFrameDuration;
            // Freezing stretches each frame to 0.255 seconds, so the three frames take about 0.77
            // seconds instead of 0.45.
            if(iced)
                f *= 1.7F;
            spriteframe.setDuration(f);
            animation.addFrame(spriteframe);
        }

        Animation animation1 = (Animation)animation.autoRelease();
        Animate animate = (Animate)Animate.make(animation1).autoRelease();
        CallFunc callfunc = (CallFunc)CallFunc.make(this, "callBackAttackOver").autoRelease();
        Sequence sequence = (Sequence)Sequence.make(animate, callfunc).autoRelease();
        // Under slowEffect, the whole attack and its callback run at a quarter speed, so 0.45
        // seconds becomes 1.8 seconds.
        Speed speed = (Speed)Speed.make(sequence, WarLayer.slowEffect ? 0.25F : 1.0F).autoRelease();
        speed.setTag(3);
        sprite.runAction(speed);
    }

    @Override
    public void runDeadAnimation()
    {
        Animation animation = (Animation)(new Animation()).autoRelease();
        // Four frames of 0.15 seconds each from deadFrameDurations make a 0.6-second death
        // animation.
        for(int i = 0; i < 4; i++)
        {
            SpriteFrame spriteframe = (SpriteFrame)ZwoptexManager.getSpriteFrame("nun", (new StringBuilder("nun_dead_")).append(i + 1).append(".png").toString()).autoRelease();
            spriteframe.setDuration(deadFrameDurations[i]);
            animation.addFrame(spriteframe);
        }

        Animate animate = (Animate)Animate.make(animation, true).autoRelease();
        sprite.runAction(animate);
    }

    @Override
    public void runWaitActionAfterAttack()
    {
        DelayTime delaytime = (DelayTime)DelayTime.make(waitDelay).autoRelease();
        CallFunc callfunc = (CallFunc)CallFunc.make(this, "runAttackAnimation").autoRelease();
        Sequence sequence = (Sequence)Sequence.make(delaytime, callfunc).autoRelease();
        sequence.setTag(2);
        sprite.runAction(sequence);
        setStatus(11);
    }

    @Override
    public void runWalkingAnimation()
    {
        Animation animation = new Animation();
        for(int i = 0; i < 4; i++)
        {
            SpriteFrame spriteframe = ZwoptexManager.getSpriteFrame("nun", (new StringBuilder("nun_move_")).append(i + 1).append(".png").toString());
            // Walking reuses attackFrameDuration and the same ice stretch, looped with no end
            // under tag 0.
            float f = attackFrameDuration;
            if(iced)
                f *= 1.7F;
            spriteframe.setDuration(f);
            animation.addFrame(spriteframe);
        }

        Animation animation1 = (Animation)animation.autoRelease();
        Animate animate = (Animate)Animate.make(animation1).autoRelease();
        RepeatForever repeatforever = (RepeatForever)RepeatForever.make(animate).autoRelease();
        Speed speed = (Speed)Speed.make(repeatforever, WarLayer.slowEffect ? 0.25F : 1.0F).autoRelease();
        speed.setTag(0);
        sprite.runAction(speed);
    }

    @Override
    public void setLifeBarPosition()
    {
        // The life bar is centred horizontally and placed 0.1 sprite heights above the top trim
        // line.
        lifeBar.setPositon(sprite.getWidth() / 2.0F, (1.0F - EquipmentData.tileRatiosB[2] + 0.1F) * sprite.getHeight());
        selectSprite.setPosition(sprite.getAnchorPercentX() * sprite.getWidth(), sprite.getAnchorPercentY() * sprite.getHeight());
    }

    @Override
    public void shixue()
    {
    }

    @Override
    public void shixueOver()
    {
    }

    /**
     * Uses the attack frames with the speed-scaled skillFrameDuration and ignores ice and
     * slowEffect. It stops all actions before running, which cancels any attack or wait in
     * progress.
     */
    public void skillAnimation()
    {
        Animation animation = new Animation();
        for(int i = 0; i < 3; i++)
        {
            SpriteFrame spriteframe = ZwoptexManager.getSpriteFrame("nun", (new StringBuilder("nun_attack_")).append(i + 1).append(".png").toString());
            spriteframe.setDuration(skillFrameDuration);
            animation.addFrame(spriteframe);
        }

        Animation animation1 = (Animation)animation.autoRelease();
        Animate animate = (Animate)Animate.make(animation1).autoRelease();
        CallFunc callfunc = (CallFunc)CallFunc.make(this, "skillOver").autoRelease();
        Sequence sequence = (Sequence)Sequence.make(animate, callfunc).autoRelease();
        sequence.setTag(4);
        stopAllAction();
        sprite.runAction(sequence);
    }

    @Override
    public void skillOver()
    {
        // The casting state is reset before the status check, so it is cleared even when status is
        // 4.
        skillCasting = false;
        skillTicks = 0;
        if(status == 4)
            return;
        // With no living target, the actor goes idle with status 0. Otherwise it goes back into
        // the attack cycle.
        if(target == null || target.getStatus() == 4)
        {
            setTarget(null);
            stopAllAction();
            runStandAnimation();
            setStatus(0);
        } else
        {
            stopAllAction();
            runAttackAnimation();
        }
    }

    @Override
    public void skillRunning(int i)
    {
        // The cast animation starts before the effect, so skillOver follows every case, including
        // indices that no case matches.
        skillAnimation();
        switch(i)
        {
        case 0:
            SkillStats skillstats = skills[i];
            for(int j = 0; j < warLayer.actors.length; j++)
            {
                BaseActor baseactor = warLayer.actors[j];
                if(baseactor == null || baseactor.getStatus() == 4)
                    continue;
                // The skill value is cast to int before doubling, so 2.5 becomes 2 and then 4, not
                // 5.
                int k = (int)skillstats.getValue();
                if(healDoubled)
                    k = (int)skillstats.getValue() * 2;
                // The first huichun argument is 30% of this actor's attack, or 50% when boosted:
                // 60 or 100 for attack 200.
                if(healBoosted)
                    baseactor.huichun(0.5F * getAttack(), k);
                else
                    baseactor.huichun(0.3F * getAttack(), k);
            }

            break;

        case 3:
            applyFear(skills[i]);
            break;

        case 1:
            SkillStats skillstats1 = skills[i];
            for(int l = 0; l < warLayer.actors.length; l++)
            {
                BaseActor baseactor1 = warLayer.actors[l];
                if(baseactor1 == null || baseactor1.getStatus() == 4)
                    continue;
                // The bonus scales with each receiver's own attack. An ally with attack 150 gains
                // 30, or 60 when boosted, and the skill value is the second argument.
                float f = 0.2F;
                if(attackIncreaseBoosted)
                    f = 0.4F;
                baseactor1.setAttackIncrease(f * baseactor1.getAttack(), skillstats1.getValue());
            }

            // The effect sprite is centred on the caster and plays five 0.15-second frames, then
            // removes itself after about 0.75 seconds.
            SpriteEx spriteex = (SpriteEx)ZwoptexManager.makeSpriteEx("add_power_1.png").autoRelease();
            spriteex.autoRelease();
            spriteex.setPosition(sprite.getWidth() / 2.0F, sprite.getHeight() / 2.0F);
            sprite.addChild(spriteex);
            spriteex.setTag(effectTag);
            Animation animation = new Animation();
            animation.autoRelease();
            for(int i1 = 0; i1 < 5; i1++)
            {
                SpriteFrame spriteframe = ZwoptexManager.getSpriteFrame("addpower", (new StringBuilder("add_power_")).append(i1 + 1).append(".png").toString());
                spriteframe.setDuration(0.15F);
                animation.addFrame(spriteframe);
            }

            Animate animate = (Animate)Animate.make(animation).autoRelease();
            TargetSelector targetselector = new TargetSelector(this, "nunAnimationOver(int)", new Object[] {
                Integer.valueOf(effectTag)
            });
            CallFunc callfunc = (CallFunc)CallFunc.make(targetselector).autoRelease();
            Sequence sequence = (Sequence)Sequence.make(animate, callfunc).autoRelease();
            spriteex.runAction(sequence);
            break;

        case 4:
            for(int j1 = 0; j1 < warLayer.actors.length; j1++)
            {
                BaseActor baseactor2 = warLayer.actors[j1];
                // Skips the caster, so its own cooldowns are not cleared.
                if(baseactor2 == null || baseactor2.getStatus() == 4 || baseactor2 == this)
                    continue;
                baseactor2.spriteEffect(65280);
                baseactor2.clearAllCD();
            }

            break;

        case 2:
            shixueAll();
            break;
        }
    }

}
