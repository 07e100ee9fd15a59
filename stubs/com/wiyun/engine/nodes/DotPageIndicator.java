// Stand-in for the WiEngine engine: the dots under a PageControl; draws nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class DotPageIndicator extends Node {
	private final Texture2D normal;
	private final Texture2D selected;

	private DotPageIndicator(Texture2D normal, Texture2D selected) {
		this.normal = normal;
		this.selected = selected;
	}

	public static DotPageIndicator make(Texture2D normal, Texture2D selected) {
		return new DotPageIndicator(normal, selected);
	}
}
