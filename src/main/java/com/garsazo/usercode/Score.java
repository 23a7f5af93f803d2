package com.garsazo.usercode;

/**
 * Converts the points stored in General into whole percentages per game and level, and combines
 * them into one weighted value. Every level argument indexes arrays of length 4, so it must be 0
 * to 3.
 */
public class Score {

    public static final byte SE_ROUNDS = 3;  // number of rounds
    public static final int SE_POINTS = 10; // points in each round

    public static final byte SE_PROBLEMS = 3;  // The number of problems in each round
    // time reserved for each round depending on level
    public static final int[] SE_TIME = {120, 120, 120, 120};
    public static final int SE_TIME_BONUS = 8; // bonus time for each round  
    public static final int SE_DIFF_TIME = 5;  // correction time for each round depending on level

    public static final byte SM_ROUNDS = 3;  // number of rounds
    public static final int[] SM_TIME = {120, 120, 120, 120};
    public static final int SM_ONE_TRY_POINTS = 5; // score obtained when help is not used
    public static final int SM_MORE_TRIES_POINTS = 1; // score obtained when help is used
    public static final int SM_TWO_TRIES_POINTS = 2; // score obtained when help is used
    public static final byte SM_EQUATIONS_NB = 5; // The number of equivalences in each round
    public static final byte SM_MIN_RESOLVED_BONUS = 7; // max number of equivalences  needed to be solved to get the bonus score
    public static final int SM_TIME_BONUS = 13; // bonus time for each round
    public static final int SM_DIFF_TIME = 5; // correction time for each round depending on level

    public static final byte RB_ROUNDS = 3; // Number of rounds
    public static final int[] RB_POINTS = {15, 15, 15, 15}; // Max points per level
    public static final int[] RB_TIME = {50, 60, 120, 140};
    public static final int RB_LIVES = 3; // number of lives

    public static final int RB_TIME_BONUS = 8; //time bonus for the round
    public static final int RB_LIVES_BONUS = 5; // bonus per unspent live
    public static final int RB_DIFF_TIME = 5;  // correction time for each round depending on level

    public static final byte PE_ROUNDS = 3; // Number of rounds
    public static final int[] PE_POINTS = {30, 30, 30, 30}; // Max points per level
    public static final int[] PE_TIME = {90, 90, 90, 120};
    public static final int PE_TIME_BONUS = 5; // Bonus given for each problem finished within the time limit
    public static final int PE_MIN_MOVES_BONUS = 3; // Bonus given for each problem finished within the minimum number of moves
    public static final int PE_DIFF_TIME = 5;  // correction time for each round depending on level

    public static final int[] LN_POINTS = {90, 90, 90, 90};
    public static final int[] LN_TIME = {120, 120, 120, 120};
    public static final int LN_TIME_BONUS = 24;
    public static final int LN_DIFF_TIME = 5;  // correction time for each round depending on level

    public static final int[] LB_POINTS = {90, 90, 90, 90};
    public static final int[] LB_TIME = {60, 60, 90, 120};
    public static final int LB_PENALTY_TIME = 10;
    public static final int LB_SHORTEST_WAY_BONUS = 9;
    public static final int LB_TIME_BONUS = 15;
    public static final int LB_DIFF_TIME = 5;  // correction time for each round depending on level
    /**
     * Indexed by level 0 to 3. The weights sum to 7, which getIQValue divides by.
     */
    private static final int[] SCORE_WEIGHT = new int[]{1, 2, 3, 1};

