// Stand-in for the WiEngine engine: moves from a start point to an end point.
package com.wiyun.engine.actions;

public class MoveTo extends IntervalAction {
	private final float startX;
	private final float startY;
	private final float endX;
	private final float endY;

	private MoveTo(float duration, float startX, float startY, float endX, float endY) {
		super(duration);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		return new MoveTo(duration, startX, startY, endX, endY);
	}

	@Override
	void update(float t) {
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}

	@Override
	public MoveTo copy() {
		return new MoveTo(duration, startX, startY, endX, endY);
	}
}
