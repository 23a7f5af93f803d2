package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.LanguageScreen;
import com.garsazo.usercode.states.LoadingScreen;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
	@Test
	public void loadingShowsTheLogoThenTheLanguageScreen() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(LoadingScreen.class, 2000));
		assertEquals(0xFF2050A0, host.screenshot().getPixel(60, 160)); // the logo's placeholder
		host.waitMs(1500);
		assertEquals(LoadingScreen.class, host.state());
		assertTrue(host.waitFor(LanguageScreen.class, 3000));
	}
}
