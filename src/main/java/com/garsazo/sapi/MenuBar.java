/*
 * Builds a soft-key menu bar from an animation resource whose layout is set by the static ids,
 * which must be assigned before createMenuBar is called. One control of the animation supplies the
 * bar's background and bounds, and two others supply the bounds of the left- and right-aligned
 * labels. The constructor adds the animation and both labels as child controls and fills the
 * labels from resource strings.
 */
package com.garsazo.sapi;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.utils.AString;

public class MenuBar extends Control
{
	public static int	animation		= -1;
	public static int	leftLabelId	= -1;
	public static int	rightLabelId	= -1;
	public static int	backId		= -1;

	public static Font	font			= null;
	public static int	backColor	= 0x00000000;
	public static int	topOffset	= 0;
	
	private Animation				ani				= null;
	private Label leftLabel;
	private Label rightLabel;

	private MenuBar( int txtLeft, int txtRight )
	{
		super( null );

		this.ani = new Animation( animation, null );

		AnimationControl backCtrl = ani.data.getControl( 0, backId );
		// The background control's bounds serve as the animation bounds; a rectangle-type
		// background is also recoloured with backColor.
		ani.bounds = backCtrl.getBounds();
		if( backCtrl.getType() == RawAnimation.TYPE_RECTANGLE )
		{
			backCtrl.setColor( backColor );
		}

		this.bounds = new Rectangle( ani.bounds );
		// Copies the bounds before moving them, so the animation's own bounds stay at the original
		// position.
		this.bounds.move( 0, topOffset );

		leftLabel = new Label( ani.data.getControl( 0, leftLabelId ).getBounds(), new AString(), font, Label.ALIGNMENT_LEFT );
		rightLabel = new Label( ani.data.getControl( 0, rightLabelId ).getBounds(), new AString(), font, Label.ALIGNMENT_RIGHT );
		
		this.addChildControl( ani );
		this.addChildControl( leftLabel );
		this.addChildControl( rightLabel );

		// A text id of -1 leaves the label empty.
		if( txtLeft != -1 )
		{
			leftLabel.setText( ResourceManager.getString( txtLeft ) );
		}
		if( txtRight != -1 )
		{
			rightLabel.setText( ResourceManager.getString( txtRight ) );
		}

	}

	public AString getLeftLabel()
	{
		return leftLabel.getText();
	}
	public void setLeftLabel( AString value )
	{
		leftLabel.setText( value );
	}

	public AString  getRightLabel()
	{
		return rightLabel.getText();
	}
	public void setRightLabel( AString value )
	{
		rightLabel.setText( value );
	}

	/**
	 * Returns null unless all four static ids have been set to something other than -1.
	 */
	public static MenuBar createMenuBar( int txtLeft, int txtRight )
	{
		if( animation != -1 && backId != -1 && leftLabelId != -1 && rightLabelId != -1 )
		{
			return new MenuBar( txtLeft, txtRight );
		}
		return null;
	}
}
