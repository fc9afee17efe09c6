/*
 * Stateless static helpers that don't call one another. They build an intent carrying the
 * launcher's install-shortcut action for a tool picked by a string resource id, rotate a bitmap
 * about its center, format a double for display with a capped digit count or scientific notation,
 * and read the app's version name.
 */
package net.bradelor.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import net.bradelor.R;
import net.bradelor.abacus.AbacusAct;
import net.bradelor.altimeter.AltimeterAct;
import net.bradelor.audiocutter.AudioCutterAct;
import net.bradelor.barcode.BarcodeCaptureAct;
import net.bradelor.battery.BattAct;
import net.bradelor.calculator.CalculatorAct;
import net.bradelor.compass.CompassAct;
import net.bradelor.currency.CurrencyAct;
import net.bradelor.dic.TransAct;
import net.bradelor.file.StorList;
import net.bradelor.flash.FlashAct;
import net.bradelor.leveler.LevelerAct;
import net.bradelor.magdetector.MagDetectorAct;
import net.bradelor.magnifier.MagnifierAct;
import net.bradelor.map.MapsAct;
import net.bradelor.measure.RulerAct;
import net.bradelor.metronome.MetronomeAct;
import net.bradelor.mirror.MirrorAct;
import net.bradelor.musicfinder.MusicFinderAct;
import net.bradelor.notepad.NotePadAct;
import net.bradelor.protractor.ProtractorAct;
import net.bradelor.pulse.HeartrateAct;
import net.bradelor.ram.RamMainActivity;
import net.bradelor.recorder.AudioRecorderAct;
import net.bradelor.reminder.ToDoMainAct;
import net.bradelor.soundmeter.SoundAct;
import net.bradelor.speed.SpeedAct;
import net.bradelor.stoptimer.StopAct;
import net.bradelor.timer.TimerAct;
import net.bradelor.tuner.TunerAct;
import net.bradelor.unitconverter.UnitConverterAct;
import net.bradelor.vibrometer.VibrometerAct;

