/*
 * Draws an 18-pixel soft-key bar across the bottom of the screen, with a left and a right command
 * label. It also turns pointer presses on those labels into soft-key key presses. The constructor
 * registers the bar for pointer-pressed events, and dispose unregisters it. The font id and the
 * background colour are static, so they are shared by every instance.
 */
package com.garsazo.sapi;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class SoftBar extends Control
{
	protected static int	backgroundColor		= 0;
	/**
	 * setFont stores the id here, so SoftBars created later load the same font in their
	 * constructor.
	 */
	protected static int	fontResID			= -1;
	
	protected Font	font;
	protected int hLabelOffset;
	
	public AString leftCommandLabel;
	public AString rightCommandLabel;
		
	public SoftBar()
	{
		super( new Rectangle( 0, 0, Utils.SCREEN_WIDTH, 0 ) );
		this.bounds.height = 18;
		this.bounds.top = Utils.SCREEN_HEIGHT - this.bounds.height;
		
		if( fontResID >= 0 )
		{
			this.font = (Font)ResourceManager.getResourceItem( fontResID );	
		}
		WindowManager.POINTER_PRESSED_EVENT.addProcessor( this );
	}
	
	public void setLabels(AString leftLabel, AString rightLabel)
	{
		this.leftCommandLabel = leftLabel;
		this.rightCommandLabel = rightLabel;
		this.invalidate();
	}

	public void setLabels(int leftLabelID, int rightLabelID)
	{
		// A negative id clears the label, so it is neither drawn nor hit-tested.
		this.leftCommandLabel = leftLabelID < 0 ? null : ResourceManager.getString( leftLabelID );
		this.rightCommandLabel = rightLabelID >= 0 ? ResourceManager.getString( rightLabelID ) : null;
		this.invalidate();
	}
	
	public void setFont(int fontResID)
	{
		SoftBar.fontResID = fontResID;
		this.font = null;
		if( fontResID >= 0 )
		{
			this.font = (Font)ResourceManager.getResourceItem( fontResID );	
		}
	}
	
	public void setBackgroundColor(int color)
	{
		// This is static, so it changes the colour of every SoftBar.
		SoftBar.backgroundColor = color;
	}	
	
	public void setHorizontalLabelOffset(int offset)
	{
		this.hLabelOffset = offset;
	}
	
	public void processEvent( EventArgs args )
	{	                             
		// pointer pressed
		if( font != null && args.event.type == Event.TYPE_POINTER_PRESSED_EVENT )
		{  
			// The left hit area runs from x = 0 to the offset plus the label width; presses are
			// ignored until a font is set.
			if( leftCommandLabel != null && args.pointerX < hLabelOffset + font.getStringWidth( leftCommandLabel ) )
			{		
				// left soft key
				WindowManager.KEY_PRESSED_EVENT.args.keyCode = WindowManager.KEY_SOFT_LEFT;
				WindowManager.KEY_PRESSED_EVENT.raise();
			}

			else if( rightCommandLabel != null && args.pointerX >= bounds.width - hLabelOffset - font.getStringWidth( rightCommandLabel ) )
			{		
				// right soft key
				WindowManager.KEY_PRESSED_EVENT.args.keyCode = WindowManager.KEY_SOFT_RIGHT;
				WindowManager.KEY_PRESSED_EVENT.raise();
			}
		}           
	}

	public void paint()
	{
		PaintHandler.setColor( backgroundColor );
		PaintHandler.fillRect( 0, 0, bounds.width, bounds.height );

		if( this.font != null )
		{
			if( leftCommandLabel != null )
			{                                                     
				// vertical center, left anchor
				PaintHandler.printString( leftCommandLabel, font, this.hLabelOffset, this.bounds.height >> 1, Graphics.VCENTER | Graphics.LEFT );
			}
			if( rightCommandLabel != null )
			{
				// vertical center, right anchor
				PaintHandler.printString( rightCommandLabel, font, this.bounds.width - this.hLabelOffset, this.bounds.height >> 1, Graphics.VCENTER | Graphics.RIGHT );                    
			}
		}
	}
	
	public void dispose()
	{
		super.dispose();
		WindowManager.POINTER_PRESSED_EVENT.removeProcessor( this );
		this.font = null;
		this.leftCommandLabel = null;
		this.rightCommandLabel = null;
	}
	
}
