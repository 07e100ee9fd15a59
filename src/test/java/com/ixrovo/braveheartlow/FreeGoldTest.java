/*
 * Drives the tavern's animated free-gold icon against the Waps offer wall, first with no points
 * and then with ten. With zero points, a tap shows a waiting dialog that has already closed, then
 * a no-gem alert. That alert's positive button opens the wall activity and leaves gold at 0. With
 * points set, the same tap credits 20000 gold, shows the amount in a label and raises a success
 * alert. The @After hook sets the points back to zero so the count does not carry into other
 * tests.
 */
package com.ixrovo.braveheartlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.purchase.WapsLibActivity;
import com.waps.AppConnect;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.SpriteEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The free-gold icon in the tavern: the Waps offer wall with no points, 20000 gold for points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class FreeGoldTest {
	@After
	public void noPoints() {
		AppConnect.setPoints(0);
	}

	@Test
	public void iconOffersGemsWithoutPointsAndGivesGoldForPoints() {
		GameDriver game = TavernTest.openTavern(0);
		// The icon's texture alternates between two frames, so it is matched on either one; get()
		// fails the test if neither is on screen.
		SpriteEx icon = GameDriver.findAll(game.scene(), SpriteEx.class).stream() // animated: logo, splash, logo...
				.filter(s -> s.getTexture() == TextureAssets.freeGold1 || s.getTexture() == TextureAssets.freeGold2).findFirst().get();
		game.tap(icon);
		// The first dialog shown is the waiting dialog, and it must already be closed once the
		// tap's frame has run.
		Dialog waiting = ShadowDialog.getShownDialogs().get(0);
		assertFalse(waiting.isShowing());
		AlertDialog noGems = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.activity.getString(R.string.purchase_no_gem), shadowOf(noGems).getMessage().toString());
		noGems.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// One short frame lets the wall activity start after the button click.
		game.advance(0.05f);
		Intent wall = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(WapsLibActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals(0, (int) EquipmentData.getMoney());

		AppConnect.setPoints(10);
		game.tap(icon);
		assertEquals(20000, (int) EquipmentData.getMoney());
		assertTrue(GameDriver.findAll(game.scene(), Label.class).stream().anyMatch(l -> "20000".equals(l.getText())));
		AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.activity.getString(R.string.purchase_success), shadowOf(success).getMessage().toString());
	}
}
