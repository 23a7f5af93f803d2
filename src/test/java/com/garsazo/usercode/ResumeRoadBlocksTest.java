/*
 * Checks that a Road Blocks board restarted after its glass broke is saved and resumed with the
 * glass whole. The test wins the first board, breaks the glass on the second and loses a life by
 * leaving the board. It then moves the ball once on the fresh board, leaves, resumes, and compares
 * the ball's cell and the glass.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.RoadBlocks;

@RunWith(RobolectricTestRunner.class)
public class ResumeRoadBlocksTest {
	/**
	 * Reads private fields by reflection through GameHost.field: the current state's
	 * roadBlocksControl, then its levelRawAni, then the visibility of getControl(0, 3).
	 */
	private static boolean glassShown() throws Exception {
		Object control = GameHost.field(StateMachine.getCurrentState(), "roadBlocksControl");
		return ((RawAnimation) GameHost.field(control, "levelRawAni")).getControl(0, 3).getVisible();
	}

	@Test
	public void aFreshBoardAfterBrokenGlassResumesWithItsGlass() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(23);
		ResumeTest.pickOnMap(host, 0);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		host.key(19);
		host.waitMs(1500);
		host.key(22);
		assertTrue(host.waitFor(Popup.class, 3000));
		host.key(23);
		assertTrue(host.waitFor(RoadBlocks.class, 2000)); // the second board: its glass is control 3
		host.key(21);
		host.waitMs(1500);
		assertTrue(!glassShown()); // broken
		host.key(22); // off the board: a life lost, a fresh board
		host.waitMs(2000);
		assertEquals(2, General.rbLives);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		assertTrue(glassShown());
		host.key(19);
		host.waitMs(1500);
		// The cell is taken after the move on the fresh board, so the resumed board must keep both
		// the move and the unbroken glass.
		String left = RoadBlocksRulesTest.cell(host);

		ResumeTest.leaveAndResume(host, 0);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		assertEquals(left, RoadBlocksRulesTest.cell(host));
		// The resumed board must be the fresh one, not the one whose glass broke before the life
		// was lost.
		assertTrue(glassShown());
	}
}
