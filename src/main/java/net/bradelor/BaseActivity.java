/*
 * Base for activities that share a log tag, default preferences and a bound LocalService. onCreate
 * builds the tag from getLogName, flags the emulator from the build product and model, registers
 * for preference changes and then calls onPreferencesLoaded. onStart binds LocalService through a
 * BoundServiceConnection, which fills boundService and calls the onBoundService hooks; beforeStop
 * releases both the binding and the wake lock. acquireWakeLock and releaseWakeLock pair a screen
 * wake lock with a window brightness override.
 */
package net.bradelor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.Random;

public abstract class BaseActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Used until onCreate replaces it with a prefix plus getLogName(); BoundServiceConnection logs
     * with this field too, so its messages carry the subclass tag.
     */
    protected String tag = "DDCommon|BaseActivity";

    protected SharedPreferences prefs;

    protected boolean initialized;
    /**
     * Set only in onCreate; random is created on the emulator path alone, so on a device it stays
     * null.
     */
    protected boolean isEmulator = false;
    protected Random random;
    protected int pendingActions;
    protected LocalService boundService;
    protected boolean serviceBound;
    protected int lastResult;
    /**
     * One connection per activity, so bindService in onStart and unbindService in beforeStop
     * receive the same instance, which unbinding requires.
     */
    private ServiceConnection serviceConnection = new BoundServiceConnection(this);
    /**
     * Guards acquire and release: a repeated acquire while held is skipped, and so is a release
     * when nothing is held.
     */
    protected boolean wakeLockHeld = false;
    protected PowerManager.WakeLock wakeLock;

    protected abstract String getLogName();

    /**
     * Creates the wake lock on first use and reuses it afterwards; its flags keep the screen on
     * and bright, wake the screen when acquired and keep it lit briefly after release. The
     * brightness argument is applied only when the lock is newly taken.
     */
    protected void acquireWakeLock(float screenBrightnessIfAny) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                                                "toolboxutils" );
        }
        if (!wakeLockHeld) {
            DebugLog.logInfo(tag, "wakeLock");
            wakeLock.acquire();
            wakeLockHeld = true;
            setScreenBrightness(screenBrightnessIfAny);
        }
    }

    public void onBoundServiceDisconnected(ComponentName name) {
        DebugLog.logInfo(tag, "myOnServiceDisconnected");
    }

    public void onBoundServiceConnected(ComponentName name, IBinder binder) {
        DebugLog.logInfo(tag, "myOnServiceConnected");
    }

    /**
     * Hook for subclasses, run once at the end of onCreate with key null, after prefs is set and
     * the other fields are reset.
     */
    protected void onPreferencesLoaded(SharedPreferences prefs, String key) {
        
    }
    
    public void exitActivity() {
        finish();
    }

    /**
     * Writes a per-window brightness override: 0 to 1 sets the level, and a negative value such as
     * -1 returns to the system brightness.
     */
    protected void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

    protected void releaseWakeLock() {
        if (wakeLockHeld && wakeLock != null) {
            DebugLog.logInfo(tag, "wakeUnlock");
            wakeLock.release();
            wakeLockHeld = false;
            setScreenBrightness(-1.0f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = "SwissArmy|" + getLogName();
        DebugLog.logInfo(tag, "onCreate");
        DebugLog.logInfo(tag, ">>> BaseActivity: onCreate");
        if (android.os.Build.PRODUCT.equals("sdk") || android.os.Build.MODEL.equals("sdk")|| android.os.Build.MODEL.equals("google_sdk")) {
            isEmulator = true;
            random = new Random();
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        lastResult = 0;
        pendingActions = 0;
        boundService = null;
        initialized = false;
        onPreferencesLoaded(prefs, null);
    }
    
    @Override
    protected void onDestroy() {
        DebugLog.logInfo(tag, "onDestroy");
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventConsumed = false;

        // Back finishes through exitActivity and is reported consumed; any other key is only
        // logged and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            eventConsumed = true;
        } else {
            DebugLog.logDebug(tag, "key pressed: " + keyCode);
        }

        return eventConsumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.logInfo(tag, "onNewIntent()");
    }
    
    @Override
    protected void onPause() {
        DebugLog.logInfo(tag, "onPause");
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        DebugLog.logInfo(tag, "onResume");
        super.onResume();
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }
    
    @Override
    protected void onStart() {
        DebugLog.logInfo(tag, "onStart");
        super.onStart();
        // Bound on every start; BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, LocalService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Subclasses call this from onStop, before super.onStop: it lets go of the wake lock and of the
     * service bound in onStart.
     */
    protected void beforeStop() {
        releaseWakeLock();
        // Unbinding a connection that is not bound throws IllegalArgumentException, so beforeStop
        // should run at most once per onStart.
        unbindService(serviceConnection);
    }
    
    @Override
    protected void onStop() {
        DebugLog.logInfo(tag, "onStop");
        super.onStop();
    }

     
}
