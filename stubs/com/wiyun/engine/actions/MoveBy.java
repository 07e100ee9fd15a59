// Stand-in for the WiEngine engine: moves by an offset from where the node is at the start.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveBy extends IntervalAction {
	private final float dx;
	private final float dy;
	private float x;
	private float y;

	MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy make(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		x = target.getPositionX();
		y = target.getPositionY();
	}

	@Override
	void update(float t) {
		target.setPosition(x + dx * t, y + dy * t);
	}

	@Override
	public MoveBy copy() {
		return new MoveBy(duration, dx, dy);
	}
}
