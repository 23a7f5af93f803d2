/*
 * Implements the engine's event system. Each Event keeps its own ordered list of processors, each
 * tagged with the state handler that registered it, while a static circular queue of 20 EventArgs
 * slots holds raised events for all events. raise stamps a copy of the args with the current state
 * and appends it. Controller.run calls processRaisedEvents once per pass; it executes entries
 * raised in the current state and moves the others to the back of the queue. discardEvent and
 * discardDomainEvents remove queued entries and close the gaps.
 */
package com.garsazo.engine;

import com.garsazo.sapi.Control;
import com.garsazo.states.StateMachine;

public class Event
{
	public int type = TYPE_USER_EVENT;

	public static final int TYPE_TIMER_EVENT = 1;

	public static final int TYPE_USER_EVENT = 0;

	public static final int TYPE_CHANGE_STATE_EVENT = 2;

	public static final int TYPE_RECT_CHANGED_EVENT = 3;

	public static final int TYPE_KEY_PRESSED_EVENT = 4;

	public static final int TYPE_KEY_REPEATED_EVENT = 5;

	public static final int TYPE_KEY_RELEASED_EVENT = 6;

	public static final int TYPE_POINTER_PRESSED_EVENT = 7;

	public static final int TYPE_POINTER_DRAGGED_EVENT = 8;

	public static final int TYPE_POINTER_RELEASED_EVENT = 9;

	// event queue
	private static final int MAX_EVENTS_NUMBER = 20;

	/**
	 * eventsIndex is the head slot of the circular queue and eventsCount its length, so the next
	 * free slot is (eventsIndex + eventsCount) modulo MAX_EVENTS_NUMBER.
	 */
	private static int eventsCount = 0;

	private static int eventsIndex = 0;

	/**
	 * How many entries the current processRaisedEvents call still has to handle; the discard
	 * methods lower it when they remove one of those.
	 */
	private static int eventsProcessedCount = 0;

	private static EventArgs[] queueEventsArgs = new EventArgs[MAX_EVENTS_NUMBER];

	protected IEventProcessor[] procs;
	protected int[] procsStateHandlers;
	protected int procsCount;

	public boolean restrictedToCurrentState;
	public EventArgs args;

	// procs:
	private static final int MAX_PROCESSORS_NUMBER = 15;

	/**
	 * Walks the queue from the head, dropping each entry of this event and shifting later ones
	 * back by the number dropped so far. index steps back to re-check the slot just refilled, and
	 * slots beyond the new count are cleared; e.g. [X, E, Y] becomes [X, Y] with a count of 2.
	 */
	public static void discardEvent(Event event) {

		int itemsFound = 0;
		int oldCount = eventsCount;
		for (int index = -1; ++index < oldCount;) {

			int i = (eventsIndex + index) % MAX_EVENTS_NUMBER;

			if (index >= eventsCount) {
				queueEventsArgs[i] = null;
				continue;
			}

			if (itemsFound > 0) {
				queueEventsArgs[i] = queueEventsArgs[(i + itemsFound) % MAX_EVENTS_NUMBER];
			}

			if (queueEventsArgs[i].event == event) {

				queueEventsArgs[i].dispose();
				queueEventsArgs[i] = null;
				++itemsFound;
				--eventsCount;

				if (eventsProcessedCount > 0) {
					// True only when the removed entry lay among those that processRaisedEvents
					// still had to handle.
					if (eventsIndex + index < eventsIndex + eventsProcessedCount) {
						--eventsProcessedCount;
					}
				}

				--index;
			}
		}
	}

	public static void processRaisedEvents() {

		// Only entries present now are handled, so events raised by an executing event wait for
		// the next pass.
		eventsProcessedCount = eventsCount;
		while (eventsProcessedCount > 0) {
			processNextEvent();
			--eventsProcessedCount;
		}
	}

	private static void processNextEvent() {
		EventArgs nextEventArgs = queueEventsArgs[eventsIndex];
		queueEventsArgs[eventsIndex] = null;
		eventsIndex = (eventsIndex + 1) % MAX_EVENTS_NUMBER;

		// An entry raised in another state goes back to the tail and stays counted: with head 3
		// and count 2, it leaves slot 3 and lands in slot 5, right after the last entry.
		if (nextEventArgs.parentDomain != StateMachine.currentStateHandler) {
			// redirect
			int idx = (eventsIndex + eventsCount - 1) % MAX_EVENTS_NUMBER;
			queueEventsArgs[idx] = nextEventArgs;
			return;
		}

		--eventsCount;
		nextEventArgs.execute();
		nextEventArgs.dispose();
	}

	public static void clearEvents() {
		for (int i = 0; i < MAX_EVENTS_NUMBER; ++i) {
			if (queueEventsArgs[i] != null) {
				queueEventsArgs[i].dispose();
			}
			queueEventsArgs[i] = null;
		}
		eventsCount = 0;
		eventsIndex = 0;
		eventsProcessedCount = 0;
	}

