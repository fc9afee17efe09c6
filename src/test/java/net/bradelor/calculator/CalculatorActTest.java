/*
 * Drives the calculator activity and its home-screen widget under Robolectric by pressing keys by
 * view id and reading the input field (editText2) and the live result field (editText1). Every
 * test runs resetProcessState first and then start, which registers an accelerometer before the
 * activity is created. After each click, press idles the main looper so that posted work is done
 * before the next key. Dialog features such as trig, memories and history are driven by clicking
 * an item of the latest AlertDialog. The graph and shake tests also depend on shared statics and
 * preferences, and the widget test sends broadcasts through a custom AppWidgetManager shadow.
 */
package net.bradelor.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;

import net.bradelor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActTest {
	/**
	 * Set by start; the input, result and press helpers read views from this activity, so start
	 * must run before any of them.
	 */
	private CalculatorAct act;

	@Before
	public void resetProcessState() {
		// the app keeps these in statics, which outlive one test's activity
		CalculatorFragment.graphMode = false;
		// Left over from an earlier test, these entries would shift the dialog item indexes that
		// historyListsPastCalculations reads.
		CalculatorFragment.historyEntries.clear();
		CalculatorFragment.historyValues.clear();
		GraphFragment.clearSeries();
		// The widget test expects its expression to be built up from nothing.
		MyWidgetProvider.displayText = "";
	}

	private CalculatorAct start() {
		// The sensor is added before setup, so it exists when the activity is created and when
		// shake looks up the default accelerometer.
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		act = Robolectric.buildActivity(CalculatorAct.class).setup().get();
		return act;
	}

	private void press(int... ids) {
		for (int id : ids) {
			act.findViewById(id).performClick();
			// Idling after every click runs anything the click posted, so the result is settled
			// before the next key and before the assertions.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void pickItem(int index) {
		// Only the most recently shown dialog is used, so call this right after the press that
		// opened it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(index);
	}

	private String input() {
		return ((TextView) act.findViewById(R.id.editText2)).getText().toString();
	}

	private String result() {
		return ((TextView) act.findViewById(R.id.editText1)).getText().toString();
	}

	private static void pref(String key, String value) {
		// commit writes synchronously, so the value is stored before start creates the activity
		// that reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value)
				.commit();
	}

	@Test
	public void keysBuildExpressionAndLiveResult() {
		start();
		press(R.id.button2, R.id.buttonAdd, R.id.button3, R.id.buttonMultiply, R.id.button4);
		assertEquals("2+3*4", input());
		// Precedence is kept: 3*4 = 12 first, then 2+12 = 14.0.
		assertEquals("14.0", result());
		press(R.id.buttonClear, R.id.buttonsqrt, R.id.button9);
		assertEquals("3.0", result());
		press(R.id.buttonClear, R.id.button3, R.id.buttonx2);
		assertEquals("9.0", result());
		press(R.id.buttonClear, R.id.button2, R.id.buttonpi);
		assertEquals("2*π", input());
		// The result is 2π rounded to ten decimals: 6.28318530718 is shown as 6.2831853072.
		assertEquals("6.2831853072", result());
		// a percentage of the number before it
		press(R.id.buttonClear, R.id.button5, R.id.button0, R.id.buttonAdd, R.id.button1, R.id.button0,
				R.id.buttonpercent);
		// 50+10% adds 10 % of 50: 50 + 5 = 55.0.
		assertEquals("55.0", result());
		press(R.id.buttonClear, R.id.button1, R.id.button0, R.id.buttonSubtract, R.id.button5, R.id.buttonpercent);
		// 10−5% subtracts 5 % of 10: 10 − 0.5 = 9.5.
		assertEquals("9.5", result());
		press(R.id.buttonClear, R.id.button2, R.id.buttonklammer2, R.id.button3);
		// The result field shows error text instead of a number when the input cannot be
		// evaluated.
		assertEquals("Error in expression", result());
	}

	@Test
	public void nestedBracketsAreEvaluatedInnerFirst() {
		start();
		press(R.id.buttonklammer, R.id.button2, R.id.buttonMultiply, R.id.buttonklammer, R.id.button3, R.id.buttonAdd,
				R.id.button4);
		// Unclosed brackets are accepted: (2*(3+4 evaluates as 2*7 = 14.0.
		assertEquals("(2*(3+4", input());
		assertEquals("14.0", result());
	}

	@Test
	public void deletingTheWholeSelectedInputClearsBothFields() {
		start();
		press(R.id.button1, R.id.button2, R.id.buttonAdd, R.id.button3);
		((EditText) act.findViewById(R.id.editText2)).setSelection(0, 4);
		press(R.id.buttondel);
		assertEquals("", input());
		assertEquals("", result());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeKeepsFieldsInTheCalculatorPage() {
		start();
		press(R.id.button2, R.id.buttonAdd, R.id.button3);
		assertEquals("5.0", result());
	}

	@Test
	public void sineFollowsAngleMode() {
		start();
		press(R.id.buttontrig);
		// Item 0 of the trig dialog inserts "sin(", as the next assertion shows.
		pickItem(0);
		press(R.id.button3, R.id.button0);
		assertEquals("sin(30", input());
		// Degrees by default: sin 30° = 0.5.
		assertEquals("0.5", result());
		// Tapping the angle label switches to radians and re-evaluates the same input: sin(30 rad)
		// ≈ −0.988.
		act.findViewById(R.id.AngleText).performClick();
		assertEquals("RAD", ((TextView) act.findViewById(R.id.AngleText)).getText().toString());
		assertEquals("-0.9880316241", result());
	}

	@Test
	public void memoriesStoreRecallAndClear() {
		start();
		press(R.id.button2, R.id.buttonAdd, R.id.button3, R.id.sto);
		// Item 1 of the store dialog and item 1 of the recall dialog must refer to the same memory
		// for 5.0 to come back.
		pickItem(1);
		press(R.id.buttonClear, R.id.mem);
		pickItem(1);
		assertEquals("5.0", input());
		press(R.id.buttonClear, R.id.mc, R.id.mem);
		pickItem(1);
		// After mc, the cleared memory recalls as "0".
		assertEquals("0", input());
	}

	@Test
	public void historyListsPastCalculations() {
		start();
		press(R.id.button2, R.id.buttonAdd, R.id.button3, R.id.buttonClear);
		press(R.id.button4, R.id.buttonMultiply, R.id.button2, R.id.buttonClear);
		// Clicking the result field opens the history dialog.
		act.findViewById(R.id.editText1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Newest first: the later 4*2 entry is item 0.
		assertEquals("4*2 = 8.0", shadowOf(dialog).getItems()[0].toString());
		assertEquals("2+3 = 5.0", shadowOf(dialog).getItems()[1].toString());
		pickItem(1);
		// Picking an entry puts its value into the input field.
		assertEquals("5.0", input());
	}

	/** Pixels of the colour in the view, legend swatches (some dozens) aside. */
	private int pixels(View view, int colour) {
		// Draws the view into an off-screen ARGB bitmap so that exact pixel colours can be
		// compared.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				count += bitmap.getPixel(x, y) == colour ? 1 : 0;
		// Counts of 200 or fewer are reported as 0, so legend swatches alone do not count as a
		// drawn curve.
		return count > 200 ? count : 0;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void plottingDrawsUpToThreeSeries() {
		// Runs AsyncTask work inline on the calling thread, so the plot is drawn before press
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Set before start so the activity reads it; new plots are then added beside earlier ones.
		pref("GraphAdding", "Always append");
		start();
		press(R.id.buttonx, R.id.buttonx2);
		// When the input contains x, the result field shows this prompt rather than a number.
		assertEquals("Swipe to Graph View ", result());
		// The graph drawing is the first child of the graph1 container.
		View graph = ((ViewGroup) act.findViewById(R.id.graph1)).getChildAt(0);
		int cyan = Color.rgb(1, 217, 250), green = Color.rgb(90, 250, 0), gold = Color.rgb(255, 215, 0);
		assertTrue(pixels(graph, cyan) > 0);
		// With one expression, only the first series colour is drawn.
		assertEquals(0, pixels(graph, green) + pixels(graph, gold));
		press(R.id.buttonClear, R.id.buttonx, R.id.buttonAdd, R.id.button1);
		press(R.id.buttonClear, R.id.buttonx, R.id.buttonSubtract, R.id.button1);
		assertTrue(pixels(graph, cyan) > 0);
		assertTrue(pixels(graph, green) > 0);
		assertTrue(pixels(graph, gold) > 0);
		// After three plots, the seriesFull flag is set.
		assertTrue(GraphFragment.seriesFull);
	}

	/** Three jolts; the app takes a second shake only more than 500 ms (its own clock) after one. */
	private void shake() throws InterruptedException {
		SensorManager sm = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Alternating ±20 on the x axis at timestamps 0, 1 and 2 gives three jolts in a row.
		for (int i = 0; i < 3; i++)
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
					.setTimestamp(i).setValues(new float[] { i % 2 == 0 ? 20 : -20, 0, 0 }).build());
		// Waiting 600 ms, more than the 500 ms gap, lets the next call register as a separate
		// shake.
		Thread.sleep(600);
	}

	@Test
	public void shakeClearsInputOnlyWhenSettingIsOn() throws InterruptedException {
		start();
		press(R.id.button2, R.id.buttonAdd, R.id.button3);
		shake();
		shake();
		// Two shakes with the setting off must leave the input untouched.
		assertEquals("2+3", input());
		// The preference is turned on while the activity is running; the next shakes must pick it
		// up without a restart.
		PreferenceManager.getDefaultSharedPreferences(act).edit().putBoolean("Shake", true).commit();
		shake();
		shake();
		assertEquals("", input());
		assertEquals("", result());
	}

	/** Passes updates addressed by provider on to its widgets, as the home screen does. */
	@Implements(AppWidgetManager.class)
	public static class ProviderUpdatingShadow extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Forwards to the id-based overload with every widget id of that provider, so
			// getViewFor(id) reflects the update.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	@Config(shadows = ProviderUpdatingShadow.class)
	public void widgetKeysBuildExpressionAndResult() {
		Context context = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// createWidget makes a new widget id for MyWidgetProvider with the calc_widget layout.
		int id = shadowOf(manager).createWidget(MyWidgetProvider.class, R.layout.calc_widget);
		// Each broadcast action is the common prefix followed by a key name.
		for (String key : new String[] { "7", "MUL", "6", "POINT", "5", "MIN", "1" })
			context.sendBroadcast(new Intent("net.bradelor.calculator.ACTION_WIDGET_RECEIVER" + key));
		shadowOf(Looper.getMainLooper()).idle();
		View widget = shadowOf(manager).getViewFor(id);
		// MUL shows as *, POINT as . and MIN as an en dash; 7*6.5–1 = 45.5 − 1 = 44.5.
		assertEquals("7*6.5–1", ((TextView) widget.findViewById(R.id.textView1)).getText().toString());
		assertEquals("44.5", ((TextView) widget.findViewById(R.id.textView2)).getText().toString());
		// The widget's delete button removes only the last character of the expression.
		widget.findViewById(R.id.buttondel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Fetched again after idling, so the assertion reads the widget's latest state.
		widget = shadowOf(manager).getViewFor(id);
		assertEquals("7*6.5–", ((TextView) widget.findViewById(R.id.textView1)).getText().toString());
		// The FUNC key starts CustomDialog as an activity instead of changing the displayed text.
		context.sendBroadcast(new Intent("net.bradelor.calculator.ACTION_WIDGET_RECEIVERFUNC"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CustomDialog.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
