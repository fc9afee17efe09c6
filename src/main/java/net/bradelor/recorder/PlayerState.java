/*
 * Lifecycle states of the player: IDLE, STOPPED, PREPARED, PAUSED and STARTED.
 */
package net.bradelor.recorder;

public enum PlayerState {
	IDLE, STOPPED, PREPARED, PAUSED, STARTED
}
