/*
 * A Label that scrolls its text back and forth when it does not fit: horizontally when the string
 * is wider than the bounds, vertically when getScrollRange is positive. setText rebuilds the Timer
 * each time. Each tick moves the scroll position by scrollOffset, and the direction reverses,
 * after a pause of startTime, whenever setScrollPosition reports an end. toStart remembers a
 * startScrolling request so that it survives later setText calls.
 */
package com.garsazo.sapi;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.Timer;
import com.garsazo.lcdui.Font;
import com.garsazo.utils.AString;

public class AutoScrollableText extends Label {

	static final int TIME_CONSTANT = 70;

	/**
	 * This field is static, so setTimers changes the tick period for every instance.
	 */
	static int scrollTime = 100;

	int startTime;

	Timer scroll;

	boolean toStart;

	int scrollOffset;

	int scrollSpeed;
	
	boolean isVerticalScroll;

	public AutoScrollableText(Rectangle bounds, AString text, Font font,
			int align, boolean verticalScroll) {
		super(bounds, text, font, align);
		isVerticalScroll = verticalScroll;
	}

	public void setText(AString text) {
		super.setText(text);

		disposeTimer();
		int t;
		if (isVerticalScroll){
			if (getScrollRange() > 0){
				scroll = new Timer();
				scroll.tickEvent.addProcessor(this);
				// For 200-pixel bounds, 3 visible lines and an 'm' 10 pixels wide, the pause is
				// 200*70*3/10 = 4200.
				startTime = bounds.width * TIME_CONSTANT * visibleLines / getFont().getCharWidth((byte) 'm');
				scrollSpeed = getFont().getHeight()/4;
				scrollOffset = -scrollSpeed;
			}

		} else {
			t = getFont().getStringWidth(text);
			if (t > bounds.width) {
				scroll = new Timer();
				scroll.tickEvent.addProcessor(this);
				// With the same numbers, the horizontal pause is 200*70/10 = 1400, and each step
				// moves 10/2 = 5.
				startTime = bounds.width * TIME_CONSTANT / getFont().getCharWidth((byte) 'm');
				scrollSpeed = getFont().getCharWidth((byte) 'm')/2;
				scrollOffset = -scrollSpeed;
			}
		}

		// When the new text fits, no timer exists and only the request is kept.
		if (toStart) {
			startScrolling();
		}
	}

	public void processEvent(EventArgs e) {
		if (scroll != null && scroll.tickEvent.equals(e.event)) {
			boolean end = setScrollPosition(getScrollPosition() + scrollOffset);
			if (end) {
				scrollOffset = -scrollOffset;
				scroll.delay(startTime);
			}
			invalidate();
		}
	}

	public void startScrolling() {
		toStart = true;
		if (scroll != null) {
			scroll.start(scrollTime, true);
			scroll.delay(startTime);
		}

	}

	public void stopScrolling() {
		toStart = false;
		if (scroll != null) {
			scroll.stop();
		}
	}

	public boolean isScrolling() {
		return scroll != null && scroll.isActive();
	}

	/**
	 * A value of zero or less leaves the current setting unchanged, and the next setText computes
	 * startTime again.
	 */
	public void setTimers(int scrollTimeout, int startTimeout) {
		if (scrollTimeout > 0) {
			scrollTime = scrollTimeout;
		}
		if (startTimeout > 0) {
			startTime = startTimeout;
		}
	}

	public void disposeTimer() {
		if (scroll != null) {
			scroll.kill();
		}
		scroll = null;
	}

	public void dispose() {
		super.dispose();
		disposeTimer();
	}
}
