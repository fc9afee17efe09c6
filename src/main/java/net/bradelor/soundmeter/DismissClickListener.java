/*
 * Closes the dialog it was given when clicked; SoundAct attaches it to the help dialog's button.
 */
package net.bradelor.soundmeter;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SoundAct activity;
    private final Dialog dialog;

    DismissClickListener(SoundAct a, Dialog d) {this.activity = a; this.dialog = d;}
  
    @Override
    public void onClick(View view) {dialog.dismiss();}
}
