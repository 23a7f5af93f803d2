/*
 * Turns pointer presses and drags on an on-screen pad into one of four directions, and into the
 * neutral state on release. Each pointer event is reported through actionEvent, with the current
 * direction in its type. processEvent works out the direction with getType, raises actionEvent,
 * and swaps the shown sprite only when the direction has changed. reset returns to neutral without
 * raising the event.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.PaintHandler;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Control;
import com.garsazo.utils.Utils;

public class JoystickControl extends Control
{
   /**
    * Type values are also indexes into SPRITES_IDS, so the constants and the array order must stay
    * matched.
    */
   public static final byte TYPE_NORMAL = (byte)0;
   public static final byte TYPE_UP = (byte)1;
   public static final byte TYPE_RIGHT = (byte)2;
   public static final byte TYPE_DOWN = (byte)3;
   public static final byte TYPE_LEFT = (byte)4;
   
   private final int[] SPRITES_IDS = {492, 493, 494, 495, 496};
   
   private byte type = TYPE_NORMAL;

   /**
    * Field initialisers run before the constructor body, so the neutral sprite is already loaded
    * when the bounds are sized from it below.
    */
   Sprite joystickSprite = (Sprite)ResourceManager.getResourceItem(SPRITES_IDS[type]);
   
   public Event actionEvent;
   
   public JoystickControl()
   {
      // Created with empty bounds, then sized to the neutral sprite.
      super(new Rectangle(0, 0, 0, 0));
      bounds = new Rectangle(0, 0, joystickSprite.width, joystickSprite.height);
      actionEvent = new Event();
      
      // Paired with the unregister call in dispose.
      WindowManager.registerToPointerEvents(this);
   }
   
   public void paint()
   {
      PaintHandler.drawSprite(joystickSprite, 0, 0);
   }
   
   public void processEvent(EventArgs args)
   {
      byte oldType = type;
      if (args.event == WindowManager.POINTER_PRESSED_EVENT ||
          args.event == WindowManager.POINTER_DRAGGED_EVENT)
      {
         type = getType(args.pointerX, args.pointerY);
      }
      else if (args.event == WindowManager.POINTER_RELEASED_EVENT)
      {
         type = TYPE_NORMAL;
      }
      
      // actionEvent is raised for every event delivered here, even when the direction is
      // unchanged, so listeners see the same direction again while dragging.
      actionEvent.type = type;
      actionEvent.raise();
      
      if (oldType != type)
      {
         joystickSprite = (Sprite)ResourceManager.getResourceItem(SPRITES_IDS[type]);
         invalidate();
      }
   }
   
   /**
    * Picks the axis on which the pointer is farther from the centre, with ties going to the
    * vertical axis, and never returns TYPE_NORMAL. E.g. centre (30,30): pointer (50,35) gives
    * offsets 20 and 5, so RIGHT; pointer (40,40) ties and gives DOWN.
    */
   private byte getType(int pointerX, int pointerY)
   {
     int ox = bounds.width >> 1;
     int oy = bounds.height >> 1;

      byte xType;
      if (pointerX < ox) 
      {
        xType = TYPE_LEFT;
      }
      else 
      {
        xType = TYPE_RIGHT;
      }

      byte yType;
      if (pointerY < oy) 
      {
        yType = TYPE_UP;
      }
      else 
      {
        yType = TYPE_DOWN;
      }

      int xOffset = Utils.abs(ox - pointerX);
      int yOffset = Utils.abs(oy - pointerY);
      if (xOffset <= yOffset) 
      {
        xType = yType;
      }

      return xType;
   }
   
   public void reset()
   {
      type = TYPE_NORMAL;
      joystickSprite = (Sprite)ResourceManager.getResourceItem(SPRITES_IDS[type]);
      invalidate();
   }
   
   public void dispose()
   {
      super.dispose();
      
      // Stops pointer events reaching the control after base disposal.
      WindowManager.unregisterFromPointerEvents(this);
   }
}
