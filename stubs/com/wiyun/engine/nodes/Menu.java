// Stand-in for the WiEngine engine: a menu of items placed around its position; takes the touches on its items.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class Menu extends Node {
	private static final float PADDING = 5;
	private MenuItem pressedItem;

	public static Menu make(Node... items) {
		Menu menu = new Menu();
		for (Node item : items)
			menu.addChild(item);
		return menu;
	}

	private List<Node> items() {
		return getChildren();
	}

	public void alignItemsVertically() {
		float height = -PADDING;
		for (Node item : items())
			height += item.getHeight() + PADDING;
		float y = height / 2;
		for (Node item : items()) {
			item.setPosition(0, y - item.getHeight() / 2);
			y -= item.getHeight() + PADDING;
		}
	}

	// rows from the top, columns[i] items in row i, padding between the rows
	public void alignItemsInColumns(int[] columns, float padding) {
		List<Node> items = items();
		float[] rowHeights = new float[columns.length];
		float height = -padding;
		int k = 0;
		for (int row = 0; row < columns.length; row++) {
			for (int c = 0; c < columns[row] && k < items.size(); c++, k++)
				rowHeights[row] = Math.max(rowHeights[row], items.get(k).getHeight());
			height += rowHeights[row] + padding;
		}
		float y = height / 2;
		k = 0;
		for (int row = 0; row < columns.length; row++) {
			float rowWidth = 0;
			for (int c = 0; c < columns[row] && k + c < items.size(); c++)
				rowWidth += items.get(k + c).getWidth();
			float x = -rowWidth / 2;
			for (int c = 0; c < columns[row] && k < items.size(); c++, k++) {
				Node item = items.get(k);
				item.setPosition(x + item.getWidth() / 2, y - rowHeights[row] / 2);
				x += item.getWidth();
			}
			y -= rowHeights[row] + padding;
		}
	}

	@Override
	boolean takeTouch(MotionEvent event, WYPoint p) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressedItem = null;
			List<Node> items = new ArrayList<>(items());
			for (int i = items.size() - 1; i >= 0; i--) {
				Node item = items.get(i);
				if (item instanceof MenuItem && item.isVisible() && item.hitTest(p.x, p.y)) {
					pressedItem = (MenuItem) item;
					pressedItem.selected();
					return true;
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			return pressedItem != null;
		case MotionEvent.ACTION_UP:
			MenuItem item = pressedItem;
			pressedItem = null;
			if (item == null)
				return false;
			if (item.hitTest(p.x, p.y))
				item.activate();
			return true;
		default:
			pressedItem = null;
			return false;
		}
	}
}
