/*
 * Confirmation screen for super power saving mode, opened from the mode list with a "Mode" extra
 * of "Super_Power_Saving_Mode". onCreate reads the stored size value and keeps the intent,
 * preferences, editor, window attributes and audio manager in fields. It hides rows that do not
 * apply, then hands this activity to the Cancel and OK listeners. Its setup matches the sleep mode
 * screen apart from the layout, button ids and listeners.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import net.bradelor.R;

/*****************************************************************************
 * This class for super power saving mode battery save setting.
 *****************************************************************************/

@SuppressWarnings("deprecation")
public class BT_Super_Power_Saving_Mode extends Activity {

	private Button okButton;
    private Button cancelButton;

	/**
	 * Fields without private are package-private, so the OK and Cancel listeners in this package
	 * can reach them through the activity.
	 */
	boolean modeFlag;
	private LinearLayout mobileDataLayout;
	private LinearLayout flightModeLayout;
	private LinearLayout vibrateLayout;
	private LinearLayout phoneOnLayout;

    private SharedPreferences preferences;
    private Editor editor;

    int extraCount;

    int extraFlag;

	int deviceSizeFlag;

    Intent intent;

	AudioManager audioManager;
	WindowManager.LayoutParams layoutParams;
	Window window;
	
    protected BluetoothAdapter bluetoothAdapter;
    WifiManager wifiManager;
    int extraValue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        setContentView(R.layout.battery_super_saving_mode);
		preferences = PreferenceManager.getDefaultSharedPreferences(BT_Super_Power_Saving_Mode.this);
		editor = preferences.edit();

		// Defaults to 0 when no size value was ever saved, which keeps the mobile data, vibrate
		// and phone rows visible.
		deviceSizeFlag = preferences.getInt("devicesize_flag", 0);

        intent = getIntent();

		window = getWindow();
		layoutParams = this.window.getAttributes();

        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);


        okButton = (Button)findViewById(R.id.btnsavingmodeok);
        cancelButton = (Button)findViewById(R.id.btnsavingmodecancel);

        mobileDataLayout = (LinearLayout)findViewById(R.id.llmobile_data);
        flightModeLayout = (LinearLayout)findViewById(R.id.llflight_mode);
        vibrateLayout = (LinearLayout)findViewById(R.id.llvibrate);
        phoneOnLayout = (LinearLayout)findViewById(R.id.llphone_on);

		// Flight mode is hidden on API 17 and later regardless of size. For example, a value of 4
		// on API 16 hides vibrate, phone and mobile data but keeps flight mode, while 0 on API 18
		// hides only flight mode.
		if(deviceSizeFlag>=3)
		{
			vibrateLayout.setVisibility(View.GONE);
			phoneOnLayout.setVisibility(View.GONE);
			mobileDataLayout.setVisibility(View.GONE);

			if (Build.VERSION.SDK_INT >= 17)
			{
				flightModeLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			if (Build.VERSION.SDK_INT >= 17)
			{
				flightModeLayout.setVisibility(View.GONE);
			}

		}

		cancelButton.setOnClickListener(new SuperPowerSavingCancelClickListener(this));


        okButton.setOnClickListener(new SuperPowerSavingApplyClickListener(this));
    	
    }
}
