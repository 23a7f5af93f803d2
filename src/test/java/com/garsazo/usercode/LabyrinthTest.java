package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.engine.ResourceManager;
import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.sapi.Control;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.states.Labyrinth;
import com.garsazo.usercode.states.LabyrinthQuiz;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.ResultsPopup;

@RunWith(RobolectricTestRunner.class)
public class LabyrinthTest {
	static final int QUESTION_MARKS = 0x10 | 0x40 | 0x100 | 0x400;

	static Maze enter(GameHost host, int level) throws Exception {
		host.toMenu(false);
		General.level = (byte) level;
		host.key(23);
		for (int i = 0; i < 6; i++) {
			host.key(20);
		}
		host.key(23); // Labyrinth from the game-selection menu
		assertTrue(host.waitFor(Popup.class, 2000));
		Control list = (Control) GameHost.field(StateMachine.getCurrentState(), "introImgText");
		int[] at = GameHost.onScreen(list, list.bounds.width / 2, 10);
		host.drag(at[0], at[1], at[0], at[1] + 30); // the short icon list has nothing to scroll
		host.key(23);
		assertTrue(host.waitFor(Labyrinth.class, 2000));
		host.view.setSurfaceSize(240, 320); // the canvas reports its size while the maze draws
		Maze maze = new Maze();
		long end = System.currentTimeMillis() + 8000;
		while (!maze.ball().isVisible && System.currentTimeMillis() < end) {
			host.waitMs(100); // the maze draws cell by cell
		}
		assertTrue(maze.ball().isVisible);
		return maze;
	}

	/** Steers into the nearest "?" door, which opens the quiz. */
	static void openQuiz(GameHost host, Maze maze, int doors) throws Exception {
		int door = maze.nearest(doors);
		maze.steerTowards(host, door);
		host.holdKey(Maze.key(maze.ballCell(), door), () -> host.state() == LabyrinthQuiz.class, 3000);
		assertTrue(host.waitFor(LabyrinthQuiz.class, 2000));
	}

	/** The answer that the shown question's _DATA_1 text names (1 is the first). */
	static int rightAnswer(GameHost host) {
		for (String shown : host.texts()) {
			for (int id = 1271; id <= 1610; id++) {
				if (ResourceManager.getString(id) != null && ResourceManager.getString(id).getNativeString().equals(shown)
						&& shown.startsWith("Quiz question")) {
					return Integer.parseInt(ResourceManager.getString(id + 2).getNativeString());
				}
			}
		}
		throw new AssertionError("no question shown");
	}

	@Test
	public void theBallRollsByKeysAndJoystickWallsStopItADoorAsksAndTheTimeLimitEnds() throws Exception {
		GameHost host = new GameHost();
		Maze maze = enter(host, 0);
		assertEquals(5, maze.ballCell());
		host.holdKey(22, () -> false, 1500); // right, until the wall after the third cell
		assertEquals(7, maze.ballCell());
		host.holdTouch(105, 282, 500); // the joystick's left side
		assertTrue(maze.ballCell() < 7);
		int moves = General.lbMoves;
		assertTrue(moves >= 2);

		openQuiz(host, maze, QUESTION_MARKS);
		int items = ((Object[]) GameHost.field(maze.control, "items")).length;
		for (int i = 1; i < rightAnswer(host); i++) {
			host.key(22);
		}
		host.key(23);
		assertTrue(host.waitFor(Labyrinth.class, 2000));
		assertEquals(items - 2, ((Object[]) GameHost.field(maze.control, "items")).length); // the pair of doors
		General.lbTimeElapsed = 1;
		assertTrue(host.waitFor(ResultsPopup.class, 4000));
		assertEquals(0, General.lbPoints[0][0]); // no points when the time is out
		assertTrue(General.getMGCompleted((byte) 5));
	}
}
