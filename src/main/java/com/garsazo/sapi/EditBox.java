/*
 * Implements a multi-tap text entry box for phone keypads, drawing background, text and cursor as
 * a Control. Digit keys map to character groups filtered by the input-mode flags; pushing the same
 * key again while the key-advance timer runs replaces the last inserted character with the next
 * one in the group, and the timer's tick ends that cycling. Text lives in a fixed-capacity AString
 * of which the first textInputLength bytes are used. cursorPosition and the pixel position in
 * cursorRectangle are moved together by character widths. processEvent receives the window
 * manager's key events and both timers' ticks, and a separate blink timer toggles the cursor and
 * repaints only its rectangle.
 */
package com.garsazo.sapi;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.utils.AString;

public class EditBox extends Control
{
	/******************************** CURSOR STATES **************************************/
	/** CURSOR CONSTANTS **/
	public static final int COLOR_TRANSPARENT				= -1;

	public static final int CURSOR_VISIBILITY_ON			= 0x0;
	public static final int CURSOR_VISIBILITY_BLINK 		= 0x1;
	public static final int CURSOR_VISIBILITY_OFF 			= 0x2;
	public static final int CURSOR_BLINK_DEFAULT_INTERVAL	= 500; // ms
	public static final int CURSOR_DEFAULT_WIDTH			= 2;
	public static final int CURSOR_DEFAULT_COLOR			= 0x0;
	
	/** TIMING CONSTANTS **/
	public static final int KEY_PUSHES_INTERVAL 			= 1000; // ms
								
	/** INPUT CONSTANTS **/
	public static final int INPUT_MODE_LETTERS 				= 0x1;
	/**
	 * Flags combine with bitwise OR; INPUT_MODE_NO_CAPS_KEY makes the caps key do nothing.
	 */
	public static final int INPUT_MODE_NUMBERS 				= 0x2;
	public static final int INPUT_MODE_SPACE 				= 0x4;
	public static final int INPUT_MODE_SYMBOLS 				= 0x8;	
	public static final int INPUT_MODE_NO_CAPS_KEY 			= 0x10;
	
	public static final int TEXT_ALIGN_CENTER				= 0x1;
	public static final int TEXT_ALIGN_LEFT					= 0x4;
	public static final int TEXT_ALIGN_RIGHT				= 0x8;
	
	/******************************** CURSOR STATES **************************************/
	
	protected static final String[] KBSTR =
	{
		"0",
		".,-?!:;/\\()'\"@1",// 1
		"abc2",
		"def3",
		"ghi4",
		"jkl5",
		"mno6",
		"pqrs7",
		"tuv8",
		"wxyz9"
	};
	
	/******************************** ATTRIBUTES *****************************************/
	
	protected int cursorPosition = 0; // Index of the character the cursor stands before
	/**
	 * Holds one of the CURSOR_VISIBILITY_* values; only BLINK uses cursorBlinkTimer.
	 */
	protected int cursorVisibility = CURSOR_VISIBILITY_OFF;	//CURSOR_VISIBILITY_x
	/**
	 * Whether paintCursor draws the cursor right now; blinking flips it on every tick.
	 */
	protected boolean cursorOnScreen = false;
	protected int cursorBlinkInterval = CURSOR_BLINK_DEFAULT_INTERVAL; //ms
	public int cursorColor = CURSOR_DEFAULT_COLOR;
	public boolean cursorNavigationEnabled = true;
	
	/**
	 * A negative value such as COLOR_TRANSPARENT skips the background fill.
	 */
	protected int backColor = COLOR_TRANSPARENT;
	
	protected Font font;
	protected AString text;
	
	/**
	 * Bit fields for specifying what types of input are allowed.
	 * @see {@link #INPUT_MODE_SYMBOLS}, {@link #INPUT_MODE_LETTERS}, {@link #INPUT_MODE_NUMBERS}, {@link #INPUT_MODE_SPACE}
	 */ 
	protected int inputModeFlags;
	
	protected int textAlign;
	
	/**
	 * Caps controller for the keyboard. Keyboard input is always lower case, this property turns it to upper case.
	 */ 
	protected boolean isCapsOn;
	
