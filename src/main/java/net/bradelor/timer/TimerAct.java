/*
 * Setup screen for an interval workout: it shows prep, work, rest, round count, cooldown and their
 * total, and lets each be edited through wheel dialogs. Settings live in a private
 * SharedPreferences file; onResume reloads them into fields and labels via loadSettings, while
 * dialog listeners write fields back and call saveSettings, which stores them and redraws every
 * label. The small listener classes hold this activity and read or write its package-private
 * fields and flags, such as currentTime, selectedRound and the scrolling flags, which act as state
 * shared between dialogs and listeners. bindViews must run before loadSettings or saveSettings,
 * since both write to views it looks up.
 */
package net.bradelor.timer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.bradelor.widget.adapters.NumericWheelAdapter;
import net.bradelor.widget.adapters.WheelView;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

import org.json.JSONObject;

public class TimerAct extends Activity {
	/**
	 * Text stored under JSONTOTAL; loaded in loadSettings with an empty default and written back
	 * by saveJsonState.
	 */
	String jsonTotal;
	EditText nameEditText;
	/**
	 * Replaced with an empty object each time the save dialog opens.
	 */
	JSONObject saveJson;
	/**
	 * Cleared to the empty string each time the save dialog opens.
	 */
	String saveName;
	private AdManager adManager;
	private Button okButton;
	private Button cancelButton;
	private Button roundOkButton;
	private Button roundCancelButton;
	private Button saveOkButton;
	private Button saveCancelButton;
	private Button goButton;
	private TextView timeDialogTitle;
	private TextView roundDialogTitle;
	private TextView saveDialogTitle;
	private TextView dialogMinLabel;
	private TextView dialogSecLabel;
	private TextView prepLabel;
	private TextView prepValue;
	private ImageView prepModifyButton;
	private TextView workLabel;
	private TextView workValue;
	private ImageView workModifyButton;
	private TextView restLabel;
	private TextView restValue;
	private ImageView restModifyButton;
	private TextView roundLabel;
	private TextView roundValue;
	private ImageView roundModifyButton;
	private TextView coolLabel;
	private TextView coolValue;
	private ImageView coolModifyButton;
	/**
	 * Number of work-plus-rest cycles; loaded with default 2 and set by RoundOkListener, which
	 * never stores 0.
	 */
	int roundCount;
	private TextView totalLabel;
	private TextView totalValue;
	private ImageView loadButton;
	private ImageView saveButton;
	/**
	 * Phase durations in milliseconds; loadSettings defaults them to 10 s, 30 s, 10 s and 0 for
	 * prep, work, rest and cooldown.
	 */
	long prepTime;
	long workTime;
	long restTime;
	long cooldownTime;

