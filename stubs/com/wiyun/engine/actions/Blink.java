// Stand-in for the WiEngine engine: toggles visibility a number of times; restores it at the end.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Blink extends IntervalAction {
	private final int times;
	private boolean originalVisible;

	private Blink(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static Blink make(float duration, int times) {
		return new Blink(duration, times);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		originalVisible = target.isVisible();
	}

	@Override
	void update(float t) {
		if (t >= 1 || times <= 0) {
			target.setVisible(originalVisible);
			return;
		}
		float slice = 1f / times;
		target.setVisible(t % slice > slice / 2);
	}

	@Override
	public void stop() {
		if (running)
			target.setVisible(originalVisible);
		super.stop();
	}

	@Override
	public Blink copy() {
		return new Blink(duration, times);
	}
}
