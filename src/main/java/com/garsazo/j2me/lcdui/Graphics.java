/*
 * Graphics offers the J2ME Graphics calls on top of an android.graphics.Canvas. One Paint carries
 * the current colour, and each draw call sets the style it needs before drawing. A canvas must be
 * supplied through the constructor or setCanvas before any draw or clip call. Scratch Rects are
 * reused so drawing does not allocate per call. drawImage and drawRegion turn J2ME anchor flags
 * into pixel offsets, and drawRegion wraps its transforms in save/restore.
 */
package com.garsazo.j2me.lcdui;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

public class Graphics{
	/**
	 * Only gates paintDebug.
	 */
	static boolean DEBUG=true;
    /**
     * Anchor flags are bits and combine with OR, e.g. HCENTER | VCENTER = 3.
     */
    public static  int HCENTER=1;
    public static  int VCENTER=2;
    public static  int LEFT=4;
    public static  int RIGHT=8;
    public static  int TOP=16;
    public static  int BOTTOM=32;
    public static  int BASELINE=64;

    public static  int SOLID = 0;
    public static  int DOTTED = 1;
    
	protected 
		Paint  mPaint; //To use for the drawings
	protected 
		android.graphics.Canvas mCanvas;
	protected 
		Rect mRect;
        private 
		Rect srcRect;
        private 
		Rect destRect;
        private 
		Rect tempRect;
        
	    private int mColor;
		Font mFont;
		private int mStrokeStyle;
		Matrix mMatrix;
	    /**
	     * Running sum of every translate call; this class never resets it.
	     */
	    int mTranslateX;
	    int mTranslateY;
        private Rect mClipBounds;
	    
    /**
     * Leaves mCanvas null, so setCanvas must be called before drawing.
     */
    public Graphics(){
    	mPaint = new Paint();
    	mRect = new Rect();
        mMatrix = new Matrix();
        srcRect = new Rect();
        destRect = new Rect();
        tempRect = new Rect();
        mClipBounds = new Rect();
    }

    public Graphics(android.graphics.Canvas canvas){
    	mCanvas = canvas;
    	mPaint = new Paint();
    	mRect = new Rect();
        mMatrix = new Matrix();
        srcRect = new Rect();
        destRect = new Rect();
        tempRect = new Rect();
        mClipBounds = new Rect();
    }

	public void clipRect(int x, int y, int width, int height){
		// Converts width/height to right/bottom edges; Canvas.clipRect intersects with the
		// existing clip, then the bounds are cached.
		mCanvas.clipRect(x,y,x+width,y+height);
		mCanvas.getClipBounds(mClipBounds);
	}
	
	public void copyArea(int x_src, int y_src, int width, int height, int x_dest, int y_dest, int anchor){	
	}
	
