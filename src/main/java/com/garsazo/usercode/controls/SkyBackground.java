/*
 * Draws a sky sprite behind a layer of drifting clouds and a Hills child aligned to the bottom.
 * The cloud layer's width is the span from the leftmost cloud edge to the rightmost one in frame
 * 0. Each cloud gets a random speed from SPEEDS. A repeating 60 ms timer moves every cloud and
 * wraps it around once it is fully out of view.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.AnimationControl;
import com.garsazo.sapi.Control;
import com.garsazo.utils.Utils;

public class SkyBackground extends Control implements IEventProcessor {
	/**
	 * Pixels moved per tick. Negative values drift left, and zero is never chosen.
	 */
	private final byte [] SPEEDS = {-2, -1, 1, 2};
	Animation cloudsAni;

	byte[] cloudSpeed;

	AnimationControl [] clouds;

	Sprite sky;

	Hills hills;

	private final int TIME = 60;
	Timer updateCloudsTimer;

	public SkyBackground(Rectangle bounds ) {
		super(bounds);
		RawAnimation cloudsRaw =
			(RawAnimation) ResourceManager.getResourceItem(1804);

		// -1 means not set yet. For example, clouds at left 10 width 30 and left 100 width 50 give
		// left 10, right 150, and a layer width of 140.
		int left = -1, right = -1;

		for(int i = 0; i < cloudsRaw.getControlsCount(0); i ++){
			AnimationControl cloud = cloudsRaw.getControl(0, i);
			if(left > cloud.getLeft() || left == -1){
				left = cloud.getLeft();
			}

			if(right < cloud.getLeft() + cloud.getWidth() || right == -1){
				right = cloud.getLeft() + cloud.getWidth();
			}
		}	

		cloudsAni = new Animation(1804, bounds);
		// Only the width is changed, so the clouds' own left positions are kept.
		cloudsAni.bounds.width = right - left;
		generateClouds();

		sky = (Sprite) ResourceManager.getResourceItem(1054);

		addChildControl(cloudsAni);
		cloudsAni.alignToParent(Utils.ALIGN_TOP_LEFT, true);

		hills = new Hills(this.bounds);

		addChildControl(hills);
		hills.alignToParent(Utils.ALIGN_BOTTOM, true);

		updateCloudsTimer = new Timer(TIME, true);
		updateCloudsTimer.tickEvent.addProcessor(this);
		updateCloudsTimer.start();
	}

	public void updateChildsBounds() {
		// The hills always span the full width of the sky.
		hills.bounds.width = bounds.width;
	}

	private void generateClouds(){
		cloudSpeed = new byte[cloudsAni.data.getControlsCount(0)];

		clouds = new AnimationControl[cloudSpeed.length];

		for(int i = 0; i < cloudSpeed.length; i++){
			clouds[i] = cloudsAni.data.getControl(0, i);
			// Each cloud draws one speed at random, so several clouds can share a speed.
			cloudSpeed[i] = SPEEDS[
			                       Utils.getNextRandomInt(SPEEDS.length)
			                       ];
		}
	}

	@Override
	public void paint() {
		// Only the sky is drawn here. The clouds and hills are children and draw themselves.
		PaintHandler.drawSprite(sky, 0, 0);
	}

	@Override
	public void processEvent(EventArgs args) {
		if(args.event == updateCloudsTimer.tickEvent){
			updatePos();
		}

		// Redraws on every event it receives, not only on timer ticks.
		invalidate();	
	}

	private void updatePos(){
		for(int i = 0; i < clouds.length; i++){
			clouds[i].setLeft(clouds[i].getLeft() + cloudSpeed[i]);
			// A cloud moving right that passes the right edge restarts just off the left edge. For
			// example, with a width of 240 and speed 2, a cloud that reaches left 240 is moved to
			// -width.
			if(clouds[i].getLeft() >= bounds.width && cloudSpeed[i] > 0){
				clouds[i].setLeft(-clouds[i].getWidth());
			}else if(clouds[i].getLeft() + clouds[i].getWidth() <= 0 && cloudSpeed[i] < 0){
				// A cloud moving left that is fully past the left edge restarts at the right edge.
				clouds[i].setLeft(bounds.width);
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		updateCloudsTimer.kill();
		updateCloudsTimer = null;
	}
}
