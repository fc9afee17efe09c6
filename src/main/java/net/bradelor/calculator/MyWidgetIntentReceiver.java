/*
 * Handles home-screen widget key presses. Each broadcast action maps to one key string.
 * handleInput vibrates, edits the shared MyWidgetProvider.displayText, shows a live result and
 * rebuilds the widget's views. A separate action opens the full calculator instead.
 */
package net.bradelor.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import net.bradelor.R;

public class MyWidgetIntentReceiver extends BroadcastReceiver
{
	private Vibrator vibrator;
	/**
	 * Set again from the preferences on every key press, so the value is never carried over
	 * between presses.
	 */
	private int vibrationMs = 0;
	
	/**
	 * Builds a new RemoteViews on every call. Because of that, all click intents must be attached
	 * again before the update is pushed; otherwise the rebuilt widget would not respond to taps.
	 */
	private void handleInput(Context context, String inputString)
	{
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calc_widget);

	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);   	    
	    // The widget has its own vibration setting, which defaults to "35". "Off" maps to 0, and
	    // any other value is parsed as an integer, so a non-numeric value other than "Off" throws
	    // NumberFormatException.
	    String vibration = preferences.getString("VibrationWidget", "35");
	        
	    if(vibration.equals("Off"))
	    {
	       vibrationMs = 0;
	    }
	    else
	    {
	       vibrationMs = Integer.parseInt(vibration);
	    }
	    
	    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	    vibrator.vibrate(vibrationMs);
	    
	    if (inputString.equals("ac"))
	    {
	    	// "ac" empties the expression and the result line.
	    	MyWidgetProvider.displayText = "";
	    	views.setTextViewText(R.id.textView1, MyWidgetProvider.displayText);
	    	views.setTextViewText(R.id.textView2, MyWidgetProvider.displayText);
	    }
	    else if (inputString.equals("del"))
	    {
	    	// Removes one character at a time. For example, "12+3" becomes "12+", and text of
	    	// length 0 or 1 becomes empty. The result line is blanked each time.
	    	String current = MyWidgetProvider.displayText;
	    	views.setTextViewText(R.id.textView2, "");
	    	if(current.length() <= 1)
	    	{
	    		MyWidgetProvider.displayText = "";
		    	views.setTextViewText(R.id.textView1, MyWidgetProvider.displayText);
	    	}
	    	else
	    	{
	    		MyWidgetProvider.displayText = current.substring(0, current.length() - 1);
	    		views.setTextViewText(R.id.textView1, MyWidgetProvider.displayText);
	    	}
	    }
	    else if(inputString.equals("func"))
	    {
	        Intent popIntent = new Intent(context, CustomDialog.class);
	        // A receiver's context is not an activity, so starting an activity from it needs
	        // FLAG_ACTIVITY_NEW_TASK.
	        popIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(popIntent);
	    }
	    else
	    {
	    	// Any other key, including the digits, the point, the sign key and the operators, is
	    	// appended to the shared expression.
	    	MyWidgetProvider.displayText = MyWidgetProvider.displayText + inputString;
	    	views.setTextViewText(R.id.textView1, MyWidgetProvider.displayText);
	    	
	    	// Skips evaluation right after +, /, * or the en dash, because the expression then
	    	// ends in an operator. The sign key sends a plain hyphen instead, so it is evaluated.
	    	// For example, "12" then "+" shows "12+" with no result, and a following "3" evaluates
	    	// "12+3".
	    	if(!(inputString.equals("+") || inputString.equals("/") || inputString.equals("*") || inputString.equals("\u2013") ))
	    	{
	    		views.setTextViewText(R.id.textView2, MyWidgetProvider.evaluator.evaluate(MyWidgetProvider.displayText, "false"));
	    	}
	    }
	    
	    // Attaches every key's intent again, because views was created new in this call.
	    views.setOnClickPendingIntent(R.id.button0, MyWidgetProvider.getZeroIntent(context));
		views.setOnClickPendingIntent(R.id.button1, MyWidgetProvider.getOneIntent(context));
		views.setOnClickPendingIntent(R.id.button2, MyWidgetProvider.getTwoIntent(context));
		views.setOnClickPendingIntent(R.id.button3, MyWidgetProvider.getThreeIntent(context));
		views.setOnClickPendingIntent(R.id.button4, MyWidgetProvider.getFourIntent(context));
		views.setOnClickPendingIntent(R.id.button5, MyWidgetProvider.getFiveIntent(context));
		views.setOnClickPendingIntent(R.id.button6, MyWidgetProvider.getSixIntent(context));
		views.setOnClickPendingIntent(R.id.button7, MyWidgetProvider.getSevenIntent(context));
		views.setOnClickPendingIntent(R.id.button8, MyWidgetProvider.getEightIntent(context));
		views.setOnClickPendingIntent(R.id.button9, MyWidgetProvider.getNineIntent(context));
		views.setOnClickPendingIntent(R.id.buttonAdd, MyWidgetProvider.getAddIntent(context));
		views.setOnClickPendingIntent(R.id.buttonSubtract, MyWidgetProvider.getSubtractIntent(context));
		views.setOnClickPendingIntent(R.id.buttonMultiply, MyWidgetProvider.getMultiplyIntent(context));
		views.setOnClickPendingIntent(R.id.buttonDivide, MyWidgetProvider.getDivideIntent(context));
		views.setOnClickPendingIntent(R.id.buttonToggleSign, MyWidgetProvider.getToggleSignIntent(context));
		views.setOnClickPendingIntent(R.id.buttonDecimalPoint, MyWidgetProvider.getDecimalPointIntent(context));
		views.setOnClickPendingIntent(R.id.buttondel, MyWidgetProvider.getDeleteIntent(context));
		views.setOnClickPendingIntent(R.id.buttonfunc, MyWidgetProvider.getFunctionIntent(context));
		views.setOnClickPendingIntent(R.id.buttonc, MyWidgetProvider.getClearIntent(context));
		views.setOnClickPendingIntent(R.id.buttonapp, MyWidgetProvider.getAppIntent(context));

		MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), views);
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The checks are independent ifs, but the action names are all distinct, so at most one
		// branch runs for each broadcast.
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER0"))
		{
			handleInput(context, "0");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER1"))
		{
			handleInput(context, "1");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER2"))
		{
			handleInput(context, "2");
		}

		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER3"))
		{
			handleInput(context, "3");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER4"))
		{
			handleInput(context, "4");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER5"))
		{
			handleInput(context, "5");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER6"))
		{
			handleInput(context, "6");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER7"))
		{
			handleInput(context, "7");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER8"))
		{
			handleInput(context, "8");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVER9"))
		{
			handleInput(context, "9");
		}
	
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERADD"))
		{
			handleInput(context, "+");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERMIN"))
		{
			// The subtract key sends an en dash rather than a hyphen, which keeps it apart from
			// the sign key below.
			handleInput(context, "\u2013");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERDIV"))
		{
			handleInput(context, "/");
		}
	
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERMUL"))
		{
			handleInput(context, "*");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERSIGN"))
		{
			handleInput(context, "-");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERPOINT"))
		{
			handleInput(context, ".");
		}
	
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERDEL"))
		{
			handleInput(context, "del");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERAC"))
		{
			handleInput(context, "ac");
		}

		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERFUNC"))
		{
			handleInput(context, "func");
		}
		
		if(intent.getAction().equals("net.bradelor.calculator.ACTION_WIDGET_RECEIVERAPP"))
		{
			// Opens the full calculator; FLAG_ACTIVITY_NEW_TASK is needed because the context is
			// not an activity.
			Intent activataIntent = new Intent(context, CalculatorAct.class);
			activataIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activataIntent);
		}
	}
}