	/**
	 * Controls the number of times a key has been pressed, so we can insert a choosen character
	 */
	private int keyPushes;
	
	/**
	 * Key code of the last inserted or cycled character; -1 ensures the next push inserts rather
	 * than cycles.
	 */
	private int lastKeyPressed;
	/**
	 * Runs while a multi-character key may still be pushed again; its tick ends the cycle.
	 */
	private Timer keyAdvanceTimer;
	protected Timer cursorBlinkTimer;
	
	/**
	 * Cursor bar in this control's coordinates; its left edge equals the pixel width of the text
	 * before cursorPosition.
	 */
	public Rectangle cursorRectangle;
	
	/**
	 * Text size
	 */
	public int textInputLength;

	/**
	 * The font is checked first because the cursor height is taken from it; maxChars fixes the
	 * capacity of text.
	 */
	public EditBox(Rectangle bounds, Font font, int maxChars, int inputModeFlags)
	{
		super(bounds);
		
		if(font == null)
			throw new RuntimeException("Font cannot be null");
		
		this.font = font;

		text = new AString(maxChars);

		this.inputModeFlags = inputModeFlags;
		
		textInputLength = 0;
		textAlign = TEXT_ALIGN_LEFT;
		
		isCapsOn = false;
		
		keyPushes = 0;
		lastKeyPressed = -1;
		
		keyAdvanceTimer = new Timer(KEY_PUSHES_INTERVAL,false);
		keyAdvanceTimer.tickEvent.addProcessor(this);
		
		cursorPosition = 0;
		cursorOnScreen = false;		

		cursorBlinkTimer = new Timer();
		cursorBlinkTimer.tickEvent.addProcessor(this);
		
		// The cursor starts at pixel 0, matching cursorPosition 0 on empty text.
		cursorRectangle = new Rectangle(0, 0, CURSOR_DEFAULT_WIDTH, font.getHeight());
		
		// Listens for key events from creation; dispose unregisters.
		registerToInputEvents();
		setCursorVisibility(CURSOR_VISIBILITY_BLINK);
	}
	
	public EditBox(Rectangle bounds, Font font, int maxChars)
	{
		this(bounds, font, maxChars, INPUT_MODE_LETTERS | INPUT_MODE_NUMBERS | INPUT_MODE_SPACE | INPUT_MODE_SYMBOLS);
	}
	
	public void paint()
	{
		paintBeforeText();
		paintText();
		paintAfterText();
		// paintChilds() is called by the parent after paint() returns.
	}

	protected void paintBeforeText()
	{
		if(backColor >= 0)
		{
			PaintHandler.setColor(backColor);
			PaintHandler.fillRect(0,0,bounds.width,bounds.height);
		}
	}
	
	protected void paintText()
	{		
		PaintHandler.printString(text, font, 0, textInputLength, 0, 0, 0);
	}

	protected void paintAfterText()
	{
		paintCursor();
	}
	
	protected void paintCursor()
	{
		if(cursorOnScreen)
		{
			PaintHandler.setColor(cursorColor);
			PaintHandler.fillRect(cursorRectangle);
		}
	}
	
	public void setBackgroundColor(int cl)
	{
		backColor = cl;
	}
	
	public int getBackgroundColor()
	{
		return backColor;
	}
	
