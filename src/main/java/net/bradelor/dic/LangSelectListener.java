package net.bradelor.dic;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Keeps the activity's fields in step with the spinner choice, and shows exactly one of the voice
 * and translate buttons depending on whether voiceLanguages holds the code for that choice and the input is empty.
 */
class LangSelectListener implements AdapterView.OnItemSelectedListener {
    final TransAct activity;

    LangSelectListener(TransAct act) {
        this.activity = act;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The hint takes the text of fromSpinner's current selection.
        this.activity.inputText.setHint(this.activity.fromSpinner.getSelectedItem().toString());
        this.activity.selectedPosition = pos;
        this.activity.selectedLanguage = adapterView.getItemAtPosition(pos).toString();
        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
        ((TextView) adapterView.getChildAt(0)).setTextSize(18.0f);
        ((TextView) adapterView.getChildAt(0)).setPadding(5, 0, 0, 10);
        if (this.activity.inputText.getText().length() == 0 && this.activity.voiceLanguages.contains(this.activity.languageCodes.get(this.activity.fromSpinner.getSelectedItem().toString()))) {
            this.activity.voiceButton.setVisibility(View.VISIBLE);
            this.activity.translateButton.setVisibility(View.INVISIBLE);
            return;
        }
        this.activity.voiceButton.setVisibility(View.INVISIBLE);
        this.activity.translateButton.setVisibility(View.VISIBLE);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
