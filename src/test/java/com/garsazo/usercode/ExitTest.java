/*
 * Checks that choosing Exit saves progress before quitting. The level is set to 1, Exit is reached
 * with four down presses, and after a simulated relaunch has reset the level to 0, loading from
 * the record store brings back 1.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void exitSavesAndQuits() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		General.level = 1;
		for (int i = 0; i < 4; i++) {
			host.key(20);
		}
		host.key(23); // Exit
		host.waitMs(500);
		assertTrue(GameHost.exited);
		host.nextLaunch();
		assertEquals(0, General.level);
		assertTrue(General.loadFromRMS());
		assertEquals(1, General.level);
	}
}
