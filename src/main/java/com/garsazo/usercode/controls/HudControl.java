/*
 * Shows a top strip of two animated panels, one pinned left and one right, each holding a text
 * label placed from that animation's layout data, and can make either label blink. Callers set the
 * text directly and call updateFlickers to choose which labels blink. That method starts or stops
 * one shared timer, whose ticks reach processEvent and flip the visibility of each flagged label.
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
import com.garsazo.sapi.Label;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class HudControl 
               extends Control
{
   private boolean leftFlicker;
   private boolean rightFlicker;
   
   /**
    * Period given to the flicker timer; each tick flips a flickering label, so it shows for one
    * period and hides for the next.
    */
   private final int FLICKER_TIME = 500;
   /**
    * Indexes into frame 0 of each animation's control list: BACK_IDX gives the panel bounds, the
    * label indexes give where each label sits.
    */
   private final int BACK_IDX = 0;
   private final int LEFT_LABEL_IDX = 2;
   private final int RIGHT_LABEL_IDX = 2;

   public Animation hudLeft;
   public Animation hudRight;
   
   private Font font;
   
   public Label leftLabel;
   public Label rightLabel;
   
   private Timer flickerTimer;
   
   public HudControl(Rectangle bounds)
   {
      super(bounds);
      RawAnimation raw = (RawAnimation)ResourceManager.getResourceItem(1841);
      Rectangle aniBounds = new Rectangle(
         raw.getControl(0, BACK_IDX).getBounds());
      hudLeft = new Animation(raw, aniBounds);
      
      RawAnimation rightRaw = (RawAnimation)ResourceManager.getResourceItem(1842);
      Rectangle rightAniBounds = new Rectangle(
         rightRaw.getControl(0, BACK_IDX).getBounds());
      hudRight = new Animation(rightRaw, rightAniBounds);
      // The HUD takes the height of the taller panel; e.g. panels 20 and 24 high give 24.
      this.bounds.height = hudLeft.bounds.height > hudRight.bounds.height ? 
                           hudLeft.bounds.height : hudRight.bounds.height; 
      
      font = (Font)ResourceManager.getResourceItem(1074);
      // Labels start empty and get their bounds from the animation's layout control at
      // LEFT_LABEL_IDX or RIGHT_LABEL_IDX.
      leftLabel = new Label(
            hudLeft.data.getControl(0, LEFT_LABEL_IDX).getBounds(), 
            new AString(""), font, 
            Label.ALIGNMENT_DEFAULT);
      
      rightLabel = new Label(
            hudRight.data.getControl(0, RIGHT_LABEL_IDX).getBounds(), 
            new AString(""), font, 
            Label.ALIGNMENT_DEFAULT);
      
      addChildControl(hudLeft);
      hudLeft.addChildControl(leftLabel);
      addChildControl(hudRight);
      hudRight.addChildControl(rightLabel);
      
      hudLeft.alignToParent(Utils.ALIGN_TOP_LEFT, true);
      hudRight.alignToParent(Utils.ALIGN_RIGHT | Utils.ALIGN_TOP, true);
      
      // Created once and reused; updateFlickers is what starts and stops it.
      flickerTimer = new Timer(FLICKER_TIME, true);
      flickerTimer.tickEvent.addProcessor(this);
   }
   
   public void updateLeftLabel(AString txt)
   {
      leftLabel.setText(txt);
   }

   public void updateRigtLabel(AString txt)
   {
      rightLabel.setText(txt);
   }
   
   public void updateFlickers(boolean leftFlicker, boolean rightFlicker)
   {
      // Repeated calls with the same pair of flags do nothing, so they neither reset visibility
      // nor restart the timer.
      if (this.leftFlicker != leftFlicker || 
          this.rightFlicker != rightFlicker)  
      {
         this.leftFlicker = leftFlicker;
         this.rightFlicker = rightFlicker;
         // Both labels are made visible on any change, so a label that stops flickering while
         // hidden does not stay hidden.
         leftLabel.setVisible(true);
         rightLabel.setVisible(true);
         
         if (!leftFlicker && !rightFlicker)
         {
            flickerTimer.stop();
         }
         else
         {
            // The isActive check keeps a running timer from being restarted when only the choice
            // of flickering label changes.
            if (!flickerTimer.isActive())
            {
               flickerTimer.start();
            }
         }
      }
   }
   
   public void processEvent(EventArgs args)
   {
      if (args.event == flickerTimer.tickEvent)
      {
         if (leftFlicker)
         {
            leftLabel.setVisible(!leftLabel.isVisible);      
         }
         if (rightFlicker)
         {
            rightLabel.setVisible(!rightLabel.isVisible);      
         }
      }
   }
   
   public void dispose()
   {
      super.dispose();
      // Runs after base disposal; the timer is killed and the reference dropped so it is not used
      // again.
      flickerTimer.kill();
      flickerTimer = null;
   }
}
