/*
 * Opens the system share chooser with the source text of one history row, looked up at click time
 * from the adapter's list by the position fixed when the listener was made.
 */
package net.bradelor.dic;

import android.content.Intent;
import android.view.View;

/**
 * Shares the source-side text of the row it was bound to.
 */
class FromShareListener implements View.OnClickListener {
  final ResultAdapter adapter;
  final int position;

  FromShareListener(ResultAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    // The list is raw, hence the cast; the position must still point at the same entry when the
    // click comes.
    share.putExtra(Intent.EXTRA_TEXT, ((TranslationEntry) adapter.items.get(position)).fromText);
    adapter.context.startActivity(Intent.createChooser(share, "Share via"));
  }
}
