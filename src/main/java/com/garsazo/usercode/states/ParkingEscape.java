/*
 * Runs the parking minigame: a zone animation plays once, and when it ends a ParkingControl is
 * built from a layout, a HUD is added, a one-second countdown starts and key and pointer input are
 * registered. Progress lives in shared General fields: level, peRound, peMoves and peTimeElapsed.
 * Each move bumps the move counter. Clearing the board ends the round with points, and reaching
 * zero time ends it without them. After three rounds the minigame is marked completed and the
 * results popup is shown. Input is registered only after the board exists, because pointer
 * handling reads parkingControl.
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
import com.garsazo.usercode.controls.ParkingControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class ParkingEscape extends State implements IParkingEscape {

    /**
     * Both indices are 0. BACK_IDX picks the frame-0 control that sizes the backdrop.
     * PARKING_AREA_IDX picks the last-frame control of the zone animation that gives the play
     * area.
     */
    private final byte BACK_IDX = 0;
    private final byte PARKING_AREA_IDX = 0;

    /**
     * Assigned once when the class loads; Popup gets this handler so it can transit back here
     * after a message.
     */
    public static int stateHandler = StateMachine
            .registerState(getStateCreator());
    String movesStr;
    public Sprite reset;
    SpriteControl button;

    Animation parkingBackAni;
    Animation parkingZoneAni;
    ParkingControl parkingControl;
    Rectangle parkingArea;
    HudControl hudControl;

    /**
     * Created in entryState but started only once the zone animation ends; each tick shows the
     * time and counts General.peTimeElapsed down.
     */
    Timer oneSecondTimer;

    public static IStateBuilder getStateCreator() {
        return new IStateBuilder() {
            public State getState() {
                return new ParkingEscape();
            }
        };
    }

    @Override
    protected void setResourceHandler() {
        resourceHandler = 1911;
    }

    @Override
    public void entryState() {
        inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

        RawAnimation raw = (RawAnimation) ResourceManager.getResourceItem(1801);
        // Only the bounds of the frame-0 control are used, so the backdrop animation takes that
        // control's size before being centered.
        Rectangle backRect = raw.getControl(0, BACK_IDX).getBounds();

        parkingBackAni = new Animation(raw, backRect);
        parentControl.addChildControl(parkingBackAni);
        parkingBackAni.alignToParent(Utils.ALIGN_CENTER, true);

        raw = (RawAnimation) ResourceManager.getResourceItem(1802);
        Rectangle backBounds = Utils.activeBounds;

        parkingZoneAni = new Animation(1802, backBounds);
        parentControl.addChildControl(parkingZoneAni);
        parkingZoneAni.alignToParent(Utils.ALIGN_CENTER, true);
        // Its end event is what builds the board, HUD, timer and input handlers in processEvent.
        parkingZoneAni.endEvent.addProcessor(this);

        parkingZoneAni.start(0, Animation.FORWARD, Animation.ONCE);
        oneSecondTimer = new Timer(1000, true);
        oneSecondTimer.tickEvent.addProcessor(this);

        // The general intro text is shown only the first time; later entries show the current
        // round's text as a round popup instead.
        if (General.wasPopupShown[0] == 0) {
            Popup.ShowPopup(stateHandler, 1629 + GameMap.selLanguage, 0);
            General.wasPopupShown[0] = 1;
            softBarControl.setLabels(
                    1103 + GameMap.selLanguage, -1);
        } else {
            Popup.ShowPopup(stateHandler, 1177 + General.peRound,
                    0, true);
            softBarControl.setLabels(
                    1103 + GameMap.selLanguage, -1);
        }
        reset = (Sprite) ResourceManager.getResourceItem(1068);
        // The reset button sits at a fixed position and is 10 pixels wider and taller than its
        // sprite, which gives a larger touch target.
        button = new SpriteControl(new Rectangle(115, 15,
                (reset.getWidth() + 10), (reset.getHeight() + 10)), reset);
        parentControl.addChildControl(button);
        SoundManager.playSound(R.raw.roadblocks, -1);

    }

    public void disposeState() {
        // Removes the key and pointer processors that processEvent registered when the zone
        // animation ended.
        oneSecondTimer.kill();
        oneSecondTimer = null;
        WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
        WindowManager.unregisterFromPointerEvents(this);
    }

    /**
     * Builds or rebuilds the board for the current round, dropping any previous control first so
     * only one receives events.
     */
    private void init(boolean generate) {
        if (parkingControl != null) {
            parkingControl.dispose();
            parkingControl = null;
        }
        // The play area comes from the last frame, the pose the zone animation ends in, then is
        // shifted to the top-left of the active bounds.
        parkingArea = parkingZoneAni.data.getControl(
                (parkingZoneAni.data.getCountFrames() - 1), PARKING_AREA_IDX)
                .getBounds();
        parkingArea.moveTo(Utils.activeBounds.left, Utils.activeBounds.top);

        // Three layouts per level: with level 1 and round 2 the index is 1*3+2 = 5.
        int level = General.level * 3 + General.peRound;

        byte levelInfo[];
        // A resumed game uses the saved layout once; the flag is cleared so the next round reads
        // from the table again.
        if (General.fromResume) {
            levelInfo = General.peLevelInfo;
            General.fromResume = false;
            // The saved layout is already turned and keeps its car sprites.
            ParkingControl.trans = 0;
            generate = false;
        } else {
            levelInfo = LEVEL_INFO[level];
        }

        parkingControl = new ParkingControl(parkingArea, levelInfo,
                SELECTION_TYPES, CAR_TYPES, EXIT_TYPES, generate);
        parkingControl.endEvent.addProcessor(this);
        parkingControl.movingEvent.addProcessor(this);
        // Inserted at index 2, after the two animations added in entryState, rather than appended
        // at the end.
        parentControl.insertChildControl(parkingControl, 2);
        parkingControl.alignToParent(Utils.ALIGN_CENTER, true);

    }

    public void processEvent(EventArgs args) {

        if (args.event == WindowManager.KEY_PRESSED_EVENT) {
            switch (args.keyCode) {
            // Both the right soft key and cancel leave the minigame for the menu; the star key
            // rebuilds the current layout without generating a new one.
            case WindowManager.KEY_SOFT_RIGHT:
            case WindowManager.KEY_CANCEL:
                Menu.goToMenu((byte) 2);
                break;
            case WindowManager.KEY_STAR:
                init(false);
                break;
            }

        } else if (args.event == WindowManager.POINTER_PRESSED_EVENT
                || args.event == WindowManager.POINTER_DRAGGED_EVENT
                || args.event == WindowManager.POINTER_RELEASED_EVENT) {
            // The reset button is ignored while General.peStartMotion is set.
            if (button.bounds.contains(args.pointerX, args.pointerY)
                    && !General.peStartMotion) {
                init(false);
            } else if (parkingControl.bounds.contains(args.pointerX,
                    args.pointerY)) {
                // Pass the pointer to the parking control in its own coordinates
                args.pointerX -= parkingControl.bounds.left;
                args.pointerY -= parkingControl.bounds.top;
                parkingControl.processEvent(args);
                // The offsets are added back so the same args hold screen coordinates again after
                // the board has used them.
                args.pointerX += parkingControl.bounds.left;
                args.pointerY += parkingControl.bounds.top;
            }
        } else if (args.event == parkingZoneAni.endEvent) {
            init(true);
            hudControl = new HudControl(Utils.screenBounds);
            parentControl.addChildControl(hudControl);
            hudControl.alignToParent(Utils.ALIGN_HFILL, true);
            updateTimeLabel();
            updateMovesLabel();
            oneSecondTimer.start();
            WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
            WindowManager.registerToPointerEvents(this);
        } else if (args.event == parkingControl.endEvent) {
            updateLevel(true);
        } else if (args.event == parkingControl.movingEvent) {
            // Each move event counts one move, which updatePoints later compares with the round's
            // minimum.
            General.peMoves++;
            updateMovesLabel();
        } else if (args.event == oneSecondTimer.tickEvent) {
            updateTimeLabel();
        }
    }

    private void updateMovesLabel() {
        // The label prefix is fetched once and cached; the move count is appended on each update.
        if (movesStr == null) {
            movesStr = ResourceManager
                    .getString(1139 + GameMap.selLanguage)
                    .getNativeString();
        }
        hudControl.updateLeftLabel(new AString(movesStr + General.peMoves));
    }

    private void updateTimeLabel() {

        // For example, 65 seconds left gives 1 minute and 5 seconds, shown as "01:05".
        int minutes = General.peTimeElapsed / 60;
        int seconds = General.peTimeElapsed % 60;

        // The value is shown first and decremented after, so a tick that finds 0 ends the round as
        // a failure.
        if (General.peTimeElapsed == 0) {
            updateLevel(false);
        } else {
            hudControl.updateRigtLabel(new AString((minutes > 9 ? ("" + minutes)
                    : ("0" + minutes))
                    + ":"
                    + (seconds > 9 ? ("" + seconds) : ("0" + seconds))));
            General.peTimeElapsed--;
            // Flickering turns on once 10 or fewer seconds remain.
            hudControl.updateFlickers(false, (General.peTimeElapsed <= 10));
        }
    }

    /**
     * Ends the current round. Points are stored before peRound is incremented, because
     * updatePoints indexes by the round just played.
     */
    private void updateLevel(boolean getPoints) {
        // No points for a failed round
        if (getPoints)
            updatePoints();

        // Time, round and move count reset for the next round; the time comes from the per-level
        // table.
        General.peTimeElapsed = Score.PE_TIME[General.level];
        General.peRound += 1;
        General.peMoves = 0;
        // After round 2 the counter wraps to 0 and the results for this level are shown; otherwise
        // the next layout is built and its round popup is shown.
        if (General.peRound >= 3) {
            General.peRound = 0;
            General.setMGCompleted((byte) 1);
            ResultsPopup.ShowResults(SkyMath.stateHandler,
                    Score.getPELevelScore(General.level),
                    Score.getPELevelBonus(General.level), 0);
        } else {
            init(true);
            updateTimeLabel();
            updateMovesLabel();
            Popup.ShowPopup(stateHandler, 1177 + General.peRound,
                    0, true);
        }

    }

    /** Update the score table */
    public void updatePoints() {

        // Time bonus 5 if at least 5 seconds remain, plus move bonus 3 if the move count does not
        // exceed the round's minimum, so the bonus is 0, 3, 5 or 8.
        int time = 0;
        if (General.peTimeElapsed >= 5) {
            time = 5;
        }

        int moves = 0;
        if (General.peMoves <= MINIMUM_AMOUNT_OF_MOVES[((General.level * 3) + General.peRound)]) {
            moves = 3;
        }

        // Each round uses two slots in the level's row: round*2 holds the base points and
        // round*2+1 the bonus. Round 1 uses slots 2 and 3.
        General.pePoints[General.level][General.peRound << 1] = Score.PE_POINTS[General.level];
        General.pePoints[General.level][(General.peRound << 1) + 1] = (time + moves);
        // Stores the seconds used: the level's full time minus what is left.
        General.peTime[General.level][General.peRound] = Score.PE_TIME[General.level] - General.peTimeElapsed;
    }
}
