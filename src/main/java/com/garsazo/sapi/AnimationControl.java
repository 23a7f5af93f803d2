/*
 * Reads and writes one control stored inside a RawAnimation, whose fields sit in the short array
 * data.controls starting at offsetControl. Object-valued properties (sprite, text, font) are held
 * in data.references, and the control's field stores only the index into that array. Every setter
 * writes straight into the RawAnimation passed in, so anyone else holding the same data sees the
 * change. Asking for a property that the control's type does not carry throws a RuntimeException.
 * Hiding moves the control right by VISIBILITY_OFFSET rather than setting a flag.
 */
package com.garsazo.sapi;

import com.garsazo.engine.Rectangle;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class AnimationControl {
	/**
	 * Twice the screen width; a left edge at or beyond this value counts as hidden. For example,
	 * it is 480 on a 240-pixel-wide screen.
	 */
	private static final int VISIBILITY_OFFSET	= Utils.SCREEN_WIDTH << 1;
	private int offsetControl;
	private int type;
	private RawAnimation data;
	
	public AnimationControl(int type, RawAnimation data, int offsetControl){
		this.type = type;
		this.data = data;
		this.offsetControl = offsetControl;		 
	}
	
	public int getLeft() {
		return data.controls[offsetControl + RawAnimation.FIELD_LEFT];
	}

	public void setLeft(int left) {
		// The value is cast to short, so anything outside -32768 to 32767 wraps around.
		data.controls[offsetControl + RawAnimation.FIELD_LEFT] = (short)left;
	}

	public int getTop() {
		return data.controls[offsetControl + RawAnimation.FIELD_TOP];
	}

	public void setTop(int top) {
		data.controls[offsetControl + RawAnimation.FIELD_TOP] = (short)top;
	}

	public Rectangle getBounds() {
		return new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
	}
	
    public boolean getVisible() {
        return getLeft() < VISIBILITY_OFFSET;
    }

    public void setVisible(boolean vis) {
        // Shifting only when the control is not already as asked makes repeated calls with the
        // same value do nothing.
        if( vis && getLeft() >= VISIBILITY_OFFSET ){
            // Restores the original position: with the 480 offset above, a hidden left edge of 580
            // goes back to 100.
            setLeft(getLeft() - VISIBILITY_OFFSET);
        } else if( !vis && getLeft() < Utils.SCREEN_WIDTH ){
            // Only a control whose left edge is below the screen width is moved. One whose left
            // edge lies between the screen width and VISIBILITY_OFFSET is left as it is.
            setLeft(getLeft() + VISIBILITY_OFFSET);
        }        
    }
    
    public int getType(){
    	return type;
    }
    
    public Sprite getSprite(){
        if( type == RawAnimation.TYPE_FADE_SPRITE || type == RawAnimation.TYPE_FULL_SPRITE || type == RawAnimation.TYPE_SPRITE ){
            // The image field holds an index into data.references, not the sprite itself; a
            // label's font and text fields work the same way.
            return (Sprite)data.references[data.controls[offsetControl + RawAnimation.FIELD_IMAGE]];
        } else {
            // Labels, rectangles and any other non-sprite type end here. getWidth and getHeight
            // also route through this method for every type except labels and rectangles.
            throw new RuntimeException("Class cast exception: Animation control");
        }
            
    }

    public void setSprite(Sprite sprite) {
        if( type != RawAnimation.TYPE_FADE_SPRITE && type != RawAnimation.TYPE_FULL_SPRITE && type != RawAnimation.TYPE_SPRITE ){
            throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
        }
        data.references[data.controls[offsetControl + RawAnimation.FIELD_IMAGE]] = sprite;
    }

	public int getOpacity() {
		// A plain sprite has no opacity field, so only fade and full sprites are accepted.
		if( type != RawAnimation.TYPE_FADE_SPRITE && type != RawAnimation.TYPE_FULL_SPRITE ){
			throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
		}		
		return data.controls[offsetControl + RawAnimation.FIELD_OPACITY];
	}

	public void setOpacity(int opacity) {
		if( type != RawAnimation.TYPE_FADE_SPRITE && type != RawAnimation.TYPE_FULL_SPRITE ){
			throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
		}
		data.controls[offsetControl + RawAnimation.FIELD_OPACITY] = (short)opacity;
	}	

	public AString getText() {
		if( type != RawAnimation.TYPE_LABEL ){
			throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
		}
		// Text and font are looked up through index fields the same way sprites are, and only
		// labels have them.
		return (AString)data.references[data.controls[offsetControl + RawAnimation.FIELD_LABEL_TEXT]];
	}

	public void setText(AString text) {
		if( type != RawAnimation.TYPE_LABEL ){
			throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
		}
		data.references[data.controls[offsetControl + RawAnimation.FIELD_LABEL_TEXT]] = text;
	}
	
	public Font getFont() {
		if( type != RawAnimation.TYPE_LABEL ){
			throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
		}
		return (Font)data.references[data.controls[offsetControl + RawAnimation.FIELD_LABEL_FONTID]];
	}

	public void setFont(Font font) {
		if( type != RawAnimation.TYPE_LABEL ){
			throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
		}
		data.references[data.controls[offsetControl + RawAnimation.FIELD_LABEL_FONTID]] = font;
	}

	public int getWidth() {
		// Labels and rectangles keep their size in their own fields; any other type measures its
		// sprite, so its size can be read but not set.
		if( type != RawAnimation.TYPE_LABEL && type != RawAnimation.TYPE_RECTANGLE ){
            return getSprite().getWidth(); 
		} else {
		    return data.controls[offsetControl + RawAnimation.FIELD_WIDTH];
		}
	}

	public void setWidth(int width) {
		if( type != RawAnimation.TYPE_LABEL && type != RawAnimation.TYPE_RECTANGLE ){
            throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
		} 
		data.controls[offsetControl + RawAnimation.FIELD_WIDTH] = (short)width;
	}

	public int getHeight() {
		if( type != RawAnimation.TYPE_LABEL && type != RawAnimation.TYPE_RECTANGLE ){
		    return getSprite().getHeight();
		} else {
	        return data.controls[offsetControl + RawAnimation.FIELD_HEIGHT];
		}
	}

	public void setHeight(int height) {
		if( type != RawAnimation.TYPE_LABEL && type != RawAnimation.TYPE_RECTANGLE ){
			throw new RuntimeException("Invalid property set/get for animation control of type:"+type);
		}
		data.controls[offsetControl + RawAnimation.FIELD_HEIGHT] = (short)height;
	}
	
	public int getColor() {
	    // The colour is split across two shorts, high half first. The low half is masked because a
	    // short is sign-extended: 0xFF336699 is stored as 0xFF33 and 0x6699, and a low half such
	    // as 0x8000 would otherwise fill the top 16 bits with ones. No type check is made, so this
	    // reads those two fields for any control.
	    return (data.controls[offsetControl + RawAnimation.FIELD_RECT_COLOR1] << 16) | (data.controls[offsetControl + RawAnimation.FIELD_RECT_COLOR2] & 0xffff);
	}

	public void setColor(int color) {
	    data.controls[offsetControl + RawAnimation.FIELD_RECT_COLOR1] = (short)((color >> 16) & 0xffff);
	    data.controls[offsetControl + RawAnimation.FIELD_RECT_COLOR2] = (short)((color >> 0) & 0xffff);
	}
}
