package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.sapi.Animation;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.ResultsPopup;
import com.garsazo.usercode.states.Sequence;
import com.garsazo.usercode.states.TimeResults;

@RunWith(RobolectricTestRunner.class)
public class SequenceTest {
	/**
	 * Shows the right answer, or a wrong one, as General says (the right one is the original last
	 * one), by keys or by taps on the arrows and the answer box, and waits for what follows.
	 */
	private static void answer(GameHost host, boolean right, boolean byTap) throws Exception {
		Object control = GameHost.field(StateMachine.getCurrentState(), "sequenceControl");
		host.waitMs(1000); // the items appear
		int count = ((Object[]) GameHost.field(control, "answersSprites")).length;
		int shown = 0;
		while ((General.seAnswersOrder[shown] == count - 1) != right) {
			shown++;
		}
		for (int i = 0; i < shown; i++) {
			if (byTap) {
				// now and then a tap is not taken (seen on a loaded machine): tap again, at most
				// three times, until the shown answer changes
				for (int tries = 0; tries < 3 && General.seSelection == i; tries++) {
					host.tap((Animation) GameHost.field(control, "rightArrowAni"));
				}
			} else {
				host.key(22);
			}
		}
		assertEquals(shown, General.seSelection);
		if (byTap) {
			host.tap(120, 195); // the answer box
		} else {
			host.key(23);
		}
		long end = System.currentTimeMillis() + 4000;
		while (host.state() == Sequence.class && System.currentTimeMillis() < end
				&& GameHost.field(StateMachine.getCurrentState(), "sequenceControl") == control) {
			host.waitMs(100);
		}
		host.waitMs(300);
	}

	@Test
	public void problemsAnsweredByKeysAndTapsScoreTenEachOverThreeRounds() throws Exception {
		GameHost host = new GameHost();
		host.fromGameList(4); // Sequence from the game-selection menu
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(Sequence.class, 2000));

		answer(host, true, false);
		assertEquals(1, General.seCorrectAnswers);
		answer(host, false, false);
		assertEquals(1, General.seCorrectAnswers);
		assertEquals(2, General.seProblem);
		answer(host, true, true);
		assertEquals(20, General.sePoints[0][0]);
		assertEquals(8, General.sePoints[0][1]);

		for (int round = 1; round < 3; round++) {
			assertTrue(host.waitFor(Popup.class, 3000));
			host.key(23);
			assertTrue(host.waitFor(Sequence.class, 2000));
			for (int i = 0; i < 3; i++) {
				answer(host, true, round == 1);
			}
		}
		assertTrue(host.waitFor(ResultsPopup.class, 3000));
		assertEquals(30, General.sePoints[0][4]);
		assertTrue(General.getMGCompleted((byte) 3));
		host.waitMs(1000);
		host.key(23);
		assertTrue(host.waitFor(TimeResults.class, 2000));
		host.key(23);
		assertTrue(host.waitFor(GameMap.class, 2000));
	}
}
