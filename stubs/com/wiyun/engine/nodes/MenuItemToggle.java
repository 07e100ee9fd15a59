// Stand-in for the WiEngine engine: a menu item switching between items; the index switches before the selector runs.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemToggle extends MenuItem {
	private final TargetSelector downSelector;
	private final TargetSelector upSelector;
	private final MenuItemSprite[] items;
	private int selectedIndex;

	private MenuItemToggle(TargetSelector downSelector, TargetSelector upSelector, MenuItemSprite[] items) {
		this.downSelector = downSelector;
		this.upSelector = upSelector;
		this.items = items;
		setSelectedIndex(0);
	}

	public static MenuItemToggle make(TargetSelector downSelector, TargetSelector upSelector, MenuItemSprite... items) {
		return new MenuItemToggle(downSelector, upSelector, items);
	}

	// the live toggle of a pointer, null once it is gone
	public static MenuItemToggle from(int pointer) {
		Object object = Director.fromPointer(pointer);
		return object instanceof MenuItemToggle ? (MenuItemToggle) object : null;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		setContentSize(items[index].getWidth(), items[index].getHeight());
	}

	@Override
	void selected() {
		if (downSelector != null)
			downSelector.invoke();
	}

	@Override
	void activate() {
		setSelectedIndex((selectedIndex + 1) % items.length);
		if (upSelector != null)
			upSelector.invoke();
	}
}
