package com.garsazo.j2me.lcdui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garsazo.iqboosterle.IQBoosterLEActivity;

/***
 * J2ME style Canvas drawn on an Android SurfaceView.
 */
public abstract class Canvas extends SurfaceView implements Runnable,
		SurfaceHolder.Callback {

	/**
	 * Static, so every instance shares the context of the most recently constructed Canvas.
	 */
	protected static Context mContext;
	protected Graphics mG = new Graphics();
	protected SurfaceHolder mHolder;
	protected Thread mThread;
	protected boolean mRun;

	public Canvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public Canvas(Context context) {
		super(context);
		mContext = context;
		init();
	}

	protected Paint mPaint;
	protected int mCanvasHeight, mCanvasWidth;
	protected static Canvas instance;

	public void setFullScreenMode(boolean value) {
	}

	boolean hasPointerEvents() {
		return false;
	}

	boolean hasRepeatEvents() {
		return false;
	}

	// hideNotify() – The system calls this method when the game’s Canvas is no
	// longer visible to the user.
	public void hideNotify() {
	}

	// Called when the Canvas becomes visible again.
	public void showNotify() {
	}

	boolean isDoubleBuffered() {
		return false;
	}

	public boolean isRunning;
	public boolean isPaused;

	// J2ME game actions
	static int UP = 1;
	static int DOWN = 6;
	static int LEFT = 2;
	static int RIGHT = 5;
	static int FIRE = 8;
	static int GAME_A = 9;
	static int GAME_B = 10;
	static int GAME_C = 11;
	static int GAME_D = 12;
	// J2ME key codes (character values of the keys)
	static int KEY_NUM0 = 48;
	static int KEY_NUM1 = 49;
	static int KEY_NUM2 = 50;
	static int KEY_NUM3 = 51;
	static int KEY_NUM4 = 52;
	static int KEY_NUM5 = 53;
	static int KEY_NUM6 = 54;
	static int KEY_NUM7 = 55;
	static int KEY_NUM8 = 56;
	static int KEY_NUM9 = 57;
	static int KEY_POUND = 35;
	static int KEY_STAR = 42;

	int getKeyCode(int gameAction) {
		return 0;
	}

	String getKeyName(int keyCode) {
		return null;
	}

	int getGameAction(int keyCode) {
		return 0;
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	/**
	 * These stored sizes are the target space that onTouchEvent scales touches into.
	 */
	protected void sizeChanged(int w, int h) {
		mCanvasWidth = w;
		mCanvasHeight = h;
	}

	protected void repaint(int x, int y, int width, int height) {
	}

	protected void repaint() {
	}

	protected void serviceRepaints() {
	}

	protected abstract void paint(Graphics g);

	boolean hasPointerMotionEvents() {
		return false;
	}

	private void init() {
		instance = this;
		// Storing the Canvas dimensions
		Display display = IQBoosterLEActivity.getInstance().getWindowManager().getDefaultDisplay();
		// Both values are overwritten by setSurfaceSize(240,320) at the end of init.
		mCanvasWidth = display.getWidth();
		mCanvasHeight = display.getHeight();

		// Getting the paint class
		mPaint = new Paint();

		// We will use threads to run the game loop
		mThread = new Thread(this);

		// Getting the holder and the callbacks
		mHolder = this.getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
		// The surface buffer is fixed at 240x320 whatever the view size; onTouchEvent scales
		// touches into this space.
		mHolder.setFixedSize(240,320);

		// Set focusable
		this.setFocusable(true);
		// Set the default Canvas Surface and Static Size
		this.setSurfaceSize(240,320);
		this.requestFocus();
		// Set touch mode
		this.setFocusableInTouchMode(true);
	}

	public void setRunning(boolean run) {
		this.mRun = run;
	}

	public void setSurfaceSize(int width, int height) {
		// Serializes size updates with any other code that synchronizes on mHolder.
		synchronized (mHolder) {
			// Informing that there was a change
			this.sizeChanged(width, height);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.setSurfaceSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Starting the thread again
		this.showNotify();
		this.setRunning(true);
		// A Thread can be started only once, so a finished loop thread is replaced before start.
		if (mThread.getState() == Thread.State.TERMINATED) {
			mThread = new Thread(this);
		}
		// myTid() is the thread running this callback, so the priority applies to it rather than
		// to mThread.
		android.os.Process.setThreadPriority(android.os.Process.myTid(),
				android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		mThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the running flag is what lets run() end; join is retried after interrupts, so
		// this method returns only once the thread has ended.
		boolean retry = true;
		this.hideNotify();
		this.setRunning(false);
		// Wait for the game thread to finish
		while (retry) {
			try {
				mThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning false leaves volume keys to the system, which adjusts the music stream chosen
		// by the activity.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			return false;
		}
		this.keyPressed(keyCode);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			return false;
		}
		this.keyReleased(keyCode);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		/*
		 * Gets the proportion between the screen canvas width/height of this
		 * game and the Canvas width/height that the device reports for the
		 * draws
		 */
		float xProportion = (float) mCanvasWidth / this.getWidth();
		float yProportion = (float) mCanvasHeight / this.getHeight();

		// Example: canvas width 240 on a view 480 wide gives 0.5, so a touch at x 300 reaches
		// pointerPressed as 150. Other actions are consumed but ignored.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			this.pointerPressed((int) (event.getX() * xProportion),
					(int) (event.getY() * yProportion));
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			this.pointerReleased((int) (event.getX() * xProportion),
					(int) (event.getY() * yProportion));
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			this.pointerDragged((int) (event.getX() * xProportion),
					(int) (event.getY() * yProportion));
		}
		return true;
	}

}
