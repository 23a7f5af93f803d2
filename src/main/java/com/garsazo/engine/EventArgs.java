package com.garsazo.engine;

import com.garsazo.sapi.Control;

/**
 * This provides the event procs a common signature, so they can be called by
 * the function <code>execute</code>. Event procs receive a single parameter
 * of this type. Also specific information for each event type is packed in the
 * appropriate properties.
 */
public class EventArgs
{
    public Event    event;
    public boolean  handled        = false;

    // information about specific event types
    // user defined event info
    public Object   info;
    // the timer that was fired
    public Timer    timer;
    // entry / exit information, layer / screen stateHandler that is about to
    // be removed
    public int      stateHandler;
    // indicates new state entry/exit forced by another state
    public boolean  forceEntry, forceExit;
    // area changed event - old and new rectangle
    public Rectangle oldRect, newRect;
    // key event - the key code
    public int      keyCode;
    // pointer event (press, release, drag) - the x and y coordinates
    public int      pointerX, pointerY;
    // pointer drag event - the x and y difference
    public int      pointerDragDifX, pointerDragDifY;
    // the state handler the event is dispatched in
    public int      parentDomain   = -1;

    public EventArgs(Event e)
    {
        event = e;
    }

    public int getEventType()
    {
        return event.type;
    }

    /**
     * Invokes the procs attached to the event. If one of the procs sets the
     * event as handled, the rest of the procs are not invoked.
     */
    public void execute()
    {
        // With no procs the method returns at once, so neither the release check nor the reset of
        // handled below runs for this event.
        if (event.procsCount == 0)
            return;

        // invoke processes connected to the event
        for (int i = 0; i < event.procsCount; i++)
        {
            // if the process is restricted in the current state handler...
            if (!event.restrictedToCurrentState ||
                    event.procsStateHandlers[i] == parentDomain)
            {
                // pointer events sent to controls are only
                // passed to controls found in the touch processing tree
                if ((event.type == Event.TYPE_POINTER_PRESSED_EVENT ||
                        event.type == Event.TYPE_POINTER_DRAGGED_EVENT ||
                        event.type == Event.TYPE_POINTER_RELEASED_EVENT) &&
                        event.procs[i] instanceof Control)
                {
                    // if no touch processing tree set, continue...
                    int parentsHash[] = WindowManager.touchProcessingTreeHash;
                    // A null tree means no control gets this pointer event at all. Procs that are
                    // not controls still get it through the else branch.
                    if (parentsHash != null)
                    {
                        // Controls are matched to the tree by hashCode. Index h also selects the
                        // offsets in touchProcessingRelDifX/Y, so those arrays run parallel to
                        // touchProcessingTreeHash.
                        int targetHash = event.procs[i].hashCode();

                        int h = 0;
                        // look up the hash of the target in the tree
                        while (h < parentsHash.length && parentsHash[h] != targetHash)
                            h++;
                        // if the target is not in the tree, don't process it
                        if (h != parentsHash.length)
                        {
                            // set relative position and invoke the process
                            pointerX -= WindowManager.touchProcessingRelDifX[h];
                            // Screen coordinates become control-local: pointer (100, 50) with
                            // offsets (20, 10) reaches the control as (80, 40).
                            pointerY -= WindowManager.touchProcessingRelDifY[h];
                            event.procs[i].processEvent(this);
                            // copy back original values
                            pointerX += WindowManager.touchProcessingRelDifX[h];
                            // Restored before the handled check, so later procs and clones taken
                            // afterwards see the screen coordinates again.
                            pointerY += WindowManager.touchProcessingRelDifY[h];

                            // if handled stop processing...
                            if (handled)
                                break;
                        }
                    }
                }
                else
                {
                    event.procs[i].processEvent(this);
                    if (handled)
                        break;
                }
            }
        }

        // reset the touch processing tree if event is release
        if (event == WindowManager.POINTER_RELEASED_EVENT)
            WindowManager.touchProcessingTreeHash = null;

        // Cleared so this instance can run execute again without stopping at the first proc.
        handled = false;
    }

    /**
     * Creates a copy of this EventArgs holding the fields relevant to its
     * event type.
     * @return the copy
     */
    public EventArgs getClone()
    {
        // Only the fields of this event type are copied. The rest keep their defaults, and handled
        // always starts false in the copy.
        EventArgs ea = new EventArgs(event);
        // copy the parent domain
        ea.parentDomain = parentDomain;

        switch(event.type)
        {
            case Event.TYPE_USER_EVENT:
                ea.info = info;
                break;
            case Event.TYPE_TIMER_EVENT:
                ea.timer = timer;
                break;
            case Event.TYPE_CHANGE_STATE_EVENT:
                ea.stateHandler = stateHandler;
                ea.forceEntry = forceEntry;
                ea.forceExit = forceExit;
                break;
            case Event.TYPE_RECT_CHANGED_EVENT:
                // The rectangles are shared, not copied, so changing them through the clone
                // changes the original too.
                ea.oldRect = oldRect;
                ea.newRect = newRect;
                break;
            case Event.TYPE_KEY_PRESSED_EVENT:
            case Event.TYPE_KEY_REPEATED_EVENT:
            case Event.TYPE_KEY_RELEASED_EVENT:
                ea.keyCode = keyCode;
                break;
            case Event.TYPE_POINTER_PRESSED_EVENT:
            case Event.TYPE_POINTER_DRAGGED_EVENT:
            case Event.TYPE_POINTER_RELEASED_EVENT:
                ea.pointerX = pointerX;
                ea.pointerY = pointerY;
                ea.pointerDragDifX = pointerDragDifX;
                ea.pointerDragDifY = pointerDragDifY;
                break;
        }

        return ea;
    }
    
    
    /**
     * Disposes this instance, by setting all references to null.
     * Note: Never use the event after that.
     */
    public void dispose(){
        // Primitive fields keep their values. With event null, getEventType, execute and getClone
        // throw NullPointerException.
        timer = null;
        event = null;
        info = null;
        oldRect = null;
        newRect = null;
    }
}
