/*
 * Static drawing front end in which every method forwards to the shared Graphics g, so g must be
 * assigned before any call. Rectangle overloads unpack left, top, width and height. printString
 * shifts the position by the anchor, then draws with the platform font or copies each glyph's
 * parts out of the font image, using packed bit fields from the font's descriptors.
 */
package com.garsazo.lcdui;

import com.garsazo.engine.Rectangle;
import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

/** Static drawing helpers that paint onto the shared {@link #g} graphics context. */

public class PaintHandler {
  /**
   * Shared target of every drawing call.
   */
  public static Graphics g;


  public final static void drawImage( Image image,  int x, int y, int anchor){
      // Alpha 255 draws the original image with no translucent copy.
      image.paint(g,  x, y, anchor, 255);
  }
  public final static void drawImage( Image image,  int x, int y, int anchor, int alpha){
      image.paint(g, x, y, anchor, alpha);
  }

  public final static void drawLine( int x1, int y1, int x2, int y2){
    g.drawLine(x1, y1, x2, y2);
  }
  public final static void drawRect( int x, int y, int width, int height) {
      g.drawRect(x, y, width, height);
  }
	public final static void drawRect(Rectangle r) {
  			PaintHandler.drawRect(r.left, r.top, r.width, r.height);
	}
	public final static void drawDebugRect(Rectangle r) {
		g.paintDebug(r.left, r.top, r.width, r.height);
	}
  public final static void drawRoundRect( int x, int y, int width, int height, int arcWidth, int arcHeight){
      g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
  }
	public final static void drawRoundRect(Rectangle r, int arcWidth, int arcHeight) {
		PaintHandler.drawRoundRect(r.left, r.top, r.width, r.height, arcWidth, arcHeight);
	}


	public final static void drawSprite(Sprite sprite, int x, int y) {
		sprite.paint(g, x,y, 255);
	}

	public final static void drawSprite(Sprite sprite, int x, int y,int alpha) {
		sprite.paint(g, x,y, alpha);
	}
	public final static void fillRect(int x, int y, int width, int height ) {
		g.fillRect(x, y, width, height);
	}
	public final static void fillRect( Rectangle r){
			PaintHandler.fillRect(r.left, r.top, r.width, r.height);
	}
	public final static void fillRoundRect( int x, int y, int width,  int height, int arcWidth, int arcHeight ) {
			g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}
	public final static void fillRoundRect( Rectangle r,  int arcWidth, int arcHeight) {
		PaintHandler.fillRoundRect(r.left, r.top, r.width, r.height,arcWidth,arcHeight);
	}


	public final static void setClip( int left, int top, int width, int height ){
			g.clipRect(left, top, width, height);
	}
	public final static void setClip(Rectangle r) {
		PaintHandler.setClip(r.left, r.top, r.width, r.height);
	}
	public  final static Rectangle getClip(){
		// Returns a new Rectangle on each call, a snapshot of the current clip.
		return new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
	}

	public final static void setColor(int color) {
		g.setColor(color);
	}

	public final static void printString(AString text, Font font, int startPos, int len, int x, int y, int anchor){
		int txtWidth;
		int fontHeight = font.getHeight();
		byte[][] fontDesc = font.getSymbolsDescriptors() ;
		// Right alignment shifts x by the full width and centering by half, so a 50-pixel string
		// centered at 100 starts at 75.
		if (((Graphics.RIGHT & anchor) != 0) || ((Graphics.HCENTER & anchor) != 0)) {
			txtWidth = font.getStringWidth(text, startPos, len);
			if ((Graphics.RIGHT & anchor) == 0) txtWidth >>=1;
			x -= txtWidth;
		}
		// Bottom raises y by the font height and vcenter by half of it; otherwise y is the top.
		if ( (Graphics.BOTTOM & anchor) != 0 )
			y -= fontHeight;
		else if ( (Graphics.VCENTER & anchor) != 0 )
			y -= fontHeight >> 1;

		if(font.fontImage == null){
			// Drawn with LEFT|TOP because x and y already include the anchor shift.
			g.drawString(text.getNativeString().substring(startPos, startPos+len), x, y, Graphics.LEFT | Graphics.TOP );
		}
		else {
		// Glyph parts are cut from the font image's platform image.
		com.garsazo.j2me.lcdui.Image fontImg = font.fontImage.lcduiImage;

		int endPos = startPos+len;
		for (int i = startPos; i < endPos; i++) {
			int index = font.getCharIndex(text.charAt(i));
			if (index >= 0) {
				// each glyph part is 40 bits after a 32-bit header: srcX(10), srcY(10), w-1(5), h-1(5), dx(5), dy(5)
				for (int j = 0; j < fontDesc[index][0]; j++) {
					// Part j starts at bit 32 + 40*j, so part 1's srcX sits at bit 72 and its srcY
					// at bit 82. Width and height are stored minus one, giving 1 to 32 pixels, and
					// the dx and dy offsets run 0 to 31.
					g.drawRegion(fontImg,
							Utils.readBits(10, fontDesc[index], 32 + 10 * j * 4),
							Utils.readBits(10, fontDesc[index], 32 + 10 + 10 * j * 4),
							Utils.readBits(5, fontDesc[index], 32 + 10 * 2 + 10 * j * 4) + 1,
							Utils.readBits(5, fontDesc[index], 32 + 10 * 2 + 5 + 10 * j * 4) + 1,
							0,
							x + Utils.readBits(5, fontDesc[index], 32 + 10 * 2 + 10 + 10 * j * 4),
							y + Utils.readBits(5, fontDesc[index], 32 + 10 * 2 + 15 + 10 * j * 4),
							Graphics.TOP | Graphics.LEFT );
				}
				// Advances by the glyph width from byte 1, then by the spacing, after every drawn
				// glyph.
				x += fontDesc[index][1];
				x += font.spacingBetweenChars;
			}
		else{
				// A missing glyph is drawn as a red box 6 pixels wide and one font height tall,
				// and x advances 6 with no spacing. The color stays red for whatever is drawn
				// next.
				g.setColor(0xFF0000);
				g.fillRect(x, y, Font.WIDTH_SPACE_DEFAULT, fontHeight);
				x += Font.WIDTH_SPACE_DEFAULT;
		}

		}
		}
	}

	public final static void printString(AString text, Font font, int x, int y, int anchor) {
		// Draws the whole string.
		printString(text, font, 0, text.length(), x, y, anchor);
	}
}
