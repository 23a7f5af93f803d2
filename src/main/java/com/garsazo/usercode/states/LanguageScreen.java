/*
 * Builds a language-selection screen. On entry it centres a background animation and places a
 * LanguageControl sized from one of that animation's control bounds. It then registers for key,
 * pointer and option-selected events. Key presses either return to the sounds screen or set the
 * controller's terminate flag, and choosing the option that matches the current language also
 * moves to the sounds screen.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.Controller;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.sapi.Animation;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.controls.LanguageControl;
import com.garsazo.utils.Utils;

public class LanguageScreen extends State
{
	/// States related

	public static int stateHandler = StateMachine.registerState(LanguageScreen.getStateCreator());
	/**
	 * Read once when the class initialises, so it keeps whatever value SoundsScreen.stateHandler
	 * held at that moment.
	 */
	private static int returnStateHandler = SoundsScreen.stateHandler;

	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder()
		{
			public State getState()
			{
					return new LanguageScreen();
			}
		};
	}
	
	private final int MENU_BACK_IDX = 3;
	
	// Types
	public static final byte TYPE_MAIN_MENU= 0;
	public static final byte TYPE_MAIN_MENU_MG= 1;
	public static final byte TYPE_FEATURES_MENU= 2;
	public static final byte TYPE_OPTIONS_MENU= 3;
			
	/**
	 * Selects the row of TXT handed to the language control; TXT has a single row, at index 0.
	 */
	public static byte type;
	
	private final int[][] TXT= 
	{//TYPE_MAIN_MENU
		{ 
			1085
		,1086
		}
	};	

	//Controls
	
	LanguageControl lang;
	
	protected void setResourceHandler() {
		resourceHandler = 1899;
	}
	
	public void entryState() {
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;
		
		RawAnimation bkgAniData= (RawAnimation)ResourceManager.getResourceItem(1836);
		Rectangle bkgRect= bkgAniData.getControl(0, 0).getBounds();
		// Half the size difference between background and screen; a 260-wide background on a
		// 240-wide screen gives 10, and the move below shifts the rectangle left by 10.
		int xOffset= (bkgRect.width - Utils.SCREEN_WIDTH) >> 1;
		int yOffset= (bkgRect.height - Utils.SCREEN_HEIGHT) >> 1;
		
		bkgRect.move(-xOffset, -yOffset);
		Animation bkgAni= new Animation(bkgAniData, bkgRect); 
		
		parentControl.addChildControl(bkgAni);
		bkgAni.alignToParent(Utils.ALIGN_CENTER, true);

		lang=new LanguageControl(bkgAniData.getControl(0, MENU_BACK_IDX).getBounds(), TXT[type]);
		parentControl.addChildControl(lang);
		lang.alignToParent(Utils.ALIGN_CENTER, true);
		lang.optionSelected.addProcessor(this);
		
		softBarControl.setFont(1076);
		softBarControl.setBackgroundColor(-1);
		
		// Soft buttons
		setSoftButtons(GameMap.selLanguage + 1115,-1);

		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		WindowManager.POINTER_PRESSED_EVENT.addProcessor(this);
	}

    public void processEvent(EventArgs args)
    {
        if (args.event == WindowManager.KEY_PRESSED_EVENT)
        {
            switch (args.keyCode)
            {
            case WindowManager.KEY_SOFT_LEFT: 
			case WindowManager.KEY_SELECT: 
			{
				// Soft-left and select share this branch through fall-through.
				StateMachine.transitTo(returnStateHandler, true);
				break;
			}
            case WindowManager.KEY_CANCEL: 
				Controller.terminate = true;
				break;
            	
			}//switch
        }//if
        else if(args.event == lang.optionSelected){
        	int selection = lang.getSelected();
        	// Matches the chosen text id against the current language's id: with selLanguage 1,
        	// only index 1 (1086) triggers the transition.
        	if(TXT[type][selection] == (GameMap.selLanguage + 1085) ){
        		StateMachine.transitTo(SoundsScreen.stateHandler, true);
        	}
        }
    }

	public void disposeState()
    {
		// Removes both pressed and released processors, so the screen stops receiving input once
		// disposed.
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.KEY_RELEASED_EVENT.removeProcessor(this);
		
		WindowManager.POINTER_PRESSED_EVENT.removeProcessor(this);
		WindowManager.POINTER_RELEASED_EVENT.removeProcessor(this);
    }
}
