/*
 * Opens Help, two entries down the main menu, and checks that its text label scrolls in steps of
 * one font line. Two downs give 2 lines and one up leaves 1. A drag upward scrolls further but
 * still lands on a whole line, and back returns to the main menu.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.sapi.Label;
import com.garsazo.usercode.states.Menu;
import com.garsazo.usercode.states.TextScreen;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void helpTextScrollsByLineWithKeysAndDragAndBackReturns() {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(20);
		host.key(20);
		host.key(23);
		assertTrue(host.waitFor(TextScreen.class, 2000));
		Label text = host.find(Label.class).get(0);
		assertTrue(text.getText().getNativeString().startsWith("Help text"));
		int line = text.getFont().getHeight();
		// The range must exceed two lines, so that the two down presses below are not clamped.
		assertTrue(text.getScrollRange() > 2 * line);
		assertEquals(0, text.getScrollPosition());
		host.key(20);
		host.key(20);
		assertEquals(2 * line, text.getScrollPosition());
		host.key(19);
		assertEquals(line, text.getScrollPosition());
		host.drag(120, 220, 120, 120); // the text follows the finger up
		assertTrue(text.getScrollPosition() > line);
		// Even after the drag, the position must be a whole multiple of the line height.
		assertEquals(0, text.getScrollPosition() % line);
		host.key(4);
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_MAIN_MENU, Menu.type);
	}
}
