/*
 * Base activity that builds its alert dialogs from numeric ids and passes button presses back to
 * the subclass. onCreateDialog sets a title, icon, message and up to three buttons for each id.
 * OkClickListener and CancelClickListener carry the id and report true or false to onDialogResult,
 * which subclasses override; ChangelogClickListener opens the online changelog. The Back key
 * finishes the activity through exitActivity, and the options menu is inflated from pendingActions
 * when that value is non-zero.
 */
package net.bradelor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;

public abstract class DialogActivity extends BaseActivity
{
	/**
	 * Settings wrapper built in onCreate from the inherited prefs; it is null before onCreate
	 * runs.
	 */
	protected SettingsParcel 	helper;

	protected final int primaryMode		= 1;
	protected final int secondaryMode	= 2;

	protected final int startMode    			= primaryMode;
	protected final int defaultMode 			= primaryMode;

	@Override
	protected abstract String getLogName();

	/**
	 * Icon used by any dialog case that sets iconResId to -1.
	 */
	protected abstract int getIconResId();

	/**
	 * Called with the dialog id by the OK button (true) and the Cancel button (false). It is empty
	 * here, so results are dropped unless a subclass overrides it.
	 */
	protected void onDialogResult( int dialogId, boolean btnCode )
	{
	}

	@Override
    public void exitActivity()
    {
    	finish();
		return;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		helper = new SettingsParcel(prefs, this);

		DebugLog.logInfo(tag, ">>> KafuiBaseActivity: onCreate");
	}

	/*
	 * Dialogs
	 */

	@Override
	 protected Dialog onCreateDialog(int id)
	{
		// Defaults: no title, the default icon, an OK button reporting true, no message and no
		// other buttons. Each case changes only what differs from these.
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		boolean useNegativeButton = false;
		boolean useNeutralButton = false;
		boolean useTitle = false;
		boolean useIcon = true;
		boolean useMessage = false;
		boolean useOkListener = true;
		String titleText = null;
		String messageText = null;
		String negativeButtonText = "Cancel";
		String positiveButtonText = "OK";
		String neutralButtonText = null;
		OnClickListener positiveClickListener = new OkClickListener(this, id);
		OnClickListener negativeClickListener = new CancelClickListener(this, id);
		OnClickListener neutralClickListener = new ChangelogClickListener(this);

		// A case that sets -1 gets the subclass icon from getIconResId.
		int iconResId = android.R.drawable.ic_menu_preferences;

		switch (id)
		{
			// level calibration
			case 20:
				useTitle = true;
				useOkListener = false;
				iconResId = -1;
				titleText = getString(R.string.calibration);
				messageText = getString(R.string.put_your_mobile_on_horizontal_surface);
				break;

			// level calibration, stage 1
			case 21:
				useTitle = true;
				useOkListener = false;
				iconResId = -1;
				titleText = getString(R.string.calibration);
				messageText = getString(R.string.put_your_mobile_on_horizontal_surface_s1);
				break;

			// level calibration, stage 2
			case 22:
				useTitle = true;
				useOkListener = false;
				iconResId = -1;
				titleText = getString(R.string.calibration);
				messageText = getString(R.string.put_your_mobile_on_horizontal_surface_s2);
				break;

			// chronograph still running
			case 1:
				useTitle = true;
				useOkListener = false;
				iconResId = -1;
				titleText = getString(R.string.stop_chrono_before_exiting);
				break;

			// timer still running
			case 2:
				useTitle = true;
				useOkListener = false;
				iconResId = -1;
				titleText = getString(R.string.stop_timer_before_exiting);
				break;

			// timer expired
			case 3:
				useTitle = true;
				iconResId = -1;
				titleText = getString(R.string.timer_expired);
				break;

			// version info
			case 5:
				useTitle = true;
				String versionName = "";

				// If the package lookup fails, versionName stays empty and the message reads only
				// "version ".
				try
				{
	        		PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
	        		versionName = pi.versionName;
				}
				catch (Exception e)
				{
				}

				messageText = "version " + versionName;
				iconResId = R.id.Settings;
				break;

			// about
			case 6:
				useTitle = true;
				useMessage = true;
				titleText = getString(R.string.app_name);
				messageText = getString(R.string.main_splash_dialog_text);
				break;

			// camera calibration for ruler (8) or level (9)
			case 8:
			case 9:
				useTitle = true;
				useOkListener = false;
				messageText = getString(R.string.please_calibrate_dialog_text);
				// Id 8 uses the ruler name as its title and id 9 the level name.
				titleText = (id == 8)? getString(R.string.appname_ruler) : getString(R.string.appname_level);
				break;

			// update available
			case 10:
				useTitle = true;
				String appVersionName = "";

				try
				{
	        		PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
	        		appVersionName = pi.versionName;
				}
				catch (Exception e)
				{
				}

				titleText = getString(R.string.app_name);
				messageText = "New version: " + appVersionName;
				// Gives a Cancel button reporting false and a neutral button opening the
				// changelog, but no OK button.
				useNegativeButton = true;
				useOkListener = false;
				iconResId = -1;
				useNeutralButton = true;
				neutralButtonText = getString(R.string.online_changelog);
				break;

			default:
				// Unknown ids are logged and return null, so no dialog is built.
				DebugLog.logErrorMessage(tag, "onCreateDialog: unknown id: " + id);
				return dialog;
		}

		if (useTitle == false)
		{
			builder.setTitle(null);
		}
		else
		{
			// The title shown is titleText, or getLogName() where a dialog sets none.
			builder.setTitle(titleText != null ? titleText : getLogName());
		}

		if (useIcon == true)
		{
			if (iconResId == -1)
			{
				builder.setIcon(getIconResId());
			}
			else
			{
				builder.setIcon(iconResId);
			}
		}

		// Ids 1, 2 and 3 set no messageText, so their message is null and the dialog shows only
		// its title.
		if (useMessage == false || messageText != null)
		{
			builder.setMessage(messageText);
		}

		// Back cannot dismiss a dialog with buttons; only its buttons close it. A dialog without
		// any button (1, 2, 8, 9, 20, 21 and 22) is closed by Back.
		builder.setCancelable(!(useOkListener || useNeutralButton || useNegativeButton));

		if (useOkListener == true)
		{
			builder.setPositiveButton(positiveButtonText, positiveClickListener);
		}


		if (useNeutralButton == true)
		{
			builder.setNeutralButton(neutralButtonText, neutralClickListener);
		}

		if (useNegativeButton == true)
		{
			builder.setNegativeButton(negativeButtonText, negativeClickListener);
		}

		dialog = builder.create();
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// A pendingActions of 0 means no menu; any other value is inflated as a menu resource id.
		if (pendingActions == 0)
		{
			return false;
		}

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(pendingActions, menu);

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;

		// Only Back is handled, by finishing through exitActivity; every other key returns false.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				exitActivity();
				result = true;
				break;
		}

		return result;
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		DebugLog.logInfo(tag, "onNewIntent()");
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key)
	{
		// Every preference change is passed, with the changed key, to onPreferencesLoaded.
		onPreferencesLoaded(sp, key);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// serviceBound follows window focus: it is true while the window has focus.
		serviceBound = hasFocus;
	}

}
