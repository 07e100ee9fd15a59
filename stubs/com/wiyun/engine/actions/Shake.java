// Stand-in for the WiEngine engine: jitters the position by an amplitude; restores it at the end.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.Utilities;

public class Shake extends IntervalAction {
	private final float amplitude;
	private float x;
	private float y;

	private Shake(float duration, float amplitude) {
		super(duration);
		this.amplitude = amplitude;
	}

	public static Shake make(float duration, float amplitude) {
		return new Shake(duration, amplitude);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		x = target.getPositionX();
		y = target.getPositionY();
	}

	@Override
	void update(float t) {
		if (t >= 1)
			target.setPosition(x, y);
		else
			target.setPosition(x + Utilities.randMinusOneToOne() * amplitude, y + Utilities.randMinusOneToOne() * amplitude);
	}

	@Override
	public void stop() {
		if (running)
			target.setPosition(x, y);
		super.stop();
	}

	@Override
	public Shake copy() {
		return new Shake(duration, amplitude);
	}
}
