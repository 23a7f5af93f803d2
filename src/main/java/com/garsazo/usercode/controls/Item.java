/*
 * Holds a board object tagged with a type flag and draws up to two sprites centred in its bounds,
 * the second over the first. setSprites works out the centring offsets once, so paint only checks
 * for null and the public visibility flags before drawing.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Rectangle;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;

class Item extends Control
{
   //Item TYPE
   public static final int TYPE_YELLOW_QUESTION_MARK         = 1 << 10;
   /**
    * Each type is a distinct single bit from 1<<4 to 1<<22, so types can be combined with | and
    * tested with &.
    */
   public static final int TYPE_GREEN_QUESTION_MARK          = 1 << 8;
   public static final int TYPE_WHITE_QUESTION_MARK          = 1 << 6;
   public static final int TYPE_BLUE_QUESTION_MARK           = 1 << 4;
   
   public static final int TYPE_YELLOW_EXCLAMATION_MARK      = 1 << 11;
   public static final int TYPE_GREEN_EXCLAMATION_MARK       = 1 << 9;
   public static final int TYPE_WHITE_EXCLAMATION_MARK       = 1 << 7;
   public static final int TYPE_BLUE_EXCLAMATION_MARK        = 1 << 5;
   
   public static final int TYPE_LEFT_RED_ARROW               = 1 << 16;
   public static final int TYPE_LEFT_WHITE_ARROW             = 1 << 12;
   public static final int TYPE_TOP_RED_ARROW                = 1 << 17;
   public static final int TYPE_TOP_WHITE_ARROW              = 1 << 13;
   public static final int TYPE_RIGHT_RED_ARROW              = 1 << 18;
   public static final int TYPE_RIGHT_WHITE_ARROW            = 1 << 14;
   public static final int TYPE_BOTTOM_RED_ARROW             = 1 << 19;
   public static final int TYPE_BOTTOM_WHITE_ARROW           = 1 << 15;
   
   public static final int TYPE_STICKY_BRICK                 = 1 << 20;
   public static final int TYPE_MOVABLE_BRICK                = 1 << 21;
   public static final int TYPE_EXIT_MARK                    = 1 << 22;

   /**
    * Holds a TYPE_ flag or a combination of them; nothing in this class reads it.
    */
   public int type;
   Sprite sprite1;
   int sprite1Left;
   int sprite1Top;
   Sprite sprite2;
   int sprite2Left;
   int sprite2Top;
   public boolean sprite1Visible;
   public boolean sprite2Visible;

   public Item(Rectangle bounds, Sprite sprite1, Sprite sprite2, int type)
   {
      super(bounds);
      this.type = type;
      setSprites(sprite1, sprite2);
      // Both sprites start visible; callers hide one by clearing its flag.
      sprite1Visible = sprite2Visible = true;
   }

   public void setSprites(Sprite sprite1, Sprite sprite2)
   {
      this.sprite1 = sprite1;
      // A null sprite keeps its previous offsets and is skipped by paint.
      if (sprite1 != null)
      {
         // Centring halves the spare room: a 32-wide item with a 20-wide sprite gives offset 6,
         // and a sprite wider than the item gets a negative offset. Offsets are not recomputed if
         // the bounds change later.
         sprite1Left = (bounds.width - sprite1.getWidth()) >> 1;
         sprite1Top = (bounds.height - sprite1.getHeight()) >> 1;
      }
      this.sprite2 = sprite2;
      if (sprite2 != null)
      {
         sprite2Left = (bounds.width - sprite2.getWidth()) >> 1;
         sprite2Top = (bounds.height - sprite2.getHeight()) >> 1;
      }
   }

   public void paint()
   {
      if (sprite1 != null)
      {
         if (sprite1Visible)
         {
            PaintHandler.drawSprite(sprite1, sprite1Left, sprite1Top);
         }
      }
      // sprite2 is drawn after sprite1, so it appears on top.
      if (sprite2 != null)
      {
         if (sprite2Visible)
         {
            PaintHandler.drawSprite(sprite2, sprite2Left, sprite2Top);
         }
      }
   }
}
