/*
 * Tests the engine's static queues without a device. A Controller is allocated with its
 * constructor skipped and is given only its two listener arrays. Events are then raised under
 * chosen state handlers, fifteen timers are started, and update listeners are added and removed.
 * Each processor or listener records its name in a shared list, so a test can check both which
 * ones ran and their order.
 */
package com.garsazo.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.garsazo.states.StateMachine;

/** The engine's queues: raised events, running timers and update listeners. */
public class QueuesTest {

	private final List<String> ran = new ArrayList<String>();

	/**
	 * Runs before each test, so every test gets a new Controller instance with ten empty listener
	 * slots and cleared events.
	 */
	@Before
	public void controller() throws Exception {
		// The engine's clock and listener arrays without the device that the constructor needs.
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object u = unsafe.get(null);
		// allocateInstance builds the Controller without calling any constructor, so its fields
		// keep their default values until set() fills the two arrays.
		Controller.instance = (Controller) u.getClass().getMethod("allocateInstance", Class.class)
				.invoke(u, Controller.class);
		set("updateListeners", new IUpdateListener[10]);
		set("updateListenerParentStateHandlers", new int[10]);
		Event.clearEvents();
	}

	@Test
	public void discardingAnEventKeepsTheOthersInOrder() {
		Event a = event("a"), b = event("b"), c = event("c");
		// a is raised twice, and discarding it must remove both entries while b still runs before
		// c.
		raise(1, a, b, a, c);
		Event.discardEvent(a);
		Event.processRaisedEvents();
		assertEquals("[b, c]", ran.toString());
	}

	@Test
	public void discardingAStateEventsKeepsTheOtherStates() {
		Event a = event("a"), b = event("b"), c = event("c"), d = event("d");
		raise(1, a);
		raise(2, b);
		raise(1, c);
		raise(2, d);
		// Only a and c, which were raised under state 1, are discarded. Processing then runs with
		// state 2 current and yields b and d in the order they were raised.
		Event.discardDomainEvents(1);
		StateMachine.currentStateHandler = 2;
		Event.processRaisedEvents();
		assertEquals("[b, d]", ran.toString());
	}

	@Test
	public void theLastOfAFullTimerQueueStops() {
		// Fifteen timers with distinct intervals are started. Stopping the last one must bring the
		// count from 15 to 14 and leave that timer inactive.
		Timer[] timers = new Timer[15];
		for (int i = 0; i < timers.length; ++i) {
			timers[i] = new Timer();
			timers[i].start(100 + i, false);
		}
		timers[14].stop();
		assertFalse(timers[14].isActive());
		assertEquals(14, Timer.timersCount);
	}

	@Test
	public void removingListenersKeepsTheOthers() throws Exception {
		IUpdateListener[] listeners = new IUpdateListener[10];
		for (int i = 0; i < listeners.length; ++i) {
			final String name = "l" + i;
			listeners[i] = new IUpdateListener() {
				public void update(int elapsed) {
					ran.add(name);
				}
			};
			// l0 and l1 belong to state 1 and l2 to l9 belong to state 2, which fills all ten
			// slots.
			Controller.addUpdateListener(listeners[i], i < 2 ? 1 : 2);
		}
		// a full array loses its last listener
		Controller.removeUpdateListener(listeners[9]);
		// a state's listeners go, and the next state's listeners move down
		Controller.removeUpdateListenersFromState(1);
		// After l9 and state 1's two listeners are removed, l2 to l8 must sit in slots 0 to 6 and
		// the last three slots must be null.
		IUpdateListener[] left = (IUpdateListener[]) get("updateListeners");
		for (int i = 0; i < 7; ++i) {
			assertSame(listeners[i + 2], left[i]);
		}
		assertArrayEquals(new Object[] { null, null, null }, new Object[] { left[7], left[8], left[9] });
	}

	private Event event(final String name) {
		Event e = new Event();
		e.addProcessor(new IEventProcessor() {
			public void processEvent(EventArgs args) {
				ran.add(name);
			}
		});
		return e;
	}

	/**
	 * Sets the current state handler before raising. discardDomainEvents in the test above relies
	 * on each event being tied to the state that was current when it was raised.
	 */
	private static void raise(int state, Event... events) {
		StateMachine.currentStateHandler = state;
		for (Event e : events) {
			e.raise();
		}
	}

	/**
	 * Reads and writes private Controller fields on the shared instance through reflection.
	 */
	private static void set(String name, Object value) throws Exception {
		Field f = Controller.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(Controller.instance, value);
	}

	private static Object get(String name) throws Exception {
		Field f = Controller.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(Controller.instance);
	}
}
