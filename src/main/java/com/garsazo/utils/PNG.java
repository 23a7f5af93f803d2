package com.garsazo.utils;

import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.Image;

public class PNG
{
	public final static int TRANSPARENCY_COLOR = 0xFF00FF;

	private static final int CHUNK_INFO_BYTE_OFFSET = 0;
	private static final int fONT_CHUNK = 0;
	private static final int aMAS_CHUNK = 1;
	private static final int PLTE_CHUNK = 2;
	private static final int myPLTE_CHUNK = 3;
	private static final int tRNS_CHUNK = 4;
	private static final int IDAT_CHUNK = 5;
	private static final int aMAF_CHUNK = 6;
	public static final int BUILD_PNG_NO_FLAGS = 0;
	public static final int BUILD_PNG_EXPAND_TRNS = 1;
	public static final int BUILD_PNG_UNCOMPRESS = 2;
	private static final int CHUNK_IHDR_SIZE = 13;
	private static final int CHUNK_PLTE_INT = 0x504c5445;
	private static final int CHUNK_TRNS_INT = 0x74524e53;
	private static final int CHUNK_IHDR_INT = 0x49484452;
	private static final int CHUNK_IEND_INT = 0x49454e44;
	private static final int CHUNK_IDAT_INT = 0x49444154;
	private static final int CHUNK_AMAS_INT = 0x614d4153;
	private static final int CHUNK_AMAF_INT = 0x614d4146;
	private static final int CHUNK_FONT_INT = 0x664f4e54;
	private static final int CHUNK_IEND_CRC = 0xae426082;
	private static final int EXTRA_DATA_SIZE = 5; 
	private static final int PNG_EXTRA_SIZE = 45; 
	private static final int PNG_CHOPPED_SIZE = 61; 
	private static final int PALETTE_CHUNK_CHOPPED_SIZE = 8; 
	private static final int TRNS_CHUNK_SIZE = 13;
	private static final int IDAT_MAX_BLOCK_LENGTH = 65497;
	// Transformations

	public static final int TRANS_NONE = 0;

	public static final int TRANS_MIRROR_ROT180 = 1;

	public static final int TRANS_MIRROR = 2;

	public static final int TRANS_ROT180 = 3;

	public static final int TRANS_ROT270 = 6;

	public static final int TRANS_ROT90 = 5;

	public static final int TRANS_MIRROR_ROT90 = 7;

	public static final int TRANS_MIRROR_ROT270 = 4;
	private static final int TRANS_DECODE = 8;
	public static final int TRANS_ROTATE_MASK = 4;
	
	/**
	 * @param data
	 *            the byte array containing all the sprite data
	 * @param dataOffset
	 *            the start of the chunk
	 * @return true if the there is a sprite chunk 
	 */
	private static boolean hasSpriteChunk(byte[] data, int dataOffset)
	{
		return (data[dataOffset + CHUNK_INFO_BYTE_OFFSET] & (1 << aMAS_CHUNK)) != 0;
	}
	/**
	 * extracts all the sprites from the sprite chunk
	 * @param data
	 * @param dataOffset
	 * @param dataLength
	 * @return array of byte arrays containing each sprite data 
	 */
	public static byte[][] buildAllSpritesFromChunk(byte[] data, int dataOffset, int dataLength)
	{
		byte tileNumber;
		byte[][] returnval;
		if(!hasSpriteChunk(data,dataOffset)){
			returnval=null;
		}else{
			// Skip the 4-byte length field. The first data byte is the sprite count.
			int offset=findOffset(data , dataOffset ,dataLength,aMAS_CHUNK)+4;
			int arrayIndex=offset+1;
			int sprites=data[offset] & 0xFF;
			returnval=new byte[sprites][];
			for (int i=0;i<sprites;i++){
				tileNumber=data[arrayIndex];
				// Each sprite is a 4-byte header (tile count, 12-bit width, 12-bit height) plus 8
				// bytes per tile.
				returnval[i]=new byte[4+8*tileNumber];
				System.arraycopy(data,arrayIndex,returnval[i],0,4+8*tileNumber);
				arrayIndex=arrayIndex+4+8*tileNumber;
			}
		}
		return returnval;
	}