public class AppUtils {
    /**
     * Log tag used when bitmap rotation runs out of memory.
     */
    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * actId is a string resource id used only as a switch key, and each case sets the target
     * activity class, the shortcut label and its icon. An id with no case leaves appName and
     * resourceIcon null and the launch intent without a component, yet the outer intent is still
     * built and returned.
     */
    public static Intent createShortcut(int actId, Context cntx, Resources res) {
        String appName = null;
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        Intent.ShortcutIconResource resourceIcon = null;
        switch (actId) {
            // In this case and some others the switch key and the label resource differ, so the
            // shortcut name is not always the string whose id the caller passed.
            case R.string.ram_act_sub:
                shortcutIntent.setClass(cntx, RamMainActivity.class);
                appName = res.getString(R.string.ram_act_title);
                // fromContext records this app's package and the icon's resource name, so a
                // launcher can load the icon from this app.
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_cleaner);
                break;
            case R.string.stopw_sub_title:
                shortcutIntent.setClass(cntx, StopAct.class);
                appName = res.getString(R.string.stopw_act_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_stopw);
                break;
            case R.string.battery_act_title:
                shortcutIntent.setClass(cntx, BattAct.class);
                appName = res.getString(R.string.battery_act_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_battery);
                break;
            case R.string.weather_act_title:
                shortcutIntent.setClass(cntx, ToDoMainAct.class);
                appName = res.getString(R.string.todo_act_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_checklist);
                break;
            case R.string.mag_detector_sub:
                shortcutIntent.setClass(cntx, MagDetectorAct.class);
                appName = res.getString(R.string.mag_detector_sub);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_mag);
                break;
            case R.string.files_act_title:
                shortcutIntent.setClass(cntx, StorList.class);
                appName = res.getString(R.string.files_act_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_file);
                break;
            case R.string.tuner_act_title:
                shortcutIntent.setClass(cntx, TunerAct.class);
                appName = res.getString(R.string.tuner_act_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_tuner);
                break;
            case R.string.compass_icon_title:
                shortcutIntent.setClass(cntx, CompassAct.class);
                appName = res.getString(R.string.compass_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_compass);
                break;
            case R.string.leveler_icon_title:
                shortcutIntent.setClass(cntx, LevelerAct.class);
                appName = res.getString(R.string.leveler_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_bubble_level);
                break;
            case R.string.protractor_icon_title:
                shortcutIntent.setClass(cntx, ProtractorAct.class);
                appName = res.getString(R.string.protractor_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_protractor);
                break;
            case R.string.vibrometer_icon_title:
                shortcutIntent.setClass(cntx, VibrometerAct.class);
                appName = res.getString(R.string.vibrometer_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_vibrometer);
                break;
            case R.string.altimeter_icon_title:
                shortcutIntent.setClass(cntx, AltimeterAct.class);
                appName = res.getString(R.string.altimeter_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_altimeter);
                break;
            case R.string.map_icon_title:
                shortcutIntent.setClass(cntx, MapsAct.class);
                appName = res.getString(R.string.map_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_map);
                break;
            case R.string.flash_icon_title:
                shortcutIntent.setClass(cntx, FlashAct.class);
                appName = res.getString(R.string.flash_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_flash);
                break;
            case R.string.magnifier_icon_title:
                shortcutIntent.setClass(cntx, MagnifierAct.class);
                appName = res.getString(R.string.magnifier_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_magnifer);
                break;
            case R.string.calculator_icon_title:
                shortcutIntent.setClass(cntx, CalculatorAct.class);
                appName = res.getString(R.string.calculator_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_calculator);
                break;
            case R.string.abacus_icon_title:
                shortcutIntent.setClass(cntx, AbacusAct.class);
                appName = res.getString(R.string.abacus_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_abacus);
                break;
            case R.string.barcode_icon_title:
                shortcutIntent.setClass(cntx, BarcodeCaptureAct.class);
                appName = res.getString(R.string.barcode_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_barcode);
                break;
            case R.string.mirror_icon_title:
                shortcutIntent.setClass(cntx, MirrorAct.class);
                appName = res.getString(R.string.mirror_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_mirror);
                break;
            case R.string.note_icon_title:
                shortcutIntent.setClass(cntx, NotePadAct.class);
                appName = res.getString(R.string.note_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_notepad);
                break;
            case R.string.timer_icon_title:
                shortcutIntent.setClass(cntx, TimerAct.class);
                appName = res.getString(R.string.timer_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_exercise_timer);
                break;
            case R.string.metronome_icon_title:
                shortcutIntent.setClass(cntx, MetronomeAct.class);
                appName = res.getString(R.string.metronome_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_metronome);
                break;
            case R.string.speed_icon_title:
                shortcutIntent.setClass(cntx, SpeedAct.class);
                appName = res.getString(R.string.speed_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_speed);
                break;
            case R.string.cutter_icon_title:
                shortcutIntent.setClass(cntx, AudioCutterAct.class);
                appName = res.getString(R.string.cutter_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_audio_cutter);
                break;
            case R.string.currency_icon_title:
                shortcutIntent.setClass(cntx, CurrencyAct.class);
                appName = res.getString(R.string.currency_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_currency);
                break;
            case R.string.musicf_icon_title:
                shortcutIntent.setClass(cntx, MusicFinderAct.class);
                appName = res.getString(R.string.musicf_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_musicf);
                break;
            case R.string.rec_icon_title:
                shortcutIntent.setClass(cntx, AudioRecorderAct.class);
                appName = res.getString(R.string.rec_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_audio_rec);
                break;
            case R.string.ruler_icon_title:
                shortcutIntent.setClass(cntx, RulerAct.class);
                appName = res.getString(R.string.ruler_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_ruler);
                break;
            case R.string.soundm_icon_title:
                shortcutIntent.setClass(cntx, SoundAct.class);
                appName = res.getString(R.string.soundm_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_soundm);
                break;
            case R.string.trans_icon_title:
                shortcutIntent.setClass(cntx, TransAct.class);
                appName = res.getString(R.string.trans_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_translate);
                break;
            case R.string.unit_icon_title:
                shortcutIntent.setClass(cntx, UnitConverterAct.class);
                appName = res.getString(R.string.unit_icon_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_unit);
                break;
            case R.string.heartrate_act_title:
                shortcutIntent.setClass(cntx, HeartrateAct.class);
                appName = res.getString(R.string.heartrate_act_title);
                resourceIcon = Intent.ShortcutIconResource.fromContext(cntx, R.drawable.app_ic_heart);
                break;
        }
        // The outer intent only carries the launch intent, name and icon under the shortcut extra
        // keys; this method builds it, and the caller has to send it.
        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        addIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
        addIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", resourceIcon);
        return addIntent;
    }

    /**
     * Rotates by rotation degrees. A zero rotation or a null bitmap returns the argument as it is.
     * When a new bitmap is produced the input is recycled, so callers must use only the returned
     * bitmap afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (rotation != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            // Pivoting on the center turns the image in place; createBitmap then sizes the result
            // to the rotated bounds, e.g. 90 degrees on 400×300 returns 300×400.
            matrix.setRotate((float) rotation, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
            try {
                // The true flag turns on filtering, which smooths pixels at angles that are not
                // multiples of 90.
                Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can hand back the source object itself, and recycling it then would
                // destroy the result, hence the identity check.
                if (bitmap != bmp2) {
                    bitmap.recycle();
                    bitmap = bmp2;
                }
            } catch (OutOfMemoryError e) {
                // On out-of-memory the original bitmap is returned unrotated and still usable.
                Log.e(TAG, "Out of memory");
            }
        }
        return bitmap;
    }

    /**
     * Formats in fixed notation with a fraction-digit cap that shrinks as the integer part grows,
     * and in scientific notation for very large or very small magnitudes.
     */
    public static String formatNumber(double number) {
        DecimalFormat mDecimalFormat;
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        DecimalFormat df = new DecimalFormat();
        dfs.setGroupingSeparator(',');
        dfs.setMinusSign('-');
        df.setDecimalFormatSymbols(dfs);
        // Count the integer digits to limit the fraction digits shown
        int i = 0;
        // i counts divisions by 10 while the quotient stays above 1, which is the number of
        // integer digits minus one. For example 1234.5 goes 123.45, 12.345, 1.2345, giving i = 3,
        // and 999 gives 2. Exact powers of ten come out one lower: 100 gives 1, since 10/10 is not
        // above 1. Any magnitude up to 10 gives 0.
        for (double numberABS = Math.abs(number); numberABS / 10.0d > 1.0d; numberABS /= 10.0d) {
            i++;
        }
        // Fixed notation covers positives strictly between 1e-12 and 1e13 and negatives strictly
        // between -1e12 and -1e-11; anything else except zero goes to scientific notation.
        if ((number < 1.0E13d && number > 1.0E-12d) || (number < -1.0E-11d && number > -1.0E12d)) {
            // A new DecimalFormat uses the default locale's pattern and symbols.
            mDecimalFormat = new DecimalFormat();
            if (number > 0.0d) {
                // Positives allow 12 - i fraction digits, e.g. 1234.5 gives 9, and a value just
                // under 1e13 has i = 12 and shows no fraction.
                mDecimalFormat.setMaximumFractionDigits(12 - i);
            } else {
                // Negatives allow one fraction digit fewer than a positive of the same size, e.g.
                // -1234.5 allows 8.
                mDecimalFormat.setMaximumFractionDigits(11 - i);
            }
        } else if (number == 0.0d) {
            mDecimalFormat = new DecimalFormat();
            mDecimalFormat.setMaximumFractionDigits(12 - i);
        } else if (number > 0.0d) {
            // Scientific form keeps one integer digit and at most 9 fraction digits, e.g. 2.5e15
            // becomes 2.5E15 and 1e-13 becomes 1E-13.
            mDecimalFormat = new DecimalFormat("0.#########E0");
        } else {
            // Negatives outside the fixed range keep at most 8 fraction digits, e.g. -2.5e15
            // becomes -2.5E15.
            mDecimalFormat = new DecimalFormat("0.########E0");
        }
        return mDecimalFormat.format(number);
    }

    /**
     * Reads versionName from this app's own package info; if the package lookup fails, the stack
     * trace is printed and "AF" is returned.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "AF";
        }
    }
}
