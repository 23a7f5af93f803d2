/*
 * Holds constant data for the labyrinth minigame: cell flag values, four labyrinth layouts with
 * their minimum move counts, and four sets of quiz text ids paired with numbers. All of it is set
 * when the interface is initialised and nothing here recomputes it.
 */
package com.garsazo.usercode.states;

public interface ILabyrinth
{
	/**
	 * The values 0 to 15 are sums of the four single-bit walls LW = 1, TW = 2, RW = 4 and BW = 8;
	 * LTB = 11 is 1 + 2 + 8. Every constant from BQM on is a separate power of two above those
	 * bits, so one cell value can add several of them without overlap.
	 */
	int NW = 0;
	int LW = 1;
	int TW = 2;
	int LT = 3;
	int RW = 4;
	int LR = 5;
	int TR = 6;
	int LTR = 7;
	int BW = 8;
	int LB = 9;
	int TB = 10;
	int LTB = 11;
	int RB = 12;
	int LRB = 13;
	int TRB = 14;
	int LTRB = 15;
	int BQM = 16;
	int GQM = 256;
	int YQM = 1024;
	int WQM = 64;
	int BEM = 32;
	int GEM = 512;
	int YEM = 2048;
	int WEM = 128;
	int BWA = 32768;
	int RWA = 16384;
	int TWA = 8192;
	int LWA = 4096;
	int BRA = 524288;
	int RRA = 262144;
	int TRA = 131072;
	int LRA = 65536;
	int BALL = 8388608;
	int EM = 4194304;
	int MB = 2097152;
	int SB = 1048576;

	/**
	 * One entry per layout in LABYRINTH_INFO, in the same order.
	 */
	int[] MINIMUM_AMOUNT_OF_MOVES = {34, 42, 22, 55};

	int COLUMNS_NB = 9;

	int ROWS_NB = 10;

	// One array of COLUMNS_NB * ROWS_NB cell values per labyrinth
	int[][] LABYRINTH_INFO = buildLabyrinthInfo();

	/**
	 * Each of the four layouts holds 90 values, COLUMNS_NB times ROWS_NB. They are written ten to
	 * a row, though the third layout runs its values together.
	 */
	static int[][] buildLabyrinthInfo()
	{
		return new int[][]
		{
			{
				7, 7, 11, 2, 10, 8388610, 10, 6, 263, 1,
				8, 4106, 0, 6, 5, 3, 0, 12, 9, 10,
				2097154, 12, 9, 8, 12, 513, 14, 8195, 10, 12,
				19, 10, 10, 16394, 8, 6, 1, 78, 3, 4,
				11, 2, 1048586, 2, 12, 5, 1031, 9, 2097152, 14,
				1, 10, 8, 8198, 129, 8, 10, 4, 7, 5,
				7, 3, 4, 1, 10, 32774, 524293, 5, 33, 8,
				12, 1048581, 5, 7, 9, 8, 8, 8, 10, 2,
				4, 2057, 8, 10, 10, 6291466, 10, 16394, 12, 13
			},
			{
				8388611, 2, 14, 3, 2, 2, 10, 6, 263, 9,
				8, 2, 8, 76, 5, 3, 8, 12, 3, 10,
				520, 10, 10, 2097152, 8, 10, 14, 5, 3, 2,
				10, 10, 8, 10, 2, 14, 8197, 5, 5, 3,
				10, 16394, 10, 8192, 14, 5, 13, 5, 1048577, 10,
				10, 6, 9, 6, 1, 130, 24, 8, 2, 32774,
				1, 2, 4, 1, 0, 10, 14, 524293, 9, 12,
				37, 5, 13, 9, 10, 14, 13, 3, 2, 4,
				5, 11, 10, 10, 10, 10, 12, 13, 4194317, 13
			},
			{
				11, 6, 75, 2, 2, 10, 2, 10, 8388622, 11, 4, 11, 4, 5, 11, 4, 16387, 6, 3, 16392, 10, 8, 8,
				2097154, 12, 5, 5, 9, 10, 10, 10, 2, 12, 7, 5, 1048581, 3, 14, 3, 10, 136, 10, 8, 4, 5, 1, 4106, 12, 7,
				11, 10, 6, 5, 5, 5, 11, 6, 5, 3, 6, 9, 32, 4, 1, 2, 8, 12, 5, 131077, 15, 5, 5, 13, 9, 10, 30, 5, 9, 2,
				12, 5, 4194307, 10, 10, 10, 12, 15, 9, 10, 12
			},
			{
				71, 7, 11, 8388618, 6, 11, 10, 6, 263, 9,
				0, 10, 4106, 8, 6, 3, 4, 5, 11, 2097152,
				10, 10, 10, 136, 12, 1, 12, 3, 8, 16390,
				3, 10, 10, 4106, 8, 6, 13, 7, 1, 4,
				11, 2, 6, 3, 12, 3, 1048584, 12, 16393, 6,
				5, 2097153, 8, 6, 1, 10, 10, 6, 5, 5,
				5, 3, 4, 9, 4106, 6, 8197, 29, 33, 8,
				12, 524293, 7, 3, 520, 8, 10, 8, 1048586, 2,
				4, 4194313, 2056, 10, 14, 1035, 10, 10, 12, 13
			}
		};
	}

	/**
	 * Ten pairs per row of a text id and a number. Each id follows the previous by 8 after a 2 and
	 * by 12 after a 4. GameMap.selLanguage is read once, when the interface is initialised, so a
	 * later language change does not alter these ids.
	 */
	static int[][] QUIZ_INFO = 
		{
			{
				GameMap.selLanguage + 1271, 4, GameMap.selLanguage + 1283, 2, GameMap.selLanguage + 1291, 2, GameMap.selLanguage + 1299, 2,
					GameMap.selLanguage + 1307, 2, GameMap.selLanguage + 1315, 2, GameMap.selLanguage + 1323, 2, GameMap.selLanguage + 1331, 2, GameMap.selLanguage + 1339, 4,
					GameMap.selLanguage + 1351, 4
			}, 
			{
				GameMap.selLanguage + 1363, 2, GameMap.selLanguage + 1371, 2, GameMap.selLanguage + 1379, 2, GameMap.selLanguage + 1387, 2, GameMap.selLanguage + 1395, 2,
					GameMap.selLanguage + 1403, 2, GameMap.selLanguage + 1411, 2, GameMap.selLanguage + 1419, 2, GameMap.selLanguage + 1427, 4,
					GameMap.selLanguage + 1439, 4
			}, 
			{
				GameMap.selLanguage + 1451, 2, GameMap.selLanguage + 1459, 2, GameMap.selLanguage + 1467, 2, GameMap.selLanguage + 1475, 2, GameMap.selLanguage + 1483, 2,
					GameMap.selLanguage + 1491, 2, GameMap.selLanguage + 1499, 2, GameMap.selLanguage + 1507, 2, GameMap.selLanguage + 1515, 2,
					GameMap.selLanguage + 1523, 2
			}, 
			{
				GameMap.selLanguage + 1531, 2, GameMap.selLanguage + 1539, 2, GameMap.selLanguage + 1547, 2, GameMap.selLanguage + 1555, 2, GameMap.selLanguage + 1563, 2,
					GameMap.selLanguage + 1571, 2, GameMap.selLanguage + 1579, 2, GameMap.selLanguage + 1587, 2, GameMap.selLanguage + 1595, 2,
					GameMap.selLanguage + 1603, 2
			}
		}
		;
}
