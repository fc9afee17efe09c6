/*
 * In-process binder that gives bound clients the ServiceRecord instance directly;
 * RecorderServiceConnection casts to this class to reach it.
 */
package net.bradelor.recorder;

import android.os.Binder;

public class RecorderBinder extends Binder {
	
	final ServiceRecord record;

	public RecorderBinder(ServiceRecord record) {
		this.record = record;
	}
	
	ServiceRecord getRecord() {
		return record;
	}
	
}
