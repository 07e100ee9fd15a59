// Stand-in for the WiEngine engine: moves at a velocity in a direction, degrees clockwise from +x (y up).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveByAngle extends IntervalAction {
	private final float angle;
	private final float velocity;
	private float x;
	private float y;

	private MoveByAngle(float duration, float angle, float velocity) {
		super(duration);
		this.angle = angle;
		this.velocity = velocity;
	}

	public static MoveByAngle make(float duration, float angle, float velocity) {
		return new MoveByAngle(duration, angle, velocity);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		x = target.getPositionX();
		y = target.getPositionY();
	}

	@Override
	void update(float t) {
		double radians = Math.toRadians(angle);
		float distance = velocity * duration * t;
		target.setPosition(x + (float) Math.cos(radians) * distance, y - (float) Math.sin(radians) * distance);
	}

	public IntervalAction reverse() {
		return new MoveByAngle(duration, angle + 180, velocity);
	}

	@Override
	public MoveByAngle copy() {
		return new MoveByAngle(duration, angle, velocity);
	}
}
