/*
 * Plays three Parking Escape rounds from the game list, each solved by a ParkingBoard that reads
 * the live control and played by taps and keys. First it checks that key 23 toggles grabbing a
 * car, that one drag moves a car a whole cell, and that the reset button undoes the move. The
 * results popup, the time screen and the map follow.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.ParkingEscape;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.ResultsPopup;
import com.garsazo.usercode.states.TimeResults;

@RunWith(RobolectricTestRunner.class)
public class ParkingEscapeTest {
	@Test
	public void threeBoardsSolvedByTapsKeysAndDragsLeadToTheResults() throws Exception {
		GameHost host = new GameHost();
		host.fromGameList(2); // Parking Escape from the game-selection menu
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(ParkingEscape.class, 2000));

		// The solution is worked out before any move so that its first move can serve for the drag
		// check below.
		ParkingBoard board = new ParkingBoard();
		List<ParkingBoard.Move> moves = board.solve();
		// 23 switches between choosing a car and moving it; in choosing, arrows pick another car
		assertEquals(false, GameHost.field(board.control, "isSelected"));
		host.key(23);
		assertEquals(true, GameHost.field(board.control, "isSelected"));
		host.key(23);
		assertEquals(false, GameHost.field(board.control, "isSelected"));

		// a press and a drag move the first car of the solution by one whole cell
		ParkingBoard.Move first = moves.get(0);
		String before = board.cell(first.car);
		// 30 px is more than one 25 px cell, and it is taken in the direction of the solution's
		// first key, so the drag is a move the board allows.
		int dx = first.key == 21 ? -30 : first.key == 22 ? 30 : 0, dy = first.key == 19 ? -30 : first.key == 20 ? 30 : 0;
		host.drag(board.screenX(first.car), board.screenY(first.car), board.screenX(first.car) + dx,
				board.screenY(first.car) + dy);
		assertNotEquals(before, board.cell(first.car));
		assertEquals(1, General.peMoves);
		assertTrue(host.texts().contains("Moves: 1"));
		host.tap(140, 25); // the reset button puts the board back
		// A fresh reader takes the cars' positions as they are after the reset.
		board = new ParkingBoard();
		assertEquals(before, board.cell(first.car));

		for (int round = 0; round < 3; round++) {
			if (round > 0) {
				// From the second round on, a popup naming the round comes first and must be
				// confirmed before the next board is read.
				assertTrue(host.waitFor(Popup.class, 3000));
				assertTrue(host.texts().contains("Round " + (round + 1)));
				host.key(23);
				assertTrue(host.waitFor(ParkingEscape.class, 2000));
				board = new ParkingBoard();
			}
			board.play(host, board.solve());
		}
		assertTrue(host.waitFor(ResultsPopup.class, 3000));
		// Each round gives 30 points, and the round scores sit in the even entries, so entries 0,
		// 2 and 4 sum to 90.
		assertEquals(30 * 3, General.pePoints[0][0] + General.pePoints[0][2] + General.pePoints[0][4]);
		assertTrue(General.getMGCompleted((byte) 1));
		host.waitMs(1000); // keys wait for the robot
		host.key(23);
		assertTrue(host.waitFor(TimeResults.class, 2000));
		host.key(23);
		assertTrue(host.waitFor(GameMap.class, 2000));
	}
}
