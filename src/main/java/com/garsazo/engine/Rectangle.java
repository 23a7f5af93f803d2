package com.garsazo.engine;

import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.j2me.lcdui.Image;

/**
 * <p>This class is used to define a rectangle in two dimensions. It provides
 * methods to set and get the rectangle's position and size.</p>
 *
 * <p><b>Coordinate System</b><br>
 * <p>The coordinate system is a standard orthogonal coordinate system with
 * origin at the top left corner. {@link #left} and {@link #top} hold
 * the coordinates of the origin of the rectangle, {@link #getRight} and
 * {@link #getBottom} return the coordinates of the opposite corner
 * defined as the sum of top/left-coordinate and width/height (origin + size).</p>
 * <p>Hence {@link #getRight} will never return the
 * exact x coordinate of the lower right corner point but the horizontal
 * coordinate of the next pixel on the right. The same applies for
 * {@link #getBottom}.</p>
 */
public class Rectangle
{
    /** Rectangles top position. */
    public int top;

    /** Rectangles left position. */
    public int left;

    /** Rectangles width. */
    public int width;

    /** Rectangles height. */
    public int height;

    /**
     * Creates an empty rectangle at location (0/0).
     */
    public Rectangle()
    {
    	this.top = 0;
    	this.left = 0;
    	this.width = 0;
    	this.height = 0;
    }

    /**
     * Creates a rectangle with given position and size.
     * @param l left of the rectangle
     * @param t top of the rectangle
     * @param w width of the rectangle
     * @param h height of the rectangle
     */
    public Rectangle(int l, int t, int w, int h)
    {
    	this.top = t;
    	this.left = l;
    	this.width = w;
    	this.height = h;
    }

    /**
     * Clones a Rectangle.
     * @param r to clone
     */
    public Rectangle(Rectangle r)
    {
    	// r must not be null.
    	this.top = r.top;
    	this.left = r.left;
    	this.width = r.width;
    	this.height = r.height;
    }

    /**
     * Creates a Rectangle from graphics clip rectangle.
     * @param g the graphics to get the clip from
     */
    public Rectangle(Graphics g)
    {
        // Takes a snapshot of the clip; later clip changes on g do not reach this rectangle.
        this.left = g.getClipX();
        this.top = g.getClipY();
        this.width = g.getClipWidth();
        this.height = g.getClipHeight();
    }

    /**
     * Creates a Rectangle to match the size of the given image
     * @param imageIndex the index of the image to get the size from
     */
    public Rectangle(int imageIndex)
    {
        this.left = this.top = 0;
        // The resource at imageIndex must be an Image, otherwise the cast throws
        // ClassCastException.
        final Image img = (Image)ResourceManager.getResourceItem(imageIndex);
        // Cache dimensions
        this.width = img.getWidth();
        this.height = img.getHeight();
    }

    /**
     * Clones this Rectangle.
     *
     * @return a clone Rectangle
     */
    public Rectangle clone()
    {
        // Built through the copy constructor instead of Object.clone, so the class needs no
        // Cloneable and no CloneNotSupportedException can arise.
        return new Rectangle(this);
    }

    /**
     * Relative moves rectangle origin by given deltas (increments or
     * decrements) to adjust the position.
     *
     * @param dxLeft delta to add to the current <i>left</i> (horizontal)
     *               coordinate
     * @param dyTop delta to add to the current <i>top</i> (vertical)
     *               coordinate
     */
    public void move(final int dxLeft, final int dyTop)
    {
        if (dxLeft != 0)
        	this.left += dxLeft;

        if (dyTop != 0)
        	this.top += dyTop;
    }

    /**
     * Absolute positioning.
     *
     * @param x left (horizontal) origin coordinate
     * @param y top (vertical) origin coordinate
     */
    public void moveTo(final int x, final int y)
    {
    	this.left = x;
    	this.top = y;
    }

