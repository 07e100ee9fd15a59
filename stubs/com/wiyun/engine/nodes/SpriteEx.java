// Stand-in for the WiEngine engine: the sprite of actors and effects; its size is the texture's (or the frame's) size.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class SpriteEx extends Node {
	private Texture2D texture;
	private SpriteFrame frame;
	private boolean flipX;
	private boolean autoFit;
	private boolean blend = true;

	protected SpriteEx(Texture2D texture) {
		this.texture = texture;
		setAnchorPercent(0.5f, 0.5f);
		if (texture != null)
			setContentSize(texture.getWidth(), texture.getHeight());
	}

	public static SpriteEx make(Texture2D texture) {
		return new SpriteEx(texture);
	}

	public static SpriteEx make(int resId) {
		return new SpriteEx(Texture2D.makePNG(resId));
	}

	// the live SpriteEx of a pointer, null once it is gone
	public static SpriteEx from(int pointer) {
		Object object = Director.fromPointer(pointer);
		return object instanceof SpriteEx ? (SpriteEx) object : null;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setBlend(boolean blend) {
		this.blend = blend;
	}

	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	public boolean isFlipX() {
		return flipX;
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
