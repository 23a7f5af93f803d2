/*
 * Builds a hint box with a rounded frame around a wrapped text label, and makes it no taller than
 * its text when there is spare room. When the text overflows, it adds up and down arrow sprites
 * and scrolls the text with the keys. The constructor sizes the label, calls updateChildsBounds to
 * shrink when it can, and calls addArrows only if the label reports a scroll range. addArrows is
 * what registers this control for key presses, after which processEvent scrolls the label and
 * toggles the arrows. paint draws the frame from four corner sprites, filled bands and border
 * lines, while the label and arrows draw themselves as children.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class HintControl
               extends Control
{
   private SpriteControl downArrow;
   private SpriteControl upArrow;
   /**
    * Border thickness and left inset used to place the label; both are set once in the constructor
    * and reused by updateChildsBounds so the two layouts agree.
    */
   private final int LINE_WIDTH;
   private final int PADDING;
   private Sprite lowerLeftCorner;
   private Sprite lowerRightCorner;
   private Sprite upperLeftCorner;
   private Sprite upperRightCorner;
   private Label hintLabel;
   
   public HintControl(Rectangle bounds, AString text)
   {
      super(bounds);
      LINE_WIDTH = 1;
      PADDING = 5;
      
      lowerLeftCorner = (Sprite)ResourceManager.getResourceItem(539);
      lowerRightCorner = (Sprite)ResourceManager.getResourceItem(540);
      upperLeftCorner = (Sprite)ResourceManager.getResourceItem(541);
      upperRightCorner = (Sprite)ResourceManager.getResourceItem(542);
      Font font = (Font)ResourceManager.getResourceItem(1074);

      // The label starts PADDING in from the left and half a corner sprite down, and spans the
      // rest minus border and inset; e.g. a 100x60 box with 8-pixel-tall corners gives a label at
      // (5,4) sized 93x56.
      hintLabel = new Label(
            new Rectangle(
                  PADDING, lowerLeftCorner.getHeight()/2, 
                  this.bounds.width - 2*LINE_WIDTH - PADDING, 
                  this.bounds.height - lowerLeftCorner.getHeight()/2), 
            text, font, Label.ALIGNMENT_LEFT | Label.ALIGNMENT_VCENTER);
      addChildControl(hintLabel);
      
      // Uses the line count the label reports for the width it was just given.
      int textHeight = hintLabel.getNumberOfLines() * font.getHeight();
      int diff = this.bounds.height - textHeight - lowerLeftCorner.getHeight();
      // shrink the hint around the text when there is spare vertical room
      if (diff > font.getHeight())
      {
         // The new top centres the text inside the old box, and the height becomes text plus one
         // corner height; e.g. height 100, two 12-pixel lines and 8-pixel corners give diff 68, so
         // top moves down 38 and height becomes 32.
         updateChildsBounds(
               this.bounds.top + ((this.bounds.height - textHeight) >> 1), 
               textHeight + lowerLeftCorner.getHeight());
      }
      
      // Arrows and key handling are set up only when there is something to scroll, so upArrow and
      // downArrow stay null otherwise.
      if (hintLabel.getScrollRange() != 0)
      {
         addArrows();
      }
   }
   
   public void paint()
   {
      // Corners are drawn first, and the fill bands and border lines are then laid between them.
      PaintHandler.drawSprite(
            lowerLeftCorner, 0, bounds.height - lowerLeftCorner.getHeight());
      
      PaintHandler.drawSprite(
            lowerRightCorner, 
            bounds.width - lowerRightCorner.getWidth(), 
            bounds.height - lowerRightCorner.getHeight());
      
      PaintHandler.drawSprite(upperLeftCorner, 0, 0);
      
      PaintHandler.drawSprite(
            upperRightCorner, bounds.width - upperRightCorner.getWidth(), 0);
            
      // Three fills cover the body: a top band between the upper corners, a full-width middle
      // strip, and a bottom band between the lower corners, leaving the corner sprites' areas
      // unpainted.
      PaintHandler.setColor(0xFF91A5FF);
      PaintHandler.fillRect(
            upperLeftCorner.getWidth(), 0, 
            bounds.width - upperLeftCorner.getWidth()*2, 
            upperLeftCorner.getHeight());
      
      PaintHandler.fillRect(
            0, upperLeftCorner.getHeight(), 
            bounds.width, 
            bounds.height - lowerLeftCorner.getHeight() * 2);
      
      PaintHandler.fillRect(
            lowerLeftCorner.getWidth(), 
            bounds.height - lowerLeftCorner.getHeight(), 
            bounds.width - lowerRightCorner.getWidth() * 2, 
            lowerLeftCorner.getHeight());
      
      // Border lines run along the straight edges only and stop where the corner sprites begin.
      PaintHandler.setColor(0xFF001264);
      
      PaintHandler.drawLine(
            upperLeftCorner.getWidth(), 0, 
            bounds.width - upperLeftCorner.getWidth(), 0);
      
      PaintHandler.drawLine(
            lowerLeftCorner.getWidth(), bounds.height-1, 
            bounds.width - lowerLeftCorner.getWidth(), bounds.height-1);
                        
      PaintHandler.drawLine(
            bounds.width-1, upperLeftCorner.getHeight(),
            bounds.width-1, bounds.height - upperLeftCorner.getHeight());
            
      PaintHandler.drawLine(
            0, upperLeftCorner.getHeight(), 
            0, bounds.height - lowerLeftCorner.getHeight());
   }
   
   /**
    * Both arrows exist and are aligned as children before the control registers for
    * KEY_PRESSED_EVENT, so processEvent can rely on them.
    */
   private void addArrows()
   {
      Sprite upSpr = ResourceManager.getSprite(565);
      Sprite downSpr = ResourceManager.getSprite(567);
      
      upArrow = new SpriteControl(
            new Rectangle(0, 0, upSpr.getWidth(), upSpr.getHeight()), upSpr);
      addChildControl(upArrow);
      upArrow.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_TOP, true);
      
      downArrow = new SpriteControl(
            new Rectangle(0, 0, upSpr.getWidth(), upSpr.getHeight()), downSpr);
      addChildControl(downArrow);
      downArrow.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_BOTTOM, true);
      
      WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
   }
   
   /**
    * Each handled key scrolls the label one step. The arrow for that direction is hidden once the
    * label reports it reached that end, and the other arrow shows again.
    */
   public void processEvent(EventArgs args)
   {
      if (args.event == WindowManager.KEY_PRESSED_EVENT)
      {
         switch (args.keyCode)
         {
            case WindowManager.KEY_UP:
            {
               if (hintLabel.scrollUp())
               {
                  upArrow.setVisible(false);
               }
               else
               {
                  upArrow.setVisible(true);
               }
               // After a step up there is always text below again, so the down arrow is shown
               // whatever scrollUp returned.
               downArrow.setVisible(true);
               invalidate();
               break;
            }
            case WindowManager.KEY_DOWN:
            {
               if (hintLabel.scrollDown())
               {
                  downArrow.setVisible(false);
               }
               else
               {
                  downArrow.setVisible(true);
               }
               upArrow.setVisible(true);
               invalidate();
               break;
            }
         }
      }
   }
   
   /**
    * Changes only top and height, keeping left and width, then rebuilds the label rectangle with
    * the constructor's formula. It re-applies the label's current text after the resize and
    * repaints.
    */
   public void updateChildsBounds(int top, int height)
   {
      bounds.top = top;
      bounds.height = height;
      hintLabel.updateBounds(new Rectangle(
                  PADDING, lowerLeftCorner.getHeight()/2, 
                  bounds.width - 2*LINE_WIDTH - PADDING, 
                  bounds.height - lowerLeftCorner.getHeight()/2));
      hintLabel.setText(hintLabel.getText());
      invalidate();
   }
}
