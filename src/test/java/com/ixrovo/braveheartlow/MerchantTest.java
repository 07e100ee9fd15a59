/*
 * Tests the shop reached from the main menu's second item: buying a stock item into the bag,
 * selling it back after a fresh launch, and the toasts for refusals. openShop collects the cell
 * sprites by their shared background texture, in tree order. itemAt finds what is drawn on a cell
 * by matching an item sprite whose world centre equals the cell's. Gold and bag contents are read
 * from EquipmentData and ActorProgression, and they persist across a new GameDriver. This is why
 * the second launch in the sell test still sees the first launch's purchase.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.Upgrade;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.UIMerchantLayer;
import com.ixrovo.braveheart.playscene.MainScene;
import com.ixrovo.braveheart.playscene.MerchantScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.Texture2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The merchant (main menu Shop): buy into the bag, sell from the bag, its refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class MerchantTest {
	private GameDriver game;
	private UIMerchantLayer shop;
	private final List<SpriteEx> cells = new ArrayList<>(); // 20 stock cells, then the 15 bag cells

	private void openShop() {
		// Index 1 is the Shop item, as the MerchantScene check that follows confirms.
		game.tap(GameDriver.findAll(game.scene(), MenuItemSprite.class).get(1));
		game.advance(1f);
		assertTrue(game.scene() instanceof MerchantScene);
		shop = game.find(UIMerchantLayer.class);
		cells.clear();
		// Cells are kept in the depth-first order of findAll, which gives the stock-then-bag
		// indexes the tests use.
		for (SpriteEx s : GameDriver.findAll(shop, SpriteEx.class))
			if (s.getTexture() == TextureAssets.defeatBanner)
				cells.add(s);
	}

	/** Buy and sell share one place; only one of them shows. */
	private void tapBuyOrSell() {
		// The third Button in the shop layer is that shared buy/sell place.
		game.tap(GameDriver.findAll(shop, Button.class).get(2));
	}

	/** The item image drawn on that cell, or null. */
	private Texture2D itemAt(SpriteEx cell) {
		List<Texture2D> items = Arrays.asList(TextureAssets.spriteSheetFrames);
		for (SpriteEx s : GameDriver.findAll(shop, SpriteEx.class))
			if (items.contains(s.getTexture()) && Arrays.equals(GameDriver.center(s), GameDriver.center(cell)))
				return s.getTexture();
		return null;
	}

	@Test
	public void buyAnItemThenSellItBackAfterARestart() {
		game = GameDriver.launchToMenu();
		EquipmentData.addMoney(20000);
		openShop();
		game.tap(cells.get(0));
		tapBuyOrSell();

		Upgrade item = (Upgrade) ActorProgression.loadBagItems().get(0);
		assertEquals(EquipmentData.firstBagPosition, item.getPosition()); // the first bag cell
		int price = item.getBuyPrice();
		assertEquals(20000 - price, (int) EquipmentData.getMoney());
		assertTrue(game.soundPlayed(R.raw.money));
		assertNotNull(itemAt(cells.get(0)));
		// Cell 20 is the first bag cell, so the bought item's image appears on both the stock cell
		// and the bag cell.
		assertSame(itemAt(cells.get(0)), itemAt(cells.get(20)));

		// A second launch reads the saved bag, which shows that the purchase persisted.
		game = GameDriver.launchToMenu();
		openShop();
		game.tap(cells.get(20));
		tapBuyOrSell();
		assertNull(ActorProgression.loadBagItems());
		assertNull(itemAt(cells.get(20)));
		// A sale returns a fifth of the buy price, rounded down by integer division. For example,
		// an item bought for 150 sells for 30, leaving 20000 - 150 + 30 = 19880.
		assertEquals(20000 - price + price / 5, (int) EquipmentData.getMoney());

		game.key(KeyEvent.KEYCODE_BACK);
		game.advance(1f);
		assertTrue(game.scene() instanceof MainScene);
	}

	@Test
	public void refusalsChangeNeitherGoldNorBag() {
		game = GameDriver.launchToMenu();
		EquipmentData.addMoney(149); // the cheapest item costs 150
		openShop();
		tapBuyOrSell(); // an empty bag cell is selected on entry
		// Selling from an empty bag cell is refused with uiString31.
		assertEquals(TextureAssets.uiString31, ShadowToast.getTextOfLatestToast());

		game.tap(cells.get(0));
		tapBuyOrSell();
		// Stock cell 0 costs at least 150, so with 149 gold this buy is refused with uiString04.
		assertEquals(TextureAssets.uiString04, ShadowToast.getTextOfLatestToast());

		// Reopens the shop for as many visits as it takes until its last stock cell is empty, so
		// that the tap below selects nothing.
		while (itemAt(cells.get(19)) != null) { // the stock is new at each visit
			game.key(KeyEvent.KEYCODE_BACK);
			game.advance(1f);
			openShop();
		}
		game.tap(cells.get(19));
		tapBuyOrSell();
		// Buying from an empty stock cell gets the same toast as selling from an empty bag cell.
		assertEquals(TextureAssets.uiString31, ShadowToast.getTextOfLatestToast());
		assertNull(ActorProgression.loadBagItems());
		assertEquals(149, (int) EquipmentData.getMoney());

		// Leaves through the on-screen back sprite instead of the back key, covering the second
		// way out.
		for (SpriteEx s : GameDriver.findAll(shop, SpriteEx.class))
			if (s.getTexture() == TextureAssets.settingsPanel)
				game.tap(s); // back
		game.advance(1f);
		assertTrue(game.scene() instanceof MainScene);
	}

	@Test
	public void buyingIntoAFullBagIsRefused() {
		game = GameDriver.launchToMenu();
		// The bag is filled first, so the refusal must leave both the 20000 gold and all 45 bag
		// entries unchanged.
		ArmoryTest.fillBag();
		EquipmentData.addMoney(20000);
		openShop();
		game.tap(cells.get(0));
		tapBuyOrSell();
		assertEquals(game.activity.getString(R.string.bagfull), ShadowToast.getTextOfLatestToast());
		assertEquals(20000, (int) EquipmentData.getMoney());
		assertEquals(45, ActorProgression.loadBagItems().size());
	}
}
