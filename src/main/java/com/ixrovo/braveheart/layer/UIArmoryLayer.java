/*
 * Builds and runs the equipment screen: a four-cell box for the chosen team hero, a bag grid of
 * three pages with 15 cells each, a bar of up to four team heroes, five stat readouts, the gold
 * count and the equip, unequip and level-up buttons. The constructor loads the team and items from
 * ActorProgression and picks the selected item, then initUI computes every layout coordinate and
 * creates the sprites in a fixed order. wyTouchesEnded hit-tests the back sprite, gold icon, hero
 * slots, bag cells and box cells, and routes each tap to bagFocusd, armoryBoxFocused or a hero
 * switch. Shared state decides what the buttons act on: viewMode, the selected bag cell or box
 * cell, the current page and selectedEquip. Each item change goes through ActorProgression before
 * refreshAllUi reloads and redraws both lists.
 */
package com.ixrovo.braveheart.layer;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.ActorStats;
import com.ixrovo.braveheart.database.Upgrade;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.braveheartlow.R;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;

public class UIArmoryLayer extends Layer {
	/**
	 * The layout coordinates below are all computed once in initUI from the window size and
	 * texture sizes, before any sprite is placed. Later methods reuse them to position sprites and
	 * to hit-test touches.
	 */
	private float bagTitleY;
	private float freeGoldIconX;
	private float pageLabelY;
	private float freeGoldIconY;
	private float rightPanelX;
	private float slotBarX;
	private float leftPanelX;
	private float armoryGapY;
	private float backSpriteX;
	private float moneyX;
	private float moneyY;
	private float statLabelX;
	private float slotStartX;
	private float rightPanelY;
	private float equipButtonY;
	private float backSpriteY;
	private float armoryGridX;
	private float statTopY;
	private float statValueY;
	private float leftPanelY;
	private float armoryGridY;
	private float slotGapX;
	private float pageLabelX;
	private float bagTitleX;
	private float prevButtonY;
	private float nextButtonY;
	private float armoryGapX;
	private float prevButtonX;
	private float nextButtonX;
	private float gridOriginX;
	private float gridOriginY;
	private float gridGapX;
	private float gridGapY;
	private float portraitX;
	private float portraitY;
	private float equipButtonX;
	private float levelUpButtonX;
	private float levelUpButtonY;
	private float messageX;
	private float messageY;
	private float slotBarY;
	private float slotY;
	private float buttonSpacing;
	/**
	 * Items in bag positions. They are reloaded from ActorProgression at construction and in
	 * refreshAllUi, and buildFreeSlots derives the free bag offsets from them.
	 */
	private ArrayList ownedEquips;
	/**
	 * The subset of ownedEquips on the current page, rebuilt by drawBagEquips whenever the page
	 * changes or items move.
	 */
	private ArrayList bagEquips;
	/**
	 * Items in the box of hero boxType. Each item's box cell is its position modulo
	 * EquipmentData.slotsPerHero.
	 */
	private ArrayList boxEquips;
	/**
	 * Hero ids in team order. Index i drives hero slot i on the bar, so only the first four are
	 * shown.
	 */
	private ArrayList teamHeroIds;
	/**
	 * Free bag offsets from 0 to 44 across the three 15-cell pages, counted from
	 * EquipmentData.firstBagPosition. putDownWeapon takes from the front, and putOnWeapon gives
	 * back the offset it empties.
	 */
	private ArrayList freeSlots = new ArrayList();
	private SpriteEx portraitSprite;
	private SpriteEx[] armoryBoxSprites;
	private SpriteEx[] equipSprites;
	private SpriteEx[] slotSprites;
	private SpriteEx[] slotLockSprites;

	private Button equipButton;
	private Button unequipButton;
	private Button levelUpButton;
	/**
	 * One cursor sprite shared by both grids: bagFocusd moves it onto a bag cell and
	 * armoryBoxFocused moves it onto a box cell.
	 */
	private SpriteEx bagCursor;
	private SpriteEx[] bagCellSprites;
	/**
	 * Sized to the items on the current page each time drawBagEquips adds sprites. nextPage,
	 * prePage and refreshAllUi remove these sprites before the array is rebuilt.
	 */
	private SpriteEx bagEquipSprites[];
	private Button nextButton;
	private Button prevButton;
	private Label pageLabel;
	private SpriteEx slotCursor;
	private WYSize windowSize;
	private SpriteEx[] statIcons;
	private Label[] statLabels;
	private SpriteEx backSprite;
	private SpriteEx freeGoldIcon;
	private Label goldLabel;
	/**
	 * Says whether the bag grid (0) or the hero box (1) holds the selection. It picks which of
	 * equipButton and unequipButton is shown and how findSelectedEquip searches.
	 */
	private int viewMode = LAYER_MODE_BAG;
	private static final int LAYER_MODE_BAG = 0;
	private static final int LAYER_MODE_ARMORY = 1;
	/**
	 * Selected box cell from 0 to 3, read row-major: row = slot / 2, col = slot % 2.
	 */
	private int armorySlot = 0;

	/**
	 * Selected bag cell from 0 to 14 on the current page, row-major with five columns.
	 */
	private int selectedBagIndex;
	
	/**
	 * Hero id whose box is shown. It indexes heroPortraits and gives the base box position boxType
	 * * slotsPerHero used when equipping.
	 */
	private int boxType;
	/**
	 * One flag per hero slot, set to 1 when the current filterType does not fit that hero, which
	 * shows the slot's lock sprite.
	 */
	private int[] slotMasked;
	
	/**
	 * Bag page from 1 to 3; page p covers offsets (p-1)*15 through (p-1)*15+14.
	 */
	private int currentPage;
	private int selectedSlot;
	/**
	 * Tier of the selected item, or 11 when nothing is selected; with 11, drawMask locks no hero.
	 */
	private int filterType;
	private Upgrade selectedEquip; // can be null

	public UIArmoryLayer() {
		setTouchEnabled(true);
		setKeyEnabled(true);
		windowSize = Director.getInstance().getWindowSize();
		currentPage=1;
		selectedBagIndex=0;
		selectedSlot=0;
		filterType=11;
		// The team and both item lists must load before initUI, because the layout uses boxType
		// for the portrait and selectedEquip for the name label.
		teamHeroIds = ActorProgression.getFrontIds();
		ownedEquips = ActorProgression.loadBagItems();
		buildFreeSlots();
		// Needs at least one team hero, since the first hero's box is the one shown first.
		boxType = (Integer) teamHeroIds.get(selectedSlot);
		boxEquips = ActorProgression.loadHeroItems(boxType);//get the first slot actors
		
		// viewMode starts as LAYER_MODE_BAG, so only the first branch runs here. The filter stays
		// 11 unless bag cell 0 of page 1 holds an item.
		if (viewMode == LAYER_MODE_BAG) {
			bagEquips=getValidBagEquips(ownedEquips, currentPage);
			findSelectedEquip();
			//set filter
			if (selectedEquip != null)
				filterType=selectedEquip.getTier();
		} else if (viewMode == LAYER_MODE_ARMORY) {
			int size = boxEquips.size();
			for (int i = 0; i < size; i++) {
				if (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero == armorySlot) {
					selectedEquip = (Upgrade) boxEquips.get(i);
				}
			}
			if (selectedEquip != null)
				filterType=selectedEquip.getTier();
		}
		initUI();
	}
	
