/*
 * Hosts the training layer, created on each enter. Exit stops the layer's actions, clears its
 * children and removes it. Only then does it tell the game the training scene has ended and unload
 * the training atlases.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.TrainLayer;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

/**
 * 武術訓練介面
 * 
 */
public final class TrainScene extends Scene implements INodeVirtualMethods
{
	private TrainLayer trainLayer;

	public TrainScene()
	{
		setJavaVirtualMethods(this);
	}

	@Override
	public final void jOnEnter()
	{
		trainLayer = new TrainLayer();
		trainLayer.autoRelease();
		addChild(trainLayer);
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
		trainLayer.stopAllActions(true); // 停止所有動作
		trainLayer.removeAllChildren(true); // 移除目前layer所有子物件，並把它清除!
		removeChild(trainLayer, true);
		trainLayer = null;
		// The notification and atlas unload come after the layer and its children are removed, so
		// no node from this scene still holds those textures when they are freed.
		BraveHeart.instance.onTrainSceneExit();
		TextureAssets.unloadTrainingAtlases();
	}
}
