/*
 * One menu row whose size comes from a background sprite, with a Label filling the whole row to
 * show the text. setFocus swaps between two background sprites and invalidates. setLabel changes
 * only the text, which lets MenuControl reuse rows while scrolling.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.utils.AString;

class Option extends Control
{
	boolean	focus;
	Sprite	back;
	
	Label		label;
	
	public Option( Rectangle bounds, AString txt )
	{
		super( bounds );
		
		back = (Sprite)ResourceManager.getResourceItem( 570 );
		
		// Size is set from the unfocused background; setFocus later swaps the sprite without
		// resizing.
		this.bounds.resize( back.getWidth(), back.getHeight() );
		
		label = new Label
		(
			new Rectangle( 0, 0, this.bounds.width, this.bounds.height ),
			txt,
			(Font)ResourceManager.getResourceItem( 1074 ),
			Label.ALIGNMENT_DEFAULT
		);
		this.addChildControl( label );
	}
	
	public void setFocus( boolean val )
	{
		focus = val;
		
		back = (Sprite)ResourceManager.getResourceItem( focus ? 572 : 570 );
		
		invalidate();
	}
	
	public void setLabel( AString txt )
	{
		label.setText( txt );
	}
	
	public void paint()
	{
		PaintHandler.drawSprite( back, 0, 0 );
	}
}
