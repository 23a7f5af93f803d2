/*
 * Keeps a table of live states indexed by handler, builds each state lazily from its registered
 * builder, and switches between them by raising a shared change-state event that this singleton
 * handles itself. A transition either disposes the current state, together with its chain of
 * background states down to the target, or pauses it and records it as the new state's background.
 * The bkgState links form a stack that both resize notification and disposal walk. The constructor
 * sizes the state table from how many handlers were registered before initialize runs.
 */
package com.garsazo.states;

import com.garsazo.engine.Controller;
import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.sapi.Control;
import com.garsazo.usercode.states.LoadingScreen;
import com.garsazo.usercode.states.SoundsScreen;
import com.garsazo.utils.Debug;

/**
 * This singleton handles the switching between different States. Once
 * registered, a state can be reached with
 * StateMachine.transitTo(stateHandler, forceDispose).
 * 
 * 
 */
public class StateMachine implements IEventProcessor {

    public static final int STATE_HANDLER_NULL = -1;
    
    public static State[] registeredStates;

    public static IStateBuilder[] stateBuilders;

    public static int currentStateHandler = StateMachine.STATE_HANDLER_NULL;

    public static int lastRegisteredState = -1;
    public static int lastRegisteredStateForFlip = -1;

    private static StateMachine instance;

    private static Event EVENT_CHANGE_STATE = new Event();

    private StateMachine() {
	EVENT_CHANGE_STATE.addProcessor(this);
	// With no registrations yet the table starts at 20 slots; registerState doubles it whenever
	// the last slot is taken.
	if (lastRegisteredState >= 0)
	    registeredStates = new State[lastRegisteredState + 1];
	else
	    registeredStates = new State[20];

	WindowManager.CANVAS_SIZE_CHANGED.addProcessor(this);

    }

    public static void initialize() {
	instance = new StateMachine();
	int stateHandler = SoundsScreen.stateHandler; //To be sure the screens are loaded
	int entryPoint = LoadingScreen.stateHandler;
	// A negative handler means the entry screen was never given one by registerState.
	if (entryPoint < 0) {
	    throw new RuntimeException(
		    "Entry point not set! Set the property PROJECT_ENTRY_POINT to set the first state of the game.");
	}
	
	// With no current state, forceDispose disposes nothing and the entry state is built fresh.
	transitTo(entryPoint, true);
    }

    public static void dispose() {
	// Passing STATE_HANDLER_NULL as the target matches no background link, so the whole background
	// chain below the current state is disposed.
	disposeStateRecursively(currentStateHandler, STATE_HANDLER_NULL);
	instance = null;
	registeredStates = null;
	stateBuilders = null;
	currentStateHandler = STATE_HANDLER_NULL;
	lastRegisteredState = -1;
	lastRegisteredStateForFlip = -1;
    }

    public static int registerState(IStateBuilder stateBuilder) {
		// Example: with 20 slots and lastRegisteredState at 19, registering a new state copies
		// into a 40-slot table so index 20 fits.
		if (registeredStates != null
				&& lastRegisteredState == registeredStates.length - 1) {
			State[] newArray = new State[registeredStates.length * 2];
			System.arraycopy(registeredStates, 0, newArray, 0,
					registeredStates.length);
			registeredStates = newArray;
		}
		if (stateBuilders == null) {
			stateBuilders = new IStateBuilder[20];
		}
		else if (lastRegisteredState == stateBuilders.length - 1) {
			IStateBuilder[] newArray = new IStateBuilder[stateBuilders.length * 2];
			System.arraycopy(stateBuilders, 0, newArray, 0,
					stateBuilders.length);
			stateBuilders = newArray;
		}
		if (stateBuilder == null) {
			Debug
					.show("WARNING: State with no builder was registered. Game will crash if this state is instantiated!");
		}
		// Pre-increment makes handlers dense indices starting at 0, which double as indices into
		// both arrays.
		stateBuilders[++lastRegisteredState] = stateBuilder;
		return lastRegisteredState;
	}

    public static void transitTo(int stateHandler, boolean forceDispose) {
	transitTo(stateHandler, forceDispose, false);
    }

    public static void transitTo(int stateHandler, boolean forceDispose,
	    boolean forceEntry) {
	// The single static event is reused, so each call overwrites its args; the actual switch
	// happens in processEvent via changeState.
	Event e = EVENT_CHANGE_STATE;
	e.type = Event.TYPE_CHANGE_STATE_EVENT;
	e.args.stateHandler = stateHandler;
	e.args.forceExit = forceDispose;
	e.args.forceEntry = forceEntry;
	e.raise();
    }

    @Override
    public void processEvent(EventArgs args) {
	if (args.event == EVENT_CHANGE_STATE) {
	    changeState(args.stateHandler, args.forceExit, args
		    .forceEntry);
	}

	else if( args.event == WindowManager.CANVAS_SIZE_CHANGED ) {
            // Walks from the current state down its background links so paused states underneath
            // are also laid out for the new size.
            if( currentStateHandler != STATE_HANDLER_NULL ) {
                State s = getCurrentState();
                while( s!=null ) {
                    s.screenSizeChanged( args.oldRect, args.newRect );
                    if( s.bkgState == STATE_HANDLER_NULL )
                        s = null;
                    else {
                        s = registeredStates[s.bkgState];
                    }
                }   
            }
	} 
    }

