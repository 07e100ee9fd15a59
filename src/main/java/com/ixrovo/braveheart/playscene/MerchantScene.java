/*
 * Hosts the merchant UI layer and creates it anew on each enter. On exit it stops the layer's
 * actions and removes every child of the scene before dropping the reference.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.layer.UIMerchantLayer;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

/**
 * 雜貨店介面
 * 
 */
public final class MerchantScene extends Scene implements INodeVirtualMethods
{
	public UIMerchantLayer merchantLayer;

	public MerchantScene()
	{
		// Registering itself routes the engine's enter, draw and exit callbacks to the j-prefixed
		// methods here.
		setJavaVirtualMethods(this);
	}

	@Override
	public final void jOnEnter()
	{
		merchantLayer = new UIMerchantLayer();
		merchantLayer.autoRelease();
		addChild(merchantLayer);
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
		merchantLayer.stopAllActions(); // 停止所有動作
		removeAllChildren(true); // 移除此scene所有子物件，並把它清除!
		merchantLayer = null;
	}
}
