/*
 * Starts the Labyrinth from the map and rolls the ball right to cell 7. It then leaves and resumes
 * the game and checks that the redrawn maze has the ball in the same cell and the same number of
 * items.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.Labyrinth;
import com.garsazo.usercode.states.Popup;

@RunWith(RobolectricTestRunner.class)
public class ResumeLabyrinthTest {
	/**
	 * Waits up to 8 s for the maze to finish drawing, shown by the ball becoming visible; unlike
	 * LabyrinthTest.enter, it does not assert that it did.
	 */
	private static Maze drawn(GameHost host) throws Exception {
		assertTrue(host.waitFor(Labyrinth.class, 2000));
		Maze maze = new Maze();
		long end = System.currentTimeMillis() + 8000;
		while (!maze.ball().isVisible && System.currentTimeMillis() < end) {
			host.waitMs(100);
		}
		return maze;
	}

	@Test
	public void theResumedMazeHasTheBallAndItemsWhereTheyWereLeft() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		host.key(23);
		ResumeTest.pickOnMap(host, 5);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		Maze maze = drawn(host);
		host.holdKey(22, () -> false, 1500);
		int cell = maze.ballCell();
		assertEquals(7, cell);
		int items = ((Object[]) GameHost.field(maze.control, "items")).length;

		ResumeTest.leaveAndResume(host, 5);
		maze = drawn(host);
		assertEquals(cell, maze.ballCell());
		assertEquals(items, ((Object[]) GameHost.field(maze.control, "items")).length);
	}
}
