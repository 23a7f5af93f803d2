/*
 * Walks the menus by keys and taps: Start opens the game list, Options opens its own list, back
 * (key 4) returns to the main menu each time, and About opens a text screen. Menu.type tells which
 * list is shown.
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
import com.garsazo.usercode.states.TextScreen;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void rowsOpenTheSubMenusAndBackReturns() {
		GameHost host = new GameHost();
		host.toMenu(false);
		// Easy comes at the end of the texts on each list shown here.
		assertEquals(Arrays.asList("Start", "Options", "Help", "About", "Exit", "Easy"), host.texts());
		host.key(23); // Start
		assertEquals(Menu.TYPE_FEATURES_MENU, Menu.type);
		assertEquals(Arrays.asList("Start", "Road Blocks", "Parking Escape", "Sky Math", "Sequence", "Links",
				"Labyrinth", "Easy"), host.texts());
		host.key(4);
		assertEquals(Menu.TYPE_MAIN_MENU, Menu.type);
		// A first tap only moves the focus; the same tap again opens the row.
		host.tap(120, 106); // Options gets the focus
		assertEquals(Menu.TYPE_MAIN_MENU, Menu.type);
		host.tap(120, 106);
		assertEquals(Menu.TYPE_OPTIONS_MENU, Menu.type);
		assertEquals(Arrays.asList("Sound", "Reset", "Easy"), host.texts());
		host.key(4);
		assertEquals(Menu.TYPE_MAIN_MENU, Menu.type);
		// These steps go three rows down overall, so they end on About only if back leaves the
		// focus on the first row.
		host.key(20);
		host.key(20);
		host.key(19);
		host.key(20);
		host.key(20); // the fourth row, About
		host.tap(10, 310); // the left soft button: select
		assertTrue(host.waitFor(TextScreen.class, 2000));
		assertEquals(Arrays.asList(
				"About text (placeholder).\nPuzzle game, version 1.0.0.\nCredits go here."), host.texts());
	}
}
