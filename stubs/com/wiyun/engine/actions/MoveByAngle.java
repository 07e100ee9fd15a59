// Stand-in for the WiEngine engine: moves at a velocity in a direction, degrees clockwise from +x (y up).
package com.wiyun.engine.actions;

public class MoveByAngle extends MoveBy {
	private final float angle;
	private final float velocity;

	private MoveByAngle(float duration, float angle, float velocity) {
		super(duration, (float) Math.cos(Math.toRadians(angle)) * velocity * duration,
				-(float) Math.sin(Math.toRadians(angle)) * velocity * duration);
		this.angle = angle;
		this.velocity = velocity;
	}

	public static MoveByAngle make(float duration, float angle, float velocity) {
		return new MoveByAngle(duration, angle, velocity);
	}

	public IntervalAction reverse() {
		return new MoveByAngle(duration, angle + 180, velocity);
	}

	@Override
	public MoveByAngle copy() {
		return new MoveByAngle(duration, angle, velocity);
	}
}
