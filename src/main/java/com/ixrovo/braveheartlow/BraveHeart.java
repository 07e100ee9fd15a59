/*
 * Runs the game's only Android activity. onCreate stores the static instance, attaches the engine
 * to a GL surface view, opens the game database, reloads the hero roster, loads the effects and
 * the looping music, asks the purchase manager to show its offers and starts on the logo scene.
 * Other classes reach the database and sound through instance, so none of them may run before
 * onCreate. Scene switches are posted to the engine's GL thread; scenes that need loading first
 * start on a fresh thread, while dialogs and toasts go to the UI thread. Point-purchase callbacks
 * end in onPointsResult, which credits gold to whichever shop layer is open.
 */
package com.ixrovo.braveheartlow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.GameDatabaseHelper;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.playscene.ArmoryScene;
import com.ixrovo.braveheart.playscene.LogoScene;
import com.ixrovo.braveheart.playscene.MainScene;
import com.ixrovo.braveheart.playscene.MapScene;
import com.ixrovo.braveheart.playscene.MerchantScene;
import com.ixrovo.braveheart.playscene.MessageScene;
import com.ixrovo.braveheart.playscene.SkillScene;
import com.ixrovo.braveheart.playscene.TavernScene;
import com.ixrovo.braveheart.playscene.WarScene;
import com.ixrovo.purchase.PointsCallback;
import com.ixrovo.purchase.PurchaseManager;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import java.util.Random;

public class BraveHeart extends Activity implements com.tapjoy.s, com.tapjoy.ac, PointsCallback {

	private static final String APP_ID = "braveheartlow";
	private static final String APP_PID = "default";

	/**
	 * playSound takes an index into this array, not a resource id: playSound(0) plays attack,
	 * playSound(12) unequip, and any index past 12 is out of bounds.
	 */
	private static final int[] SOUNDS = { R.raw.attack, R.raw.cisha, R.raw.fire, R.raw.health, R.raw.shoot, R.raw.skill, R.raw.select,
			R.raw.upgrade, R.raw.money, R.raw.page, R.raw.goback, R.raw.equip, R.raw.unequip };

	/**
	 * Set at the start of onCreate and never cleared, so it refers to the most recently created
	 * activity.
	 */
	public static BraveHeart instance;

	public Handler messageHandler;
	View adView;
	MainScene mainScene;
	MessageScene messageScene;
	MapScene mapScene;
	WarScene warScene;
	MerchantScene merchantScene;
	ArmoryScene armoryScene;
	TavernScene tavernScene;
	SkillScene skillScene;
	ProgressDialog progressDialog;
	PurchaseManager purchaseManager;
	int killCount;

	private GameDatabaseHelper database;
	private SoundPool soundPool;
	/**
	 * Same length and order as SOUNDS, holding the pool ids that load returned.
	 */
	private int[] soundIds = new int[SOUNDS.length];
	private MediaPlayer music;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored first because EquipmentData and other classes reach the database through
		// instance.getLevelDatabase(); the helper is then created before reloadRoster runs.
		instance = this;
		WYGLSurfaceView view = new WYGLSurfaceView(this);
		setContentView(view);
		view.requestFocus();
		// The Director must be attached to the view before runWithScene at the end of onCreate
		// starts the first scene.
		Director.getInstance().attachInView(view);

		messageHandler = new NotifyHandler(this);
		database = new GameDatabaseHelper(this, "braveheart.db");
		ActorProgression.reloadRoster();

		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		for (int i = 0; i < SOUNDS.length; i++) {
			soundIds[i] = soundPool.load(this, SOUNDS[i], 1);
		}
		music = MediaPlayer.create(this, R.raw.back);
		// MediaPlayer.create returns null when the resource cannot be prepared, so every later use
		// of music checks for null first.
		if (music != null) {
			music.setLooping(true);
		}

		purchaseManager = new PurchaseManager();
		purchaseManager.showOffers(this, this, APP_ID, APP_PID);

