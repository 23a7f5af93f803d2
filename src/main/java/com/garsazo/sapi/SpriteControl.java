/*
 * Fills its bounds with one of three things, checked in order: the sprite if set, otherwise the
 * image, otherwise a solid colour. Each constructor sets only one of the three, and all three
 * fields are public, so they can be reassigned later.
 */
package com.garsazo.sapi;

import com.garsazo.engine.Rectangle;
import com.garsazo.lcdui.Image;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;

public class SpriteControl extends Control
{
	public Sprite sprite;
	public Image  image;
	
	/**
	 * This is used only when sprite and image are both null; the sprite and image constructors
	 * leave it at 0.
	 */
	public int color;

	public SpriteControl( Rectangle bounds, int color )
	{
		super( bounds );		
		this.color = color;
	}

	public SpriteControl( Rectangle bounds, Sprite sprite )
	{
		super( bounds );		
		this.sprite = sprite;
	}

	public SpriteControl( Rectangle bounds, Image image )
	{
		super( bounds );		
		this.image = image;
	}

	public void paint()
	{
		if (sprite != null)
		{
			PaintHandler.drawSprite( sprite, 0, 0 );	
		}
		else if (image != null)
		{
			PaintHandler.drawImage( image, 0, 0, 0 );
		}
		else
		{
			PaintHandler.setColor( color );
			PaintHandler.fillRect( 0, 0, bounds.width, bounds.height );
		}
	}

}
