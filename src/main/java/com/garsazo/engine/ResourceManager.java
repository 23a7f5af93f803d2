package com.garsazo.engine;

import android.content.Context;
import android.content.res.AssetManager;

import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.Image;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.media.Sound;
import com.garsazo.media.SoundManager;
import com.garsazo.utils.AString;
import com.garsazo.utils.PNG;
import com.garsazo.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class is the main responsible about resource loading and unloading,
 * keeping only used resources in memory.
 */
public class ResourceManager {
    /**
     * Byte values handed out to chars above 0xFF. UNICODE_CHARS[i] holds the char that received
     * BACKUP_CHARS[i], with 0 meaning free.
     */
    private static final byte[] BACKUP_CHARS =
            new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 14, 15, 16, 17, 18};
    private static final char[] UNICODE_CHARS = new char[BACKUP_CHARS.length];

    /**
     * Name of the file used as resource index, that will be used at start up.
     * <br/>Located in the <b>assets</b> directory.
     */
    public static final String startupStreamName = "res";

    /**
     * Prefix of the data stream files, followed by the stream index.
     * <br/>Located in the <b>assets</b> directory.
     */
    public static final String dataStreamRootName = "data";

    /**
     * Result for a {@link java.io.InputStream} when reach the end.
     *
     * @see java.io.InputStream#read()
     */
    public static final int STREAM_EOF = -1;

    public static final int CHAR_BUFFER_CAPACITY = 32;

    /**
     * Text encoding standard ASCII from 0 to 127 values
     */
    public static final int ENCODING_ASCII = 0;
    /**
     * Text encoding full UNICODE from 0 to 65535 (max char value)
     */
    public static final int ENCODING_UNICODE = 1;

    /* res resource file section */

    /**
     * Numeric value for <i>VOID</i> resource type
     */
    public static final int RESOURCE_TYPE_VOID = 0x0000;
    /**
     * Numeric value for <i>Text String</i> resource type
     */
    public static final int RESOURCE_TYPE_TEXT = 0x0001;
    /**
     * Numeric value for <i>Image resource</i> (JPEG, PNG...) type
     */
    public static final int RESOURCE_TYPE_IMAGE = 0x0002;
    /**
     * Numeric value for <i>Animation resource</i> (often just chunk series) type
     */
    public static final int RESOURCE_TYPE_ANIMATION = 0x0003;
    /**
     * Numeric value for <i>bitmap Font resource</i> type
     */
    public static final int RESOURCE_TYPE_FONT = 0x0004;
    /**
     * Numeric value for <i>sound resource</i> (MIDI, MP3...) type
     */
    public static final int RESOURCE_TYPE_SOUND = 0x0005;
    /**
     * Numeric value for <i>group</i> (of resources) type
     */
    public static final int RESOURCE_TYPE_GROUP = 0x0006;
    /**
     * Numeric value for <i>sprite resource</i> type
     */
    public static final int RESOURCE_TYPE_SPRITE = 0x0007;

    /**
     * Numeric value for <i>uncompressed</i> resource block type
     */
    public static final int RESOURCE_TYPE_UNCOMPRESSED = 0x0008;
    /**
     * Numeric value for <i>raw ripe resource</i> (of byte[]) type
     */
    public static final int RESOURCE_TYPE_RAW = 0x0009;
    /**
     * Numeric value for <i>fully relocatable byte[] resource</i> type
     */
    public static final int RESOURCE_TYPE_BYTEARRAY = 0x000A;
    /**
     * Numeric value for <i>animation Header resource</i> type
     */
    public static final int RESOURCE_TYPE_ANIHEADER = 0x000B;

    /**
     * Numeric value for <i>meta resource type</i>
     */
    public static final int RESOURCE_TYPE_META = -1;

    /**
     * Count of resource types, each one has a meta entry
     */
    public static final int COUNT_RESOURCE_TYPE = 12;

    //high byte
    /**
     * Numeric value for <i>raw data cached in ROM</i> (not streamed)
     */
    public static final int PROFILE_CACHE_RAW = 0x01;
    /**
     * Numeric value for <i>ripe cache resource</i>
     */
    public static final int PROFILE_CACHE_RIPE = 0x02;
    /**
     * Numeric value for <i>fixed size</i>, which means all entries of a group doesn't need size
     */
    public static final int PROFILE_FIXED_SIZE = 0x04;
    /**
     * Numeric value for dependency <i>weak bidirectional</i>
     */
    public static final int PROFILE_WEAK_DEPENDENCY = 0x08;
    /**
     * Numeric value for dependency <i>strong bidirectional</i>
     */
    public static final int PROFILE_STRONG_DEPENDENCY = 0x10;
    /**
     * Numeric value for the mask to test if have dependency
     */
    public static final int PROFILE_HAVE_DEPENDENCY =
            PROFILE_WEAK_DEPENDENCY | PROFILE_STRONG_DEPENDENCY;
    /**
     * Numeric value for <i>disposable after load</i> resource.<br/>
     * Note: This will call to {@link #Dispose(int)} method for special purpose instances
     */
    public static final int PROFILE_DISPOSABLE = 0x20;

    // entries size
    /**
     * Numeric value for <i>the offset of the stream offset in a meta entry</i>
     */
    public static final int META_OFFSET_STREAM = 4;
    /**
     * Numeric value for <i>the size of meta entry</i>
     */
    public static final int META_RAW = 4;
    /**
     * Numeric value for <i>the type of resource position</i>
     */
    public static final int META_TYPE = 0;

    /**
     * Numeric value for <i>the profile of resource position</i>
     */
    public static final int META_PROFILE = 1;
    /**
     * Numeric value for <i>the dependency of resource position</i>
     */
    public static final int META_DEPENDENCY = 2;
    /**
     * Numeric value for <i>size for chained header types in meta entry</i>
     */
    public static final int META_ROM_LENGTH_CACHED = 4;
    /**
     * Numeric value for <i>size for RAW header types in meta entry</i>
     */
    public static final int META_ROM_LENGTH_NOT_CACHED = 7;

    /**
     * Numeric value for <i>the offset for the first item of a resource metainfo</i>
     */
    public static final int META_TYPE_FIRST_ITEM = 2;
    /**
     * Numeric value for <i>the offset for the count of items of a resource metainfo</i>
     */
    public static final int META_TYPE_COUNT_ITEMS = 4;
    /**
     * Numeric value for <i>the size of a type meta entry</i>
     */
    public static final int META_TYPE_SIZE = 6;

    //----- chunk description ------
    /**
     * Chunk with the general description of the resources
     */
    public static final int CHUNK_GENERAL_DESCRIPTION = 1;
    /**
     * Chunk with the header of a resource type
     */
    public static final int CHUNK_HEADER_TYPE = 2;

    /**
     * Numeric value for <i>the mask offset for the general profile of chunks in the stream</i>
     */
    public static final int GENERAL_PROFILE_CACHE_DATA = 0x01;

    // container configuration ids
    public static final int CONFIG_RESOURCE_MANAGER_STARTUP_STREAM_NAME = 0;
    public static final int CONFIG_RESOURCE_MANAGER_DATA_STREAM_ROOT_NAME = 1;
    public static final int CONFIG_RESOURCE_MANAGER_ROM_CAPACITY = 2;
    public static final int CONFIG_RESOURCE_MANAGER_RAM_CAPACITY = 3;
    public static final int CONFIG_RESOURCE_MANAGER_SELECT_CAPACITY = 4;
    public static final int CONFIG_RESOURCE_MANAGER_POOL_CAPACITY = 5;

    public final static byte[] TXT_REPLACE_TOKEN = {32};

    /* data, RES_RAW, RES_RIPE, RES_META */
    /**
     * The array to store the resources
     */
    public static Object[] resources;
    /**
     * The array to store the resources counter {@link #UnloadResource(int)}
     */
    static short[] refCounter;

    static byte generalProfile;

    static int countResources;

    static short[] meta;
    static byte[] ROM;
    /**
     * Holds the index and the cached data. meta keeps ROM offsets in shorts read as unsigned, so
     * only the first 64 KB are reachable.
     */
    static int ROMCapacity = 64 * 1024;

    static int countStreams;
    static int[] absoluteOffsetStreamed;

    static int indexCurrentStream;
    static InputStream currentStream;
    /**
     * Absolute offset of the next byte currentStream will return.
     */
    static int absolutePosition;
    /**
     * Read buffer for streamed data and skipping, grown at start to the largest streamed item.
     */
    static int RAMCapacity = 32768 * 1;
    static byte[] RAM;

    /* download/loading */
    static final int NO_OFFSET = -1;
    /**
     * loadSelect holds selection and unload-queue links; freeSelect holds insertion hints, then
     * free-entry links. Both store handles in shorts, so handles must stay below 32768.
     */
    static short[] loadSelect;
    static short[] freeSelect;
    static int startSelect;
    static int lastSelect;
    /**
     * 0 is both "no link" and the VOID handle.
     */
    static final int NO_HANDLE = 0;

    /* unload resources */
    static int startUnload;
    /**
     * Ends of the unload queue; 0 means empty.
     */
    static int lastUnload;

    // pooling of RESOURCE_TYPE_RAW
    /**
     * An array with the pooled items. Management purpose.
     */
    static byte[][] rawPool;
    /**
     * offsetPool is the start offset per slot, linkPool the free chain, and currentPooled the
     * first free slot.
     */
    static int[] offsetPool;
    static int poolCapacity = 64;
    static int[] linkPool;
    static int currentPooled;
    static int firstPooled;

    /**
     * Call this on application start up
     */
    public static void Initialize(Context context) {
        mContext = context;
        // Must precede any loading. A type's meta entry has the type as its handle, so every item
        // of RESOURCE_TYPE_ANIHEADER is selected.
        InitResMemoryCache();
        // load all sprites, chunk descriptions and animations
        LoadResource(RESOURCE_TYPE_ANIHEADER);
    }

    /**
     * Call this on application onDestroy event.
     */
    public static void dispose() {
        // dispose static fields
        ResourceManager.nullStaticFields();
    }

    private static Context mContext;

    // init by allocating memory and processing the "res" index stream
    private static void InitResMemoryCache() {
        // Tracks the largest streamed item; RAM is grown to it afterwards because each streamed
        // item is read into RAM in one piece.
        int maxResSize = 0;
        InputStream stream = null;
        try {
            AssetManager am = mContext.getAssets();
            stream = am.open(ResourceManager.startupStreamName);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (stream != null) {
            int offsetROM;
            // allocate/create initial resources cache
            NewContainer(CONFIG_RESOURCE_MANAGER_ROM_CAPACITY, ROMCapacity, false);
            // keep maximal RAW size
            maxResSize = RAMCapacity;

            // allocate/create internal buffer for RAM operations
            NewContainer(CONFIG_RESOURCE_MANAGER_RAM_CAPACITY, RAMCapacity, false);
            InitPool();
            try {
                offsetROM = 0;
                int c = 0;
                // Chunk: 1 type byte, a 4-byte little-endian size, then the body. Size bytes 10 27
                // 00 00 give 0x2710 = 10000.
                while ((c = stream.read()) != STREAM_EOF) {
                    int sizeData = (stream.read() & 0xFF) |
                            ((stream.read() & 0xFF) << 8) |
                            ((stream.read() & 0xFF) << 16) |
                            ((stream.read() & 0xFF) << 24);
                    // Loads up to RAMCapacity bytes of the body into RAM; bRemaining is what is
                    // still unread of this chunk.
                    int bRemaining = readNextChunk(stream, sizeData, 0);
                    int bRead = 0;

                    switch (c) {
                        case CHUNK_GENERAL_DESCRIPTION: {
                            // profile cache
                            generalProfile = RAM[bRead++];
                            // N items
                            countResources = (RAM[bRead++] & 0xFF) |
                                    ((RAM[bRead++] & 0xFF) << 8);
                            // allocate arrays to store resources data
                            NewContainer(CONFIG_RESOURCE_MANAGER_SELECT_CAPACITY, countResources, false);

                            resources = new Object[countResources];
                            refCounter = new short[countResources];
                            meta = new short[countResources];

                            // calculate metainfo
                            meta[RESOURCE_TYPE_VOID] = (short) offsetROM;
                            // type
                            ROM[offsetROM + META_TYPE] = RESOURCE_TYPE_VOID;
                            offsetROM = META_TYPE_SIZE; // past the void entry

                            // Handles 1 to COUNT_RESOURCE_TYPE are type meta entries whose handle
                            // equals the type value; CHUNK_HEADER_TYPE finds them through
                            // meta[typeHandle]. Layout: type, profile, first item (2 bytes), count
                            // (2 bytes).
                            for (int type = 1; type <= COUNT_RESOURCE_TYPE; type++) {
                                meta[type] = (short) offsetROM;
                                // type
                                ROM[offsetROM + META_TYPE] = RESOURCE_TYPE_META;
                                offsetROM += META_TYPE_SIZE; // advance the offset
                            }

                            // countStreams + 1 boundaries of 3 bytes each. Data stream i covers
                            // offsets from boundary i up to boundary i + 1. Boundaries {0, 50000,
                            // 90000} put offset 60000 in data1.
                            countStreams = RAM[bRead++] & 0xFF;

                            absoluteOffsetStreamed = new int[countStreams + 1];
                            for (int i = 0; i <= countStreams; i++) {
                                absoluteOffsetStreamed[i] =
                                        (RAM[bRead] & 0xFF) |
                                                ((RAM[bRead + 1] & 0xFF) << 8) |
                                                ((RAM[bRead + 2] & 0xFF) << 16);

                                bRead += 3; // advance one point
                            }

                        }
                        break;

                        case CHUNK_HEADER_TYPE: {
                            int offsetStream, sizeRaw;
                            int counter, last;

                            byte typeHandle = RAM[bRead++];
                            byte profile = RAM[bRead++];
                            ROM[meta[typeHandle] + META_PROFILE] = profile;

                            // get the fixed size of all the items
                            sizeRaw = 0;
                            if ((profile & PROFILE_FIXED_SIZE) != 0) {
                                sizeRaw = RAM[bRead] & 0xFF |
                                        ((RAM[bRead + 1] & 0xFF) << 8);
                                bRead += 2;
                            }

                            // get the stream offset of the first item
                            offsetStream = 0;
                            // A streamed type gives only the first item's offset; the others
                            // follow back to back.
                            if ((profile & PROFILE_CACHE_RAW) == 0) {
                                offsetStream = RAM[bRead] & 0xFF |
                                        ((RAM[bRead + 1] & 0xFF) << 8) |
                                        ((RAM[bRead + 2] & 0xFF) << 16);
                                bRead += 3;
                            }

                            // first item and count of items of this type
                            ROM[meta[typeHandle] + META_TYPE_FIRST_ITEM] = RAM[bRead];
                            ROM[meta[typeHandle] + META_TYPE_FIRST_ITEM + 1] = RAM[bRead + 1];
                            // Items of a type have consecutive handles from first to first +
                            // count, exclusive.
                            counter = RAM[bRead] & 0xFF |
                                    (RAM[bRead + 1] & 0xFF) << 8;
                            bRead += 2;

                            ROM[meta[typeHandle] + META_TYPE_COUNT_ITEMS] = RAM[bRead];
                            ROM[meta[typeHandle] + META_TYPE_COUNT_ITEMS + 1] = RAM[bRead + 1];
                            last = counter + (RAM[bRead] & 0xFF |
                                    (RAM[bRead + 1] & 0xFF) << 8);
                            bRead += 2;

                            // Item entry: type, profile and dependency (2 bytes, left 0 =
                            // NO_HANDLE when the profile has none). Then comes either a 3-byte
                            // stream offset, 7 bytes in all, or the cached data after 4 bytes.
                            // Sizes are not stored; size() derives them from the next entry.
                            for (; counter < last; counter++) {
                                meta[counter] = (short) offsetROM;
                                ROM[offsetROM + META_TYPE] = typeHandle;
                                ROM[offsetROM + META_PROFILE] = profile;

                                // add the dependency if have dependency
                                if ((profile & PROFILE_HAVE_DEPENDENCY) != 0) {
                                    ROM[offsetROM + META_DEPENDENCY] = RAM[bRead];
                                    ROM[offsetROM + META_DEPENDENCY + 1] = RAM[bRead + 1];
                                    bRead += 2;
                                }

                                if ((profile & PROFILE_FIXED_SIZE) == 0) {
                                    // we have not fixed size
                                    sizeRaw = RAM[bRead] & 0xFF |
                                            (RAM[bRead + 1] & 0xFF) << 8;
                                    bRead += 2;
                                }

                                if ((profile & PROFILE_CACHE_RAW) == 0) {
                                    // keep the stream offset for loading
                                    ROM[offsetROM + META_OFFSET_STREAM + 0] = (byte) (offsetStream & 0xFF);
                                    ROM[offsetROM + META_OFFSET_STREAM + 1] = (byte) (offsetStream >> 8 & 0xFF);
                                    ROM[offsetROM + META_OFFSET_STREAM + 2] = (byte) (offsetStream >> 16 & 0xFF);

                                    offsetStream += sizeRaw;

                                    // control max size RAW
                                    if (sizeRaw > maxResSize) {
                                        maxResSize = sizeRaw;
                                    }

                                    // get the next item
                                    offsetROM += META_ROM_LENGTH_NOT_CACHED;
                                } else {
                                    // Cached data follows the 4-byte entry header directly. If the
                                    // data plus the next item's dependency and size fields
                                    // (META_RAW bytes) would run past RAM, the unread tail is
                                    // moved to the front and the rest of the chunk is read behind
                                    // it. Only cached types refill, so the headers of a streamed
                                    // type must fit the block already read.
                                    offsetROM += META_ROM_LENGTH_CACHED;

                                    // copy all data on one mass
                                    if ((bRemaining > 0) && (bRead + sizeRaw + META_RAW > RAMCapacity)) {
                                        // we need to read the next block with keeping remaining
                                        bRemaining = readNextChunk(stream, bRemaining,
                                                RAMCapacity - bRead);

                                        // pointer to the first
                                        bRead = 0;
                                    }
                                    // normal operation
                                    System.arraycopy(RAM, bRead, ROM, offsetROM, sizeRaw);

                                    offsetROM += sizeRaw;
                                    bRead += sizeRaw;
                                }
                            }

                            // closing entry, marks the end of the last item
                            meta[counter] = (short) offsetROM;
                            // The closing entry gives the last item an end. For streamed types it
                            // holds the end offset; cached types reserve only the 4 bytes that
                            // size() subtracts.
                            ROM[offsetROM + META_TYPE] = typeHandle;
                            ROM[offsetROM + META_PROFILE] = profile;

                            if ((profile & PROFILE_CACHE_RAW) == 0) {
                                ROM[offsetROM + META_OFFSET_STREAM + 0] = (byte) (offsetStream & 0xFF);
                                ROM[offsetROM + META_OFFSET_STREAM + 1] = (byte) (offsetStream >> 8 & 0xFF);
                                ROM[offsetROM + META_OFFSET_STREAM + 2] = (byte) (offsetStream >> 16 & 0xFF);

                                offsetROM += META_ROM_LENGTH_NOT_CACHED;
                            } else {
                                offsetROM += META_RAW;
                            }
                        }
                        break;
                    } // end of switch chunk type
                } // end while
                stream.close();

                // ROM is trimmed to the bytes actually used.
                if (offsetROM < ROMCapacity) {
                    // need to reduce the block
                    byte[] tmp = ROM;
                    ROMCapacity = offsetROM;
                    NewContainer(CONFIG_RESOURCE_MANAGER_ROM_CAPACITY, ROMCapacity, false);

                    // copy the initial part
                    System.arraycopy(tmp, 0, ROM, 0, ROMCapacity);
                }

                if (maxResSize > RAMCapacity) {
                    // need to increase the internal buffer
                    RAMCapacity = maxResSize;
                    NewContainer(CONFIG_RESOURCE_MANAGER_RAM_CAPACITY, RAMCapacity, false);
                }

            } catch (Throwable t) {
                // Errors are only printed, leaving the tables partly built.
                t.printStackTrace();
            }
        }
    }

    /**
     * Fills RAM with the next part of a chunk. The bKey unconsumed bytes at the end of RAM are
     * first moved to the front. Returns how many chunk bytes are still unread. Example:
     * RAMCapacity 32768, 7232 left and 2768 kept give 10000 bytes in RAM and 0 remaining.
     */
    static int readNextChunk(InputStream stream, int bRemaining, int bKey)
            throws IOException {
        int bRead = 0;
        int bEnd;
        if (bKey > 0) {
            // we need to read the next block with keeping remaining
            System.arraycopy(RAM, RAMCapacity - bKey, RAM, 0, bKey);
            bRead += bKey;
        } else {
            bKey = 0; // for the calculation on read count
        }
        if (bRemaining < RAMCapacity - bKey) {
            bEnd = bKey + bRemaining;
        } else {
            bEnd = RAMCapacity;
        }
        do {
            // A read may return fewer bytes than asked, so it loops until bEnd.
            bRead += stream.read(RAM, bRead, bEnd - bRead);
        } while (bRead < bEnd);

        return bRemaining - bEnd + bKey;
    }

    /**
     * Returns the type of a resource
     *
     * @param handle handle handle
     * @return type of THIS resource, one of RESOURCE_TYPE
     */
    public static int type(int handle) {
        // The signed byte read returns the stored META marker -1 as -1.
        return ROM[(meta[handle] & 0xFFFF) + META_TYPE];
    }

    /**
     * Returns the size of the RAW data of a resource
     *
     * @param handle handle
     * @return the size of the resource raw data
     */
    static int size(int handle) {
        // Example for cached data: an entry at meta 100 with 10 data bytes has rawOffset 104. The
        // next entry starts at 114 with rawOffset 118, and 118 - 104 - 4 = 10. A streamed size is
        // the gap between consecutive stream offsets.
        if ((profile(handle) & PROFILE_CACHE_RAW) != 0) {
            // NOTE: cached data is followed by the 4 bytes header of the next entry
            return rawOffset(handle + 1) - rawOffset(handle) - 4;
        } else {
            return rawOffset(handle + 1) - rawOffset(handle);
        }
    }

    /**
     * Returns the profile: PROFILE_ + FIXED SIZE + DEPENDENCY + CAN BE POOLED...
     *
     * @param handle handle
     * @return int profile
     */
    static int profile(int handle) {
        return ROM[(meta[handle] & 0xFFFF) + META_PROFILE];
    }

    /**
     * Returns the index of Dependency with offset
     *
     * @param handle handle
     * @return the index of Dependency
     */
    static int dependency(int handle) {
        int index = (meta[handle] & 0xFFFF) + META_DEPENDENCY;
        return ROM[index] & 0xFF |
                ((ROM[index + 1] & 0xFF) << 8);
    }

    /**
     * Streamed: absolute offset across all data files, from 3 entry bytes. Cached: ROM index of
     * the inline data.
     */
    private static final int rawOffset(int handle) {
        if ((profile(handle) & PROFILE_CACHE_RAW) == 0) {
            int pos = (meta[handle] & 0xFFFF) + META_OFFSET_STREAM;
            return ROM[pos] & 0xFF |
                    ((ROM[pos + 1] & 0xFF) << 8) |
                    ((ROM[pos + 2] & 0xFF) << 16);
        } else {
            return (meta[handle] & 0xFFFF) + META_OFFSET_STREAM;
        }
    }

    static void StreamOpen(int offset) throws IOException {
        int index;

        if (Utils.PLEASE_WAIT_ON) {
            if (!WindowManager.forcePaintPW) {
                WindowManager.forcePaintPW = true;
                WindowManager.flushCanvas();
            }
        }

        for (index = 0; index <= countStreams; index++) {
            if (offset >= absoluteOffsetStreamed[index]) {
                continue;
            }

            break;
        }

        // Offsets before the first boundary, or at or after the last one, open nothing.
        if (index == 0 || index > countStreams) {
            return;
        }

        boolean closeIt = true;
        int skip = offset - absoluteOffsetStreamed[index - 1];
        if ((currentStream != null)) {
            // An InputStream only reads forward. The open stream is reused only for the same file
            // at a position not past offset, skipping just the gap. Otherwise the file is reopened
            // and skipped from its start.
            if (indexCurrentStream != index - 1 || absolutePosition > offset) {
                closeIt = true;
            } else {
                closeIt = false;
                skip = offset - absolutePosition;
            }
        } else {
            closeIt = false;
        }

        if (closeIt) {
            currentStream.close();
            currentStream = null;
        }

        if (currentStream == null) {
            // we need stream etc..
            indexCurrentStream = index - 1;
            AssetManager am = mContext.getAssets();
            currentStream = am.open(ResourceManager.dataStreamRootName +
                    indexCurrentStream);
            absolutePosition = absoluteOffsetStreamed[indexCurrentStream];
        }

        // flush all from pointer
        if (skip != 0) {
            // Skipping reads into RAM and discards the bytes, so it must come before a block is
            // read into RAM, never between.
            int bRead = 0, bKey;
            do {
                bKey = (skip - bRead < RAMCapacity) ?
                        skip - bRead :
                        RAMCapacity;
                bRead += currentStream.read(RAM, 0, bKey);
            } while (bRead < skip);

            absolutePosition += skip;
        }
    }

    /**
     * Reads exactly length bytes and keeps absolutePosition in step, so StreamOpen can reuse the
     * stream.
     */
    static void StreamRead(byte[] dest, int offset, int length)
            throws IOException {
        int bRead = offset;
        int endPos = offset + length;

        do {
            bRead += currentStream.read(dest, bRead, endPos - bRead);
        } while (bRead < endPos);

        absolutePosition += length;
    }

    static void StreamClose()
            throws IOException {
        if (currentStream != null) {
            currentStream.close();
        }
        currentStream = null;
    }

    /**
     * Valid only for type meta handles, 1 to COUNT_RESOURCE_TYPE.
     */
    static int firstResourceOfType(int type) {
        int index = meta[type] + META_TYPE_FIRST_ITEM;
        return ROM[index] & 0xFF |
                ((ROM[index + 1] & 0xFF) << 8);
    }

    static int countResourcesOfType(int type) {
        int index = meta[type] + META_TYPE_COUNT_ITEMS;
        return ROM[index] & 0xFF |
                ((ROM[index + 1] & 0xFF) << 8);
    }

    /**
     * Adds handle and what it needs to the selection list. The list head is kept in
     * loadSelect[NO_HANDLE] and the tail (lastSelect) links to NO_HANDLE. Cached items come first,
     * then streamed items in rising handle order. needDeep counts one reference per request.
     * instanceHandle is the resource this one is loaded for, and this one must be created before
     * it.
     */
    static void LoadSelects(int handle, int instanceHandle, boolean needDeep) {
        int type;
        int profile;

        type = type(handle);

        if (type == RESOURCE_TYPE_VOID) {
            return;
        }

        // A negative counter means the handle waits in the unload queue: refCounter holds minus
        // its predecessor and loadSelect its successor. Requesting it again takes it out, so
        // ProcessLoadingList does not free it.
        if (refCounter[handle] < 0) {
            // remove it from the unload list
            if (handle == startUnload) {
                if (handle == lastUnload) {
                    startUnload = lastUnload = 0;
                } else {
                    // Head removed: its successor becomes the head.
                    startUnload = loadSelect[handle];
                }
            } else {
                if (handle == lastUnload) {
                    // Tail removed: the predecessor becomes the tail and gets the countResources
                    // terminator.
                    lastUnload = -refCounter[handle];
                    loadSelect[lastUnload] = (short) countResources;
                } else {
                    // Middle removed: the predecessor links to the successor, and the successor
                    // takes over the back-link.
                    loadSelect[-refCounter[handle]] = loadSelect[handle];
                    refCounter[loadSelect[handle]] = refCounter[handle];
                }
            }

            // The count restarts at 0; the needDeep step below counts this request.
            loadSelect[handle] = NO_HANDLE;
            refCounter[handle] = NO_HANDLE;
        }

        profile = profile(handle);
        // A NO_HANDLE link means not selected yet, except for the tail, whose link is also
        // NO_HANDLE, hence the lastSelect test.
        if (loadSelect[handle] == NO_HANDLE && (handle != lastSelect)) {

            // Writing countResources marks the handle as visited before recursing, so a dependency
            // cycle stops here instead of recursing forever.
            if ((profile & PROFILE_HAVE_DEPENDENCY) != 0) {
                // add me to the list
                loadSelect[handle] = (short) countResources;
                // Meta and group entries pass their own instance on. Strong dependencies are
                // always selected, with this handle as instance. Weak ones are selected only while
                // this resource is not loaded, and never get a reference.
                if (type == RESOURCE_TYPE_META || type == RESOURCE_TYPE_GROUP) {
                    LoadSelects(dependency(handle), instanceHandle, needDeep);
                } else {
                    if ((profile & PROFILE_STRONG_DEPENDENCY) != 0) {
                        // first load the dependency
                        LoadSelects(dependency(handle), handle, needDeep);
                    } else {
                        if (resources[handle] == null) {
                            LoadSelects(dependency(handle), handle, false);
                        }
                    }
                }
            }

            if (type == RESOURCE_TYPE_META) {
                int start = firstResourceOfType(handle);
                int end = start + countResourcesOfType(handle);

                for (; start < end; start++) {
                    LoadSelects(start, instanceHandle, needDeep);
                }
            } else {
                // add/load it
                if (type == RESOURCE_TYPE_GROUP) {
                    int pos = rawOffset(handle);

                    int end = pos + (((ROM[pos] & 0xFF) | ((ROM[pos + 1] & 0xFF) << 8)) << 1) + 2;
                    pos += 2; // to point the first item
                    int handle2;

                    for (; pos < end; pos += 2) {
                        handle2 = ((ROM[pos + 0] & 0xFF)) |
                                ((ROM[pos + 1] & 0xFF) << 8);
                        LoadSelects(handle2, instanceHandle, needDeep);
                    }
                } else {
                    // normal or weak dependency

                    if (needDeep) {
                        // just want that exist
                        // some kind of instancing
                        ++refCounter[handle];
                    }

                    // check if is already loaded
                    if (resources[handle] != null) {
                        // Nothing is queued; the reference counted above still records the
                        // request.
                        return;
                    }

                    // insert sorted by handle, cached items first and streamed ones after them
                    int index = freeSelect[handle]; // get the prev handle

                    // A streamed item scans from its hint freeSelect[handle] and moves that hint
                    // forward past smaller streamed handles.
                    if ((profile & PROFILE_CACHE_RAW) == 0) {
                        // streamed item
                        while (loadSelect[index] != NO_HANDLE) {
                            if ((profile(loadSelect[index]) & PROFILE_CACHE_RAW) != 0) {
                                // skip the cached ones
                                index = loadSelect[index];
                                continue;
                            }
                            if (handle <= loadSelect[index]) {
                                // we have the position
                                break;
                            }
                            // we have to increase our pointer
                            freeSelect[handle] = loadSelect[index];
                            index = freeSelect[handle];
                        }
                    } else {
                        // cached item
                        while (loadSelect[index] != NO_HANDLE) {
                            // A cached item goes before the first larger handle or before the
                            // first streamed item, whichever comes first.
                            if ((handle <= loadSelect[index]) ||
                                    (profile(loadSelect[index]) & PROFILE_CACHE_RAW) == 0) {
                                // we have the position
                                break;
                            }

                            // we have to increase our pointer
                            index = loadSelect[index];
                        }
                    }

                    // Spliced in after index. When index is NO_HANDLE the item becomes the head,
                    // stored in loadSelect[startSelect]. When its successor is NO_HANDLE it
                    // becomes the tail.
                    loadSelect[handle] = loadSelect[index];
                    if (loadSelect[handle] == NO_HANDLE) {
                        lastSelect = handle;
                    }

                    if (index == NO_HANDLE) {
                        loadSelect[startSelect] = (short) handle;
                    } else {
                        loadSelect[index] = (short) handle;
                    }

                    // Raising the hint to the handle itself lets a resource depending on it start
                    // its own search after it.
                    if ((profile & PROFILE_CACHE_RAW) == 0) {
                        if (handle > freeSelect[handle]) {
                            freeSelect[handle] = (short) handle;
                        }
                    }
                }
            }
        } else {
            // Already selected or visited: a deep request still counts one more reference on each
            // member and on a strong dependency.
            if (needDeep) {
                // already loaded some instance
                // now we have dependency as deep kind of
                if (type == RESOURCE_TYPE_META) {
                    int start = firstResourceOfType(handle);
                    int end = start + countResourcesOfType(handle);

                    for (; start < end; start++) {
                        LoadSelects(start, instanceHandle, needDeep);
                    }
                } else if (type == RESOURCE_TYPE_GROUP) {
                    int pos = rawOffset(handle);

                    int end = pos + (((ROM[pos] & 0xFF) | ((ROM[pos + 1] & 0xFF) << 8)) << 1) + 2;
                    pos += 2; // to point the first item
                    int handle2;

                    for (; pos < end; pos += 2) {
                        handle2 = ((ROM[pos + 0] & 0xFF)) |
                                ((ROM[pos + 1] & 0xFF) << 8);
                        LoadSelects(handle2, instanceHandle, needDeep);
                    }
                } else {
                    ++refCounter[handle];
                    if ((profile & PROFILE_STRONG_DEPENDENCY) != 0) {
                        LoadSelects(dependency(handle), handle, needDeep);
                    }
                }
            }
        }

        // propagate the free position to the instance
        if (resources[handle] == null &&
                resources[instanceHandle] == null &&
                instanceHandle != NO_HANDLE) {
            // An instance loaded in the same pass starts its insertion search no earlier than this
            // dependency's hint. It therefore lands after the dependency and is created after it.
            if (freeSelect[handle] > freeSelect[instanceHandle]) {
                freeSelect[instanceHandle] = freeSelect[handle];
            }
        }
    }

    /**
     * Runs for each selected handle before loading. A leaf item still at refCounter 0 gets, in
     * freeSelect, the position after which it can be freed: its instance, or itself when loaded
     * for its own sake. Referenced items get NO_HANDLE and are kept.
     */
    static void UnloadSelects(int handle, int instanceHandle) {
        int type;
        int profile;
        int pos = 0;
        int end = 0, handle2 = 0;

        if (handle == NO_HANDLE) {
            return;
        }

        type = type(handle);
        if (type == RESOURCE_TYPE_VOID) {
            return;
        }

        profile = profile(handle);

        if ((profile & PROFILE_HAVE_DEPENDENCY) != 0) {
            // dependency
            if (type == RESOURCE_TYPE_META || type == RESOURCE_TYPE_GROUP) {
                // work as instance one
                UnloadSelects(dependency(handle), instanceHandle);
            } else {
                // A dependency is scheduled only from a top-level call and only while this
                // resource is not loaded.
                if (resources[handle] == null && instanceHandle == 0) {
                    // unload dependency
                    UnloadSelects(dependency(handle), handle);
                }
            }
        }

        if (type == RESOURCE_TYPE_META) {
            int start = firstResourceOfType(handle);
            int end2 = start + countResourcesOfType(handle);
            for (; start < end2; start++) {
                UnloadSelects(start, instanceHandle);
            }
        } else {
            if (type == RESOURCE_TYPE_GROUP) {
                pos = rawOffset(handle);

                end = pos + (((ROM[pos] & 0xFF) | ((ROM[pos + 1] & 0xFF) << 8)) << 1) + 2;
                pos += 2; // to point the first item

                for (; pos < end; pos += 2) {
                    handle2 = ((ROM[pos + 0] & 0xFF)) |
                            ((ROM[pos + 1] & 0xFF) << 8);

                    UnloadSelects(handle2, instanceHandle);
                }
            } else {
                if (refCounter[handle] != 0) {
                    // don't unload
                    freeSelect[handle] = NO_HANDLE;
                    return;
                }

                // insert in list
                if (instanceHandle == NO_HANDLE) {
                    freeSelect[handle] = (short) handle;
                } else {
                    freeSelect[handle] = (short) instanceHandle;
                }
            }
        }
    }

    // ------------------ loading methods

    /**
     * Returns the resource item that is stored on container.<br/>
     *
     * @param handle the resource numeric one
     * @return Object resource item or null not available or is a virtual item
     */
    public static Object getResourceItem(int handle) {
        // A negative handle gives null. RAW resources return an Integer pool slot, not bytes.
        return (handle < 0 ? null : resources[handle]);
    }

    /**
     * Returns the Sprite resource store on container.
     *
     * @param handle handle
     * @return Sprite
     */
    public static Sprite getSprite(int handle) {
        return (Sprite) getResourceItem(handle);
    }

    /**
     * Returns the Image resource store on container.
     *
     * @param handle handle
     * @return Image
     */
    public static Image getImage(int handle) {
        return (Image) getResourceItem(handle);
    }

    /**
     * Returns the AString object stored on resource container.
     *
     * @param handle handle
     * @return AString
     * @see AString
     */
    public static AString getString(int handle) {
        return (AString) getResourceItem(handle);
    }

    /**
     * Returns the resource stored on container as a byte array.
     *
     * @param handle handle
     * @return byte[] collection
     */
    public static byte[] getTextByte(int handle) {
        return (byte[]) getResourceItem(handle);
    }

    /**
     * Loads the resource, the group and their dependencies to be in memory ready to use.
     * <p/>
     *
     * @param handle the resource numeric id
     */
    public static void LoadResource(int handle) {
        // Both at NO_HANDLE start an empty list whose head is kept in loadSelect[NO_HANDLE].
        lastSelect = startSelect = NO_HANDLE;
        // add dependencies to load
        LoadSelects(handle, NO_HANDLE, true);
        // load resources
        ProcessLoadingList();
    }

    /**
     * Loads several different resources to be in memory.<br/>
     *
     * @param handles int[] with the resources values
     * @see #LoadResource(int)
     */
    public static void LoadResources(int[] handles) {
        lastSelect = startSelect = NO_HANDLE;

        // add dependencies to load
        for (int i = 0; i < handles.length; i++) {
            LoadSelects(handles[i], NO_HANDLE, true);
        }
        // load resources
        ProcessLoadingList();
    }

    /**
     * Loads the selected resources and unloads those not used any more.
     * This method is <i>automatically</i> called on every
     * call to LoadResourceXXX() ({@link #LoadResource(int)} and {@link #LoadResources(int[])}) functions
     */
    public static void ProcessLoadingList() {
        try {
            int nextLoading, nextFreeing;
            int beginOffset = NO_OFFSET;
            int endOffset = NO_OFFSET;
            int handle;
            int rawBreak = NO_OFFSET;
            boolean startGrouping = false;
            boolean flushCondition = false;

            // During selection the head sits in loadSelect[NO_HANDLE]. It moves to startSelect and
            // the slot is cleared, so index 0 no longer looks selected.
            startSelect = loadSelect[NO_HANDLE];
            loadSelect[NO_HANDLE] = NO_HANDLE;

            // first free the resources queued for unloading
            if (startUnload != 0) {
                // Handles queued by UnloadResource are released before anything is loaded. That
                // queue ends with countResources, not NO_HANDLE.
                nextLoading = startUnload;
            } else {
                nextLoading = countResources;
            }

            for (; nextLoading != countResources; nextLoading = nextFreeing) {
                // dispose loaded resources
                if ((profile(nextLoading) & PROFILE_CACHE_RAW) == 0) {
                    // is in the pool/or at getRaw in resources as an integer
                    if (type(nextLoading) == RESOURCE_TYPE_RAW) {
                        // A streamed RAW resource holds an Integer pool slot rather than the
                        // bytes, so the slot is returned to the pool.
                        Unpool(((Integer) resources[nextLoading]).intValue());
                    }
                }

                if ((profile(nextLoading) & PROFILE_DISPOSABLE) != 0) {
                    // "special purpose" objects
                    Dispose(nextLoading);
                }

                if (type(nextLoading) == RESOURCE_TYPE_IMAGE) {
                    ((Image) resources[nextLoading]).dispose();
                }

                //Font dispose
                if (type(nextLoading) == RESOURCE_TYPE_FONT) {
                    ((Font) resources[nextLoading]).dispose();
                }

                resources[nextLoading] = null;

                // The next link is read before the slot is cleared; the following line also drops
                // the negative back-link.
                nextFreeing = loadSelect[nextLoading];
                loadSelect[nextLoading] = NO_HANDLE;
                refCounter[nextLoading] = NO_HANDLE;
            }

            Controller.gc();

            // mark what can be freed
            for (nextLoading = startSelect; nextLoading != NO_HANDLE;
                 nextLoading = loadSelect[nextLoading]) {
                // Sets freeSelect of each selected handle to the position its free entry should
                // follow, or to NO_HANDLE when it is referenced and must stay.
                UnloadSelects(nextLoading, NO_HANDLE);
            }

            // Second pass: every selected entry still at refCounter 0 gets a free entry -h spliced
            // in right after the position freeSelect[h] names. It is then destroyed as soon as the
            // resource that needed it has been created. Positive entries link through loadSelect,
            // negative ones through freeSelect[-h].
            for (nextLoading = startSelect; nextLoading != NO_HANDLE; ) {
                if (nextLoading > 0) {
                    if (refCounter[nextLoading] == 0) {
                        // add to the free list
                        handle = freeSelect[nextLoading]; // get the prev handle
                        nextFreeing = loadSelect[handle]; // get free item

                        // skip the entries already queued for freeing
                        while (nextFreeing < 0) {
                            // Several free entries may follow the same position; walking past them
                            // appends the new one after them instead of in front.
                            handle = nextFreeing;
                            nextFreeing = freeSelect[-nextFreeing];
                        }

                        // The predecessor is either a free entry, linked through freeSelect, or a
                        // load entry, linked through loadSelect. The new link must go into the
                        // matching array.
                        if (handle < 0) {
                            freeSelect[-handle] = (short) -nextLoading;
                        } else {
                            loadSelect[handle] = (short) -nextLoading;
                        }

                        // add to the freshly selected
                        freeSelect[nextLoading] = (short) nextFreeing;
                    }

                    nextLoading = loadSelect[nextLoading];
                } else {
                    nextLoading = freeSelect[-nextLoading];
                }
            }

            nextLoading = startSelect;

            // read the streamed resources in blocks that fit in RAM
            while (nextLoading != NO_HANDLE) {
                if (nextLoading > 0) {
                    // not for freeing
                    int profile = profile(nextLoading);

                    // Only streamed items with data start or extend a read block. Cached items are
                    // built from ROM, and zero-size items need no bytes.
                    if (((profile & PROFILE_CACHE_RAW) == 0) && (size(nextLoading) > 0)) {
                        if (!startGrouping) {
                            // start grouping
                            beginOffset = rawOffset(nextLoading);
                            StreamOpen(beginOffset);

                            // A block may not cross into the next data file nor exceed RAM.
                            // Example: RAMCapacity 32768, beginOffset 1000 and 50000 bytes left in
                            // the file give rawBreak 33768.
                            int availableOnStream = absoluteOffsetStreamed[indexCurrentStream + 1]
                                    - absolutePosition;
                            if (availableOnStream > RAMCapacity) {
                                rawBreak = beginOffset + RAMCapacity;
                            } else {
                                rawBreak = beginOffset + availableOnStream;
                            }

                            endOffset = rawOffset(nextLoading + 1);
                            startGrouping = true;
                        } else {
                            int rawOffset = rawOffset(nextLoading + 1);

                            // An item ending past rawBreak is not added. The block collected so
                            // far is created first, and this item opens the next one.
                            if (rawOffset > rawBreak) {
                                // does not fit in the current block
                                flushCondition = true;
                            } else {
                                endOffset = rawOffset;
                            }
                        }
                    }

                    // do we have more?
                    if ((loadSelect[nextLoading] == NO_HANDLE) && (!flushCondition)) {
                        // Without a successor one more pass is still needed to create the last
                        // block, so nextLoading becomes NO_HANDLE and reaches the creation step.
                        nextLoading = NO_HANDLE; // stop loop
                    }
                } else {
                    if (freeSelect[-nextLoading] == NO_HANDLE) {
                        // we are ready
                        nextLoading = NO_HANDLE; // stop loop
                    }
                }

                // create the resources
                if (flushCondition || nextLoading == NO_HANDLE) {
                    if (startGrouping) {
                        // Reads the whole range from the first item to the end of the last,
                        // including unselected items between them. An item's RAM offset is
                        // therefore its stream offset minus beginOffset.
                        StreamRead(RAM, 0, endOffset - beginOffset);
                    }

                    // The stream is closed after every block; the next StreamOpen reopens the file
                    // and skips to its offset.
                    StreamClose();

                    // create cached/fixedSized resources
                    CreateResources(startSelect, nextLoading, beginOffset);

                    flushCondition = startGrouping = false;
                    // move first processed
                    startSelect = nextLoading;
                    // nextLoading is not advanced, so the item that overflowed is examined again
                    // as the start of the next block.
                    continue;
                }

                // next item
                if (nextLoading > 0) {
                    nextLoading = loadSelect[nextLoading];
                } else {
                    nextLoading = freeSelect[-nextLoading];
                }
            }
        } catch (Throwable e) {
            // Any failure abandons the rest of the list; the unload queue and the alpha marks are
            // still reset below.
            e.printStackTrace();
        }

        lastUnload = startUnload = NO_HANDLE;

        // load resources marked for alpha apply
        if (markedForAlphaIndex < markedForAlphaCount) {
            // Reloads the raw data that marked images still need, which runs ProcessLoadingList
            // again.
            processResourcesMarkedForAlpha();
        }

        markedForAlphaIndex = markedForAlphaCount = 0;
    }

    // hook for disposing special purpose resources
    static void Dispose(int handle) {
    }

    // creates the selected resources from handle until count,
    // negative entries are resources to free
    static void CreateResources(int handle, int count, int beginOffset) {
        // Walks the mixed list from handle up to count, exclusive. Negative entries free a
        // resource. Positive ones build it from RAM at rawOffset minus beginOffset when streamed,
        // or from ROM when cached.
        int pos, pos2, rawHandle, handle2;
        int type = 0;
        int profile = 0;
        int offset = 0;

        pos = handle;
        while (pos != count) {
            if (pos <= 0) {
                // clear from memory
                type = -pos; // now is the handle
                // The next link of a free entry lives in freeSelect and is read before it is
                // cleared below.
                pos = freeSelect[type];

                profile = profile(type);
                // destroy the instance
                if ((profile & PROFILE_CACHE_RAW) == 0) {
                    // is in the pool/or at getRaw in resources as an integer
                    if (type(type) == RESOURCE_TYPE_RAW) {
                        Unpool(((Integer) resources[type]).intValue());
                    }
                }
                if ((profile & PROFILE_DISPOSABLE) != 0) {
                    // "special purpose" objects
                    Dispose(type);
                }

                resources[type] = null;

                freeSelect[type] = NO_HANDLE; // to allow easy check

                // update marked for Alpha array, for remove freed images
                while (markedForAlphaIndex < markedForAlphaCount
                        && ((markedForAlpha[markedForAlphaIndex] >> 16) & 0xFFFF) == type) {
                    // Marks waiting on a raw handle freed here are dropped, but only while they
                    // sit at the current index; marks are sorted by raw handle.
                    ++markedForAlphaIndex;
                }
            } else {
                // load this?
                type = type(pos);
                profile = profile(pos);
                // The successor is saved now because loadSelect[pos] is cleared at the end.
                handle2 = loadSelect[pos];

                if ((profile & PROFILE_CACHE_RAW) == 0) {
                    rawHandle = pos;
                    // make the real load
                    offset = rawOffset(pos) - beginOffset;
                    // A streamed RAW item is stored as a pool slot. The slot may point straight
                    // into RAM only if the item's own free entry (-rawHandle) comes before count,
                    // so it is destroyed before the next block overwrites RAM. Otherwise its bytes
                    // are copied out. count is the first entry of the next block, or NO_HANDLE at
                    // the end.
                    if (type == RESOURCE_TYPE_RAW) {
                        // saved as integer to call Unpool later
                        // check if the RAM buffer can be pooled directly

                        // advance until freed or end of block
                        for (pos2 = rawHandle;
                             pos2 != count;
                             pos2 = ((pos2 > 0) ? loadSelect[pos2] : freeSelect[-pos2])) {
                            if (pos2 == -rawHandle) {
                                break;
                            }
                        }

                        // first check for free
                        if (pos2 == -rawHandle) {
                            // is free and can pool
                            resources[rawHandle] = new Integer(Pool(RAM, offset));
                        } else {
                            // The raw outlives this block, so it needs its own array.
                            int size = size(pos);
                            byte[] tmp = new byte[size];
                            System.arraycopy(RAM, offset, tmp, 0, size);
                            resources[pos] = new Integer(Pool(tmp, 0));
                        }

                        // add to marked for alpha if is marked
                        if (markedForAlphaIndex < markedForAlphaCount) {
                            // If the image needing this raw is already created, the alpha pass
                            // runs here. Otherwise the image case in createRipe runs it.
                            rawHandle = markedForAlpha[markedForAlphaIndex];

                            if (((rawHandle >> 16) & 0xFFFF) == pos) {
                                // check for if is image(has dependency) or sprite (has dependency)
                                rawHandle &= 0xFFFF;    // --> get the marked resource
                                if (type(rawHandle) == RESOURCE_TYPE_SPRITE) {
                                    rawHandle = dependency(rawHandle);
                                }

                                // markForAlpha has this item
                                if (resources[rawHandle] != null) {
                                    processCurrentInMarkedForAlphaArray();
                                }
                            }
                        }
                    } else {
                        resources[pos] = createRipe(pos, RAM, offset);
                    }
                } else {
                    // cached raw data is read from ROM
                    resources[pos] = createRipe(pos, ROM, rawOffset(pos));
                }

                // Clearing the link lets LoadSelects treat the handle as unselected next time.
                loadSelect[pos] = NO_HANDLE; // to allow easy check
                pos = handle2;
            }
        }
    }

    /**
     * Releases a loaded resource, unloading it when no longer referenced
     *
     * @param handle the resource numeric id
     */
    public static void UnloadResource(int handle) {
        int type = type(handle);
        int offset;

        if (type == RESOURCE_TYPE_VOID) {
            return;
        }

        if (type == RESOURCE_TYPE_META) {
            // free all items
            int start = firstResourceOfType(handle);
            int end = start + countResourcesOfType(handle);
            for (; start < end; start++) {
                UnloadResource(start);
            }
        } else if (type == RESOURCE_TYPE_GROUP) {
            offset = rawOffset(handle);

            int end = offset + (((ROM[offset] & 0xFF) | ((ROM[offset + 1] & 0xFF) << 8)) << 1) + 2;
            offset += 2; // to point the first item
            int handle2;

            for (; offset < end; offset += 2) {
                handle2 = ((ROM[offset + 0] & 0xFF)) |
                        ((ROM[offset + 1] & 0xFF) << 8);
                UnloadResource(handle2);
            }
        } else {
            // A counter of 0, or a negative one already queued, is left alone, so extra unloads do
            // nothing.
            if (refCounter[handle] > 0) {
                refCounter[handle]--;
                if (refCounter[handle] == 0) {
                    // insert in unload resources
                    if (startUnload == 0) {
                        // The queue links forward through loadSelect, ending with countResources.
                        // It links backward through refCounter as minus the predecessor, and the
                        // head's back-link is -countResources. Freeing waits for the next
                        // ProcessLoadingList, and LoadSelects can still take the handle back out.
                        lastUnload = startUnload = handle;
                        loadSelect[handle] = (short) countResources;
                        refCounter[handle] = (short) -countResources;
                    } else {
                        loadSelect[lastUnload] = (short) handle;
                        loadSelect[handle] = (short) countResources;
                        refCounter[handle] = (short) -lastUnload;
                        lastUnload = handle;
                    }
                }

                // Mirrors LoadSelects, which counts one reference on a strong dependency per deep
                // request.
                if ((profile(handle) & PROFILE_STRONG_DEPENDENCY) != 0) {
                    // we have dependency
                    UnloadResource(dependency(handle));
                }
            }
        }
    }

    /**
     * Unloads several different resources
     *
     * @param handles the collection of resource handles
     * @see #UnloadResource(int)
     */
    public static void UnloadResources(int[] handles) {
        for (int i = 0; i < handles.length; i++) {
            UnloadResource(handles[i]);
        }
    }

    // ------------ container methods

    private static void InitPool() {
        NewContainer(CONFIG_RESOURCE_MANAGER_POOL_CAPACITY, poolCapacity, false);

        currentPooled = firstPooled = NO_HANDLE;

        for (int i = 0; i < poolCapacity; i++) {
            linkPool[i] = i + 1;
        }
    }

    /**
     * Stores a byte range in the first free slot and returns its index. Free slots chain through
     * linkPool from currentPooled, initially 0, 1, 2 and so on.
     */
    static int Pool(byte[] data, int offset) {
        int item = currentPooled;

        // The last slot's link points one past the array, so the pool doubles before that slot is
        // used. Example: with 64 slots, reaching slot 63 grows the pool to 128 and links 63 to 127
        // to the next index.
        if (currentPooled == rawPool.length - 1) {
            // need to expand
            NewContainer(CONFIG_RESOURCE_MANAGER_POOL_CAPACITY, rawPool.length << 1, true);

            // add new items
            for (int i = currentPooled; i < rawPool.length; i++) {
                linkPool[i] = i + 1;
            }
        }

        // The array is not copied, so a slot may refer to the shared RAM buffer.
        rawPool[currentPooled] = data;
        offsetPool[currentPooled] = offset;

        // take the pointer for next empty
        currentPooled = linkPool[currentPooled];
        return item;
    }

    /**
     * Puts the slot back into the free chain right after currentPooled, so the head itself does
     * not change.
     */
    static void Unpool(int handle) {
        rawPool[handle] = null;

        // put me at head of list
        linkPool[handle] = linkPool[currentPooled];
        // put head to the current handle (forward)
        linkPool[currentPooled] = handle;
    }

    // creates the ready to use object of a resource
    static Object createRipe(int handle, byte[] buff, int offset) {
        // Builds the object for a loaded resource from buff at offset. Returns null for size 0,
        // for a missing dependency in the image and font cases, and always for ANIHEADER, whose
        // data goes into the RawAnimation library.
        Object ret = null;
        int type = type(handle);
        int size = size(handle);

        switch (type) {
            case RESOURCE_TYPE_TEXT: {
                if (size == 0) {
                    break;
                }

                // Text layout: encoding byte, 2-byte little-endian length in bytes, then the
                // characters.
                int encode = buff[offset++];
                size = buff[offset] & 0xFF | buff[offset + 1] << 8;
                offset += 2;

                byte[] tmp;
                if (encode == ENCODING_ASCII) {
                    tmp = new byte[size];
                    System.arraycopy(buff, offset, tmp, 0, size);
                } else {
                    // alloc memory
                    size >>= 1;
                    // Unicode text has 2 bytes per char and is reduced to one byte each through
                    // mapChar; 6 data bytes give 3 chars.
                    tmp = new byte[size];
                    int size2 = offset;

                    for (int c = 0; c < size; c++) {
                        tmp[c] = mapChar((char) ((buff[size2 + (c << 1)] & 0xFF) |
                                (buff[size2 + (c << 1) + 1] << 8)));
                    }
                }

                ret = new AString(tmp);
            }
            break;

            case RESOURCE_TYPE_FONT: {
                if (size == 0 || size(dependency(handle)) == 0) {
                    break;
                }

                // The dependency is a RAW resource, so resources holds its pool slot, and it must
                // have been created before this one.
                int pal = (Integer) resources[dependency(handle)];

                // load the file
                ret = PNG.createFont(rawPool[pal],
                        offsetPool[pal],
                        size(dependency(handle)),
                        buff[offset] // palette
                );
            }
            break;

            case RESOURCE_TYPE_SOUND: {
                if (size == 0) {
                    break;
                }

                // The first byte goes to Sound as its second argument and the rest is the data,
                // hence size - 1.
                byte[] tmp = new byte[size - 1];
                System.arraycopy(buff, offset + 1, tmp, 0, tmp.length);
                ret = new Sound(tmp, buff[offset]);
            }
            break;
            case RESOURCE_TYPE_BYTEARRAY: {
                if (size == 0) {
                    break;
                }

                byte[] tmp = new byte[size];
                System.arraycopy(buff, offset, tmp, 0, tmp.length);
                // Byte arrays are wrapped the same way with 0 in place of the leading byte.
                ret = new Sound(tmp, (byte) 0);
            }
            break;

            case RESOURCE_TYPE_IMAGE: {
                if (size == 0 || size(dependency(handle)) == 0) {
                    break;
                }

                int pos = (Integer) resources[dependency(handle)];
                int palette = buff[offset];

                // before creating the chunks
                byte[] pngData = rawPool[pos];
                offset = offsetPool[pos];

                // BUILD_PNG_EXPAND_TRNS is set when the current mark belongs to this image's raw
                // data; the built array is then kept on the image for the alpha pass.
                int flags = PNG.BUILD_PNG_NO_FLAGS;
                // get if image is marked for alpha process
                if (markedForAlphaIndex < markedForAlphaCount &&
                        ((markedForAlpha[markedForAlphaIndex] >> 16) & 0xFFFF) ==
                                dependency(handle)) {
                    flags |= PNG.BUILD_PNG_EXPAND_TRNS;
                }

                byte[] imgData =
                        PNG.buildPNGArray(
                                pngData,
                                offset,
                                size(dependency(handle)),
                                palette,
                                flags
                        );

                // build image
                Image image = new Image(imgData);

                // set image some data
                image.spriteChunk = PNG.buildAllSpritesFromChunk(pngData,
                        offset,
                        size(dependency(handle))
                );
                // set current image handler (can be used from sprite)
                image.handle = handle;
                // set raw data for dependency unloading
                image.rawHandle = dependency(handle);

                if ((flags & PNG.BUILD_PNG_EXPAND_TRNS) != 0) {
                    // keep the image data for the alpha processing
                    image.setImageData(imgData);
                }

                // is need to process alpha???
                if (markedForAlphaIndex < markedForAlphaCount &&
                        ((markedForAlpha[markedForAlphaIndex] >> 16) & 0xFFFF) ==
                                image.rawHandle) {
                    // store it first, the alpha processing reads it from resources
                    resources[handle] = image;

                    // generate alpha processing
                    processCurrentInMarkedForAlphaArray();
                }

                ret = image;
            }
            break;

            case RESOURCE_TYPE_SPRITE: {
                // A sprite needs its image already created; its first byte picks one of the
                // image's sprite chunks.
                if (size == 0 || resources[dependency(handle)] == null) {
                    break;
                }

                int spriteIndex = buff[offset];

                Image image = (Image) resources[dependency(handle)];
                Sprite spr = new Sprite(image, image.spriteChunk[spriteIndex]);

                spr.handle = handle;
                spr.spriteIndex = spriteIndex;

                ret = spr;
            }
            break;

            case RESOURCE_TYPE_ANIMATION: {
                if (size == 0) {
                    break;
                }

                ret = new RawAnimation(buff, offset);
            }
            break;

            case RESOURCE_TYPE_ANIHEADER: {
                // the animation header, only process it
                RawAnimation.createAnimationLibrary(buff, offset);
            }
            break;
        }

        return ret;
    }

    /**
     * With copy the old contents move into the new array, so capacity must be at least the old
     * length; without copy the new array is zero-filled.
     */
    private static void NewContainer(int containerType, int capacity, boolean copy) {
        switch (containerType) {
            case CONFIG_RESOURCE_MANAGER_ROM_CAPACITY: {
                // resources index and cached data
                byte[] newROM = new byte[capacity];
                if (copy) {
                    System.arraycopy(ROM, 0, newROM, 0, ROM.length);
                }

                ROM = newROM;
                ROMCapacity = capacity;
            }
            break;
            case CONFIG_RESOURCE_MANAGER_RAM_CAPACITY: {
                // read buffer for streamed data
                byte[] newRAM = new byte[capacity];
                if (copy) {
                    System.arraycopy(RAM, 0, newRAM, 0, RAM.length);
                }

                RAM = newRAM;
                RAMCapacity = capacity;
            }
            break;

            case CONFIG_RESOURCE_MANAGER_SELECT_CAPACITY: {
                short[] newlist = new short[capacity];
                if (copy) {
                    System.arraycopy(loadSelect, 0, newlist, 0, loadSelect.length);
                }

                loadSelect = newlist;

                newlist = new short[capacity];
                if (copy) {
                    System.arraycopy(freeSelect, 0, newlist, 0, freeSelect.length);
                }

                freeSelect = newlist;
            }
            break;

            case CONFIG_RESOURCE_MANAGER_POOL_CAPACITY: {
                byte[][] newPool = new byte[capacity][];
                if (copy) {
                    System.arraycopy(rawPool, 0, newPool, 0, rawPool.length);
                }

                rawPool = newPool;

                int[] newOffsetPool = new int[capacity];
                if (copy) {
                    System.arraycopy(offsetPool, 0, newOffsetPool, 0, offsetPool.length);
                }

                offsetPool = newOffsetPool;

                int[] newLinkPool = new int[capacity];
                if (copy) {
                    System.arraycopy(linkPool, 0, newLinkPool, 0, linkPool.length);
                }

                linkPool = newLinkPool;

                poolCapacity = capacity;
            }
            break;
        }
    }

    /**
     * Clear the static values
     */
    public static void nullStaticFields() {
        ROM = null;
        RAM = null;
        resources = null;
        refCounter = null;
        meta = null;
        loadSelect = null;
        freeSelect = null;
        rawPool = null;
        offsetPool = null;
        linkPool = null;
        lastUnload = startUnload = 0;
        RawAnimation.rawLibrary = null;
        RawAnimation.rawLibraryOffsets = null;
        SoundManager.nullStaticFields();
    }

    /**
     * Function used to map the chars from Unicode to Ascii to be
     * rendered on bitmap fonts.
     *
     * @param c the character to be mapped
     * @return the backup char for the unicode char passed as parameter
     */
    public static byte mapChar(char c) {
        // Chars above 0xFF get one of the BACKUP_CHARS bytes, first come first served. Lower chars
        // are returned as their low byte.
        if (c > 0xFF) {
            // search the unicode in maps and replace with existing
            for (int i = 0; i < BACKUP_CHARS.length; i++) {
                // Slots fill in order, so an empty slot means c was not seen before. The zero test
                // holds because c is above 0xFF.
                if (UNICODE_CHARS[i] == 0) {
                    // reserve it
                    UNICODE_CHARS[i] = c;
                    return BACKUP_CHARS[i];
                }

                if (UNICODE_CHARS[i] == c) {
                    // already mapped
                    return BACKUP_CHARS[i];
                }
            }

            // At most BACKUP_CHARS.length distinct chars above 0xFF can be mapped. Assignments
            // last for the life of the class; nullStaticFields does not reset them.
            throw new RuntimeException("Too many UNICODE chars. I need more backup asciii chars");
        } else {
            // no problem, return the ascii associated
            return (byte) c;
        }
    }

    /**
     * Sorted list of the resources marked for alpha processing:
     * high short is the raw resource | low short is the marked resource
     */
    private static int[] markedForAlpha;
    /**
     * Marks from markedForAlphaIndex up to markedForAlphaCount are pending; those before the index
     * are consumed.
     */
    private static int markedForAlphaCount;    // count of items stored
    private static int markedForAlphaIndex;

    private static final int MARKED_FOR_ALPHA_CAPACITY = 20;

    /**
     * Marks an image or sprite to have its alpha processed when loaded.<br/>
     * This is only for advanced users.
     *
     * @param handle the sprite or the bitmap resources reference handle or number
     */
    public static void markResourceForAlphaProcessing(int handle) {
        int pos, handlerToMark;
        int rawHandle, rawType;

        // Handle 0 is the VOID entry; valid handles run from 1 to countResources - 1.
        if (handle <= 0 || handle >= countResources) {
            // out of range
            return;
        }

        rawType = type(handle);
        // Only images and sprites are marked, and an already created one only when it reports that
        // it needs alpha processing.
        if ((rawType != RESOURCE_TYPE_IMAGE && rawType != RESOURCE_TYPE_SPRITE) ||
                ((resources[handle] != null) &&
                        !(rawType == RESOURCE_TYPE_IMAGE
                                ? ((Image) resources[handle]).needsAlphaProcessing()
                                : ((Sprite) resources[handle]).needsAlphaProcessing()))) {
            // ignore wrong calls
            return;
        }

        if (rawType == RESOURCE_TYPE_IMAGE) {
            // the raw data the image depends on
            rawHandle = dependency(handle);
        } else {
            // A sprite leads to its image, and the image to its raw data.
            rawHandle = dependency(dependency(handle));
        }

        if (rawHandle == NO_HANDLE) {
            return;
        }

        pos = markedForAlphaCount;
        // The raw handle in the high short makes sorting group marks by raw data. Raw 300 with
        // handle 45 gives 300 * 65536 + 45 = 19660845. Handles are kept in shorts, so keys stay
        // positive and sort like the pairs.
        handlerToMark = ((rawHandle << 16) & 0xFFFF0000) | (handle & 0xFFFF);

        // check if already in list and find the sorted entry point
        for (int i = markedForAlphaIndex; i < markedForAlphaCount; i++) {
            // The search starts at the first pending mark; consumed marks are not checked.
            if (markedForAlpha[i] == handlerToMark) {
                return; // already in, exit
            } else if (markedForAlpha[i] > handlerToMark) {
                // save internal position
                pos = i;
                break;
            }
        }

        // alloc array
        if (markedForAlpha == null) {
            markedForAlpha = new int[MARKED_FOR_ALPHA_CAPACITY];
        }

        // control marking array capacity
        if (markedForAlphaCount == markedForAlpha.length) {
            int[] tmp = new int[markedForAlphaCount << 1];
            System.arraycopy(markedForAlpha, 0, tmp, 0, markedForAlphaCount);
            markedForAlpha = tmp;
        }

        // increase current capacity
        markedForAlphaCount++;
        // shift the following items to make room
        for (int i = markedForAlphaCount - 1; i > pos; i--) {
            markedForAlpha[i] = markedForAlpha[i - 1];
        }

        markedForAlpha[pos] = handlerToMark;
    }// end method

    /**
     * Process singular marked resources: (Image, with alpha): split after buffer read
     */
    private static void processCurrentInMarkedForAlphaArray() {
        // get the image to process
        int handlerToMark = markedForAlpha[markedForAlphaIndex] & 0xFFFF;

        // sprites are processed through their image
        if (type(handlerToMark) == RESOURCE_TYPE_SPRITE) {
            handlerToMark = dependency(handlerToMark);
        }

        // get the image to process
        Image img = (Image) resources[handlerToMark];

        // The image's own mark is skipped; only the marks after it are collected as sprites.
        if ((markedForAlpha[markedForAlphaIndex] & 0xFFFF) == handlerToMark) {
            ++markedForAlphaIndex; // skip the image entry itself
        }

        // count the sprites that depends on the image
        int markSpritesCount = 0;
        int tempAlphaIndex = markedForAlphaIndex;
        // Counting pass. The index is restored afterwards, so the increment made on the failing
        // test has no effect.
        while (markedForAlphaIndex < markedForAlphaCount &&
                ((markedForAlpha[markedForAlphaIndex++] >> 16) & 0xFFFF) == img.rawHandle) {
            markSpritesCount++;
        }

        // get all the dependent sprites to preset for alpha
        int[] markSprites = new int[markSpritesCount];

        markedForAlphaIndex = tempAlphaIndex;
        int i = 0;
        while (markedForAlphaIndex < markedForAlphaCount &&
                ((markedForAlpha[markedForAlphaIndex] >> 16) & 0xFFFF) == img.rawHandle) {
            markSprites[i++] = markedForAlpha[markedForAlphaIndex] & 0xFFFF;
            markedForAlphaIndex++;
        }

        createAlphaDependencies(img, markSprites);
    }// end method

    // highly dependent of resource creation, may not be used more extern for correct behavior
    private static void createAlphaDependencies(Image img, int[] spritesAlpha) {
        // get PNG chunk data
        int rawHandle = ((Integer) resources[img.rawHandle]).intValue();
        // The image's raw must be loaded, since resources then holds its pool slot.
        byte[] rawData = rawPool[rawHandle];
        int rawOffset = offsetPool[rawHandle];
        int rawSize = size(img.rawHandle);

        // The palette is read from ROM at the image's offset, which matches createRipe only for
        // images whose data is cached in ROM.
        int palette = ROM[rawOffset(img.handle)];

        img.createAlphaDependencies(spritesAlpha, rawData, rawOffset, rawSize, palette);
    }// end method

    /**
     * Processes the resources that are marked for alpha processing
     */
    public static void processResourcesMarkedForAlpha() {
        if (markedForAlphaCount == 0) {
            return;
        }

        lastSelect = NO_HANDLE;
        startSelect = NO_HANDLE;

        int lastRaw = NO_HANDLE;
        for (int i = markedForAlphaIndex; i < markedForAlphaCount; i++) {
            // Marks are sorted by raw handle, so each raw is selected once.
            if (((markedForAlpha[i] >> 16) & 0xFFFF) != lastRaw) {
                lastRaw = (markedForAlpha[i] >> 16) & 0xFFFF;
                // Without needDeep the raw gets no reference, so the same ProcessLoadingList frees
                // it again after the alpha pass.
                LoadSelects(lastRaw, NO_HANDLE, false);
            }
        }

        ProcessLoadingList();
    }// end method
}
