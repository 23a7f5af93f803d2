/*
 * Empty type; RecordStore.enumerateRecords returns null instead of an instance of it.
 */
package com.garsazo.j2me.rms;

public class RecordEnumeration {
}
