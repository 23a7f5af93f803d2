/*
 * Asks whether to resume an interrupted minigame, over a backdrop that fills the screen. The left
 * soft key sets General.fromResume and transits to the state that matches General.currentMinigame.
 * The right soft key goes back to the game map.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class ResumePopup extends State
{
    /**
     * Registered when the class loads, so other states can transit here by this handler.
     */
    public static int stateHandler = StateMachine.registerState(getStateCreator());
	Label confirmation;
	
	public static IStateBuilder getStateCreator()
    {
        return new IStateBuilder()
        {
            public State getState()
            {
                return new ResumePopup();
            }
        };
    }
    
    protected void setResourceHandler()
    {
        resourceHandler = 1907;
    }
	
    public void entryState()
	{
        // Full-screen backdrop added first, so the label draws over it.
        SpriteControl back = new SpriteControl(Utils.screenBounds, 0xFFFFFFFF);
        parentControl.addChildControl(back);

        Font font = (Font)ResourceManager.getResourceItem(1076);
        AString txt = new AString(ResourceManager.getString(GameMap.selLanguage + 1131));
		confirmation = new Label(Utils.activeBounds, txt, font, Label.ALIGNMENT_DEFAULT);
		parentControl.addChildControl(confirmation);
		
		// The left and right labels match the resume and leave actions handled in processEvent.
		setSoftButtons(GameMap.selLanguage + 1115, GameMap.selLanguage + 1105);
        WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
    }
    
    public void processEvent(EventArgs args)
    {
        if (args.event == WindowManager.KEY_PRESSED_EVENT)
        {
            switch(args.keyCode)
            {
	        	case WindowManager.KEY_SOFT_LEFT:
	        		// Set before the transit so the minigame's entryState can restore its saved
	        		// progress; RoadBlocks passes the flag to its control and then clears it.
	        		General.fromResume = true;
	        		// resume the minigame that was interrupted
	        		switch(General.currentMinigame)
	        		{
	        			case General.MG_ROADBLOCKS: StateMachine.transitTo(RoadBlocks.stateHandler ,true); break;
	        			case General.MG_PARKING: StateMachine.transitTo(ParkingEscape.stateHandler ,true); break;
	        			case General.MG_SKYMATH: StateMachine.transitTo(SkyMath.stateHandler ,true); break;
	        			case General.MG_SEQUENCE: StateMachine.transitTo(Sequence.stateHandler ,true); break;
	        			case General.MG_LINKS: StateMachine.transitTo(Links.stateHandler ,true); break;
	        			case General.MG_LABYRINTH: StateMachine.transitTo(Labyrinth.stateHandler ,true); break;
	        		}
	        		break;
	        	case WindowManager.KEY_SOFT_RIGHT:
	        		// Leaves without resuming; fromResume is left unchanged.
	        		StateMachine.transitTo(GameMap.stateHandler ,true);
	        		break;
	    	}
        }
    }
    
}
