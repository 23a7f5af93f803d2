/*
 * Checks AString.replace, in its instance and byte-array forms, and Utils.splitStrings. The inputs
 * are short ones where matches overlap, touch or begin the text.
 */
package com.garsazo.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Replacing and splitting the game's byte strings. */
public class TextsTest {

	@Test
	public void aMatchRightAfterAPartialOneIsReplaced() {
		// In "aab" the first "a" starts a match that fails. The search must restart at the second
		// "a" and still find "ab".
		AString text = new AString("aab ab");
		text.replace(new AString("ab"), new AString("X"));
		assertEquals("aX X", text.toString());
		// The static form works on raw bytes and takes its replacement from an array of byte
		// strings.
		byte[] replaced = AString.replace("xaab".getBytes(), "ab".getBytes(), new byte[][] { "Y".getBytes() });
		assertEquals("xaY", new String(replaced));
	}

	@Test
	public void neighbouringMatchesBothGoWhenTheReplacementIsEmpty() {
		// After the first "ab" is removed, the next one starts right where it ended, and it must
		// go too.
		AString text = new AString("xababy");
		text.replace(new AString("ab"), new AString(""));
		assertEquals("xy", text.toString());
	}

	@Test
	public void splittingKeepsEveryPiece() {
		// A leading separator yields an empty first piece, which is kept.
		AString[] pieces = Utils.splitStrings(new AString(",1,2,3,4,5,6,7,8,9"), new AString(","));
		assertEquals("[, 1, 2, 3, 4, 5, 6, 7, 8, 9]", Arrays.toString(pieces));
	}
}
