/*
 * Holds all cross-minigame game state in static fields and stores it as one fixed-layout byte
 * record in the store named by RMS_NAME. init allocates every array and sets defaults, and it must
 * run before saveToRMS or loadFromRMS, which write from or read into those arrays by their current
 * lengths. saveToRMS and loadFromRMS walk the same fields in the same order with a running offset,
 * taking one byte per byte field and four per int. Any field added to or reordered in one method
 * must be mirrored in the other. Completion is kept as a bitmask per difficulty over the six
 * minigame IDs.
 */
package com.garsazo.usercode;

import com.garsazo.io.RMSControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class General {
	/*
	 * Minigames IDs
	 */
	public static final byte MINI_GAMES_NB = 6;

	/**
	 * The IDs 0 to 5 are used as bit positions in minigamesCompleted by getMGCompleted and
	 * setMGCompleted; wasPopupShown is sized to MINI_GAMES_NB by init.
	 */
	public static final byte MG_ROADBLOCKS = 0;
	public static final byte MG_PARKING = 1;
	public static final byte MG_SKYMATH = 2;
	public static final byte MG_SEQUENCE = 3;
	public static final byte MG_LINKS = 4;
	public static final byte MG_LABYRINTH = 5;

	// Modes
	public static final byte LEVEL_EASY = 0;
	/**
	 * Levels 0 to 3 index minigamesCompleted, which init sizes to LEVEL_VERY_HARD + 1 = 4, and the
	 * Score time tables read in init.
	 */
	public static final byte LEVEL_MEDIUM = 1;
	public static final byte LEVEL_HARD = 2;
	public static final byte LEVEL_VERY_HARD = 3;

	// Messages
	public static final AString ANSWER_FIELD = new AString("?");
	public static final AString POW_ANSWER_FIELD = new AString("~");
	public static final AString RIGHT = new AString("r");
	public static final AString WRONG = new AString("w");
	
	public static final byte TRUE = 1;
	public static final byte FALSE = 0;
	public static final byte FLICKER_TIME = 10;
	public static final int ONE_SECOND_TIME = 1000;
	
	// Colors
	public static final int COLOR_BLUE = 0xFF0000FF;
	public static final int COLOR_LIGHT_BLUE = 0xFF91A5FF;
	public static final int COLOR_WHITE = 0xFFffffff;
	public static final int COLOR_RED = 0xFFff0000;
	public static final int COLOR_LIGHT_GREEN = 0x00FFDC61;
	public static final int COLOR_GREEN_POPUP = 0xFFC6FFB2;
	public static final int COLOR_DARK_BLUE = 0xFF001264;
	
	/*
	 *	RMS
	 */
	public static final String RMS_NAME = "IQBLE";
	/**
	 * Length of the record saveToRMS writes. With the array sizes from init, the layout fills 1434
	 * bytes: 12 header, 190 road blocks, 354 parking, 236 sky math, 162 sequence, 56 links and 424
	 * labyrinth. That leaves 30 zero bytes at the end; a layout larger than 1464 makes saveToRMS
	 * throw an index-out-of-bounds exception.
	 */
	public static final int RMS_SIZE = 1464;
	/**
	 * Stored as the first byte of the record; it also picks the row of minigamesCompleted that
	 * getMGCompleted and setMGCompleted use.
	 */
	public static byte level = LEVEL_EASY;
	public static byte wasPopupShown[] = null;
	/**
	 * One byte per difficulty; bit n set means minigame ID n is completed at that difficulty.
	 */
	public static byte minigamesCompleted[] = null;
	/**
	 * init sets this to -1, which no minigame ID equals, so resumeGame returns false for every
	 * game until it is assigned.
	 */
	public static byte currentMinigame;
	
	// Data RoadBlocks
	public static byte rbLives;
	public static byte rbRound;
	public static int rbTimeElapsed;
	public static int rbPoints[][];
	public static int rbTime[][];
	/**
	 * init allocates 10 ints; save and load both loop over the current length, so the size must
	 * not change between a save and the matching load.
	 */
	public static int rbResumeStatus[] = null; // variables for resume game 

	// Data Parking
	public static boolean peStartMotion;
	public static byte peSelection;
	public static byte peRound;
	public static int peMoves;
	public static int peTimeElapsed;
	public static int pePoints[][];
	public static int peTime[][];
	/**
	 * Paired with peLevelInfo: both hold 40 entries set to -1 by init, and saveToRMS interleaves
	 * them as a 4-byte int then one byte, 5 bytes per slot.
	 */
	public static int[] peResIds;
	public static byte[] peLevelInfo;

	// Data Sky Math
	public static int smEquationsOrder[];
	public static byte smAnswers[];
	public static byte smEquationId;
	public static byte smRound;
	public static int smTimeElapsed;
	public static int smPoints[][];
	public static int smTime[][];
	public static int smSpritesIds[];
	public static int smIdx[];

	// Data Sequence
	public static byte seProblem = 0;
	public static byte seCorrectAnswers = 0;
	public static byte seRound = 0;
	public static int seTimeElapsed = 0;
	public static int sePoints[][];
	public static int seTime[][];
	public static byte seAnswersOrder[];
	public static int seSelection = 0;

	// Data Links
	public static int lnTimeElapsed = 0;
	public static int lnPoints[][];
	public static int lnTime[];
	public static byte lnSelectedObjects[] = null; // 4 positions used for resume game
	
	//Data Labyrinth
	public static int lbTimeElapsed;
	public static int lbMoves;
	public static int lbPoints[][];
	public static int lbTime[];
	/**
	 * init allocates 2*9*5 = 90 ints, which makes this the largest block of the record at 360
	 * bytes.
	 */
	public static int lbLevelInfo[];
	public static int lbBallX;
	public static int lbBallY;
	/**
	 * Neither written by saveToRMS nor set by init, so reset leaves it unchanged.
	 */
	public static boolean fromResume = false;
	
	/**
	 * Save global game data to RMS
	 */
	public static void saveToRMS() {
		// A new RMSControl for RMS_NAME is made on each call, and the whole state is handed to
		// saveData as one record.
		RMSControl rms = new RMSControl(RMS_NAME);
		// Java zero-fills the buffer, so the bytes after the last field stay 0.
		byte[] toStore = new byte[RMS_SIZE];
		
		// Running write offset; each block advances it by exactly the bytes it wrote, and
		// loadFromRMS advances its own offset in the same steps.
		int idx = 0;
		
		toStore[idx++] = level;
		
		// Requires init first: these arrays start null, and System.arraycopy throws
		// NullPointerException on a null source.
		System.arraycopy(wasPopupShown, 0, toStore, idx, wasPopupShown.length);
		idx += wasPopupShown.length;
		System.arraycopy(minigamesCompleted, 0, toStore, idx, minigamesCompleted.length);
		idx += minigamesCompleted.length;
		toStore[idx++] = currentMinigame;
		
		// Data RoadBlocks
		toStore[idx++] = rbLives;
		toStore[idx++] = rbRound;
		// Each int goes through Utils.intToBytes and takes four bytes; loadFromRMS turns them back
		// with Utils.bytesToInt.
		System.arraycopy(Utils.intToBytes(rbTimeElapsed), 0, toStore, idx, 4); 
		idx += 4;

		// Each level row holds 6 points then 3 times, 9 ints, so 4 rows take 144 bytes. The bounds
		// are literals and must agree with the 4x6 and 4x3 arrays from init; parking, sky math and
		// sequence use the same shape.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				System.arraycopy(Utils.intToBytes(rbPoints[i][j]), 0, toStore, idx, 4);
				idx += 4;
			}
			for (int j = 0; j < 3; j++) {
				System.arraycopy(Utils.intToBytes(rbTime[i][j]), 0, toStore, idx, 4);
				idx += 4;
			}
		}
		for (int i = 0; i < rbResumeStatus.length; i++) {
			System.arraycopy(Utils.intToBytes(rbResumeStatus[i]), 0, toStore, idx, 4);
			idx += 4;
		}
		
		// Data Parking
		toStore[idx++] = peSelection;
		toStore[idx++] = peRound;
		System.arraycopy(Utils.intToBytes(peMoves), 0, toStore, idx, 4);
		idx += 4;
		System.arraycopy(Utils.intToBytes(peTimeElapsed), 0, toStore, idx, 4);
		idx += 4;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				System.arraycopy(Utils.intToBytes(pePoints[i][j]), 0, toStore, idx, 4);
				idx += 4;
			}
			for (int j = 0; j < 3; j++) {
				System.arraycopy(Utils.intToBytes(peTime[i][j]), 0, toStore, idx, 4);
				idx += 4;
			}
		}
		// 40 slots of 4 + 1 bytes each give 200 bytes.
		for (int i = 0; i < 40; i++) {
			System.arraycopy(Utils.intToBytes(peResIds[i]), 0, toStore, idx, 4);
			idx += 4;
			toStore[idx++] = peLevelInfo[i];
		}
		
		// Data Sky Math
		for (int i = 0; i < 5; i++) {
			System.arraycopy(Utils.intToBytes(smEquationsOrder[i]), 0, toStore, idx, 4);
			idx += 4;
		}		
		// Copied as raw bytes, 10 of them with the size set by init.
		System.arraycopy(smAnswers, 0, toStore, idx, smAnswers.length);
		idx += smAnswers.length;
		
		toStore[idx++] = smEquationId;
		toStore[idx++] = smRound;
		System.arraycopy(Utils.intToBytes(smTimeElapsed), 0, toStore, idx, 4); 
		idx += 4;

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				System.arraycopy(Utils.intToBytes(smPoints[i][j]), 0, toStore, idx, 4);
				idx += 4;
			}
			for (int j = 0; j < 3; j++) {
				System.arraycopy(Utils.intToBytes(smTime[i][j]), 0, toStore, idx, 4);
				idx += 4;
			}
		}
		
		// Seven pairs of sprite id then index, 8 bytes each, 56 in all.
		for(int i=0; i< 7; i++){
			System.arraycopy(Utils.intToBytes(smSpritesIds[i]), 0, toStore, idx, 4); 
			idx += 4;
			System.arraycopy(Utils.intToBytes(smIdx[i]), 0, toStore, idx, 4); 
			idx += 4;
		}
		
		// Data Sequence
		toStore[idx++] = seCorrectAnswers;
		toStore[idx++] = seRound;
		toStore[idx++] = seProblem;
		System.arraycopy(Utils.intToBytes(seTimeElapsed), 0, toStore, idx, 4); 
		idx += 4;

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				System.arraycopy(Utils.intToBytes(sePoints[i][j]), 0, toStore, idx, 4);
				idx += 4;
			}
			for (int j = 0; j < 3; j++) {
				System.arraycopy(Utils.intToBytes(seTime[i][j]), 0, toStore, idx, 4);
				idx += 4;
			}
		}
		for (int i = 0; i < 7; i++) {
			toStore[idx++] = seAnswersOrder[i];
		}
		// Stored as a full 4-byte int, unlike the byte selections of the other games.
		System.arraycopy(Utils.intToBytes(seSelection), 0, toStore, idx, 4);
		idx += 4;
		
		// Data Links
		System.arraycopy(Utils.intToBytes(lnTimeElapsed), 0, toStore, idx, 4);
		idx += 4;
		// Links and labyrinth rows hold two points and one time, 12 bytes per level and 48 for
		// four levels.
		for (int i = 0; i < 4; i++) {
			System.arraycopy(Utils.intToBytes(lnPoints[i][0]), 0, toStore, idx, 4);
			idx += 4;
			System.arraycopy(Utils.intToBytes(lnPoints[i][1]), 0, toStore, idx, 4);
			idx += 4;
			System.arraycopy(Utils.intToBytes(lnTime[i]), 0, toStore, idx, 4);
			idx += 4;
		}
		// Exactly four raw bytes are copied, so lnSelectedObjects needs at least four entries.
		System.arraycopy(lnSelectedObjects, 0, toStore, idx, 4);
		idx += 4;
		
		//Data Labirinth
		System.arraycopy(Utils.intToBytes(lbTimeElapsed), 0, toStore, idx, 4);
		idx += 4;
		System.arraycopy(Utils.intToBytes(lbMoves), 0, toStore, idx, 4);
		idx += 4;
		for (int i = 0; i < 4; i++) {
			System.arraycopy(Utils.intToBytes(lbPoints[i][0]), 0, toStore, idx, 4);
			idx += 4;
			System.arraycopy(Utils.intToBytes(lbPoints[i][1]), 0, toStore, idx, 4);
			idx += 4;
			System.arraycopy(Utils.intToBytes(lbTime[i]), 0, toStore, idx, 4);
			idx += 4;
		}
		for (int i = 0; i < lbLevelInfo.length; i++) {
			System.arraycopy(Utils.intToBytes(lbLevelInfo[i]), 0, toStore, idx, 4);
			idx += 4;
		}
		System.arraycopy(Utils.intToBytes(lbBallX), 0, toStore, idx, 4);
		idx += 4;
		System.arraycopy(Utils.intToBytes(lbBallY), 0, toStore, idx, 4);
		idx += 4;
		
		rms.saveData(toStore);
	}

	/**
	 * Load global game data 
	 * @return true if saved data was found and loaded
	 */
	public static boolean loadFromRMS() {
		RMSControl rms = new RMSControl(RMS_NAME);
		// A null result means no saved record; every field is then left as it is and the method
		// returns false.
		byte[] readedData = rms.loadData();
		
		if (readedData != null) {
			int idx = 0;
			// Scratch buffer reused for every int: each 4-byte slice is copied in, decoded, then
			// overwritten by the next one.
			byte[] toRead = new byte[4];
			
			// Reads must follow saveToRMS exactly; a slip of one byte shifts every later field.
			level = readedData[idx++];
			
			// Copies into the arrays init allocated, so their lengths, not the record, decide how
			// many bytes are read. Calling this before init throws NullPointerException, and a
			// record shorter than the layout throws an index-out-of-bounds exception.
			System.arraycopy(readedData, idx, wasPopupShown, 0, wasPopupShown.length);
			idx += wasPopupShown.length;
			System.arraycopy(readedData, idx, minigamesCompleted, 0, minigamesCompleted.length);
			idx += minigamesCompleted.length;
			currentMinigame = readedData[idx++];
			
			
			//Data RoadBlocks
			rbLives = readedData[idx++];
			rbRound = readedData[idx++];
			System.arraycopy(readedData, idx, toRead, 0, 4);
			rbTimeElapsed = Utils.bytesToInt(toRead, 0, true);
			idx += 4;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 6; j++) {
					System.arraycopy(readedData, idx, toRead, 0, 4);
					rbPoints[i][j] = Utils.bytesToInt(toRead, 0, true);
					idx += 4;
				}
				for (int j = 0; j < 3; j++) {
					System.arraycopy(readedData, idx, toRead, 0, 4);
					rbTime[i][j] = Utils.bytesToInt(toRead, 0, true);
					idx += 4;
				}
			}
			for (int i = 0; i < rbResumeStatus.length; i++) {
				System.arraycopy(readedData, idx, toRead, 0, 4);
				rbResumeStatus[i] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
			}
			
			// Data Parking
			peStartMotion = false;
			peSelection = readedData[idx++];
			peRound = readedData[idx++];
			System.arraycopy(readedData, idx, toRead, 0, 4);
			peMoves = Utils.bytesToInt(toRead, 0, true);
			idx += 4;
			System.arraycopy(readedData, idx, toRead, 0, 4);
			peTimeElapsed = Utils.bytesToInt(toRead, 0, true);
			idx += 4;
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 6; j++) {
					System.arraycopy(readedData, idx, toRead, 0, 4);
					pePoints[i][j] = Utils.bytesToInt(toRead, 0, true);
					idx += 4;
				}
				for (int j = 0; j < 3; j++) {
					System.arraycopy(readedData, idx, toRead, 0, 4);
					peTime[i][j] = Utils.bytesToInt(toRead, 0, true);
					idx += 4;
				}
			}
			for (int i = 0; i < 40; i++) {
				System.arraycopy(readedData, idx, toRead, 0, 4);
				peResIds[i] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
				peLevelInfo[i] = readedData[idx++];
			}

			// Data Sky Math
			for (int i = 0; i < 5; i++) {
				System.arraycopy(readedData, idx, toRead, 0, 4);
				smEquationsOrder[i] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
			}		
			System.arraycopy(readedData, idx, smAnswers, 0, smAnswers.length);
			idx += smAnswers.length;
			
			smEquationId = readedData[idx++];
			smRound = readedData[idx++];
			System.arraycopy(readedData, idx, toRead, 0, 4); 
			smTimeElapsed = Utils.bytesToInt(toRead, 0, true);
			idx += 4;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 6; j++) {
					System.arraycopy(readedData, idx, toRead, 0, 4);
					smPoints[i][j] = Utils.bytesToInt(toRead, 0, true);
					idx += 4;
				}
				for (int j = 0; j < 3; j++) {
					System.arraycopy(readedData, idx, toRead, 0, 4);
					smTime[i][j] = Utils.bytesToInt(toRead, 0, true);
					idx += 4;
				}
			}
			
			for(int i=0; i< 7; i++){
				System.arraycopy(readedData, idx, toRead, 0, 4); 
				smSpritesIds[i] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
				System.arraycopy(readedData, idx, toRead, 0, 4); 
				smIdx[i] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
			}
			
			// Data Sequence
			seCorrectAnswers = readedData[idx++];
			seRound = readedData[idx++];
			seProblem = readedData[idx++];
			System.arraycopy(readedData, idx, toRead, 0, 4);
			seTimeElapsed = Utils.bytesToInt(toRead, 0, true);
			idx += 4;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 6; j++) {
					System.arraycopy(readedData, idx, toRead, 0, 4);
					sePoints[i][j] = Utils.bytesToInt(toRead, 0, true);
					idx += 4;
				}
				for (int j = 0; j < 3; j++) {
					System.arraycopy(readedData, idx, toRead, 0, 4);
					seTime[i][j] = Utils.bytesToInt(toRead, 0, true);
					idx += 4;
				}
			}
			for (int i = 0; i < 7; i++) {
				seAnswersOrder[i]= readedData[idx++];
			}
			System.arraycopy(readedData, idx, toRead, 0, 4);
			seSelection = Utils.bytesToInt(toRead, 0, true);
			idx += 4;
			
			//Data Links
			System.arraycopy(readedData, idx, toRead, 0, 4);
			lnTimeElapsed = Utils.bytesToInt(toRead, 0, true);
			idx += 4;
			for (int i = 0; i < 4; i++) {
				System.arraycopy(readedData, idx, toRead, 0, 4);
				lnPoints[i][0] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
				System.arraycopy(readedData, idx, toRead, 0, 4);
				lnPoints[i][1] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
				System.arraycopy(readedData, idx, toRead, 0, 4);
				lnTime[i] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
			}
			// Four raw bytes, matching the fixed count written by saveToRMS.
			System.arraycopy(readedData, idx, lnSelectedObjects, 0, 4);
			idx += 4;
			
			//Data Labirinth
			System.arraycopy(readedData, idx, toRead, 0, 4);
			lbTimeElapsed = Utils.bytesToInt(toRead, 0, true);
			idx += 4;
			System.arraycopy(readedData, idx, toRead, 0, 4);
			lbMoves = Utils.bytesToInt(toRead, 0, true);
			idx += 4;
			for (int i = 0; i < 4; i++) {
				System.arraycopy(readedData, idx, toRead, 0, 4);
				lbPoints[i][0] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
				System.arraycopy(readedData, idx, toRead, 0, 4);
				lbPoints[i][1] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
				System.arraycopy(readedData, idx, toRead, 0, 4);
				lbTime[i] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
			}
			for (int i = 0; i < lbLevelInfo.length; i++) {
				System.arraycopy(readedData, idx, toRead, 0, 4);
				lbLevelInfo[i] = Utils.bytesToInt(toRead, 0, true);
				idx += 4;
			}
			System.arraycopy(readedData, idx, toRead, 0, 4);
			lbBallX = Utils.bytesToInt(toRead, 0, true);
			idx += 4;
			System.arraycopy(readedData, idx, toRead, 0, 4);
			lbBallY = Utils.bytesToInt(toRead, 0, true);
			idx += 4;
			
			// Trailing bytes after the labyrinth block, 30 with the sizes from init, are ignored.
			return true;
		}
		
		return false;
	}
	
	/**
	 * Initialize global game data 
	 */
	public static void init() {
		// level is set first because the Score lookups below index by it, so every elapsed-time
		// field starts from the LEVEL_EASY entry.
		level = LEVEL_EASY;
		wasPopupShown = new byte[MINI_GAMES_NB];
		minigamesCompleted = new byte[LEVEL_VERY_HARD + 1];
		currentMinigame = -1;
		
		// Init road blocks data
		rbLives = 3;
		rbRound = 0;
		rbTimeElapsed = Score.RB_TIME[level];
		rbPoints = new int[4][6];
		rbTime = new int[4][3];
		rbResumeStatus = new int[10];
		
		// Init parking data
		peStartMotion = false;
		peSelection = 0;
		peRound = 0;
		peMoves = 0;
		peTimeElapsed = Score.PE_TIME[level];
		pePoints = new int[4][6];
		peTime = new int[4][3];
		peResIds = new int[40];
		peLevelInfo = new byte[40];
		// Slots start at -1 instead of the default 0, and the -1 survives a save and load
		// unchanged.
		for(int i=0; i< 40; i++){
			peResIds[i] = -1;
			peLevelInfo[i] = -1;
		}

		// Init sky math data
		smEquationsOrder = new int[5];
		// 5*2 = 10 bytes, copied as raw bytes by saveToRMS.
		smAnswers = new byte[5*2];
		smEquationId = 0;
		smRound = 0;
		smTimeElapsed = Score.SM_TIME[level];
		smPoints = new int[4][6];
		smTime = new int[4][3];
		smSpritesIds = new int[7];
		smIdx = new int[7];
		// Sprite ids and indexes also start at -1.
		for(int i=0; i< 7; i++){
			smSpritesIds[i] = -1;
			smIdx[i] = -1;
		}
		
		// Init sequence data
		seCorrectAnswers = 0;
		seRound = 0;
		seProblem = 0;
		seTimeElapsed = Score.SE_TIME[level];
		sePoints = new int[4][6];
		seTime = new int[4][3];
		seAnswersOrder = new byte[7];
		seSelection = 0;
		
		//Init Links data
		lnTimeElapsed = Score.LN_TIME[level];
		lnPoints = new int[4][2];
		lnTime = new int[4];
		lnSelectedObjects = new byte[4];
		
		//Init labyrinth data
		lbTimeElapsed = Score.LB_TIME[level];
		lbMoves = 0;
		lbPoints = new int[4][2];
		lbTime = new int[4];
		lbLevelInfo = new int[2*9*5];
		// The ball position starts at -1, -1 and is stored as two ints at the end of the record.
		lbBallX = -1;
		lbBallY = -1;
	}

	/**
	 * Reset global game data
	 * @param saveToRMS whether to save the reset data to RMS
	 */
	public static void reset(boolean saveToRMS) {
		// Replaces every array with a new one, so references held elsewhere to the old arrays stop
		// seeing changes. With saveToRMS true, these defaults also overwrite the stored record.
		init();
		if(saveToRMS) saveToRMS();
	}
	
	/**
	 * Get if minigame with gameIndex selected is completed
	 * @param gameIndex
	 * @return
	 */
	public static boolean getMGCompleted(byte gameIndex) {
		// Bit test on the current level's byte. If parking (1) and links (4) are done on
		// LEVEL_MEDIUM, minigamesCompleted[1] is 0b10010 = 18. Index 4 then gives 18 & 16 != 0,
		// which is true, and index 2 gives 18 & 4 = 0, which is false. Indexes above MG_LABYRINTH
		// return false without reading the array.
		return gameIndex <= MG_LABYRINTH && (minigamesCompleted[level] & (1 << gameIndex)) != 0;		
	}
	
	/**
	 * Mark minigame with gameIndex as completed
	 * @param gameIndex
	 */
	public static void setMGCompleted(byte gameIndex) {
		// ORs in the bit, so repeated calls leave the byte unchanged, and only the current level's
		// row changes. The change stays in memory until saveToRMS runs.
		if(gameIndex <= MG_LABYRINTH) {
			minigamesCompleted[level] |= (1 << gameIndex);
		}
	}
	
	/**
	 * Return true if game gameIndex is marked as current game and is not completed
	 * @param gameIndex
	 * @return
	 */
	public static boolean resumeGame(byte gameIndex) {
		// True only when gameIndex is the stored current minigame and its bit for the current
		// level is still clear.
		if(!getMGCompleted(gameIndex) && currentMinigame == gameIndex) {
			return true;
		}
		return false;
	}
}
