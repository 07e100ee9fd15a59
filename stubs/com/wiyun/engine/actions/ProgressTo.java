// Stand-in for the WiEngine engine: moves a ProgressTimer's percentage.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.ProgressTimer;

public class ProgressTo extends IntervalAction {
	private final float from;
	private final float to;

	private ProgressTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ProgressTo make(float duration, float from, float to) {
		return new ProgressTo(duration, from, to);
	}

	@Override
	void update(float t) {
		if (target instanceof ProgressTimer)
			((ProgressTimer) target).setPercentage(from + (to - from) * t);
	}

	@Override
	public ProgressTo copy() {
		return new ProgressTo(duration, from, to);
	}
}
