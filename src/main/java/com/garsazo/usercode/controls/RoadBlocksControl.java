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
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.AnimationControl;
import com.garsazo.sapi.Control;
import com.garsazo.usercode.General;
import com.garsazo.utils.Utils;

/**
 * Represents an AMA Control for a Road Blocks Game.
 * 
 */
public class RoadBlocksControl extends Control implements IEventProcessor, IUpdateListener {
	/**
	 * Static, so all instances share it, and dispose clears it. Direction input is ignored while
	 * it is true.
	 */
	public static boolean isMoving;

	private final byte DOWN 				= 0;
	private final byte UP 					= 1;
	private final byte LEFT 				= 3;
	private final byte RIGHT 				= 2;
	private final byte STEP 				= 1;
	private final byte PPS 					= 15;
	private final byte FACTOR 				= 100;
	private final byte TYPE_BRICK 			= 0;
	private final byte TYPE_FINAL 			= 1;
	private final byte TYPE_GLASS 			= 2;
	private final byte TYPE_TELEPORT 		= 3;
	private final byte TYPE_SPASMODIC_SQUARE = 4;
	private final int EXPLOSION_TIME 		= 100;
	private final int SPASM_TIME 			= 1000;			
	private final int BALL_LEFT 			= 0;
	private final int BALL_TOP 				= 1;
	private final int DIRECTION 			= 2;
	private final int IS_MOVING 			= 3;
	
	private RawAnimation 	levelRawAni;
	public int 				offset;
	private byte 			finalDirection;
	private Rectangle 		ball;
	private Rectangle 		clip;
	private Rectangle[] 	itemBounds;
	private Timer       	breakTimer;
	private byte 			breakGlassControlIndex;
	private int 			breakGlassSpriteIndex;
	private int 			resumeGlassBrokenIndex = 3;
	private int[][] 		ballSprites = {{713, 714, 715, 716, 717, 718, 719, 720, 721, 722, 723, 724, 725, 726, 727, 728, 729, 730, 731}, //down-up
										   {733, 734, 735, 736, 737, 738, 739, 740, 741, 742, 743, 744, 745, 746, 747, 748, 749, 750, 751}};//right-left
	private int[] 			teleportSprites = {753, 754, 755, 756, 757, 758, 759, 760};
	private byte 			teleportSpriteIndex = 0;
	private byte 			ballSpriteIndex = 0;
	private byte[] 			itemTypes;
	private Timer 			spasmodicTimer;
	private AnimationControl[] teleportControls = new AnimationControl[2];
	private int				resetPosX;
	private int 			resetPosY;
	private Timer 			teleportTimer;
	private byte 			teleports[] = new byte[2];
	private int 			xOffset = Utils.activeBounds.left;
	private int 			yOffset = Utils.activeBounds.top;
	private byte[] 			spasmodicSquareControls = new byte[10];
	private int 			snapXOffset = 0;
	private int 			snapYOffset = 0;
	private int 			joystickType = 0;
	private int 			level;
	public Event 			winEvent;
	public Event 			loseEvent;
	private int 			direction;
	private boolean			visible;
	
	/**
	 * Constructs a new {@link RoadBlocksControl} object and initializes its members.<br>
	 * Loads levels, positions the ball, starts spasmodic and teleport controls' timers, and adds Event handlers.
	 * 
	 * @param levelBounds
	 * 		A {@link Rectangle} containing the level bounds used as the Control's bounds
	 * @param levelAni
	 * 		The resource index of the {@link RawAnimation} used as a level object
	 * @param resume
	 * 		A boolean value to show whether or not to resume From a previous position
	 */
	public RoadBlocksControl(Rectangle levelBounds, int levelAni, boolean resume) {
		super(levelBounds);
		level = levelAni;
		winEvent = new Event();
		loseEvent = new Event();
		// Maps level coordinates to screen coordinates. itemBounds and the ball start are shifted
		// by these offsets so they share the ball's coordinate space.
		xOffset = Utils.activeBounds.left - levelBounds.left;
		yOffset = Utils.activeBounds.top - levelBounds.top;
		// loadLevel must run first, so the resume data can overwrite the start position and hide
		// the glass that loadLevel built.
		loadLevel(level);
		if (resume) {
			ball.moveTo(General.rbResumeStatus[BALL_LEFT], General.rbResumeStatus[BALL_TOP]);
			direction = General.rbResumeStatus[DIRECTION];
			isMoving = General.rbResumeStatus[IS_MOVING] != 0;
			// Broken glass entries start after IS_MOVING and stop at the first 0.
			for (int i = IS_MOVING + 1; i < General.rbResumeStatus.length; i++) {
				if (General.rbResumeStatus[i] != 0) {
					itemBounds[General.rbResumeStatus[i]] = null;
					levelRawAni.getControl(0, General.rbResumeStatus[i]).setVisible(false);
					resumeGlassBrokenIndex = i;
				} else {
					break;
				}
			}
			if (isMoving) {
				Controller.addUpdateListener(this);
			}
		} else {
			// A new board has no broken glass yet.
			for (int i = IS_MOVING + 1; i < General.rbResumeStatus.length; i++) {
				General.rbResumeStatus[i] = 0;
			}
		}
		WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		WindowManager.registerToPointerEvents(this);
	}
	
