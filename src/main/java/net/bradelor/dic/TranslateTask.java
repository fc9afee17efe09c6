/*
 * Runs one translation off the UI thread: onPreExecute hides both buttons and shows the progress
 * bar, doInBackground passes the first argument to the activity's fetch, and onPostExecute parses
 * the reply. A parsed reply is joined into one string, saved to history under a random id and
 * inserted at the top of the results. The list then scrolls up and the buttons and progress bar
 * are reset, whether or not parsing worked.
 */
package net.bradelor.dic;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

import org.json.JSONArray;

class TranslateTask extends AsyncTask<String, Void, String> {
  final TransAct activity;

  TranslateTask(TransAct act) {
    this.activity = act;
  }

  /**
   * Only urls[0] is used; any further arguments are ignored.
   */
  protected String translate(String... urls) { return activity.fetch(urls[0]); }

  protected void showResult(String result) {
    // A reply exactly equal to a one-element JSON array holding ERROR counts as a connection
    // failure; result must not be null here.
    if (result.equals("[\"ERROR\"]")) {
      Toast.makeText(activity.getApplicationContext(), R.string.connection_faild, Toast.LENGTH_LONG).show();
    } else {
      try {
        JSONArray array = new JSONArray(result);
        String translation = "";
        // Join the translated segments of the first array
        for (int i = 0; i<array.getJSONArray(0).length(); i++) translation = translation + array.getJSONArray(0).getJSONArray(i).getString(0);
        // The same random id goes to the history row and the entry, so DeleteConfirmListener can
        // delete the row by rowId.
        int j = activity.random.nextInt();
        activity.historyDb.insert(j, activity.fromSpinner.getSelectedItem().toString(), activity.toSpinner.getSelectedItem().toString(),
            activity.inputText.getText().toString(), translation, (String) activity.languageCodes.get(activity.fromSpinner.getSelectedItem().toString()),
            (String) activity.languageCodes.get(activity.toSpinner.getSelectedItem().toString()));
        // Codes are passed target first, matching the TranslationEntry constructor's parameter
        // order; index 0 puts the newest result on top.
        activity.results.add(0, new TranslationEntry(j, activity.fromSpinner.getSelectedItem().toString(), activity.toSpinner.getSelectedItem().toString(),
            activity.inputText.getText().toString(), translation, (String) activity.languageCodes.get(activity.toSpinner.getSelectedItem().toString()),
            (String) activity.languageCodes.get(activity.fromSpinner.getSelectedItem().toString())));
        activity.resultAdapter.notifyDataSetChanged();
      } catch (Exception e) { Log.d("JSONFeedTask", e.getLocalizedMessage()); }
    }
    // Posting runs the scroll after this callback returns, following the data change.
    activity.resultList.post(new ScrollAnimRunnable(this));
    // Translate is shown and voice hidden here regardless of the source language.
    activity.translateButton.setVisibility(View.VISIBLE);
    activity.voiceButton.setVisibility(View.INVISIBLE);
    activity.progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  protected String doInBackground(String... params) { return translate(params); }
  @Override
  protected void onPostExecute(String result) { showResult(result); }
  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    activity.translateButton.setVisibility(View.INVISIBLE);
    activity.voiceButton.setVisibility(View.INVISIBLE);
    activity.progressBar.setVisibility(View.VISIBLE);
  }
}
