/*
 * Empty type taken by RecordStore.enumerateRecords, which does not read it.
 */
package com.garsazo.j2me.rms;

public class RecordFilter {
}
