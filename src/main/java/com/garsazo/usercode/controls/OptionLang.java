/*
 * A menu row built like Option but on a different pair of background sprites. The sprite fixes the
 * row's size, a Label over the whole row shows the text, setFocus picks the focused or unfocused
 * background and invalidates, and setLabel changes only the text.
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

class OptionLang extends Control
{
	boolean	focus;
	
	Font	font;
	Sprite	back;
	
	Label		label;
	Rectangle	rect;
	
	public OptionLang( Rectangle bounds, AString txt )
	{
		super( bounds );
		
		font = (Font)ResourceManager.getResourceItem( 1074 );
		back = (Sprite)ResourceManager.getResourceItem( 569 );
		
		// Size comes from the unfocused background; setFocus later swaps the sprite without
		// resizing the row.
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
		
		back = (Sprite)ResourceManager.getResourceItem( focus ? 571 : 569 );
		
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
