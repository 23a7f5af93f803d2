/*
 * Checks under Robolectric that the ids in R resolve to the resources built from the project: the
 * main layout inflates and contains main_container, the roadblocks raw file opens, and each id
 * maps back to its expected entry name.
 */
package com.garsazo.iqboosterle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.InputStream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The committed R.java agrees with the resources that aapt builds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void committedIdsMatchTheBuiltResources() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		View main = LayoutInflater.from(context).inflate(R.layout.main, null);
		assertNotNull(main.findViewById(R.id.main_container));
		// A RIFF container begins with the four ASCII bytes RIFF, so this proves the raw id opens
		// real data and not merely a valid handle.
		try (InputStream in = context.getResources().openRawResource(R.raw.roadblocks)) {
			byte[] riff = new byte[4];
			assertEquals(4, in.read(riff));
			assertEquals("RIFF", new String(riff, "US-ASCII"));
		}
		// Checking entry names catches an id that exists but points at a different resource.
		assertEquals("roadblocks", context.getResources().getResourceEntryName(R.raw.roadblocks));
		assertEquals("themesong", context.getResources().getResourceEntryName(R.raw.themesong));
		assertEquals("app_name", context.getResources().getResourceEntryName(R.string.app_name));
		assertEquals("icon", context.getResources().getResourceEntryName(R.drawable.icon));
	}
}
