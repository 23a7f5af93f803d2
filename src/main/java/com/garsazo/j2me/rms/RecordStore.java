package com.garsazo.j2me.rms;

public class RecordStore {
	/**
	 * Mode values for setMode and openRecordStore; not final, so any assignment changes them
	 * everywhere.
	 */
	public static int AUTHMODE_ANY = 0;
	public static int AUTHMODE_PRIVATE = 1;

	public RecordStore() {
	}
	public int addRecord(byte[] data, int offset, int numBytes) {
		return 0;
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
		return 0;
	}
	public int getNumRecords() {
		return 0;
	}
	public byte[] getRecord(int recordId)  {
		return null;
	}
	/**
	 * Returns -1 and writes nothing into buffer.
	 */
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
	 * Every openRecordStore overload returns null, so callers must check the result before use.
	 */
	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)  {
		return null;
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
	public void setRecord(int recordId, byte[] newData, int offset, int numBytes)  {
	}
}
