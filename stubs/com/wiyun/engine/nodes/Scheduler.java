// Stand-in for the WiEngine engine: calls the scheduled Timers once a frame with the frame's delta.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public class Scheduler {
	private static final Scheduler instance = new Scheduler();
	private final List<Timer> timers = new ArrayList<>();

	public static Scheduler getInstance() {
		return instance;
	}

	public void schedule(Timer timer) {
		if (!timers.contains(timer))
			timers.add(timer);
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	void tick(float delta) {
		for (Timer timer : new ArrayList<>(timers))
			if (timers.contains(timer))
				timer.selector.invoke(delta);
	}

	void clear() {
		timers.clear();
	}
}
