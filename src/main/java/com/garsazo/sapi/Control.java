/*
 * Builds a tree of rectangular controls in which each control's bounds are relative to its parent,
 * and children are kept in a compacted array in paint order. paintChilds walks the tree
 * depth-first, clipping and translating the shared graphics to each child so paint() can draw from
 * 0,0. invalidate climbs the tree the other way, moving the dirty area into each parent's space
 * until the root form merges it into WindowManager.dirtyRect. Children must be attached with
 * insertChildControl or addChildControl so that parent links, the count and repainting stay in
 * step.
 */
package com.garsazo.sapi;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.utils.Debug;

public class Control implements IEventProcessor
{
	/**
	 * Starting capacity of the children array; insertChildControl doubles it whenever it is full.
	 */
	private static final int MAX_CHILDREN_CONTROLS = 10;
	public Control parent;
	public int childrenCount;
	public Control []children;
	/**
	 * Position and size in the parent's coordinate space, so children paint and invalidate
	 * relative to this control's top-left corner.
	 */
	public Rectangle bounds;
	/**
	 * Scratch rectangle reused by invalidate(); each call overwrites it.
	 */
	public Rectangle clip;
	
	public boolean isVisible;
	public Rectangle cacheOverlap;
	
	/**
	 * Bit set read by the parent's updateAnchoredChildren; the bit meanings are listed in that
	 * method.
	 */
	public int anchors;
	
	public Control(Rectangle bnd)
	{
		bounds = null;
		clip = new Rectangle();
		childrenCount = 0;
		
		if(bnd != null)
			bounds = new Rectangle(bnd);
			
		isVisible = true;
		childrenCount = 0;
		anchors = 0;
	}
	
	public void processEvent(EventArgs e)
	{
		
	}
	
	/**
	 * Aligns within an area at 0,0 of the parent's size, because bounds are measured from the
	 * parent's own origin; without a parent only the anchors are set.
	 */
	public void alignToParent(int alignment, boolean setAnchors)
	{
		if(parent != null)
			bounds.align(alignment, 0, 0, parent.bounds.width, parent.bounds.height);
		
		if(setAnchors)
			setAnchors(alignment);
	}
	
	public void setAnchors(int anchors)
	{
		this.anchors |= anchors;
	}
	
	public void clearAnchors(int anchors)
	{
		this.anchors &= ~anchors;
	}
	
	public void clearAnchors()
	{
		anchors = 0;
	}
	
	/**
	 * Called with this control's size before a resize to shift or stretch anchored children by the
	 * change. For example, if the width grows from 200 to 240, an hcenter child moves right by 20,
	 * a right-only child moves right by 40, and a left+right child gets 40 wider. Left-only and
	 * top-only children stay where they are.
	 */
	public void updateAnchoredChildren(int oldWidth, int oldHeight)
	{
		if(children == null || childrenCount == 0)
			return;
		
		Control child;
		boolean grandChildren = false;
		
		int w = -1, h = -1;
		
		for(int i=0; i<childrenCount; i++)
		{
			child = children[i];
			
			if(child != null && child.anchors != 0)
			{
				// anchor bits: 1 = hcenter, 2 = vcenter, 4 = left, 8 = right, 0x10 = top, 0x20 = bottom
				if((child.anchors & 1) != 0)
				{
					child.bounds.left += (bounds.width - oldWidth) >> 1;
				}
				else if((child.anchors & 8) != 0)
				{				
					if((child.anchors & 4) != 0)
					{
						w = child.bounds.width;
						grandChildren = true;
						child.bounds.width += bounds.width - oldWidth;// increase width
					}
					else	
						child.bounds.left += bounds.width - oldWidth; // move towards right
				}

				if((child.anchors & 2) != 0)
				{
					child.bounds.top += (bounds.height - oldHeight) >> 1;	
				}
				else if((child.anchors & 0x20) != 0)
				{
					if((child.anchors & 0x10) != 0)
					{
						h = child.bounds.height;// store for grandchildren
						grandChildren = true;
						child.bounds.height += bounds.height - oldHeight; // increase height
					}
					else
						child.bounds.top += bounds.height - oldHeight; // move towards bottom
				}
				
				// Recursion passes the child's old size on the stretched axis and its current size
				// on the other; a child stretched from 100 to 120 wide with height 50 is called
				// with (100, 50).
				if(grandChildren)
				{
					if(w < 0)
						w = child.bounds.width;
					else if(h < 0)
						h = child.bounds.height;
					child.updateAnchoredChildren(w, h);
					w = h = -1;
					grandChildren = false;
				}
			}
		}
	}
	
	/**
	 * Both showing and hiding invalidate the area so the parent repaints it; invalidateClip checks
	 * the parent's visibility, not this control's.
	 */
	public void setVisible(boolean v)
	{
		if(v)
		{
			if(!isVisible)
			{
				isVisible = true;
				invalidate();
			}
		}
		else
		{
			if(isVisible)
			{
				isVisible = false;
				invalidate();
			}
		}
	}
	
	public void paint()
	{
		
	}
	
