/*
 * Runs the full-screen protractor screen: a CameraPreview at the bottom, the ProtractorView
 * overlay above it, then the protractor layout with the ad strip, then a mode panel that is
 * normally hidden. onCreate inflates the layouts and calls onModeTwoClick. That method, like
 * onModeFourClick, clears the content and re-adds the views in this order. The saved preview size
 * and counters are read from the default SharedPreferences at creation, and the overlay reloads
 * its own settings on each resume. The lifecycle methods forward to the AdManager and hold a
 * screen wake lock from onResume to onPause when the keep-awake preference allows it.
 */
package net.bradelor.protractor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdSize;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class ProtractorAct extends Activity {

/**
 * These strings are the SharedPreferences keys; renaming one leaves values saved under the old key
 * unread.
 */
public static String neverRatePref = "Never Rate Pref";
public static String nextRatePref = "Next Rate Pref";

public static String previewWidthPref = "Preview Size Width";
public static String previewHeightPref = "Preview Size Height";
public static String countPref = "Count Pref";
public static String version4CountPref = "Version 4 Count Pref";

/**
 * Dialog ids for showDialog; onCreateDialog builds a dialog only for modeDialogId.
 */
public static int rateDialogId = 5001;
public static int modeDialogId = 5002;

public int previewWidth = 0;
public int previewHeight = 0;
private int count = 0;
private int version4Count = 0;

/**
 * 2 for line mode and 4 for sensor mode, as set by onModeTwoClick and onModeFourClick.
 */
public int mode = 2;
private boolean adsShown = false;
private boolean ratePrompted = false;

/**
 * Each mode handler sets this; while it is true, onResume calls activateNeedle on the overlay.
 */
private boolean redrawPending = true;
/**
 * Tracks whether proModeLayout is shown, so the back key can close the panel before leaving the
 * activity.
 */
public boolean modeVisible = false;
public boolean flashEnabled = false;

public List items;


private CameraPreview measureView;
private ProtractorView overlayView;

private View protractorLayout;
private View proModeLayout;

private LinearLayout adLayout;

private AdManager adManager;

private SharedPreferences prefs;
private SharedPreferences.Editor prefsEditor;

private ProtractorAct activity;

private PowerManager.WakeLock wakeLock;

public void markRated() {
    prefsEditor.putBoolean(neverRatePref, true);
    // commit writes synchronously on the calling thread, so the flag is stored before this method
    // returns.
    prefsEditor.commit();
}

public void savePreviewSize() {
    // Saved under the keys that onCreate reads back, where 0 is the default when nothing was
    // saved.
    prefsEditor.putInt(previewWidthPref, previewWidth);
    prefsEditor.putInt(previewHeightPref, previewHeight);
    prefsEditor.commit();
}

public void toggleFlash() {
    // Devices without a flash skip the call entirely. Otherwise the current flashEnabled value
    // decides whether the preview turns the flash off or on.
    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
        if (flashEnabled)
            measureView.flashOff();
        else
            measureView.flashOn();
    }
}

/**
 * Managed dialog: onCreateDialog runs on the first call, and the same Dialog is reused after that.
 */
public void showModeDialog() { showDialog(modeDialogId); }

/**
 * The camera could not be opened or set: the torch is off and the preview stays blank; the
 * caller has told the user.
 */
public void onCameraError() {
    // Cleared so the next toggleFlash asks the preview to turn the flash on. The overlay is then
    // asked to redraw.
    flashEnabled = false;
    overlayView.invalidate();
}

public void showModePanel() {
    // The two panel methods pair GONE and VISIBLE with modeVisible, so onKeyDown's check matches
    // what is on screen.
    proModeLayout.setVisibility(View.VISIBLE);
    modeVisible = true;
}

public void hideModePanel() {
    proModeLayout.setVisibility(View.GONE);
    modeVisible = false;
}

