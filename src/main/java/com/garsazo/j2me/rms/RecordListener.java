/*
 * Empty type passed to RecordStore's listener methods, which do nothing with it.
 */
package com.garsazo.j2me.rms;

public class RecordListener {
}
