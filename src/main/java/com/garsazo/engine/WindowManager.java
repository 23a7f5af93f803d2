package com.garsazo.engine;

import android.content.Context;
import android.view.SurfaceHolder;

import com.garsazo.j2me.lcdui.Canvas;
import com.garsazo.j2me.lcdui.Font;
import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.sapi.Control;
import com.garsazo.states.StateMachine;
import com.garsazo.utils.Utils;

/**
 * Android-specific Canvas-based implementation of WindowManager.
 */
public final class WindowManager extends Canvas {
	
	// Constants
	
	private static final int MAX_KEYS_LOGGED = 10; 
	private static final int LOGGED_KEY_SIZE = 2;
	
	private static final int MAX_POINTERS_LOGGED = 5;
	private static final int LOGGED_POINTER_SIZE = 5;
	
	// Key codes
	
	public static final int KEY_NONE   =      -128;
	
    public static final int KEY_POUND            = 35;        // 0x0023
    public static final int KEY_STAR             = 42;        // 0x002a
    public static final int KEY_0                = 48;        // 0x0030
    public static final int KEY_9                = 57;        // 0x0039
    public static final int KEY_UP               = 19;        // 0x0013
    public static final int KEY_DOWN             = 20;        // 0x0014
    public static final int KEY_LEFT             = 21;        // 0x0015
    public static final int KEY_RIGHT            = 22;        // 0x0016
    public static final int KEY_CANCEL           = 4;         // 0x0004
    public static final int KEY_SELECT	         = 23;        // 0x0017
    public static final int KEY_SOFT_LEFT        = -6;
    public static final int KEY_SOFT_RIGHT       = -7;
	
	// Keyboard input modes 
	
	public static final int KEYBOARD_NONE           = -1;
	public static final int KEYBOARD_DEFAULT_MODE   = 1 | 2 | 8 | 16;  // D-pad, action, numeric, # and * keys
	public static final int KEYBOARD_NAVIGATE_MODE  = 1 | 2 | 4 | 16;  // D-pad, action, numeric navigation, # and * keys
	
	// special control keys for edition
	public static final int EDIT_SPACE_KEY = KEY_0;
	public static final int EDIT_CAPS_KEY  = KEY_POUND;

	// Fields
	
	public static WindowManager instance;

	// Main control holding all the UI components
	public static Control theForm;

	// Canvas events
	public static final Rectangle dirtyRect = new Rectangle(0,0,0,0);
	public static final Event CANVAS_SIZE_CHANGED = new Event();

	// current state of the navigation keys
	public static boolean keyUpPressed = false;
	public static boolean keyDownPressed = false;
	public static boolean keyLeftPressed = false;
	public static boolean keyRightPressed = false;
	public static boolean keySelectPressed = false;
	
	// a simple queue of keys-events - in time order
	// format: | key code | event type |
	private static int [] keyLog = new int[MAX_KEYS_LOGGED * LOGGED_KEY_SIZE];
	static int nbKeysLogged = 0;

	// defines the current pointer-dragged location
	// if "-1", it was processed properly -xxxxyyyy coord
	public static int pointerDraggedLocation = -1;
	public static int pointerPrevLocation = -1;
	// a simple queue of pointer-events - in time order
	// format: | event type | pointer X | pointer Y | difX (for dragged event only) | difY (for dragged event only)
	private static int [] pointerLog = new int[MAX_POINTERS_LOGGED * LOGGED_POINTER_SIZE];
	public static int nbPointerLogged = 0;

	// pointer-dragging screen data
	public static int [] touchProcessingTreeHash;
	public static int [] touchProcessingRelDifX;
	public static int [] touchProcessingRelDifY;

	// paintPleaseWait data
	private static int pwLeft, pwTop, pwWidth, pwHeight;

	// Canvas state
	public static volatile boolean paintFinished = true;
	public static boolean forcePaintPW = false;
	
	// Members
	
	public Controller controller = null;

	// Accessors
	
	public static WindowManager getInstance() {
		return instance;
	}

