/*
 * Runs the number-sequence minigame as a state with three rounds of three problems, a per-round
 * countdown and a HUD showing correct answers and remaining time. Progress lives in static General
 * fields (seRound, seProblem, seCorrectAnswers, seTimeElapsed), so rebuilding the state keeps its
 * place. Answer feedback from SequenceControl and one-second timer ticks both go through
 * updateLevel. updateLevel either builds the next problem, or scores the round with updatePoints
 * and shows the next round popup or the final results.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.iqboosterle.R;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.media.SoundManager;
import com.garsazo.sapi.Animation;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.usercode.Score;
import com.garsazo.usercode.controls.HudControl;
import com.garsazo.usercode.controls.SequenceControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class Sequence extends State implements ISequence{
	/**
	 * Registered once when the class is initialised; the returned handle is what Popup and
	 * transitTo calls use to return to this state.
	 */
	public static int stateHandler=StateMachine.registerState(getStateCreator());
	Animation backAni;
	HudControl hudControl;
	
	SequenceControl sequenceControl;
	
	Timer oneSecondTimer;
	
	private static final int[] LOADING_GROUPS=
	{
		1914,
		1915,
		1916,
		1917
	};
	private final int BACK_IDX=0;
	
	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder()
		{
			public State getState() {
				return new Sequence();
			}			
		};
	}
	
	protected void setResourceHandler() {
		// General.level indexes the four-entry table, so only levels 0 to 3 are valid here.
		super.resourceHandler=LOADING_GROUPS[General.level];
	}
	
	
	public void entryState()
	{
		super.inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

		RawAnimation raw=(RawAnimation)ResourceManager.getResourceItem(1823);
		backAni=new Animation(raw,raw.getControl(0, 0).getBounds());
		parentControl.addChildControl(backAni);
		backAni.alignToParent(Utils.ALIGN_CENTER, true);
		
		hudControl=new HudControl(Utils.screenBounds);
		parentControl.addChildControl(hudControl);
		hudControl.alignToParent(Utils.ALIGN_HFILL, true);
		
		// Called after the background and HUD exist, so inserting the problem at child index 1
		// places it between them in the child list.
		initSequence();	
		
		// Repeating one-second timer that drives the countdown through processEvent.
		oneSecondTimer=new Timer(1000, true);
		oneSecondTimer.tickEvent.addProcessor(this);
		oneSecondTimer.start();
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		
		// Slot 4 of wasPopupShown marks that this game's first popup has been shown, so it appears
		// only once; later entries show the round popup instead.
		if (General.wasPopupShown[4]==0)
		{
			Popup.ShowPopup(Sequence.stateHandler, 1633+GameMap.selLanguage, 4);
			General.wasPopupShown[4]=1;
		} else
		{
			// Round popup
			Popup.ShowPopup(Sequence.stateHandler, 1177+General.seRound, 4, true);
			setSoftButtons(1109+GameMap.selLanguage, -1);
		}

		// Passing -1 to playSound keeps the track repeating for as long as the state runs.
		SoundManager.playSound(R.raw.roadblocks, -1);
	}
	
	public void resumeState()
	{
		super.resumeState();
		// The new control receives !fromResume as its last argument, so a build right after a
		// resume passes false while every other build passes true.
		initSequence();
		// fromResume is consumed once the problem is rebuilt after the entry popup; later builds
		// in this state always generate.
		General.fromResume=false;
		setSoftButtons(1109+GameMap.selLanguage, -1);
	}
	
	public void disposeState()
	{
		// The timer and the key processor are detached here so that no tick or key press reaches
		// this state after it is gone.
		oneSecondTimer.kill();
		oneSecondTimer=null;
		
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
	}
	
	private void initSequence()
	{
		// Any earlier problem control is disposed first, so only one SequenceControl takes part in
		// the state at a time.
		if (sequenceControl!=null)
		{
			sequenceControl.dispose();
			sequenceControl=null;
		}
		
		// 3 rounds of 3 problems per level
		int level=General.level*9+General.seRound*3+General.seProblem;
		// The width is the smaller screen dimension, so the control keeps the same width in
		// portrait and landscape.
		sequenceControl=new SequenceControl(new Rectangle(0, Utils.activeBounds.top, Utils.min(Utils.SCREEN_WIDTH,Utils.SCREEN_HEIGHT), Utils.activeBounds.height), LEVEL_SPRITES_INFO[level], LEVEL_TXT_INFO[level],!General.fromResume);
		sequenceControl.feedbackEvent.addProcessor(this);
		parentControl.insertChildControl(sequenceControl,1);
		sequenceControl.alignToParent(Utils.ALIGN_CENTER, true);
		
		updateStepLabel();
		updateTimeLabel();
		parentControl.invalidate();
	}
	
	public void processEvent(EventArgs args) {
		if (args.event==WindowManager.KEY_PRESSED_EVENT)
		{
			switch (args.keyCode)
			{
			case WindowManager.KEY_SOFT_RIGHT:
			case WindowManager.KEY_CANCEL:
				Menu.goToMenu((byte)2);
				break;
			}
		} else
		if (args.event==sequenceControl.feedbackEvent)
		{
			// Only an answer equal to General.RIGHT adds to the score, but every feedback event
			// advances to the next problem.
			if (((AString)args.info).equals(General.RIGHT))
			{
				General.seCorrectAnswers++;
				updateStepLabel();
			}
			
			updateLevel(false);
		} else
		if (args.event==oneSecondTimer.tickEvent)
		{
			updateTimeLabel();
		}
	}
	
	private void updateStepLabel()
	{
		hudControl.updateLeftLabel(new AString(ResourceManager.getString(1141+GameMap.selLanguage).getNativeString()+General.seCorrectAnswers));
	}
	
	private void updateTimeLabel()
	{
		// Reaching zero ends the round as a timeout, which skips the remaining problems.
		if (General.seTimeElapsed==0)
			updateLevel(true);
		else
		{
			int mins=General.seTimeElapsed/60;
			int seconds=General.seTimeElapsed%60;
			// The value is shown first and decremented afterwards; for example, 75 remaining
			// seconds shows "01:15" and leaves 74.
			hudControl.updateRigtLabel(new AString((mins>9?""+mins:"0"+mins)+":"+(seconds>9?""+seconds:"0"+seconds)));
			General.seTimeElapsed--;
			
			// The second argument turns on flicker once 10 or fewer seconds remain.
			hudControl.updateFlickers(false, General.seTimeElapsed<=10);
		}	
	}
	
	private void updateLevel(boolean timeElapsed)
	{
		General.seProblem++;
		
		// A new problem is built only when the round still has problems left and did not end on
		// time.
		if (General.seProblem<3 && !timeElapsed)
		{
			initSequence();
		}
		else
		{
			// Scoring runs before seRound is incremented, so points and time are stored in the
			// slots of the round that just ended.
			updatePoints();
			
			General.seRound++;
			General.seCorrectAnswers=0;
			General.seTimeElapsed=Score.SE_TIME[General.level];
			General.seProblem=0;
			
			// Rounds 0 to 2 are played; after the third round the counter wraps to 0 and the
			// results popup leads on to the Links state.
			if (General.seRound<3)
				Popup.ShowPopup(Sequence.stateHandler, 1177+General.seRound, 4, true);
			else
			{
				General.seRound=0;
				General.setMGCompleted((byte)3);
				ResultsPopup.ShowResults(Links.stateHandler, Score.getSELevelScore(General.level), Score.getSELevelBonus(General.level), 4);
			}
		}
	}
	
	public void updatePoints()
	{
		// The time bonus is 8 only when at least 5 seconds are left, and 0 otherwise.
		int tb=0;
		if (General.seTimeElapsed>=5)
			tb=8;
		
		int pb=General.seCorrectAnswers*10;
		// Each round uses two slots: answer points at round*2 and the time bonus at round*2+1. For
		// example, round 1 with 2 correct answers and 12 seconds left stores 20 and 8 in slots 2
		// and 3.
		General.sePoints[General.level][General.seRound<<1]=pb;
		General.sePoints[General.level][(General.seRound<<1)+1]=tb;
		General.seCorrectAnswers=0;
		// The stored value is the time used, which is the round's full allowance minus the seconds
		// still left.
		General.seTime[General.level][General.seRound]=Score.SE_TIME[General.level]-General.seTimeElapsed;
	}
}
