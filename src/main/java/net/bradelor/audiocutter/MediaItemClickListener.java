/*
 * Handles a tap on a list row by moving the fragment's adapter cursor to that row and opening a
 * popup titled with its track title. Each popup button gets a listener that reaches back through
 * owner to the fragment. The action listeners also get the popup so they can dismiss it, and they
 * act on whatever row the cursor is on. Play and pause both hold the two buttons so each can swap
 * their visibility.
 */
package net.bradelor.audiocutter;

import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import net.bradelor.R;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Fragment whose adapter, player and row actions the button listeners reach through this
	 * field.
	 */
	final MediaSelectFragment owner;

	MediaItemClickListener(MediaSelectFragment mediaSelectFragment) {
		this.owner = mediaSelectFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, 
			int position, long id)  {

		// Moves the adapter cursor to the row clicked; the row actions read that row.
		Cursor c = owner.adapter.getCursor();
		c.moveToPosition(position);
		String title = c.getString(
				c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		Dialog contextDialog;
		Dialog popupDialog = new Dialog(owner.getActivity(), R.style.hidetitle);
		popupDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		popupDialog.setContentView(R.layout.cutter_popup_ringtones);				
		((TextView)popupDialog.findViewById(R.id.cut_track))
			.setText(title);
		popupDialog.show();
		contextDialog=popupDialog;

		// stop the player as soon as the popup is dismissed
		contextDialog.setOnDismissListener(new PopupDismissListener(this));
		Button initialSelection = (Button)contextDialog.findViewById(R.id.play_ringtones);
		
		Button pauseButton = (Button)contextDialog.findViewById(R.id.play_ringtones_pause);
		
		initialSelection.setOnClickListener(new PlayClickListener(this, initialSelection, pauseButton));

		pauseButton.setOnClickListener(new PauseClickListener(this, initialSelection, pauseButton));

		((Button)contextDialog.findViewById(R.id.edit_ringtones))
			.setOnClickListener(new EditClickListener(this, contextDialog));

		((Button)contextDialog.findViewById(R.id.delete_ringtones))
			.setOnClickListener(new DeleteClickListener(this, contextDialog));

		
		Button button = (Button) contextDialog.findViewById(R.id.default_ringtones);
		button.setOnClickListener(new DefaultClickListener(this, contextDialog));
		// Set as default and assign to contact show only for rows whose IS_RINGTONE flag is
		// nonzero; otherwise the buttons are removed from the layout.
		if (c.getInt(c.getColumnIndexOrThrow(
				MediaStore.Audio.AudioColumns.IS_RINGTONE)) != 0) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}

		button = (Button) contextDialog.findViewById(R.id.contact_ringtones);
		button.setOnClickListener(new ContactClickListener(this, contextDialog));
		if (c.getInt(c.getColumnIndexOrThrow(
				MediaStore.Audio.AudioColumns.IS_RINGTONE)) != 0) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}

		button = (Button) contextDialog.findViewById(R.id.default_notification);
		button.setOnClickListener(new NotificationClickListener(this, contextDialog));
		// The default-notification button shows only for rows flagged as notifications.
		if (c.getInt(c.getColumnIndexOrThrow(
				MediaStore.Audio.AudioColumns.IS_NOTIFICATION)) != 0) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}
};
