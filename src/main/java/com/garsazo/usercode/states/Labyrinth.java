/*
 * Runs a timed maze mini-game. On entry it builds a centred background, a maze control seeded from
 * saved resume data or the level table, a HUD with a countdown label and a repeating one-second
 * timer. The maze's generated event adds the on-screen joystick and starts the timer. Each tick
 * shows and decrements the remaining seconds, and either zero time or the maze's finished event
 * leads to the results popup. Moves counted from the maze's moving events are turned, together
 * with the time left, into level points.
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
import com.garsazo.usercode.controls.JoystickControl;
import com.garsazo.usercode.controls.LabyrinthControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class Labyrinth extends State implements ILabyrinth {
	/**
	 * Registered once at class load; the returned handler identifies this state to the popups it
	 * opens.
	 */
	public static int stateHandler = StateMachine.registerState(getStateCreator());

	public static IStateBuilder getStateCreator() {
		return new IStateBuilder() {
			public State getState() {
				return new Labyrinth();
			}
		};
	}

	protected void setResourceHandler() {
		resourceHandler = 1920;
	}

	LabyrinthControl labyrinthControl;
	JoystickControl joystick;
	int lastJoystickType;
	HudControl hudControl;
	Timer oneSecondTimer;


	public void entryState() {
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

		LabyrinthQuiz.resetQuiz();

		RawAnimation bkgAniData = (RawAnimation)ResourceManager.getResourceItem(1810);
		Rectangle bkgRect = bkgAniData.getControl(0, 0).getBounds(); 
		// Half the size difference centres the background on screen, for example a 400-wide
		// background on a 320-wide screen gives 40 and shifts it 40 to the left; a smaller
		// background gives a negative offset and shifts it right.
		int xOffset = (bkgRect.width - Utils.SCREEN_WIDTH) >> 1;
		int yOffset = (bkgRect.height - Utils.SCREEN_HEIGHT) >> 1;
		bkgRect.move(-xOffset, -yOffset);
		Animation bkgAni = new Animation(bkgAniData, bkgRect);
		bkgAni.setAnchors(Utils.ALIGN_CENTER);
		parentControl.addChildControl(bkgAni);

		// Labyrinth control setup
		int[] levelInfo;
		int ballX = -1;
		int ballY = -1;
		// A resume restores the saved level data and ball position and clears the flag so the next
		// entry starts fresh; otherwise the ball coordinates stay at -1.
		if (General.fromResume) {
			levelInfo = General.lbLevelInfo;
			ballX = General.lbBallX;
			ballY = General.lbBallY;
			General.fromResume = false;
		} else {
			levelInfo = LABYRINTH_INFO[General.level];
		}
		labyrinthControl = new LabyrinthControl(Utils.activeBounds, levelInfo, 9, 10, ballX, ballY);
		parentControl.addChildControl(labyrinthControl);
		labyrinthControl.alignToParent(Utils.ALIGN_CENTER, true);
		labyrinthControl.generated.addProcessor(this);
		labyrinthControl.finished.addProcessor(this);
		labyrinthControl.movingEvent.addProcessor(this);
		// Hud
		General.lbTimeElapsed = Score.LB_TIME[General.level];
		hudControl = new HudControl(Utils.screenBounds);
		hudControl.hudLeft.setVisible(false);
		parentControl.addChildControl(hudControl);
		hudControl.alignToParent(Utils.ALIGN_HFILL, true);
		oneSecondTimer = new Timer(1000, true);
		oneSecondTimer.tickEvent.addProcessor(this);
		// Shows the full limit at once; this call also performs the first decrement.
		updateTimeLabel();

		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);

		// The introductory popup for this game is shown only on the first entry, after which its
		// flag is set; later entries just set the soft buttons.
		if (General.wasPopupShown[1] == 0) {
			Popup.ShowPopup(stateHandler, 
					new int[] {503, 509, 515, 516, 505}, 
			new AString[] {ResourceManager.getString(GameMap.selLanguage + 1611),
					ResourceManager.getString(GameMap.selLanguage + 1613),
					ResourceManager.getString(GameMap.selLanguage + 1615),
					ResourceManager.getString(GameMap.selLanguage + 1617),
					ResourceManager.getString(GameMap.selLanguage + 1619)}, 1);
			General.wasPopupShown[1] = 1;
		} else {
			setSoftButtons(-1, -1);
		}

		SoundManager.playSound(R.raw.roadblocks, -1);
	}

	public void resumeState() {
		super.resumeState();
		// A feedback value other than -1 means the quiz opened from the maze has a result for the
		// maze to apply.
		if (LabyrinthQuiz.feedback != -1) {
			labyrinthControl.processFeedback();
		}
		// The joystick exists only after the maze's generated event, so it may still be null here.
		if (joystick != null)
			joystick.reset();
		setSoftButtons(-1, -1);
	}

	public void screenSizeChanged(Rectangle oldScreenSize, Rectangle newScreenSize) {
		super.screenSizeChanged(oldScreenSize, newScreenSize);
		// The joystick comes only once the maze is drawn.
		if (joystick != null)
			alignJoystick();
	}

	private void alignJoystick() {
		if (Utils.SCREEN_HEIGHT > Utils.SCREEN_WIDTH) {
			joystick.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_BOTTOM, true);
		} else {
			joystick.alignToParent(Utils.ALIGN_VCENTER | Utils.ALIGN_LEFT, true);
		}
	}

	public void disposeState() {
		oneSecondTimer.kill();
		oneSecondTimer = null;
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
	}

	public void processEvent(com.garsazo.engine.EventArgs args) {
		if (args.event == WindowManager.KEY_PRESSED_EVENT) {
			switch (args.keyCode) {
			case WindowManager.KEY_SOFT_RIGHT:
			case WindowManager.KEY_CANCEL:
				Menu.goToMenu((byte)2);
				break;
			default:
				break;
			}
		} else if (args.event == oneSecondTimer.tickEvent) {
			updateTimeLabel();
		} else if (args.event == labyrinthControl.generated) {
			addJoyStickControl();
			oneSecondTimer.start();
		} else if (args.event == labyrinthControl.finished) {
			updatePoints();
			General.lbMoves = 0;
			goToNextState();
		} else if (args.event == labyrinthControl.movingEvent) {
			General.lbMoves++;
		} else if (args.event == joystick.actionEvent) {
			labyrinthControl.onJoystickAction(args.event.type);
		}
	}

	private void goToNextState() {
		// Only levels 0 to 3 mark the game completed and show results; for higher levels this does
		// nothing.
		if (General.level <= 3) {
			General.setMGCompleted((byte)5);
			ResultsPopup.ShowResults(RoadBlocks.stateHandler, 
					Score.getLBLevelScore(General.level), Score.getLBLevelBonus(General.level), 1	);
		}
	}

	private void addJoyStickControl() {
		joystick = new JoystickControl();
		joystick.actionEvent.addProcessor(this);
		parentControl.addChildControl(joystick);
		alignJoystick();
		joystick.invalidate();
	}

	private void updateTimeLabel() {
		// For example 75 remaining seconds show as 01:15 and leave 74; the flicker starts once 10
		// or fewer seconds remain after the decrement.
		int minutes = General.lbTimeElapsed / 60;
		int seconds = General.lbTimeElapsed % 60;
		if (General.lbTimeElapsed == 0) {
			hudControl.updateRigtLabel(new AString(
					(minutes > 9 ? (minutes + "") : "0" + minutes) + ":" +
					(seconds > 9 ? (seconds + "") : "0" + seconds)));
			goToNextState();
		} else {
			hudControl.updateRigtLabel(new AString(
					(minutes > 9 ? (minutes + "") : "0" + minutes) + ":" +
					(seconds > 9 ? (seconds + "") : "0" + seconds)));
			General.lbTimeElapsed--;
			hudControl.updateFlickers(false, General.lbTimeElapsed <= 10);
		}
	}

	public void updatePoints() {
		// Time bonus of 15 needs at least 5 seconds left; another 9 is added if the moves did not
		// exceed the level's minimum, so 7 seconds left within the minimum gives 24.
		int tb = 0;
		if (General.lbTimeElapsed >= 5)
			tb = 15;
		int i = General.lbMoves<= MINIMUM_AMOUNT_OF_MOVES[General.level] ? 9 : 0;	
		General.lbPoints[General.level][0] = Score.LB_POINTS[General.level];
		General.lbPoints[General.level][1] = tb + i;
		// Stores the seconds used, which is the level's limit minus the seconds remaining.
		General.lbTime[General.level] = Score.LB_TIME[General.level] - General.lbTimeElapsed;
	}
}
