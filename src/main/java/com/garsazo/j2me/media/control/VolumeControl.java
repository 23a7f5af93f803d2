/*
 * Volume control with fixed results: getLevel gives -1, isMuted gives false, setLevel returns its
 * argument, and setMute does nothing.
 */
package com.garsazo.j2me.media.control;

public class VolumeControl extends Control {

	public int	getLevel() {
		return -1;
	}
	public boolean	isMuted() {
		return false;
	}
	public int	setLevel(int level) {
		return level;
	}
	public void	setMute(boolean mute) {
	}

}
