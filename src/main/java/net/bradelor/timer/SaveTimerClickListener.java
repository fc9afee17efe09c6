/*
 * Saves the current TimerAct durations under the typed name. It builds one JSON entry, appends it
 * to the comma-separated jsonTotal string, counts it in dbCount and persists the result with
 * saveJsonState. An empty name or a count of 10 shows a warning instead and leaves the dialog
 * open.
 */
package net.bradelor.timer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import net.bradelor.R;

import org.json.JSONException;
import org.json.JSONObject;

class SaveTimerClickListener implements View.OnClickListener
{
    final TimerAct owner;



    SaveTimerClickListener(TimerAct owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(View v)
    {
        InputMethodManager imm = (InputMethodManager)owner.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.nameEditText.getWindowToken(), 0);

        if (owner.saveName.isEmpty())
        {
            Toast timeWarning = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.emptywarning), Toast.LENGTH_LONG);
            timeWarning.setGravity(Gravity.CENTER, 0, 0);
            timeWarning.show();
        }

        else
        {
            // The check is for exactly 10, so a save is refused only while dbCount is 10.
            if (owner.dbCount == 10)
            {
                Toast maxWarning = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.exceed), Toast.LENGTH_LONG);
                maxWarning.setGravity(Gravity.CENTER, 0, 0);
                maxWarning.show();
            }

            else
            {
                try
                {
                    // saveJson is reused on every save; put replaces the five keys, so the latest
                    // values overwrite any earlier ones.
                    owner.saveJson.put("pr", owner.prepTime);
                    owner.saveJson.put("wo", owner.workTime);
                    owner.saveJson.put("re", owner.restTime);
                    owner.saveJson.put("ro", owner.roundCount);
                    owner.saveJson.put("co", owner.cooldownTime);

                    // A name of Legs gives {"title":"Legs","json":[{...}]}. The name is quoted as
                    // a JSON string.
                    String thisSave = "{" + "\"" + "title" + "\"" + ":" + JSONObject.quote(owner.saveName) + "," + "\"" + "json" + "\"" + ":[" + owner.saveJson.toString() + "]" + "}";

                    // The first entry is stored alone; later ones are joined with a comma, giving
                    // for example A then A,B.
                    if (owner.jsonTotal.isEmpty())
                        owner.jsonTotal = thisSave;

                    else
                        owner.jsonTotal = owner.jsonTotal + "," + thisSave;

                    // Incremented only after the entry string is built, so a JSONException leaves
                    // both count and text unchanged.
                    owner.dbCount = owner.dbCount + 1;

                    owner.saveJsonState();

                    Toast savedToast = Toast.makeText(owner.getApplicationContext(), "Timer Saved. View in List", Toast.LENGTH_LONG);
                    savedToast.show();

                    owner.saveDialog.dismiss();
                }

                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
