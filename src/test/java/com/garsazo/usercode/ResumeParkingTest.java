/*
 * Checks that a Parking Escape round left after one move comes back with the same cars and exit.
 * The test goes from the menu to the map's second icon and plays one solver move. It snapshots the
 * board with board(), leaves and resumes through ResumeTest.leaveAndResume, and then compares a
 * second snapshot.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.ParkingEscape;
import com.garsazo.usercode.states.Popup;

@RunWith(RobolectricTestRunner.class)
public class ResumeParkingTest {
	/**
	 * Each car becomes one string of its cell, its width x height and its entry in
	 * General.peResIds, and the extra last slot holds the exit. This way assertArrayEquals catches
	 * a moved, resized or reskinned car as well as a changed exit.
	 */
	private static String[] board() throws Exception {
		ParkingBoard board = new ParkingBoard();
		String[] cells = new String[board.cars.length + 1];
		for (int i = 0; i < board.cars.length; i++) {
			cells[i] = board.cell(i) + " " + board.cars[i].width + "x" + board.cars[i].height + " " + General.peResIds[i];
		}
		cells[board.cars.length] = board.exit.toString();
		return cells;
	}

	@Test
	public void theResumedBoardEqualsTheOneLeft() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(23);
		ResumeTest.pickOnMap(host, 1);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(ParkingEscape.class, 2000));
		ParkingBoard board = new ParkingBoard();
		// Only the first step of the solution is played, so the board that is saved is one move
		// past its start.
		board.play(host, board.solve().subList(0, 1));
		String[] left = board();

		ResumeTest.leaveAndResume(host, 1);
		assertTrue(host.waitFor(Popup.class, 2000)); // the round's popup
		host.key(23);
		assertTrue(host.waitFor(ParkingEscape.class, 2000));
		// Gives the resumed board time to settle before the second snapshot is taken.
		host.waitMs(500);
		assertArrayEquals(left, board());
	}
}
