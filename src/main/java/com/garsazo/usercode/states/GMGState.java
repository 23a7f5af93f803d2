/*
 * Browses the images in AMAMIDlet.gmg_images one at a time over a centred background animation,
 * with left and right arrow sprites. The shared static index AMAMIDlet.GMG_CURRENT selects the
 * image, wraps at both ends, and keeps its value between visits to this state. Left/right keys and
 * taps on the arrows step the index and repaint at once. The right soft key returns to the Menu
 * state. The left soft key or select, when hasIGA is set, opens the URL at the same index through
 * platformRequest and then shuts the MIDlet down. entryState registers the key and pointer
 * processors that disposeState removes.
 */
package com.garsazo.usercode.states;

import com.garsazo.engine.AMAMIDlet;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.WindowManager;
import com.garsazo.lcdui.Image;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.SpriteControl;
import com.garsazo.states.IStateBuilder;
import com.garsazo.states.State;
import com.garsazo.states.StateMachine;
import com.garsazo.utils.Utils;

/**
 * State that browses the GMG images
 *
 */
public class GMGState extends State
{
    /**
     * Registration happens when the class initializes. The stored builder creates a new GMGState
     * each time the machine asks for one.
     */
    public static int stateHandler = StateMachine.registerState(getStateCreator());

    /**
     * Copied once from Menu.stateHandler when this class initializes. The right soft key transits
     * here.
     */
    private static int returnStateHandler = Menu.stateHandler;      

    SpriteControl _arrowLeft;
    SpriteControl _arrowRight;
    SpriteControl gmgPicture;

    public static IStateBuilder getStateCreator()
    {
        return new IStateBuilder()
        {
            public State getState()
            {
                return new GMGState();
            }
        };
    }

    /**
     * Set resource handler for this state
     */
    protected void setResourceHandler()
    {
        resourceHandler = 1902;
    }

    /**
     * Bring life to the state
     */
    public void entryState()
    {
        // Keys are delivered in navigation mode while this state is active.
        inputMode = WindowManager.KEYBOARD_NAVIGATE_MODE;

        //background animation
        RawAnimation bkgAniData = (RawAnimation)ResourceManager.getResourceItem(1810);
        Rectangle bkgRect = bkgAniData.getControl(0,0).getBounds();
        int xOffset = 0, yOffset = 0;
        // Each offset is half of how far the background exceeds the screen (>>1 halves it).
        // Example: a 260-wide background on a 240 screen gives xOffset 10, so the rectangle moves
        // left by 10 and overhangs both sides equally. A smaller background gives a negative
        // offset and moves right.
        xOffset = (bkgRect.width - Utils.SCREEN_WIDTH) >> 1;
        yOffset = (bkgRect.height - Utils.SCREEN_HEIGHT) >> 1;
        bkgRect.move(-xOffset, -yOffset);
        Animation bkgAni = new Animation(bkgAniData, bkgRect);
        parentControl.addChildControl(bkgAni);
        bkgAni.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_VCENTER | Utils.ALIGN_LEFT, true);

        //arrows...
        Rectangle _leftRectangle = new Rectangle(0, 0, ResourceManager.getSprite(526).getWidth(), ResourceManager.getSprite(526).getHeight());
        _arrowLeft = new SpriteControl(_leftRectangle, ResourceManager.getSprite(526));

        // The arrow starts at half the screen height before alignToParent fixes its horizontal
        // placement.
        _arrowLeft.bounds.move(0, (Utils.SCREEN_HEIGHT/2));
        parentControl.addChildControl(_arrowLeft);
        _arrowLeft.alignToParent(Utils.ALIGN_LEFT, true);                      

        Rectangle _rightRectangle = new Rectangle(0, 0, ResourceManager.getSprite(527).getWidth(), ResourceManager.getSprite(527).getHeight());
        _arrowRight = new SpriteControl(_rightRectangle, ResourceManager.getSprite(527));

        // x is set so the arrow's right edge meets the screen width.
        _arrowRight.bounds.move(Utils.screenBounds.width-_arrowRight.bounds.width, (Utils.SCREEN_HEIGHT/2));
        parentControl.addChildControl(_arrowRight);
        _arrowRight.alignToParent(Utils.ALIGN_RIGHT, true);                    

        //Load a gmg image...
        Image img = (Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT);
        Rectangle gmgRect = new Rectangle((Utils.screenBounds.width - img.width)/2, (Utils.screenBounds.height - img.height)/2, img.width, img.height);
        // The picture control starts at the origin; alignToParent then centres it in the parent.
        gmgPicture = new SpriteControl(new Rectangle(0,0,img.width,img.height),img);           
        parentControl.addChildControl(gmgPicture);
        gmgPicture.alignToParent(Utils.ALIGN_CENTER, true);                    

        //setup behaviour for Softkeys 
        softBarControl.setFont(1076);
        softBarControl.setBackgroundColor(0xffffffff);
        // The soft button resources are offset by the selected language, so each language has its
        // own pair.
        setSoftButtons(GameMap.selLanguage + 1115,GameMap.selLanguage + 1099);                 