	/**
	 * Loads and initializes levels for the RoadBlocksControl object. 
	 */
	public void loadLevel(int levelAniIndex) {
		byte teleportCount = 0;
		byte spasmCount = 0;
		ResourceManager.LoadResource(levelAniIndex);
		// The ball's size comes from its first frame.
		Sprite ballSprite = (Sprite)ResourceManager.getResourceItem(ballSprites[0][0]);
		this.ball = new Rectangle(0, 0, ballSprite.getWidth(), ballSprite.getHeight());
		this.levelRawAni = RawAnimation.createCopy((RawAnimation) ResourceManager.getResourceItem(levelAniIndex));
		this.itemBounds = new Rectangle[this.levelRawAni.refsIndex.length];
		this.itemTypes = new byte[this.levelRawAni.refsIndex.length];
		for (byte i = 0; i < this.levelRawAni.refsIndex.length; i++) {
			AnimationControl control = this.levelRawAni.getControl(0, i);
			if (control != null) {
				if (control.getType() == 0) {
					// Reference indices 700 to 703 are bricks, 704 to 707 are targets, each with
					// its own entry direction.
					if (this.levelRawAni.refsIndex[i] == 700 || this.levelRawAni.refsIndex[i] == 701 || 
						this.levelRawAni.refsIndex[i] == 702 || this.levelRawAni.refsIndex[i] == 703) { //brick
						this.itemBounds[i] = new Rectangle(control.getBounds());
						this.itemTypes[i] = TYPE_BRICK;
					} else if ((this.levelRawAni.refsIndex[i] == 704 || this.levelRawAni.refsIndex[i] == 705 || 
							   this.levelRawAni.refsIndex[i] == 706 || this.levelRawAni.refsIndex[i] == 707)) { //final destination
						this.itemBounds[i] = new Rectangle(control.getBounds());
						this.itemTypes[i] = TYPE_FINAL;
						switch (this.levelRawAni.refsIndex[i]) {
						case 704:
							finalDirection = UP;
							break;
						case 705:
							finalDirection = RIGHT;
							break;
						case 706:
							finalDirection = LEFT;
							break;
						case 707:
							finalDirection = DOWN;
							break;
						}
					} else if (this.levelRawAni.refsIndex[i] == 753) { //teleport
						this.itemBounds[i] = new Rectangle(control.getBounds());
						this.itemTypes[i] = TYPE_TELEPORT;
						teleports[teleportCount] = i;
						teleportControls[teleportCount++] = this.levelRawAni.getControl(0, i);
					} else if (this.levelRawAni.refsIndex[i] == 711) { //glass
						this.itemBounds[i] = new Rectangle(control.getBounds());
						this.itemTypes[i] = TYPE_GLASS;
					} else if (this.levelRawAni.refsIndex[i] == 752) { //spasmodic square
						this.itemBounds[i] = new Rectangle(control.getBounds());
						this.itemTypes[i] = TYPE_SPASMODIC_SQUARE;
						spasmodicSquareControls[spasmCount++] = i;
					} else if (this.levelRawAni.refsIndex[i] >= 713 && this.levelRawAni.refsIndex[i] <= 751) { //ball				
						// The ball's start control is hidden because paint draws the ball itself.
						this.reset(xOffset + control.getLeft(), yOffset + control.getTop());
						control.setVisible(false);
					}
					if (this.itemBounds[i] != null) {
						this.itemBounds[i].move(xOffset, yOffset);
					}
				}
			}
		}
		Animation aniLevel = new Animation(this.levelRawAni, Utils.activeBounds);
		aniLevel.start(0, Animation.FORWARD, Animation.ONCE);
		// An entry of 0 means none were found. The arrays hold at most 10 squares and 2 teleports.
		if (spasmodicSquareControls[0] > 0) { //no need to cpu work if empty
			spasmodicTimer = new Timer(SPASM_TIME, true);
			spasmodicTimer.tickEvent.addProcessor(this);
			spasmodicTimer.start();
		}
		
		if (teleports[0] > 0) { //no need to cpu work if empty
			
			teleportTimer = new Timer(EXPLOSION_TIME, true);
			teleportTimer.tickEvent.addProcessor(this);
			teleportTimer.start();
		}
		this.addChildControl(aniLevel);
	}