	/**
	 * Children are drawn in array order, so later ones paint over earlier ones, and only those
	 * whose bounds cross the incoming clip are drawn.
	 */
	public void paintChilds()
	{
		if(childrenCount != 0)
		{
			final int count = childrenCount;
			Control child;			

			if(cacheOverlap == null)
				cacheOverlap = new Rectangle(0,0,0,0);
			
			// Remembers the clip in force on entry so it can be put back after each child narrows
			// it.
			cacheOverlap.getClipRect(PaintHandler.g);

			for(int i=0; i<count; i++)
			{				
				child = children[i];

				if(child.isVisible)
				{
					if(cacheOverlap.intersects(child.bounds))
					{
						PaintHandler.g.saveState();
						
						// Only child-area is clipped here
						PaintHandler.g.clipRect(child.bounds.left, child.bounds.top, child.bounds.width, child.bounds.height);
						PaintHandler.g.translate(child.bounds.left, child.bounds.top);
						child.paint();
		
						child.paintChilds();
		
						PaintHandler.g.translate(-child.bounds.left, -child.bounds.top);
						PaintHandler.g.restoreState();
					}

					// Restores the remembered clip so the next child is tested and clipped against
					// the parent's area.
					cacheOverlap.setClipRect(PaintHandler.g);
				}
			}
		}
	}
	
	/**
	 * Works on r.clone() rather than r, because invalidateClip calls move and intersect on the
	 * rectangle it receives.
	 */
	public void invalidate(Rectangle r)
	{
		r = r.clone();
		invalidateClip(r);
	}
	
	public void invalidate()
	{
		// rect relative to the control itself			    
		clip.set(0,0,bounds.width,bounds.height);
		invalidateClip(clip);
	}
	
	/**
	 * Turns the area into parent coordinates and crops it to this control, then repeats at each
	 * level. At the root, the area grows dirtyRect if dirtyRect already has an area, or replaces
	 * it if it does not. A hidden ancestor stops the climb.
	 */
	private void invalidateClip(Rectangle clip)
	{
		// Only controls attached to the form tree can be invalidated
		if(parent == null && this != WindowManager.theForm)
			return;
		
		// Make the rect relative to the parent
		clip.move(bounds.left, bounds.top);
		clip.intersect(bounds);
		
		if(parent == null)
		{
			if(WindowManager.dirtyRect.width > 0 && WindowManager.dirtyRect.height > 0)
				WindowManager.dirtyRect.expand(clip);
			else
				WindowManager.dirtyRect.copy(clip);
		}
		else
		{
			if(parent.isVisible)
				parent.invalidateClip(clip);
		}
		
		// Now 'dirtyRect' holds the minimal enclosing dirty rect for screen invalidating.
	}
	
	public void addChildControl(Control child)
	{
		insertChildControl(child, childrenCount);
	}
	
	/**
	 * The child is invalidated while still attached, because invalidateClip needs its parent link
	 * to reach the root.
	 */
	public void removeChildControl(Control child)
	{
		if(child.parent != this)
			return;

		if(child.isVisible)
			child.invalidate();

		int itemsFound = 0;

		// Closes the gap as it scans; removing B from [A,B,C] sets slot 1 to C and clears slot 2,
		// leaving [A,C] with a count of 2.
		for(int i=0; i<childrenCount; i++)
		{
			if(children[i] == child)
			{
				itemsFound++;
				childrenCount--;
				children[i] = null;
			}

			if(itemsFound > 0 && i < childrenCount)
			{
				children[i] = children[i + itemsFound];
				children[i + itemsFound] = null;					
			}
		}
		child.parent = null;			
	}
	
	/**
	 * A child that already has a parent is detached first, which can lower this control's count;
	 * an index past the end is clamped to append.
	 */
	public void insertChildControl(Control child, int indexPosition)
	{
		if(child.parent != null)
			child.parent.removeChildControl(child);
		// A child moved within this control leaves one slot fewer to insert at.
		if(indexPosition > childrenCount)
			indexPosition = childrenCount;
		
		if(children == null)
			children = new Control[MAX_CHILDREN_CONTROLS];
		
		// Full array: doubled in place so the shift below has room for one more.
		if(childrenCount == children.length)
		{
			Control []bigfamily = new Control[children.length << 1]; 
			System.arraycopy(children, 0, bigfamily, 0, children.length);
			children = bigfamily;
			
			Debug.show("Warning: Max number of children reached. Increasing array to " + children.length);
		}
	
		// Shift the following children up to make room
		for(int i=childrenCount-1; i>=indexPosition; i--)
		{	
			children[i + 1] = children[i];
		}
		
		child.parent = this;
		children[indexPosition] = child;
		childrenCount++;

		if(child.isVisible)
			child.invalidate();
	}
	
	/**
	 * Root is 0 and each ancestor adds 1.
	 */
	public int getDepthLevel()
	{
		return (parent == null ? 0 : parent.getDepthLevel() + 1);
	}
	
	public void dispose()
	{
		clear();
		if(parent != null)
			parent.removeChildControl(this);
	}
	
	/**
	 * Each child's dispose removes it from this control, so the count falls on every pass and slot
	 * 0 always holds the next child.
	 */
	public void clear()
	{
		while(childrenCount > 0)
			children[0].dispose();
	}
}
