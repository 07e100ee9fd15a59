/*
 * Builds the main menu screen: a full-screen background, a particle burst at the top centre, an
 * animated strip on the right with five menu buttons stacked on it, a sound toggle in the
 * bottom-left corner and, in one edition, a download button in the top-left corner. Each button
 * names its handler by method string through TargetSelector, so the handler methods must keep
 * their names. Every scene handler opens its scene through BraveHeart.instance, stops the music
 * and plays sound 6. The back key exits the app.
 */
package com.ixrovo.braveheart.layer;

import android.view.KeyEvent;

import com.ixrovo.braveheart.equipment.BurstParticles;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.braveheartlow.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.MenuItemToggle;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class MainLayer extends Layer  implements Action.Callback
{
	private float screenWidth = 0f;
	private float screenHeight = 0f;

	private ParticleSystem particleSystem;
	private Sprite sideSprite;
	private Animate sideAnimation;
	private Button hiapkButton;

	private int soundTogglePointer;

	public MainLayer()
	{
		Sprite sprite;
		WYSize winSize = Director.getInstance().getWindowSize();
		screenWidth = winSize.width;
		screenHeight = winSize.height;

		sprite = Sprite.make(TextureAssets.worldMap);
		sprite.setBlend(false);
		// Auto-fit with a content size equal to the window stretches the background to fill the
		// screen.
		sprite.setAutoFit(true);
		sprite.setPosition(screenWidth / 2, screenHeight / 2);
		sprite.setContentSize(screenWidth, screenHeight);
		addChild(sprite);
		sprite.autoRelease();

		particleSystem = (BurstParticles) BurstParticles.create().autoRelease();
		// The emitter sits on the top edge, centred horizontally.
		particleSystem.setPosition(screenWidth / 2, screenHeight);
		addChild(particleSystem);

		sideSprite = Sprite.make(TextureAssets.mapTiles[0]);
		// Offsetting by half its width pins the strip to the right edge; the menu below is centred
		// on the same point.
		sideSprite.setPosition(screenWidth - sideSprite.getWidth() / 2, screenHeight / 2);
		addChild(sideSprite);
		sideSprite.autoRelease();

		// Each item uses block 0 of its row as the normal and disabled image and block 1 as the
		// pressed image, and calls play, merchant, armory, skill and tavern handlers in that
		// order.
		Menu menu = Menu.make(
				MenuItemSprite.make(Sprite.make(TextureAssets.mapBlocks[0][0]), Sprite.make(TextureAssets.mapBlocks[0][1]),
						Sprite.make(TextureAssets.mapBlocks[0][0]), new TargetSelector(this, "onPlayWar", null)),
				MenuItemSprite.make(Sprite.make(TextureAssets.mapBlocks[1][0]), Sprite.make(TextureAssets.mapBlocks[1][1]),
						Sprite.make(TextureAssets.mapBlocks[1][0]), new TargetSelector(this, "onMerchant", null)),
				MenuItemSprite.make(Sprite.make(TextureAssets.mapBlocks[2][0]), Sprite.make(TextureAssets.mapBlocks[2][1]),
						Sprite.make(TextureAssets.mapBlocks[2][0]), new TargetSelector(this, "onArmory", null)),
				MenuItemSprite.make(Sprite.make(TextureAssets.mapBlocks[3][0]), Sprite.make(TextureAssets.mapBlocks[3][1]),
						Sprite.make(TextureAssets.mapBlocks[3][0]), new TargetSelector(this, "onSkill", null)),
				MenuItemSprite.make(Sprite.make(TextureAssets.mapBlocks[4][0]), Sprite.make(TextureAssets.mapBlocks[4][1]),
						Sprite.make(TextureAssets.mapBlocks[4][0]), new TargetSelector(this, "onTavern", null)));
		menu.alignItemsVertically();
		// Five rows of one item each, spaced 2 dp apart.
		menu.alignItemsInColumns(new int[] { 1, 1, 1, 1, 1 }, ResolutionIndependent.resolveDp(2));
		addChild(menu);
		menu.setPosition(screenWidth - sideSprite.getWidth() / 2, screenHeight / 2);
		// Z-order 101 keeps the buttons above the strip and particles, which were added without an
		// explicit order.
		menu.setZOrder(101);

		// Four tiles at 0.3 s each make a 1.2 s loop that repeats forever.
		sideAnimation = (Animate) Animate.make(
				(Animation) new Animation(0.3f, TextureAssets.mapTiles[0], TextureAssets.mapTiles[1],
						TextureAssets.mapTiles[2], TextureAssets.mapTiles[3]).autoRelease()).autoRelease();
		sideSprite.runAction((Action) RepeatForever.make(sideAnimation).autoRelease());

		MenuItemSprite sound_on = MenuItemSprite.make(R.drawable.sound_on_1, 0, null);
		MenuItemSprite sound_off = MenuItemSprite.make(R.drawable.sound_off, 0, null);
		// Index 0 is the sound-on image and index 1 the sound-off image; soundButtonClick depends
		// on this order.
		MenuItemToggle menuItemToggle = MenuItemToggle.make(null, new TargetSelector(this, "soundButtonClick", null),
				sound_on, sound_off);
		if (EquipmentData.musicEnabled == false) {
			// Starts on the off image when music is disabled.
			menuItemToggle.setSelectedIndex(1);
		}
		Menu toggle_Menu = (Menu) Menu.make(menuItemToggle).autoRelease();
		// Places the toggle with its lower-left corner 10 dp in from the bottom-left corner of the
		// screen.
		toggle_Menu.setPosition(0 + menuItemToggle.getWidth() / 2 + ResolutionIndependent.resolveDp(10), 0
				+ menuItemToggle.getHeight() / 2 + ResolutionIndependent.resolveDp(10));
		addChild(toggle_Menu, 2);

		// Only the native pointer is kept; soundButtonClick rebuilds the toggle from it to read
		// the selection.
		this.soundTogglePointer = menuItemToggle.getPointer();

		// The download button exists only when hiapkEdition is set, pinned to the top-left corner.
		if (EquipmentData.hiapkEdition == true) {
			hiapkButton = Button.make(R.drawable.hiapk, R.drawable.hiapk, this, "bt_open_hiapk");
			hiapkButton.autoRelease();
			hiapkButton.setPosition(hiapkButton.getWidth() / 2,
					screenHeight - hiapkButton.getHeight() / 2);
			this.addChild(hiapkButton, 3);
		}

		// Touches drive the menus; keys are enabled next so wyKeyDown receives the back key.
		setTouchEnabled(true);
		// 是否需要响应安卓等手机的物理按键
		setKeyEnabled(true);
	}

	 public void bt_open_hiapk(){
		 BraveHeart.instance.openDownloadPage();
	 }
	public void onArmory()
	{
		BraveHeart.instance.showArmoryScene();
		BraveHeart.instance.stopMusic();
		BraveHeart.instance.playSound(6);
	}

	/**
	 * The Action.Callback methods are empty, and nothing here registers this layer as an action's
	 * callback.
	 */
	@Override
	public void onStart(int arg0)
	{
	}

	@Override
	public void onStop(int arg0)
	{
	}

	public void onMerchant()
	{
		BraveHeart.instance.showMerchantScene();
		BraveHeart.instance.stopMusic();
		BraveHeart.instance.playSound(6);
	}

	public void onPlayWar()
	{
		// Until training is done, the war button leads to the training scene instead of the map.
		if (BraveHeart.instance.isTrained() == false) {
			BraveHeart.instance.showTrainScene();
		} else {
			BraveHeart.instance.showMapScene();
		}
		BraveHeart.instance.stopMusic();
		BraveHeart.instance.playSound(6);
	}

	public void onSkill()
	{
		BraveHeart.instance.showSkillScene();
		BraveHeart.instance.stopMusic();
		BraveHeart.instance.playSound(6);
	}

	public void onTavern()
	{
		BraveHeart.instance.showTavernScene();
		BraveHeart.instance.stopMusic();
		BraveHeart.instance.playSound(6);
	}

	@Override
	public void onUpdate(int arg0, float arg1)
	{
	}

	public void soundButtonClick()
	{
		// Reads the selection after the tap: index 0 enables sound and index 1 disables it.
		if (MenuItemToggle.from(soundTogglePointer).getSelectedIndex() == 0) {
			BraveHeart.instance.enableSound();
		} else {
			BraveHeart.instance.disableSound();
		}
	}

	@Override
	public boolean wyKeyDown(final KeyEvent event)
	{
		// Back exits the app, and the event is still passed to the base handler afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			BraveHeart.exitApp();
		}
		return super.wyKeyDown(event);
	}
}
