/*
 * Runnable that shows an alert with the given message and an OK button, built on the
 * TunerCallback's target activity; TunerCallback posts it through its handler.
 */
package net.bradelor.tuner;

import android.app.AlertDialog;

class ErrorDialog implements Runnable {

	final TunerCallback owner;
	private final String message;

	ErrorDialog(TunerCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void run() {
		new AlertDialog.Builder(owner.target)
		.setTitle("Android Tuner Error")
		.setMessage(message)
		.setTitle("Error")
		.setPositiveButton("OK", null).show();
	}
}
