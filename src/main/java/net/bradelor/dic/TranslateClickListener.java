/*
 * Starts a translation only when the input has text and the activity reports a connection; with no
 * connection it shows a long connection-failure toast, and empty input does nothing.
 */
package net.bradelor.dic;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import net.bradelor.R;

class TranslateClickListener implements View.OnClickListener {
  final TransAct activity;

  TranslateClickListener(TransAct act) {
    this.activity = act;
  }

  @Override
  public void onClick(View v) {
    if (!TextUtils.isEmpty(activity.inputText.getText().toString())) {
      if (activity.isConnected()) {
        // An encoding error is printed and no translation starts.
        try { activity.translate(); }
        catch (UnsupportedEncodingException e) { e.printStackTrace(); }
      } else Toast.makeText(activity.getApplicationContext(), R.string.connection_faild, Toast.LENGTH_LONG).show();
    }
  }
}
