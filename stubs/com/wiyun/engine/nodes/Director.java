// Stand-in for the WiEngine engine: runs the frames on the Android main looper, switches scenes and dispatches input.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Director {
	private static final long FRAME_MILLIS = 16;
	private static final Director instance = new Director();
	private static final Map<Integer, WeakReference<Object>> pointers = new HashMap<>();
	private static int lastPointer;

	private Context context;
	private Handler handler;
	private long lastFrame;
	private Scene runningScene;
	private Scene transitionScene;
	private float transitionLeft;
	private boolean uiPaused;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			frame();
		}
	};

	public static Director getInstance() {
		return instance;
	}

	// pointer handles of nodes and actions

	public static int newPointer(Object object) {
		pointers.put(++lastPointer, new WeakReference<>(object));
		return lastPointer;
	}

	public static Object fromPointer(int pointer) {
		WeakReference<Object> ref = pointers.get(pointer);
		return ref == null ? null : ref.get();
	}

	public static void freePointer(int pointer) {
		pointers.remove(pointer);
	}

	// hosting

	// resets the engine state and starts the frame loop on the main looper
	public void attachInView(View view) {
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		context = view.getContext().getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
		runningScene = null;
		transitionScene = null;
		uiPaused = false;
		Scheduler.getInstance().clear();
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public Resources getResources() {
		return context != null ? context.getResources() : Resources.getSystem();
	}

	public void runOnGLThread(Runnable runnable) {
		handler().post(runnable);
	}

	private Handler handler() {
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	public void end() {
		Scene old = runningScene;
		runningScene = null;
		transitionScene = null;
		if (old != null)
			old.exit();
		handler().removeCallbacks(frame);
	}

	// scenes

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	// from another thread (a loading thread) the scene switches on the main looper
	public void replaceScene(final Scene scene) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					replaceScene(scene);
				}
			});
			return;
		}
		Scene next = scene instanceof TransitionScene ? ((TransitionScene) scene).getInScene() : scene;
		Scene old = runningScene;
		runningScene = next;
		transitionScene = null;
		if (old != null)
			old.exit();
		next.enter();
		if (scene instanceof TransitionScene) {
			transitionScene = next;
			transitionLeft = ((TransitionScene) scene).getDuration();
		} else {
			next.enterTransitionDidFinish();
		}
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	public void pauseUI() {
		uiPaused = true;
	}

	public void resumeUI() {
		uiPaused = false;
	}

	// geometry

	public WYSize getWindowSize() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return WYSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	// window pixels (y down) to GL (y up)
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	// frames

	private void frame() {
		long now = SystemClock.uptimeMillis();
		float delta = (now - lastFrame) / 1000f;
		lastFrame = now;
		handler.postDelayed(frame, FRAME_MILLIS);
		Scheduler.getInstance().tick(delta);
		if (runningScene != null && !uiPaused)
			advanceActions(runningScene, delta);
		if (transitionScene != null) {
			transitionLeft -= delta;
			if (transitionLeft <= 0) {
				Scene scene = transitionScene;
				transitionScene = null;
				if (scene == runningScene)
					scene.enterTransitionDidFinish();
			}
		}
	}

	private static void advanceActions(Scene scene, float delta) {
		List<Node> nodes = new ArrayList<>();
		collect(scene, nodes, false);
		for (Node node : nodes) {
			List<Action> actions = node.getActions();
			if (actions.isEmpty() || !node.isRunning())
				continue;
			for (Action action : new ArrayList<>(actions)) {
				if (!actions.contains(action) || action.isPaused())
					continue;
				action.step(delta);
				if (action.isDone() && actions.remove(action))
					action.stop();
			}
		}
	}

	// the tree in drawing order (parents before children, children by z); for input only the current page of a PageControl
	private static void collect(Node node, List<Node> out, boolean input) {
		out.add(node);
		if (input && node instanceof PageControl) {
			Node page = ((PageControl) node).getCurrentPage();
			if (page != null)
				collect(page, out, true);
			return;
		}
		for (Node child : node.getChildren())
			collect(child, out, input);
	}

	// input: widgets (Button, Menu, PageControl) by their bounds first, then touch-enabled nodes, highest z first

	public boolean dispatchTouch(MotionEvent event) {
		if (runningScene == null)
			return false;
		WYPoint p = convertToGL(event.getX(), event.getY());
		List<Node> nodes = new ArrayList<>();
		collect(runningScene, nodes, true);
		Collections.reverse(nodes);
		for (Node node : nodes)
			if (node.isShown() && node.takeTouch(event, p))
				return true;
		for (Node node : nodes) {
			if (!node.isTouchEnabled())
				continue;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				boolean down = node.onDown(event);
				if (node.wyTouchesBegan(event) || down)
					return true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (node.wyTouchesMoved(event))
					return true;
				break;
			case MotionEvent.ACTION_UP:
				if (node.wyTouchesEnded(event))
					return true;
				break;
			default:
				return false;
			}
		}
		return false;
	}

	public boolean dispatchKey(KeyEvent event) {
		if (runningScene == null || event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		List<Node> nodes = new ArrayList<>();
		collect(runningScene, nodes, true);
		Collections.reverse(nodes);
		for (Node node : nodes)
			if (node.isKeyEnabled() && node.wyKeyDown(event))
				return true;
		return false;
	}
}
