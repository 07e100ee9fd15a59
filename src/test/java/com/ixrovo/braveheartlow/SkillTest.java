/*
 * Tests the skill screen opened from the main menu's fourth item, with the Magician moved into the
 * front team so its head can be chosen. Cells are the overlay sprites at z-order 3, whose texture
 * marks each cell as learned, locked or learnable. learn() taps a cell, then the first Button, to
 * attempt learning. One test learns the Magician's second skill for 150 gold and, after a
 * relaunch, finds that skill's icon in a battle. The other walks through the refusal toasts in
 * order with no gold. An @After hook restores the static current stage.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.UsageCounters;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.UISkillLayer;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheart.playscene.MainScene;
import com.ixrovo.braveheart.playscene.WarScene;
import com.ixrovo.component.BarNode;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.Texture2D;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The skill screen (main menu Skill): learn a hero's next skill, its refusals, the skill in the next battle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class SkillTest {
	private static final int MAGICIAN = 7; // level 13 in a new game: cells 0..3 open

	private GameDriver game;
	private UISkillLayer board;

	@After
	public void resetStage() {
		EquipmentData.currentStage = 1;
	}

	/** A new game with the Magician hired into the front team (third head), then the skill screen. */
	private void openSkillsWithMagician() {
		game = GameDriver.launchToMenu();
		// Slot 2 puts the Magician third in the front team; reloadRoster makes the change visible
		// before the skill screen is opened.
		ActorProgression.setPosition(MAGICIAN, 2);
		ActorProgression.reloadRoster();
		game.tap(GameDriver.findAll(game.scene(), MenuItemSprite.class).get(3));
		game.advance(1f);
		board = game.find(UISkillLayer.class);
	}

	/** The 11 cell overlays: learned, locked or learnable. */
	private List<SpriteEx> cells() {
		List<SpriteEx> out = new ArrayList<>();
		for (SpriteEx s : GameDriver.findAll(board, SpriteEx.class))
			if (s.getZOrder() == 3 && (s.getTexture() == TextureAssets.dividerLine || s.getTexture() == TextureAssets.buttonGlow
					|| s.getTexture() == TextureAssets.rewardIcon))
				out.add(s);
		return out;
	}

	private void selectHead(int actor) {
		for (SpriteEx s : GameDriver.findAll(board, SpriteEx.class))
			if (s.getTexture() == TextureAssets.heroHeads[actor])
				game.tap(s);
	}

	private void learn(int cell) {
		game.tap(cells().get(cell));
		game.tap(GameDriver.findAll(board, Button.class).get(0));
	}

	private static boolean learned(int actor, int cell) {
		// A skill counts as learned when its UsageCounters status is 1.
		return ((UsageCounters) ActorProgression.getSkills(actor).get(cell)).getStatus() == 1;
	}

	@Test
	public void learnTheNextSkillAndFindItsIconInTheNextBattle() {
		openSkillsWithMagician();
		EquipmentData.addMoney(150);
		selectHead(MAGICIAN);
		game.tap(cells().get(1));
		// The third Label holds the cell's description followed by its cost. The description index
		// is actor * 11 + cell, here 7 * 11 + 1 = 78.
		String text = GameDriver.findAll(board, Label.class).get(2).getText();
		assertTrue(text.startsWith(TextureAssets.skillDescriptions[MAGICIAN * 11 + 1]));
		// The cost follows uiString07 directly, and it equals the 150 gold added above.
		assertTrue(text.contains(TextureAssets.uiString07 + 150));

		learn(1);
		assertTrue(learned(MAGICIAN, 1));
		// After learning, the cell's overlay switches to dividerLine, and the gold drops from 150
		// to 0.
		assertSame(TextureAssets.dividerLine, cells().get(1).getTexture());
		assertEquals(0, (int) EquipmentData.getMoney());
		assertTrue(game.soundPlayed(R.raw.money));
		for (SpriteEx s : GameDriver.findAll(board, SpriteEx.class))
			if (s.getTexture() == TextureAssets.settingsPanel)
				game.tap(s); // back
		game.advance(1f);
		assertTrue(game.scene() instanceof MainScene);

		// The learned skill must survive a relaunch, so the battle is started from a fresh game.
		game = GameDriver.launchToMenu(); // a restart, then a battle
		EquipmentData.currentStage = 1;
		// The battle runs with currentStage 1, which resetStage also restores after the test.
		BraveHeart.instance.showWarScene();
		assertTrue(game.waitForScene(WarScene.class));
		WarLayer war = game.find(WarLayer.class);
		Texture2D second = TextureAssets.magicianFrames[1]; // Magician.getSkillIcons()[1]
		boolean shown = false;
		// A skill-bar icon is recognised by z-order 3000 and by its first sprite showing the
		// Magician's second frame.
		for (BarNode icon : GameDriver.findAll(war, BarNode.class))
			shown |= icon.getZOrder() == 3000 && GameDriver.findAll(icon, SpriteEx.class).get(0).getTexture() == second;
		assertTrue(shown);
	}

	@Test
	public void refusalsComeInTheirOrderAndCostNothing() {
		openSkillsWithMagician(); // no gold: each refusal below also lacks the cost
		learn(0); // the Knight's first skill
		// The first refusal, on the Knight's cell 0, is uiString11.
		assertEquals(TextureAssets.uiString11, ShadowToast.getTextOfLatestToast());
		learn(2); // beyond level 1, and cell 1 not learned
		// uiString14 is shown rather than the gold refusal, so the level and order checks come
		// before the cost.
		assertEquals(TextureAssets.uiString14, ShadowToast.getTextOfLatestToast());

		selectHead(MAGICIAN);
		// For the Magician, cell 3 still shows as learnable and cell 4 as locked, which matches
		// cells 0..3 being open at level 13.
		assertSame(TextureAssets.rewardIcon, cells().get(3).getTexture());
		assertSame(TextureAssets.buttonGlow, cells().get(4).getTexture());
		learn(2);
		// Cell 2 is open at level 13, yet it is refused with uiString12 while cell 1 is unlearned.
		assertEquals(TextureAssets.uiString12, ShadowToast.getTextOfLatestToast());
		learn(1);
		// Cell 1 passes the other checks and is refused only for lack of gold, with uiString04.
		assertEquals(TextureAssets.uiString04, ShadowToast.getTextOfLatestToast());
		// No refusal learned anything: neither the Magician's cell 1 nor the Knight's cell 2.
		assertTrue(!learned(MAGICIAN, 1) && !learned(0, 2));

		game.key(KeyEvent.KEYCODE_BACK);
		game.advance(1f);
		assertTrue(game.scene() instanceof MainScene);
	}
}
