/*
 * Builds an ActorStats for one actor from its upgrades. buildStats takes a bag page from the level
 * database reached through BraveHeart.instance. It then hands each Upgrade's value to the
 * ActorStats setter chosen by that upgrade's category. Each call makes a new ActorStats and also
 * keeps it in the stats field, replacing the one held before.
 */
package com.ixrovo.braveheart.database;

import com.ixrovo.braveheartlow.BraveHeart;

import java.util.ArrayList;

public final class UpgradeBuilder {

  /**
   * Page numbers 0–5 used for actor indices 0–5; indices 6 and 7 pass literal page numbers
   * instead.
   */
  private ActorStats stats;
  private int firstSlot = 0;
  private int secondSlot = 1;
  private int thirdSlot = 2;
  private int fourthSlot = 3;
  private int fifthSlot = 4;
  private int sixthSlot = 5;

  public final ActorStats buildStats(int actorIndex) {
    stats = new ActorStats();

    // any index without its own page falls back to the first one
    ArrayList list = BraveHeart.instance.getLevelDatabase().
                                     getBagPage(firstSlot);

    switch(actorIndex) {
      case 1:
        list = BraveHeart.instance.getLevelDatabase().
                                     getBagPage(secondSlot);
        break;
      case 2:
        list = BraveHeart.instance.getLevelDatabase().
                                     getBagPage(thirdSlot);
        break;
      case 3:
        list = BraveHeart.instance.getLevelDatabase().
                                     getBagPage(fourthSlot);
        break;
      case 4:
        list = BraveHeart.instance.getLevelDatabase().
                                     getBagPage(fifthSlot);
        break;
      case 5:
        list = BraveHeart.instance.getLevelDatabase().
                                     getBagPage(sixthSlot);
        break;
      case 6:
        list = BraveHeart.instance.getLevelDatabase().
                                     getBagPage(6);
        break;
      case 7:
        list = BraveHeart.instance.getLevelDatabase().
                                     getBagPage(7);
        break;
    }

    // Every element is cast to Upgrade, so anything else on the page throws ClassCastException. An
    // empty page returns stats with no setter called, and a category outside 0–12 is skipped.
    for(int i = 0; i < list.size(); i++) {

      float value = ((Upgrade)list.get(i)).getValue();

      switch(((Upgrade)list.get(i)).getCategory()) {
        case 0:
          stats.setBaseAttack(value);
          break;
        case 1:
          stats.setBaseDefense(value);
          break;
        case 2:
          stats.setBaseMaxLife(value);
          break;
        case 3:
          stats.setMaxLifeBonus(value);
          break;
        case 4:
          stats.setDefenseBonus(value);
          break;
        case 5:
          stats.setAttackBonus(value);
          break;
        case 6:
          stats.setCooldownCut(value);
          break;
        case 7:
          stats.setAttackSpeedBonus(value);
          break;
        case 8:
          stats.setSpeedBonus(value);
          break;
        case 9:
          stats.setLuck(value);
          break;
        case 10:
          stats.setCritDamageRate(value);
          break;
        case 11:
          stats.setCritChance(value);
          break;
        case 12:
          stats.setHealBonus(value);
          break;
      }
    }

    return stats;
  }

  /**
   * Package-private, so only classes in this package can create a builder.
   */
  UpgradeBuilder() {}
}
