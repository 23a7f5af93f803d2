/*
 * Checks the first launch: confirming the language opens the sound question, and yes starts the
 * music and shows the splash. A tap on the splash then goes to the menu.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.media.SoundManager;
import com.garsazo.usercode.states.LanguageScreen;
import com.garsazo.usercode.states.Menu;
import com.garsazo.usercode.states.SoundsScreen;
import com.garsazo.usercode.states.Splash;

@RunWith(RobolectricTestRunner.class)
public class SoundsAnswerTest {
	@Test
	public void yesPlaysTheMusicAndSplashLeadsToTheMenu() {
		GameHost host = new GameHost();
		// Five seconds cover the launch up to the language screen.
		assertTrue(host.waitFor(LanguageScreen.class, 5000));
		host.key(23);
		assertTrue(host.waitFor(SoundsScreen.class, 2000));
		assertFalse(SoundManager.isStarted());
		host.tap(10, 310); // the left soft button: yes
		assertTrue(host.waitFor(Splash.class, 2000));
		assertTrue(SoundManager.isStarted());
		// A tap at the centre of the 240x320 screen skips the splash's wait.
		host.tap(120, 160);
		assertTrue(host.waitFor(Menu.class, 2000));
	}
}
