/*
 * Declares the two hit hooks. Bullet calls only SkillBulletCallBack, for bullets that carry a
 * skill.
 */
package com.ixrovo.braveheart.bullet;

import com.ixrovo.braveheart.actor.SpriteTarget;
import com.ixrovo.braveheart.stats.SkillStats;

public abstract interface BulletHitCallback {
  public abstract void bulletHitCallBack(SpriteTarget aTarget, float aDamage);

  public abstract void SkillBulletCallBack(SpriteTarget aTarget, SkillStats skill);
}
