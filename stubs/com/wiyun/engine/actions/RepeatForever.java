// Stand-in for the WiEngine engine: runs an action again and again (restarted on the next frame).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final Action action;

	private RepeatForever(Action action) {
		this.action = action;
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public void step(float delta) {
		action.step(delta);
		if (running && action.isDone()) {
			action.stop();
			if (running)
				action.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public void stop() {
		super.stop();
		action.stop();
	}

	@Override
	public RepeatForever copy() {
		return new RepeatForever(action.copy());
	}
}
