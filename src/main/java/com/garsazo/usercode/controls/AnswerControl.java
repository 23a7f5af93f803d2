/*
 * Builds one answer choice: a text label with a checkbox animation placed to its right, whose
 * check mark shows only while the choice has focus. The constructor measures frame 0 of a copied
 * animation resource to size the checkbox, then lays out the label so both parts share a bottom
 * edge.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.utils.AString;

public class AnswerControl extends Control {

    private final int CHECK_MARK_IDX = 1;
    Font font;
    AString txt;
    Label label;
    Animation checkbox;

    public AnswerControl(Rectangle bounds, AString txt, Font font) {
        super(bounds);
        this.font = font;
        this.txt = txt;
        RawAnimation raw = RawAnimation.createCopy((RawAnimation) ResourceManager.getResourceItem(1832));
        int txtLength = font.getStringWidth(txt), txtHeight = font.getHeight();
        int right = 0;
        int bottom = 0;
        // Finds the largest right and bottom edges among the frame-0 controls; both start at zero,
        // so a frame with no controls gives a zero-sized checkbox area.
        for (int i = 0; i < raw.getControlsCount(0); i++) {
            Rectangle bnds = raw.getControl(0, i).getBounds();
            if (right < bnds.getRight()) {
                right = bnds.getRight();
            }
            if (bottom < bnds.getBottom()) {
                bottom = bnds.getBottom();
            }
        }
        // The label's top is bottom minus the font height, so its bottom edge lines up with the
        // checkbox: with bottom 20 and a 12-pixel font, the label starts at y 8.
        label = new Label(new Rectangle(0, bottom - txtHeight, txtLength, txtHeight), txt, font, Label.ALIGNMENT_DEFAULT);
        checkbox = new Animation(raw, new Rectangle(label.bounds.getRight(), 0, right, bottom));
        // The control's bounds become the union of the label and checkbox rectangles rather than
        // the bounds passed in.
        this.bounds = new Rectangle(label.bounds);
        this.bounds.expand(checkbox.bounds);
        addChildControl(checkbox);
        addChildControl(label);
    }

    public void setFocus(boolean focus) {
        // Control 1 of frame 0 is the check mark; invalidate makes the change show on the next
        // repaint.
        checkbox.data.getControl(0, CHECK_MARK_IDX).setVisible(focus);
        invalidate();
    }
}