	/**
	 * Converts the transformation codes from the generated png to the midp
	 * 
	 * @param trans
	 *            the generated png transformation code
	 * @return the midp transformation code
	 */
	public static int convertToMIDPSpriteTrans(int trans)
	{
		// Codes not listed map to 0.
		int returnval = TRANS_NONE;

		switch (trans)
		{
		case 1:
			returnval = TRANS_MIRROR_ROT180;
			break;
		case 4:
			returnval = TRANS_ROT270;
			break;
		case 6:
			returnval = TRANS_MIRROR_ROT90;
			break;
		case 9:
			returnval = TRANS_ROT180;
			break;
		case 11:
			returnval = TRANS_MIRROR;
			break;
		case 12:
			returnval = TRANS_MIRROR_ROT270;
			break;
		case 14:
			returnval = TRANS_ROT90;
			break;
		}

		return returnval;
	}

	/**
	 * @param spriteData
	 * @return the sprite width
	 */
	public static final int getSpriteWidth(byte[] spriteData){
		// Width is the 12 bits after the count byte. Example: bytes 0x12 0x34 0x56 give width
		// 0x123 = 291 and height 0x456 = 1110.
		return ((spriteData[1] & 0xFF) << 4) | ((spriteData[2] & 0xF0) >> 4);
	}
	/**
	 * @param spriteData
	 * @return the sprite height
	 */
	public static final int getSpriteHeight(byte[] spriteData){
		return ((spriteData[2] & 0x0F) << 8) | (spriteData[3] & 0xFF);
	}
	/**
	 * @param spriteData
	 * @return the number of tiles in this sprite 
	 */
	public static final int getSpriteTileNr(byte[] spriteData){
		return spriteData[0];
	}
	
	/**
	 * @param spriteData
	 * @param tileNr
	 * @return the transformation for the given tile
	 */
	public static final int getSpriteTileTrans(byte[] spriteData , int tileNr)
	{
		// The bit offset skips the 32-bit header and 64 bits per tile. The transform is the last 4
		// bits of the tile's 8 bytes.
		return readBits(4 , spriteData , tileNr*64+32+60 , false);
	}
	
	/**
	 * @param data
	 * @return true if there is a font chunk
	 */
	public static final boolean hasFontChunk(byte[] data){
		return (data[0] & (1 << aMAF_CHUNK)) != 0;
	}
	
	/**
	 * Creates a font using the data and the palette given as a parameter
	 * 
	 * @param data
	 *            The png data
	 * @param offset
	 *            The offset
	 * @param length
	 *            The length of the buffer
	 * @param paletteNr
	 *            The palette index to use (if multiple palettes are found)
	 * @return The font based on the image as a png
	 */
	public static Font createFont(byte[] data, int offset, int length, int paletteNr)
	{
		byte[] png = buildPNGArray(data, offset, length, paletteNr,
				PNG.BUILD_PNG_NO_FLAGS);

		Image img = new Image(png);

		byte[] fontChunk = getFontChunk(data, offset, length);

		byte[] symbols = getFontSymbols(fontChunk);

		int height = getFontHeight(fontChunk);

		byte[][] description = getFontDescription(fontChunk);

		return new Font(img, symbols, description, height);
	}

	/**
	 * @param data
	 *            The png data to parse
	 * @param offset
	 *            The offset
	 * @param length
	 *            The length to process
	 * @return The font chunk as a byte array
	 */
	public static byte[] getFontChunk(byte[] data, int offset, int length)
	{
		offset = findOffset(data, offset, length, aMAF_CHUNK);

		int chunkLength = Utils.bytesToInt(data, offset, true);

		byte[] font = new byte[chunkLength];

		System.arraycopy(data, offset + 4, font, 0, chunkLength);

		return font;
	}

