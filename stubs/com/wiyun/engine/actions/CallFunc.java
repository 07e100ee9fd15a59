// Stand-in for the WiEngine engine: calls a method by name on the frame step that reaches it (never inside runAction).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends Action {
	private final TargetSelector selector;
	private boolean fired;

	private CallFunc(TargetSelector selector) {
		this.selector = selector;
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(new TargetSelector(target, method));
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		fired = false;
	}

	@Override
	public void step(float delta) {
		if (fired)
			return;
		fired = true;
		rest = delta;
		selector.invoke();
	}

	@Override
	public boolean isDone() {
		return fired;
	}

	@Override
	public CallFunc copy() {
		return new CallFunc(selector);
	}
}