    static void changeState(int stateHandler, boolean forceDispose,
	    boolean forceEntry) {
	int bkgState = STATE_HANDLER_NULL;
	// Re-entering the current state with forceDispose keeps its background link; disposing toward
	// another state tears down the chain until the target is reached.
	if (forceDispose) {
	    if (stateHandler == currentStateHandler) {
		bkgState = registeredStates[stateHandler].bkgState;
		disposeState(stateHandler);
	    } else {
		if (currentStateHandler != STATE_HANDLER_NULL) {
		    disposeStateRecursively(currentStateHandler, stateHandler);
		}
	    }
	} else {
	    // Without disposal the current state is paused and becomes the background of the next one.
	    bkgState = currentStateHandler;
	    pauseState(currentStateHandler);
	}

	currentStateHandler = stateHandler;
	if (currentStateHandler != STATE_HANDLER_NULL) { 
            State nextState = registeredStates[currentStateHandler];

            // forceEntry rebuilds the target even when a paused instance still exists.
            if (forceEntry && nextState != null) {
                disposeState(currentStateHandler);
                nextState = null;
            }
            // An empty slot means the state was never built or was disposed; otherwise it was
            // paused earlier and is resumed.
            if (nextState == null) {
                initState(currentStateHandler, bkgState);
            } else {
                resumeState(currentStateHandler);
            }
        }
    }

    static void initState(int stateHandler, int backgroundState) {

		if (stateBuilders[stateHandler] == null){
			throw new RuntimeException("State "+stateHandler+" has no IStateBuilder! It cannot be instantiated");
		}
	
		State nextState = stateBuilders[stateHandler].getState();
		// Stored before engineInternalInit so getCurrentState already returns it while entryState
		// runs.
		registeredStates[stateHandler] = nextState;
		nextState.bkgState = backgroundState;
		nextState.engineInternalInit();
    }

    static void disposeState(int stateHandler) {
	State theState = registeredStates[stateHandler];

	// Every event, input processor and update listener tied to this handler is detached before
	// destruction, so nothing reaches the disposed state.
	Event.discardDomainEvents(stateHandler);
	    
	WindowManager.KEY_PRESSED_EVENT
		.removeProcessorsWithStateHandler(stateHandler);

	WindowManager.KEY_REPEATED_EVENT
	.removeProcessorsWithStateHandler(stateHandler);

	WindowManager.KEY_RELEASED_EVENT
	.removeProcessorsWithStateHandler(stateHandler);

	WindowManager.POINTER_PRESSED_EVENT
		.removeProcessorsWithStateHandler(stateHandler);
	
	WindowManager.POINTER_DRAGGED_EVENT
	.removeProcessorsWithStateHandler(stateHandler);
	
	WindowManager.POINTER_RELEASED_EVENT
	.removeProcessorsWithStateHandler(stateHandler);

	
	Controller.removeUpdateListenersFromState(stateHandler);

	theState.engineInternalDestroy();
	
	// Clearing the slot makes the next transition to this handler build a new instance.
	registeredStates[stateHandler] = null;

	Controller.gc();
    }

    static void disposeStateRecursively(int stateHandler, int nextStateHandler) {
	int bkgState = registeredStates[stateHandler].bkgState;

	// Example: stack 5 over 3 over 1, transit from 5 to 3 with disposal: 5's background is the
	// target, so only 5 is disposed and 3 is then resumed.
	if (bkgState != STATE_HANDLER_NULL && bkgState != nextStateHandler) {
	    // The link is cleared before recursing so the disposed chain is no longer reachable from
	    // this state.
	    registeredStates[stateHandler].bkgState = STATE_HANDLER_NULL;
	    disposeStateRecursively(bkgState, nextStateHandler);
	}
	disposeState(stateHandler);

	return;
    }

    static void pauseState(int stateHandler) {
	State state = registeredStates[stateHandler];	
		
	state.isPaused = true;
	Timer[] timers = Timer.getDomainTimers(stateHandler);
	// The timer snapshot is kept on the state so resume restarts exactly the timers that were
	// paused.
	state.pausedTimers = timers;
	if (timers != null) {
	    for (int i = 0; i < timers.length; i++)
		timers[i].pause();
	}

	state.pauseState();
    }

    static void resumeState(int stateHandler) {
	State state = registeredStates[stateHandler];

	state.isPaused = false;

	if (state.pausedTimers != null) {
	    for (int i = 0; i < state.pausedTimers.length; i++) {
		state.pausedTimers[i].resume();
	    }
	    state.pausedTimers = null;
	}
	state.resumeState();
	// Forces a redraw of the resumed state's controls.
	state.parentControl.invalidate();
    }
    
    public static Control getCurrentParent() {
        return getCurrentState().parentControl;
    }


	/**
	 * Requires a current state; with STATE_HANDLER_NULL the index is -1 and the array access
	 * fails.
	 */
	public static State getCurrentState() {
		return registeredStates[currentStateHandler];
	}
    
}
