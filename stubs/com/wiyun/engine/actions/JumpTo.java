// Stand-in for the WiEngine engine: jumps from a start point to an end point.
package com.wiyun.engine.actions;

public class JumpTo extends IntervalAction {
	private final float startX;
	private final float startY;
	private final float endX;
	private final float endY;
	private final float height;
	private final int jumps;

	private JumpTo(float duration, float startX, float startY, float endX, float endY, float height, int jumps) {
		super(duration);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.height = height;
		this.jumps = jumps;
	}

	public static JumpTo make(float duration, float startX, float startY, float endX, float endY, float height, int jumps) {
		return new JumpTo(duration, startX, startY, endX, endY, height, jumps);
	}

	@Override
	void update(float t) {
		float frac = t * jumps % 1;
		float lift = t >= 1 ? 0 : height * 4 * frac * (1 - frac);
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t + lift);
	}

	public IntervalAction reverse() {
		return new JumpTo(duration, endX, endY, startX, startY, height, jumps);
	}

	@Override
	public JumpTo copy() {
		return new JumpTo(duration, startX, startY, endX, endY, height, jumps);
	}
}
