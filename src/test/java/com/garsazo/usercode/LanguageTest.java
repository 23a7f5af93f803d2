/*
 * Drives the first-run language screen through a GameHost. It checks that keys and taps both
 * change GameMap.selLanguage, and that choosing the second row moves on to the sounds screen with
 * its question in French.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.sapi.Control;
import com.garsazo.usercode.controls.LanguageControl;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.usercode.states.LanguageScreen;
import com.garsazo.usercode.states.SoundsScreen;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	@Test
	public void frenchChosenByKeysOrTapsGivesFrenchTexts() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(LanguageScreen.class, 5000));
		assertEquals(Arrays.asList("English", "Francais"), host.texts());
		// Keys 20 and 19 move the focus down and up, and the focus alone sets GameMap.selLanguage
		// before anything is chosen.
		host.key(20);
		assertEquals(1, GameMap.selLanguage);
		host.key(19);
		assertEquals(0, GameMap.selLanguage);
		// The rows are read from the list's children so that the taps below land on their real
		// bounds.
		LanguageControl list = host.find(LanguageControl.class).get(0);
		Control second = list.children[1];
		// with two rows only a small gap parts them
		int gap = second.bounds.top - list.children[0].bounds.top - list.children[0].bounds.height;
		assertTrue(gap >= 0 && gap < second.bounds.height);
		host.tap(second); // the second row gets the focus
		assertEquals(1, GameMap.selLanguage);
		assertEquals(LanguageScreen.class, host.state());
		host.tap(second); // a second tap selects it
		assertTrue(host.waitFor(SoundsScreen.class, 2000));
		assertEquals(Arrays.asList("Activer les sons ?"), host.texts());
	}
}
