/*
 * Plays the training scene through GameDriver with drags and taps, reading the hint label to tell
 * which step is current. startTutorial gets from the main menu to the first hint. playFiveSteps
 * clears each step in order and advances enough simulated time for walking, fighting and healing.
 * The tests then check the resulting scene and the activity's trained flag, including after a
 * second launch.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ixrovo.braveheart.layer.TrainLayer;
import com.ixrovo.braveheart.playscene.MainScene;
import com.ixrovo.braveheart.playscene.MapScene;
import com.ixrovo.braveheart.playscene.MessageScene;
import com.ixrovo.braveheart.playscene.TrainScene;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tutorial: the first Start runs the five training steps; leaving it marks the player trained. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class TutorialTest {
	/** Flag 2 stands at (0.5 w, 0.3 h) of the 800x480 window (TrainLayer's secondTarget). */
	private static final WYPoint FLAG2 = WYPoint.make(400, 144);
	/**
	 * A point away from both flags: dragging the knight there does not clear a flag step, and
	 * tapping it only counts in step 5, where this same tap ends the tutorial.
	 */
	private static final WYPoint OFF_FLAGS = WYPoint.make(200, 100);

	@Test
	public void startPlaysTheFiveStepsThenStartOpensTheMap() {
		GameDriver game = GameDriver.launchToMenu();
		TrainLayer layer = startTutorial(game);
		playFiveSteps(game, layer);
		assertTrue(game.scene() instanceof MainScene);
		assertTrue(game.activity.isTrained());
		tapStart(game);
		game.advance(1f);
		assertTrue(game.scene() instanceof MapScene);
	}

	@Test
	public void aStepNotDoneDoesNotAdvanceAndKeysAreSwallowed() {
		GameDriver game = GameDriver.launchToMenu();
		TrainLayer layer = startTutorial(game);
		// Before the first step is done, neither key leaves the scene or finishes the activity.
		// The step 5 touch and the step 4 heal drag also do nothing.
		game.key(KeyEvent.KEYCODE_BACK);
		game.key(KeyEvent.KEYCODE_MENU);
		game.tap(OFF_FLAGS.x, OFF_FLAGS.y);
		dragPriestOntoKnight(game, layer);
		assertTrue(game.scene() instanceof TrainScene);
		assertFalse(game.activity.isFinishing());

		// The knight still walks wherever he is dragged, to within half a unit. An hp of 40 shows
		// the earlier priest drag healed nothing; playFiveSteps shows that the heal brings hp to
		// 100.
		dragKnight(game, layer, OFF_FLAGS);
		assertEquals(OFF_FLAGS.x, layer.knight.getPositon().x, 0.5f);
		assertEquals(40f, layer.knight.hp, 0f);
		assertHint(game, layer, R.string.trainingString1);
		dragKnight(game, layer, layer.firstTarget);
		assertHint(game, layer, R.string.trainingString2);
		dragKnight(game, layer, OFF_FLAGS);
		assertHint(game, layer, R.string.trainingString2);
		// The orc only appears after flag 2; playFiveSteps reads layer.enemy once that step is
		// done.
		assertNull(layer.enemy);
		assertFalse(game.activity.isTrained());
	}

	@Test
	public void trainedSurvivesARestart() {
		GameDriver game = GameDriver.launchToMenu();
		playFiveSteps(game, startTutorial(game));
		GameDriver restarted = GameDriver.launchToMenu();
		assertTrue(restarted.activity.isTrained());
		tapStart(restarted);
		restarted.advance(1f);
		assertTrue(restarted.scene() instanceof MapScene);
	}

	/** Start on the main menu: the loading tip while the atlases load, then the knight walks in (about 3 s). */
	private static TrainLayer startTutorial(GameDriver game) {
		tapStart(game);
		assertTrue(game.waitForScene(MessageScene.class));
		assertTrue(game.waitForScene(TrainScene.class));
		// Four seconds covers the roughly three-second walk-in with a margin.
		game.advance(4f);
		TrainLayer layer = game.find(TrainLayer.class);
		assertHint(game, layer, R.string.trainingString1);
		return layer;
	}

	/** Flag 1, flag 2, the orc, the heal, and the touch back to the main menu. */
	private static void playFiveSteps(GameDriver game, TrainLayer layer) {
		dragKnight(game, layer, layer.firstTarget);
		assertHint(game, layer, R.string.trainingString2);
		// Flag 2 is a fixed point, while flag 1 is read from the layer as firstTarget.
		dragKnight(game, layer, FLAG2);
		assertHint(game, layer, R.string.trainingString3);
		// One second for the orc to appear, then the knight is dragged onto it, and eight seconds
		// let the fight end before step 4's hint.
		game.advance(1f);
		dragKnight(game, layer, layer.enemy.getPositon());
		game.advance(8f);
		assertHint(game, layer, R.string.trainingString4);
		dragPriestOntoKnight(game, layer);
		// Ten seconds of healing bring the knight to full hp, 100, before the last hint.
		game.advance(10f);
		assertEquals(100f, layer.knight.hp, 0f);
		assertHint(game, layer, R.string.trainingString5);
		// The closing touch; two seconds let the scene return to MainScene, which the callers
		// assert.
		game.tap(OFF_FLAGS.x, OFF_FLAGS.y);
		game.advance(2f);
	}

	private static void tapStart(GameDriver game) {
		// Start is the first child of the Menu that has exactly five items. If no menu has five
		// children, nothing is tapped and the callers' scene asserts fail.
		for (Menu menu : GameDriver.findAll(game.scene(), Menu.class))
			if (menu.getChildren().size() == 5)
				game.tap(menu.getChildren().get(0));
		game.advance(0.1f);
	}

	private static void dragKnight(GameDriver game, TrainLayer layer, WYPoint to) {
		// The drag starts at the knight sprite's centre, so it grabs him, and four seconds let him
		// walk to the drop point.
		float[] from = GameDriver.center(layer.knight.sprite);
		game.drag(from[0], from[1], to.x, to.y);
		game.advance(4f);
	}

	private static void dragPriestOntoKnight(GameDriver game, TrainLayer layer) {
		float[] from = GameDriver.center(layer.priest.sprite);
		float[] to = GameDriver.center(layer.knight.sprite);
		// No time passes here; callers advance it themselves when the heal has to run.
		game.drag(from[0], from[1], to[0], to[1]);
	}

	private static void assertHint(GameDriver game, TrainLayer layer, int hint) {
		// The hint is taken to be the first Label under the layer.
		assertEquals(game.activity.getString(hint), GameDriver.findAll(layer, Label.class).get(0).getText());
	}
}
