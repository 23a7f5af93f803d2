/*
 * Measures text for drawing. With a glyph image, per-byte descriptors give each character's width.
 * Without one, it defers to the platform default font. PaintHandler.printString reads the same
 * descriptors and fontImage to draw, so the two must stay consistent.
 */
package com.garsazo.lcdui;

import com.garsazo.utils.AString;

/** Font class.

Bitmap font drawn from a glyph image, or the system default font when no image is given.<br><br>

Alignment:<br>
{@link #ALIGN_LEFT},
{@link #ALIGN_CENTER},
{@link #ALIGN_RIGHT}

@see PaintHandler#printString
*/

public class Font {

	public static final int SPACING_BETWEEN_CHARS_DEFAULT = 0;
	public static final int WIDTH_SPACE_DEFAULT = 6;

	protected Image fontImage = null;

	/**
	 * 256 slots indexed by unsigned byte value; a null slot marks a byte the font lacks. In each
	 * descriptor, byte 0 is the part count and byte 1 is the advance width.
	 */
	private byte[][] symbolsDescription;
	private short height = 0;

	private com.garsazo.j2me.lcdui.Font systemFont;

	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 2;
	public static final int ALIGN_CENTER = 1;


	public Font(Image fontImage, byte[] fontSymbols, byte[][] fontDescription, int fontHeight) {

		if (fontImage != null) {
			this.height = (short)fontHeight;
			this.fontImage = fontImage;

			symbolsDescription = new byte[256][];
			for (int i = 0; i < fontSymbols.length; i++) {
				// fontSymbols[i] names the byte that gets fontDescription[i]; masking with 0xFF
				// maps negative bytes to 128–255. A repeated symbol keeps its last descriptor.
				int pos = fontSymbols[i] & 0xFF;
				symbolsDescription[pos] = fontDescription[i];
			}
			spacingBetweenChars = SPACING_BETWEEN_CHARS_DEFAULT;
			// Runs after the table is filled, so the space width comes from a space glyph if there
			// is one, else WIDTH_SPACE_DEFAULT (6).
			widthSpace  = getCharWidth((byte)' ');

		} else {
			systemFont = com.garsazo.j2me.lcdui.Font.getDefaultFont();
			this.height = (short) (systemFont.getHeight());
			spacingBetweenChars = SPACING_BETWEEN_CHARS_DEFAULT;
			widthSpace  = systemFont.charWidth(' ');

		}
	}

	public void dispose() {

		if (fontImage != null) {
			fontImage.dispose();
			fontImage = null;
		}
		if (symbolsDescription != null) {
			symbolsDescription = null;
		}
	}
	protected byte[][] getSymbolsDescriptors() {
		return symbolsDescription;
	}
	public int spacingBetweenChars;
	public int widthSpace;

	public int getHeight() {
		return height;
	}

	public int getCharWidth(byte c) {
		if (fontImage == null) {
			return systemFont.charWidth((char)(c&0xFF));
		}
		int index = getCharIndex(c);
		// A byte with no glyph counts as WIDTH_SPACE_DEFAULT.
		return (index < 0) ? WIDTH_SPACE_DEFAULT : (int)symbolsDescription[index][1];
	}


	public int getStringWidth(AString str, int startPos, int len) {
		// Without a glyph image, the substring is measured with the default font instead.
		if (fontImage != null) {
			int width = 0;
			for (int i = startPos; i < startPos + len; i++) {
				int index = getCharIndex(str.charAt(i));
				if (index<0) width+=widthSpace;
				else width += symbolsDescription[index][1];
			}
			// Spacing goes only between characters: widths 5, 7 and 4 with spacing 1 give 16 + 2 =
			// 18, and len 0 gives 0.
			return width + (len > 0 ? (len - 1) * spacingBetweenChars : 0);
		} else
			return  com.garsazo.j2me.lcdui.Font.getDefaultFont().stringWidth(str.getNativeString().substring(startPos, startPos+len));
	}

	public int getStringWidth(AString str) {
		return getStringWidth(str, 0, str.length());
	}


	public int getCharIndex(byte c) {
		// The unsigned byte is the index itself; the result is -1 when that slot has no glyph.
		int pos = c & 0xff;
		if (symbolsDescription[pos] == null) pos = -1;

		return pos;
	}

}
