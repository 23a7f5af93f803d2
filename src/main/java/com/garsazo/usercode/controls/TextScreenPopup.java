/*
 * Shows text in a popup panel with rounded corners. When the text does not fit, it adds up and
 * down arrow controls, a scroll track and a cursor that tracks the label's scroll position. Key
 * and drag events scroll the child Label and call updateArrows, which swaps in the pressed arrow
 * sprite and starts arrowTimer. The timer's tick then puts the normal sprites back. The arrows and
 * timer are created only if the label could scroll at construction, so every later use of them
 * checks first. dispose removes exactly the processors the constructor registered.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.utils.AString;

public class TextScreenPopup extends Control
{
	/**
	 * SCROLL_OFFSET is the distance from the right edge to the outer track line. SCROLL_SPACER is
	 * the gap between the two track lines that paint draws.
	 */
	private final int SCROLL_OFFSET = 7;
	private final int SCROLL_SPACER = 2;
	private final int LINE_WIDTH = 1;
	/**
	 * Period given to arrowTimer; its tick restores the normal arrow sprites.
	 */
	private final int ARROW_CHANGE_TIME = 200;
	private final byte DIRECTION_NONE = -1;	
	private final byte DIRECTION_UP = 0;
	private final byte DIRECTION_DOWN = 1;
	/**
	 * Set from the sign of the first drag step and reset to DIRECTION_NONE whenever a drag inside
	 * the label restarts the timer.
	 */
	private byte scrollDirection = DIRECTION_NONE;
	
	private Sprite lowerLeftCorner;
	private Sprite lowerRightCorner;
	private Sprite upperLeftCorner;
	private Sprite upperRightCorner;
	private Sprite cursor;
	private Sprite upArrow;
	private Sprite downArrow;
	
	private Label textLabel;
	
	private SpriteControl uArrow;
	private SpriteControl dArrow;
	
	private Timer arrowTimer;
	
	public TextScreenPopup(Rectangle bounds, AString text)
    {
        super(bounds);
        lowerLeftCorner = (Sprite)ResourceManager.getResourceItem(539);
        lowerRightCorner = (Sprite)ResourceManager.getResourceItem(540);
        upperLeftCorner = (Sprite)ResourceManager.getResourceItem(541);
        upperRightCorner = (Sprite)ResourceManager.getResourceItem(542);
        cursor = (Sprite)ResourceManager.getResourceItem(1069);
    	
        upArrow = ResourceManager.getSprite(565); 
        downArrow = ResourceManager.getSprite(567);
        
        Font font = (Font)ResourceManager.getResourceItem(1074);   
        // The label is inset by half a corner sprite on each side. With a 10x10 corner in a 100x60
        // popup, the label sits at (5,5) and is 90x50.
        textLabel = new Label(new Rectangle(lowerLeftCorner.getWidth()/2, lowerLeftCorner.getHeight()/2, this.bounds.width - lowerLeftCorner.getWidth(), this.bounds.height - lowerLeftCorner.getHeight()), text, font, Label.ALIGNMENT_LEFT | Label.ALIGNMENT_VCENTER);
        addChildControl(textLabel);
        // A non-zero scroll range means the text overflows the label. Only then do uArrow, dArrow
        // and arrowTimer exist; otherwise they stay null.
        if (textLabel.getScrollRange() != 0)
        {  
        	// Worked example with a 9-pixel arrow: (9-2-2)/2 = 2 in integer division, then 2+7+4 =
        	// 13, so each arrow's left edge is 13 pixels from the right edge.
        	int arrowOffset = ((upArrow.getWidth() - (LINE_WIDTH * 2) - SCROLL_SPACER) / 2) + SCROLL_OFFSET + (SCROLL_SPACER * 2);
            uArrow = new SpriteControl(new Rectangle(this.bounds.width - arrowOffset, upperRightCorner.getHeight(), upArrow.getWidth(), upArrow.getHeight()), upArrow);
            // The down arrow sits one corner height above the bottom. Both arrows are sized from
            // upArrow.
            dArrow = new SpriteControl(new Rectangle(this.bounds.width - arrowOffset, this.bounds.height - upperRightCorner.getHeight() - upArrow.getHeight(), upArrow.getWidth(), upArrow.getHeight()), downArrow);  
            addChildControl(uArrow);
            addChildControl(dArrow);
            
            arrowTimer = new Timer(ARROW_CHANGE_TIME, false);
            // Ticks arrive in processEvent, which calls updateArrows(0, false).
            arrowTimer.tickEvent.addProcessor(this);
        }
        
        WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
        WindowManager.KEY_REPEATED_EVENT.addProcessor(this);
        WindowManager.registerToPointerEvents(this);
       
    }

    /**
     * Draws the four corner sprites, fills the three bands between them, then draws border lines
     * along the edges between the corners.
     */
    public void paint()
    {
    	PaintHandler.drawSprite(lowerLeftCorner, 0, bounds.height - lowerLeftCorner.getHeight());
        PaintHandler.drawSprite(lowerRightCorner, bounds.width - lowerRightCorner.getWidth(), bounds.height - lowerRightCorner.getHeight());
        PaintHandler.drawSprite(upperLeftCorner, 0, 0);
        PaintHandler.drawSprite(upperRightCorner, bounds.width - upperRightCorner.getWidth(), 0);
        
        PaintHandler.setColor(0xff91a5ff);
		PaintHandler.fillRect(upperLeftCorner.getWidth(), 0, bounds.width - (upperLeftCorner.getWidth() * 2), upperLeftCorner.getHeight());
		PaintHandler.fillRect(0, upperLeftCorner.getHeight(), bounds.width, bounds.height - (lowerLeftCorner.getHeight() * 2));
		PaintHandler.fillRect(lowerLeftCorner.getWidth(), bounds.height - lowerLeftCorner.getHeight(), bounds.width - (lowerRightCorner.getWidth() * 2), lowerLeftCorner.getHeight());
        
		PaintHandler.setColor(0xff001264);
		PaintHandler.drawLine(upperLeftCorner.getWidth(), 0, bounds.width - upperLeftCorner.getWidth(), 0);
		PaintHandler.drawLine(bounds.width - 1, upperLeftCorner.getHeight(), bounds.width - 1, bounds.height - upperLeftCorner.getHeight());
		PaintHandler.drawLine(lowerLeftCorner.getWidth(), bounds.height - 1, bounds.width - lowerLeftCorner.getWidth(), bounds.height - 1);
		PaintHandler.drawLine(0, upperLeftCorner.getHeight(), 0, bounds.height - lowerLeftCorner.getHeight());
		
    	// The track is drawn only while the label can scroll. It is two vertical lines
    	// SCROLL_SPACER apart, inset from top and bottom by a corner height plus two arrow
    	// heights.
    	if (textLabel.getScrollRange() != 0)
		{
    		PaintHandler.setColor(0xff001264);
    		PaintHandler.drawLine(bounds.width - SCROLL_OFFSET, upperRightCorner.getHeight() + (upArrow.getHeight() * 2), bounds.width - SCROLL_OFFSET, bounds.height - upperLeftCorner.getHeight() - (upArrow.getHeight() * 2));
    		PaintHandler.drawLine(bounds.width - (SCROLL_OFFSET + SCROLL_SPACER), upperRightCorner.getHeight() + (upArrow.getHeight() * 2), bounds.width - (SCROLL_OFFSET + SCROLL_SPACER), bounds.height - upperLeftCorner.getHeight() - (upArrow.getHeight() * 2));
    		System.out.println("pos:" + (upperRightCorner.getHeight() + (textLabel.getScrollPosition() * (bounds.height - upperLeftCorner.getHeight()) / textLabel.getScrollRange())));
    		// Cursor y is the track top plus scrollPosition * trackLength / scrollRange, where
    		// trackLength = height - 2*corner - 4*arrow. Multiplying first keeps integer
    		// precision. Example: height 200, corner 10, arrow 8 gives a track of 148; position 5
    		// of 10 adds 74, putting the cursor at 10+16+74 = 100.
    		PaintHandler.drawSprite(cursor, bounds.width - SCROLL_OFFSET - ((cursor.getWidth() - SCROLL_SPACER)), upperRightCorner.getHeight() + (upArrow.getHeight() * 2) + ((textLabel.getScrollPosition() * (bounds.height - (upperLeftCorner.getHeight() * 2) - (upArrow.getHeight() * 4))) / textLabel.getScrollRange()));
		}
    }
    
    /**
     * Only top and height change. The label bounds are rebuilt with the constructor's inset, but
     * the arrows keep the positions they were given at construction.
     */
    public void updateChildsBounds(int top, int height)
    {
    	this.bounds.top = top;
    	this.bounds.height = height;
        textLabel.updateBounds(new Rectangle(lowerLeftCorner.getWidth()/2, lowerLeftCorner.getHeight()/2, this.bounds.width - lowerLeftCorner.getWidth(), this.bounds.height - lowerLeftCorner.getHeight()));
    	textLabel.setText(textLabel.getText());
    	this.invalidate();
    }
    
    public void processEvent(EventArgs args)
    {
    	// Pressed and repeated key events take the same path, so a held key keeps scrolling.
    	if (args.event == WindowManager.KEY_PRESSED_EVENT || args.event == WindowManager.KEY_REPEATED_EVENT)    		
    	{
    		switch (args.keyCode)
    		{
	    		case WindowManager.KEY_UP:
	    			{
	    				textLabel.scrollUp();
	    				// 19 and 20 are the values updateArrows checks to pick which arrow gets
	    				// its pressed sprite.
	    				updateArrows(19, true);    
	    				break;
	    			}
	    		case WindowManager.KEY_DOWN:
	    			{
	    				textLabel.scrollDown();
	    				updateArrows(20, true); 
	    				break;
	    			}    			
    		}
    	}
    	else if (args.event == WindowManager.POINTER_DRAGGED_EVENT)
    	{
    		 // While the drag point lies inside the label, each pass restarts arrowTimer and
    		 // clears scrollDirection so it is chosen afresh below. A label that cannot scroll, or
    		 // a missing timer, ends the handling here.
    		 for (int i = 0; i < textLabel.getNumberOfLines(); i++)
         	{
         		if (textLabel.bounds.contains(args.pointerX, args.pointerY))
         		{
         			if (i == textLabel.getNumberOfLines())
         			{
         				break;
         			}
         			if (textLabel.getScrollRange() == 0 || arrowTimer == null)
         			{
     	    			return;
         			}        		
         			arrowTimer.start();
         			scrollDirection = DIRECTION_NONE;
         		}
         	}    	
    		 if (scrollDirection == DIRECTION_NONE)
    		 {
    			 // A positive drag difference picks DOWN; zero or negative picks UP.
    			 scrollDirection = args.pointerDragDifY > 0 ? DIRECTION_DOWN : DIRECTION_UP;
    		 }
    		 
    		 // Trace: dy = +3 after a reset sets DOWN, calls scrollUp and flags key 20. In the UP
    		 // direction, scrollDown runs whatever the sign of dy.
    		 if (args.pointerDragDifY > 0 && scrollDirection == DIRECTION_DOWN)
    		 {
    			 textLabel.scrollUp();
    			 updateArrows(20, true);
    		 }
    		 else if (scrollDirection == DIRECTION_UP)
    		 {
    			 textLabel.scrollDown();
    			 updateArrows(19, true);
    		 }
    	}
    	else if (arrowTimer != null && args.event == arrowTimer.tickEvent)
    	{    		
    		// A timer tick puts both normal arrow sprites back.
    		updateArrows(0, false);
    	}
    }
    
    /**
     * A zero scroll range, or text that first fitted and so has no arrows or timer, returns before
     * they are touched. A press restarts the timer and shows the pressed sprite for key 19 or 20.
     */
    private void updateArrows(int key, boolean pressed) 
    {
		if (textLabel.getScrollRange() == 0 || arrowTimer == null)
		{
			return;
		}
		if (pressed)
		{
			arrowTimer.start();
			if (key == 19)
			{
				uArrow.sprite = ResourceManager.getSprite(564);
			}
			else if (key == 20)
			{
				dArrow.sprite = ResourceManager.getSprite(566);
			}
		}
		else
		{
			uArrow.sprite  = ResourceManager.getSprite(565);
			dArrow.sprite = ResourceManager.getSprite(567);
		}		
		invalidate();
	}

	/**
	 * The timer exists only for scrollable text, so it is killed and unhooked only when present.
	 * The key and pointer registrations from the constructor are always removed.
	 */
	public void dispose()
    {
    	super.dispose();
		if (arrowTimer != null)
		{
			arrowTimer.kill();
			arrowTimer.tickEvent.removeProcessor(this);
		}
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.KEY_REPEATED_EVENT.removeProcessor(this);
		WindowManager.unregisterFromPointerEvents(this);
    }
}
