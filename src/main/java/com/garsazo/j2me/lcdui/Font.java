/*
 * Font keeps the J2ME Font constant values so that game code using them compiles and runs. Every
 * metric method returns -1, each lookup returns null and each boolean query returns false, so no
 * real measurement comes from it.
 */
package com.garsazo.j2me.lcdui;

public class Font{

	/**
	 * Face values are 0, 32 and 64, matching J2ME.
	 */
	public static int FACE_MONOSPACE = 32;
	public static int FACE_PROPORTIONAL = 64;
	public static int FACE_SYSTEM = 0;
	public static int FONT_INPUT_TEXT = 1;
	public static int FONT_STATIC_TEXT = 0;
	/**
	 * Size values: medium 0, small 8, large 16.
	 */
	public static int SIZE_LARGE = 16;
	public static int SIZE_MEDIUM = 0;
	public static int SIZE_SMALL = 8;
	/**
	 * Style values are bit flags; e.g. STYLE_BOLD | STYLE_ITALIC = 3, with plain as 0.
	 */
	public static int STYLE_PLAIN = 0;
	public static int STYLE_BOLD = 1;
	public static int STYLE_ITALIC = 2;
	public static int STYLE_UNDERLINED = 4;



	public int charsWidth(char[] ch, int offset, int length) {
		return -1;
	}

	public int charWidth(char ch) {
		return -1;
	}

	public  int getBaselinePosition(){
		return -1;
	}
	
    public static Font getDefaultFont() {
		return null;
	}

	public  int getFace() {
		return -1;
	}

	
	public static Font getFont(int fontSpecifier) {
		return null;
	}
	
	public static Font getFont(int face, int style, int size) {
		return null;
	}

	public  int getHeight()  {
		return -1;
	}

	public int getSize() {
		return -1;
	}

	public  int getStyle(){
		return -1;
	}

	public boolean isBold() {
		return false;
	}

	public boolean isItalic() {
		return false;
	}

	public boolean isPlain() {
		return false;
	}

	public boolean isUnderlined() {
		return false;
	}

	public int stringWidth(String str) {
		return -1;
	}

	public int substringWidth(String str, int offset, int len) {
		return -1;
	}
	
}
