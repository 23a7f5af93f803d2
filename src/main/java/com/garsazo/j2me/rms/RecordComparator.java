/*
 * Placeholder type with only a no-argument constructor and no comparison logic.
 */
package com.garsazo.j2me.rms;

public class RecordComparator {

	public RecordComparator() {
	}
}
