package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.iqboosterle.R;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.media.SoundManager;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.usercode.Score;
import com.garsazo.usercode.controls.HintControl;
import com.garsazo.usercode.controls.HudControl;
import com.garsazo.usercode.controls.JoystickControl;
import com.garsazo.usercode.controls.LinksControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

/**
 * Minigame state: pairs four objects per level against a countdown, with a numbered hint overlay
 * that takes input away from linksControl while it is shown.
 */
public class Links extends State {

	/**
	 * Registered when the class loads; this handle is what Menu, Popup and the results popup use
	 * to reach this state.
	 */
	public static int stateHandler = StateMachine.registerState(getStateCreator());

	private LinksControl linksControl;
	private HintControl hint;
	private HudControl hudControl;
	private Timer hudTimer;
	public Sprite infoButton;
	JoystickControl joystick;
	int lastJoystickType;

	/**
	 * Rows are indexed by General.level (0..3) and hold four string ids shifted by
	 * GameMap.selLanguage, so they follow the language selected when this instance is built.
	 */
	private final int[][] LEVEL_NAMES = {
			// level 0
			{GameMap.selLanguage+1193, GameMap.selLanguage+1195, GameMap.selLanguage+1197, GameMap.selLanguage+1199},
			// level 1
			{GameMap.selLanguage+1201, GameMap.selLanguage+1203, GameMap.selLanguage+1205, GameMap.selLanguage+1207},
			// level 2
			{GameMap.selLanguage+1209, GameMap.selLanguage+1211, GameMap.selLanguage+1213, GameMap.selLanguage+1215},
			// level 3
			{GameMap.selLanguage+1217, GameMap.selLanguage+1219, GameMap.selLanguage+1221, GameMap.selLanguage+1223}
	};
	/**
	 * Only the level 1 row is language-shifted; the other rows hold fixed resource ids.
	 */
	private final int[][] LEVEL_OBJECTS = {
			// level 0
			{545, 543, 538, 552},
			// level 1
			{GameMap.selLanguage+1225, GameMap.selLanguage+1227, GameMap.selLanguage+1229, GameMap.selLanguage+1231},
			// level 2
			{533, 535, 534, 532},
			// level 3
			{547, 546, 548, 549}
	};
	// matching rules. each object can match only one other object
	private final byte[][] LEVEL_RIGHT = {
			// level 0
			{ 3,0,1,2 },
			// level 1
			{ 2,3,0,1 },
			// level 2
			{ 3,2,1,0 },
			// level 3
			{ 1,0,3,2 },
	};
	/**
	 * Per-level value passed to LinksControl; level 1, the one with language-dependent objects, is
	 * the only one using 1.
	 */
	private final byte[] LEVEL_TYPE = { 0,1,0,0 };
	/**
	 * Rows may hold three or four hints; the text loop uses each row's own length.
	 */
	private final int[][] HINTS = {
			// level 0
			{GameMap.selLanguage+1241, GameMap.selLanguage+1243, GameMap.selLanguage+1245},
			// level 1
			{GameMap.selLanguage+1247, GameMap.selLanguage+1249, GameMap.selLanguage+1251, GameMap.selLanguage+1253},
			// level 2
			{GameMap.selLanguage+1255, GameMap.selLanguage+1257, GameMap.selLanguage+1259},
			// level 3
			{GameMap.selLanguage+1261, GameMap.selLanguage+1263, GameMap.selLanguage+1265, GameMap.selLanguage+1267}
	};

	private final int BKG_DRAWING_IDX = 0;
	/**
	 * The info button sits 20 px from the top-left corner and is 10 px larger than its sprite in
	 * each direction.
	 */
	private final int SPACER = 20;

