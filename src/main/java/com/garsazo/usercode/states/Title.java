/*
 * A control holding three title sprites and laying them out for a given width. The constructor
 * adds the sprites and pins the first one to the top-left. updateChildsBounds must then be called
 * with a width to set the control's own size and place the other two, stacking the second under
 * the first when the two don't fit side by side.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.utils.Utils;

class Title extends Control {
	public SpriteControl iqControl, boosterControl, logicControl;
	
	public Title(Rectangle bounds) {
		super(bounds);
		
		Sprite titleSprite = (Sprite)ResourceManager.getResourceItem(1057);
		
		iqControl = new SpriteControl(new Rectangle(0, 0, titleSprite.getWidth(), titleSprite.getHeight()), titleSprite);
		
		addChildControl(iqControl);
		iqControl.alignToParent(Utils.ALIGN_TOP_LEFT, true);
		
		titleSprite = (Sprite)ResourceManager.getResourceItem(1056);
		
		boosterControl = new SpriteControl(new Rectangle(0, 0, titleSprite.getWidth(), titleSprite.getHeight()), titleSprite);
		
		addChildControl(boosterControl);
		
		titleSprite = (Sprite)ResourceManager.getResourceItem(1058);
		
		logicControl = new SpriteControl(new Rectangle(0, 0, titleSprite.getWidth(), titleSprite.getHeight()), titleSprite);
		
		addChildControl(logicControl);
	}
	
	public void updateChildsBounds(int width) {
		
		bounds.width = width;
		
		// Stacks when the first two don't fit in one row: width 200 with sprites 120 and 100 wide
		// gives 220 > 200, so all three sprites fill three rows and the height is their sum.
		if (iqControl.bounds.width + boosterControl.bounds.width > bounds.width) {
			bounds.height = iqControl.bounds.height + boosterControl.bounds.height + logicControl.bounds.height;
			
			boosterControl.bounds.moveTo(0, iqControl.bounds.getBottom());
			
			logicControl.alignToParent(Utils.ALIGN_RIGHT | Utils.ALIGN_BOTTOM, true);
		}
		else {
			// Both fit in one row, so the height is the first sprite plus the last. The second
			// sprite aligns top-right beside the first, and the last aligns bottom-right.
			bounds.height = iqControl.bounds.height + logicControl.bounds.height;
			
			boosterControl.alignToParent(Utils.ALIGN_RIGHT | Utils.ALIGN_TOP, false);
			
			logicControl.alignToParent(Utils.ALIGN_RIGHT | Utils.ALIGN_BOTTOM, true);
		}
	}
}