	// Methods

	/**
	 * Should not be called directly, only by the device Activity class.
	 */
	public static WindowManager instantiate(Context context) {
		instance = new WindowManager(context);
		return instance;
	}
	
	WindowManager(Context context) {
		super(context);
		
        KEY_PRESSED_EVENT.type = Event.TYPE_KEY_PRESSED_EVENT;
        KEY_PRESSED_EVENT.restrictedToCurrentState = true;
        KEY_REPEATED_EVENT.type = Event.TYPE_KEY_REPEATED_EVENT;
        KEY_REPEATED_EVENT.restrictedToCurrentState = true;
        KEY_RELEASED_EVENT.type = Event.TYPE_KEY_RELEASED_EVENT;
        KEY_RELEASED_EVENT.restrictedToCurrentState = true;
        POINTER_PRESSED_EVENT.type = Event.TYPE_POINTER_PRESSED_EVENT;
        POINTER_PRESSED_EVENT.restrictedToCurrentState = true;
        POINTER_DRAGGED_EVENT.type = Event.TYPE_POINTER_DRAGGED_EVENT;
        POINTER_DRAGGED_EVENT.restrictedToCurrentState = true;
        POINTER_RELEASED_EVENT.type = Event.TYPE_POINTER_RELEASED_EVENT;
        POINTER_RELEASED_EVENT.restrictedToCurrentState = true;
        
		// Default graphics resolution
        Utils.GFX_WIDTH = 202;
        Utils.GFX_HEIGHT = 202;
        
        // Initialize the active area
        Utils.activeBounds = new Rectangle(0, 0, Utils.GFX_WIDTH, Utils.GFX_HEIGHT);

        int screenWidth = getWidth();
        int screenHeight = getHeight();
        setScreenCoordinates(screenWidth, screenHeight);        

        // canvas size changed event
        CANVAS_SIZE_CHANGED.type = Event.TYPE_RECT_CHANGED_EVENT;
        
        // Initialize the main Control
        theForm = new Control(Utils.screenBounds);	
	}

	/**
	 * Removes all the UI components that were added to the main form.
	 */
	public static void removeAllControls() {
		if(theForm != null) {
			theForm.clear();
		}
	}

	// Events notifiers

	/**
	 * Called when the canvas size has changed.
	 * Updates the main Control bounds and raises a CANVAS_SIZE_CHANGED event.
	 */
	protected static void processCanvasSizeChanged(int newWidth, int newHeight) {
		// A clone is taken because setScreenCoordinates resizes screenBounds in place.
		CANVAS_SIZE_CHANGED.args.oldRect = Utils.screenBounds.clone();
		setScreenCoordinates(newWidth, newHeight);
		
		// Notify the theForm Control bounds
		if(theForm != null) {
			theForm.bounds.resize(Utils.screenBounds.width, Utils.screenBounds.height);
		}
		
		CANVAS_SIZE_CHANGED.args.newRect = Utils.screenBounds.clone();
        CANVAS_SIZE_CHANGED.raise();
	}

	// Canvas overrides
	
	@Override
	public void sizeChanged(int width, int height) {
		super.sizeChanged(width, height);
		Controller.logCanvasSizeChanged(width, height);
	}
	
	/**
	 * The arguments are ignored; the screen is always 240x320.
	 */
	private static void setScreenCoordinates(int width, int height) {
		// the screen size is fixed; the given canvas size is not used
		int fixedWidth = 240;
		int fixedHeight = 320;
		Utils.SCREEN_WIDTH = fixedWidth;
		Utils.SCREEN_HEIGHT = fixedHeight;

		// The existing Rectangle is resized in place, so code that holds it sees the new size.
		if(Utils.screenBounds == null) {
			Utils.screenBounds = new Rectangle(0, 0, fixedWidth, fixedHeight);
		}
		else {
			Utils.screenBounds.resize(fixedWidth, fixedHeight);
		}

		// activeBounds must exist before this call, or it is not aligned; the constructor creates
		// it first.
		if(Utils.activeBounds != null) {	
			Utils.activeBounds.align(3, Utils.screenBounds);
		}
	}

