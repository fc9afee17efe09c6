/*
 * SearchCallback posts this to the UI thread when a search request fails. It shows a short
 * connection-failed toast through the application context of the callback's activity.
 */
package net.bradelor.musicfinder;

import android.widget.Toast;

import net.bradelor.R;

class ErrorToastRunnable implements Runnable {

    final SearchCallback parent;
    final Exception error;

    ErrorToastRunnable(SearchCallback parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {

        Toast.makeText(this.parent.activity.getApplicationContext(),
                       R.string.connection_faild,
                       Toast.LENGTH_SHORT).show();
    }
}
