/*
 * Android entry activity that hosts the game. onCreate measures the display into static fields,
 * makes the window full-screen and builds the game canvas and controller. It then starts the
 * MIDlet. The lifecycle callbacks record the current state string and forward visibility changes
 * to the canvas. quitApp and onDestroy drop the shared references.
 */
package com.garsazo.iqboosterle;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;

import com.garsazo.engine.AMAMIDlet;
import com.garsazo.engine.Controller;
import com.garsazo.engine.WindowManager;
import com.garsazo.j2me.lcdui.Canvas;
import com.garsazo.j2me.midlet.MIDlet;

public class IQBoosterLEActivity extends Activity {
	public static final String TAG = "IQBoosterLEActivity";
	public static final String STATE_CREATED = "STATE_CREATED";
	public static final String STATE_STARTED = "STATE_STARTED";
	public static final String STATE_RESTARTED = "STATE_RESTARTED";
	public static final String STATE_RESUMED = "STATE_RESUMED";
	public static final String STATE_PAUSED = "STATE_PAUSED";
	public static final String STATE_STOPPED = "STATE_STOPPED";
	public static final String STATE_DESTROYED = "STATE_DESTROYED";
	/**
	 * Set in onCreate and read statically elsewhere, so they hold zero until the first onCreate
	 * runs.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int HALF_SCREEN_WIDTH;
	public static int HALF_SCREEN_HEIGHT;

	Context mContext;
	private Canvas mGameView;
	private MIDlet mGameMiDlet;
	String state;
	private static Activity instance = null;

	public static Activity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust music volume; Canvas returns false for those keys
		// so they reach the system.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Must be set before any Canvas is constructed, because Canvas.init reads getInstance() to
		// measure the display.
		instance = this;
		mContext = this.getApplicationContext();
		Display display = getWindowManager().getDefaultDisplay();
		SCREEN_WIDTH = display.getWidth();
		SCREEN_HEIGHT = display.getHeight();
		// A right shift by one halves the size, e.g. 480 >> 1 = 240 (odd sizes round down).
		HALF_SCREEN_WIDTH = SCREEN_WIDTH >> 1;
		HALF_SCREEN_HEIGHT = SCREEN_HEIGHT >> 1;
		// Window features must be requested before any setContentView call, which is why this
		// comes before the main layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		mGameView = WindowManager.instantiate(mContext);
		Controller.instantiate(mContext);
		// The game view replaces the main layout as the whole content.
		setContentView(mGameView);
		mGameMiDlet = new AMAMIDlet();
		mGameMiDlet.startApp();
		state = STATE_CREATED;
		Log.d(TAG, "Current state: " + state);
	}

	@Override
	protected void onStart() {
		super.onStart();
		state = STATE_STARTED;
		Log.d(TAG, "Current state: " + state);
	}

	@Override
	protected void onPause() {
		super.onPause();
		state = STATE_PAUSED;
		Log.d(TAG, "Current state: " + state);
		// Tells the canvas it is hidden; the surface callbacks stop the game thread separately.
		mGameView.hideNotify();
	}

	@Override
	protected void onResume() {
		super.onResume();
		state = STATE_RESUMED;
		Log.d(TAG, "Current state: " + state);
		mGameView.showNotify();
		// Turns the loop flag back on when returning from a pause.
		mGameView.setRunning(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		state = STATE_STOPPED;
		Log.d(TAG, "Current state: " + state);
	}

	/**
	 * Clears the static instance, finishes the activity and ends the process outright.
	 */
	public void quitApp() {
		instance = null;
		finish();
		System.exit(0);
	}

	@Override
	protected void onDestroy() {
		// References are cleared and the controller disposed before super.onDestroy.
		mGameMiDlet = null;
		mGameView = null;
		Controller.dispose();
		System.gc();
		super.onDestroy();
		state = STATE_DESTROYED;
		Log.d(TAG, "Current state: " + state);
	}
}
