/*
 * Runs one round of the RoadBlocks minigame. entryState builds a centred background, the play
 * control for the current level and round, and a HUD with one ball per life and a countdown that
 * ticks once per second. The intro popup is shown once; later entries after a win show a round
 * popup. Win, lose and timeout all go through updateLevel. It either re-enters this same state to
 * retry with one life fewer, or moves to the next round. After three rounds it opens the results
 * popup. Progress survives re-entry only through General's static fields.
 */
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
import com.garsazo.usercode.controls.HudControl;
import com.garsazo.usercode.controls.JoystickControl;
import com.garsazo.usercode.controls.RoadBlocksControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class RoadBlocks extends State
{
    public static int stateHandler  = StateMachine.registerState(getStateCreator());
    private          final int        BKG_DRAWING_IDX         = 0;       

	private HudControl hudControl;
    private RoadBlocksControl   roadBlocksControl;
    private Timer               hudTimer;
    /**
     * Rows are selected by General.level and columns by General.rbRound; each value is passed to
     * RoadBlocksControl.
     */
    private int[][] LEVELS = {   {1811, 1812, 1813},
    						     {1814, 1815, 1816},
    						     {1817, 1818, 1819},
    						     {1820, 1821, 1822}};
    /**
     * Set by updateLevel so that a lose event arriving after the round has finished costs no life.
     */
    private boolean m_bLevelFinished = false;
	/**
	 * Static so the flag survives the new instance made on re-entry: true after a round win, false
	 * after a lost life.
	 */
	private static boolean showRound;
	
	JoystickControl joystick;
	int lastJoystickType;

public RoadBlocks()
    {
    }

    public static IStateBuilder getStateCreator()
    {
        return new IStateBuilder()
        {
            public State getState()
            {
                return new RoadBlocks();
            }
        };
    }

    protected void setResourceHandler()
    {
        resourceHandler = 1910;
    }

    public void entryState()
    {
        inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

        RawAnimation bkgAniData = (RawAnimation)ResourceManager.getResourceItem(1810);
        Rectangle bkgRect = bkgAniData.getControl(0,BKG_DRAWING_IDX).getBounds();
        // Half the size difference centres the background. For example, a 400-wide background on a
        // 320-wide screen gives xOffset 40 and moves it 40 left; a smaller background gives a
        // negative offset.
        int xOffset = (int)(bkgRect.width-Utils.SCREEN_WIDTH)>>1;
		int yOffset = (int)(bkgRect.height-Utils.SCREEN_HEIGHT)>>1;
		bkgRect.move(-xOffset ,-yOffset );
        Animation bkgAni = new Animation(bkgAniData, bkgRect);
        bkgAni.setAnchors(Utils.ALIGN_CENTER);
        
        // The resume flag is used once and then cleared, so a later re-entry starts the round
        // fresh.
        roadBlocksControl = new RoadBlocksControl(Utils.screenBounds, LEVELS[General.level][General.rbRound],General.fromResume);
        General.fromResume = false;
        roadBlocksControl.setAnchors(Utils.ALIGN_CENTER);
        roadBlocksControl.winEvent.addProcessor(this);
        roadBlocksControl.loseEvent.addProcessor(this);
        
        hudControl = new HudControl(Utils.screenBounds);
        hudControl.setAnchors(Utils.ALIGN_HFILL);
        Sprite ball = (Sprite)ResourceManager.getResourceItem(713);
        // Lives are spaced two ball widths apart; a 12-pixel ball puts them at 0, 24 and 48. With
        // zero lives the loop draws nothing and the width is never divided.
        int offset = ball.getWidth()*2;
        for(int i = 0 ;i < General.rbLives ;i++)
        {
	        Rectangle bounds = new Rectangle(hudControl.leftLabel.bounds.left + (i*offset),hudControl.leftLabel.bounds.top,hudControl.leftLabel.bounds.width/General.rbLives,hudControl.leftLabel.bounds.height);
	        SpriteControl life = new SpriteControl(bounds, ball);
	        hudControl.hudLeft.addChildControl(life);
        }
        
        parentControl.addChildControl(bkgAni);
        parentControl.addChildControl(roadBlocksControl);
        parentControl.addChildControl(hudControl);

        hudTimer = new Timer(1000, true);
        hudTimer.tickEvent.addProcessor(this);

        // Slot 3 of wasPopupShown marks this minigame's intro popup; setting it to 1 makes later
        // entries skip it.
        if (General.wasPopupShown[3] == 0)
		{
	        Popup.ShowPopup(stateHandler, new int[] {704, 700
					 		 						 ,753, 711}
							  , new AString[] {ResourceManager.getString(GameMap.selLanguage + 1621)
		 									  , ResourceManager.getString(GameMap.selLanguage + 1623)
		 									  , ResourceManager.getString(GameMap.selLanguage + 1625)
		 									  , ResourceManager.getString(GameMap.selLanguage + 1627)}, 3);
	        
	        General.wasPopupShown[3] = 1;
		}
		else if (showRound)
		{
			// Round popup shown after a round win, chosen by rbRound.
			Popup.ShowPopup(stateHandler, General.rbRound + 1177, 3, true);
			this.setSoftButtons(GameMap.selLanguage + 1103, -1);
		}
		else if(General.fromResume)
		{
			this.setSoftButtons(GameMap.selLanguage + 1103, -1);
		}
		hudTimer.start();
		// Called right away, so the time shows and one second is used on entry. For example, 60
		// shows "01:00" and leaves 59.
		updateTimeLabel();
        
        WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
        setSoftButtons(GameMap.selLanguage + 1103, -1);

		SoundManager.playSound(R.raw.roadblocks ,-1);
    }
    
    @Override
    public void resumeState()
    {
        // Restores the joystick and soft keys when the state comes back from a popup.
        super.resumeState();
        if (joystick != null)
        	joystick.reset();
        setSoftButtons(GameMap.selLanguage + 1103, -1);
    }

    public void screenSizeChanged(Rectangle oldRect, Rectangle newRect)
    {
        super.screenSizeChanged(oldRect, newRect);
        alignJoystick();
    }

    private void alignJoystick()
    {
		if (joystick != null)
		{
            // portrait and landscape use different joystick placements
            if (Utils.SCREEN_HEIGHT > Utils.SCREEN_WIDTH)
    			joystick.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_BOTTOM, true);
    		else
    			joystick.alignToParent(Utils.ALIGN_VCENTER | Utils.ALIGN_LEFT, true);
		}
    }

    public void disposeState()
    {
        super.disposeState();
        // Stops the countdown so it cannot tick into a disposed state.
        hudTimer.kill();hudTimer = null;
        WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
    }

    public void processEvent(EventArgs args)
    {
        if (args.event == roadBlocksControl.winEvent)
        {
            updateLevel(true,true);
        }
        else if (args.event == roadBlocksControl.loseEvent)
        {
        	// With lives left the same round is retried; with none the round ends without points.
        	if (!m_bLevelFinished)
        	{
	        	if (General.rbLives > 0)
	        		updateLevel(false,false);
	        	else
	        		updateLevel(true,false);
        	}
        }
        else if (args.event == WindowManager.KEY_PRESSED_EVENT)
        {
            switch (args.keyCode)
            {
                case WindowManager.KEY_SOFT_RIGHT:
                case WindowManager.KEY_CANCEL:
        	  		Menu.goToMenu((byte)2);
                    break;
            }
        }
        else if (joystick != null && args.event == joystick.actionEvent)
        {
            // The joystick's action type is passed on to the play control.
            roadBlocksControl.onJoystickAction(args.event.type);
        }
        else if (args.event == hudTimer.tickEvent)
        {
			updateTimeLabel();
        }
    }

    private void addJoyStickControl()
    {
        joystick = new JoystickControl();
        joystick.actionEvent.addProcessor(this);
        this.parentControl.addChildControl(joystick);
        alignJoystick();
        joystick.invalidate();
    }

	private void updateTimeLabel()
	{
        // For example, 75 seconds gives 1 and 15, shown as "01:15"; single digits get a leading
        // zero, so 9 becomes "09".
        int minutes = (int)General.rbTimeElapsed/60;
        int seconds = (int)General.rbTimeElapsed%60;
		// At zero, the round ends without points before "00:00" is shown and the countdown stops.
		if (General.rbTimeElapsed == 0)
		{
			updateLevel(true,false);
	        hudControl.updateRigtLabel(new AString((minutes > 9 ? "" + minutes : "0" + minutes) + ":" + (seconds > 9 ? "" + seconds : "0" + seconds)));
	        hudTimer.stop();
		}
		else
		{
	        hudControl.updateRigtLabel(new AString((minutes > 9 ? "" + minutes : "0" + minutes) + ":" + (seconds > 9 ? "" + seconds : "0" + seconds)));
			General.rbTimeElapsed --;
			// HUD flickering is turned on when 10 seconds or fewer remain.
			hudControl.updateFlickers(false, General.rbTimeElapsed <= 10);

		}
	}

	private void updateLevel(boolean levelFinished ,boolean getPoints)
    {
        m_bLevelFinished = levelFinished;
        if (levelFinished)
        {
	    	if (getPoints)
	    		updatePoints();
	    	// Lives and time are reset for the next round, with the time taken from RB_TIME for
	    	// the level.
	    	General.rbLives = 3;
	        General.rbTimeElapsed = Score.RB_TIME[General.level];
	        General.rbRound ++;
	        // After the third round, rbRound returns to 0, the minigame is marked completed and
	        // the results popup is opened; that popup leads on to ParkingEscape.
	        if (General.rbRound >= 3)
	        {
	        	General.rbRound = 0;
	        	General.setMGCompleted((byte)0);
	        	ResultsPopup.ShowResults(ParkingEscape.stateHandler, Score.getRBLevelScore(General.level) ,Score.getRBLevelBonus(General.level) ,ResultsPopup.TYPE_ROADBLOCKS_MG);
	        }
	        else
	        {
	        	showRound = true;
	        	// The next round is started by re-entering this same state.
	        	StateMachine.transitTo(stateHandler, true);
	        }
        }
        else
        {
        	// A retry keeps rbRound unchanged and has one life fewer.
        	General.rbLives --;
        	showRound = false;
        	StateMachine.transitTo(stateHandler, true);
        }
    }
    
    public void updatePoints()
    {
    	// Called before rbRound is incremented, so it writes the round just won. Slot 2·round
    	// holds the base points and slot 2·round+1 the bonus. The bonus is 8 when at least 5
    	// seconds remain, plus 5 per life; for example, 2 lives and 7 seconds give 8 + 10 = 18.
    	// The time used is also stored.
    	int tb = 0;
    	if (General.rbTimeElapsed >= 5)
    		tb = 8;
    	int lb = General.rbLives * 5;
    	General.rbPoints[General.level][(General.rbRound<<1)] = Score.RB_POINTS[General.level];
    	General.rbPoints[General.level][(General.rbRound<<1) + 1] = tb + lb;
    	General.rbTime[General.level][General.rbRound] = Score.RB_TIME[General.level] - General.rbTimeElapsed;
    }

}
