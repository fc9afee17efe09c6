/*
 * Declaration order sets the repeat button's cycle, so reordering the values changes it.
 */
package net.bradelor.musicfinder;

public enum RepeatMode {
    Off, RepeatPlaylist, RepeatOne
}
