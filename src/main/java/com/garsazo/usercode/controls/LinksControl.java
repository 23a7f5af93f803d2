/*
 * Runs a four-row matching screen built on an animation resource: each row pairs a fixed name with
 * an object, shown as a sprite or as text depending on type, which the player cycles through with
 * left and right. Up and down, or a tap on an object bubble, move the highlighted row; focusRow
 * swaps bubble sprites and shows only that row's arrows, and updateArrows flashes the pressed
 * arrow until one flash-timer tick. Every change of choice is copied to General.lnSelectedObjects,
 * which the constructor reads back when resuming. checkObjects scores the choices against
 * rightAnswers, marks each bubble and stops key input.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Controller;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.AnimationControl;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.usercode.General;
import com.garsazo.utils.Utils;

public class LinksControl extends Control implements IEventProcessor{
	/**
	 * Joystick input is accepted at most once per DT milliseconds; t is static, so the throttle is
	 * shared by every instance.
	 */
	static final long DT = 300; //ms
	static long t = Controller.getAppCurrentTime();
	
	public static final byte TYPE_IMG = 0;
	public static final byte TYPE_TXT = 1;
	
	private Timer flashTimer;
	
	/**
	 * These values double as indices into ARROWS and, for LEFT and RIGHT, into each ARROWS_IDX
	 * pair.
	 */
	private final byte LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;
	
	private final int FLASH_TIME = 100;
	
	/**
	 * Animation control indices: row i uses 6*i for its name bubble, 6*i+1 for its object bubble,
	 * 6*i+2 for the name slot, 6*i+3 for the object slot and 6*i+4, 6*i+5 for its left and right
	 * arrows; 24 and 25 are the up and down arrows.
	 */
	private final int NAMES_IDX[] = {2, 8, 14, 20};
	private final int OBJECTS_IDX[] = {3, 9, 15, 21};
	private int ARROWS_IDX[][] = {{4,5},{10,11},{16,17},{22,23}};
	
	// {normal, highlighted} sprite ids for left, right, up and down arrows
	private final int ARROWS[][] = {{526, 528},
									{527, 529},
									{524, 525},
									{531, 530}};
	
	private final int OBJECT_BUBBLES_IDX[] = {1, 7, 13, 19};
	private final int NAME_BUBBLES_IDX[] = {0, 6, 12, 18};
	
	private final int VERTICAL_ARROWS_IDX[] = {24,25};
	
	private SpriteControl objectSprites[] = new SpriteControl[4];
	private AnimationControl objectBubbleControls[] = new AnimationControl[4];
	private AnimationControl nameBubbleControls[] = new AnimationControl[4];
		
	private Label nameLabels[] = new Label[4];
	private Label objectNames[] = new Label[4];
	
	/**
	 * For each row, the index into objects of the item currently shown; comparing it with
	 * rightAnswers gives the score.
	 */
	public byte selectedObject[] = new byte[4];
	private int joystickType = 0;
	
	private byte type;
	private int names[];
	private int objects[];
	private byte rightAnswers[];
	
	private RawAnimation aniData;
	private Animation ani;
	
	/**
	 * Highlighted row, 0 to 3, read by focusRow and the arrow handling.
	 */
	public byte selectedRow;
	
	public LinksControl(Rectangle bounds, byte type, int names[], int objects[], byte rightAnswers[], boolean resume)
	{
		super(bounds);
		this.type = type;
		this.names = names;
		this.objects = objects;
		this.rightAnswers = rightAnswers;
		
		//create animation
		aniData = RawAnimation.createCopy((RawAnimation) ResourceManager.getResourceItem(1829));
		// Width is one name bubble plus one object bubble; height reaches the bottom of the lower
		// vertical arrow.
		this.bounds.width = aniData.getControl(0,NAME_BUBBLES_IDX[0]).getWidth() + aniData.getControl(0,OBJECT_BUBBLES_IDX[0]).getWidth();
		this.bounds.height = aniData.getControl(0,VERTICAL_ARROWS_IDX[1]).getBounds().getBottom();
		ani = new Animation(aniData, this.bounds);
		ani.start(0, Animation.FORWARD, Animation.ONCE);
		
		addChildControl(ani);
		
		//get bubble controls
		for (int i = 0 ; i < objectBubbleControls.length ; i++)
		{
			objectBubbleControls[i] = aniData.getControl(0, OBJECT_BUBBLES_IDX[i]); 
		}
		
		for (int i = 0 ; i < nameBubbleControls.length ; i++)
		{
			nameBubbleControls[i] = aniData.getControl(0, NAME_BUBBLES_IDX[i]);
		}
		
		//focus first item
		selectedRow = 0;
		// focusRow reads only the bubble controls gathered above and selectedRow; selectedObject
		// must be filled before populateObjects, which reads it.
		focusRow(selectedRow);
		
		//set object order
		if (resume)
		{
			// Resuming restores the choices last copied out by updateObjectSprite; otherwise row j
			// starts on object j.
			System.arraycopy(General.lnSelectedObjects, 0, selectedObject, 0, selectedObject.length);
		}
		else
		{
			for (byte j = 0; j < selectedObject.length ; j++)
			{
				selectedObject[j] = j;
			}			
		}
		
		//add names
		populateObjects();		
	}

	public void processEvent(EventArgs args)
	{
		if (args.event == WindowManager.KEY_PRESSED_EVENT)
		{
			byte lastSelected = selectedRow;
			
			switch (args.keyCode)
			{
			case WindowManager.KEY_LEFT:
				// Steps the row's choice back with wrap-around: adding length - 1 before the
				// modulo keeps it non-negative, so 0 becomes 3.
				selectedObject[selectedRow] = (byte)((selectedObject[selectedRow]+ selectedObject.length - 1) % selectedObject.length);
				updateObjectSprite(selectedRow);							
				updateArrows(LEFT);
				
				break;
			case WindowManager.KEY_RIGHT:
				selectedObject[selectedRow] = (byte)((selectedObject[selectedRow] + 1) % selectedObject.length);					
				updateObjectSprite(selectedRow);	
				updateArrows(RIGHT);
								
				break;
			case WindowManager.KEY_UP:
				// selectedRow is changed before focusRow, which resets the previous row and then
				// highlights the new one.
				selectedRow = (byte)((ARROWS_IDX.length + selectedRow - 1) % ARROWS_IDX.length);				
				focusRow(lastSelected);
				updateArrows(UP);
								
				break;
			case WindowManager.KEY_DOWN:
				selectedRow = (byte)((selectedRow + 1) % ARROWS_IDX.length);
				focusRow(lastSelected);
				updateArrows(DOWN);				
				
				break;
			}
		}
		else if (args.event == WindowManager.POINTER_PRESSED_EVENT)
		{
			int x = args.pointerX, y = args.pointerY;
			byte lastSelected;
			
			// Only object bubbles are hit-tested, so taps on name bubbles are ignored.
			for (byte i = 0; i < objectBubbleControls.length; i++)
			{
				//check if object bubble was tapped
				if (objectBubbleControls[i].getBounds().contains(x, y))
				{
					lastSelected = selectedRow;
					selectedRow = i;
					
					// A tap on the already highlighted row checks its arrows; a tap on another row
					// only moves the highlight.
					if (lastSelected == selectedRow)
					{
						AnimationControl leftArrow = aniData.getControl(0, ARROWS_IDX[i][0]);
						AnimationControl rightArrow = aniData.getControl(0, ARROWS_IDX[i][1]);
						
						Rectangle leftArrowBounds = leftArrow.getBounds(), rightArrowBounds = rightArrow.getBounds();
						
						// Each arrow's hit box is inflated by its own width and height and shifted
						// back by half of that, so taps just outside the drawn arrow still count;
						// hidden arrows are ignored.
						int w = leftArrowBounds.width, h = leftArrowBounds.height;
						leftArrowBounds.inflate(w, h);
						leftArrowBounds.move(-w/2, -h/2);
						rightArrowBounds.inflate(w, h);
						rightArrowBounds.move(-w/2, -h/2);
						
						if (leftArrowBounds.contains(x, y) && leftArrow.getVisible())
						{
							selectedObject[selectedRow] = (byte)((selectedObject[selectedRow]+ selectedObject.length - 1) % selectedObject.length);
							updateObjectSprite(selectedRow);							
							updateArrows(LEFT);
						}
						else if (rightArrowBounds.contains(x, y) && rightArrow.getVisible())
						{
							selectedObject[selectedRow] = (byte)((selectedObject[selectedRow] + 1) % selectedObject.length);
							updateObjectSprite(selectedRow);							
							updateArrows(RIGHT);							
						}
					}
					else
					{
						focusRow(lastSelected);
					}
					
					break;					
				}
			}
		}
		else if (flashTimer != null && args.event == flashTimer.tickEvent)
		{			
			// The tick runs the reset branch of updateArrows, restoring the arrow stored with the
			// timer.
			updateArrows(((Byte)flashTimer.tickEvent.args.info).byteValue());
		}
	}
	
	public void onJoystickAction(int keyCode)
	{
		long t1 = Controller.getAppCurrentTime();
		// Inputs inside the DT window are dropped; t is reset before the switch, so an
		// unrecognised code also starts a new window.
		if (t1-t >= DT)
		{
			t = Controller.getAppCurrentTime();
			
			byte lastSelected = selectedRow;
			
			switch (keyCode)
			{
			// Codes 1 and 3 move the row up and down, 4 and 2 step the choice back and forward,
			// matching the key handling.
			case 1:
				selectedRow = (byte)((ARROWS_IDX.length + selectedRow - 1) % ARROWS_IDX.length);				
				focusRow(lastSelected);
				updateArrows(UP);
								
				break;
			case 3:
				selectedRow = (byte)((selectedRow + 1) % ARROWS_IDX.length);
				focusRow(lastSelected);
				updateArrows(DOWN);				
				break;
				
			case 4:
				selectedObject[selectedRow] = (byte)((selectedObject[selectedRow]+ selectedObject.length - 1) % selectedObject.length);
				updateObjectSprite(selectedRow);							
				updateArrows(LEFT);
				
				break;
			case 2:
				selectedObject[selectedRow] = (byte)((selectedObject[selectedRow] + 1) % selectedObject.length);					
				updateObjectSprite(selectedRow);	
				updateArrows(RIGHT);				
				break;
			default:
				return;
			}
			
			joystickType = keyCode;
		}
	}
	
	private void focusRow(byte lastFocused)
	{
		// The previous row is reset first and the selected row highlighted afterwards, so when
		// both are the same row it stays highlighted; sprites 556 and 559 go only to the selected
		// row, 554 and 558 to the row it left.
		objectBubbleControls[lastFocused].setSprite(
				((Sprite) ResourceManager.getResourceItem(554)));
		
		nameBubbleControls[lastFocused].setSprite(
				((Sprite) ResourceManager.getResourceItem(558)));
		
		for (int i = 0; i < ARROWS_IDX.length; i++)
		{
			if (i == selectedRow)
			{											
				aniData.getControl(0, ARROWS_IDX[i][0]).setVisible(true);
				aniData.getControl(0, ARROWS_IDX[i][1]).setVisible(true);
				
				objectBubbleControls[i].setSprite(
						((Sprite) ResourceManager.getResourceItem(556)));
				
				nameBubbleControls[i].setSprite(
						((Sprite) ResourceManager.getResourceItem(559)));
			}
			else
			{												
				aniData.getControl(0, ARROWS_IDX[i][0]).setVisible(false);
				aniData.getControl(0, ARROWS_IDX[i][1]).setVisible(false);
			}
		}
		invalidate();
	}
	
	private int getIdx(AnimationControl bubbleControl)
	{
		for (int i = 0 ; i < objectBubbleControls.length ; i++)
		{
			if (objectBubbleControls[i] == bubbleControl)
			{
				return i;
			}
		}
		
		for (int i = 0 ; i < nameBubbleControls.length ; i++)
		{
			if (nameBubbleControls[i] == bubbleControl)
			{
				return i;
			}
		}
		
		return 0;
	}
	
	private void updateObjectSprite(int row)
	{
		// populateObjects fills only the array matching type, so this branch must follow the same
		// type test.
		if (type == TYPE_IMG)
		{
			Sprite newSprite = ((Sprite) ResourceManager.getResourceItem(objects[selectedObject[row]]));
			objectSprites[row].sprite = newSprite;			
			// Bounds are rebuilt at the new sprite's size and recentred on the row's object slot,
			// keeping the sprite centred whatever its size.
			objectSprites[row].bounds = new Rectangle(objectSprites[row].bounds.left, objectSprites[row].bounds.top, newSprite.getWidth(), newSprite.getHeight());
			objectSprites[row].bounds.center(aniData.getControl(0, OBJECTS_IDX[row]).getBounds(), false);
		}
		else
		{
			objectNames[row].setText(ResourceManager.getString(objects[selectedObject[row]]));			
		}
		
		invalidate();
		// Copying after each change keeps General.lnSelectedObjects current for a later resume.
		System.arraycopy(selectedObject, 0, General.lnSelectedObjects, 0 , selectedObject.length);
	}

	private void updateArrows(byte position)
	{
		// Toggle: with no flash running, the arrow is highlighted and a 100 ms timer starts; with
		// one running, the flashing arrow is reset and the timer stopped. Positions 0 and 1 use the
		// selected row's arrows, and 2 and 3 use the vertical ones.
		if (flashTimer == null)
		{						
			// Example: DOWN (3) gives 3/2 = 1, so control VERTICAL_ARROWS_IDX[1] = 25 gets sprite
			// ARROWS[3][1] = 530; LEFT (0) uses the selected row's first arrow.
			aniData.getControl(0, 
							   (position/2 == 0 ? 
							    		ARROWS_IDX[selectedRow][position] : 
							    			VERTICAL_ARROWS_IDX[position % 2])).setSprite(
											(Sprite) ResourceManager.getResourceItem(ARROWS[position][1]));			
			flashTimer = new Timer(FLASH_TIME, false);
			flashTimer.tickEvent.addProcessor(this);
			flashTimer.tickEvent.args.info = new Byte(position);
			flashTimer.start();
		}
		else
		{
			// The position passed in is replaced by the one stored with the timer, so the arrow
			// reset is the one that was flashed.
			position = ((Byte)flashTimer.tickEvent.args.info).byteValue();
			aniData.getControl(0, 
							   (position/2 == 0 ? 
							    		ARROWS_IDX[selectedRow][position] : 
							    			VERTICAL_ARROWS_IDX[position % 2])).setSprite(
											(Sprite) ResourceManager.getResourceItem(ARROWS[position][0]));
			flashTimer.tickEvent.removeProcessor(this);
			flashTimer.kill();
			flashTimer = null;
		}
		invalidate();
	}
	
	private void populateObjects()
	{		
		Font fnt = (Font) ResourceManager.getResourceItem(1074);
		Sprite sprite;
		Rectangle b;
		// Labels and sprites are added to the animation control rather than to this one, and take
		// their bounds from its name and object slots.
		for (int i = 0 ; i < objectSprites.length ; i++)
		{									
			b = new Rectangle(aniData.getControl(0, NAMES_IDX[i]).getBounds());
			nameLabels[i] = new Label(b, ResourceManager.getString(names[i]), fnt, Label.ALIGNMENT_DEFAULT);
			ani.addChildControl(nameLabels[i]);						
			nameLabels[i].setAnchors(Utils.ALIGN_LEFT);					
			
			if (type == TYPE_IMG)
			{				
				// Each row's object is picked through selectedObject, so resumed choices appear at
				// once.
				sprite = ((Sprite) ResourceManager.getResourceItem(objects[selectedObject[i]]));
				b = new Rectangle(0,0, sprite.getWidth(), sprite.getHeight());
				b.center(aniData.getControl(0, OBJECTS_IDX[i]).getBounds(), false);
				
				objectSprites[i] = new SpriteControl(b, sprite);				
				ani.addChildControl(objectSprites[i]);				
			}
			else
			{
				b = new Rectangle(aniData.getControl(0, OBJECTS_IDX[i]).getBounds());
				objectNames[i] = new Label(b, ResourceManager.getString(objects[selectedObject[i]]), fnt, Label.ALIGNMENT_DEFAULT);
				ani.addChildControl(objectNames[i]);			
			}
		}		
	}
	
	public void updateChildsBounds()
	{
		ani.alignToParent(Utils.ALIGN_CENTER, true);		
	}
	
	/**
	 * Example: selectedObject {0,1,3,2} against rightAnswers {0,1,2,3} gives rows 0 and 1 sprite
	 * 555, rows 2 and 3 sprite 557, and returns 2.
	 */
	public byte checkObjects()
	{
		byte rightAnswers = 0;		
		
		for (int i = 0 ; i < selectedObject.length ; i++)
		{
			if (selectedObject[i] == this.rightAnswers[i])
			{
				aniData.getControl(0, OBJECT_BUBBLES_IDX[i]).setSprite(
						(Sprite) ResourceManager.getResourceItem(555));
				
				rightAnswers ++;
			}
			else
			{
				aniData.getControl(0, OBJECT_BUBBLES_IDX[i]).setSprite(
						(Sprite) ResourceManager.getResourceItem(557));
			}
		}
		
		// Hiding the current arrows and dropping the key-press processor ends key input on the row
		// choices after scoring.
		aniData.getControl(0, ARROWS_IDX[selectedRow][LEFT]).setVisible(false);
		aniData.getControl(0, ARROWS_IDX[selectedRow][RIGHT]).setVisible(false);
		invalidate();
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		
		return rightAnswers;		
	}
	
	public void dispose() 
	{
		super.dispose();
		
		// The flash timer exists only between a highlight and its reset, hence the null check.
		if (flashTimer != null)
		{
			flashTimer.kill();
			flashTimer = null;
		}
		
		WindowManager.unregisterFromPointerEvents(this);
	}
}
