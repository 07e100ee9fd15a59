/*
 * Drives the armory with the taps a player makes and checks each outcome in the saved hero and bag
 * items, the shown attack, toasts and sounds. Each test launches to the main menu through
 * GameDriver and may add gold or bag items straight into the database before entering the armory
 * through its menu entry. Cells, hero heads, buttons and labels are found by texture, type and
 * drawing order, so the helpers depend on the layer keeping its layout and child order.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.Upgrade;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.MainLayer;
import com.ixrovo.braveheart.layer.UIArmoryLayer;
import com.ixrovo.braveheart.playscene.ArmoryScene;
import com.ixrovo.braveheart.playscene.MainScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.SpriteEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The armory: equip, unequip and upgrade items, as a player does it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class ArmoryTest {
	/**
	 * Indices into the Buttons of UIArmoryLayer, in the order findAll returns them.
	 */
	private static final int PUT_ON = 0, PUT_DOWN = 1, UPGRADE = 2, PREV_PAGE = 3, NEXT_PAGE = 4;

	/** Launches, gives the player gold and taps "Bag" in the main menu. */
	private static GameDriver openArmory(int gold) {
		GameDriver game = GameDriver.launchToMenu();
		EquipmentData.addMoney(gold);
		enter(game);
		return game;
	}

	private static void enter(GameDriver game) {
		// The third main-menu item (index 2) opens the armory.
		game.tap(GameDriver.findAll(game.find(MainLayer.class), MenuItemSprite.class).get(2));
		assertTrue(game.scene() instanceof ArmoryScene);
	}

	/** The cells in drawing order: the 4 equipped slots (left), then the 15 bag cells (right). */
	private static List<SpriteEx> cells(GameDriver game) {
		List<SpriteEx> cells = new ArrayList<>();
		// Cells are the sprites that use the defeatBanner texture; any other sprite with that
		// texture would shift every index.
		for (SpriteEx s : GameDriver.findAll(game.scene(), SpriteEx.class))
			if (s.getTexture() == TextureAssets.defeatBanner)
				cells.add(s);
		return cells;
	}

	private static void slot(GameDriver game, int slot) {
		game.tap(cells(game).get(slot));
	}

	private static void bagCell(GameDriver game, int cell) {
		// The first four cells are the equipped slots, so bag cell 0 is list index 4.
		game.tap(cells(game).get(4 + cell));
	}

	/** put on, put down, upgrade, previous page, next page. */
	private static void press(GameDriver game, int button) {
		game.tap(GameDriver.findAll(game.find(UIArmoryLayer.class), Button.class).get(button));
	}

	private static void selectHero(GameDriver game, int hero) {
		game.tap(TavernTest.sprite(game, SpriteEx.class, TextureAssets.heroHeads[hero]));
	}

	/** The attack value shown beside the first stat icon. */
	private static int attackShown(GameDriver game) {
		float[] icon = GameDriver.center(TavernTest.sprite(game, SpriteEx.class, TextureAssets.heroParamIcons[0]));
		for (Label label : GameDriver.findAll(game.scene(), Label.class)) {
			float[] at = GameDriver.center(label);
			// The attack label sits at exactly the icon's y and within 60 px to its right.
			if (at[1] == icon[1] && at[0] > icon[0] && at[0] < icon[0] + 60)
				return Integer.parseInt(label.getText());
		}
		throw new AssertionError("no attack label");
	}

	/** The item at that E_POS (hero * 4 + slot, or 100 + bag cell), or null. */
	private static Upgrade itemAt(int pos) {
		// For an equipped slot, E_POS / 4 is the hero. Bag items come from their own list, which
		// is null when the bag is empty, so that list is added only when present.
		List<?> all = new ArrayList<>(ActorProgression.loadHeroItems(pos / 4));
		if (ActorProgression.loadBagItems() != null)
			all.addAll(ActorProgression.loadBagItems());
		for (Object o : all)
			if (((Upgrade) o).getPosition() == pos)
				return (Upgrade) o;
		return null;
	}

	/** Whether a bag item is drawn on that cell of the shown page. */
	private static boolean drawnOnCell(GameDriver game, int cell) {
		float[] at = GameDriver.center(cells(game).get(4 + cell));
		for (Node n : GameDriver.findAll(game.scene(), SpriteEx.class))
			if (n.getZOrder() == 4 && java.util.Arrays.equals(GameDriver.center(n), at))
				return true;
		return false;
	}

	@Test
	public void swapInASwordUpgradeItPutItDownAndKeepAfterRestart() {
		GameDriver game = GameDriver.launchToMenu();
		EquipmentData.addMoney(600);
		// equipRows[1] is {0, 0, 2, 1}: category 0, tier 0, rank 2, level 1.
		ActorProgression.addItem(new Upgrade(EquipmentData.equipRows[1]), EquipmentData.firstBagPosition); // a rank 2 sword in bag cell 0, as bought
		enter(game);
		int attack = attackShown(game);
		int oldSword = itemAt(0).getItemIndex();
		bagCell(game, 0);
		press(game, PUT_ON); // the Knight's slot 0 is taken: the swords swap
		assertEquals(2, itemAt(0).getRank());
		// The old sword takes the bag cell the new sword came from.
		assertEquals(oldSword, itemAt(100).getItemIndex());
		assertTrue(game.soundPlayed(R.raw.equip));
		int better = attackShown(game);
		assertTrue(better > attack);

		slot(game, 0);
		press(game, UPGRADE);
		assertEquals(2, itemAt(0).getLevel());
		// 600 gold pays exactly for the rank 2 sword's first upgrade, which leaves 0.
		assertEquals(0, (int) EquipmentData.getMoney());
		assertTrue(game.soundPlayed(R.raw.upgrade));
		assertTrue(attackShown(game) > better);

		press(game, PUT_DOWN);
		assertNull(itemAt(0));
		assertEquals(2, itemAt(101).getLevel()); // the first free cell
		assertTrue(drawnOnCell(game, 1));
		int unarmed = attackShown(game);
		assertTrue(unarmed < attack);
		game.tap(TavernTest.sprite(game, SpriteEx.class, TextureAssets.settingsPanel)); // back
		game.advance(0.1f);
		assertTrue(game.scene() instanceof MainScene);

		// A fresh launch with no added gold reads the same items back from the database, so the
		// unarmed attack and the level 2 sword in cell 101 both persist.
		GameDriver again = openArmory(0);
		assertEquals(unarmed, attackShown(again));
		assertEquals(2, itemAt(101).getLevel());
	}

	@Test
	public void itemTheHeroCannotWearIsMaskedAndRefused() {
		GameDriver game = openArmory(0);
		// Hero 5's slot 0 item is the tier 5 staff that buildEquipValues gives him.
		selectHero(game, 5);
		slot(game, 0); // the Priest's staff
		press(game, PUT_DOWN);
		selectHero(game, 0);
		bagCell(game, 0);
		// A visible mask marks a hero who cannot wear the selected staff; the Knight's mask shows
		// and the Priest's does not.
		List<SpriteEx> masks = new ArrayList<>();
		for (SpriteEx s : GameDriver.findAll(game.scene(), SpriteEx.class))
			if (s.getTexture() == TextureAssets.quitButton)
				masks.add(s);
		assertTrue(masks.get(0).isVisible()); // the Knight
		assertFalse(masks.get(1).isVisible()); // the Priest

		press(game, PUT_ON);
		// uiString30 is the refusal toast, and neither item moves.
		assertEquals(TextureAssets.uiString30, ShadowToast.getTextOfLatestToast());
		assertEquals(5, itemAt(100).getTier());
		assertEquals(0, itemAt(0).getTier()); // the Knight keeps his sword
	}

	@Test
	public void emptySelectionIsRefused() {
		GameDriver game = openArmory(1000);
		press(game, PUT_ON); // bag cell 0 is empty
		assertEquals(TextureAssets.uiString31, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		press(game, UPGRADE);
		assertEquals(TextureAssets.uiString31, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		slot(game, 2); // an empty slot
		press(game, PUT_DOWN);
		assertEquals(TextureAssets.uiString31, ShadowToast.getTextOfLatestToast());
		// Refused actions cost nothing and leave the bag empty, which loadBagItems reports as
		// null.
		assertEquals(1000, (int) EquipmentData.getMoney());
		assertNull(ActorProgression.loadBagItems());
	}

	/** Puts an item in each of the 45 bag cells (3 pages of 15). */
	static void fillBag() {
		// Positions 100 through 144, each holding a rank 2 sword.
		for (int cell = 0; cell < 45; cell++)
			ActorProgression.addItem(new Upgrade(EquipmentData.equipRows[1]), EquipmentData.firstBagPosition + cell);
	}

	@Test
	public void putDownIntoAFullBagIsRefused() {
		GameDriver game = GameDriver.launchToMenu();
		fillBag();
		enter(game);
		slot(game, 0);
		press(game, PUT_DOWN);
		// The bagfull string is shown and nothing moves.
		assertEquals(game.activity.getString(R.string.bagfull), ShadowToast.getTextOfLatestToast());
		assertEquals(0, itemAt(0).getTier()); // the Knight keeps his sword
		assertEquals(45, ActorProgression.loadBagItems().size());
	}

	@Test
	public void upgradeStopsAtMaxLevelAndWithoutGold() {
		// 850 gold is exactly the price of taking a rank 1 item from level 1 to 5: 50, 100, 250
		// and 450.
		GameDriver game = openArmory(50 + 100 + 250 + 450);
		slot(game, 0);
		for (int i = 0; i < 4; i++)
			press(game, UPGRADE);
		assertEquals(EquipmentData.rank1MaxLevel, itemAt(0).getLevel());
		assertEquals(0, (int) EquipmentData.getMoney());
		// At rank1MaxLevel a fifth upgrade is refused with uiString32, and the level stays at 5.
		press(game, UPGRADE);
		assertEquals(TextureAssets.uiString32, ShadowToast.getTextOfLatestToast());
		assertEquals(EquipmentData.rank1MaxLevel, itemAt(0).getLevel());

		slot(game, 1); // the armour, level 1, upgrade price 50
		press(game, UPGRADE);
		// With 0 gold left, the 50-gold armour upgrade is refused with uiString04.
		assertEquals(TextureAssets.uiString04, ShadowToast.getTextOfLatestToast());
		assertEquals(1, itemAt(1).getLevel());
	}

	@Test
	public void putDownTakesTheFirstFreeCellAndPagesTurn() {
		GameDriver game = openArmory(0);
		slot(game, 0);
		press(game, PUT_DOWN);
		slot(game, 1);
		press(game, PUT_DOWN);
		assertEquals(0, itemAt(100).getCategory());
		assertEquals(1, itemAt(101).getCategory());
		bagCell(game, 0);
		press(game, PUT_ON); // the sword goes back on: cell 0 is free again
		selectHero(game, 5);
		slot(game, 0);
		press(game, PUT_DOWN);
		// Cell 0 is free again, so the Priest's staff goes there and 102 stays empty.
		assertEquals(5, itemAt(100).getTier());
		assertNull(itemAt(102));

		press(game, NEXT_PAGE);
		// The page label reads uiString27 followed by the page number, which is 2 after one turn.
		assertTrue(GameDriver.findAll(game.scene(), Label.class).stream().anyMatch(l -> (TextureAssets.uiString27 + 2).equals(l.getText())));
		// Page 2 starts at bag cell 15, where nothing is stored, so its cell 0 shows no item.
		assertFalse(drawnOnCell(game, 0));
		press(game, PREV_PAGE);
		assertTrue(drawnOnCell(game, 0));
		assertTrue(drawnOnCell(game, 1));

		game.key(android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(game.scene() instanceof MainScene);
	}
}
