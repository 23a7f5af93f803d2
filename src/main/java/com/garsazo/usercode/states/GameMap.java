/*
 * Builds and drives the level map screen: entryState lays out a header with the level title, a
 * brain sprite whose fill is picked from the average minigame score, and a grid of six minigame
 * icons placed left of the brain. Key and pointer events move the focus between icons or launch
 * the focused minigame, after three checks that can instead show the final result, advance the
 * level or offer a resume popup. entryState registers this object for key and pointer events and
 * disposeState removes it, so the two must stay paired; screenSizeChanged re-places the icons with
 * the same grid formula.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.AMAMIDlet;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.iqboosterle.R;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.media.SoundManager;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.General;
import com.garsazo.usercode.Score;
import com.garsazo.usercode.controls.GameIcon;
import com.garsazo.usercode.controls.MenuControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

/**
 * A new instance is produced through the builder registered in stateHandler, and the StateMachine
 * enters it by that handler id.
 */
public class GameMap extends State implements IEventProcessor
{
	/**
	 * Icon sprite ids in minigame order; the same index is used for minigameStateHandlers, the
	 * percentages array and General.getMGCompleted, so all of them must keep one order. The length
	 * sets the icon count and loop bounds.
	 */
	private final int[] GAME_ICONS_IDX = {647, 646, 649, 648, 645, 644};

	/**
	 * Title text ids indexed by General.level; selLanguage is added when the instance is
	 * constructed, so a later language change only shows up in a newly built GameMap.
	 */
	private final int difficultyTextIdx[] = { 1185 + selLanguage, 1187 + selLanguage, 1189 + selLanguage, 1191 + selLanguage };
	
	/**
	 * Order is RoadBlocks, ParkingEscape, SkyMath, Sequence, Links, Labyrinth, matching the score
	 * getters used for percentages; focusedItem indexes it directly.
	 */
	private final int[] minigameStateHandlers = { RoadBlocks.stateHandler, ParkingEscape.stateHandler, SkyMath.stateHandler,
			Sequence.stateHandler, Links.stateHandler, Labyrinth.stateHandler };

	/**
	 * Control indexes inside frame 0 of the header animation whose bounds place the title and
	 * result labels.
	 */
	private final int DIFFICULTY_TEXT_IDX = 0;
	private final int RESULT_TEXT_IDX = 2;
	/**
	 * Divisor that turns the average score into a brain sprite step: with an average of 65, 65 /
	 * 20 = 3 and sprite 484 - 3 = 481 is used.
	 */
	private final int RANGE = 20;
	/**
	 * Added to the icon sprite size, so each grid cell is the sprite plus this gap.
	 */
	private final int SPACER = 10;

	private GameIcon[] icons = new GameIcon[GAME_ICONS_IDX.length];

	private Sprite hSprite;
	private Sprite fSprite;

	/**
	 * Index into icons of the highlighted icon; it starts at 0, so the first icon is focused when
	 * the map opens.
	 */
	private byte focusedItem;

	public static AString titleStr;

	private SpriteControl brainFull;
	private SpriteControl brainLevel;

	private int iconWidth;
	private int iconHeight;
	public int xOffset;
	public int yOffset;
	private int rows;
	private int cols;
	/**
	 * Kept as a field because screenSizeChanged needs the brain width after entryState's local has
	 * gone.
	 */
	private int BRAIN_WIDTH;
	

	private Rectangle iconBounds;
	
	/**
	 * Reset to 0 on entry and incremented once per icon added; the pointer hit test only scans
	 * this many icons.
	 */
	public int visibleOptionsNb;

	// Control references
	public MenuControl menuc;
	public Control[] children;

	// available directions in the main menu of the game
	private final byte DIRECTION_NONE = -1;
	private final byte DIRECTION_UP = 0;
	private final byte DIRECTION_DOWN = 1;
	private final byte DIRECTION_LEFT = 2;
	private final byte DIRECTION_RIGHT = 3;

	// used as indicator of the scrolling direction
	private byte scrollDirection = DIRECTION_NONE;

	public static int selLanguage = 0;

	// state handler ID
	public static int stateHandler = StateMachine.registerState( getStateCreator() );
	
	public static IStateBuilder getStateCreator()
	{
		return new IStateBuilder()
		{
			public State getState()
			{
				return new GameMap();
			}
		};
	}

	protected void setResourceHandler()
	{
		// set the resource handler for this state
		resourceHandler = 1907;
	}

