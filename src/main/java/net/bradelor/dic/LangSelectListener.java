package net.bradelor.dic;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Keeps the activity's fields in step with the spinner choice, and shows exactly one of A and y
 * depending on whether u holds the m value for that choice.
 */
class LangSelectListener implements AdapterView.OnItemSelectedListener {
    final TransAct activity;

    LangSelectListener(TransAct act) {
        this.activity = act;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The hint takes the text of k's current selection.
        this.activity.w.setHint(this.activity.k.getSelectedItem().toString());
        this.activity.c = pos;
        this.activity.d = adapterView.getItemAtPosition(pos).toString();
        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
        ((TextView) adapterView.getChildAt(0)).setTextSize(18.0f);
        ((TextView) adapterView.getChildAt(0)).setPadding(5, 0, 0, 10);
        if (this.activity.u.contains(this.activity.m.get(this.activity.k.getSelectedItem().toString()))) {
            this.activity.A.setVisibility(View.VISIBLE);
            this.activity.y.setVisibility(View.INVISIBLE);
            return;
        }
        this.activity.A.setVisibility(View.INVISIBLE);
        this.activity.y.setVisibility(View.VISIBLE);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
