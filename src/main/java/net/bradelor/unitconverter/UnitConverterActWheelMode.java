/*
 * Runs a unit converter screen in which two scrolling wheels pick the source and target unit, a
 * keypad edits the typed value, and the converted value is shown below. onCreate loads the saved
 * category with loadUnitArrays (falling back to length), and each onResume calls applyCategory,
 * which reads that category's saved wheel positions and visible-unit mask, builds the filtered
 * name, rate and flag lists, sets up both wheels and calls refreshViews. The wheel listeners,
 * keypad listeners and dialogs all work on the same shared fields: category, inputUnit,
 * outputUnit, inputText and isDispUnit. onStop writes that state back with savePreferences, so the
 * next onResume restores it.
 */
package net.bradelor.unitconverter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.dialog.MultiChoiceDialog;
import net.bradelor.dialog.RadioChoiceDialog;
import net.bradelor.dialog.WaitDialogThread;
import net.bradelor.shortcut.AppUtils;
import net.bradelor.toast.ToastHelper;
import net.bradelor.widget.adapters.WheelView;

public class UnitConverterActWheelMode extends Activity {

    /**
     * Log tag shared by every log call in this class.
     */
    static final String TAG = UnitConverterActWheelMode.class.getSimpleName();
    
    /**
     * Does the arithmetic and number formatting; for category 301 it also downloads and loads the
     * exchange-rate list.
     */
    ConverterUtils converter = new ConverterUtils();

    /**
     * Screen width in dp, computed in onCreate as pixels * 160 / densityDpi.
     */
    int screenWidth;
    /**
     * Pixels per dp, e.g. 3.0 on a 480 dpi screen.
     */
    float dpScale;
    
    private LinearLayout mLayout_Category;
    private ImageView mTxtView_FromFlag;
    private ImageView mTxtView_ToFlag;
    /**
     * Shows the typed value; its text watcher is what triggers a new conversion while the user
     * types.
     */
    TextView inputTextView;
    /**
     * Shows the formatted result written by refreshViews.
     */
    TextView mTxtView_To;
    private TextView mTxtView_From_Main;
    private TextView mTxtView_From_Sub;
    private TextView mTxtView_To_Main;
    private TextView mTxtView_To_Sub;
    private TextView mTxtView_Category;
    
    /**
     * Source unit wheel; its current item is a position in the filtered lists, mirrored in
     * inputUnit.
     */
    WheelView wheelInput;
    /**
     * Target unit wheel; its current item is mirrored in outputUnit.
     */
    WheelView wheelOutput;
    
    private Button mBtn_0;
    private Button mBtn_1;
    private Button mBtn_2;
    private Button mBtn_3;
    private Button mBtn_4;
    private Button mBtn_5;
    private Button mBtn_6;
    private Button mBtn_7;
    private Button mBtn_8;
    private Button mBtn_9;
    
    private Button mBtn_Dot;
    private ImageButton mBtn_Back;
    private Button mBtn_AC;
    private Button mBtn_Sign;
    private Button mBtn_Refresh;

    /**
     * Raw typed value passed as a string to the converter; it starts as "0" so the first
     * conversion has a number to work on.
     */
    String inputText = "0";
    
    /**
     * Category code: 101 to 115 for the built-in groups and 301 for exchange rates. Any other
     * value is turned into 101 by loadUnitArrays.
     */
    int category;
    /**
     * Position of the source unit in the filtered lists (mainUnitNames and the others), not in
     * mainUnits.
     */
    int inputUnit;
    /**
     * Position of the target unit in the filtered lists, like inputUnit.
     */
    int outputUnit;
    
    private boolean keepScreenOn = false;
    /**
     * Replaced on each applyCategory by the saved preference, which defaults to false there.
     */
    private boolean wheelCyclic = true;
    /**
     * Flag drawable id per exchange-rate unit, parallel to mainUnits; it stays 0 where no drawable
     * name matched.
     */
    private int[] flagIds;
    /**
     * Holds UnitEntry items (drawable id plus resource entry name) that are searched when flags
     * are matched to units.
     */
    private ArrayList flagResources = new ArrayList();
    /**
     * One flag per unit in full-array order; true keeps the unit on the wheels. Saved per category
     * as a colon-joined string.
     */
    boolean[] isDispUnit;
    /**
     * Full list of secondary unit labels for the loaded category, parallel to mainUnits.
     */
    private String[] subUnits;
    /**
     * Full list of primary unit labels for the loaded category; every other per-unit array follows
     * its order.
     */
    String[] mainUnits;

