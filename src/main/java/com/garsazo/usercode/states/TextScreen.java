/*
 * Shows a full-screen text page whose text is picked by the static type before the state is
 * entered. showTextScreen stores the type and asks the state machine to transit here. entryState
 * then builds a centered background sprite, a TextScreenPopup holding a language-offset string,
 * and two sprites set against the popup's corners. It registers for key and pointer events, while
 * disposeState removes only the key processor. A soft-right or cancel key press returns to the
 * menu.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.AMAMIDlet;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.controls.TextScreenPopup;
import com.garsazo.utils.Utils;

public class TextScreen extends State{
    private TextScreenPopup textPopup;
    private int lastDragg;
    private boolean isDragged;
    private RawAnimation raw;
    private Animation ani;
	
	/**
	 * Static so that showTextScreen can set it before the state machine asks the builder for an
	 * instance; entryState reads it to choose the popup text.
	 */
	public static byte type;
	public static byte TYPE_ABOUT = 0;
	public static byte TYPE_HELP = 1;
	
	public TextScreen()
	{
		
	}
	
	/**
	 * Registered in a static initializer, so the handle exists before showTextScreen uses it; the
	 * builder returns a new TextScreen on each getState call.
	 */
	public static int stateHandler = StateMachine.registerState(getStateCreator());
	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder()
		{
			public State getState()
			{
				return new TextScreen();
			}
		};
	}
	
	
	protected void setResourceHandler() {
		resourceHandler = 1903;
	}

	public void entryState() {
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;
		
		Sprite bkgSprite = (Sprite)ResourceManager.getResourceItem(697);
		// Centers the background by halving the slack on each axis: a 240-wide screen and a
		// 200-wide sprite give a left of (240-200)>>1 = 20.
		SpriteControl bkg = new SpriteControl(new Rectangle((Utils.SCREEN_WIDTH - bkgSprite.width)>>1, (Utils.SCREEN_HEIGHT - bkgSprite.height)>>1, bkgSprite.width, bkgSprite.height), bkgSprite);
		
		parentControl.addChildControl(bkg);
		
		if (type == TYPE_ABOUT) {
			// The string id is a base id plus GameMap.selLanguage, so the selected language picks
			// among neighbouring string entries.
			textPopup = new TextScreenPopup(Utils.activeBounds, ResourceManager.getString(GameMap.selLanguage + 1137));
		}
		else
			if (type == TYPE_HELP) {
				textPopup = new TextScreenPopup(Utils.activeBounds, ResourceManager.getString(GameMap.selLanguage + 1135));
			}
		
		parentControl.addChildControl(textPopup);
		textPopup.setAnchors(Utils.ALIGN_CENTER);
		
		Sprite lCog = ResourceManager.getSprite(561);
		// Places the left sprite so that it overhangs the popup's left edge by its width minus
		// sprite 539's width, with its top sprite 539's height above the popup bottom; popup left
		// 10, sprite 30 wide and 539 12 wide give a left of -8.
		Rectangle leftCogBounds = new Rectangle(textPopup.bounds.left - (lCog.width - ResourceManager.getSprite(539).getWidth()), textPopup.bounds.getBottom() - ResourceManager.getSprite(539).height, lCog.getWidth(), lCog.getHeight());
		
		Sprite rCog = ResourceManager.getSprite(563);
		// Mirrors the left sprite: it starts sprite 539's width inside the popup's right edge and
		// rises above the popup top by its height minus 539's height.
		Rectangle rightCogBounds = new Rectangle(textPopup.bounds.getRight() - ResourceManager.getSprite(539).getWidth(), textPopup.bounds.top - (rCog.height - ResourceManager.getSprite(539).height), rCog.getWidth(), rCog.getHeight());
		
		SpriteControl leftCog = new SpriteControl(leftCogBounds, lCog);
		SpriteControl rightCog = new SpriteControl(rightCogBounds, rCog);
		
		parentControl.addChildControl(leftCog);
		parentControl.addChildControl(rightCog);
		
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		
		WindowManager.registerToPointerEvents(this);
		
		
		softBarControl.setLabels(-1, -1);
	}
	
	public void processEvent(EventArgs args) {
		if (args.event == WindowManager.KEY_PRESSED_EVENT) {
			switch (args.keyCode) {
				// Falls through so that soft-right and cancel share one action.
				case WindowManager.KEY_SOFT_RIGHT:
					
				case WindowManager.KEY_CANCEL:
					
					// Passes byte 1 to the menu when AMAMIDlet.hasIGA is set, otherwise 0.
					Menu.goToMenu(AMAMIDlet.hasIGA ? (byte) 1 : (byte) 0);
					
					break;
			}
		}
	}

	public static void showTextScreen(byte _type) {
		// Set before the transit because entryState reads it.
		type = _type;
		StateMachine.transitTo(stateHandler, true);
	}

	public void disposeState() {
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
	}
}
