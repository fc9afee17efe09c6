/*
 * Copies the source-side text of a result row to the clipboard through the adapter's helper,
 * reading the view's text at click time.
 */
package net.bradelor.dic;

import android.view.View;
import android.widget.TextView;

class FromCopyListener implements View.OnClickListener {
  final ResultAdapter adapter;
  private final TextView textView;

  FromCopyListener(ResultAdapter adapter, TextView textView) {
    this.adapter = adapter;
    this.textView = textView;
  }

  @Override
  public void onClick(View v) {
    adapter.copyToClipboard(adapter.context, textView.getText().toString());

  }
}
