package com.garsazo.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.SoftBar;
import com.garsazo.usercode.controls.GraphicSoftBar;

/**
 * This class represents the interface of a group of logic functions and controls. 
 *
 */
public class State implements IEventProcessor {
	/**
	 * Handler of the state this one was pushed over, or -1 when it has none. Resize handling and
	 * recursive disposal both walk this chain.
	 */
	public int bkgState = -1;

	public int resourceHandler = 0;

	public Timer[] pausedTimers;

	public boolean isPaused = false;
	
	public int inputMode = WindowManager.KEYBOARD_DEFAULT_MODE;

	/**
	 * 
	 * Called when the state is entered after it has been initialized.
	 * 
	 */
	public void entryState() {
	}

	/**
	 * Called when the state is paused.
	 * 
	 */
	public void pauseState() {
	}

	/**
	 * Called when the state is resumed.
	 * 
	 */
	public void resumeState() {
	}

	/**
	 * 
	 * Called when the state is destroyed.
	 * 
	 */
	public void disposeState() {
	}

	/**
	 * Called when the state is created, before its resources are loaded.
	 * Subclasses set resourceHandler here.
	 * 
	 */
	protected void setResourceHandler() {
	}

	protected void markResourceIDsForAlphaParsing() {
	}

	/**
	 * 
	 * Notifies a screen resize and resizes/relocates all controls anchored to
	 * the anchors TOP, LEFT, RIGHT, BOTTOM. This function is invoked by the
	 * StateMachine when the canvas size changes.
	 * 
	 * @param oldSize
	 *            A RECT representing the old screen size
	 * @param newSize
	 *            A RECT representing the new screen size
	 */
	public void screenSizeChanged(Rectangle oldSize, Rectangle newSize) {
		if (parentControl != null) {
			// The old size is read before resizing because updateAnchoredChildren needs it to
			// reposition anchored children.
			int oldW = parentControl.bounds.width;
			int oldH = parentControl.bounds.height;

			// Only the difference is applied, so the height taken off for the soft bar is kept.
			// For example, going from 240x320 to 320x240 grows the width by 80 and shrinks the
			// height by 80.
			parentControl.bounds.inflate(newSize.width - oldSize.width,
					newSize.height - oldSize.height);
			parentControl.updateAnchoredChildren(oldW, oldH);
			parentControl.invalidate();
		}
		if (softBarControl != null) {
			int oldW = softBarControl.bounds.width;
			int oldH = softBarControl.bounds.height;

			softBarControl.bounds.resize(newSize.width, -1);
			softBarControl.bounds.move(0, newSize.height - oldSize.height);
			softBarControl.updateAnchoredChildren(oldW, oldH);
			softBarControl.invalidate();
		}
	}

        /**
	 * Processes an event raised to this state. Does nothing by default.
	 * 
	 * @param args
	 *            EventArgs associated with the raised event.
	 */
	@Override
	public void processEvent(EventArgs args) {
	}

	public Control parentControl;
	protected SoftBar softBarControl;

	/**
	 * The order matters. The handler must be set before its resource is loaded. The soft bar is
	 * added after the parent so it sits above it. entryState runs last, when every control exists.
	 */
	protected void engineInternalInit() {
		setResourceHandler();
		markResourceIDsForAlphaParsing();
		ResourceManager.LoadResource(resourceHandler);
		parentControl = new Control(WindowManager.theForm.bounds);
		WindowManager.theForm.addChildControl(parentControl);

		initSoftBar();
		if (softBarControl != null) {
			WindowManager.theForm.addChildControl(softBarControl);
			// Shrinks the content area by the soft bar height so the two do not overlap.
			this.parentControl.bounds.height -= this.softBarControl.bounds.height;
		}

		entryState();
	}

	/**
	 * By default every state gets a GraphicSoftBar. If softBarControl is left null, the soft bar
	 * setters below do nothing.
	 */
	protected void initSoftBar() {
		softBarControl = new GraphicSoftBar();
	};

	/**
	 * Controls are disposed before the resource is unloaded. disposeState runs last, while the
	 * fields are still set.
	 */
	protected void engineInternalDestroy() {
		parentControl.dispose();
		if (softBarControl != null)
			softBarControl.dispose();
		ResourceManager.UnloadResource(resourceHandler);

		disposeState();
	}
	
	protected void setSoftButtons(int leftCmdID, int rightCmdID) {
        if (softBarControl != null) {
           softBarControl.setLabels(leftCmdID, rightCmdID);
        }

    }

	protected void setSoftBarVisible(boolean isMenuVisible) {
	    if (softBarControl != null) {
	        softBarControl.isVisible = isMenuVisible;
	    }
	}

    protected void setSoftBarBackgroundColor(int newBackground) {
        if (softBarControl != null) {
            softBarControl.setBackgroundColor(newBackground);
        }
    }

    protected void setSoftBarFont(int newFont) {
        if (softBarControl != null) {
            softBarControl.setFont(newFont);
        }
    }


}
