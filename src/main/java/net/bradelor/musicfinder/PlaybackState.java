/*
 * Controller states; only Playing and Paused have a prepared player.
 */
package net.bradelor.musicfinder;

public enum PlaybackState {
    Playing, Stopped, Preparing, Paused
}
