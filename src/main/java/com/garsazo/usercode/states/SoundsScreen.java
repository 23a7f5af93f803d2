/*
 * Shows a yes/no screen that asks whether to turn sounds on, then stores the choice through
 * SoundManager.setSoundsOn. It then moves to whichever state was stored as the return target.
 * goToSoundsScreen sets that target and switches here; otherwise the target stays Splash.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.media.SoundManager;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class SoundsScreen extends State {
	public static int stateHandler=StateMachine.registerState(getStateCreator());
	
	/**
	 * Static, so the target set by goToSoundsScreen lasts until this screen's key handler uses it.
	 */
	private static int returnStateHandler=Splash.stateHandler;
	Label confirmationLabel;
	
	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder()
		{
			public State getState() {
				return new SoundsScreen();
			}			
		};
	}
	

	protected void setResourceHandler() {
		super.resourceHandler=1900;
	}	
	
	
	public void entryState()
	{
		super.inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;
		
		// Resource 1895 is loaded only when the screen will lead on to Splash.
		if (returnStateHandler==Splash.stateHandler)
			ResourceManager.LoadResource(1895);
		
		// Any playing sound is stopped so nothing plays while the player chooses.
		SoundManager.stopSound();
		
		SpriteControl back=new SpriteControl(Utils.screenBounds, ResourceManager.getSprite(568));
		parentControl.addChildControl(back);
		back.alignToParent(Utils.ALIGN_FILL, true);
		
		Font font=(Font)ResourceManager.getResourceItem(1074);
		AString confirmationStr=new AString(ResourceManager.getString(1089+GameMap.selLanguage));
		// The label is sized to the exact width and height of the text before it is centred.
		confirmationLabel=new Label(new Rectangle(0,0,font.getStringWidth(confirmationStr),font.getHeight()), confirmationStr, font, Label.ALIGNMENT_DEFAULT);
		parentControl.addChildControl(confirmationLabel);
		confirmationLabel.alignToParent(Utils.ALIGN_CENTER, true);
		
		softBarControl.setFont(1076);
		softBarControl.setBackgroundColor(0xFFFFFFFF);
		// The left soft button and the right soft button map to the two choices handled in
		// processEvent.
		setSoftButtons(1115+GameMap.selLanguage, 1105+GameMap.selLanguage);
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
	}
	
	public void processEvent(EventArgs args) {
		if (args.event==WindowManager.KEY_PRESSED_EVENT)
		{
			switch (args.keyCode)
			{
			// The right soft key turns sounds off, while the left soft key or select turns them
			// on. Both paths leave for the stored return state, and other keys are ignored.
			case WindowManager.KEY_SOFT_RIGHT:
				SoundManager.setSoundsOn(false);
				StateMachine.transitTo(returnStateHandler, true);
				break;
			case WindowManager.KEY_SOFT_LEFT:
			case WindowManager.KEY_SELECT:
				SoundManager.setSoundsOn(true);
				StateMachine.transitTo(returnStateHandler, true);
				break;
			}
		}
	}
	
	/**
	 * Callers use this to come back to their own state after the choice; the target must be set
	 * before the transition.
	 */
	public static void goToSoundsScreen(int returnStateHandler)
	{
		SoundsScreen.returnStateHandler=returnStateHandler;
		StateMachine.transitTo(SoundsScreen.stateHandler, true);		
	}
}
