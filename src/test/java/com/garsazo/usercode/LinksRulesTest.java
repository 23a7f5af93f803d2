package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.ResultsPopup;

@RunWith(RobolectricTestRunner.class)
public class LinksRulesTest {
	@Test
	public void afterTheInfoButtonTapsMatchRowsAndTheTimeOutScoresAndCompletes() throws Exception {
		GameHost host = new GameHost();
		LinksTest.enter(host);
		host.tap(35, 35); // the info button closes the hint
		assertFalse(LinksTest.hint().isVisible);
		host.tap(115, 97); // the left arrow of the first row, already chosen
		host.tap(170, 145); // the second row's bubble chooses that row
		host.tap(115, 145); // and its left arrow
		host.tap(170, 193); // the third row: chosen, its object left as it was
		General.lnTimeElapsed = 1;
		assertTrue(host.waitFor(ResultsPopup.class, 4000));
		assertEquals(90 * 2 / 4, General.lnPoints[0][0]); // two rows of four are right
		assertTrue(General.getMGCompleted((byte) 4));
	}
}
