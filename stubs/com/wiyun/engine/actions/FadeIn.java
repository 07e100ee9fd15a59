// Stand-in for the WiEngine engine: opacity 0 to 255.
package com.wiyun.engine.actions;

public class FadeIn extends IntervalAction {
	private FadeIn(float duration) {
		super(duration);
	}

	public static FadeIn make(float duration) {
		return new FadeIn(duration);
	}

	@Override
	void update(float t) {
		target.setOpacity((int) (255 * t));
	}

	@Override
	public FadeIn copy() {
		return new FadeIn(duration);
	}
}
