/*
 * Enters and leaves the game map sixteen times, then checks that the engine's timer count stays
 * below four, so the timers a visit starts must end when it leaves.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.engine.Timer;
import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.Menu;

@RunWith(RobolectricTestRunner.class)
public class MapVisitsTest {
	@Test
	public void leavingTheMapStopsTheShakeOfItsFocusedIcon() {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(23);
		for (int visit = 0; visit < 16; visit++) {
			host.key(23);
			assertTrue(host.waitFor(GameMap.class, 2000));
			host.key(4);
			assertTrue(host.waitFor(Menu.class, 2000));
		}
		assertTrue(Timer.timersCount < 4);
	}
}
