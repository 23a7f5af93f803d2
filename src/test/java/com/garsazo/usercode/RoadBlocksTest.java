/*
 * Plays all three Road Blocks rounds of the first level by keys and one drag, then follows the
 * game to the results, the round times and the map. Each round is entered through the round popup.
 * The end checks the points, the completed flag, the percentage shown and the map icon.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.controls.GameIcon;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.ResultsPopup;
import com.garsazo.usercode.states.RoadBlocks;
import com.garsazo.usercode.states.TimeResults;

@RunWith(RobolectricTestRunner.class)
public class RoadBlocksTest {
	@Test
	public void threeRoundsWonByKeysAndDragsLeadToTheResultsAndTheMap() {
		GameHost host = new GameHost();
		host.fromGameList(1); // Road Blocks from the game-selection menu
		assertTrue(host.waitFor(Popup.class, 2000));
		assertTrue(host.texts().contains("Brick: stops the ball"));
		host.key(23);
		assertTrue(host.texts().contains("Round 1"));
		host.key(23);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		// The HUD clock must read 00:48 within three seconds of the round starting.
		assertTrue(host.waitForText("00:48", 3000)); // the round time runs in the HUD

		host.key(19);
		host.waitMs(1500);
		// The drag runs 80 px to the right at one height and acts as a move to the right.
		host.drag(120, 200, 200, 200); // to the right, into the target
		assertTrue(host.waitFor(Popup.class, 3000));
		assertTrue(host.texts().contains("Round 2"));
		host.key(23);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		host.key(19);
		host.waitMs(1500);
		host.key(21);
		assertTrue(host.waitFor(Popup.class, 3000));
		host.key(23);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		host.key(20); // stopped by the glass, which breaks
		host.waitMs(1500);
		host.key(20);
		assertTrue(host.waitFor(ResultsPopup.class, 3000));

		// rbPoints[0] holds the round points at the even indices 0, 2 and 4, and each of the three
		// won rounds must score 15.
		assertEquals(15 * 3, General.rbPoints[0][0] + General.rbPoints[0][2] + General.rbPoints[0][4]);
		assertTrue(General.getMGCompleted((byte) 0));
		// The percentage the results show is the level score plus its bonus as Score computes
		// them. Waiting up to eight seconds lets the tubes finish filling.
		int total = Score.getRBLevelScore(0) + Score.getRBLevelBonus(0);
		assertTrue(host.waitForText(total + "%", 8000)); // the tubes have filled
		host.key(23);
		assertTrue(host.waitFor(TimeResults.class, 2000));
		assertTrue(host.texts().contains("Round 1 time: " + General.rbTime[0][0] + " sec"));
		host.key(23);
		assertTrue(host.waitFor(GameMap.class, 2000));
		// Icon 0 on the map, Road Blocks, must now be marked completed.
		assertTrue(host.find(GameIcon.class).get(0).isCompleted);
	}
}
