/*
 * Opens the menu with sound on, then checks that the theme song is playing. It reads
 * SoundManager's private singleton and its currentResId field by reflection.
 */
package com.garsazo.usercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.iqboosterle.R;
import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.media.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class MenuMusicTest {
	@Test
	public void theMenuPlaysItsTheme() throws Exception {
		GameHost host = new GameHost();
		host.toMenu(true);
		assertTrue(SoundManager.isStarted());
		// Both fields are private, so setAccessible is needed before reading them; instance is
		// static, hence get(null).
		Field instance = SoundManager.class.getDeclaredField("instance");
		Field current = SoundManager.class.getDeclaredField("currentResId");
		instance.setAccessible(true);
		current.setAccessible(true);
		assertEquals(R.raw.themesong, current.getInt(instance.get(null)));
	}
}
