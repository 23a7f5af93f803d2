/*
 * Asks the player to confirm a reset of saved progress. goToResetScreen stores the state to return
 * to in a static field, then transits here. Select or the left soft key calls General.reset(true)
 * and returns. The right soft key returns with no change. If goToResetScreen was never called, the
 * return target is the splash state.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class ResetScreen extends State {
    public static int stateHandler = StateMachine
            .registerState(getStateCreator());
    /**
     * Static so the value passed to goToResetScreen is still there when a new instance handles the
     * keys.
     */
    private static int returnStateHandler = Splash.stateHandler;

    Sprite back;
    Label confirmationLabel;

    public static IStateBuilder getStateCreator() {
        return new IStateBuilder() {
            public State getState() {
                return new ResetScreen();
            }
        };
    }

    @Override
    protected void setResourceHandler() {
        resourceHandler = 1901;
    }

    @Override
    public void entryState() {
        inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

        SpriteControl back = new SpriteControl(Utils.screenBounds,
                ResourceManager.getSprite(568));
        parentControl.addChildControl(back);
        back.alignToParent(Utils.ALIGN_FILL, true);

        Font font = (Font) ResourceManager
                .getResourceItem(1074);
        AString confirmationStr = new AString(
                ResourceManager
                        .getString(1093
                                + GameMap.selLanguage));
        // The label is exactly as wide as the string and as tall as one line of the font, then
        // centered on screen.
        confirmationLabel = new Label(new Rectangle(0, 0,
                font.getStringWidth(confirmationStr), font.getHeight()),
                confirmationStr, font, Label.ALIGNMENT_DEFAULT);
        parentControl.addChildControl(confirmationLabel);
        confirmationLabel.alignToParent(Utils.ALIGN_CENTER, true);

        softBarControl.setFont(1076);
        softBarControl.setBackgroundColor(-1);
        // Sets the two soft-key labels, both offset by the selected language like the other text
        // ids.
        setSoftButtons(1115 + GameMap.selLanguage,
                1105 + GameMap.selLanguage);
        WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
    }

    public void processEvent(EventArgs args) {
        if (args.event == WindowManager.KEY_PRESSED_EVENT) {
            switch (args.keyCode) {
            case WindowManager.KEY_SELECT:
            case WindowManager.KEY_SOFT_LEFT:
                // Confirming resets General before leaving.
                General.reset(true);
                StateMachine.transitTo(returnStateHandler, true);
                break;
            case WindowManager.KEY_SOFT_RIGHT:
                StateMachine.transitTo(returnStateHandler, true);
                break;
            }
        }
    }

    public static void goToResetScreen(int returnState) {
        returnStateHandler = returnState;
        StateMachine.transitTo(stateHandler, true);
    }
}
