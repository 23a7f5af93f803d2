/*
 * Walks the level map of six minigame icons. Focus moves by arrow keys and taps and is read
 * through the private focusedItem field. Back returns to the features menu. After the level is
 * finished, the map header shows the level's average score, and centre advances to level 1 with
 * the icons no longer completed.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.controls.GameIcon;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.Menu;

@RunWith(RobolectricTestRunner.class)
public class GameMapTest {
	/**
	 * Reads focusedItem from whatever state is current, so it only works while GameMap is current.
	 */
	private static int focused() throws Exception {
		Field f = GameMap.class.getDeclaredField("focusedItem");
		f.setAccessible(true);
		return f.getByte(StateMachine.getCurrentState());
	}

	@Test
	public void iconsTakeTheFocusByKeysAndTapsAndAFinishedLevelMovesOn() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		General.minigamesCompleted[0] = 0x01; // Road Blocks done
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(GameMap.class, 2000));
		List<GameIcon> icons = host.find(GameIcon.class);
		assertEquals(6, icons.size());
		assertTrue(icons.get(0).isCompleted);
		assertFalse(icons.get(1).isCompleted);
		assertEquals(0, focused());
		// Left from icon 0 wraps to 5. Two rights then go 5 to 0 to 1, down adds the row width of
		// two (1 to 3), and two ups go 3 to 1 and then wrap to 5.
		host.key(21); // wraps to the last icon
		assertEquals(5, focused());
		host.key(22);
		host.key(22);
		assertEquals(1, focused());
		host.key(20); // one row down, two columns a row
		assertEquals(3, focused());
		host.key(19);
		host.key(19); // wraps upwards
		assertEquals(5, focused());
		GameIcon third = icons.get(2);
		// The test treats the icon's bounds as screen coordinates and taps 30 px inside its
		// top-left corner.
		host.tap(third.bounds.left + 30, third.bounds.top + 30);
		assertEquals(2, focused());
		host.key(4);
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_FEATURES_MENU, Menu.type);

		Progress.finishLevel(0);
		host.key(23);
		assertTrue(host.waitFor(GameMap.class, 2000));
		// Sums the score and bonus of level 0 for all six minigames and divides by 6 in integer
		// arithmetic, so a total of 500 shows as 83%.
		int average = (Score.getRBLevelScore(0) + Score.getRBLevelBonus(0) + Score.getPELevelScore(0)
				+ Score.getPELevelBonus(0) + Score.getSMLevelScore(0) + Score.getSMLevelBonus(0)
				+ Score.getSELevelScore(0) + Score.getSELevelBonus(0) + Score.getLNLevelScore(0)
				+ Score.getLNLevelBonus(0) + Score.getLBLevelScore(0) + Score.getLBLevelBonus(0)) / 6;
		assertTrue(host.texts().contains(average + "%")); // the header shows the level's average
		host.key(23);
		host.waitMs(500);
		assertEquals(1, General.level);
		assertEquals(GameMap.class, host.state());
		assertFalse(host.find(GameIcon.class).get(0).isCompleted);
	}
}
