/*
 * Robolectric tests drive the unit converter through its entry activity, which hands off to the
 * wheel-mode screen by default or to the list-mode screen once the mode preference is "1". Each
 * test first writes the default shared preferences, then opens a screen. It presses keypad
 * buttons, ticks rows in the latest dialog or drags wheels, and checks the shown text or the
 * result fields. The main looper is idled after each start and after each dialog confirm, so
 * posted work has run before the asserts. The exchange-rate tests point the rates-server
 * preference at a local RatesServer.
 */
package net.bradelor.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static net.bradelor.WheelDrag.drag;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import example.exchange_data.RatesServer;

import net.bradelor.R;
import net.bradelor.widget.adapters.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterActTest {

	/**
	 * Values committed here before a screen opens are the ones the screens start from, as the
	 * category and mode tests show.
	 */
	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the tool as the app does and opens the screen it hands off to. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Class<T> expected) {
		// setup() takes the entry activity through create, start and resume, and it then starts
		// the mode screen. Its next started intent shows which screen was chosen.
		Activity start = Robolectric.buildActivity(UnitConverterAct.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// The forwarded intent is passed on, so the mode screen sees the same extras the entry
		// activity sent.
		T act = (T) Robolectric.buildActivity(expected, next).setup().get();
		// Runs the work posted during startup before the caller asserts anything.
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	private static UnitConverterActListMode listMode() {
		// commit() writes synchronously, so the entry activity reads list mode as soon as it
		// starts.
		prefs().edit().putString("pref_converter_mode", "1").commit();
		return open(UnitConverterActListMode.class);
	}

	/**
	 * Clicks each id in the given order, like tapping the keypad. An id missing from the layout
	 * makes findViewById return null, and the click then throws.
	 */
	private static void press(Activity act, int... keys) {
		for (int key : keys)
			act.findViewById(key).performClick();
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Row i of the list that the latest dialog shows. */
	private static View row(int i) {
		// Searches the latest dialog's view tree for its first ListView.
		ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// Asks the adapter for a fresh view of row i rather than the one on screen.
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * Depth-first search that returns the first ListView found, or null when the tree has none, in
	 * which case row() throws.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void listModeConvertsTheInputToEveryFavouriteUnit() {
		UnitConverterActListMode act = listMode();
		assertEquals("Length", text(act, R.id.converter_act_list_mode_tv_unit_category));
		assertEquals("km", text(act, R.id.txtUnit));
		press(act, R.id.converter_act_list_mode_btn_1);
		// km, m, cm, mm, mi, ...
		assertEquals(1000.0, (Double) act.resultValues.get(1), 1e-9);
		assertEquals(0.6214, (Double) act.resultValues.get(4), 1e-4);
		act.findViewById(R.id.converter_act_list_mode_ll_category).performClick();
		// Row 4 of the category dialog is Temperature.
		row(4).performClick(); // Temperature
		assertEquals("Temperature", text(act, R.id.converter_act_list_mode_tv_unit_category));
		// AC clears the previous "1" first. Otherwise the digits would append and give "1100".
		press(act, R.id.converter_act_list_mode_btn_ac, R.id.converter_act_list_mode_btn_1,
				R.id.converter_act_list_mode_btn_0, R.id.converter_act_list_mode_btn_0);
		assertEquals("100", text(act, R.id.converter_act_list_mode_tv_input));
		// 100 °C × 9/5 + 32 = 212 °F, and 100 + 273.15 = 373.15 K.
		assertEquals(212.0, (Double) act.resultValues.get(1), 1e-9);
		assertEquals(373.15, (Double) act.resultValues.get(2), 1e-9);
		// the unit dialog picks the input unit: from Fahrenheit, 100 F is 37.78 C
		act.findViewById(R.id.converter_act_list_mode_btn_unit).performClick();
		row(1).performClick();
		assertEquals("°F", text(act, R.id.txtUnit));
		// (100 − 32) × 5/9 ≈ 37.7778 °C at index 0.
		assertEquals(37.7778, (Double) act.resultValues.get(0), 1e-4);
	}

	@Test
	public void favouritesNeedTwoUnitsAndAreSaved() {
		UnitConverterActListMode act = listMode();
		shadowOf(act).clickMenuItem(R.id.con_fav);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		int units = act.mainUnits.length;
		// Unticks every row except row 0, leaving only one favourite, which the dialog refuses
		// with the alert message checked below.
		for (int i = 1; i < units; i++)
			checkBox(row(i)).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(act.getString(R.string.converter_dlg_alart_favorite_massage),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// The refused choice wrote nothing for length.
		assertFalse(prefs().contains("pref_converter_favorite_length"));
		shadowOf(act).clickMenuItem(R.id.con_fav);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 1; i < units; i++)
			if (i != 4) // the refused choice left every unit ticked: mi stays
				checkBox(row(i)).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only km (row 0) and mi (row 4) stay ticked.
		assertEquals(2, act.unitNames.size());
		assertEquals("mi", act.unitNames.get(1));
		// Favourites are saved as one colon-separated true/false flag per unit, in row order.
		assertTrue(prefs().getString("pref_converter_favorite_length", "").startsWith("true:false:false:false:true:false"));
	}

	@Test
	public void fuelConvertsBetweenTheFavouriteUnitsShown() {
		// Stored before the screen opens, so it starts on this category instead of Length.
		prefs().edit().putInt("pref_converter_category", 115).commit();
		UnitConverterActListMode act = listMode();
		shadowOf(act).clickMenuItem(R.id.con_fav);
		checkBox(row(0)).performClick(); // km/L off: MPG and L/100km stay
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		press(act, R.id.converter_act_list_mode_btn_2, R.id.converter_act_list_mode_btn_0);
		assertEquals("MPG", act.unitNames.get(0));
		// 100 × 3.785411784 / (1.609344 × 20) ≈ 11.7607 L/100km.
		assertEquals(11.7607, (Double) act.resultValues.get(1), 1e-4); // 20 MPG in L/100km
	}

	private static CheckBox checkBox(View row) {
		ViewGroup group = (ViewGroup) row;
		// Relies on each favourite row being a ViewGroup whose last child is the CheckBox.
		return (CheckBox) group.getChildAt(group.getChildCount() - 1);
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void wheelModeConvertsBetweenTheTwoWheelsUnits() throws InterruptedException {
		UnitConverterActWheelMode act = open(UnitConverterActWheelMode.class);
		assertEquals("Length", text(act, R.id.converter_act_wheel_mode_tv_unit_category));
		Thread.sleep(300); // the start thread sets the wheels again after 100 ms
		shadowOf(Looper.getMainLooper()).idle();
		// Moves the output wheel one item.
		drag(act.wheelOutput, -1); // km to m
		press(act, R.id.converter_act_wheel_mode_btn_2, R.id.converter_act_wheel_mode_btn_dot,
				R.id.converter_act_wheel_mode_btn_5);
		assertEquals("2.5", text(act, R.id.converter_act_wheel_mode_tv_input_text));
		// 2.5 km × 1000 = 2500 m, shown with a grouping comma.
		assertEquals("2,500", text(act, R.id.converter_act_wheel_mode_tv_output_text));
		assertEquals("m", text(act, R.id.converter_act_wheel_mode_tv_output_main_unit));
		press(act, R.id.converter_act_wheel_mode_btn_sign);
		assertEquals("-2,500", text(act, R.id.converter_act_wheel_mode_tv_output_text));
		// Deleting the last digit leaves 2 km with the sign kept, so the output is -2,000 m.
		press(act, R.id.converter_act_wheel_mode_btn_del);
		assertEquals("-2,000", text(act, R.id.converter_act_wheel_mode_tv_output_text));
		act.wheelInput.setCurrentItem(4); // mi to m
		// 2 mi × 1609.344 = 3218.688 m, negated.
		assertEquals("-3,218.688", text(act, R.id.converter_act_wheel_mode_tv_output_text));
		press(act, R.id.converter_act_wheel_mode_btn_ac);
		assertEquals("0", text(act, R.id.converter_act_wheel_mode_tv_output_text));
	}

	@Test
	public void setupSwitchesBetweenWheelAndListMode() {
		UnitConverterActWheelMode wheel = open(UnitConverterActWheelMode.class);
		// Menu item 0 opens the setup screen for a result.
		shadowOf(wheel).clickMenuItem(0);
		Intent setup = shadowOf(wheel).getNextStartedActivityForResult().intent;
		UnitConverterSetupAct act = Robolectric.buildActivity(UnitConverterSetupAct.class, setup).setup().get();
		ListPreference mode = (ListPreference) act.findPreference("pref_converter_mode");
		assertEquals("Wheel mode", mode.getEntry());
		// setValue stores the value in the preferences, so the next start goes to list mode.
		// open() asserts that handoff.
		mode.setValue("1");
		open(UnitConverterActListMode.class);
	}

	@Test
	public void exchangeRatesComeFromTheRatesServerWithTheirFlags() throws Exception {
		RatesServer server = new RatesServer();
		try {
			// Category 301 is the exchange-rate category. The wheelout key puts the output wheel
			// on item 1, whose flag below is EUR.
			prefs().edit().putString("pref_converter_rates_server", server.getUrl())
					.putInt("pref_converter_category", 301).putInt("pref_converter_category_wheelout_301", 1).commit();
			UnitConverterActWheelMode act = open(UnitConverterActWheelMode.class);
			assertEquals("USD", act.subUnitNames.get(0));
			assertEquals(R.drawable.flag_eur, act.flagIdList.get(1));
			assertEquals(R.drawable.flag_cop, act.flagIdList.get(32));
			press(act, R.id.converter_act_wheel_mode_btn_1, R.id.converter_act_wheel_mode_btn_0,
					R.id.converter_act_wheel_mode_btn_0);
			// 100 of the input currency, converted with the rate the local server sent, gives
			// 92.15.
			assertEquals("92.15", text(act, R.id.converter_act_wheel_mode_tv_output_text));
		} finally {
			// Stopped in finally, so the server is released even when an assert fails.
			server.stop();
		}
	}

	@Test
	public void savedExchangeRatesThatCannotBeLoadedOpenOnLengthInBothModes() throws Exception {
		RatesServer server = new RatesServer();
		server.stop(); // its address now refuses
		prefs().edit().putString("pref_converter_rates_server", server.getUrl()).putInt("pref_converter_category", 301).commit();
		// With rates unloadable, the saved category is not used and the screen opens on Length.
		assertEquals("Length", text(open(UnitConverterActWheelMode.class), R.id.converter_act_wheel_mode_tv_unit_category));
		// Written again so the list-mode start also begins from category 301, whatever the wheel
		// screen stored.
		prefs().edit().putInt("pref_converter_category", 301).commit();
		assertEquals("Length", text(listMode(), R.id.converter_act_list_mode_tv_unit_category));
	}

	@Test
	public void aRefusedFavouriteChoiceInWheelModeIsNotSavedOnStop() {
		// Built directly and kept as a controller so the test can drive pause and stop itself.
		ActivityController<UnitConverterActWheelMode> wheel = Robolectric.buildActivity(UnitConverterActWheelMode.class).setup();
		int units = wheel.get().mainUnitNames.size();
		wheel.get().findViewById(R.id.converter_act_wheel_mode_ib_favorite).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 1; i < units; i++)
			checkBox(row(i)).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(wheel.get().getString(R.string.converter_dlg_alart_favorite_massage),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Stopping must not save the refused choice. The reopened screen below still lists every
		// unit.
		wheel.pause().stop();
		assertEquals(units, open(UnitConverterActWheelMode.class).mainUnitNames.size());
	}
}
