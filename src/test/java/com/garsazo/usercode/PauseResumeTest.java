/*
 * Pauses the controller while the menu music plays and checks that the music stops and the app
 * clock freezes. Resume must restart both, with the clock going on from the frozen time rather
 * than jumping by the 1.5 s spent paused, and keys must work again.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.engine.Controller;
import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.media.SoundManager;
import com.garsazo.usercode.states.Menu;

@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
	@Test
	public void pauseStopsTheLoopTheMusicAndTheClockUntilResume() {
		GameHost host = new GameHost();
		host.toMenu(true);
		assertTrue(SoundManager.isStarted());
		host.controller.pause();
		host.waitMs(300);
		// Read after a short wait so that the pause has taken hold.
		long time = Controller.getAppCurrentTime();
		assertFalse(SoundManager.isStarted());
		host.waitMs(1500);
		assertEquals(time, Controller.getAppCurrentTime());

		host.controller.resume();
		host.waitMs(500);
		assertTrue(SoundManager.isStarted());
		assertTrue(Controller.getAppCurrentTime() > time);
		assertTrue(Controller.getAppCurrentTime() < time + 1500);
		host.key(23);
		assertEquals(Menu.TYPE_FEATURES_MENU, Menu.type);
	}
}
