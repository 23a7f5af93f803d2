package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.sapi.Control;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.ResultsPopup;
import com.garsazo.usercode.states.SkyMath;
import com.garsazo.usercode.states.TimeResults;

@RunWith(RobolectricTestRunner.class)
public class SkyMathTest {
	/**
	 * Picks a balloon, the right one or a wrong one as General says (the right candidate is the
	 * last, and slot i shows candidate smIdx[i]), by keys or by taps, then waits for what follows.
	 */
	private static void answer(GameHost host, boolean right, boolean byTap) throws Exception {
		Object balloons = GameHost.field(StateMachine.getCurrentState(), "skyBalloonsControl");
		int n = 0;
		while (n < General.smIdx.length && General.smIdx[n] >= 0) {
			n++;
		}
		int slot = 0;
		while ((General.smIdx[slot] == n - 1) != right) {
			slot++;
		}
		if (byTap) {
			Control balloon = ((Control[]) GameHost.field(balloons, "balloons"))[slot];
			host.tap(balloon);
			host.tap(balloon);
		} else {
			for (int i = 0; i < slot; i++) {
				host.key(22);
			}
			host.key(23);
		}
		long end = System.currentTimeMillis() + 6000;
		while (host.state() == SkyMath.class && System.currentTimeMillis() < end
				&& GameHost.field(StateMachine.getCurrentState(), "skyBalloonsControl") == balloons) {
			host.waitMs(100);
		}
		host.waitMs(300);
	}

	/** Whether the first balloon's string shows, halfway down, darker than the sky beside it. */
	private static boolean stringShows(GameHost host) throws Exception {
		for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; host.waitMs(100)) {
			Control balloon = ((Control[]) GameHost.field(GameHost.field(StateMachine.getCurrentState(),
					"skyBalloonsControl"), "balloons"))[0];
			int[] at = GameHost.onScreen(balloon, balloon.bounds.width / 2, (Integer) GameHost.field(balloon, "balloonTop")
					+ (Integer) GameHost.field(balloon, "balloonHeight") + (Integer) GameHost.field(balloon, "tailHeight") / 2);
			android.graphics.Bitmap shot = host.screenshot();
			if ((shot.getPixel(at[0], at[1]) & 0xFF) < (shot.getPixel(at[0] + 4, at[1]) & 0xFF) * 3 / 4) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void equationsAnsweredByKeysAndTapsScoreByAttemptsOverThreeRounds() throws Exception {
		GameHost host = new GameHost();
		host.fromGameList(3); // Sky Math from the game-selection menu
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(SkyMath.class, 2000));
		assertTrue(stringShows(host));

		int first = General.smEquationsOrder[General.smEquationId];
		answer(host, false, false); // wrong: this equation comes back later in the round
		assertEquals(0, General.smAnswers[0]);
		assertEquals(1, General.smAnswers[1]);
		for (int i = 0; i < 4; i++) {
			answer(host, true, i % 2 == 0);
		}
		assertEquals(first, General.smEquationsOrder[General.smEquationId]);
		answer(host, true, false);
		assertEquals(4 * 5 + 2, General.smPoints[0][0]); // one try scores 5, two tries 2
		assertEquals(13, General.smPoints[0][1]); // all five solved in time earn the time bonus

		for (int round = 1; round < 3; round++) {
			assertTrue(host.waitFor(Popup.class, 3000));
			assertTrue(host.texts().contains("Round " + (round + 1)));
			assertTrue(General.smTimeElapsed >= 118); // each round has its own time
			host.key(23);
			assertTrue(host.waitFor(SkyMath.class, 2000));
			host.view.setSurfaceSize(240, 320); // the canvas reports its size again
			for (int i = 0; i < 5; i++) {
				answer(host, true, true);
			}
		}
		assertTrue(host.waitFor(ResultsPopup.class, 3000));
		assertEquals(25, General.smPoints[0][4]);
		assertTrue(General.getMGCompleted((byte) 2));
		host.waitMs(1000);
		host.key(23);
		assertTrue(host.waitFor(TimeResults.class, 2000));
		host.key(23);
		assertTrue(host.waitFor(GameMap.class, 2000));
	}
}
