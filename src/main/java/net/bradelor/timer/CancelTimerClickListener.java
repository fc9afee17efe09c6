/*
 * Cancels the save-name dialog in TimerAct: hides the soft keyboard, clears the typed name and
 * closes the dialog.
 */
package net.bradelor.timer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelTimerClickListener implements View.OnClickListener
{
    final TimerAct owner;



    CancelTimerClickListener(TimerAct owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(View v)
    {
        InputMethodManager imm = (InputMethodManager)owner.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.nameEditText.getWindowToken(), 0);

        // An empty saveName is what SaveTimerClickListener rejects, so nothing half-typed is left
        // to be saved.
        owner.saveName = "";
        owner.saveDialog.dismiss();
    }
}
