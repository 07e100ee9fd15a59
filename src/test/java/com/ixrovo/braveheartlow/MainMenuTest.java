/*
 * Exercises the main menu end to end through GameDriver: the five items, the sound toggle, the
 * store button and the back key. item() locates entries by taking the first Menu with five
 * children. Music and sound effects are checked by reading the activity's private music player and
 * sound pool through reflection and Robolectric shadows. A @Before hook registers the background
 * track with ShadowMediaPlayer so the player can be created. An @After hook restores the static
 * music flag that the toggle tests turn off.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.layer.MainLayer;
import com.ixrovo.braveheart.playscene.ArmoryScene;
import com.ixrovo.braveheart.playscene.LogoScene;
import com.ixrovo.braveheart.playscene.MainScene;
import com.ixrovo.braveheart.playscene.MapScene;
import com.ixrovo.braveheart.playscene.MerchantScene;
import com.ixrovo.braveheart.playscene.SkillScene;
import com.ixrovo.braveheart.playscene.TavernScene;
import com.ixrovo.braveheart.playscene.TrainScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemToggle;
import com.wiyun.engine.nodes.Node;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The main menu: its five items, the sound toggle, the hiapk button, the back key, coming back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class MainMenuTest {
	/**
	 * Child indexes into the main menu, counted top to bottom as item() expects.
	 */
	private static final int START = 0, SHOP = 1, BAG = 2, SKILL = 3, TAVERN = 4;

	private GameDriver game;

	@Before
	public void knowTheMusic() {
		// Robolectric's MediaPlayer.create(R.raw.back) needs to know the data source, else it returns null
		String source = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.back;
		// Registers the track with a 60-second duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void resetSound() {
		// musicEnabled is static, so a test that leaves sound off would otherwise start the next
		// test silent.
		EquipmentData.musicEnabled = true;
	}

	@Test
	public void playerUsesTheMainMenu() {
		game = new GameDriver();
		assertTrue(game.scene() instanceof LogoScene);
		game.advance(3f);
		assertTrue(game.scene() instanceof MainScene);
		assertNotNull(game.find(MainLayer.class));
		assertTrue(music().isPlaying());

		// Choosing an item plays the select effect and stops the menu music at once; the new scene
		// is only checked after one more second.
		game.tap(item(TAVERN));
		assertTrue(sounds().wasResourcePlayed(R.raw.select));
		assertFalse(music().isPlaying());
		game.advance(1f);
		assertTrue(game.scene() instanceof TavernScene);

		// Back from the tavern returns to the main menu, and the music starts again.
		game.key(KeyEvent.KEYCODE_BACK);
		game.advance(1f);
		assertNotNull(game.find(MainLayer.class));
		assertTrue(music().isPlaying());

		// Turning sound off clears the flag and stops the music immediately, without a scene
		// change.
		game.tap(game.find(MenuItemToggle.class));
		assertFalse(EquipmentData.musicEnabled);
		assertFalse(music().isPlaying());

		// The first Button in the scene is the store button; it must start a market VIEW intent
		// for this app's own package.
		game.tap(game.find(Button.class));
		Intent store = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + game.activity.getPackageName(), store.getDataString());

		// Back on the main menu finishes the activity rather than changing scene.
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void shopBagAndSkillReachTheirScreensWithClickAndMusicStopped() {
		game = GameDriver.launchToMenu();
		int[] items = { SHOP, BAG, SKILL };
		Class<?>[] screens = { MerchantScene.class, ArmoryScene.class, SkillScene.class };
		for (int i = 0; i < items.length; i++) {
			assertTrue(music().isPlaying());
			// Cleared so that the select sound from the previous pass cannot satisfy this pass's
			// check.
			sounds().clearPlayed();
			game.tap(item(items[i]));
			assertTrue(sounds().wasResourcePlayed(R.raw.select));
			assertFalse(music().isPlaying());
			game.advance(1f);
			assertTrue(screens[i].isInstance(game.scene()));
			// Returns to the menu directly instead of with the back key, so each pass starts again
			// from a menu whose music is playing.
			game.activity.showMainScene(false);
			game.advance(0.1f);
			assertNotNull(game.find(MainLayer.class));
		}
	}

	@Test
	public void startOpensTheTutorialUntilTrainedThenTheMap() {
		game = GameDriver.launchToMenu();
		assertFalse(game.activity.isTrained());
		game.tap(item(START));
		assertTrue(sounds().wasResourcePlayed(R.raw.select));
		assertFalse(music().isPlaying());
		// The tutorial is loaded on another thread, so waitForScene polls in real time instead of
		// advancing a fixed amount.
		assertTrue(game.waitForScene(TrainScene.class));

		// leaving the tutorial (TrainScene.jOnExit) marks the player trained
		game.activity.showMainScene(true);
		// Two seconds lets the exit from the tutorial run before isTrained is read.
		game.advance(2f);
		assertTrue(game.activity.isTrained());
		game.tap(item(START));
		game.advance(1f);
		// Once the player is trained, the same Start item leads to the map instead of the
		// tutorial.
		assertTrue(game.scene() instanceof MapScene);
	}

	@Test
	public void soundToggleSilencesMusicAndEffectsAndIsShownWhenTheMenuIsRebuilt() {
		game = GameDriver.launchToMenu();
		game.tap(game.find(MenuItemToggle.class));
		assertFalse(EquipmentData.musicEnabled);
		game.tap(item(SHOP));
		// With sound off, the select effect is skipped as well as the music.
		assertFalse(sounds().wasResourcePlayed(R.raw.select));
		game.advance(1f);

		game.activity.showMainScene(false);
		game.advance(0.1f);
		MenuItemToggle toggle = game.find(MenuItemToggle.class);
		// Index 1 is the off state: the rebuilt menu reads the flag instead of resetting the
		// toggle to on.
		assertEquals(1, toggle.getSelectedIndex());
		assertFalse(music().isPlaying());

		game.tap(toggle);
		assertTrue(EquipmentData.musicEnabled);
		// Index 0 is the on state, and it restarts the music.
		assertEquals(0, toggle.getSelectedIndex());
		assertTrue(music().isPlaying());
		game.tap(item(SKILL));
		assertTrue(sounds().wasResourcePlayed(R.raw.select));
	}

	/** The main menu's item at that index (top to bottom: Start, Shop, Bag, Skill, Tavern). */
	private Node item(int index) {
		// The main menu is told apart from other menus by its five children; the first such menu
		// found wins.
		for (Menu menu : GameDriver.findAll(game.scene(), Menu.class))
			if (menu.getChildren().size() == 5)
				return menu.getChildren().get(index);
		throw new AssertionError("no main menu");
	}

	private MediaPlayer music() {
		// Reads the activity's private field by name, so renaming that field breaks these tests.
		return ReflectionHelpers.getField(game.activity, "music");
	}

	private ShadowSoundPool sounds() {
		return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(game.activity, "soundPool"));
	}
}
