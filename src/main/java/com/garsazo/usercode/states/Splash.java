/*
 * Runs the opening state. It first loads saved settings, writing defaults if nothing can be read,
 * then shows an animated title screen with two robots, a title and a bottom sprite. Any key, a
 * pointer press, or a one-shot 9-second timer goes to the menu, while the cancel key requests
 * termination. updateChildsBounds places the robots below the title and runs again whenever the
 * screen size changes.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.AMAMIDlet;
import com.garsazo.engine.Controller;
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
import com.garsazo.utils.Utils;

public class Splash extends State{
	public static int stateHandler=StateMachine.registerState(getStateCreator());
	private Animation ani;
	private Animation leftRobo;
	private Animation rightRobo;
	private SpriteControl problem;
	private Title title;
		
	private Timer timeoutTimer;
	
	private RawAnimation raw;
	/**
	 * Delay in milliseconds before the splash moves on by itself.
	 */
	private int TIMEOUT_SPLASH=9000;
	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder()
		{
			public State getState() {
				return new Splash();
			}			
		};
	}
	

	protected void setResourceHandler() {
		super.resourceHandler=1898;
	}	
	
	
	public void entryState()
	{
		General.init();
		// If loading fails, the state just set up by General.init is saved and then read back, so
		// the stored data exists on the next start.
		if (!General.loadFromRMS())
		{
			General.saveToRMS();
			General.loadFromRMS();
		}
				
		super.inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;
		// The content area covers the full screen height here, and the soft bar is hidden next.
		parentControl.bounds.height=Utils.SCREEN_HEIGHT;
		
		softBarControl.setVisible(false);
		raw=(RawAnimation)ResourceManager.getResourceItem(1796);
		ani=new Animation(raw,raw.getControl(0, 0).getBounds());
		parentControl.addChildControl(ani);
		ani.alignToParent(Utils.ALIGN_CENTER, true);
		
		Sprite robo=(Sprite)ResourceManager.getResourceItem(1059);
		// Each robot animation takes its size from a separate sprite rather than from its own
		// frames.
		leftRobo=new Animation((RawAnimation)ResourceManager.getResourceItem(1798),new Rectangle(0,0,robo.getWidth(),robo.getHeight()));
		
		parentControl.addChildControl(leftRobo);
		leftRobo.alignToParent(Utils.ALIGN_VCENTER | Utils.ALIGN_LEFT, true);
		
		robo=(Sprite)ResourceManager.getResourceItem(1060);
		rightRobo=new Animation((RawAnimation)ResourceManager.getResourceItem(1797),new Rectangle(0,0,robo.getWidth(),robo.getHeight()));
		parentControl.addChildControl(rightRobo);
		rightRobo.alignToParent(Utils.ALIGN_VCENTER | Utils.ALIGN_RIGHT, true);
		
		
		title=new Title(new Rectangle(0, 0, Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT));
		parentControl.addChildControl(title);
		title.alignToParent(Utils.ALIGN_TOP_LEFT, true);
		
		Sprite problemSprite=(Sprite)ResourceManager.getResourceItem(1062);
		problem=new SpriteControl(new Rectangle(0, 0, problemSprite.width, problemSprite.height),problemSprite);
		parentControl.addChildControl(problem);
		problem.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_BOTTOM, true);
		// This runs after all the children have been added, because it reads the title's and
		// robots' bounds.
		updateChildsBounds(Utils.SCREEN_WIDTH);
		
		// The second argument is false, so the timer fires once; the first tick moves on to the
		// menu.
		timeoutTimer=new Timer(TIMEOUT_SPLASH,false);
		timeoutTimer.tickEvent.addProcessor(this);
		timeoutTimer.start();
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		WindowManager.registerToPointerEvents(this);

		SoundManager.playSound(R.raw.roadblocks, -1);
	}
	
	public void processEvent(EventArgs args) {
		if (args.event==WindowManager.KEY_PRESSED_EVENT)
		{
			switch (args.keyCode)
			{
			case WindowManager.KEY_CANCEL:
				// Cancel only sets the controller's terminate flag; every other key moves on to
				// the menu.
				Controller.terminate=true;
				break;
			default:
				// The menu entry argument is 1 when AMAMIDlet.hasIGA is set, and 0 otherwise.
				Menu.goToMenu(AMAMIDlet.hasIGA?(byte)1:(byte)0);
			}
		} else
		if (args.event==WindowManager.POINTER_PRESSED_EVENT)
			Menu.goToMenu(AMAMIDlet.hasIGA?(byte)1:(byte)0);
		else
		if (args.event==timeoutTimer.tickEvent)
		{
			Menu.goToMenu(AMAMIDlet.hasIGA?(byte)1:(byte)0);
		}
	}
	
	public void screenSizeChanged(Rectangle oldRect, Rectangle newRect) {
		super.screenSizeChanged(oldRect, newRect);
		// The full screen height is set again before the layout is redone, so the robots are
		// centred against the whole new height.
		parentControl.bounds.height=Utils.SCREEN_HEIGHT;
		updateChildsBounds(newRect.width);
	}
	
	// Centers the robots vertically in the area below the title
	public void updateChildsBounds(int newRectWidth)
	{
		this.title.updateChildsBounds(newRectWidth);
		// For example, with a height of 320, a title of 100 and a robot of 80, the spare area is
		// 140 and the robot is placed at y = 170. Each robot uses its own height, and its left
		// position is unchanged.
		int botArea=parentControl.bounds.height-title.bounds.height-this.leftRobo.bounds.height;
		this.leftRobo.bounds.moveTo(this.leftRobo.bounds.left, title.bounds.height+(botArea>>1));
		botArea=parentControl.bounds.height-title.bounds.height-this.rightRobo.bounds.height;
		this.rightRobo.bounds.moveTo(this.rightRobo.bounds.left, title.bounds.height+(botArea>>1));		
	}
	public void disposeState()
	{
		// The one-shot timer is killed here as well, in case the state is left before it fires.
		timeoutTimer.kill();
		timeoutTimer=null;
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.unregisterFromPointerEvents(this);
	}
}