    /**
     * Scale factor per unit, parallel to mainUnits. It is parsed from conversionRateStrings, or
     * filled directly from the download for category 301.
     */
    private double[] conversionRates;
    /**
     * Rate strings read from resources. Categories 105 and 115 load none and leave the previous
     * value in place.
     */
    private String[] conversionRateStrings;
    
    private AdManager mAdmob;

    /**
     * Filtered lists rebuilt by applyCategory holding only units whose isDispUnit flag is true.
     * All four share one index order, which both wheels and refreshViews rely on.
     */
    ArrayList mainUnitNames = new ArrayList();
    ArrayList subUnitNames = new ArrayList();
    ArrayList rateList = new ArrayList();
    ArrayList flagIdList = new ArrayList();
    
    /**
     * The wheel argument is replaced by the view found through label, so label alone decides which
     * wheel is configured. The number of visible rows depends on the screen shape and on whether
     * the version name contains "AF", which takes one row fewer. Example: 1920x1080 gives a ratio
     * of 1.78 and a height over 480, so 5 rows (4 with "AF"); 480x320 fails the height test, so 4
     * rows (3 with "AF").
     */
    private void setupWheel(WheelView wheel, int label, int index) {

        int numOfVisibleItems;

        
        // Reads the raw pixel size of the default display for the shape test below.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        mDisplay.getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        
        if (AppUtils.getVersionName(this).contains("AF")) {
            // A screen counts as tall when it is more than 480 px high and at least 1.5 times as
            // high as it is wide; 800x480 qualifies at 1.67.
            if (height > 480 && ((float) height/width) >= 1.5f) {
                numOfVisibleItems = 4;
            } else {
                numOfVisibleItems = 3;
            }
        } else {
            if (height > 480 && ((float) height/width) >= 1.5f) {
                numOfVisibleItems = 5;
            } else {
                numOfVisibleItems = 4;
            }
        }
        
        wheel = findWheel(label);
        // A new adapter is attached on each call, so the wheel always shows the freshly rebuilt
        // filtered lists.
        wheel.setViewAdapter(new UnitListAdapter(this, this));
        wheel.setCyclic(wheelCyclic);
        wheel.setVisibleItems(numOfVisibleItems);
        // index must be a valid position in the filtered lists; applyCategory resets out-of-range
        // positions to 0 before calling here.
        wheel.setCurrentItem(index, true);
    }

    