	@Override
	public synchronized void hideNotify() {
        if(controller != null) {
            controller.pause();
        }
	}

	@Override
	public synchronized void showNotify() {
        if(controller != null) {
            controller.resume();
        }
	}

	// KEYS methods
	
	@Override
	protected void keyPressed(int keyCode) {
		if(Utils.KEYS_ACTIVE) {
			logKeyEvent(keyCode, Event.TYPE_KEY_PRESSED_EVENT);
		}
	}
	
	@Override
	protected void keyRepeated(int keyCode) {
		if(Utils.KEYS_ACTIVE) {
			logKeyEvent(keyCode, Event.TYPE_KEY_REPEATED_EVENT);
		}
	}
	
	@Override
	protected void keyReleased(int keyCode) {
		if(Utils.KEYS_ACTIVE) {
			logKeyEvent(keyCode, Event.TYPE_KEY_RELEASED_EVENT);
		}
	}
	
	private static void logKeyEvent(int keyCode, int eventType) {
    	// When the queue is full, the oldest entry is dropped by shifting all entries one slot
    	// left. For example, with 10 logged, 18 ints move, the count drops to 9, and the new key
    	// goes at index 18.
    	if (nbKeysLogged == MAX_KEYS_LOGGED) {
    		// if exceeds the queue limit, discard the oldest logged Key
			for (int i = 0; i < keyLog.length - LOGGED_KEY_SIZE; i++) {
				keyLog[i] = keyLog[i + LOGGED_KEY_SIZE];
			}
			nbKeysLogged--;
		}
    	
    	int pos = nbKeysLogged * LOGGED_KEY_SIZE;
    	keyLog[pos++] = keyCode;
    	keyLog[pos++] = eventType;
    	
    	nbKeysLogged++;
	}
	
	public static void processKeyEvents() {
		// While keys are inactive, queued keys are discarded rather than kept for later.
		if (!Utils.KEYS_ACTIVE || nbKeysLogged == 0) {
			nbKeysLogged = 0;
			return;
		}
		
		int pos = 0;
		int currentAllowedKeysMask, keyCode;
		
		// The key mask is read once per batch, so a state change raised by an event does not
		// affect later keys in the same batch.
		if (StateMachine.currentStateHandler == StateMachine.STATE_HANDLER_NULL) {
			currentAllowedKeysMask = KEYBOARD_DEFAULT_MODE;
		} else {
			currentAllowedKeysMask = StateMachine.getCurrentState().inputMode;
		}

		// redispatch logged events
		for (int i = 0; i < nbKeysLogged; i++, pos += 2) {
			Event ev;
			int eventType = keyLog[pos + 1];
			keyCode = getNormalKeyCode(keyLog[pos], currentAllowedKeysMask);
			
			if (keyCode == KEY_NONE) {
				continue;
			}
			
			switch(eventType) {
				case Event.TYPE_KEY_PRESSED_EVENT:
					ev = KEY_PRESSED_EVENT;
					break;
				case Event.TYPE_KEY_RELEASED_EVENT:
					ev = KEY_RELEASED_EVENT;
					break;
				case Event.TYPE_KEY_REPEATED_EVENT:
					ev = KEY_REPEATED_EVENT;
					break;
				default:
					// Unknown or non-handled event
					continue;
			}

			// A repeat leaves the held flags unchanged; a release clears them.
			if (eventType != Event.TYPE_KEY_REPEATED_EVENT) {
				boolean eventTypeIsKeyPressed = (eventType == Event.TYPE_KEY_PRESSED_EVENT);
				switch (keyCode) {
					case KEY_UP:
						keyUpPressed = eventTypeIsKeyPressed;
						break;
					case KEY_DOWN:
						keyDownPressed = eventTypeIsKeyPressed;
						break;
					case KEY_LEFT:
						keyLeftPressed = eventTypeIsKeyPressed;
						break;
					case KEY_RIGHT:
						keyRightPressed = eventTypeIsKeyPressed;
						break;
					case KEY_SELECT:
						keySelectPressed = eventTypeIsKeyPressed;
						break;					
				}
			}

    		ev.args.keyCode = keyCode;
    		ev.raise();
        }
		nbKeysLogged = 0;
	}
	
