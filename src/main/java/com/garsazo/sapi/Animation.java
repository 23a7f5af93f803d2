/*
 * Plays a RawAnimation as a Control, one frame for each tick of its own Timer. start stores the
 * first frame and a mode built from the bit flags below, then runs a tick at once. Each tick shows
 * nextFrame, re-arms the timer for that frame's duration while RUN is set, and works out the
 * following frame. ONCE sets END once the last frame is reached, and the next tick calls stop,
 * which fires endEvent. While aniBlocksKeys is set, the static Utils.KEYS_ACTIVE flag is cleared
 * during play and set again on pause, stop and dispose.
 */
package com.garsazo.sapi;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.utils.Utils;

public class Animation extends Control {
	/**
	 * Mode bits, each a distinct power of two from 1 to 64, are OR-ed into mode. RUN and END are
	 * set only inside this class.
	 */
	public static final int FORWARD = 1;

	public static final int REVERSE = 2;

	public static final int ONCE = 4;

	public static final int LOOP = 8;

	public static final int FRAME = 16;

	static final int	RUN	= 32;

	static final int	END	= 64;
	
	public RawAnimation data;

	int mode;

	public Timer timer;

	public Event changeFrameEvent;

	public Event endEvent;

	/**
	 * Whether to block the keys while the animation is running
	 */
	public boolean aniBlocksKeys;

	public int firstLoopFrame, lastLoopFrame;
	
	private int currentFrame;
	private int nextFrame;

    /**
     * Percentage added to every frame duration: a frame of 80 with aniAcc 25 waits 80 + 25*80/100
     * = 100.
     */
    int aniAcc=0;
	
	public Animation(RawAnimation data, Rectangle bounds) {
		super(bounds);
		this.data = data;
		this.timer = new Timer();
		changeFrameEvent = new Event();
		endEvent = new Event();
		timer.tickEvent.addProcessor(this);
		firstLoopFrame = 0;
		lastLoopFrame = (data != null) ? data.getCountFrames()-1 : 0;
	}

	public Animation(int aniID, Rectangle bounds){
		this(null, bounds);
		this.data = (RawAnimation)ResourceManager.getResourceItem(aniID);
		// The ID must name a RawAnimation; if the lookup yields null, this line throws.
		lastLoopFrame = data.getCountFrames()-1;
	}
	
	public void paint() {
	    
		data.paintFrame(currentFrame);
	}

	public void processEvent(EventArgs e) {
		if (e.event == timer.tickEvent) {
			// END was set on the previous tick while the last frame was shown, so this tick ends
			// play and shows nothing new.
			if ((mode & Animation.END) != 0) {
				stop();
			} else {
				invalidate();
				if ((mode & Animation.RUN) != 0) {
					int k = data.getFrameDuration(nextFrame);
					timer.start(k + aniAcc * k / 100, false);
				}
				// changeFrameEvent fires before currentFrame is updated, so handlers that call
				// getFrame still see the frame being left.
				changeFrameEvent.execute();
				currentFrame = nextFrame;
				setNextFrame();
			}
		}
	}

	/**
	 * Computes the frame to show on the next tick from the current mode.
	 */
	private void setNextFrame() {
		nextFrame = currentFrame;
		if ((mode & Animation.ONCE) != 0) {
			if ((mode & Animation.FORWARD) != 0) {
				if (nextFrame == data.getCountFrames() - 1) {
					mode |= Animation.END;
				} else {
					nextFrame++;
				}
			} else if ((mode & Animation.REVERSE) != 0) {
				if (nextFrame == 0) {
					mode |= Animation.END;
				} else {
					nextFrame--;
				}
			}
		}

		// Looping wraps inside the loop range: with 10 frames and setLoop(3, 6), forward play from
		// 0 shows 0, 1, 2, 3, 4, 5, 6, 3, 4 and so on. A frame above lastLoopFrame runs on to 9
		// and then wraps to 0.
		if ((mode & Animation.LOOP) != 0) {
			if ((mode & Animation.FORWARD) != 0) {
				if (nextFrame == lastLoopFrame) {
					nextFrame = firstLoopFrame;
				} else if (nextFrame == data.getCountFrames() - 1) {
					nextFrame = 0;
				} else {
					nextFrame++;
				}
			}
			if ((mode & Animation.REVERSE) != 0) {
				if (nextFrame == firstLoopFrame) {
					nextFrame = lastLoopFrame;
				} else if (nextFrame == 0) {
					nextFrame = data.getCountFrames() - 1;
				} else {
					nextFrame--;
				}
			}
		}
		// The key flag is cleared again on every step, not only at start.
		if (aniBlocksKeys) {
			Utils.KEYS_ACTIVE = false;
		}
	}
	
	public boolean isRunning(){
    	return ((mode & Animation.RUN) != 0) ;
    }
	
	public int getDirection(){
		return mode & (FORWARD | REVERSE);		
	}
	
	public void setDirection(int direction){
		// Only a real change recomputes nextFrame from currentFrame, so the new direction takes
		// effect on the very next tick.
		if( (mode & (FORWARD | REVERSE)) != (direction & (FORWARD | REVERSE))){
			// clear direction
			mode = (mode & ~(FORWARD | REVERSE)) | (direction & (FORWARD | REVERSE));  
			setNextFrame();			
		}
	}

	public void start(int frame, int direction, int loop, boolean blockKeys) {
		if (loop != Animation.FRAME) {
			aniBlocksKeys = blockKeys;
		}
		if (aniBlocksKeys) {
			Utils.KEYS_ACTIVE = false;
		}
		start(frame, direction, loop);
	}

	public void start(int frame, int direction, int loop) {
		nextFrame = frame;
		if (loop == Animation.FRAME) {
			mode = Animation.FRAME;
		} else {
			// Clearing END lets a stopped animation start again. FRAME replaces the whole mode
			// instead, so the tick shows that one frame and no timer is re-armed.
			mode = (direction | loop | Animation.RUN) & ~END;
		}
		processEvent(timer.tickEvent.args);
	}
	
	public void setLoop(int first, int last){
	    firstLoopFrame = first;
	    lastLoopFrame = last;
	}

	public void pause() {
	    if ((mode & Animation.RUN) != 0) {
	        mode &= ~Animation.RUN;
	        if (timer.isActive()) {
	            timer.pause();
	        }
	        if (aniBlocksKeys){
	        	Utils.KEYS_ACTIVE = true;
	        }
	    }
	}

	public void resume() {
	    if ((mode & Animation.END) == 0) { // not ENDed
	        if (mode != Animation.FRAME) { // not in single-frame mode
	        	mode |= Animation.RUN;
	        	timer.resume();
	        }
	        if (aniBlocksKeys){
	        	Utils.KEYS_ACTIVE = false;
	        } 	        
	    }
	}
	
	public void stop() {
		mode |= Animation.END;
		mode &= ~Animation.RUN;
		endEvent.execute();
		if (timer.isActive()) {
			timer.pause();
		}
		if (aniBlocksKeys){
			Utils.KEYS_ACTIVE = true;
		}
	}
	
	public void setFrame(int frameIndex) {
		if( data != null ){
			// The index wraps, so 12 on a 10-frame animation gives 2. nextFrame is left as it was,
			// so a running animation goes on from its previous next frame.
			currentFrame = frameIndex % data.getCountFrames();
		}
	}
	
	public int getFrame(){
		return currentFrame;
	}

    public void dispose() {
        timer.kill();
        super.dispose();
        if( aniBlocksKeys ){
        	Utils.KEYS_ACTIVE = true;
        }        	
    }

	
}
