/*
 * Hosts the skill list layer, which is built and added on each enter. On exit the layer's actions
 * are stopped and it is removed from the scene before the reference is cleared.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.layer.UISkillLayer;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

/**
 * 技能列表介面
 * 
 */
public final class SkillScene extends Scene implements INodeVirtualMethods {

	public UISkillLayer skillLayer;

	public SkillScene() {
		setJavaVirtualMethods(this);
	}

	@Override
	public final void jOnEnter() {
		skillLayer = new UISkillLayer();
		// The layer is added to the scene before autoRelease is called.
		addChild(skillLayer);
		skillLayer.autoRelease();

	}

	@Override
	public final void jOnEnterTransitionDidFinish() {
	}

	@Override
	public final void jDraw() {
	}

	@Override
	public final void jOnExit() {
		skillLayer.stopAllActions(); // 停止所有動作
		removeChild(skillLayer, true);
		skillLayer = null;
	}
}
