/*
 * Plays the Links game by keys: it enters from the game list, closes the hint, sets every row and
 * presses Done. It then checks the score, the completion flag, the time screen and the return to
 * the map. The enter and hint helpers are also used by LinksRulesTest, which plays by taps.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.sapi.Control;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.Links;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.ResultsPopup;
import com.garsazo.usercode.states.TimeResults;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	/**
	 * Leaves the game on its Links screen; the key 23 here confirms the intro popup.
	 */
	static void enter(GameHost host) {
		host.fromGameList(5); // Links from the game-selection menu
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		assertTrue(host.waitFor(Links.class, 2000));
	}

	/**
	 * Read by reflection from whichever state is current, so it only means something while Links
	 * is shown.
	 */
	static Control hint() throws Exception {
		return (Control) GameHost.field(StateMachine.getCurrentState(), "hint");
	}

	@Test
	public void rowsMatchedByKeysAndDoneScoreAllFour() throws Exception {
		GameHost host = new GameHost();
		enter(host);
		assertTrue(hint().isVisible);
		host.key(23);
		assertFalse(hint().isVisible);
		for (int row = 0; row < 4; row++) {
			host.key(21); // each row's object one to the left is the level's solution
			host.key(20);
		}
		// Setting the rows scores nothing yet; points come only after Done.
		assertEquals(0, General.lnPoints[0][0]);
		host.tap(10, 310); // Done
		assertTrue(host.waitFor(ResultsPopup.class, 3000));
		assertEquals(90, General.lnPoints[0][0]);
		assertEquals(24, General.lnPoints[0][1]);
		assertTrue(General.getMGCompleted((byte) 4));
		host.waitMs(1000);
		host.key(23);
		assertTrue(host.waitFor(TimeResults.class, 2000));
		assertTrue(host.texts().contains("Time: " + General.lnTime[0] + " sec"));
		host.key(23);
		assertTrue(host.waitFor(GameMap.class, 2000));
	}
}