	/**
	 * Returns all the UTF characters that make up this font in form of a byte
	 * array. The array is as long as the number of characters, one byte entry
	 * per character.
	 * 
	 * @param fontData
	 * @return The symbols in this font
	 */
	public static byte[] getFontSymbols(byte[] fontData)
	{
		int numberCharacters = fontData[0] & 0xff;

		byte[] symbols = new byte[numberCharacters];

		int offset = 2;

		for (int i = 0; i < numberCharacters; i++)
		{
			// A glyph record starts with a size flag. Set: 7-bit width, 5-bit space before, 5-bit
			// space after, 6-bit tile count (3 bytes). Clear: 9-bit width, 6-bit tile count (2
			// bytes).
			int bigFont = readBits(1, fontData, offset * 8, false);

			int descSize;

			if (bigFont > 0)
			{
				descSize = readBits(6, fontData, offset * 8 + 18, false);
				offset += 3;
			}
			else
			{
				descSize = readBits(6, fontData, offset * 8 + 10, false);
				offset += 2;
			}
			// Two big-endian bytes of character code follow the record header, then 5 bytes per
			// tile.
			int unicode = fontData[offset] >= 0 ? (fontData[offset] << 8)
					: (fontData[offset] + 256 << 8);

			unicode += fontData[offset + 1] >= 0 ? fontData[offset + 1]
					: fontData[offset + 1] + 256;

			offset += 2;
			// Codes above 0xFF go through ResourceManager.mapChar. The result is then narrowed to
			// one byte.
			if ((unicode & 0xff00) != 0)
			{
				unicode = ResourceManager.mapChar((char) unicode);
			}

			symbols[i] = (byte) unicode;

			offset += descSize * 5;
		}

		return symbols;
	}

	/**
	 * @param fontData
	 * @return The font height
	 */
	public static final int getFontHeight(byte[] fontData)
	{
		return fontData[1];
	}

	/**
	 * Get the font description.
	 * 
	 * @param fontData
	 * @return The font description
	 */
	public static byte[][] getFontDescription(byte[] fontData)
	{
		int numberOfGlyphs = fontData[0] & 0xff;

		byte[][] description = new byte[numberOfGlyphs][];

		int offset = 2;
		for (int i = 0; i < numberOfGlyphs; i++)
		{
			int width;
			int spaceAfter = 0, spaceBefore = 0;

			int bigFont = readBits(1, fontData, offset * 8, false);

			int descSize;

			if (bigFont > 0)
			{ // Big font
				width = readBits(7, fontData, offset * 8 + 1, false);

				spaceBefore = readBits(5, fontData, offset * 8 + 8, false);
				spaceAfter = readBits(5, fontData, offset * 8 + 13, false);

				descSize = readBits(6, fontData, offset * 8 + 18, false);
				offset += 3;
			}
			else
			{ // small font
				width = readBits(9, fontData, offset * 8 + 1, false);

				descSize = readBits(6, fontData, offset * 8 + 10, false);
				offset += 2;
			}

			// Unicode
			int unicode = fontData[offset] > 0 ? (fontData[offset] << 8)
					: (fontData[offset] + 256 << 8);

			unicode += fontData[offset + 1] > 0 ? fontData[offset + 1]
					: fontData[offset + 1] + 256;

			// Advance at once to the sprites
			offset += 2;

			int byteLength = descSize * 5;

			// 4 = tile count + width + space before + space after
			description[i] = new byte[byteLength + 4];
			// Layout: tile count, width, space before, space after, then 5 bytes per tile.
			description[i][0] = (byte) descSize;
			description[i][1] = (byte) width;
			description[i][2] = (byte) spaceBefore;
			description[i][3] = (byte) spaceAfter;

			System.arraycopy(fontData, offset, description[i], 4, byteLength);

			offset += descSize * 5;
		}

		return description;
	}

