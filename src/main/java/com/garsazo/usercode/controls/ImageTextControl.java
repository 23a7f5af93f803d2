/*
 * Lays out a vertical list of rows, each an icon with its text wrapped beside it, and scrolls the
 * whole list one font line at a time. The constructor stacks the rows top to bottom, each as tall
 * as its wrapped text. scrollDown and scrollUp shift every label and icon by the same step and
 * report whether they moved. isScrollable tells whether the content still reaches below the
 * visible height.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class ImageTextControl
                  extends Control
{
   private SpriteControl icons[];
   private Label labels[];
   private int  step;

   /**
    * ImageIdx and texts are read together by index, and the scroll methods use the first and last
    * label, so both arrays should be non-empty and of equal length.
    */
   public ImageTextControl(Rectangle bounds, int[] ImageIdx, AString[] texts)
   {
      super(bounds);
      step = 5;
      
      icons = new SpriteControl[ImageIdx.length];
      labels = new Label[texts.length];
      
      Font font = (Font)ResourceManager.getResourceItem(1074);
      step = font.getHeight();
      // Height is rounded down to whole text lines; e.g. 100 with a 12-pixel font becomes 96.
      this.bounds.height = this.bounds.height / step * step;
      
      int maxImageWidth;
      int imageWidth;
      
      maxImageWidth = 0;
      for (int i = 0; i < ImageIdx.length; i++)
      {
         Sprite spr = (Sprite)ResourceManager.getResourceItem(ImageIdx[i]);
         imageWidth = spr.getWidth();
         
         if (maxImageWidth < imageWidth)
         {
            maxImageWidth = imageWidth;
         }
      }
      // The text column starts after the widest icon plus the width of one 'm' as a gap, so all
      // texts line up.
      maxImageWidth += font.getCharWidth((byte)'m');
      
      int top = 0;
      for (int i = 0; i < ImageIdx.length; i++)
      {
         // Each label is first given two lines of height, then cut to its actual line count, e.g.
         // three lines of a 12-pixel font give 36, and its text is set again after the resize.
         labels[i] = new Label(
            new Rectangle(
                  maxImageWidth, top, 
                  bounds.width - maxImageWidth, font.getHeight() * 2),
                  texts[i], font, Label.ALIGNMENT_LEFT | Label.ALIGNMENT_TOP);

         labels[i].updateBounds(
            new Rectangle(
               labels[i].bounds.left, labels[i].bounds.top, 
               labels[i].bounds.width, 
               labels[i].getNumberOfLines() * font.getHeight()));
         
         labels[i].setText(labels[i].getText());
         addChildControl(labels[i]);
         labels[i].alignToParent(Utils.ALIGN_RIGHT, true);
         

         Sprite spr = (Sprite)ResourceManager.getResourceItem(ImageIdx[i]);
         icons[i] = new SpriteControl(
               new Rectangle(
                     0, labels[i].bounds.top, spr.getWidth(), spr.getHeight()), 
                     spr);
         addChildControl(icons[i]);
         icons[i].alignToParent(Utils.ALIGN_LEFT, true);

         // The next row starts right below this label.
         top = labels[i].bounds.getBottom();
      }
   }
   
   public boolean scrollDown()
   {
      boolean scrolled = false;
      // Moves everything up one step while the last label still ends below the visible height;
      // e.g. bottom 110, height 96, step 12 moves twice, ending at 86.
      if (labels[labels.length - 1].bounds.getBottom() > bounds.height)
      {
         for (int i = 0; i < labels.length; i++)
         {
            labels[i].bounds.move(0, -step);
            icons[i].bounds.move(0, -step);
         }
         scrolled = true;
      }
      return scrolled;
   }
   
   public boolean scrollUp()
   {
      boolean scrolled = false;
      // Moves down only while the first row is above the top, so repeated calls bring rows back to
      // their built positions.
      if (labels[0].bounds.top < 0)
      {
         for (int i = 0; i < labels.length; i++)
         { 
            labels[i].bounds.move(0, step);
            icons[i].bounds.move(0, step);
         }
         scrolled = true;
      }
      return scrolled;
   }
   
   public boolean isScrollable()
   {
      return (labels[labels.length - 1].bounds.getBottom() > bounds.height);
   }
}
