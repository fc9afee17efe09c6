/*
 * Hosts the calculator as a swipeable pager with a graph page and a calculator page, and keeps
 * static references to the preferences, the activity, its context, the pager and the input views
 * so that other classes can reach them. onCreate must run first: it sets the activity and the
 * preferences, applies window flags from the preferences before inflating the layout, builds the
 * pager, and creates a shake detector. The detector is registered with the accelerometer only
 * between onResume and onPause. setupInputFields binds the display fields and sizes the keys,
 * reading views from CalculatorFragment.calculatorView, so that view must exist before it is
 * called. On the first window focus after a recreation, the saved display text is restored and
 * evaluated again.
 */
package net.bradelor.calculator;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.ActionBar.TabListener;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import net.bradelor.R;

public class CalculatorAct extends android.support.v4.app.FragmentActivity implements TabListener
{
	/**
	 * Static so that MyPager can ask which page is current through CalculatorAct.pager.
	 */
	public static MyPager pager;
	/**
	 * onCreate adds one action-bar tab for each entry, in this order.
	 */
	private String[] tabTitles = { "Graph", "Calculator" };
	private CalcPagerAdapter adapter;
	private ActionBar actionBar;
	/**
	 * Null until the first onCreate, and every static preference helper reads it, so none of them
	 * may run before then.
	 */
	public static SharedPreferences preferences;
	
	private ShakeDetector shakeDetector;
	private SensorManager sensorManager;
	
	/**
	 * MyPager writes this as pages change: "Calculator" on item 1 and "Graph" on items above 1.
	 */
	public static String pageTitle = "Calculator";
 		
	/**
	 * Bound in setupInputFields, not in onCreate, and read by onWindowFocusChanged and
	 * ChangeAngleMode through the static fields.
	 */
	public static EditText inputField;
	public static EditText secondaryInputField;
	public static TextView angleText;
	/**
	 * Both context and activity point at the current instance once onCreate has run; the static
	 * helpers use them for resources and view lookups.
	 */
	public static Context context;
	public static Activity activity;	
	
	/**
	 * Non-null only when onCreate received a state bundle; onWindowFocusChanged consumes it once
	 * and sets it back to null.
	 */
	private Bundle savedState;
	
	/**
	 * commit() writes the value to storage synchronously before returning, so a read that follows
	 * straight after sees the new value.
	 */
	public static void setStringPref(String prefname , String var)
	{
		Editor editor = preferences.edit();
	    editor.putString(prefname, var);
	    editor.commit();
	}
	
	public static void setBooleanPref(String prefname , boolean var)
	{
		Editor editor = preferences.edit();
	    editor.putBoolean(prefname, var);
	    editor.commit();
	}
	
	/**
	 * Compares names with ==, so a match needs the same String instance; string literals are
	 * interned and match, but a name built at runtime with equal characters falls through and
	 * returns false. Format, Help, Help2, Help3 and buttonStyle default to true, and the other
	 * known names default to false. A name that is not listed returns false without reading the
	 * preferences.
	 */
	public static boolean getBooleanPref(String prefname)
	{	
		boolean returnVar = false;
		
		if(prefname == "Theme")
		{
			returnVar = preferences.getBoolean("Theme", false);
		}
		
		if(prefname == "Fullscreen")
		{
		    returnVar = preferences.getBoolean("Fullscreen", false);
		}
		
		if(prefname == "ScreenOn")
		{
		    returnVar = preferences.getBoolean("ScreenOn", false);
		}
		
		if(prefname == "Format")
		{
		    returnVar = preferences.getBoolean("Format", true);
		}
		
		if(prefname == "Shake")
		{
		    returnVar = preferences.getBoolean("Shake", false);
		}
		
		if(prefname == "Help")
		{
		    returnVar = preferences.getBoolean("Help", true);
		}
		
		if(prefname == "Help2")
		{
		    returnVar = preferences.getBoolean("Help2", true);
		}
		
		if(prefname == "Help3")
		{
			returnVar = preferences.getBoolean("Help3", true);
		}
		
		if(prefname == "buttonStyle")
		{
			returnVar = preferences.getBoolean("buttonStyle", true);
		}

		return returnVar;
	}
	
