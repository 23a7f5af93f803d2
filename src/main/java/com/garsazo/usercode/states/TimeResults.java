/*
 * Shows the times recorded for the current level of one mini-game under a level title.
 * showTimeResults stores the game type and a state handle in statics and transits here. entryState
 * builds one label per stored time from the General table that matches the type, using row
 * General.level, and then stacks the labels as a block centered vertically in the parent.
 * Soft-left, cancel and select each transit to the GameMap state.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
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

public class TimeResults extends State{
	/**
	 * Selects which General time table entryState reads; TYPE_ROUND and any other value fall to
	 * the default branch, which builds no time labels.
	 */
	public static int type;
	public static final int TYPE_PARKING_MG = 0;
	public static final int TYPE_LABYRINTH_MG = 1;	
	public static final int TYPE_LINKS_MG = 2;
	public static final int TYPE_ROADBLOCKS_MG = 3;
	public static final int TYPE_SEQUENCE_MG = 4;
	public static final int TYPE_SKYMATH_MG = 5;
	public static final int TYPE_ROUND = 6;
	public Label[] labels;
	/**
	 * Stored by showTimeResults along with type.
	 */
	public static int nextStateHandler;
	
	public TimeResults() {
		
	}
	
	public static int stateHandler = StateMachine.registerState(getStateCreator());
	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder()
		{
			public State getState()
			{
				return new TimeResults();
			}
		};
	}
	
	protected void setResourceHandler() {
		resourceHandler = 1909;
	}

	public void entryState() {
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;
		
		SpriteControl back = new SpriteControl(Utils.screenBounds, ResourceManager.getSprite(568));
		parentControl.addChildControl(back);
		back.alignToParent(Utils.ALIGN_FILL, true);
		
		// Labels are first built at this top of 0 and then moved by the layout loop below, so this
		// value only holds until then.
		int top = 0;
		
		Font font = (Font)ResourceManager.getResourceItem(1074);
		
		AString str;
		switch (type) {
			case TYPE_PARKING_MG:
				// Three rounds per level: label i shows column i of General.peTime[General.level].
				// Each label is as wide as its text so that horizontal centering can work.
				labels = new Label[3];
				for (int i = 0; i < labels.length; i++) {
					str = new AString("Round " + (i+1) + " time: " + General.peTime[General.level][i] + " sec");
					labels[i] = new Label(new Rectangle(0, top, font.getStringWidth(str), font.getHeight()), str, font, Label.ALIGNMENT_DEFAULT);
				}
			break;
						
			case TYPE_LABYRINTH_MG:
				// This game keeps one time per level, so one label is built.
				labels = new Label[1];
				
				str = new AString("Time: " + General.lbTime[General.level] + " sec");
				labels[0] = new Label(new Rectangle(0, top, font.getStringWidth(str), font.getHeight()), str, font, Label.ALIGNMENT_DEFAULT);
			break;
						
			case TYPE_LINKS_MG:
				labels = new Label[1];
				
				str = new AString("Time: " + General.lnTime[General.level] + " sec");
				labels[0] = new Label(new Rectangle(0, top, font.getStringWidth(str), font.getHeight()), str, font, Label.ALIGNMENT_DEFAULT);
			break;
						
			case TYPE_ROADBLOCKS_MG:
				labels = new Label[3];
				for (int i = 0; i < labels.length; i++) {
					str = new AString("Round " + (i+1) + " time: " + General.rbTime[General.level][i] + " sec");
					labels[i] = new Label(new Rectangle(0, top, font.getStringWidth(str), font.getHeight()), str, font, Label.ALIGNMENT_DEFAULT);
				}
			break;
						
			case TYPE_SEQUENCE_MG:
				labels = new Label[3];
				for (int i = 0; i < labels.length; i++) {
					str = new AString("Round " + (i+1) + " time: " + General.seTime[General.level][i] + " sec");
					labels[i] = new Label(new Rectangle(0, top, font.getStringWidth(str), font.getHeight()), str, font, Label.ALIGNMENT_DEFAULT);
				}
			break;
						
			case TYPE_SKYMATH_MG:
				labels = new Label[3];
				for (int i = 0; i < labels.length; i++) {
					str = new AString("Round " + (i+1) + " time: " + General.smTime[General.level][i] + " sec");
					labels[i] = new Label(new Rectangle(0, top, font.getStringWidth(str), font.getHeight()), str, font, Label.ALIGNMENT_DEFAULT);
				}
			break;			
			default:
				// TYPE_ROUND keeps no times: only the title shows.
				labels = new Label[0];
			break;
		}
		
		// Levels 0 to 3 each get a language-offset title string, and any other level gets an empty
		// title.
		switch (General.level) {
		case 0:
			str = ResourceManager.getString(GameMap.selLanguage + 1185);
		break;
		
		case 1:
			str = ResourceManager.getString(GameMap.selLanguage + 1187);
		break;
		
		case 2:
			str = ResourceManager.getString(GameMap.selLanguage + 1189);
		break;
		
		case 3:
			str = ResourceManager.getString(GameMap.selLanguage + 1191);
		break;

		default:
			str = new AString("");
		}
		
		// Sized to its text at 0,0, then aligned to the top center once added.
		Label title = new Label(new Rectangle(0, 0, font.getStringWidth(str), font.getHeight()), str, font, Label.ALIGNMENT_DEFAULT);
		
		
		parentControl.addChildControl(title);
		title.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_TOP, true);
		
		int height = 0;
		int i;
		// Sums the label heights so the whole block can be centered as one unit.
		for (i = 0; i < labels.length; i++)
			height += labels[i].bounds.height;
		
		// Subtraction binds tighter than >>, so this is (parent height - block height) / 2; a
		// 320-high parent with three 20-high labels gives 130, putting the labels at 130, 150 and
		// 170.
		top = parentControl.bounds.height - height >> 1;
		
		for (i = 0; i < labels.length; i++)
		{
			// The top is set before the label is added and centered horizontally; only horizontal
			// alignment is asked for.
			labels[i].bounds.top = top;
			
			parentControl.addChildControl(labels[i]);	
			
			labels[i].alignToParent(Utils.ALIGN_HCENTER, true);
			
			top += labels[i].bounds.height;
		}
		
		// The left soft key gets a language-offset label and the right one gets -1.
		setSoftButtons(GameMap.selLanguage + 1103, -1);
		
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
	}
	
	public void processEvent(EventArgs args) {
		if (args.event == WindowManager.KEY_PRESSED_EVENT) {
			switch (args.keyCode) {
				// All three keys fall through to the same transit.
				case WindowManager.KEY_SOFT_LEFT:
				case WindowManager.KEY_CANCEL:
				case WindowManager.KEY_SELECT:
					StateMachine.transitTo(GameMap.stateHandler, true);
				break;
			}
		}		
	}
	
	public static void showTimeResults(int nextState, int t) {
		// Both statics are set before the transit because entryState reads type.
		type = t;
		nextStateHandler = nextState;
		StateMachine.transitTo(stateHandler, true);
	}
}