	public static void changeAlphaOnPngArray(byte[] data, byte alpha)
	{
		int offset = PNG_HEADER.length;

		int currentChunkLength;

		// Walks standard chunks after the signature, each being 12 bytes plus its data length.
		// With no tRNS chunk the array is left unchanged.
		while (offset < data.length)
		{
			currentChunkLength = Utils.bytesToInt(data, offset, true);

			if (Utils.bytesToInt(data, offset + 4, true) == CHUNK_TRNS_INT)
			{
				break;
			}

			offset += currentChunkLength + 12;
		}

		if (offset < data.length)
		{
			// Current chunk length = 12 (length + type + crc) + length
			currentChunkLength = Utils.bytesToInt(data, offset, true);

			offset += 8;

			for (int i = 0; i < currentChunkLength; i++)
			{
				// Fully transparent entries stay 0, and every other entry takes the new alpha.
				if (data[offset + i] != 0)
				{
					data[offset + i] = alpha;
				}
			}

			// offset now points at the CRC, which is recomputed over the type and data.
			offset += currentChunkLength;

			// Recompute CRC
			System.arraycopy(Utils.intToBytes(PNG.updateCrc(data,
					currentChunkLength + 4, offset - currentChunkLength
							- 4)), 0, data, offset, 4);
		}
	}

	/**
	 * Creates a MIDP image from the given png data.
	 * 
	 * @param imgData
	 *            The png data to parse
	 * @return The generated png as an image for MIDP
	 */
	public static com.garsazo.j2me.lcdui.Image createImage(byte[] imgData)
	{
		return com.garsazo.j2me.lcdui.Image.createImage(imgData, 0, imgData.length);
	}
	
