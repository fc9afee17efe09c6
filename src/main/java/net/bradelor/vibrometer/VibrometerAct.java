/*
 * Activity that turns accelerometer events into a vibration reading, a scrolling XYZ graph and a
 * level label. Each onSensorChanged call feeds smoothSamples, a per-axis moving average whose
 * length comes from the sensitivity preference. It also feeds a five-sample magnitude history,
 * whose spread becomes a log-scale intensity that updateLevel maps onto the text switcher. The
 * graph is fed separately through refresh, which passes the latest smoothed values to
 * updateDeltas, and updateDeltas turns them into differences from a baseline. loadPreferences must
 * run before the first sensor event because it allocates the sampling window, which is why
 * onResume calls it before registering the listener.
 */
package net.bradelor.vibrometer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.views.VibrometerView;

public class VibrometerAct extends Activity implements SensorEventListener {

    private AdManager ad;

    final static String TAG = VibrometerAct.class.getSimpleName();

    Handler handler = new VibrometerHandler(this);
    Runnable repeatTask = new PostDelayedRunner(this);

    private TextView xText, yText, zText;

    private SensorManager sensorManager;
    private Button resetScaleButton, resetOriginButton, clearButton;
    Button holdButton;

    VibrometerView graphView;

    private TextSwitcher levelSwitcher;
    private Animation slideInTop, slideOutTop, slideInBottom, slideOutBottom;
    private String[] levelLabels;

    int bufferSize = 200;
    int windowSize = 5; // number of values to use for moving average
    float[] history; // holds the last 'windowSize' samples
    float intensity = 0;
    /**
     * Starts at -1 so the first updateLevel call always differs from it and, with lastLevelChange
     * at 0, also passes the two-second gate.
     */
    private int currentLevel = -1;
    /**
     * Wall-clock time of the last label change, in milliseconds.
     */
    private long lastLevelChange;

    private RelativeLayout rootLayout;

    Typeface typeface;

    private double lastReading = 0;
    private boolean pendingUpdate = false;

    // pref related variables
    private boolean keepScreenOn;
    private boolean autoScale;
    /**
     * Length of each per-axis averaging window, read from preferences; it must be at least 1 for
     * smoothSamples to index the last slot.
     */
    private int sensitivity;

    /**
     * When set, touches move the graph's cursor and show the stored readings under it.
     */
    boolean inspecting;
    boolean alertsEnabled = true;

    // hold state, flipped by the hold button; the graph takes samples while refreshEnabled is set
    boolean paused = false, playing = true, refreshEnabled = true;
    // FlickerThread ticks the handler while this is set
    boolean flickerRunning;


    /**
     * Counts updateDeltas calls during warm-up; once it reaches 30, the next call captures the
     * baseline.
     */
    int sampleCount;

    // array that holds the recent values of the 3 axis
    private float[][] sampleWindow; // 3-by-sensitivity array

    /**
     * Latest per-axis averages, replaced by a fresh array on every accelerometer event.
     */
    float[] smoothedValues = new float[]{0, 0, 0};
    float[] lastValues; // last X, Y and Z values (raw)

    /**
     * Captured once from the smoothed values after warm-up; deltas are measured against it.
     */
    private float[] baseline = new float[]{0, 0, 0}; //baseline for calibration

    /**
     * Reused array handed to the graph on each update.
     */
    float[] deltas = new float[]{0, 0, 0}; //x, y and z deltas for each update

    boolean resumed = true;

    private boolean legacyLayout = true;

