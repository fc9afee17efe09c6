/*
 * Exists only to show a Holo-themed picker listing "(", ")" and "^". The dialog is built and shown
 * as soon as the activity is created. The listeners it uses for picking, cancelling and dismissal
 * are defined in other classes.
 */
package net.bradelor.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

public class CustomDialog extends Activity
{
	public Dialog createFunctionDialog(int id)
	{
		ContextThemeWrapper themedContext;
		
		// Wrapping the context applies the Holo theme to this dialog alone, whatever theme the
		// activity itself has.
		themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Holo);
		AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
		
		CharSequence[] functions = {"(", ")", "^"};
		
		builder.setTitle("Select function")
				.setItems(functions, new WidgetAppendListener(this, functions))
				.setNegativeButton("Cancel", new DialogCloseListener(this));
        return builder.create();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Dialog dialog = createFunctionDialog(1);
		dialog.show();
		// The dismiss listener is attached only after show() has been called.
		dialog.setOnDismissListener(new DialogDismissListener(this));
	}
}
