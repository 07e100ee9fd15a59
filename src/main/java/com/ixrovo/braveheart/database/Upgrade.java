/*
 * Describes one equipment upgrade. Each constructor turns a category, tier, rank and level into
 * four things: an index into baseValues, a stat value that grows linearly with level, a kind, and
 * a buy price set by rank. The getters return these fields unchanged. describe joins TextureAssets
 * strings into a three-line label, and getUpgradePrice looks up a price from rank and level alone.
 * The array reads do not check the caller's numbers, so a category above 12 or an index past a
 * table end throws ArrayIndexOutOfBoundsException.
 */
package com.ixrovo.braveheart.database;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;

public final class Upgrade {

  /**
   * Stays -1 when built by the four-value constructor; only the six-value constructor sets it, and
   * position likewise stays 0 otherwise.
   */
  private int itemIndex = -1;
  private int category;
  private int tier;
  private int rank;
  private int level;
  private int valueIndex;
  private int position;
  private int kind;
  private int buyPrice;
  private float value;
  
  /**
   * Indexed by category 0–12 and gives a kind 0–4, which describe turns into a label: categories
   * 2–4 share kind 2, 5–8 kind 3 and 9–12 kind 4.
   */
  private final int[] kindByCategory = {0,1,2,2,2,3,3,3,3,4,4,4,4};

  /**
   * Start of each category's block in baseValues: category 0 starts at 0, category 1 at 24, then
   * the starts step by 3 up to 63; the constructors add three per tier and one per rank above 1.
   */
  private final int[] costTable =
    {0,24,33,36,39,42,45,48,51,54,57,60,63};

  /**
   * Holds 66 entries, so the last block, starting at 63, ends at index 65; each entry is the value
   * at level 1, before any growth.
   */
  private final int[] baseValues = {21,77,154,17,63,126,19,74,151,
                                    25,102,207,26,106,216,20,92,190,
                                    22,87,178,22,88,180,10,50,105,
                                    9,45,95,8,40,85,40,90,160,
                                    6,16,30,5,12,22,8,12,20,
                                    1,2,3,3,12,25,5,18,40,
                                    10,30,60,10,50,110,2,10,20,
                                    2,11,24
                                    };

  /**
   * Per-level increment, 22 entries: categories 0 and 1 read index tier (0–11), every other
   * category reads category + 9, that is indices 11–21.
   */
  private final int[] growthTable =
    {11,9,11,15,16,14,13,13,8,7,6,10,
     2,1,1,1,2,3,4,8,
     2,2};

  public final int getKind() {
    return kind;
  }
  
  public final float getValue() {
    return value;
  }

  public final int getCategory() {
    return category;
  }

  public final int getTier() {
    return tier;
  }

  public final int getRank() {
    return rank;
  }

  public final int getLevel() {
    return level;
  }

  public final int getValueIndex() {
    return valueIndex;
  }

  public final int getBuyPrice() {
    return buyPrice;
  }

  /**
   * Integer division, so 150 gives 30, 1400 gives 280 and 12000 gives 2400.
   */
  public final int getSellPrice() {
    return buyPrice / 5;
  }

  public final int getPosition() {
    return position;
  }

  public final int getItemIndex() {
    return itemIndex;
  }

