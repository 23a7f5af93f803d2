/*
 * Runs the arithmetic-balloon minigame: each round presents five equations chosen in a shuffled
 * order, and a SkyBalloonsControl sends fill-in answers to a SkyProblemControl. The problem
 * control reports whether the answer was right. Per-equation right-answer counts and attempt
 * counts are kept in General.smAnswers and read to pick the next unsolved equation. A round ends
 * when all five are solved or the countdown reaches zero. updateLevel then scores the round and
 * re-enters this same state for the next round, or shows the results after the third round.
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
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.usercode.Score;
import com.garsazo.usercode.controls.HudControl;
import com.garsazo.usercode.controls.SkyBackground;
import com.garsazo.usercode.controls.SkyBalloonsControl;
import com.garsazo.usercode.controls.SkyProblemControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class SkyMath extends State implements ISkyMath{
	
	/**
	 * Row of LEVEL_INFO for the current level and round; for example, level 1, round 2 gives row
	 * 5.
	 */
	public static int level=0;
	public static int stateHandler=StateMachine.registerState(getStateCreator());
	SkyBackground skyBack;
	HudControl hudControl;
	
	SkyProblemControl skyProblemControl;
	SkyBalloonsControl skyBalloonsControl;
		
	Timer oneSecondTimer;
	
	private final int BALLOON_BOUNDS_IDX=0;
	
	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder()
		{
			public State getState() {
				return new SkyMath();
			}			
		};
	}
	
	protected void setResourceHandler() {
		super.resourceHandler=1912;
	}	
	
	public void entryState()
	{
		super.inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;
		
		skyBack=new SkyBackground(Utils.screenBounds);
		parentControl.addChildControl(skyBack);
		skyBack.alignToParent(Utils.ALIGN_FILL, true);		
		
		// Each new round re-enters this state through transitTo, so this index is recomputed with
		// the incremented smRound.
		level=General.level*3+General.smRound;
		
		if (!General.fromResume)
		{
			// LEVEL_INFO rows hold two entries per equation, so half the row length is the number
			// of equations to choose from.
			int maxVal=LEVEL_INFO[level].length>>1;
			General.smEquationsOrder=Utils.generateUnique(maxVal, 5);
			// per equation: correct answers, attempts
			General.smAnswers=new byte[General.smEquationsOrder.length<<1];
		}
		// When resuming, the saved order and answers are kept and the control is built with
		// generate set to false. The flag is then cleared so later builds generate.
		initEquation(!General.fromResume);
		General.fromResume=false;
		
		// The problem stays hidden while the entry popup is up; resumeState makes it visible
		// again.
		skyProblemControl.setVisible(false);
		
		hudControl=new HudControl(Utils.screenBounds);
		parentControl.addChildControl(hudControl);
		hudControl.alignToParent(Utils.ALIGN_HFILL, true);			
		updateStepLabel();
		updateTimeLabel();
		
		oneSecondTimer=new Timer(1000, true);
		oneSecondTimer.tickEvent.addProcessor(this);
		oneSecondTimer.start();
		
		// Slot 5 of wasPopupShown tracks the first-time popup for this game, just as slot 4 does
		// for Sequence.
		if (General.wasPopupShown[5]==0)
		{
			Popup.ShowPopup(SkyMath.stateHandler, 1631+GameMap.selLanguage, 5);
			General.wasPopupShown[5]=1;
		} else
		{
			// Round popup
			Popup.ShowPopup(SkyMath.stateHandler, 1177+General.smRound, 5, true);
		}

		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		SoundManager.playSound(R.raw.roadblocks, -1);
	}
	
	public void resumeState()
	{
		skyProblemControl.setVisible(true);
		setSoftButtons(1109+GameMap.selLanguage, -1);
	}
	
	public void disposeState()
	{
		oneSecondTimer.kill();
		oneSecondTimer=null;
		
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
	}
	
	public void screenSizeChanged(Rectangle oldRect, Rectangle newRect) {
		super.screenSizeChanged(oldRect, newRect);
		skyBalloonsControl.updateChildsBounds();
		skyProblemControl.updateChildsBounds();
		skyBack.updateChildsBounds();
		parentControl.invalidate();
	}
		
	private void initEquation(boolean generate)
	{
		// Both controls are disposed before new ones are made, so each equation starts with a
		// fresh pair.
		if (skyBalloonsControl!=null) skyBalloonsControl.dispose();
		if (skyProblemControl!=null) skyProblemControl.dispose();
		
		RawAnimation raw=(RawAnimation)ResourceManager.getResourceItem(1805);
		// The balloons get the second entry of the equation's pair, and the problem text gets the
		// first.
		skyBalloonsControl=new SkyBalloonsControl(Utils.screenBounds, 
												  Utils.activeBounds, 
												  raw.getControl(BALLOON_BOUNDS_IDX,0).getBounds(),
												  LEVEL_INFO[level][(General.smEquationsOrder[General.smEquationId]<<1)+1],
												  generate);
		skyBalloonsControl.fillInEvent.addProcessor(this);
		skyProblemControl=new SkyProblemControl(LEVEL_INFO[level][General.smEquationsOrder[General.smEquationId]<<1]);
		skyProblemControl.feedback.addProcessor(this);
		
		parentControl.insertChildControl(skyProblemControl,1);
		skyProblemControl.alignToParent(Utils.ALIGN_LEFT | Utils.ALIGN_RIGHT | Utils.ALIGN_BOTTOM, true);
		
		// Inserting the balloons at index 1 after the problem shifts the problem to index 2, so
		// the balloons come before it in the child list.
		parentControl.insertChildControl(skyBalloonsControl,1);
		skyBalloonsControl.alignToParent(Utils.ALIGN_VCENTER | Utils.ALIGN_LEFT | Utils.ALIGN_RIGHT, true);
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
		if (args.event==skyBalloonsControl.fillInEvent)
		{
			// The balloon control's payload is an AString array, which is passed straight to the
			// blank filler.
			skyProblemControl.fillInTheBlank((AString[])args.info);
		} else
		if (args.event==skyProblemControl.feedback)
		{
			// Every answer adds one attempt, but only a correct one adds to the right-answer
			// count. The first of the two bytes is the right-answer count, and it decides whether
			// an equation is solved.
			if (((Boolean)args.info).booleanValue())
				General.smAnswers[General.smEquationId<<1]++;
			General.smAnswers[(General.smEquationId<<1)+1]++;
			
			// The cast to byte keeps -1 intact, and -1 is tested below to mean that every equation
			// is solved.
			General.smEquationId=(byte)getNextEquationId();
						
			if (General.smEquationId!=-1)			
			{
				updateStepLabel();
				initEquation(true);
			}
			else
			{
				// The timer is stopped first, so that no further tick can call updateLevel again
				// while the round ends.
				oneSecondTimer.stop();
				updateLevel();
			}
		} else
		if (args.event==oneSecondTimer.tickEvent)
		{
			updateTimeLabel();
		}
	}
	
	private void updateStepLabel()
	{
		// The HUD shows solved equations out of the fixed five, for example "3/5".
		hudControl.updateLeftLabel(new AString(ResourceManager.getString(1141+GameMap.selLanguage).getNativeString()+getCorrectAnswers()+"/"+5));
	}
	
	private void updateTimeLabel()
	{
		// A timeout goes straight to updateLevel, with any unsolved equations left unsolved.
		if (General.smTimeElapsed==0)
			updateLevel();
		else
		{
			int mins=General.smTimeElapsed/60;
			int seconds=General.smTimeElapsed%60;
			hudControl.updateRigtLabel(new AString((mins>9?""+mins:"0"+mins)+":"+(seconds>9?""+seconds:"0"+seconds)));
			General.smTimeElapsed--;
			
			hudControl.updateFlickers(false, General.smTimeElapsed<=10);
		}	
	}
	
	private void updateLevel()
	{
		
		// Points are stored before smRound is incremented, so they land in the slots of the round
		// that just ended.
		updatePoints();
		General.smRound++;
		General.smEquationId=0;
		General.smTimeElapsed=Score.SM_TIME[General.level];
		
		if (General.smRound>=3)
		{
			General.smRound=0;
			General.smEquationId=0;
			General.setMGCompleted((byte)2);
			// After the third round, the results popup leads on to the Sequence state.
			ResultsPopup.ShowResults(Sequence.stateHandler, Score.getSMLevelScore(General.level), Score.getSMLevelBonus(General.level), 5);
		} else			
			StateMachine.transitTo(SkyMath.stateHandler, true);
	}
	
	// Next unsolved equation after the current one, or -1 if all are solved
	private int getNextEquationId()
	{
		int cnt=0;
		int idx=General.smEquationId;
		// The scan starts just after the current equation and wraps modulo 5. For example, from 2
		// with 3 and 4 solved, it checks 3, then 4, then returns 0.
		idx=(idx+1)%5;
		while (General.smAnswers[idx<<1]>0)
		{
			idx++;
			idx%=5;
			cnt++;
			// The current equation is also reached, after four skips, so an equation just answered
			// wrong is asked again when it is the only unsolved one.
			if (cnt==5)
				return -1;
		}
		return idx;
	}
	
	private int getCorrectAnswers()
	{
		int cnt=0;
		for (int i=0;i<General.smAnswers.length>>1;i++)
			if (General.smAnswers[i<<1]>0) cnt++;
		return cnt;
	}
	
	public void updatePoints()
	{		
		int tb=0;		
		// The bonus of 13 for 5 or more remaining seconds is stored only when all five equations
		// were solved; otherwise that slot is not written.
		if (General.smTimeElapsed>=5)
			tb=13;
		
		int pb=0;
		int eqs=0;
		for (int i=0;i<5;i++)
		{
			if (General.smAnswers[i<<1]>0)
			{
				eqs++;
				int att=General.smAnswers[(i<<1)+1];
				// Points depend on the attempts for a solved equation: 1 attempt gives 5, 2 give
				// 2, and more give 1. For example, attempts 1, 1, 2, 3, 1 total 18.
				switch (att)
				{
					case 1: pb+=5;break;
					case 2: pb+=2;break;
					default:pb+=1;break;
				}
			}
		}
		
		General.smPoints[General.level][General.smRound<<1]=pb;
		if (eqs>=5)
			General.smPoints[General.level][(General.smRound<<1)+1]=tb;
		General.smTime[General.level][General.smRound]=Score.SM_TIME[General.level]-General.smTimeElapsed;
	}
}
