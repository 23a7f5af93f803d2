/*
 * Checks that PNG.buildPNGArray turns the engine's packed image form back into a standard PNG
 * file.
 */
package com.garsazo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class PNGTest {
	/** A packed blank 16x8 image with one grey palette entry: mask, size, PLTE, IDAT. */
	private static final byte[] PACKED = { 0x24, 0, 16, 0, 8, 0, 0, 0, 3, (byte) 0x80, (byte) 0x80, (byte) 0x80,
			0, 0, 0, 12, 0x78, (byte) 0xDA, 0x63, 0x60, 0x18, 0x1C, 0, 0, 0, (byte) 0x88, 0, 1 };

	@Test
	public void rebuiltPngHoldsSignatureHeaderPaletteDataAndEnd() {
		byte[] png = PNG.buildPNGArray(PACKED, 0, PACKED.length, 0, 0);
		// These are standard PNG sizes: the 8-byte signature, then each chunk as 12 bytes of
		// length, type and CRC around its data. IHDR carries 13 data bytes and PLTE one 3-byte
		// entry.
		assertEquals(8 + 25 + 15 + 24 + 12, png.length);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' }, Arrays.copyOf(png, 8));
		// IEND has no data, so its type sits 8 bytes from the end, just before its 4-byte CRC.
		assertEquals("IEND", new String(png, png.length - 8, 4));
	}
}