	/**
	 * Timer ticks are matched by event identity before key presses are matched by type, so timer
	 * ticks never reach the key switch.
	 */
	public void processEvent(EventArgs a)
	{
		if(a.event == cursorBlinkTimer.tickEvent)
		{
			cursorOnScreen = !cursorOnScreen;
			invalidateCursorPosition();
		}
		else if(a.event == keyAdvanceTimer.tickEvent)
		{
			stopKeyAdvanceState();
		}
		else if(a.event.type == Event.TYPE_KEY_PRESSED_EVENT)
		{
			switch(a.keyCode)
			{
				/* Keys ignored by the edit box */
				case WindowManager.KEY_SOFT_RIGHT:
				case WindowManager.KEY_SOFT_LEFT:
				case WindowManager.KEY_UP:
				case WindowManager.KEY_DOWN:
				case WindowManager.KEY_SELECT:
					break;
					
				// Deletes the character before the cursor; at position 0 the index -1 is rejected
				// by deleteCharacterAtPosition.
				case WindowManager.KEY_CANCEL:
					deleteCharacterAtPosition(cursorPosition - 1);
					break;
				case WindowManager.KEY_LEFT:
					if(cursorNavigationEnabled)
						setCursorPosition(cursorPosition - 1);
					break;
				case WindowManager.KEY_RIGHT:
					if(cursorNavigationEnabled)
						setCursorPosition(cursorPosition + 1);
					break;
				case WindowManager.EDIT_CAPS_KEY:
					if((inputModeFlags & INPUT_MODE_NO_CAPS_KEY) == 0)
						setCaps(!isCapsOn);
					break;
				default:
					onKeyPressed(a.keyCode);
			}
		}
	}
	
	/**
	 * A push counts as a repeat only while the key-advance timer is active and the key matches the
	 * last one; otherwise a new character is inserted at the cursor.
	 */
	protected void onKeyPressed(int keyCode)
	{
		// When the text is full, a repeat is still let through because cycling replaces a
		// character and does not add one.
		if(textInputLength == text.length() && !(keyAdvanceTimer.isActive() && keyCode == lastKeyPressed))
		{
			// Text is full: make sure the timer is off and the cursor blinks
			stopKeyAdvanceState();
			return;
		}
		
		byte newChar;
		StringBuffer str;
		
		// New key: insert a new character
		if(!(keyAdvanceTimer.isActive() && keyCode == lastKeyPressed))
		{
			keyPushes = 0;
		
			str = getFilteredKeyString(keyCode);

			if(str.length() == 0) // disabled input
				return;
			
			// With letters and numbers allowed, key '2' gives "abc2": the first push inserts 'a'
			// and leaves keyPushes at 1, and a quick second push gives charAt(1 % 4) = 'b'.
			newChar = (byte)str.charAt(keyPushes++ % str.length());
			
			if(isCapsOn)
				newChar = (byte)AString.toUpperCase(newChar);
			
			// The length grows first so that the shift loop starts at the new last slot.
			textInputLength++;
	
			// insert in correct position
			for(int i=textInputLength-1; i>cursorPosition; i--)
			{
				text.setChar(i, text.charAt(i-1));
			}

			text.setChar(cursorPosition++, newChar);
			// Moves the cursor bar right by exactly the inserted character's width.
			cursorRectangle.move(font.getCharWidth(newChar), 0);
		}
		else
		{
			str = getFilteredKeyString(keyCode);

			if(str.length() == 0) // disabled input
				return;

			// Same key again: cycle the last inserted character
			newChar = (byte)str.charAt(keyPushes++ % str.length());

			if(isCapsOn)
				newChar = (byte)AString.toUpperCase(newChar);

			// Cycling swaps the character just before the cursor, and the bar shifts by the width
			// difference, e.g. 'a' 6 px to 'm' 8 px moves it 2 px.
			byte oldChar = text.charAt(cursorPosition - 1);
			text.setChar(cursorPosition - 1, newChar);			
			cursorRectangle.move(font.getCharWidth(newChar)-font.getCharWidth(oldChar), 0);
		}
	
		lastKeyPressed = keyCode;

		// Keys with several characters wait for further pushes
		if(str.length() > 1)
		{
			// Keys such as '2' with several choices keep the cycle open; the blink timer is
			// stopped until stopKeyAdvanceState restarts it.
			keyAdvanceTimer.start();
			
			// Hide the blinking cursor while waiting
			if(cursorVisibility == CURSOR_VISIBILITY_BLINK)
			{
				cursorOnScreen = false;
				cursorBlinkTimer.kill();
			}
		}
		else
		{	
			// A single-choice key, such as '2' when only numbers are allowed, closes any open
			// cycle so the next push inserts.
			if(keyAdvanceTimer.isActive())
				stopKeyAdvanceState();
		}

		invalidate();
	}
	
