/*
 * Launches bullets onto a single war layer. Each fire call builds a Bullet that places and moves
 * itself, so the factory keeps no reference to it. A call with a null source or target does
 * nothing.
 */
package com.ixrovo.braveheart.bullet;

import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.stats.SkillStats;
import com.wiyun.engine.types.WYPoint;

public final class BulletFactory
{
    public BulletFactory(WarLayer aLayer)
    {
        this.layer = aLayer;
        this.self = this;
    }

    private WarLayer layer;
    private BulletFactory self;

    /**
     * Plain hit path using the default speed. The callback is only used when a skill is also
     * present.
     */
    public final void fire(int bullettype, SpriteTarget source, SpriteTarget target, float damage, BulletHitCallback callback)
    {
        if ((source != null) && (target != null))
            new Bullet(this.layer, bullettype, source, target, damage, callback);
    }

    public final void fireFrom(int bullettype, WYPoint startPoint, SpriteTarget source, SpriteTarget target, SkillStats skill, int speed, BulletHitCallback callback,
            boolean isBet)
    {
        if ((source != null) && (target != null))
            new Bullet(this.layer, bullettype, startPoint, source, target, skill, speed, callback, isBet);
    }

}
