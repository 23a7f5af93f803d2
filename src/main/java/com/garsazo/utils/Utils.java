/*
 * Static helpers shared across the program: packing ints, chars, shorts and bit fields to and from
 * byte arrays in either byte order, branch-free absolute values, a 48-bit linear congruential
 * random generator, unique random picks, decimal parsing and string splitting. Screen sizes,
 * alignment flags and please-wait display settings are kept here as public statics with no logic
 * attached. Every random method advances the one static randomSeed, so generateUnique draws from
 * the same sequence as direct calls, and setRandomSeed makes that sequence repeatable.
 */
package com.garsazo.utils;

import com.garsazo.engine.Rectangle;
import com.garsazo.lcdui.Font;

public class Utils {

    public static Rectangle activeBounds; //active area on screen
    public static boolean KEYS_ACTIVE = true;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    /**
     * Each alignment value is a separate bit, so they combine with OR; ALIGN_CENTER is 0x03 and
     * ALIGN_FILL is 0x3C.
     */
    public final static int ALIGN_HCENTER = 0x01;
    public final static int ALIGN_VCENTER = 0x02;
    public final static int ALIGN_CENTER = ALIGN_HCENTER | ALIGN_VCENTER;
    public final static int ALIGN_LEFT = 0x04;
    public final static int ALIGN_RIGHT = 0x08;
    public final static int ALIGN_TOP = 0x10;
    public final static int ALIGN_BOTTOM = 0x20;
    public final static int ALIGN_TOP_LEFT = ALIGN_TOP | ALIGN_LEFT;
    public final static int ALIGN_HFILL = ALIGN_LEFT | ALIGN_RIGHT;
    public final static int ALIGN_VFILL = ALIGN_TOP | ALIGN_BOTTOM;
    public final static int ALIGN_FILL = ALIGN_HFILL | ALIGN_VFILL;

    public static Rectangle screenBounds; // width,height of the the screen...
    public static int GFX_HEIGHT; // height of the current graphics object
    public static int GFX_WIDTH; // width of the current graphics object
    public static AString PLEASE_WAIT_TEXT = null;
    public static Font PLEASE_WAIT_FONT = null;
    public static int PLEASE_WAIT_BG_COLOR;
    public static Rectangle PLEASE_WAIT_BOUNDS = null;
    public static boolean PLEASE_WAIT_ON = false;

    /**
     * Big-endian: the most significant byte lands at index 0, so 0x01020304 becomes {1,2,3,4}.
     */
    public static byte[] intToBytes(int read_int) {
        byte[] result = new byte[4];
        for (int i = 3; i >= 0; i--) {
            result[i] = (byte) (read_int & 0xFF);
            read_int >>= 8;
        }
        return result;
    }

    public static int bytesToInt(byte[] read_int, int start_idx, boolean nbo) {
        int result = 0;
        // With nbo false the first byte shifts by 0 (little-endian); with nbo true, offset 3 and
        // sign -1 give shifts 24,16,8,0, the layout intToBytes writes. Four bytes from start_idx
        // must exist.
        int offset = !nbo ? 0 : 3;
        int sign = !nbo ? 1 : -1;
        for (int i = start_idx; i < start_idx + 4; i++) {
            result |= (read_int[i] & 0xFF) << (((i - start_idx) * sign + offset) * 8);
        }
        return result;
    }

    public static int byteArrayToInt(byte[] b) {
        int tempInt = 0;
        int len = b.length;
        for (int i = 0; i < len; i++) {
            // Adding 256 lifts a signed byte to 0..255, e.g. -1 to 255; byte i goes to bit 8*i, so
            // the first byte is least significant.
            int unsignedByte = b[i];
            if (unsignedByte < 0) {
                unsignedByte = 256 + unsignedByte;
            }
            tempInt = tempInt | (unsignedByte << (i * 8));
        }
        return tempInt;
    }

    public static char bytesToChar(int lowByte, int highByte) {
        highByte = highByte < 0 ? 256 + highByte : highByte;
        lowByte = lowByte < 0 ? 256 + lowByte : lowByte;
        return (char) ((highByte << 8) + lowByte);
    }

    public static short readShort(byte[] v, int offset){
        // Little-endian: the masked first byte is the low half and the second byte, shifted up,
        // the high half, so {0x34,0x12} yields 0x1234.
        short lowByte =  (short) ((short)v[offset] & 0xff);
        return (short) ((short)((short)v[offset + 1] << 8) | lowByte);
    }

    // offset is counted in bits, most significant bit of each byte first
    public static int readBits(int bits, byte[] v, int offset) {
        int result = 0;
        for (int i = offset; i < offset + bits; i++) {
            // Bit i sits in byte i>>3 at position 7-(i%8), so offset 0 is the top bit of byte 0;
            // the first bit read becomes the most significant of the result, so bits 1,0,1 give 5.
            if ((v[(i >> 3)] & (1 << ((7 - i) & 7))) != 0) {
                result = (result | (1 << (((bits - 1) - (i - offset)))));
            }
        }
        return result;
    }

