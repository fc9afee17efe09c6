/*
 * Callback that ShakeDetector calls once for each detected shake.
 */
package net.bradelor.calculator;

public interface ShakeListener {
	public void onShake();
}
