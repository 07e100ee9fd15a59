// Stand-in for the WiEngine engine: the frame list of an Animate.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

public class Animation {
	private final List<SpriteFrame> frames = new ArrayList<>();

	public Animation() {
	}

	public Animation(float delay, Texture2D... textures) {
		for (Texture2D texture : textures)
			addFrame(delay, texture);
	}

	/**
	 * This is a no-op here; the engine queues the object for autorelease.
	 */
	public Animation autoRelease() {
		return this;
	}

	public void addFrame(SpriteFrame frame) {
		frames.add(frame);
	}

	public void addFrame(float duration, Texture2D texture) {
		frames.add(SpriteFrame.make(duration, texture));
	}

	public List<SpriteFrame> getFrames() {
		return frames;
	}
}
