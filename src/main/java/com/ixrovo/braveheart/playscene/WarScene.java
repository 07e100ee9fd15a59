/*
 * Hosts the war layer, created on each enter. On exit it stops the layer's actions and its timer,
 * clears the layer's children and removes the layer from the scene.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.layer.WarLayer;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

public final class WarScene extends Scene implements INodeVirtualMethods
{
	private WarLayer warLayer;

	public WarScene()
	{
		setJavaVirtualMethods(this);
	}

	@Override
	public final void jOnEnter()
	{
		warLayer = new WarLayer();
		warLayer.autoRelease();
		addChild(warLayer);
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
		warLayer.stopAllActions(true);
		// The timer is stopped before the children go, so it cannot fire into a layer that is
		// already emptied.
		warLayer.stopTimer();
		warLayer.removeAllChildren(true);
		removeChild(warLayer, true);
		warLayer = null;
	}
}
