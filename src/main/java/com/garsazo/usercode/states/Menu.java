/*
 * Menu state that shows one of four option lists, chosen by the static type field, over a centered
 * background animation, with a level info control at the top. goToMenu stores the type before
 * transiting, so entryState builds from the matching TXT row; code that changes type must do so
 * before this state is entered. A chosen entry is dispatched by comparing its string resource id
 * against known ids, not by its position, so an action works at whatever index a row lists it.
 * Back and the right soft key go from a submenu to a main menu, or end the game from a main menu.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.AMAMIDlet;
import com.garsazo.engine.Controller;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.iqboosterle.R;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.media.SoundManager;
import com.garsazo.sapi.Animation;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.usercode.controls.LevelControl;
import com.garsazo.usercode.controls.MenuControl;
import com.garsazo.utils.Utils;

public class Menu extends State {

	/**
	 * These values index the rows of TXT in the same order, so a new menu type needs a matching
	 * row.
	 */
	public static final byte TYPE_MAIN_MENU = 0;
	public static final byte TYPE_MAIN_MENU_MG = 1;
	public static final byte TYPE_FEATURES_MENU = 2;
	public static final byte TYPE_OPTIONS_MENU = 3;
	/**
	 * Static and shared, so the value set by the last goToMenu call decides which row the next
	 * Menu shows.
	 */
	public static byte type;
	public static int stateHandler = StateMachine.registerState(getStateCreator());
	MenuControl menu;
    /**
     * Index of the background animation control whose bounds give the menu box its size.
     */
    private final int MENU_BACK_IDX = 3;
    /**
     * Each id is GameMap.selLanguage plus a fixed offset, so the rows use the language selected
     * when this instance was constructed.
     */
    private final int[][] TXT = {
    	// main menu
    	{GameMap.selLanguage+1161, GameMap.selLanguage+1163, GameMap.selLanguage+1167, GameMap.selLanguage+1165, GameMap.selLanguage+1169 },
    	// main menu (with IGA)
    	{GameMap.selLanguage+1161, GameMap.selLanguage+1171, GameMap.selLanguage+1163, GameMap.selLanguage+1167, GameMap.selLanguage+1165, GameMap.selLanguage+1169 },
    	// game selection
    	{GameMap.selLanguage+1121, GameMap.selLanguage+1147, GameMap.selLanguage+1143, GameMap.selLanguage+1145, GameMap.selLanguage+1149, GameMap.selLanguage+1151, GameMap.selLanguage+1153},
    	// options
    	{GameMap.selLanguage+1173, GameMap.selLanguage+1175},
    	};

    LevelControl lvControl;

	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder() {
			public State getState() {
				return new Menu();
			}
		};
	}

	protected void setResourceHandler()
    {
        resourceHandler = 1901;
    }

	@Override
	public void entryState() {
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

        // set the background
        RawAnimation bkgAniData = (RawAnimation)ResourceManager.getResourceItem(1836);
        Rectangle bkgRect = bkgAniData.getControl(0, 0).getBounds();
        // Half the size difference centers the background; a 480-wide background on a 320-wide
        // screen gives xOffset 80, and moving left by 80 leaves equal margins. A smaller
        // background gives a negative offset and moves right.
        int xOffset = (bkgRect.width - Utils.SCREEN_WIDTH) >> 1;
        int yOffset = (bkgRect.height - Utils.SCREEN_HEIGHT) >> 1;
        bkgRect.move(-xOffset, -yOffset);
        Animation bkgAni = new Animation(bkgAniData, bkgRect);
        parentControl.addChildControl(bkgAni);
        bkgAni.alignToParent(Utils.ALIGN_CENTER, true);

        // create the MenuControl
        menu = new MenuControl(bkgAniData.getControl(0, MENU_BACK_IDX).getBounds(), TXT[type]);
        parentControl.addChildControl(menu);
        menu.alignToParent(Utils.ALIGN_CENTER, true);
        // Choices come back through processEvent as optionSelected events.
        menu.optionSelected.addProcessor(this);

		// set the softkey controls
		setSoftButtons(GameMap.selLanguage+1109, -1);

		// add key events receiver
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		
		// show info about the Level
		lvControl = new LevelControl(General.level, -1);
		parentControl.addChildControl(lvControl);
		lvControl.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_TOP, true);
		
		// start music
		SoundManager.playSound(R.raw.themesong, -1);
	}

	@Override
	public void processEvent(EventArgs args) {
		if (args.event == WindowManager.KEY_PRESSED_EVENT)
		{
			switch (args.keyCode)
			{
			// Both keys fall through to the same handling.
			case WindowManager.KEY_CANCEL:
			case WindowManager.KEY_SOFT_RIGHT:
				// Submenus go back to the main menu, and either main menu ends the game.
				if (type == TYPE_FEATURES_MENU || type == TYPE_OPTIONS_MENU)
				{
					// hasIGA picks the main menu row that includes the extra 1171 entry.
					goToMenu(AMAMIDlet.hasIGA?TYPE_MAIN_MENU_MG:TYPE_MAIN_MENU);
				}
				else
				if (type == TYPE_MAIN_MENU || type == TYPE_MAIN_MENU_MG)
				{
					// end game
					Controller.terminate = true;
					// Saves progress as the game ends from a main menu, which has no parent menu
					// to return to.
					General.saveToRMS();
				}
				break;
			}
		}
		else if(args.event == menu.optionSelected){
			// The selection is an index into the current row; comparing the id there lets 1163
			// work at index 1 of the main menu and at index 2 of the IGA main menu.
			int selection = menu.getSelected();
			// The 1161 entry opens the game selection (features) menu.
			if (TXT[type][selection] == GameMap.selLanguage+1161)
			{
				goToMenu(Menu.TYPE_FEATURES_MENU);
			}
			else if (TXT[type][selection] == GameMap.selLanguage+1163) // options
			{
				goToMenu(Menu.TYPE_OPTIONS_MENU);
			}
			else if(TXT[type][selection] == GameMap.selLanguage+1167){ // Help
	    		TextScreen.showTextScreen(TextScreen.TYPE_HELP);
			}
			else if(TXT[type][selection] == GameMap.selLanguage+1165){ // about
	    		TextScreen.showTextScreen(TextScreen.TYPE_ABOUT);
			}
			else 
				if(TXT[type][selection] == GameMap.selLanguage+1169) // exit
				{
					// Progress is saved before destroyApp ends the application.
					General.saveToRMS();
					AMAMIDlet.theMidlet.destroyApp(true);
				}
				else
					if (TXT[type][selection] == GameMap.selLanguage+1173) // sounds
					{
						SoundsScreen.goToSoundsScreen(Menu.stateHandler);
					}
					else
						if (TXT[type][selection] == GameMap.selLanguage+1175)
						{
							ResetScreen.goToResetScreen(Menu.stateHandler);
						}
					else if (TXT[type][selection] == GameMap.selLanguage+1121) // game map 
						{
							// The 1121 entry, first in the game selection row, goes to the game
							// map.
							StateMachine.transitTo(GameMap.stateHandler, true);
						}
						else if (TXT[type][selection] == GameMap.selLanguage+1143) 
							{
								StateMachine.transitTo(ParkingEscape.stateHandler, true);
							}
							else if (TXT[type][selection] == GameMap.selLanguage+1145) 
								{
									StateMachine.transitTo(SkyMath.stateHandler, true);
								}
								else if (TXT[type][selection] == GameMap.selLanguage+1147) 
									{
										StateMachine.transitTo(RoadBlocks.stateHandler, true);
									}
									else if (TXT[type][selection] == GameMap.selLanguage+1149) 
										{
											StateMachine.transitTo(Sequence.stateHandler, true);
										}
										else if (TXT[type][selection] == GameMap.selLanguage+1151) 
											{
												StateMachine.transitTo(Links.stateHandler, true);
											}
										else if (TXT[type][selection] == GameMap.selLanguage+1153) 
										{
											StateMachine.transitTo(Labyrinth.stateHandler, true);
										}
										else if(TXT[type][selection] == GameMap.selLanguage+1171)
											{										 	
											 StateMachine.transitTo(GMGState.stateHandler, true);
											}
		}
	}
	
	/**
	 * Sets the static type first, because entryState of the new Menu reads it to pick its row.
	 */
	public static void goToMenu(byte t)
	{
		type = t;
		StateMachine.transitTo(Menu.stateHandler, true);
	}
}
