/*
 * Shows the three battery-saving modes with a tick on the saved one, and acts as one screen of a
 * tab strip whose other tabs open the battery, details and charge screens. onCreate reads the
 * "mode" integer from default shared preferences (1 super power saving, 2 sleep, 3 advanced
 * customized) and ticks the matching icon. Tapping a mode row opens that mode's screen for a
 * result. onActivityResult then stores the confirmed mode, moves the tick and calls
 * BattState.updateState. The ad banner follows the activity's pause, resume and destroy calls, and
 * onDestroy detaches drawables from the view tree.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

/*****************************************************************************
 * This class with list of different battery modeses.  And from it. user can start others activities.
 *****************************************************************************/

public class BT_Mode_Setting_List extends Activity {
    private LinearLayout batteryLayout;
    private LinearLayout chargeLayout;
    private LinearLayout modeLayout;
    private LinearLayout detailsLayout;
    private LinearLayout tabLayout;

    private ImageView superPowerIcon;


    private ImageView advanceIcon;
    private ImageView sleepIcon;

    private ImageView batteryIcon;
    private ImageView chargeIcon;
    private ImageView detailsIcon;

    private LinearLayout superPowerLayout;
    private LinearLayout sleepLayout;
    private LinearLayout advancedLayout;



    private TextView superPowerTitle;
    private TextView superPowerDataText;
    private TextView sleepTitle;
    private TextView sleepDataText;
    private TextView advancedDataText;
    private TextView advancedTitle;

    /**
     * Editor for the default preferences, created in onCreate and reused by onActivityResult, so
     * results can only be saved after onCreate has run.
     */
    private Editor editor;

    /**
     * Created in onCreate. onPause, onResume and onDestroy forward to it, so it must exist before
     * any of them run.
     */
    private AdManager adController;

    private SharedPreferences preferences;
    private ConnectivityManager connectivityManager;

    /**
     * Function To release all the views of the specified package
     * view to unbind drawable with the null so that drawable can
     * be removed
     */

    private void releaseViews(View current){

		/* get Background from View */
        Drawable bg = current.getBackground();
		/* check If any drawable exist with current View */
        if(bg != null){
			/* unbind current view with the
			 * drawable */
            bg.setCallback(null);
        }
        // Children are walked before removeAllViews runs. Removing first would drop getChildCount
        // to zero and leave the children's drawables bound.
        if(current instanceof ViewGroup){
			/* If Its Instance of
			 * View Group
			 * check for child views and loop */
            for(int i = 0;i < ((ViewGroup)current).getChildCount();i++){
				/* Recursive call to
				 * unbind the child views
				 */
                releaseViews(((ViewGroup)current).getChildAt(i));
            }
			/* Remove All Views once finished working
			 * with all the child views
			 * */
            ((ViewGroup)current).removeAllViews();
        }
    }