	/**
	 * Paints the {@link RoadBlocksControl} object.
	 */
	@Override
	public void paint() {
		// Row 0 holds the vertical frames and row 1 the horizontal ones, chosen by direction / 2.
		PaintHandler.drawSprite((Sprite)ResourceManager.getResourceItem(ballSprites[direction/2][ballSpriteIndex]), 
				this.ball.left, this.ball.top);
	}

	/**
	 * Handles the AMA events corresponding to this {@link RoadBlocksControl} object.
	 * 
	 * @param eventArguments
	 * 		An {@link EventArgs} object containing the AMA event arguments
	 */
	@Override
	public void processEvent(EventArgs eventArguments) {
		if (eventArguments.event == WindowManager.KEY_PRESSED_EVENT) {
			if (!isMoving) {
				switch (eventArguments.keyCode) {
				case WindowManager.KEY_UP:
					direction = UP;
					break;
				case WindowManager.KEY_DOWN:
					direction = DOWN;
					break;
				case WindowManager.KEY_LEFT:
					direction = LEFT;
					break;
				case WindowManager.KEY_RIGHT:
					direction = RIGHT;
					break;
				default:
					return;
				}
				
				isMoving = true;
				
				Controller.addUpdateListener(this);
					
				General.rbResumeStatus[DIRECTION] = direction;
				General.rbResumeStatus[IS_MOVING] = 1;
			}
		} else if (eventArguments.event == WindowManager.POINTER_DRAGGED_EVENT) {
			if (!isMoving) {
				int xDif = eventArguments.pointerDragDifX;
				int yDif = eventArguments.pointerDragDifY;
				
				// The larger drag axis wins. A tie counts as vertical.
				if (Math.abs(xDif) > Math.abs(yDif)) {
					if (xDif < 0) {
						direction = LEFT;
					} else {
						direction = RIGHT;
					}
				} else {
					if (yDif < 0) {
						direction = UP;
					} else {
						direction = DOWN;
					}
				}
				
				isMoving = true;
				
				Controller.addUpdateListener(this);
					
				General.rbResumeStatus[DIRECTION] = direction;
				General.rbResumeStatus[IS_MOVING] = 1;
			}
		} else if (breakTimer != null && eventArguments.event == breakTimer.tickEvent) {
			// Each tick shows the next sprite from 708 until the index reaches 710. Then the glass
			// is hidden and its bounds cleared, so the ball passes through from then on.
			if (this.breakGlassSpriteIndex < 710) {
				Sprite sp = (Sprite) ResourceManager.getResourceItem(this.breakGlassSpriteIndex++);
				AnimationControl explosion = this.levelRawAni.getControl(0, breakGlassControlIndex);
				explosion.setSprite(sp);
				// itemBounds were shifted by the offsets in loadLevel, so subtracting them returns
				// to animation coordinates. The half size difference centres the explosion on the
				// glass, e.g. a 30 tall sprite over a 20 tall glass moves up 5.
				explosion.setTop(-this.yOffset + this.itemBounds[breakGlassControlIndex].top - ((explosion.getHeight() - this.itemBounds[breakGlassControlIndex].height) >> 1));
				explosion.setLeft(-this.xOffset + this.itemBounds[breakGlassControlIndex].left - ((explosion.getWidth() - this.itemBounds[breakGlassControlIndex].width) >> 1));
			} else {
				this.levelRawAni.getControl(0, breakGlassControlIndex).setVisible(false);    
				this.itemBounds[breakGlassControlIndex] = null;
				
				breakTimer.kill();
				breakTimer = null;
				
				General.rbResumeStatus[IS_MOVING] = 0;
				// rbResumeStatus holds left, top, direction and the moving flag in slots 0 to 3,
				// then broken glass control indices from slot 4 on. The first 0 ends that list.
				General.rbResumeStatus[++resumeGlassBrokenIndex] = breakGlassControlIndex; //keep all broken glass on resume 
			}
			this.invalidate();
		} else if (spasmodicTimer != null && eventArguments.event == spasmodicTimer.tickEvent) {
			visible = !visible;
			spasmSquares(visible);
			this.invalidate();
		} else if (teleportTimer != null && eventArguments.event == teleportTimer.tickEvent) {
			if (++teleportSpriteIndex > teleportSprites.length)
				teleportSpriteIndex = 0;
			// teleportSpriteIndex runs 0 to 8 and the modulo wraps it. The first teleport shows a
			// shifted frame, e.g. index 3 gives ((3 + 8) >> 1) % 8 = 5, against 3 for the second.
			teleportControls[0].setSprite(ResourceManager.getSprite(teleportSprites[((teleportSpriteIndex + teleportSprites.length)>>1) % teleportSprites.length]));
			teleportControls[1].setSprite(ResourceManager.getSprite(teleportSprites[teleportSpriteIndex % teleportSprites.length]));
			this.invalidate();
		}
	}

