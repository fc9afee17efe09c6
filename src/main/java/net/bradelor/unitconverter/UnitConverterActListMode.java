/*
 * Runs the list-mode converter screen: one typed value, in one chosen unit, is converted into
 * every favourite unit of the current category and shown as a list. onCreate reads saved settings,
 * loads the category's unit arrays (from resources, or for exchange rates from a daily download)
 * and wires the key pad and dialogs to listener classes that are given this activity. On each
 * resume selectCategory reloads the category's favourite flags, rebuilds the filtered unit lists
 * and calls onInputChanged, which recomputes resultValues for the adapter. onStop writes the
 * category, chosen unit and favourite flags back to the default shared preferences, so the next
 * start resumes where this one left off.
 */
package net.bradelor.unitconverter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import net.bradelor.R;

public class UnitConverterActListMode extends Activity {

	static final String logTag = UnitConverterActListMode.class.getSimpleName();

	/**
	 * Created in onCreate, then paused, resumed and destroyed alongside the activity's own
	 * lifecycle calls.
	 */
	private net.bradelor.ads.AdManager adManager;

	// UI Controls
	private LinearLayout categoryLayout;
	private TextView categoryView;
	private Button unitButton;
	private ListView resultList;
	private UnitListAdapter2 resultAdapter;
	TextView inputView;
	private Button clearAllButton, dotButton, signButton;
	private ImageButton deleteButton, downButton;
	private Button digit0Button, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button, digit6Button, digit7Button, digit8Button,
			digit9Button;
	private LinearLayout keyPadLayout;
	private TextView unitView;

	/**
	 * The same instance is handed to the exchange rate download and then reads the rates back, so
	 * both sides share its state.
	 */
	ConverterUtils converterUtils = new ConverterUtils();

	/**
	 * Category code: 101 to 115 are the resource-backed categories in loadUnitArrays, 301 is
	 * exchange rates, and 101 (length) is also the fallback.
	 */
	int category = 101;
	/**
	 * Parallel arrays for the loaded category: short unit label, long name, and rate as text.
	 * conversionRates is not touched for 105, 115 and 301.
	 */
	String[] mainUnits;
	private String subUnits[], conversionRates[];

	/**
	 * Favourite flag for each entry of mainUnits; only true entries reach the filtered lists. Its
	 * length is fixed in onCreate from the first loaded category.
	 */
	boolean[] selectedUnits;

	/**
	 * Current input as text, starting at "0"; every converter method takes it as a string.
	 */
	String inputText = "0";

	/**
	 * Index into the filtered lists (unitNames and its partners), not into mainUnits; the fuel
	 * branch of onInputChanged maps it back with toFullUnitIndex.
	 */
	int selectedUnitIndex;// selected Unit in list

	private boolean keepScreenOn = false;// keep the screen on

	/**
	 * Mirrors the key pad's visibility; toggleKeyPad flips it and onKeyUp decides from it alone.
	 */
	private boolean keyPadHidden = false;// key pad hidden or not
	/**
	 * Filled only for exchange rates: one UnitEntry per drawable id counted from flag_ad, holding
	 * the id and its resource entry name for matching against currency names.
	 */
	private ArrayList flagEntries = new ArrayList();
	/**
	 * Flag drawable id per currency, parallel to mainUnits; stays 0 where no entry name matched.
	 */
	private int flagIds[];
	/**
	 * Filtered lists built by selectCategory, kept parallel: label, name and numeric rate of each
	 * favourite unit. rateValues stays empty for temperature and fuel.
	 */
	ArrayList unitNames = new ArrayList();
	ArrayList subUnitNames = new ArrayList();
	private ArrayList rateValues = new ArrayList();
	private double numericRates[];
	/**
	 * One converted result per entry of unitNames, rebuilt by onInputChanged.
	 */
	ArrayList resultValues = new ArrayList();
	/**
	 * Flag ids of the favourite currencies; filled only for category 301.
	 */
	ArrayList flagIdList = new ArrayList();

	/**
	 * Pixels per dp and screen width in dp, computed once in onCreate.
	 */
	float density;
	int dpWidth;

