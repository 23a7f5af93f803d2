package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.j2me.lcdui.GameHost;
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
		host.key(20);
		assertEquals(1, GameMap.selLanguage);
		host.key(19);
		assertEquals(0, GameMap.selLanguage);
		host.tap(120, 197); // the second row gets the focus
		assertEquals(1, GameMap.selLanguage);
		assertEquals(LanguageScreen.class, host.state());
		host.tap(120, 197); // a second tap selects it
		assertTrue(host.waitFor(SoundsScreen.class, 2000));
		assertEquals(Arrays.asList("Activer les sons ?"), host.texts());
	}
}
