// Stand-in for the WiEngine engine: a sprite of a texture; its size is the texture's (or the frame's) size.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;
	private SpriteFrame frame;
	private boolean autoFit;
	private boolean blend = true;

	protected Sprite(Texture2D texture) {
		this.texture = texture;
		setAnchorPercent(0.5f, 0.5f);
		if (texture != null)
			setContentSize(texture.getWidth(), texture.getHeight());
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(int resId) {
		return new Sprite(Texture2D.makePNG(resId));
	}

	public Texture2D getTexture() {
		return texture;
	}

	/**
	 * The flag is only stored here and changes nothing, whereas in WiEngine it makes the sprite
	 * stretch its texture to fit its content size.
	 */
	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setBlend(boolean blend) {
		this.blend = blend;
	}

	public void setDisplayFrame(SpriteFrame frame) {
		this.frame = frame;
		texture = frame.getTexture();
		setContentSize(frame.getWidth(), frame.getHeight());
	}

	public SpriteFrame getDisplayFrame() {
		return frame;
	}
}
