/*
 * Checks that a Sky Math round left after one balloon pick comes back with the same equation, the
 * same answers record and the same texts. The state is read from General and host.texts() before
 * leaving. It is read again after ResumeTest.leaveAndResume and the round popup.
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
import com.garsazo.usercode.states.SkyMath;

@RunWith(RobolectricTestRunner.class)
public class ResumeSkyMathTest {
	@Test
	public void theResumedEquationAndBalloonsEqualTheOnesLeft() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(23);
		ResumeTest.pickOnMap(host, 2);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(SkyMath.class, 2000));
		host.key(23); // the first balloon, right or wrong
		// Three seconds let the outcome of the pick play out before the state is read.
		host.waitMs(3000);
		// smEquationId indexes smEquationsOrder, so this holds the equation itself, not its
		// position in the round.
		int equation = General.smEquationsOrder[General.smEquationId];
		java.util.List<String> left = host.texts();
		// Cloned so a later write into the array cannot change the copy kept for comparison.
		byte[] answers = General.smAnswers.clone();

		ResumeTest.leaveAndResume(host, 2);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		assertTrue(host.waitFor(SkyMath.class, 2000));
		assertEquals(equation, General.smEquationsOrder[General.smEquationId]);
		assertArrayEquals(answers, General.smAnswers);
		java.util.List<String> resumed = host.texts();
		assertEquals(left.subList(0, left.size() - 1), resumed.subList(0, resumed.size() - 1)); // but the clock
	}
}
