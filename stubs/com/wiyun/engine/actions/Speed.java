// Stand-in for the WiEngine engine: runs an action at a speed factor, changeable while it runs.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public class Speed extends Action {
	private final Action action;
	private float speed;

	private Speed(Action action, float speed) {
		this.action = action;
		this.speed = speed;
	}

	public static Speed make(Action action, float speed) {
		return new Speed(action, speed);
	}

	// the live Speed of a pointer; null once it has ended or when the pointer's action is not a Speed
	public static Speed from(int pointer) {
		Object object = Director.fromPointer(pointer);
		return object instanceof Speed ? (Speed) object : null;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return speed;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public void step(float delta) {
		action.step(delta * speed);
		rest = speed > 0 ? action.rest / speed : 0;
	}

	@Override
	public boolean isDone() {
		return action.isDone();
	}

	@Override
	public void stop() {
		super.stop();
		action.stop();
	}

	@Override
	public Speed copy() {
		return new Speed(action.copy(), speed);
	}
}
