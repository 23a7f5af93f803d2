package com.garsazo.media;

import android.media.MediaPlayer;

import com.garsazo.iqboosterle.IQBoosterLEActivity;

/**
 * This class is a simple wrapper around MediaPlayer in order to
 * be able to play from music to sound effects in unified manner.
 */

public final class SoundManager implements
MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	private static final int NO_STATE = -10;
	public static final int PLAY = 105;
	public static final int PLAY_CANCEL = 101;
	public static final int PLAY_OVER = 100;
	public static final int PLAY_QUEUE = 102;
	public static final byte TYPE_AMR = 3;

	public static final byte TYPE_MIDI = 1;
	
	public static final byte TYPE_MMF = 2;
	
	public static final byte TYPE_OTT = 4;
	public static final byte TYPE_WAV = 0;
	private static final int VOL_MAX = 100, VOL_WAV_MAX = 100;
	private static boolean inPlay;
	private int looping;
	private MediaPlayer mp;
	private int currentResId;

	public boolean soundsOn = true;

	private boolean paused = false;

	private static final String[] PLAYER_FORMAT = { "audio/wav", "audio/midi", null, "audio/amr", null };

	/**
	 * Single shared instance. Every static method works on it, and it is also the completion
	 * listener set on each player it creates.
	 */
	private static SoundManager instance = new SoundManager();
	
	public static boolean isStarted(){
		return (instance.mp != null && instance.mp.isPlaying());
	}

	/**
	 * Play sound once.
	 * 
	 * @param resID
	 *            res ID
	 */
	
	
	public static void playSound(int resID) {
		playSound(resID, 1);
	}

	
	/**
	 * Start playing the sound. If it is already playing old sound is ended and the new
	 * one is played
	 * @param resID
	 * @param loop - 1 plays the sound once, any other value loops it
	 */
	public static void playSound(int resID, int loop) {
		if (!instance.soundsOn) {
			return;
		}
		
		if( resID==0 ){
			return;
		}
		
		// A new player is made only when the resource differs, no player exists, or the current
		// one has stopped. Asking again for the sound already playing leaves it running and does
		// not restart it.
		if(instance.currentResId != resID || instance.mp == null ||
				(instance.mp != null && !instance.mp.isPlaying()) ){
			stopSound();
			instance.looping = loop;
			instance.currentResId = resID;
			instance.mp = MediaPlayer.create(IQBoosterLEActivity.getInstance(), resID);
			
			// Only 1 plays once; 0, negative and any other value loop.
			if( loop != 1 ) {
			    instance.mp.setLooping(true);
			}
			
			instance.mp.start();
			instance.mp.setOnCompletionListener(instance);
		}
	}
	
	/**
	 * Stop and release the currently playing sound.
	 */
	public static synchronized void stopSound() {
		// A paused or finished player is released too.
		if( instance.mp != null ){
			instance.mp.stop();
			instance.mp.release();
			instance.mp = null;
		}
	}


	/**
	 * Pause the currently playing sound.
	 */
	public synchronized static void pauseSound() {
		// Nothing is paused while sounds are off.
		if( instance.mp != null && instance.soundsOn && instance.mp.isPlaying() ){
		    instance.mp.pause();			
		}		
	}

	/**
	 * Resume the paused sound.
	 */
	public static void resumeSound() {
		if( instance.mp != null && instance.soundsOn && !instance.mp.isPlaying() ) {
			instance.mp.start();
		}
	}

	public static void setSoundsOn(boolean on) {
		instance.soundsOn = on;
	}

	public static void nullStaticFields() {
		if (instance.mp != null) {
			instance.mp.release();
		}
		instance.mp = null;
	}

	public void onPrepared(MediaPlayer mp) {
		mp.start();	
	}

	/**
	 * Releases the finished player and clears the shared reference, so the next playSound call
	 * creates a fresh one.
	 */
	public void onCompletion(MediaPlayer player) {
		player.release();
		if (mp == player) {
			mp = null;
		}
	}

}
