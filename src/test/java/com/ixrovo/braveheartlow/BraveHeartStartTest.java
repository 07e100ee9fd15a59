/*
 * Launches the game through GameDriver and checks the opening: the logo scene runs first, and
 * after three seconds of main-looper time the main scene runs with its menu layer.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrovo.braveheart.layer.MainLayer;
import com.ixrovo.braveheart.playscene.LogoScene;
import com.ixrovo.braveheart.playscene.MainScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: BraveHeart launched shows the logo, then the main menu. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class BraveHeartStartTest {
	@Test
	public void launchShowsLogoThenMainMenu() {
		GameDriver game = new GameDriver();
		assertTrue(game.scene() instanceof LogoScene);
		// Three seconds covers the logo's 1.5 s plus the 1.25 s cross-fade, with time to spare.
		game.advance(3f);
		assertTrue(game.scene() instanceof MainScene);
		assertNotNull(game.find(MainLayer.class));
	}
}
