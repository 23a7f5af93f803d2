/*
 * Decodes bit-packed animation data into flat arrays of short fields and paints a chosen frame.
 * createAnimationLibrary must run first, because it indexes a shared library of reusable controls
 * and allocates the static CACHE_CONTROL scratch buffer that every later step uses. The
 * constructor then makes two passes over the same bytes. In the first, getFrames counts frames,
 * fields and reference slots and hands the totals back through CACHE_CONTROL; in the second,
 * decode unpacks each control into that buffer via decodeControl and then copies it into controls.
 * Reference slots are then resolved against ResourceManager.resources, and paintFrame draws
 * sprites, rectangles and labels through PaintHandler.
 */
package com.garsazo.lcdui;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.sapi.AnimationControl;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class RawAnimation
{
    /**
     * Slot indices within one decoded control, with the encoded bit width in the trailing comment.
     * Slots are shared between types: FIELD_IMAGE reuses slot 3 of FIELD_WIDTH and FIELD_OPACITY
     * reuses slot 4 of FIELD_HEIGHT, since decodeControl reads no width or height for sprites and
     * no image for rectangles or labels.
     */
    public final static int  FIELD_TYPE              = 0; //4bits
    private static final int FIELD_TYPE_SIZE         = 4; //4bits
    public final static int  FIELD_LEFT              = 1;//10 bits
    private static final int FIELD_LEFT_SIZE         = 10; //10 bits
    public final static int  FIELD_TOP               = 2;//10 bits
    private static final int FIELD_TOP_SIZE          = 10;//10 bits
    public final static int  FIELD_WIDTH             = 3;//9 bits
    private static final int FIELD_WIDTH_SIZE        = 9;//9 bits
    public final static int  FIELD_HEIGHT            = 4;//9 bits
    private static final int FIELD_HEIGHT_SIZE       = 9;//9 bits
    public static final int FIELD_OPACITY           = 4;//8 Bits
    private static final int FIELD_OPACITY_SIZE     = 8;// 8 Bits
    public static final int FIELD_IMAGE             = 3;//16 Bits
    private static final int FIELD_IMAGE_SIZE       = 16;//16 Bits

    public static final int FIELD_RECT_Z            = 7;
    /**
     * A rectangle's 32-bit colour is split over these two slots, high half in COLOR1 and low half
     * in COLOR2, and paintFrame joins them again.
     */
    public static final int FIELD_RECT_COLOR1       = 5;
    public static final int FIELD_RECT_COLOR2       = 6;


    public static final int FIELD_LABEL_Z           = 8;
    public static final int FIELD_LABEL_ALIGNMENT   = 6;//3 Bits
    private static final int FIELD_LABEL_ALIGNMENT_SIZE = 3;//3 Bits
    /**
     * The encoded font id is read into slot 5, and decode then replaces it with the reference slot
     * that holds the font; slot 7 ends up holding the reference slot of the text in the same way.
     */
    public static final int FIELD_LABEL_FONTID      = 5;//5 Bits
    private static final int FIELD_LABEL_FONTID_SIZE = 5;//5 Bits
    public static final int FIELD_LABEL_TEXT        = 7;


    /**
     * Type ids are the 4-bit value at the start of each encoded control and index typeFieldCount,
     * typeRefCount and typeSize.
     */
    public final static int  TYPE_SPRITE             = 0;
    public static final int TYPE_FADE_SPRITE        = 1;
    public static final int TYPE_RECTANGLE          = 2;
    public static final int TYPE_LABEL              = 3;
    public static final int TYPE_ATOM               = 6;
    public static final int TYPE_FULL_SPRITE        = 7;

    /**
     * Only centre and right alignment shift the x position in paintFrame; left, or any other
     * value, draws at the stored left.
     */
    public static final int LEFT_ALIGNMENT          = 0;
    public static final int CENTER_ALIGNMENT        = 1;
    public static final int RIGHT_ALIGNMENT         = 2;


    private static final int SPRITE_SIZE = 5;
    private static final int FADE_SPRITE_SIZE = 6;
    private static final int LABEL_SIZE = 7;
    private static final int RECT_SIZE = 6;

    /**
     * Size of CACHE_CONTROL, equal to the largest typeFieldCount entry.
     */
    public static final int MAX_FIELD_COUNT = 9;
    public static final int FIELDS_COUNT  = 6;

    /**
     * Shared scratch buffer: decodeControl fills it with one control, and getFrames reuses slots
     * 0-3 to hand back its totals, so its contents hold only until the next such call.
     */
    private static short[] CACHE_CONTROL;
    /**
     * Number of leading CACHE_CONTROL slots that belong to the last decoded control, taken from
     * typeFieldCount.
     */
    private static int CACHE_CONTROL_LENGTH;



    /**
     * Library bytes copied by createAnimationLibrary, together with each library control's byte
     * offset; both count from the library's start, so an offset can go straight to decodeControl.
     */
    public static byte[] rawLibrary;
    public static short[] rawLibraryOffsets;

    /**
     * Number of leading slots each type keeps in controls, indexed by type id; a sprite keeps
     * type, left, top and image (4), and a fade sprite adds opacity (5).
     */
    public static final int[] typeFieldCount = {4,5,9,9,9,9,9,5};//TYPE_ATOM - ALL FIELDS
      /**
       * Reference slots each type takes: one for a sprite's image, two for a label's font and
       * text, none for a rectangle.
       */
      public static final int[] typeRefCount =
      {
          1,
          1,
          0,
          2,
          0,
          0,
          0,
          1
      };
    /**
     * Encoded bytes per inline control, each the bit total rounded up: a sprite is 4+10+10+16 = 40
     * bits, so 5 bytes; a label is 4+10+10+9+9+5+3 = 50 bits, so 7 bytes.
     */
    public static final int[] typeSize = {5,6,6,7,7,8,7,6};

    /**
     * All decoded controls back to back; a control starts at the offset that frames records for it
     * and spans typeFieldCount[type] shorts.
     */
    public short [] controls;
    /**
     * Resolved resource object for each reference slot; an entry stays null when its resource is
     * absent.
     */
    public Object [] references;
    /**
     * Resource index for each reference slot, parallel to references.
     */
    public short [] refsIndex;
    /**
     * One row per frame: slot 0 is the duration and each later slot is a control's start offset in
     * controls.
     */
    public short [][] frames;

    /**
     * Shared rectangle that paintFrame reuses for dirty-area tests; it is created on the first
     * call that passes a dirty rectangle.
     */
    public static Rectangle cacheRect;


    /**
     * Needs createAnimationLibrary to have run. From offset, raw holds a frame-count byte, then
     * for each frame a two-byte duration, a control-count byte and the controls.
     */
    public RawAnimation(byte [] raw, int offset)
    {
        frames = getFrames(raw, offset);
        // getFrames left the field and reference totals in CACHE_CONTROL as high and low 16-bit
        // halves; they are joined here before decode overwrites the buffer.
        int controlsLength = ((CACHE_CONTROL[0] & 0x0000ffff) << 16) | (CACHE_CONTROL[1] & 0x0000ffff);
        int referencesLength = ((CACHE_CONTROL[2] & 0x0000ffff)<< 16) | (CACHE_CONTROL[3] & 0x0000ffff);

        controls = new short[controlsLength];
        references = new Object[referencesLength];
        refsIndex = new short[referencesLength];

        decode(raw, offset, controls, frames, refsIndex);

        Object[] resources = ResourceManager.resources;
        // Each slot takes the resource at its stored index when one is present; label text slots
        // carry index 0, so they take resources[0] if that is set.
        for(int i=0;i<refsIndex.length;i++)
        {
            if(resources[refsIndex[i]] != null)
                references[i] = resources[refsIndex[i]];
        }
    }

	/**
	 * Empty instance whose arrays createCopy fills in.
	 */
	public RawAnimation(){
	}

    /**
     * The copy gets its own controls, frames and refsIndex arrays, so changing a field in one
     * animation leaves the other as it was; the references array is new but points at the same
     * resource objects.
     */
    public static RawAnimation createCopy(RawAnimation ani)
    {
        RawAnimation newAni = new RawAnimation();

        newAni.controls = new short[ani.controls.length];
        System.arraycopy(ani.controls, 0, newAni.controls, 0, ani.controls.length);

        newAni.frames = new short[ani.frames.length][];
        for(int i=0;i<ani.frames.length;i++)
        {
            newAni.frames[i] = new short[ani.frames[i].length];
            System.arraycopy(ani.frames[i], 0, newAni.frames[i], 0, ani.frames[i].length);
        }

        newAni.references = new Object[ani.references.length];
        System.arraycopy(ani.references, 0, newAni.references, 0, ani.references.length);


        newAni.refsIndex = new short[ani.refsIndex.length];
        System.arraycopy(ani.refsIndex, 0, newAni.refsIndex, 0, ani.refsIndex.length);

        return newAni;
    }

    /**
     * Second pass over the bytes getFrames read, so the three arrays must already be sized from
     * its totals. controlsOffset advances by each control's field count and objectsIndex by its
     * reference count, so both arrays fill in the order the controls appear.
     */
    public static void decode(byte [] rawData, int startOffset, short [] localControls, short [][] localFrames, short [] localObjIndex)
    {
        int i = 0,k,l, rawOffset = startOffset, controlsOffset = 0, tempWord, framesCount;
        int objectsIndex = 0, indexOfControl = 0;
        byte flags;
        framesCount = rawData[rawOffset++];

        for(i=0;i < framesCount; i++)
        {
            try
            {
            tempWord = ((int)(rawData[rawOffset] & 0xFF) << 8)|(int)(rawData[rawOffset + 1] & 0xFF);
            rawOffset += 2;

            // Two-byte big-endian duration; bytes 0x01 0x2C give 300.
            localFrames[i][0] = (short)tempWord;
            int controlsCount = (int)(rawData[rawOffset++]);

            for(l=0;l<controlsCount;l++)
            {
                // Records where this control's fields will start before they are copied in.
                localFrames[i][l + 1] = (short)controlsOffset;

                flags = rawData[rawOffset];
                // A set top bit marks a reference to a library control. The low 15 bits of the
                // first two bytes are its index, so 0x81 0x02 gives 258, and the reference takes
                // three bytes in all.
                if((flags & 0x80) != 0)//get flag
                {
                    tempWord = (int)(rawData[rawOffset + 1] & 0xFF);
                    indexOfControl = (((int)(rawData[rawOffset] & 0x7F) << 8) + tempWord) & 0xFFFF;// DON'T TOUCH IT
                    rawOffset += 2;
                    rawOffset++;// skip flags
                    decodeControl(rawLibrary, rawLibraryOffsets[indexOfControl]);
                }
                else
                {
                    // Inline control: its length in bytes follows from the type decodeControl has
                    // just read.
                    decodeControl(rawData, rawOffset);
                    rawOffset += typeSize[CACHE_CONTROL[FIELD_TYPE]];//get raw data size for specific control
                }

                // Puts each resource id into the next reference slot and stores that slot number
                // in the control, so paintFrame can index references directly.
                switch (CACHE_CONTROL[FIELD_TYPE])
                {
                    case RawAnimation.TYPE_LABEL:
                        // A label takes two slots. Its font id moves to slot objectsIndex, and the
                        // text slot after it gets resource index 0 and is stored in its text field.
                        localObjIndex[objectsIndex] = CACHE_CONTROL[FIELD_LABEL_FONTID];
                        CACHE_CONTROL[FIELD_LABEL_FONTID] = (short) objectsIndex;
                        localObjIndex[objectsIndex+1] = 0;
                        CACHE_CONTROL[FIELD_LABEL_TEXT] = (short) (objectsIndex+1);
                        break;
                    case TYPE_SPRITE:
                    case TYPE_FADE_SPRITE:
                    case TYPE_FULL_SPRITE:
                        localObjIndex[objectsIndex] = CACHE_CONTROL[FIELD_IMAGE];
                        CACHE_CONTROL[FIELD_IMAGE] = (short) objectsIndex;
                    default:
                }

                // Copies only the slots this type uses, as counted by decodeControl.
                for(k=0;k<CACHE_CONTROL_LENGTH;k++)
                {
                    localControls[controlsOffset++] = CACHE_CONTROL[k];
                }

                objectsIndex += typeRefCount[CACHE_CONTROL[FIELD_TYPE]];
            }

            }
            catch (Exception e)
            {
                // An exception stops decoding of this frame and all later ones; their rows keep
                // the zeros they were allocated with.
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Unpacks one control that starts at byte localOffset into CACHE_CONTROL. Slots its type does
     * not read keep their previous contents.
     */
    private static void decodeControl(byte [] control, int localOffset)
    {
        short tempWord;
        // Utils.readBits takes a bit offset, so the byte offset is multiplied by 8 and each read
        // then advances by its field width.
        localOffset = localOffset * 8;

        tempWord = (short)Utils.readBits(FIELD_TYPE_SIZE, control, localOffset);
        localOffset += FIELD_TYPE_SIZE;

        CACHE_CONTROL_LENGTH = typeFieldCount[tempWord];
        CACHE_CONTROL[FIELD_TYPE] = tempWord;

        CACHE_CONTROL[FIELD_LEFT] = (short)Utils.readBits(FIELD_LEFT_SIZE, control, localOffset);
        localOffset += FIELD_LEFT_SIZE;
        CACHE_CONTROL[FIELD_TOP] = (short)Utils.readBits(FIELD_TOP_SIZE, control, localOffset);
        localOffset += FIELD_TOP_SIZE;
        // Left and top are sign-magnitude: bit 0x200 is the sign and the low nine bits the size,
        // so 0x205 becomes -5.
        if((CACHE_CONTROL[FIELD_LEFT] & 0x200) != 0)
        {
            CACHE_CONTROL[FIELD_LEFT] &= 0xFDFF;
            CACHE_CONTROL[FIELD_LEFT] = (short)(-CACHE_CONTROL[FIELD_LEFT]);//negative.
        }
        if((CACHE_CONTROL[FIELD_TOP] & 0x200) != 0)
        {
            CACHE_CONTROL[FIELD_TOP] &= 0xFDFF;
            CACHE_CONTROL[FIELD_TOP] = (short)(-CACHE_CONTROL[FIELD_TOP]);//negative.
        }

        switch (tempWord)
        {
            case RawAnimation.TYPE_LABEL:
                CACHE_CONTROL[FIELD_WIDTH] = (short)Utils.readBits(FIELD_WIDTH_SIZE, control, localOffset);//actual width
                localOffset += FIELD_WIDTH_SIZE;
                CACHE_CONTROL[FIELD_HEIGHT] = (short)Utils.readBits(FIELD_HEIGHT_SIZE, control, localOffset);//actual height
                localOffset += FIELD_HEIGHT_SIZE;
                CACHE_CONTROL[FIELD_LABEL_FONTID] = (short)Utils.readBits(FIELD_LABEL_FONTID_SIZE, control, localOffset);//actual fontId
                localOffset += FIELD_LABEL_FONTID_SIZE;
                CACHE_CONTROL[FIELD_LABEL_ALIGNMENT] = (short)Utils.readBits(FIELD_LABEL_ALIGNMENT_SIZE, control, localOffset);//actual allignment
                localOffset += FIELD_LABEL_ALIGNMENT_SIZE;
                CACHE_CONTROL[FIELD_LABEL_TEXT] = 0;//default value. decode() replaces this with the index of the text reference.
                break;

            case TYPE_SPRITE:
                CACHE_CONTROL[FIELD_IMAGE] = (short)Utils.readBits(FIELD_IMAGE_SIZE, control, localOffset);//actual IMAGE ID
                localOffset += FIELD_IMAGE_SIZE;
                break;

            case TYPE_FADE_SPRITE:
            case TYPE_FULL_SPRITE:
                CACHE_CONTROL[FIELD_IMAGE] = (short)Utils.readBits(FIELD_IMAGE_SIZE, control, localOffset);//actual IMAGE ID
                localOffset += FIELD_IMAGE_SIZE;

                CACHE_CONTROL[FIELD_OPACITY] = (short)Utils.readBits(FIELD_OPACITY_SIZE, control, localOffset);//actual OPACITY
                localOffset += FIELD_OPACITY_SIZE;
                //markSpriteForAlphaProcessing
                if (CACHE_CONTROL[FIELD_OPACITY] > 0 && CACHE_CONTROL[FIELD_OPACITY] < 255)
                {
                  // Reached only for partial opacities from 1 to 254; images drawn at 0 or 255 are
                  // not marked.
                  ResourceManager.markResourceForAlphaProcessing(CACHE_CONTROL[FIELD_IMAGE]);
                }
                break;

            case RawAnimation.TYPE_RECTANGLE:
                CACHE_CONTROL[FIELD_WIDTH] = (short)Utils.readBits(FIELD_WIDTH_SIZE, control, localOffset);//actual width
                localOffset += FIELD_WIDTH_SIZE;
                CACHE_CONTROL[FIELD_HEIGHT] = (short)Utils.readBits(FIELD_HEIGHT_SIZE, control, localOffset);//actual height
                localOffset += FIELD_HEIGHT_SIZE;
                // Both halves 0x00FF give 0x00FF00FF, which paintFrame treats as transparent and
                // does not draw.
                CACHE_CONTROL[FIELD_RECT_COLOR1] = 0x00ff;
                CACHE_CONTROL[FIELD_RECT_COLOR2] = 0x00ff;
                break;
	    default:
	    	break;
        }
    }



    /**
     * Passes no dirty rectangle, so every control of the frame is drawn.
     */
    public void paintFrame(int frame)
    {
        paintFrame(frame,null);
    }
    /**
     * Draws the frame's controls in stored order, and does nothing for an out-of-range frame. With
     * a dirty rectangle, controls whose box misses it are skipped. A sprite's box uses the
     * sprite's own size, and a sprite whose resource is missing is skipped outright.
     */
    public void paintFrame(int frame, Rectangle dirtyRect)
    {
        
        if(frame < 0 || frame >= frames.length)
            return;
        
        if(dirtyRect!=null)
        {
           if(cacheRect==null)
           {
              cacheRect = new Rectangle(0,0,0,0);
           }
        }

        int type,left,top,opacity,linkFont,align,width,height, tempInt;

        short []currentFrame = frames[frame];
        int numOfControls = currentFrame.length-1;//first field is used for frame length

        int currentControl, k;

        Sprite tempSprite;

        // Starts at 1 because slot 0 holds the duration.
        for(k=1;k<=numOfControls;k++)
        {
            currentControl = currentFrame[k];

            type = controls[currentControl + FIELD_TYPE];
            left = controls[currentControl + FIELD_LEFT];
            top = controls[currentControl + FIELD_TOP];
            
            
            if(dirtyRect!=null)
            {
               if(type==TYPE_LABEL || type==TYPE_RECTANGLE)
               {
                 width= controls[currentControl + FIELD_WIDTH];
                 height = controls[currentControl + FIELD_HEIGHT];
               }
               else
               {
                  tempSprite = (Sprite)references[controls[currentControl + FIELD_IMAGE]];
                  if(tempSprite==null)
                     continue;
                  width=tempSprite.getWidth();
                  height=tempSprite.getHeight();
               }
               
              cacheRect.copy(left,top,width,height);
              if(!cacheRect.intersects( dirtyRect))
              {  
                 continue;
              }
            }

            switch (type)
            {
                case RawAnimation.TYPE_SPRITE:
                case TYPE_FADE_SPRITE:
                case TYPE_FULL_SPRITE:
                    tempSprite = (Sprite)references[controls[currentControl + FIELD_IMAGE]];

                    if(tempSprite!=null)
                    {
                        // Plain sprites draw fully opaque; only fade and full sprites use their
                        // stored opacity.
                        opacity = type != TYPE_FADE_SPRITE && type != TYPE_FULL_SPRITE ? 255 : controls[currentControl + FIELD_OPACITY];
                        PaintHandler.drawSprite(tempSprite, left, top, opacity);
                    }
                    break;

                case RawAnimation.TYPE_RECTANGLE:
                    // Joins the 32-bit colour, with COLOR1 as the high half.
                    tempInt = ((controls[currentControl + FIELD_RECT_COLOR1] & 0x0000ffff) << 16 ) | (controls[currentControl + FIELD_RECT_COLOR2] & 0x0000ffff);
                    if(tempInt!=0x00FF00FF)//transparent color
                    {
                        PaintHandler.setColor(tempInt);
                        PaintHandler.fillRect(left, top, controls[currentControl + FIELD_WIDTH], controls[currentControl + FIELD_HEIGHT]);
                    }
                    break;

                case RawAnimation.TYPE_LABEL:

                    linkFont = controls[currentControl + FIELD_LABEL_FONTID];
                    AString text = (AString)references[controls[currentControl + FIELD_LABEL_TEXT]];
                    align = controls[currentControl + FIELD_LABEL_ALIGNMENT];
                    width = controls[currentControl + FIELD_WIDTH];

                    // Nothing is drawn unless both the font and the text resources are present.
                    Font f = (Font)references[linkFont];
                    if(f != null && text!=null)
                    {
                        switch (align)
                        {
                            case RawAnimation.CENTER_ALIGNMENT:
                                // Centres within the box, so width 100 and text width 60 move left
                                // by 20.
                                left += (width - f.getStringWidth(text) ) >> 1;
                                break;

                            case RawAnimation.RIGHT_ALIGNMENT:
                                width = controls[currentControl + FIELD_WIDTH];
                                // Right-aligns, so width 100 and text width 60 move left by 40.
                                left = left + width - f.getStringWidth(text);
                                break;
                        }
                        // The alignment shift is already applied, so the string is anchored at its
                        // left edge.
                        PaintHandler.printString(text, f, left, top, Graphics.LEFT);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the number of controls in a frame, or -1 for an out-of-range frame.
     */
    public int getControlsCount(int frameID)
    {
        if(frameID >= 0 && frameID < frames.length)
            return frames[frameID].length - 1;//first entry is duration

        return -1;
    }

    /**
     * Returns null unless both indices are in range; indexControl + 1 skips the duration slot. The
     * control gets this animation and its start offset in controls.
     */
    public AnimationControl getControl(int indexFrame, int indexControl)
    {
        AnimationControl control;
        if(indexFrame >= 0 && indexFrame < frames.length && indexControl >= 0 && indexControl + 1 < frames[indexFrame].length)
        {
            int offsetControl = frames[indexFrame][indexControl + 1];
            int type = controls[offsetControl + FIELD_TYPE];

            control = new AnimationControl(type, this, offsetControl);
        }
        else
            control = null;

        return control;
    }

    /**
     * Reads the library: a byte giving a length in nibbles, that many nibbles rounded up to whole
     * bytes (5 nibbles take 3 bytes), a two-byte control count, then the controls. It also
     * allocates CACHE_CONTROL, so it must run before any animation is built.
     */
    public static void createAnimationLibrary(byte [] header, int startOffset)
    {
        int rawOffset = startOffset;
        int typeDataLength /*in nibbles*/,len;
        int i;
        int rawDataLength;
        int typeID;

        typeDataLength = header[rawOffset++];

        if((typeDataLength % 2) != 0)
            len = (typeDataLength/2) + 1;//in bytes
        else
            len = typeDataLength / 2;

        byte [] td = new byte[len];
        System.arraycopy(header, rawOffset, td, 0, len);
        rawOffset += len;

        rawDataLength = ((int)(header[rawOffset++] & 0xFF) << 8)|(int)(header[rawOffset++] & 0xFF);
        rawLibraryOffsets = new short[rawDataLength];

        try
        {
            for(i=0; i<rawDataLength ; i++)
            {
                // Offsets count from startOffset, the same point rawLibrary is copied from.
                rawLibraryOffsets[i] = (short)(rawOffset - startOffset);
                typeID = Utils.readBits(FIELD_TYPE_SIZE, header, rawOffset * 8);
                // Each entry advances by its type's encoded size.
                rawOffset += typeSize[typeID];
            }

            // Copies everything from startOffset through the last control, header included, so the
            // stored offsets index rawLibrary directly.
            rawLibrary = new byte [ rawOffset - startOffset];
            System.arraycopy(header, startOffset, rawLibrary, 0, rawLibrary.length);
        }
        catch (Throwable throwable)
        {
            // On failure the trace is printed and rawLibrary may stay unset, but CACHE_CONTROL is
            // still allocated below.
            throwable.printStackTrace();
        }

        CACHE_CONTROL_LENGTH = 0;
        CACHE_CONTROL = new short[MAX_FIELD_COUNT];
    }

    /**
     * First pass: reads only each control's type to size everything. It returns one row per frame,
     * with room for the duration plus one offset per control, and leaves the total field and
     * reference counts in CACHE_CONTROL slots 0-3 for the constructor.
     */
    public static short[][] getFrames(byte [] rawData, int startOffset)
    {
        int i,l, rawOffset = startOffset, framesCount;
        byte flags;
        short [][] localFrames;
        int controlsLength = 0, referencesLength = 0;
        int indexOfControl = 0;

        framesCount = rawData[rawOffset++];
        localFrames = new short[framesCount][];
        for(i=0;i < framesCount; i++)
        {
            rawOffset += 2;//skip frame duration
            int controlsCount = (int)(rawData[rawOffset++]);

            for(l=0;l<controlsCount;l++)
            {
                flags = rawData[rawOffset];
                int typeID;
                if((flags & 0x80) != 0)
                {
                    indexOfControl = ((int)(rawData[rawOffset] & 0x7F) << 8)|(int)(rawData[rawOffset + 1] & 0xFF);
                    // A library reference takes its type from the library entry, and the reference
                    // itself takes three bytes.
                    typeID = Utils.readBits(FIELD_TYPE_SIZE, rawLibrary, rawLibraryOffsets[indexOfControl] * 8);
                    rawOffset += 3;
                }
                else
                {
                    typeID = Utils.readBits(FIELD_TYPE_SIZE, rawData, rawOffset * 8);
                    rawOffset += typeSize[typeID];
                }

                controlsLength += typeFieldCount[typeID];
                referencesLength += typeRefCount[typeID];
            }

            localFrames[i] = new short[controlsCount + 1];
        }

        CACHE_CONTROL[0] = (short)((controlsLength >> 16) & 0xffff);
        CACHE_CONTROL[1] = (short)(controlsLength & 0xffff);
        CACHE_CONTROL[2] = (short)((referencesLength >> 16) & 0xffff);
        CACHE_CONTROL[3] = (short)(referencesLength & 0xffff);

        return localFrames;
    }

    public int getCountFrames()
    {
        return frames.length;
    }

    /**
     * Returns 0 for an out-of-range frame.
     */
    public int getFrameDuration(int indexFrame)
    {
        return indexFrame >= 0 && indexFrame < frames.length ? frames[indexFrame][0] : 0;
    }
}
