/*
 * Shows a white full-screen background with a label reading the IQ score from Score, sets the
 * right soft button, and returns to the menu through Menu.goToMenu when that key is pressed. The
 * state registers a builder with StateMachine that creates a new IQResult on each request, and
 * entryState must subscribe to key-press events before processEvent can react.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.EventArgs;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Font;
import com.garsazo.sapi.Label;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.usercode.Score;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class IQResult extends State 
{
    /**
     * Registration runs once, when the class is initialized, and its returned handle is stored
     * here.
     */
    public static int stateHandler = StateMachine.registerState(getStateCreator());
    
    public static IStateBuilder getStateCreator() 
    {
    return new IStateBuilder() 
    {
      @Override
      public State getState() 
      { 
         return new IQResult();
      }
    };
  }

  public Label label;
  
  @Override
  protected void setResourceHandler() 
  {
      resourceHandler = 1898;
  }
  
  @Override
  public void entryState() 
  {
      SpriteControl bg = new SpriteControl(Utils.screenBounds, 0xFFFFFFFF);
      parentControl.addChildControl(bg); 
      bg.alignToParent(Utils.ALIGN_FILL, true);

      Font font = (Font)ResourceManager.getResourceItem(1074);
      AString text = new AString("IQ Score: " + Score.getIQValue());
      label = new Label(Utils.activeBounds, text, font, Label.ALIGNMENT_DEFAULT);
      parentControl.addChildControl(label);
      
      // The right soft button's resource id is offset by GameMap.selLanguage, so each language
      // picks its own text.
      setSoftButtons(-1, GameMap.selLanguage + 1103);   
              
      WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
  }
  
  @Override
  public void processEvent(EventArgs args) 
  {
    if (args.event == WindowManager.KEY_PRESSED_EVENT) {
      // Only the right soft key is handled, and every other key press is ignored.
      switch (args.keyCode) {
        case WindowManager.KEY_SOFT_RIGHT:
            Menu.goToMenu((byte) 2);         
          break;
      }
    }
  }
}