    public static void writeBits(int value, int bits, byte[] v, int offset) {
        for (int i = 0; i < bits; i++) {
            // Mirrors readBits: the value's highest bit goes to offset first, and each target bit
            // is set or cleared while its neighbours are kept.
            if ((value & (1 << ((bits - 1) - (i)))) != 0) {
                v[((offset + i) >> 3)] |= (1 << (((7 - (offset + i)) & 7)));
            } else {
                v[((offset + i) >> 3)] &= ~(1 << (((7 - (offset + i)) & 7)));
            }
        }
    }

    public static long abs(long x) {
        // y is 1 for negative x, else 0; ~y+1 is then -1 or 0, so a negative x becomes ~x+1, that
        // is -x, and others pass unchanged. The most negative value stays negative because its
        // negation overflows.
        long y = x >> 63 & 1;
        return (x ^ ~y + 1) + y;
    }

    public static int abs(int x) {
        int y = x >> 31 & 1;
        return (x ^ ~y + 1) + y;
    }

    private static long randomSeed;

    public static void setRandomSeed(long seed) {
        randomSeed = (seed ^ 0x5DEECE66DL) & (long) ((1L << 48) - 1);
    }

    public static final int getNextRandomInt() {
        randomSeed = (randomSeed * 0x5DEECE66DL + 0xBL)
                & (long) ((1L << 48) - 1);
        // Returns the top 32 of the 48 state bits, so the result can be negative.
        return (int) (randomSeed >>> 16);
    }

    public static final int getNextRandomInt(int n) {
        if (n <= 0)
            throw new IllegalArgumentException("n must be positive");
        randomSeed = (randomSeed * 0x5DEECE66DL + 0xBL)
                & (long) ((1L << 48) - 1);
        // Only the top 31 bits are kept, which are non-negative, so the remainder lies in 0..n-1.
        return ((int) (randomSeed >>> 17) & 0x7fffffff) % n;
    }

    public static int[] generateUnique(int upperLimit, int howMany) {
        int[] fullSet = new int[upperLimit];

        for (int i = 0; i < fullSet.length; i++) {
            fullSet[i] = i;
        }
        // Yields distinct values from 0..upperLimit-1; a howMany above upperLimit makes the array
        // copy throw.
        return getShuffledArray(fullSet, howMany);
    }

    private static int[] getShuffledArray(int[] fullSet, int howMany) {
        for (int i = 0; i < fullSet.length; i++) {
            // The raw draw can be negative, and so can its remainder; abs brings the index into
            // 0..length-1. Each position swaps with a random one, in place.
            int n = Utils.abs(Utils.getNextRandomInt() % fullSet.length);

            int aux = fullSet[i];
            fullSet[i] = fullSet[n];
            fullSet[n] = aux;
        }
        int[] mySet = new int[howMany];
        System.arraycopy(fullSet, 0, mySet, 0, mySet.length);
        return mySet;
    }

    public static int toInt(String st) {
        return toInt(st.getBytes());
    }

    public static int toInt(byte[] sb) {
        int val = 0;
        for (int i = 0; i < sb.length; i++) {
            // Digits are read most significant first, so "42" gives 4*10+2; there is no sign or
            // non-digit handling, and empty input gives 0.
            val *= 10;
            val += sb[i] - '0';
        }

        return val;
    }

    public static int min(int a, int b) {
        return a >= b ? b : a;
    }

    public static int max(int a, int b) {
        return a <= b ? b : a;
    }

    static public AString[] splitStrings(AString src, AString separator) {
        // Holds -1 before the first piece, each separator index, then src.length(); length+2 slots
        // cover a one-character separator matching at every position.
        int[] breaks = new int[src.length() + 2];
        int i = 0, iPrev;
        int sCount = 1;
        breaks[sCount - 1] = -1;
        iPrev = src.indexOf(separator, i);
        while ((iPrev) >= 0) {
            breaks[sCount] = iPrev;
            sCount++;
            i = iPrev + 1;
            iPrev = src.indexOf(separator, i);
        }
        breaks[sCount] = src.length();

        AString[] strs = new AString[sCount];
        for (i = 0; i < sCount; i++) {
            // A piece starts just after one break and spans up to the next, so "a,b" split on ","
            // gives breaks {-1,1,3} and two one-character pieces; adjacent separators give empty
            // pieces.
            strs[i] = src.substring(breaks[i] + 1, breaks[i + 1] - (breaks[i] + 1));
        }
        return strs;
    }

}
