/*
 * Checks that the record store is created on the first launch. It then checks that progress
 * changed in memory is saved when back is pressed on the main menu, which also quits, and that the
 * next launch reads it back.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garsazo.j2me.lcdui.GameHost;

@RunWith(RobolectricTestRunner.class)
public class SavedProgressTest {
	@Test
	public void progressSavedByBackOnTheMainMenuIsReadByTheNextLaunch() throws Exception {
		// The store lives in the app's files directory under the name "rms_" plus
		// General.RMS_NAME.
		File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rms_" + General.RMS_NAME);
		assertFalse(store.exists());
		GameHost host = new GameHost();
		host.toMenu(false);
		assertTrue(store.isDirectory()); // the first launch saved the defaults
		General.level = 2;
		General.rbPoints[2][1] = 42;
		host.key(4); // back on the main menu saves and quits
		host.waitMs(500);
		assertTrue(GameHost.exited);

		host.nextLaunch();
		// A relaunch starts from the defaults until loadFromRMS runs.
		assertEquals(0, General.level);
		assertTrue(General.loadFromRMS());
		assertEquals(2, General.level);
		assertEquals(42, General.rbPoints[2][1]);
	}
}