public void showHelp() {

    // A new Dialog is built on every call, unlike the managed mode dialog, and its button
    // dismisses it.
    final Dialog newDialog = new Dialog(ProtractorAct.this, R.style.hidetitle);
    newDialog.setContentView(R.layout.custom_hp);
    TextView text = (TextView) newDialog.findViewById(R.id.texth);
    text.setMovementMethod(LinkMovementMethod.getInstance());
    Button button1 = (Button) newDialog.findViewById(R.id.button1);
    button1.setOnClickListener(new DismissOnClickListener(this, newDialog));
    // Loads the font from the APK assets; createFromAsset throws if the file is absent.
    Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
    text.setTypeface(font, Typeface.BOLD);
    text.setText(Html.fromHtml("<p><em>Protractor Help</em></p>" + "Protractor app measures angle and slope of everything conveniently and accurately with your phone in two important angle measuring modes.</p>" + "<p><code>1. Touch Mode : for angle. After putting an object on the screen, touch the screen.</code></p></p>" + "<p><code>2. Plumb Mode : for slope. This mode uses a weight and a vertical line.</code></p></p>" + "<p><code>Each measuring mode operates differently to cater for your needs in measures the angle of different types of object from small object to huge object and even objects far away such as buildings.</code></p></p>" + "<p><code>Usage is simple. In touch mode; aim the camera at the target object, at the same time move the two line limiters to aligned with the object's boundaries. This measuring mode is normally used to measures large object.</code></p></p>" + "<p><code>In plumb mode; aim the camera at the target object and rotate the orientation of device in clockwise or counter-clockwise direction until the plumb line and protractor center line aligned with the boundaries edge of target object. Press 'Lock' to fix the screen and take the measurement reading. This measuring mode normally used to measures the slope of huge object. </code></p></p>" + "<p><code> - You can also switch the protractor measurement unit between degree and radian, set decimal points and line width in settings.</code></p>"));
    newDialog.show();
}

public void onConfigurationChanged(Configuration configuration)
{
    super.onConfigurationChanged(configuration);
}

@Override
public boolean onCreateOptionsMenu(Menu menu)
{
    // Adds one item with id 3, which onOptionsItemSelected maps to the settings screen.
    menu.add(0, 3, 3, getString(R.string.settings_string)).setIcon(R.drawable.ic_action_settings);

    return true;
}

public boolean onOptionsItemSelected(MenuItem item)
{
    Intent intent;
    switch (item.getItemId())
    {
        // Ids 0 to 2 are consumed with no action and return true. Unlisted ids return false so the
        // system can handle them.
        case 0:
            break;
        case 1:
            break;
        case 2:
            break;
        case 5: // 'more' -- search the market //
            // startActivity throws ActivityNotFoundException when no app handles market links.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:Example Apps"));
            startActivity(intent);
            break;
        case 3: // 'Settings' -- calls up the settings menu //
            intent = new Intent(this, ProtractorPreferenceActivity.class);
            startActivity(intent);
            break;
        case 4: // 'share' -- send a text via a chosen app //
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_title));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_content));
            // The chooser lets the user pick the sending app and is titled with the app name.
            startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
            break;
        default:
            return false;
    }

    return true;
}

@Override
public Dialog onCreateDialog(int dialogId) {

    Dialog dialog = null;

    // Any other id returns null, so no dialog is shown for it.
    if (dialogId == modeDialogId) {

        List listItems = new ArrayList();
        // Order matters: ModeMenuListener maps position 0 to settings and 1 to help. The leading
        // spaces separate the label text from the icon.
        listItems.add(new ListItem("  " + getString(R.string.settings_string), R.drawable.ic_action_settings_pro));
        listItems.add(new ListItem("  " + getString(R.string.manual_string), R.drawable.help_ic_white));

        // simple_list_item_2 contains text1, which ListItemAdapter fills with the label and icon.
        ListAdapter adapter = new ListItemAdapter(this, this, android.R.layout.simple_list_item_2, android.R.id.text1, listItems);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adapter, new ModeMenuListener(this));

        dialog = builder.create();
    }
    return dialog;
}