	/**
	 * Order matters here: the background is added first and each later control is drawn over it,
	 * and the header sprite height must be known before the icon rows are placed below it.
	 */
	public void entryState()
	{
		visibleOptionsNb = 0;
		
		inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;
		
		// Set metrics
		iconWidth = ResourceManager.getSprite(486).getWidth() + SPACER;
		iconHeight = ResourceManager.getSprite(486).getHeight() + SPACER; 

		// The width of brain sprite
		int brainWidth;

		// Calculate the total percentage
		int totalPercentage;
		
		int[] percentages;

		// Initialize and add children to parent - the background
		SpriteControl bkg = new SpriteControl(Utils.screenBounds, ResourceManager.getSprite( 489 ));
		parentControl.addChildControl( bkg );
		bkg.alignToParent( Utils.ALIGN_FILL, true );
		
		// One value per minigame for the current level, score plus bonus, in the same order as
		// GAME_ICONS_IDX; each is also handed to its GameIcon.
		percentages = new int[] { Score.getRBLevelBonus( General.level ) + Score.getRBLevelScore( General.level ),
				                  Score.getPELevelBonus( General.level ) + Score.getPELevelScore( General.level ),
				                  Score.getSMLevelBonus( General.level ) + Score.getSMLevelScore( General.level ),
				                  Score.getSELevelBonus( General.level ) + Score.getSELevelScore( General.level ),
				                  Score.getLNLevelBonus( General.level ) + Score.getLNLevelScore( General.level ),
				                  Score.getLBLevelBonus( General.level ) + Score.getLBLevelScore( General.level )  };

		totalPercentage = 0;
		for (int i = 0; i < percentages.length; i++)
			totalPercentage += percentages[i];
		// Integer average over the six minigames, truncated: values summing to 350 give 58.
		totalPercentage /= 6;

		// Get the header sprite
		hSprite = ResourceManager.getSprite( 490 );

		// Initialize SpriteControl for header
		SpriteControl header = new SpriteControl( new Rectangle( 0, 0, hSprite.getWidth(), hSprite.getHeight() ),
				hSprite );
		parentControl.addChildControl( header );
		header.alignToParent( Utils.ALIGN_TOP, true );

		// The header animation holding the title and the result
		RawAnimation raw = (RawAnimation) ResourceManager.getResourceItem( 1838 );
		Animation headerAni = new Animation( raw, Utils.activeBounds );

		// Get the font to use for the title and the result
		Font font = (Font) ResourceManager.getResourceItem( 1075 );

		// Get and set the string for the title
		titleStr = ResourceManager.getString( difficultyTextIdx[General.level] );
		titleStr.toUpperCase();

		// Initialize the title label
		Label title = new Label( raw.getControl( 0, DIFFICULTY_TEXT_IDX ).getBounds(), titleStr, font, Label.ALIGNMENT_DEFAULT );

		headerAni.addChildControl( title );
		// The result joins the title only when all six minigames are complete.
		if (isLevelComplete())
		{
			// Appended text such as "58%" uses the average computed above.
			Label result = new Label( raw.getControl( 0, RESULT_TEXT_IDX ).getBounds(), new AString( totalPercentage
					+ "%" ), font, Label.ALIGNMENT_DEFAULT );

			headerAni.addChildControl( result );
		}
		// Add the animation with title and result
		parentControl.addChildControl( headerAni );
		headerAni.alignToParent( Utils.ALIGN_HCENTER | Utils.ALIGN_TOP, true );

		// Get the footer sprite
		fSprite = ResourceManager.getSprite( 485 );

		// Create a SpriteControl with width and height equal to the sprite
		// that's going to be used and add it to parent control
		SpriteControl footer = new SpriteControl( new Rectangle( 0, 0, fSprite.getWidth(), fSprite.getHeight() ), fSprite );
		parentControl.addChildControl( footer );
		footer.alignToParent( Utils.ALIGN_BOTTOM, true );

		// Add the full brain to the screen
		Sprite brain = ResourceManager.getSprite( 479 );

		// Set the brain width for screen size changes
		brainWidth = brain.width;
		// Stored for screenSizeChanged, which recomputes the grid without this local.
		BRAIN_WIDTH = brain.width;

		brainFull = new SpriteControl( new Rectangle( 0, 0, brainWidth, brain.height ), brain );
		parentControl.addChildControl( brainFull );
		brainFull.alignToParent( Utils.ALIGN_VCENTER | Utils.ALIGN_RIGHT, true );

		// Add the brain on the map level
		brainLevel = new SpriteControl( new Rectangle( 0, 0, brainWidth, brain.height ), ResourceManager
				.getSprite( 484 - totalPercentage / RANGE ) );
		// Attached as a child of brainFull with the same size, so the level sprite sits over the
		// full brain.
		brainFull.addChildControl( brainLevel );

		// Columns that fit in the width left of the brain; e.g. screen 240, brain 80, cell 50
		// gives 3 columns and xOffset (240 - 80 - 150) / 4 = 2. At least one column must fit,
		// since i % cols below divides by cols.
		cols = (Utils.SCREEN_WIDTH - brainWidth) / iconWidth;
		rows = parentControl.bounds.height / iconHeight;

		// The x and y offsets of the items
		xOffset = (Utils.SCREEN_WIDTH - brainWidth - cols * iconWidth) / (cols + 1);
		// Rows are counted from the full height, but the gap spreads what is left after the header
		// and those rows over rows + 1 spaces.
		yOffset = (parentControl.bounds.height - hSprite.getHeight() - rows * iconHeight) / (rows + 1);

		for (int i = 0; i < GAME_ICONS_IDX.length; i++)
		{
			// The rectangle for the current icon
			iconBounds = new Rectangle( xOffset * (i % cols + 1) + (i % cols) * iconWidth,
					hSprite.getHeight() + yOffset * (i / cols + 1) + (i / cols) * iconHeight, iconWidth, iconHeight );

			// Add GameIcons to screen
			icons[i] = new GameIcon( iconBounds, General.getMGCompleted( (byte) i ), GAME_ICONS_IDX[i], percentages[i] );
			
			parentControl.addChildControl( icons[i] );
			
			visibleOptionsNb++;
		}
		
        // Focus the first icon
		icons[focusedItem].focus( true );
		WindowManager.KEY_PRESSED_EVENT.addProcessor( this );
		WindowManager.registerToPointerEvents( this );

		// Set the soft button labels
		setSoftButtons( isLevelComplete() ? selLanguage + 1103 : selLanguage + 1109, -1 );

        SoundManager.playSound(R.raw.roadblocks, -1);
	}

