/*
 * Shows a vertical menu of string resources as a column of Option rows, with a cog sprite painted
 * beside the focused row. Only as many rows as fit the height are created. The selection field
 * indexes the full options array, while visibleSelection indexes the rows, and moving past the
 * first or last row rewrites the row labels instead of moving the rows. The focused row is shifted
 * right by the cog width, and a repeating timer slides unfocused rows back to the left edge. Keys,
 * taps and drags move the focus or raise optionSelected, and dispose undoes the constructor's
 * registrations.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;

public class MenuControl extends Control 
{
	private static final int UPDATE_TIME = 40;
	/**
	 * Index into options of the chosen entry; getSelected returns it.
	 */
	private int		selection;
	/**
	 * Index of the focused row among children, from 0 to visibleOptionsNb - 1.
	 */
	private int 	visibleSelection;
	private int 	visibleOptionsNb;
	
	int				yOffset;
	
	private final byte	DIRECTION_NONE	= -1;
	private final byte	DIRECTION_UP	= 0;
	private final byte	DIRECTION_DOWN	= 1;
	/**
	 * Direction locked in during a drag outside the rows; a press, or a drag over a row, resets it
	 * to DIRECTION_NONE.
	 */
	private byte				scrollDirection	= DIRECTION_NONE;
	
	private int[]	options;
	
	public Event optionSelected;
	
	private Sprite cogSprite;
	int xOffset;
	
	Timer updatePosTimer;
	
	public MenuControl( Rectangle bounds, int[] options )
	{
		super( bounds );
		this.options = options;
		this.optionSelected = new Event();
		
		cogSprite = (Sprite)ResourceManager.getResourceItem( 560 );
		
		// A focused row is indented by the cog width, leaving room to paint the cog at x 0.
		xOffset = cogSprite.getWidth();
		
		// init reads cogSprite and xOffset, so it must run after they are set.
		this.init();
		
		// Repeating timer with period UPDATE_TIME; each tick reaches processEvent and runs
		// updatePos.
		updatePosTimer = new Timer( UPDATE_TIME, true );
		updatePosTimer.tickEvent.addProcessor( this );
		updatePosTimer.start();
		
		WindowManager.KEY_PRESSED_EVENT.addProcessor( this );
		WindowManager.KEY_REPEATED_EVENT.addProcessor( this );
		WindowManager.registerToPointerEvents( this );
	}
	
	public void init()
	{
		int height = 0;
		visibleOptionsNb = 0;
		
		for( int i=0; i < options.length; i++ )
		{
			Option option = new Option( bounds, ResourceManager.getString( options[i] ) );
			height += option.bounds.height;
			
			// The option that overflows the height is dropped, along with every later one, so
			// height counts only the rows added.
			if( height > bounds.height )
			{
				height -= option.bounds.height;
				break;
			}
			
			addChildControl( option );
			
			option.setFocus( selection == i );
			
			visibleOptionsNb++;
		}
		
		// vertically centers the cog on an option
		yOffset = ( children[0].bounds.height - cogSprite.getHeight() ) >> 1;
		
		// Leftover space becomes an equal margin per row, with half a margin plus half the
		// rounding remainder above the first row. For height 100 and three 20-high rows: diff 40,
		// margin 13, remainder 1, top 0 + 6 = 6, so the rows sit at 6, 39 and 72.
		int diff = bounds.height - height ;
		int elemMargin = diff / visibleOptionsNb;
		
		int realDiff = elemMargin * visibleOptionsNb;
		
		int top = ( ( diff - realDiff ) >> 1 ) + ( elemMargin >> 1);
		
		// Width covers the indent plus one row, so the indented focused row stays inside the
		// bounds.
		bounds.width = xOffset + children[0].bounds.width;
		
		for( int i=0; i < visibleOptionsNb; i++ )
		{
			// With two rows the first offset is doubled and the gap shrinks to margin / 30. For
			// height 100 and two 20-high rows, top 15 becomes 30 and the second row lands at 51.
			if( visibleOptionsNb == 2 )
			{
				if( i == 0 ) top *= 2;
				children[i].bounds.moveTo( i == selection ? xOffset : 0, top );
				top += children[i].bounds.height + elemMargin / 30;
			}
			else
			{
				children[i].bounds.moveTo( i == selection ? xOffset : 0, top );
				top += children[i].bounds.height + elemMargin;
			}
		}
	}
	
	public void paint()
	{
		PaintHandler.drawSprite( cogSprite, 0, children[visibleSelection].bounds.top + yOffset );
	}
	
	public void scrollUp( int step, boolean circular )
	{
		// If the step stays inside the window, the focus moves. Otherwise the focused row stays
		// put and the labels are rewritten, so the window shifts up.
		if( selection >= step )
		{
			selection -= step;
			
			if( visibleSelection >= step )
			{
				updateSelection( visibleSelection - step );
			}
			else
			{
				updateOptions();
			}
		}
		else
		{
			if( circular )
			{
				// Wrapping focuses the last row and labels it with the last option.
				selection = options.length - 1;
				updateSelection( visibleOptionsNb - 1 );
				updateOptions();
			}
		}
	}
	
	public void scrollDown( int step, boolean circular )
	{
		if( selection < options.length - step )
		{
			selection += step;
			
			
			if( visibleSelection < visibleOptionsNb - step )
			{
				updateSelection( visibleSelection + step );
			}
			else
			{
				updateOptions();
			}
		}
		else
		{
			if( circular )
			{
				// Wrapping to the top focuses row 0 and relabels the rows from option 0.
				selection = 0;
				updateSelection( 0 );
				
				updateOptions();
			}
		}
	}
	
	/**
	 * The parameter is a row index and shadows the selection field. The new row is indented at
	 * once; updatePos later slides the old row back.
	 */
	private void updateSelection( int selection )
	{
		((Option)children[visibleSelection]).setFocus( false );
		
		visibleSelection = selection;
		
		children[visibleSelection].bounds.left = xOffset;
		((Option)children[visibleSelection]).setFocus( true );
		
		invalidate();
	}
	
	private void updatePos()
	{
		for( int i=0; i < visibleOptionsNb; i++ )
		{
			if( children[i].bounds.left > 0 && visibleSelection != i )
			{
				// Moves a quarter of the cog width per tick, clamped at 0; with a width of 24 the
				// left edge goes 24, 18, 12, 6, 0.
				children[i].bounds.left -= (xOffset >> 2);
				
				if( children[i].bounds.left < 0 )
				{
					children[i].bounds.left = 0;
				}
			}
		}
		
		invalidate();
	}
	
	public void focusSelection( int newVisibleSelection )
	{
		// The target row is visible, so the scroll only moves the focus within the window; a zero
		// difference calls scrollUp with step 0.
		int steps = newVisibleSelection - visibleSelection;
		
		if( steps > 0 )
		{
			scrollDown( steps, true );
		}
		else
		{
			scrollUp( -steps, true );
		}
	}
	
	public void processEvent( EventArgs args )
	{
		if( args.event == WindowManager.KEY_PRESSED_EVENT || args.event == WindowManager.KEY_REPEATED_EVENT )
		{
			switch( args.keyCode )
			{
				case WindowManager.KEY_SOFT_LEFT:
				case WindowManager.KEY_SELECT:
					optionSelected.raise();
				break;
				
				case WindowManager.KEY_UP:
					this.scrollUp( 1, true );
				break;
				
				case WindowManager.KEY_DOWN:
					this.scrollDown( 1, true );
				break;
			}
		}
		else if( args.event == WindowManager.POINTER_PRESSED_EVENT )
		{
			for( int i=0; i < visibleOptionsNb; i++ )
			{
				if( children[i].bounds.contains( args.pointerX, args.pointerY ) )
				{
					// Tapping the focused row confirms it; tapping any other row only focuses it.
					if( i == visibleSelection )
					{
						optionSelected.raise();
					}
					else
					{
						focusSelection( i );
					}
					
					break;
				}
			}

			scrollDirection = DIRECTION_NONE;
		}
		else if( args.event == WindowManager.POINTER_DRAGGED_EVENT )
		{
			for( int i=0; i < visibleOptionsNb; i++ )
			{
				if( children[i].bounds.contains( args.pointerX, args.pointerY ) )
				{
					if( i != visibleSelection )
					{
						focusSelection( i );
					}
					
					scrollDirection = DIRECTION_NONE;
					
					return;
				}
			}
				
			// The first drag event off the rows fixes the direction from the sign of
			// pointerDragDifY. While that direction holds, each later event scrolls one step
			// without wrapping.
			if( scrollDirection == DIRECTION_NONE )
			{
				scrollDirection = ( args.pointerDragDifY > 0 ) ? DIRECTION_DOWN : DIRECTION_UP;
			}
			
			if( args.pointerDragDifY > 0 && scrollDirection == DIRECTION_DOWN )
			{
				this.scrollDown( 1, false );
			}
			else if( scrollDirection == DIRECTION_UP )
			{
				this.scrollUp( 1, false );
			}			
		}
		else if( updatePosTimer != null && args.event == updatePosTimer.tickEvent )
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
		// j starts at the option shown in row 0, so row i shows options[selection -
		// visibleSelection + i].
		for( int i=0, j = selection - visibleSelection; i < visibleOptionsNb; i++, j++ )
		{
			((Option)children[i]).setLabel( ResourceManager.getString( options[j] ) );
		}
	}
	
	public void dispose()
	{
		super.dispose();
		
		// Stops the timer and removes the key processors and the pointer registration added in the
		// constructor.
		updatePosTimer.kill();
		updatePosTimer = null;
		
		WindowManager.KEY_PRESSED_EVENT.removeProcessor( this );
		WindowManager.KEY_REPEATED_EVENT.removeProcessor( this );
		
		WindowManager.unregisterFromPointerEvents( this );
	}
}
