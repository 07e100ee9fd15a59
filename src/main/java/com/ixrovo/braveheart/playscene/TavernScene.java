/*
 * Hosts the tavern UI layer, which is built and added on each enter. On exit the layer's actions
 * are stopped and it is removed from the scene before the reference is cleared.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.layer.UITavernLayer;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

/**
 * 酒館介面
 * 
 */
public final class TavernScene extends Scene implements INodeVirtualMethods {

	public UITavernLayer tavernLayer;

	public TavernScene() {
		// Registering itself makes the engine call the j-prefixed lifecycle methods.
		setJavaVirtualMethods(this);
	}

	@Override
	public final void jOnEnter() {
		tavernLayer = new UITavernLayer();
		addChild(tavernLayer);
		tavernLayer.autoRelease();
	}

	@Override
	public final void jOnEnterTransitionDidFinish() {
	}

	@Override
	public final void jDraw() {
	}

	@Override
	public final void jOnExit() {
		tavernLayer.stopAllActions(); // 停止所有動作
		removeChild(tavernLayer, true);
		tavernLayer = null;
	}
}
