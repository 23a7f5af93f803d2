/*
 * Wraps a platform image, plus a translucent copy for partial alpha that is built from PNG bytes
 * in imageData. paint quantizes the requested alpha and calls setAlpha when it differs from the
 * current one. setAlpha rebuilds transparentImage, first marking the resource and running
 * ResourceManager's alpha processing when imageData is still null. Buffer images are blank
 * off-screen images, while byte-array images decode PNG data.
 */
package com.garsazo.lcdui;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.utils.PNG;

public class Image
{
	public byte[][] spriteChunk = null;
	protected com.garsazo.j2me.lcdui.Image transparentImage;
	protected boolean isBuffer;
	public byte[] imageData;
	public int handle;
	public int rawHandle;

	protected com.garsazo.j2me.lcdui.Image lcduiImage;
	public int width, height;
	private int alpha;
	public static Rectangle cacheRect;
	
	public Image(int width, int height, boolean isBuffer) {
		this.width = width;
		this.height = height;
		this.isBuffer = isBuffer;

		if (isBuffer) {
			// Each buffer image replaces the shared static cacheRect with an empty rectangle.
			cacheRect = new Rectangle(0, 0, 0, 0);
			lcduiImage = com.garsazo.j2me.lcdui.Image.createImage(width , height);
		}
	}

	public Image(byte[] imageData) { 
        lcduiImage = PNG.createImage(imageData);
		width = lcduiImage.getWidth();
		height = lcduiImage.getHeight();
        // Starts opaque; the buffer constructor leaves alpha at 0.
        alpha = 255;
	}

    public void dispose() {
        if (lcduiImage != null) {
            lcduiImage.dispose();
            lcduiImage = null;
        }
        if (transparentImage != null) {
            transparentImage.dispose();
            transparentImage = null;
        }
    }
	
	public boolean needsAlphaProcessing() {
		// imageData is the PNG byte array that alpha is applied to; no translucent copy can be
		// built until it exists.
		return (imageData == null);
	}

	public void markForAlphaProcessing() {
		ResourceManager.markResourceForAlphaProcessing(handle);
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public void createAlphaDependencies(int[] spriteDependencies, byte[] rawData, int rawOffset, int rawSize, int palette) {
		if (imageData == null) {
			// Builds the PNG bytes from raw data only once; later calls keep the existing array.
			imageData = PNG.buildPNGArray(rawData, rawOffset, rawSize, palette, PNG.BUILD_PNG_EXPAND_TRNS);
		}
	}

	public void setAlpha(int alpha) {
		// Clamps to 0..255, then rounds values below 255 down to a multiple of 16, so 100 becomes
		// 96 and 15 becomes 0; nearby values share one rebuilt image.
		if (alpha < 0) alpha = 0;
		else if (alpha > 255) alpha = 255;
		else if (alpha < 255) {
			alpha &= 0xFFFFFFF0;
		}

		if (this.alpha != alpha) {
			this.alpha = alpha;
			// At 0 the previous transparentImage stays, since paint draws nothing then.
			if (alpha != 0) {
				if(needsAlphaProcessing()) {
					markForAlphaProcessing();
					ResourceManager.processResourcesMarkedForAlpha();
				}
				if (transparentImage != null) transparentImage.dispose();
				// The old translucent image is released first; the alpha is written into imageData
				// in place, and the new image is decoded from those edited bytes.
				PNG.changeAlphaOnPngArray(imageData, (byte)alpha);
				transparentImage = com.garsazo.j2me.lcdui.Image.createImage(imageData, 0, imageData.length);
			}
		}
	}

	protected void paint(Graphics g, int x, int y, int anchor, int alpha) {
		if (alpha < 0) alpha = 0;
		else if (alpha > 255) alpha = 255;
		else if (alpha < 255) {
			// Uses the same quantizing as setAlpha, so a steady alpha compares equal here and
			// triggers no rebuild each frame.
			alpha &= 0xFFFFFFF0;
		}

		if (alpha != this.alpha) {
			setAlpha(alpha);
		}
		if (alpha != 0) {
			// Full opacity draws the original image; any other nonzero alpha uses the translucent
			// copy.
			if (alpha == 255) g.drawImage(lcduiImage, x, y, anchor);
			else g.drawImage(transparentImage, x, y, anchor);
		}
	}
}
