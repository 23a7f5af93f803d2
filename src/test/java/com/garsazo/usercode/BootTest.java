/*
 * Boots the game in GameHost and follows the loading screen. The test checks that the logo area
 * reaches the expected colour, that the language screen follows, and that by then the game's own
 * clock has run for at least 3000 ms.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.engine.Controller;
import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.LanguageScreen;
import com.garsazo.usercode.states.LoadingScreen;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
	@Test
	public void loadingShowsTheLogoThenTheLanguageScreen() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(LoadingScreen.class, 5000));
		assertTrue(host.waitForPixel(60, 160, 0xFF2050A0, 3000)); // the logo's placeholder
		assertTrue(host.waitFor(LanguageScreen.class, 5000));
		// the logo stays for the loading timeout, counted on the game's clock
		assertTrue(Controller.getAppCurrentTime() >= 3000);
	}
}