    /**
     * Builds a plain-text ACTION_SEND whose subject is R.string.subject and whose text is
     * R.string.body with R.string.app_pkg_name appended directly. It then lets the user pick the
     * target app through a chooser titled "Share via".
     */
    public void Share(View v)
    {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT,""+getString(R.string.body)+getString(R.string.app_pkg_name));
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
    /**
     * Handling the Activity results using
     * Intent variable extra as specified
     * key part
     */

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK leaves both the tick and the saved mode unchanged.
        if (resultCode == RESULT_OK) 
        {

            String flag=data.getStringExtra("Mode"); //from list to mode result
            Log.e("Mode", ""+flag);
            // The returned intent's flags value acts as a confirmation marker: each branch below
            // acts only when it is exactly 1.
            int f= data.getFlags();
            Log.e("flag", ""+f);

            // Each branch ticks one icon, clears the other two and saves its number, so these
            // numbers must match the ones onCreate reads back. For example, a result with Mode
            // "Sleep_Mode" and flags 1 ticks sleepIcon, stores mode 2 and modeflag true, commits,
            // and then calls BattState.updateState. The Mode string is compared ignoring case.
            if(flag.equalsIgnoreCase("Super_Power_Saving_Mode") && f == 1)
            {
                superPowerIcon.setBackgroundResource(R.drawable.tick_on);
                advanceIcon.setBackgroundResource(R.drawable.tick_off);
                sleepIcon.setBackgroundResource(R.drawable.tick_off);


                editor.putInt("mode", 1);
                editor.putBoolean("modeflag", true);
                // commit writes synchronously, so the new mode is stored before
                // BattState.updateState is called.
                editor.commit();
                
                BattState.updateState(BT_Mode_Setting_List.this);

            }
            if(flag.equalsIgnoreCase("Sleep_Mode") && f == 1)
            {
                sleepIcon.setBackgroundResource(R.drawable.tick_on);

                superPowerIcon.setBackgroundResource(R.drawable.tick_off);
                advanceIcon.setBackgroundResource(R.drawable.tick_off);

                editor.putInt("mode", 2);
                editor.putBoolean("modeflag", true);
                editor.commit();

                BattState.updateState(BT_Mode_Setting_List.this);

            }
            if(flag.equalsIgnoreCase("Advance_Customized_Mode") && f == 1)
            {
                advanceIcon.setBackgroundResource(R.drawable.tick_on);

                superPowerIcon.setBackgroundResource(R.drawable.tick_off);
                sleepIcon.setBackgroundResource(R.drawable.tick_off);

                editor.putInt("mode", 3);
                editor.putBoolean("modeflag", true);
                editor.commit();
                
                BattState.updateState(BT_Mode_Setting_List.this);

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // requestFeature has to come before setContentView, which Android otherwise rejects with
        // an exception. The overlay lets content sit under the action bar, and the next line makes
        // that bar fully transparent.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        setContentView(R.layout.battery_mode_list);

        preferences = PreferenceManager.getDefaultSharedPreferences(BT_Mode_Setting_List.this);
        editor = preferences.edit();

        // Every findViewById here must follow setContentView, or it returns null.
        batteryIcon = (ImageView)findViewById(R.id.imgbtnBattery);
        chargeIcon = (ImageView)findViewById(R.id.imgbtnCharge);
        detailsIcon = (ImageView)findViewById(R.id.imgbtnbatttery_Details);



        batteryLayout = (LinearLayout)findViewById(R.id.llBattery);
        chargeLayout = (LinearLayout)findViewById(R.id.llCharge);
        modeLayout = (LinearLayout)findViewById(R.id.llMode);
        detailsLayout = (LinearLayout)findViewById(R.id.llbatttery_Details);

        tabLayout = (LinearLayout)findViewById(R.id.btab3);
        tabLayout.setBackgroundResource(R.drawable.gradient_header_tab);


        superPowerLayout = (LinearLayout)findViewById(R.id.llSuper_Power_Saving_Mode);
        sleepLayout = (LinearLayout)findViewById(R.id.llSleep_Mode);
        advancedLayout = (LinearLayout)findViewById(R.id.llAdvanced_Customized_Mode);

        superPowerIcon = (ImageView)findViewById(R.id.imgpowersave);
        advanceIcon = (ImageView)findViewById(R.id.imgadvance);
        sleepIcon = (ImageView)findViewById(R.id.imgsleepmode);

        superPowerTitle = (TextView)findViewById(R.id.txtsavingmode);
        superPowerDataText = (TextView)findViewById(R.id.txtsavingmodedata);

        sleepTitle = (TextView)findViewById(R.id.txtsleepmode);
        sleepDataText = (TextView)findViewById(R.id.txtsleepmodedata);

        advancedDataText = (TextView)findViewById(R.id.txtcustomizedmodedata);
        advancedTitle = (TextView)findViewById(R.id.txtcustomizedmode);

        superPowerTitle.setTypeface(null, Typeface.BOLD);
        sleepTitle.setTypeface(null, Typeface.BOLD);
        advancedTitle.setTypeface(null, Typeface.BOLD);





        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // BattState.infoCounter is changed only when an active network exists and is both
        // available and connected. Either branch adds one, so it counts creations of this screen
        // made while online.
        if(connectivityManager.getActiveNetworkInfo()!=null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
        {
            Log.e("Constant_Data.infocounter",""+BattState.infoCounter);
            if(BattState.infoCounter == 0)
            {
                BattState.infoCounter++;
            }
            else
            {
                BattState.infoCounter++;
            }
        }

        // Larger title and description text applies only when BattState.deviceSize is above 3. A
        // value of 4 switches to the extra-large and large dimensions, while 3 keeps the layout's
        // sizes. The unit is pixels because getDimension already returns pixels.
        if(BattState.deviceSize>3)
        {


            superPowerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
            sleepTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
            advancedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));

            superPowerDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            sleepDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            advancedDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));

        }


        adController = new AdManager(BT_Mode_Setting_List.this);
        // The banner is placed inside the view with id act_upper_layout, so battery_mode_list must
        // contain that id.
        adController.attachToRelative(R.id.act_upper_layout,com.google.android.gms.ads.AdSize.BANNER);

        /* mark the saved mode as selected */
        int mode = preferences.getInt("mode",1);

        // With no saved value the default of 1 ticks super power saving. A value outside 1 to 3
        // matches no branch and leaves the icons as the layout draws them.
        if(mode==1)
        {
            superPowerIcon.setBackgroundResource(R.drawable.tick_on);
            advanceIcon.setBackgroundResource(R.drawable.tick_off);
            sleepIcon.setBackgroundResource(R.drawable.tick_off);
        }
        if(mode==2)
        {
            superPowerIcon.setBackgroundResource(R.drawable.tick_off);
            advanceIcon.setBackgroundResource(R.drawable.tick_off);
            sleepIcon.setBackgroundResource(R.drawable.tick_on);
        }
        if(mode==3)
        {
            superPowerIcon.setBackgroundResource(R.drawable.tick_off);
            advanceIcon.setBackgroundResource(R.drawable.tick_on);
            sleepIcon.setBackgroundResource(R.drawable.tick_off);
        }



        // Mode rows open their screens with startActivityForResult, so this list stays underneath
        // and the choice comes back through onActivityResult.
        superPowerLayout. setOnClickListener(new ModeListToSuperPowerClickListener(BT_Mode_Setting_List.this));
        sleepLayout. setOnClickListener(new ModeListToSleepClickListener(BT_Mode_Setting_List.this));
        advancedLayout. setOnClickListener(new ModeListToAdvancedClickListener(BT_Mode_Setting_List.this));

        // Tab rows start another screen and finish this one, so pressing back does not return
        // here.
        batteryLayout. setOnClickListener(new ModeListToBattActClickListener(BT_Mode_Setting_List.this));
        detailsLayout. setOnClickListener(new ModeListToDetailsClickListener(BT_Mode_Setting_List.this));
        chargeLayout. setOnClickListener(new ModeSettingToChargeClickListener(BT_Mode_Setting_List.this));

    }

    /**
     * Stops the ad and requests garbage collection, which is only a hint. After super.onDestroy it
     * clears drawable callbacks and child views under ll_bat_mode_list, logging any exception
     * instead of throwing it.
     */
    @Override
    protected void onDestroy() {
        adController.destroy();

        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();

        try{
            View v = findViewById(R.id.ll_bat_mode_list);
            releaseViews(v);
        }
        catch(Exception e){
            Log.e("ll_bat_mode_list scren Error in onDestroy", e.toString());
        }
    }

    /**
     * Forwards the pause to the ad banner before the activity pauses; onResume below does the same
     * for resuming.
     */
    @Override
    protected void onPause() {
        adController.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        adController.resume();
        super.onResume();
    }
}