	public void disposeState()
	{
		super.disposeState();
		// Stops the shake timer of an incomplete focused icon.
		icons[focusedItem].focus( false );

		WindowManager.KEY_PRESSED_EVENT.removeProcessor( this );
		WindowManager.unregisterFromPointerEvents( this );
	}

	/**
	 * Navigation wraps around the six icons, and moving off the right end lands on the left of the
	 * next row.
	 */
	public void processEvent(EventArgs args)
	{
		if (args.event == WindowManager.KEY_PRESSED_EVENT)
		{
			switch (args.keyCode)
			{
				case WindowManager.KEY_LEFT:
					icons[focusedItem].focus( false );
					// Adding icons.length keeps the sum non-negative before the modulo: focus 0
					// moves to 5.
					focusedItem = (byte) ((focusedItem + icons.length - 1) % icons.length);
					icons[focusedItem].focus( true );
					break;
				case WindowManager.KEY_RIGHT:
					icons[focusedItem].focus( false );
					focusedItem = (byte) ((focusedItem + 1) % icons.length);
					icons[focusedItem].focus( true );
					break;
				case WindowManager.KEY_UP:
					icons[focusedItem].focus( false );
					// Moves one row up by subtracting cols and wrapping; with 3 columns focus 1
					// goes to 4.
					focusedItem = (byte) ((focusedItem + icons.length - cols) % icons.length);
					icons[focusedItem].focus( true );
					break;
				case WindowManager.KEY_DOWN:
					icons[focusedItem].focus( false );
					focusedItem = (byte) ((focusedItem + cols) % icons.length);
					icons[focusedItem].focus( true );
					break;
				case WindowManager.KEY_SOFT_LEFT:
				case WindowManager.KEY_SELECT:
					// While every minigame score of the current level is at least 30, selecting
					// any icon moves on instead of starting a minigame: the very hard level goes
					// to the result screen, other levels bump General.level and re-enter this map.
					if (General.level == General.LEVEL_VERY_HARD && unlockNextLevel())
					{
						StateMachine.transitTo( IQResult.stateHandler, true );
						return;
					}
					if (unlockNextLevel())
					{
						General.level++;
						StateMachine.transitTo( stateHandler, true );
						return;
					}
					// A minigame started from the map and left unfinished is offered for resuming.
					if (General.resumeGame( focusedItem ))
					{
						StateMachine.transitTo( ResumePopup.stateHandler, true );
						return;
					}
					// Recorded before the transition so the minigame state can tell which one was
					// started.
					General.currentMinigame = focusedItem;
					StateMachine.transitTo( minigameStateHandlers[focusedItem], true );
					break;

				case WindowManager.KEY_SOFT_RIGHT:
				case WindowManager.KEY_CANCEL:
					// Go to menu
					Menu.goToMenu( (byte) 2 );
					break;
			}
		}
		else if (args.event == WindowManager.POINTER_PRESSED_EVENT)
		{
			for (int i = 0; i < visibleOptionsNb; i++)
				if (icons[i].bounds.contains( args.pointerX, args.pointerY ))
				{
					// A tap on an unfocused icon only moves the focus; a second tap on the focused
					// icon runs the same steps as KEY_SELECT.
					if (focusedItem != i)
					{
						icons[focusedItem].focus( false );
						focusedItem = (byte) i;
						icons[focusedItem].focus( true );

						return;
					}

					if (General.level == General.LEVEL_VERY_HARD && unlockNextLevel())
					{
						StateMachine.transitTo( IQResult.stateHandler, true );
						return;
					}
					if (unlockNextLevel())
					{
						General.level++;
						StateMachine.transitTo( stateHandler, true );
						return;
					}
					if (General.resumeGame( focusedItem ))
					{
						StateMachine.transitTo( ResumePopup.stateHandler, true );
						return;
					}
					General.currentMinigame = focusedItem;
					StateMachine.transitTo( minigameStateHandlers[focusedItem], true );

					return;
				}
		}
	}

