/*
 * Shows one game's icon built from a copy of an animation resource with three controls: an
 * overlay, the icon sprite and a percentage text. The overlay sprite is set and the text hidden
 * when the game is not completed. Focusing shows a focus frame; for incomplete games it also
 * starts a 50 ms timer whose ticks shake the animation through the pos steps. Unfocusing puts the
 * animation back at its rest position and stops the timer.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.utils.AString;

public class GameIcon extends Control {

    private SpriteControl icon;
    public boolean isFocused;
    private SpriteControl overlay;
    private Timer shakeTimer;
    private final int OVERLAY_IDX = 0;
    private final int ICON_IDX = 1;
    private final int TEXT_IDX = 2;
    private final int OFFSET = 2;
    // per-tick displacement steps of the shake effect
    private final int[][] pos = new int[][]{{1, 1}, {1, 1}, {-1, 1}, {-1, 1}, {-1, -1}, {-1, -1},
        {1, -1}, {1, -1}
    };
    /**
     * Index of the next pos step. The eight steps sum to zero on both axes (x: 1+1-1-1-1-1+1+1),
     * so each full cycle returns to the start.
     */
    private int posIndex = 0;
    public boolean isCompleted;
    private RawAnimation raw;
    private Animation ani;
    private SpriteControl focusSprite;

    public GameIcon(Rectangle bounds, boolean completed, int iconIdx, int percent) {
        super(bounds);
        isCompleted = completed;
        raw = RawAnimation.createCopy((RawAnimation) ResourceManager.getResourceItem(1837));

        if (!isCompleted) {
            raw.getControl(0, OVERLAY_IDX).setSprite(ResourceManager.getSprite(487));
        }

        raw.getControl(0, ICON_IDX).setSprite(ResourceManager.getSprite(iconIdx));
        raw.getControl(0, TEXT_IDX).setFont((Font) ResourceManager.getResourceItem(1074));
        raw.getControl(0, TEXT_IDX).setText(new AString(percent + "%"));
        if (!isCompleted) {
            raw.getControl(0, TEXT_IDX).setVisible(false);
        }
        // The animation rests OFFSET pixels to the right, which focus(false) restores.
        Rectangle boundsAni = new Rectangle(OFFSET, 0, this.bounds.width, this.bounds.height);
        ani = new Animation(raw, boundsAni);
        addChildControl(ani);
        ani.start(0, Animation.FRAME, Animation.ONCE);
        focusSprite = new SpriteControl(new Rectangle(0, 0, this.bounds.width, this.bounds.height), ResourceManager.getSprite(488));
        // Added as a child of the animation so the focus frame moves with the shake.
        ani.addChildControl(focusSprite);
        focusSprite.setVisible(false);

    }

    public void focus(boolean focusState) {
        if (focusState) {
            focusSprite.setVisible(true);
            if (!isCompleted) {
                // Only incomplete icons shake; each tick of this timer moves the animation one
                // step in processEvent.
                shakeTimer = new Timer(50, true);
                shakeTimer.start();
                shakeTimer.tickEvent.addProcessor(this);
            }
        } else {
            // Resetting the position and posIndex means the next shake always starts from the rest
            // position and the first step, wherever the last cycle stopped.
            ani.bounds.moveTo(OFFSET, 0);
            posIndex = 0;
            focusSprite.setVisible(false);
            invalidate();
            if (shakeTimer != null) {
                shakeTimer.kill();
                shakeTimer = null;
            }
        }
    }

    public void processEvent(EventArgs args) {
        // Checking the current timer ignores any tick events after focus(false) has cleared it.
        if (shakeTimer != null && args.event == shakeTimer.tickEvent) {
            ani.bounds.move(pos[posIndex][0], pos[posIndex][1]);
            // Wraps from the last step, index 7, back to 0.
            posIndex = (posIndex + 1) % pos.length;
            invalidate();
        }
    }
}
