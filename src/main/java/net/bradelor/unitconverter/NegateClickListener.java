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
        // Any minus is treated as a leading sign and stripped with substring(1). This listener
        // only ever adds the sign at the front.
        if (owner.inputValue.contains("-")) {
            owner.inputValue = owner.inputValue.substring(1, owner.inputValue.length());
        } else {
            // "0" becomes "-0" so the sign is already shown before more digits are typed.
            if (owner.inputValue.equals("0")) {
                owner.inputValue = "-0";
            } else {
                owner.inputValue = "-" + owner.inputValue;
            }
        }
        // For a value with a point and under 12 characters, only the integer part is formatted and
        // the fraction is appended raw, so typed fraction digits are kept. For example, "-12.50"
        // shows the formatted "-12" followed by ".50".
        if (owner.inputValue.contains(".") && owner.inputValue.length() < 12) {
            // A value ending in "." is formatted whole and the point is appended again.
            if (!owner.inputValue.substring(owner.inputValue.length() - 1).equals(".")) {
                String[] split = owner.inputValue.split("\\.");
                // For a "-0" integer part, the minus is written explicitly in front of the
                // formatted part.
                if (split[0].equals("-0")) {
                    owner.inputText.setText("-" + owner.converter.formatValue(split[0], owner.category) + "." + split[1]);
                } else {
                    owner.inputText.setText(owner.converter.formatValue(split[0], owner.category) + "." + split[1]);
                }
            } else {
                if (owner.inputValue.contains("-0")) {
                    owner.inputText.setText("-" + owner.converter.formatValue(owner.inputValue, owner.category)
                            + ".");
                } else {
                    owner.inputText.setText(owner.converter.formatValue(owner.inputValue, owner.category)
                            + ".");
                }
            }
        } else {
            if (owner.inputValue.equals("-0")) {
                owner.inputText.setText("-0");
            } else {
                owner.inputText.setText(owner.converter.formatValue(owner.inputValue, owner.category));
            }
        }

        Log.i(UnitConverterActWheelMode.TAG, "inputText = " + owner.inputValue);
    }
}
