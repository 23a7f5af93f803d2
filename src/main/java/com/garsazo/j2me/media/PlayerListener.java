/*
 * Empty placeholder type that has only a no-argument constructor and no behavior.
 */
package com.garsazo.j2me.media;

public class PlayerListener {
	public PlayerListener() {}
}