	/**
	 * Updates the {@link RoadBlocksControl} object.
	 * 
	 * @param elapsed
	 * 		An {@link Integer} object holding the screen update elapsed time
	 */
	@Override
	public void update(int elapsed) {
		// Pixels moved this frame at 15 per 100 ms, truncated. 40 ms gives 600 / 100 = 6, and any
		// frame under 7 ms gives 0.
		this.offset= elapsed * this.PPS / this.FACTOR; 
		this.clip = new Rectangle(ball);

		// The resume status is written before the move, so it holds the position at the start of
		// this frame.
		this.isMoving = check(direction, this.offset);	
		General.rbResumeStatus[IS_MOVING] = this.isMoving ? 1 : 0;
		General.rbResumeStatus[BALL_LEFT] = this.ball.left;
		General.rbResumeStatus[BALL_TOP] = this.ball.top;
		
		if (isMoving) {
			switch (direction) {
			case DOWN:
				this.ball.move(0, this.offset);
				break;
			case UP:
				this.ball.move(0, -this.offset);
				break;
			case LEFT:
				this.ball.move(-this.offset, 0);
				break;
			case RIGHT:
				this.ball.move(this.offset, 0);
				break;
			}
			
			// DOWN and RIGHT are even and step forward through the frame row, while UP and LEFT
			// step backward. Adding the row length keeps the sum positive, e.g. UP with index 2
			// and offset 3 gives (19 + 2 - 3) % 19 = 18.
			this.ballSpriteIndex = (byte) ((direction%2 == 0 ? 
					this.ballSpriteIndex + this.offset :
				 	this.ballSprites[direction/2].length + this.ballSpriteIndex - this.offset)  
			 		% this.ballSprites[direction/2].length);
			this.ballSpriteIndex = (byte) Utils.abs((int)this.ballSpriteIndex);
		} else {
			Controller.removeUpdateListener(this);
		}
		// Repaints the union of the old and new ball positions.
		clip.expand(ball);
		this.invalidate(clip);
	}

	/**
	 * Places the ball and stores the position used by {@link #reset()}.
	 * 
	 * @param left
	 * 		An {@link Integer} holding the left coordinate of the ball
	 * @param top
	 * 		An {@link Integer} holding the top coordinate of the ball
	 */
	private void reset(int left, int top) {
		this.ball.left = left;
		this.resetPosX = left;
		this.ball.top = top;
		this.resetPosY = top;
	}

	/**
	 * Moves the ball back to its stored start position.
	 */
	public void reset() {
		this.ball.left = this.resetPosX;
		this.ball.top = this.resetPosY;
		this.invalidate();
	}