    /**
     * Maps a level given in steps of ten to a label index by integer division, so 80 gives index
     * 8, and 60 and 70 are folded into index 5. The shown callers pass 0 to 120, which gives
     * indices 0 to 12.
     */
    private void updateLevel(double level) {
        int lev = (int)(level / 10);

        if (lev == 6 || lev == 7) {
            lev = 5;
        }

        // A new label is shown only if the index changed and at least 2000 ms have passed since
        // the last change. Changes inside that window are dropped, not queued, so a later sample
        // must trigger them again.
        long curTime = System.currentTimeMillis();
        if (lev != currentLevel && (curTime - lastLevelChange) >= 2000) {
            // Rising levels slide in from the top and push the old label out at the bottom;
            // falling levels do the reverse.
            if (lev > currentLevel) {
                levelSwitcher.setInAnimation(slideInTop);
                levelSwitcher.setOutAnimation(slideOutBottom);
            } else {
                levelSwitcher.setInAnimation(slideInBottom);
                levelSwitcher.setOutAnimation(slideOutTop);
            }

            currentLevel = lev;
            levelSwitcher.setText(levelLabels[currentLevel]);
            lastLevelChange = curTime;
        }
    }

    /**
     * Opens a chooser for plain-text sharing; the message is the body string followed directly by
     * the package name string.
     */
    public void Share(View view){
        Intent to_share = new Intent(Intent.ACTION_SEND);
        to_share.setType("text/plain");
        to_share.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.subject));
        to_share.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.body) + this.getString(R.string.app_pkg_name));
        startActivity(Intent.createChooser(to_share,"Share via"));
    }

    /**
     * Runs on every resume, so changes made in VibrometerSetupAct take effect when the user
     * returns to this activity.
     */
    public void loadPreferences() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        keepScreenOn = sharedPref.getBoolean("pref_vibrometer_keep_screen_on", true);
        autoScale = sharedPref.getBoolean("pref_vibrometer_auto_scale", true);

        String strSensitivity = sharedPref.getString("pref_vibrometer_sensor_sensitivity", "5");
        // The sensitivity is stored as a string, and parseInt throws on any non-numeric value.
        sensitivity = Integer.parseInt(strSensitivity);

        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        graphView.setAutoScale(autoScale);

        // Reallocating discards the previous samples, so the averages restart from zeros after
        // every resume.
        sampleWindow = new float[3][sensitivity];
    }

    public void setAlertsEnabled(boolean enabled) {
        alertsEnabled = enabled;
    }

    /**
     * Skips the first 30 calls, stores the 31st call's values as the baseline, and after that
     * sends the per-axis difference to the graph. A baseline x of 0.2 and a smoothed x of 0.5 give
     * a delta of 0.3.
     */
    public void updateDeltas(float[] values) {
        if (sampleCount < 30) {
            sampleCount++;
            return;
        }

        // The baseline keeps a reference rather than a copy. It still stays fixed because
        // smoothSamples returns a new array every time, so later readings never overwrite it.
        if (sampleCount == 30) {
            sampleCount++;
            // record the baseline values
            baseline = values;
            return;
        }

        for (int i = 0; i < 3; i++) {
            deltas[i] = (values[i] - baseline[i]);
        }

        graphView.setSensorValue(deltas);
        graphView.invalidate();
    }

    /**
     * Slides each axis window left by one, puts the new reading in the last slot and returns the
     * window averages in a new array. With sensitivity 3, window [1, 2, 3] and a new x of 6, the
     * window becomes [2, 3, 6] and x averages 11 / 3 ≈ 3.67.
     */
    public float[] smoothSamples(float x, float y, float z) {

        float[][] tempSamplesOld;
        tempSamplesOld = new float[3][sensitivity];

        // holds total of samples of each axis
        float[] totalSamples;
        totalSamples = new float[3];

        //holds the final averaged result;
        float[] smoothResults;
        smoothResults = new float[3];

        int i;

        // The copy is taken first so the shift below reads values that have not yet been moved.
        for (i = 0; i < sensitivity; i++) {
            tempSamplesOld[0][i] = sampleWindow[0][i];
            tempSamplesOld[1][i] = sampleWindow[1][i];
            tempSamplesOld[2][i] = sampleWindow[2][i];
        }

        for (i = 0; i < sensitivity - 1; i++) {
            sampleWindow[0][i] = tempSamplesOld[0][i+1];
            sampleWindow[1][i] = tempSamplesOld[1][i+1];
            sampleWindow[2][i] = tempSamplesOld[2][i+1];
        }

        // add the new readings to the end
        sampleWindow[0][sensitivity-1] = x;
        sampleWindow[1][sensitivity-1] = y;
        sampleWindow[2][sensitivity-1] = z;


        // add all the samples of each axis
        for (i = 0; i < sensitivity; i++) {
            totalSamples[0] = totalSamples[0] + sampleWindow[0][i];
            totalSamples[1] = totalSamples[1] + sampleWindow[1][i];
            totalSamples[2] = totalSamples[2] + sampleWindow[2][i];
        }

        // calculate the average for each axis and store in smoothResults array
        smoothResults[0] = totalSamples[0]/sensitivity;
        smoothResults[1] = totalSamples[1]/sensitivity;
        smoothResults[2] = totalSamples[2]/sensitivity;

        return smoothResults;
    }

    /**
     * Shows the help dialog.
     */
    public void showHelp() {

        // Builds a new dialog on every call; its button closes it through
        // DialogDismissClickListener.
        final Dialog helpDialog = new Dialog(this, R.style.hidetitle);
        helpDialog.setContentView(R.layout.custom_hp);

        TextView text = (TextView) helpDialog.findViewById(R.id.texth);
        text.setMovementMethod(LinkMovementMethod.getInstance());

        Button dialogButton = (Button) helpDialog.findViewById(R.id.button1);

        dialogButton.setOnClickListener(new DialogDismissClickListener(this, helpDialog));

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "Roboto-Thin.ttf");
        // Style 1 is Typeface.BOLD, applied on top of the thin font.
        text.setTypeface(typeface, 1);
        text.setText(Html
                .fromHtml("<p><em>Vibrometer Help</em></p>"
                        +"<b>Vibrometer app</b> " +
                        " measures and indicates the intensity of vibrations felt around device. "
                        + "</p><p><code>The value of XYZ is used to calculate and detect motions like shaking," +
                        " swinging, tilting and rotating, using acceleration sensor on device.</code></p></p>"
                        +"<p><code>Vibrometer app also shows reference to earthquake vibrations as classified by Mercalli intensity scale.</code></p></p>"
                        +"<p><em>To measure vibrations, simply place your device on a vibrating object. " +
                        "</em></p><p><code>You can also set preferred sensor sensitivity in settings.</code></p>"));

        helpDialog.show();
    }

    /**
     * Sets whether the graph takes samples and, when it does, hands it the latest smoothed reading.
     */
    void refresh(boolean enabled) {
        refreshEnabled = enabled;
        // smoothedValues holds whatever the last sensor event produced, so repeated calls without
        // new events resend the same reading.
        if (enabled)
            updateDeltas(smoothedValues);
    }

    /**
     * Shows each value negated and rounded to four decimals: 1.234567 becomes -1.2346 m/s².
     */
    public void showReadouts(float x, float y, float z) {
        xText.setText(String.valueOf(Math.round(-x * 10000.0f) / 10000.0f) + " m/s\u00B2");
        yText.setText(String.valueOf(Math.round(-y * 10000.0f) / 10000.0f) + " m/s\u00B2");
        zText.setText(String.valueOf(Math.round(-z * 10000.0f) / 10000.0f) + " m/s\u00B2");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up views, size tiers and listeners but starts no sampling; the sensor listener and
        // flicker thread begin only in onResume.
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // requestFeature must come before setContentView; the overlay feature plus a transparent
        // action bar lets the content draw under the bar.
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        setContentView(R.layout.vibrometer_act);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int densityDpi = dm.densityDpi;
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());

        // Converts pixel height to dp: 1920 px at 480 dpi gives 640 dp, which selects the 540 tier
        // (170 dp readout width, 24 sp labels, 28 sp buttons after the minus two).
        int dpHeight = (height * 160 / densityDpi);
        Log.d(TAG, "dpHeight = " + dpHeight);

        int intvalWidth = 0;
        int indexSize = 0;
        int buttonSize = 0;

        if (dpHeight >= 740) {
            intvalWidth = (int) (200 * density);
            indexSize = 28;
            buttonSize = 38;
        } else if (dpHeight >= 540) {
            intvalWidth = (int) (170 * density);
            indexSize = 24;
            buttonSize = 30;
        } else if (dpHeight >= 400) {
            intvalWidth = (int) (120 * density);
            indexSize = 18;
            buttonSize = 28;
        } else if (dpHeight >= 360) {
            intvalWidth = (int) (110 * density);
            indexSize = 16;
            buttonSize = 20;
        } else  {
            intvalWidth = (int) (110 * density);
            indexSize = 16;
            buttonSize = 18;
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // ad
        ad = new AdManager(this);
        ad.attachToRelative(R.id.vibrometer_act_ll_ad, com.google.android.gms.ads.AdSize.BANNER);

        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

        // The toast is queued twice, so the warning stays up for two long durations, and setup
        // continues either way.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            for (int i = 0; i < 2; i++) {
                Toast.makeText(this, "Device is missing an Acceleration Sensor.",
                        Toast.LENGTH_LONG).show();
            }
        }

        // Seeded with 9.8, about gravity in m/s², so the first averages start near a resting
        // device's magnitude instead of climbing from zero.
        history = new float[windowSize];
        for (int i = 0; i < windowSize; i++) {
            history[i] = 9.8f;
        }

        slideInTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        slideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        slideOutTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        slideOutBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);

        // switcher
        levelSwitcher = (TextSwitcher) findViewById(R.id.vswitcher);

        typeface = Typeface.createFromAsset(this.getAssets(), "Roboto-Thin.ttf");

        // The factory supplies the TextViews that the switcher alternates between.
        levelSwitcher.setFactory(new TextViewFactory(this));

        // Fourteen labels, indices 0 to 13, selected by updateLevel.
        levelLabels = new String[]{
                this.getString(R.string.vzero),

                this.getString(R.string.vten),
                this.getString(R.string.vtwenty),
                this.getString(R.string.vthirty),
                this.getString(R.string.vforty),
                this.getString(R.string.vfifty),

                this.getString(R.string.vsixty),
                this.getString(R.string.vseventy),
                this.getString(R.string.veighty),
                this.getString(R.string.vninety),
                this.getString(R.string.vhundred),

                this.getString(R.string.vhundred_ten),
                this.getString(R.string.vhundred_twenty),
                this.getString(R.string.vhundred_thirty)
        };

        // Shows index 0 before any reading; currentLevel stays -1, so the first real update still
        // animates.
        levelSwitcher.setText(levelLabels[0]);

        // to determine what API level the device is running
        if (Build.VERSION.SDK_INT > 11) {
            // legacyLayout is cleared on API levels above 11.
            legacyLayout = false;
        }

        rootLayout = (RelativeLayout)findViewById(R.id.vibrometer_act_rl_main);
        LinearLayout vx = (LinearLayout)findViewById(R.id.vibrometer_act_ll_value_x);
        LinearLayout vy = (LinearLayout)findViewById(R.id.vibrometer_act_ll_value_y);
        LinearLayout vz = (LinearLayout)findViewById(R.id.vibrometer_act_ll_value_z);
        TextView ty = (TextView)findViewById(R.id.vibrometer_act_tv_index_y);
        TextView tz = (TextView)findViewById(R.id.vibrometer_act_tv_index_z);

        Resources resources = getResources();

        TextView tx = (TextView)findViewById(R.id.vibrometer_act_tv_index_x);
        tx.setTextSize(indexSize);
        ty.setTextSize(indexSize);
        tz.setTextSize(indexSize);

        // x
        xText = new TextView(this);
        // The readouts are created in code with a fixed pixel width from the dp tier and are
        // appended into the layout's per-axis row containers.
        xText.setLayoutParams(new LinearLayout.LayoutParams(
                intvalWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        xText.setTextColor(resources.getColor(R.color.app_green));
        xText.setTextSize(indexSize);
        xText.setGravity(Gravity.RIGHT);

        // y
        yText = new TextView(this);
        yText.setLayoutParams(new LinearLayout.LayoutParams(
                intvalWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        yText.setTextColor(resources.getColor(R.color.app_blu));
        yText.setTextSize(indexSize);
        yText.setGravity(Gravity.RIGHT);

        // z
        zText = new TextView(this);
        zText.setLayoutParams(new LinearLayout.LayoutParams(
                intvalWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        zText.setTextColor(resources.getColor(R.color.app_red));
        zText.setTextSize(indexSize);
        zText.setGravity(Gravity.RIGHT);

        resetScaleButton = (Button) findViewById(R.id.vibrometer_act_btn_reset_scale);
        resetOriginButton = (Button) findViewById(R.id.vibrometer_act_btn_reset_origin);
        holdButton = (Button) findViewById(R.id.vibrometer_act_btn_hold);
        clearButton = (Button) findViewById(R.id.vibrometer_act_btn_clear);

        graphView = (VibrometerView) findViewById(R.id.vibrimeter_view);

        // Button text is two sp below the tier size.
        resetScaleButton.setTextSize(buttonSize - 2);
        resetOriginButton.setTextSize(buttonSize - 2);
        holdButton.setTextSize(buttonSize - 2);
        clearButton.setTextSize(buttonSize - 2);

        vx.addView(xText);
        vy.addView(yText);
        vz.addView(zText);

        resetScaleButton.setOnClickListener(new ResetClickListener(this));
        resetOriginButton.setOnClickListener(new ResetCountClickListener(this));
        holdButton.setOnClickListener(new PlayPauseClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vibro_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        ad.destroy();
        super.onDestroy();
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));

        Log.i(TAG, "onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.vibro_help:

                showHelp();

                break;
            case R.id.vibro_setup:

                // Changes made there take effect when this activity resumes, since onResume reads
                // the preferences again.
                Intent intent = new Intent(this, VibrometerSetupAct.class);
                startActivityForResult(intent, 0);

                break;
        }
        // Returns false even after handling help or setup.
        return false;
    }

    @Override
    public void onPause() {
        ad.pause();
        super.onPause();
        // Clearing flickerRunning stops the FlickerThread's ticking, but the sensor listener stays
        // registered until onStop.
        resumed = false;
        flickerRunning = false;

        Log.i(TAG, "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();

        Log.i(TAG, "onRestart");
    }

    @Override
    public void onResume() {
        ad.resume();
        super.onResume();

        // Preferences load first so that sampleWindow exists before the first sensor event
        // arrives.
        loadPreferences();
        resumed = true;

        flickerRunning = true;
        // A new thread is started on every resume, after flickerRunning has been set so it ticks
        // from the start.
        FlickerThread flickerThread = new FlickerThread(this);
        flickerThread.start();

        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);


        Log.i(TAG, "onResume");

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only accelerometer events update the smoothed axes, while the intensity below uses the
        // values of every event.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float smoothX = event.values[0];
            float smoothY = event.values[1];
            float smoothZ = event.values[2];

            smoothedValues = smoothSamples(smoothX, smoothY, smoothZ);
        }

        // Keeps the event's own array, not a copy.
        lastValues = event.values;

        // Magnitude of the acceleration vector; a device at rest reads close to 9.8.
        double axisSquare = Math.sqrt(lastValues[0] * lastValues[0] + lastValues[1] * lastValues[1] + lastValues[2] * lastValues[2]);

        float total = 0;
        // Shifts the history left and sums the four older samples it keeps; the newest sample is
        // added to the total after it is stored.
        for (int i = 0; i < windowSize - 1; i++) {
            history[i] = history[i + 1];
            total += history[i];
        }

        history[windowSize - 1] = (float) axisSquare;

        // average over the window, including the newest sample
        double intensityAvg = (history[windowSize - 1] + total) / windowSize;

        // Local exponent, unrelated to the sensitivity field it shadows.
        double sensitivity = 4;

        double factor = 1E-6;

        // Takes the deviation of the current magnitude from the five-sample mean, raises it to the
        // fourth power so the sign is lost, then puts it on a log scale against 1e-6. A deviation
        // of 0.1 gives 1e-4 / 1e-6 = 100, so level 2; a deviation of 1 gives level 6.
        double vIntensity = (axisSquare - intensityAvg);

        vIntensity = Math.pow(vIntensity, sensitivity);

        double level = Math.log10(vIntensity / factor);

        // Tiny deviations give negative logs, and zero gives log10(0) = -Infinity; both clamp to
        // 0.
        if (level < 0) {
            level = 0;
        }

        intensity = (float)level;

        // Each whole-number band of intensity maps to ten times its floor, so 3.7 calls
        // updateLevel(30) and 12 or more gives 120. With alerts disabled no branch runs and the
        // label stays as it is.
        if (alertsEnabled && intensity >= 1 && intensity < 2) {
            updateLevel(10);
            Log.i(TAG, "level 1");
        } else if (alertsEnabled && intensity >= 2 && intensity < 3) {
            updateLevel(20);
            Log.i(TAG, "level 2");
        } else if (alertsEnabled && intensity >= 3 && intensity < 4) {
            updateLevel(30);
            Log.i(TAG, "level 3");
        } else if (alertsEnabled && intensity >= 4 && intensity < 5) {
            updateLevel(40);
            Log.i(TAG, "level 4");
        } else if (alertsEnabled && intensity >= 5 && intensity < 6) {
            updateLevel(50);
            Log.i(TAG, "level 5");
        } else if (alertsEnabled && intensity >= 6 && intensity < 7) {
            updateLevel(60);
            Log.i(TAG, "level 6");
        } else if (alertsEnabled && intensity >= 7 && intensity < 8) {
            updateLevel(70);
            Log.i(TAG, "level 7");
        } else if (alertsEnabled && intensity >= 8 && intensity < 9) {
            updateLevel(80);
            Log.i(TAG, "level 9");
        } else if (alertsEnabled && intensity >= 9 && intensity < 10) {
            updateLevel(90);
            Log.i(TAG, "level 10");
        } else if (alertsEnabled && intensity >= 10 && intensity < 11) {
            updateLevel(100);
            Log.i(TAG, "level 11");
        } else if (alertsEnabled && intensity >= 11 && intensity < 12) {
            updateLevel(110);
            Log.i(TAG, "level 12");
        } else if (alertsEnabled && intensity >= 12) {
            updateLevel(120);
            Log.i(TAG, "level 12");
        } else if (alertsEnabled && intensity < 1) {
            updateLevel(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops sensor delivery once the activity is no longer visible; onResume registers again.
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));

        Log.i(TAG, "onStop");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // Outside inspection mode touches do nothing but are still consumed, since true is
        // returned.
        if (inspecting) {
            graphView.setScrollPosition((int)x, (int)y);
            graphView.invalidate();

            int graphPosX = graphView.getGraphPositionX();

            // Index 0 and anything past the recorded series are skipped.
            if (graphPosX > 0 && graphPosX < graphView.yValues.size()) {
                // The y series is passed as the first readout argument and the x series as the
                // second.
                showReadouts((Float) graphView.yValues.get(graphPosX), (Float) graphView.xValues.get(graphPosX), (Float) graphView.zValues.get(graphPosX));
            }
        }

        return true;
    }

}
