/*
 * Shows an informational message. On enter it places the loading icon in the bottom-right corner
 * and a centered label holding the text from the game's getMessage; on exit it removes both. Key
 * input is enabled and every key down is reported as handled.
 */
package com.ixrovo.braveheart.playscene;

import android.view.KeyEvent;

import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYSize;

/**
 * 給予使用者資訊畫面
 * 
 */
public final class MessageScene extends Scene implements INodeVirtualMethods
{
	private WYSize windowSize;
	private SpriteEx iconSprite;
	private Label messageLabel;

	public MessageScene()
	{
		windowSize = Director.getInstance().getWindowSize();
		setJavaVirtualMethods(this);
		setKeyEnabled(true);
	}

	@Override
	public final void jOnEnter()
	{
		iconSprite = (SpriteEx) SpriteEx.make(TextureAssets.loadingTexture).autoRelease();
		// With the anchor at the sprite's right-bottom corner, the position below puts its right
		// edge 20 units from the window's right side and its bottom 20 units up.
		iconSprite.setAnchorPercent(1.0f, 0);
		iconSprite.setPosition(windowSize.width - 20, 20);
		addChild(iconSprite);
		messageLabel = (Label) Label.make(BraveHeart.instance.getMessage()).autoRelease();
		messageLabel.setColor(WYColor3B.make(214, 223, 75));
		// Font size and wrap width scale with the window. On an 800-wide window the text is 40
		// units high and wraps at 600.
		messageLabel.setFontSize(windowSize.width * 0.05f);
		messageLabel.setPosition(windowSize.width / 2, windowSize.height / 2);
		messageLabel.setLineWidth(windowSize.width * 0.75f);
		addChild(messageLabel);
	}

	@Override
	public final void jOnEnterTransitionDidFinish()
	{
	}

	@Override
	public final void jDraw()
	{
	}

	@Override
	public final void jOnExit()
	{
		removeChild(iconSprite, true);
		iconSprite = null;
		removeChild(messageLabel, true);
		messageLabel = null;
	}

	@Override
	public final boolean wyKeyDown(KeyEvent event)
	{
		// Returning true consumes every key event, so no key reaches other handlers while this
		// scene is shown.
		return true;
	}

}
