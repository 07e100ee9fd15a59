// Stand-in for the WiEngine engine: a progress bar over a texture; keeps its percentage, draws nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class ProgressTimer extends Node {
	private final Texture2D texture;
	private int style;
	private float percentage;

	private ProgressTimer(Texture2D texture) {
		this.texture = texture;
		setAnchorPercent(0.5f, 0.5f);
		setContentSize(texture.getWidth(), texture.getHeight());
	}

	public static ProgressTimer make(Texture2D texture) {
		return new ProgressTimer(texture);
	}

	public void setStyle(int style) {
		this.style = style;
	}

	// 0..100
	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}
}
