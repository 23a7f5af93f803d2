/*
 * Finishes levels 0 to 3 and starts level 3 from the map. The test expects the IQ result screen,
 * with a single label holding Score.getIQValue shown on white, and expects its right soft button
 * to lead to the features menu.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.IQResult;
import com.garsazo.usercode.states.Menu;

@RunWith(RobolectricTestRunner.class)
public class IQResultTest {
	@Test
	public void theLastLevelFinishedShowsTheIQScoreThenTheMenu() {
		GameHost host = new GameHost();
		host.toMenu(false);
		for (int level = 0; level < 4; level++) {
			Progress.finishLevel(level);
		}
		// With levels 0 to 3 already finished, starting level 3 is expected to lead to IQResult
		// and not back to the map.
		General.level = 3;
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(GameMap.class, 2000));
		host.key(23);
		assertTrue(host.waitFor(IQResult.class, 2000));
		assertEquals(Arrays.asList("IQ Score: " + Score.getIQValue()), host.texts());
		assertTrue(host.waitForPixel(20, 100, 0xFFFFFFFF, 2000)); // the score is on white
		host.tap(230, 310); // its soft button, on the right
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_FEATURES_MENU, Menu.type);
	}
}
