/*
 * Builds a row of balloon child controls, each labelled with one entry of levelInfo, bobs every
 * unselected balloon up and down on a repeating timer, and lets the player pick one with keys or
 * the pointer. The order of labels and the sprites come from init, which either draws them at
 * random and stores them in General.smIdx and General.smSpritesIds or copies them back from there,
 * so a level can be rebuilt with the same layout. Picking pops the balloon, raises fillInEvent
 * with the chosen text and a right or wrong marker, and stops listening for input. The timer keeps
 * running until dispose.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.sapi.Control;
import com.garsazo.usercode.General;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class SkyBalloonsControl extends Control implements IEventProcessor
{
	private Rectangle balloonsZone;
	private Rectangle balloonBounds;

		
	/**
	 * Index into balloons of the focused balloon; starts at 0, and only that balloon is frozen by
	 * updateBalloons.
	 */
	private int selection;

	public Event fillInEvent;
	
	/**
	 * The last entry of levelInfo; that entry also gets a balloon, since there is one balloon per
	 * levelInfo entry.
	 */
	AString correctAnswer;
	
	Balloon[] balloons;
	/**
	 * Each balloon's starting top, the upper limit of its bobbing range.
	 */
	private int[] balloonsTops;
	private int[] balloonsSpeeds;

	private final int TIME = 100;
	private final int SPEED = 1;
	Timer updateBalloonsTimer;

	public SkyBalloonsControl(Rectangle bounds, Rectangle balloonsZone, Rectangle balloonBounds, String[] levelInfo, boolean generate)
	{
		super(bounds);

		// Layout area for the initial placement, centred inside bounds two lines below;
		// balloonsZone is used only by updateChildsBounds.
		Rectangle zone = new Rectangle(0, 15, Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 2 / 3);
		
		this.balloonsZone = balloonsZone;
		this.balloonBounds = balloonBounds;
		fillInEvent = new Event();
		fillInEvent.type = Event.TYPE_USER_EVENT;

		correctAnswer = new AString(levelInfo[levelInfo.length - 1]);
		zone.moveTo((bounds.width - zone.width) >> 1, (bounds.height - zone.height) >> 1);
		
		int mranSize = levelInfo.length;

		balloons = new Balloon[mranSize];
		balloonsTops = new int[mranSize];
		balloonsSpeeds = new int[mranSize];

		
		// Splits the free width into equal gaps, with half a gap at each end. For example, width
		// 243 and four balloons of width 50 give spaceLeft 43, distance 10, diff 3, so the first
		// left is 5 + 1 past zone.left.
		int spaceLeft = zone.width - (balloonBounds.width * balloons.length);
		int distance = (zone.width - (balloonBounds.width * balloons.length)) / balloons.length; 
		int diff = spaceLeft - (distance * balloons.length);
		int left = (distance >> 1) + (diff >> 1) + zone.left;

		Rectangle finalBounds;

		// Must run before the loop, which reads idxs and spritesIds.
		init(levelInfo.length, generate);
		for (int i = 0; i < balloons.length; i++)
		{
			// Random top within the zone, so the whole balloon fits vertically.
			int top = Utils.getNextRandomInt(zone.height - balloonBounds.height) + zone.top;
			finalBounds = new Rectangle(left, top, balloonBounds.width, balloonBounds.height);

			balloonsTops[i] = finalBounds.top;

			// Neighbouring balloons start moving in opposite directions.
			balloonsSpeeds[i] = i % 2 == 0 ? -SPEED : SPEED;
			left += balloonBounds.width + distance;
					
			balloons[i] = new Balloon(finalBounds, new AString(levelInfo[idxs[i]]), i == selection, spritesIds[i]);
			addChildControl(balloons[i]);	
		}

		bringSelectionToFront();

		updateBalloonsTimer = new Timer(TIME, true);

		updateBalloonsTimer.tickEvent.addProcessor(this);
		updateBalloonsTimer.start();
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		WindowManager.registerToPointerEvents(this);		
	}

	/**
	 * These initialisers run before the constructor body, so init's assignments are not
	 * overwritten.
	 */
	int[] idxs = null;
	int[] spritesIds = null;
	private void init(int balloonsNb, boolean generate)
	{
		if (generate) {
			// idxs[i] picks which levelInfo entry balloon i shows.
			idxs = Utils.generateUnique(balloonsNb, balloonsNb);
			spritesIds = new int[balloonsNb];
	
			int i;
			for (i = 0; i < idxs.length; i++) {
				spritesIds[i] = Balloon.BALLOONS_SPRITE_IDS[Utils.getNextRandomInt(Balloon.BALLOONS_SPRITE_IDS.length)];
				General.smIdx[i] = idxs[i];
				General.smSpritesIds[i] = spritesIds[i];
			}
	
			// Clears the remaining shared slots so stale entries from a larger level are marked
			// -1.
			for (; i < General.smIdx.length; i++) {
				General.smIdx[i] = -1;
				General.smSpritesIds[i] = -1;
			}
			
		} else {
			idxs = new int[balloonsNb];
			spritesIds = new int[balloonsNb];
			// reuse the previously stored order and sprites
			System.arraycopy(General.smIdx, 0, idxs, 0, balloonsNb);
			System.arraycopy(General.smSpritesIds, 0, spritesIds, 0, balloonsNb);
		}
	}
	
	public void processEvent(EventArgs args)
	{
		// The null check matters after dispose, which nulls the timer.
		if (updateBalloonsTimer != null && args.event == updateBalloonsTimer.tickEvent)
		{
			updateBalloons();
		}
		else if (args.event == WindowManager.KEY_PRESSED_EVENT)
		{
			// Focus is cleared before any input handling and set again afterwards, so focus
			// follows selection changes.
			balloons[selection].setFocus(false);

			switch (args.keyCode)
			{
			case WindowManager.KEY_SOFT_LEFT:
			case WindowManager.KEY_SELECT:
				select();
				break;
			case WindowManager.KEY_LEFT:
			case WindowManager.KEY_RIGHT:
				updateSelection(args.keyCode);
				break;
			}
			
			balloons[selection].setFocus(true);
		}
		else if (args.event == WindowManager.POINTER_PRESSED_EVENT)
		{
			for (int i = 0; i < balloons.length; i++)
			{
				if (balloons[i].bounds.contains(args.pointerX, args.pointerY))
				{
					balloons[selection].setFocus(false);
					
					// The first tap on a balloon only selects it, and a second tap on the same
					// balloon picks it.
					if (selection == i)
					{
						select();
					}
					else
					{
						selection = i;
					}
					
					balloons[selection].setFocus(true);

					break;
				}
			}
		}
	}

	private void select()
	{
		balloons[selection].startBoom();

		AString theAnswer = balloons[selection].numberLabel.getText();

		fillInEvent.args.info = new AString[] { theAnswer, theAnswer.equals(correctAnswer) ? General.RIGHT : General.WRONG };
		fillInEvent.raise();
		
		// Input is detached after one pick, so no second answer can be raised.
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.unregisterFromPointerEvents(this);
	}

	private void updateSelection(int key)
	{
		switch (key)
		{
		// Key codes 21 and 22 step the selection back and forward, wrapping at both ends.
		case 21:
			--selection;
			if (selection < 0)
			{
				selection = balloons.length - 1;
			}
			break;
		case 22:
			++selection;
			selection = selection % balloons.length;
			break;
		}
		
		bringSelectionToFront();
	}

	private void bringSelectionToFront()
	{
		int focusedIdx = 0;
		// Looks for the selected balloon among the children, which are all balloons here.
		while (focusedIdx < childrenCount && !children[focusedIdx].equals(balloons[selection]))
		{
			++focusedIdx;
		}

		// put it last in the list
		Control tempChildern = children[balloons.length - 1];
		children[balloons.length - 1] = children[focusedIdx];
		children[focusedIdx] = tempChildern;
		
		invalidate();		
	}
	
	public void updateChildsBounds()
	{
		// Same spacing as the constructor but over balloonsZone; each balloon keeps its current
		// top.
		int spaceLeft = balloonsZone.width - (balloonBounds.width * balloons.length);
		int distance = (balloonsZone.width - (balloonBounds.width * balloons.length)) / balloons.length; 
		int diff = spaceLeft - (distance * balloons.length);
		int left = (distance >> 1) + (diff >> 1) + balloonsZone.left;

		Rectangle finalBounds;
		
		for (int i = 0; i < balloons.length; i++)
		{			
			if (balloons[i] == null)
			{
				// A null slot still reserves its width, so the other balloons keep their columns.
				left += balloonBounds.width + distance;
				continue;
			}
			finalBounds = new Rectangle(left, balloons[i].bounds.top, balloonBounds.width, balloonBounds.height);
			balloons[i].bounds = finalBounds;
			left += balloonBounds.width + distance;
		}
	}
	
	private void updateBalloons()
	{
		for (int i = 0; i < balloons.length; i++)
		{
			if (i == selection || balloons[i] == null)
			{
				continue;
			}

			balloons[i].bounds.top += balloonsSpeeds[i];
			
			// Bounces between the start top and a quarter of the balloon height below it. For
			// example, start 40 and height 32 give the range 40 to 48. A balloon starting at
			// -SPEED steps to 39, then reverses on the first tick.
			if ((balloons[i].bounds.top <= balloonsTops[i] && balloonsSpeeds[i] < 0))
			{
				balloonsSpeeds[i] *= -1;
			}
			else if ((balloons[i].bounds.top >= (balloonsTops[i] + (balloons[i].balloonHeight >> 2))) && balloonsSpeeds[i] > 0)
			{
				balloonsSpeeds[i] *= -1;
			}
		}
	}
	
	public void dispose()
	{
		super.dispose();
		
		// The timer is killed after super.dispose and then nulled, so later ticks are ignored by
		// processEvent.
		updateBalloonsTimer.kill();
		updateBalloonsTimer = null;
		
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);		
		WindowManager.unregisterFromPointerEvents(this);		
	}
	
	public void paint()
	{
		PaintHandler.drawDebugRect(bounds);
	}
}
