/*
 * Checks that a car pushed at another car, and then one pushed at the border, stays where it is
 * and counts no move. The first move of a solution does move and counts. Back then returns to the
 * game list.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.Menu;
import com.garsazo.usercode.states.ParkingEscape;
import com.garsazo.usercode.states.Popup;

@RunWith(RobolectricTestRunner.class)
public class ParkingRulesTest {
	@Test
	public void carsStopAtOtherCarsAndAtTheBorder() throws Exception {
		GameHost host = new GameHost();
		host.fromGameList(2);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(ParkingEscape.class, 2000));
		ParkingBoard board = new ParkingBoard();
		for (boolean byBorder : new boolean[] { false, true }) {
			ParkingBoard.Move m = board.blocked(byBorder);
			String before = board.cell(m.car);
			// Each blocked move goes through the same tap, tap and key play as a real move, so
			// only the board's rules can stop it.
			board.play(host, Arrays.asList(m));
			assertEquals(before, board.cell(m.car));
		}
		assertEquals(0, General.peMoves);
		board.play(host, board.solve().subList(0, 1)); // a free move does move
		assertEquals(1, General.peMoves);
		host.key(4);
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_FEATURES_MENU, Menu.type);
	}
}
