/*
 * States of BaseRecorder; INITIALIZING, READY and RECORDING count as active, and PAUSED and
 * STOPPED each have their own predicate.
 */
package net.bradelor.recorder;

public enum RecorderState {
	INITIALIZING, READY, RECORDING, ERROR, STOPPED, PAUSED
}
