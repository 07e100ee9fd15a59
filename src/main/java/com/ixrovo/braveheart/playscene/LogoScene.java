/*
 * Splash scene that shows a full-screen logo image, using the hiapk loading image when that
 * edition flag is set. After 1.5 seconds it asks the game instance to show the main scene.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.braveheartlow.R;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.types.WYSize;

public class LogoScene extends Scene
{
	public LogoScene()
	{
		Director mDirector = Director.getInstance();
		WYSize windowSize = mDirector.getWindowSize();
		SpriteEx logoSprite;
		if (EquipmentData.hiapkEdition)
			logoSprite = (SpriteEx)SpriteEx.make(R.drawable.hiapk_loading).autoRelease();
		else
			logoSprite = (SpriteEx)SpriteEx.make(R.drawable.logo).autoRelease();
		
		// The content size equals the window and auto-fit scales the image into it, so the logo
		// covers the screen whatever the source image size.
		logoSprite.setContentSize(windowSize.width, windowSize.height);
		logoSprite.setAutoFit(true);
		logoSprite.setBlend(false);
		logoSprite.setPosition(windowSize.width / 2, windowSize.height / 2);
		addChild(logoSprite);
		// The delay and the callback run as a sequence on the sprite. CallFunc finds goToMain by
		// its name string, so renaming that method breaks the move to the main scene.
		logoSprite.runAction((Sequence)Sequence.make((DelayTime)DelayTime.make(1.5f).autoRelease(), (CallFunc)CallFunc.make(this, "goToMain").autoRelease()).autoRelease());
	}

	public void goToMain()
	{
		BraveHeart.instance.showMainScene(true);
	}

}
