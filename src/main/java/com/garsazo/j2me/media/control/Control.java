/*
 * Base type with only a no-argument constructor; VolumeControl extends it.
 */
package com.garsazo.j2me.media.control;

public class Control {
	public Control() {
	}
}