	/**
	 * Digits 1 to 9 share this click listener; the touch listener below is shared by every key,
	 * the unit button and the category row.
	 */
	OnClickListener keyClickListener = new ListModeKeyListener(this);
	OnTouchListener touchListener = new TouchListener(this);

	/**
	 * Slides the key pad out or in; visibility is set right after the animation starts, and
	 * keyPadHidden must stay in step because onKeyUp reads nothing else.
	 */
	final void toggleKeyPad() {
		if (!keyPadHidden) {
			keyPadLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_out));
			keyPadLayout.setVisibility(View.GONE);
			keyPadHidden = true;
		} else {
			keyPadLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
			keyPadLayout.setVisibility(View.VISIBLE);
			keyPadHidden = false;
		}
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/**
	 * Read Input Value and ID of Unit Select throughout inputView with number
	 * key to try to convert and show
	 **/
	final void onInputChanged() {
		int i;
		Log.d(logTag, "refreshResult()");
		// Cleared first so resultValues stays index-aligned with unitNames; the loop appends
		// exactly one value per listed unit.
		resultValues.clear();
		for (i = 0; i < unitNames.size(); i++) {
			// Temperature and fuel pass unit indices straight to converter methods instead of
			// rates. Temperature blocks the favourites dialog, so its filtered list always equals
			// the full unit list.
			if (category == 105) {
				resultValues.add(converterUtils.convertTemperature(inputText, selectedUnitIndex, i));
			} else if (category == 115) {
				resultValues.add(converterUtils.calcFuelResult(inputText, ConverterUtils.toFullUnitIndex(selectedUnits, selectedUnitIndex), ConverterUtils.toFullUnitIndex(selectedUnits, i)));
			} else {
				// Other categories scale by the two rates looked up in the filtered rateValues, so
				// both indices are filtered ones and need no mapping.
				resultValues.add(converterUtils.scaleValue(inputText, (Double) rateValues.get(selectedUnitIndex), (Double) rateValues.get(i)));
			}
		}
		// Redraws the list from resultValues, so callers that change the input or unit need only
		// call this method.
		resultAdapter.notifyDataSetChanged();
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/****** Reading preference ********/
	private void loadCategoryPrefs(int category) {
		// Sets the category and restores its saved unit index and favourite flags. Flags are
		// stored as colon-joined booleans; entries past the stored count default to true, and with
		// nothing stored selectedUnits keeps its current values. Example: length 4 and
		// "true:false" give true, false, true, true.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		this.category = category;
		selectedUnitIndex = sharedPref.getInt("pref_converter_category_wheelin_" + category, 0);
		String unitStatus = sharedPref.getString(ConverterUtils.getPreferenceKey(this.category), null);

		if (unitStatus != null) {
			String[] status = unitStatus.split(":");
			for (int i = 0; i < selectedUnits.length; i++) {
				selectedUnits[i] = true;
				if (i < status.length) {
					// parseBoolean yields false for anything but "true" in any letter case, so an
					// unreadable entry hides its unit.
					selectedUnits[i] = Boolean.parseBoolean(status[i]);
				}
			}
		}
	}

	/**
	 * Reads the last category and its unit index, and applies keep-screen-on to the window in both
	 * directions, clearing the flag when the setting is off.
	 */
	private void loadSettings() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		category = sharedPref.getInt("pref_converter_category", 101);
		selectedUnitIndex = sharedPref.getInt("pref_converter_category_wheelin_" + category, 0);
		this.keepScreenOn = sharedPref.getBoolean("pref_converter_keep_screen_on", false);
		if (keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/****** Save preference ********/
	final void saveSettings() {
		// Preference Settings
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		Editor prefEditor = sharedPref.edit();
		// Joins the flags with ":" and no trailing separator, the form loadCategoryPrefs splits:
		// true, false, true give "true:false:true"; an empty array gives an empty string.
		String unitStatus = "";
		for (int i = 0; i < selectedUnits.length; i++) {
			if (i == selectedUnits.length - 1) {
				unitStatus += selectedUnits[i];
			} else {
				unitStatus += selectedUnits[i] + ":";
			}
		}
		// The unit index goes under a per-category key, so each category remembers its own chosen
		// unit.
		prefEditor.putInt("pref_converter_category", this.category);
		prefEditor.putInt("pref_converter_category_wheelin_" + this.category, selectedUnitIndex);
		prefEditor.putString(ConverterUtils.getPreferenceKey(this.category), unitStatus);
		// commit writes synchronously, so the values are stored by the time onStop returns.
		prefEditor.commit();
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Function share with apps in device ********/
	public void Share(View view) {
		// Builds a plain-text share of the app's subject, and body followed by package name, sent
		// through the system chooser.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(share, "Share via"));
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Load unit arrays data ********/
	public boolean loadUnitArrays(int category) {
		// Fills mainUnits, subUnits and conversionRates for a category code and returns false only
		// when exchange rates can't be loaded; a code with no case changes nothing and returns
		// true.
		switch (category) {
		case 101: // length
			mainUnits = getResources().getStringArray(R.array.length_main_unit_list);
			subUnits = getResources().getStringArray(R.array.length_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.length_converting_rate_list);
			break;
		case 102: // area
			mainUnits = getResources().getStringArray(R.array.area_main_unit_list);
			subUnits = getResources().getStringArray(R.array.area_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.area_converting_rate_list);
			break;
		case 103: // volume
			mainUnits = getResources().getStringArray(R.array.volume_main_unit_list);
			subUnits = getResources().getStringArray(R.array.volume_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.volume_converting_rate_list);
			break;
		case 104: // weight
			mainUnits = getResources().getStringArray(R.array.weight_main_unit_list);
			subUnits = getResources().getStringArray(R.array.weight_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.weight_converting_rate_list);
			break;
		// Temperature, like fuel (115), sets no conversionRates; onInputChanged sends both to
		// dedicated converter methods.
		case 105: // temperature
			mainUnits = getResources().getStringArray(R.array.temp_main_unit_list);
			subUnits = getResources().getStringArray(R.array.temp_sub_unit_list);
			break;
		case 106: // angle
			mainUnits = getResources().getStringArray(R.array.angle_main_unit_list);
			subUnits = getResources().getStringArray(R.array.angle_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.angle_converting_rate_list);
			break;
		case 107: // speed
			mainUnits = getResources().getStringArray(R.array.speed_main_unit_list);
			subUnits = getResources().getStringArray(R.array.speed_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.speed_converting_rate_list);
			break;
		case 108: // number
			mainUnits = getResources().getStringArray(R.array.number_main_unit_list);
			subUnits = getResources().getStringArray(R.array.number_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.number_converting_rate_list);
			break;
		case 109: // fraction
			mainUnits = getResources().getStringArray(R.array.fraction_main_unit_list);
			subUnits = getResources().getStringArray(R.array.fraction_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.fraction_converting_rate_list);
			break;
		case 110: // data
			mainUnits = getResources().getStringArray(R.array.data_main_unit_list);
			subUnits = getResources().getStringArray(R.array.data_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.data_converting_rate_list);
			break;
		case 111: // pressure
			mainUnits = getResources().getStringArray(R.array.pressure_main_unit_list);
			subUnits = getResources().getStringArray(R.array.pressure_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.pressure_converting_rate_list);
			break;
		case 112: // force
			mainUnits = getResources().getStringArray(R.array.force_main_unit_list);
			subUnits = getResources().getStringArray(R.array.force_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.force_converting_rate_list);
			break;
		case 113: // electric current
			mainUnits = getResources().getStringArray(R.array.e_current_main_unit_list);
			subUnits = getResources().getStringArray(R.array.e_current_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.e_current_converting_rate_list);
			break;
		case 114: // energy
			mainUnits = getResources().getStringArray(R.array.energy_main_unit_list);
			subUnits = getResources().getStringArray(R.array.energy_sub_unit_list);
			conversionRates = getResources().getStringArray(R.array.energy_converting_rate_list);
			break;
		case 115: // fuel consumption
			mainUnits = getResources().getStringArray(R.array.fuel_main_unit_list);
			subUnits = getResources().getStringArray(R.array.fuel_sub_unit_list);
			break;
		case 301: // exchange rate
			// Rates are downloaded at most once per day and language: a stored date other than
			// today's, or a changed language, starts a new download. The default date "0" never
			// equals a formatted date, so the first load always downloads.
			Calendar c = Calendar.getInstance();
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
			String lastloadedlang = sharedPref.getString("pref_converter_last_language", "en");
			String lastdownloaddate = sharedPref.getString("pref_converter_last_download_date", "0");
			@SuppressWarnings("deprecation")
			String thisdate = (String) DateFormat.format("yyyy-MM-dd", c);
			String currentlang = getResources().getConfiguration().locale.getLanguage();

			if (!lastdownloaddate.equals(thisdate) || !lastloadedlang.equals(currentlang)) {

				// The wait dialog runs on its own thread while the download blocks here, and is
				// dismissed whether or not the download worked.
				net.bradelor.dialog.WaitDialogThread wdt = new net.bradelor.dialog.WaitDialogThread(this,
						getString(R.string.converter_waitdlg_load_file));
				wdt.start();
				try {
					// Gives the wait dialog thread 200 ms to start before the download blocks this
					// thread.
					Thread.sleep(200);
				} catch (InterruptedException e1) {}

				// The rates server comes from preferences and is null when never set.
				boolean downloaded = new ExchangeRateDownloadThread(converterUtils, currentlang,
						sharedPref.getString("pref_converter_rates_server", null)).downloadAndWait();
				net.bradelor.dialog.WaitDialogThread.dismissAndQuit(wdt);
				// Date and language are recorded only on success, so a failed download is tried
				// again on the next load.
				if (downloaded) {
					Editor prefEditor = sharedPref.edit();
					prefEditor.putString("pref_converter_last_language", currentlang);
					prefEditor.putString("pref_converter_last_download_date", thisdate);
					prefEditor.commit();
					Log.d(logTag, "commit()");
				} else {
					net.bradelor.toast.ToastHelper.show(this, null, R.string.converter_toast_download_fail);
				}

			}

			// Rates are read from whatever loadExchangeRates returns, fresh or left from an
			// earlier download; an empty result is the only failure path.
			ArrayList aUCC = converterUtils.loadExchangeRates();
			if (aUCC.size() > 0) {

				// Arrays are rebuilt to the currency count, and ratios go straight into
				// numericRates because there is no text rate list.
				mainUnits = new String[aUCC.size()];
				subUnits = new String[aUCC.size()];
				numericRates = new double[aUCC.size()];
				Log.d(logTag, "aUCC.size() = " + aUCC.size());

				flagEntries.clear();
				for (int i = 0; i < aUCC.size(); i++) {
					UnitEntry flag = new UnitEntry();
					mainUnits[i] = ((UnitDefinition) aUCC.get(i)).symbol;
					subUnits[i] = ((UnitDefinition) aUCC.get(i)).name;
					numericRates[i] = ((UnitDefinition) aUCC.get(i)).ratio;
					// The flag candidate for position i is the drawable id i steps after flag_ad,
					// recorded with its resource entry name.
					flag.value = R.drawable.flag_ad + i;
					flag.name = this.getResources().getResourceEntryName(flag.value);
					flagEntries.add(flag);
				}
				flagIds = new int[aUCC.size()];
				for (int i = 0; i < aUCC.size(); i++) {

					for (int j = 0; j < flagEntries.size(); j++) {

						// A currency's flag is any candidate whose entry name contains "flag_"
						// plus its lowercased, trimmed name; the last match wins and no match
						// leaves 0. Example: name " Xy " looks for "flag_xy".
						if (((UnitEntry) flagEntries.get(j)).name.contains("flag_" + subUnits[i].toLowerCase().trim())) {
							flagIds[i] = ((UnitEntry) flagEntries.get(j)).value;
							Log.d(logTag, "flagId[" + i + "] = " + flagIds[i] + "   " + ((UnitEntry) flagEntries.get(j)).name);
						}
					}
				}
			} else {
				net.bradelor.toast.ToastHelper.show(this, null, R.string.converter_toast_fileload_fail);
				// Returning false makes onCreate fall back to length.
				return false;
			}
			break;
		}
		return true;

	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Choose category when click category ********/
	public void selectCategory(int category) {
		// /preperation before loading names of constants
		loadCategoryPrefs(category);
		// Uses mainUnits, subUnits, conversionRates and selectedUnits as they stand, so
		// loadUnitArrays for this category, and a selectedUnits of matching length, must come
		// first.
		String[] name = getResources().getStringArray(R.array.unit_category_general);
		Drawable[] img = new Drawable[name.length];
		for (int i = 0; i < img.length; i++) {
			img[i] = getResources().getDrawable(net.bradelor.R.drawable.unit_category_item_length + i);
		}

		// category / 100 * 100 turns 101 to 115 into 100, and the title index is category % 100 -
		// 1, so 104 shows name[3]. 301 gives 300, which has no case, so the title is left as it
		// was.
		switch (category / 100 * 100) {
		case 100:
			categoryView.setText(name[category % 100 - 1]);
			break;
		}

		Log.d(logTag, "image[category] = " + category);

		// temperature, exchange rate and fuel consumption have no rate list
		if (category != 105 && category != 301 && category != 115) {
			// Text rates are parsed afresh on each call; exchange rates already have numericRates
			// from loadUnitArrays.
			numericRates = new double[conversionRates.length];
			for (int i = 0; i < conversionRates.length; i++) {
				numericRates[i] = Double.parseDouble(conversionRates[i]);
			}
		}

		// The four lists are cleared together and refilled in step, so one index names the same
		// unit across all of them.
		unitNames.clear();
		subUnitNames.clear();
		rateValues.clear();
		flagIdList.clear();
		for (int i = 0; i < selectedUnits.length; i++) {
			if (selectedUnits[i]) {
				unitNames.add(mainUnits[i]);
				subUnitNames.add(subUnits[i]);
				// Temperature and fuel keep rateValues empty. Adding to it would be harmless, but
				// onInputChanged never reads it for them.
				if (category != 105 && category != 115) {
					rateValues.add(numericRates[i]);
				}
				if (category == 301) {// flag
					flagIdList.add(flagIds[i]);
				}
			}
		}

		// A saved index from a longer favourite list is reset to the first unit: with 3
		// favourites, index 5 becomes 0.
		if (unitNames.size() <= selectedUnitIndex) {
			selectedUnitIndex = 0;
		}

		// Results are recomputed before the unit labels are set, both from the clamped index.
		onInputChanged();

		unitButton.setText((CharSequence) subUnitNames.get(selectedUnitIndex));
		unitView.setText((CharSequence) unitNames.get(selectedUnitIndex));
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Creation activity ********/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The overlay feature must be requested before setContentView; the action bar is then made
		// fully transparent and its title, found by the platform's own id, drawn in white bold
		// with the bundled font.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		TextView titleTxtView = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
		titleTxtView.setTextColor(Color.WHITE);
		titleTxtView.setTypeface((Typeface.createFromAsset(getAssets(), "LeP.ttf")), Typeface.BOLD);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;
		int densityDpi = metrics.densityDpi;
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		// Width in dp: 1080 px at 480 dpi gives 1080 * 160 / 480 = 360; density on that screen is
		// 3.0 pixels per dp.
		dpWidth = (w * DisplayMetrics.DENSITY_DEFAULT) / densityDpi;
		Log.d(logTag, "dp = " + density + "   dpWidth = " + dpWidth);

		setContentView(net.bradelor.R.layout.unit_converter_act_list_mode);

		// /////////////////////////////////////////////////////////////
		// //////////////////////// INIT ADMOB /////////////////////////
		adManager = new net.bradelor.ads.AdManager(this);
		adManager.attachToRelative(R.id.converter_act_list_mode_ll_ad, com.google.android.gms.ads.AdSize.SMART_BANNER);
		// ////////////////////////////////////////////////////////////

		// Get controls from layout
		categoryLayout = (LinearLayout) findViewById(net.bradelor.R.id.converter_act_list_mode_ll_category);
		keyPadLayout = (LinearLayout) findViewById(net.bradelor.R.id.converter_act_list_mode_ll_key_pad);

		categoryView = (TextView) findViewById(net.bradelor.R.id.converter_act_list_mode_tv_unit_category);

		resultList = (ListView) findViewById(net.bradelor.R.id.converter_act_list_mode_lv_result);

		unitButton = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_unit);
		inputView = (TextView) findViewById(net.bradelor.R.id.converter_act_list_mode_tv_input);

		// Settings choose the category before its arrays are loaded.
		loadSettings();

		// A category that loads nothing, such as exchange rates with no download and no saved
		// file, falls back to length.
		if (!loadUnitArrays(category)) {
			category = 101;
			loadUnitArrays(category);
		}
		Log.d(logTag, "mCategory = " + category);

		// Initialize adapter and view - ListView
		int size;
		// selectedUnits is sized to the first loaded category with every unit a favourite;
		// loadCategoryPrefs in onResume then overwrites it from saved flags.
		size = mainUnits.length;
		selectedUnits = new boolean[size];
		for (int i = 0; i < size; i++) {
			selectedUnits[i] = true;
		}

		resultAdapter = new UnitListAdapter2(this, this);
		resultList.setAdapter(resultAdapter);
		resultList.setSelection(category);

		// ///////////////////////////////////////////////
		// //Initialize variables: Key pad
		digit0Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_0);
		digit1Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_1);
		digit2Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_2);
		digit3Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_3);
		digit4Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_4);
		digit5Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_5);
		digit6Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_6);
		digit7Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_7);
		digit8Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_8);
		digit9Button = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_9);
		dotButton = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_dot);
		deleteButton = (ImageButton) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_del);
		clearAllButton = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_ac);
		signButton = (Button) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_sign);
		downButton = (ImageButton) findViewById(net.bradelor.R.id.converter_act_list_mode_btn_down);
		unitView = (TextView) findViewById(net.bradelor.R.id.txtUnit);
		// a. Listen from buttons
		categoryLayout.setOnTouchListener(touchListener);
		digit1Button.setOnClickListener(keyClickListener);
		digit2Button.setOnClickListener(keyClickListener);
		digit3Button.setOnClickListener(keyClickListener);
		digit4Button.setOnClickListener(keyClickListener);
		digit5Button.setOnClickListener(keyClickListener);
		digit6Button.setOnClickListener(keyClickListener);
		digit7Button.setOnClickListener(keyClickListener);
		digit8Button.setOnClickListener(keyClickListener);
		digit9Button.setOnClickListener(keyClickListener);
		unitButton.setOnTouchListener(touchListener);
		digit0Button.setOnTouchListener(touchListener);
		digit1Button.setOnTouchListener(touchListener);
		digit2Button.setOnTouchListener(touchListener);
		digit3Button.setOnTouchListener(touchListener);
		digit4Button.setOnTouchListener(touchListener);
		digit5Button.setOnTouchListener(touchListener);
		digit6Button.setOnTouchListener(touchListener);
		digit7Button.setOnTouchListener(touchListener);
		digit8Button.setOnTouchListener(touchListener);
		digit9Button.setOnTouchListener(touchListener);
		dotButton.setOnTouchListener(touchListener);
		deleteButton.setOnTouchListener(touchListener);
		clearAllButton.setOnTouchListener(touchListener);
		signButton.setOnTouchListener(touchListener);
		downButton.setOnTouchListener(touchListener);
		// b. Click listeners for category, unit, input and special keys
		categoryLayout.setOnClickListener(new OpenFirstDialogListener(this));
		unitButton.setOnClickListener(new OpenThirdDialogListener(this));
		inputView.setOnClickListener(new UpdateClickListener(this));
		downButton.setOnClickListener(new ReloadClickListener(this));
		digit0Button.setOnClickListener(new DigitZeroListener(this));
		dotButton.setOnClickListener(new DecimalPointListener(this));
		deleteButton.setOnClickListener(new BackspaceListener(this));
		clearAllButton.setOnClickListener(new ClearKeyListener2(this));
		signButton.setOnClickListener(new SignKeyListener(this));

	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Create Dialog to select Category, Unit list ********/
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 0, 4 and 5 return a built dialog for the framework to show and keep; ids 1 to 3 show
		// a custom dialog here and return null, so they are built anew on each showDialog with the
		// current category, units and selection.
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Resources res = getResources();
		String title;
		switch (id) {
		case 0: // select mode
			builder.setTitle(R.string.converter_dlg_list_mode_title).setItems(getResources().getStringArray(R.array.converter_mode_list),
					new ModeDialogListener(this)).setNegativeButton(R.string.btn_cancel, new SkipDialogListener(this));
			dialog = builder.create();
			break;
		case 1: // select category
			title = res.getString(R.string.converter_dlg_list_categoty_title);
			// The category dialog receives the current category to mark it.
			net.bradelor.dialog.RadioChoiceDialog categoryDlg = new net.bradelor.dialog.RadioChoiceDialog(this, title, category);
			categoryDlg.setListener(new ItemCheckListener(this));
			categoryDlg.setButton(AlertDialog.BUTTON_NEGATIVE, res.getString(R.string.btn_cancel), new NeutralDialogListener(this));
			categoryDlg.show();
			break;

		case 2: // select favorite units
			title = res.getString(R.string.converter_dlg_list_favorite_title);
			// The favourites dialog gets the full unit arrays and selectedUnits, not the filtered
			// lists.
			net.bradelor.dialog.MultiChoiceDialog favoriteDlg = new net.bradelor.dialog.MultiChoiceDialog(this, title, category, mainUnits,
					subUnits, flagIds, selectedUnits);
			favoriteDlg.setButton(AlertDialog.BUTTON_POSITIVE, res.getString(R.string.btn_ok), new ConfirmSelectionListener(this, favoriteDlg));
			favoriteDlg.setButton(AlertDialog.BUTTON_NEGATIVE, res.getString(R.string.btn_cancel), new CancelSelectionListener(this, favoriteDlg));
			favoriteDlg.show();
			break;

		case 3: // select unit
			title = res.getString(R.string.converter_dlg_list_unit_title);
			// The unit dialog lists only favourites and marks selectedUnitIndex, which is a
			// filtered index.
			net.bradelor.dialog.ListChoiceDialog unitDlg = new net.bradelor.dialog.ListChoiceDialog(this, title, category, unitNames,
					subUnitNames, flagIdList, selectedUnitIndex);
			unitDlg.setListener(new SelectionListener(this));
			unitDlg.setButton(AlertDialog.BUTTON_NEGATIVE, res.getString(R.string.btn_cancel), new CancelDialogListener(this, unitDlg));
			unitDlg.show();
			break;

		case 4: // favorite alert
			dialog = new AlertDialog.Builder(this).setTitle(R.string.converter_dlg_alart_favorite_title)
					.setMessage(R.string.converter_dlg_alart_favorite_massage).setPositiveButton(R.string.btn_ok, new DismissDialogListener(this))
					.create();
			break;
		case 5: // temperature alert
			dialog = new AlertDialog.Builder(this).setTitle(R.string.converter_dlg_alart_temperature_title)
					.setMessage(R.string.converter_dlg_alart_temperature_massage).setPositiveButton(R.string.btn_ok, new CloseDialogListener(this))
					.create();
			break;
		}
		return dialog;
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Create Option Menu ********/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(net.bradelor.R.menu.unit_con, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Ads are torn down before the activity itself.
		adManager.destroy();
		super.onDestroy();
		Log.i(logTag, "onDestroy()");
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/** On key release, bring back a hidden key pad. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Show the key pad again if it is hidden
		if (!keyPadHidden) {
			return super.onKeyUp(keyCode, event);
		} else {
			toggleKeyPad();
			return true;
		}
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Select Option Menu ********/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case net.bradelor.R.id.con_fav:
			// Temperature gets alert 5 instead of the favourites dialog.
			if (category != 105) {
				showDialog(2);
			} else {
				showDialog(5);
			}
			break;
		}
		return false;
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Pause activity ********/
	@Override
	public void onPause() {
		adManager.pause();
		super.onPause();
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Resume activity ********/
	@Override
	protected void onResume() {
		adManager.resume();
		super.onResume();
		// Every resume reloads the category's flags and rebuilds the lists and results, so the
		// screen matches the saved flags and the current category.
		selectCategory(category);
		Log.i(logTag, "onResume()");
	}

	// //////////////////////////////////////////////////
	// //////////////////////////////////////////////////
	/*** Stop activity, save settings ********/
	@Override
	protected void onStop() {
		super.onStop();
		// Settings are saved on every stop, pairing with the reload in onResume.
		saveSettings();
		Log.i(logTag, "onStop()");
	}
}
