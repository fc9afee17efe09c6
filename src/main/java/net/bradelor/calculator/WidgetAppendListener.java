/*
 * List-dialog handler that appends the chosen item's text to the widget's display text, pushes the
 * updated text to the home-screen widget and then finishes the dialog.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;

import net.bradelor.R;

class WidgetAppendListener implements DialogInterface.OnClickListener {
	private final CharSequence[] items;
	final CustomDialog dialog;

	WidgetAppendListener(CustomDialog dialog, CharSequence[] items) {
		this.dialog = dialog;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// i is the index of the clicked item, so items must be the same array the dialog shows.
		MyWidgetProvider.displayText += items[i].toString();
		MyWidgetProvider.views.setTextViewText(R.id.textView1,
				MyWidgetProvider.displayText);
		MyWidgetProvider.pushWidgetUpdate(MyWidgetProvider.context
				.getApplicationContext(), MyWidgetProvider.views);
		dialog.finish();
	}
}
