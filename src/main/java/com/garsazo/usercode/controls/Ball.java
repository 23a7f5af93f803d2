/*
 * Draws a single sprite, looked up by resource index, at its own origin. updateBall swaps that
 * sprite.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;

class Ball extends Control {

    Sprite ballSprite;

    public Ball(Rectangle bounds, int ballSpriteIdx) {
        super(bounds);
        ballSprite = (Sprite) ResourceManager.getResourceItem(ballSpriteIdx);
    }

    /**
     * Does not call invalidate, so the new sprite appears at the next repaint.
     */
    public void updateBall(int ballSpriteIdx) {
        ballSprite = (Sprite) ResourceManager.getResourceItem(ballSpriteIdx);
    }

    public void paint() {
        PaintHandler.drawSprite(ballSprite, 0, 0);
    }
}
