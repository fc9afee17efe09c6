/*
 * Caches one history row's rate, status and date views for HistoryAdapter.
 */
package net.bradelor.pulse;

import android.widget.TextView;

public class HistoryViewHolder {
	public TextView bpmView;
	public TextView statusView;
	public TextView dateView;
}