	/**
	 * Creates a valid png array by removing the PBD specific data
	 * @param data input png data
	 * @param dataOffset input png offset
	 * @param dataLength input png length
	 * @param paletteNr the palette to keep
	 * @param flags BUILD_PNG_* flags
	 * @return the png data, or null if the computed size does not match
	 */
	public static byte[] buildPNGArray(byte[] data, int dataOffset,
			int dataLength, int paletteNr, int flags)
	{
		// the pointers
		int index = dataOffset;
		int newPngIndex = 0;
		boolean skip=false;
		
		int chunkType=0;
		int plteCount=0;
		int currentChunk=-1;
		int chunkHeaderLen=EXTRA_DATA_SIZE;
		int chunkLength=0;
		int transparentColor=-1;

		// The first byte is a presence mask: bit i set means chunk type i (the *_CHUNK constants)
		// is stored, in increasing i order. Bit 3 also means a palette-count byte follows it.
		int chunkIndex = data[index++] & 0xff;
		int imgWidth = 0, imgHeight = 0;
		int nbPL=1;
		if ((chunkIndex & 8) != 0)
		{
			nbPL = data[index++] & 0xff;
			chunkHeaderLen++;
		}
		else // we assume :
		{
			// one palette at most
			paletteNr = 0;
		}

		// image dimensions on 2 bytes each
		imgWidth = (data[index++] & 0xff) << 8 | (data[index++] & 0xff);
		imgHeight = (data[index++] & 0xff) << 8 | (data[index++] & 0xff);
		
		// Packed chunks are a 4-byte length plus data, with no type or CRC. The base is the input
		// minus its header, plus 45 output bytes: 8 signature, 25 IHDR (4 length, 4 type, 13 data,
		// 4 CRC) and 12 IEND.
		int bufferLength = dataLength - chunkHeaderLen + PNG_EXTRA_SIZE;
		index = dataOffset + chunkHeaderLen;
		
		// compute the size of the new png array
		int  i = 0, p = 0;
		int colorNumber=0;

		while (index < dataOffset + dataLength)
		{
			if ((1 << i & chunkIndex) != 0)
			{
				chunkLength = Utils.bytesToInt(data, index, true);
				// A kept chunk grows from chunkLength+4 input bytes to chunkLength+12 output
				// bytes, so +8. A dropped chunk removes its chunkLength+4. Example: a kept
				// 768-byte PLTE adds 8, and a skipped one subtracts 772.
				if (i == tRNS_CHUNK || i == IDAT_CHUNK ||((i == PLTE_CHUNK || i == myPLTE_CHUNK) && p == paletteNr))
				{
					bufferLength += 8;
				} else
				{
					bufferLength -= chunkLength + 4;
				}

				if (i == PLTE_CHUNK)
				{
					colorNumber = chunkLength / 3;
				}else if (i == tRNS_CHUNK)
				{
					// if tRNS does not fill all entries then add the missing ones
					if ((flags & PNG.BUILD_PNG_EXPAND_TRNS) != 0)
					{
						bufferLength += colorNumber - chunkLength;						
					}
					// The first tRNS entry equal to 0 becomes the colour-keyed index, falling back
					// to 0. It must be known before pass two, because PLTE (bit 2) is written
					// before tRNS (bit 4).
					transparentColor = 0;
					for (int j = 0; j < chunkLength; j++)
					{
						if (data[index + 4 + j] == 0)
						{
							transparentColor = j;
							break;
						}
					}
				}

				if (i == PLTE_CHUNK || i == myPLTE_CHUNK)
				{
					p++;
				}

				index += chunkLength + 4;
			}
			// i stays on myPLTE until nbPL palettes have been counted. p also counts a PLTE chunk,
			// so PLTE and myPLTE share the palette numbering.
			if (i != myPLTE_CHUNK || p == nbPL)
			{
				i++;
			}
		}
		
		byte[] newPng = new byte[bufferLength];
		// now create the new png
		index = dataOffset + chunkHeaderLen;

		while (index < dataOffset + dataLength)
		{
			// The first iteration writes the signature and IHDR without consuming input. The CRC
			// step after the branch then covers IHDR's type and 13 data bytes like any other
			// chunk.
			if (newPngIndex == 0)
			{
				// write the header inc IHDR
				chunkLength = CHUNK_IHDR_SIZE;
				System.arraycopy(PNG_HEADER, 0, newPng, 0, PNG_HEADER.length);

				newPngIndex += PNG_HEADER.length;
				System.arraycopy(Utils.intToBytes(chunkLength), 0, newPng,
						newPngIndex, 4);

				System.arraycopy(Utils.intToBytes(CHUNK_IHDR_INT),0,newPng,newPngIndex+4,4);
				System.arraycopy(Utils.intToBytes(imgWidth),0,newPng,newPngIndex+8,4);
				System.arraycopy(Utils.intToBytes(imgHeight),0,newPng,newPngIndex+12,4);
				newPngIndex += 16;
				
				// 8 bit indexed colour, no compression, filter or interlace options
				newPng[newPngIndex]=8;
				// Bit depth 8 with colour type 3 (palette indexed), then compression, filter and
				// interlace all 0.
				newPng[newPngIndex + 1]=3;
				newPng[newPngIndex + 2]= 0;
				newPng[newPngIndex + 3]= 0;
				newPng[newPngIndex + 4]= 0;
				newPngIndex += 5;
			}else
			{
				// decide what is the next chunk, staying on myPLTE until all palettes are read
				if(currentChunk!=myPLTE_CHUNK||plteCount==nbPL){
					currentChunk++;
					while ((1 << currentChunk & chunkIndex) == 0)
					{
						currentChunk++;
					}
				}
				
				// now copy the right chunk
				chunkLength = Utils.bytesToInt(data, index, true);

				skip=false;
				switch(currentChunk){
					case fONT_CHUNK:
						chunkType=CHUNK_FONT_INT;
						skip=true;
						break;
					case aMAS_CHUNK:
						chunkType=CHUNK_AMAS_INT;
						skip=true;
						break;
					case myPLTE_CHUNK:
					case PLTE_CHUNK:
						chunkType=CHUNK_PLTE_INT;
						// Only the palette whose position matches paletteNr is emitted, and the
						// others are skipped. plteCount still advances, so myPLTE repeats until
						// nbPL.
						if(paletteNr!=plteCount){
							skip=true;
						}
						plteCount++;
						break;
					case tRNS_CHUNK:
						chunkType=CHUNK_TRNS_INT;
						break;
					case IDAT_CHUNK:
						chunkType=CHUNK_IDAT_INT;
						break;
					case aMAF_CHUNK:
						chunkType=CHUNK_AMAF_INT;
						skip=true;
						break;
				}
				if(skip){
					index+=4+chunkLength;
					continue;
				}

				System.arraycopy(data, index, newPng, newPngIndex, 4);

				index += 4;
				newPngIndex += 4;
				System.arraycopy(Utils.intToBytes(chunkType), 0, newPng, newPngIndex, 4);
				newPngIndex += 4;
				System.arraycopy(data, index, newPng, newPngIndex, chunkLength);
				index += chunkLength;
				newPngIndex += chunkLength;

				// The transparent palette entry is forced to 0xFF00FF, the same value as
				// TRANSPARENCY_COLOR.
				if (chunkType == CHUNK_PLTE_INT && transparentColor >= 0)
				{
					int off = newPngIndex - chunkLength;

					// Palette entry order is R then G then B
					// We need to have (255,0,255) as color key
					newPng[3 * transparentColor + off] = (byte) 0xFF;
					newPng[3 * transparentColor + 1 + off] = (byte) 0;
					newPng[3 * transparentColor + 2 + off] = (byte) 0xFF;
				}

				if (chunkType == CHUNK_TRNS_INT)
				{
					if ((flags & PNG.BUILD_PNG_EXPAND_TRNS) != 0)
					{
						// off points at this chunk's length field, 8 bytes before its data.
						int off = newPngIndex - chunkLength - 8;

						// rewrite the chunk size, then pad the missing
						// entries as opaque
						System.arraycopy(Utils.intToBytes(colorNumber), 0, newPng,
								off, 4);

						// chunkLength is updated so that the CRC below covers the padded entries.
						chunkLength = colorNumber;

						for (int end = off + 8 + colorNumber; newPngIndex < end; newPngIndex++)
						{
							newPng[newPngIndex] = (byte) 0xFF;
						}
					}
				}
			}
			// Write CRC
			System.arraycopy(Utils.intToBytes(
					PNG.updateCrc(newPng, chunkLength + 4, newPngIndex
							- chunkLength - 4)), 0, newPng,
					newPngIndex, 4);
			
			newPngIndex += 4;
		}
		//now copy the ending
		System.arraycopy(Utils.intToBytes(0), 0, newPng, newPngIndex, 4);
		// IEND has no data, so its length is 0 and its CRC is a constant.
		System.arraycopy(Utils.intToBytes(CHUNK_IEND_INT), 0, newPng, newPngIndex + 4,
				4);
		System.arraycopy(Utils.intToBytes(CHUNK_IEND_CRC), 0, newPng, newPngIndex + 8,
				4);
		
		newPngIndex+=12;

		// Any disagreement between the two passes yields null rather than a malformed PNG.
		if (newPngIndex != newPng.length) {
			newPng = null;
		}

		return newPng;
	}