	/**
	 * The checks run in a fixed order, so with both bit 4 and bit 8 set, '2' becomes KEY_UP rather
	 * than a digit. KEYBOARD_DEFAULT_MODE (27) lacks bit 4, so digits pass through as digits.
	 * KEYBOARD_NAVIGATE_MODE (23 = 16|4|2|1) maps 2/4/5/6/8 to navigation and passes no other
	 * digits.
	 */
	private static int getNormalKeyCode(int nativeKeyCode, int currentAllowedKeysMask) {
		// D-pad check
		if((currentAllowedKeysMask & 1) != 0) {
			switch(nativeKeyCode) {
				case KEY_UP:
					return KEY_UP;
				case KEY_DOWN:
					return KEY_DOWN;
				case KEY_LEFT:
					return KEY_LEFT;
				case KEY_RIGHT:
					return KEY_RIGHT;
			}
		}
		// Cancel, SoftLeft, SoftRight and Select check
		if((currentAllowedKeysMask & 2) != 0)  {
			switch(nativeKeyCode) {
				case KEY_CANCEL:
					return KEY_CANCEL;
				case KEY_SOFT_LEFT:
					return KEY_SOFT_LEFT;
				case KEY_SOFT_RIGHT:
					return KEY_SOFT_RIGHT;
				case KEY_SELECT:
					return KEY_SELECT;
			}
		}
		// # and * check
		if((currentAllowedKeysMask & 16) != 0)  {
			switch(nativeKeyCode) {
				case KEY_POUND:
					return KEY_POUND;
				case KEY_STAR:
					return KEY_STAR;
			}
		}
		// Navigation with the numeric keys
		if((currentAllowedKeysMask & 4) != 0)  {
			switch(nativeKeyCode) {
				case 50: // '2'
					return KEY_UP;
				case 56: // '8'
					return KEY_DOWN;
				case 52: // '4'
					return KEY_LEFT;
				case 54: // '6'
					return KEY_RIGHT;
				case 53: // '5'
					return KEY_SELECT;
			}
		}
		// Numeric keys
		if((currentAllowedKeysMask & 8) != 0)  {
			if(nativeKeyCode >= KEY_0 && nativeKeyCode <= KEY_9) {
				return nativeKeyCode;
			}
		}
		
		return KEY_NONE;
	}

	
	public static final Event KEY_PRESSED_EVENT = new Event();
    public static final Event KEY_REPEATED_EVENT = new Event();
    public static final Event KEY_RELEASED_EVENT = new Event();
	
	public static void registerToKeyEvents(IEventProcessor processor) {
    	KEY_PRESSED_EVENT.addProcessor(processor);
    	KEY_REPEATED_EVENT.addProcessor(processor);
    	KEY_RELEASED_EVENT.addProcessor(processor);
	}
	
	public static void unregisterFromKeyEvents(IEventProcessor processor) {
		KEY_PRESSED_EVENT.removeProcessor(processor);
		KEY_REPEATED_EVENT.removeProcessor(processor);
    	KEY_RELEASED_EVENT.removeProcessor(processor);
	}

	
	// Pointer methods
	
	@Override
	protected void pointerPressed(int x, int y) {
		// ignore touches below the screen area
        if (y <= Utils.SCREEN_HEIGHT) {
        	// y equal to SCREEN_HEIGHT is still accepted.
        	logPointerEvent(x, y, Event.TYPE_POINTER_PRESSED_EVENT);
        }
	}
	