    /**
     * Relative resizing by given deltas (increments or decrements).
     *
     * @param dxWidth delta to add to the current <i>width</i> to increase
     *                or reduce rectangle's size
     * @param dyHeight delta to add to the current <i>height</i> to increase
     *                or reduce rectangle's size
     * @see #resize
     */
    public void inflate(final int dxWidth, final int dyHeight)
    {
    	// No clamping here. Unlike resize, a large negative delta leaves a negative width or
    	// height.
    	this.width += dxWidth;
    	this.height += dyHeight;
    }

    /**
     * Absolute resizing to a given target <code>width</code> and given
     * target <code>height</code>.
     *
     * @param nWidth new width to set rectangle's size to
     *               (only if nWidth is >= 0)
     * @param nHeight new height to set rectangle's size to
     *               (only if nHeight is >= 0)
     * @see #inflate
     */
    public void resize(int nWidth, int nHeight)
    {
        // A negative argument keeps that dimension, so resize(-1, 20) changes only the height.
        if(nWidth >= 0)
        	this.width = nWidth;
        if(nHeight >= 0)
        	this.height = nHeight;
    }

    /**
     * Zooms the rectangle in both dimensions around its center; the
     * rectangle's origin is adjusted as well.
     *
     * @param dx subtracted from left (x-coord) and added twice to the width
     * @param dy subtracted from top (y-coord) and added twice to the height
     * @return the zoomed rectangle to allow chained calls
     */
    public Rectangle zoom(final int dx, final int dy)
    {
    	// The center stays put: (10,10,20,20).zoom(2, 3) gives left 8, width 24, top 7, height 26,
    	// with the center still at (20, 20). Negative deltas shrink the rectangle.
    	this.left -= dx;
    	this.width += dx << 1;
    	this.top -= dy;
    	this.height += dy << 1;
        return this;
    }

    /**
     * Retrieves a pixel position (x-coordinate) just right of the rectangle.
     *
     * @return pixel coordinate of first pixel outside the rectangle
     *         (to the right)
     */
    public int getRight()
    {
        return this.left + this.width;
    }

    /**
     * Sets a pixel position (x-coordinate) that will make rectangle's width
     * end on the right side of the given <code>value</code>.
     * If <code>value</code> is less than <code>left</code> then setting is
     * ignored.
     *
     * @param value new right
     * @see #getRight
     */
    public void setRight(final int value)
    {
        // A value equal to left gives width 0; a smaller one leaves the rectangle unchanged.
        if (value >= this.left)
        	this.width = value - this.left;
    }

    /**
     * Retrieves a pixel position (y-coordinate) just below the bottom.
     *
     * @return first pixel beneath rectangle
     */
    public int getBottom()
    {
        return this.top + this.height;
    }

    /**
     * Sets a pixel position (y-coordinate) that will make <code>height</code>
     * end on this given <code>value</code>.
     * If <code>value</code> is less than <code>top</code> then setting is
     * ignored.
     *
     * @param value new bottom
     * @see #getBottom
     */
    public void setBottom(final int value)
    {
        if (value >= this.top)
        	this.height = value - this.top;
    }

    /**
     * Clips a rectangle with another one to get the intersecting area.
     * Given rectangle's coordinates and dimensions will be used to
     * modify this rectangle.
     *
     * @param pBounds given clipping rectangle
     * @return <code>true</code> if intersection region is not empty
     *         (width * height != 0), <code>false</code> otherwise
     */
    public boolean intersect(final Rectangle pBounds)
    {
    	// Works in place. A null argument returns false and leaves this rectangle unchanged.
    	boolean result = false;
        if (pBounds != null)
        {
            // Top and left are clipped first, so the bottom and right checks below measure from
            // the new origin. For example, (0,0,10,10) with (5,5,10,10) becomes (5,5,5,5) and
            // returns true.
            if (this.top < pBounds.top)
            {
            	this.height -= pBounds.top - this.top;
            	this.top = pBounds.top;
            }

            if (this.left < pBounds.left)
            {
            	this.width -= pBounds.left - this.left;
            	this.left = pBounds.left;
            }

            if (this.top + this.height > pBounds.top + pBounds.height)
            	this.height = pBounds.top + pBounds.height - this.top;

            if (this.left + this.width > pBounds.left + pBounds.width)
            	this.width = pBounds.left + pBounds.width - this.left;

            // Without overlap the origin may still have moved: (0,0,10,10) with (20,0,5,10) ends
            // as (20,0,0,10) and returns false.
            if (this.height < 0)
            	this.height = 0;

            if (this.width < 0)
            	this.width = 0;

            if(this.width * this.height != 0)
            	result = true;
        }

        return result;
    }

