/*
 * Holds a skill's index, value and cooldown as plain fields. Bullet carries an instance to
 * SkillBulletCallBack, which reads them.
 */
package com.ixrovo.braveheart.stats;

public final class SkillStats
{
    private int index;
    private float value;
    private float cooldown;

    public final int getIndex()
    {
        return this.index;
    }

    public final void setValue(float value)
    {
        this.value = value;
    }

    public final void setIndex(int index)
    {
        this.index = index;
    }

    public final float getValue()
    {
        return value;
    }

    public final void setCooldown(float cooldown)
    {
        this.cooldown = cooldown;
    }

    public final float getCooldown()
    {
        return cooldown;
    }

}
