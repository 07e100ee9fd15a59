// Stand-in for the WiEngine engine: a per-frame call of a TargetSelector.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Timer {
	final TargetSelector selector;

	public Timer(TargetSelector selector) {
		this.selector = selector;
	}
}
