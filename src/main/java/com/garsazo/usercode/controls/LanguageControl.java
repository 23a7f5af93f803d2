/*
 * Shows a vertical list of option labels taken from string ids, marks one with a cog sprite drawn
 * at its left and indents that row, and reports the choice through the optionSelected event. Only
 * as many rows as fit the height are created. When the selection moves past the first or last
 * visible row, the rows keep their places and are relabelled from a sliding window of options.
 * Key, pointer-press and drag handlers all move the selection through scrollUp and scrollDown,
 * which mirror the absolute index into GameMap.selLanguage. The ticks of updatePosTimer slide rows
 * that lost the selection back to the left edge.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;
import com.garsazo.usercode.states.GameMap;

public class LanguageControl extends Control
{
	private static final int	UPDATE_TIME		= 40;	

	private int[]				options;				//string id option	

	/**
	 * Index into options of the chosen entry, while visibleSelection is the row in children that
	 * shows it; updateOptions keeps row p showing option selection - visibleSelection + p.
	 */
	private int					selection;					
	private int					visibleSelection;
	/**
	 * Number of rows that fit in the bounds height, which can be less than options.length.
	 */
	private int					visibleOptionsNb;
	int 						yOffset;	
	
	private final byte			DIRECTION_NONE	= -1,
								DIRECTION_UP	= 0,
								DIRECTION_DOWN	= 1;

	/**
	 * Drag direction latched on the first drag over empty space, cleared on a press or when the
	 * drag reaches a row.
	 */
	private byte				scrollDirection	= DIRECTION_NONE;

	Font						font;
	
	public Event				optionSelected;										//event to fire when an option is selected

	private Sprite cogSprite;
		
	/**
	 * Cog width: the indent of the selected row, and twice the step by which other rows slide
	 * back.
	 */
	int					xOffset;
	Timer				updatePosTimer;

	public LanguageControl(Rectangle bounds, int options[])
	{
		super(bounds);		
					
		font = (Font) ResourceManager.getResourceItem(1074);
		this.options = options;
		optionSelected = new Event();
		
		GameMap.selLanguage = 0;
		
		cogSprite = (Sprite) ResourceManager.getResourceItem(560);
		xOffset = cogSprite.getWidth(); 
		init();
		
		// Each tick of this timer reaches processEvent and calls updatePos.
		updatePosTimer = new Timer(UPDATE_TIME, true);
		updatePosTimer.tickEvent.addProcessor(this);
		updatePosTimer.start();
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		WindowManager.KEY_REPEATED_EVENT.addProcessor(this);
		WindowManager.registerToPointerEvents(this);
	}
	
	public void init()
	{
		OptionLang op = null;
		
		int occupiedHeight = 0 ;

		// create labels for each option
		visibleOptionsNb = 0;
		
		for (int i = 0; i < options.length; i++)
		{
			op = new OptionLang(bounds, ResourceManager.getString(options[i]));				
			
			occupiedHeight += op.bounds.height;
			
			// Stops at the first option whose label would overflow the height, so visibleOptionsNb
			// counts only rows that fit; the remaining options are reached by relabelling.
			if (occupiedHeight > bounds.height)
			{
				occupiedHeight -= op.bounds.height;
				break;
			}
							
			addChildControl(op);	
			op.setFocus((selection == i));
			
			visibleOptionsNb++;
		}
		
		// Centres the cog vertically on a row, measured on the first row's height.
		yOffset = (children[0].bounds.height - cogSprite.getHeight()) >> 1;
		
		// Leftover height becomes spacing: height 200 with three 40-high rows leaves 80, diameter
		// 26 and remainder 2, so top = 1 + 13 = 14 and the rows sit at 14, 80 and 146.
		int remainingHeight = bounds.height - occupiedHeight;
		int diameter = remainingHeight / visibleOptionsNb;
		int occupiedArea = diameter * visibleOptionsNb;
		int top = (remainingHeight - occupiedArea) >> 1;
		top += (diameter >> 1);	
		
		bounds.width = xOffset + children[0].bounds.width;
		
		for (int i = 0 ; i < visibleOptionsNb ; i++)
		{
			// With two rows the first offset is doubled and the gap shrinks to diameter/30: height
			// 200 and two 40-high rows give diameter 60, top 30 doubled to 60, and rows at 60 and
			// 102.
			if (visibleOptionsNb == 2)
			{
				if (i == 0) top *= 2;
				// The selected row starts indented by the cog width; the others start at the left
				// edge.
				children[i].bounds.moveTo((i == selection) ? xOffset:0, top);
				top += children[i].bounds.height + (diameter/30);	
			}
			else
			{
				children[i].bounds.moveTo((i == selection) ? xOffset:0, top);
				top += children[i].bounds.height + diameter;	//set spacing among items
			}
		}
	}	
		
	public void paint()
	{
		// The cog is drawn at the left edge, beside the highlighted row.
		PaintHandler.drawSprite(cogSprite, 0, children[visibleSelection].bounds.top + yOffset);
	}
	
	public void scrollUp(int step, boolean circular)
	{		
		// Moves the highlight inside the visible rows when it can; otherwise the highlight stays
		// on the same row and updateOptions shifts the labels, scrolling the window.
		if (selection >= step) 
		{								
			selection -= step;
			GameMap.selLanguage = selection;
			if (visibleSelection >= step)
			{
				updateSelection(visibleSelection - step);
			}
			else
			{
				updateOptions();
			}			
		}
		else if (circular)
		{
			// circular scroll
			selection = options.length - 1;
			// Wrapping to the last option puts it on the last visible row: with 5 options and 3
			// rows, the rows are relabelled with options 2, 3 and 4.
			GameMap.selLanguage = selection;
			updateSelection(visibleOptionsNb-1);
			updateOptions();
		}
	}

	
	public void scrollDown(int step, boolean circular)
	{
		// Mirrors scrollUp in the other direction; wrapping returns to option 0 on the first row,
		// with the first options as labels.
		if (selection < options.length - step)
		{	
			selection += step;
			GameMap.selLanguage = selection;
			if (visibleSelection < visibleOptionsNb - step)
			{
				updateSelection(visibleSelection + step);
			}
			else
			{
				updateOptions();
			}
		}
		else if (circular) {
			// circular scroll
			selection = 0;
			GameMap.selLanguage = 0;
			updateSelection(0);
			updateOptions();
		}
	}

	/**
	 * The parameter is a visible row index, not an option index. The new row jumps straight to the
	 * indent while the old one is left for updatePos to slide back.
	 */
	private void updateSelection(int selection)
	{
		((OptionLang)children[visibleSelection]).setFocus(false);								
		visibleSelection = selection;		
		children[visibleSelection].bounds.left = xOffset;	
		((OptionLang)children[visibleSelection]).setFocus(true);
		invalidate();
	}
	
	private void updatePos()
	{
		for(int p = 0; p < visibleOptionsNb ; p++)
		{
			// Each tick moves every indented row other than the selected one left by half the cog
			// width, clamped at 0; a 24-pixel cog goes 24, 12, 0 in two ticks.
			if (children[p].bounds.left > 0 && (visibleSelection != p))
			{
				children[p].bounds.left -= (xOffset >> 1);
				if (children[p].bounds.left < 0)
				{
					children[p].bounds.left = 0;
				}
			}			
		}		
		
		invalidate();
	}
	
	/**
	 * Takes a visible row index; the offset keeps the highlight inside the window, so only the
	 * highlight moves. An offset of 0 goes through scrollUp(0) and refocuses the current row.
	 */
	public void focusSelection(int option)
	{
		int offset = option - visibleSelection;
		
		if (offset > 0)
		{
			scrollDown(offset, true);
		}
		else
		{
			scrollUp(-offset, true);
		}
		
	}
	
	public void processEvent(EventArgs args)
	{
		if (args.event == WindowManager.KEY_PRESSED_EVENT || args.event == WindowManager.KEY_REPEATED_EVENT)
		{									
			switch (args.keyCode)
			{
			case WindowManager.KEY_SOFT_LEFT:
			case WindowManager.KEY_SELECT:
				optionSelected.raise();					
				break;
			case WindowManager.KEY_UP:
				scrollUp(1, true);					
				break;
			case WindowManager.KEY_DOWN:
				scrollDown(1, true);					
				break;
			}
		}
		else if (args.event == WindowManager.POINTER_PRESSED_EVENT)
		{
			for (int i = 0; i < visibleOptionsNb; i++)
			{
				// Tapping the highlighted row confirms it; tapping another row only moves the
				// highlight there.
				if (children[i].bounds.contains(args.pointerX, args.pointerY))
				{
					if (i == visibleSelection)
					{
						optionSelected.raise();
					}
					else
					{
						focusSelection(i);
					}
					break;
				}
			}
			scrollDirection = DIRECTION_NONE;
		}
		else if (args.event == WindowManager.POINTER_DRAGGED_EVENT)
		{
			// select the option you're dragging on			
			for (int i = 0; i < visibleOptionsNb; i++)
			{
				if (children[i].bounds.contains(args.pointerX, args.pointerY))
				{
					if (i != visibleSelection)
					{
						focusSelection(i);						
					}
					scrollDirection = DIRECTION_NONE;
					return;
				}
			}
			
			// we're dragging in empty space !!!
			if (scrollDirection == DIRECTION_NONE)
			{
				// The direction is fixed by the sign of the first vertical drag step in empty
				// space and kept until reset.
				if (args.pointerDragDifY > 0)
				{
					scrollDirection = DIRECTION_DOWN;
				}
				else
				{
					scrollDirection = DIRECTION_UP;
				}
			}
			
			// While latched down, each drag event with a positive vertical step scrolls one option
			// without wrapping; while latched up, every drag event over empty space scrolls up
			// one.
			if (args.pointerDragDifY > 0 && scrollDirection == DIRECTION_DOWN)
			{
				scrollDown(1, false);					
			}
			else if (scrollDirection == DIRECTION_UP)
			{
				scrollUp(1, false);					
			}
		}
		else if ((updatePosTimer != null) && (args.event == updatePosTimer.tickEvent)) 
		{
			updatePos();	
		}
	}
	
	public int getSelected()
	{
		return selection;
	}
	
	private void updateOptions()
	{
		// Row p shows option selection - visibleSelection + p, so the selected option lands on the
		// highlighted row: selection 4 on row 2 labels the rows with options 2, 3 and 4.
		for (int i = selection - visibleSelection, p = 0; p < visibleOptionsNb; i++, p++)
		{			
			((OptionLang)children[p]).setLabel(ResourceManager.getString(options[(i)]));
		}
	}

	public void dispose()
	{
		super.dispose();
		
		// The timer is nulled after being killed, matching the null check in processEvent.
		updatePosTimer.kill();
		updatePosTimer = null;
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.KEY_REPEATED_EVENT.removeProcessor(this);
		WindowManager.unregisterFromPointerEvents(this);
	}
}
