/*
 * Holds a scroll position that setPosition clamps to the range minimum..maximum.
 */
package com.garsazo.sapi;

import com.garsazo.engine.Rectangle;

public class ScrollBar extends Control
{
	public Label	attachedLabel	= null;

	protected int	minimum			= 0;
	protected int	maximum			= 100;
	protected int	position			= 0;

	public ScrollBar()
	{
		super( null );
	}

	public ScrollBar( Rectangle b, int min, int max )
	{
		this();
		this.bounds = b.clone();

		minimum = min;
		maximum = max;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition( int value )
	{
		if( value < minimum )
		{
			value = minimum;
		}
		if( value > maximum )
		{
			value = maximum;
		}
		
		// scroll receives the old and new positions before position is updated.
		scroll(position, value);
		position = value;
	}
	
	private void scroll(int oldPos, int newPos)
	{
	}

	public void dispose()
	{
		super.dispose();
	}
}
