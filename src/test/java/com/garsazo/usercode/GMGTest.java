/*
 * Drives the Top games entry of the main menu. The test checks the menu type and its labels, then
 * confirms that the promotions screen opens on the first promotion image and that right moves to
 * the second. Centre then starts a view intent for that promotion and the game quits.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.engine.AMAMIDlet;
import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.states.GMGState;
import com.garsazo.usercode.states.Menu;

/** Runs with the stand-in promotion catalogue of stubs/ on the class path. */
@RunWith(RobolectricTestRunner.class)
public class GMGTest {
	@Test
	public void topGamesShowsThePromotionsAndSelectViewsItsAddress() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(false);
		assertEquals(Menu.TYPE_MAIN_MENU_MG, Menu.type);
		assertEquals(Arrays.asList("Start", "Top games", "Options", "Help", "About", "Exit", "Easy"), host.texts());
		host.key(20);
		host.key(23);
		assertTrue(host.waitFor(GMGState.class, 2000));
		// gmgPicture is private, so GameHost.field reads it. The same SpriteControl is checked
		// again after the key press, so the test expects the state to swap the image inside this
		// control and not to replace the control.
		SpriteControl picture = (SpriteControl) GameHost.field(StateMachine.getCurrentState(), "gmgPicture");
		assertSame(AMAMIDlet.gmg_images.elementAt(0), picture.image);
		host.key(22);
		assertSame(AMAMIDlet.gmg_images.elementAt(1), picture.image);
		host.key(23);
		host.waitMs(500);
		// Robolectric records the intent that the activity started instead of launching anything,
		// and getNextStartedActivity returns it.
		Intent view = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/games/two", view.getDataString());
		assertTrue(GameHost.exited);
	}
}
