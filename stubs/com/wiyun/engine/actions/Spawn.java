// Stand-in for the WiEngine engine: runs its actions together; ends when the longest ends.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

import java.util.Arrays;

public class Spawn extends IntervalAction {
	private final Action[] actions;
	private final boolean[] finished;

	private Spawn(Action[] actions) {
		// This passes a duration of 0; the engine's Spawn lasts as long as its longest action.
		super(0);
		this.actions = actions;
		finished = new boolean[actions.length];
	}

	public static Spawn make(Action... actions) {
		return new Spawn(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		Arrays.fill(finished, false);
		for (Action action : actions)
			action.start(target);
	}

	@Override
	public void step(float delta) {
		rest = delta;
		for (int i = 0; i < actions.length && running; i++) {
			if (finished[i])
				continue;
			actions[i].step(delta);
			if (actions[i].isDone()) {
				finished[i] = true;
				rest = Math.min(rest, actions[i].rest);
				actions[i].stop();
			}
		}
	}

	@Override
	public boolean isDone() {
		for (boolean f : finished)
			if (!f)
				return false;
		return true;
	}

	@Override
	public void stop() {
		super.stop();
		for (int i = 0; i < actions.length; i++)
			if (!finished[i])
				actions[i].stop();
	}

	@Override
	public Spawn copy() {
		Action[] copies = new Action[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return new Spawn(copies);
	}
}
