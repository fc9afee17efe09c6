package net.bradelor.recorder;

import android.widget.TextView;

/**
 * Holds the text views of one list row for RecordListAdapter.
 */
class RecordingViewHolder {
    final RecordListAdapter adapter;
    TextView nameView;
    TextView dateView;
    TextView sizeView;
    TextView durationView;

    RecordingViewHolder(RecordListAdapter adapter) {
        this.adapter = adapter;
    }
}