public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    activity = this;

    // Must run before any setContentView; the platform throws if a window feature is requested
    // later.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent, so the root's layout parameters are dropped. Explicit
    // MATCH_PARENT parameters are given each time a view is added.
    protractorLayout = inflater.inflate(R.layout.protractor_layout, null);
    proModeLayout = inflater.inflate(R.layout.pro_mode_layout, null);
    adLayout = (LinearLayout) protractorLayout.findViewById(R.id.ll_ads);
    overlayView = new ProtractorView(activity);

    // This first stack is replaced at once by onModeTwoClick below, which puts the camera preview
    // underneath.
    setContentView(overlayView);
    addContentView(protractorLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
    addContentView(proModeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
    proModeLayout.setVisibility(View.GONE);

    // Runs before adManager and prefs are set, so this path must not use them.
    onModeTwoClick(protractorLayout);

    adManager = new AdManager(this);
    adManager.attachToLinear(R.id.ll_ads, AdSize.SMART_BANNER);

    prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    prefsEditor = prefs.edit();
    previewWidth = prefs.getInt(previewWidthPref, 0);
    previewHeight = prefs.getInt(previewHeightPref, 0);
    count = prefs.getInt(countPref, 0);
    version4Count = prefs.getInt(version4CountPref, 0);
}

/*
 *  Line mode selection
 */
public void onModeTwoClick(View view) {

    // Line mode. view is not read. The camera preview is created once and reused on later mode
    // switches.
    mode = 2;
    redrawPending = true;

    if (measureView == null)
        measureView = new CameraPreview(this);

    // setContentView clears the content area and detaches the overlay and both layouts, so
    // addContentView can add them again above the preview. The order of the adds sets the stacking
    // from bottom to top.
    setContentView(measureView);

    overlayView.setSensorMode("Line Mode");
    addContentView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addContentView(protractorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addContentView(proModeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    // A mode switch always ends with the panel closed.
    hideModePanel();

    overlayView.invalidate();
}

/*
 *  Sensor mode selection
 */
public void onModeFourClick(View view) {

    mode = 4;
    redrawPending = true;

    if (measureView == null)
        measureView = new CameraPreview(this);

    setContentView(measureView);

    overlayView.setSensorMode("Sensor Mode");
    // Besides the mode number and the label, this call is the only difference from onModeTwoClick.
    overlayView.activateNeedle();
    addContentView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addContentView(protractorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addContentView(proModeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    hideModePanel();

    overlayView.invalidate();
}

/**
 * Called when the activity is resumed.
 */
public void onResume()
{
    // The ad manager resumes before the superclass call; in onPause and onDestroy it pauses or is
    // destroyed before the superclass call.
    adManager.resume();
    super.onResume();

    if (overlayView != null) {
        // Picks up changes made in ProtractorPreferenceActivity when the user returns from it.
        overlayView.reloadPreferences();
        if (redrawPending) {
            overlayView.activateNeedle();
        }
    }
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Defaults to true, so the screen is kept on unless the user turns the preference off.
    boolean keepScreenAwake = prefs.getBoolean("KeepScreenAwakePref", true);
    if (keepScreenAwake)
    {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A bright screen lock that turns the screen on when acquired; ON_AFTER_RELEASE keeps the
        // screen lit briefly after release. It has no timeout and is held until onPause releases
        // it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "TIMERLOCK");
        wakeLock.acquire();
    }
}

@Override
public void onPause() {
    adManager.pause();
    super.onPause();

    if (wakeLock != null)
    {
        wakeLock.release();
        // Nulled after release, so a later pause with the preference off does not release the lock
        // twice.
        wakeLock = null;
    }
}

@Override
public void onDestroy() {
    adManager.destroy();
    super.onDestroy();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
{
    boolean bResult;
    // Back closes an open mode panel and consumes the key. Otherwise the default handling runs,
    // which for back finishes the activity.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && modeVisible)
    {
        hideModePanel();
        bResult = true;
    }
    else
    {
        bResult = super.onKeyDown(keyCode, event);
    }
    return bResult;
}
}
