// Stand-in for the WiEngine engine: a texture; its size is the drawable's real pixel size.
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

public class Texture2D {
	private final int resId;
	private float width = -1;
	private float height = -1;

	private Texture2D(int resId) {
		this.resId = resId;
	}

	public static Texture2D makePNG(int resId) {
		return new Texture2D(resId);
	}

	public void loadTexture() {
		decodeSize();
	}

	public float getWidth() {
		decodeSize();
		return width;
	}

	public float getHeight() {
		decodeSize();
		return height;
	}

	// decoded on first use, once the Director knows the application's resources
	private void decodeSize() {
		if (width >= 0)
			return;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		BitmapFactory.decodeResource(Director.getInstance().getResources(), resId, options);
		width = Math.max(options.outWidth, 0);
		height = Math.max(options.outHeight, 0);
	}
}
