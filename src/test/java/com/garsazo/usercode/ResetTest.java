/*
 * Saves level 2, then answers the reset question twice. No keeps the level; yes sets it to 0 and
 * saves that, which loading from storage over a level of 3 shows.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.Menu;
import com.garsazo.usercode.states.ResetScreen;

@RunWith(RobolectricTestRunner.class)
public class ResetTest {
	@Test
	public void noKeepsTheProgressYesResetsAndSavesIt() {
		GameHost host = new GameHost();
		host.toMenu(false);
		General.level = 2;
		General.saveToRMS();
		host.key(20);
		host.key(23); // Options
		host.key(20);
		host.key(23); // Reset
		assertTrue(host.waitFor(ResetScreen.class, 2000));
		host.tap(230, 310); // no
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_OPTIONS_MENU, Menu.type);
		assertEquals(2, General.level);
		host.key(20);
		host.key(23);
		assertTrue(host.waitFor(ResetScreen.class, 2000));
		host.key(23); // yes
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_OPTIONS_MENU, Menu.type);
		assertEquals(0, General.level);
		// Setting 3 first makes the load visible: only a value read back from storage can turn it
		// into 0.
		General.level = 3;
		General.loadFromRMS();
		assertEquals(0, General.level);
	}
}
