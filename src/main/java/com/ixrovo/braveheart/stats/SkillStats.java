package com.ixrovo.braveheart.stats;

public final class SkillStats
{
    private int level;
    private float width;
    private float height;

    public final int getLevel()
    {
        return this.level;
    }

    public final void setWidth(float width)
    {
        this.width = width;
    }

    public final void setLevel(int level)
    {
        this.level = level;
    }

    public final float getWidth()
    {
        return width;
    }

    public final void setHeight(float height)
    {
        this.height = height;
    }

    public final float getHeight()
    {
        return height;
    }

}
