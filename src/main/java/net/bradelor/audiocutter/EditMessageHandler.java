/*
 * Acts on a Message whose arg1 holds a button id, for the audio URI given at construction. The
 * make-default id sets that URI as the system default ringtone and shows a toast, and the
 * choose-contact id opens the contact chooser for it. Any other arg1 is ignored.
 */
package net.bradelor.audiocutter;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import net.bradelor.R;

class EditMessageHandler extends Handler {

	private final Uri ringtoneUri;
	final EasycutterEditActivity activity;
	
	EditMessageHandler(EasycutterEditActivity activity, Uri currentRingtone) {
		this.activity = activity;
		this.ringtoneUri = currentRingtone;
	}

	@Override
	public void handleMessage(Message filenameMsg) {
		switch (filenameMsg.arg1) {

		case R.id.button_make_default:
			RingtoneManager.setActualDefaultRingtoneUri(this.activity,
					RingtoneManager.TYPE_RINGTONE, this.ringtoneUri);
			Toast.makeText(this.activity, R.string.default_ringtone_success_message,
					Toast.LENGTH_SHORT).show();
			break;

		case R.id.button_choose_contact:
			
			// invoke the contact chooser if both permission checks pass, else request the permissions
			if (activity.hasReadContactsPermission() && activity.hasWriteContactsPermission())
			{
				Log.i("Main", " Good to go!");
				activity.openContactChooser(ringtoneUri);
			}
			else {
				// Without both contacts permissions the chooser is not opened; a permission
				// request with code 1337 is made instead, and this message does nothing more.
				ActivityCompat.requestPermissions(activity, EasycutterEditActivity.CONTACTS_PERMISSIONS, 1337);
				Log.i("Main", " MARSHMALLOW PERMISSIONS STARTED");
			}
			
			break;
		}
	}

}