    /**
     * Reads the last category with default 0, which loadUnitArrays maps to length (101), plus the
     * wheel positions saved for that category and the keep-screen-on setting.
     */
    private void loadPreferences() {
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        category = prefs.getInt("pref_converter_category", 0);
        // Wheel positions are saved under keys ending in the category code, so each category
        // remembers its own pair.
        inputUnit = prefs.getInt("pref_converter_category_wheelin_" + category, 0);
        outputUnit = prefs.getInt("pref_converter_category_wheelout_" + category, 0);
        keepScreenOn = prefs.getBoolean("pref_converter_keep_screen_on", false);
        
        // Both branches set the window flag explicitly, so switching the setting off in setup
        // takes effect on the next load.
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    
    /**
     * Writes the current category, its wheel positions and its visible-unit mask. commit() writes
     * synchronously, so the values are stored before onStop returns.
     */
    final void savePreferences() {
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        String str = "";
        
        // Joins the mask with ":" and no trailing separator, e.g. {true,false,true} becomes
        // "true:false:true", the format loadCategoryPreferences splits.
        for (int i = 0; i < isDispUnit.length; i++) {
            if (i == isDispUnit.length - 1) {
                str = str + isDispUnit[i];
            } else {
                str = str + isDispUnit[i] + ":";
            }
        }

        editor.putInt("pref_converter_category", category);
        editor.putInt("pref_converter_category_wheelin_" + category, inputUnit);
        editor.putInt("pref_converter_category_wheelout_" + category, outputUnit);
        // The mask key comes from ConverterUtils.getPreferenceKey, so each category keeps its own
        // favourites.
        editor.putString(ConverterUtils.getPreferenceKey(category), str);
        editor.commit();
    }
    
    /**
     * Looks up a wheel by view id; the cast fails if the id belongs to another view type.
     */
    private WheelView findWheel(int label) {
        return (WheelView) findViewById(label);
    }

    /**
     * Makes category current and restores its wheel positions, the cyclic setting and its saved
     * mask. It does not load unit arrays, so mainUnits and the rates must already belong to this
     * category.
     */
    private void loadCategoryPreferences(int category) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        this.category = category;
        inputUnit = prefs.getInt("pref_converter_category_wheelin_" + category, 0);
        outputUnit  = prefs.getInt("pref_converter_category_wheelout_" + category, 0);
        // Defaults to false here, although the field starts as true.
        wheelCyclic = prefs.getBoolean("pref_converter_wheel_cyclic", false);
        String favorite = prefs.getString(ConverterUtils.getPreferenceKey(category), null);

        // With no saved mask, isDispUnit keeps its current contents (all true right after
        // onCreate).
        if (favorite != null) {
            String[] isDisp = favorite.split(":");
            // Saved entries beyond isDispUnit's length are ignored, and missing ones count as
            // visible. Example: "true:false" with 3 units gives {true,false,true}. parseBoolean
            // yields true only for "true" in any letter case.
            for (int i = 0; i < isDispUnit.length; i++) {
                if (i < isDisp.length) {
                    isDispUnit[i] = Boolean.parseBoolean(isDisp[i]);
                } else {
                    isDispUnit[i] = true;
                }
            }
        }
    }

    
    /**
     * id picks which side's labels to update: the input wheel id, the output wheel id, or anything
     * else (applyCategory passes 0) for both. The conversion is recomputed each time, so any wheel
     * move or keypad edit shows a fresh result.
     */
    public void refreshViews(int id) {
        
        double result;
        
        switch (id) {
            case R.id.converter_act_wheel_mode_wheel_input:

                mTxtView_From_Main.setText((CharSequence) mainUnitNames.get(inputUnit));
                mTxtView_From_Sub.setText((CharSequence) subUnitNames.get(inputUnit));
                // Only the exchange-rate category shows flags; other categories hide the image and
                // set a blank drawable so no old flag lingers.
                if (category == 301) {
                    mTxtView_FromFlag.setVisibility(View.VISIBLE);
                    mTxtView_FromFlag.setImageResource(((Integer) flagIdList.get(inputUnit)).intValue());
                } else {
                    mTxtView_FromFlag.setVisibility(View.GONE);
                    mTxtView_FromFlag.setImageResource(R.drawable.nothing);
                }
                break;
            case R.id.converter_act_wheel_mode_wheel_output:

                mTxtView_To_Main.setText((CharSequence) mainUnitNames.get(outputUnit));
                mTxtView_To_Sub.setText((CharSequence) subUnitNames.get(outputUnit));
                if (category == 301) {
                    mTxtView_ToFlag.setVisibility(View.VISIBLE);
                    mTxtView_ToFlag.setImageResource(((Integer) flagIdList.get(outputUnit)).intValue());
                } else {
                    mTxtView_ToFlag.setVisibility(View.GONE);
                    mTxtView_ToFlag.setImageResource(R.drawable.nothing);
                }
                break;
            // Updates both sides at once, used when the whole category has been rebuilt.
            default:
                mTxtView_From_Main.setText((CharSequence)mainUnitNames.get(inputUnit));
                mTxtView_From_Sub.setText((CharSequence)subUnitNames.get(inputUnit));
                mTxtView_To_Main.setText((CharSequence)mainUnitNames.get(outputUnit));
                mTxtView_To_Sub.setText((CharSequence)subUnitNames.get(outputUnit));
                if (category == 301) {
                    mTxtView_FromFlag.setVisibility(View.VISIBLE);
                    mTxtView_ToFlag.setVisibility(View.VISIBLE);
                    mTxtView_FromFlag.setImageResource(((Integer) flagIdList.get(inputUnit)).intValue());
                    mTxtView_ToFlag.setImageResource(((Integer) flagIdList.get(outputUnit)).intValue());
                } else {
                    mTxtView_FromFlag.setVisibility(View.GONE);
                    mTxtView_ToFlag.setVisibility(View.GONE);
                    mTxtView_FromFlag.setImageResource(R.drawable.nothing);
                    mTxtView_ToFlag.setImageResource(R.drawable.nothing);
                }
                break;
        }
        
        // Temperature needs offsets as well as factors, so it has its own routine. It gets the
        // wheel positions as they stand and no rates, since rateList is empty for 105.
        if (category == 105) { // Temperature
            
            result = converter.convertTemperature(inputText,
                    inputUnit, outputUnit);
        } else if (category == 115) { // Fuel efficiency
            
            // Fuel efficiency also uses its own routine. toFullUnitIndex maps filtered wheel
            // positions back to positions in the full unit list using isDispUnit.
            result = converter.calcFuelResult(inputText,
                    ConverterUtils.toFullUnitIndex(isDispUnit, inputUnit), ConverterUtils.toFullUnitIndex(isDispUnit, outputUnit));
        } else {
            
            // All other categories scale linearly by the two rates from rateList, which is
            // filtered, so the wheel positions index it directly.
            result = converter.scaleValue(inputText, 
                    ((Double) rateList.get(inputUnit)).doubleValue(),
                    ((Double) rateList.get(outputUnit)).doubleValue());
        }
        
        // The double is turned into a string and then formatted according to category.
        mTxtView_To.setText(converter.formatNumber(String.valueOf(result), category));
    }

