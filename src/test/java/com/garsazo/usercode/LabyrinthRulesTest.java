package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.usercode.states.Labyrinth;
import com.garsazo.usercode.states.LabyrinthQuiz;
import com.garsazo.usercode.states.ResultsPopup;

@RunWith(RobolectricTestRunner.class)
public class LabyrinthRulesTest {
	private static int itemsOfType(Maze maze, int bits) throws Exception {
		int n = 0;
		for (Object item : (Object[]) GameHost.field(maze.control, "items")) {
			n += ((Integer) GameHost.field(item, "type") & bits) != 0 ? 1 : 0;
		}
		return n;
	}

	@Test
	public void rightAnswersOpenBothDoorsWrongOnesCostTimeAndTheExitEndsWithPoints() throws Exception {
		GameHost host = new GameHost();
		Maze maze = LabyrinthTest.enter(host, 3); // the fourth maze
		assertEquals(2, itemsOfType(maze, 0x400 | 0x800));
		// the yellow "?" door, far in: the ball is put beside it, then steered into it
		int yellow = maze.find(0x400);
		int beside = maze.putBeside(yellow);
		host.holdKey(Maze.key(beside, yellow), () -> host.state() == LabyrinthQuiz.class, 3000);
		assertTrue(host.waitFor(LabyrinthQuiz.class, 2000));
		for (int i = 1; i < LabyrinthTest.rightAnswer(host); i++) {
			host.key(22);
		}
		host.key(23);
		assertTrue(host.waitFor(Labyrinth.class, 2000));
		assertEquals(0, itemsOfType(maze, 0x400 | 0x800)); // both yellow doors are gone

		int blue = maze.find(0x10);
		beside = maze.putBeside(blue);
		host.holdKey(Maze.key(beside, blue), () -> host.state() == LabyrinthQuiz.class, 3000);
		assertTrue(host.waitFor(LabyrinthQuiz.class, 2000));
		int time = General.lbTimeElapsed;
		if (LabyrinthTest.rightAnswer(host) == 1) {
			host.key(22); // the first answer is the right one: take the next
		}
		host.key(23);
		assertTrue(host.waitFor(Labyrinth.class, 2000));
		assertTrue(General.lbTimeElapsed <= time - 10);
		assertEquals(2, itemsOfType(maze, 0x10 | 0x20)); // the blue doors stay

		// the exit, on the bottom edge of its cell: the ball rolls in beside it and down
		int exit = maze.find(0x400000);
		beside = maze.putBeside(exit);
		host.holdKey(Maze.key(beside, exit), () -> maze.centredOn(exit) || host.state() == ResultsPopup.class, 3000);
		host.holdKey(20, () -> host.state() == ResultsPopup.class, 3000);
		assertTrue(host.waitFor(ResultsPopup.class, 2000));
		assertEquals(90, General.lbPoints[3][0]);
	}
}
