/*
 * Starts Links from the map and changes the chosen objects by keys, then leaves and resumes. It
 * checks that the table keeps the same choices and that the resume flag is cleared afterwards.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.states.Links;
import com.garsazo.usercode.states.Popup;

@RunWith(RobolectricTestRunner.class)
public class ResumeLinksTest {
	private static byte[] chosen() throws Exception {
		Object table = GameHost.field(StateMachine.getCurrentState(), "linksControl");
		// Cloned so that the snapshot taken before leaving cannot change along with the live array
		// it was read from.
		return ((byte[]) GameHost.field(table, "selectedObject")).clone();
	}

	@Test
	public void theResumedTableKeepsTheObjectsChosen() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(23);
		ResumeTest.pickOnMap(host, 4);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		assertTrue(host.waitFor(Links.class, 2000));
		host.key(23); // the hint closes
		// Left changes the first row's object, down moves to the next row, and right changes that
		// row's object.
		host.key(21);
		host.key(20);
		host.key(22);
		byte[] left = chosen();

		ResumeTest.leaveAndResume(host, 4);
		assertTrue(host.waitFor(Links.class, 2000));
		assertArrayEquals(left, chosen());
		assertFalse(General.fromResume); // the next game starts afresh
	}
}
