package com.garsazo.media;

/**
 * A sound resource of the pack: its data and its type (SoundManager.TYPE_*).
 */
public class Sound {
	public byte[] data;
	public byte type;

	public Sound(byte[] data, byte type) {
		this.data = data;
		this.type = type;
	}
}