	/**
	 * Recomputed as prep + (work + rest) * rounds + cooldown in both loadSettings and
	 * saveSettings.
	 */
	private long totalTime;
	/**
	 * Display height in pixels set by bindViews; every dialog sizes its title from it, so it must
	 * be set before a dialog opens.
	 */
	private int screenHeight;
	/**
	 * Duration being edited in the time dialog, in milliseconds; seeded from the chosen phase and
	 * rewritten by TimeWheelScrollListener when a drag ends.
	 */
	long currentTime;
	/**
	 * Round wheel position waiting to be confirmed; only RoundOkListener copies it into
	 * roundCount.
	 */
	int selectedRound;
	Dialog timeDialog;
	Dialog roundDialog;
	Dialog saveDialog;
	
	
	/**
	 * Counter stored as currentDBCount; loaded with default 0 and written by saveJsonState.
	 */
	int dbCount;
	private final int maxValue = 10;
	/**
	 * Flags shared with the wheel listeners; a scrolling flag is true from a drag's start until
	 * its finish, and the change listeners check it.
	 */
	boolean updatingTime = false;
	boolean timeWheelScrolling = false;
	boolean roundWheelUpdating = false;
	boolean roundWheelScrolling = false;
	/**
	 * Asset font for labels and dialog titles, loaded with createFromAsset each time it is needed.
	 */
	private static final String FONT_NAME = "Roboto-Thin.ttf";
	/**
	 * Attaches a new WheelChangeListener built around this activity; both wheel dialogs call it
	 * before adding their own listeners.
	 */
	private void setupWheel(WheelView wheel, String name) {
		wheel.addChangingListener(new WheelChangeListener(this));
	}
	/**
	 * Opens the system chooser for a plain-text SEND intent whose text is the body string followed
	 * by the package name string.
	 */
	public void Share(View v){
		Intent shareIntent = new Intent("android.intent.action.SEND");
		shareIntent.setType("text/plain");
		shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.subject));
		shareIntent.putExtra("android.intent.extra.TEXT",getString(R.string.body)+getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}
	/**
	 * Formats milliseconds as HH:MM:SS, dropping parts of a second; e.g. 3725000 ms is 1 h, 2 min,
	 * 5 s, shown as 01:02:05. Hours are not capped, so 100 hours prints three digits.
	 */
	public String formatHms(long millis) {
		long sec = (millis % 60000L) / 1000;
		long min = (millis % 3600000L) / 60000;
		long hour = millis / 3600000;
		String s = String.format("%02d:%02d:%02d", hour, min, sec);
		return s;
	}
	/**
	 * Builds a new round dialog on each call and replaces roundDialog, so the OK and cancel
	 * listeners dismiss the latest one.
	 */
	void showRoundDialog() {
		roundDialog = new Dialog(this,R.style.hidetitle);
		roundDialog.requestWindowFeature(1025);
		roundDialog.setCancelable(true);

		roundDialog.setContentView(R.layout.timer_dialog2);
		// Title text is 40% of one sixth of the height left after 200 dp; e.g. a 1920 px screen at
		// density 3 leaves 1920 - 600 = 1320, a sixth is 220 px, so the text is 88 px.
		double pixmin = ((screenHeight - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()))) * 0.16666666666666666);
		int pix = (int) pixmin;
		int txh = (int) (pix * 0.4);
		Typeface tf = Typeface.createFromAsset(getAssets(), FONT_NAME);
		roundDialogTitle = (TextView) roundDialog.findViewById(R.id.dialogtitle2);
		roundDialogTitle.setTypeface(tf);
		roundDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, txh);
		roundDialogTitle.setText(getString(R.string.round));
		roundOkButton = (Button) roundDialog.findViewById(R.id.ok2);
		roundCancelButton = (Button) roundDialog.findViewById(R.id.cancel2);
		roundOkButton.setOnClickListener(new RoundOkListener(this));
		roundCancelButton.setOnClickListener(new RoundCancelListener(this));
		WheelView roundwheel = (WheelView) roundDialog.findViewById(R.id.roundwheel);
		// The wheel wraps between 100 and 0, so zero can be reached by scrolling past the top and
		// must be caught by RoundOkListener.
		NumericWheelAdapter adapter3 = new NumericWheelAdapter(this, 0, 100, "%d");
		roundwheel.setViewAdapter(adapter3);
		roundwheel.setCyclic(true);
		setupWheel(roundwheel, "roundwheel");
		roundwheel.addChangingListener(new RoundWheelChangeListener(this));
		roundwheel.addClickingListener(new RoundItemClickListener(this));
		roundwheel.addScrollingListener(new RoundWheelScrollListener(this, roundwheel));
		// Seeding selectedRound means pressing OK without scrolling keeps the current count, or is
		// rejected if that count is 0.
		selectedRound = roundCount;
		roundwheel.setCurrentItem(selectedRound);
		roundDialog.show();	    
	}
	/**
	 * Opens a minute/second picker for one phase chosen by time: 0 prep, 1 work, 2 rest, 3
	 * cooldown; any other value leaves currentTime at 0 and sets no title text.
	 * DurationConfirmListener gets the same code for the OK button.
	 */
	void showTimeDialog(int time) {
		timeDialog = new Dialog(this,R.style.hidetitle);
		timeDialog.requestWindowFeature(1025);
		timeDialog.setCancelable(true);
		timeDialog.setContentView(R.layout.timer_dialog);
		// Reset so a value left from an earlier dialog never carries over.
		currentTime = 0L;
		double pixmin = ((screenHeight - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()))) * 0.16666666666666666);
		int pix = (int) pixmin;
		int txh = (int) (pix * 0.4);
		timeDialogTitle = (TextView) timeDialog.findViewById(R.id.dialogtitle);
		timeDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, txh );
		Typeface tf = Typeface.createFromAsset(getAssets(), FONT_NAME);
		timeDialogTitle.setTypeface(tf);
		dialogMinLabel = (TextView) timeDialog.findViewById(R.id.dmin);
		dialogMinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (txh * 0.7f));
		
		dialogSecLabel = (TextView) timeDialog.findViewById(R.id.dsec);
		dialogSecLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (txh * 0.7f));
		okButton = (Button) timeDialog.findViewById(R.id.ok);
		cancelButton = (Button) timeDialog.findViewById(R.id.cancel);
		okButton.setOnClickListener(new DurationConfirmListener(this, time));
		cancelButton.setOnClickListener(new TimeDialogCancelListener(this));
		WheelView timeWheel = (WheelView) timeDialog.findViewById(R.id.mins);
		// Both wheels run 0 to 59 and wrap, so a duration picked here stays under one hour.
		NumericWheelAdapter adapteritem1 = new NumericWheelAdapter(this, 0, 59, "%02d");
		timeWheel.setViewAdapter(adapteritem1);
		timeWheel.setCyclic(true);
		
		WheelView secsWheel = (WheelView) timeDialog.findViewById(R.id.secs);
		NumericWheelAdapter adapter2 = new NumericWheelAdapter(this, 0, 59, "%02d");
		secsWheel.setViewAdapter(adapter2);
		secsWheel.setCyclic(true);
		setupWheel(timeWheel, "min");
		setupWheel(secsWheel, "sec");
		TimeWheelChangeListener changeListener = new TimeWheelChangeListener(this);
		timeWheel.addChangingListener(changeListener);
		secsWheel.addChangingListener(changeListener);
		WheelItemClickListener itemClickListener = new WheelItemClickListener(this);
		timeWheel.addClickingListener(itemClickListener);
		secsWheel.addClickingListener(itemClickListener);
		// One scroll listener serves both wheels, so when a drag on either ends currentTime is
		// rebuilt from both.
		TimeWheelScrollListener scrollListener = new TimeWheelScrollListener(this, timeWheel, secsWheel);
		timeWheel.addScrollingListener(scrollListener);
		secsWheel.addScrollingListener(scrollListener);
		long sec;
		if (time == 0) {
			timeDialogTitle.setText(getString(R.string.preptime));
			currentTime = prepTime;
		} else if (time == 1) {
			timeDialogTitle.setText(getString(R.string.work));
			currentTime = workTime;
		} else if (time == 2) {
			timeDialogTitle.setText(getString(R.string.rest));
			currentTime = restTime;
		} else if (time == 3) {
			timeDialogTitle.setText(getString(R.string.cooldown));
			currentTime = cooldownTime;
		}
		// Splits the loaded time for the wheels; e.g. 150000 ms gives 2 minutes and 30 seconds.
		// Whole hours are dropped by the modulo, so 3900000 ms shows as 05:00.
		sec = ((currentTime % 60000) / 1000); // seconden
		int min = (int) ((currentTime % 3600000) / 60000); // minuten
		timeWheel.setCurrentItem(min);
		secsWheel.setCurrentItem((int) sec);
		
		
		timeDialog.show();

    
	}
	/**
	 * Formats milliseconds as MM:SS with hours discarded, so 3900000 ms prints 05:00; used for
	 * each phase label, while the total uses formatHms.
	 */
	public String formatMs(long millis)
	{
		long sec = (millis % 60000L) / 1000L; 
		long min = (millis % 3600000L) / 60000L;
		String s = String.format("%02d:%02d", new Object[] { Long.valueOf(min), Long.valueOf(sec) });
		return s;
	}
	/**
	 * Writes the five phase settings, then recomputes the total and redraws every label, so
	 * callers rely on it to refresh the screen after a change. E.g. prep 10 s, work 30 s, rest 10
	 * s, 2 rounds and no cooldown give 10 + 40 * 2 + 0 = 90 s, shown as 00:01:30.
	 */
	public void saveSettings() {
		// The preference file name and keys must match those read in loadSettings.
		SharedPreferences save = getSharedPreferences("SaveSate", MODE_PRIVATE);
		SharedPreferences.Editor editor = save.edit();

		editor.putLong("curprep", prepTime);
		editor.putLong("curwork", workTime);
		editor.putLong("currest", restTime);
		editor.putInt("curround", roundCount);
		editor.putLong("curcooldown", cooldownTime);
		// commit writes synchronously, so the values are stored before the labels change.
		editor.commit();
		// roundCount is an int, but the product is computed as long because the times are long.
		totalTime = prepTime + ((workTime + restTime) * roundCount) + cooldownTime;
		prepValue.setText(formatMs(prepTime));
		workValue.setText(formatMs(workTime));
		restValue.setText(formatMs(restTime));
		roundValue.setText(roundCount + "");
		coolValue.setText(formatMs(cooldownTime));
		totalValue.setText(formatHms(totalTime));
	}
	
	/**
	 * Stores dbCount and jsonTotal in the same preferences file as the timer settings; callers
	 * must set both fields first.
	 */
	public void saveJsonState(){
		SharedPreferences sharedPref = getSharedPreferences("SaveSate", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("currentDBCount", dbCount);
		editor.putString("JSONTOTAL", jsonTotal);
		editor.commit();
	}
	/**
	 * Builds a fresh save dialog, clears saveName and saveJson, and forces the soft keyboard open;
	 * the name watcher and the OK and cancel listeners each receive this activity.
	 */
	void showSaveDialog() {
		saveDialog = new Dialog(this,R.style.hidetitle);
		saveDialog.setCancelable(true);

		saveDialog.setContentView(R.layout.timer_dialog3);
		saveName = "";
		saveJson = new JSONObject();

		double pixmin = ((screenHeight - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics())))*0.16666666666666666);
		int pix = (int) pixmin;
		int txh = (int) (pix * 0.4);
		saveDialogTitle = (TextView) saveDialog.findViewById(R.id.dialogtitle3);
		saveDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, txh );
		Typeface tf = Typeface.createFromAsset(getAssets(), FONT_NAME);
		saveDialogTitle.setText(getString(R.string.save));
		saveDialogTitle.setTypeface(tf);

		saveOkButton = (Button) saveDialog.findViewById(R.id.ok3);
		saveCancelButton = (Button) saveDialog.findViewById(R.id.cancel3);
		nameEditText = (EditText) saveDialog.findViewById(R.id.editText1);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		nameEditText.addTextChangedListener(new SaveNameWatcher(this));
		saveOkButton.setOnClickListener(new SaveTimerClickListener(this));
		saveCancelButton.setOnClickListener(new CancelTimerClickListener(this));
		
		saveDialog.show();	    
	}
	/**
	 * Looks up every view, sizes text from the screen height and wires the edit, load, save and go
	 * buttons. Rows are an eighth of the height; e.g. 1920 px gives 240 px rows, headers of 96 px
	 * (95 after the minus one), values of 72 px and a total of 84 px.
	 */
	public void bindViews() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		Typeface tf = Typeface.createFromAsset(getAssets(), FONT_NAME);
		// Kept for the dialogs, which size their titles from it later.
		screenHeight = displaymetrics.heightPixels;

		float heightx = (screenHeight * 0.125f); // 8 blocks
		float txheader = (heightx * 0.4f);
		float txval = (heightx * 0.3f);
		float txlastval = (heightx * 0.35f);
		prepLabel = (TextView) findViewById(R.id.prepprint);
		prepLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, txheader - 1);
		prepLabel.setTypeface(tf, Typeface.BOLD);
		workLabel = (TextView) findViewById(R.id.workprint);
		workLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, txheader - 1);
		workLabel.setTypeface(tf, Typeface.BOLD);
		restLabel = (TextView) findViewById(R.id.restprint);
		restLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, txheader - 1);
		restLabel.setTypeface(tf, Typeface.BOLD);
		roundLabel = (TextView) findViewById(R.id.roundprint);
		roundLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, txheader - 1);
		roundLabel.setTypeface(tf, Typeface.BOLD);
		coolLabel = (TextView) findViewById(R.id.coolprint);
		coolLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, txheader - 1);
		coolLabel.setTypeface(tf, Typeface.BOLD);
		totalLabel = (TextView) findViewById(R.id.totalprint);
		totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, txheader - 1);
		totalLabel.setTypeface(tf, Typeface.BOLD);
		prepValue = (TextView) findViewById(R.id.prepval);
		prepValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, txval);
		prepValue.setTypeface(tf, Typeface.BOLD);
		workValue = (TextView) findViewById(R.id.workval);
		workValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, txval);
		workValue.setTypeface(tf, Typeface.BOLD);
		restValue= (TextView) findViewById(R.id.restval);
		restValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, txval);
		restValue.setTypeface(tf, Typeface.BOLD);
		roundValue= (TextView) findViewById(R.id.roundval);
		roundValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, txval);
		roundValue.setTypeface(tf, Typeface.BOLD);
		coolValue= (TextView) findViewById(R.id.coolval);
		coolValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, txval);
		coolValue.setTypeface(tf, Typeface.BOLD);
		totalValue= (TextView) findViewById(R.id.totalval);
		totalValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, txlastval);
		totalValue.setTypeface(tf, Typeface.BOLD);
		
		prepModifyButton = (ImageView) findViewById(R.id.prepmodify);
		// Prep uses DialogOpenClickListener, while work, rest and cooldown use listeners that pass
		// modes 1 to 3 to showTimeDialog.
		prepModifyButton.setOnClickListener(new DialogOpenClickListener(this));
		workModifyButton = (ImageView) findViewById(R.id.workmodify);
		workModifyButton.setOnClickListener(new WorkModifyListener(this));
		restModifyButton = (ImageView) findViewById(R.id.restmodify);
		restModifyButton.setOnClickListener(new RestModifyListener(this));
		roundModifyButton = (ImageView) findViewById(R.id.roundmodify);
		roundModifyButton.setOnClickListener(new RoundModifyListener(this));
		coolModifyButton = (ImageView) findViewById(R.id.coolmodify);
		coolModifyButton.setOnClickListener(new CooldownModifyListener(this));
		loadButton = (ImageView) findViewById(R.id.load);
		loadButton.setOnClickListener(new LoadClickListener(this));
		goButton = (Button) findViewById(R.id.go);
		goButton.setOnClickListener(new PlayClickListener(this));
		saveButton = (ImageView) findViewById(R.id.save);
		saveButton.setOnClickListener(new SaveClickListener(this));
	}
	/**
	 * Shows a new help dialog with fixed HTML text; the link movement method makes any links in it
	 * clickable, and the button dismisses only this instance.
	 */
	public void showHelpDialog(){
		final Dialog dialog = new Dialog(this,R.style.hidetitle);
		dialog.setContentView(R.layout.custom_hp);
		TextView text = (TextView) dialog.findViewById(R.id.texth);
		text.setMovementMethod(LinkMovementMethod.getInstance());
        Button dialogButton = (Button) dialog.findViewById(R.id.button1);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new DismissDialogListener(this, dialog));
        Typeface tf = Typeface.createFromAsset(getAssets(), FONT_NAME);
        text.setTypeface(tf, Typeface.BOLD);
        text.setText(Html.fromHtml("<p><em>Exercise Timer</em></p></p>"
        		+ "<p><code>Ultimate fitness companion for any of your gym or home workouts. </code></p>"
        		+ " Whether you need to perform tabata, HIIT ( high-intensity interval training) or any other style, this is your perfect interval timer.</p>"
        		+ "<p><code> Want to lose weight? You need to follow a balanced diet and perform timed workouts regularly. This timer is the best way to plan and time your workouts. </code></p></p>"
        		+ "<p><code>If you want to do sports, this interval timer will really come in handy. Perfect for any training; abdominal exercises, cardio, weight loss, meditation, yoga practice, study timing, rest timing, work timer, kettle bell training, jumping jacks timing, boot camp interval timer and many others.</code></p></p>"
        		+ "<p><code>Customize your workout to include: warm-ups, workouts, interval periods and rest periods.</code></p></p>"
        		+ "<p><code> You can add as many exercises/sessions as you wish to your workout. For example, you can add a 10 seconds Rest period, or even 10 seconds Rest + 5 seconds Interval to give you enough time to get ready for your next exercise.</code></p>"));
		
		
		dialog.show();
	}
	/**
	 * Reads every setting back with first-run defaults, along with dbCount and jsonTotal, then
	 * recomputes the total and redraws labels the same way saveSettings does.
	 */
	public void loadSettings() {
		SharedPreferences setting = getSharedPreferences("SaveSate", MODE_PRIVATE);

		prepTime = setting.getLong("curprep", 10000L);
		workTime = setting.getLong("curwork", 30000L);
		restTime = setting.getLong("currest", 10000L);
		roundCount = setting.getInt("curround", 2);
		cooldownTime = setting.getLong("curcooldown", 0L);
		
		dbCount = setting.getInt("currentDBCount",0);
		jsonTotal = setting.getString("JSONTOTAL", "");
		
		totalTime = prepTime + ((workTime + restTime) * roundCount) + cooldownTime;
		prepValue.setText(formatMs(prepTime));
		workValue.setText(formatMs(workTime));
		restValue.setText(formatMs(restTime));
		roundValue.setText(roundCount + "");
		coolValue.setText(formatMs(cooldownTime));
		totalValue.setText(formatHms(totalTime));
	}
	/**
	 * The overlay feature must be requested before setContentView, or the platform throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		// Finds the platform's own action bar title view by its resource name to recolour it; the
		// second setTextColor overrides the first.
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView yourTextView = (TextView) findViewById(titleId);
		yourTextView.setTextColor(getResources().getColor(R.color.texttitle));
		yourTextView.setTextColor(Color.WHITE);
		setContentView(R.layout.timer_activity_main);
		adManager = new AdManager(this);
		adManager.attachToLinear(R.id.timer_act_low_layout, com.google.android.gms.ads.AdSize.BANNER);
		// bindViews needs the layout set above; settings are loaded later, in onResume.
		bindViews();

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.timer_main, menu);
		// Adds a settings item at runtime whose intent opens Setting; onOptionsItemSelected
		// returns false for it, so the platform starts that intent.
		menu.add(R.string.timer_setting_title).setIntent(new Intent(this, Setting.class));
		return true;
	}
	/**
	 * Ad resources are released before the superclass tears the activity down.
	 */
	@Override
	protected void onDestroy() {
		adManager.destroy();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key; the activity finishes and the event still goes to the
		// default handling.
		if (keyCode == 4)
			finish();
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Only the help item is handled here.
		switch (item.getItemId()) {
		case R.id.timer_help:
			showHelpDialog();
			break;
		default:
			result = false;
			break;

		}


		return result;
	}
	@Override
	public void onPause() {
		// Ads pause before the superclass call, mirroring onResume, which resumes them first.
		adManager.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		adManager.resume();
		super.onResume();
		// Reloading on every resume refreshes fields and labels from stored preferences, including
		// on first start after onCreate.
		loadSettings();
	}
}