    public static int getRBLevelScore(int level) {
        int points = 0;
        for (int i = 0; i < RB_ROUNDS; i++) {
            // Each level row holds one pair per round: the round's points at even index 2*i and
            // its bonus at 2*i+1. So a row needs at least 2 * RB_ROUNDS entries.
            points += General.rbPoints[level][2 * i];
        }
        // Example: (15 + 8 + 5 * 3) * 3 = 114.
        int maxPoints = (RB_POINTS[level] + RB_TIME_BONUS + RB_LIVES_BONUS * RB_LIVES) * RB_ROUNDS;
        // Scaling by 1000 and then adding 5 before dividing by 10 rounds to the nearest percent.
        // Example: 57000 / 114 = 500, so (500 + 5) / 10 = 50.
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getRBLevelBonus(int level) {
        int points = 0;
        for (int i = 0; i < RB_ROUNDS; i++) {
            points += General.rbPoints[level][2 * i + 1];
        }
        int maxPoints = (RB_POINTS[level] + RB_TIME_BONUS + RB_LIVES_BONUS * RB_LIVES) * RB_ROUNDS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getPELevelScore(int level) {
        int points = 0;
        for (int i = 0; i < PE_ROUNDS; i++) {
            points += General.pePoints[level][2 * i];
        }
        // Example: (30 + 5 + 3) * 3 = 114.
        int maxPoints = (PE_POINTS[level] + PE_TIME_BONUS + PE_MIN_MOVES_BONUS) * PE_ROUNDS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getPELevelBonus(int level) {
        int points = 0;
        for (int i = 0; i < PE_ROUNDS; i++) {
            points += General.pePoints[level][2 * i + 1];
        }
        int maxPoints = (PE_POINTS[level] + PE_TIME_BONUS + PE_MIN_MOVES_BONUS) * PE_ROUNDS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getSMLevelScore(int level) {
        int points = 0;
        for (int i = 0; i < SM_ROUNDS; i++) {
            points += General.smPoints[level][2 * i];
        }
        // Example: (5 * 5 + 13) * 3 = 114.
        int maxPoints = (SM_EQUATIONS_NB * SM_ONE_TRY_POINTS + SM_TIME_BONUS) * SM_ROUNDS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getSMLevelBonus(int level) {
        int points = 0;
        for (int i = 0; i < SM_ROUNDS; i++) {
            points += General.smPoints[level][2 * i + 1];
        }
        int maxPoints = (SM_EQUATIONS_NB * SM_ONE_TRY_POINTS + SM_TIME_BONUS) * SM_ROUNDS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getSELevelScore(int level) {
        int points = 0;
        for (int i = 0; i < SE_ROUNDS; i++) {
            points += General.sePoints[level][2 * i];
        }
        // Example: (3 * 10 + 8) * 3 = 114.
        int maxPoints = (SE_PROBLEMS * SE_POINTS + SE_TIME_BONUS) * SE_ROUNDS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getSELevelBonus(int level) {
        int points = 0;
        for (int i = 0; i < SE_ROUNDS; i++) {
            points += General.sePoints[level][2 * i + 1];
        }
        int maxPoints = (SE_PROBLEMS * SE_POINTS + SE_TIME_BONUS) * SE_ROUNDS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getLNLevelScore(int level) {
        // This game has a single round, so index 0 holds the points and index 1 the bonus.
        int points = General.lnPoints[level][0];
        // Example: 90 + 24 = 114.
        int maxPoints = LN_POINTS[level] + LN_TIME_BONUS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getLNLevelBonus(int level) {
        int points = General.lnPoints[level][1];
        int maxPoints = LN_POINTS[level] + LN_TIME_BONUS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getLBLevelScore(int level) {
        // Single round: index 0 is the points and index 1 is the bonus.
        int points = General.lbPoints[level][0];
        // Example: 90 + 15 + 9 = 114.
        int maxPoints = LB_POINTS[level] + LB_TIME_BONUS + LB_SHORTEST_WAY_BONUS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    public static int getLBLevelBonus(int level) {
        int points = General.lbPoints[level][1];
        int maxPoints = LB_POINTS[level] + LB_TIME_BONUS + LB_SHORTEST_WAY_BONUS;
        int temp = points * 100 * 10;
        return (temp / maxPoints + 5) / 10;
    }

    /**
     * Averages each level's six score and bonus pairs, weights the levels by SCORE_WEIGHT and
     * scales the result by 156/100. Example: every percentage at 50 gives 50 per level, then 350 /
     * 7 = 50, and 50 * 156 / 100 = 78.
     */
    public static int getIQValue() {
        int iqScore = 0;
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            int score = 0;
            score += getRBLevelScore(i);
            score += getRBLevelBonus(i);
            score += getPELevelScore(i);
            score += getPELevelBonus(i);
            score += getSMLevelScore(i);
            score += getSMLevelBonus(i);
            score += getSELevelScore(i);
            score += getSELevelBonus(i);
            score += getLNLevelScore(i);
            score += getLNLevelBonus(i);
            score += getLBLevelScore(i);
            // Dividing by 6 averages the six games. Integer division drops any remainder.
            score = (score + getLBLevelBonus(i)) / 6;
            iqScore += SCORE_WEIGHT[i] * score;
            sum += SCORE_WEIGHT[i];

        }
        // The weighted average is truncated before scaling, so the result always moves in steps of
        // 156/100.
        return (iqScore / sum) * 156 / 100;
    }
}
