/*
 * Shows a message state over the others. A static ShowPopup overload stores the target state, text
 * id or icon list, minigame type and round flag in static fields, then transits here; entryState
 * reads them because each entry builds a new instance. The frame animation gets the minigame icon
 * and either a text label or an icon-and-text list. Scroll arrows are added when that content can
 * scroll. Keys and drags scroll the content and highlight an arrow until the arrow timer's tick
 * restores it. Confirming goes on to the target state, except that for a minigame intro with a
 * round counter the first confirm swaps in the round text and a second one leaves.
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
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.usercode.controls.ImageTextControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class Popup extends State {

    private final int ICON_IDX = 3;
    private final int TEXT_RECT_IDX = 4;

    public static int stateHandler = StateMachine
            .registerState(getStateCreator());
    /**
     * Set by every ShowPopup overload; these statics carry the arguments from the caller to the
     * new instance created for this state.
     */
    private static int nextStateHandler;
    private static int textId;
    private static int type;
    private static boolean isRoundType;
    /**
     * Only the icon overload sets icons and labels, and it leaves textId as it was; the other
     * overloads leave icons and labels unchanged.
     */
    private static int[] icons;
    private static AString[] labels;

    private SpriteControl uArrow;
    private SpriteControl dArrow;
    private Timer arrowTimer;

    public static final int TYPE_PARKING_MG = 0;
    public static final int TYPE_LABYRINTH_MG = 1;
    public static final int TYPE_LINKS_MG = 2;
    public static final int TYPE_ROADBLOCKS_MG = 3;
    public static final int TYPE_SEQUENCE_MG = 4;
    public static final int TYPE_SKYMATH_MG = 5;

    public static final int TYPE_ROUND = 6;

    /**
     * Indexed by type, so only types 0 to 5 have an icon here.
     */
    private final int[] MINIGAME_ICONS = { 646, 644, 645, 647, 648, 649 };

    private final int ARROW_CHANGE_TIME = 200;
    private final byte DIRECTION_NONE = -1;
    private final byte DIRECTION_UP = 0;
    private final byte DIRECTION_DOWN = 1;
    /**
     * Drag direction for the current gesture; DIRECTION_NONE means it is chosen from the sign of
     * the next drag difference.
     */
    private byte scrollDirection = DIRECTION_NONE;

    private Animation ani;
    private Label introText;
    private ImageTextControl introImgText;
    private RawAnimation raw;

    public Popup() {
    }

    public static IStateBuilder getStateCreator() {
        return new IStateBuilder() {
            public State getState() {
                return new Popup();
            }
        };
    }

    @Override
    protected void setResourceHandler() {
        resourceHandler = 1904;
    }

    @Override
    public void entryState() {
        inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

        SpriteControl bkg = new SpriteControl(Utils.screenBounds,
                ResourceManager.getSprite(661));
        parentControl.addChildControl(bkg);

        raw = (RawAnimation) ResourceManager.getResourceItem(1799);
        // The animation is sized from the origin to the farthest right and bottom edges of all
        // frame-0 controls. Controls ending at x 200 and y 150 give a 200 by 150 rectangle.
        int maxRight = 0;
        int maxBottom = 0;
        int controlsCount = raw.getControlsCount(0);

        for (int branchIndex = 0; branchIndex < controlsCount; branchIndex++) {
            Rectangle controlBounds = raw.getControl(0, branchIndex).getBounds();
            if (maxRight < controlBounds.getRight()) {
                maxRight = controlBounds.getRight();
            }
            if (maxBottom < controlBounds.getBottom()) {
                maxBottom = controlBounds.getBottom();
            }
        }
        ani = new Animation(raw, new Rectangle(0, 0, maxRight, maxBottom));

        Sprite minigameIcon = ResourceManager
                .getSprite(MINIGAME_ICONS[type]);
        // The icon control's sprite is replaced in the loaded frame data before the content is
        // built.
        raw.getControl(0, ICON_IDX).setSprite(minigameIcon);

        // for specific minigames
        if (type == 0 || type == 4 || type == 5 || type == 2) {
            if (isRoundType) {
                introText = new Label(raw.getControl(0,
                        TEXT_RECT_IDX).getBounds(), ResourceManager
                        .getString(textId), (Font) ResourceManager
                        .getResourceItem(1076),
                        Label.ALIGNMENT_DEFAULT);
                ani.addChildControl(introText);
                hideArrows();

            } else {
                introText = new Label(raw.getControl(0,
                        TEXT_RECT_IDX).getBounds(), ResourceManager
                        .getString(textId), (Font) ResourceManager
                        .getResourceItem(1074),
                        Label.ALIGNMENT_DEFAULT);
                ani.addChildControl(introText);
                if (introText.getScrollRange() != 0)
                    addArrows();
            }
        } else if (type == 3 || type == 1) {
            if (isRoundType) {
                introText = new Label(raw.getControl(0,
                        TEXT_RECT_IDX).getBounds(), ResourceManager
                        .getString(textId), (Font) ResourceManager
                        .getResourceItem(1076),
                        Label.ALIGNMENT_DEFAULT);
                ani.addChildControl(introText);
                hideArrows();
            } else {

                introImgText = new ImageTextControl(raw
                        .getControl(0, TEXT_RECT_IDX).getBounds(), icons,
                        labels);
                ani.addChildControl(introImgText);
                if (introImgText.isScrollable()) {
                    addArrows();
                }
            }
        }
        // The content is built inside ani first, so centering ani moves everything together.
        parentControl.addChildControl(ani);
        ani.alignToParent(Utils.ALIGN_CENTER, true);

        softBarControl.setLabels(
                1103 + GameMap.selLanguage, -1);
        WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
        WindowManager.KEY_REPEATED_EVENT.addProcessor(this);
        WindowManager.registerToPointerEvents(this);
    }

    public void processEvent(EventArgs args) {

        if ((args.event == WindowManager.KEY_PRESSED_EVENT)
                || (args.event == WindowManager.KEY_REPEATED_EVENT)) {
            switch (args.keyCode) {
            case WindowManager.KEY_DOWN:

                // Roadblocks and labyrinth scroll the icon list; other types scroll the label. The
                // keycodes 20 and 19 passed to updateArrows mean down and up there.
                if (type != TYPE_ROADBLOCKS_MG && type != TYPE_LABYRINTH_MG
                        && introText != null) {
                    introText.scrollDown();
                    introText.invalidate();
                    updateArrows(20, true);

                } else if (introImgText != null) {
                    introImgText.scrollDown();
                    introImgText.invalidate();
                    updateArrows(20, true);
                }
                break;

            case WindowManager.KEY_UP:
                if (type != TYPE_ROADBLOCKS_MG && type != TYPE_LABYRINTH_MG
                        && introText != null) {
                    introText.scrollUp();
                    introText.invalidate();
                    updateArrows(19, true);
                } else if (introImgText != null) {
                    introImgText.scrollUp();
                    introImgText.invalidate();
                    updateArrows(19, true);
                }
                break;

            case WindowManager.KEY_SELECT:
            case WindowManager.KEY_CANCEL:
            case WindowManager.KEY_SOFT_LEFT:

                // A round message, or a type with no round counter here such as links or
                // labyrinth, goes straight to the target state.
                if (isRoundType) {
                    StateMachine.transitTo(nextStateHandler, true);
                } else {
                    int round = -1;
                    switch (type) {
                    case TYPE_PARKING_MG:
                        round = General.peRound;
                        break;
                    case TYPE_ROADBLOCKS_MG:
                        round = General.rbRound;
                        break;
                    case TYPE_SEQUENCE_MG:
                        round = General.seRound;
                        break;
                    case TYPE_SKYMATH_MG:
                        round = General.smRound;
                        break;
                    }
                    // Otherwise the intro is hidden and the round text (id round + 1177) is shown,
                    // and isRoundType is set so the next confirm leaves.
                    if (round == -1) {
                        StateMachine.transitTo(nextStateHandler, true);
                    } else {
                        // Replace the intro with the round text
                        if (introImgText != null) {
                            introImgText.setVisible(false);
                        } else if (introText != null) {
                            introText.setVisible(false);
                        }
                        introText = new Label(raw.getControl(
                                0, TEXT_RECT_IDX).getBounds(), ResourceManager
                                .getString(round + 1177),
                                (Font) ResourceManager
                                        .getResourceItem(1076),
                                Label.ALIGNMENT_DEFAULT);
                        ani.addChildControl(introText);
                        isRoundType = true;
                        hideArrows();
                    }
                }

            }

        } else if (args.event == WindowManager.POINTER_DRAGGED_EVENT) {

            int lineIndex = 0;
            // While the pointer is inside scrollable content, the arrow timer restarts and the
            // direction is cleared each event. Non-scrollable content, or text without a timer,
            // ends the handling at once.
            if (introText != null) {
                for (lineIndex = 0; lineIndex < introText.getNumberOfLines(); lineIndex++) {
                    if (introText.bounds.contains(args.pointerX, args.pointerY)) {
                        if (lineIndex == introText.getNumberOfLines()) {
                            break;
                        }
                        if (introText.getScrollRange() == 0 || arrowTimer == null) {
                            return;
                        }
                        arrowTimer.start();
                        scrollDirection = DIRECTION_NONE;
                    }
                }
            } else if (introImgText != null) {
                for (lineIndex = 0; lineIndex < introImgText.bounds.height; lineIndex++) {
                    if (introImgText.bounds.contains(args.pointerX,
                            args.pointerY)) {
                        if (lineIndex == introImgText.toString().length()) {
                            break;
                        }
                        if (!introImgText.isScrollable()) {
                            return;
                        }
                        arrowTimer.start();
                        scrollDirection = DIRECTION_NONE;
                    }
                }
            }

            // The first drag sign fixes the direction. Outside the content, the last direction is
            // kept.
            if (scrollDirection == DIRECTION_NONE) {
                scrollDirection = args.pointerDragDifY > 0 ? DIRECTION_DOWN
                        : DIRECTION_UP;
            }
            // A positive drag difference while the direction is down scrolls the content up, so it
            // follows the finger.
            if ((args.pointerDragDifY > 0) && (scrollDirection == DIRECTION_DOWN)) {
                if (type == TYPE_ROADBLOCKS_MG || type == TYPE_LABYRINTH_MG
                        || introText == null) {
                    if (introImgText != null) {
                        introImgText.scrollUp();
                        introImgText.invalidate();
                    }
                } else {
                    introText.scrollUp();
                    introText.invalidate();
                }
                updateArrows(20, true);
            } else if (scrollDirection == DIRECTION_UP) {

                // A fixed up direction scrolls the content down whatever the current sign.
                if (type == TYPE_ROADBLOCKS_MG || type == TYPE_LABYRINTH_MG
                        || introText == null) {
                    if (introImgText != null) {
                        introImgText.scrollDown();
                        introImgText.invalidate();
                    }
                } else {
                    introText.scrollDown();
                    introText.invalidate();
                }
                updateArrows(19, true);
            }
        } else if (arrowTimer != null && args.event == arrowTimer.tickEvent) {
            updateArrows(0, false);
        }
    }

    /**
     * Plain text popup for the intro; isRoundType is cleared so a minigame intro can later show
     * its round text.
     */
    public static void ShowPopup(int nextState, int txtId, int _type) {
        nextStateHandler = nextState;
        textId = txtId;
        type = _type;
        isRoundType = false;
        StateMachine.transitTo(stateHandler, false);
    }

    /**
     * Same as the three-argument form but lets the caller mark the text as a round message, which
     * disables the round swap.
     */
    public static void ShowPopup(int nextState, int txtId, int _type,
            boolean isRound) {
        nextStateHandler = nextState;
        textId = txtId;
        type = _type;
        isRoundType = isRound;
        StateMachine.transitTo(stateHandler, false);
    }

    /**
     * Icon-and-label popup for roadblocks and labyrinth intros; textId keeps its previous value.
     */
    public static void ShowPopup(int nextState, int[] iconIdx,
            AString[] labelTexts, int _type) {
        nextStateHandler = nextState;
        type = _type;
        icons = iconIdx;
        labels = labelTexts;
        isRoundType = false;

        StateMachine.transitTo(stateHandler, false);
    }

    private void addArrows() {
        Sprite arrowUp = ResourceManager.getSprite(565);
        Sprite arrowDown = ResourceManager.getSprite(567);
        // Both arrows are centered horizontally, e.g. x = (240 - 20) / 2 = 110, with the up arrow
        // 20 pixels above mid-height and the down arrow at the bottom. Both are sized from the up
        // sprite.
        uArrow = new SpriteControl(new Rectangle(
                ((ani.bounds.width - arrowUp.width) >> 1),
                ((ani.bounds.height / 2) - 20), arrowUp.getWidth(), arrowUp
                        .getHeight()), arrowUp);
        dArrow = new SpriteControl(new Rectangle(
                ((ani.bounds.width - arrowUp.width) >> 1),
                (ani.bounds.height - arrowUp.height), arrowUp.getWidth(),
                arrowUp.getHeight()), arrowDown);
        ani.addChildControl(uArrow);
        ani.addChildControl(dArrow);
        // The timer exists only while the arrows do, and updateArrows relies on that before it
        // touches them.
        arrowTimer = new Timer(ARROW_CHANGE_TIME, false);
        arrowTimer.tickEvent.addProcessor(this);
    }

    /**
     * The null checks are needed because arrows exist only if addArrows ran for the intro.
     */
    private void hideArrows() {
        if (uArrow != null)
            uArrow.setVisible(false);
        if (dArrow != null)
            dArrow.setVisible(false);
    }

    @Override
    public void disposeState() {
        // The arrow timer is killed before the base cleanup and the input processors are removed.
        if (arrowTimer != null) {
            arrowTimer.kill();
            arrowTimer = null;

        }

        super.disposeState();
        WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
        WindowManager.KEY_REPEATED_EVENT.removeProcessor(this);
        WindowManager.unregisterFromPointerEvents(this);

    }

    /**
     * Does nothing unless the text or icon list that is shown can scroll and has its arrows. A
     * press shows the highlighted arrow (564 up, 566 down) and starts the timer, whose tick
     * restores 565 and 567.
     */
    private void updateArrows(int key, boolean pressed) {
        // A non-null timer means addArrows ran, so uArrow and dArrow are set here.
        if (arrowTimer != null && (introText == null || (introText.getScrollRange() != 0))
                && (introImgText == null || introImgText.isScrollable())) {
            if (pressed) {
                arrowTimer.start();
                if (key == 19) {
                    uArrow.sprite = ResourceManager.getSprite(564);
                } else if (key == 20) {
                    dArrow.sprite = ResourceManager.getSprite(566);
                }
            } else {
                uArrow.sprite = ResourceManager.getSprite(565);
                dArrow.sprite = ResourceManager.getSprite(567);
            }
            // The whole parent is redrawn so the arrow sprite change shows.
            parentControl.invalidate();

        }
    }
}
