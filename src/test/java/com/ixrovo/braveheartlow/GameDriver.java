package com.ixrovo.braveheartlow;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Plays the game as a player would: launches BraveHeart, lets the clock run, sends touches and keys to its view. */
public final class GameDriver {
	/** The screen the game is laid out for: 800x480 landscape. */
	public static final String SCREEN = "w800dp-h480dp-land-mdpi";

	public final BraveHeart activity;
	public final View view;

	public GameDriver() {
		activity = Robolectric.buildActivity(BraveHeart.class).setup().get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Launches the game and waits for the main menu (logo 1.5 s, cross-fade 1.25 s). */
	public static GameDriver launchToMenu() {
		GameDriver game = new GameDriver();
		game.advance(3f);
		return game;
	}

	public void advance(float seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	public Scene scene() {
		return Director.getInstance().getRunningScene();
	}

	/** The first node of that class in the running scene, or null. */
	public <T> T find(Class<T> type) {
		List<T> all = findAll(scene(), type);
		return all.isEmpty() ? null : all.get(0);
	}

	public static <T> List<T> findAll(Node root, Class<T> type) {
		List<T> out = new ArrayList<>();
		collect(root, type, out);
		return out;
	}

	private static <T> void collect(Node node, Class<T> type, List<T> out) {
		if (type.isInstance(node))
			out.add(type.cast(node));
		for (Node child : node.getChildren())
			collect(child, type, out);
	}

	/** World (GL) coordinates of a node's centre. */
	public static float[] center(Node node) {
		float x = node.getWidth() / 2, y = node.getHeight() / 2;
		for (Node n = node; n != null; n = n.getParent()) {
			x = n.getPositionX() + (x - n.getAnchorX()) * n.getScaleX();
			y = n.getPositionY() + (y - n.getAnchorY()) * n.getScaleY();
		}
		return new float[] { x, y };
	}

	public void tap(Node node) {
		float[] c = center(node);
		tap(c[0], c[1]);
	}

	/** A tap at GL coordinates (y up), then one frame. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		advance(0.05f);
	}

	/** A drag in steps from one GL point to another. */
	public void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
			advance(0.02f);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		advance(0.05f);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Whether the game's sound pool has played that raw sound (R.raw.*) since launch. */
	public boolean soundPlayed(int rawId) {
		try {
			java.lang.reflect.Field pool = BraveHeart.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			return Shadows.shadowOf((SoundPool) pool.get(activity)).wasResourcePlayed(rawId);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		advance(0.05f);
	}
}
