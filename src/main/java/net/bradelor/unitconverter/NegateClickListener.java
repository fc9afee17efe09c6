/*
 * Flips the sign of the wheel-mode input string held by the owner activity and rewrites the
 * owner's input text view to match. The sign step edits owner.inputText in place. The display step
 * then formats only the integer part through the owner's converter and appends the fractional
 * digits unchanged. Text of 12 or more characters, or text without a point, is formatted whole.
 */
package net.bradelor.unitconverter;

import android.util.Log;
import android.view.View;

/**
 * Handles the change sign (plus/minus) click event
 */
class NegateClickListener implements View.OnClickListener {
    final UnitConverterActWheelMode owner;

    NegateClickListener(UnitConverterActWheelMode owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any minus anywhere counts as negative, and removal drops the first character, so this
        // assumes the minus is always the leading one; for example "-12.5" becomes "12.5".
        if (owner.inputText.contains("-")) {
            owner.inputText = owner.inputText.substring(1, owner.inputText.length());
        } else {
            // A bare zero becomes "-0" so the sign can be set before any digit is typed, and the
            // display step below shows it literally.
            if (owner.inputText.equals("0")) {
                owner.inputText = "-0";
            } else {
                owner.inputText = "-" + owner.inputText;
            }
        }
        if (owner.inputText.contains(".") && owner.inputText.length() < 12) {
            // A trailing point needs its own branch because Java's split drops trailing empty
            // strings: "-3." yields only ["-3"], so there would be no split[1].
            if (!owner.inputText.substring(owner.inputText.length() - 1).equals(".")) {
                String[] split = owner.inputText.split("\\.");
                // For "-0.5" the integer part is "-0", and the minus is written out explicitly in
                // front of the formatted part.
                if (split[0].equals("-0")) {
                    owner.inputTextView.setText("-" + owner.converter.formatNumber(split[0], owner.category) + "." + split[1]);
                } else {
                    owner.inputTextView.setText(owner.converter.formatNumber(split[0], owner.category) + "." + split[1]);
                }
            } else {
                // A "-0." entry gets the same explicit minus; otherwise the whole text, point
                // included, goes to formatNumber and a point is appended again.
                if (owner.inputText.contains("-0")) {
                    owner.inputTextView.setText("-" + owner.converter.formatNumber(owner.inputText, owner.category)
                            + ".");
                } else {
                    owner.inputTextView.setText(owner.converter.formatNumber(owner.inputText, owner.category)
                            + ".");
                }
            }
        } else {
            if (owner.inputText.equals("-0")) {
                owner.inputTextView.setText("-0");
            } else {
                owner.inputTextView.setText(owner.converter.formatNumber(owner.inputText, owner.category));
            }
        }

        Log.i(UnitConverterActWheelMode.TAG, "inputText = " + owner.inputText);
    }
}
