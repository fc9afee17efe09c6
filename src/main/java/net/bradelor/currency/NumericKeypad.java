/*
 * Replaces the soft keyboard with on-screen keys that edit the most recently tapped or focused
 * EditText. The constructor routes every digit, decimal and backspace button, and every input
 * field, to the one onClick handler, and it blocks soft input on the fields. onClick rebuilds the
 * text by inserting or deleting at the cursor, writes the text back, restores the cursor and
 * re-shows the display view. Key presses expect activeInput to have been set first by a tap or a
 * focus change.
 */
package net.bradelor.currency;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import net.bradelor.R;

public class NumericKeypad implements View.OnClickListener
{
    Activity activity;
    View display;
    EditText activeInput;

    String decimalSeparator;

    /**
     * inputs must hold only EditText views, since each one is cast.
     */
    public NumericKeypad(Activity act, View disp, List inputs)
    {
        activity = act;
        display = disp;

        Button one = (Button)activity.findViewById(R.id.Number1);
        one.setOnClickListener(this);
        Button two = (Button)activity.findViewById(R.id.Number2);
        two.setOnClickListener(this);
        Button three = (Button)activity.findViewById(R.id.Number3);
        three.setOnClickListener(this);
        Button four = (Button)activity.findViewById(R.id.Number4);
        four.setOnClickListener(this);
        Button five = (Button)activity.findViewById(R.id.Number5);
        five.setOnClickListener(this);
        Button six = (Button)activity.findViewById(R.id.Number6);
        six.setOnClickListener(this);
        Button seven = (Button)activity.findViewById(R.id.Number7);
        seven.setOnClickListener(this);
        Button eight = (Button)activity.findViewById(R.id.Number8);
        eight.setOnClickListener(this);
        Button nine = (Button)activity.findViewById(R.id.Number9);
        nine.setOnClickListener(this);
        Button zero = (Button)activity.findViewById(R.id.Number0);
        zero.setOnClickListener(this);
        ImageButton back = (ImageButton)activity.findViewById(R.id.Backspace);
        back.setOnClickListener(this);
        Button decimal = (Button)activity.findViewById(R.id.Decimal);
        decimal.setOnClickListener(this);

        DecimalFormat df = new DecimalFormat();
        // The separator comes from a default-locale DecimalFormat, the same kind the model parses
        // with, and it also labels the decimal key.
        char c = df.getDecimalFormatSymbols().getDecimalSeparator();
        decimalSeparator = c + "";
        decimal.setText(c + "");

        Iterator it = inputs.iterator();
        while (it.hasNext()) {
            EditText t = (EditText)it.next();
            // TYPE_NULL stops the system keyboard from opening, so text changes only through
            // onClick.
            t.setInputType(android.text.InputType.TYPE_NULL);
            t.setOnClickListener(this);
        }

    }

    private void sendBackKey()
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Only the down event is dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 4));
    }

    public void onInputFocusChanged(View v, boolean hasFocus)
    {
        // The exact class name is compared, so a subclass of EditText is not treated as an input.
        if (v.getClass().getName().equalsIgnoreCase("android.widget.EditText"))
        {
            if (hasFocus) {
                display.setVisibility(View.VISIBLE);
                activeInput = (EditText)v;
                activeInput.selectAll();
            } else {
                display.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Tapping a field only makes it active and shows the display; its text is left unchanged.
        if (v.getClass().getName().equalsIgnoreCase("android.widget.EditText"))
        {
            display.setVisibility(View.VISIBLE);
            activeInput = (EditText)v;
            return;
        }

        String str = activeInput.getText().toString();
        // Checked on the text before any selection is cleared below. So pressing the decimal key
        // over a selected "1.5" clears the field instead of inserting a separator.
        boolean hasDecimal = str.indexOf(decimalSeparator) != -1;
        int pos = activeInput.getSelectionStart();
        // A negative start, meaning there is no cursor, is treated as position 0.
        if (pos < 0) { pos = 0; }

        String newStr;
        int selectionLength = activeInput.getSelectionEnd() - activeInput.getSelectionStart();
        // With "123" fully selected, pressing 5 yields "5". Enter skips this step, so it never
        // clears the text.
        if ((v.getId() != R.id.Enter) && (selectionLength > 0)) {
            // A key pressed over a selection replaces the whole text
            newStr = "";
            str = "";
            pos = 0;
        } else {
            newStr = str;
        }

        if (v.getId() == R.id.Number0) {
            // A zero pressed into an empty field is ignored, so no leading zero can start the
            // text. Selecting all the text and pressing 0 therefore clears the field.
            if (str.length() != 0) { newStr = str.substring(0, pos) + "0" + str.substring(pos, str.length()); }
        }
        else if (v.getId() == R.id.Number1) { newStr = str.substring(0, pos) + "1" + str.substring(pos, str.length()); }
        else if (v.getId() == R.id.Number2) { newStr = str.substring(0, pos) + "2" + str.substring(pos, str.length()); }
        else if (v.getId() == R.id.Number3) { newStr = str.substring(0, pos) + "3" + str.substring(pos, str.length()); }
        else if (v.getId() == R.id.Number4) { newStr = str.substring(0, pos) + "4" + str.substring(pos, str.length()); }
        else if (v.getId() == R.id.Number5) { newStr = str.substring(0, pos) + "5" + str.substring(pos, str.length()); }
        else if (v.getId() == R.id.Number6) { newStr = str.substring(0, pos) + "6" + str.substring(pos, str.length()); }
        else if (v.getId() == R.id.Number7) { newStr = str.substring(0, pos) + "7" + str.substring(pos, str.length()); }
        else if (v.getId() == R.id.Number8) { newStr = str.substring(0, pos) + "8" + str.substring(pos, str.length()); }
        else if (v.getId() == R.id.Number9) { newStr = str.substring(0, pos) + "9" + str.substring(pos, str.length()); }
        else if ((v.getId() == R.id.Decimal) && (!hasDecimal)) {
            // A second decimal separator is never inserted.
            newStr = str.substring(0, pos) + decimalSeparator + str.substring(pos, str.length());
        } else if ((v.getId() == R.id.Backspace) && (str.length() != 0)) {
            // Deletes the character before the cursor; at position 0 nothing changes.
            if (pos != 0) { newStr = str.substring(0, pos - 1) + str.substring(pos, str.length()); }
        } else if ((v.getId() == R.id.Enter)) {
            sendBackKey();
            return;
        }

        // For an edit in mid-text, the cursor moves one right after an insert or one left after a
        // backspace; otherwise it goes to the end of the new text. With "123" and the cursor at 1,
        // pressing 9 gives "1923" with the cursor at 2. A backspace at the end of "123" gives "12"
        // with the cursor at 2.
        if ((str.length() != 0) && (pos >= 0) && (pos != str.length())) {
            if (v.getId() == R.id.Backspace) {
                if (pos > 0) { --pos; }
            } else if ((v.getId() != R.id.Decimal) || (!hasDecimal)) { ++pos; }
        }
        else { pos = newStr.length(); }

        // Text of 15 or more characters is not applied, so the key press is dropped. The cursor is
        // still clamped to the old text below.
        if (newStr.length() < 15) { activeInput.setText(newStr); }

        if (pos <= activeInput.getText().toString().length()) { activeInput.setSelection(pos); }
        else { activeInput.setSelection(activeInput.getText().toString().length()); }

        // Hide and show the display again to refresh it
        display.setVisibility(View.GONE);
        display.setVisibility(View.VISIBLE);
    }

}
