/*
 * Main menu scene. It loads the main-menu and game textures when constructed and adds a new main
 * layer on every enter. It tells the game once the enter transition has finished and removes the
 * layer on exit.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.MainLayer;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

public final class MainScene extends Scene implements INodeVirtualMethods
{
	private MainLayer mainLayer;

	public MainScene()
	{
		TextureAssets.loadMainMenuTextures();
		TextureAssets.loadGameAssets();
		setJavaVirtualMethods(this);
	}

	@Override
	public final void jOnEnter()
	{
		mainLayer = new MainLayer();
		mainLayer.autoRelease();
		addChild(mainLayer);
	}

	@Override
	public final void jOnEnterTransitionDidFinish()
	{
		// Runs only after the transition ends, so the game learns the main scene is ready once it
		// is fully shown.
		BraveHeart.instance.onMainSceneReady();
	}

	@Override
	public final void jDraw()
	{
	}

	@Override
	public final void jOnExit()
	{
		mainLayer.stopAllActions(true); // 停止所有動作
		removeChild(mainLayer, true);
		mainLayer = null;
	}
}
