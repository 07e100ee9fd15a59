// Stand-in for the WiEngine engine: an action with a duration.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class IntervalAction extends Action {
	float duration;
	float elapsed;

	IntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		elapsed = 0;
	}

	@Override
	public void step(float delta) {
		elapsed += delta;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		rest = isDone() ? Math.max(0, elapsed - duration) : 0;
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	// t = 0..1 of the duration
	void update(float t) {
	}

	@Override
	public abstract IntervalAction copy();
}