    /**
     * Fills mainUnits, subUnits and the rate source for a category from string-array resources;
     * for 301 it builds them from the exchange-rate list. It returns false only when 301 yields no
     * units. Any unknown code is rewritten to 101.
     */
    public boolean loadUnitArrays(int category) {
        
        switch (category) {

            case 101: // Length
                mainUnits = 
                        getResources().getStringArray(R.array.length_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.length_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.length_converting_rate_list);
                break;
            case 102: // Area
                mainUnits = 
                        getResources().getStringArray(R.array.area_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.area_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.area_converting_rate_list);
                break;
            case 103: // Volume
                mainUnits = 
                        getResources().getStringArray(R.array.volume_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.volume_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.volume_converting_rate_list);
                break;
            case 104: // Weight
                mainUnits = 
                        getResources().getStringArray(R.array.weight_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.weight_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.weight_converting_rate_list);
                break;
            // Temperature loads no rate strings; its conversion does not use per-unit factors.
            case 105: // Temperature
                mainUnits = 
                        getResources().getStringArray(R.array.temp_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.temp_sub_unit_list);
                break;
            case 106: // Angle
                mainUnits = 
                        getResources().getStringArray(R.array.angle_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.angle_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.angle_converting_rate_list);
                break;
            case 107: // Speed
                mainUnits = 
                        getResources().getStringArray(R.array.speed_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.speed_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.speed_converting_rate_list);
                break;
            case 108: // Number
                mainUnits = 
                        getResources().getStringArray(R.array.number_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.number_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.number_converting_rate_list);
                break;
            case 109: // Fraction
                mainUnits = 
                        getResources().getStringArray(R.array.fraction_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.fraction_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.fraction_converting_rate_list);
                break;
            case 110: // Data
                mainUnits = 
                        getResources().getStringArray(R.array.data_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.data_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.data_converting_rate_list);
                break;
            case 111: // Pressure
                mainUnits = 
                        getResources().getStringArray(R.array.pressure_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.pressure_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.pressure_converting_rate_list);
                break;
            case 112: // Force
                mainUnits = 
                        getResources().getStringArray(R.array.force_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.force_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.force_converting_rate_list);
                break;
            case 113: // Electric current
                mainUnits = 
                        getResources().getStringArray(R.array.e_current_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.e_current_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.e_current_converting_rate_list);
                break;
            case 114: // Energy
                mainUnits = 
                        getResources().getStringArray(R.array.energy_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.energy_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.energy_converting_rate_list);
                break;
            // Fuel efficiency, like temperature, loads only labels.
            case 115: // Fuel efficiency
                mainUnits = 
                        getResources().getStringArray(R.array.fuel_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.fuel_sub_unit_list);
                break;
            // Exchange rates are downloaded again only when the stored date is not today or the UI
            // language changed since the last success, so at most one successful download per day
            // and language.
            case 301: // ReadFromFile

                Calendar calendar = Calendar.getInstance();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                String lastLanguage = prefs.getString("pref_converter_last_language", "en");
                // The default "0" never matches a formatted date, so the first run always tries a
                // download.
                String lastDownloadDate = prefs.getString("pref_converter_last_download_date", "0");
                // Today's date as a yyyy-MM-dd string, compared with the stored one by plain
                // string equality.
                String now = (String)DateFormat.format("yyyy-MM-dd", calendar);

                String currentLanguage = getResources().getConfiguration().locale.getLanguage();
                if (!lastDownloadDate.equals(now) || !lastLanguage.equals(currentLanguage)) {
                    
                    // A progress dialog runs on its own thread while this thread blocks on the
                    // download.
                    WaitDialogThread mWaitDialogThread =
                            new WaitDialogThread(this, getString(R.string.converter_waitdlg_load_file));
                    mWaitDialogThread.start();
                    
                    try {
                        // Short pause so the wait dialog can appear before the blocking download
                        // begins.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    // Blocks until the download finishes and reports success. The server address
                    // comes from preferences and may be null.
                    boolean downloadOK = new ExchangeRateDownloadThread(converter, currentLanguage,
                            prefs.getString("pref_converter_rates_server", null)).downloadAndWait();
                    
                    // Closes the wait dialog whether or not the download worked.
                    WaitDialogThread.dismissAndQuit(mWaitDialogThread);
                    
                    // Date and language are stored only after a success, so a failed attempt is
                    // retried on the next load.
                    if (downloadOK) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("pref_converter_last_language", currentLanguage);
                        editor.putString("pref_converter_last_download_date", now);
                        editor.commit();
                        Log.d(TAG, "commit()");
                    } else {
                        // On failure only a toast is shown; the list already stored by the
                        // converter is still loaded below.
                        ToastHelper.show(this, null, R.string.converter_toast_download_fail);
                    }
                }
                
                // Loads the rate list the converter holds; it may be empty when nothing was ever
                // downloaded.
                ArrayList aUCC = converter.loadExchangeRates();

                if (aUCC.size() > 0) {
                    // Symbol, name and ratio of each entry fill the three parallel arrays in the
                    // list's order.
                    mainUnits = new String[aUCC.size()];
                    subUnits = new String[aUCC.size()];
                    conversionRates = new double[aUCC.size()];
                    
                    Log.d(TAG, "aUCC.size() = " + aUCC.size());
                    
                    // Cleared first so a reload does not pile up entries from earlier calls.
                    flagResources.clear();
                    for (int i = 0; i < aUCC.size(); i++) {

                        UnitEntry flags = new UnitEntry();
                        mainUnits[i] = ((UnitDefinition) aUCC.get(i)).symbol;
                        subUnits[i] = ((UnitDefinition) aUCC.get(i)).name;
                        conversionRates[i] = ((UnitDefinition) aUCC.get(i)).ratio;
                        
                        // consecutive drawable resource ids from flag_ad, as in list mode
                        flags.value = R.drawable.flag_ad + i;
                        // The entry name is the resource's short name, which the matching loop
                        // below searches for "flag_" plus the unit name.
                        flags.name = (String) getResources().getResourceEntryName(flags.value);
                        flagResources.add(flags);
                    }
                
                    // Filled with zeros, so a unit with no matching drawable keeps flag id 0.
                    flagIds = new int[aUCC.size()];
                    
                    // Pick for each unit the drawable whose name contains "flag_" and the unit's sub name
                    for (int i = 0; i < aUCC.size(); i++) {
                        for (int j = 0; j < flagResources.size(); j++) {
                            
                            // A match is a name containing "flag_" plus the lower-cased, trimmed
                            // sub name, e.g. " Abc " looks for "flag_abc". The loop does not stop
                            // at the first hit, so the last matching entry wins.
                            if (((UnitEntry) flagResources.get(j)).name.contains("flag_" + subUnits[i].toLowerCase().trim())) {
                                flagIds[i] = ((UnitEntry) flagResources.get(j)).value;
                                Log.d(TAG, "flagId[" + i + "] = " + flagIds[i] + "   " + ((UnitEntry) flagResources.get(j)).name);
                            }
                        }
                    }
                    
                    // Returns directly, so the shared return at the end is never reached for this
                    // category.
                    return true;
                } else {
                    // Nothing to show; onCreate reacts to false by switching to length.
                    ToastHelper.show(this, null, R.string.converter_toast_fileload_fail);
                    return false;
                }
            // Unknown codes, including the default 0 from fresh preferences, become length, and
            // the field is overwritten so later saves store 101.
            default:
                this.category = 101;
                mainUnits = 
                        getResources().getStringArray(R.array.length_main_unit_list);
                subUnits =
                        getResources().getStringArray(R.array.length_sub_unit_list);
                conversionRateStrings = 
                        getResources().getStringArray(R.array.length_converting_rate_list);
                break;
        }
        return true;
    }