		Director.getInstance().runWithScene(new LogoScene());
	}

	public static void exitApp() {
		instance.stopMusic();
		instance.finish();
		Director.getInstance().end();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (music != null) {
			music.release();
		}
		soundPool.release();
		database.close();
	}

	public GameDatabaseHelper getLevelDatabase() {
		return database;
	}

	public void showMainScene(boolean useTransition) {
		// The scene change is posted to the engine's GL thread rather than done on the caller's
		// thread, like every show method below that uses runOnGLThread.
		Director.getInstance().runOnGLThread(new CrossFadeSceneRunnable(this, useTransition));
	}

	public void onMainSceneReady() {
		if (EquipmentData.musicEnabled && music != null) {
			music.start();
		}
	}

	public void showMapScene() {
		Director.getInstance().runOnGLThread(new ShowMapSceneRunnable(this));
	}

	public void showWarScene() {
		// Loading runs on a new thread, so the switch is not immediate; BattleTest waits for
		// WarScene to appear after calling this.
		new Thread(new LoadGameRunnable(this)).start();
	}

	void onGameAssetsLoaded() {
		// Posts the game-scene switch to the GL thread, so it can be called from the loading
		// thread.
		Director.getInstance().runOnGLThread(new ShowGameSceneRunnable(this));
	}

	public void showTrainScene() {
		new Thread(new LoadMenuRunnable(this)).start();
	}

	public void showMerchantScene() {
		Director.getInstance().runOnGLThread(new ShowMerchantSceneRunnable(this));
	}

	public void showArmoryScene() {
		Director.getInstance().runOnGLThread(new ShowArmorySceneRunnable(this));
	}

	public void showTavernScene() {
		Director.getInstance().runOnGLThread(new ShowTavernSceneRunnable(this));
	}

	public void showSkillScene() {
		Director.getInstance().runOnGLThread(new ShowSkillSceneRunnable(this));
	}

	public boolean isTrained() {
		// Turns true once onTrainSceneExit has stored status 1.
		return database.getMoneyStatus() == 1;
	}

	public void onTrainSceneExit() {
		database.setMoneyStatusOn();
	}

	public void updateLevelStatus(int level) {
		SQLiteDatabase db = database.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("STATUS", Integer.valueOf(2));
			// Marks the finished level 2 and raises the next level to 1 only if it is still 0, so
			// replaying a stage never downgrades a level already at 2. After stage 1 is won the
			// first time: stage 1 is 2, stage 2 becomes 1 and stage 3 stays 0, as BattleTest
			// expects.
			db.update("T_LEVELS", values, "CURRENT_LEVEL=" + level, null);
			values.put("STATUS", Integer.valueOf(1));
			db.update("T_LEVELS", values, "CURRENT_LEVEL=" + (level + 1) + " and STATUS=0", null);
		} finally {
			// The close sits in finally, so it runs even when an update throws.
			db.close();
		}
	}

	public String getMessage() {
		String[] hints = getResources().getStringArray(R.array.hint);
		return hints[new Random().nextInt(hints.length)];
	}

	void showNotice(String text) {
		runOnUiThread(new ToastRunnable(this, text));
	}

	public void playSound(int soundId) {
		if (EquipmentData.musicEnabled) {
			// musicEnabled silences the effects as well as the music.
			soundPool.play(soundIds[soundId], 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}

	public void stopMusic() {
		if (music != null && music.isPlaying()) {
			// Pause rather than stop, so enableSound and onMainSceneReady can start the same
			// player again.
			music.pause();
		}
	}

	public void enableSound() {
		EquipmentData.musicEnabled = true;
		if (music != null) {
			music.start();
		}
	}

	public void disableSound() {
		EquipmentData.musicEnabled = false;
		stopMusic();
	}

	public void openDownloadPage() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	public void openUpdatePage() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	void showVersionDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setPositiveButton(R.string.purchase_confirm, new ExitClickListener(this))
				.setNegativeButton(R.string.purchase_cancel, new NoOpClickListener(this)).create().show();
	}

	public void buyGold() {
		// onPointsResult dismisses progressDialog, so it must already be set when any points
		// result arrives.
		runOnUiThread(new ShowProgressRunnable(this));
	}

	public void onMapCenterTapped() {
		runOnUiThread(new HeartInitRunnable(this));
	}

	@Override
	public void onPointsResult(int result) {
		progressDialog.dismiss();
		if (result == 0) {
			// Crediting touches scene layers, so it is posted to the GL thread; the dialogs go to
			// the UI thread.
			Director.getInstance().runOnGLThread(new Runnable() {
				@Override
				public void run() {
					creditGold();
				}
			});
			SimpleDialogRunnable dialog = new SimpleDialogRunnable(this);
			dialog.setTitleAndMessage(getString(R.string.purchase_property), getString(R.string.purchase_success));
			runOnUiThread(dialog);
		} else {
			// Any non-zero result, such as the 6002 that getSpendPointsFailed passes, shows the
			// failure dialog.
			DialogRunnable dialog = new DialogRunnable(this);
			dialog.setTitleAndMessage(getString(R.string.purchase_property), getString(R.string.purchase_no_gem));
			runOnUiThread(dialog);
		}
	}

	private void creditGold() {
		// The first open layer in the order tavern, armory, merchant, skill gets the 20000 gold.
		// When none is open, no gold is credited, although the success dialog is still shown.
		if (tavernScene != null && tavernScene.tavernLayer != null) {
			tavernScene.tavernLayer.purchaseSucess(20000);
		} else if (armoryScene != null && armoryScene.armoryLayer != null) {
			armoryScene.armoryLayer.purchaseSucess(20000);
		} else if (merchantScene != null && merchantScene.merchantLayer != null) {
			merchantScene.merchantLayer.purchaseSucess(20000);
		} else if (skillScene != null && skillScene.skillLayer != null) {
			skillScene.skillLayer.purchaseSucess(20000);
		}
	}

	void refreshTapjoy() {
		com.tapjoy.o.a();
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointsTotal) {
		killCount = pointsTotal;
	}

	@Override
	public void getSpendPoints(String currencyName, int pointsTotal) {
		// A spend report counts as success and takes the same path as result 0.
		onPointsResult(0);
	}

	@Override
	public void getSpendPointsFailed(String error) {
		onPointsResult(6002);
	}
}
