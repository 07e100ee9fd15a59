/*
 * Builds and runs a screen where the player browses each front hero's skill cells and buys skills
 * with gold. The constructor loads the front hero ids and the first hero's skills. initUI then
 * works out every layout position from texture sizes before it creates the sprites, so the draw
 * helpers it calls at its end rely on those fields already being set. Finished touches go through
 * wyTouchesEnded to exit, the gold purchase, skillCellFocusd or headBarFocus, and the buy button
 * calls skillBuy. selectedSkill, currentHead and skills are shared by all of these, and initUI,
 * headBarFocus and skillBuy redraw the cells from learned status and hero level by the same rule.
 */
package com.ixrovo.braveheart.layer;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.UsageCounters;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheartlow.BraveHeart;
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
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class UISkillLayer extends Layer {

	private float centerX;
	private float centerY;
	private float buyButtonX;
	private float buyButtonY;
	private float moneyTextX;
	private float moneyTextY;
	private float freeGoldIconX;
	private float freeGoldIconY;
	private float backX;
	private float backY;
	private float messageX;
	private float messageY;
	private float levelTextX;
	private float levelTextY;
	private float levelIconX;
	private float levelIconY;
	private float headBarX;
	private float headBarY;

	/**
	 * Screen centers of each skill cell, filled by initUI from skillGrid and indexed like
	 * skillFrames, lockFrames and the skills list.
	 */
	private float[] cellX;
	private float[] cellY;
	private float headBarStartX;
	private float headSlotY;
	private float slotSpacing;
	/**
	 * Grid positions given as {column, row} in cell units of one tenth of rankBanner's height,
	 * counted right and down from the banner's top-left corner.
	 */
	private int[] levelIconCell = new int[] { 3, 5 };
	private int[] levelTextCell = new int[] { 3, 7 };
	/**
	 * One {column, row} pair per skill cell; with 11 rows, EquipmentData.skillsPerHero must not
	 * exceed 11 or initUI indexes past the end.
	 */
	private int[][] skillGrid = new int[][] { { 6, 5 }, { 9, 3 }, { 9, 7 },
			{ 12, 7 }, { 12, 3 }, { 15, 3 }, { 15, 7 }, { 18, 7 }, { 18, 3 },
			{ 21, 3 }, { 21, 7 } };
	/**
	 * skillFrames show each skill's icon, or dividerLine when locked, and lockFrames sit one
	 * z-order above them to show the learned, learnable or locked overlay.
	 */
	private SpriteEx[] skillFrames;
	private SpriteEx[] lockFrames;
	/**
	 * Highlight drawn over the selected cell; its size also serves as the hit area of every cell
	 * in wyTouchesEnded.
	 */
	private SpriteEx cursor;
	private int selectedSkill;
	/**
	 * selectedHead indexes headIds and the head bar slots, while currentHead is the hero id stored
	 * at that index and drives textures, level and skills.
	 */
	private int selectedHead;
	private final int headSlotCount = 4;

	private SpriteEx[] headSprites;
	private SpriteEx headFrame;
	private SpriteEx[] headMaskSprites;
	private SpriteEx backSprite;
	private Label messageLabel;
	private Button buyButton;
	private Label moneyLabel;
	private SpriteEx freeGoldIcon;
	private Label levelLabel;
	private SpriteEx levelIcon;
	private int currentHead;
	private WYSize windowSize;
	/**
	 * Boxed Integer hero ids from ActorProgression.getFrontIds; must be non-empty and at most
	 * headSlotCount long, the length of headSprites and headMaskSprites.
	 */
	private ArrayList headIds;
	/**
	 * UsageCounters of currentHead's skills, read by index up to skillsPerHero; reloaded whenever
	 * the hero changes or a skill is bought.
	 */
	private ArrayList skills;

	public UISkillLayer() {
		// To declare that we can receive touch events.
		selectedSkill = 0;
		skillFrames = new SpriteEx[EquipmentData.skillsPerHero];
		lockFrames = new SpriteEx[EquipmentData.skillsPerHero];
		selectedHead = 0;
		headSprites = new SpriteEx[headSlotCount];
		headMaskSprites = new SpriteEx[headSlotCount];
		this.setTouchEnabled(true);
		// Enable key. We can receive key event from keyboard, such as cursor
		// buttons, menu and back keys, etc.
		this.setKeyEnabled(true);

		// Window size and hero data must be in place before initUI, which reads windowSize,
		// currentHead and skills.
		windowSize = Director.getInstance().getWindowSize();
		headIds = ActorProgression.getFrontIds();
		// Starts on the first front hero, slot 0.
		currentHead = ((Integer) headIds.get(selectedHead)).intValue();
		skills = ActorProgression.getSkills(currentHead);
		this.initUI();
	}

	private void addHeadSlots() {
		// Z-orders stack the bar and empty slots at 2, heads at 3, masks at 4 and the selection
		// frame at 5, so the frame draws over the mask and head.
		SpriteEx headBarSprite = SpriteEx.make(TextureAssets.iconSheet);
		headBarSprite.setPosition(headBarX, headBarY);
		this.addChild(headBarSprite, 2);
		for (int i = 0; i < headSlotCount; i++) {
			SpriteEx slotSprite = SpriteEx.make(TextureAssets.pauseButton);
			// Slot i is centered at headBarStartX + i * (slotSpacing + slot width); with a
			// 100-wide slot and slotSpacing 20, slots sit 120 apart. Every slot is drawn even when
			// fewer heroes exist.
			slotSprite.setPosition(headBarStartX + i
					* (slotSpacing + TextureAssets.pauseButton.getWidth()),
					headSlotY);
			this.addChild(slotSprite, 2);
			// Slots beyond the number of front heroes stay empty with no head sprite, so
			// headSprites keeps null there.
			if (i < headIds.size()) {
				headSprites[i] = SpriteEx
						.make(TextureAssets.heroHeads[((Integer) headIds
								.get(i)).intValue()]);
				headSprites[i].setPosition(headBarStartX
						+ i
						* (slotSpacing + TextureAssets.pauseButton.getWidth()),
						headSlotY);
				this.addChild(headSprites[i], 3);
			}
			if (i == selectedHead) {
				headFrame = SpriteEx.make(TextureAssets.resumeButton);
				headFrame.setPosition(headBarStartX
						+ i
						* (slotSpacing + TextureAssets.pauseButton.getWidth()),
						headSlotY);
				this.addChild(headFrame, 5);
			}
		}
		// Masks cover every present head except the selected one; headBarFocus toggles their
		// visibility on later selections.
		for (int i = 0; i < headIds.size(); i++) {
			headMaskSprites[i] = SpriteEx.make(TextureAssets.quitButton);
			headMaskSprites[i].setPosition(headBarStartX
					+ i
					* (slotSpacing + TextureAssets.pauseButton.getWidth()),
					headSlotY);
			this.addChild(headMaskSprites[i], 4);
			if (i == selectedHead) {
				headMaskSprites[i].setVisible(false);
			} else {
				headMaskSprites[i].setVisible(true);
			}
		}
	}

	private static void sendNotice(String notice) {
		// Posts the text in a Bundle under the key notify to BraveHeart's messageHandler; how it
		// is shown is up to that handler.
		Message msg = BraveHeart.instance.messageHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("notify", notice);
		msg.setData(b);
		msg.sendToTarget();
	}

	private static void exitLayer() {
		// Plays sound 10, then asks BraveHeart to switch back to the main scene; used by both the
		// back key and the back sprite.
		BraveHeart.instance.playSound(10);
		BraveHeart.instance.showMainScene(false);
	}

	public void drawBack() {
		// backSprite also serves as the hit area for leaving the screen in wyTouchesEnded.
		backSprite = SpriteEx.make(TextureAssets.settingsPanel);
		backSprite.setPosition(backX, backY);
		this.addChild(backSprite, 2);
	}

	public void drawBtn() {
		// The TargetSelector names skillBuy by string, so renaming that method breaks the button
		// without a compile error; badgeIcon is the second of the four state images and the rest
		// use expBar.
		buyButton = Button.make(Sprite.make(TextureAssets.expBar),
				Sprite.make(TextureAssets.badgeIcon),
				Sprite.make(TextureAssets.expBar),
				Sprite.make(TextureAssets.expBar), new TargetSelector(this, "skillBuy", null));
		buyButton.setPosition(buyButtonX, buyButtonY);
		this.addChild(buyButton, 2);
	}

	public void drawMessage() {
		SpriteEx messageLayer = SpriteEx.make(TextureAssets.victoryBanner);
		messageLayer.setPosition(messageX, messageY);
		this.addChild(messageLayer, 2);
		// The message index is currentHead * skillsPerHero + selectedSkill, a flat index into
		// skillDescriptions; with 11 skills per hero, hero 2 and cell 3 would read entry 25.
		messageLabel = Label.make(this.getSkillMessage(currentHead
				* EquipmentData.skillsPerHero + this.selectedSkill));
		// Font size is a fifth of the panel height and lines wrap at three quarters of its width.
		messageLabel.setFontSize(messageLayer.getHeight() * 4 / 20);
		messageLabel.setPosition(messageX, messageY);
		messageLabel.setLineWidth(TextureAssets.victoryBanner.getWidth() * 3 / 4);
		this.addChild(messageLabel, 2);
	}

	public void drawMoney() {
		// The animated free-gold icon exists only outside debug mode; wyTouchesEnded reads
		// freeGoldIcon under the same condition, so the field stays null in debug mode without
		// being touched.
		if (!EquipmentData.debugMode) {
			freeGoldIcon = SpriteEx.make(TextureAssets.freeGold1);
			freeGoldIcon.setPosition(freeGoldIconX, freeGoldIconY);
			this.addChild(freeGoldIcon, 2);
			// Loops the icon between freeGold1 and freeGold2 for as long as it runs.
			RepeatForever r = (RepeatForever) RepeatForever.make((Animate) Animate
					.make((Animation) new Animation( 0.5F,
							TextureAssets.freeGold1,
							TextureAssets.freeGold2).autoRelease()).autoRelease()).autoRelease();
			freeGoldIcon.runAction(r);
		}
		SpriteEx goldIcon = SpriteEx.make(TextureAssets.goldIcon);
		goldIcon.setPosition(moneyTextX, moneyTextY);
		this.addChild(goldIcon, 2);
		moneyLabel = (Label) Label.make(
				new StringBuilder(String.valueOf((int) EquipmentData
						.getMoney())).toString()).autoRelease();
		moneyLabel.setFontSize(goldIcon.getHeight() * 7 / 10);
		// The gold icon is centered at moneyTextX, so its right edge is half its width away;
		// shifting the label center by the full icon width plus half the label width leaves a
		// half-icon gap before the text.
		moneyLabel.setPosition(moneyTextX + goldIcon.getWidth()
				+ moneyLabel.getWidth() / 2, moneyTextY);
		this.addChild(moneyLabel, 2);
	}

	/**
	 * Price depends only on the selected cell, not on the hero: cell 0 is free and costs rise to
	 * 20000 for cells 10 and 11; any other index falls through to 0.
	 */
	public int getSkillCost() {
		int result = 0;
		switch (selectedSkill) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 150;
			break;
		case 2:
			result = 300;
			break;
		case 3:
			result = 600;
			break;
		case 4:
			result = 1000;
			break;
		case 5:
			result = 1800;
			break;
		case 6:
			result = 3500;
			break;
		case 7:
			result = 6000;
			break;
		case 8:
			result = 10000;
			break;
		case 9:
			result = 15000;
			break;
		case 10:
			result = 20000;
			break;
		case 11:
			result = 20000;
			break;
		}
		return result;
	}

	/**
	 * Prices by the field selectedSkill rather than by index, so callers must update selectedSkill
	 * before building the text, as skillCellFocusd does.
	 */
	public String getSkillMessage(int index) {
		String skillName = TextureAssets.skillDescriptions[index];
		String result = "";
		int skillCost = this.getSkillCost();
		// A zero cost (cell 0) shows the bare name; otherwise the name is followed by three
		// spaces, uiString07, the cost and uiString06.
		if (skillCost == 0) {
			result = new StringBuilder(String.valueOf(skillName)).toString();
		} else {
			result = new StringBuilder(String.valueOf(skillName)).append("   ")
					.append(TextureAssets.uiString07).append(skillCost)
					.append(TextureAssets.uiString06).toString();
		}
		return result;
	}

	// Picks the icon of a hero's skill cell; unmatched cells keep the default icon.
	public Texture2D getSkillRes(int headId, int cell) {
		// For each hero id from 0 to 7, six cells share frame 5 of that hero's frame array and the
		// other five map in ascending order to frames 0 to 4; which cells share differs per hero,
		// and ids outside 0 to 7 get no frames.
		Texture2D result = TextureAssets.rewardIcon;
		switch (headId) {
		case 0:
			if ((cell == 1) || (cell == 3) || (cell == 4) || (cell == 6)
					|| (cell == 8) || (cell == 10)) {
				result = TextureAssets.knightFrames[5];
			}

			else if (cell == 0) {
				result = TextureAssets.knightFrames[0];
			} else if (cell == 2) {
				result = TextureAssets.knightFrames[1];
			} else if (cell == 5) {
				result = TextureAssets.knightFrames[2];
			} else if (cell == 7) {
				result = TextureAssets.knightFrames[3];
			} else if (cell == 9) {
				result = TextureAssets.knightFrames[4];
			}

			break;
		case 1:
			if ((cell == 1) || (cell == 3) || (cell == 4) || (cell == 6)
					|| (cell == 8) || (cell == 10)) {
				result = TextureAssets.barbarianFrames[5];
			} else if (cell == 0) {
				result = TextureAssets.barbarianFrames[0];
			} else if (cell == 2) {
				result = TextureAssets.barbarianFrames[1];
			} else if (cell == 5) {
				result = TextureAssets.barbarianFrames[2];
			} else if (cell == 7) {
				result = TextureAssets.barbarianFrames[3];
			} else if (cell == 9) {
				result = TextureAssets.barbarianFrames[4];
			}
			break;
		case 2:
			if ((cell == 1) || (cell == 3) || (cell == 5) || (cell == 6)
					|| (cell == 8) || (cell == 10)) {
				result = TextureAssets.crazyFrames[5];
			} else if (cell == 0) {
				result = TextureAssets.crazyFrames[0];
			} else if (cell == 2) {
				result = TextureAssets.crazyFrames[1];
			} else if (cell == 4) {
				result = TextureAssets.crazyFrames[2];
			} else if (cell == 7) {
				result = TextureAssets.crazyFrames[3];
			} else if (cell == 9) {
				result = TextureAssets.crazyFrames[4];
			}
			break;
		case 3:
			if ((cell == 1) || (cell == 3) || (cell == 5) || (cell == 6)
					|| (cell == 8) || (cell == 10)) {
				result = TextureAssets.rogueFrames[5];
			} else if (cell == 0) {
				result = TextureAssets.rogueFrames[0];
			} else if (cell == 2) {
				result = TextureAssets.rogueFrames[1];
			} else if (cell == 4) {
				result = TextureAssets.rogueFrames[2];
			} else if (cell == 7) {
				result = TextureAssets.rogueFrames[3];
			} else if (cell == 9) {
				result = TextureAssets.rogueFrames[4];
			}
			break;
		case 4:
			if ((cell == 1) || (cell == 3) || (cell == 5) || (cell == 7)
					|| (cell == 8) || (cell == 10)) {
				result = TextureAssets.amazonFrames[5];
			} else if (cell == 0) {
				result = TextureAssets.amazonFrames[0];
			} else if (cell == 2) {
				result = TextureAssets.amazonFrames[1];
			} else if (cell == 4) {
				result = TextureAssets.amazonFrames[2];
			} else if (cell == 6) {
				result = TextureAssets.amazonFrames[3];
			} else if (cell == 9) {
				result = TextureAssets.amazonFrames[4];
			}
			break;
		case 5:
			if ((cell == 1) || (cell == 3) || (cell == 4) || (cell == 6)
					|| (cell == 8) || (cell == 10)) {
				result = TextureAssets.priestFrames[5];
			} else if (cell == 0) {
				result = TextureAssets.priestFrames[0];
			} else if (cell == 2) {
				result = TextureAssets.priestFrames[1];
			} else if (cell == 5) {
				result = TextureAssets.priestFrames[2];
			} else if (cell == 7) {
				result = TextureAssets.priestFrames[3];
			} else if (cell == 9) {
				result = TextureAssets.priestFrames[4];
			}
			break;
		case 6:
			if ((cell == 1) || (cell == 3) || (cell == 4) || (cell == 6)
					|| (cell == 8) || (cell == 10)) {
				result = TextureAssets.nunFrames[5];
			} else if (cell == 0) {
				result = TextureAssets.nunFrames[0];
			} else if (cell == 2) {
				result = TextureAssets.nunFrames[1];
			} else if (cell == 5) {
				result = TextureAssets.nunFrames[2];
			} else if (cell == 7) {
				result = TextureAssets.nunFrames[3];
			} else if (cell == 9) {
				result = TextureAssets.nunFrames[4];
			}
			break;
		case 7:
			if ((cell == 2) || (cell == 3) || (cell == 5) || (cell == 6)
					|| (cell == 8) || (cell == 10)) {
				result = TextureAssets.magicianFrames[5];
			} else if (cell == 0) {
				result = TextureAssets.magicianFrames[0];
			} else if (cell == 1) {
				result = TextureAssets.magicianFrames[1];
			} else if (cell == 4) {
				result = TextureAssets.magicianFrames[2];
			} else if (cell == 7) {
				result = TextureAssets.magicianFrames[3];
			} else if (cell == 9) {
				result = TextureAssets.magicianFrames[4];
			}
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Acts only when a different slot is chosen; e must be below headIds.size(), which
	 * wyTouchesEnded ensures.
	 */
	public void headBarFocus(int e) {
		int i = 0;
		if (e != selectedHead) {
			selectedHead = e;
			// Everything below is refreshed from the new hero id: portrait, level text, masks,
			// frame position, skills and cell icons.
			currentHead = ((Integer) headIds.get(selectedHead)).intValue();
			levelIcon.setDisplayFrame(SpriteFrame.make(0.0F,
					TextureAssets.heroPortraits[currentHead]));
			int level = ActorProgression.getLevelOf(currentHead);
			String levelString = new StringBuilder(String.valueOf(
					TextureAssets.uiString13)).append(level).toString();
			levelLabel.setText(levelString);
			for (int j = 0; j < headIds.size(); j++) {
				if (j == selectedHead) {
					headMaskSprites[j].setVisible(false);
				} else {
					headMaskSprites[j].setVisible(true);
				}
			}
			// Moves the single selection frame instead of recreating it, using the same slot
			// formula as addHeadSlots.
			headFrame.setPosition(headBarStartX
					+ selectedHead
					* (slotSpacing + TextureAssets.pauseButton.getWidth()),
					headSlotY);
			skills = ActorProgression.getSkills(currentHead);
			// Cell rule shared with initUI and skillBuy: learned (status 1) shows the icon under
			// dividerLine, unlearned but allowed by judgeCanLearn shows the icon under rewardIcon,
			// and otherwise dividerLine replaces the icon under buttonGlow.
			for (int j = 0; j < EquipmentData.skillsPerHero; j++) {
				if (((UsageCounters) skills.get(j)).getStatus() == 1) {
					skillFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
							getSkillRes(currentHead, j)));
					lockFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
							TextureAssets.dividerLine));
				} else {
					if (judgeCanLearn(level, j) == false) {
						skillFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
								TextureAssets.dividerLine));
						lockFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
								TextureAssets.buttonGlow));
					} else {
						skillFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
								getSkillRes(currentHead, j)));
						lockFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
								TextureAssets.rewardIcon));
					}
				}
			}
			// selectedSkill is kept across heroes, so the cursor stays on the same cell and the
			// message switches to that cell of the new hero.
			i = currentHead * EquipmentData.skillsPerHero + selectedSkill;
			messageLabel.setText(this.getSkillMessage(i));
		}
	}

	public void initUI() {
		// The full-window background and the rank banner both use z-order 1, beneath every other
		// element.
		SpriteEx bgSprite = (SpriteEx) SpriteEx.make(
				TextureAssets.creditsTexture).autoRelease();
		bgSprite.setBlend(false);
		bgSprite.setAutoFit(true);
		bgSprite.setPosition(windowSize.width / 2, windowSize.height / 2);
		bgSprite.setContentSize(windowSize.width, windowSize.height);
		this.addChild(bgSprite, 1);
		centerX = windowSize.width / 2;
		centerY = windowSize.height / 2;
		// Example: a 400-high banner gives cellLen 40, so cell 0 at {6, 5} lands 240 right of the
		// banner's left edge and 200 below its top, on its vertical center.
		float cellLen = TextureAssets.rankBanner.getHeight() / 10;
		cellX = new float[EquipmentData.skillsPerHero];
		cellY = new float[EquipmentData.skillsPerHero];
		for (int i = 0; i < EquipmentData.skillsPerHero; i++) {
			cellX[i] = centerX - TextureAssets.rankBanner.getWidth() / 2 + skillGrid[i][0]
					* cellLen;
			cellY[i] = centerY + TextureAssets.rankBanner.getHeight() / 2 - skillGrid[i][1]
					* cellLen;
		}
		levelIconX = centerX - TextureAssets.rankBanner.getWidth() / 2 + levelIconCell[0]
				* cellLen;
		levelIconY = centerY + TextureAssets.rankBanner.getHeight() / 2 - levelIconCell[1]
				* cellLen;
		levelTextX = centerX - TextureAssets.rankBanner.getWidth() / 2 + levelTextCell[0]
				* cellLen;
		levelTextY = centerY + TextureAssets.rankBanner.getHeight() / 2 - levelTextCell[1]
				* cellLen;

		// Splits the bar's leftover width into headSlotCount + 1 equal gaps, one before each slot
		// and one after the last: a 500-wide bar with four 100-wide slots gives (500 - 400) / 5 =
		// 20.
		slotSpacing = (TextureAssets.iconSheet.getWidth() - headSlotCount
				* TextureAssets.pauseButton.getWidth())
				/ (headSlotCount + 1);
		// The head bar's left edge sits 10 dp left of the banner's left edge, and its top touches
		// the window top.
		headBarX = centerX - TextureAssets.rankBanner.getWidth() / 2
				- ResolutionIndependent.resolveDp(10.0F) + TextureAssets.iconSheet.getWidth() / 2;
		headBarY = windowSize.height - TextureAssets.iconSheet.getHeight() / 2;
		// Center of the first slot: bar left edge plus one gap plus half a slot.
		headBarStartX = headBarX - TextureAssets.iconSheet.getWidth() / 2
				+ slotSpacing + TextureAssets.pauseButton.getWidth() / 2;
		headSlotY = headBarY;

		// The gold icon starts 10 dp right of the head bar, and its bottom lines up with the bar's
		// bottom.
		moneyTextX = headBarX + TextureAssets.iconSheet.getWidth() / 2
				+ TextureAssets.goldIcon.getWidth() / 2
				+ ResolutionIndependent.resolveDp(10.0F);
		moneyTextY = headBarY + -TextureAssets.iconSheet.getHeight() / 2
				+ TextureAssets.goldIcon.getHeight() / 2;
		freeGoldIconX = moneyTextX + TextureAssets.freeGold1.getWidth() / 2;
		freeGoldIconY = windowSize.height - TextureAssets.freeGold1.getHeight() / 2;
		// The back panel is right-aligned with the banner and top-aligned with the window.
		backX = centerX + TextureAssets.rankBanner.getWidth() / 2
				- TextureAssets.settingsPanel.getWidth() / 2;
		backY = windowSize.height - TextureAssets.settingsPanel.getHeight() / 2;
		// The message panel shares the head bar's left edge and rests on the window bottom, since
		// its center y is half its height.
		messageX = centerX - TextureAssets.rankBanner.getWidth() / 2
				- ResolutionIndependent.resolveDp(10.0F)
				+ TextureAssets.victoryBanner.getWidth() / 2;
		messageY = TextureAssets.victoryBanner.getHeight() / 2;
		// Simplifies to centerX + victoryBanner width / 2, with the buy button at the same height
		// as the message panel.
		buyButtonX = centerX
				+ TextureAssets.rankBanner.getWidth()
				/ 2
				- (TextureAssets.rankBanner.getWidth() - TextureAssets.victoryBanner
						.getWidth()) / 2;
		buyButtonY = messageY;

		SpriteEx spriteRank = (SpriteEx) SpriteEx.make(TextureAssets.rankBanner)
				.autoRelease();
		spriteRank.setPosition(centerX, centerY);
		this.addChild(spriteRank, 1);
		headIds.get(selectedSkill);
		levelIcon = SpriteEx.make(TextureAssets.heroPortraits[currentHead]);
		levelIcon.setPosition(levelIconX, levelIconY);
		this.addChild(levelIcon, 2);

		int level = ActorProgression.getLevelOf(currentHead);
		levelLabel = Label.make(new StringBuilder(
				String.valueOf(TextureAssets.uiString13)).append(level)
				.toString());
		levelLabel.setFontSize(levelIcon.getHeight() * 3 / 20);
		levelLabel.setColor(new WYColor3B(115, 85, 31));
		levelLabel.setPosition(levelTextX, levelTextY);
		this.addChild(levelLabel, 2);
		// Sprites are created here in the state chosen by the rule that headBarFocus and skillBuy
		// later apply through setDisplayFrame, so a change to that rule belongs in all three
		// places.
		for (int i = 0; i < EquipmentData.skillsPerHero; i++) {
			if (((UsageCounters) skills.get(i)).getStatus() == 1) {
				skillFrames[i] = SpriteEx.make(getSkillRes(currentHead, i));
				lockFrames[i] = SpriteEx.make(TextureAssets.dividerLine);
			} else {
				if (judgeCanLearn(level, i) == false) {
					skillFrames[i] = SpriteEx.make(TextureAssets.dividerLine);
					lockFrames[i] = SpriteEx.make(TextureAssets.buttonGlow);
				} else {
					skillFrames[i] = SpriteEx.make(getSkillRes(currentHead, i));
					lockFrames[i] = SpriteEx.make(TextureAssets.rewardIcon);
				}
			}

			// Both sprites of a cell share its center; the overlay is one z-order higher.
			skillFrames[i].setPosition(cellX[i], cellY[i]);
			lockFrames[i].setPosition(cellX[i], cellY[i]);
			this.addChild(skillFrames[i], 2);
			this.addChild(lockFrames[i], 3);
		}

		cursor = SpriteEx.make(TextureAssets.dialogFrame);
		cursor.setPosition(cellX[selectedSkill], cellY[selectedSkill]);
		this.addChild(cursor, 2);
		// The helpers run last because they read the layout fields computed above and currentHead;
		// drawMessage also needs selectedSkill.
		addHeadSlots();
		drawMoney();
		drawBack();
		drawMessage();
		drawBtn();
	}

	/**
	 * Allows cells 0 through level / 4 with integer division: levels 1 to 3 permit cell 0 only,
	 * and level 8 permits cells 0 to 2.
	 */
	public boolean judgeCanLearn(int level, int cell) {
		boolean result = false;
		if (level == 1 && cell == 0) {
			result = true;
		} else if (cell + 1 <= level / 4 + 1) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	public void purchaseSucess(int value) {
		// Adds value to the stored gold and rewrites moneyLabel with the balance truncated to int.
		EquipmentData.addMoney(value);
		moneyLabel.setText(new StringBuilder(String.valueOf((int) EquipmentData
				.getMoney())).toString());
	}

	public void skillBuy() {
		// i is the hero's level, read once and reused for the cell refresh after a purchase.
		int i = ActorProgression.getLevelOf(currentHead);
		// Stays skillsPerHero when every skill is learned; otherwise the loop sets it to the first
		// cell with status 0.
		int skillLimit = EquipmentData.skillsPerHero;
		// first skill that has not been learned yet
		for (int j = 0; j < EquipmentData.skillsPerHero; j++) {
			if (((UsageCounters) skills.get(j)).getStatus() != 0) {
				continue;
			}
			skillLimit = j;
			break;
		}
		int currentLimit;

		// currentLimit is the highest cell the level allows, level / 4, matching judgeCanLearn;
		// level 1 gives 0 either way.
		if (i == 1) {
			currentLimit = 0;
		} else {
			currentLimit = i / 4;
		}

		// Checks run in order: an already learned cell below skillLimit sends uiString11, a cell
		// beyond the level limit sends uiString14, and a cell past the first unlearned one sends
		// uiString12. Only a cell equal to skillLimit and within the level limit reaches the
		// purchase.
		if (selectedSkill < skillLimit) {
			UISkillLayer.sendNotice(TextureAssets.uiString11);
		} else if (selectedSkill > currentLimit) {
			UISkillLayer.sendNotice(TextureAssets.uiString14);
		} else if (selectedSkill > skillLimit) {
			UISkillLayer.sendNotice(TextureAssets.uiString12);
		} else {
			// Example: level 9 with cells 0 and 1 learned gives skillLimit 2 and currentLimit 2,
			// so selecting cell 2 charges 300 gold if at least that much is held; otherwise
			// uiString04 is sent and nothing changes.
			int skillCost = this.getSkillCost();
			boolean sucess = false;
			if ((int) EquipmentData.getMoney() >= skillCost) {
				EquipmentData.addMoney(-skillCost);
				sucess = true;
			} else {
				UISkillLayer.sendNotice(TextureAssets.uiString04);
			}
			if (sucess) {
				BraveHeart.instance.playSound(8);
				// skillLimit equals selectedSkill here, so the selected cell is the one marked
				// learned; the list is then reloaded to pick up its new status.
				ActorProgression.markSkillLearned(((UsageCounters) skills.get(skillLimit))
						.getId());
				skills = ActorProgression.getSkills(currentHead);
				// Same cell refresh as headBarFocus, using the level read at the start.
				for (int j = 0; j < EquipmentData.skillsPerHero; j++) {
					if (((UsageCounters) skills.get(j)).getStatus() == 1) {
						skillFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
								getSkillRes(currentHead, j)));
						lockFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
								TextureAssets.dividerLine));
					} else {
						if (judgeCanLearn(i, j) == false) {
							skillFrames[j].setDisplayFrame(SpriteFrame.make(
									0.0F, TextureAssets.dividerLine));
							lockFrames[j].setDisplayFrame(SpriteFrame.make(0.0F,
									TextureAssets.buttonGlow));
						} else {
							skillFrames[j].setDisplayFrame(SpriteFrame.make(
									0.0F, getSkillRes(currentHead, j)));
							lockFrames[j].setDisplayFrame(SpriteFrame.make(
									0.0F, TextureAssets.rewardIcon));
						}
					}
				}
				moneyLabel
						.setText(new StringBuilder(String
								.valueOf((int) EquipmentData.getMoney()))
								.toString());
			}
		}
	}

	/**
	 * Moves the cursor and rewrites the message only when the cell changes, setting selectedSkill
	 * first because getSkillMessage prices by that field.
	 */
	public void skillCellFocusd(int e) {
		if (selectedSkill != e) {
			selectedSkill = e;
			cursor.setPosition(cellX[selectedSkill], cellY[selectedSkill]);
			int j = currentHead * EquipmentData.skillsPerHero + selectedSkill;
			messageLabel.setText(this.getSkillMessage(j));
		}
	}

	/**
	 * The back key leaves the screen; every key, handled or not, is reported as consumed.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			UISkillLayer.exitLayer();
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// To convert the event xy to view xy.
		WYPoint glPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
		float touchX = glPoint.x;
		float touchY = glPoint.y;

		// back button
		float spriteX = backSprite.getPositionX();
		float spriteY = backSprite.getPositionY();
		float spriteWidth = backSprite.getWidth();
		float spriteHeight = backSprite.getHeight();
		if (touchX > spriteX - (spriteWidth / 2)
				&& touchX < spriteX + (spriteWidth / 2)
				&& touchY > spriteY - (spriteHeight / 2)
				&& touchY < spriteY + (spriteHeight / 2)) {
			UISkillLayer.exitLayer();
			return true;
		}
		// Same debug-mode condition as drawMoney, which leaves freeGoldIcon unset in debug mode.
		if (EquipmentData.debugMode == false) {
			spriteX = freeGoldIcon.getPositionX();
			spriteY = freeGoldIcon.getPositionY();
			spriteWidth = freeGoldIcon.getWidth();
			spriteHeight = freeGoldIcon.getHeight();
			if (touchX > spriteX - (spriteWidth / 2)
					&& touchX < spriteX + (spriteWidth / 2)
					&& touchY > spriteY - (spriteHeight / 2)
					&& touchY < spriteY + (spriteHeight / 2)) {
				BraveHeart.instance.buyGold();
				return true;
			}
		}
		// Cells are tested with the cursor's size rather than their own sprites, so every cell has
		// the same hit box.
		for (int i = 0; i < EquipmentData.skillsPerHero; i++) {
			spriteX = cellX[i];
			spriteY = cellY[i];
			spriteWidth = cursor.getWidth();
			spriteHeight = cursor.getHeight();
			if (touchX > spriteX - (spriteWidth / 2)
					&& touchX < spriteX + (spriteWidth / 2)
					&& touchY > spriteY - (spriteHeight / 2)
					&& touchY < spriteY + (spriteHeight / 2)) {
				skillCellFocusd(i);
				return true;
			}
		}
		for (int j = 0; j < headSlotCount; j++) {
			// Only slots holding a hero are tested, since headSprites is null elsewhere.
			if (j < headIds.size()) {
				spriteX = headSprites[j].getPositionX();
				spriteY = headSprites[j].getPositionY();
				spriteWidth = headSprites[j].getWidth();
				spriteHeight = headSprites[j].getHeight();
				if (touchX > spriteX - (spriteWidth / 2)
						&& touchX < spriteX + (spriteWidth / 2)
						&& touchY > spriteY - (spriteHeight / 2)
						&& touchY < spriteY + (spriteHeight / 2)) {
					headBarFocus(j);
					return true;
				}
			}
		}
		// Touches that miss every target go to the base Layer handling.
		return super.wyTouchesEnded(event);
	}
}
