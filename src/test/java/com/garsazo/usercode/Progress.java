package com.garsazo.usercode;

/** Test data: what a player who finished every game of a level would leave in General. */
public class Progress {
	public static void finishLevel(int level) {
		General.rbPoints[level] = new int[] { 15, 3, 15, 3, 15, 3 };
		General.pePoints[level] = new int[] { 30, 3, 30, 3, 30, 3 };
		General.smPoints[level] = new int[] { 15, 2, 15, 2, 15, 2 };
		General.sePoints[level] = new int[] { 15, 2, 15, 2, 15, 2 };
		General.lnPoints[level] = new int[] { 40, 5 };
		General.lbPoints[level] = new int[] { 40, 5 };
		General.minigamesCompleted[level] = 0x3F;
	}
}