	/**
	 * Only the icon left and top coordinates are updated; the cell size from entryState is reused,
	 * and the offsets are held in locals here.
	 */
	public void screenSizeChanged(Rectangle oldSize, Rectangle newSize)
	{
		super.screenSizeChanged(oldSize, newSize);
		
		cols = (Utils.SCREEN_WIDTH - BRAIN_WIDTH) / iconWidth;
		rows = parentControl.bounds.height / iconHeight;

		// The x and y offsets of the items
		int xOffset = (Utils.SCREEN_WIDTH - BRAIN_WIDTH - cols * iconWidth) / (cols + 1);
		int yOffset = (parentControl.bounds.height - hSprite.getHeight() - rows * iconHeight) / (rows + 1);

		int _left;
		int _top;
		
		for (int i = 0; i < GAME_ICONS_IDX.length; i++)
		{
			_left = (i % cols + 1) * xOffset + (i % cols) * iconWidth;
			_top = hSprite.getHeight() + (i / cols + 1) * yOffset + (i / cols) * iconHeight;

			icons[i].bounds.top = _top;
			icons[i].bounds.left = _left;
		}
	}

	private boolean isLevelComplete()
	{
		// Checks minigame ids 0 to 5, the six entries of GAME_ICONS_IDX.
		for (byte i = 0; i <= 5; i++)
			if (!General.getMGCompleted( i ))
				return false;

		return true;
	}

	/**
	 * True only when each of the six minigame scores for General.level reaches 30; bonuses are not
	 * counted here, unlike in the averaged percentages.
	 */
	public static boolean unlockNextLevel()
	{
		if (((Score.getLBLevelScore( General.level ) >= 30)
				&& (Score.getLNLevelScore( General.level ) >= 30)
				&& (Score.getPELevelScore( General.level ) >= 30)
				&& (Score.getRBLevelScore( General.level ) >= 30)
				&& (Score.getSELevelScore( General.level ) >= 30) && (Score.getSMLevelScore( General.level ) >= 30)))
			return true;

		return false;
	}

	/**
	 * Subtracting selLanguage lets one case match that text in every language. For it, the replace
	 * token becomes the MIDlet-version application property, or "1.0.0" when that property is
	 * absent; any other id is returned as loaded.
	 */
	public static byte[] getTextBytes(int textID)
	{
		byte[] text = ResourceManager.getTextByte( textID );
		byte[][] newText = null;
		switch (textID - selLanguage)
		{

		case 1137:
			String prop = AMAMIDlet.theMidlet.getAppProperty( "MIDlet-version" );
			newText = new byte[1][];
			newText[0] = (prop != null) ? AString.getBytes( prop ) : AString.getBytes( "1.0.0" );
			break;
		}

		if (newText != null)
			text = AString.replace( text, ResourceManager.TXT_REPLACE_TOKEN, newText );
		return text;
	}

}
