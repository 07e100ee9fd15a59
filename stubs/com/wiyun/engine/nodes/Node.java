// Stand-in for the WiEngine engine: a node of the scene tree; keeps its state and draws nothing.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class Node {
	private Node parent;
	private final List<Node> children = new ArrayList<>();
	private final List<Action> actions = new ArrayList<>();
	private int zOrder;
	private int tag = -1;
	private int pointer;
	private float x;
	private float y;
	private float anchorPercentX;
	private float anchorPercentY;
	private float width;
	private float height;
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation;
	private boolean visible = true;
	private WYColor3B color = new WYColor3B(255, 255, 255);
	private int opacity = 255;
	private boolean touchEnabled;
	private boolean keyEnabled;

	/**
	 * Only returns this and frees nothing, whereas in WiEngine this call hands the native node
	 * over to the engine's autorelease handling.
	 */
	public Node autoRelease() {
		return this;
	}

	public int getPointer() {
		// The pointer is taken from the Director lazily, on the first call, whereas a WiEngine
		// node gets its native pointer when it is created.
		if (pointer == 0)
			pointer = Director.newPointer(this);
		return pointer;
	}

	// children

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		if (child.parent != null)
			child.parent.children.remove(child);
		child.parent = this;
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
	}

	public void reorderChild(Node child, int z) {
		if (child.parent == this)
			addChild(child, z);
	}

	public void setZOrder(int z) {
		if (parent != null)
			parent.addChild(this, z);
		else
			zOrder = z;
	}

	public int getZOrder() {
		return zOrder;
	}

	public Node getChild(int tag) {
		for (Node child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChild(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		List<Node> removed = new ArrayList<>(children);
		children.clear();
		for (Node child : removed) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	// stops the actions and frees the pointers of this subtree
	private void cleanup() {
		stopAllActions(false);
		if (pointer != 0)
			Director.freePointer(pointer);
		pointer = 0;
		for (Node child : new ArrayList<>(children))
			child.cleanup();
	}

	public Node getParent() {
		return parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	// geometry

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setAnchorPercent(float x, float y) {
		anchorPercentX = x;
		anchorPercentY = y;
	}

	public void setAnchorPercentX(float x) {
		anchorPercentX = x;
	}

	public void setAnchorPercentY(float y) {
		anchorPercentY = y;
	}

	public float getAnchorPercentX() {
		return anchorPercentX;
	}

	public float getAnchorPercentY() {
		return anchorPercentY;
	}

	public float getAnchorX() {
		return anchorPercentX * getWidth();
	}

	public float getAnchorY() {
		return anchorPercentY * getHeight();
	}

	public float getOriginX() {
		return x - getAnchorX();
	}

	public float getOriginY() {
		return y - getAnchorY();
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public WYColor3B getColor() {
		return color;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}

	// world bounds {minX, minY, maxX, maxY}; a node's children are placed in its box (origin at its bottom left),
	// scaled around the anchor; rotation is ignored
	float[] worldBounds() {
		float[] b = { 0, 0, getWidth(), getHeight() };
		for (Node n = this; n != null; n = n.parent) {
			for (int i = 0; i < 4; i += 2) {
				b[i] = n.x + (b[i] - n.getAnchorX()) * n.scaleX;
				b[i + 1] = n.y + (b[i + 1] - n.getAnchorY()) * n.scaleY;
			}
		}
		return new float[] { Math.min(b[0], b[2]), Math.min(b[1], b[3]), Math.max(b[0], b[2]), Math.max(b[1], b[3]) };
	}

	// (x, y) in world coordinates
	public boolean hitTest(float x, float y) {
		float[] b = worldBounds();
		return x >= b[0] && x <= b[2] && y >= b[1] && y <= b[3];
	}

	// this node and its ancestors are visible
	boolean isShown() {
		for (Node n = this; n != null; n = n.parent)
			if (!n.visible)
				return false;
		return true;
	}

	// actions

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
	}

	public List<Action> getActions() {
		return actions;
	}

	public void stopAction(int tag) {
		for (Action action : actions) {
			if (action.getTag() == tag) {
				actions.remove(action);
				action.stop();
				return;
			}
		}
	}

	public int getActionPointer(int tag) {
		for (Action action : actions)
			if (action.getTag() == tag && !action.isDone())
				return action.getPointer();
		return 0;
	}

	public void stopAllActions() {
		List<Action> stopped = new ArrayList<>(actions);
		actions.clear();
		for (Action action : stopped)
			action.stop();
	}

	public void stopAllActions(boolean includeChildren) {
		stopAllActions();
		if (includeChildren)
			for (Node child : new ArrayList<>(children))
				child.stopAllActions(true);
	}

	// pauses the actions running now (not the ones started later)
	public void pauseAllActions(boolean includeChildren) {
		for (Action action : actions)
			action.setPaused(true);
		if (includeChildren)
			for (Node child : children)
				child.pauseAllActions(true);
	}

	public void resumeAllActions(boolean includeChildren) {
		for (Action action : actions)
			action.setPaused(false);
		if (includeChildren)
			for (Node child : children)
				child.resumeAllActions(true);
	}

	public boolean hasRunningAction() {
		return !actions.isEmpty();
	}

	// in the running scene
	public boolean isRunning() {
		Node root = this;
		while (root.parent != null)
			root = root.parent;
		return root == Director.getInstance().getRunningScene();
	}

	// input

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public boolean isKeyEnabled() {
		return keyEnabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	// a widget's own touch handling (Button, Menu, PageControl); p in world coordinates
	boolean takeTouch(MotionEvent event, WYPoint p) {
		return false;
	}
}
