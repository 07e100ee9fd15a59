// Stand-in for the WiEngine engine: an item of a Menu.
package com.wiyun.engine.nodes;

abstract class MenuItem extends Node {
	MenuItem() {
		setAnchorPercent(0.5f, 0.5f);
	}

	// pressed down on the item
	void selected() {
	}

	// released on the item
	abstract void activate();
}
