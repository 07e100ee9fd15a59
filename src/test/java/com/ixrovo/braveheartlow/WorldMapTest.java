/*
 * Drives the world map through GameDriver: it opens the map from the main menu's Start and taps
 * level cells, page arrows, and the Start and back buttons by child index. The main thing checked
 * is EquipmentData.currentStage, which records the last tapped cell. Stage statuses come from the
 * level database after BraveHeart.instance.updateLevelStatus. The game field holds one launched
 * game per test, reused each time the map is opened again.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.ixrovo.braveheart.database.RankRecord;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.MapContainer;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.playscene.MainScene;
import com.ixrovo.braveheart.playscene.MapScene;
import com.ixrovo.braveheart.playscene.MessageScene;
import com.ixrovo.braveheart.playscene.WarScene;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The world map: Start from the main menu once trained, choose a stage, start its battle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class WorldMapTest {
	/**
	 * Null at the start of each test, because JUnit makes a new instance per test method; openMap
	 * launches only on first use.
	 */
	private GameDriver game;

	@After
	public void resetStage() {
		// currentStage is static and tapping cells changes it, so it is set back to 1 after every
		// test.
		EquipmentData.currentStage = 1;
	}

	/** Main menu → Start (trained) → the map; its pages: 0 the heart, 1..5 the maps. */
	private MapContainer openMap() {
		if (game == null) {
			game = GameDriver.launchToMenu();
			BraveHeart.instance.getLevelDatabase().setMoneyStatusOn();
		}
		// Later calls must start from the main menu, where the first MenuItemSprite is Start; half
		// a second brings up the map.
		game.tap(GameDriver.findAll(game.scene(), MenuItemSprite.class).get(0));
		game.advance(0.5f);
		assertTrue(game.scene() instanceof MapScene);
		// The PageControl's parent is the MapContainer that start() indexes into.
		return (MapContainer) game.find(PageControl.class).getParent();
	}

	/** The level cell i (0..9) of map page p (1..5): the map sprite is the page's first child. */
	private Node cell(int page, int i) {
		// Child i + 1 of page p; for example cell(2, 9) is child 10 of page 2 and selects stage
		// 20.
		return game.find(PageControl.class).getChildren().get(page).getChildren().get(i + 1);
	}

	/** Children of MapContainer: background, title, back button, page control, Start button. */
	private static Node start(MapContainer map) {
		return map.getChildren().get(4);
	}

	@Test
	public void stageOneStartsItsBattleALockedStageShowsNoStart() {
		MapContainer map = openMap();
		game.tap(cell(1, 0));
		assertTrue(start(map).isVisible());
		// Tapping the locked stage 2 still sets currentStage to 2 but hides Start, so a locked
		// stage can be chosen but not started.
		game.tap(cell(1, 1));
		assertEquals(2, EquipmentData.currentStage);
		assertFalse(start(map).isVisible());

		game.tap(cell(1, 0));
		assertEquals(1, EquipmentData.currentStage);
		// Only the presence of a child with tag 101 on the tapped cell's page is checked.
		assertNotNull(cell(1, 0).getParent().getChild(101));
		assertTrue(start(map).isVisible());

		game.tap(start(map));
		// The battle goes through MessageScene first, as the tutorial start does.
		assertTrue(game.waitForScene(MessageScene.class));
		assertTrue(game.waitForScene(WarScene.class));
		assertNotNull(game.find(WarLayer.class));
	}

	@Test
	public void mapOpensOnThePageOfTheCurrentStage() {
		// fresh game: stage 1 is current, page 1; cell i of page p is stage (p-1)*10+i+1
		MapContainer map = openMap();
		game.tap(cell(1, 0));
		assertEquals(1, EquipmentData.currentStage);

		// Passing stages 1 to 10 makes stage 11, cell(2, 0), current.
		for (int level = 1; level <= 10; level++)
			BraveHeart.instance.updateLevelStatus(level);
		// The back key and half a second return to the main menu, so openMap can tap Start again.
		game.key(KeyEvent.KEYCODE_BACK);
		game.advance(0.5f);
		map = openMap();
		game.tap(cell(2, 0));
		assertEquals(11, EquipmentData.currentStage);
		game.tap(cell(2, 9));
		assertEquals(20, EquipmentData.currentStage);

		// all passed, no current stage: the last page
		for (int level = 11; level <= 50; level++)
			BraveHeart.instance.updateLevelStatus(level);
		// Here the map's own back button, child 2, is used instead of the key.
		game.tap(map.getChildren().get(2)); // back button
		game.advance(0.5f);
		map = openMap();
		// cell(5, 0) is stage 41, the first cell of the last page.
		game.tap(cell(5, 0));
		assertEquals(41, EquipmentData.currentStage);
	}

	@Test
	public void updateLevelStatusPassesTheStageAndMakesTheNextCurrent() {
		MapContainer map = openMap();
		// Fresh statuses: stage 1 is current (mapNow) and stage 2 is locked (mapLock).
		assertSame(TextureAssets.mapNow, ((Sprite) cell(1, 0)).getTexture()); // map_now
		assertSame(TextureAssets.mapLock, ((Sprite) cell(1, 1)).getTexture()); // map_lock

		// Status 2 means passed, 1 current and 0 locked. Passing 1 gives [2, 1, 0, …], passing 2
		// gives [2, 2, 1, 0], and passing 1 again must not set stage 2 back to 1.
		BraveHeart.instance.updateLevelStatus(1);
		BraveHeart.instance.updateLevelStatus(2);
		BraveHeart.instance.updateLevelStatus(1); // won again: stage 2 stays passed
		List<RankRecord> levels = BraveHeart.instance.getLevelDatabase().getLevels();
		assertEquals(2, levels.get(0).getStatus());
		assertEquals(2, levels.get(1).getStatus());
		assertEquals(1, levels.get(2).getStatus());
		assertEquals(0, levels.get(3).getStatus());

		game.key(KeyEvent.KEYCODE_BACK);
		game.advance(0.5f);
		map = openMap();
		assertSame(TextureAssets.mapPass, ((Sprite) cell(1, 0)).getTexture()); // map_pass
		assertSame(TextureAssets.mapNow, ((Sprite) cell(1, 2)).getTexture());
		// A passed stage can still be started: Start shows for it.
		game.tap(cell(1, 0));
		assertTrue(start(map).isVisible());
	}

	@Test
	public void arrowsSwipesHeartAndBackButton() {
		MapContainer map = openMap();
		List<Node> page1 = game.find(PageControl.class).getChildren().get(1).getChildren();
		// Page 1's children are the map sprite, the ten cells at 1 to 10, then the next arrow at
		// 11 and the back arrow at 12.
		Node next = page1.get(11), back = page1.get(12);
		game.tap(next); // → page 2
		game.tap(cell(2, 0));
		assertEquals(11, EquipmentData.currentStage);
		game.tap(back); // → page 1
		game.tap(cell(1, 0));
		assertEquals(1, EquipmentData.currentStage);
		assertTrue(start(map).isVisible());
		game.tap(back); // → page 0: the heart, no Start
		assertFalse(start(map).isVisible());

		// No activity has been started before the tap. Tapping the centre of the 800x480 screen on
		// the heart page starts WapsLibActivity, the class that AppConnect.showOffers launches.
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		game.tap(400, 240);
		assertEquals("com.ixrovo.purchase.WapsLibActivity",
				shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());

		// A leftward swipe of 400 from the heart page lands on page 1, where cell(1, 0) shows
		// Start again.
		game.drag(600, 240, 200, 240); // swipe → page 1
		game.tap(cell(1, 0));
		assertTrue(start(map).isVisible());

		game.tap(map.getChildren().get(2)); // back button, top right
		game.advance(0.5f);
		assertTrue(game.scene() instanceof MainScene);
	}
}