    /**
     * Copy rectangle origin and dimension from source rectangle.
     *
     * @param source rectangle to copy coordinates and size from
     */
    public void copy(Rectangle source)
    {
    	this.left = source.left;
    	this.top = source.top;
    	this.width = source.width;
    	this.height = source.height;
    }

    /**
     * Copies given parameters to this.
     *
     * @param l the new left
     * @param t the new top
     * @param w the new width
     * @param h the new height
     */
    public void copy(final int l, final int t, final int w, final int h)
    {
        this.left = l; this.top = t; this.width = w; this.height = h;
    }

    /**
     * Checks whether the given rectangle intersects this one.
     *
     * @param intersecting other rectangle
     * @return <code>true</code> if given rectangle intersects with
     *         this one, <code>false</code> otherwise
     */
    public boolean intersects(final Rectangle intersecting)
    {
        // Comparisons are strict, so rectangles that only share an edge, such as (0,0,10,10) and
        // (10,0,5,5), do not intersect.
        return this.top + this.height > intersecting.top &&
               this.top < intersecting.top + intersecting.height &&
               this.left + this.width > intersecting.left &&
               this.left < intersecting.left + intersecting.width;
    }


    /**
     * Same strict test as intersects(Rectangle), taking the other rectangle as raw values.
     */
    public boolean intersects(int l,int t,int w,int h)
    {
        return top + height > t && top < t + h &&
               this.left + this.width > l && this.left < l + w;
    }
    
    
    /**
     * Expands this rectangle by the given rectangle,
     * so that the resulting rectangle will completely include the given rectangle.
     * This Rectangle will be the smallest rectangle completely including its
     * current area and the given rectangle.
     *
     * @param sideStep The Rectangle that will be included in the expanded rectangle.
     */
    public void expand(final Rectangle sideStep)
    {
        // Growing upward or leftward adds to the size, so the current bottom and right stay where
        // they were until checked below. For example, (10,10,5,5) expanded by (0,0,3,3) becomes
        // (0,0,15,15).
        if(this.top > sideStep.top)
        {
        	this.height += this.top - sideStep.top;
        	this.top = sideStep.top;
        }
        if(this.left > sideStep.left)
        {
        	this.width += this.left - sideStep.left;
        	this.left = sideStep.left;
        }
        // Height and width here are derived from the top and left possibly just moved above.
        if(getBottom() < sideStep.getBottom())
            setBottom(sideStep.getBottom());
        if(getRight() < sideStep.getRight())
            setRight(sideStep.getRight());
    }

    /**
     * Gets the rectangle surrounding the region of the clip on a given graphics object.
     * @param g The graphics object from where to get the clip rect.
     */
    public void getClipRect(Graphics g){
        left = g.getClipX();
        width = g.getClipWidth();
        top = g.getClipY();
        height = g.getClipHeight();
    }
    /**
     * Sets the clip rectangle on the given graphics object.
     * @param g The graphics object to set the clip rect on.
     */
    public void setClipRect(Graphics g){
        // Replaces the whole clip of g with this rectangle.
        g.setClip(left, top, width, height);
    }

    public boolean combineClipRect(Graphics g){
        // Returns whether the clip left on g after the call has a nonzero area.
        g.clipRect(left, top, width, height);
        return g.getClipWidth() * g.getClipHeight() != 0;
    }

