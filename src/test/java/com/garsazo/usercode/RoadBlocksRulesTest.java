package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.engine.Rectangle;
import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.controls.RoadBlocksControl;
import com.garsazo.usercode.states.Menu;
import com.garsazo.usercode.states.Popup;
import com.garsazo.usercode.states.RoadBlocks;

@RunWith(RobolectricTestRunner.class)
public class RoadBlocksRulesTest {
	/** The ball's cell in the level's 20 px grid, which starts at (20, 60) on the screen. */
	static String cell(GameHost host) throws Exception {
		Object control = GameHost.field(StateMachine.getCurrentState(), "roadBlocksControl");
		Rectangle ball = (Rectangle) GameHost.field(control, "ball");
		return (ball.left - 20) / 20 + "," + (ball.top - 60) / 20;
	}

	private static void move(GameHost host, int key) {
		host.key(key);
		long end = System.currentTimeMillis() + 3000;
		while (RoadBlocksControl.isMoving && System.currentTimeMillis() < end) {
			host.waitMs(100);
		}
		host.waitMs(300);
	}

	@Test
	public void bricksStopTargetsOnlyTakeTheirDirectionTheBoardEdgeCostsALifeTeleportsCarryOn() throws Exception {
		GameHost host = new GameHost();
		host.fromGameList(1);
		assertTrue(host.waitFor(Popup.class, 2000));
		host.key(23);
		host.key(23);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		assertEquals("1,8", cell(host));

		move(host, 21); // nothing to the left: off the board
		assertEquals(2, General.rbLives);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		assertEquals("1,8", cell(host)); // a fresh board

		move(host, 22);
		assertEquals("8,8", cell(host)); // flush against the brick at 9,8
		move(host, 19);
		assertEquals("8,3", cell(host)); // the target at 8,2 only takes the ball moving right
		assertEquals(RoadBlocks.class, host.state());
		assertEquals(0, General.rbRound);

		host.key(4);
		assertTrue(host.waitFor(Menu.class, 2000));
		assertEquals(Menu.TYPE_FEATURES_MENU, Menu.type);
		General.level = 1; // its first board has two teleports
		General.rbRound = 0;
		host.key(20);
		host.key(23);
		assertTrue(host.waitFor(RoadBlocks.class, 2000));
		move(host, 19); // into the teleport at 1,3, out above the one at 7,6, on to the target at 7,1
		assertTrue(host.waitFor(Popup.class, 3000));
		assertEquals(1, General.rbRound);
	}
}