		/**
		 * Maps an item's rank to the name label's text color. Null and rank 1 give (0, 85, 0),
		 * rank 2 gives (30, 90, 150), and any other rank gives (151, 42, 209).
		 */
		private static WYColor3B colorForRank(Upgrade equip){
			int rank=1;
			//set text color
			if (equip==null)
				rank=1;
			else
				rank=equip.getRank();
				
			return rank==1? new WYColor3B(0, 85, 0) 
							:rank==2? new WYColor3B(30, 90, 150)
							:new WYColor3B(151, 42, 209) ;
		}

	/**
	 * Builds the right-hand bag panel: the frame, the title sprite, the 3 by 5 grid of cell
	 * sprites, the cursor when starting in bag mode, the page's item sprites and the page
	 * controls. Cell k sits at column k % 5 and row k / 5, with rows going down from gridOriginY,
	 * so cell 7 lands at row 1, column 2.
	 */
	private void buildPanels() {
		SpriteEx frameSprite = (SpriteEx) SpriteEx
				.make(TextureAssets.frameTexture).autoRelease();
		frameSprite.setPosition(rightPanelX, rightPanelY);
		addChild(frameSprite, 2);
		SpriteEx shopButton = (SpriteEx) SpriteEx.make(
				TextureAssets.shopButton).autoRelease();
		shopButton.setPosition(bagTitleX, bagTitleY);
		addChild(shopButton, 3);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				bagCellSprites[i * 5 + j] = (SpriteEx) SpriteEx.make(
						TextureAssets.defeatBanner).autoRelease();
				bagCellSprites[i * 5 + j].setPosition(gridOriginX
								+ j * (gridGapX + TextureAssets.defeatBanner.getWidth()),
						gridOriginY - i
								* (gridGapY + TextureAssets.defeatBanner.getHeight()));
				addChild(bagCellSprites[i * 5 + j], 3);
			}
		}
		// In armory mode initUI has already created the cursor on the box grid, so it is only
		// created here in bag mode.
		if (viewMode == LAYER_MODE_BAG) {
			int fillIntRow = selectedBagIndex / 5;
			int fillIntCol = selectedBagIndex % 5;
			bagCursor = (SpriteEx) SpriteEx.make(
					TextureAssets.menuBackground).autoRelease();
			bagCursor.setPosition(gridOriginX
							+ fillIntCol
							* (gridGapX + TextureAssets.defeatBanner.getWidth()),
					gridOriginY - fillIntRow
							* (gridGapY + TextureAssets.defeatBanner.getHeight()));
			addChild(bagCursor, 5);
		}
		drawBagEquips();
		// TargetSelector names the method the button invokes, so the arrow buttons call prePage
		// and nextPage by those exact names.
		prevButton = Button.make(
						Sprite.make(TextureAssets.arrowButtons[0]),
						Sprite.make(TextureAssets.arrowButtons[1]),
						Sprite.make(TextureAssets.arrowButtons[2]),
						Sprite.make(TextureAssets.arrowButtons[1]),
						new TargetSelector(this, "prePage", (Object) null));
		prevButton.setPosition(prevButtonX, prevButtonY);
		// The layer opens on page 1, so there is no earlier page to go to.
		prevButton.setEnabled(false);
		addChild(prevButton, 3);
		pageLabel = Label.make(TextureAssets.uiString27 + currentPage);
		pageLabel.setFontSize(prevButton.getHeight() * 0.5F);
		pageLabel.setColor(new WYColor3B(115, 85, 31));
		pageLabel.setPosition(pageLabelX, pageLabelY);
		addChild(pageLabel, 3);
		nextButton = Button.make(
						Sprite.make(TextureAssets.arrowButtons[0]),
						Sprite.make(TextureAssets.arrowButtons[1]),
						Sprite.make(TextureAssets.arrowButtons[2]),
						Sprite.make(TextureAssets.arrowButtons[1]),
						new TargetSelector(this, "nextPage", (Object) null));
		// The next arrow reuses the previous arrow's textures, turned half a circle.
		nextButton.setRotation(180.0F);
		nextButton.setPosition(nextButtonX, nextButtonY);
		addChild(nextButton, 3);
	}

	/**
	 * Posts the text under the key notify to BraveHeart's message handler instead of drawing it in
	 * this layer. Every refusal from the buttons goes through here.
	 */
	private static void showNotice(String notice) {
		Message msg = BraveHeart.instance.messageHandler
				.obtainMessage();
		Bundle data = new Bundle();
		data.putString("notify", notice);
		msg.setData(data);
		msg.sendToTarget();
	}

	/**
	 * Builds the hero bar: four evenly spaced slot backgrounds, a head sprite for each team hero,
	 * the cursor on selectedSlot, and a lock sprite over every slot whose visibility drawMask then
	 * sets. Slots beyond the team size keep a null entry in slotSprites, so the touch code checks
	 * the team size before reading them.
	 */
	private void buildSlots() {
		SpriteEx slotBarSprite = SpriteEx
				.make(TextureAssets.iconSheet);
		slotBarSprite.setPosition(slotBarX, slotBarY);
		addChild(slotBarSprite, 2);
		for (int i = 0; i < 4; i++) {
			SpriteEx slotBgSprite = SpriteEx.make(TextureAssets.pauseButton);
			slotBgSprite.setPosition(slotStartX + i
					* (slotGapX + TextureAssets.pauseButton.getWidth()), slotY);
			addChild(slotBgSprite, 3);
			if (i < teamHeroIds.size()) {
				int unitType = ((Integer)teamHeroIds.get(i)).intValue();
				// heroHeads is indexed by hero id, not by slot number.
				slotSprites[i] = SpriteEx.make(TextureAssets.heroHeads[unitType]);
				slotSprites[i].setPosition(slotStartX + i
						* (slotGapX + TextureAssets.pauseButton.getWidth()),
						slotY);
				addChild(slotSprites[i], 4);
			}
			if (i == selectedSlot) {
				slotCursor = SpriteEx.make(TextureAssets.resumeButton);
				slotCursor.setPosition(slotStartX + i
						* (slotGapX + TextureAssets.pauseButton.getWidth()),
						slotY);
				addChild(slotCursor, 6);
			}
		}
		for (int i = 0; i < 4; i++) {
			slotLockSprites[i] = SpriteEx.make(TextureAssets.quitButton);
			slotLockSprites[i].setPosition(slotStartX + i
					* (slotGapX + TextureAssets.pauseButton.getWidth()),
					slotY);
			addChild(slotLockSprites[i], 5);
		}

		drawMask();
	}

	/**
	 * Plays a sound and asks BraveHeart to show the main scene. Both the back key and a tap on the
	 * back sprite land here.
	 */
	private static void exitArmory() {
		BraveHeart.instance.playSound(10);
		BraveHeart.instance.showMainScene(false);
	}

	/**
	 * Recomputes selectedEquip from the current selection and leaves it null when the cell is
	 * empty. In bag mode the cell's absolute offset is selectedBagIndex plus 15 per earlier page:
	 * page 2, index 3 gives 18, which matches the item at firstBagPosition + 18. In armory mode it
	 * matches the box item whose position modulo slotsPerHero equals armorySlot. If several items
	 * match, the last one in the list wins.
	 */
	private void findSelectedEquip() {
		selectedEquip = null;

		if (viewMode == LAYER_MODE_BAG) {
			if (bagEquips == null || bagEquips.size() == 0)
				return;
			
			final int size = bagEquips.size();
			for (int i = 0; i < size; i++) {
				int slotnum = ((Upgrade) bagEquips.get(i)).getPosition() - EquipmentData.firstBagPosition;
				int selectEquip = selectedBagIndex + ((currentPage-1)*15);
				if (selectEquip == slotnum) {
					selectedEquip = (Upgrade) bagEquips.get(i);
				}
			}
		} else {
			int size = boxEquips.size();
			for (int i = 0; i < size; i++) {
				if (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero == armorySlot) {
					selectedEquip = (Upgrade) boxEquips.get(i);
				}
			}
		}
	}
	
	/**
	 * Starts from all 45 offsets of the three pages and removes the offset of each owned item,
	 * which leaves the empty cells; an item at firstBagPosition + 20 removes offset 20. It is
	 * called once, from the constructor; after that putOnWeapon and putDownWeapon keep the list
	 * current.
	 */
	private void buildFreeSlots(){
		for (int i=0; i< 45; i++)
			freeSlots.add(Integer.valueOf(i));
		
		if (ownedEquips==null || ownedEquips.size() == 0)
			return; // no equipment owned
		final ArrayList allactors = ownedEquips;
		int size = allactors.size();
		for (int i=0 ;i < size; i++) 
		{
			int used = ((Upgrade)allactors.get(i)).getPosition() - EquipmentData.firstBagPosition;
			// Removes by value through Integer.valueOf, not by index, so an offset outside 0..44
			// is not found and nothing is removed.
			freeSlots.remove(Integer.valueOf(used));
		}
		// The order ArmoryIntOrderComparator sets decides which offset putDownWeapon takes first.
		Collections.sort(freeSlots,new ArmoryIntOrderComparator(this));
	}
	
	/**
	 * Handles a tap on box cell tag (0..3). It switches to armory mode, or does nothing if that
	 * cell is already selected in armory mode. The shared cursor then moves to the cell, the name
	 * label and hero locks are refreshed, and the unequip button replaces the equip button.
	 */
	public void armoryBoxFocused(int tag) {
		final int equipTag = tag;
		if (viewMode != 1) {
			viewMode = 1;
		} else {
			if (equipTag == armorySlot) {
				return;
			}
		}
		armorySlot = equipTag;
		// Box cells are two per row, so tag 3 is row 1, column 1.
		int fillIntRow = armorySlot / 2;
		int fillIntCol = armorySlot % 2;
		bagCursor.setPosition(armoryGridX
				+ fillIntCol
				* (armoryGapX + TextureAssets.defeatBanner.getWidth()),
				armoryGridY - fillIntRow
						* (armoryGapY + TextureAssets.defeatBanner.getHeight()));
		bagChange();
		equipButton.setVisible(false);
		unequipButton.setVisible(true);
	}

	/**
	 * Refreshes selectedEquip for the current mode, then the name label's text and color, then the
	 * hero lock sprites through maskChange. It needs weaponNameLabel, which drawMessage creates
	 * during initUI.
	 */
	public void bagChange() {

		String weaponName = TextureAssets.uiString28;

		if (viewMode == LAYER_MODE_BAG) {
				findSelectedEquip();		
				weaponName = (selectedEquip != null) ? selectedEquip.describe()
						: TextureAssets.uiString28;
		} else if (viewMode == LAYER_MODE_ARMORY) {
				selectedEquip = null;
			int size = boxEquips.size();
			for (int i = 0; i < size; i++) {
				if (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero == armorySlot) {
					selectedEquip = (Upgrade) boxEquips.get(i);
				}
			}

			weaponName = (selectedEquip != null) ? selectedEquip.describe()
					: TextureAssets.uiString28;
		}
		weaponNameLabel.setColor(colorForRank(selectedEquip));
		weaponNameLabel.setText(weaponName);
		maskChange();
	}

	/**
	 * Mirror of armoryBoxFocused for the bag grid. tag is the cell 0..14 on the current page; the
	 * method switches to bag mode, or returns if the same cell is tapped again, and shows the
	 * equip button. Cell 12 puts the cursor at row 2, column 2.
	 */
	public void bagFocusd(int tag) {
		final int equipTag = tag;

		if (viewMode != 0) {
			viewMode = LAYER_MODE_BAG;
		} else {
			if (equipTag == selectedBagIndex) {
				return;
			}
		}
		selectedBagIndex=equipTag;
		int fillIntRow = equipTag / 5;
		int fillIntCol = equipTag % 5;
		bagCursor.setPosition(gridOriginX
				+ fillIntCol
				* (gridGapX + TextureAssets.defeatBanner.getWidth()),
				gridOriginY - fillIntRow
						* (gridGapY + TextureAssets.defeatBanner.getHeight()));
		bagChange();
		equipButton.setVisible(true);
		unequipButton.setVisible(false);
	}

	/**
	 * Rebuilds the selected team hero's stats from ActorProgression and truncates each one to int,
	 * in the order attack, defense, max life, crit chance, crit damage rate. Element k pairs with
	 * stat icon k, and the callers show elements 3 and 4 with a percent sign.
	 */
	public int[] countData() {
		int i=0;
		int[] value = new int[5];
		ActorStats base = ActorProgression.buildActorStats(((Integer)teamHeroIds.get(selectedSlot)).intValue());
			value[i++] = (int) base.getAttack();
			value[i++] = (int) base.getDefense();

			value[i++] = (int) base.getMaxLife();
			value[i++] = (int) base.getCritChance();
			value[i++] = (int) base.getCritDamageRate();
		return value;
	}

	/**
	 * Places the back sprite at the top right corner of the bag panel; wyTouchesEnded treats a tap
	 * inside it as leaving the screen.
	 */
	public void drawBack() {
		backSprite = SpriteEx
				.make(TextureAssets.settingsPanel);
		backSprite.setPosition(backSpriteX, backSpriteY);
		addChild(backSprite, 2);
	}

	/**
	 * Reloads the current page's items from ownedEquips and adds one sprite per item at the cell
	 * given by its offset within the page. On page 2, an item at firstBagPosition + 18 has page
	 * offset 3, which is row 0, column 3. With no items on the page it adds nothing.
	 */
	public void drawBagEquips() {
		bagEquips = getValidBagEquips(ownedEquips, currentPage);
		int size = bagEquips.size();
		if (size == 0)
			return;
		int row;
		int col;
		bagEquipSprites = new SpriteEx[size];
		for (int i = 0; i < size; i++) {
			bagEquipSprites[i] = (SpriteEx) SpriteEx.make(
					TextureAssets.spriteSheetFrames[((Upgrade) bagEquips
							.get(i)).getValueIndex()]).autoRelease();
			// Subtracting 15 per earlier page turns the bag offset into a cell 0..14 on this page.
			row = (((Upgrade) bagEquips.get(i)).getPosition() - EquipmentData.firstBagPosition - ((currentPage - 1) * 15)) / 5;
			col = (((Upgrade) bagEquips.get(i)).getPosition() - EquipmentData.firstBagPosition - ((currentPage - 1) * 15)) % 5;
			bagEquipSprites[i].setPosition(gridOriginX + col
							* (gridGapX + TextureAssets.defeatBanner.getWidth()),
					gridOriginY
							- row
							* (gridGapY + TextureAssets.defeatBanner.getHeight()));
			addChild(bagEquipSprites[i], 4);
		}
	}

	/**
	 * Creates the equip and unequip buttons at the same spot, so only one of them is visible,
	 * chosen by viewMode; bagFocusd and armoryBoxFocused swap them later. The level-up button sits
	 * to their right.
	 */
	public void drawBtn() {
		// The button calls the layer method named in the TargetSelector, so that name must stay
		// exactly putOnWeapon.
		equipButton = Button.make(
						Sprite.make(TextureAssets.panelTexture),
						Sprite.make(TextureAssets.cancelButton),
						Sprite.make(TextureAssets.panelTexture),
						Sprite.make(TextureAssets.panelTexture),
						new TargetSelector(this, "putOnWeapon", (Object) null));
		equipButton.setPosition(equipButtonX, equipButtonY);
		addChild(equipButton, 2);
		unequipButton = Button.make(
						Sprite.make(TextureAssets.healthBar),
						Sprite.make(TextureAssets.scrollBar),
						Sprite.make(TextureAssets.healthBar),
						Sprite.make(TextureAssets.healthBar),
						new TargetSelector(this, "putDownWeapon",
								(Object) null));

		unequipButton.setPosition(equipButtonX, equipButtonY);
		addChild(unequipButton, 2);

		if (viewMode == LAYER_MODE_ARMORY) {
			equipButton.setVisible(false);
			unequipButton.setVisible(true);
		} else if (viewMode == LAYER_MODE_BAG) {
			equipButton.setVisible(true);
			unequipButton.setVisible(false);
		}

		levelUpButton = Button.make(
						Sprite.make(TextureAssets.manaBar),
						Sprite.make(TextureAssets.tooltipFrame),
						Sprite.make(TextureAssets.manaBar),
						Sprite.make(TextureAssets.manaBar),
						new TargetSelector(this, "weaponLevelUp",
								(Object) null));
		levelUpButton.setPosition(levelUpButtonX, levelUpButtonY);
		addChild(levelUpButton, 2);
	}

	/**
	 * Sets slotMasked and the lock sprite of each of the four hero slots from filterType. Slots
	 * with no hero are never locked. With filterType 9, heroes 2, 3 and 4 stay unlocked and every
	 * other hero gets a lock.
	 */
	public void drawMask() {
		int slotType;
		for (int i = 0; i < 4; i++) {
			if (i >= teamHeroIds.size()) {
				slotType = -1;
			} else {
				slotType = ((Integer)teamHeroIds.get(i)).intValue();
			}
			// filter 11 fits every unit, 8, 9 and 10 fit a group of units, others one unit type
			if (slotType == -1) {
				slotMasked[i] = 0;
			} else {
				if (filterType == 11) {
					slotMasked[i] = 0;
				} else {
					if (filterType == 8) {
						if (slotType == 0 
								|| slotType == 1) {
							slotMasked[i] = 0;
						} else {
							slotMasked[i] = 1;
						}
					} else {
						if (filterType == 9) {
							if (slotType == 2 
									|| slotType == 3 
									|| slotType == 4) {
								slotMasked[i] = 0;
							} else {
								slotMasked[i] = 1;
							}
						} else if (filterType == 10) {
							if (slotType == 5  
									|| slotType == 6 
									|| slotType == 7) {
								slotMasked[i] = 0;
							} else {
								slotMasked[i] = 1;
							}
						} else {
							if (slotType == filterType) {
								slotMasked[i] = 0;
							} else {
								slotMasked[i] = 1;
							}
						}
					}
				}
			}
			if (slotMasked[i] == 1) {
				slotLockSprites[i].setVisible(true);
			} else {
				slotLockSprites[i].setVisible(false);
			}
		}
	}

	private Label weaponNameLabel;

	/**
	 * Draws the message panel and the name label on it. The label shows the selected item's
	 * description or the default text, colored by rank, and it is kept so bagChange and
	 * refreshAllUi can update it.
	 */
	public void drawMessage() {
		SpriteEx messageSprite = SpriteEx.make(TextureAssets.victoryBanner);
		messageSprite.setPosition(messageX, messageY);
		addChild(messageSprite, 2);
		String weaponName = TextureAssets.uiString28;
		weaponName = (selectedEquip != null) ? selectedEquip.describe()
				: TextureAssets.uiString28;
		weaponNameLabel = Label.make(weaponName);
		weaponNameLabel.setFontSize(messageSprite.getHeight() * 0.2F);
		weaponNameLabel.setPosition(messageX, messageY);
					
		weaponNameLabel.setColor(colorForRank(selectedEquip));
		addChild(weaponNameLabel, 3);
	}

	/**
	 * Outside debug mode this adds the free-gold icon, animated between its two textures forever;
	 * wyTouchesEnded reads freeGoldIcon only in that same case. It then shows the gold icon with
	 * the current money, truncated to int, beside it.
	 */
	public void drawMoney() {
		if (!EquipmentData.debugMode) {
			freeGoldIcon = SpriteEx
					.make(TextureAssets.freeGold1);
			freeGoldIcon.setPosition(freeGoldIconX, freeGoldIconY);
			addChild(freeGoldIcon, 2);
			RepeatForever repeat = (RepeatForever) RepeatForever
					.make((Animate) Animate.make(
							(Animation) new Animation(0.5F,
									TextureAssets.freeGold1,
									TextureAssets.freeGold2).autoRelease())
							.autoRelease()).autoRelease();
			freeGoldIcon.runAction(repeat);
		}
		SpriteEx moneySprite = SpriteEx.make(TextureAssets.goldIcon);
		moneySprite.setPosition(this.moneyX, moneyY);
		addChild(moneySprite, 2);
		goldLabel = (Label) Label.make((int) EquipmentData.getMoney() + "")
				.autoRelease();
		goldLabel.setFontSize(moneySprite.getHeight() * 0.7F);
		// A label's position is its center, so adding half the label width after the icon width
		// puts the label's left edge one icon width right of moneyX.
		goldLabel.setPosition(moneyX + moneySprite.getWidth() + goldLabel.getWidth()
				/ 2.0F, moneyY);
		addChild(goldLabel, 2);
	}

	/**
	 * Returns the items whose raw position falls in the window for page pageNum, counted from 100:
	 * page 1 covers 100..114, page 2 covers 115..129 and page 3 covers 130..144. For a null or
	 * empty input it returns an empty list, never null.
	 */
	public ArrayList getValidBagEquips(ArrayList equips , int pageNum) {
		ArrayList array = new ArrayList();
		if (equips == null || equips.size() == 0)
			return array;
		
		int limitMin = ((pageNum-1)*15)+100;
		int limitMax = limitMin+15-1;
		for (int i = 0; i < equips.size(); i++) 
		{
			int dex = ((Upgrade) equips.get(i)).getPosition();
			if (dex >= limitMin && dex <= limitMax){
				array.add((Upgrade) equips.get(i));
			}
		}
			return array;
	}

	/**
	 * Computes every coordinate from the window size and texture sizes, allocates the sprite
	 * arrays, builds the left panel (box grid, portrait, box items and stats), then calls the
	 * other builders. The order matters: the arrays must exist before buildPanels and buildSlots
	 * fill them, and drawMessage must run before any touch can reach bagChange.
	 */
	public void initUI() {
		SpriteEx bgSprite = (SpriteEx) SpriteEx
				.make(TextureAssets.creditsTexture).autoRelease();
		bgSprite.setBlend(false);
		bgSprite.setAutoFit(true);
		bgSprite.setPosition(windowSize.width / 2.0F, windowSize.height / 2.0F);
		bgSprite.setContentSize(windowSize.width, windowSize.height);
		addChild(bgSprite, 1);
		// The left and right panels sit on either side of the screen center, each 10 dp away from
		// it.
		leftPanelX = windowSize.width / 2.0F
				- TextureAssets.bannerTexture.getWidth() / 2.0F
				- ResolutionIndependent.resolveDp(10.0F);
		leftPanelY = windowSize.height / 2.0F;
		portraitX = leftPanelX - TextureAssets.bannerTexture.getWidth() / 4.0F;
		portraitY = leftPanelY + TextureAssets.heroPortraits[0].getHeight() / 2.0F;
		armoryGapX = ResolutionIndependent.resolveDp(4.0F);
		armoryGapY = ResolutionIndependent.resolveDp(4.0F);
		armoryGridX = leftPanelX + TextureAssets.defeatBanner.getWidth() / 2.0F;
		armoryGridY = leftPanelY + armoryGapY
				+ TextureAssets.defeatBanner.getHeight() * 3.0F / 2.0F;
		statLabelX = leftPanelX
				- TextureAssets.bannerTexture.getWidth() / 2.0F
				+ ResolutionIndependent.resolveDp(15.0F);
		statTopY = (windowSize.height / 2.0F
				- ResolutionIndependent.resolveDp(10.0F) - TextureAssets.heroParamIcons[0]
				.getHeight() / 10.0F);
		statValueY = statTopY;
		rightPanelX = windowSize.width / 2.0F
				+ TextureAssets.frameTexture.getWidth() / 2.0F
				+ ResolutionIndependent.resolveDp(10.0F);
		rightPanelY = windowSize.height / 2.0F;
		bagTitleX = rightPanelX;
		bagTitleY = rightPanelY + TextureAssets.frameTexture.getHeight() / 2.0F
				- TextureAssets.shopButton.getHeight() / 2.0F;
		pageLabelX = rightPanelX;
		prevButtonY = nextButtonY = pageLabelY = rightPanelY
				- TextureAssets.frameTexture.getHeight() / 2.0F
				+ TextureAssets.arrowButtons[0].getHeight() / 2.0F;
		buttonSpacing = ResolutionIndependent.resolveDp(60.0F);
		prevButtonX = pageLabelX - buttonSpacing / 2.0F
				- TextureAssets.arrowButtons[0].getWidth() / 2.0F;
		nextButtonX = pageLabelX + buttonSpacing / 2.0F
				+ TextureAssets.arrowButtons[0].getWidth() / 2.0F;
		// Five bag cells across the frame leave room for eight equal gaps: two at each side and
		// four between cells. With a 400-wide frame and 64-wide cells the gap is 10, so the first
		// cell center is 52 from the left edge and the last cell ends 20 from the right edge.
		gridGapX = (TextureAssets.frameTexture.getWidth() - 5.0F
				* TextureAssets.defeatBanner.getWidth()) / 8.0F;
		// Vertically the frame holds the title, three rows of cells, the arrow row and four gaps:
		// one above the rows, two between them and one below.
		gridGapY = (TextureAssets.frameTexture.getHeight()
				- 3.0F * TextureAssets.defeatBanner.getHeight()
				- TextureAssets.shopButton.getHeight() - TextureAssets.arrowButtons[0]
				.getHeight()) / 4.0F;
		gridOriginX = rightPanelX - TextureAssets.frameTexture.getWidth()
				/ 2.0F + 2.0F * gridGapX + TextureAssets.defeatBanner.getWidth()
				/ 2.0F;
		gridOriginY = bagTitleY - TextureAssets.shopButton.getHeight() / 2.0F
				- gridGapY - TextureAssets.defeatBanner.getHeight() / 2.0F;
		// Four hero slots on the bar leave five equal gaps: one at each end and three between the
		// slots.
		slotGapX = (TextureAssets.iconSheet.getWidth() - 4.0F
				* TextureAssets.pauseButton.getWidth()) / 5.0F;
		slotBarX = leftPanelX - TextureAssets.bannerTexture.getWidth() / 2.0F
				+ TextureAssets.iconSheet.getWidth() / 2.0F;
		slotBarY = windowSize.height - TextureAssets.iconSheet.getHeight() / 2.0F;
		slotY = slotBarY;
		slotStartX = slotBarX - TextureAssets.iconSheet.getWidth() / 2.0F
				+ slotGapX + TextureAssets.pauseButton.getWidth() / 2.0F;
		// The message panel and both buttons share the panel's center height, which rests the
		// panel on the bottom edge of the screen.
		equipButtonY = levelUpButtonY = messageY = TextureAssets.victoryBanner.getHeight() / 2.0F;
		messageX = leftPanelX - TextureAssets.bannerTexture.getWidth() / 2.0F
				+ TextureAssets.victoryBanner.getWidth() / 2.0F;
		equipButtonX = messageX + TextureAssets.victoryBanner.getWidth() / 2.0F
				+ ResolutionIndependent.resolveDp(10.0F)
				+ TextureAssets.panelTexture.getWidth() / 2.0F;
		levelUpButtonX = equipButtonX + TextureAssets.panelTexture.getWidth()
				/ 2.0F + ResolutionIndependent.resolveDp(10.0F)
				+ TextureAssets.manaBar.getWidth() / 2.0F;
		moneyX = slotBarX + TextureAssets.iconSheet.getWidth() / 2.0F
				+ TextureAssets.goldIcon.getWidth() / 2.0F
				+ ResolutionIndependent.resolveDp(10.0F);
		moneyY = slotBarY - TextureAssets.iconSheet.getHeight() / 2.0F
				+ TextureAssets.goldIcon.getHeight() / 2.0F;
		freeGoldIconX = moneyX + TextureAssets.freeGold1.getWidth()
				/ 2.0F;
		freeGoldIconY = windowSize.height - TextureAssets.freeGold1.getHeight() / 2.0F;
		backSpriteX = rightPanelX + TextureAssets.frameTexture.getWidth()
				/ 2.0F - TextureAssets.settingsPanel.getWidth()
				/ 2.0F;
		backSpriteY = windowSize.height
				- TextureAssets.settingsPanel.getHeight() / 2.0F;
		// The array sizes are fixed: four box cells, five stats, fifteen bag cells per page and
		// four hero slots.
		armoryBoxSprites = new SpriteEx[4];
		equipSprites = new SpriteEx[4];
		statIcons = new SpriteEx[5];
		statLabels = new Label[5];
		bagCellSprites = new SpriteEx[15];
		slotSprites = new SpriteEx[4];
		slotMasked = new int[4];
		slotLockSprites = new SpriteEx[4];
		SpriteEx panelSprite = SpriteEx.make(
				TextureAssets.bannerTexture);
		panelSprite.setPosition(leftPanelX, leftPanelY);
		addChild(panelSprite, 2);
		for (int i = 0; i < 2; i++) {//two boxes on each row, two rows
			for (int j = 0; j < 2; j++) {
				armoryBoxSprites[i * 2 + j] = SpriteEx
						.make(TextureAssets.defeatBanner);
				armoryBoxSprites[i * 2 + j].setPosition(armoryGridX
								+ j * (armoryGapX + TextureAssets.defeatBanner.getWidth()),
						armoryGridY - i
								* (armoryGapY + TextureAssets.defeatBanner.getHeight()));
				addChild(armoryBoxSprites[i * 2 + j], 3);
			}
		}
		portraitSprite = SpriteEx.make(TextureAssets.heroPortraits[boxType]);
		portraitSprite.setPosition(portraitX, portraitY);
		addChild(portraitSprite, 3);
		// In bag mode buildPanels creates the cursor instead.
		if (viewMode == LAYER_MODE_ARMORY) {
			int fillIntRow = armorySlot / 2;
			int fillIntCol = armorySlot % 2;
			bagCursor = SpriteEx.make(TextureAssets.menuBackground);
			bagCursor.setPosition(armoryGridX + fillIntCol
					* (armoryGapX + TextureAssets.defeatBanner.getWidth()),
							armoryGridY - fillIntRow
							* (armoryGapY + TextureAssets.defeatBanner
									.getHeight()));
			addChild(bagCursor, 5);
		}
		// Assumes at most four box items, the length of equipSprites. Each item sprite's cell
		// comes from its position modulo slotsPerHero.
		int equipCount = boxEquips.size();
		if (equipCount != 0) {
			int row;
			int col;
			for (int i = 0; i < equipCount; i++) { //set up equipment in box
				row = (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero) / 2;
				col = (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero) % 2;
					equipSprites[i] = SpriteEx
							.make(TextureAssets.spriteSheetFrames[((Upgrade) boxEquips
									.get(i)).getValueIndex()]);
				equipSprites[i].setPosition(armoryGridX
						+ col
						* (armoryGapX + TextureAssets.defeatBanner.getWidth()),
						armoryGridY
								- row
								* (armoryGapY + TextureAssets.defeatBanner
										.getHeight()));
				addChild(equipSprites[i], 4);
			}
		}
		//stat icons and values
		float iconDetailHeight = TextureAssets.heroParamIcons[0].getHeight();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 2; j++) {
				if (i * 2 + j == 5) { //i * 2 + j < 5 is equivalent
					break;
				}
				statIcons[i * 2 + j] = SpriteEx
						.make(TextureAssets.heroParamIcons[i * 2 + j]);
				statIcons[i * 2 + j].setPosition(statLabelX + j
						* (TextureAssets.bannerTexture.getWidth() / 2.0F)
						+ TextureAssets.heroParamIcons[i * 2 + j].getWidth() / 2.0F,
						statTopY - i * iconDetailHeight);
				addChild(statIcons[i * 2 + j], 3);
				int myData[] = countData();
				if (i * 2 + j > 2) {//this is to add % sign; i * 2 + j is 3 or 4
					statLabels[i * 2 + j] = (Label) Label
							.make(myData[i * 2 + j] + "%")
							.autoRelease();
				} else {
					statLabels[i * 2 + j] = (Label) Label
							.make(myData[i * 2 + j] + "").autoRelease();
				}
				statLabels[i * 2 + j].setFontSize(statIcons[0].getHeight() * 0.6F);
				statLabels[i * 2 + j].setColor(new WYColor3B(115, 85, 31));
				statLabels[i * 2 + j]
						.setPosition(
								statLabelX
										+ j
										* (TextureAssets.bannerTexture.getWidth() / 2.0F)
										+ statLabels[i * 2 + j].getWidth()
										/ 2.0F
										+ TextureAssets.heroParamIcons[i * 2 + j].getWidth(),
								statValueY - i * iconDetailHeight);
				addChild(statLabels[i * 2 + j], 3);
			}
		}
		buildPanels();
		buildSlots();
		drawMoney();
		drawBack();
		drawMessage();
		drawBtn();
	}

	/**
	 * Derives filterType from selectedEquip's tier, using 11 when nothing is selected, and redraws
	 * the locks.
	 */
	public void maskChange() {
		if (selectedEquip == null) {
			filterType=11;
		} else {
			filterType = selectedEquip.getTier();
		}
		drawMask();
	}

	/**
	 * Moves forward to page 3 at most, removes the old page's item sprites, turns the next arrow
	 * off on the last page and redraws the page. bagChange runs even when already on page 3. In
	 * bag mode the same cell index now points into the new page, so index 4 on page 3 is offset
	 * 34.
	 */
	public void nextPage() {
		if (currentPage < 3) {
			BraveHeart.instance.playSound(9);
			currentPage++;
			pageLabel.setText(TextureAssets.uiString27 + currentPage);
			if (bagEquipSprites != null) {
				for (int i = 0; i < bagEquipSprites.length; i++) {
					removeChild(bagEquipSprites[i], true);
				}
			}
			if (currentPage == 3) {
				prevButton.setEnabled(true);
				nextButton.setEnabled(false);
			} else {
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);
			}
			drawBagEquips();
		}
		bagChange();
	}

	/**
	 * Consumes every down event, so the layer keeps receiving the rest of the touch.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	/**
	 * Counterpart of nextPage: goes back to page 1 at the lowest and turns the previous arrow off
	 * there.
	 */
	public void prePage() {
		if (currentPage > 1) { //only 1-3 currently
			BraveHeart.instance.playSound(9);
			currentPage--;
			pageLabel.setText(TextureAssets.uiString27 + currentPage);
			if (bagEquipSprites != null) {
				for (int i = 0; i < bagEquipSprites.length; i++) {
					removeChild(bagEquipSprites[i], true);
				}
			}
			
			if (currentPage == 1) {
				prevButton.setEnabled(false);
				nextButton.setEnabled(true);
			} else {
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);
			}
			drawBagEquips();
		}
		bagChange();
	}

	/**
	 * Credits 20000 gold and rewrites the gold label from the stored money.
	 */
	public void purchaseSucess(int code) {
		EquipmentData.addMoney(20000);
		goldLabel.setText((int) EquipmentData.getMoney() + "");
	}

	/**
	 * Moves selectedEquip into the bag at the first entry of freeSlots. It refuses with a notice
	 * when nothing is selected or the bag is full. The offset is taken out of freeSlots before the
	 * store update, the new position is firstBagPosition plus the offset, and refreshAllUi then
	 * reloads both lists.
	 */
	public void putDownWeapon() {
		if (selectedEquip == null) {
			showNotice(TextureAssets.uiString31);
			return;
		}
		if (freeSlots.isEmpty()) {
			showNotice(BraveHeart.instance.getString(R.string.bagfull));
			return;
		}
		BraveHeart.instance.playSound(12);
		int itemId = selectedEquip.getItemIndex();
		int takenfromSlot = ((Integer)(freeSlots.get(0))).intValue();
		freeSlots.remove(Integer.valueOf(takenfromSlot));
		ActorProgression.updateBagPosition(itemId, takenfromSlot + EquipmentData.firstBagPosition );

		refreshAllUi();
	}

	/**
	 * Equips the selected bag item on hero boxType, after checking that its tier fits the hero
	 * using the same tier groups as drawMask, so an item the locks show as fitting passes. The
	 * target box cell comes from the item's kind, and any item already in that cell is swapped
	 * back into the bag.
	 */
	public void putOnWeapon() { // add to box from bag
		if (selectedEquip == null) {
			showNotice(TextureAssets.uiString31);
			return;
		}

		// covered ends true only when the tier fits boxType: tier 11, tier 8 with hero 0 or 1,
		// tier 9 with heroes 2 to 4, tier 10 with heroes 5 to 7, or an exact match.
		boolean covered = false;
		int selectedType = selectedEquip.getTier();
		
		{
			// type 11 fits every unit, 8, 9 and 10 fit a group of units
			if (selectedType == 11) {
				covered = true;
				//Ok
			} else if (selectedType == 8) {
				if (boxType != 0 
						&& boxType != 1) {
					//Ok
				} 
				else {
					covered = true;
				}
			} else 
				if (selectedType == 9) {
						if (boxType != 2 
								&& boxType != 3 
								&& boxType != 4) {
							//Ok
						} else {
							covered = true;
						}
					} else if (selectedType == 10) {
						if (boxType != 5  
								&& boxType != 6 
								&& boxType != 7) {
							//Ok
						} else {
							covered = true;
						}
					} else {
						if (selectedType == boxType) {
							covered = true;
						} else {
							covered = false;
						}
					}
				}

		if (!covered) {
			showNotice(TextureAssets.uiString30);
			return;
		}
		Upgrade box_weapon = null;
		BraveHeart.instance.playSound(11);
		// Kind 0 goes to box cell 0 and kind 1 to cell 1; any other kind goes to cell 2 or 3. The
		// cell indices of the tier 11 items already in the box are summed: a sum of exactly 2,
		// such as one tier 11 item in cell 2, sends the new item to cell 3, and every other sum,
		// including 0 for none, sends it to cell 2.
		int position = selectedEquip.getKind();
		int putInPosition = 0;
		if (position == 0) {
			putInPosition = 0;
		} else {
			if (position == 1) {
				putInPosition = 1;
			} else {
				int num = 0;
				int size = boxEquips.size();
				for (int i = 0; i < size; i++) {
					if (((Upgrade) boxEquips.get(i)).getTier() == 11) {
						num += ((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero;
					}
				}
				if (num == 2) {
					putInPosition = 3;
				} else {
					putInPosition = 2;
				}
			}
		}
		// If several box items sit in the target cell, the last one found is the one swapped.
		int pos = boxEquips.size();
		for (int i = 0; i < pos; i++) {
			if (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero == putInPosition) {
				box_weapon = (Upgrade) boxEquips.get(i);
			}
		}
		// Empty target cell: the bag offset the item leaves is returned to freeSlots and the list
		// is re-sorted, then the item moves to box position putInPosition + boxType *
		// slotsPerHero.
		if (box_weapon == null) {
			int itemId = selectedEquip.getItemIndex();
			int oldSlot = selectedBagIndex + ((currentPage-1)*15);
			freeSlots.add(Integer.valueOf(oldSlot));
			Collections.sort(freeSlots,new ArmoryIntComparator(this));
			ActorProgression.updateBagPosition(itemId, putInPosition + (boxType * EquipmentData.slotsPerHero) );

		} else {
			// Occupied target cell: the two items trade places, with the old box item taking the
			// selected item's exact bag position, so freeSlots does not change.
			int itemId = selectedEquip.getItemIndex();
			int bagPosition = selectedEquip.getPosition();
			ActorProgression.updateBagPosition(itemId, putInPosition + (boxType * EquipmentData.slotsPerHero)  );
			ActorProgression.updateBagPosition(box_weapon.getItemIndex(), bagPosition);
		}
		refreshAllUi();
	}

	/**
	 * Rebuilds everything that depends on stored items after a move or a level-up. It removes the
	 * box and bag item sprites, reloads both lists from ActorProgression, redraws the box,
	 * rewrites the stat labels, redraws the bag page, reselects the item, then updates the locks
	 * and the name label. freeSlots is not recomputed here.
	 */
	public void refreshAllUi() {
		for (int i = 0; i < equipSprites.length; i++) {
			if (equipSprites[i] != null) {
				removeChild(equipSprites[i], true);
			}
		}
		if (bagEquipSprites != null) {
			for (int i = 0; i < bagEquipSprites.length; i++) {
				removeChild(bagEquipSprites[i], true);
			}
		}
		boxEquips = ActorProgression.loadHeroItems(boxType);
		ownedEquips = ActorProgression.loadBagItems();
		int size = boxEquips.size();
		if (size != 0) {
			int fillIntRow;
			int fillIntCol;
			for (int i = 0; i < size; i++) { 
				fillIntRow = (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero) / 2;
				fillIntCol = (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero) % 2;
					int valueIndex = ((Upgrade) boxEquips.get(i)).getValueIndex();
					equipSprites[i] = SpriteEx
							.make(TextureAssets.spriteSheetFrames[valueIndex]);
				equipSprites[i].setPosition(armoryGridX
						+ fillIntCol
						* (armoryGapX + TextureAssets.defeatBanner.getWidth()),
						armoryGridY
								- fillIntRow
								* (armoryGapY + TextureAssets.defeatBanner
										.getHeight()));
				addChild(equipSprites[i], 4);
			}
		}
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 2; j++) {
				if (i * 2 + j == 5) { //i * 2 + j < 5 is identical
					break;
				}
				int myData[] = countData();
				if (i * 2 + j > 2) {
					statLabels[i * 2 + j].setText(myData[i * 2 + j] + "%");
				} else {
					statLabels[i * 2 + j].setText(myData[i * 2 + j] + "");
				}
			}
		}
		drawBagEquips();
		
		findSelectedEquip();
		maskChange();
		weaponNameLabel.setColor(colorForRank(selectedEquip));

		if  (selectedEquip == null) {
			weaponNameLabel.setText(TextureAssets.uiString28);
		} else {
			weaponNameLabel.setText(selectedEquip.describe());
		}
	}

	/**
	 * Raises the selected item's level by one after three checks, each of which ends with a notice
	 * when it fails: an item is selected, its level is not at the maximum for rank 1, 2 or 3, and
	 * the money covers getUpgradePrice. Money is deducted only when updateBagLevel returns 1; any
	 * other result shows a failure notice and keeps the gold.
	 */
	public void weaponLevelUp() {
		//get selected weapon
		if (selectedEquip == null) {
			showNotice(TextureAssets.uiString31);
			return;
		} 
		if ((selectedEquip.getLevel() == EquipmentData.rank1MaxLevel && selectedEquip.getRank() == 1)
				|| (selectedEquip.getLevel() == EquipmentData.rank2MaxLevel && selectedEquip.getRank() == 2)
				|| (selectedEquip.getLevel() == EquipmentData.rank3MaxLevel && selectedEquip.getRank() == 3))
		{
			showNotice(TextureAssets.uiString32);
			return;
		}
		
		//get upgrade price
		int upgradeMoney = selectedEquip.getUpgradePrice();
		if ((int) EquipmentData.getMoney() < upgradeMoney) 
		{
			showNotice(TextureAssets.uiString04);
			return;
		}

		int returnValue =ActorProgression.updateBagLevel(selectedEquip.getItemIndex(), selectedEquip.getLevel()+1);
		if (returnValue == 1) {
			BraveHeart.instance.playSound(7);
			EquipmentData.addMoney(-upgradeMoney);
			goldLabel.setText((int) EquipmentData.getMoney() + "");
			refreshAllUi();
		} else {
			showNotice(TextureAssets.uiString05);
		}
	}

	/**
	 * Leaves the screen on the back key and returns true for every key, so no key event passes on
	 * from this layer.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitArmory();
		}
		return true;
	}

	/**
	 * Handles a lifted touch in GL coordinates by testing targets in order: the back sprite, the
	 * free-gold icon outside debug mode, the hero slots, the bag cells and the box cells. The
	 * first hit acts and returns true. Each test treats a point exactly on a sprite's edge as
	 * outside.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		float x = point.x;
		float y = point.y;
		float backX = backSprite.getPositionX();
		float backY = backSprite.getPositionY();
		float backWidth = backSprite.getWidth();
		float backHeight = backSprite.getHeight();
		// This condition holds when the touch is outside the back sprite; a touch inside skips
		// everything and leaves the screen at the end.
		if (x <= backX - backWidth / 2.0F || x >= backX + backWidth / 2.0F
				|| y <= backY - backHeight / 2.0F || y >= backY + backHeight / 2.0F) {
			if (!EquipmentData.debugMode) {
				float goldX = freeGoldIcon.getPositionX();
				float goldY = freeGoldIcon.getPositionY();
				float goldWidth = freeGoldIcon.getWidth();
				float goldHeight = freeGoldIcon.getHeight();
				if (x <= goldX - goldWidth / 2.0F || x >= goldX + goldWidth / 2.0F
						|| y <= goldY - goldHeight / 2.0F || y >= goldY + goldHeight / 2.0F) {
				} else {
					BraveHeart.instance.buyGold();
					return true;
				}
			}
			// Only slots that hold a team hero are tested, since empty slots have no sprite.
			for (int tag = 0; tag < 4; tag++) {
				if (tag < teamHeroIds.size()) {
					float iconX = slotSprites[tag].getPositionX();
					float iconY = slotSprites[tag].getPositionY();
					float iconWidth = slotSprites[tag].getWidth();
					float iconHeight = slotSprites[tag].getHeight();
					if (x <= iconX - iconWidth / 2.0F || x >= iconX + iconWidth / 2.0F
							|| y <= iconY - iconHeight / 2.0F || y >= iconY + iconHeight / 2.0F) {
					} else {
						if (tag <= teamHeroIds.size() -1) {
							// Switching hero reloads that hero's box, portrait, box sprites and
							// stats. In bag mode selectedEquip stays the bag item, so only the
							// locks change. In armory mode the item in the same box cell of the
							// new hero is selected instead.
							selectedSlot = tag;
							slotCursor.setPosition(slotStartX
											+ selectedSlot
											* (slotGapX + TextureAssets.pauseButton.getWidth()),
									slotY);
							boxType = ((Integer)teamHeroIds.get(selectedSlot)).intValue();
							boxEquips = ActorProgression.loadHeroItems(boxType);
							
							
							portraitSprite
									.setDisplayFrame(SpriteFrame.make(0.0F,TextureAssets.heroPortraits[boxType]));
							for (int i = 0; i < equipSprites.length; i++) {
								if (equipSprites[i] != null) {
									removeChild(equipSprites[i], true);
								}
							}
							int equipCount = boxEquips.size();
							if (equipCount != 0) {
								int fillIntRow;
								int fillIntCol;
								for (int i = 0; i < equipCount; i++) { 
									fillIntRow = (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero) / 2;// 0/2,1/2,2/2,3/2
									fillIntCol = (((Upgrade) boxEquips.get(i)).getPosition() % EquipmentData.slotsPerHero) % 2;
										equipSprites[i] = SpriteEx
												.make(TextureAssets.spriteSheetFrames[((Upgrade) boxEquips
														.get(i)).getValueIndex()]);
									equipSprites[i].setPosition(
											armoryGridX + fillIntCol * (armoryGapX + TextureAssets.defeatBanner.getWidth()),
											armoryGridY - fillIntRow * (armoryGapY + TextureAssets.defeatBanner.getHeight()));
									addChild(equipSprites[i], 4);
								}
							}
							int myData[] = countData();
							for (int i = 0; i < 3; i++) {
								for (int j = 0; j < 2; j++) {
									if (i * 2 + j == 5) {
										break;
									}
									if (i * 2 + j > 2) {
										statLabels[i * 2 + j]
												.setText(myData[i * 2 + j]
														+ "%");
										
									} else {
										statLabels[i * 2 + j]
												.setText(myData[i * 2
														+ j]
														+ "");
									}
								}
							}
							if (viewMode == LAYER_MODE_ARMORY) {
								selectedEquip = null;
								String weaponName = TextureAssets.uiString28;
								int size = boxEquips.size();
								for (int i = 0; i < size; i++) {
									if (((Upgrade) boxEquips
											.get(i)).getPosition() % EquipmentData.slotsPerHero == armorySlot) {
										selectedEquip = (Upgrade) boxEquips
												.get(i);
									}
								}
								weaponName = (selectedEquip != null) ? selectedEquip
										.describe() : TextureAssets.uiString28;
								weaponNameLabel.setColor(colorForRank(selectedEquip));
								weaponNameLabel.setText(weaponName);
							}
							maskChange();
							return true;
						} else if (tag > teamHeroIds.size() - 1) {
							return true;
						}
					}
				}
			}
			// The bag cell index is j + i * 5, the same row-major order in which bagCellSprites
			// was filled.
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 5; j++) {
					float cellX = bagCellSprites[i * 5 + j].getPositionX();
					float cellY = bagCellSprites[i * 5 + j].getPositionY();
					float cellWidth = bagCellSprites[i * 5 + j].getWidth();
					float cellHeight = bagCellSprites[i * 5 + j].getHeight();
					if (x <= cellX - cellWidth / 2.0F || x >= cellX + cellWidth / 2.0F
							|| y <= cellY - cellHeight / 2.0F || y >= cellY + cellHeight / 2.0F) {
					} else {
						bagFocusd(j + i * 5);
						return true;
					}
				}
			}
			// The box cell index is j + i * 2, matching the order of armoryBoxSprites.
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 2; j++) {
					float boxX = armoryBoxSprites[i * 2 + j].getPositionX();
					float boxY = armoryBoxSprites[i * 2 + j].getPositionY();
					float boxWidth = armoryBoxSprites[i * 2 + j].getWidth();
					float boxHeight = armoryBoxSprites[i * 2 + j].getHeight();
					if (x <= boxX - boxWidth / 2.0F || x >= boxX + boxWidth / 2.0F
							|| y <= boxY - boxHeight / 2.0F || y >= boxY + boxHeight / 2.0F) {
					} else {
						armoryBoxFocused(j + i * 2);
						return true;
					}
				}
			}
			// Nothing was hit, so the base Layer handles the touch.
			return super.wyTouchesEnded(event);
		}
		UIArmoryLayer.exitArmory();
		return true;
	}
}
