// Stand-in for the WiEngine engine: shows an Animation's frames on a sprite; lasts the sum of the frame durations.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;

public class Animate extends IntervalAction {
	private final Animation animation;
	private final boolean restoreOriginalFrame;
	private SpriteFrame original;
	private SpriteFrame shown;

	private Animate(Animation animation, boolean restoreOriginalFrame) {
		super(0);
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation, false);
	}

	public static Animate make(Animation animation, boolean restoreOriginalFrame) {
		return new Animate(animation, restoreOriginalFrame);
	}

	@Override
	public void start(Node target) {
		duration = 0;
		for (SpriteFrame frame : animation.getFrames())
			duration += frame.getDuration();
		super.start(target);
		original = getFrame();
		shown = null;
	}

	@Override
	void update(float t) {
		float time = t * duration;
		SpriteFrame frame = null;
		for (SpriteFrame f : animation.getFrames()) {
			frame = f;
			time -= f.getDuration();
			if (time < 0)
				break;
		}
		if (frame != null && frame != shown)
			setFrame(frame);
		shown = frame;
	}

	@Override
	public void stop() {
		boolean wasRunning = running;
		super.stop();
		if (wasRunning && restoreOriginalFrame && original != null)
			setFrame(original);
	}

	private SpriteFrame getFrame() {
		if (target instanceof SpriteEx)
			return ((SpriteEx) target).getDisplayFrame();
		if (target instanceof Sprite)
			return ((Sprite) target).getDisplayFrame();
		return null;
	}

	private void setFrame(SpriteFrame frame) {
		if (target instanceof SpriteEx)
			((SpriteEx) target).setDisplayFrame(frame);
		else if (target instanceof Sprite)
			((Sprite) target).setDisplayFrame(frame);
	}

	@Override
	public Animate copy() {
		return new Animate(animation, restoreOriginalFrame);
	}
}
