package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.iqboosterle.IQBoosterLEActivity;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.utils.Utils;

/**
 * Splash state: loads saved data, shows the logo and moves on to language selection after a
 * timeout.
 */
public class LoadingScreen extends State {

	public static int stateHandler = StateMachine.registerState(getStateCreator());

	private SpriteControl logoControl;

	private Timer timeoutTimer;

	/**
	 * Time in milliseconds before leaving for the language screen.
	 */
	private int TIMEOUT_LOADING = 3000;

	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder() {

			@Override
			public State getState() {
				return new LoadingScreen();
			}
		};
	}

    protected void setResourceHandler()
    {
        resourceHandler = 1896;
    }

	/**
	 * General.init runs before loading. When nothing is stored, defaults are saved and read back,
	 * and the result of the second load is not checked.
	 */
	@Override
	public void entryState()
	{
		// init the General
		General.init();
		
		// load data from RMS:
		if (!General.loadFromRMS())
		{
			// not saved - save a default version
			General.saveToRMS();
			// try again to read
			General.loadFromRMS();
		}
		
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

		// use the full screen height
	    parentControl.bounds.height = Utils.SCREEN_HEIGHT;
		

		// hide the soft bar
		softBarControl.setVisible(false);

		// create the background image control and add it to the parent.
		SpriteControl back = new SpriteControl(Utils.screenBounds, -1);
		parentControl.addChildControl(back);
		back.alignToParent(Utils.ALIGN_FILL, true);

		// create the logo sprite
		Sprite logo =	(Sprite)ResourceManager.getResourceItem(478);
		logoControl = new SpriteControl(new Rectangle(0,0,logo.width,logo.height) ,(Sprite)logo);
		parentControl.addChildControl(logoControl);
		logoControl.alignToParent(Utils.ALIGN_CENTER, true);
		
		// leave the loading screen after the timeout
		timeoutTimer = new Timer (TIMEOUT_LOADING, false);
		// The timer was created with false, and the tick handler transits away on the first tick.
		timeoutTimer.tickEvent.addProcessor(this);
		timeoutTimer.start();
		
		// add key events receiver
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
	}
	
	public void processEvent (EventArgs args)
	{
		if(args.event == WindowManager.KEY_PRESSED_EVENT){
		switch (args.keyCode)
		{
			case WindowManager.KEY_CANCEL:
				((IQBoosterLEActivity)IQBoosterLEActivity.getInstance()).quitApp();
				break;
		}
		}
		// Checked separately from the key branch, so the tick always leads to the language screen.
		if (args.event == timeoutTimer.tickEvent)
		{
			// go to the language selection
			StateMachine.transitTo(LanguageScreen.stateHandler, true);
		}
	}

	@Override
	public void disposeState()
	{
		timeoutTimer.kill();
		timeoutTimer = null;
	}
}
