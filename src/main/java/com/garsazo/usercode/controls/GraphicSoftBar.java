/*
 * A soft key bar that, in graphic mode, draws sprite buttons in place of text labels and turns
 * pointer presses on the left or right button into soft-key presses. Label ids are mapped to
 * button sprites through the selected language offset. Outside graphic mode, labels, events and
 * painting all go to SoftBar. The bar listens for pointer presses from construction until dispose.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.SoftBar;
import com.garsazo.usercode.states.GameMap;

public class GraphicSoftBar extends SoftBar {

	protected static int backgroundColor = 0xFF000000;
	private Sprite leftButton;
	private Sprite middleButton;
	private Sprite rightButton;
	private final byte LEFT_BUTTON = 0;
	private final byte MIDDLE_BUTTON = 1;
	private final byte RIGHT_BUTTON = 2;
	private boolean graphicMode = true;

	public GraphicSoftBar() {
		// Stays registered for pointer presses until dispose removes it.
		WindowManager.POINTER_PRESSED_EVENT.addProcessor(this);
	}
	
	/**
	 * The mode is read when labels are set, so it must be set before setLabels; changing it later
	 * does not rebuild the button sprites.
	 */
	public void setGraphicMode(boolean graphicMode) {
		this.graphicMode = graphicMode;
	}

	/**
	 * In graphic mode the SoftBar labels are not set; only the sprites are chosen.
	 */
	public void setLabels(int leftLabelID, int rightLabelID) {
		if (graphicMode) {
			createButton(LEFT_BUTTON, getSpriteId(leftLabelID));
			createButton(RIGHT_BUTTON, getSpriteId(rightLabelID));
		} else
			super.setLabels(leftLabelID, rightLabelID);
	}
	
	/**
	 * Outside graphic mode the middle label is ignored.
	 */
	public void setMiddleButton(int middleLabelId){
		if(graphicMode)
			createButton(MIDDLE_BUTTON, getSpriteId(middleLabelId));
	}

	// maps a text id of the selected language to the matching button sprite
	private int getSpriteId(int txtId) {
		// Each id is compared against a base plus the selected language offset: with selLanguage
		// 2, txtId 1101 matches 1099 + 2 and gives sprite 1065. Several ids share sprite 1064, and
		// any unmatched id gives -1.
		int spriteId;
		if (txtId == GameMap.selLanguage + 1097
				|| txtId == GameMap.selLanguage + 1109
				|| txtId == GameMap.selLanguage + 1117
				|| txtId == GameMap.selLanguage + 1103
				|| txtId == GameMap.selLanguage + 1107
				|| txtId == GameMap.selLanguage + 1121
				|| txtId == GameMap.selLanguage + 1115)
			spriteId = 1064;
		else if (txtId == GameMap.selLanguage + 1099)
			spriteId = 1065;
		else if (txtId == GameMap.selLanguage + 1119)
			spriteId = 1067;
		else if (txtId == GameMap.selLanguage + 1123)
			spriteId = 1068;
		else if (txtId == GameMap.selLanguage + 1105
				|| txtId == GameMap.selLanguage + 1113)
			spriteId = 1063;
		else if (txtId == GameMap.selLanguage + 1125)
			spriteId = 1066;
		else
			spriteId = -1;
		return spriteId;
	}

	private void createButton(byte buttonType, int spriteId) {
		// An id of -1 leaves that button null, so paint and processEvent skip it.
		switch (buttonType) {
		case LEFT_BUTTON:
			Sprite sprite = null;
			leftButton = spriteId != -1 ? ResourceManager
					.getSprite(spriteId) : sprite;
			break;
		case MIDDLE_BUTTON:
			middleButton = spriteId != -1 ? ResourceManager
					.getSprite(spriteId) : null;
			break;
		case RIGHT_BUTTON:
			rightButton = spriteId != -1 ? ResourceManager
					.getSprite(spriteId) : null;
			break;
		}
	}
	public void processEvent(EventArgs args) {
		if (graphicMode) {
			if (args.event.type == Event.TYPE_POINTER_PRESSED_EVENT) {
				// Only x is tested. With hLabelOffset 2 and a left button 30 wide, presses at x <
				// 32 count as the left button.
				if (leftButton != null && args.pointerX < hLabelOffset 
						+ leftButton.width) {
					// Writes the key code into the shared key event's args and raises it, so the
					// tap acts like a left soft-key press.
					WindowManager.KEY_PRESSED_EVENT.args.keyCode = WindowManager.KEY_SOFT_LEFT;
					WindowManager.KEY_PRESSED_EVENT.raise();
				} else if (rightButton != null 
						&& args.pointerX >= bounds.width - hLabelOffset  - rightButton.width) {
					// The right button covers x from bounds.width - hLabelOffset -
					// rightButton.width to the edge, matching where paint draws it.
					WindowManager.KEY_PRESSED_EVENT.args.keyCode = WindowManager.KEY_SOFT_RIGHT;
					WindowManager.KEY_PRESSED_EVENT.raise();
				}
			}
		} else
			super.processEvent(args);
	}

	public void paint() {
		if (graphicMode) {
			PaintHandler.setColor(backgroundColor);
			// The whole bar is filled first. Buttons are then drawn inset by hLabelOffset on the
			// left and right, with the middle one centered, and each is centered vertically.
			PaintHandler.fillRect(0, 0, bounds.width, bounds.height);
			if (leftButton != null)
				PaintHandler.drawSprite(leftButton, 
						hLabelOffset, 
						(bounds.height - leftButton.height) >> 1);
			if (middleButton != null) {
				PaintHandler
						.drawSprite(middleButton,
								(bounds.width - middleButton.width) >> 1,
								(bounds.height - middleButton.height) >> 1);
			}
			if (rightButton != null)
				PaintHandler
						.drawSprite(rightButton,
								bounds.width - hLabelOffset - rightButton.width, 
								(bounds.height - rightButton.height) >> 1);
		} else
			super.paint();
	}
	
	public void dispose() {
		super.dispose();
		// Stops pointer presses from reaching this bar after it is disposed.
		WindowManager.POINTER_PRESSED_EVENT.removeProcessor(this);
	}
}
