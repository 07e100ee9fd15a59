// Stand-in for the WiEngine engine: opacity 255 to 0.
package com.wiyun.engine.actions;

public class FadeOut extends IntervalAction {
	private FadeOut(float duration) {
		super(duration);
	}

	public static FadeOut make(float duration) {
		return new FadeOut(duration);
	}

	@Override
	void update(float t) {
		target.setOpacity((int) (255 * (1 - t)));
	}

	@Override
	public FadeOut copy() {
		return new FadeOut(duration);
	}
}
