/*
 * Draws two hill sprites, one at the bottom-left corner of its bounds and one at the bottom-right.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;

class Hills extends Control {

    Sprite leftHill;
    Sprite rightHill;

    public Hills(Rectangle bounds) {
        super(bounds);
        leftHill = (Sprite) ResourceManager.getResourceItem(1048);
        rightHill = (Sprite) ResourceManager.getResourceItem(1049);
    }

    public void paint() {
        PaintHandler.drawSprite(rightHill, bounds.width - rightHill.getWidth(), bounds.height - rightHill.getHeight());
        // Drawn after the right hill, so the left hill is on top wherever the two overlap.
        PaintHandler.drawSprite(leftHill, 0, bounds.height - leftHill.getHeight());

    }
}
