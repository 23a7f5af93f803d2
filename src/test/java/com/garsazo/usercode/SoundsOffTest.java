/*
 * Checks that answering no to the sound question keeps the music off. It also checks that the
 * splash, left alone, goes on to the menu by itself.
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
import com.garsazo.usercode.states.LanguageScreen;
import com.garsazo.usercode.states.Menu;
import com.garsazo.usercode.states.SoundsScreen;
import com.garsazo.usercode.states.Splash;

@RunWith(RobolectricTestRunner.class)
public class SoundsOffTest {
	@Test
	public void noKeepsSilentAndSplashTimesOutToTheMenu() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(LanguageScreen.class, 5000));
		host.key(23);
		assertTrue(host.waitFor(SoundsScreen.class, 2000));
		host.tap(230, 310); // the right soft button: no
		assertTrue(host.waitFor(Splash.class, 2000));
		assertFalse(SoundManager.isStarted());
		// The splash must still show after seven seconds and give way to the menu within four
		// more. Its timeout therefore lies between those two bounds.
		host.waitMs(7000);
		assertEquals(Splash.class, host.state());
		assertTrue(host.waitFor(Menu.class, 4000));
		assertFalse(SoundManager.isStarted());
	}
}
