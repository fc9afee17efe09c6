/*
 * Launches the platform speech recognizer for the language selected in the activity's fromSpinner
 * when clicked. It clears the input once a recognizer has started, and shows a short toast when no
 * activity can take the request.
 */
package net.bradelor.dic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

class SpeechClickListener implements View.OnClickListener {
    final TransAct activity;

    SpeechClickListener(TransAct act) {
        this.activity = act;
    }

    public void onClick(View v) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // The selected spinner item itself is the key into languageCodes, and the same code string
        // is put into all three speech extras below.
        String defaultLanguage = ((String) this.activity.languageCodes.get(this.activity.fromSpinner.getSelectedItem())).toString();
        intent.putExtra("android.speech.extra.LANGUAGE", defaultLanguage);
        intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", defaultLanguage);
        intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", defaultLanguage);
        try {
            // The result comes back to the activity's onActivityResult with request code 1234. The
            // input is cleared only after a recognizer activity was found and started.
            this.activity.startActivityForResult(intent, 1234);
            this.activity.inputText.setText("");
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity handles the recognize-speech action, so the input text
            // is left as it was.
            Toast.makeText(this.activity.getApplicationContext(), R.string.STT_not_supported, Toast.LENGTH_SHORT).show();
        }
    }
}
