/*
 * Keeps a single byte array as record 1 of a named record store, which is opened for each call and
 * closed again before returning. saveData adds the record to an empty store or overwrites record 1
 * otherwise. loadData reads it back. The recordStore field holds an open store only during a call.
 */
package com.garsazo.io;

import com.garsazo.j2me.rms.RecordStore;

public class RMSControl {
	private RecordStore recordStore;
	private String rmsName = null;

	public RMSControl(String name) {
		rmsName = name;
	}

	public boolean saveData(byte[] data) {

		boolean result = false;
		if (data != null) {
			try {
				// Passing true creates the store on first save, so a first save needs no setup.
				recordStore = RecordStore.openRecordStore(rmsName, true);
				if (recordStore.getNumRecords() < 1) {
					// addRecord returns the new record's id. Any id other than 1 makes the save
					// report false, because loadData only ever reads record 1.
					if (recordStore.addRecord(data, 0, data.length) != 1) {
						recordStore.closeRecordStore();
						recordStore = null;
						return result;
					}
				} else {
					recordStore.setRecord(1, data, 0, data.length);
				}
				recordStore.closeRecordStore();
				recordStore = null;
				result = true;
			} catch (Exception e) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception ex) {
				}
				recordStore = null;
			}
		}
		return result;
	}

	public byte[] loadData() {
		byte[] data = null;
		try {
			// Passing false does not create the store, so loading before any save throws, is
			// caught, and returns null.
			recordStore = RecordStore.openRecordStore(rmsName, false);
			data = recordStore.getRecord(1);
			recordStore.closeRecordStore();
			recordStore = null;
		} catch (Exception e) {
			try {
				recordStore.closeRecordStore();
			} catch (Exception ex) {
			}
			recordStore = null;
		}
		return data;
	}
}