	/**
	 * @param imgData
	 *            The png data to parse
	 * @param offset
	 *            The offset in the array
	 * @return The width of the image
	 */
	public static int getImageWidth(byte[] imgData, int offset)
	{
		int index = offset;
		// Skip the mask byte, and the palette-count byte when bit 3 is set.
		index += ((imgData[index] & 0xff & 8) != 0 ? 2 : 1);

		return (imgData[index++] & 0xff) << 8 | (imgData[index++] & 0xff);
	}

	/**
	 * @param imgData
	 *            The png data to parse
	 * @param offset
	 *            The offset in the array
	 * @return The height of the image
	 */
	public static int getImageHeight(byte[] imgData, int offset)
	{
		int index = offset;
		// The compound assignment keeps the value of index read before the index++, so the
		// increment is lost. The result is offset+4 with a palette count, or offset+3 without.
		index += ((imgData[index++] & 0xff & 8) != 0 ? 4 : 3);

		return (imgData[index++] & 0xff) << 8 | (imgData[index++] & 0xff);
	}

	private static int findOffset(byte[] data, int offset, int dataLength, int chunk){
		int index = offset;
		index++;
		int chunkIndex = data[offset] & 0xff;
		int chunkLength = 0;
		
		int nbPL = 1;
		if ((chunkIndex & 8) != 0)
		{
			nbPL = data[index++] & 0xff;
		}
		// skip the image dimensions
		index += 4;
		int i = 0, p = 0;
		while (index < offset + dataLength)
		{
			if ((1 << i & chunkIndex) != 0)
			{
				
				// Returns the position of the chunk's 4-byte length field, not its data. It
				// returns -1 when the mask lacks the chunk or the data ends first.
				if (i == chunk)
				{
					return index;
				}
				chunkLength = Utils.bytesToInt(data, index, true);
				index += chunkLength + 4;
				if (i == PLTE_CHUNK || i == myPLTE_CHUNK)
				{
					p++;
				}
			}
			if (i != myPLTE_CHUNK || p == nbPL)
			{
				i++;
			}
		}
		return -1;
	}

