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
        // Any text in w forces y visible, whatever language is chosen.
        if (!TextUtils.isEmpty(this.activity.w.getText())) {
            this.activity.y.setVisibility(View.VISIBLE);
            this.activity.A.setVisibility(View.INVISIBLE);
        } else if (this.activity.u.contains(this.activity.m.get(this.activity.k.getSelectedItem().toString()))) {
            this.activity.A.setVisibility(View.VISIBLE);
            this.activity.y.setVisibility(View.INVISIBLE);
        } else {
            this.activity.A.setVisibility(View.INVISIBLE);
            this.activity.y.setVisibility(View.VISIBLE);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
