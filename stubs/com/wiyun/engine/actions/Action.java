// Stand-in for the WiEngine engine: an action run on a node, advanced by the Director's frames.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public abstract class Action {
	Node target;
	boolean running;
	// the part of the last step's delta left after the action ended
	float rest;
	private int tag = -1;
	private int pointer;
	private boolean paused;
	private Callback callback;

	public interface Callback {
		void onStart(int pointer);

		void onStop(int pointer);

		void onUpdate(int pointer, float t);
	}

	// the live action of a pointer, null once it has ended
	public static Action from(int pointer) {
		Object object = Director.fromPointer(pointer);
		return object instanceof Action ? (Action) object : null;
	}

	public Action autoRelease() {
		return this;
	}

	public int getPointer() {
		if (pointer == 0)
			pointer = Director.newPointer(this);
		return pointer;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public Node getTarget() {
		return target;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public boolean isRunning() {
		return running;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	public void start(Node target) {
		this.target = target;
		running = true;
		rest = 0;
		if (callback != null)
			callback.onStart(getPointer());
	}

	public abstract void step(float delta);

	public abstract boolean isDone();

	// ends the action (once); the callback's onStop gets the pointer
	public void stop() {
		if (!running)
			return;
		running = false;
		if (callback != null)
			callback.onStop(getPointer());
		if (pointer != 0)
			Director.freePointer(pointer);
		pointer = 0;
	}

	public abstract Action copy();
}
