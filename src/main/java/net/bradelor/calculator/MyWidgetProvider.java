/*
 * Runs a home-screen calculator widget. onUpdate inflates the calc_widget layout, attaches a
 * broadcast PendingIntent with its own action string to each button, and pushes the views to every
 * instance of this provider. Static fields shared across the process hold the display and result
 * text, the last context and views, and one ExpressionEvaluator set up for degree mode, ten-digit
 * rounding and a dot decimal separator.
 */
package net.bradelor.calculator;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.text.DecimalFormatSymbols;

import net.bradelor.R;

public class MyWidgetProvider extends AppWidgetProvider {
	/**
	 * These static fields exist once per process. After a process restart the display is empty
	 * again; the evaluator settings are applied again when the class loads.
	 */
	public static String displayText = "";
	/**
	 * One evaluator per process. The static block below configures it when the class loads, so it
	 * is ready before any onUpdate runs.
	 */
	public static ExpressionEvaluator evaluator = new ExpressionEvaluator();
	static {
		// Dot decimal and comma grouping separators make formatted results independent of the
		// device locale.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(',');
		evaluator.setPrecision("10");
		evaluator.setFormatSymbols(symbols);
		evaluator.setAngleMode("DEG");
	}
	public static String resultText = "";
	/**
	 * Set by each onUpdate to the context it received; null until the first one.
	 */
	public static Context context;
	/**
	 * The RemoteViews last built by onUpdate, with every button intent attached; null until then.
	 */
	public static RemoteViews views;
	
	/**
	 * Passing a ComponentName makes AppWidgetManager apply the same views to every placed instance
	 * of this provider, not to a single widget id.
	 */
	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
	
