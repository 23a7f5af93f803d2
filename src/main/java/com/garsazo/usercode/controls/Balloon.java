/*
 * Draws a numbered balloon on a string, with a hand sprite at the top right that shows only when
 * focused. startBoom hides the number, swaps the hand sprite and plays an explosion animation
 * once. When that animation's end event arrives, processEvent hides the whole control. The balloon
 * sprite is drawn from balloonTop down, and the string runs from its bottom edge to the bottom of
 * the bounds.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.AnimationControl;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.utils.AString;

class Balloon extends Control implements IEventProcessor {

    /**
     * The same resource number is the base for the explosion frames in createBooom, where frame i
     * gets sprite i + 1036.
     */
    private final int BALLONS_SELECTION_SPRITE_ID = 1036;
    private Sprite balloon;
    private Sprite selectionBalloon;
    private SpriteControl hand;
    public int balloonTop;
    private int tailHeight;
    public int balloonWidth, balloonHeight;
    Animation booomAni;
    Label numberLabel;
    private boolean focus;
    private boolean isBooomStarted;
    public static final int[] BALLOONS_SPRITE_IDS = {986, 991, 996, 1001, 1006, 1011, 1016, 1021, 1026, 1031};

    public Balloon(Rectangle bounds, AString number, boolean focus, int balloonSpriteIdx) {
        super(bounds);
        balloon = (Sprite) ResourceManager.getResourceItem(balloonSpriteIdx);
        selectionBalloon = (Sprite) ResourceManager.getResourceItem(BALLONS_SELECTION_SPRITE_ID);
        Sprite handSprite = (Sprite) ResourceManager.getResourceItem(1046);
        hand = new SpriteControl(new Rectangle(bounds.width - handSprite.width, 0, handSprite.width, handSprite.height), handSprite);
        // The balloon starts halfway down the hand sprite: a hand 20 pixels tall gives balloonTop
        // 10.
        balloonTop = hand.bounds.height >> 1;
        // The tail takes the height left below the balloon. It is negative if the bounds are
        // shorter than the balloon plus balloonTop.
        tailHeight = bounds.height - balloon.height - balloonTop;
        balloonWidth = balloon.width;
        balloonHeight = balloon.height;
        createBooom();
        addChildControl(hand);
        addLabel(number);

        setFocus(focus);
    }

    private void createBooom() {
        // Starts as an empty rectangle and grows to cover every frame's control, so the animation
        // is large enough for all frames.
        Rectangle booomRect = new Rectangle(0, 0, 0, 0);
        RawAnimation raw = (RawAnimation) ResourceManager.getResourceItem(1806);
        int frames = raw.getCountFrames();
        for (int i = 0; i < frames; i++) {
            AnimationControl control = raw.getControl(i, 0);
            // Frame 0 gets sprite 1036, frame 1 gets 1037, and so on.
            control.setSprite((Sprite) ResourceManager.getResourceItem(i + 1036));
            booomRect.expand(control.getBounds());
        }

        booomAni = new Animation(raw, booomRect);
        // The shift binds looser than the minus, so x is (width - animation width) / 2: with 60
        // and 40, x is 10. The top lines up with the balloon.
        booomAni.bounds.moveTo(bounds.width - booomAni.bounds.width >> 1, balloonTop);
        booomAni.setVisible(false);
        // Registering here lets processEvent hide the balloon once the explosion finishes.
        booomAni.endEvent.addProcessor(this);
        addChildControl(booomAni);

    }

    private void addLabel(AString label) {
        numberLabel = new Label(new Rectangle(0, balloonTop, bounds.width, balloonHeight), label, (Font) ResourceManager.getResourceItem(1077), Label.ALIGNMENT_DEFAULT);
        addChildControl(numberLabel);
    }

    public void startBoom() {
        // The flag makes later calls do nothing, so the animation is not restarted.
        if (!isBooomStarted) {
            hand.sprite = (Sprite) ResourceManager.getResourceItem(1047);
            numberLabel.setVisible(false);
            isBooomStarted = true;
            booomAni.setVisible(true);
            booomAni.start(0, Animation.FORWARD, Animation.ONCE);
        }
    }

    public void paint() {
        PaintHandler.setColor(0xFF000000);
        // After the explosion starts, neither balloon sprite is drawn. A focused balloon uses the
        // selection sprite, centered by the normal balloon's width.
        if (!focus) {
            if (!isBooomStarted) {
                PaintHandler.drawSprite(balloon, bounds.width - balloonWidth >> 1, balloonTop);
            }

        } else if (!isBooomStarted) {
            PaintHandler.drawSprite(selectionBalloon, bounds.width - balloonWidth >> 1, balloonTop);
        }

        // The string is a vertical line at the center. Since tailHeight is bounds.height -
        // balloonHeight - balloonTop, it ends at the bottom of the bounds: with height 100,
        // balloonTop 10 and balloonHeight 40, it runs from y 50 to y 100.
        PaintHandler.drawLine((bounds.width >> 1), (balloonHeight + balloonTop), (bounds.width >> 1), (balloonHeight + tailHeight + balloonTop));

    }

    public void processEvent(EventArgs args) {
        if (args.event == booomAni.endEvent) {
            setVisible(false);
        }
    }

    /**
     * Only toggles the hand and the flag paint reads; nothing is invalidated here.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
        hand.setVisible(focus);
    }
}
