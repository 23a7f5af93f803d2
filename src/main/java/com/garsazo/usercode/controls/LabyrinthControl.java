package com.garsazo.usercode.controls;

import com.garsazo.engine.Controller;
import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.IUpdateListener;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;
import com.garsazo.usercode.General;
import com.garsazo.usercode.states.LabyrinthQuiz;
import com.garsazo.utils.Utils;

public class LabyrinthControl extends Control implements IEventProcessor, IUpdateListener
{
	
	// constants
	private final int FACTOR 				= 100, 
					  MAX_BALL_SPEED 		= 1*FACTOR, 
					  UPDATE_BALL_TIME 		= 10, 
					  ACC 					= 9, 
					  DEC 					= 100, 
					  BLINK_NB 				= 8, 
					  BLINK_TIME 			= 200, 
					  BLINK_ITEMS_NB 		= 2, 
					  INVERT_AXIS_TIME 		= 3000, 
					  HIDE_ALL_TIME 		= 3000;
	private final byte LEFT_TOP_CORNER 		= 0, 
					   TOP_RIGHT_CORNER 	= 1, 
					   RIGHT_BOTTOM_CORNER 	= 2, 
					   BOTTOM_LEFT_CORNER 	= 3;
	private final int FILL_TIME 			= 20;
	private final byte LEFT_TO_RIGHT 		= 0, 
					   RIGHT_TO_LEFT 		= 1, 
					   TOP_TO_BOTTOM 		= 2, 
					   BOTTOM_TO_TOP 		= 3;
	
	// Ball sprites, the first row is used while moving vertically, the second one while moving horizontally
	private final int[][] BALL_SPRITES = {{713, 714, 715, 716, 717, 718, 719, 720, 721, 722, 723, 724, 725, 726, 727, 728, 729, 730, 731}, {733, 734, 735, 736, 737, 738, 739, 740, 741, 742, 743, 744, 745, 746, 747, 748, 749, 750, 751}};
	
	// indices to go through the BALL_SPRITES array, one for the second dimension of the array, another for the first
	private int hBallSpriteIdx;
	
	private int vBallSpriteIdx;
		
	// sprites
	private Sprite vWall, hWall, ltCorner, trCorner, rbCorner, blCorner, rightMargin, bottomMargin;
	
	// control that represents the ball
	private Ball ball;
		
	// nodes
	private Item[] items;
	private Item currentCollisionItem;
	
	private boolean itemsAreHidden;
	
	// it tells you whether or not to invert the axis
	private boolean invertAxis;
	
	// used to determine the joystic's behaviour and so on
	private int joystickType;
	
	// each cell: 1 = left wall, 2 = top wall, 4 = right wall, 8 = bottom wall, the higher bits are items and the ball
	private int[] labyrinthInfo;
	private int columnsNb, rowsNb;
	private byte lastDirection;
	
	// event raised when the level has been completed
	public Event finished;
	
	// event raised when the labyrinth has been generated
	public Event generated;
	
	private boolean paused;
	
	private int wallXOffset, wallYOffset;
	
	// they are flags that tell you the direction in which you are moving
	private boolean moveOnX, moveOnY;
	private int cellWidth, cellHeight;
	private int xSpeed, ySpeed;
	
	// offsets scaled by FACTOR
	private int xOffset, yOffset;
	private int count;
	private Timer fillTimer;
	private int blinkCount;
	private Timer blinkTimer;
	private Item[] blinkItems;
	private Timer invertAxisTimer;
	private Timer hiddenItemsTimer;
	private Rectangle clip;
	
	// event raised when the ball moved from one cell to another
	public Event movingEvent;
	
	private Item lastCollisionItem;
	
	public LabyrinthControl(Rectangle bounds, int[] levelInfo, int columnsNb, int rowsNb, int ballX, int ballY)
	{
		
		super(bounds);
		invertAxis = false;
		joystickType = 0;
		
		// make a local copy of the levelInfo array
		this.labyrinthInfo = new int[levelInfo.length];
		System.arraycopy(levelInfo, 0, this.labyrinthInfo, 0, levelInfo.length);
		
		this.columnsNb = columnsNb;
		this.rowsNb = rowsNb;
		
		// this value is used to identify the last direction in which an item has been touched
		lastDirection = -1;
		
		finished = new Event();
		generated = new Event();
				
		paused = false;
		
		// initialize the sprites that will be used
		initSprites();
		
		// Walls are centred on cell edges, so cell content starts half a wall in from each edge,
		// and every cell position adds these offsets.
		wallXOffset = vWall.getWidth() >> 1;
		wallYOffset = hWall.getHeight() >> 1;
		
		moveOnX = false;
		moveOnY = false;
		cellWidth = hWall.getWidth();
		cellHeight = vWall.getHeight();
		
		// resize the bounds to fit the labyrinth and center them within the provided ones
		Rectangle realBounds = new Rectangle(bounds);
		// The width covers every cell plus one wall width and the right margin, and the height
		// does the same with the bottom margin.
		realBounds.resize(cellWidth*columnsNb + rightMargin.getWidth() + vWall.getWidth(), 
						  cellHeight*rowsNb + bottomMargin.getHeight() + hWall.getHeight());
		// Subtraction binds tighter than >>, so the whole difference is halved. A provided width
		// of 240 and a labyrinth of 200 move left by 20; a labyrinth wider than the area gives a
		// negative shift.
		realBounds.left += bounds.width-realBounds.width >> 1;
		realBounds.top += bounds.height-realBounds.height >> 1;
		
		this.bounds = realBounds;
		xSpeed = 0;
		ySpeed = 0;
		xOffset = 0;
		yOffset = 0;
		
		// initialize children controls (the items and the ball)
		addItems();
		addBall(ballX, ballY);
		// The ball and items stay hidden until the reveal finishes.
		showAll(false);
		count = 0;

		fillTimer = new Timer(FILL_TIME, true);
		fillTimer.tickEvent.addProcessor(this);
		fillTimer.start();
		
		blinkCount = 0;
		blinkTimer = new Timer(BLINK_TIME, true);
		blinkTimer.tickEvent.addProcessor(this);
		blinkItems = new Item[BLINK_ITEMS_NB];
		
		invertAxisTimer = new Timer(INVERT_AXIS_TIME, false);
		invertAxisTimer.tickEvent.addProcessor(this);
		
		hiddenItemsTimer = new Timer(HIDE_ALL_TIME, false);
		hiddenItemsTimer.tickEvent.addProcessor(this);
		
		clip = new Rectangle(0, 0, this.bounds.width, this.bounds.height);
		
		movingEvent = new Event();
		
	}

	private void initSprites()
	{
		
		vWall = (Sprite)ResourceManager.getResourceItem(497);
		hWall = (Sprite)ResourceManager.getResourceItem(498);
		ltCorner = (Sprite)ResourceManager.getResourceItem(499);
		trCorner = (Sprite)ResourceManager.getResourceItem(500);
		rbCorner = (Sprite)ResourceManager.getResourceItem(501);
		blCorner = (Sprite)ResourceManager.getResourceItem(502);
		rightMargin = (Sprite)ResourceManager.getResourceItem(522);
		bottomMargin = (Sprite)ResourceManager.getResourceItem(523);
		
	}