	/**
	 * Checks if the given rectangle left the screen and raises the loose Event if so.
	 * 
	 * @param  rectangle
	 * 		A {@link Rectangle} whose position is to be determined
	 */
	private boolean isDead(Rectangle rectangle) {
		boolean isDead = false;

		// Dead only when the ball lies wholly outside the screen.
		if (rectangle.top + rectangle.height < 0
				|| rectangle.top > Utils.screenBounds.height
				|| rectangle.left + rectangle.width < 0
				|| rectangle.left > Utils.screenBounds.width) {
			this.invalidate();
			this.isMoving = false;
			loseEvent.args.info = new Object[]{new Rectangle(ball), new Integer(direction)};
			loseEvent.raise();
			isDead = true;
		}

		return isDead;
	}

	/**
	 * Checks if the {@link RoadBlocksControl} Control is out of boundaries, and handles the different item types on level
	 * 
	 * @param direction
	 * 		An {@link Integer} holding the direction of the ball, its value is one of {@link RoadBlocksControl#DOWN}, 
	 * {@link RoadBlocksControl#UP}, {@link RoadBlocksControl#LEFT}, or {@link RoadBlocksControl#RIGHT}
	 * @param offset An {@link Integer} holding the offset to be checked
	 */
	private boolean check(int direction, int offset) {
		if (!isDead(this.ball)) {
			for (int i = 0; i < this.itemBounds.length; i++) {
				// True when the next step would overlap item i, also from a ball already flush with
				// it (snap 0). Items are scanned in index order, so the lowest touched index decides
				// the outcome.
				if (rectTouch(this.ball, this.itemBounds[i], direction, offset)) {
					switch (this.itemTypes[i]) {
					case TYPE_BRICK:
						this.ball.move(this.snapXOffset, this.snapYOffset);
						return false;
					case TYPE_FINAL:
						// Only arriving along finalDirection wins. From any other side the target
						// stops the ball like a brick.
						if (this.finalDirection == RoadBlocksControl.this.direction) { 
							this.ball.center(this.itemBounds[i]);
							this.invalidate();
							winEvent.raise();
							// After a win, key presses are no longer handled.
							WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
						} else {
							this.ball.move(this.snapXOffset, this.snapYOffset);
						}
						return false;
					case TYPE_GLASS:
						// While a break animation runs, touching another glass stops the ball
						// without snapping it or starting a second animation.
						if (breakTimer == null || !breakTimer.isActive()) {
							this.ball.move(this.snapXOffset, this.snapYOffset);
							breakGlass((byte) i);
							breakTimer = new Timer(EXPLOSION_TIME, true);
							breakTimer.tickEvent.addProcessor(this);
							breakTimer.start();
						} 
						return false;
					case TYPE_TELEPORT:
						// Needs both teleports. The ball leaves the other teleport on its far side
						// in the travel direction, centred on the other axis, and keeps moving.
						switch (RoadBlocksControl.this.direction) {
						case DOWN:
							this.ball.centerHorizontally(i == this.teleports[0] ? this.itemBounds[this.teleports[1]] : this.itemBounds[this.teleports[0]], false);
							this.ball.top = (i == this.teleports[0] ? this.itemBounds[this.teleports[1]].top : itemBounds[this.teleports[0]].top) + 
											(i == this.teleports[0] ? this.itemBounds[this.teleports[1]].height : itemBounds[this.teleports[0]].height);
							break;
						case UP:     
							this.ball.centerHorizontally(i == this.teleports[0] ? this.itemBounds[this.teleports[1]] : this.itemBounds[this.teleports[0]], false);
							this.ball.top = (i == this.teleports[0] ? this.itemBounds[this.teleports[1]].top : this.itemBounds[this.teleports[0]].top) - this.ball.height;
							break;
						case RIGHT:
							this.ball.centerVertically(i == this.teleports[0] ? this.itemBounds[this.teleports[1]] : this.itemBounds[this.teleports[0]], false);
							this.ball.left = (i == this.teleports[0] ? this.itemBounds[this.teleports[1]].left : itemBounds[this.teleports[0]].left) + 
											(i == this.teleports[0] ? this.itemBounds[this.teleports[1]].width : itemBounds[this.teleports[0]].width);
							break;
						case LEFT:
							this.ball.centerVertically(i == this.teleports[0] ? this.itemBounds[this.teleports[1]] : this.itemBounds[this.teleports[0]], false);
							this.ball.left = (i == this.teleports[0] ? this.itemBounds[this.teleports[1]].left : this.itemBounds[this.teleports[0]].left) - this.ball.width;
							break;
						}
						return true;
					case TYPE_SPASMODIC_SQUARE:
						if (this.levelRawAni.getControl(0, i).getVisible()) {
							this.ball.move(this.snapXOffset, this.snapYOffset);
							return false;
						} else {
							// A hidden square lets the ball through. The timer is paused so the
							// squares do not reappear over the ball, and it is resumed once the
							// scan reaches an item that is not touched.
							if (spasmodicTimer.isActive())
								spasmodicTimer.pause();
							return true;
						}
					}
				}
				if (spasmodicTimer != null && !spasmodicTimer.isActive())
					spasmodicTimer.resume();
			}
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Prepares the glass breaking animation for the given control
	 * 
	 * @param controlIndex The index of the glass {@link AnimationControl}
	 */
	private void breakGlass(byte controlIndex) {
		this.breakGlassControlIndex = controlIndex;
		this.breakGlassSpriteIndex = 708;//start from the first glass breaking sprite
	}
	
	/**
	 * Sets the snap offsets to the gap between the ball's leading edge and the near edge of
	 * rectangle2, e.g. moving DOWN with item top 100 and ball bottom 96 gives 4. Both stay 0 if
	 * rectangle2 is null or the moved ball would not intersect it. Returns whether it would.
	 */
	public boolean rectTouch(Rectangle rectangle1, Rectangle rectangle2, int direction, int offset) {
		this.snapXOffset = 0;
		this.snapYOffset = 0;
		Rectangle newPos = new Rectangle(rectangle1);
		
		if (rectangle2 != null) {
			switch (direction) {
			case DOWN:
				newPos.move(0, offset);
				this.snapYOffset = rectangle2.top - rectangle1.getBottom();
				break;
			case UP:
				newPos.move(0, -offset);
				this.snapYOffset = rectangle2.getBottom() - rectangle1.top;
				break;
			case RIGHT:
				newPos.move(offset, 0);
				this.snapXOffset = rectangle2.left - rectangle1.getRight();
				break;
			case LEFT:
				newPos.move(-offset, 0);			
				this.snapXOffset = rectangle2.getRight() - rectangle1.left;
				break;
			}
	
			if (!newPos.intersects(rectangle2)) {
				this.snapXOffset = 0;
				this.snapYOffset = 0;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Shows/Hides spasmodic square controls
	 * 
	 * @param visible A boolean value to decide whether hide or show spasm squares
	 */
	private void spasmSquares(boolean visible) {
		for (int i = 0; i < this.spasmodicSquareControls.length && this.spasmodicSquareControls[i] != 0; i++) {
			this.levelRawAni.getControl(0, this.spasmodicSquareControls[i]).setVisible(visible);
		}
	}

	/**
	 * Values 1 to 4 map clockwise from UP. Any other value leaves the ball at rest.
	 */
	public void onJoystickAction(int joystickType) {
		if (!isMoving) {
			switch (joystickType) {
			case 1:
				direction = UP;
				break;
			case 2:
				direction = RIGHT;
				break;
			case 3:
				direction = DOWN;
				break;
			case 4:
				direction = LEFT;
				break;
			default:
				return;
			}
			
			isMoving = true;
			
			Controller.addUpdateListener(this);
			General.rbResumeStatus[DIRECTION] = direction;
			General.rbResumeStatus[IS_MOVING] = 1;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// isMoving is static and would otherwise block input in the next control.
		isMoving = false;
		if (spasmodicTimer != null) {
			spasmodicTimer.kill();
			spasmodicTimer = null;
		}
		if (breakTimer != null) {
			breakTimer.kill();
			breakTimer = null;
		}
		if (teleportTimer != null) {
			teleportTimer.kill();
			teleportTimer = null;
		}
		ResourceManager.UnloadResource(this.level);
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.KEY_RELEASED_EVENT.removeProcessor(this);
		WindowManager.unregisterFromPointerEvents(this);
		Controller.removeUpdateListener(this);
	}
}
