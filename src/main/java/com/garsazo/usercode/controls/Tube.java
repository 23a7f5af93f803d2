package com.garsazo.usercode.controls;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;

/**
 * Tube control showing a sprite filled up to a level
 */
public class Tube extends Control {

	int level;
	Sprite sprite;

	/**
	 * Constructor
	 * @param bounds
	 * @param lvl
	 * @param spriteIdx
	 */	
	public Tube(Rectangle bounds, int lvl, int spriteIdx) { 
		super(bounds);
		level = lvl;
		sprite = ResourceManager.getSprite(spriteIdx);
	}

	/**
	 * Set current active area and paint sprite attached to this tube
	 */
	public void paint() 
	{ 
		// Clips to the bottom level pixels so the sprite appears filled upward: level 30 on a
		// 100-pixel-high tube shows rows 70 to 99.
		PaintHandler.setClip(0,bounds.height-level, bounds.width, level); 
		PaintHandler.drawSprite(sprite, 0, 0);
	}

	/**
	 * Setter for level
	 * @param lvl
	 */
	public void setLevel(int lvl) { 
		level = lvl; 
	}

	/**
	 * Getter for level
	 * @return level
	 */
	public int getLevel() { 
		return level;
	}
}
