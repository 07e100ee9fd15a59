// Stand-in for the WiEngine engine: a scene that brings in another scene over a duration.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	private final float duration;
	private final Scene inScene;

	protected TransitionScene(float duration, Scene inScene) {
		this.duration = duration;
		this.inScene = inScene;
	}

	public float getDuration() {
		return duration;
	}

	public Scene getInScene() {
		return inScene;
	}
}