	SpriteControl button;
	private boolean isDone=false;

	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder() {
			@Override
			public State getState() {
				return new Links();
			}
		};
	}

	protected void setResourceHandler()
	{
		resourceHandler = 1918;
	}

	public void entryState()
	{
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

		// set the background
		RawAnimation bkgAniData = (RawAnimation)ResourceManager.getResourceItem(1830);
		Rectangle bkgRect = bkgAniData.getControl(0, 0).getBounds();
		// Centers an oversized background, e.g. width 480 on a 320 screen gives xOffset 80 and a
		// shift of -80. Vertical centering uses the parent height, not the screen height.
		int xOffset = (bkgRect.width - Utils.SCREEN_WIDTH) >> 1;
		int yOffset = (bkgRect.height - parentControl.bounds.height) >> 1;
		bkgRect.move(-xOffset, -yOffset);
		Animation bkgAni = new Animation(bkgAniData, bkgRect);
		bkgAni.setAnchors(Utils.ALIGN_CENTER);
		parentControl.addChildControl(bkgAni);

		// add button for pop-up
		infoButton = (Sprite) ResourceManager.getResourceItem(536);
		button = new SpriteControl(new Rectangle(SPACER,SPACER, infoButton.getWidth()+SPACER/2, infoButton.getHeight()+SPACER/2),infoButton);
		parentControl.addChildControl(button);

		// create the hud
		hudControl = new HudControl(Utils.screenBounds);
		hudControl.setAnchors(Utils.ALIGN_HFILL);

        // create the control
        Rectangle bounds = new Rectangle(0, Utils.activeBounds.top, Utils.SCREEN_WIDTH, Utils.activeBounds.height);
        // General.level must be 0..3, since every level table is indexed with it.
        linksControl = new LinksControl(bounds, LEVEL_TYPE[General.level], LEVEL_NAMES[General.level], LEVEL_OBJECTS[General.level], LEVEL_RIGHT[General.level], General.fromResume);
        General.fromResume = false;
        parentControl.addChildControl(linksControl);
        linksControl.alignToParent(Utils.ALIGN_HCENTER, true);
        linksControl.updateChildsBounds();

        bounds = Utils.activeBounds;

        // build the numbered hint text
        AString text = new AString("");
        for (int i=0; i<HINTS[General.level].length; i++)
        {
        	// Builds "1. a\n2. b\n3. c", with no newline before the first entry.
        	text.concat ((i==0)?new AString("1. "):new AString("\n"+(i+1)+". "));
        	text.concat(ResourceManager.getString(HINTS[General.level][i]));
        }
    	hint = new HintControl(bounds, text);
        parentControl.addChildControl(hint);
        hint.alignToParent(Utils.ALIGN_CENTER, true);

		parentControl.addChildControl(hudControl);

		// start the countdown
		General.lnTimeElapsed = Score.LN_TIME[General.level];
		hudTimer = new Timer(1000,true);
		hudTimer.tickEvent.addProcessor(this);
		hudTimer.start();
		// The first update shows the full limit and consumes one second before the first tick.
		updateTimeLabel();

		// hide the left hud control
		hudControl.hudLeft.setVisible(false);
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);

		// show the intro pop-up once, otherwise set the softkey controls
		if (General.wasPopupShown[2] == 0)
		{
			Popup.ShowPopup(Links.stateHandler, GameMap.selLanguage+1269, 2);
			General.wasPopupShown[2] = 1;
		}
		else {
			softBarControl.setLabels(GameMap.selLanguage+1117, -1);
		}

		WindowManager.registerToPointerEvents(this);

		// start music
		SoundManager.playSound(R.raw.roadblocks, -1);
	}

	/**
	 * Also reached when returning from the intro popup, which is where the soft label gets set on
	 * the first run.
	 */
	public void resumeState(){
		super.resumeState();
		
		softBarControl.setLabels(GameMap.selLanguage+1117, -1);

		if(joystick != null)
			joystick.reset();
	}
	
    private void alignJoystick(){
        if(joystick != null){
        	// Portrait and landscape use different anchors; the null check covers the case with no
        	// joystick.
        	if(Utils.SCREEN_HEIGHT > Utils.SCREEN_WIDTH)
        		joystick.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_BOTTOM, true);
        	else
        		joystick.alignToParent(Utils.ALIGN_VCENTER | Utils.ALIGN_LEFT, true);
        }		
    }

	public void disposeState()
	{
		// kill timers
		hudTimer.kill();
		hudTimer = null;

		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.unregisterFromPointerEvents(this);
	}
	
	public void processEvent (EventArgs args)
	{
		if (args.event == WindowManager.KEY_PRESSED_EVENT)
		{
			switch (args.keyCode)
			{
			// With the hint open, this only closes it. Otherwise it ends the round once; after
			// that it falls through to the back-key case.
			case WindowManager.KEY_SOFT_LEFT: // left soft key pressed - hint or finish game
				{
					if (hint.isVisible)
					{
						hint.setVisible(false);
						// re-register to keys
						WindowManager.KEY_PRESSED_EVENT.addProcessor(linksControl);
						// re-register to touch
						WindowManager.registerToPointerEvents(linksControl);
						return;
					}
					// isDone keeps a second press from scoring and showing results again.
					if (!isDone)
					{
						// Consumes one more second before updatePoints reads the remaining time.
						updateTimeLabel();
						
						// update points and time used
						updatePoints (linksControl.checkObjects());
						
						// done - set the DONE button
						softBarControl.setLabels(GameMap.selLanguage+1103, -1);
						
						// set flag
						isDone = true;
						hudTimer.stop();
						
						// mark game as played
						General.setMGCompleted((byte)4);
	    				ResultsPopup.ShowResults(Labyrinth.stateHandler, Score.getLNLevelScore(General.level),Score.getLNLevelBonus(General.level),2);
						break;
					}
					// already done - handled like the back key
				}
			case WindowManager.KEY_CANCEL: // back key - close the hint or back to menu
				{
					if (hint.isVisible)
					{
						hint.setVisible(false);
						// re-register to keys
						WindowManager.KEY_PRESSED_EVENT.addProcessor(linksControl);
						// re-register to touch
						WindowManager.registerToPointerEvents(linksControl);
					}
					else 
					{
						// unregister from keys
						WindowManager.KEY_PRESSED_EVENT.removeProcessor(linksControl);
						// unregister from touch
						WindowManager.unregisterFromPointerEvents(linksControl);
						Menu.goToMenu(Menu.TYPE_FEATURES_MENU);
					}
					break;
				}
			// While the hint is shown, linksControl receives neither keys nor touch.
			case WindowManager.KEY_SELECT: // select
				hint.setVisible(!hint.isVisible);
				if (hint.isVisible)
				{
					// unregister from keys
					WindowManager.KEY_PRESSED_EVENT.removeProcessor(linksControl);
					// unregister from touch
					WindowManager.unregisterFromPointerEvents(linksControl);
				}
				else
				{
					// re-register to keys
					WindowManager.KEY_PRESSED_EVENT.addProcessor(linksControl);
					// re-register to touch
					WindowManager.registerToPointerEvents(linksControl);
				}
				break;
			case WindowManager.KEY_SOFT_RIGHT: // right soft key - back to menu
				Menu.goToMenu(Menu.TYPE_FEATURES_MENU);
				break;
			}
		}
		else if(joystick != null && args.event == joystick.actionEvent){
			linksControl.onJoystickAction(args.event.type);
		}
		else if (args.event == WindowManager.POINTER_PRESSED_EVENT)
		{
			// Toggling from the touch button changes linksControl's key and touch registration, as the
			// keys do.
			if (button.bounds.contains(args.pointerX, args.pointerY))
			{
				hint.setVisible(!hint.isVisible);
				if (hint.isVisible)
				{
					// unregister from keys
					WindowManager.KEY_PRESSED_EVENT.removeProcessor(linksControl);
					// unregister from touch
					WindowManager.unregisterFromPointerEvents(linksControl);
				}
				else
				{
					// re-register to keys
					WindowManager.KEY_PRESSED_EVENT.addProcessor(linksControl);
					// re-register to touch
					WindowManager.registerToPointerEvents(linksControl);
				}
			}
		}
		else if (args.event == hudTimer.tickEvent)
		{
			updateTimeLabel();
		}
	}
	
    private void addJoyStickControl(){
        joystick = new JoystickControl();
        joystick.actionEvent.addProcessor(this);
        parentControl.addChildControl(joystick);
        alignJoystick();
        joystick.invalidate();
    }

	public void screenSizeChanged(Rectangle oldRect, Rectangle newRect)
	{
		alignJoystick();

		super.screenSizeChanged(oldRect, newRect);
	}


	/**
	 * Shows the remaining time as mm:ss, then decrements it. At zero it scores, stops the countdown
	 * and shows the results instead of counting.
	 */
	private void updateTimeLabel()
	{
		if (General.lnTimeElapsed == 0)
		{
			// too late. check and end
			updatePoints (linksControl.checkObjects());
			// done - set the DONE button
			softBarControl.setLabels(GameMap.selLanguage+1103, -1);
			// set flag
			isDone = true;
			hudTimer.stop();
			// mark game as played
			General.setMGCompleted((byte)4);
  			ResultsPopup.ShowResults(Labyrinth.stateHandler, Score.getLNLevelScore(General.level),Score.getLNLevelBonus(General.level),2);
		}
		else {
			// show time
			int min = General.lnTimeElapsed / 60;
			int sec = General.lnTimeElapsed % 60;
			// Pads each part to two digits, e.g. 65 s shows as "01:05" and 600 s as "10:00".
			hudControl.updateRigtLabel(new AString(((min>9)?(""+min):("0"+min))+":"+((sec>9)?(""+sec):("0"+sec))));
			General.lnTimeElapsed--;
			// flicker the time label during the last 10 seconds
			hudControl.updateFlickers(false, (General.lnTimeElapsed<=10));
		}
	}
	/**
	 * Calculates the score
	 * @param result - number of correctly associated objects
	 */
	public void updatePoints (byte result)
	{
		// A result of 0 leaves the previously stored points and time untouched.
		if (result == 0) return; // don't change anything
		int tb=0;
		// The flat bonus of 24 applies only if at least 5 seconds remained.
		if (General.lnTimeElapsed >= 5)
		{
			tb = 24;
		}
		// Points scale with the correct pairs out of 4 and truncate, e.g. 50 * 3 / 4 = 37.
		General.lnPoints[General.level][0] = (Score.LN_POINTS[General.level] * result) / 4;
		General.lnPoints[General.level][1] = tb;
		// Stores the time used, e.g. a limit of 90 with 30 left gives 60.
		General.lnTime[General.level] = Score.LN_TIME[General.level] - General.lnTimeElapsed;
	}
}
