// Stand-in for the WiEngine engine: a fading trail; keeps its last point, draws nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;

public class MotionStreak extends Node {
	private final float fadeTime;
	private final Texture2D texture;
	private final WYColor4B color;
	private final int style;
	private WYPoint lastPoint;

	private MotionStreak(float fadeTime, Texture2D texture, WYColor4B color, int style) {
		this.fadeTime = fadeTime;
		this.texture = texture;
		this.color = color;
		this.style = style;
	}

	public static MotionStreak make(float fadeTime, Texture2D texture, WYColor4B color, int style) {
		return new MotionStreak(fadeTime, texture, color, style);
	}

	/**
	 * This only keeps the point; the engine extends and draws the fading trail.
	 */
	public void addPoint(float x, float y) {
		lastPoint = WYPoint.make(x, y);
	}
}
