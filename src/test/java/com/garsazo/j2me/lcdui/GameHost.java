package com.garsazo.j2me.lcdui;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.garsazo.iqboosterle.IQBoosterLEActivity;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;

/**
 * The device's part, for the tests and the launcher: runs the real IQBoosterLEActivity under
 * Robolectric and plays what a phone does and Robolectric does not. It gives the game view a
 * surface (a 240x320 bitmap that the game's own render thread paints), sends keys and touches to
 * the view as a device does, lets MediaPlayer prepare the raw sounds, and keeps the game's
 * System.exit from ending the JVM (exited reports it).
 */
public class GameHost {
	public static final int WIDTH = 240, HEIGHT = 320;

	public static volatile boolean exited;

	public final ActivityController<IQBoosterLEActivity> controller;
	public final IQBoosterLEActivity activity;
	public final Canvas view;
	private final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final SurfaceHolder holder = new BitmapHolder();

	public GameHost() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : new Throwable().getStackTrace()) {
					if (e.getClassName().equals(IQBoosterLEActivity.class.getName())) {
						exited = true;
						throw new SecurityException("the game quit with System.exit(" + status + ")");
					}
				}
			}
		});
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		controller = Robolectric.buildActivity(IQBoosterLEActivity.class).setup();
		activity = controller.get();
		view = Canvas.instance;
		showSurface();
	}

	/** The surface comes (back): the view gets its holder and the created and changed callbacks. */
	public void showSurface() {
		view.mHolder = holder;
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, WIDTH, HEIGHT);
	}

	/**
	 * After the game quit, the start of the next launch as far as saved progress goes: onCreate
	 * sets the Activity instance again, and the game's statics start afresh.
	 */
	public void nextLaunch() throws Exception {
		java.lang.reflect.Field instance = IQBoosterLEActivity.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, activity);
		com.garsazo.usercode.General.init();
	}

	/** Lets real time pass for the game's threads while the main looper runs. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Waits up to timeoutMs for the given state to be current; returns whether it is. */
	public boolean waitFor(Class<? extends State> state, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (state() != state && System.currentTimeMillis() < end) {
			waitMs(50);
		}
		waitMs(300);
		return state() == state;
	}

	public Class<? extends State> state() {
		State s = StateMachine.getCurrentState();
		return s == null ? null : s.getClass();
	}

	/**
	 * The texts of the visible labels of the current state, in the order they were added, once
	 * the screen has settled: a screen that is still being built shows no labels yet, so this
	 * waits up to 2 s for labels that stay the same for 100 ms.
	 */
	public java.util.List<String> texts() {
		java.util.List<String> last = labelTexts();
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			waitMs(100);
			java.util.List<String> now = labelTexts();
			if (!now.isEmpty() && now.equals(last)) {
				return now;
			}
			last = now;
		}
		return last;
	}

	private java.util.List<String> labelTexts() {
		java.util.List<String> out = new java.util.ArrayList<>();
		for (com.garsazo.sapi.Label label : find(com.garsazo.sapi.Label.class)) {
			if (label.getText() != null) {
				out.add(label.getText().getNativeString());
			}
		}
		return out;
	}

	/** The visible controls of that type in the current state, in the order they were added. */
	public <T> java.util.List<T> find(Class<T> type) {
		java.util.List<T> out = new java.util.ArrayList<>();
		State s = StateMachine.getCurrentState();
		if (s != null) {
			collect(s.parentControl, type, out);
		}
		return out;
	}

	private static <T> void collect(com.garsazo.sapi.Control c, Class<T> type, java.util.List<T> out) {
		if (c == null || !c.isVisible) {
			return;
		}
		if (type.isInstance(c)) {
			out.add(type.cast(c));
		}
		for (int i = 0; i < c.childrenCount; i++) {
			collect(c.children[i], type, out);
		}
	}

	/** A field of the game's objects that the code keeps private. */
	public static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Waits up to timeoutMs until the screen shows that colour at x, y. */
	public boolean waitForPixel(int x, int y, int argb, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (screenshot().getPixel(x, y) != argb && System.currentTimeMillis() < end) {
			waitMs(100);
		}
		return screenshot().getPixel(x, y) == argb;
	}

	/** Waits up to timeoutMs until one of the current state's labels shows that text. */
	public boolean waitForText(String text, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!labelTexts().contains(text) && System.currentTimeMillis() < end) {
			waitMs(100);
		}
		return labelTexts().contains(text);
	}

	/**
	 * From the start to a minigame as a player goes: the main menu's Start, then the row of the
	 * game-selection menu (1 Road Blocks, 2 Parking Escape, 3 Sky Math, 4 Sequence, 5 Links, 6
	 * Labyrinth).
	 */
	public void fromGameList(int row) {
		toMenu(false);
		key(23);
		for (int i = 0; i < row; i++) {
			key(20);
		}
		key(23);
	}

	/** From the start to the main menu as a player goes: first language, sounds on or off. */
	public void toMenu(boolean sounds) {
		waitFor(com.garsazo.usercode.states.LanguageScreen.class, 6000);
		key(23);
		waitFor(com.garsazo.usercode.states.SoundsScreen.class, 3000);
		if (sounds) {
			key(23);
		} else {
			tap(230, 310);
		}
		waitFor(com.garsazo.usercode.states.Splash.class, 3000);
		key(23);
		waitFor(com.garsazo.usercode.states.Menu.class, 3000);
	}

	/** A key press and release, as Android key codes (19-22 arrows, 23 centre, 4 back). */
	public void key(int code) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		waitMs(150);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(250);
	}

	/** A key held down until the condition holds (or the time runs out), then released. */
	public void holdKey(int code, java.util.function.BooleanSupplier until, long timeoutMs) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		long end = System.currentTimeMillis() + timeoutMs;
		while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(2); // a finger lets go as soon as it sees it
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(200);
	}

	/** A finger held on one place for that long, then lifted. */
	public void holdTouch(int x, int y, long ms) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(ms);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(200);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(150);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(250);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		waitMs(150);
		// a finger's move events, about 15 px apart
		int steps = Math.max(2, (int) Math.ceil(Math.hypot(x2 - x1, y2 - y1) / 15));
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			waitMs(100);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(250);
	}

	/** A tap on the middle of a control, wherever its parents put it on the screen. */
	public void tap(com.garsazo.sapi.Control c) {
		int[] at = onScreen(c, c.bounds.width / 2, c.bounds.height / 2);
		tap(at[0], at[1]);
	}

	/** Where the point x, y of a control stands on the screen, wherever its parents put it. */
	public static int[] onScreen(com.garsazo.sapi.Control c, int x, int y) {
		for (com.garsazo.sapi.Control p = c; p != null; p = p.parent) {
			x += p.bounds.left;
			y += p.bounds.top;
		}
		return new int[] { x, y };
	}

	/** A touch at game coordinates, scaled to the view's size as the screen reports it. */
	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * view.getWidth() / (float) WIDTH,
				y * view.getHeight() / (float) HEIGHT, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A copy of what the game has painted. */
	public Bitmap screenshot() {
		synchronized (holder) {
			return screen.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	public void screenshot(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The surface: each lock hands out a canvas on the same 240x320 bitmap. */
	private class BitmapHolder implements SurfaceHolder {
		@Override
		public android.graphics.Canvas lockCanvas() {
			return new android.graphics.Canvas(screen);
		}

		@Override
		public android.graphics.Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(android.graphics.Canvas canvas) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, WIDTH, HEIGHT);
		}

		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		@SuppressWarnings("deprecation")
		public void setType(int type) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}