	@Override
	protected void pointerDragged(int x, int y) {
		// x and y are packed as x in the high 16 bits and the low 16 bits of y. Only x in 0..32767
		// gives a non-negative value; any other x leaves a negative value, which is neither logged
		// here nor later. For example, (100, 200) packs to 6553800.
		pointerDraggedLocation = (x << 16) | (y & 0xFFFF);
		if(pointerDraggedLocation >= 0) {
			logPointerEvent(pointerDraggedLocation >> 16, pointerDraggedLocation & 0xFFFF, Event.TYPE_POINTER_DRAGGED_EVENT);
			pointerDraggedLocation = -1;
		}
	}
	
	@Override
	protected void pointerReleased(int x, int y) {
		logPointerEvent(x, y, Event.TYPE_POINTER_RELEASED_EVENT);
	}
	
	public static final Event POINTER_PRESSED_EVENT = new Event();
    public static final Event POINTER_DRAGGED_EVENT = new Event();
    public static final Event POINTER_RELEASED_EVENT = new Event();
    
	public static void registerToPointerEvents(IEventProcessor processor) {
		POINTER_PRESSED_EVENT.addProcessor(processor);
		POINTER_DRAGGED_EVENT.addProcessor(processor);
		POINTER_RELEASED_EVENT.addProcessor(processor);
	}
	
	public static void unregisterFromPointerEvents(IEventProcessor processor) {
		POINTER_PRESSED_EVENT.removeProcessor(processor);
		POINTER_DRAGGED_EVENT.removeProcessor(processor);
		POINTER_RELEASED_EVENT.removeProcessor(processor);
	}
    
	private static void logPointerEvent(int x, int y, int type) {
    	int difX = 0, difY = 0;
    	boolean validEvent = false;
    	
    	// When the queue is full, the oldest entry is dropped even if this event is rejected
    	// below.
    	if (nbPointerLogged == MAX_POINTERS_LOGGED) {
    		// if exceeds the queue limit, discard the oldest logged Pointer-event
			for (int i = 0; i < pointerLog.length - LOGGED_POINTER_SIZE; i++) {
				pointerLog[i] = pointerLog[i + LOGGED_POINTER_SIZE];
			}
			nbPointerLogged--;
		}
    	if (type == Event.TYPE_POINTER_PRESSED_EVENT) {
    		// first touch
    		pointerPrevLocation = (x << 16) | (y & 0xFFFF);
    		validEvent = true;
    	} else if (type == Event.TYPE_POINTER_DRAGGED_EVENT) {
    		// enqueue next DRAG-events only if the pen movement exceed a given delta
    		difX = x - (pointerPrevLocation >> 16);
    		difY = y - (pointerPrevLocation & 0xFFFF);
			// A drag is queued only when it moves more than 10 pixels on either axis from the last
			// accepted location. For example, from (100,200) to (105,212) gives difY 12, so it is
			// logged and becomes the new reference. Smaller moves are dropped and do not move the
			// reference.
			if (Math.abs(difX) > 10 || Math.abs(difY) > 10) {
				pointerPrevLocation = (x << 16) | (y & 0xFFFF);
	    		validEvent = true;
			}
    	} else if (type == Event.TYPE_POINTER_RELEASED_EVENT) {
    		validEvent = true;
    	}
    	
    	if (validEvent) {
	    	int pos = nbPointerLogged * LOGGED_POINTER_SIZE;
	    	pointerLog[pos++] = type;
	    	pointerLog[pos++] = x;
	    	pointerLog[pos++] = y;
	    	pointerLog[pos++] = difX;
	    	pointerLog[pos++] = difY;
	    	nbPointerLogged++;
    	}
	}	

