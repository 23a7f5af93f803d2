/*
 * Runs a sliding-car puzzle on a square grid: level data gives the exit cell and, for each car, an
 * anchor cell and a type, and init turns these into sprites and pixel rectangles laid out with a
 * one-cell border around the board. Keys and pointer events reach processEvent, which either moves
 * the highlight between cars or slides the selected car along its one axis through moveCar, where
 * the move is cut short by other cars, the walls and the exit. After a committed move,
 * updateLevelInfo writes the car's cell back into levelInfo, which dispose saves to
 * General.peLevelInfo. When the last car in the array reaches the exit, the exit animation plays
 * and its end raises endEvent. The selected car index lives in General.peSelection and is shared
 * by every method.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.Control;
import com.garsazo.usercode.General;
import com.garsazo.utils.Utils;

public class ParkingControl extends Control implements IEventProcessor
{
	/**
	 * Raised from processEvent once the exit animation finishes after a win; each init call
	 * replaces it with a new Event.
	 */
	public Event endEvent;
	/**
	 * Raised by moveCar each time the selected car actually changes position, whether by key or by
	 * drag.
	 */
	public Event movingEvent;
	
	/**
	 * Exit cell in board pixels, pushed half a cell outward when it sits on a board edge; moveCar
	 * tests the last car against it.
	 */
	private Rectangle exitBounds;
	private Sprite exit;	
	private Animation exitAni;
	
	/**
	 * Pixel size of one grid cell, taken from the first frame of the exit animation.
	 */
	public int cellHeight;
	public int cellWidth;

	/**
	 * One sprite per car, in the same order as the car pairs in levelInfo; the last entry is the
	 * only car that can finish the level.
	 */
	private Sprite[] cars;
	/**
	 * Pixel rectangle of each car, offset by one cell for the border and rounded up to whole
	 * cells; hits, collisions and snapping use these, not the sprite sizes.
	 */
	private Rectangle[] carsBounds;
	/**
	 * Two sprites per car: index 2i is drawn while the car is grabbed, 2i+1 while it is only
	 * highlighted.
	 */
	private Sprite[] selections;
	
	/**
	 * Axis each car may slide on, fixed in init from its rounded bounds.
	 */
	private byte[] directions;
	
	/**
	 * Cells per row, also used as the row count by rotateViewPort, so a cell index is
	 * row*columnsNb + column.
	 */
	private int columnsNb;

	/**
	 * Set once the last car reaches the exit; from then on key and pointer input is ignored.
	 */
	private boolean isGameCompleted;
	
	/**
	 * True while the selected car is grabbed: arrow keys then move it instead of changing the
	 * selection.
	 */
	private boolean isSelected;

	private final byte DIRECTION_HORIZONTAL = 0;
	private final byte DIRECTION_VERTICAL = 1;

	/**
	 * Rotation applied to the board; being static, it carries over to the next instance, so init
	 * with randomize false applies the previous value again.
	 */
	public static byte trans = 0;

	/**
	 * Quarter turns clockwise applied by rotateViewPort; a value matching none of these leaves the
	 * data unchanged.
	 */
	private final byte TRANS_NONE = 0;
	private final byte TRNAS_ROT_90_CW = 1;
	private final byte TRANS_ROT_180_CW = 2;
	private final byte TRANS_ROT_270_CW = 3;
	
	/**
	 * Trimmed level data: byte 0 is the exit cell, byte 1 the exit type, then one (cell, type)
	 * pair per car; rotated in place by init and updated by updateLevelInfo.
	 */
	private byte[] levelInfo;
	
	@SuppressWarnings("all")
	public ParkingControl(Rectangle bounds, byte[] levelInfo, int[][] selectionTypes, int[][] resTypes, int[] exitTypes, boolean randomize)
	{
		super(bounds);
		
		this.levelInfo = loadLevelInfo(levelInfo);
		// init must run first because it creates exitAni, which the next lines hook up and add as
		// a hidden child.
		init(this.levelInfo, selectionTypes, resTypes, exitTypes, randomize);
		
		//add Exit animation as child
		exitAni.endEvent.addProcessor(this);
		exitAni.setVisible(false);
		addChildControl(exitAni);
		
		// Key presses and pointer events are routed to processEvent; dispose removes these
		// registrations.
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		
		WindowManager.registerToPointerEvents(this);
	}

	/**
	 * save current state of game to persistance layer
	 * @param levelInfo
	 */
	public static void saveLevelInfo(byte[] levelInfo)
	{
		// General.peLevelInfo must be at least as long as levelInfo or arraycopy throws; the tail
		// is filled with -1 so loadLevelInfo stops at the saved end.
		System.arraycopy(levelInfo, 0, General.peLevelInfo, 0, levelInfo.length);
		for (int i=levelInfo.length; i<General.peLevelInfo.length; i++) General.peLevelInfo[i]=-1;
	}
	
	/**
	 * copy level data up to its end marker
	 * @param defaultLevelInfo: level data, terminated by -1
	 * @return game info to initialize the level with
	 */
	public static byte[] loadLevelInfo(byte[] defaultLevelInfo)
	{
		//copy level info, stop on -1 i.e. end of level data
		int size = 0;
		// size counts the bytes before the first -1, or the whole array if there is none; for
		// example {5,0,8,1,-1,-1} gives size 4, and a leading -1 gives an empty array, too short
		// for init, which needs at least the exit pair.
		for (int i=0; i<defaultLevelInfo.length && defaultLevelInfo[i] != -1; size++, i++);
		byte[] levelInfo = new byte[size];
		System.arraycopy(defaultLevelInfo, 0, levelInfo, 0, size);
		
		return levelInfo;
	}
	
	/**
	 * initialize game with specific level params
	 * @param levelInfo
	 * @param selectionTypes
	 * @param resTypes
	 * @param exitTypes
	 * @param randomize: randomize level (view and car clip selection)
	 */
	public void init(byte[] levelInfo, int[][] selectionTypes, int[][] resTypes, int[] exitTypes, boolean randomize)
	{
		//init events
		endEvent = new Event();
		movingEvent = new Event();	
		
		// Cell size comes from the first frame of this animation, so the board and every car
		// rectangle are measured in its units.
		RawAnimation exitRAni = (RawAnimation)ResourceManager.getResourceItem(1803);				
		Rectangle aniBounds = exitRAni.getControl(0, 0).getBounds();
				
		//create Exit animation
		exitAni = new Animation(exitRAni, aniBounds);

		cellWidth = aniBounds.width;
		cellHeight = aniBounds.height;
		
		// Columns are counted from the width before bounds is zoomed below; the exit edge checks
		// also compare against these unzoomed bounds.
		columnsNb = bounds.width/cellWidth;
		
		// A fresh rotation is drawn only when randomizing; otherwise the previous static value is
		// used.
		trans = (randomize ? (byte)Utils.getNextRandomInt(4) : trans);
		
		// Rotation rewrites levelInfo in place before any position is read, so everything below
		// works on the rotated board.
		rotateViewPort(levelInfo, columnsNb, trans);
		
		//init args
		cars = new Sprite[(levelInfo.length>>1)-1];
		selections = new Sprite[cars.length<<1];
		carsBounds = new Rectangle[cars.length];
		directions = new byte[cars.length];
		
		int i=0;
		for (i=0; i<cars.length; i++)
		{
			int selType = levelInfo[((i+1)<<1)+1];
			
			//create selection clips
			selections[(i<<1)]		= (Sprite)ResourceManager.getResourceItem(selectionTypes[selType][0]);
			selections[(i<<1)+1]	= (Sprite)ResourceManager.getResourceItem(selectionTypes[selType][1]);
			
			//create object clip
			if (randomize) General.peResIds[i] = resTypes[selType][Utils.getNextRandomInt(resTypes[selType].length)];
			// Without randomize, General.peResIds must already hold a resource id for each car.
			cars[i] = (Sprite)ResourceManager.getResourceItem(General.peResIds[i]);
			
			//calculate car bound
			int left = (levelInfo[(i+1)<<1]%columnsNb)*cellWidth;
			// Cell index to pixels: with 6 columns and 16-pixel cells, cell 14 is column 2, row 2,
			// so left 32 and top 32 before the border offset.
			int top = (levelInfo[(i+1)<<1]/columnsNb)*cellHeight;
			int width = cars[i].getWidth();
			// Sprite sizes are rounded up to whole cells, e.g. a 30-pixel sprite in 16-pixel cells
			// spans 32, so collisions and snapping stay on the grid.
			if (width % cellWidth != 0) width = (width/cellWidth + 1) * cellWidth;
			int height = cars[i].getHeight();
			if (height % cellHeight != 0) height = (height/cellHeight + 1) * cellHeight;
			
			//set car clip direction and position
			directions[i] = width < height ? DIRECTION_VERTICAL : DIRECTION_HORIZONTAL;
			// Shifted by one cell to leave room for the border; cars taller than wide were made
			// vertical above, square ones horizontal.
			carsBounds[i] = new Rectangle(left+cellWidth, top+cellHeight, width, height);
		}
		
		//create Exit resource and bounds
		int left = (levelInfo[0]%columnsNb)*cellWidth;
		int top = (levelInfo[0]/columnsNb)*cellHeight;		
		exitBounds = new Rectangle(left, top, cellWidth, cellHeight);
		// The exit sprite is chosen by the exit type byte, which rotateViewPort has already
		// turned.
		exit = (Sprite)ResourceManager.getResourceItem(exitTypes[levelInfo[1]]);
		
		//adjust exit pos at border
		if (exitBounds.left == 0)
		{
			// On a board edge the exit is pushed half a cell outward; only the first matching edge
			// is used, so an exit in a corner is nudged left or up.
			exitBounds.left -= (cellWidth>>1);
		}
		else if (exitBounds.top == 0)
		{
			exitBounds.top -= (cellHeight>>1);
		}
		else if (exitBounds.getRight() == bounds.width)
		{
			exitBounds.left += (cellWidth>>1);
		}
		else if (exitBounds.getBottom() == bounds.height)
		{
			exitBounds.top += (cellHeight>>1);			
		}
		
		// Same one-cell border offset as the cars, applied after the edge nudge.
		exitBounds.move(cellWidth, cellHeight);
		
		//zoom view area
		bounds.zoom(cellWidth, cellHeight);
		
		//move Exit animation to its position
		exitAni.bounds.moveTo(exitBounds.left, exitBounds.top);
		
		//set the default selection
		General.peSelection = 0;
	}
	
	private void rotateViewPort(byte[] levelInfo, int columnsNb, byte trans)
	{
		// Treats the board as columnsNb by columnsNb, using e for both axes; with 6 columns a 90
		// degree turn maps cell 8 (row 1, column 2) to cell 16 (row 2, column 4).
		if (trans != TRANS_NONE)
		{
			//resolve exit
			int r = levelInfo[0]/columnsNb;
			int c = levelInfo[0]%columnsNb;
			int e = columnsNb - 1;
			
			switch (trans)
			{
				case TRNAS_ROT_90_CW: //trans 90 cw
					// The exit type steps by one per quarter turn, so 180 degrees adds two and 270
					// adds three, wrapping after 3.
					levelInfo[0] = (byte)(c*columnsNb + (e - r));
					//switch direction 0->1, 1->2, 2->3, 3->0
					switch (levelInfo[1])
					{
						case 0: levelInfo[1] = 1; break;
						case 1: levelInfo[1] = 2; break;
						case 2: levelInfo[1] = 3; break;
						case 3: levelInfo[1] = 0; break;
					}
					break;
				case TRANS_ROT_180_CW: //trans 180 cw
					levelInfo[0] = (byte)((e - r)*columnsNb + (e - c));
					//switch direction 0->2, 1->3, 2->0, 3->1
					switch (levelInfo[1])
					{
						case 0: levelInfo[1] = 2; break;
						case 1: levelInfo[1] = 3; break;
						case 2: levelInfo[1] = 0; break;
						case 3: levelInfo[1] = 1; break;
					}
					break;
				case TRANS_ROT_270_CW: //trans 270 cw
					levelInfo[0] = (byte)((e - c)*columnsNb + r);
					//switch direction 0->3, 1->0, 2->1, 3->2
					switch (levelInfo[1])
					{
						case 0: levelInfo[1] = 3; break;
						case 1: levelInfo[1] = 0; break;
						case 2: levelInfo[1] = 1; break;
						case 3: levelInfo[1] = 2; break;
					}
					break;
			}
						
			//resolve selections and objects
			for (int i=1; i<(levelInfo.length>>1); i++)
			{
				// Each car anchor is rotated with the same formulas as the exit before its type is
				// remapped.
				r = levelInfo[i<<1]/columnsNb;
				c = levelInfo[i<<1]%columnsNb;
				e = columnsNb-1;

				switch (trans)
				{
					case TRNAS_ROT_90_CW: //trans 90 cw
						levelInfo[i<<1] = (byte)(c*columnsNb + (e - r));
						// A turn maps the stored anchor onto a different cell of the piece, so
						// some types also step the anchor back by one or two columns or rows.
						switch (levelInfo[(i<<1)+1])
						{
							case 0: levelInfo[(i<<1)+1] = 1; break;
							case 1: levelInfo[(i<<1)+1] = 0; levelInfo[i<<1] -= 1; break; 
							case 2: levelInfo[(i<<1)+1] = 3; break;
							case 3: levelInfo[(i<<1)+1] = 2; levelInfo[i<<1] -= 2; break; 
							case 4: levelInfo[(i<<1)+1] = 5; levelInfo[i<<1] -= 1; break; 
							case 5: levelInfo[(i<<1)+1] = 6; break;
							case 6: levelInfo[(i<<1)+1] = 7; levelInfo[i<<1] -= 1; break; 
							case 7: levelInfo[(i<<1)+1] = 4; break;
						}
						break;
					case TRANS_ROT_180_CW: //trans 180 cw
						levelInfo[i<<1] = (byte)((e - r)*columnsNb + (e - c));
						// At 180 degrees types 0 to 3 keep their value and only shift the anchor,
						// while types 4 to 7 swap in pairs.
						switch (levelInfo[(i<<1)+1])
						{
							case 0: levelInfo[i<<1] -= 1; break; 
							case 1: levelInfo[i<<1] -= (1*columnsNb); break; 
							case 2: levelInfo[i<<1] -= 2; break; 
							case 3: levelInfo[i<<1] -= (2*columnsNb); break; 
							case 4: levelInfo[(i<<1)+1] = 6; levelInfo[i<<1] -= (1*columnsNb); break; 
							case 5: levelInfo[(i<<1)+1] = 7; levelInfo[i<<1] -= 1; break; 
							case 6: levelInfo[(i<<1)+1] = 4; levelInfo[i<<1] -= (1*columnsNb); break; 
							case 7: levelInfo[(i<<1)+1] = 5; levelInfo[i<<1] -= 1; break; 
						}
						break;
					case TRANS_ROT_270_CW: //trans 270 cw
						levelInfo[i<<1] = (byte)((e - c)*columnsNb + r);
						switch (levelInfo[(i<<1)+1])
						{
							case 0: levelInfo[(i<<1)+1] = 1; levelInfo[i<<1] -= (1*columnsNb); break;
							case 1: levelInfo[(i<<1)+1] = 0; break;
							case 2: levelInfo[(i<<1)+1] = 3; levelInfo[i<<1] -= (2*columnsNb); break;
							case 3: levelInfo[(i<<1)+1] = 2; break;
							case 4: levelInfo[(i<<1)+1] = 7; break;
							case 5: levelInfo[(i<<1)+1] = 4; levelInfo[i<<1] -= (1*columnsNb); break;
							case 6: levelInfo[(i<<1)+1] = 5; break;
							case 7: levelInfo[(i<<1)+1] = 6; levelInfo[i<<1] -= (1*columnsNb); break;
						}
						break;
				}
			}
		}
	}

	public void paint()
	{
		PaintHandler.drawSprite(exit, exitBounds.left, exitBounds.top);
		
		for (int i=0; i<cars.length; i++)
		{
			// Each car is centered in its rounded rectangle, e.g. a 30-pixel sprite in a 32-pixel
			// span is drawn 1 pixel in; the selection frame goes only over the selected car, at
			// the rectangle's corner.
			PaintHandler.drawSprite(cars[i], 
					(carsBounds[i].left + ((carsBounds[i].width - cars[i].getWidth())>>1)), 
					(carsBounds[i].top + ((carsBounds[i].height - cars[i].getHeight())>>1)));
			
			if (i==General.peSelection) PaintHandler.drawSprite((isSelected ? selections[(i<<1)] : selections[(i<<1)+1]), carsBounds[i].left, carsBounds[i].top);
		}
	}

	public void processEvent(EventArgs args)
	{
		if (args.event == WindowManager.KEY_PRESSED_EVENT)
		{
			if (!isGameCompleted)
			{			
				switch (args.keyCode)
				{
					case WindowManager.KEY_SOFT_LEFT:
					case WindowManager.KEY_SELECT:
						// Select toggles between grabbing the selected car and only highlighting
						// it.
						isSelected = !isSelected;
						invalidate();
						break;
					case WindowManager.KEY_UP:
					case WindowManager.KEY_DOWN:
					case WindowManager.KEY_LEFT:
					case WindowManager.KEY_RIGHT:
						if (!isSelected)
						{
							updateSelection(args.keyCode);
						}
						else 
						{
							moveCar(args.keyCode);
							// Key moves are whole cells, so the new cell can be stored without
							// snapping first.
							updateLevelInfo();
						}
						break;
				}
			}
		}		
		else if (args.event == WindowManager.POINTER_PRESSED_EVENT)
		{
			if (!isGameCompleted)
			{
				for (int i=0; i<carsBounds.length; i++)
				{
					if (carsBounds[i].contains(args.pointerX, args.pointerY))
					{
						// Tapping the already selected car grabs it; tapping another car only
						// highlights it.
						isSelected = (General.peSelection == i);					
						General.peSelection = (byte)i;
						// Arms dragging; only a press on a car sets it, and pointer release clears
						// it.
						General.peStartMotion = true;
						invalidate();
						break;
					}
				}
				
				// The press point is stored even when no car was hit, as the origin for drag
				// deltas.
				x = args.pointerX;
				y = args.pointerY;
			}
		}
		else if (args.event == WindowManager.POINTER_DRAGGED_EVENT)
		{
			// A drag counts only while the pointer stays inside the selected car's current
			// rectangle.
			if (((!isGameCompleted) && (General.peStartMotion) && (carsBounds[General.peSelection].contains(args.pointerX, args.pointerY))))
			{
				int dx = args.pointerX - x;
				int dy = args.pointerY - y;

				//move only if move vector is at least the cell size
				if ((Math.abs(dx) >= cellWidth) || (Math.abs(dy) >= cellHeight))
				{
					// Once a drag reaches a cell in either axis, the car is grabbed and moved by
					// the raw pixel delta along its own axis; the other part is dropped.
					isSelected = true;
					
					if (directions[General.peSelection] == DIRECTION_HORIZONTAL)
					{
						dy = 0;
					}
					else
					{
						dx = 0;
					}
					
					//move car
					moveCar(dx, dy);
					
					// The origin moves only after a move, so small drag steps add up until they
					// reach a cell.
					x = args.pointerX;
					y = args.pointerY;
				}
			}
		}
		else if (args.event == WindowManager.POINTER_RELEASED_EVENT)
		{
			if (!isGameCompleted)
			{
				// A drag can leave the car between cells, so it is snapped first and
				// updateLevelInfo then stores a whole cell.
				updateCarPos();		
				updateLevelInfo();
				General.peStartMotion = false;
			}
		}
		else if (args.event == exitAni.endEvent)
		{
			// The exit animation is started only on a win, so its end marks the end of the level.
			endEvent.raise();
		}
	}
	
	private void updateCarPos()
	{
		if (directions[General.peSelection] == DIRECTION_HORIZONTAL)
		{
			//snap to the nearest cell
			int rest = carsBounds[General.peSelection].left%cellWidth;
			carsBounds[General.peSelection].left = (carsBounds[General.peSelection].left/cellWidth)*cellWidth;
			if (rest > (cellWidth>>1)) carsBounds[General.peSelection].left += cellWidth;
		}
		else
		{			
			int rest = carsBounds[General.peSelection].top%cellHeight;
			carsBounds[General.peSelection].top = (carsBounds[General.peSelection].top/cellHeight)*cellHeight;
			if (rest > (cellHeight>>1)) carsBounds[General.peSelection].top += cellHeight;
		}
		
		invalidate();
	}

	public void updateLevelInfo()
	{
		// Pixel corner back to a cell index without the border: with 16-pixel cells and 6 columns,
		// top 48 and left 80 give (3-1)*6 + (5-1) = 16; only the selected car is written.
		levelInfo[((General.peSelection+1)<<1)] = (byte)((carsBounds[General.peSelection].top/cellHeight - 1) * columnsNb + (carsBounds[General.peSelection].left/cellWidth - 1));
	}
	
	private void moveCar(int dx, int dy)
	{
		// pdx and pdy start as the requested move and are only shortened below, while every test
		// uses the destination of the full requested move.
		int pdx = dx;
		int pdy = dy;
		
		int delta = 0;
		
		Rectangle destination = new Rectangle(carsBounds[General.peSelection]);
		destination.move(dx, dy);
		
		//check collision between all cars and the current car
		for (int i=0; i<carsBounds.length; i++)
		{
			if (i != General.peSelection)
			{
				if (destination.intersects(carsBounds[i]))
				{
					if (dx != 0)
					{
						// Gap between facing edges, e.g. own right edge 64, other left edge 80 and
						// dx 32 leave a move of 16; the smallest gap over all blocking cars is
						// kept.
						if (dx > 0) delta = carsBounds[i].left - carsBounds[General.peSelection].getRight();
						else delta = carsBounds[i].getRight() - carsBounds[General.peSelection].left;
						
						//keep the shortest allowed move
						if (Utils.abs(pdx) > Utils.abs(delta))
							pdx = delta;
					}
					else
					{
						if (dy > 0) delta = carsBounds[i].top - carsBounds[General.peSelection].getBottom();
						else delta = carsBounds[i].getBottom() - carsBounds[General.peSelection].top;

						//keep the shortest allowed move
						if (Utils.abs(pdy) > Utils.abs(delta))
							pdy = delta;
					}
				}
			}
		}
		
		//check collision between walls and the current car
		if (dx != 0) //if its a horizontal move
		{
			// The playable area runs from one cell in to one cell before the far edge; only one
			// wall per axis is checked.
			if (destination.left < cellWidth) //hits left wall
			{
				delta = cellWidth - carsBounds[General.peSelection].left;
				
				//keep the shortest allowed move
				if (Utils.abs(pdx) > Utils.abs(delta))
					pdx = delta;
			}
			else if (destination.getRight() > bounds.width - cellWidth) //hits right wall
			{
				delta = bounds.width - cellWidth - carsBounds[General.peSelection].getRight();
				
				//keep the shortest allowed move
				if (Utils.abs(pdx) > Utils.abs(delta))
					pdx = delta;
			}
		}
		else
		{
			if (destination.top < cellHeight) //hits up wall
			{
				delta = cellHeight - carsBounds[General.peSelection].top;
				
				//keep the shortest allowed move
				if (Utils.abs(pdy) > Utils.abs(delta))
					pdy = delta;
			}
			else if (destination.getBottom() > bounds.height - cellHeight) //hits down wall
			{
				delta = bounds.height - cellHeight - carsBounds[General.peSelection].getBottom();
				
				//keep the shortest allowed move
				if (Utils.abs(pdy) > Utils.abs(delta))
					pdy = delta;
			}
		}
		
		//check successful completion
		if (destination.intersects(exitBounds))
		{
			// Only the last car in the array can finish, and only when its move is longer than the
			// gap to the exit's near edge; it is stopped at that edge.
			if (General.peSelection == (cars.length - 1))
			{				
				if (dx != 0)
				{
					if (dx > 0) delta = exitBounds.left - carsBounds[General.peSelection].getRight();
					else delta = exitBounds.getRight() - carsBounds[General.peSelection].left;
					
					//game is successfully finished
					if (Utils.abs(pdx) > Utils.abs(delta))
					{
						pdx = delta;
						
						isGameCompleted = true;					
						
						exitAni.setVisible(true);
						// The animation's end event comes back through processEvent, which raises
						// endEvent.
						exitAni.start(0, Animation.FORWARD, Animation.ONCE);
					}
				}
				else
				{
					if (dy > 0) delta = exitBounds.top - carsBounds[General.peSelection].getBottom();
					else delta = exitBounds.getBottom() - carsBounds[General.peSelection].top;
					
					//game is successfully finished
					if (Utils.abs(pdy) > Utils.abs(delta))
					{
						pdy = delta;
						
						isGameCompleted = true;					
						
						exitAni.setVisible(true);
						exitAni.start(0, Animation.FORWARD, Animation.ONCE);						
					}
				}
			}
		}
		
		//update current car position
		if (pdx != 0 || pdy != 0)
		{
			// A fully blocked move leaves both deltas zero and raises no event or repaint.
			carsBounds[General.peSelection].move(pdx, pdy);
			movingEvent.raise();
			invalidate();
		}
	}
	
	private void moveCar(int dir)
	{
		int dx = 0;
		int dy = 0;
		
		// Codes 19 and 20 step up and down, 21 and 22 left and right, one cell at a time; a key
		// across the car's axis does nothing.
		switch (dir)
		{
			case 19:
			case 20:
				if (directions[General.peSelection] == DIRECTION_VERTICAL)
				{
					if (dir == 19) dy = -cellHeight;
					else dy = cellHeight;
				}
				else
				{
					return;
				}
				break;
			case 21:
			case 22:
				if (directions[General.peSelection] == DIRECTION_HORIZONTAL)
				{
					if (dir == 21) dx = -cellWidth;
					else dx = cellWidth;
				}
				else
				{
					return;
				}
				break;
		}
		
		moveCar(dx, dy);
	}

	private void updateSelection(int dir)
	{
		byte newSelection = General.peSelection;
		// minDist -1 marks that no candidate was found yet; if no car lies on that side, the
		// selection stays as it is.
		int minDist = -1;
		for (int i=0; i<carsBounds.length; i++)
		{
			if (i != General.peSelection)
			{
				switch (dir)
				{
					case 19:
						// A candidate must lie wholly beyond the selected car on the pressed side;
						// for 19 its bottom may not be below the selected car's top.
						if (carsBounds[i].getBottom() > carsBounds[General.peSelection].top) continue;
						break;
					case 20:
						if (carsBounds[i].top < carsBounds[General.peSelection].getBottom()) continue;
						break;
					case 21:
						if (carsBounds[i].getRight() > carsBounds[General.peSelection].left) continue;
						break;
					case 22:
						if (carsBounds[i].left < carsBounds[General.peSelection].getRight()) continue;
						break;
				}
				
				int dist = sqrDistance(carsBounds[i].left + (carsBounds[i].width>>1), carsBounds[i].top + (carsBounds[i].height>>1),
						carsBounds[General.peSelection].left + (carsBounds[General.peSelection].width>>1), carsBounds[General.peSelection].top + (carsBounds[General.peSelection].height>>1));
				
				// Strict less-than keeps the earliest car in the array when distances tie.
				if (minDist == -1 || dist < minDist)
				{
					minDist = dist;
					newSelection = (byte)i;
				}
			}
		}
		
		General.peSelection = newSelection;
		
		invalidate();
	}
	
	private int sqrDistance(int x1,  int y1,  int x2,  int y2)
	{
		// Squared distance orders candidates the same as true distance without a square root.
		return (x1-x2)*(x1-x2) + (y1-y2)*(y1-y2);
	}

	public void dispose()
	{
		super.dispose();
		
		//save current level info into persistance layer
		saveLevelInfo(levelInfo);
		
		// Undoes the registrations made in the constructor once the level state has been saved.
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.KEY_RELEASED_EVENT.removeProcessor(this);
		
		WindowManager.unregisterFromPointerEvents(this);
	}
	
	/**
	 * Last pointer position, set on press and after each drag step; drag deltas are measured from
	 * it.
	 */
	int x = 0;
	int y = 0;
}
