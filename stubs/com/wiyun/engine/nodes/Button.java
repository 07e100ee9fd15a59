// Stand-in for the WiEngine engine: a button; a press and release inside its bounds calls its selector (also while the UI is paused).
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private final Node normal;
	private final Node selected;
	private final Node disabled;
	private final Node focused;
	private final TargetSelector selector;
	private boolean enabled = true;
	private boolean pressed;

	/**
	 * Only hit testing and the selector are modelled: the normal, selected, disabled and focused
	 * nodes are kept but never drawn or swapped, unlike the engine's button, which shows the
	 * current state's node.
	 */
	private Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.focused = focused;
		this.selector = selector;
		setAnchorPercent(0.5f, 0.5f);
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public static Button make(int normalRes, int selectedRes, Object target, String method) {
		return new Button(Sprite.make(normalRes), Sprite.make(selectedRes), null, null, new TargetSelector(target, method));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	boolean takeTouch(MotionEvent event, WYPoint p) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressed = enabled && hitTest(p.x, p.y);
			return pressed;
		case MotionEvent.ACTION_MOVE:
			return pressed;
		case MotionEvent.ACTION_UP:
			if (!pressed)
				return false;
			pressed = false;
			if (enabled && hitTest(p.x, p.y) && selector != null)
				selector.invoke();
			return true;
		default:
			pressed = false;
			return false;
		}
	}
}
