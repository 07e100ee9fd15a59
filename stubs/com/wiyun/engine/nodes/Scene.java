// Stand-in for the WiEngine engine: a window-sized scene, the root of the running tree.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Scene extends Node {
	private INodeVirtualMethods virtualMethods;

	public Scene() {
		WYSize size = Director.getInstance().getWindowSize();
		setContentSize(size.width, size.height);
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}

	void enter() {
		if (virtualMethods != null)
			virtualMethods.jOnEnter();
	}

	void enterTransitionDidFinish() {
		if (virtualMethods != null)
			virtualMethods.jOnEnterTransitionDidFinish();
	}

	void exit() {
		if (virtualMethods != null)
			virtualMethods.jOnExit();
	}
}
