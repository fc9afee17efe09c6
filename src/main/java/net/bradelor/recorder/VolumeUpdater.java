/*
 * Polls the recorder's maximum amplitude into the volume view and reposts itself every 50 ms on
 * volumeHandler until stopUpdates removes it.
 */
package net.bradelor.recorder;

class VolumeUpdater implements Runnable {

	final RecorderFragment fragment;

	VolumeUpdater(RecorderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.volumeView.setNewVolume(fragment.recorder
				.getMaxAmplitude());
		fragment.volumeHandler.postDelayed(fragment.volumeUpdater, 50);

	}
	
}
