package com.garsazo.usercode.states;

/**
 * Interface fields are implicitly public, static and final, so implementing classes use these
 * names unqualified.
 */
public interface IParkingEscape 
{
    /**
     * The longest row built by buildLevelInfo holds 28 values, below this limit of 40.
     */
    static final byte MAX_INFO_SIZE = 40;

    static final byte SMALL_CAR_SIZE = 0x01,
                      BIG_CAR_SIZE   = 0x02;

    /* 	CAR TYPES: Indices into "CAR_TYPES" and "SELECTION_TYPES" */
  static final byte CAR_TYPE_SMALL_HORIZONTAL = 0x00,
                    CAR_TYPE_SMALL_VERTICAL   = 0x01,    
                    CAR_TYPE_BIG_HORIZONTAL   = 0x02,
                    CAR_TYPE_BIG_VERTICAL     = 0x03;
  /* USER CAR TYPE: All user car types have an integer value >= 4. */
  static final byte USER_CAR_TYPE_BT        = 0x04,
                    USER_CAR_TYPE_LR        = 0x05,
                    USER_CAR_TYPE_TB        = 0x06,
                    USER_CAR_TYPE_RL        = 0x07;
  
  /**
   * Exit types keep the same BT, LR, TB, RL order as the user car types, so an exit index equals
   * the user car type minus 4: USER_CAR_TYPE_LR (5) gives EXIT_TYPE_LR (1). Each user car type
   * also indexes its own row, 4 to 7, of CAR_TYPES and SELECTION_TYPES.
   */
  static final byte EXIT_TYPE_BT            = 0x00,
                    EXIT_TYPE_LR            = 0x01,
                    EXIT_TYPE_TB            = 0x02,
                    EXIT_TYPE_RL            = 0x03;

  /**
   * One entry per EXIT_TYPE_* constant, in that order; reordering either side breaks the pairing.
   */
  static final int[] EXIT_TYPES = {  622,
                                     623,
                                     624,
                                     625 };

  /* Sprite ids of the cars of each car type */
  static final int[][] CAR_TYPES =  {{ 587,    /* small, horizontal */
                                       589,    /* small, horizontal */
                                       591,    /* small, horizontal */
                                       593,    /* small, horizontal */
                                       594,    /* small, horizontal */
                                       596,    /* small, horizontal */
                                       598,    /* small, horizontal */
                                       600,    /* small, horizontal */
                                       611,    /* small, horizontal */
                                       613},   /* small, horizontal */

                                     { 586,    /* small, vertical   */
                                       588,    /* small, vertical   */
                                       590,    /* small, vertical   */
                                       592,    /* small, vertical   */
                                       595,    /* small, vertical   */
                                       597,    /* small, vertical   */
                                       599,    /* small, vertical   */
                                       601,    /* small, vertical   */
                                       610,    /* small, vertical   */
                                       612},   /* small, vertical   */

                                     { 602,    /* big, horizontal   */
                                       604,    /* big, horizontal   */
                                       607,    /* big, horizontal   */
                                       609},   /* big, horizontal   */

                                     { 603,    /* big, vertical     */
                                       605,    /* big, vertical     */
                                       606,    /* big, vertical     */
                                       608},   /* big, vertical     */

                                     { 640 },  /* USER CAR: BOTTOM TO TOP    */
                                     { 641 },  /* USER CAR: LEFT   TO RIGHT  */
                                     { 642 },  /* USER CAR: TOP    TO BOTTOM */
                                     { 643 }}; /* USER CAR: RIGHT  TO LEFT   */

    /* Selection tab sprites for each car type */
    static final int[][] SELECTION_TYPES = {{ 618, 614 }, { 619, 615 }, { 620, 616 }, { 621, 617 },
                                            { 619, 615 }, { 618, 614 }, { 619, 615 }, { 618, 614 }};

    /* Minimum amount of moves to solve each level */
    int[] MINIMUM_AMOUNT_OF_MOVES = { 13, 18, 21, 10, 32,  8, 21, 25, 49, 27, 35, 28 };

    static byte[][] buildLevelInfo() 
    {
        // Twelve rows, as many as MINIMUM_AMOUNT_OF_MOVES has entries. Every row has an even
        // length, starts with 2, 0 and ends on a pair whose second value is 4. Each literal must
        // stay within -128 to 127, or this byte initializer will not compile.
        byte [][] levelData =  { {  2, 0, 0, 2, 6, 2, 12, 2, 24, 0, 28, 1, 30, 0, 26, 4 },
                                {  2, 0, 3, 3, 4, 0, 11, 3, 12, 2, 21, 0, 33, 2, 26, 4 },
                                {  2, 0, 0, 2, 3, 1, 6, 2, 15, 2, 19, 0, 27, 0, 26, 4 },
                                {  2, 0, 1, 1, 2, 0, 8, 2, 14, 0, 18, 2, 26, 4 },
                                {  2, 0, 3, 2, 6, 2, 9, 1, 12, 1, 13, 1, 20, 0, 23, 3,
                                    24, 1, 25, 1, 27, 0, 33, 0, 26, 4 },
                                {  2, 0, 0, 0, 2, 2, 5, 1, 6, 1, 7, 0, 9, 0, 13, 1,
                                    17, 3, 24, 2, 27, 0, 33, 2, 14, 4 },
                                {  2, 0, 0, 0, 4, 1, 6, 0, 12, 1, 13, 0, 16, 1, 19, 0,
                                    24, 0, 27, 0, 33, 2, 26, 4 },
                                {  2, 0, 1, 2, 5, 1, 7, 0, 10, 3, 17, 1, 18, 2, 21, 3,
                                    25, 1, 28, 0, 26, 4 },
                                {  2, 0, 3, 3, 4, 0, 6, 0, 12, 1, 13, 0, 21, 2, 24, 1,
                                    28, 1, 29, 1, 31, 0, 20, 4 },
                                {  2, 0, 0, 2, 6, 2, 11, 3, 18, 3, 19, 0, 21, 0, 27, 1,
                                    28, 0, 26, 4 },
                                {  2, 0, 0, 0, 2, 0, 4, 3, 5, 3, 6, 0, 12, 2, 18, 3,
                                    19, 1, 21, 1, 22, 0, 20, 4 },
                                {  2, 0, 0, 1, 1, 1, 3, 1, 4, 0, 10, 0, 12, 2, 16, 1,
                                    18, 2, 24, 0, 28, 0, 30, 0, 34, 0, 26, 4 } };
        
      // Each call allocates a new array, so calling again gives a copy untouched by writes made
      // through LEVEL_INFO.
      return levelData;
    }

    /**
     * Built once, when the interface is initialized. Final fixes only the reference, so a write
     * into one of its rows is seen by every reader of LEVEL_INFO.
     */
    static final byte[][] LEVEL_INFO = buildLevelInfo();    
}