	public  void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle){
		
	}
	
	public void drawChar(char character, int x, int y, int anchor){
		
	}
	
	public void drawChars(char[] data, int offset, int length, int x, int y, int anchor){
		
	}
	
	/**
	 * HCENTER takes priority over RIGHT and VCENTER over BOTTOM; LEFT/TOP give offset 0. E.g. a
	 * 40x20 image with HCENTER|BOTTOM at (100,100) has its top-left at (80,80).
	 */
	public void drawImage(Image img, int x, int y, int anchor){
		// this does not allow anchor rotation/flipping/etc
		int drawOffsetX = 0;
		int drawOffsetY = 0;
		// get anchor
		if( (HCENTER&anchor)!=0 ) drawOffsetX = -(img.getWidth()>>1);
		else
		if( (RIGHT&anchor)!=0 ) drawOffsetX = -img.getWidth();
		//
		if( (VCENTER&anchor)!=0 ) drawOffsetY = -(img.getHeight()>>1);
		else
		if( (BOTTOM&anchor)!=0 ) drawOffsetY = -img.getHeight();
		//
		if( img.getBitmap()!=null )mCanvas.drawBitmap(img.getBitmap(), x+drawOffsetX, y+drawOffsetY, null);
	}
	
	public void drawLine(int x1,int y1,int x2,int y2){
			// Style is set on each call because fillRect leaves the shared paint in FILL mode.
			mPaint.setStyle(Paint.Style.STROKE);
			mCanvas.drawLine(x1, y1, x2, y2, mPaint);
	}
	
	public void drawRect(int x, int y, int width, int height){
		mPaint.setStyle(Paint.Style.STROKE);
		mRect.set(x, y, x+width, y+height);
		mCanvas.drawRect(mRect, mPaint);
	}
	
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor){
		// Saving first keeps the scale/rotate below from affecting later draws; restoreState at
		// the end undoes them.
		saveState();
		int drawOffsetX = 0;
		int drawOffsetY = 0;
		// Source and destination have the same size, so the bitmap is only moved or transformed,
		// never stretched.
		srcRect.set(x_src, y_src, x_src+width, y_src+height);
		destRect.set(x_dest, y_dest, x_dest+width, y_dest+height);
		
		// get anchor
		if( (HCENTER&anchor)!=0 ) drawOffsetX = -(width>>1);
		else
		if( (RIGHT&anchor)!=0 ) drawOffsetX = -width;
		if( (VCENTER&anchor)!=0 ) drawOffsetY = -(height>>1);
		else
		if( (BOTTOM&anchor)!=0 ) drawOffsetY = -height;
		
		// E.g. width 30, height 20, HCENTER|VCENTER at (50,50) gives a destination of
		// (35,40)-(65,60).
		destRect.offset(drawOffsetX, drawOffsetY);
		// enable this rect is for debug purposes
		// just activate to see if the anchor is working properly
		boolean drawDebugRect = false; 
		
		// transform values follow the J2ME Sprite TRANS_* constants
		switch( transform ){
			case 1: // TRANS_MIRROR_ROT180
				mCanvas.scale(1,-1,destRect.centerX(),destRect.centerY());
			break;
			
			case 2: // TRANS_MIRROR
				// Only x is flipped, so the y pivot has no effect.
				mCanvas.scale(-1,1,destRect.centerX(),y_dest);
			break;
			
			case 3: // TRANS_ROT180
				mCanvas.rotate(180f, destRect.centerX(), destRect.centerY());
			break;
			
			case 4: // TRANS_MIRROR_ROT270
				mCanvas.scale(-1,1,destRect.centerX(),destRect.centerY());
				mCanvas.rotate(270f, destRect.centerX(), destRect.centerY());
				// adjust rotation if need to
				destRect.offset((height-width)/2,
						  (width - height)/2);
			break;
			
			case 5: // TRANS_ROT90
				// Rotates about the top-left corner, then moves the destination up by its height.
				mCanvas.rotate(90f, destRect.left, destRect.top);
				destRect.offset(0, -height);
			break;
			
			case 6: // TRANS_ROT270
				mCanvas.rotate(270f, destRect.centerX(), destRect.centerY());
			break;
			
			case 7: // TRANS_MIRROR_ROT90
				mCanvas.scale(-1,1,destRect.centerX(),destRect.centerY());
				mCanvas.rotate(90f, destRect.centerX(), destRect.centerY());
				// adjust rotation if need to
				destRect.offset((width-height)/2,
						  (height - width)/2);
			break;

			// Transform 0 and any value outside 1–7 draw the region untransformed.
			default:
			break;
		}	
		// A null bitmap skips drawing, but restoreState still runs, so save/restore stay balanced.
		if( src.getBitmap()!=null ){
			if( drawDebugRect ) mCanvas.drawRect(destRect, mPaint);
			mCanvas.drawBitmap(src.getBitmap(), srcRect, destRect, null);
		}
		restoreState();
	}
	
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha){

	}
	
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight){
		
	}
	
	public void drawString(String str, int x, int y, int anchor){
		
	}
	
	public void drawSubstring(String str, int offset, int len, int x, int y, int anchor){
		
	}
	
	public  void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle){
		
	}
	
	public  void fillRect(int x, int y, int width, int height){
		mPaint.setStyle(Paint.Style.FILL);
		mRect.set(x,y,x+width,y+height);
		mCanvas.drawRect(mRect, mPaint);
	}
	
	public  void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight){
		
	}
	
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3){
		
	}
	
	public int  getClipHeight(){
        // The clip getters query the live canvas, so they reflect clipRect, setClip and
        // save/restore changes.
        mCanvas.getClipBounds(mClipBounds);
		return mClipBounds.height();
	}
	
	public int getClipWidth(){
        mCanvas.getClipBounds(mClipBounds);
		return mClipBounds.width();
	}
	
	public int getClipX(){
        mCanvas.getClipBounds(mClipBounds);
		return mClipBounds.left;
	}
	
	public  int getClipY(){
        mCanvas.getClipBounds(mClipBounds);
		return mClipBounds.top;
	}

	public int getColor(){
		return mColor;
	}

	public int getDisplayColor(int color){
		return mColor;
	}

	public Font getFont(){
		return mFont;
	}

	public int getGrayScale(){
		return mColor;
	}

	public int getBlueComponent(){
		// Extracted from the stored colour; e.g. 0xFF336699 gives blue 0x99.
		return Color.blue(mColor);
	}

	public int getGreenComponent(){
		return Color.green(mColor);
	}

	public int getRedComponent(){
		return Color.red(mColor);
	}
	
	public int getStrokeStyle(){
		return mStrokeStyle;
	}

	public int getTranslateX(){
		return mTranslateX;
	}

	public int getTranslateY(){
		return mTranslateY;
	}

	public void setClip(int x, int y, int width, int height){
		// REPLACE discards the current clip instead of intersecting it.
		mCanvas.clipRect(x,y,x+width,y+height, Region.Op.REPLACE);
		mCanvas.getClipBounds(mClipBounds);
	}
	
	public void setColor(int RGB){
		// The int goes to the Paint unchanged, so its top byte acts as alpha.
		mColor = RGB;
		mPaint.setColor(mColor);
	}
	
	public  void setColor(int red, int green, int blue){
		// Color.rgb sets alpha to 255; e.g. (255,0,0) becomes 0xFFFF0000.
		mColor = Color.rgb(red, green, blue);
		mPaint.setColor(mColor);
	}
	
	public void setFont(Font font){
		mFont=font;
	}
	
	public void setGrayScale(int value){
		
	}
	
	public void setStrokeStyle(int style){
		mStrokeStyle = style;
	}
	
	public void translate(int x, int y){
		mTranslateX += x;
		mTranslateY += y;
		// Moves the canvas origin as well, so later coordinates are relative to the summed offset.
		mCanvas.translate(x, y);
	}

	public void setCanvas(android.graphics.Canvas c)
	{
		// Allows one Graphics to be reused by handing it a new canvas each frame.
		mCanvas = c;
	}
	
	/**
	 * Each call must be matched by a restoreState on the same canvas.
	 */
	public void saveState(){
		mCanvas.save();
	}
	
	public void restoreState(){
		mCanvas.restore();
	}

	public void paintDebug(int left, int top, int width, int height){
		// Outlines the rectangle in the current colour and leaves the paint in STROKE mode.
		if( DEBUG ){
			mPaint.setColor(mColor);
			mPaint.setStyle(Paint.Style.STROKE);
			mRect.set(left, top, left+width, top+height);
			mCanvas.drawRect(mRect, mPaint); // draw the bounding rect for debug
		}
	}
}