	/**
	 * Uses the same reference comparison as getBooleanPref, so callers must pass literals; any
	 * other name returns the empty string. Each key has its own default. For example, Orientation
	 * defaults to "NULL", which matches neither "Landscape" nor "Portrait" in applyWindowFlags, so
	 * no orientation is forced. The five single-letter names A to E default to "0".
	 */
	public static String getStringPref(String prefname)
	{	
		String returnVar = "";
		
		if(prefname == "Orientation")
		{
			returnVar = preferences.getString(prefname, "NULL");
		}
		
		if(prefname == "Vibration")
		{
			returnVar = preferences.getString(prefname, "35");
		}
		
		if(prefname == "AngleMode")
		{
			returnVar = preferences.getString(prefname, "DEG");
		}
		
		if(prefname == "Fontsize")
		{
			returnVar = preferences.getString(prefname, "Normal");
		}
		
		if(prefname == "Buttonsize")
		{
			returnVar = preferences.getString(prefname, "Normal");
		}
		
		if(prefname == "A" || prefname == "B" || prefname == "C" || prefname == "D" || prefname == "E")
		{
			returnVar = preferences.getString(prefname, "0");
		}
		
		if(prefname == "GraphAdding")
		{
			returnVar = preferences.getString(prefname, "Always ask");
		}
		
		if(prefname == "Rounding")
		{
			returnVar = preferences.getString(prefname, "10");
		}
		
		if(prefname == "history")
		{
			returnVar = preferences.getString(prefname, "15");
		}
		
		if(prefname == "AccentColor")
		{
			returnVar = preferences.getString(prefname, "Blue");
		}
		
		return returnVar;
	}
    /**
     * Looks up every key in CalculatorFragment.calculatorView, so that view must already be
     * inflated and hold each id, or a lookup or a setTextSize call will fail. Function and memory
     * keys always get the small size. Digits, the decimal point and the sign key follow the
     * Buttonsize preference. Operator keys depend on the orientation.
     */
    public static void applyButtonTextSizes()
	{
    	//Setup TextSize
    	Button button1 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button1);
 		Button button2 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button2);
 		Button button3 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button3);
 		Button button4 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button4);
 		Button button5 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button5);
 		Button button6 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button6);
 		Button button7 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button7);
 	 	Button button8 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button8);
 	 	Button button9 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button9);
 	 	Button button0 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.button0);
 	 	
 	 	Button buttonDecimalPoint = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonDecimalPoint);
 	 	Button buttonSubtract = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonSubtract);
 	 	Button buttonAdd = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonAdd);
 	 	Button buttonDivide = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonDivide);
 	 	Button buttonMultiply = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonMultiply);
 	 	Button buttonToggleSign = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonToggleSign);
 		
 		Button sto = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.sto);
 		Button mem = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.mem);
 		Button mc = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.mc);
 		Button buttonClear = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonClear);
 		
 		Button buttontrig = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttontrig);
 		Button buttonlog = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonlog);
 		Button buttonsqrt = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonsqrt);
 		Button buttonx2 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonx2);
 		Button buttonx = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonx);
 		Button buttonxy = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonxy);
 		Button buttonpercent = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonpercent);
 		Button buttonpi = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonpi);
 		Button buttonklammer = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonklammer);
 		Button buttonklammer2 = (Button) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttonklammer2);
 		
 		ImageButton buttondel = (ImageButton) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.buttondel);
 		
 		getBooleanPref("buttonStyle");

 			// These keys ignore Buttonsize and always use the small size.
 			sto.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			mem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			mc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			
 			buttontrig.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonlog.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonsqrt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonx.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonxy.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonpercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonpi.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonklammer.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 			buttonklammer2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));

 			// Holds a dimension resource id, not a size. getDimension turns it into pixels, which
 			// is why every call passes COMPLEX_UNIT_PX. For example, "Large" selects textBig,
 			// while an unrecognised stored value keeps textNormal.
 			int numberButtonSize = R.dimen.textNormal;
 			
 			if(getStringPref("Buttonsize").equals("Small"))
 			{
 				numberButtonSize = R.dimen.textSmall;
 			}
 			else if(getStringPref("Buttonsize").equals("Normal"))
 			{
 				numberButtonSize = R.dimen.textNormal;
 			}
 			else if(getStringPref("Buttonsize").equals("Large"))
 			{
 				numberButtonSize = R.dimen.textBig;
 			}
 			
 			button0.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button4.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button5.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button6.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button7.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button8.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			button9.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize)); 			
 			
 			buttonDecimalPoint.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			buttonToggleSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));

 			// In landscape the four operator keys shrink to the small size; in portrait they match
 			// the digit keys.
 			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	 		{
 				buttonSubtract.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 	 			buttonAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 	 			buttonDivide.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));
 	 			buttonMultiply.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSmall));	 			
 				
 				
 				// Overrides the small size this key was given above, so in landscape it matches
 				// the digits.
 				buttonx.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			}
 			else
 			{
 	 			buttonSubtract.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 	 			buttonAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 	 			buttonDivide.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 	 			buttonMultiply.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(numberButtonSize));
 			}
	}
    
    /**
     * Sizes the keys first, then rebinds the static input fields. In landscape the fields are
     * found inside the fragment view, and in portrait through the activity. Because the fields are
     * rebound on each call, this must run again after any view recreation before the fields are
     * used.
     */
    public static void setupInputFields()
	{
    	applyButtonTextSizes();
    	
 		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
 		{
 			// editText2 is the primary input field and editText1 the secondary one.
 			inputField = (EditText) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.editText2);
 			secondaryInputField = (EditText) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.editText1);
 	
 			angleText = (TextView) net.bradelor.calculator.CalculatorFragment.calculatorView.findViewById(R.id.AngleText);
 		}
 		else
 		{
 			inputField = (EditText) activity.findViewById(R.id.editText2);
 			secondaryInputField = (EditText) activity.findViewById(R.id.editText1);

 			angleText = (TextView) activity.findViewById(R.id.AngleText);
 		}
 		
 		// setRawInputType changes the keyboard class without replacing the field's key listener.
 		// Making the text selectable keeps it copyable.
 		inputField.setRawInputType(InputType.TYPE_CLASS_TEXT);
		inputField.setTextIsSelectable(true);
 		
		inputField.requestFocus();
    	
    	//Setup TextSize
		if(getStringPref("Fontsize").equals("Small"))
		{
			// Fontsize picks one of three operand sizes for both fields; any other stored value
			// leaves the fields at their layout size.
			inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textOpSmall));
			secondaryInputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textOpSmall));
		}
		
		if(getStringPref("Fontsize").equals("Normal"))
		{
			inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textOpNormal));
			secondaryInputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textOpNormal));
		}
		
		if(getStringPref("Fontsize").equals("Large"))
		{
			inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textOpBig));
			secondaryInputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textOpBig));
		}
	}

    
    /**
     * Takes a View so a layout can name it as a click handler. CalculatorFragment switches the
     * mode and returns the label to show, and angleText must already be bound by setupInputFields.
     */
    public void ChangeAngleMode(View v)
    {
		String mode = net.bradelor.calculator.CalculatorFragment.ChangeAngleMode();
		angleText.setText(mode);
    }
    
    /**
     * Runs in onCreate before setContentView. Fullscreen only adds a flag and never clears it.
     * Orientation is locked only for the exact values "Landscape" or "Portrait", so any other
     * value leaves the system default in place.
     */
    public void applyWindowFlags()
    {
		if(getBooleanPref("Fullscreen") == true)
    	{
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}
		
		//Custom setRequestedOrientation
    	if(getStringPref("Orientation").equals("Landscape"))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
    	if(getStringPref("Orientation").equals("Portrait"))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
    	
		getBooleanPref("ScreenOn");
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// activity and preferences must be assigned before applyWindowFlags, which reads the
		// preferences through the static field.
		activity = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		applyWindowFlags();

		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#29323c")));
		
		setContentView(R.layout.calc_main);
		
		savedState = savedInstanceState;
		
		context = this;
		
		// The layout must declare calc_pager as a MyPager, or this cast fails.
		pager = (MyPager) findViewById(R.id.calc_pager);
		actionBar = getActionBar();
		
		adapter = new CalcPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Opens on item 1, the page that MyPager labels "Calculator".
		pager.setCurrentItem(1);
		// Keeps up to three pages on each side alive, so pages that are swiped away keep their
		// fragments instead of being rebuilt.
		pager.setOffscreenPageLimit(3);
		
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		
		for(String tab_name: tabTitles)
		{
			// Each tab gets this activity as its listener, but all three tab callbacks are empty,
			// so selecting a tab does not move the pager.
			actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
		}
		
		// ShakeDetector initialization
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The detector is created here but stays idle until onResume registers it with the
		// accelerometer.
		shakeDetector = new ShakeDetector();
		shakeDetector.setListener(new ShakeHandler(this));
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.calc_graph, menu);
		return true;
	}
	
	long startTime;
	long lastTapTime = 0;
	
	/**
	 * The settings item finishes this instance, starts a fresh CalculatorAct, and then opens
	 * SettingsActivity with request code 0. Only that item returns true; any other item returns
	 * false, so other handlers can still process it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean retval = false;
	    switch (item.getItemId())
	    {
		    case R.id.calc_setup:
		    	finish();
		    	startActivity(new Intent(this, CalculatorAct.class));
		    	
		    	Intent settingsIntent = new Intent(getApplicationContext(), SettingsActivity.class);
		    	startActivityForResult(settingsIntent, 0);
		    	
		    	retval = true;
		        break;
	        default:
	        	break;
	    }
	
	    return retval;
	}
	
	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {}
	
	@Override
	protected void onPause()
	{
		// Unregistering while paused stops accelerometer events from arriving when the activity is
		// not in front; onResume registers the listener again.
		sensorManager.unregisterListener(shakeDetector);
		super.onPause();
	}	

	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// SENSOR_DELAY_UI is a sampling rate slower than the game and fastest rates.
		int flavor = SensorManager.SENSOR_DELAY_UI;
		
		// Listen to the accelerometer for shake gestures while resumed
		sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), flavor);
	}	
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs on every focus change. The saved display is restored, and evaluated again, only
		// on the first focus change after recreation.
		super.onWindowFocusChanged(hasFocus);
		
		// The first focus change turns the Help flag off for good.
		if(getBooleanPref("Help") == true)
		{
			setBooleanPref("Help", false);
		}
		
		if(savedState != null)
		{
			inputField.setText(savedState.getString("Display", ""));
			// Evaluation runs only when the restored text is not empty and
			// CalculatorFragment.skipEvaluation is false.
			if(net.bradelor.calculator.CalculatorFragment.skipEvaluation == false && !savedState.getString("Display", "").equals(""))
			{
				net.bradelor.calculator.CalculatorFragment.evaluate(inputField.getText().toString());
			}
			
			// Puts the cursor after the last restored character.
			inputField.setSelection(inputField.getText().length());
			savedState = null;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
	    super.onSaveInstanceState(outState);
	
	}
	
	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {}
	
	/**
	 * Takes a View so a layout can bind it as a click handler; it only asks CalculatorFragment to
	 * show the history.
	 */
	public void openHistory(View view)
    {
    	net.bradelor.calculator.CalculatorFragment.showHistory();
    }
}
