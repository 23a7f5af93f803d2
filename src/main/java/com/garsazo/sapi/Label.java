/*
 * Shows a block of text inside a fixed rectangle, word-wrapped to the rectangle's width and
 * scrolled vertically in whole font-height steps. setText copies the text, resets the scroll, and
 * has wrapText rebuild the line-break table `lines`. paint walks only the lines that fall inside
 * the clipping `visor`, trims their edge spaces and draws each with the chosen alignment. The
 * scroll position is kept as the negated `offset`, which paint adds to every line's y coordinate.
 */
package com.garsazo.sapi;

import com.garsazo.engine.Rectangle;
import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.utils.AString;

public class Label extends Control
{

	/**
	 * Evaluates to 18 (HCENTER 2 | VCENTER 16); the flags are single bits, so one horizontal and
	 * one vertical flag can be OR-ed together.
	 */
	public static final int	ALIGNMENT_DEFAULT	= Label.ALIGNMENT_HCENTER | Label.ALIGNMENT_VCENTER;

	/** 
	 * The left alignment.
	 */
	public static final int	ALIGNMENT_LEFT	= 1;

	/** 
	 * The horizontal center alignment.
	 */
	public static final int	ALIGNMENT_HCENTER	= 2;

	/** 
	 * The right alignment.
	 */
	public static final int	ALIGNMENT_RIGHT	= 4;

	/** 
	 * The top alignment.
	 */
	public static final int	ALIGNMENT_TOP	= 8;

	/** 
	 * The vertical center alignment.
	 */
	public static final int	ALIGNMENT_VCENTER	= 16;

	/** 
	 * The bottom alignment.
	 */
	public static final int	ALIGNMENT_BOTTOM	= 32;
		
	/** <b>Paragraph marker,</b> used in splitting (wrapping) the {@link #text}
	 * into individual {@link #lines}.
	 */
	public static final char PARAGRAPH_MARKER = '\n';

	
	/**
	 * The constructor and setFont overwrite this with the font height, so each scrollUp/scrollDown
	 * call moves exactly one text line.
	 */
	private int scrollStep = 3; 
	protected int visibleLines;

	/**
	 * Holds the negated scroll position in pixels, 0 or below, and paint uses it directly as the
	 * vertical shift.
	 */
	private int offset;

	private AString text;
	/**
	 * Holds a copy of the bytes last given to changeText(byte[]), so that identical text can skip
	 * re-wrapping.
	 */
	byte[] changedText;

	/**
	 * Holds the character index where each line starts, plus a final entry equal to the text
	 * length, so line i spans lines[i] to lines[i+1].
	 */
	private int[]	lines;

	/**
	 * The all-ones value means "no background", and paint skips the fill for it.
	 */
	private int	backColor	= 0xFFFFFFFF;

	private Font	font;

	private int	alignment;

	/**
	 * Sets the visible text area in local coordinates: its height is rounded down to whole lines
	 * and it is centred vertically. Example: height 50 with font height 12 gives 48 and top 1.
	 */
	private Rectangle	visor;

	public Label( Rectangle bnd, AString txt, Font fnt, int alignment )
	{
		super( bnd );
		this.font = fnt;
		// The font is read here before setText, so fnt must not be null.
		this.scrollStep = font.getHeight();
		this.alignment = alignment;
		visor = new Rectangle( bounds );
		visor.left = 0;
		visor.height = (bnd.height / scrollStep) * scrollStep;
		visor.top = (bnd.height - visor.height) >> 1;
		setText( txt );		
	}

	/**
	 * Recomputes only the visor; the text is not re-wrapped here, which is why setFont calls
	 * setText afterwards.
	 */
	public void updateBounds( Rectangle bnd )
	{
		bounds = bnd;		
		visor.width = bnd.width;
		visor.left = 0;
		visor.height = (bnd.height / scrollStep) * scrollStep;
		visor.top = (bnd.height - visor.height) >> 1;
		
		
	}
	
	public void setFont( Font f )
	{
		this.font = f;
		this.scrollStep = font.getHeight();
		updateBounds( bounds );
		setText( text );
	}
	
	public Font getFont( )
	{
		return font;
	}
	
	public void setBackColor( int color )
	{
		this.backColor = color;
	}

	/**
	 * visibleLines becomes the smaller of the rows the visor holds and the number of wrapped
	 * lines.
	 */
	public void setText( AString text )
	{
		this.text = new AString( text );
		offset = 0;
		wrapText();
		int nrLines = visor.height / font.getHeight();
		if( nrLines < getNumberOfLines() )
		{
			visibleLines = nrLines;
		}
		else
		{
			visibleLines = getNumberOfLines();
		}
		invalidate();
	}

	/**
	 * Returns how many pixels of text lie beyond the visor. Example: 6 lines of 12 px in a 48 px
	 * visor gives 72 - 48 = 24.
	 */
	public int getScrollRange()
	{
		int range = getNumberOfLines() * font.getHeight() - visor.height;
		if( range < 0 )
		{
			range = 0;
		}
		return range;
	}

	public AString getText()
	{
		return new AString( text );
	}

	public int getNumberOfLines()
	{
		return lines.length - 1;
	}

	public boolean scrollUp()
	{
		return setScrollPosition( getScrollPosition() - scrollStep );
	}

	public boolean scrollDown()
	{
		return setScrollPosition( getScrollPosition() + scrollStep );
	}

	public int getScrollPosition()
	{
		return -offset;
	}