	/**
	 * Adds the ball control to children list, its position depends on whether left and top 
	 * values are -1 or not
	 * @param left
	 * @param top
	 */
	private void addBall(int left, int top)
	{
		
		// The first cell flagged 0x800000 holds the ball, and with no such cell cell 0 is used. A
		// left or top of -1 means place the ball from that cell. Any other value is used as given,
		// matching what dispose saves in General.lbBallX and lbBallY.
		int ballPos = 0;
		for (int i = 0; i < labyrinthInfo.length; i++)
		{
			if ((labyrinthInfo[i]&0x800000) != 0)
			{
				ballPos = i;
				break;
			}
		}
		
		// initialize sprites' indices
		hBallSpriteIdx = vBallSpriteIdx = 0;
		
		// Calculate the position of the ball
		Sprite defaultBallSprite = (Sprite)ResourceManager.getResourceItem(BALL_SPRITES[0][0]);
		if (left == -1)
		{
			// Example: cellWidth 20, ball 12 wide, wall 4 wide, cell 10 of a 9-column grid. That
			// is column 1, so left = 20 + 2 + 4 = 26.
			int xDiff = (cellWidth - defaultBallSprite.getWidth() >> 1);	
			left = (ballPos%columnsNb) * cellWidth + wallXOffset + xDiff;
		}
		if (top == -1)
		{
			int yDiff = (cellHeight - defaultBallSprite.getHeight() >> 1);
			top = (ballPos/columnsNb) * cellHeight + wallYOffset + yDiff;
		}
		
		ball = new Ball(new Rectangle(left, top, defaultBallSprite.getWidth(), defaultBallSprite.getHeight()), BALL_SPRITES[0][0]);
		
		addChildControl(ball);
		
	}
	
	/**
	 * One cell can yield several items. Each item's type equals the bit that created it, which is
	 * what updateLevelInfo ORs back into the cell. Each door pair of bits, such as 0x10 and 0x20,
	 * yields one item, and if both bits are set only the lower type is created.
	 */
	private void addItems()
	{
		
		// initialize
		int itemsCount = 0, 
			left, top;
		
		// there may be situations in which you want to place a question mark and an exclamation mark 
		// on the same tile, so we should account for this factor
		for (int i = 0; i < labyrinthInfo.length; i++)
		{
			
			// calculate the position of the control
			left = (i%columnsNb)*cellWidth + wallXOffset;
			top = (i/columnsNb)*cellHeight + wallYOffset;
			
			// doors
			
			if ((labyrinthInfo[i]&0x10) != 0 || (labyrinthInfo[i]&0x20) != 0)
			{
				
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(512),
					   sprite2 = (Sprite)ResourceManager.getResourceItem(((labyrinthInfo[i]&0x10) != 0) ? 519 : 516);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				
				addChildControl(new Item(bounds, sprite1, sprite2, ((labyrinthInfo[i]&0x10) != 0) ? Item.TYPE_BLUE_QUESTION_MARK : Item.TYPE_BLUE_EXCLAMATION_MARK));
				itemsCount++;
			
			}
			
			if ((labyrinthInfo[i]&0x40) != 0 || (labyrinthInfo[i]&0x80) != 0)
			{
				
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(513),
					   sprite2 = (Sprite)ResourceManager.getResourceItem(((labyrinthInfo[i]&0x40) != 0) ? 518 : 517);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, sprite2, (labyrinthInfo[i]&0x40) != 0 ? Item.TYPE_WHITE_QUESTION_MARK : Item.TYPE_WHITE_EXCLAMATION_MARK));
				itemsCount++;
				
			}
			