    /**
     * Loads the units of the given category into the wheels and refreshes the views
     */
    public void applyCategory(int category) {
        
        // Restores the saved state of this category into the shared fields before the lists are
        // rebuilt.
        loadCategoryPreferences(category);

        String[] mTxt_Category_General = getResources().getStringArray(R.array.unit_category_general);
        Drawable[] unitDrawables = new Drawable[mTxt_Category_General.length];
        
        // Rounds down to the hundreds group, e.g. 107 gives 100 and label index 107 % 100 - 1 = 6.
        // Category 301 falls in group 300, which has no case, so the label text stays as it was.
        switch (category / 100 * 100) {

            case 100:
                mTxtView_Category.setText(mTxt_Category_General[category % 100 - 1]);
                break;
        }
        
        Log.d(TAG, "image[category] = " + category);

        // Parses the resource rate strings into doubles. Temperature and fuel have none, and 301
        // already filled conversionRates as numbers in loadUnitArrays.
        if (category != 105 && category != 115 && category != 301) {
            conversionRates = new double[conversionRateStrings.length];
            for (int i = 0; i < conversionRateStrings.length; i++) {
                conversionRates[i] = Double.parseDouble(conversionRateStrings[i]);
            }
        }
        
        // The four filtered lists are rebuilt from scratch so that their positions line up.
        mainUnitNames.clear();
        subUnitNames.clear();
        rateList.clear();
        flagIdList.clear();
        
        // Walks the mask in full-array order, so isDispUnit must not be longer than mainUnits.
        // Example: mask {true,false,true} adds units 0 and 2, which become wheel positions 0 and
        // 1.
        for (int i = 0; i < isDispUnit.length; i++) {
            if (isDispUnit[i]) {
                mainUnitNames.add(mainUnits[i]);
                subUnitNames.add(subUnits[i]);
                // rateList stays empty for temperature and fuel, whose conversions take unit
                // positions instead of rates.
                if (category != 105 && category != 115) {
                    rateList.add(Double.valueOf(conversionRates[i]));
                }
                if (category == 301) {
                    flagIdList.add(Integer.valueOf(flagIds[i]));
                }
            }
        }
        
        // If either saved position no longer fits the filtered list (e.g. 3 visible units and a
        // saved position of 4), both sides reset to the first visible unit.
        if (mainUnitNames.size() <= inputUnit || mainUnitNames.size() <= outputUnit) {
            inputUnit = 0;
            outputUnit = 0;
        }
        
        setupWheel(wheelInput, R.id.converter_act_wheel_mode_wheel_input, inputUnit);
        setupWheel(wheelOutput, R.id.converter_act_wheel_mode_wheel_output, outputUnit);
        // 0 matches neither wheel id, so both sides' labels and the result are refreshed.
        refreshViews(0);
    }
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // Builds the screen once: action bar, layout, ad banner and view lookups, then the saved
        // category's unit arrays and a default all-visible mask, then all listeners. The wheels
        // and lists are filled later by applyCategory in onResume.
        super.onCreate(savedInstanceState);
        
