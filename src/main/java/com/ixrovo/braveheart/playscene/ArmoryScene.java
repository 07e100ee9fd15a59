/*
 * Hosts the armory UI layer. A fresh layer is built each time the scene enters and torn down on
 * exit, so armoryLayer is non-null only between jOnEnter and jOnExit.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.layer.UIArmoryLayer;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

/**
 * 裝備店介面
 * 
 */
public final class ArmoryScene extends Scene implements INodeVirtualMethods
{
	public UIArmoryLayer armoryLayer;

	public ArmoryScene()
	{
		// Registering itself lets the engine call the j-prefixed lifecycle methods below.
		setJavaVirtualMethods(this);
	}

	@Override
	public final void jOnEnter()
	{
		armoryLayer = new UIArmoryLayer();
		armoryLayer.autoRelease();
		addChild(armoryLayer);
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
		armoryLayer.stopAllActions(); // 停止所有動作
		removeAllChildren(true); // 移除此scene所有子物件，並把它清除!
		armoryLayer = null;
	}
}
