package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.Menu;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.ResumePopup;
import com.garsazo.usercode.states.RoadBlocks;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	/** From the game-selection menu to the map, then confirm the game at that icon. */
	static void pickOnMap(GameHost host, int game) {
		host.key(23); // Start: the map
		assertTrue(host.waitFor(GameMap.class, 2000));
		for (int i = 0; i < game; i++) {
			host.key(22);
		}
		host.key(23);
	}

	/** Leaves the minigame by back, picks it again on the map, and resumes it. */
	static void leaveAndResume(GameHost host, int game) {
		host.key(4);
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_FEATURES_MENU, Menu.type);
		pickOnMap(host, game);
		assertTrue(host.waitFor(ResumePopup.class, 2000));
		host.tap(10, 310); // the left soft button: resume
	}

	@Test
	public void aGameLeftUnfinishedIsResumedAsItWasLeftAlsoAfterARelaunch() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(23);
		pickOnMap(host, 0); // Road Blocks
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		host.key(19); // the ball goes up to the brick
		host.waitMs(1500);
		String moved = RoadBlocksRulesTest.cell(host);
		assertEquals("1,2", moved);

		host.key(4);
		assertTrue(host.waitFor(Menu.class, 2000));
		pickOnMap(host, 0);
		assertTrue(host.waitFor(ResumePopup.class, 2000));
		assertTrue(host.waitForPixel(20, 100, 0xFFFFFFFF, 2000)); // the question is on white
		host.tap(230, 310); // the right soft button: back to the map
		assertTrue(host.waitFor(GameMap.class, 2000));
		host.key(4);
		assertTrue(host.waitFor(Menu.class, 2000));

		// what is saved comes back on the next launch
		General.saveToRMS();
		host.nextLaunch();
		assertTrue(General.loadFromRMS());
		pickOnMap(host, 0);
		assertTrue(host.waitFor(ResumePopup.class, 2000));
		host.tap(10, 310);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		assertEquals(moved, RoadBlocksRulesTest.cell(host));
	}
}
