/*
 * Checks that full points and bonuses on all three rounds of level 0 add up to 100 for both
 * Parking Escape and Road Blocks. General.init resets the shared static state first.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoreTest {
	@Test
	public void aPerfectParkingLevelScoresAHundredPercentLikeTheOtherGames() {
		General.init();
		General.pePoints[0] = new int[] { 30, 8, 30, 8, 30, 8 }; // the points, then time and moves bonuses
		assertEquals(100, Score.getPELevelScore(0) + Score.getPELevelBonus(0));
		// As with pePoints, the even slots hold the round points and the odd slots the bonuses.
		General.rbPoints[0] = new int[] { 15, 23, 15, 23, 15, 23 };
		assertEquals(100, Score.getRBLevelScore(0) + Score.getRBLevelBonus(0));
	}
}
