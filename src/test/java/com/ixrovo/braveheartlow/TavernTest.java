/*
 * Drives the tavern through GameDriver the way a player would: each test opens it from the main
 * menu with a known amount of gold, then taps the hire and next buttons and the hero heads. It
 * checks the gold, the kept (back) and front id lists from ActorProgression, and what the scene
 * shows. Hire prices are read from the banner label. The first test launches the game a second
 * time and finds that the front team chosen here is the party of the first battle.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ixrovo.braveheart.actor.BaseActor;
import com.ixrovo.braveheart.actor.Magician;
import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.MainLayer;
import com.ixrovo.braveheart.layer.UITavernLayer;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.playscene.MainScene;
import com.ixrovo.braveheart.playscene.TavernScene;
import com.ixrovo.braveheart.playscene.WarScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.Texture2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The tavern: hire reserve heroes and form the front team, as a player does it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class TavernTest {
	/** Launches, gives the player gold and taps "Tavern" in the main menu. */
	static GameDriver openTavern(int gold) {
		GameDriver game = GameDriver.launchToMenu();
		EquipmentData.addMoney(gold);
		// The fifth menu item of MainLayer is the tavern entry, and the assert below fails at once
		// if the tap led anywhere else.
		game.tap(GameDriver.findAll(game.find(MainLayer.class), MenuItemSprite.class).get(4));
		assertTrue(game.scene() instanceof TavernScene);
		return game;
	}

	/** The sprite of the running scene drawn with that texture, or null. */
	static <T extends com.wiyun.engine.nodes.Node> T sprite(GameDriver game, Class<T> type, Texture2D texture) {
		// Matches textures by identity (==) against the shared TextureAssets instances and returns
		// the first hit in findAll's order. A node that is not a SpriteEx is cast to Sprite, so
		// type must be one of those two.
		for (T s : GameDriver.findAll(game.scene(), type))
			if ((s instanceof SpriteEx ? ((SpriteEx) s).getTexture() : ((Sprite) s).getTexture()) == texture)
				return s;
		return null;
	}

	/** A hero's head in the front bar or the kept box, or null. */
	private static SpriteEx head(GameDriver game, int hero) {
		// Head textures are indexed by hero id in TextureAssets.heroHeads; only the head's
		// position tells the front bar from the kept box.
		return sprite(game, SpriteEx.class, TextureAssets.heroHeads[hero]);
	}

	/** The text on the banner at the bottom (the hire price). */
	private static String banner(GameDriver game) {
		// The label is found by position: its centre must equal the banner sprite's centre exactly
		// (Arrays.equals on the float pairs), so a label off by any fraction gives null.
		float[] at = GameDriver.center(sprite(game, SpriteEx.class, TextureAssets.victoryBanner));
		for (Label label : GameDriver.findAll(game.scene(), Label.class))
			if (Arrays.equals(GameDriver.center(label), at))
				return label.getText();
		return null;
	}

	private static void hire(GameDriver game) {
		// Button 0 of UITavernLayer is hire and button 2 is next. The last test asserts there are
		// no buttons once every hero is hired, so this must not be called after that.
		game.tap(GameDriver.findAll(game.find(UITavernLayer.class), Button.class).get(0));
	}

	@Test
	public void hiredHeroIsKeptThenFightsInTheNextBattle() {
		// 1300 gold covers the 1000 price of hero 7, the offer after one next, leaving the 300
		// asserted after the hire.
		GameDriver game = openTavern(1300);
		// The banner reads name, then uiString07, then price; the first offer is hero 2 at 300.
		assertEquals(TextureAssets.heroNames[2] + TextureAssets.uiString07 + 300, banner(game));
		game.tap(GameDriver.findAll(game.find(UITavernLayer.class), Button.class).get(2)); // next
		assertEquals(TextureAssets.heroNames[7] + TextureAssets.uiString07 + 1000, banner(game));

		hire(game);
		assertEquals(300, (int) EquipmentData.getMoney());
		assertEquals(Arrays.asList(7), ActorProgression.getBackIds());
		assertTrue(game.soundPlayed(R.raw.money));
		// A hire moves the banner on to the next offer, hero 6 at 5000, without tapping next.
		assertEquals(TextureAssets.heroNames[6] + TextureAssets.uiString07 + 5000, banner(game));
		// Front heads share the y of hero 0's head, and the newly kept hero 7 sits at a smaller y,
		// in the kept box.
		float headRow = GameDriver.center(head(game, 0))[1];
		assertTrue(GameDriver.center(head(game, 7))[1] < headRow);

		// Tapping a kept head appends that hero to the front list, which starts as [0, 5], and
		// moves the head to the front row, within 0.01.
		game.tap(head(game, 7));
		assertEquals(Arrays.asList(0, 5, 7), ActorProgression.getFrontIds());
		assertEquals(headRow, GameDriver.center(head(game, 7))[1], 0.01f);
		// The scene only switches after a short advance here, unlike the back key in the last
		// test.
		game.tap(sprite(game, SpriteEx.class, TextureAssets.settingsPanel)); // back
		game.advance(0.1f);
		assertTrue(game.scene() instanceof MainScene);

		// after a restart the Magician (7) fights in the first battle
		GameDriver battle = GameDriver.launchToMenu();
		// Called directly instead of playing the tutorial; TutorialTest shows that an untrained
		// player's first Start runs the tutorial.
		battle.activity.onTrainSceneExit();
		// Menu item 0 is Start, and the half second lets the map come up before its cells are
		// searched.
		battle.tap(GameDriver.findAll(battle.find(MainLayer.class), MenuItemSprite.class).get(0));
		battle.advance(0.5f);
		// On a fresh game the stage 1 cell is drawn with mapNow, as WorldMapTest checks; map cells
		// are plain Sprite nodes.
		battle.tap(sprite(battle, Sprite.class, TextureAssets.mapNow)); // level 1
		battle.tap(sprite(battle, SpriteEx.class, TextureAssets.mapStart)); // start
		assertTrue(battle.waitForScene(WarScene.class));
		// The party follows the front list [0, 5, 7] in order, so index 2 is hero 7, the Magician.
		BaseActor[] party = battle.find(WarLayer.class).actors;
		assertEquals(3, party.length);
		assertTrue(party[2] instanceof Magician);
	}

	@Test
	public void tooLittleGoldIsRefusedWithAMessage() {
		// 299 is one short of 300, the price of hero 2, who is the first offer.
		GameDriver game = openTavern(299);
		hire(game);
		// The refusal shows uiString04 as a toast and changes nothing: the gold, the kept list and
		// the banner's offer all stay as they were.
		assertEquals(TextureAssets.uiString04, ShadowToast.getTextOfLatestToast());
		assertEquals(299, (int) EquipmentData.getMoney());
		assertEquals(0, ActorProgression.getBackIds().size());
		assertEquals(TextureAssets.heroNames[2] + TextureAssets.uiString07 + 300, banner(game));
	}

	@Test
	public void fullFrontTakesNoMoreAndLastFrontHeroStays() {
		// 21300 buys all six offers exactly: 300 + 1000 + 5000 for heroes 2, 7 and 6 leaves 15000
		// for heroes 4, 3 and 1, and the gold ends at 0.
		GameDriver game = openTavern(21300);
		for (int i = 0; i < 6; i++)
			hire(game);
		assertEquals(0, (int) EquipmentData.getMoney());
		// The kept order is the hire order, because each hire takes the offer on the banner and
		// then moves on.
		assertEquals(Arrays.asList(2, 7, 6, 4, 3, 1), ActorProgression.getBackIds());
		// With nothing left to hire, a uiString28 label appears and the hire buttons are gone.
		assertTrue(GameDriver.findAll(game.scene(), Label.class).stream().anyMatch(l -> TextureAssets.uiString28.equals(l.getText())));
		assertTrue(GameDriver.findAll(game.find(UITavernLayer.class), Button.class).isEmpty());

		// The front holds at most four here: [0, 5] plus 2 and 7 fills it, and tapping 6
		// afterwards leaves both lists unchanged.
		game.tap(head(game, 2));
		game.tap(head(game, 7));
		game.tap(head(game, 6)); // a fifth one stays kept
		assertEquals(Arrays.asList(0, 5, 2, 7), ActorProgression.getFrontIds());
		assertEquals(Arrays.asList(6, 4, 3, 1), ActorProgression.getBackIds());

		// Tapping a front head sends it back to the kept list, except for the last one: after 0, 5
		// and 2 leave, tapping 7 keeps it at the front.
		game.tap(head(game, 0));
		game.tap(head(game, 5));
		game.tap(head(game, 2));
		game.tap(head(game, 7)); // the last one stays at the front
		assertEquals(Arrays.asList(7), ActorProgression.getFrontIds());

		// The back key reaches MainScene with no advance needed.
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.scene() instanceof MainScene);
	}
}