	/**
	 * Inserts a character programmatically, if the input flags allow it; a cursor at or after pos
	 * moves right with the text, so with the cursor at 3, inserting at 3 moves it to 4.
	 */
	public void insertCharacterAtPosition(int pos, byte value)
	{
		if(pos < 0 || pos > textInputLength || !isValidChar(value))
			return;
		
		if(textInputLength == text.length())
		{
			stopKeyAdvanceState();
			return;
		}
		
		textInputLength++;
		
		for(int i=textInputLength-1; i>pos; i--)
		{
			text.setChar(i, text.charAt(i-1));
		}
		
		text.setChar(pos, value);
		
		if(cursorPosition >= pos)
		{
			cursorPosition++;
			cursorRectangle.move(font.getCharWidth(value), 0);
		}
		
		// Ends any keypad cycle so the next push starts a new character.
		stopKeyAdvanceState();
		resetCursorBlink();
		
		invalidate();
	}

	/**
	 * Shifts the tail left by one; the cursor steps back by the deleted character's width only
	 * when that character was before it.
	 */
	public void deleteCharacterAtPosition(int pos)
	{
		if(pos < 0 || pos >= textInputLength)
			return;
				
		stopKeyAdvanceState();
		
		byte oldChar = text.charAt(pos);
		for(int i=pos; i<textInputLength - 1; i++)
		{
			text.setChar(i, text.charAt(i+1));
		}
		
		// Clears the freed last slot after the length drops.
		text.setChar(--textInputLength, (byte)0);
		
		if(pos < cursorPosition)
		{
			cursorPosition--;
			cursorRectangle.move(-font.getCharWidth(oldChar), 0);
		}
		
		invalidate();
	}
	
	/**
	 * Performs a filtering based on inputMode flags
	 * @return Filtered string according to input flags
	 */
	protected StringBuffer getFilteredKeyString(int keyCode)
	{
		// Non-digit key codes give an empty buffer, which onKeyPressed treats as no input.
		StringBuffer retVal = new StringBuffer();

		if(keyCode >= '0' && keyCode <= '9')
		{
			byte c;
			int kbstrIndex = keyCode - '0';
			int strLen = KBSTR[kbstrIndex].length();
			
			for(int i=0; i<strLen; i++)
			{
				c = (byte)KBSTR[kbstrIndex].charAt(i);
				if(isValidChar(c))
					retVal.append((char)c);	
			}
		}
		
		// Key '0' offers a space first when spaces are allowed, so a single push on '0' inserts '
		// '.
		if(keyCode == '0' && isValidChar((byte)' '))
			retVal.insert(0, ' ');
		
		return retVal;
	}

	/**
	 * Symbols are any bytes that are neither letters nor digits, except space, which only
	 * INPUT_MODE_SPACE permits.
	 */
	protected boolean isValidChar(byte value)
	{
		// (Numeric field type & value is digit)
		return
		( ((inputModeFlags & INPUT_MODE_NUMBERS) != 0) && AString.isDigit(value) )
		|| // letters field type &	value is letter
		( ((inputModeFlags & INPUT_MODE_LETTERS) != 0)  && AString.isAlpha(value) )
		|| // symbols field type & value is neither letter nor digit
		( ((inputModeFlags & INPUT_MODE_SYMBOLS) != 0) && (!(AString.isAlpha(value) || AString.isDigit(value))) && (value != ' '))
		|| // allow white space (' ') 
		( ((inputModeFlags & INPUT_MODE_SPACE) != 0) && (value == ' '));
	}

	public void setCaps(boolean caps)
	{
		isCapsOn = caps;
	}
	
	public boolean isCapsOn()
	{
		return isCapsOn;
	}
	
	public Font getFont()
	{
		return font;
	}

	public void setFont(Font value)
	{
		font = value;
		resetCursorRectangle();
		invalidate();
	}
	
	public AString getText()
	{
		return text.substring(0,textInputLength);
	}
	
	public void setText(AString value)
	{
		// Copies at most the capacity, so a 30-byte value in a 20-byte box keeps the first 20
		// bytes, and puts the cursor at the end.
		int len = (value.length() <= text.length()) ? value.length() : text.length();

		for(int i=0; i<len; i++)
			text.setChar(i, value.charAt(i));
		
		textInputLength = len;
		cursorPosition = len;
		// The next push starts a new character instead of cycling the last one.
		lastKeyPressed = -1;
		
		resetCursorRectangle();
		invalidate();
	}
	
