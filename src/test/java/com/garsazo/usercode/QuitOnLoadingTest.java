/*
 * Presses back (key 4) on the loading screen and checks that the host records an exit and the
 * Android activity is finishing.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.LoadingScreen;

@RunWith(RobolectricTestRunner.class)
public class QuitOnLoadingTest {
	@Test
	public void backOnTheLoadingScreenQuits() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(LoadingScreen.class, 2000));
		host.key(4);
		assertTrue(GameHost.exited);
		assertTrue(host.activity.isFinishing());
	}
}
