// Stand-in for the WiEngine engine: runs its actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
	private final Action[] actions;
	private int index;

	private Sequence(Action[] actions) {
		// This passes a duration of 0; the engine's Sequence lasts the sum of its actions'
		// durations.
		super(0);
		this.actions = actions;
	}

	public static Sequence make(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		index = 0;
		if (actions.length > 0)
			actions[0].start(target);
	}

	@Override
	public void step(float delta) {
		if (index >= actions.length) {
			rest = delta;
			return;
		}
		actions[index].step(delta);
		while (running && actions[index].isDone()) {
			float left = actions[index].rest;
			actions[index].stop();
			if (++index >= actions.length) {
				rest = left;
				return;
			}
			if (!running)
				return;
			actions[index].start(target);
			actions[index].step(left);
		}
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}

	@Override
	public void stop() {
		Action current = index < actions.length ? actions[index] : null;
		super.stop();
		if (current != null)
			current.stop();
	}

	@Override
	public Sequence copy() {
		Action[] copies = new Action[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return new Sequence(copies);
	}
}