  /**
   * Needs at least four entries: category, tier, rank, level. Example: category 0, tier 2, rank 2,
   * level 3 gives costIndex 0 + 6 = 6, index 7, base baseValues[7] = 74, factor 1.2, growth
   * growthTable[2] = 11, so value = 74 + 1.2 × 11 × 2 = 100.4.
   */
  public Upgrade(int[] param) {

    this.category = param[0];
    this.tier = param[1];
    this.rank = param[2];
    this.level = param[3];

    this.kind = kindByCategory[category];

    int costIndex = costTable[category];

    // Tiers 8–10 reuse the offsets 0, 3 and 6, and a tier of 11 or more adds no offset at all.
    if(tier < 8) {
      costIndex = costIndex + (tier * 3);
    }
    else if(tier < 11) {
      costIndex = costIndex + ((tier - 8) * 3);
    }

    // Rank counts from 1, so rank 1 reads the tier's first entry and rank 3 its third.
    int index = costIndex + (rank - 1);

    float factor = 0;

    // The factor scales only the growth, never the base value; category 6 keeps 1.0 at every rank,
    // and any rank other than 1 or 2 takes the 1.5 branch.
    if(rank == 1) {
      factor = 1.0f;
    }
    else if(rank == 2) {
      if(category == 6)
        factor = 1.0f;
      else
        factor = 1.2f;
    }
    else {
      if(category == 6)
        factor = 1.0f;
      else
        factor = 1.5f;
    }

    this.valueIndex = index;

    // At level 1 the growth term is zero, so the value equals the table entry; level 0 would
    // subtract one growth step.
    this.value = baseValues[valueIndex];

    // categories 0 and 1 grow by tier, the others by category
    if(category == 0)
      value += factor * (growthTable[tier] * (level - 1));
    else if(category == 1)
      value += factor * (growthTable[tier] * (level - 1));
    else
      value += factor * (growthTable[category + 9] * (level - 1));

    // Runs last, though the price reads only rank.
    initBuyPrice();
  }


  /**
   * Expects six entries: item index, category, tier, rank, level, position. The value is worked
   * out the same way as in the other constructor, so equal numbers give equal valueIndex and
   * value.
   */
  public Upgrade(int[] param, byte type) {
    itemIndex = param[0];
    category = param[1];
    tier = param[2];
    rank = param[3];
    level = param[4];
    position = param[5];

    kind = kindByCategory[category];

    int index = costTable[category];

    if(tier < 8) {
      index = index + (tier * 3);
    }
    else if(tier < 11) {
      index = index + ((tier - 8) * 3);
    }

    float factor = 0;

    if(rank == 1) {
      factor = 1.0f;
    }
    else if(rank == 2) {
      if(category == 6)
        factor = 1.0f;
      else
        factor = 1.2f;
    }
    else {
      if(category == 6)
        factor = 1.0f;
      else
        factor = 1.5f;
    }

    this.valueIndex = index + (rank - 1);
    this.value = baseValues[valueIndex];

    if(category == 0)
      value += factor * (growthTable[tier] * (level - 1));
    else if(category == 1)
      value += factor * (growthTable[tier] * (level - 1));
    else
      value += factor * (growthTable[category + 9] * (level - 1));

    initBuyPrice();
  }

  /**
   * Rank 1 costs 150, rank 2 costs 1400 and any other rank 12000.
   */
  private void initBuyPrice() {
    if(rank == 1) {
      buyPrice = 150;
    }
    else if(rank == 2) {
      buyPrice = 1400;
    }
    else
      buyPrice = 12000;
  }

