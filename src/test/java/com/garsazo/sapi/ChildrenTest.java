/*
 * Tests the children array of plain Controls with no screen. Children are stored in the order they
 * were added, adding one again moves it to the last slot (the front), and removing the last child
 * of ten clears that slot and lowers the count.
 */
package com.garsazo.sapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.garsazo.engine.Rectangle;

/** A control's children: adding, moving to the front and removing. */
public class ChildrenTest {

	@Test
	public void addingAChildAgainBringsItToTheFront() {
		Control parent = new Control(new Rectangle(0, 0, 100, 100));
		Control[] kids = add(parent, 3);
		// Re-adding kids[0] must not duplicate it: the count stays at 3 and kids[1] and kids[2]
		// shift down one slot each.
		parent.addChildControl(kids[0]);
		assertEquals(3, parent.childrenCount);
		assertSame(kids[1], parent.children[0]);
		assertSame(kids[2], parent.children[1]);
		assertSame(kids[0], parent.children[2]);
	}

	@Test
	public void theLastOfAFullArrayIsRemoved() {
		Control parent = new Control(new Rectangle(0, 0, 100, 100));
		// Ten children fill slots 0 to 9, so this removal checks that the end slot is nulled.
		Control[] kids = add(parent, 10);
		parent.removeChildControl(kids[9]);
		assertEquals(9, parent.childrenCount);
		assertNull(parent.children[9]);
		assertSame(kids[8], parent.children[8]);
	}

	private static Control[] add(Control parent, int count) {
		Control[] kids = new Control[count];
		for (int i = 0; i < count; ++i) {
			kids[i] = new Control(new Rectangle(i, i, 10, 10));
			parent.addChildControl(kids[i]);
		}
		return kids;
	}
}
