// Stand-in for the WiEngine engine: the Java side of a node's lifecycle.
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
	void jOnEnter();

	void jOnEnterTransitionDidFinish();

	void jOnExit();

	void jDraw();
}
