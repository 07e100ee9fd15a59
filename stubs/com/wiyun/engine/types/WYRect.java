// Stand-in for the WiEngine engine: a rectangle (origin at the bottom left, y up).
package com.wiyun.engine.types;

public class WYRect {
	private float x;
	private float y;
	private float width;
	private float height;

	public static WYRect make(float x, float y, float width, float height) {
		WYRect r = new WYRect();
		r.x = x;
		r.y = y;
		r.width = width;
		r.height = height;
		return r;
	}

	public static WYRect make(WYPoint origin, WYSize size) {
		return make(origin.x, origin.y, size.width, size.height);
	}

	public boolean containsPoint(WYPoint p) {
		return p.x >= minX() && p.x <= maxX() && p.y >= minY() && p.y <= maxY();
	}

	public boolean isIntersect(WYRect r) {
		return !(r.maxX() < minX() || maxX() < r.minX() || r.maxY() < minY() || maxY() < r.minY());
	}

	// (left, top, right, bottom)
	public boolean isIntersect(float left, float top, float right, float bottom) {
		return isIntersect(make(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(top - bottom)));
	}

	public float minX() {
		return Math.min(x, x + width);
	}

	private float maxX() {
		return Math.max(x, x + width);
	}

	public float midX() {
		return x + width / 2;
	}

	public float minY() {
		return Math.min(y, y + height);
	}

	private float maxY() {
		return Math.max(y, y + height);
	}

	public float midY() {
		return y + height / 2;
	}
}