  /**
   * Returns three lines split by \n: name, kind, rank and level; then stat and suit; then buy,
   * upgrade and sell prices. The name is read from equipmentNames by valueIndex, so that array
   * must reach every index baseValues can yield.
   */
  public final String describe() {
    String nameText = TextureAssets.equipmentNames[valueIndex];
    String kindText = "";

    if(kind == 0)
      kindText = TextureAssets.uiString15;
    else if(kind == 1)
      kindText = TextureAssets.uiString16;
    else if(kind == 2)
      kindText = TextureAssets.uiString17;
    else if(kind == 3)
      kindText = TextureAssets.uiString18;
    else
      kindText = TextureAssets.uiString19;

    String rankText = TextureAssets.uiString20 +
                       ((rank == 1) ? TextureAssets.uiString21 :
                       ((rank == 2) ? TextureAssets.uiString22 :
                       TextureAssets.uiString23));


    String levelText = "";

    // At the rank's maximum level from EquipmentData, uiString25 replaces the level number; ranks
    // other than 1–3 always show the number.
    if((level == EquipmentData.rank1MaxLevel && rank == 1) 

        ||
       (level == EquipmentData.rank2MaxLevel && rank == 2)

        ||
       (level == EquipmentData.rank3MaxLevel && rank == 3))

      levelText = TextureAssets.uiString24 +
                  TextureAssets.uiString25;
    else
      levelText = TextureAssets.uiString24 + level;

    String suitText = "";

    // Tiers 0–7 name one actor; tiers 8, 9 and 10 list actors 0–1, 2–4 and 5–7 joined by commas;
    // tier 11 names actor 8; any other tier leaves the suit text empty.
    switch(tier) {
      case 0:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[0];
        break;
      case 1:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[1];
        break;
      case 2:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[2];
        break;
      case 3:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[3];
        break;
      case 4:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[4];
        break;
      case 5:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[5];
        break;
      case 6:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[6];
        break;
      case 7:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[7];
        break;
      case 8:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[0] + "," +
                    TextureAssets.actorNames[1];
        break;
      case 9:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[2] + "," +
                    TextureAssets.actorNames[3] + "," +
                    TextureAssets.actorNames[4];
        break;
      case 10:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[5] + "," +
                    TextureAssets.actorNames[6] + "," +
                    TextureAssets.actorNames[7];
        break;
      case 11:
        suitText = TextureAssets.suitLabel +
                    TextureAssets.actorNames[8];
        break;
    }

    String categoryText = "";

    // The value is truncated with (int), so 100.4 shows as 100. Categories 0–2 show "+value",
    // category 6 appends uiString29, and the rest end with "%".
    switch(category) {
      case 0:
        categoryText = TextureAssets.sortNames[0] +
                       "+" + (int)value;
        break;
      case 1:
        categoryText = TextureAssets.sortNames[1] +
                       "+" + (int)value;
        break;

      case 2:
        categoryText = TextureAssets.sortNames[2] +
                       "+" + (int)value;
        break;

      case 3:
        categoryText = TextureAssets.sortNames[3] +
                     (int)value + "%";
        break;

      case 4:
        categoryText = TextureAssets.sortNames[4] +
                     (int)value + "%";
        break;

      case 5:
        categoryText = TextureAssets.sortNames[5] +
                     (int)value + "%";
        break;

      case 6:
        categoryText = TextureAssets.sortNames[6] +
                     (int)value + TextureAssets.uiString29;
        break;

      case 7:
        categoryText = TextureAssets.sortNames[7] +
                     (int)value + "%";
        break;

      case 8:
        categoryText = TextureAssets.sortNames[8] +
                     (int)value + "%";
        break;

      case 9:
        categoryText = TextureAssets.sortNames[9] +
                     (int)value + "%";
        break;

      case 10:
        categoryText = TextureAssets.sortNames[10] +
                     (int)value + "%";
        break;
        
      case 11:
        categoryText = TextureAssets.sortNames[11] +
                     (int)value + "%";
        break;
        
      case 12:
        categoryText = TextureAssets.sortNames[12] +
                     (int)value + "%";
        break;
    }

    String buyText = TextureAssets.uiString08 +
                       buyPrice;
    // Same integer division as getSellPrice.
    String sellText = TextureAssets.uiString09 +
                         (buyPrice / 5);
    String upgradeText = TextureAssets.uiString10 +
                         getUpgradePrice();

    String description = nameText + kindText + "  " + rankText +
            "  " + levelText + "\n" + categoryText + "  " + suitText + "\n" + 
            buyText +
            "  " + upgradeText + "  " + sellText;

    return description;
  }

  /**
   * Rank 1 lists levels 1–4, rank 2 levels 1–5 and any other rank levels 1–6; a level not listed
   * returns 0. Example: rank 2, level 3 gives 2000.
   */
  public final int getUpgradePrice() {
    int price = 0;

    if(rank == 1) {
      switch(level) {
        case 1:
          price = 50;
          break;
        case 2:
          price = 100;
          break;
        case 3:
          price = 250;
          break;
        case 4:
          price = 450;
          break;
      }
    }
    else if(rank == 2) {
      switch(level) {
        case 1:
          price = 600;
          break;
        case 2:
          price = 1200;
          break;
        case 3:
          price = 2000;
          break;
        case 4:
          price = 3000;
          break;
        case 5:
          price = 4200;
          break;
      }
    }
    else {
      switch(level) {
        case 1:
          price = 6000;
          break;
        case 2:
          price = 8000;
          break;
        case 3:
          price = 12000;
          break;
        case 4:
          price = 16000;
          break;
          
        case 5:
          price = 25000;
          break;
        case 6:
          price = 30000;
          break;
      }
    }

    return price;
  }

}