        // The action bar feature has to be requested before setContentView below; requesting it
        // afterwards makes the platform throw.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        ColorDrawable color = new ColorDrawable(Color.parseColor("#586879"));
        getActionBar().setBackgroundDrawable(color);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        mDisplay.getMetrics(metrics);
        int width = metrics.widthPixels;
        int density = metrics.densityDpi;
        
        // Pixels per dp from the display metrics, e.g. 3.0 at 480 dpi.
        dpScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                .getDisplayMetrics());
        // Converts the pixel width to dp, e.g. 1080 px at 480 dpi gives 1080 * 160 / 480 = 360.
        screenWidth = width * 160 / density;

        Log.d(TAG, "dp = " + dpScale + "   screenWidth = " + screenWidth);
        
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.unit_converter_act_wheel_mode);

        mAdmob = new AdManager(this);
        // Places a banner in the lower layout; the ad object is paused, resumed and destroyed in
        // step with the activity's lifecycle methods.
        mAdmob.attachToLinear(R.id.unit_converter_act_wheel_mode_lower_layout, com.google.android.gms.ads.AdSize.SMART_BANNER);

        mLayout_Category = (LinearLayout) findViewById(R.id.converter_act_wheel_mode_ll_category);
        mTxtView_Category = (TextView) findViewById(R.id.converter_act_wheel_mode_tv_unit_category);
        mTxtView_FromFlag = (ImageView) findViewById(R.id.converter_act_wheel_mode_iv_input_flag);
        inputTextView = (TextView) findViewById(R.id.converter_act_wheel_mode_tv_input_text);
        mTxtView_From_Main = (TextView) findViewById(R.id.converter_act_wheel_mode_tv_input_main_unit);
        mTxtView_From_Sub = (TextView) findViewById(R.id.converter_act_wheel_mode_tv_input_sub_unit);
        mTxtView_ToFlag = (ImageView) findViewById(R.id.converter_act_wheel_mode_iv_out_flag);
        mTxtView_To = (TextView) findViewById(R.id.converter_act_wheel_mode_tv_output_text);
        mTxtView_To_Main = (TextView) findViewById(R.id.converter_act_wheel_mode_tv_output_main_unit);
        mTxtView_To_Sub = (TextView) findViewById(R.id.converter_act_wheel_mode_tv_output_sub_unit);
        
        wheelInput = findWheel(R.id.converter_act_wheel_mode_wheel_input);
        wheelOutput = findWheel(R.id.converter_act_wheel_mode_wheel_output);
        
        // Sets category, and the unit positions of the startup category, from preferences before
        // any arrays are loaded.
        loadPreferences();
        // A category that loads nothing, such as exchange rates with no download and no saved
        // file, falls back to length.
        if (!loadUnitArrays(category)) {
            // Length never fails to load, so this second call always leaves arrays in place.
            category = 101;
            loadUnitArrays(category);
        }

        // The mask is sized to the loaded unit count and set to all visible; applyCategory in
        // onResume then replaces it with the saved mask, if any.
        isDispUnit = new boolean[mainUnits.length];

        for (int i = 0; i < isDispUnit.length; i++) {
            isDispUnit[i] = true;
        }

        ImageButton mFavorite = (ImageButton) findViewById(R.id.converter_act_wheel_mode_ib_favorite);
        mBtn_0 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_0);
        mBtn_1 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_1);
        mBtn_2 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_2);
        mBtn_3 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_3);
        mBtn_4 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_4);
        mBtn_5 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_5);
        mBtn_6 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_6);
        mBtn_7 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_7);
        mBtn_8 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_8);
        mBtn_9 = (Button) findViewById(R.id.converter_act_wheel_mode_btn_9);
        mBtn_Dot = (Button) findViewById(R.id.converter_act_wheel_mode_btn_dot);
        mBtn_Back = (ImageButton) findViewById(R.id.converter_act_wheel_mode_btn_del);
        mBtn_AC = (Button) findViewById(R.id.converter_act_wheel_mode_btn_ac);
        mBtn_Sign = (Button) findViewById(R.id.converter_act_wheel_mode_btn_sign);
        mBtn_Refresh = (Button) findViewById(R.id.converter_act_wheel_mode_btn_swap);
        
        // The touch listener is shared by the category row, the favourite button and every key.
        mLayout_Category.setOnTouchListener(touchListener);
        // Digits 1 to 9 share one click listener; 0, the decimal point, delete, clear, sign and
        // swap get their own listeners below.
        mBtn_1.setOnClickListener(keyClickListener);
        mBtn_2.setOnClickListener(keyClickListener);
        mBtn_3.setOnClickListener(keyClickListener);
        mBtn_4.setOnClickListener(keyClickListener);
        mBtn_5.setOnClickListener(keyClickListener);
        mBtn_6.setOnClickListener(keyClickListener);
        mBtn_7.setOnClickListener(keyClickListener);
        mBtn_8.setOnClickListener(keyClickListener);
        mBtn_9.setOnClickListener(keyClickListener);
        
        mFavorite.setOnTouchListener(touchListener);
        mBtn_0.setOnTouchListener(touchListener);
        mBtn_1.setOnTouchListener(touchListener);
        mBtn_2.setOnTouchListener(touchListener);
        mBtn_3.setOnTouchListener(touchListener);
        mBtn_4.setOnTouchListener(touchListener);
        mBtn_5.setOnTouchListener(touchListener);
        mBtn_6.setOnTouchListener(touchListener);
        mBtn_7.setOnTouchListener(touchListener);
        mBtn_8.setOnTouchListener(touchListener);
        mBtn_9.setOnTouchListener(touchListener);
        mBtn_Dot.setOnTouchListener(touchListener);
        mBtn_Back.setOnTouchListener(touchListener);
        mBtn_AC.setOnTouchListener(touchListener);
        mBtn_Sign.setOnTouchListener(touchListener);
        mBtn_Refresh.setOnTouchListener(touchListener);

        // Started only after every view reference has been assigned.
        new WheelStartThread(this).start();
        
        // Opens the category choice from the category row; the favourite button opens the
        // visible-unit choice.
        mLayout_Category.setOnClickListener(new WheelModeDialogOpenListener(this));
        mFavorite.setOnClickListener(new WheelModeUnitDialogListener(this));
        mBtn_0.setOnClickListener(new ZeroKeyListener(this));
        mBtn_Dot.setOnClickListener(new DecimalKeyListener(this));
        mBtn_Back.setOnClickListener(new BackspaceKeyListener(this));
        mBtn_AC.setOnClickListener(new ClearKeyListener(this));
        mBtn_Sign.setOnClickListener(new NegateClickListener(this));
        mBtn_Refresh.setOnClickListener(new RefreshClickListener(this));

        // Wheel movement listeners keep inputUnit and outputUnit in step with the wheels and
        // trigger refreshes.
        wheelInput.addChangingListener(new InputWheelChangedListener(this));
        wheelOutput.addChangingListener(new OutputWheelChangedListener(this));
        
        // Edits to the input text feed the conversion through the text watcher.
        inputTextView.addTextChangedListener(new ConvertTextWatcher(this));
    }
    
    /**
     * Field initializers run when the object is built, before onCreate, so these helpers get this
     * activity before any view exists.
     */
    Handler handler = new WheelUpdateHandler(this);

    View.OnTouchListener touchListener = new WheelModeTouchListener(this);

    View.OnClickListener keyClickListener = new WheelModeKeyListener(this);

    /**
     * Builds the dialogs requested through showDialog: 0 is the mode list, 1 the category choice,
     * 2 the visible-unit choice, and 4 and 5 are notices. Cases 1 and 2 show their dialog directly
     * and leave dialog null, so only 0, 4 and 5 return a dialog; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        Resources resources = getResources();

        switch (id) {
            case 0:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.converter_dlg_list_mode_title)
                        .setItems(getResources().getStringArray(R.array.converter_mode_list),
                                new ModeSelectDialogListener(this))
                        .setNegativeButton(R.string.btn_cancel, new WheelDialogIgnoreListener(this))
                        .create();
                break;
            case 1:
                // Opens with the current category preselected.
                RadioChoiceDialog categoryDialog =
                        new RadioChoiceDialog(this,
                                resources.getString(R.string.converter_dlg_list_categoty_title),
                                category);
                categoryDialog.setListener(new UnitSelectListener(this));
                categoryDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        resources.getString(R.string.btn_cancel),
                        new WheelDialogDismissListener(this));
                categoryDialog.show();
                break;
            case 2:
                // Gets the full unit arrays, flag ids and the live mask, so its confirm and cancel
                // listeners work with the same isDispUnit this activity uses.
                MultiChoiceDialog favoriteDialog =
                        new MultiChoiceDialog(this,
                                resources.getString(R.string.converter_dlg_list_favorite_title),
                                category, mainUnits, subUnits, flagIds, isDispUnit);
                favoriteDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        resources.getString(R.string.btn_ok),
                        new MultiChoiceConfirmListener(this, favoriteDialog));
                favoriteDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        resources.getString(R.string.btn_cancel),
                        new MultiChoiceCancelListener(this, favoriteDialog));
                favoriteDialog.show();
                break;
            case 4:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.converter_dlg_alart_favorite_title)
                        .setMessage(R.string.converter_dlg_alart_favorite_massage)
                        .setPositiveButton(R.string.btn_ok, new WheelDialogNeutralListener(this))
                        .create();
                break;
            case 5:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.converter_dlg_alart_temperature_title)
                        .setMessage(R.string.converter_dlg_alart_temperature_massage)
                        .setPositiveButton(R.string.btn_ok, new WheelDialogEmptyListener(this))
                        .create();
                break;
        }
        // Stays null for ids 1, 2 and any id without a case.
        return dialog;
    }

    /**
     * Adds a single settings item with id 0, which onOptionsItemSelected turns into the setup
     * screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        
        menu.add(0, 0, 0, R.string.menu_setup).setIcon(R.drawable.ic_action_settings);
        
        AppUtils.getVersionName(this).contains("T");
        
        return result;
    }

    /**
     * Frees the ad view before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        
        mAdmob.destroy();
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
    }

    /**
     * Routes menu ids: 0 opens setup, 1 shows the mode dialog, 4 opens a store search. It returns
     * false in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        switch(item.getItemId()){

            case 0:
                // Launched for a result; on return onResume runs again and applyCategory reloads
                // preferences, so changed settings take effect.
                startActivityForResult(new Intent(this, UnitConverterSetupAct.class), 0);
                break;
            case 1:
                showDialog(0);
                break;
            case 4: // Other
                Intent intent = new Intent(Intent.ACTION_VIEW, 
                        Uri.parse("market://search?q=pub:" + "Example Apps"));
                startActivity(intent);
                break;
        }
        return false;
    }
    
    /**
     * Pauses the ad before the platform pause.
     */
    @Override
    public void onPause() {
        mAdmob.pause();        
        super.onPause();
    }
    
    /**
     * Each time the screen returns to the foreground, the category is rebuilt from preferences,
     * which resets the wheels and recomputes the result.
     */
    @Override
    protected void onResume() {
        
        mAdmob.resume();
        super.onResume();
        applyCategory(category);
        Log.i(TAG, "onResume()");
    }

    /**
     * Saves after the platform stop, so leaving the screen in any way stores the current category,
     * positions and mask.
     */
    @Override
    protected void onStop() {
        
        super.onStop();
        savePreferences();
        Log.i(TAG, "onStop()");
    }
}