	/**
	 * Returns true only when the value had to be clamped to 0 or to the range; it returns false
	 * for in-range values and for text that does not scroll.
	 */
	public boolean setScrollPosition( int value )
	{
		boolean result = false;
		if( getScrollRange() == 0 )
		{
			result = false;
		}
		else
		{
			if( value >= getScrollRange() )
			{
				value = getScrollRange();
				result = true;
			}
			if( value <= 0 )
			{
				value = 0;
				result = true;
			}
			offset = -value;
		}
		return result;
	}

	public void paint()
	{
		if( backColor != 0xffffffff )
		{
			PaintHandler.setColor( backColor );
			PaintHandler.fillRect( 0, 0, bounds.width, bounds.height );
		}
		if( text != null )
		{
			PaintHandler.setClip( visor );
			int xOffset = 0;
			int yOffset = 0;
			int fontHeight = font.getHeight();
			int firstLine = 0;
			int lastLine;
			int paintAlign = Graphics.TOP;
			// Scrolling text always starts from the scroll offset, and vertical alignment applies
			// only when everything fits; top alignment keeps 0.
			if( getScrollRange() > 0 )
			{
				yOffset = offset;
			}
			else if( (alignment&ALIGNMENT_BOTTOM) != 0 )
			{
				yOffset = visor.height - (visibleLines * fontHeight);
			}
			else if( (alignment&ALIGNMENT_VCENTER) != 0 )
			{
				yOffset = (visor.height - (visibleLines * fontHeight)) >> 1;
			}

			if( yOffset < 0 )
			{
				firstLine = -yOffset / fontHeight;
			}
			lastLine = firstLine + visibleLines;
			if( lastLine < getNumberOfLines() )
			{
				// One extra line is drawn so that a partly visible bottom line still appears.
				lastLine++;
			}

			for( int i = firstLine - 1; ++i < lastLine; )
			{
				int start = lines[i];
				int end = lines[i + 1];

				while( start < end && text.charAt( start ) == ' ' )
				{
					start++;
				}
				while( end > start && text.charAt( end - 1 ) == ' ' )
				{
					end--;
				}
				if( (alignment&ALIGNMENT_HCENTER) != 0 )
				{
					xOffset = visor.width >> 1;
					paintAlign |= Graphics.HCENTER;
				}
				else if( (alignment&ALIGNMENT_RIGHT) != 0 )
				{
					xOffset = visor.width;
					paintAlign |= Graphics.RIGHT;
				}
				// Each line's y is its index times the font height, plus the scroll or alignment
				// shift and the visor top.
				PaintHandler.printString( text, font, start, end - start, xOffset, fontHeight*i+yOffset+visor.top, paintAlign );
			}
		}
	}

	/**
	 * Fills `lines` with one break per paragraph marker, one per overflow point, a leading 0 and a
	 * trailing length. breaks is sized sLen + 2, because at most one break is added per character
	 * on top of those two.
	 */
	private void wrapText()
	{
		int sLen = text.length();
		byte c;
		int[] breaks = new int[sLen + 2];
		int iBreak = 0;
		int lineLength = 0;
		int iLastSpaceIndex = 0;	
		int iChar = 0;
		
		breaks[iBreak++] = iLastSpaceIndex;
		for (;iChar < sLen; iChar++)
		{
			c = text.charAt( iChar );
			
			if (c == PARAGRAPH_MARKER)
			{
				lineLength = 0;				
				iLastSpaceIndex = iChar;
				breaks[iBreak++] = iChar;
				continue;
			}

			if (c == ' ')
			{
				iLastSpaceIndex = iChar; 
			}					
			
			lineLength += font.getCharWidth( c );
			
			if (lineLength > visor.width)
			{
				// If no space has been seen since the last break, the word itself is cut. Example
				// with 10 px characters and a width of 25: "abcd" overflows at index 2, backs off
				// to fit "ab", and breaks at 2, giving "ab" and "cd".
				if( iLastSpaceIndex == -1 || ( iLastSpaceIndex == breaks[iBreak - 1] ) )
				{
					// no space to break at on this line: cut the word itself
					while( lineLength > visor.width )
					{
						c = text.charAt( iChar-- );
						lineLength -= font.getCharWidth( c );
					}
					iChar++;
					iLastSpaceIndex = iChar;
					// the cut character opens the next line
					lineLength = font.getCharWidth( text.charAt( iChar ) );
				}
				else
				{
					// Scanning resumes just after the last space; the break sits on the space,
					// which paint trims off.
					iChar = iLastSpaceIndex;
					lineLength = 0;
				}				

				breaks[iBreak++] = iChar;
			}			
		}
		
		breaks[iBreak++] = sLen;

		lines = new int[iBreak];
		System.arraycopy( breaks, 0, lines, 0, iBreak );		
	}
	
	public String toString()
	{
		return "adr: " + hashCode() + "; type: " + getClass() + "; alignment: " +alignment + "; bounds: " + bounds; 
	}

	/**
	 * An id of -1 means empty text; any other id is looked up through GameMap.
	 */
	public void changeText( int txtId )
	{
		if( txtId == -1 )
		{
			byte[] emptyText=new byte[0];
			changeText( emptyText );
		}
		else
		{
			changeText( GameMap.getTextBytes( txtId ) );
		}
	}

	public void changeText( byte[] text )
	{
		// Re-wrapping happens only when the bytes differ from the previous call; the private copy
		// keeps later changes to the caller's array out of the comparison.
		if( changedText == null || !AString.equals( changedText, text ) )
		{
			changedText = new byte[text.length];
			System.arraycopy( text, 0, changedText, 0, text.length );
			setText( new AString( changedText ) );
		}
	
	}
	
}