    /**
     * Aligns a rectangle on every dimension.
     *
     * @param flags alignment flags (1 x center, 4 left, 8 right,
     *        2 y center, 0x10 top, 0x20 bottom)
     * @param pBounds the parent rectangle to adjust to
     */
    public void align(final int flags, final Rectangle pBounds) {
        // Passes the parent's absolute position. Flag 1 or 2 centers that axis and ignores its
        // edge flags. Flags 4 with 8, or 0x10 with 0x20, stretch to the parent. An axis with none
        // of its flags stays unchanged. Centering uses a right shift, so it floors: width 30 in a
        // parent at left 10 with width 101 gets left 10 + 35 = 45.
        align(flags, pBounds.left, pBounds.top, pBounds.width, pBounds.height);
    }    
    
    /**
     * Aligns a rectangle on every dimension.
     *
     * @param flags alignment flags (1 x center, 4 left, 8 right,
     *        2 y center, 0x10 top, 0x20 bottom)
     * @param pLeft of the parent rectangle to adjust to
     * @param pTop of the parent rectangle to adjust to
     * @param pWidth of the parent rectangle to adjust to
     * @param pHeight of the parent rectangle to adjust to
     */
    public void align(final int flags, 
            final int pLeft, final int pTop, final int pWidth, final int pHeight)
    {
        // x center? (when centered, left and right are ignored)
        if((flags & 1) != 0)
            // prefer center before x minus
            this.left = ((pWidth - this.width) >> 1) + pLeft;
        else
        {
            // x left
            if((flags & 4) != 0)
                this.left = pLeft;
            // x right (x plus)
            if((flags & 8) != 0)
                // x plus in combination with x minus stretches to the parent width
                if((flags & 4) != 0)
                    this.width = pLeft + pWidth - this.left;
                // x plus (right)
                else
                    this.left = pLeft + pWidth - this.width;
        }

        // y center? (when centered, top and bottom are ignored)
        if((flags & 2) != 0)
            // center before top
            this.top = ((pHeight - this.height) >> 1) + pTop;
        else
        {
            // y top
            if((flags & 0x10) != 0)
                this.top = pTop;
            // y plus (bottom)
            if((flags & 0x20) != 0)
                // y plus in combination with y minus stretches to the parent height
                if((flags & 0x10) != 0)
                    this.height = pTop + pHeight - this.top;
                else
                    this.top = pTop + pHeight - this.height;
        }
    }

     /**
     * Aligns this rectangle's horizontal center with the center of pBounds.
     *
     * @param pBounds parent rectangle to align to
     * @param isLocalSpace if <code>true</code> the parent rectangle's
     *        left coordinate is ignored and only its size is used
     */
    public void centerHorizontally(final Rectangle pBounds,
        boolean isLocalSpace)
    {
        // With isLocalSpace the result is relative to the parent's origin: width 30 in a parent
        // (50, 0, 100, 20) gets left 35 instead of 85. Only the horizontal flag is passed, so top
        // is not touched.
        align(1, (isLocalSpace ? 0 : pBounds.left),
                pBounds.top, pBounds.width, pBounds.height);
    }

      /**
     * Aligns this rectangle's vertical center with the center of pBounds.
     *
     * @param pBounds parent rectangle to align to
     * @param isLocalSpace if <code>true</code> the parent rectangle's
     *        top coordinate is ignored and only its size is used
     */
    public void centerVertically(final Rectangle pBounds,
        boolean isLocalSpace)
    {
        align(2, pBounds.left,
                (isLocalSpace ? 0 : pBounds.top), pBounds.width, pBounds.height);
    }

    
    
    /**
     * Centers this rectangle with pBounds.
     *
     * @param pBounds parent rectangle to align to
     * @param isLocalSpace if <code>true</code> the parent rectangle's
     *        coordinates are ignored and only its size is used
     */
    public void center(final Rectangle pBounds, boolean isLocalSpace)
    {
        // Flags 3 combine the horizontal and vertical centering bits.
        align(3, (isLocalSpace ? 0 : pBounds.left),
            (!isLocalSpace ? pBounds.top : 0), pBounds.width,
            pBounds.height);
    }

    /**
     * Centers this rectangle with pBounds. Shortcut for center(pBounds, false).
     *
     * @param pBounds parent rectangle to align to
     */
    public void center(final Rectangle pBounds)
    {
        center(pBounds, false); // shortcut
    }