			if ((labyrinthInfo[i]&0x100) != 0 || (labyrinthInfo[i]&0x200) != 0)
			{
				
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(521),
					   sprite2 = (Sprite)ResourceManager.getResourceItem(((labyrinthInfo[i]&0x100) != 0) ? 519 : 516);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, sprite2, ((labyrinthInfo[i]&0x100) != 0) ? Item.TYPE_GREEN_QUESTION_MARK : Item.TYPE_GREEN_EXCLAMATION_MARK));
				itemsCount++;
				
			}
			
			if ((labyrinthInfo[i]&0x400) != 0 || (labyrinthInfo[i]&0x800) != 0)
			{
				
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(520),
					   sprite2 = (Sprite)ResourceManager.getResourceItem(((labyrinthInfo[i]&0x400) != 0) ? 518 : 517);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, sprite2, ((labyrinthInfo[i]&0x400) != 0) ? Item.TYPE_YELLOW_QUESTION_MARK : Item.TYPE_YELLOW_EXCLAMATION_MARK));
				itemsCount++;
				
			}
			
			// doors
			
			// questions
			
			if ((labyrinthInfo[i]&0x1000) != 0)
			{
				
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(511);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_LEFT_WHITE_ARROW));
				itemsCount++;
				
			}
			
			if ((labyrinthInfo[i]&0x2000) != 0)
			{
				
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(508);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_TOP_WHITE_ARROW));
				itemsCount++;
				
			}

			if ((labyrinthInfo[i]&0x4000) != 0)
			{
				
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(509);

				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_RIGHT_WHITE_ARROW));
				itemsCount++;
				
			}
			
			if ((labyrinthInfo[i]&0x8000) != 0)
			{
			
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(510);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_BOTTOM_WHITE_ARROW));
				itemsCount++;
				
			}
			
			// questions
			
			// one-way items
			
			if ((labyrinthInfo[i]&0x10000) != 0)
			{
			
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(507);
			
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_LEFT_RED_ARROW));
				itemsCount++;
				
			}
		
			if ((labyrinthInfo[i]&0x20000) != 0)
			{
			
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(504);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_TOP_RED_ARROW));
				itemsCount++;
				
			}
			
			if ((labyrinthInfo[i]&0x40000) != 0)
			{
			
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(505);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_RIGHT_RED_ARROW));
				itemsCount++;
				
			}
			
			if ((labyrinthInfo[i]&0x80000) != 0)
			{
			
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(506);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_BOTTOM_RED_ARROW));
				itemsCount++;
				
			}
			
			// one-way items
			
			// effect items
			
			if ((labyrinthInfo[i]&0x100000) != 0)
			{
			
				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(515);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_STICKY_BRICK));
				itemsCount++;
			
			}
			
			if ((labyrinthInfo[i]&0x200000) != 0)
			{

				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(514);
				
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, ((cellHeight - sprite1.getHeight()) >> 1) + top, sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_MOVABLE_BRICK));
				itemsCount++;
				
			}
						
			if ((labyrinthInfo[i]&0x400000) != 0)
			{

				Sprite sprite1 = (Sprite)ResourceManager.getResourceItem(503);
				
				// The finish item is centred on the cell's bottom edge rather than on the cell
				// centre.
				Rectangle bounds = new Rectangle(((cellWidth - sprite1.getWidth()) >> 1) + left, top + cellHeight - (sprite1.getHeight() >> 1), sprite1.getWidth(), sprite1.getHeight());
				addChildControl(new Item(bounds, sprite1, null, Item.TYPE_EXIT_MARK));
				itemsCount++;
				
			}
			
			// effect items
			
		}
		
		items = new Item[itemsCount];
		// Items must be the leading entries of children. addItems runs before addBall in the
		// constructor, so children[0..itemsCount-1] are exactly the items just added. Adding any
		// child before this call would shift the copy.
		for (int i = 0; i < itemsCount; i++) items[i] = (Item)children[i];
		
	}
	
	public void showAll(boolean showAll)
	{
		
		int itemsCount = items.length;
		for (int i = 0; i < itemsCount; i++) items[i].setVisible(showAll);
		ball.setVisible(showAll);
		
	}
	
	public void paint()
	{
		
		int xOffset = vWall.getWidth() >> 1,
			yOffset = hWall.getHeight() >> 1,
			bMarginHeight = bottomMargin.getHeight(),
			rMarginWidth = rightMargin.getWidth();
		for (int i = 0; i < count; i++)
		{
			
			int left = (i%columnsNb)*cellWidth + xOffset,
				top = (i/columnsNb)*cellHeight + yOffset;
			
			// Each cell draws only its top and left walls. The outer right and bottom borders are
			// drawn for the last column and row, and inner right and bottom walls come from the
			// neighbours' bits 1 and 2. Bits 4 and 8 only add corner pieces here.
			if ((labyrinthInfo[i]&2) != 0) PaintHandler.drawSprite(hWall, left, top-yOffset);
			if ((labyrinthInfo[i]&1) != 0) PaintHandler.drawSprite(vWall, left-xOffset, top);
			if (i%columnsNb == columnsNb-1) PaintHandler.drawSprite(vWall, cellWidth+left-xOffset, top);
			if (i/columnsNb == rowsNb-1) PaintHandler.drawSprite(hWall, left, cellHeight+top-yOffset);
			
			if ((labyrinthInfo[i]&1) != 0 && (labyrinthInfo[i]&2) != 0) PaintHandler.drawSprite(ltCorner, left-xOffset, top-yOffset);
			if ((labyrinthInfo[i]&2) != 0 && (labyrinthInfo[i]&4) != 0) PaintHandler.drawSprite(trCorner, cellWidth+left-xOffset, top-yOffset);
			if ((labyrinthInfo[i]&4) != 0 && (labyrinthInfo[i]&8) != 0) PaintHandler.drawSprite(rbCorner, cellWidth+left-xOffset, cellHeight+top-yOffset);
			if ((labyrinthInfo[i]&8) != 0 && (labyrinthInfo[i]&1) != 0) PaintHandler.drawSprite(blCorner, left-xOffset, cellHeight+top-yOffset);
			
		}
		
		PaintHandler.drawSprite(rightMargin, bounds.width-rMarginWidth, 0);
		PaintHandler.drawSprite(bottomMargin, 0, bounds.height-bMarginHeight);
		
	}
	
	private void updateOnX()
	{
		
		if (moveOnX)
		{
			
			// joystick type 4 is left, 2 is right
			if (WindowManager.keyLeftPressed || joystickType == 4)
			{
			
				if (!invertAxis)
				{
			
					xSpeed -= ACC;
					if (xSpeed < -MAX_BALL_SPEED) xSpeed = -MAX_BALL_SPEED;
				
				}
				else
				{
					
					xSpeed += ACC;
					if (xSpeed > MAX_BALL_SPEED) xSpeed = MAX_BALL_SPEED;
					
				}
				
			}
			else if (WindowManager.keyRightPressed || joystickType == 2)
			{
				
				if (!invertAxis)
				{
				
					xSpeed += ACC;
					if (xSpeed > MAX_BALL_SPEED) xSpeed = MAX_BALL_SPEED;
			
				}
				else
				{
					
					xSpeed -= ACC;
					if (xSpeed < -MAX_BALL_SPEED) xSpeed = -MAX_BALL_SPEED;
					
				}
				
			}
			
		}
		else if (xSpeed > 0)
		{
			
			xSpeed -= DEC;
			if (xSpeed < 0) xSpeed = 0;
			
		}
		else if (xSpeed < 0)
		{
			
			xSpeed += DEC;
			if (xSpeed > 0) xSpeed = 0;
			
		}
		
		xOffset += xSpeed;
		
	}
	
	private void updateOnY()
	{
		
		if (moveOnY)
		{
			
			// joystick type 1 is up, 3 is down
			if (WindowManager.keyUpPressed || joystickType == 1)
			{
			
				if (!invertAxis)
				{
				
					ySpeed -= ACC;
					if (ySpeed < -MAX_BALL_SPEED) ySpeed = -MAX_BALL_SPEED;
				
				}
				else
				{
					
					ySpeed += ACC;
					if (ySpeed > MAX_BALL_SPEED) ySpeed = MAX_BALL_SPEED;
					
				}
			
			}
			else if (WindowManager.keyDownPressed || joystickType == 3)
			{
				
				if (!invertAxis)
				{
				
					ySpeed += ACC;
					if (ySpeed > MAX_BALL_SPEED) ySpeed = MAX_BALL_SPEED;
				
				}
				else
				{
					
					ySpeed -= ACC;
					if (ySpeed < -MAX_BALL_SPEED) ySpeed = -MAX_BALL_SPEED;
					
				}
				
			}
			
		}
		else if (ySpeed > 0)
		{
			
			ySpeed -= DEC;
			if (ySpeed < 0) ySpeed = 0;
			
		}
		else if (ySpeed < 0)
		{
			
			ySpeed += DEC;
			if (ySpeed > 0) ySpeed = 0;
			
		}

		yOffset += ySpeed;
		
	}
	
	/**
	 * Resets the ball's motion on this axis whichever control is being checked. A pushed item that
	 * hits a wall therefore also stops the ball.
	 */
	private void stopOnX()
	{
		
		xSpeed = 0;
		xOffset = 0;
		moveOnX = false;
		
	}
	
	private void stopOnY()
	{
		
		ySpeed = 0;
		yOffset = 0;
		moveOnY = false;
		
	}
	
	/**
	 * Checks whether the given control collides with the walls around its current cell 
	 * and places it against them
	 * @param control
	 * @return true if the control collided with a wall
	 */
	private boolean checkForWallCollisions(Control control, int dx, int dy)
	{
		
		byte direction;
		// When both dx and dy are nonzero, the horizontal direction wins.
		if (dx != 0) direction = ((dx > 0) ? LEFT_TO_RIGHT : RIGHT_TO_LEFT);
		else direction = ((dy > 0) ? TOP_TO_BOTTOM : BOTTOM_TO_TOP);
		
		boolean intersectsLeft = false, intersectsTop = false, intersectsRight = false, intersectsBottom = false, 
				isColliding = false;
		
		// rightWall is the centre line of the cell's right wall, and the snap below puts the
		// control's right edge half a wall short of it. Example: cellWidth 20, wall width 4,
		// column 1 gives rightWall 42, and a blocked ball's right edge is set to 40.
		int cellIdx = getCurrentCell(control.bounds),
			rightWall = (1+(cellIdx%columnsNb))*cellWidth+wallXOffset, 
			leftWall = rightWall-cellWidth+wallXOffset, 
			bottomWall = (1+(cellIdx/columnsNb))*cellHeight+wallYOffset, 
			topWall = bottomWall-cellHeight+wallYOffset, 
			intCell;
		
		boolean isBall = control instanceof Ball;
		
		// most cases that should be taken into account are indicated by the following
		// 'if' and 'else if' conditions
		if (control.bounds.getRight() >= rightWall && control.bounds.left < rightWall)
		{
			
			intersectsRight = true;
			// Bit 4 of this cell decides the block, while paint draws inner right walls from the
			// neighbour's bit 1. Level data must set both bits for a wall to look and act the
			// same.
			if ((labyrinthInfo[cellIdx]&4) != 0)
			{
			
				control.bounds.left = rightWall-control.bounds.width-wallXOffset;
				stopOnX();
		
				intersectsRight = false;
				isColliding = true;
				
			}
		
		}
		else if (control.bounds.left <= leftWall && control.bounds.getRight() > leftWall)
		{
			
			intersectsLeft = true;
			if ((labyrinthInfo[cellIdx]&1) != 0)
			{
				
				control.bounds.left = leftWall+wallXOffset;
				stopOnX();
				
				intersectsLeft = false;
				isColliding = true;
				
			}
			
		}
		
		if (control.bounds.getBottom() >= bottomWall && control.bounds.top < bottomWall)
		{
			
			intersectsBottom = true;
			if ((labyrinthInfo[cellIdx]&8) != 0)
			{
			
				intersectsBottom = false;
				control.bounds.top = bottomWall-control.bounds.height-wallYOffset;
				stopOnY();
				
				isColliding = true;
				
			}
			
		}
		else if (control.bounds.top <= topWall && control.bounds.getBottom() > topWall)
		{
			
			intersectsTop = true;
			if ((labyrinthInfo[cellIdx]&2) != 0)
			{
				
				intersectsTop = false;
				control.bounds.top = topWall+wallYOffset;
				stopOnY();
				
				isColliding = true;
				
			}
			
		}
		
		// funny situations start here
			
		if (intersectsLeft && intersectsTop)
		{
				
			// intersects with the top-left corner
			intCell = getIntersectionCell(LEFT_TOP_CORNER);
			// Overlapping two sides with neither wall of this cell set means the control sits at
			// the open end of a wall, so the diagonal cell's walls decide. A ball less than half
			// past the corner is nudged one pixel toward the opening so it slides round the wall
			// end. It stops only if that nudge hits a visible item, and checkForCollisions then
			// undoes the nudge.
			if ((labyrinthInfo[intCell]&8) != 0 || (labyrinthInfo[intCell]&4) != 0)
			{
					
				if (direction == RIGHT_TO_LEFT)
				{
							
					control.bounds.left = leftWall+wallXOffset;
					if (isBall && ((topWall-control.bounds.top) < (control.bounds.height >> 1)))
					{
								
						control.bounds.top += 1;
						if (checkForCollisions(control, 0, 1)) stopOnX();
								
					}       
					else stopOnX();
				
				}
				else
				{
							
					control.bounds.top = topWall+wallYOffset;
					if (isBall && ((leftWall-control.bounds.left) < (control.bounds.width >> 1)))
					{
								
						control.bounds.left += 1;
						if (checkForCollisions(control, 1, 0)) stopOnY();
											
					}
					else stopOnY();
				
				}
						
				isColliding = true;
					
			}
				
			}
			else if (intersectsTop && intersectsRight)
			{
				
				// intersects with the top-right corner
				intCell = getIntersectionCell(TOP_RIGHT_CORNER);
				if ((labyrinthInfo[intCell]&1) != 0 || (labyrinthInfo[intCell]&8) != 0)
				{
						
					if (direction == LEFT_TO_RIGHT)
					{
								
						control.bounds.left = rightWall-control.bounds.width-wallXOffset;
						if (isBall && ((topWall-control.bounds.top) < (control.bounds.height >> 1)))
						{
									
							control.bounds.top += 1;
							if (checkForCollisions(control, 0, 1)) stopOnX();
									
						}       
						else stopOnX();
					
					}
					else
					{
								
						control.bounds.top = topWall+wallYOffset;
						if (isBall && ((rightWall-control.bounds.left) > (control.bounds.width >> 1)))
						{
									
							control.bounds.left -= 1;
							if (checkForCollisions(control, -1, 0)) stopOnY();
												
						}
						else stopOnY();
					
					}
							
					isColliding = true;
						
				}
				
			}
			else if (intersectsRight && intersectsBottom)
			{
				
				// intersects with the bottom-right corner
				intCell = getIntersectionCell(RIGHT_BOTTOM_CORNER);
				if ((labyrinthInfo[intCell]&1) != 0 || (labyrinthInfo[intCell]&2) != 0)
				{
					
					if (direction == LEFT_TO_RIGHT)
					{
						
						control.bounds.left = rightWall-control.bounds.width-wallXOffset;
						if (isBall && ((bottomWall-control.bounds.top) > (control.bounds.height >> 1)))
						{
							
							control.bounds.top = control.bounds.top-1;
							if (checkForCollisions(control, 0, -1)) stopOnX();
							
						}
						else stopOnX();
				
					}
					else
					{
						
						control.bounds.top = bottomWall-control.bounds.height-wallYOffset;
						if (isBall && ((rightWall-control.bounds.left) > (control.bounds.width >> 1)))
						{
							
							control.bounds.left = control.bounds.left-1;
							if (checkForCollisions(control, -1, 0)) stopOnY();
							
						}
						else stopOnY();
					
					}
						
					isColliding = true;
						
				}
				
			}
			else if (intersectsLeft && intersectsBottom)
			{
				
				// intersects with the bottom-left corner
			
				intCell = getIntersectionCell(BOTTOM_LEFT_CORNER);
				if ((labyrinthInfo[intCell]&4) != 0 || (labyrinthInfo[intCell]&2) != 0)
				{
					
					if (direction == RIGHT_TO_LEFT)
					{
						
						control.bounds.left = leftWall+wallXOffset;
						if (isBall && ((bottomWall-control.bounds.top) > (control.bounds.height >> 1)))
						{
							
							control.bounds.top = control.bounds.top-1;
							if (checkForCollisions(control, 0, -1)) stopOnX();
							
						}
						else stopOnX();
				
					}
					else
					{
						
						control.bounds.top = bottomWall-control.bounds.height-wallYOffset;
						if (isBall && ((leftWall-control.bounds.left) < (control.bounds.width >> 1)))
						{
							
							control.bounds.left = control.bounds.left+1;
							if (checkForCollisions(control, 1, 0)) stopOnY();
							
						}
						else stopOnY();
					
					}
						
					isColliding = true;
						
				}
				
			}
			
			return isColliding;
		
	}

	private boolean checkForItemCollisions(Control control, int dx, int dy)
	{
		
		byte direction;
		
		if (dx != 0) direction = ((dx > 0) ? LEFT_TO_RIGHT : RIGHT_TO_LEFT);
		else direction = ((dy > 0) ? TOP_TO_BOTTOM : BOTTOM_TO_TOP);
		currentCollisionItem = null;
		
		// offset used when an item is pushed by the control
		int loffset;
		
		int itemsCount = items.length;
		for (int i = 0; i < itemsCount; i++)
		{
			
			// An item that no longer overlaps the control is shown again unless the hide effect is
			// running. This is how items left hidden under the ball reappear once it moves off.
			if (control.bounds.intersects(items[i].bounds))
			{
			
				if (items[i].isVisible)
				{
							
					// remember the item touched by the ball, we need to identify it
					// later when the user will give some feed back about the quiz
					if (control == ball) currentCollisionItem = items[i];
					
					switch (items[i].type)
					{
							
						case Item.TYPE_BLUE_QUESTION_MARK:
						case Item.TYPE_BLUE_EXCLAMATION_MARK:
						case Item.TYPE_WHITE_QUESTION_MARK:
						case Item.TYPE_WHITE_EXCLAMATION_MARK:
						case Item.TYPE_GREEN_QUESTION_MARK:
						case Item.TYPE_GREEN_EXCLAMATION_MARK:
						case Item.TYPE_YELLOW_QUESTION_MARK:
						case Item.TYPE_YELLOW_EXCLAMATION_MARK:
							
							// place the control against the door, depending on the direction
							
							switch (direction)
							{
							
							case LEFT_TO_RIGHT:
								
								control.bounds.left = items[i].bounds.left-control.bounds.width;
								stopOnX();
								break;
				
							case RIGHT_TO_LEFT:
						
								control.bounds.left = items[i].bounds.getRight();
								stopOnX();
								break;
					
							case TOP_TO_BOTTOM:
					
								control.bounds.top = items[i].bounds.top-control.bounds.height;
								stopOnY();
								break;
							
							case BOTTOM_TO_TOP:
								
								control.bounds.top = items[i].bounds.getBottom();
								stopOnY();
								break;
					
							}
						
							// Doors always stop the control. Question marks open the quiz, and their
							// exclamation-mark counterparts make the pair blink instead.
							if (items[i].type != Item.TYPE_BLUE_QUESTION_MARK && items[i].type != Item.TYPE_WHITE_QUESTION_MARK
								&& items[i].type != Item.TYPE_GREEN_QUESTION_MARK && items[i].type != Item.TYPE_YELLOW_QUESTION_MARK)
							{
							
								// depending on the type of the door, we blink it along with its
								// counterpart, otherwise show the quiz
								
								setBlinkItems(items[i]);
								
							}
							else showQuiz();
							
							break;
					
						// Undoing the step tells whether this step is the one that entered the
						// item. Only that first contact moving left to right shows the quiz; moves
						// in other directions pass over it. The second sprite is set the first
						// time the item is touched.
						case Item.TYPE_LEFT_WHITE_ARROW:
							
							// move the control back, if it no longer intersects the item then it has
							// just touched it from the expected side, so the quiz is shown
							
							if (items[i].sprite2 == null) items[i].setSprites((Sprite)ResourceManager.getResourceItem(511), (Sprite)ResourceManager.getResourceItem(518));
							if (direction == LEFT_TO_RIGHT)
							{
								
								control.bounds.left -= dx;
								if (control.bounds.intersects(items[i].bounds)) control.bounds.left += dx;
								else
								{
									
									control.bounds.left = items[i].bounds.left-control.bounds.width;
									stopOnX();
									
									showQuiz();
									
								}
								
							}
			
							break;
					
						case Item.TYPE_TOP_WHITE_ARROW:
						
							if (items[i].sprite2 == null) items[i].setSprites((Sprite)ResourceManager.getResourceItem(508), (Sprite)ResourceManager.getResourceItem(518));
							if (direction == TOP_TO_BOTTOM)
							{
				
								control.bounds.top -= dy;
								if (control.bounds.intersects(items[i].bounds)) control.bounds.top += dy;
								else
								{
						
									control.bounds.top = items[i].bounds.top-control.bounds.height;
									stopOnY();
						
									showQuiz();
							
								}
					
							}
							
							break;
						
						case Item.TYPE_RIGHT_WHITE_ARROW:
						
							if (items[i].sprite2 == null) items[i].setSprites((Sprite)ResourceManager.getResourceItem(509), (Sprite)ResourceManager.getResourceItem(518));
							if (direction == RIGHT_TO_LEFT)
							{
		
								control.bounds.left -= dx;
								if (control.bounds.intersects(items[i].bounds)) control.bounds.left += dx;
								else
								{
			
									control.bounds.left = items[i].bounds.getRight();
									stopOnX();
									
									showQuiz();
					
								}
								
							}
						
							break;
						
						case Item.TYPE_BOTTOM_WHITE_ARROW:
							
							if (items[i].sprite2 == null) items[i].setSprites((Sprite)ResourceManager.getResourceItem(510), (Sprite)ResourceManager.getResourceItem(518));
							if (direction == BOTTOM_TO_TOP)
							{
			
								control.bounds.top -= dy;
								if (control.bounds.intersects(items[i].bounds)) control.bounds.top += dy;
								else
								{
						
									control.bounds.top = items[i].bounds.getBottom();
									stopOnY();
									
									showQuiz();
						
								}
						
							}
							
							break;
						
						// One-way items use the same entry test without a quiz. This one blocks
						// only moves from left to right, and other directions pass over it.
						case Item.TYPE_LEFT_RED_ARROW:

							if (direction == LEFT_TO_RIGHT)
							{
							
								control.bounds.left -= dx;
								if (control.bounds.intersects(items[i].bounds)) control.bounds.left += dx;
								else
								{
								
									control.bounds.left = items[i].bounds.left-control.bounds.width;
									stopOnX();
								
								}
								
							}
							
							break;
						
						case Item.TYPE_TOP_RED_ARROW:
							
							if (direction == TOP_TO_BOTTOM)
							{
		
								control.bounds.top -= dy;
								if (control.bounds.intersects(items[i].bounds)) control.bounds.top += dy;
								else
								{
		
									control.bounds.top = items[i].bounds.top-control.bounds.height;
									stopOnY();
			
								}
		
							}
							
							break;
						
						case Item.TYPE_RIGHT_RED_ARROW:
							
							if (direction == RIGHT_TO_LEFT)
							{
								
								control.bounds.left -= dx;
								if (control.bounds.intersects(items[i].bounds)) control.bounds.left += dx;
								else
								{
								
									control.bounds.left = items[i].bounds.getRight();
									stopOnX();
								
								}
						
							}
							
							break;
						
						case Item.TYPE_BOTTOM_RED_ARROW:

							if (direction == BOTTOM_TO_TOP)
							{
			
								control.bounds.top -= dy;
								if (control.bounds.intersects(items[i].bounds)) control.bounds.top += dy;
								else
								{
				
									control.bounds.top = items[i].bounds.getBottom();
									stopOnY();
			
								}
			
							}
							
							break;
														
						case Item.TYPE_STICKY_BRICK:
							
							// if the current item is the same as the one that has been touched before and the
							// direction didn't change, let the control go on, otherwise stop it and show the quiz
							if (currentCollisionItem == lastCollisionItem && direction == lastDirection) break;
							
							stopOnX();
							stopOnY();
							showQuiz();
							
							break;
							
						// The item is moved by the overlap, so it ends flush against the control.
						// The clip is widened first so the repaint covers the item's old
						// rectangle.
						case Item.TYPE_MOVABLE_BRICK:
							
							// the item is pushed along with the control, if it hits something the
							// control stops against it
							clip.expand(items[i].bounds);
							switch (direction)
							{
							
								case LEFT_TO_RIGHT:

									loffset = control.bounds.getRight()-items[i].bounds.left;
									
									items[i].bounds.left += loffset;
									if (checkForWallCollisions(items[i], loffset, 0) || checkForCollisions(items[i], loffset, 0)) 
									{
										control.bounds.left = items[i].bounds.left-control.bounds.width;
										stopOnX();
									}
									
									break;
									
								case RIGHT_TO_LEFT:

									loffset = control.bounds.left-items[i].bounds.getRight();
									items[i].bounds.left += loffset;
									if (checkForWallCollisions(items[i], loffset, 0) || checkForCollisions(items[i], loffset, 0)) 
									{
										control.bounds.left = items[i].bounds.getRight();
										stopOnX();
									}
									
									break;
									
								case TOP_TO_BOTTOM:

									loffset = control.bounds.getBottom()-items[i].bounds.top;
									items[i].bounds.top += loffset;
									if (checkForWallCollisions(items[i], 0, loffset) || checkForCollisions(items[i], 0, loffset)) 
									{
										control.bounds.top = items[i].bounds.top-control.bounds.height;
										stopOnY();
									}
									
									break;
									
								case BOTTOM_TO_TOP:
									
									loffset = control.bounds.top-items[i].bounds.getBottom();
									items[i].bounds.top += loffset;
									if (checkForWallCollisions(items[i], 0, loffset) || checkForCollisions(items[i], 0, loffset)) 
									{
										control.bounds.top = items[i].bounds.getBottom();
										stopOnY();
									}
									
									break;
								
							}
							
							break;
						
						// The finish item pauses everything, so no further steps run until paused
						// is cleared.
						case Item.TYPE_EXIT_MARK:
							
							paused = true;
							finished.raise();
							
							break;
						
					}
				
				}
				
			}
			else if (!itemsAreHidden && !items[i].isVisible) items[i].setVisible(true);
			
		}
		
		// remember the colliding item and the direction, so that the next time the same item
		// is touched in the same direction it can be told apart
		lastCollisionItem = currentCollisionItem;
		// Updated on every call, even when nothing is touched, so leaving the effect item and
		// coming back shows the quiz again. The initial -1 matches no direction.
		lastDirection = direction;
		// True only when the ball touched a visible item during this step.
		return currentCollisionItem != null;
		
	}
	
	private boolean checkForCollisions(Control control, int dx, int dy)
	{
		
		int itemsCount = items.length;
		for (int i = 0; i < itemsCount; i++)
		{
			
			// The control itself is skipped so a pushed item does not collide with itself. On the
			// first overlap the move (dx, dy) is undone and the remaining items are not checked.
			if (control != items[i] && control.bounds.intersects(items[i].bounds) && items[i].isVisible)
			{
				
				control.bounds.move(-dx, -dy);
				return true;
			
			}
			
		}
		
		return false;
		
	}
	
	public void updateBallPosition()
	{
		
		// at first we save the index of the cell that contains the ball
		int oldCellIdx = getCurrentCell(ball.bounds);
		updateOnX();
		updateOnY();
		
		int dx = xOffset/FACTOR;
		if (Utils.abs(dx) > 0)
		{
			
			if (dx > 0)
			{
				
				hBallSpriteIdx += 1;
				vBallSpriteIdx += 1;
				hBallSpriteIdx %= BALL_SPRITES[1].length;
				vBallSpriteIdx %= BALL_SPRITES[0].length; 
				
			}
			else if (dx < 0)
			{
				
				hBallSpriteIdx -= 1;
				vBallSpriteIdx -= 1;
				// Only hBallSpriteIdx is tested because both indices start at 0 and always move
				// together, and both rows hold 19 frames. The two rows must keep equal lengths for
				// the indices to stay in step.
				if (hBallSpriteIdx < 0)
				{
					
					hBallSpriteIdx = BALL_SPRITES[1].length-1;
					vBallSpriteIdx = BALL_SPRITES[0].length-1;
					
				}
				
			}
			
			ball.updateBall(BALL_SPRITES[1][hBallSpriteIdx]);
			ball.bounds.left += dx;
			// Only whole pixels are applied and the sub-pixel remainder is kept. Java's / and %
			// both truncate toward zero, so negative offsets behave the same way: xOffset -108
			// gives dx -1 and leaves -8.
			xOffset %= FACTOR;
			
		}
		
		int dy = yOffset/FACTOR;
		if (Utils.abs(dy) > 0)
		{
			
			if (dy > 0)
			{
				
				vBallSpriteIdx += 1;
				hBallSpriteIdx += 1;
				vBallSpriteIdx %= BALL_SPRITES[0].length; 
				hBallSpriteIdx %= BALL_SPRITES[1].length;
				
			}
			else if (dy < 0)
			{
				
				vBallSpriteIdx -= 1;
				hBallSpriteIdx -= 1;
				if (vBallSpriteIdx < 0)
				{
					
					vBallSpriteIdx = BALL_SPRITES[0].length-1;
					hBallSpriteIdx = BALL_SPRITES[1].length-1;
					
				} 
	
			}
			
			ball.updateBall(BALL_SPRITES[0][vBallSpriteIdx]);
			ball.bounds.top += dy;
			yOffset %= FACTOR;
			
		}
		
		if (dx != 0 || dy != 0)
		{
			
			// Items are resolved before walls, so the wall check sees the position after any item
			// push-back or snap.
			checkForItemCollisions(ball, dx, dy);
			checkForWallCollisions(ball, dx, dy);
			
		}
		
		// a cell change has occured, so we need to notify the move event of this change
		if (oldCellIdx != getCurrentCell(ball.bounds)) movingEvent.raise();
		
	}
	
	private int getIntersectionCell(byte corner)
	{
		
		int intCell = 0;
		int cellIdx = getCurrentCell(ball.bounds);
		switch (corner)
		{
		
			// These are the diagonal neighbours. The clamp below means that at the grid's first or
			// last cells the result falls back to cell 0 or the last cell.
			case LEFT_TOP_CORNER: intCell = cellIdx-columnsNb-1; 
								  break;
			case TOP_RIGHT_CORNER: intCell = cellIdx-columnsNb+1; 
								   break;
			case RIGHT_BOTTOM_CORNER: intCell = cellIdx+columnsNb+1; 
									  break;
			case BOTTOM_LEFT_CORNER: intCell = cellIdx+columnsNb-1; 
									 break;
			
		}
		
		// always remember to make sure that the index is in the valid range
		if (intCell < 0) intCell = 0;
		else if (intCell > labyrinthInfo.length-1) intCell = labyrinthInfo.length-1;
		
		return intCell;
		
	}
	
	private int getCurrentCell(Rectangle bounds)
	{
		
		// Uses the rectangle's centre point. For example, cellWidth 20, left 25 and width 10 give
		// centre 30, which is column 1. The result is clamped to a valid index.
		int currentCell = ((bounds.top + (bounds.height >>  1))/cellHeight)*columnsNb + (bounds.left + (bounds.width >>  1))/cellWidth;
		if (currentCell < 0) currentCell = 0;
		else if (currentCell > labyrinthInfo.length-1) currentCell = labyrinthInfo.length-1;
		
		return currentCell;
		
	}

	private void showQuiz()
	{
		
		paused = true;
		LabyrinthQuiz.showQuiz();
		
	}
	
	/**
	 * While paused every event is ignored but the one-shot ticks of the axis restore and the item
	 * reappearance, which would otherwise be lost; blinking waits until processFeedback resumes.
	 */
	public void processEvent(EventArgs args)
	{
		
		if (!paused || args.event == invertAxisTimer.tickEvent || args.event == hiddenItemsTimer.tickEvent)
		{
		
			if (args.event == WindowManager.KEY_PRESSED_EVENT)
			{
			
				onKeyPressed(args.keyCode);
				
			}
			else if (args.event == WindowManager.KEY_RELEASED_EVENT)
			{
			
				onKeyReleased(args.keyCode);
			
			}
			else if (args.event == fillTimer.tickEvent)
			{
		
				count++;
				// paint draws only the first count cells, one more every 20 ms tick. For example,
				// a 9x9 grid takes 81 ticks, about 1.6 s. Only after the last cell are the items
				// shown and keys, pointer and updates registered.
				if (count == labyrinthInfo.length)
				{
			
					fillTimer.stop();
					showAll(true);
					generated.raise();
					
					WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
					WindowManager.KEY_RELEASED_EVENT.addProcessor(this);
					WindowManager.registerToPointerEvents(this);
					Controller.addUpdateListener(this);
				
				}
		
				invalidate();
				
			}
			else if (args.event == blinkTimer.tickEvent)
			{
			
				blink();
			
			}
			else if (args.event == invertAxisTimer.tickEvent)
			{
				
				// stop now, the time interval has passed
				invertAxis = false;
				
			}
			else if (args.event == hiddenItemsTimer.tickEvent)
			{
				
				// make the items that do not intersect with the ball visible again
				int itemsCount = items.length;
				for (int i = 0; i < itemsCount; i++)
				{
					
					// Items still under the ball stay hidden here; the item check shows them once
					// the ball moves off.
					if (!ball.bounds.intersects(items[i].bounds)) items[i].setVisible(true);
					
				}
				
				itemsAreHidden = false;
				
			}
			
		}
		
	}
	
	/**
	 * Only the exclamation marks blink. The partner is the first item whose type is half the
	 * touched one, the question mark of the same colour.
	 */
	private void setBlinkItems(Item item)
	{
		
		int t;
		switch (item.type)
		{
		
		case Item.TYPE_BLUE_EXCLAMATION_MARK: t = Item.TYPE_BLUE_QUESTION_MARK;
				 break;
		case Item.TYPE_WHITE_EXCLAMATION_MARK: t = Item.TYPE_WHITE_QUESTION_MARK;
				  break;
		case Item.TYPE_GREEN_EXCLAMATION_MARK: t = Item.TYPE_GREEN_QUESTION_MARK;
				  break;
		case Item.TYPE_YELLOW_EXCLAMATION_MARK: t = Item.TYPE_YELLOW_QUESTION_MARK;
				   break;
		default: return;
		
		}

		blinkItems[0] = item;
		int itemsCount = items.length;
		for (int i = 0; i < itemsCount; i++)
		{
			
			blinkItems[1] = items[i];
			if (blinkItems[1].type == t) break;
			
		}
		
		blinkCount = 0;
		blinkTimer.start();
		
	}
	
	/**
	 * With BLINK_NB 8 the pair toggles eight times, an even count. The ninth tick forces the
	 * second sprite visible and stops the timer, about 1800 ms at 200 ms per tick.
	 */
	private void blink()
	{
		
		// first thing to do is to increment blink count
		blinkCount++;
		
		// check to see whether we should stop blinking or keep
		// going
		if (blinkCount > BLINK_NB)
		{
			
			blinkTimer.stop();
			
			// changes the visibility of the two items to true 
			blinkItems[0].sprite2Visible = true;
			blinkItems[1].sprite2Visible = true;
			
		}
		else
		{
			
			// change the visibility of the two items to the opposite
			blinkItems[0].sprite2Visible = !blinkItems[0].sprite2Visible;
			blinkItems[1].sprite2Visible = !blinkItems[1].sprite2Visible;
			
		}
		
		blinkItems[0].invalidate();
		blinkItems[1].invalidate();
		
	}
	
	/**
	 * called when the joystick's direction has changed
	 */
	public void onJoystickAction(int type)
	{
		
		// Any type other than 1 to 4 clears both axes. joystickType is kept until the next action,
		// so updateOnX and updateOnY keep treating that direction as held.
		moveOnX = false;
		moveOnY = false;
		switch (type)
		{
		
			// up, down
			case 1:
			case 3: moveOnY = true;
					break;
			
			// right, left
			case 2:
			case 4: moveOnX = true;
					break;
			
		}
		
		// update the direction tag
		joystickType = type;
		
	}
	
	public void onKeyPressed(int keyCode)
	{
		
		switch (keyCode)
		{
		
			// up, down
			case WindowManager.KEY_UP:
			// Only one axis moves at a time: a vertical key is ignored while horizontal movement
			// is on, and vice versa.
			case WindowManager.KEY_DOWN: if (!moveOnX) moveOnY = true;
					 break;
			
			// left, right
			case WindowManager.KEY_LEFT:
			case WindowManager.KEY_RIGHT: if (!moveOnY) moveOnX = true;
					 break;
				
		}
		
	}
	
	public void onKeyReleased(int keyCode)
	{
		
		switch (keyCode)
		{
		
			// up, down
			case WindowManager.KEY_UP:
			case WindowManager.KEY_DOWN: moveOnY = false;
					 // On release the other axis takes over if its keys are still held.
					 moveOnX = (WindowManager.keyLeftPressed || WindowManager.keyRightPressed);
					 break;
			
			// left, right
			case WindowManager.KEY_LEFT:
			case WindowManager.KEY_RIGHT: moveOnX = false;
			         moveOnY = (WindowManager.keyDownPressed || WindowManager.keyUpPressed);
					 break;
				
		}
		
	}
	
	/**
	 * Relies on currentCollisionItem still being the item that opened the quiz, which nothing
	 * changes while paused. Only feedback 0 and 1 are handled; any other value just resumes.
	 */
	public void processFeedback()
	{
		
		paused = false;
		if (LabyrinthQuiz.feedback == 0)
		{
			
			// check the type of the item that has been touched and act accordingly
			switch (currentCollisionItem.type)
			{
			
				// remove the door from the scene along with its counterpart
				case Item.TYPE_BLUE_QUESTION_MARK: removeQuizItems(Item.TYPE_BLUE_QUESTION_MARK, Item.TYPE_BLUE_EXCLAMATION_MARK);
						 break;
				case Item.TYPE_WHITE_QUESTION_MARK: removeQuizItems(Item.TYPE_WHITE_QUESTION_MARK, Item.TYPE_WHITE_EXCLAMATION_MARK);
						 break;
				case Item.TYPE_GREEN_QUESTION_MARK: removeQuizItems(Item.TYPE_GREEN_QUESTION_MARK, Item.TYPE_GREEN_EXCLAMATION_MARK);
						  break;
				case Item.TYPE_YELLOW_QUESTION_MARK: removeQuizItems(Item.TYPE_YELLOW_QUESTION_MARK, Item.TYPE_YELLOW_EXCLAMATION_MARK);
						   break;
				
				// turn the question item to the opposite side
				case Item.TYPE_LEFT_WHITE_ARROW: currentCollisionItem.setSprites((Sprite)ResourceManager.getResourceItem(509), null);
						   // Type and sprite change together: the left and right white arrows swap,
						   // as do the top and bottom ones, so the item now opens from the opposite
						   // side. The null second sprite lets the collision code set it again on
						   // the next touch.
						   currentCollisionItem.type = Item.TYPE_RIGHT_WHITE_ARROW;
						   break;
							
				case Item.TYPE_TOP_WHITE_ARROW: currentCollisionItem.setSprites((Sprite)ResourceManager.getResourceItem(510), null);
						   currentCollisionItem.type = Item.TYPE_BOTTOM_WHITE_ARROW;
						   break;
								
				case Item.TYPE_RIGHT_WHITE_ARROW: currentCollisionItem.setSprites((Sprite)ResourceManager.getResourceItem(511), null);
							currentCollisionItem.type = Item.TYPE_LEFT_WHITE_ARROW;
							break;
						
				case Item.TYPE_BOTTOM_WHITE_ARROW: currentCollisionItem.setSprites((Sprite)ResourceManager.getResourceItem(508), null);
							currentCollisionItem.type = Item.TYPE_TOP_WHITE_ARROW;
							break;
					
				case Item.TYPE_STICKY_BRICK:
					
					// hide all items until the hidden items timer ticks
					int itemsCount = items.length;
					for (int i = 0; i < itemsCount; i++)
					{
					
						items[i].setVisible(false);
					
					}
				
					itemsAreHidden = true;
					// Items stay hidden for HIDE_ALL_TIME, 3000 ms, until hiddenItemsTimer ticks.
					hiddenItemsTimer.start();
					
					break;
				
			}
			
		}
		else if (LabyrinthQuiz.feedback == 1)
		{
			
			switch (currentCollisionItem.type)
			{
	
				case Item.TYPE_BLUE_QUESTION_MARK:
				case Item.TYPE_WHITE_QUESTION_MARK:
				case Item.TYPE_GREEN_QUESTION_MARK:
				case Item.TYPE_YELLOW_QUESTION_MARK:
					
					// Clamped so the value never goes below 0.
					General.lbTimeElapsed -= 10;
					if (General.lbTimeElapsed < 0) General.lbTimeElapsed = 0;
					break;
					
				case Item.TYPE_LEFT_WHITE_ARROW:
				case Item.TYPE_TOP_WHITE_ARROW:
				case Item.TYPE_RIGHT_WHITE_ARROW:
				case Item.TYPE_BOTTOM_WHITE_ARROW:
					
					// invert the axis until the invert axis timer ticks
					invertAxis = true;
					// The axes stay swapped for INVERT_AXIS_TIME, 3000 ms.
					invertAxisTimer.start();
					break;
				
				case Item.TYPE_STICKY_BRICK:
				
					// forget the last colliding item, so touching it again shows the quiz
					lastCollisionItem = null;
					break;
					
			}
			
		}
		
	}
	
	public void removeQuizItems(int questionMarkType, int exclamationMarkType)
	{
		
		int itemsCount = items.length;
		for (int i = 0; i < items.length; i++)
		{
		
			int type = items[i].type;
			if (type == questionMarkType || type == exclamationMarkType)
			{
				
				items[i].dispose();
				itemsCount--;
				
			}
		
		}
				
		// Rebuilds items from the leading children again. This only matches if dispose takes each
		// removed item out of children and leaves the remaining items ahead of the ball. Example:
		// 10 items, removing one door pair leaves 8, copied from children[0..7].
		items = new Item[itemsCount];
		for (int i = 0; i < itemsCount; i++) items[i] = (Item)children[i];
		
	}

	private void updateLevelInfo()
	{
		
		// keeps only the walls in the level info array
		for (int i = 0; i < labyrinthInfo.length; i++)
		{
			
			// Keeps only the wall bits, then ORs in the type of each remaining item. Removed doors
			// drop out, and pushed or turned items are stored with their current type.
			int temp = 0;
			if ((labyrinthInfo[i]&1) != 0) temp |= 1;
			if ((labyrinthInfo[i]&2) != 0) temp |= 2;
			if ((labyrinthInfo[i]&4) != 0) temp |= 4;
			if ((labyrinthInfo[i]&8) != 0) temp |= 8;
			
			labyrinthInfo[i] = temp;
				
		}
				
		// adds all of the remaining items as bit-masks to the labyrinthInfo[] array, in order to output them
		// to the variable later
		int itemsCount = items.length;
		for (int i = 0; i < itemsCount; i++)
		{
			
			int pos = ((items[i].bounds.top/cellHeight)*columnsNb)+(items[i].bounds.left/cellWidth);
			labyrinthInfo[pos] |= items[i].type;
			
		}
			
		General.lbLevelInfo = labyrinthInfo;
		
	}

	public void update(int elapsed)
	{
		
		if (!paused)
		{
		
			// clip starts as the ball's rectangle before stepping and is joined with its final one
			// and any pushed items, so only the swept area is repainted.
			clip = new Rectangle(ball.bounds);

			// move the ball in steps of UPDATE_BALL_TIME
			while (elapsed > UPDATE_BALL_TIME)
			{
		
				updateBallPosition();
		
				elapsed -= UPDATE_BALL_TIME;
		
			}
			
			if (!clip.isEqual(ball.bounds))
			{

				// the ball's position has really changed, you should invalidate the new rectangle
				clip.expand(ball.bounds);
				invalidate(clip);
				
			}
			
		}
		
	}
	
	public void dispose()
	{
		
		// Saves the walls, the remaining items and the ball position to General, and resets
		// LabyrinthQuiz.feedback to -1.
		super.dispose();
		
		// collects the information about the walls and the remaining items at the end of the level and saves them
		updateLevelInfo();
		
		// Save the position (x, y) of the ball
		General.lbBallX = ball.bounds.left;
		General.lbBallY = ball.bounds.top;
		
		fillTimer.kill();
		fillTimer = null;
		
		blinkTimer.kill();
		blinkTimer = null;
		
		LabyrinthQuiz.feedback = -1;
		
		invertAxisTimer.kill();
		invertAxisTimer = null;
		
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.KEY_RELEASED_EVENT.removeProcessor(this);
		WindowManager.unregisterFromPointerEvents(this);
		
		Controller.removeUpdateListener(this);
		
	}

}
