/*
 * Shows the results screen that follows a minigame. ShowResults stores the next state, score,
 * bonus and minigame type in static fields, then transits here. entryState then builds the icon,
 * labels, robot animation and tube from the layout animation. When the robot animation ends, a
 * timer raises the score fill step by step, then stacks a bonus fill above it, and finally shows
 * the total. If the total is above LIGHT_TRESHHOLD, a second timer flashes the bulb sprite.
 * Soft-left, cancel or select hands the stored next state and type to TimeResults.showTimeResults.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.AnimationControl;
import com.garsazo.sapi.Label;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.controls.Tube;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class ResultsPopup extends State
{
    /**
     * Indices of controls in frame 0 of the layout animation, used to read bounds or swap sprites.
     */
    private final	int		ICON_IDX			  = 1;
    private final	int		MINIGAME_RECT_IDX	  = 6;
    private final	int		RESULTS_RECT_IDX	  = 7;
    private final	int		BULB_IDX			  = 5;
    private final	int		ROBOT_ANI_RECT		  = 8;
    private final	int		TUBE_RECT			  = 4;
    private final	int		SCORE_PERCENT_IDX	  = 9;
    private final	int		BONUS_PERCENT_IDX	  = 10;
    private final	int		TOTAL_PERCENT_IDX	  = 11;

    /**
     * Values 0 to 5 index MINIGAME_ICONS and MINIGAME_TITLES in entryState, so the order of both
     * arrays must follow these codes.
     */
    public static final int TYPE_PARKING_MG       = 0;
    public static final int TYPE_LABYRINTH_MG     = 1;
    public static final int TYPE_LINKS_MG         = 2;
    public static final int TYPE_ROADBLOCKS_MG    = 3;
    public static final int TYPE_SEQUENCE_MG      = 4;
    public static final int TYPE_SKYMATH_MG       = 5;
    public static final int TYPE_ROUND            = 6;
    private final   int[]   MINIGAME_ICONS	      = {646, 644, 645, 647, 648, 649};
    /**
     * String ids are offset by the language chosen when the instance is built, and a new instance
     * is built for each entry.
     */
    private final   int[]   MINIGAME_TITLES	      = {GameMap.selLanguage + 1143, GameMap.selLanguage + 1153, GameMap.selLanguage + 1151,
                                                        GameMap.selLanguage + 1147, GameMap.selLanguage + 1149, GameMap.selLanguage + 1145};
    /**
     * Tick period shared by the fill timer and the bulb timer.
     */
    private final   int     FILL_TIME             = 200;
    /**
     * The bulb lights only when result plus bonus is strictly greater than this.
     */
    private final   int     LIGHT_TRESHHOLD       = 90;
    /**
     * Amount the fill level and its percentage rise per fill tick.
     */
    private final   int     STEP                  = 10;
    /**
     * Bulb ticks allowed: the sprite is swapped on increments 1 to 5, then the timer is no longer
     * restarted.
     */
    private final   byte    SWITCHES              = 6;
    
    /**
     * Registered when the class loads; ShowResults transits to this handler.
     */
    public static int		stateHandler		  = StateMachine.registerState(getStateCreator());
    public static int		nextStateHandler;
	private Timer			fillTimer;

    /**
     * Static so ShowResults can set them before the state instance exists.
     */
    private static int      type;
    private static int      result;
    private static int      bonus;
    /**
     * Fill level reached in the current phase; shared by the score and bonus phases and reset to 0
     * between them.
     */
    private static int      currentlevel;
    private          byte        switchIncrement = 0;
    /**
     * False while the score tube fills, true while the bonus tube fills.
     */
    private          boolean     fillMode        = false;
	private RawAnimation	raw;
	private Animation		ani;
	private Animation		robotAni;
	private Tube			filledScore;
	private Tube			filledBonus;
	private Label			title;
	private Label			results;
	private Label			scorePercent;
	private Label			bonusPercent;
	private Label			totalPercent;
	private Timer			bulbTimer;
	private AnimationControl bulb;

	public ResultsPopup()
	{
	}
    
	public static IStateBuilder getStateCreator()
    {
        return new IStateBuilder()
        {
            public State getState()
            {
                return new ResultsPopup();
            }
        };
    }
    
    protected void setResourceHandler()
    {
        resourceHandler = 1908;
    }
    
    public void entryState()
    {
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;
		// Reset on entry because the field is static and keeps the last value.
		currentlevel = 0;
		raw = (RawAnimation)ResourceManager.getResourceItem(1839);
		ani = new Animation(raw, new Rectangle(0,0, Utils.screenBounds.width, Utils.activeBounds.height));
		// The bulb control is taken from the first layout before raw is reassigned to the robot
		// animation.
		bulb = raw.getControl(0, BULB_IDX);

		Sprite minigameIcon = ResourceManager.getSprite(this.MINIGAME_ICONS[type]);
		raw.getControl(0, ICON_IDX).setSprite(minigameIcon);
		title = new Label(raw.getControl(0, MINIGAME_RECT_IDX).getBounds(), ResourceManager.getString(this.MINIGAME_TITLES[type]), (Font)ResourceManager.getResourceItem(1074), Label.ALIGNMENT_DEFAULT);
		ani.addChildControl(title);

		results = new Label(raw.getControl(0, RESULTS_RECT_IDX).getBounds(), ResourceManager.getString(GameMap.selLanguage + 1183), (Font)ResourceManager.getResourceItem(1074), Label.ALIGNMENT_DEFAULT);
		ani.addChildControl(results);

		// Percentage labels stay hidden until their fill phase reaches them.
		scorePercent = new Label(raw.getControl(0, SCORE_PERCENT_IDX).getBounds(), new AString("0%"), (Font)ResourceManager.getResourceItem(1074), Label.ALIGNMENT_DEFAULT);
		ani.addChildControl(scorePercent);
		scorePercent.setVisible(false);
		bonusPercent = new Label(raw.getControl(0, BONUS_PERCENT_IDX).getBounds(), new AString("0%"), (Font)ResourceManager.getResourceItem(1074), Label.ALIGNMENT_DEFAULT);
		ani.addChildControl(bonusPercent);
		bonusPercent.setVisible(false);
		totalPercent = new Label(raw.getControl(0, TOTAL_PERCENT_IDX).getBounds(), new AString("0%"), (Font)ResourceManager.getResourceItem(1074), Label.ALIGNMENT_DEFAULT);
		ani.addChildControl(totalPercent);
		totalPercent.setVisible(false);
		
		parentControl.addChildControl(ani);
        ani.alignToParent(Utils.ALIGN_CENTER, true);
		
		// Bounds are read now, because raw is replaced on the next step.
		Rectangle robotRect = raw.getControl(0, ROBOT_ANI_RECT).getBounds();
		Rectangle tubeRect = raw.getControl(0, TUBE_RECT).getBounds();
		
		raw = (RawAnimation)ResourceManager.getResourceItem(1840);
		robotAni = new Animation(raw ,robotRect);
		ani.addChildControl(robotAni);
		// Plays once; its endEvent starts the fill timer and shows the score percentage.
		robotAni.start(0, Animation.FORWARD, Animation.ONCE, true);
		robotAni.endEvent.addProcessor(this);
		
		// Created here but not started; the robot animation's end starts it.
		fillTimer = new Timer(FILL_TIME, true);
		fillTimer.tickEvent.addProcessor(this);
		
		// The score tube starts at level 0.
		filledScore = new Tube(tubeRect, 0, 676);
		ani.addChildControl(filledScore);

		softBarControl.setLabels(GameMap.selLanguage + 1103, -1);
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
        WindowManager.KEY_REPEATED_EVENT.addProcessor(this);
	}
	
	public void processEvent(EventArgs args)
	{
		if (args.event == WindowManager.KEY_PRESSED_EVENT || args.event == WindowManager.KEY_REPEATED_EVENT)
		{
			switch(args.keyCode)
			{
				case WindowManager.KEY_SOFT_LEFT:
				case WindowManager.KEY_CANCEL:
				case WindowManager.KEY_SELECT:
					// All three keys do the same thing.
					TimeResults.showTimeResults(nextStateHandler, type);					
                	break;
			}
		}
		else if (fillTimer != null && args.event == fillTimer.tickEvent)
		{
			// fillTube returns true when a phase is done. The first true switches to the bonus
			// phase; the second kills the timer, and setting it to null stops this branch from
			// matching again.
			if (fillTube(fillMode))
			{
				if (fillMode)
				{
					fillTimer.kill();
					fillTimer = null;
				}
				else
				{
					fillMode = true;
					// The bonus tube sits right on top of the score fill. For example, with tube
					// top 100, height 120, result 60 and bonus 20, its top is 100 + 120 - 80 = 140
					// and its height is 20, while the score fill covers 160 to 220.
					filledBonus = new Tube(new Rectangle(filledScore.bounds.left, filledScore.bounds.top + filledScore.bounds.height - result - bonus, filledScore.bounds.width ,bonus), 0, 677);
					ani.addChildControl(filledBonus);
				}
			}
		}
		else if (args.event == robotAni.endEvent)
		{
			// Fill begins only after the robot animation has finished.
			fillTimer.start();
			scorePercent.setVisible(true);
		}
		// progress bulb switch colours
		else if (args.event == bulbTimer.tickEvent)
		{
			switchIncrement ++;

			if (switchIncrement < SWITCHES)
			{
				// Even increments use one sprite and odd increments the other, so increments 1 to
				// 5 alternate five times.
				bulb.setSprite(switchIncrement % 2 == 0 ? ResourceManager.getSprite(671) : ResourceManager.getSprite(672));
				ani.invalidate();
				bulbTimer.start();
			}
		}
	}

	/**
	 * Must be called instead of transiting directly, because entryState reads type, result and
	 * bonus from these statics.
	 */
	public static void ShowResults(int nextState, int _result, int _bonus, int _type)
    {
		nextStateHandler = nextState;
		type = _type;
		result = _result;
		bonus = _bonus;
		StateMachine.transitTo(stateHandler, false);
    }
	
    /* (non-Javadoc)
     * @see com.garsazo.states.State#disposeState()
     */
    public void disposeState()
    {
        // Timers still alive when the state is left are killed, and the key processors added in
        // entryState are removed.
        super.disposeState();
        
		// clean up
		if (fillTimer != null)
		{
			fillTimer.kill();
			fillTimer = null;
		}
		if (bulbTimer != null)
		{
			bulbTimer.kill();
			bulbTimer = null;
		}
        WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
        WindowManager.KEY_REPEATED_EVENT.removeProcessor(this);
        
    }

	/**
	 * 
	 * @param fillStyle
	 * @return true when fill is done
	 */
	private boolean fillTube(boolean fillStyle)
	{
		boolean done = false;
		if (!fillStyle)
		{
			if (filledScore.getLevel() < result)
			{
				// Level climbs by STEP and is clamped to result. For example, result 45 gives 10,
				// 20, 30, 40, 45; the next tick finds 45 is not below 45 and ends the phase.
				currentlevel += ResultsPopup.this.STEP;
				if (currentlevel > result)
					currentlevel = result;
				filledScore.setLevel(currentlevel);
				int newTop = filledScore.bounds.top + filledScore.bounds.height - currentlevel;
				// The label follows the top of the fill but only ever moves up, since newTop must
				// be smaller.
				if (newTop < scorePercent.bounds.top)
					scorePercent.bounds.top = newTop;
				scorePercent.setText(new AString(currentlevel + "%"));
				ani.invalidate();
			}
			else
			{
				currentlevel = 0;
				// The bonus label starts where the score label ended.
				bonusPercent.bounds.top = scorePercent.bounds.top;
				bonusPercent.setVisible(true);
				done = true;
			}
		}
		else
		{
			if (filledBonus.getLevel() < bonus)
			{
				currentlevel += STEP;
				if (currentlevel > bonus)
					currentlevel = bonus;
				filledBonus.setLevel(currentlevel);
				// The bonus label tracks the top of the bonus fill inside the stacked bonus tube.
				bonusPercent.bounds.top = filledBonus.bounds.top + filledBonus.bounds.height - currentlevel;
				bonusPercent.setText(new AString("+" + currentlevel + "%"));
				ani.invalidate();
			}
			else
			{
				// For example, 85 + 10 = 95 lights the bulb, while 80 + 10 = 90 does not.
				if (result + bonus > LIGHT_TRESHHOLD)
					lightBulb();
				totalPercent.setVisible(true);
				totalPercent.setText(new AString((result + bonus) + "%"));
				done = true;
			}
		}
		
		return done;
	}

	private void lightBulb()
	{
		// Created with false and restarted by processEvent on each tick until SWITCHES is reached.
		bulbTimer = new Timer(FILL_TIME, false);
		bulbTimer.start();
		bulbTimer.tickEvent.addProcessor(this);
	}
}
