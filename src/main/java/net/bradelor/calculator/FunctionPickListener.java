/*
 * Inserts the function picked in the function dialog at the cursor, using the same array the
 * dialog showed so the clicked index maps to its label. Names that take an argument get an opening
 * parenthesis and raise the fragment's paren count; e^x becomes "e^", while pi and ^ go in as bare
 * text.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;

class FunctionPickListener implements DialogInterface.OnClickListener
{
    private final CharSequence	text[];
    final CalculatorFragment		fragment;

    FunctionPickListener(CalculatorFragment calculatorfragment, CharSequence atextsequence[])
    {
        fragment = calculatorfragment;
        text = atextsequence;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (text[which].equals("e^x") || text[which].equals("pi") || text[which].equals("^"))
        {
            if (text[which].equals("e^x"))
                CalculatorFragment.insertText("e^");
            else
                CalculatorFragment.insertText(text[which] + "");
        }
        else
        {
            CalculatorFragment.insertText(text[which] + "(");
            CalculatorFragment calculatorfragment = fragment;
            calculatorfragment.parenDepth++;
        }
    }
}
