// Stand-in for the WiEngine engine: a bitmap-font label; keeps its text, draws nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class AtlasLabel extends Node {
	private String text;
	private final Texture2D texture;
	private final CharMap map;

	private AtlasLabel(String text, Texture2D texture, CharMap map) {
		this.text = text;
		this.texture = texture;
		this.map = map;
		setAnchorPercent(0.5f, 0.5f);
	}

	public static AtlasLabel make(String text, Texture2D texture, CharMap map) {
		return new AtlasLabel(text, texture, map);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
