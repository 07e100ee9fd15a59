// Stand-in for the WiEngine engine: a frame of a texture with its duration in an animation.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class SpriteFrame {
	private final Texture2D texture;
	private float duration;

	private SpriteFrame(float duration, Texture2D texture) {
		this.duration = duration;
		this.texture = texture;
	}

	// the whole texture
	public static SpriteFrame make(float duration, Texture2D texture) {
		return new SpriteFrame(duration, texture);
	}

	public SpriteFrame autoRelease() {
		return this;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public float getWidth() {
		return texture == null ? 0 : texture.getWidth();
	}

	public float getHeight() {
		return texture == null ? 0 : texture.getHeight();
	}
}
