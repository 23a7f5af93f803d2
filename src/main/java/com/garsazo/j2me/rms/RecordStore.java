/*
 * Call openRecordStore first, because it is the only place that sets dir, and getNextRecordID,
 * getNumRecords, getRecord and write all read it. addRecord picks an id by scanning the store's
 * file names and then writes the bytes through write. setRecord overwrites only a file that
 * already exists, and getRecord reads a whole file back. Many of the other members return fixed
 * values or do nothing.
 */
package com.garsazo.j2me.rms;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.garsazo.iqboosterle.IQBoosterLEActivity;

/**
 * A record store kept in the app's private storage: one folder a store, one file a record, named
 * by its id. Records outlive the RecordStore objects and the process.
 */
public class RecordStore {
	public static int AUTHMODE_ANY = 0;
	public static int AUTHMODE_PRIVATE = 1;

	/**
	 * Folder that holds this store's record files; it stays null until openRecordStore assigns it.
	 */
	private File dir;

	public RecordStore() {
	}

	/**
	 * Ids start at 1 and are never reused within a store.
	 */
	public int addRecord(byte[] data, int offset, int numBytes) throws IOException {
		// The id comes from the files present before this write, so a store holding records 1 and
		// 4 gets id 5.
		int id = getNextRecordID();
		write(id, data, offset, numBytes);
		return id;
	}
	public void addRecordListener(RecordListener listener) {
	}
	public void closeRecordStore()  {
	}
	public void deleteRecord(int recordId)  {
	}
	public static void deleteRecordStore(String recordStoreName)  {
	}
	public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated)  {
		return null;
	}
	public long getLastModified()  {
		return 0;
	}
	public String getName()  {
		return null;
	}
	public int getNextRecordID()  {
		int next = 1;
		// Every file name must parse as a decimal int, or parseInt throws NumberFormatException.
		// The result is the largest id plus one, so files 1, 2 and 7 give 8, and an empty folder
		// gives 1.
		for (String name : dir.list()) {
			next = Math.max(next, Integer.parseInt(name) + 1);
		}
		return next;
	}
	public int getNumRecords() {
		// Counts every entry in the folder, one file per record.
		return dir.list().length;
	}
	public byte[] getRecord(int recordId) throws IOException {
		File file = new File(dir, Integer.toString(recordId));
		// The buffer is sized from the file length. A missing record has length 0, and opening it
		// then throws FileNotFoundException.
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// readFully either fills the whole buffer or throws EOFException if the file holds
			// fewer bytes.
			in.readFully(data);
		}
		return data;
	}
	public int	getRecord(int recordId, byte[] buffer, int offset)  {
		return -1;
	}
	public int getRecordSize(int recordId)  {
		return -1;
	}
	public int getSize()  {
		return -1;
	}
	public int getSizeAvailable()  {
		return -1;
	}
	public int getVersion()  {
		return -1;
	}
	public static String[] listRecordStores()  {
		return null;
	}
	/**
	 * Opens the store of that name, creating it if asked; a missing store is an IOException. The
	 * other overloads return null.
	 */
	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary) throws IOException {
		RecordStore store = new RecordStore();
		// The folder is "rms_" plus the store name under the app's files directory, so store
		// "scores" lives in rms_scores.
		store.dir = new File(IQBoosterLEActivity.getInstance().getFilesDir(), "rms_" + recordStoreName);
		// This passes when the folder already exists; otherwise it passes only when
		// createIfNecessary is true and mkdirs succeeds. Short-circuiting keeps mkdirs from
		// running when creation was not asked.
		if (!store.dir.isDirectory() && !(createIfNecessary && store.dir.mkdirs())) {
			throw new IOException("no record store " + recordStoreName);
		}
		return store;
	}
		public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary, int authmode, boolean writable)  {
		return null;
	}
		public static RecordStore openRecordStore(String recordStoreName, String vendorName, String suiteName)  {
		return null;
	}
		public void removeRecordListener(RecordListener listener)  {
	}
	public void setMode(int authmode, boolean writable)  {
	}
	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws IOException {
		// Only an existing record may be overwritten; a new id has to come from addRecord.
		if (!new File(dir, Integer.toString(recordId)).isFile()) {
			throw new IOException("no record " + recordId);
		}
		write(recordId, newData, offset, numBytes);
	}

	private void write(int recordId, byte[] data, int offset, int numBytes) throws IOException {
		// FileOutputStream truncates an existing file, so afterwards the record holds exactly
		// numBytes bytes; try-with-resources closes the stream even when write throws.
		try (FileOutputStream out = new FileOutputStream(new File(dir, Integer.toString(recordId)))) {
			out.write(data, offset, numBytes);
		}
	}
}
