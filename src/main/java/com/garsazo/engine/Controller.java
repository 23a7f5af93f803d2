/*
 * Runs the game's main loop and owns the update-listener list, timer dispatch and the pause,
 * resume and destroy interrupts. instantiate builds the single instance with an Android Context
 * and initializes StateMachine and ResourceManager; AMAMIDlet then runs it on a thread. Each pass
 * applies a pending canvas resize, fires due timers, passes logged key and pointer input to
 * WindowManager and processes queued events. It then calls update listeners no more often than
 * updateTimeDif allows, flushes the canvas and sleeps to keep passes near FRAME_MIN_TIME
 * milliseconds; pause and resume set bits in interruptsToHandle that the loop later hands to the
 * interrupt listener.
 */
package com.garsazo.engine;

import android.content.Context;

import com.garsazo.media.SoundManager;
import com.garsazo.states.StateMachine;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public final class Controller implements Runnable
{
	public static WindowManager winManager = null;

	public static Controller instance = null;

	/**
	 * Counts milliseconds of running time from appStartTime; resume rebases appStartTime so that
	 * time spent paused is not counted.
	 */
	public long appStartTime;

	public long appCurrentTime;

	public static boolean terminate;

	public static volatile boolean paused;

	private IUpdateListener[] updateListeners;

	/**
	 * Parallel to updateListeners: holds the state handler that owns each listener, used by
	 * removeUpdateListenersFromState; freed slots hold -1 after removals.
	 */
	private int[] updateListenerParentStateHandlers;

	private int updateListenersCount;

	public static final int MAX_UPDATES_PER_SECOND = 1000;

	// interrupts
	static final int INT_NONE = 0;

	static final int INT_PAUSE = 1;

	static final int INT_RESUME = 2;

	static final int INT_DESTROY = 4;

	private static IInterruptListener interruptListener;

	// canvas resize
	private static boolean logCanvasSizeChange = false;

	public static int newCanvasWidth;

	public static int newCanvasHeight;

	// browser support
	public static final int BROWSER_SUPPORT_DEFAULT = 0;

	public static final int BROWSER_SUPPORT_FAULTY = 1;

	public static final int BROWSER_SUPPORT_NONE = 2;

	private static final int FRAME_MIN_TIME = 20;

	private static final int FRAMES_TO_FORCE_SLEEP = 32;

	/**
	 * Counts consecutive passes that took at least FRAME_MIN_TIME; after FRAMES_TO_FORCE_SLEEP of
	 * them the loop sleeps one frame anyway.
	 */
	private int noSleeps = 0;

	/**
	 * Bit mask of INT_PAUSE, INT_RESUME and INT_DESTROY requests still waiting for checkInterrupt.
	 */
	private int interruptsToHandle;

	private long lastUpdateTime;

	/**
	 * Minimum milliseconds of app time between listener updates; it stays 0, meaning an update
	 * every pass, until setUpdatesPerSecondMax is called.
	 */
	private int updateTimeDif;

	Context mContext;

	private Controller(Context iContext) {
		this.mContext = iContext;
		winManager = WindowManager.getInstance();
		winManager.controller = this;
		this.appStartTime = System.currentTimeMillis();
		this.appCurrentTime = 0;

		// init Utils stuff
		Utils.setRandomSeed(System.currentTimeMillis());

		// update listeners:
		updateListeners = new IUpdateListener[10];
		updateListenerParentStateHandlers = new int[10];
		updateListenersCount = 0;

		terminate = false;
		paused = false;
		StateMachine.initialize();
		ResourceManager.Initialize(mContext);
	}

	public static Controller instantiate(Context iContext) {
		instance = new Controller(iContext);
		terminate = false;
		paused = false;
		return instance;
	}

	/**
	 * Requires a live instance; afterwards getInstance returns null, and every static helper that
	 * goes through instance fails until instantiate runs again.
	 */
	public static void dispose() {
		instance.nullStaticFields();

		// clear events:
		Event.clearEvents();

		StateMachine.dispose();
		ResourceManager.dispose();

		instance = null;
	}

	public static Controller getInstance() {
		return instance;
	}

	private void nullStaticFields() {
		for (int i = 0; i < updateListenersCount; ++i) {
			updateListeners[i] = null;
		}
		updateListeners = null;
		updateListenerParentStateHandlers = null;
	}

	public void run() {
		long loopDif = 0;
		try {
			while (!terminate) {
				// While paused the loop does no work and no sleeping; it just rechecks the flag
				// until resume clears it.
				if (paused) {
					continue;
				}
				// canvas changed size:
				if (logCanvasSizeChange) {
					logCanvasSizeChange = false;
					WindowManager.processCanvasSizeChanged(newCanvasWidth, newCanvasHeight);
					WindowManager.refreshCanvas();
				}

				// timers:
				checkTimers();

				// key events:
				if (WindowManager.nbKeysLogged > 0) {
					WindowManager.processKeyEvents();
				}

				// pointer events:
				if (WindowManager.nbPointerLogged > 0 || WindowManager.pointerDraggedLocation >= 0) {
					WindowManager.processPointerEvents();
				}

				// events:
				if (interruptsToHandle == INT_NONE) {
					Event.processRaisedEvents();
				}

				// update stuff:
				if (updateListenersCount > 0) {
					// loopDif here is the duration of the previous pass, not the time since the
					// last update: with updateTimeDif 50 and 20 ms passes, listeners run at 60,
					// 120 and so on, and each call receives 20.
					if (appCurrentTime >= lastUpdateTime + updateTimeDif) {
						// update listeners:
						lastUpdateTime = appCurrentTime;
						for (int i = 0; i < updateListenersCount; ++i) {
							updateListeners[i].update((int) loopDif);
						}
					}
				}

				// flush canvas if needed
				WindowManager.flushCanvas();

				// loop sleep:
				Thread.yield();
				// Time this pass took; e.g. 8 ms of work gives a 12 ms sleep, and a negative value
				// from a clock set back is treated as 0.
				loopDif = System.currentTimeMillis() - appStartTime - appCurrentTime;
				if (loopDif < FRAME_MIN_TIME) {
					if (loopDif < 0) {
						loopDif = 0;
					}
					try {

						Thread.sleep(FRAME_MIN_TIME - loopDif);
						noSleeps = 0;
					}
					catch (InterruptedException e) {

					}
				}
				else {
					// Reached when the pass took FRAME_MIN_TIME or longer; only every
					// FRAMES_TO_FORCE_SLEEP-th such pass in a row sleeps.
					if (++noSleeps >= FRAMES_TO_FORCE_SLEEP) {
						try {

							Thread.sleep(FRAME_MIN_TIME);
							noSleeps = 0;
						}
						catch (InterruptedException e) {

						}
					}
				}

				// update times
				loopDif = System.currentTimeMillis() - appStartTime - appCurrentTime;
				// If the wall clock moved backward, appStartTime is rebased so appCurrentTime
				// keeps rising and the pass counts as FRAME_MIN_TIME; otherwise appCurrentTime
				// advances by the real elapsed time, sleep included.
				if (loopDif < 0) {
					appStartTime = System.currentTimeMillis() - appCurrentTime;
					loopDif = FRAME_MIN_TIME;
				}
				appCurrentTime += loopDif;

				// Interrupts are handled at the end of the pass, so a destroy request stops the
				// loop before another pass starts.
				if (interruptsToHandle != INT_NONE) {
					checkInterrupt();
					if (terminate) {
						break;
					}

				} // if ( interruptsToHandle != INT_NONE )

			} // while ( !terminate )

			// close the application
			AMAMIDlet.theMidlet.destroyApp(false);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static long getAppCurrentTime() {
		return instance.appCurrentTime;
	}

	public final static void gc() {
		System.gc();
		try {
			Thread.sleep(FRAME_MIN_TIME);
		}
		catch (InterruptedException ex) {
		}
	}

	/**
	 * Ignored when already paused; once INT_DESTROY is pending no pause bit is added, so only the
	 * destroy is reported.
	 */
	public void pause() {
		if (paused == false) {
			paused = true;
			SoundManager.pauseSound();
			// check to see if current interrupt is INT_DESTROY!
			if ((interruptsToHandle & INT_DESTROY) == 0) {
				interruptsToHandle |= INT_PAUSE;
			}
		}
	}

	public void resume() {
		WindowManager.refreshCanvas();
		if (paused == true) {
			SoundManager.resumeSound();
			// Rebasing the start time makes appCurrentTime continue from where it stopped, so
			// after a long pause the next pass does not add the paused time and fire every due
			// timer at once.
			appStartTime = System.currentTimeMillis() - appCurrentTime;
			// check to see if current interrupt is INT_DESTROY!
			if ((interruptsToHandle & INT_DESTROY) == 0) {
				interruptsToHandle |= INT_RESUME;
			}
			paused = false;
		}
	}

	public static void setInterruptListener(IInterruptListener listener) {
		interruptListener = listener;
	}

	public static void removeInterruptListener() {
		interruptListener = null;
	}

	/**
	 * Reports pause before resume when both are set in one pass. INT_DESTROY is never cleared from
	 * the mask: after notifying the listener, this drops the update-listener arrays and sets
	 * terminate, which ends run.
	 */
	private void checkInterrupt() {

		if ((interruptsToHandle & INT_PAUSE) != 0) {
			interruptsToHandle &= ~INT_PAUSE;
			if (interruptListener != null) {
				interruptListener.interruptPause();
			}
		}

		if ((interruptsToHandle & INT_RESUME) != 0) {
			interruptsToHandle &= ~INT_RESUME;
			if (interruptListener != null) {
				interruptListener.interruptResume();
			}
		}
		if ((interruptsToHandle & INT_DESTROY) != 0) {
			if (interruptListener != null) {
				interruptListener.interruptDestroy();
			}
			nullStaticFields();
			terminate = true;
		}

	}

	/**
	 * Called from outside the loop; the loop applies only the latest size, once, on its next pass.
	 */
	public static void logCanvasSizeChanged(int newWidth, int newHeight) {
		logCanvasSizeChange = true;
		newCanvasWidth = newWidth;
		newCanvasHeight = newHeight;
	}

	/**
	 * Fires every timer whose trigger time has passed, always taking it from slot 0 of
	 * Timer.queueTimers; this relies on that slot holding the earliest trigger and on stop or
	 * start moving the fired timer out of it, or the same timer would fire again.
	 */
	private void checkTimers() {
		Timer[] queueTimers = Timer.queueTimers;
		// check time events & reset timers:
		while (Timer.timersCount > 0) {
			Timer timer = queueTimers[0];
			long triggerTime = timer.getTriggerTime();

			if (triggerTime > appCurrentTime) {
				break;
			}

			// The timer's own tickEvent is reused, marked as a timer event carrying this timer,
			// then queued by raise.
			Event e = timer.tickEvent;
			e.type = Event.TYPE_TIMER_EVENT;
			e.args.timer = timer;
			e.raise();

			if (timer.isRetriggerable() == false) {
				// stop timer
				timer.stop();
			}
			else {
				// retrigger timer
				timer.start(timer.getInterval(), true);
			}

		} // while
	}

	/**
	 * Clamps to 1..MAX_UPDATES_PER_SECOND and stores the interval with integer division, e.g. 30
	 * gives 33 ms, about 30.3 updates per second; 0 or less gives 1000 ms.
	 */
	public static void setUpdatesPerSecondMax(int maxUPS) {
		if (maxUPS <= 0) {
			maxUPS = 1;
		}
		if (maxUPS > MAX_UPDATES_PER_SECOND) {
			maxUPS = MAX_UPDATES_PER_SECOND;
		}
		instance.updateTimeDif = (1000 / maxUPS);
	}

	public static void addUpdateListener(IUpdateListener listener) {
		instance.addUpdateListenerNonStatic(listener, StateMachine.currentStateHandler);
	}

	public static void addUpdateListener(IUpdateListener listener, int parentStateHandler) {
		instance.addUpdateListenerNonStatic(listener, parentStateHandler);
	}

	/**
	 * A listener already present keeps its position and only has its owning state replaced. When
	 * the arrays are full, both parallel arrays double, e.g. from 10 to 20 slots.
	 */
	private void addUpdateListenerNonStatic(IUpdateListener listener, int parentStateHandler) {

		// check if the item is in the array:
		int i = 0;
		for (i = 0; i < updateListenersCount; ++i) {
			if (updateListeners[i] == listener) {
				// replace the parent:
				updateListenerParentStateHandlers[i] = parentStateHandler;
				return;
			}
		}

		// check that the arrays have enough space:
		if (updateListenersCount == updateListeners.length) {
			// expand the arrays:
			IUpdateListener[] newListeners = new IUpdateListener[updateListeners.length * 2];
			System.arraycopy(updateListeners, 0, newListeners, 0, updateListenersCount);
			updateListeners = newListeners;

			int[] newParentStateHandlers = new int[updateListenerParentStateHandlers.length * 2];
			System.arraycopy(updateListenerParentStateHandlers, 0, newParentStateHandlers, 0,
					updateListenersCount);
			updateListenerParentStateHandlers = newParentStateHandlers;
		}

		updateListeners[updateListenersCount] = listener;
		updateListenerParentStateHandlers[updateListenersCount++] = parentStateHandler;
	}

	public static void removeUpdateListener(IUpdateListener listener) {
		instance.removeUpdateListenerNonStatic(listener);
	}

	/**
	 * Once the listener is found, every later entry shifts one slot left; e.g. removing B from [A,
	 * B, C] copies C into slot 1, then the last slot is cleared and the count drops to 2.
	 */
	private void removeUpdateListenerNonStatic(IUpdateListener listener) {

		boolean found = false;
		for (int i = 0; i < updateListenersCount; ++i) {
			if (updateListeners[i] == listener) {
				found = true;
			}
			if (found && i + 1 < updateListenersCount) {
				updateListeners[i] = updateListeners[i + 1];
				updateListenerParentStateHandlers[i] = updateListenerParentStateHandlers[i + 1];
			}
		}
		if (found) {
			updateListeners[--updateListenersCount] = null;
			updateListenerParentStateHandlers[updateListenersCount] = -1;
		}

	}

	public static void removeUpdateListenersFromState(int parentState) {
		instance.removeUpdateListenersFromStateNonStatic(parentState);
	}

	/**
	 * Compacts in place: nb counts entries removed so far, and each later entry is pulled back by
	 * nb; after a removal i steps back so the slot is refilled and checked again. E.g. owners [s1,
	 * s2, s1] with parentState s1 leave only the s2 listener, with a count of 1.
	 */
	private void removeUpdateListenersFromStateNonStatic(int parentState) {

		int nb = 0;
		boolean check = false;
		for (int i = 0; i < updateListenersCount; ++i) {
			if (nb > 0) {
				updateListeners[i] = updateListeners[i + nb];
				updateListeners[i + nb] = null;
				updateListenerParentStateHandlers[i] = updateListenerParentStateHandlers[i + nb];
				updateListenerParentStateHandlers[i + nb] = -1;
			}
			if (updateListenerParentStateHandlers[i] == parentState) {
				updateListeners[i] = null;
				updateListenerParentStateHandlers[i] = -1;
				++nb;
				--updateListenersCount;
				check = true;
			}
			if (check) {
				check = false;
				--i;
			}
		}
	}

	public static AString getAppProperty(AString key) {
		String sysStr = AMAMIDlet.theMidlet.getAppProperty(key.getNativeString());
		AString ret = null;
		if (sysStr != null) {
			ret = new AString(sysStr);
		}
		return ret;
	}

	/**
	 * Returns a fixed value regardless of device.
	 */
	public static int getBrowserSupportType() {
		return BROWSER_SUPPORT_FAULTY;
	}
}
