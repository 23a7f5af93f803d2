/*
 * Checks that a Sequence problem left with its second answer showing comes back with the same
 * problem, answer order and selection. The values are read from General before leaving. They are
 * compared again after ResumeTest.leaveAndResume and the round popup.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.Sequence;

@RunWith(RobolectricTestRunner.class)
public class ResumeSequenceTest {
	@Test
	public void theResumedProblemShowsTheAnswersInTheOrderLeft() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(23);
		ResumeTest.pickOnMap(host, 3);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(Sequence.class, 2000));
		host.waitMs(1000);
		host.key(22); // the next answer shows
		// Cloned so the later comparison is against the order as it was before leaving, even if
		// the game writes into the same array.
		byte[] order = General.seAnswersOrder.clone();
		int selection = General.seSelection;
		int problem = General.seProblem;
		java.util.List<String> left = host.texts();

		ResumeTest.leaveAndResume(host, 3);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		assertTrue(host.waitFor(Sequence.class, 2000));
		host.waitMs(1000);
		assertEquals(problem, General.seProblem);
		assertArrayEquals(order, General.seAnswersOrder);
		assertEquals(selection, General.seSelection);
		// Only the number of texts on screen is compared, not their content.
		assertEquals(left.size(), host.texts().size());
		// The resume flag must be cleared once the resumed problem is running.
		assertEquals(false, General.fromResume);
	}
}
