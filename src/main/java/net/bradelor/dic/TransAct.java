/*
 * Runs the translator screen. onCreate wires the views and helper listeners, loads the saved
 * history into results and shows it through resultAdapter. translate builds the request URL from
 * the spinners and input and hands it to TranslateTask, and fetch does the blocking HTTP read.
 * Speech results come back in onActivityResult and are offered in a ListDialog. onDestroy releases
 * the speech engines and the database.
 */
package net.bradelor.dic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.bradelor.R;

/**
 * The translator: two language spinners, the input with its translate and voice buttons, and the
 * history of translations below, newest first. The "translateServer" setting names the server.
 */
public class TransAct extends Activity {
  Context context;
  /**
   * The same list object is given to ResultAdapter, so changes made here show once the adapter is
   * notified.
   */
  ArrayList results;
  HistoryDatabase historyDb;
  ResultAdapter resultAdapter;
  boolean speechAvailable;
  SpeechManager speechManager;
  Spinner fromSpinner;
  Spinner toSpinner;
  EditText inputText;
  /**
   * Maps each language's display name to its code; translate looks the code up by the spinner's
   * selected text.
   */
  HashMap languageCodes = new HashMap();
  List voiceLanguages;
  Button translateButton;
  Button voiceButton;
  ProgressBar progressBar;
  ListView resultList;
  Random random = new Random();
  ListDialog listDialog;
  StringBuilder spokenText = new StringBuilder();
  int selectedPosition;
  String selectedLanguage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trans_act);
    context = this;
    fromSpinner = (Spinner) findViewById(R.id.fromSpin);
    toSpinner = (Spinner) findViewById(R.id.toSpin);
    inputText = (EditText) findViewById(R.id.transtuff);
    translateButton = (Button) findViewById(R.id.translate);
    voiceButton = (Button) findViewById(R.id.voice_translate);
    progressBar = (ProgressBar) findViewById(R.id.translatePro);
    resultList = (ListView) findViewById(R.id.result);

    String[] names = getResources().getStringArray(R.array.trans_languages);
    String[] codes = getResources().getStringArray(R.array.trans_language_codes);
    // Names and codes pair by index, so the codes array needs at least as many entries as the
    // names array.
    for (int i = 0; i < names.length; i++) languageCodes.put(names[i], codes[i]);
    voiceLanguages = Arrays.asList(getResources().getStringArray(R.array.trans_voice_codes));
    // Both spinners share one adapter over the same names, so a position means the same language
    // in either.
    ArrayAdapter languages = new ArrayAdapter(this, android.R.layout.simple_spinner_item, names);
    languages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    fromSpinner.setAdapter(languages);
    toSpinner.setAdapter(languages);
    // Positions are found by name, so the defaults follow wherever English and Spanish sit in the
    // array.
    fromSpinner.setSelection(Arrays.asList(names).indexOf("English"));
    toSpinner.setSelection(Arrays.asList(names).indexOf("Spanish"));
    fromSpinner.setOnItemSelectedListener(new LangSelectListener(this));
    toSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));

    inputText.addTextChangedListener(new InputTextWatcher(this));
    translateButton.setOnClickListener(new TranslateClickListener(this));
    voiceButton.setOnClickListener(new SpeechClickListener(this));
    findViewById(R.id.swap).setOnClickListener(new SwapLanguagesListener(this));
    findViewById(R.id.clear).setOnClickListener(new TextClearListener(this));
    // The clear button asks before it empties the history.
    findViewById(R.id.transEmpty).setOnClickListener(v -> {
      Dialog dialog = new Dialog(this, R.style.hidetitle);
      dialog.setContentView(R.layout.custom_trans_clear);
      dialog.findViewById(R.id.acceptButtontr).setOnClickListener(new ClearHistoryListener(this, dialog));
      dialog.findViewById(R.id.declineButtontr).setOnClickListener(new DismissDialogListener(this, dialog));
      dialog.show();
    });

    historyDb = new HistoryDatabase(this);
    // History must be loaded before the adapter is built, because the adapter wraps this very
    // list.
    results = historyDb.loadAll();
    speechManager = new SpeechManager(this, new SpeechAvailabilityListener(this));
    resultAdapter = new ResultAdapter(this, results);
    resultList.setAdapter(resultAdapter);
    resultList.setOnItemLongClickListener(new HistoryLongClickListener(this));
  }

  /**
   * The recognizer's phrases go to a list; the one picked is added to the input and translated.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the answer to request 1234 is handled; a cancelled or empty result shows nothing.
    if (requestCode == 1234 && resultCode == RESULT_OK && data != null) {
      // EXTRA_RESULTS holds the recognizer's candidate phrases, most likely first.
      listDialog = new ListDialog(this, data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
      listDialog.setOnDismissListener(new SpeechDismissListener(this));
      listDialog.show();
    }
  }

  @Override
  protected void onDestroy() {
    // Speech engines and the database are released before the activity itself is torn down.
    speechManager.shutdownAll();
    historyDb.close();
    super.onDestroy();
  }

  boolean isConnected() {
    // getActiveNetworkInfo returns null when there is no network, which counts as not connected.
    NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  /**
   * Asks the server for the input in the two chosen languages.
   */
  void translate() throws UnsupportedEncodingException {
    // The user can change the server through the "translateServer" preference; otherwise the
    // default shown is used.
    String server = PreferenceManager.getDefaultSharedPreferences(this)
        .getString("translateServer", "http://translate.example");
    // Only the text is URL-encoded, so "hi there" becomes q=hi+there, while the two language codes
    // go in exactly as stored; TranslateTask then does the request away from this call.
    new TranslateTask(this).execute(server + "/translate?sl="
        + languageCodes.get(fromSpinner.getSelectedItem().toString()) + "&tl="
        + languageCodes.get(toSpinner.getSelectedItem().toString()) + "&q="
        + URLEncoder.encode(inputText.getText().toString(), "UTF-8"));
  }

  /**
   * The reply body, or ["ERROR"] when the request fails.
   */
  String fetch(String url) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      // getInputStream throws for HTTP error replies, so those also end up in the catch below.
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
      StringBuilder body = new StringBuilder();
      // Lines are joined with no separator, so any newlines in the reply are dropped.
      for (String line; (line = reader.readLine()) != null; ) body.append(line);
      reader.close();
      return body.toString();
    } catch (Exception e) {
      // Every failure gives this same one-element JSON array, which callers must tell apart from a
      // real reply.
      return "[\"ERROR\"]";
    }
  }
}