    /**
     * Aligns this rectangle's Left axis with the Left of pBounds.
     *
     * @param pBounds parent rectangle to align to
     */
    public final void alignLeft(final Rectangle pBounds)
    {
        // Only left moves; size and the vertical position are kept. The other one-edge helpers
        // below behave the same way on their own edge.
        align(4, pBounds.left,
                pBounds.top, pBounds.width, pBounds.height);
    }

    /**
     * Aligns this rectangle's Right axis with the Right of pBounds.
     *
     * @param pBounds parent rectangle to align to
     */
    public final void alignRight(final Rectangle pBounds)
    {
        align(8, pBounds.left,
                pBounds.top, pBounds.width, pBounds.height);
    }

    /**
     * Aligns this rectangle's Top axis with the Top of pBounds.
     *
     * @param pBounds parent rectangle to align to
     */
    public final void alignTop(final Rectangle pBounds)
    {
        align(16, pBounds.left, pBounds.top,
            pBounds.width, pBounds.height);
    }

    /**
     * Aligns this rectangle's Bottom axis with the Bottom of pBounds.
     *
     * @param pBounds parent rectangle to align to
     */
    public final void alignBottom(final Rectangle pBounds)
    {
        align(32, pBounds.left, pBounds.top,
            pBounds.width, pBounds.height);
    }

    /**
     * Checks if two rectangles are identical.
     *
     * @param rect the rectangle to compare with
     * @return <code>true</code> if position and size are equal
     */
    public boolean isEqual(Rectangle rect){
        // rect must not be null.
        return this.left == rect.left && this.top == rect.top &&
                this.width == rect.width && this.height == rect.height;
    }

    /**
     * The same test without creating a Rectangle object.
     * @see #includes(Rectangle)
     */
    public static boolean includes(final short l1, final short t1, final short w1, final short h1, final short l2, final short t2, final short w2, final short h2)
    {

        // The short sums are promoted to int, so l1 + w1 cannot wrap around at the short range.
        return l1 <= l2 && t1 <= t2 &&
               l1+w1 >= l2+w2 && t1+h1 >= t2+h2;
    }

    /**
     * Does this rectangle include another rectangle?
     *
     * @param included rectangle supposed to be included in this one, or not
     * @return <code>true</code> if this rectangle is including all sides
     *         <code>included</code>, <code>false</code> otherwise
     */
    public boolean includes(final Rectangle included)
    {
        // Edges are inclusive, so a rectangle includes itself and any equal one.
        return (this.left <= included.left &&
                this.top <= included.top &&
                this.getRight() >= included.getRight() &&
                this.getBottom() >= included.getBottom());
    }

    /**
     * The same test without creating a Rectangle object.
     * @see #includes(Rectangle)
     */
    public boolean includes(final int l, final int t, final int w, final int h){
        return this.left <= l && this.top <= t && this.getRight() >= l + w && this.getBottom() >= t + h;
    }

    /**
     * Checks whether or not this Rectangle contains the point at the specified location (x,y). 
     * @param x the x coordinate of the point.
     * @param y the y coordinate of the point.
     * @return true if this Rectangle contains the point; false otherwise.
     */
    public boolean contains(int x, int y)
    {
        // Both ends are inclusive: (0,0,10,10) contains the point (10, 10).
        return x >= this.left && x <= this.left + this.width && y >= this.top && y <= this.top + this.height;
    }

    /**
     * Sets an existing rect to given values.
     * @param l the new left
     * @param t the new top
     * @param w the new width
     * @param h the new height
     * @return this instance
     */
    public Rectangle set(int l,int t,int w,int h)
    {
        // Returns this so calls can be chained.
        this.top = t; this.left = l; this.width = w; this.height = h;
        return this;
    }
    
    /**
     * @return the string representation of the rectangle (x,y,w,h)
     */
    public String toString()
    {
        return "[" + 
            this.left + "," +
            this.top + "," +
            this.width + "," +
            this.height + "]";
        }
}
