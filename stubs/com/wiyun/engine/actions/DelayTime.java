// Stand-in for the WiEngine engine: waits for its duration.
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {
	private DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}

	@Override
	public DelayTime copy() {
		return new DelayTime(duration);
	}
}
