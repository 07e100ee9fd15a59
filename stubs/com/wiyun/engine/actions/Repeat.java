// Stand-in for the WiEngine engine: runs an action a number of times (0: done at once).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Repeat extends IntervalAction {
	private final IntervalAction action;
	private final int times;
	private int count;

	private Repeat(IntervalAction action, int times) {
		// This passes a duration of 0; the engine's Repeat lasts the inner duration times the
		// count.
		super(0);
		this.action = action;
		this.times = times;
	}

	public static Repeat make(IntervalAction action, int times) {
		return new Repeat(action, times);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		count = 0;
		if (times > 0)
			action.start(target);
	}

	@Override
	public void step(float delta) {
		if (count >= times) {
			rest = delta;
			return;
		}
		action.step(delta);
		while (running && action.isDone()) {
			float left = action.rest;
			action.stop();
			if (++count >= times) {
				rest = left;
				return;
			}
			action.start(target);
			action.step(left);
		}
	}

	@Override
	public boolean isDone() {
		return count >= times;
	}

	@Override
	public void stop() {
		super.stop();
		action.stop();
	}

	@Override
	public Repeat copy() {
		return new Repeat(action.copy(), times);
	}
}
