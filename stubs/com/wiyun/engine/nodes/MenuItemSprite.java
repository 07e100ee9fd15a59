// Stand-in for the WiEngine engine: a menu item shown by sprites; calls its selector when tapped.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemSprite extends MenuItem {
	private final Node normal;
	private final Node selected;
	private final Node disabled;
	private final TargetSelector selector;

	/**
	 * The selected and disabled sprites are never shown here; the engine swaps to them on press
	 * and on disable.
	 */
	private MenuItemSprite(Node normal, Node selected, Node disabled, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.selector = selector;
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public static MenuItemSprite make(Sprite normal, Sprite selected, Sprite disabled, TargetSelector selector) {
		return new MenuItemSprite(normal, selected, disabled, selector);
	}

	// resource ids; 0 = none
	public static MenuItemSprite make(int normalRes, int selectedRes, TargetSelector selector) {
		return new MenuItemSprite(Sprite.make(normalRes), selectedRes == 0 ? null : Sprite.make(selectedRes), null, selector);
	}

	@Override
	void activate() {
		if (selector != null)
			selector.invoke();
	}
}
