/*
 * Checks that opening the sound question from the options stops the music. Answering no keeps it
 * off through the options and main menus, and answering yes on a second visit starts it again.
 * SoundManager.isStarted is checked after each step.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.media.SoundManager;
import com.garsazo.usercode.states.Menu;
import com.garsazo.usercode.states.SoundsScreen;

@RunWith(RobolectricTestRunner.class)
public class SoundOptionTest {
	@Test
	public void noSilencesTheMusicUntilYes() {
		GameHost host = new GameHost();
		host.toMenu(true);
		assertTrue(SoundManager.isStarted());
		host.key(20);
		host.key(23); // Options
		host.key(23); // Sound
		assertTrue(host.waitFor(SoundsScreen.class, 2000));
		// Entering SoundsScreen stops the music before any answer is given.
		assertFalse(SoundManager.isStarted());
		host.tap(230, 310); // no
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_OPTIONS_MENU, Menu.type);
		assertFalse(SoundManager.isStarted());
		host.key(4);
		// Back from the options menu returns to the main menu without starting the music.
		assertEquals(Menu.TYPE_MAIN_MENU, Menu.type);
		assertFalse(SoundManager.isStarted());
		host.key(20);
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(SoundsScreen.class, 2000));
		// The same screen reached a second time accepts yes from the key as well as from the soft
		// button.
		host.key(23); // yes
		assertTrue(host.waitFor(Menu.class, 2000));
		assertTrue(SoundManager.isStarted());
	}
}
