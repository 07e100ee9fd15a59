// Stand-in for the WiEngine engine: the texture cache (nothing is uploaded here).
package com.wiyun.engine.opengl;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	public static TextureManager getInstance() {
		return instance;
	}

	/**
	 * This stub does nothing; the WiEngine texture manager drops the texture from its cache here.
	 */
	public void removeTexture(Texture2D texture, boolean removeFromMemory) {
	}
}