	private static int[] crc_table;

	// PNG CRC-32 over len bytes starting at start_idx
	public static int updateCrc(byte[] buf, int len, int start_idx)
	{
		// Standard PNG CRC-32: start with all ones, and invert at the end.
		int c = 0xFFFFFFFF;

		// The table is built lazily on the first call.
		if (crc_table == null)
		{
			// init table
			initCRC();
		}

		for (int p = start_idx, e = len + start_idx; p < e; p++)
		{
			// Masking after >> stands in for an unsigned shift, because Java's >> copies the sign
			// bit.
			c = crc_table[(c ^ buf[p]) & 0xFF] ^ ((c >> 8) & 0xffffff);
		}
		return ~c;
	}

	private static void initCRC()
	{

		int c;
		crc_table = new int[256];
		for (int n = 0; n < 256; n++)
		{
			c = n;

			for (byte k = 0; k < 8; k++)
			{
				// 0xEDB88320 is the bit-reversed CRC-32 polynomial, matching the
				// least-significant-bit-first loop.
				c = ((c & 1) == 1 ? 0xedb88320 : 0)
						^ ((c >> 1) & 0x7fffffff);
			}
			crc_table[n] = c;
		}
	}

	private static final byte[] PNG_HEADER = { (byte) 0x89,
			0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A };

	/**
	 * Reads a number of bits from a byte array
	 * 
	 * @param bits
	 *            number of bits from array to use
	 * @param v
	 *            array of bytes to read from
	 * @param offset
	 *            offset in the v array in bits
	 * @param signed
	 *            whether the resulting number is signed
	 * @return result
	 */
	public static int readBits(int bits, byte[] v, int offset, boolean signed)
	{
		int result = 0;
		for (int i = offset; i < offset + bits; i++)
		{
			// Bits are read most significant first, and offset counts bits from the start of v.
			if ((v[i / 8] & (1 << (7 - i % 8))) != 0)
			{
				result |= 1 << (bits - 1 - (i - offset));
			}
		}
		// if it is minus also
		if (signed && (result & (1 << (bits - 1))) != 0)
		{
			// Two's-complement sign extension of a bits-wide value. Example: 4 bits reading 1110
			// (14) gives -(~14 & 15) - 1 = -2.
			result = -(~result & (1 << bits) - 1) - 1;
		}

		return result;
	}
}