	public static void processPointerEvents() {
		// A drag left pending by pointerDragged is queued before dispatch, behind the events
		// already logged.
		if(pointerDraggedLocation >= 0) {
			logPointerEvent(pointerDraggedLocation >> 16, pointerDraggedLocation & 0xFFFF, Event.TYPE_POINTER_DRAGGED_EVENT);
			pointerDraggedLocation = -1;
		}
		int pos = 0;
		
		// redispatch logged events
		for (int i = 0; i < nbPointerLogged; i++, pos += LOGGED_POINTER_SIZE) {
			int eventType = pointerLog[pos];
			Event ev;
			
			switch(eventType) {
				case Event.TYPE_POINTER_PRESSED_EVENT:
					ev = POINTER_PRESSED_EVENT;
					break;
				case Event.TYPE_POINTER_DRAGGED_EVENT:
					ev = POINTER_DRAGGED_EVENT;
					break;
				case Event.TYPE_POINTER_RELEASED_EVENT:
					ev = POINTER_RELEASED_EVENT;
					break;
				default:
					// Unknown or non-handled event
					continue;
			}

			int x = pointerLog[pos + 1];
			int y = pointerLog[pos + 2];

			ev.args.pointerX = x;
    		ev.args.pointerY = y;
    		ev.args.pointerDragDifX = pointerLog[pos + 3];
    		ev.args.pointerDragDifY = pointerLog[pos + 4];
    		ev.raise();
    		// special POINTER-PRESSED event to prepare dragging with POINTER-RELEASED
    		if (ev == POINTER_PRESSED_EVENT) {
    			Control touchedControl = WindowManager.theForm;
    			x -= WindowManager.theForm.bounds.left;
    			y -= WindowManager.theForm.bounds.top;

    			// find the top-most visible control under the pointer
    			for (boolean found = true; found && touchedControl.childrenCount > 0; ) {
    	            for (int k = touchedControl.childrenCount - 1; k >= 0; --k) {
    	                if (touchedControl.children[k].isVisible && 
    	                		touchedControl.children[k].bounds.contains(x, y)) {
    	                    touchedControl = touchedControl.children[k];
    	                    x -= touchedControl.bounds.left;
    	                    y -= touchedControl.bounds.top;
    	                    break;
    	                } else if (k == 0) {
    	    				found = false;
    	    				break;
    	    			}
    	            }
    			}
                
    			if (touchedControl != WindowManager.theForm) {
    				// Index 0 is the touched control and each later index is its parent, up to the
    				// control whose parent is null. RelDif is the pointer position minus the local
    				// position, which gives the control's offset. For example, pointerX 50 with
    				// local x 25 stores 25. The arrays are replaced only when a control other than
    				// theForm is hit; otherwise they keep their previous contents.
    				touchProcessingTreeHash = new int[touchedControl.getDepthLevel() + 1];
        			touchProcessingRelDifX = new int[touchProcessingTreeHash.length];
        			touchProcessingRelDifY = new int[touchProcessingTreeHash.length];        			
        			
            		int k = 0;
            		while(touchedControl != null) {
            			touchProcessingTreeHash[k] = touchedControl.hashCode();
            			touchProcessingRelDifX[k] = ev.args.pointerX - x;
            			touchProcessingRelDifY[k++] = ev.args.pointerY - y;
            			x += touchedControl.bounds.left;
            			y += touchedControl.bounds.top;
            			touchedControl = touchedControl.parent;
            		}
            	}
    		}
        }
		nbPointerLogged = 0;
	}
	
	// All user events - key and pointer
	
	public static void registerToUserInputEvents(IEventProcessor processor) {
		registerToKeyEvents(processor);
		registerToPointerEvents(processor);
	}
	
	public static void unregisterFromUserInputEvents(IEventProcessor processor) {
		unregisterFromKeyEvents(processor);
		unregisterFromPointerEvents(processor);
	}
	
	// Paint methods

	/**
     * Invalidates theForm.
     * Called when a redraw is needed.
     */
    public static void refreshCanvas() {
        if(theForm != null) {
            theForm.invalidate();
        }
    }

	/**
     * paints the whole theForm control
     * Called in the main thread when a redraw must be executed immediately.
     * Waits until the paint is finished.
     */
    public static void flushCanvas() {
    	if (dirtyRect == null || dirtyRect.width == 0 || dirtyRect.height == 0)
    		// nothing to repaint
    		return;

    	// paint() returns at once while paintFinished is true, so the flag must be cleared before
    	// painting is requested. This method then spins until the render thread sets it again.
    	paintFinished = false;

        theForm.invalidate();
        theForm.paint();
    	while (!paintFinished) {
    		Thread.yield();
    	}
        // The dirty area is reset only after the paint has completed.
        dirtyRect.resize(0, 0);
    }

