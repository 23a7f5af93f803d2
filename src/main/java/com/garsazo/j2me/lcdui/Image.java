/*
 * Wraps an Android Bitmap behind J2ME style factories: a blank ARGB_8888 image of a given size, an
 * image decoded from a byte range, or one decoded from a class-path resource. Width and height
 * read 0 while no bitmap is held, and dispose recycles the bitmap and then drops it, so the image
 * reports 0x0 afterwards.
 */
package com.garsazo.j2me.lcdui;

import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * J2ME style Image over an Android Bitmap. A failed decode gives an Image of size 0x0 with no
 * bitmap, which Graphics skips.
 */
public class Image {
	private Bitmap mBitmap;

	protected Image(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public static Image createImage(int width, int height) {
		return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		return new Image(BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength));
	}

	public static Image createImage(String name) throws java.io.IOException {
		InputStream is = Image.class.getResourceAsStream(name);
		// A missing resource throws an IOException carrying the name instead of handing a null
		// stream to the decoder.
		if (is == null) {
			throw new java.io.IOException(name);
		}
		try {
			return new Image(BitmapFactory.decodeStream(is));
		} finally {
			is.close();
		}
	}

	public int getWidth() {
		return mBitmap == null ? 0 : mBitmap.getWidth();
	}

	public int getHeight() {
		return mBitmap == null ? 0 : mBitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void dispose() {
		// A second dispose does nothing, because the field is cleared after the first recycle.
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
}
