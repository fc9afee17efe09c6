/*
 * Handles the neutral dialog button. It cancels the dialog, then opens the changelog address from
 * the app's string resources with an ACTION_VIEW intent, so the system chooses a viewer such as a
 * browser.
 */
package net.bradelor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ChangelogClickListener implements DialogInterface.OnClickListener
{
	final DialogActivity 	activity;

	ChangelogClickListener( DialogActivity activity)
	{
		this.activity = activity;
	}

	@Override public void onClick( DialogInterface dialog, int id)
	{
		dialog.cancel();

		final String url = activity.getString(R.string.online_changelog_url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url)); 
		activity.startActivity(intent);
	}

}
