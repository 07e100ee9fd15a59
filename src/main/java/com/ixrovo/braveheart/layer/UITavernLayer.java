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
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/*
 * Tavern UI. Lets the player recruit reserve units, move units between the
 * front team and the kept team, and returns to the map via the back button.
 */
public class UITavernLayer extends Layer {
	/**
	 * This also sizes tavernSlots and heroItemSprites, so it must stay at least tavernRows *
	 * tavernCols.
	 */
	private final int teamSize = 4;    //The number of the team in fighting state 
	private final int keepRows = 2;    //The rows of the map team box(keep team)
	private final int keepCols = teamSize;    //The columns of the map team box(keep team)
	private final int tavernCols = 2;    //The columns of the tavern box
	private final int tavernRows = 2;    //The rows of the tavern box
	/**
	 * Five stats fit the 3x2 grid in drawTavernBox, with one cell left over.
	 */
	private final int statCount = 5;    //The count of the types of the hero's data
	private float headSlotGapX;    //The horizontal space of the slots of the head bar
	private float headBarX;    //The horizontal x position of the head bar
	private float headBarY;    //The vertical y position of the head bar
	private float keepSlotGapX;    //The horizontal space of the slots of the map team box
	private float keepSlotGapY;    //The vertical space of the slots of the map team box
	private float keepSlotOriginX;    //The horizontal x position of the first slot of the map team box
	private float keepSlotOriginY;    //The vertical y position of the first slot of the map team box
	private float slotGapX;    //The horizontal space of the slots of the tavern box
	private float slotGapY;    //The vertical space of the slots of the tavern box
	private float keepBoxX;    //The horizontal x position of center point of the map team box
	private float keepBoxY;    //The vertical y position of center point of the map team box
	private float tavernBoxX;    //The horizontal x position of center point of the tavern box
	private float tavernBoxY;    //The vertical y position of center point of the tavern box
	private float messageX;    //The horizontal x position of center point of the message banner
	private float messageY;    //The vertical y position of center point of the message banner
	private float moneyLabelX;    //The horizontal x position of center point of the money icon
	private float moneyLabelY;    //The vertical y position of center point of the money icon
	private float freeGoldIconX;    //The horizontal x position of center point of the free gold icon
	private float freeGoldIconY;    //The vertical y position of center point of the free gold icon
	private float keepTitleX;    //The horizontal x position of center point of the title of map team box
	private float keepTitleY;    //The vertical y position of the title of map team box
	private float headSlotStartX;    //The horizontal x position of first slot in the head bar
	private float headSlotY;    //The vertical y position of the slots in the head bar
	private float slotRowTopY;    //The vertical y position of the slot on the first row in the tavern box
	private float slotOriginX;    //The horizontal x position of the slot on the first column in the tavern box
	private float personSpriteX;    //The horizontal x position of center point of the person sprite
	private float personSpriteY;    //The vertical y position of the person sprite
	private float nextButtonX;    //The horizontal x position of center point of the next choose button
	private float nextButtonY;    //The vertical y position of the next choose button
	private float prevButtonX;    //The horizontal x position of center point of the pre choose button
	private float prevButtonY;    //The vertical y position of the pre choose button
	private float tavernButtonX;    //The horizontal x position of center point of the recruit button
	private float tavernButtonY;    //The vertical y position of the recruit button
	private float backX;    //The horizontal x position of center point of the back button
	private float backY;    //The vertical y position of the back button
	private float statIconStartX;    //The horizontal x position of the icon in stats aera
	private float statIconTopY;    //The vertical y position of the icon in stats aera
	private float statLabelBaseY;    //The vertical y position of the number in stats aera
	private float levelLabelOffsetY;    //The vertical y position space from level to icon
	private SpriteEx[] tavernSlots;    //The slots in the tavern box
	private SpriteEx[] headSprites;    //The units' sprites for the head bar
	private SpriteEx[] keepSprites;    //The units' sprites for the map team box
	private AtlasLabel[] headLevelLabels;    //The level labels for the head bar		
	private AtlasLabel[] keepLevelLabels;    //The level labels for the map team box
	private SpriteEx backSprite;    //The sprite for the back button
	private SpriteEx personSprite;    //The sprite for the unit in tavern
	private SpriteEx freeGoldIcon;    //The sprite for the free gold icon
	private Label moneyLabel;    //The label showing the player's money
	private Label messageLabel;    //The label for the message for recruit
	private Label emptyTavernLabel;    //The label show while no recruitable unts
	private Button tavernButton;    //The button for recruit
	private Button nextButton;    //The button to switch the next unit   
	private Button prevButton;    //The button to switch the pre unit
	private SpriteEx[] heroItemSprites;    //The sprites for the items of the chosen hero
	/**
	 * Whenever the reserve list is non-empty, this must be a valid index into
	 * ActorProgression.getReserveIds().
	 */
	private int selectedIndex = 0;    //The index for the current needed person
	private SpriteEx[] statIcons;    //The icon sprites of state
	private Label[] statLabels;    //The number labels of state
	private ArrayList heroItems = new ArrayList();    //The items of the chosen hero from tavern
	private WYSize windowSize;    //The window size
	private CharMap charMap;    //The char map for levels texture

	
	//Default initializer
	public UITavernLayer() {
		//Touch on the screen
		setTouchEnabled(true);
		
		//Touch on the keys for back
		setKeyEnabled(true);
		
		//Create the variables
		tavernSlots = new SpriteEx[teamSize];
		heroItemSprites = new SpriteEx[teamSize];
		statIcons = new SpriteEx[statCount];
		statLabels = new Label[statCount];
		headSprites = new SpriteEx[teamSize];
		keepSprites = new SpriteEx[keepCols * keepRows];
		headLevelLabels = new AtlasLabel[teamSize];
		keepLevelLabels = new AtlasLabel[keepCols * keepRows];

		//Get the screen size
		windowSize = Director.getInstance().getWindowSize();
		
		//Create a charmap to show the level of the true type chars
		float charWidth = TextureAssets.titleTexture.getWidth() * 2.0f / 29.0f;
		float charHeight = TextureAssets.titleTexture.getHeight();
		charMap = CharMap.make();
		// Each glyph takes one equal-width cell, left to right along a single row of the texture.
		// The ':' cell is half width. The level labels ("Lv:" plus digits) can only show
		// characters mapped here.
		for (int i = 0; i < 15; i++) {
			switch (i) {
			case 0:
			default:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), 'L');
				break;
			case 1:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), 'e');
				break;
			case 2:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), 'v');
				break;
			case 3:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), 'l');
				break;
			case 4:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '0');
				break;
			case 5:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '1');
				break;
			case 6:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '2');
				break;
			case 7:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '3');
				break;
			case 8:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '4');
				break;
			case 9:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '5');
				break;
			case 10:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '6');
				break;
			case 11:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '7');
				break;
			case 12:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '8');
				break;
			case 13:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth, charHeight), '9');
				break;
			case 14:
				charMap.mapChar(WYRect.make(charWidth * i, 0, charWidth / 2, charHeight), ':');
				break;
			}
		}
		
		//Initialize the UI objects
		initUI();
	}
	
	
	//Decide the position of the objects
	public void initUI() {
		//Draw the creadits image as a backdrop banner and put it onto the layout
		SpriteEx bgSprite = (SpriteEx) SpriteEx.make(TextureAssets.creditsTexture).autoRelease();
		bgSprite.setBlend(false);
		bgSprite.setAutoFit(true);
		bgSprite.setPosition(windowSize.width / 2, windowSize.height / 2);
		bgSprite.setContentSize(windowSize.width, windowSize.height);
		// The background uses z 1, below every other child at z 2 and z 3.
		addChild(bgSprite, 1);
		
		//Set the start position for the map team box
		keepBoxX = windowSize.width / 2 - TextureAssets.frameTexture.getWidth() / 2 - ResolutionIndependent.resolveDp(10);
		keepBoxY = windowSize.height / 2;
		
		//Set the position for the map team box title
		keepTitleX = keepBoxX;
		keepTitleY = keepBoxY + TextureAssets.frameTexture.getHeight() / 2 - TextureAssets.shopPanel.getHeight() / 2;
		
		//Compute the space between the slots of the map team box
		keepSlotGapX = (TextureAssets.frameTexture.getWidth() - TextureAssets.pauseButton.getWidth() * teamSize) / (teamSize + 1);
		// The same split runs vertically below the title strip: the height left after the title
		// and two slot rows, divided into three gaps.
		keepSlotGapY = (TextureAssets.frameTexture.getHeight() - TextureAssets.shopPanel.getHeight() - TextureAssets.pauseButton.getHeight() * keepRows) / (keepRows + 1);

		//Set the position for the first slot of the map team box
		keepSlotOriginX = keepBoxX - TextureAssets.frameTexture.getWidth() / 2 + keepSlotGapX + TextureAssets.pauseButton.getWidth() / 2;
		keepSlotOriginY = keepTitleY - TextureAssets.shopPanel.getHeight() / 2 - keepSlotGapY - TextureAssets.pauseButton.getHeight() / 2;
		
		//Set the center position for the tavern box
		tavernBoxX = windowSize.width / 2 + TextureAssets.bannerTexture.getWidth() / 2 + ResolutionIndependent.resolveDp(10);
		tavernBoxY = windowSize.height / 2;

		//Set the position for the unit in one person data
		personSpriteX = tavernBoxX - TextureAssets.heroPortraits[0].getWidth() / 2;
		personSpriteY = tavernBoxY + TextureAssets.heroPortraits[0].getHeight() / 2;

		//Compute the space for the slots in the tavern box
		slotGapX = slotGapY = ResolutionIndependent.resolveDp(4);
		
		//Set the position for the first slot of the tavern box
		slotOriginX = tavernBoxX + TextureAssets.defeatBanner.getWidth() / 2;
		// The 2x2 item grid sits in the upper right quarter of the tavern box. Row 0 is 1.5 slot
		// heights plus a gap above the center, and row 1 is half a slot height above it. The
		// portrait sits in the upper left quarter.
		slotRowTopY = tavernBoxY + slotGapY + TextureAssets.defeatBanner.getHeight() * 3 / 2;
		
		//Set the position of the stat icon
		statIconStartX = tavernBoxX - TextureAssets.bannerTexture.getWidth() / 2+ ResolutionIndependent.resolveDp(15);
		statIconTopY = windowSize.height / 2 - ResolutionIndependent.resolveDp(10) - TextureAssets.heroParamIcons[0].getHeight() / 10;
		
		//Set the position of the number of stat
		statLabelBaseY = statIconTopY;
		
		//Compute the space between the slots of the head bar
		headSlotGapX = (TextureAssets.iconSheet.getWidth() - TextureAssets.pauseButton.getWidth() * teamSize) / (teamSize + 1);

		//Set the position of the head bar
		headBarX = keepBoxX - TextureAssets.frameTexture.getWidth() / 2 + TextureAssets.iconSheet.getWidth() / 2;
		headBarY = windowSize.height - TextureAssets.iconSheet.getHeight() / 2;
		
		//Set the position for the first slot of the head bar
		headSlotStartX = headBarX - TextureAssets.iconSheet.getWidth() / 2 + headSlotGapX + TextureAssets.pauseButton.getWidth() / 2;
		headSlotY = headBarY;
		
		//Set the position for the money icon
		moneyLabelX = headBarX + TextureAssets.iconSheet.getWidth() / 2 + TextureAssets.goldIcon.getWidth() / 2 + ResolutionIndependent.resolveDp(10);
		moneyLabelY = headBarY - TextureAssets.iconSheet.getHeight() / 2 + TextureAssets.goldIcon.getHeight() / 2;

		//Set the position of the logo next to the money icon
		freeGoldIconX = moneyLabelX + TextureAssets.freeGold1.getWidth() / 2;
		freeGoldIconY = windowSize.height - TextureAssets.freeGold1.getHeight() / 2;
		
		//Put the button to back to the map on the up right cornor
		backX = tavernBoxX + TextureAssets.bannerTexture.getWidth() / 2 - TextureAssets.settingsPanel.getWidth() / 2;
		backY = windowSize.height - TextureAssets.settingsPanel.getHeight() / 2;
		
		//Show the message for tavern role and handler to tavern on the down side of the map team box
		messageX = keepBoxX - TextureAssets.frameTexture.getWidth() / 2 + TextureAssets.victoryBanner.getWidth() / 2;
		messageY = TextureAssets.victoryBanner.getHeight() / 2;
		
		//Put the button to recruit between the message banner and the right side of the tavern box
		tavernButtonX = (tavernBoxX + TextureAssets.bannerTexture.getWidth() / 2 + (messageX + TextureAssets.frameTexture.getWidth() / 2)) / 2;
		tavernButtonY = messageY; 
		
		//Set a icon embedded button to choose the next role's data
		nextButtonX = tavernBoxX + TextureAssets.bannerTexture.getWidth() / 2 - TextureAssets.coinIcon.getWidth() / 2 - TextureAssets.bannerTexture.getWidth() / 20;
		
		//Set a icon embedded button to choose the pre role's data
		prevButtonX = tavernBoxX - TextureAssets.bannerTexture.getWidth() / 2 + TextureAssets.coinIcon.getWidth() / 2 + TextureAssets.bannerTexture.getWidth() / 20;
		nextButtonY = prevButtonY = personSpriteY;
		
		//Compute the level label's position
		levelLabelOffsetY = TextureAssets.pauseButton.getHeight() / 2;
		
		//Draw the map team box
		drawKeepTeamBox();

		//Draw the tavern selection box
		drawTavernBox();
		
		//Draw the head team bar
		drawHeadTeamBar();
		
		//Draw the money picture as logo including a icon and a label of number
		drawMoney();
		
		//Draw the back button which is set to jump back to map from tavern
		drawBack();
		
		//Draw the message on the bottom of the map team box
		drawMessage();
		
		//Draw the buttons
		drawButton();
	}
	
	
	//Draw the map team box with the kept units
	public void drawKeepTeamBox() {
		SpriteEx keepBox = SpriteEx.make(TextureAssets.frameTexture);
		keepBox.setPosition(keepBoxX, keepBoxY);
		addChild(keepBox, 2);
		
		SpriteEx keepTitle = SpriteEx.make(TextureAssets.shopPanel);
		keepTitle.setPosition(keepTitleX, keepTitleY);
		addChild(keepTitle, 2);
		

		for (int i = 0; i < keepRows; i++) {
			for (int j = 0; j < keepCols; j++) {
				SpriteEx slot = SpriteEx.make(TextureAssets.pauseButton);
				slot.setPosition(keepSlotOriginX + j * (keepSlotGapX + TextureAssets.pauseButton.getWidth()), 
						keepSlotOriginY - i * (keepSlotGapY + TextureAssets.pauseButton.getHeight()));
				addChild(slot, 2);

				// Kept slots are filled row by row, at index i * keepCols + j. Example: row 1,
				// column 2 is 1 * 4 + 2 = 6. Only the first getBackIds().size() slots get a head,
				// up to keepRows * keepCols.
				if (i * keepCols + j < ActorProgression.getBackIds().size()) {
					int id = (Integer) ActorProgression.getBackIds().get(i * keepCols + j);
					keepSprites[i * keepCols + j] = SpriteEx.make(TextureAssets.heroHeads[id]);
					keepSprites[i * keepCols + j].setPosition(keepSlotOriginX + j * (keepSlotGapX + TextureAssets.pauseButton.getWidth()), 
							keepSlotOriginY - i * (keepSlotGapY + TextureAssets.pauseButton.getHeight()));
					addChild(keepSprites[i * keepCols + j], 2);

					String level = "Lv:" + ActorProgression.getLevelOf(id);
					keepLevelLabels[i * keepCols + j] = AtlasLabel.make(level, TextureAssets.titleTexture, charMap);
					keepLevelLabels[i * keepCols + j].setPosition(keepSlotOriginX + j * (keepSlotGapX + TextureAssets.pauseButton.getWidth()), 
							keepSlotOriginY - i * (keepSlotGapY + TextureAssets.pauseButton.getHeight()) - levelLabelOffsetY);
					keepLevelLabels[i * keepCols + j].autoRelease();
					// Level labels use z 3, so they draw over the head sprites at z 2.
					addChild(keepLevelLabels[i * keepCols + j], 3);
				}

			}
		}
		
	}
	
	
	//Draw the tavern selection box
	public void drawTavernBox() {
		SpriteEx tavernBox = SpriteEx.make(TextureAssets.bannerTexture);
		tavernBox.setPosition(tavernBoxX, tavernBoxY);
		addChild(tavernBox, 2);
		
		if (ActorProgression.getReserveIds().size() != 0) {
			for (int i = 0; i < tavernRows; i++) {
				for (int j = 0; j < tavernCols; j++) {
					tavernSlots[i * tavernCols + j] = SpriteEx.make(TextureAssets.defeatBanner);
					tavernSlots[i * tavernCols + j].setPosition(slotOriginX + j * (slotGapX + TextureAssets.defeatBanner.getWidth()), 
							slotRowTopY - i * (slotGapY + TextureAssets.defeatBanner.getHeight()));
					addChild(tavernSlots[i * tavernCols + j], 2);
				}
			}
			// selectedIndex is used only when the reserve list is non-empty, and it must stay
			// within that list.
			int id = (Integer) ActorProgression.getReserveIds().get(selectedIndex);
			personSprite = SpriteEx.make(TextureAssets.heroPortraits[id]);
			personSprite.setPosition(personSpriteX, personSpriteY);
			addChild(personSprite, 2);
			
			heroItems = ActorProgression.loadHeroItems(id);
			int length = heroItems.size();
			for (int i = 0; i < length; i++) {
				// The item's position is folded into the 2x2 grid with % (tavernRows *
				// tavernCols). It is then split into a row and a column. Example: position 6 gives
				// 6 % 4 = 2, so row 1, column 0.
				int index = ((Upgrade) (heroItems.get(i))).getPosition() % (tavernRows * tavernCols);
				int rowIndex = index / tavernCols;
				int cloIndex = index % tavernCols;
				// heroItemSprites has teamSize entries, so a unit's item list must not exceed that
				// length.
				heroItemSprites[i] = SpriteEx.make(TextureAssets.spriteSheetFrames[((Upgrade) (heroItems.get(i))).getValueIndex()]);
				heroItemSprites[i].setPosition((slotOriginX + cloIndex * (slotGapX + TextureAssets.defeatBanner.getWidth())), 
						(slotRowTopY - rowIndex * (slotGapY + TextureAssets.defeatBanner.getHeight())));
				addChild(heroItemSprites[i], 2);
			}
			
			float iconFrameHeight = TextureAssets.heroParamIcons[0].getHeight();
			// The five stats are laid out in a 3x2 grid, index = i * 2 + j. Index 5 only occurs in
			// the last cell, so the break leaves that cell empty.
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 2; j++) {
					int index = i * 2 + j;
					if(index == statCount)
						break;
					statIcons[index] = SpriteEx.make(TextureAssets.heroParamIcons[index]);
					statIcons[index].setPosition(statIconStartX + j * (TextureAssets.bannerTexture.getWidth() / 2f) + TextureAssets.heroParamIcons[index].getWidth() / 2f, 
							statIconTopY - i * iconFrameHeight);
					addChild(statIcons[index], 2);

					int[] stats = countData();
					// Stats 3 and 4 (crit chance and crit damage rate) are shown with a percent
					// sign.
					if(index > 2)
						statLabels[index] = (Label) Label.make(String.valueOf(stats[index]) + "%").autoRelease();
					else 
						statLabels[index] = (Label) Label.make(String.valueOf(stats[index])).autoRelease();
					statLabels[index].setFontSize(statIcons[0].getHeight() * 0.6f);
					statLabels[index].setColor(new WYColor3B(115, 85, 31));
					// The label's left edge sits one icon width right of the column start, so the
					// text begins where the icon ends.
					statLabels[index].setPosition(statIconStartX + j * (TextureAssets.bannerTexture.getWidth() / 2f) + statLabels[index].getWidth() / 2f + TextureAssets.heroParamIcons[index].getWidth(), 
							statLabelBaseY - i * iconFrameHeight);
					addChild(statLabels[index], 2);
				}
			} 
		}else {
			Label emptyLabel = (Label) Label.make(TextureAssets.uiString28).autoRelease();
			emptyLabel.setFontSize(18);
			emptyLabel.setColor(new WYColor3B(115, 85, 31));
			emptyLabel.setPosition(tavernBoxX, tavernBoxY);
			addChild(emptyLabel, 2);
		}
	}
	
	
	//Draw the team head bar which shows the units that are front of the battle army
	public void drawHeadTeamBar() {
		SpriteEx headBar = SpriteEx.make(TextureAssets.iconSheet);
		headBar.setPosition(headBarX, headBarY);
		addChild(headBar, 2);
		
		for (int i = 0; i < teamSize; i++) {
			SpriteEx headSlot = SpriteEx.make(TextureAssets.pauseButton);
			headSlot.setPosition(headSlotStartX + i * (headSlotGapX + TextureAssets.pauseButton.getWidth()), headSlotY);
			addChild(headSlot, 2);

			ArrayList actorFrontIds = ActorProgression.getFrontIds();
			if (i < actorFrontIds.size()) {
				headSprites[i] = SpriteEx.make(TextureAssets.heroHeads[(Integer) actorFrontIds.get(i)]);
				headSprites[i].setPosition(headSlotStartX + i * (headSlotGapX + TextureAssets.pauseButton.getWidth()), headSlotY);
				addChild(headSprites[i], 2);

				String level = "Lv:" + ActorProgression.getLevelOf((Integer) actorFrontIds.get(i));
				headLevelLabels[i] = AtlasLabel.make(level, TextureAssets.titleTexture, charMap);
				headLevelLabels[i].setPosition(headSlotStartX + i * (headSlotGapX + TextureAssets.pauseButton.getWidth()), headSlotY - levelLabelOffsetY);
				headLevelLabels[i].autoRelease();
				addChild(headLevelLabels[i], 3);
			}
		}
	}
	
	
	//Display the money the player currently holds. The animated logo sprite is shown only outside debug mode.
	public void drawMoney() {
		// The animated logo is built only outside debug mode. The touch handler checks the same
		// flag before reading freeGoldIcon.
		if (!EquipmentData.debugMode) {
			freeGoldIcon = SpriteEx.make(TextureAssets.freeGold1);
			freeGoldIcon.setPosition(freeGoldIconX, freeGoldIconY);
			addChild(freeGoldIcon, 2);
			
			Animation moneyAnimation = new Animation(0.5f, TextureAssets.freeGold1, TextureAssets.freeGold2);
			RepeatForever moneyForever = (RepeatForever) RepeatForever.make((Animate) Animate.make((Animation) moneyAnimation.autoRelease()).autoRelease()).autoRelease();
			freeGoldIcon.runAction(moneyForever);
		}

		SpriteEx moneyCoin = SpriteEx.make(TextureAssets.goldIcon);
		moneyCoin.setPosition(moneyLabelX, moneyLabelY);
		addChild(moneyCoin, 2);
		
		// The money is shown truncated to int.
		moneyLabel = (Label) Label.make(String.valueOf((int) EquipmentData.getMoney())).autoRelease();
		moneyLabel.setFontSize(moneyCoin.getHeight() * 0.7f);
		// The label's left edge is placed one coin width right of the coin's center. Example: a
		// coin 40 wide centered at x = 100 puts the text at 140, 20 past the coin's right edge.
		moneyLabel.setPosition(moneyLabelX + moneyCoin.getWidth() + moneyLabel.getWidth() / 2, moneyLabelY);
		addChild(moneyLabel, 2);
	}
	
	
	//Draw the back button which is set to jump back to map from tavern
	public void drawBack() {
		backSprite = SpriteEx.make(TextureAssets.settingsPanel);
		backSprite.setPosition(backX, backY);
		addChild(backSprite, 2);
	}
	
	
	//Draw the message on the bottom of the map team box
	public void drawMessage() {
		SpriteEx messageBanner = SpriteEx.make(TextureAssets.victoryBanner);
		messageBanner.setPosition(messageX, messageY);
		addChild(messageBanner, 2);

		if (ActorProgression.getReserveIds().size() != 0) {
			int id;
			id = (Integer) ActorProgression.getReserveIds().get(selectedIndex);
			messageLabel = (Label) Label.make(TextureAssets.heroNames[id] + TextureAssets.uiString07 + ActorProgression.getBaseCost(id));
			messageLabel.setFontSize(messageBanner.getHeight() * 0.2f);
			messageLabel.setLineWidth(TextureAssets.victoryBanner.getWidth() - ResolutionIndependent.resolveDp(20));
			messageLabel.setPosition(messageX, messageY);
			addChild(messageLabel, 2);
		}
	}
	
	
	//Draw the buttons
	public void drawButton() {
		// Recruiting needs at least one reserve. Browsing with prev and next needs at least two.
		if(ActorProgression.getReserveIds().size() > 0) {
			tavernButton = Button.make(Sprite.make(TextureAssets.heartIcon), Sprite.make(TextureAssets.sideIcon), 
					Sprite.make(TextureAssets.heartIcon), Sprite.make(TextureAssets.heartIcon), 
					new TargetSelector(this, "tavernPerson", null));
			tavernButton.setPosition(tavernButtonX, tavernButtonY);
			addChild(tavernButton, 2);
		}
		if(ActorProgression.getReserveIds().size() > 1) {
			prevButton = Button.make(Sprite.make(TextureAssets.coinIcon), Sprite.make(TextureAssets.starIcon), 
					Sprite.make(TextureAssets.coinIcon), Sprite.make(TextureAssets.coinIcon), 
					new TargetSelector(this, "prePerson", null));
			prevButton.setPosition(prevButtonX, prevButtonY);
			addChild(prevButton, 2);
			
			nextButton = Button.make(Sprite.make(TextureAssets.mapBackground), Sprite.make(TextureAssets.arrowIcon), 
					Sprite.make(TextureAssets.mapBackground), Sprite.make(TextureAssets.mapBackground), 
					new TargetSelector(this, "nextPerson", null));
			nextButton.setPosition(nextButtonX, nextButtonY);
			addChild(nextButton, 2);
		}
	}
	
	
	//The back key leaves the tavern
	@Override
	public boolean wyKeyDown(KeyEvent event) {	
		int key = event.getKeyCode();
		switch (key) {
		// The back key leaves the tavern the same way as the back button. Every key is reported as
		// handled.
		case KeyEvent.KEYCODE_BACK:
			exitTavern();
			break;
		default:
		}

		return true;
	}
	
	
	//Handle touches on the back button, the logo and the units in the head bar and the map team box
	@Override 
	public boolean wyTouchesEnded(MotionEvent event){
		WYPoint eventPosition = Director.getInstance().convertToGL(event.getX(), event.getY());
		float x = eventPosition.x;
		float y = eventPosition.y;

		// backSprite is always created by initUI, so the back hit test needs no null check.
		float backgroundX = backSprite.getPositionX();
		float backgroundY = backSprite.getPositionY();
		float width = backSprite.getWidth();
		float height = backSprite.getHeight();

		if (x > backgroundX - width / 2 && x < backgroundX + width / 2 
				&& y > backgroundY - height / 2 && y < backgroundY + height / 2) {
			exitTavern();
			return true;
		}else {
			// freeGoldIcon is only created outside debug mode (see drawMoney), so it is only
			// tested under the same condition.
			if (!EquipmentData.debugMode) {
				float logoX = freeGoldIcon.getPositionX();
				float logoY = freeGoldIcon.getPositionY();
				float moneyWidth = freeGoldIcon.getWidth();
				float moneyHeight = freeGoldIcon.getHeight(); 
				if (x > logoX - moneyWidth / 2 && x < logoX + moneyWidth / 2 
						&& y > logoY - moneyHeight / 2 && y < logoY + moneyHeight / 2) {
					BraveHeart.instance.buyGold();
					return true;
				}
			}

			int lengthFront = headSprites.length;
			int lengtBack = keepSprites.length;
			
			for (int i = 0; i < lengthFront; i++) {
				// Head sprites are filled from index 0 with no gaps, so the first null ends the
				// scan.
				if (headSprites[i] == null) {
					break;
				}
				float headX = headSprites[i].getPositionX();
				float headY = headSprites[i].getPositionY();
				float headHeight = headSprites[i].getHeight();
				float headWidth = headSprites[i].getWidth();
				if (x > headX - headWidth / 2 && x < headX + headWidth / 2 
						&& y > headY - headHeight / 2 && y < headY + headHeight / 2) {
					int actorSize = ActorProgression.getFrontIds().size();
					// A front unit moves to the kept team only while at least two units are on the
					// front, so the front is never emptied. Entries past the live front size may
					// still hold sprites that refreshAllHead removed, so the index is checked
					// against the live list, not against the array.
					if (i <= actorSize - 1 && actorSize >= 2) {
						BraveHeart.instance.playSound(12);
						// The units after the tapped one each move up one place (j - 1). The
						// tapped unit is placed one past the last kept unit. Example: front A,B,C
						// with B tapped (i = 1). A stays at 0, C becomes 1, and B gets
						// getBackIds().size() + firstBackPosition.
						for(int j = 0; j < actorSize; j++) {
							if (j > i) {
								ActorProgression.setPosition((Integer)ActorProgression.getFrontIds().get(j), j - 1);
							}else if (j == i){
								// This uses the kept count from before the move, so the unit lands
								// directly after the current last kept unit.
								ActorProgression.setPosition((Integer)ActorProgression.getFrontIds().get(j), ActorProgression.getBackIds().size() + EquipmentData.firstBackPosition);
							}
						}
						refreshAllHead();
					}
					// Only one head is handled per touch.
					break;
				}

			}
			for (int i = 0; i < lengtBack; i++) {
				if (keepSprites[i] == null) {
					break;
				}
				float backX = keepSprites[i].getPositionX();
				float backY = keepSprites[i].getPositionY();
				float backHeight = keepSprites[i].getHeight();
				float backWidth = keepSprites[i].getWidth();
				if (x > backX - backWidth / 2 && x < backX + backWidth / 2 
						&& y > backY - backHeight / 2 && y < backY + backHeight / 2) {
					int actorSize = ActorProgression.getBackIds().size();
					// A kept unit joins the front only while the front has fewer than teamSize
					// units.
					if (i <= ActorProgression.getBackIds().size() - 1 && ActorProgression.getFrontIds().size() != teamSize) {
						BraveHeart.instance.playSound(11);
						// Later kept units close the gap, each one place lower above
						// firstBackPosition. The tapped unit is placed right after the last front
						// unit. Example: kept X,Y,Z with Y tapped (i = 1) and 2 front units. Y
						// gets 2, Z gets firstBackPosition + 1, and X is unchanged.
						for (int j = 0; j < actorSize; j++) {
							if (j > i) {
								ActorProgression.setPosition((Integer)ActorProgression.getBackIds().get(j), j - 1 + EquipmentData.firstBackPosition);                 
							}else if (j == i){
								ActorProgression.setPosition((Integer)ActorProgression.getBackIds().get(j), 
										ActorProgression.getFrontIds().size());                                
							}
						}
						refreshAllHead();
					}
					break; 
				}   
			}
		}
		return super.wyTouchesEnded(event);
	}
	
	
	//Play the back sound and leave the tavern
	private static void exitTavern() {
		BraveHeart.instance.playSound(10);
		BraveHeart.instance.showMainScene(false);
	}
	
	
	//Collect the stats of the selected person
	public int[] countData() {
		int[] stats = new int[statCount];
		int id = (Integer) ActorProgression.getReserveIds().get(selectedIndex);
		ActorStats actorStats = ActorProgression.buildActorStats(id);
		stats[0] =  (int)actorStats.getAttack();
		stats[1] =  (int)actorStats.getDefense();
		stats[2] =  (int)actorStats.getMaxLife();
		stats[3] =  (int)actorStats.getCritChance();
		stats[4] =  (int)actorStats.getCritDamageRate();
		
		return stats; 
	}
	
	
	@Override                                                      
	public boolean onDown(MotionEvent e) {
		return true;
	}
	
	
	//The listener of previous button
	public void prePerson() {
		refreshTavernBox(0);
	}
	
	
	//The listener of next button
	public void nextPerson() {
		refreshTavernBox(1);
	}
	
	
	//To change the index of the heroItems and refresh the sprites
	//and labels in the tavern box while pressing the next or pre button
	public void refreshTavernBox(int tag){
		if (tag == 0) {
			selectedIndex--;
			// The index wraps around the reserve list in both directions. The selection sound
			// plays only on a step that does not wrap.
			if (selectedIndex == -1) {
				selectedIndex = ActorProgression.getReserveIds().size() - 1;
			}else{
				BraveHeart.instance.playSound(9);
			}
		}else {
			selectedIndex++;
			if (selectedIndex == ActorProgression.getReserveIds().size()) {
				selectedIndex = 0;
			}else{
				BraveHeart.instance.playSound(9);
			}
		}
		
		// Old item sprites are removed before the new unit's items are added, so switching never
		// stacks items.
		for (int i = 0; i < heroItemSprites.length; i++) {
			if (heroItemSprites[i] != null) {
				removeChild(heroItemSprites[i], true);
			}
		}
		heroItems = ActorProgression.loadHeroItems((Integer) ActorProgression.getReserveIds().get(selectedIndex));
		int length = heroItems.size();
		for (int i = 0; i < length; i++) {
			int index = ((Upgrade) (heroItems.get(i))).getPosition() % (tavernRows * tavernCols);
			int rowIndex = index / tavernCols;
			int cloIndex = index % tavernCols;
			heroItemSprites[i] = SpriteEx.make(TextureAssets.spriteSheetFrames[((Upgrade) (heroItems.get(i))).getValueIndex()]);
			heroItemSprites[i].setPosition((slotOriginX + cloIndex * (slotGapX + TextureAssets.defeatBanner.getWidth())), 
					(slotRowTopY - rowIndex * (slotGapY + TextureAssets.defeatBanner.getHeight())));
			addChild(heroItemSprites[i], 2);
		}
		
		// personSprite exists here because this is reached only from the prev and next buttons.
		// Those buttons are only made when there are two or more reserves, and then drawTavernBox
		// has already created personSprite.
		personSprite.setDisplayFrame(SpriteFrame.make(0, TextureAssets.heroPortraits[(Integer) ActorProgression.getReserveIds().get(selectedIndex)]));
		
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 2; j++) {
				int index = i * 2 + j;
				if(index == statCount)
					break;
				
				int[] stats = countData();
				if(index > 2)
					statLabels[index].setText(String.valueOf(stats[index]) + "%"); 
				else
					statLabels[index].setText(String.valueOf(stats[index])); 
			}
		}

		int id = (Integer) ActorProgression.getReserveIds().get(selectedIndex);
		messageLabel.setText(TextureAssets.heroNames[id] + TextureAssets.uiString07 + ActorProgression.getBaseCost(id));
	}
	
	
	/**Refresh all the item in the head bar and map team box: 
	 * including the head icon and level icon*/
	public void refreshAllHead() {
		for (int i = 0; i < keepRows; i++) {
			for (int j = 0; j < keepCols; j++) {
				// A level label is always created together with its head sprite, so both are
				// removed under the same check.
				if (keepSprites[i * keepCols + j] != null) {
					removeChild(keepSprites[i * keepCols + j], true);
					removeChild(keepLevelLabels[i * keepCols + j], true);
				}
			}
		}
        
        for (int i = 0; i < teamSize; i++) {
            if (headSprites[i] != null) {
                removeChild(headSprites[i], true);
                removeChild(headLevelLabels[i], true);
            }
        }
		
		// The rebuild below reads the lists after reloadRoster, so it reflects the positions just
		// set.
		ActorProgression.reloadRoster();
		
        for (int i = 0; i < keepRows; i++) {
            for (int j = 0; j < keepCols; j++) {
                if (i * keepCols + j < ActorProgression.getBackIds().size()) {
                    int id = (Integer) ActorProgression.getBackIds().get(i * keepCols + j);
                    keepSprites[i * keepCols + j] = SpriteEx.make(TextureAssets.heroHeads[id]);
                    keepSprites[i * keepCols + j].setPosition(keepSlotOriginX + j * (keepSlotGapX + TextureAssets.pauseButton.getWidth()), 
                            keepSlotOriginY - i * (keepSlotGapY + TextureAssets.pauseButton.getHeight()));
                    addChild(keepSprites[i * keepCols + j], 2);

                    String level = "Lv:" + ActorProgression.getLevelOf(id);
                    keepLevelLabels[i * keepCols + j] = AtlasLabel.make(level, TextureAssets.titleTexture, charMap);
                    keepLevelLabels[i * keepCols + j].setPosition(keepSlotOriginX + j * (keepSlotGapX + TextureAssets.pauseButton.getWidth()), 
                            keepSlotOriginY - i * (keepSlotGapY + TextureAssets.pauseButton.getHeight()) - levelLabelOffsetY);
                    keepLevelLabels[i * keepCols + j].autoRelease();
                    addChild(keepLevelLabels[i * keepCols + j], 3);
                }

            }
        }
		
		for (int i = 0; i < teamSize; i++) {
			ArrayList actorFrontIds = ActorProgression.getFrontIds();
			if (i < actorFrontIds.size()) {
				headSprites[i] = SpriteEx.make(TextureAssets.heroHeads[(Integer) actorFrontIds.get(i)]);
				headSprites[i].setPosition(headSlotStartX + i * (headSlotGapX + TextureAssets.pauseButton.getWidth()), headSlotY);
				addChild(headSprites[i], 2);

				String level = "Lv:" + ActorProgression.getLevelOf((Integer) actorFrontIds.get(i));
				headLevelLabels[i] = AtlasLabel.make(level, TextureAssets.titleTexture, charMap);
				headLevelLabels[i].setPosition(headSlotStartX + i * (headSlotGapX + TextureAssets.pauseButton.getWidth()), headSlotY - levelLabelOffsetY);
				headLevelLabels[i].autoRelease();
				addChild(headLevelLabels[i], 3);
			}
		}	
		
	 }
	
	
	//The listener of button to recruit a new person
	//The money of the player is decreased according to the price and the people
	//who joins the team is the chosen person from the tavern
	public void tavernPerson() {
		int id = (Integer) ActorProgression.getReserveIds().get(selectedIndex);
		int price = ActorProgression.getBaseCost(id);
		// The price is compared against the money truncated to int. A shortfall only posts a
		// "notify" message to the handler and changes nothing.
		if ((int)EquipmentData.getMoney() < price) {
			String message = TextureAssets.uiString04;
			Message msg = BraveHeart.instance.messageHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("notify", message);
			msg.setData(bundle);
			msg.sendToTarget();
		}else {
			EquipmentData.addMoney(-price);
			// A recruit is placed one past the last kept unit.
			ActorProgression.setPosition(id, ActorProgression.getBackIds().size() + EquipmentData.firstBackPosition);

			// The lists are reloaded so the reserve checks below see the recruit as gone.
			ActorProgression.reloadRoster();
			
			refreshAllHead();

			BraveHeart.instance.playSound(8);
			
			// With the reserve list now empty, everything drawTavernBox built for a selected unit
			// is removed. It is replaced with the same empty label that drawTavernBox shows when
			// there is no reserve.
			if (ActorProgression.getReserveIds().size() == 0) {
				removeChild(personSprite, true);
				for (int i = 0; i < teamSize; i++) {
					removeChild(tavernSlots[i], true); 
				}
				for (int i = 0; i < heroItemSprites.length; i++) {
					if (heroItemSprites[i] != null) {
						removeChild(heroItemSprites[i], true);
					}
				} 
				for (int i = 0; i < statCount; i++) {
					removeChild(statIcons[i], true);
					removeChild(statLabels[i], true);
				}
				
				removeChild(tavernButton, true);
				removeChild(prevButton, true);
				removeChild(nextButton, true);
				
				emptyTavernLabel = (Label) Label.make(TextureAssets.uiString28).autoRelease();
				emptyTavernLabel.setFontSize(18);
				emptyTavernLabel.setColor(new WYColor3B(115, 85, 31));
				emptyTavernLabel.setPosition(tavernBoxX, tavernBoxY);
				addChild(emptyTavernLabel, 2);

				messageLabel.setText("");
			}else {
				// With exactly one reserve left, the prev and next buttons go away, matching the
				// "more than one" rule in drawButton.
				if (ActorProgression.getReserveIds().size() == 1) {
					removeChild(prevButton, true);
					removeChild(nextButton, true);
				}
				
				for (int i = 0; i < heroItemSprites.length; i++) {
					if (heroItemSprites[i] != null) {
						removeChild(heroItemSprites[i], true);
					}
				} 
				// If the recruited unit was last in the reserve list, the index falls back to the
				// new last entry. Example: 3 reserves, selectedIndex 2, recruit, size becomes 2,
				// index becomes 1.
				if (selectedIndex == ActorProgression.getReserveIds().size()) {
					selectedIndex--;
				}

				id = (Integer) ActorProgression.getReserveIds().get(selectedIndex);
				heroItems = ActorProgression.loadHeroItems(id);
				int length = heroItems.size();
				for (int i = 0; i < length; i++) {
					int index = ((Upgrade) (heroItems.get(i))).getPosition() % (tavernRows * tavernCols);
					int rowIndex = index / tavernCols;
					int cloIndex = index % tavernCols;
					heroItemSprites[i] = SpriteEx.make(TextureAssets.spriteSheetFrames[((Upgrade) (heroItems.get(i))).getValueIndex()]);
					heroItemSprites[i].setPosition((slotOriginX + cloIndex * (slotGapX + TextureAssets.defeatBanner.getWidth())), 
							(slotRowTopY - rowIndex * (slotGapY + TextureAssets.defeatBanner.getHeight())));
					addChild(heroItemSprites[i], 2);
				}

				personSprite.setDisplayFrame(SpriteFrame.make(0, TextureAssets.heroPortraits[id]));
				
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 2; j++) {
						int index = i * 2 + j;
						if(index == statCount)
							break;
						
						int[] stats = countData();
						if(index > 2)
							statLabels[index].setText(String.valueOf(stats[index]) + "%"); 
						else
							statLabels[index].setText(String.valueOf(stats[index])); 
					}
				}

				id = (Integer) ActorProgression.getReserveIds().get(selectedIndex);
				messageLabel.setText(TextureAssets.heroNames[id] + TextureAssets.uiString07 + ActorProgression.getBaseCost(id));
			}

			moneyLabel.setText(String.valueOf((int)EquipmentData.getMoney()));

			
		}
	}
	
	
	//Callback after a purchase: add the amount and refresh the money label
	public void purchaseSucess(int pixelScale) {
		// The amount is added as given and the label shows the new total truncated to int.
		EquipmentData.addMoney(pixelScale);
		moneyLabel.setText(String.valueOf((int)EquipmentData.getMoney()));
	}
	
	
}