        // Both registrations are removed in disposeState.
        WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
        WindowManager.registerToPointerEvents(this);         
    }

    /**
     * Disposes the state
     */
    public void disposeState()
    {
        WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
        WindowManager.unregisterFromPointerEvents(this);
    }

    /**
     * Handles key and touch events in this class
     * @param args
     */
    public void processEvent(EventArgs args)
    {
        if(args.event == WindowManager.KEY_PRESSED_EVENT){                                                      
            switch (args.keyCode){
                case WindowManager.KEY_SOFT_RIGHT:
                    // The second argument is passed as true to the transition.
                    StateMachine.transitTo(returnStateHandler, true);                   
                    break;
                case WindowManager.KEY_SOFT_LEFT:
                case WindowManager.KEY_SELECT:
                    // When hasIGA is false, these keys do nothing.
                    if (AMAMIDlet.hasIGA){
                        //Open the link of the current image and quit
                        try{
                            // Opens the URL with the same index as the image shown. Both the
                            // normal and the exception path end by calling destroyApp and
                            // notifyDestroyed.
                            AMAMIDlet.theMidlet.platformRequest(AMAMIDlet.urls.elementAt(AMAMIDlet.GMG_CURRENT).toString());
                        }                                               
                        catch(Exception ex){
                            ex.printStackTrace();
                            AMAMIDlet.theMidlet.destroyApp(true);
                            AMAMIDlet.theMidlet.notifyDestroyed(); 
                        }
                        AMAMIDlet.theMidlet.destroyApp(true);
                        AMAMIDlet.theMidlet.notifyDestroyed();
                    }
                    break;
                case WindowManager.KEY_LEFT:
                    // Stepping below zero wraps to the last index. With 5 images and index 0, the
                    // index becomes 4.
                    --AMAMIDlet.GMG_CURRENT;                                
                    if (AMAMIDlet.GMG_CURRENT < 0) AMAMIDlet.GMG_CURRENT = AMAMIDlet.images.size()-1;
                    //Load gmg image
                    Image img = (Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT);
                    Rectangle gmgRect = new Rectangle((Utils.screenBounds.width - img.width)/2, (Utils.screenBounds.height - img.height)/2, img.width, img.height);
                    // Centres the image on screen: a 200-wide image on a 240 screen gets x = 20.
                    // It is then painted, refreshed and flushed so the change shows at once,
                    // without waiting for a normal repaint.
                    gmgPicture.bounds = gmgRect;
                    gmgPicture.image = img;
                    gmgPicture.paint();
                    WindowManager.refreshCanvas();
                    WindowManager.flushCanvas();
                    break;
                case WindowManager.KEY_RIGHT:
                    // Stepping past the last index wraps back to 0.
                    ++AMAMIDlet.GMG_CURRENT;                                
                    if (AMAMIDlet.GMG_CURRENT > AMAMIDlet.images.size()-1) AMAMIDlet.GMG_CURRENT = 0;
                    //Load gmg image
                    Image img2 = (Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT);
                    Rectangle gmgRect2 = new Rectangle((Utils.screenBounds.width - img2.width)/2, (Utils.screenBounds.height - img2.height)/2, img2.width, img2.height);
                    gmgPicture.bounds = gmgRect2;
                    gmgPicture.image = img2;
                    gmgPicture.paint();
                    WindowManager.refreshCanvas();
                    WindowManager.flushCanvas();
                    break;
                default:break;
            }
        }
        //handle pointer input
        if (args.event == WindowManager.POINTER_PRESSED_EVENT){
            //left arrow tapped
            if(_arrowLeft.bounds.contains(args.pointerX, args.pointerY)){
                // A tap inside the left arrow's bounds repeats the KEY_LEFT step: wrap-around,
                // centred bounds and an immediate paint.
                --AMAMIDlet.GMG_CURRENT;                                
                if (AMAMIDlet.GMG_CURRENT < 0) AMAMIDlet.GMG_CURRENT = AMAMIDlet.images.size()-1;
                //Load gmg image                                
                Rectangle gmgRect = new Rectangle((Utils.screenBounds.width - ((Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT)).width)/2, (Utils.screenBounds.height - ((Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT)).height)/2, ((Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT)).width, ((Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT)).height);
                gmgPicture.bounds = gmgRect;
                gmgPicture.image = (Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT);
                gmgPicture.paint();
                WindowManager.refreshCanvas();
                WindowManager.flushCanvas();
            }
            //right arrow tapped
            if(_arrowRight.bounds.contains(args.pointerX, args.pointerY)){
                // A tap inside the right arrow's bounds repeats the KEY_RIGHT step, wrapping to 0
                // past the end.
                ++AMAMIDlet.GMG_CURRENT;                                
                if (AMAMIDlet.GMG_CURRENT > AMAMIDlet.images.size()-1) AMAMIDlet.GMG_CURRENT = 0;
                //Load gmg image                                
                Rectangle gmgRect = new Rectangle((Utils.screenBounds.width - ((Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT)).width)/2, (Utils.screenBounds.height - ((Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT)).height)/2, ((Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT)).width, ((Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT)).height);
                gmgPicture.bounds = gmgRect;
                gmgPicture.image = (Image)AMAMIDlet.gmg_images.elementAt(AMAMIDlet.GMG_CURRENT);
                gmgPicture.paint();
                WindowManager.refreshCanvas();
                WindowManager.flushCanvas();
            }                           
        }
    }
}