    @Override
    protected synchronized void paint(Graphics g) {
    	// This runs only when a paint has been requested through flushCanvas.
    	if (paintFinished)
    		return;
    	
		PaintHandler.g = g;
    	// A please-wait request replaces the normal repaint for this frame and is then cleared.
    	if (forcePaintPW) {
    		paintPleaseWait(g);
    		forcePaintPW = false;
    	} else {
	        // clip to the dirty area
	        dirtyRect.setClipRect(g);
	        // repaint background under the dirtyRect for visual debugging
	        g.paintDebug(dirtyRect.left, dirtyRect.top, dirtyRect.width - 1, dirtyRect.height - 1);	
	        
	        // Repaint all the children of theForm
	        if(theForm != null) {
	            theForm.paintChilds();
	        }
    	}
        paintFinished = true;
	}
	
	public static void paintPleaseWait(Graphics g) {
	    // Bounds from the last non-null PLEASE_WAIT_BOUNDS are reused; they stay zero if it was
	    // never set.
	    if (Utils.PLEASE_WAIT_BOUNDS != null) {
	    	pwLeft = Utils.PLEASE_WAIT_BOUNDS.left;
	    	pwTop = Utils.PLEASE_WAIT_BOUNDS.top;
	    	pwWidth = Utils.PLEASE_WAIT_BOUNDS.width;
	    	pwHeight = Utils.PLEASE_WAIT_BOUNDS.height;
	    }
    	g.setClip(pwLeft, pwTop, pwWidth, pwHeight);
	    g.setColor(Utils.PLEASE_WAIT_BG_COLOR);
	    g.fillRect(pwLeft, pwTop, pwWidth, pwHeight);
	    if (Utils.PLEASE_WAIT_FONT == null) {
	    	g.setColor(0);
	    	// Text is centred vertically using the default font height. For example, height 40 and
	    	// font height 16 put it 12 pixels below the top.
	    	g.drawString(Utils.PLEASE_WAIT_TEXT.getNativeString(), pwLeft + (pwWidth / 2), 
	    			pwTop + ((pwHeight - Font.getDefaultFont().getHeight()) / 2), 
	    			Graphics.HCENTER | Graphics.TOP);
	    } else {
		    if (Utils.PLEASE_WAIT_TEXT != null) {
		    	PaintHandler.printString(Utils.PLEASE_WAIT_TEXT, Utils.PLEASE_WAIT_FONT,
		    			pwLeft + ((pwWidth - Utils.PLEASE_WAIT_FONT.getStringWidth(Utils.PLEASE_WAIT_TEXT)) / 2),
		    			pwTop, Graphics.LEFT | Graphics.TOP);
		    }
	    }
	}

	@Override
	public void run() {
		android.graphics.Canvas c = null;
		
		long msCurrent = System.currentTimeMillis();

		// The wait counts from the time taken before the last sleep, so that sleep counts toward
		// this frame too: the waits settle at half of what 100 ms leaves after the frame's work,
		// and the game's speeds are set for those frames.
		while(mRun) {
			long msElapsed;
			
			// wait for the rest of the 100 ms frame
			try {
				msElapsed = System.currentTimeMillis();
				Thread.sleep(Math.max(0, 100L - (msElapsed-msCurrent)));
				msCurrent = msElapsed;
			} catch (Exception e){};
			
			// Only frames with a pending paint lock the surface.
			if (!paintFinished) {
				synchronized(mHolder) {
					try {
						c = mHolder.lockCanvas();
	
						if(c != null && !isPaused) {
							mG.setCanvas(c);
							paint(mG);
						}
						
					}
					finally {
						if(c != null) mHolder.unlockCanvasAndPost(c);
					}
					
					Thread.yield();
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
}