	/**
	 * Same compaction as discardEvent, but it removes every queued entry raised while the given
	 * state handler was current.
	 */
	public static void discardDomainEvents(int domain) {

		int itemsFound = 0;
		int oldCount = eventsCount;
		for (int index = -1; ++index < oldCount;) {

			int i = (eventsIndex + index) % MAX_EVENTS_NUMBER;

			if (index >= eventsCount) {
				queueEventsArgs[i] = null;
				continue;
			}

			if (itemsFound > 0) {
				queueEventsArgs[i] = queueEventsArgs[(i + itemsFound) % MAX_EVENTS_NUMBER];
			}

			if (queueEventsArgs[i].parentDomain == domain) {

				queueEventsArgs[i].dispose();
				queueEventsArgs[i] = null;
				++itemsFound;
				--eventsCount;

				if (eventsProcessedCount > 0) {
					if (eventsIndex + index < eventsIndex + eventsProcessedCount) {
						--eventsProcessedCount;
					}
				}

				--index;
			}
		}
	}

	public Event() {
		procs = new IEventProcessor[MAX_PROCESSORS_NUMBER];
		procsStateHandlers = new int[MAX_PROCESSORS_NUMBER];
		procsCount = 0;

		restrictedToCurrentState = false;
		args = new EventArgs(this);
	}

	/**
	 * Throws once all 20 slots are taken; the copy records the state that is current at raise
	 * time, which decides when it executes.
	 */
	public void raise() {
		EventArgs raisedArgs = args.getClone();
		raisedArgs.parentDomain = StateMachine.currentStateHandler;

		if (eventsCount == MAX_EVENTS_NUMBER) {
			throw new RuntimeException("The maximum number of events has been reached. Stack is full...");
		}

		int idx = (eventsIndex + eventsCount++) % MAX_EVENTS_NUMBER;
		queueEventsArgs[idx] = raisedArgs;
	}

	public void execute() {
		args.execute();
	}

	public void addProcessor(IEventProcessor proc) {
		addProcessor(proc, StateMachine.currentStateHandler);
	}

	/**
	 * Re-adding a processor only changes its state handler. Both arrays are fixed at
	 * MAX_PROCESSORS_NUMBER slots and never grow.
	 */
	public void addProcessor(IEventProcessor proc, int stateHandler) {
		int i;

		// check if it's already there:
		for (i = 0; i < procsCount; ++i) {
			if (procs[i] == proc) {
				procsStateHandlers[i] = stateHandler;
				return;
			}
		}

		// if it's of type Control, add it on the first place of it's parent
		// (to keep the correct order between descendents & parents):
		if ((type == TYPE_POINTER_PRESSED_EVENT || type == TYPE_POINTER_RELEASED_EVENT || type == TYPE_POINTER_DRAGGED_EVENT)
				&& proc instanceof Control)
		{
			// find the first parent of this window:
			int idx = -1, end = procsCount;

			// Finds the first registered Control that is an ancestor of the new one; inserting at
			// that slot puts descendants ahead of their parents, e.g. with parent P in slot 2,
			// child C takes slot 2 and P moves to 3.
			for (i = 0; i < end; ++i) {
				if (idx < 0) { // don't check again if we already found the parent...
					if (procs[i] instanceof Control) {
						// walk up the parents of the new control
						Control p = ((Control) proc).parent;
						while (p != null) {
							if (p == procs[i]) {
								idx = i;
								break;
							}
							p = p.parent;
						}

						if (idx >= 0) {
							break;
						}
					}
				}
			} // for

			// parent found, insert here:
			if (idx >= 0) {
				for (i = procsCount - 1; i >= idx; --i) {
					procs[i + 1] = procs[i];
					procsStateHandlers[i + 1] = procsStateHandlers[i];
				}
				procsStateHandlers[idx] = stateHandler;
				procs[idx] = proc;
				++procsCount;
				return;
			}
		}

		// if it's not a Control or parent not found, add it to the end of the list
		procsStateHandlers[procsCount] = stateHandler;
		procs[procsCount++] = proc;
	}

	/**
	 * Removes every entry equal to proc, pulling later entries back by the number removed so far
	 * and clearing slots past the new count.
	 */
	public void removeProcessor(IEventProcessor proc) {

		int nb = 0;
		for (int i = 0, len = procsCount; i < len; ++i) {
			if (procs[i].equals(proc)) {
				++nb;
				--procsCount;
			}
			if (i >= procsCount) {
				procs[i] = null;
			}
			else if (nb > 0) {
				procs[i] = procs[i + nb];
				procsStateHandlers[i] = procsStateHandlers[i + nb];
			}
		}
	}

	/**
	 * Uses the same in-place compaction as Controller's removal by state; stepping i back
	 * re-checks the slot that receives the next surviving entry.
	 */
	public void removeProcessorsWithStateHandler(int stateHandler) {
		int nb = 0;
		for (int i = 0; i < procsCount; ++i) {
			if (nb > 0) {
				procs[i] = procs[i + nb];
				procs[i + nb] = null;
				procsStateHandlers[i] = procsStateHandlers[i + nb];
				procsStateHandlers[i + nb] = -1;
			}
			if (procsStateHandlers[i] == stateHandler) {
				++nb;
				--procsCount;
				--i;
			}
		}

		// Clears the slot just past the survivors, which a removal at the end of the list leaves
		// set.
		if (procsCount < procs.length) {
			if (procs[procsCount] != null) {
				procs[procsCount] = null;
				procsStateHandlers[procsCount] = -1;
			}
		}

	}

	/**
	 * Leaves procsStateHandlers as it is; every loop here is bounded by procsCount, so those stale
	 * entries are not read.
	 */
	public void clearProcessors() {
		for (int i = 0; i < procsCount; ++i) {
			procs[i] = null;
		}

		procsCount = 0;
	}

}