	public int getMaxInputLength()
	{
		return text.length();
	}
	
	public boolean isInputModeFlagSet(int flag)
	{
		return (inputModeFlags & flag) != 0;
	}
	
	public void setInputModeFlag(int flag)
	{
		inputModeFlags |= flag;
	}

	/**
	 * Registration adds this box to both key events; unregisterFromInputEvents removes it from the
	 * same two.
	 */
	public void registerToInputEvents()
	{
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		WindowManager.KEY_REPEATED_EVENT.addProcessor(this);
	}

	public void unregisterFromInputEvents()
	{
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.KEY_REPEATED_EVENT.removeProcessor(this);
	}

	/**
	 * Closes a keypad cycle and brings back the blinking cursor.
	 */
	private void stopKeyAdvanceState()
	{
		keyAdvanceTimer.kill();
		resetCursorBlink();
	}
	
	/**
	 * Shows the cursor at once and restarts the blink period so it stays visible right after an
	 * edit.
	 */
	private void resetCursorBlink()
	{		
		if(cursorVisibility == CURSOR_VISIBILITY_BLINK)
		{
			cursorOnScreen = true;
			cursorBlinkTimer.start(cursorBlinkInterval, true);
			invalidateCursorPosition();
		}
	}

	protected void invalidateCursorPosition()
	{
		invalidate(cursorRectangle);
	}
	
	public int getCursorPosition()
	{
		return cursorPosition;
	}

	/**
	 * Clamps to 0..textInputLength; the old and new cursor areas are both invalidated so each is
	 * repainted.
	 */
	public void setCursorPosition(int value)
	{
		if(value > textInputLength)
			value = textInputLength;
		
		if(value < 0)
			value = 0;

		stopKeyAdvanceState();
		invalidateCursorPosition();
		cursorPosition = value;
		resetCursorRectangle();
		invalidateCursorPosition();
	}

	/**
	 * Measures the text before the cursor in the current font, which is why setFont and setText
	 * call this.
	 */
	private void resetCursorRectangle()
	{
		cursorRectangle.left = font.getStringWidth(text, 0, cursorPosition);
	}
	
	public int getCursorVisibility()
	{
		return cursorVisibility;
	}

	/**
	 * OFF leaves the timer stopped and the cursor hidden; ON shows it without a timer.
	 */
	public void setCursorVisibility(int visibility)
	{
		cursorBlinkTimer.kill();
		cursorOnScreen = false;

		// ON visibility does not need timer
		cursorVisibility = visibility;


		if(cursorVisibility == CURSOR_VISIBILITY_ON)
		{
			cursorOnScreen = true;
		}
		else if(cursorVisibility == CURSOR_VISIBILITY_BLINK)
		{
			cursorOnScreen = true;
			cursorBlinkTimer.start(cursorBlinkInterval, true);
		}
	}

	public int getCursorBlinkInterval()
	{
		return cursorBlinkInterval;
	}

	/**
	 * A non-positive interval while blinking switches the cursor off instead; an active timer is
	 * restarted so a new interval takes effect.
	 */
	public void setCursorBlinkInterval(int ms)
	{
		if(ms <= 0 && cursorVisibility == CURSOR_VISIBILITY_BLINK)
			setCursorVisibility(CURSOR_VISIBILITY_OFF);
		else
		{
			cursorBlinkInterval = ms;
			if(cursorBlinkTimer.isActive())
				cursorBlinkTimer.start(cursorBlinkInterval, true);
		}
	}
	
	/**
	 * Detaching via super.dispose runs first, while timers and text are still set, then the timers
	 * are stopped and the key listeners removed so no more events reach this box.
	 */
	public void dispose()
	{
		super.dispose();
		
		cursorBlinkTimer.kill();
		cursorBlinkTimer = null;
		
		keyAdvanceTimer.kill();
		keyAdvanceTimer = null;

		unregisterFromInputEvents();
		
		font = null;

		text = null;
	}
}