		ComponentName myWidget = new ComponentName(context, MyWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);
	}

	/**
	 * Each factory wraps an Intent that carries only an action as a broadcast. All use request
	 * code 0, but the actions differ, so the intents are not equal and each gets its own
	 * PendingIntent; FLAG_UPDATE_CURRENT reuses an existing one with the same action. This one is
	 * bound to button0 in onUpdate.
	 */
	public static PendingIntent getZeroIntent(Context context){
		  Intent zeroIntent = new Intent();
		  zeroIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER0");
		  PendingIntent zeroPendingIntent =
				  PendingIntent.getBroadcast(context, 0, zeroIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return zeroPendingIntent;
	  }
	  
	  
	  /**
	   * Bound to button1; it differs from its siblings only in its action string.
	   */
	  public static PendingIntent getOneIntent(Context context){
		  Intent oneIntent = new Intent();
		  oneIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER1");
		  PendingIntent onePendingIntent =
				  PendingIntent.getBroadcast(context, 0, oneIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return onePendingIntent;
	  }
	  
	  /**
	   * Bound to button2.
	   */
	  public static PendingIntent getTwoIntent(Context context){
		  Intent twoIntent = new Intent();
		  twoIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER2");
		  PendingIntent twoPendingIntent =
				  PendingIntent.getBroadcast(context, 0, twoIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return twoPendingIntent;
	  }
	  
	  /**
	   * Bound to button3.
	   */
	  public static PendingIntent getThreeIntent(Context context){
		  Intent threeIntent = new Intent();
		  threeIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER3");
		  PendingIntent threePendingIntent =
				  PendingIntent.getBroadcast(context, 0, threeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return threePendingIntent;
	  }
	  
	  /**
	   * Bound to button4.
	   */
	  public static PendingIntent getFourIntent(Context context){
		  Intent fourIntent = new Intent();
		  fourIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER4");
		  PendingIntent fourPendingIntent =
				  PendingIntent.getBroadcast(context, 0, fourIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return fourPendingIntent;
	  }

	  /**
	   * Bound to button5.
	   */
	  public static PendingIntent getFiveIntent(Context context){
		  Intent fiveIntent = new Intent();
		  fiveIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER5");
		  PendingIntent fivePendingIntent =
				  PendingIntent.getBroadcast(context, 0, fiveIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return fivePendingIntent;
	  }
	  
	  /**
	   * Bound to button6.
	   */
	  public static PendingIntent getSixIntent(Context context){
		  Intent sixIntent = new Intent();
		  sixIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER6");
		  PendingIntent sixPendingIntent =
				  PendingIntent.getBroadcast(context, 0, sixIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return sixPendingIntent;
	  }
	  
	  /**
	   * Bound to button7.
	   */
	  public static PendingIntent getSevenIntent(Context context){
		  Intent sevenIntent = new Intent();
		  sevenIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER7");
		  PendingIntent sevenPendingIntent =
				  PendingIntent.getBroadcast(context, 0, sevenIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return sevenPendingIntent;
	  }
	  
	  /**
	   * Bound to button8.
	   */
	  public static PendingIntent getEightIntent(Context context){
		  Intent eightIntent = new Intent();
		  eightIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER8");
		  PendingIntent eightPendingIntent =
				  PendingIntent.getBroadcast(context, 0, eightIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return eightPendingIntent;
	  }
	  
	  /**
	   * Bound to button9.
	   */
	  public static PendingIntent getNineIntent(Context context){
		  Intent nineIntent = new Intent();
		  nineIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVER9");
		  PendingIntent ninePendingIntent =
				  PendingIntent.getBroadcast(context, 0, nineIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return ninePendingIntent;
	  }
	  
	  /**
	   * Bound to buttonc, with the action suffix AC.
	   */
	  public static PendingIntent getClearIntent(Context context){
		  Intent clearIntent = new Intent();
		  clearIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERAC");
		  PendingIntent clearPendingIntent =
				  PendingIntent.getBroadcast(context, 0, clearIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return clearPendingIntent;
	  }
	  
	  /**
	   * Bound to buttonapp; like the rest it sends a broadcast rather than starting an activity
	   * directly.
	   */
	  public static PendingIntent getAppIntent(Context context){
		  Intent appIntent = new Intent();
		  appIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERAPP");
		  PendingIntent appPendingIntent =
				  PendingIntent.getBroadcast(context, 0, appIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return appPendingIntent;
	  }
	  
	  
	  /**
	   * Bound to buttonAdd.
	   */
	  public static PendingIntent getAddIntent(Context context){
		  Intent addIntent = new Intent();
		  addIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERADD");
		  PendingIntent addPendingIntent =
				  PendingIntent.getBroadcast(context, 0, addIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return addPendingIntent;
	  }
	  
	  /**
	   * Bound to buttondel, with the action suffix DEL.
	   */
	  public static PendingIntent getDeleteIntent(Context context){
		  Intent deleteIntent = new Intent();
		  deleteIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERDEL");
		  PendingIntent deletePendingIntent =
				  PendingIntent.getBroadcast(context, 0, deleteIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return deletePendingIntent;
	  }
	  
	  /**
	   * Bound to buttonDivide.
	   */
	  public static PendingIntent getDivideIntent(Context context){
		  Intent divideIntent = new Intent();
		  divideIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERDIV");
		  PendingIntent dividePendingIntent =
				  PendingIntent.getBroadcast(context, 0, divideIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return dividePendingIntent;
	  }
	  
	  /**
	   * Bound to buttonfunc.
	   */
	  public static PendingIntent getFunctionIntent(Context context){
		  Intent funcIntent = new Intent();
		  funcIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERFUNC");
		  PendingIntent funcPendingIntent =
				  PendingIntent.getBroadcast(context, 0, funcIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return funcPendingIntent;
	  }
	  
	  /**
	   * Bound to buttonSubtract; its action suffix is MIN.
	   */
	  public static PendingIntent getSubtractIntent(Context context){
		  Intent subtractIntent = new Intent();
		  subtractIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERMIN");
		  PendingIntent subtractPendingIntent =
				  PendingIntent.getBroadcast(context, 0, subtractIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return subtractPendingIntent;
	  }
	  
	  /**
	   * Bound to buttonMultiply; its action suffix is MUL.
	   */
	  public static PendingIntent getMultiplyIntent(Context context){
		  Intent multiplyIntent = new Intent();
		  multiplyIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERMUL");
		  PendingIntent multiplyPendingIntent =
				  PendingIntent.getBroadcast(context, 0, multiplyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return multiplyPendingIntent;
	  }

	  
	  /**
	   * Bound to buttonDecimalPoint.
	   */
	  public static PendingIntent getDecimalPointIntent(Context context){
		  Intent pointIntent = new Intent();
		  pointIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERPOINT");
		  PendingIntent pointPendingIntent =
				  PendingIntent.getBroadcast(context, 0, pointIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return pointPendingIntent;
	  }
	  
	  /**
	   * Bound to buttonToggleSign.
	   */
	  public static PendingIntent getToggleSignIntent(Context context){
		  Intent signIntent = new Intent();
		  signIntent.setAction("net.bradelor.calculator.ACTION_WIDGET_RECEIVERSIGN");
		  PendingIntent signPendingIntent =
				  PendingIntent.getBroadcast(context, 0, signIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		  return signPendingIntent;
	  }
	  
	  
	/**
	 * Builds one RemoteViews and sends it to all instances through pushWidgetUpdate, not per id in
	 * appWidgetIds. Every button gets a fresh PendingIntent on each update.
	 */
	@Override
	  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.calc_widget);
		remoteViews.setOnClickPendingIntent(R.id.button0, getZeroIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button1, getOneIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button2, getTwoIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button3, getThreeIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button4, getFourIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button5, getFiveIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button6, getSixIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button7, getSevenIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button8, getEightIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.button9, getNineIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.buttonAdd, getAddIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.buttonSubtract, getSubtractIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.buttonMultiply, getMultiplyIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.buttonDivide, getDivideIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.buttonToggleSign, getToggleSignIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.buttonDecimalPoint, getDecimalPointIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.buttondel, getDeleteIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.buttonfunc, getFunctionIntent(context));	
		remoteViews.setOnClickPendingIntent(R.id.buttonc, getClearIntent(context));	
		remoteViews.setOnClickPendingIntent(R.id.buttonapp, getAppIntent(context));	

		// The views are complete at this point; storing them in the static fields afterwards does
		// not change what was pushed.
		pushWidgetUpdate(context, remoteViews);

			
		// Same separators as the static block, built again on each update.
		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
		decimalFormatSymbols.setDecimalSeparator('.');
		decimalFormatSymbols.setGroupingSeparator(',');

		MyWidgetProvider.context = context;
		MyWidgetProvider.views = remoteViews;

	
		// Also applied when the class loads. Without these the evaluator keeps precision "8" and an
		// empty angle mode, which makes trig work in radians because only "DEG" converts.
		evaluator.setPrecision("10");
		evaluator.setFormatSymbols(decimalFormatSymbols);
		evaluator.setAngleMode("DEG");
		
	}

}
