// Stand-in for the WiEngine engine: swipeable pages; only the current page gets input, a drag of over a quarter window width turns one page.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

public class PageControl extends Node {
	private final List<Node> pages = new ArrayList<>();
	private int currentPage;
	private IPageControlCallback callback;
	private Node pageIndicator;
	private Float downX;

	public interface IPageControlCallback {
		void onPageChanged(int pointer, int index);

		void onPageClicked(int pointer, int index);
	}

	private PageControl() {
		WYSize size = Director.getInstance().getWindowSize();
		setContentSize(size.width, size.height);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
	}

	public void setInitialPage(int index) {
		currentPage = index;
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageIndicator(Node indicator) {
		pageIndicator = indicator;
	}

	/**
	 * The duration argument is ignored, so the page changes at once with no scroll, whereas
	 * WiEngine scrolls to the page over time.
	 */
	public void gotoPage(int index, float duration) {
		if (index < 0 || index >= pages.size() || index == currentPage)
			return;
		currentPage = index;
		if (callback != null)
			callback.onPageChanged(getPointer(), index);
	}

	Node getCurrentPage() {
		return currentPage < pages.size() ? pages.get(currentPage) : null;
	}

	// a swipe takes the release; a tap passes through to the current page
	@Override
	boolean takeTouch(MotionEvent event, WYPoint p) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = hitTest(p.x, p.y) ? p.x : null;
			return false;
		case MotionEvent.ACTION_UP:
			if (downX == null)
				return false;
			float dx = p.x - downX;
			downX = null;
			if (Math.abs(dx) <= getWidth() / 4)
				return false;
			gotoPage(currentPage + (dx < 0 ? 1 : -1), 0);
			return true;
		default:
			return false;
		}
	}
}
