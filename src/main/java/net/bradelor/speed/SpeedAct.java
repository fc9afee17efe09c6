/*
 * Main speedometer screen: it binds a Speedoo gauge and text views for current, maximum and
 * average speed, trip and total distance, and keeps their counters across runs. onCreate wires
 * views, listeners, ads, a GPS check and an address lookup. onResume reloads counters and the unit
 * choice from the shared preferences file into both this activity and the Speedoo, then starts its
 * updates; onPause writes the Speedoo's counters back to that file and stops them. Instance-state
 * save and restore carry the Speedoo's live values through a Bundle, so the speedoo field is the
 * state every lifecycle method shares.
 */
package net.bradelor.speed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class SpeedAct extends Activity {	
	private static String TAG = "SpeedAct";	
	private TextView speedKmhView, speedMsView;	
	private TextView maxSpeedData, odometerData, avgSpeedData, tripmeterData;
	private TextView maxSpeedLabel, odometerLabel, avgSpeedLabel, tripmeterLabel;
	/**
	 * Values shown in the two top speed views; set to zero in onCreate and only changed again by
	 * onRestoreInstanceState.
	 */
	private float speedKmh, speedMs;	
	/**
	 * Maximum speed as loaded from preferences; onPause compares the Speedoo's live maximum
	 * against it to decide whether to persist a new record.
	 */
	private float maxSpeed;
	private long tripmeter, odometer;
	/**
	 * Boxed Longs, so comparing them with 0 unboxes; they are never null after updateSpeedDisplay
	 * because getLong returns its default for a missing key.
	 */
	private Long avgSpeedSum, avgSpeedCount;
	SharedPreferences prefs;
    LocationFinder locationFinder;
    static TextView addressView;
    LocationManager locationManager;
    Dialog gpsDialog;
	
	/**
	 * Builds a plain-text ACTION_SEND intent (subject string, body string followed by the
	 * package-name string) and lets the user pick the target app through a chooser.
	 */
	public void Share(View v) {
	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
	    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body)+getString(R.string.app_pkg_name));
	    sendIntent.setType("text/plain");
	    startActivity(Intent.createChooser(sendIntent, "Share via"));
	}
	/**
	 * Both branches set the same colours; the flag only changes which value is pushed into
	 * speedoo.updateMeters.
	 */
	void applyColorScheme(boolean dark){		
		if (dark){
			maxSpeedData.setTextColor(Color.parseColor("#ffffff"));
			maxSpeedLabel.setTextColor(Color.parseColor("#fffd8657"));
			tripmeterLabel.setTextColor(Color.parseColor("#fced9b"));
			tripmeterData.setTextColor(Color.parseColor("#ffffff"));
			avgSpeedLabel.setTextColor(Color.parseColor("#fced9b"));
			avgSpeedData.setTextColor(Color.parseColor("#ffffff"));
			odometerLabel.setTextColor(Color.parseColor("#fced9b"));
			odometerData.setTextColor(Color.parseColor("#ffffff"));					
			speedoo.updateMeters = true;
		}
		else{
			maxSpeedData.setTextColor(Color.parseColor("#ffffff"));
			maxSpeedLabel.setTextColor(Color.parseColor("#fffd8657"));
			tripmeterLabel.setTextColor(Color.parseColor("#fced9b"));
			tripmeterData.setTextColor(Color.parseColor("#ffffff"));
			avgSpeedLabel.setTextColor(Color.parseColor("#fced9b"));
			avgSpeedData.setTextColor(Color.parseColor("#ffffff"));
			odometerLabel.setTextColor(Color.parseColor("#fced9b"));
			odometerData.setTextColor(Color.parseColor("#ffffff"));
			speedoo.updateMeters = false;
		}
	}
		
	/**
	 * Copies the persisted counters and unit factor into both this activity and the Speedoo,
	 * reapplies the language, then formats every text view for the chosen unit.
	 */
	private void updateSpeedDisplay(){
		SharedPreferences myPrefs = prefs;		
		
		myPrefs.getBoolean("checkboxPref_screen", false);
		// The unit preference is stored as the multiplier from m/s; "3.6" (km/h) is the default
		// when nothing is set.
		speedoo.speedFactor = Float.parseFloat(myPrefs.getString("listPref_speedUnit", "3.6"));
		
		maxSpeed = myPrefs.getFloat("customPref_maxSpeed", 0);
		speedoo.maxSpeed = maxSpeed;
		tripmeter = myPrefs.getLong("customPref_tripmeter", 0);
		odometer = myPrefs.getLong("customPref_odometer", 0);
		avgSpeedSum = myPrefs.getLong("customPref_avgSpeedSum", 0);
		avgSpeedCount = myPrefs.getLong("customPref_avgSpeedCount", 0);				
		speedoo.tripmeter = tripmeter;
		speedoo.odometer = odometer;
		speedoo.speedSum = avgSpeedSum;
		speedoo.speedCount = avgSpeedCount;
        String lang = prefs.getString("listPref_language", "en");
        setLanguage(lang);
		
		// distances are kept in tenths of a metre
		if (speedoo.speedFactor == 3.6f){
			speedKmhView.setText(String.format("%.1f km/h", speedKmh));			
			speedMsView.setText(String.format("%.1f m/s", speedMs));
			maxSpeedData.setText((String.format("%.1f",maxSpeed*speedoo.speedFactor))+" km/h");
			// Tenths of a metre divided by 10000 gives kilometres, e.g. 12345 becomes 1234.5 m and
			// prints as "1.23 km".
			tripmeterData.setText((String.format("%.2f",((float)tripmeter/10000)))+" km");
			odometerData.setText((String.format("%.2f",((float)odometer/10000)))+" km");
			// Guards the division; with no samples yet the average is shown as 0.0.
			if (avgSpeedCount != 0){
			// The sum is divided by count×10, so samples count in tenths of m/s; e.g. sum 500 over
			// 5 samples gives 10 m/s, times 3.6 prints "36.0 km/h".
			avgSpeedData.setText((String.format("%.1f",(float)(3.6f*((float)avgSpeedSum/(avgSpeedCount*10)))))+" km/h");
			}
			else{
				avgSpeedData.setText((String.format("%.1f",(float)(0.000f)))+" km/h");	
			}
		}
		else if (speedoo.speedFactor == 2.237f){
			speedKmhView.setText(String.format("%.1f mph", speedKmh));			
			speedMsView.setText(String.format("%.1f fps", speedMs));
			maxSpeedData.setText((String.format("%.1f",maxSpeed*speedoo.speedFactor))+" mph");
			// 16093.44 tenths of a metre make one mile (1609.344 m), so 16093 prints as "1.00 mi".
			tripmeterData.setText((String.format("%.2f",((float)tripmeter/16093.440)))+" mi");
			odometerData.setText((String.format("%.2f",((float)odometer/16093.440)))+" mi");
			if (avgSpeedCount != 0){
			avgSpeedData.setText((String.format("%.1f",(float)(2.237f*((float)avgSpeedSum/(avgSpeedCount*10)))))+" mph");
			}
			else{
				avgSpeedData.setText((String.format("%.1f",(float)(0.000f)))+" mph");	
			}			
		}
		else{
			String nm = getResources().getString(R.string.knots);
			speedKmhView.setText(String.format("%.1f "+nm, speedKmh));			
			// Knots have no secondary unit, so the second speed view is cleared.
			speedMsView.setText(String.format(""));			
			maxSpeedData.setText((String.format("%.1f",maxSpeed*speedoo.speedFactor))+" "+nm);
			// 18520 tenths of a metre make one nautical mile (1852 m).
			tripmeterData.setText((String.format("%.2f",((float)tripmeter/18520.0f)))+" NM");
			odometerData.setText((String.format("%.2f",((float)odometer/18520.0f)))+" NM");
			if (avgSpeedCount != 0){
			// 1.944 converts m/s to knots, applied to the same per-sample average as the other
			// branches.
			avgSpeedData.setText((String.format("%.1f",(float)(1.944f*((float)avgSpeedSum/(avgSpeedCount*10)))))+" "+nm);
			}
			else{
				avgSpeedData.setText((String.format("%.1f",(float)(0.000f)))+" "+nm);	
			}			
		}
	}

	
	/**
	 * Reuses the single gpsDialog created in onCreate, so onResume can later dismiss the same
	 * instance once GPS is on.
	 */
	private void showGpsDialog(){		
        gpsDialog.setContentView(R.layout.custom_alti);
        Button acceptButton = (Button) gpsDialog.findViewById(R.id.acceptButtontr); 
        acceptButton.setOnClickListener(new LocationSettingsListener(this));     
        Button declineButton = (Button) gpsDialog.findViewById(R.id.declineButtontr);     
        declineButton.setOnClickListener(new DismissExitListener(this));
        gpsDialog.show();    
	}
	
	 /**
	  * Builds a fresh dialog on each call; the movement method lets links in the HTML text respond
	  * to taps, and the button's listener receives the dialog it dismisses.
	  */
	 public void showHelp(){
			Dialog dialog = new Dialog(this,R.style.hidetitle);
			dialog.setContentView(R.layout.custom_hp); 
			TextView text = (TextView) dialog.findViewById(R.id.texth);
			text.setMovementMethod(LinkMovementMethod.getInstance());
			Button declineButton = (Button) dialog.findViewById(R.id.button1);     
			declineButton.setOnClickListener(new DialogDismissListener(this,dialog));
			Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
			text.setTypeface(tf, Typeface.BOLD);
			text.setText(Html.fromHtml("<p><em>Speedometer Help</em></p>"
				+ "Speedometer app shows useful speed and distance information for your journey using device's built-in GPS system. Suitable for "
				+ "running, cycling, flying, sailing, or hiking. </p>"
				+ "<p><code>Although we strive to make all readings as accurate as possible they are only as accurate as your device's GPS sensor "
				+ "and should only be regarded as approximations.</code></p></p>"
				+ "<p><code>This app only contains the most important functions user needs from digital speedometer; it has no unneeded functions no one uses or"
				+" needs from a digital speedometer. We kept it simple.</code></p>"));
			dialog.show();
		}
	 
	 /**
	  * An empty code leaves the locale untouched. Otherwise the base context's resources are
	  * switched to the new locale and the four label texts are re-read so they appear in that
	  * language; the speed and distance views get their units from format strings instead.
	  */
	 public void setLanguage(String lang){
		 
	        if(! lang.equalsIgnoreCase("")){
	            locale = new Locale(lang);
	            locale.setDefault(locale);
	            Configuration config = new Configuration();
	            config.locale = locale;
	            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	            maxSpeedLabel.setText(R.string.view_max_speed);
	            tripmeterLabel.setText(R.string.view_tripmeterText);
	            avgSpeedLabel.setText(R.string.view_avg_speedText);	            
	            odometerLabel.setText(R.string.view_odometerText);	           
	        }
	 }
	 
	 private Locale locale;

	 
	 /**
	  * Uses the last GPS fix from LocationFinder; with no fix yet nothing is looked up, and the
	  * result goes to an AddressHandler.
	  */
	 public void lookupAddress() { 
		 Location location = locationFinder.getLocation("gps");
		 if (location != null){
		 double latitude = location.getLatitude();
		 double longitude = location.getLongitude();
		 AddressLookup addressLookup = new AddressLookup();
         addressLookup.startLookup(latitude, longitude, getApplicationContext(), new AddressHandler());		 
		 }
	 }	 
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		// Window features must be requested before setContentView, so this comes first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Finds the platform's own action-bar title view by resource name, since the app has no id
        // of its own for it.
        int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        TextView yourTextView = (TextView) findViewById(titleId);
        yourTextView.setTextColor(getResources().getColor(R.color.texttitle));
        yourTextView.setTextColor(Color.parseColor("#ffffff"));
        
		
	    // Set default values
	    PreferenceManager.setDefaultValues(this, R.xml.speed_pref, false);		
		setContentView(R.layout.speed_activity);
		//set up speedometer view
		speedoo = (Speedoo) findViewById(R.id.h_mataren);		
		//Set up digit views
		Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		speedKmhView = (TextView)findViewById(R.id.lblSpeed_kmh);
		speedMsView = (TextView)findViewById(R.id.lblSpeed_mps);
		maxSpeedData = (TextView)findViewById(R.id.lblMax_kmh);
		maxSpeedLabel = (TextView)findViewById(R.id.lblMaxlbl_kmh);
		tripmeterLabel = (TextView)findViewById(R.id.lbl_Tripmeter);
		tripmeterData = (TextView)findViewById(R.id.lbl_TripmeterData);
		avgSpeedLabel = (TextView)findViewById(R.id.lbl_AvgSpeed);
		avgSpeedData = (TextView)findViewById(R.id.lbl_AvgSpeedData);
		odometerLabel = (TextView)findViewById(R.id.lbl_Odometer);
		odometerData = (TextView)findViewById(R.id.lbl_OdometerData);
		// show banner ad
        adController = new AdManager(this);
        adController.attachToRelative(R.id.ad_speedoo,com.google.android.gms.ads.AdSize.SMART_BANNER);
        addressView = (TextView)findViewById(R.id.speed_tv_address);
        locationFinder = new LocationFinder(this);
        gpsDialog = new Dialog(this,R.style.hidetitle);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checked once here and again in every onResume, so the prompt also appears when returning
        // with GPS still off.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){            
        	showGpsDialog();
        }
        lookupAddress();
		//Speedometer
		speedKmhView.setTypeface(tf, Typeface.BOLD);
		speedMsView.setTypeface(tf, Typeface.BOLD);
		maxSpeedData.setTypeface(tf, Typeface.BOLD);
		tripmeterData.setTypeface(tf, Typeface.BOLD);
		avgSpeedData.setTypeface(tf, Typeface.BOLD);
		odometerData.setTypeface(tf, Typeface.BOLD);
		
		// All eight label and value views share one long-click listener built around this
		// activity.
		maxSpeedData.setOnLongClickListener(longClickListener);
		maxSpeedLabel.setOnLongClickListener(longClickListener);
		tripmeterLabel.setOnLongClickListener(longClickListener);
		tripmeterData.setOnLongClickListener(longClickListener);
		avgSpeedLabel.setOnLongClickListener(longClickListener);
		avgSpeedData.setOnLongClickListener(longClickListener);
		odometerLabel.setOnLongClickListener(longClickListener);
		odometerData.setOnLongClickListener(longClickListener);
		//initialize speed variables
		speedKmh = 0f;
		speedMs = 0f;
		// The same file that onPause writes and SpeedPreferenceActivity reads; it must be set here
		// because onResume calls updateSpeedDisplay, which reads it.
		prefs = this.getSharedPreferences("net.bradelor" + "_preferences", Context.MODE_PRIVATE);	
	}
	
	/**
	 * Created as a field initialiser, so it exists before onCreate attaches it to the views.
	 */
	private View.OnLongClickListener longClickListener = new MetersToggleListener(this);
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.speed_menu, menu);
		return true;
	}
	    Speedoo speedoo;
		private AdManager adController;
	
    @Override
    public void onDestroy(){    	
        // The Speedoo's timer is cancelled here so it no longer runs after the activity is gone.
        adController.destroy();
    	super.onDestroy();
        speedoo.gpsTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.speed_help:
                showHelp();
                break;
            case R.id.speed_setup:                
                Intent settingsActivity = new Intent("net.bradelor.speed.SpeedPreferenceActivity");
                startActivity(settingsActivity);                
                break;
            default:                
                break;
        }
        // Returns false for every item, including the two it handles.
        return false;
    }
	
	@Override
    protected void onPause(){    	
   		adController.pause();
    	super.onPause();
    	
		// Counters are committed first; the maximum speed is written separately and only when the
		// Speedoo's value beats the one loaded in updateSpeedDisplay, e.g. stored 12.0 and live
		// 15.5 writes 15.5, live 10.0 writes nothing.
		SharedPreferences myPrefs = this.getSharedPreferences("net.bradelor" + "_preferences", Context.MODE_PRIVATE);		
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putLong("customPref_tripmeter", speedoo.tripmeter);
		prefsEditor.putLong("customPref_odometer", speedoo.odometer);
		prefsEditor.putLong("customPref_avgSpeedSum", speedoo.speedSum);
		prefsEditor.putLong("customPref_avgSpeedCount", speedoo.speedCount);
		prefsEditor.commit();		
		if (speedoo.maxSpeed > maxSpeed){
		prefsEditor.putFloat("customPref_maxSpeed",  speedoo.maxSpeed);
		prefsEditor.commit();
		}
		// Updates stop after saving; onResume restarts them.
		speedoo.stopUpdates();
    }
    
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The "speed_kmh" value feeds both the gauge and speedKmh. Tripmeter, odometer, average
		// and maximum restored here are replaced again from preferences when onResume runs
		// updateSpeedDisplay.
		speedoo.displaySpeed = savedInstanceState.getFloat("speed_kmh");
		speedoo.speedMps = savedInstanceState.getFloat("speed_ms");
		speedoo.maxSpeed = savedInstanceState.getFloat("speed_max_kmh");
		speedKmh = savedInstanceState.getFloat("speed_kmh");
		speedMs = savedInstanceState.getFloat("speed_ms");		
		// Key names are crosswise to the fields ("lastTime" holds prevTime, "currentTime" holds
		// lastTime), mirroring onSaveInstanceState exactly.
		speedoo.prevTime = savedInstanceState.getLong("lastTime");	
		speedoo.lastTime = savedInstanceState.getLong("currentTime");
		speedoo.timeDelta = savedInstanceState.getLong("diffTime");
		speedoo.tripmeter = savedInstanceState.getLong("tripmeterDist");		
		speedoo.odometer = savedInstanceState.getLong("odometerDist");
		speedoo.speedSum = savedInstanceState.getLong("avgSpeedSum");
		speedoo.speedCount = savedInstanceState.getLong("avgSpeedCount");
		speedoo.includeStill = savedInstanceState.getBoolean("AcumulateAtZeroSpeed");
	}
	@Override
    protected void onResume(){
   		adController.resume();
    	super.onResume();    	
    		updateSpeedDisplay();
    		// The "updateMeters" preference defaults to true, which selects the dark scheme and
    		// turns speedoo.updateMeters on.
    		if (prefs.getBoolean("updateMeters", true)){
    			applyColorScheme(true);
    		}
    		else{
    			applyColorScheme(false);
    		}   	
    		// Started only after the counters and unit factor have been loaded into the Speedoo.
    		speedoo.startUpdates();
    		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){            
            	showGpsDialog();
            }
            else{
            	// Closes the GPS prompt left open from an earlier check once the provider is
            	// enabled.
            	gpsDialog.dismiss();
            }
    }

	
	@Override
	public void onSaveInstanceState(Bundle outState){
		outState.putFloat("speed_kmh", speedoo.displaySpeed);
		outState.putFloat("speed_ms", speedoo.speedMps);
		outState.putFloat("speed_max_kmh", speedoo.maxSpeed);
		outState.putLong("lastTime", speedoo.prevTime);	
		outState.putLong("currentTime", speedoo.lastTime);
		outState.putLong("diffTime", speedoo.timeDelta);
		outState.putLong("tripmeterDist", speedoo.tripmeter);
		outState.putLong("odometerDist", speedoo.odometer);
		outState.putLong("avgSpeedSum", speedoo.speedSum);
		outState.putLong("avgSpeedCount", speedoo.speedCount);
		outState.putBoolean("AcumulateAtZeroSpeed", speedoo.includeStill);
		super.onSaveInstanceState(outState);
	}


}
