/*
 * Keeps exactly one of the activity's voice and translate buttons visible after each edit of the
 * input. It reads the activity's shared fields inputText, fromSpinner, languageCodes and
 * voiceLanguages, and applies the same rule the spinner listener applies when the language
 * changes.
 */
package net.bradelor.dic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    final TransAct activity;

    InputTextWatcher(TransAct act) {
        this.activity = act;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text in the input forces the translate button visible, whatever language is chosen.
        if (!TextUtils.isEmpty(this.activity.inputText.getText())) {
            this.activity.translateButton.setVisibility(View.VISIBLE);
            this.activity.voiceButton.setVisibility(View.INVISIBLE);
        } else if (this.activity.voiceLanguages.contains(this.activity.languageCodes.get(this.activity.fromSpinner.getSelectedItem().toString()))) {
            this.activity.voiceButton.setVisibility(View.VISIBLE);
            this.activity.translateButton.setVisibility(View.INVISIBLE);
        } else {
            // Empty input in a language without a voice entry still leaves the translate button
            // showing.
            this.activity.voiceButton.setVisibility(View.INVISIBLE);
            this.activity.translateButton.setVisibility(View.VISIBLE);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
