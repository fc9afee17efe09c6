package net.bradelor.recorder;

import android.widget.TextView;

/**
 * Holds the text views of one list row for RecordingListAdapter.
 */
class RecordingViewHolder {
    final RecordingListAdapter adapter;
    TextView nameView;
    TextView dateView;
    TextView sizeView;
    TextView durationView;

    RecordingViewHolder(RecordingListAdapter adapter) {
        this.adapter = adapter;
    }
}
