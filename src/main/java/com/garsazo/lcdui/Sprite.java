/*
 * Holds an image with an optional tile layout and draws it at a given alpha. When tile bytes are
 * given, the constructor unpacks each tile's source region, draw offset and transform and reads
 * the sprite size from them; otherwise the whole image is used. paint normalises the alpha, passes
 * any change to the image through setAlpha, and then draws either the whole image or each tile
 * through Graphics.drawRegion.
 */
package com.garsazo.lcdui;

import com.garsazo.engine.ResourceManager;
import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.utils.PNG;

public class Sprite
{
    /**
     * Resource id handed to ResourceManager when this sprite is marked for alpha processing.
     */
    public int handle;
    public int spriteIndex;
    
    public int width, height;
    /**
     * Alpha last recorded by setAlpha; starts at 255.
     */
    private int alpha;
    /**
     * Set when the layout is one untransformed tile covering the whole image, so paint can draw
     * the image in one call.
     */
    private boolean isWholeImageSprite = false;

    //tile data handling
    static final int TILE_LEFT =                    0;              //in pixels
    static final int TILE_TOP =                     1;              //in pixels
    static final int TILE_WIDTH =                   2;              //in pixels
    static final int TILE_HEIGHT =                  3;              //in pixels
    static final int TILE_REL_LEFT =                4;              //in pixels
    static final int TILE_REL_TOP =                 5;              //in pixels
    static final int TILE_TRANSFORM =               6;              //Sprite.TRANS_...
    static final int TILE_DATA_SIZE =               7;              //7 shorts per tile

    /**
     * One row of TILE_DATA_SIZE shorts per tile, or null when the whole image is the sprite.
     */
    public short[][] spriteData = null;
    public Image image;

    public Sprite (Image image, byte[] spriteBytes)
    {
        if (spriteBytes != null)
        {//sprite bytes are present
            int tileCount = PNG.getSpriteTileNr(spriteBytes);
            
            spriteData = new short[tileCount][];

            for (int i = 0; i < tileCount; i++)
            {
                spriteData[i] = new short[TILE_DATA_SIZE];
                // Tiles follow a 32-bit header at 64 bits each (six 10-bit fields and a 4-bit
                // transform), so tile 2 starts at bit 160.
                int offset = i * 64 + 32;//32 bits header, 64 bits per tile
                spriteData[i][TILE_LEFT] = (short)PNG.readBits(10, spriteBytes, offset, false);//10 bits
                offset += 10;
                spriteData[i][TILE_TOP] = (short)PNG.readBits(10, spriteBytes, offset, false);//10 bits
                offset += 10;
                // Right and bottom edges are stored inclusively, so left 10 and right 49 give
                // width 40.
                spriteData[i][TILE_WIDTH] = (short)(PNG.readBits(10, spriteBytes, offset, false) - spriteData[i][TILE_LEFT] + 1);//10 bits
                offset += 10;
                spriteData[i][TILE_HEIGHT] = (short)(PNG.readBits(10, spriteBytes, offset, false) - spriteData[i][TILE_TOP] + 1);//10 bits
                offset += 10;
                // Offsets from the paint position at which the tile is drawn.
                spriteData[i][TILE_REL_LEFT] = (short)PNG.readBits(10, spriteBytes, offset, true);
                offset += 10;
                spriteData[i][TILE_REL_TOP] = (short)PNG.readBits(10, spriteBytes, offset, true);
                offset += 10;
                spriteData[i][TILE_TRANSFORM] = (short)PNG.convertToMIDPSpriteTrans(PNG.readBits(4, spriteBytes,offset, false));
            }

            width = PNG.getSpriteWidth(spriteBytes);
            height = PNG.getSpriteHeight(spriteBytes);
            
            //a single untransformed tile covering the whole image can be drawn as a whole image sprite
            if (tileCount == 1 &&
                spriteData[0][TILE_TRANSFORM] == 0 &&
                spriteData[0][TILE_LEFT] == 0 &&
                spriteData[0][TILE_TOP] == 0 &&
                spriteData[0][TILE_WIDTH] == image.width &&
                spriteData[0][TILE_HEIGHT] == image.height)
            
                isWholeImageSprite = true;
        }
        else
        {//spriteBytes are not present, Using the whole image data
            width = image.width;
            height = image.height;
        }

        this.image = image;
        this.alpha = 255;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public boolean needsAlphaProcessing()
    {
        return image.needsAlphaProcessing();
    }

    public void markForAlphaProcessing()
    {
        ResourceManager.markResourceForAlphaProcessing(handle);
    }

    /**
     * Clamps to 0-255 and rounds partial values down to a multiple of 16, so 200 becomes 192 and
     * 255 stays. A change to 0 is only recorded, and the image keeps its alpha; any other change
     * may first run the image's alpha processing and is then passed to the image.
     */
    public void setAlpha(int alpha)
    {
        //normalize midlet alpha
        if (alpha < 0)
            alpha = 0;
        else if (alpha > 255)
            alpha = 255;
        else if (alpha < 255)
            alpha = alpha & 0xf0;

        if (this.alpha != alpha)
        {
            this.alpha = alpha;

            if (alpha == 0)
                return;
            else
            {
                if (needsAlphaProcessing())
                {
                    markForAlphaProcessing();
                    ResourceManager.processResourcesMarkedForAlpha();
                }

                image.setAlpha(alpha);
            }
        }
    }

    public void paint(Graphics g, int x, int y, int alpha)
    {
        //normalize midlet alpha
        if (alpha < 0)
            alpha = 0;
        else if (alpha > 255)
            alpha = 255;
        else if (alpha < 255)
            alpha = alpha & 0xf0;

        // setAlpha normalises again, which leaves an already normalised value unchanged.
        if (alpha != this.alpha)
            //Set the image alpha if need be
            setAlpha(alpha);

        if (alpha == 0)
            return;

        // With no tile data the whole image is drawn at the paint position; a whole-image sprite
        // adds its single tile's offset.
        if (spriteData == null)
            image.paint(g, x, y, Graphics.TOP|Graphics.LEFT, alpha);
        
        else if (isWholeImageSprite)
            image.paint(g, x + spriteData[0][TILE_REL_LEFT], y + spriteData[0][TILE_REL_TOP], Graphics.TOP|Graphics.LEFT, alpha);

        else
        {//we'll have to draw the tiles
            // Full opacity draws tiles from lcduiImage, and any other alpha draws from transparentImage.
            com.garsazo.j2me.lcdui.Image drawImg;

            //First see which image we must use for drawing
            if (alpha == 255)
                drawImg = image.lcduiImage;
            else
                drawImg = image.transparentImage;

            for (int i = 0; i < spriteData.length; i++)
            {
                short tileLeft = spriteData[i][TILE_LEFT];
                short tileTop = spriteData[i][TILE_TOP];
                short tileWidth = spriteData[i][TILE_WIDTH];
                short tileHeight = spriteData[i][TILE_HEIGHT];
                short tileTransform = spriteData[i][TILE_TRANSFORM];
                int drawX = x + spriteData[i][TILE_REL_LEFT];
                int drawY = y + spriteData[i][TILE_REL_TOP];
                // Each tile copies its source region, with its transform, to the paint position
                // plus its offset.
                g.drawRegion(drawImg, tileLeft, tileTop, tileWidth, tileHeight, tileTransform, drawX, drawY, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
