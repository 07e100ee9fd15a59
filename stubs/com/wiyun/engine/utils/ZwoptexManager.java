// Stand-in for the WiEngine engine: sprite-sheet atlases by name; with the placeholder (empty) plists a frame is the whole atlas texture.
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZwoptexManager {
	private static final Map<String, Texture2D> atlases = new LinkedHashMap<>();

	public static void addZwoptex(String name, int plistResId, Texture2D texture) {
		// The plist is ignored in this stub, so a frame is always the whole atlas texture;
		// WiEngine reads the frame rectangles from it.
		atlases.put(name, texture);
	}

	public static void removeZwoptex(String name) {
		atlases.remove(name);
	}

	// a new frame a call (callers set its duration); null when that atlas is not loaded
	public static SpriteFrame getSpriteFrame(String atlas, String frameName) {
		Texture2D texture = atlases.get(atlas);
		return texture == null ? null : SpriteFrame.make(0, texture);
	}

	public static SpriteEx makeSpriteEx(String frameName) {
		SpriteFrame frame = SpriteFrame.make(0, findTexture(frameName));
		SpriteEx sprite = SpriteEx.make(frame.getTexture());
		sprite.setDisplayFrame(frame);
		return sprite;
	}

	// the atlas with the longest name that starts the frame name (underscores ignored), else the first registered one
	private static Texture2D findTexture(String frameName) {
		String plain = frameName.replace("_", "");
		Texture2D found = null;
		int length = -1;
		for (Map.Entry<String, Texture2D> atlas : atlases.entrySet()) {
			if (found == null || plain.startsWith(atlas.getKey()) && atlas.getKey().length() > length) {
				found = atlas.getValue();
				length = plain.startsWith(atlas.getKey()) ? atlas.getKey().length() : -1;
			}
		}
		return found;
	}
}
