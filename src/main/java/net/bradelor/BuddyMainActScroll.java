/*
 * Shows a scrollable launcher screen of 32 tool buttons, with dialogs for feedback mail, sharing,
 * about, attribution and home-screen shortcuts. onCreate checks seven runtime permissions and asks
 * for any that are missing under request code 1337. It then picks icon and text sizes from the
 * screen width in dp, builds every button and title in code, and puts them into containers taken
 * from the layout. All buttons share one click listener, which is created when the activity is
 * constructed. onRequestPermissionsResult either asks again or points the user to system settings.
 * Preferences control keep-screen-on (read on each resume), the sound flag (read in onCreate) and
 * an activity-mode value that onStop resets to 0.
 */
package net.bradelor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import net.bradelor.dialog.IconChoiceDialog;
import net.bradelor.shortcut.AppUtils;
import net.bradelor.toast.ToastHelper;

public class BuddyMainActScroll extends Activity  {
	
	
Intent intent;

	Timer taskTimer = new Timer(); 
	Timer idleTimer = new Timer(); 
	Handler mainHandler = new Handler();
	Handler postHandler = new Handler();

	/**
	 * Log tag for the permission-result messages; it resolves to the class's simple name.
	 */
	private final String logTag = BuddyMainActScroll.class.getSimpleName();
	/**
	 * Tool ids 1 to 32, each given to exactly one button in onCreate as its view id, so no two
	 * buttons share an id. maxToolId equals the highest id and also sizes the shortcut icon array
	 * in onCreateDialog, so adding a tool means raising it too.
	 */
	private final int  maxToolId = 32, notepadId = 1, translateId=2, timerId=3, 
			musicId=4, filesId=5, metronomeId=6, cutterId=7, recorderId=8, flashId=9,
			mirrorId=10, magnifierId=11, barcodeId=12, abacusId=13, calculatorId=14, 
			currencyId=15, converterId=16, compassId=17, levelerId=18, altimeterId=19, heartId=20,
			mapId=21, magDetectorId=22, protractorId=23, rulerId=24, soundmeterId=25,
			tunerId=26, speedId=27, vibrometerId=28, ramId=29, batteryId=30, stopwatchId=31, checklistId=32;
	
	/**
	 * One field per tool button, 32 in all; every one is created by createToolButton in onCreate
	 * and stays null until then.
	 */
	private ImageButton compassButton, heartRateButton, rulerButton,
			protractorButton, vibrometerButton, magDetectorButton, altimeterButton, 
			levelerButton, flashButton, converterButton,
			magnifierButton, calculatorButton, abacusButton,  audioRecButton, barcodeButton,
			mirrorButton, tunerButton, timerButton, metronomeButton, 
			mapButton, soundmeterButton, currencyButton, cutterButton, musicFinderButton,
			 filesButton, notepadButton, speedButton,  translateButton, cleanerButton, 
			 batteryButton, stopwButton, checklist;
			 
	/**
	 * Holds the keep-screen-on value read by the most recent applyKeepScreenOn call.
	 */
	private boolean keepScreenOn = false;
	ScrollView scrollView;

	/**
	 * The seven permissions requested together under code 1337. The same seven appear in the
	 * onCreate check and in the map built in onRequestPermissionsResult, so any change here has to
	 * be made in all three places.
	 */
	static final String[] requiredPermissions = new String[] {
		    Manifest.permission.CAMERA,
		    Manifest.permission.RECORD_AUDIO,
		    Manifest.permission.ACCESS_FINE_LOCATION,
		    Manifest.permission.ACCESS_COARSE_LOCATION,
		    Manifest.permission.READ_PHONE_STATE,
		    Manifest.permission.WRITE_EXTERNAL_STORAGE,
		    Manifest.permission.READ_EXTERNAL_STORAGE,
		};
	
	 /**
	  * Returns true only when the check returns PERMISSION_GRANTED; a denied permission gives
	  * false.
	  */
	 @SuppressLint("NewApi")
	    private boolean hasPermission(String permission) {
	    	int result = ContextCompat.checkSelfPermission(this, permission);
	    	return result == PackageManager.PERMISSION_GRANTED;
	    }
	 
	    /**
	     * Each of the seven wrappers from here on checks one entry of requiredPermissions through
	     * hasPermission.
	     */
	    final boolean hasFineLocationPermission() {
	        return hasPermission (Manifest.permission.ACCESS_FINE_LOCATION);
	}
	    final boolean hasCameraPermission() {
	        return hasPermission (Manifest.permission.CAMERA);
}
	    final boolean hasRecordAudioPermission() {
	        return hasPermission (Manifest.permission.RECORD_AUDIO);
}
	    final boolean hasPhoneStatePermission() {
	        return hasPermission (Manifest.permission.READ_PHONE_STATE);
}
	    final boolean hasReadStoragePermission() {
	        return hasPermission (Manifest.permission.READ_EXTERNAL_STORAGE);
}
	    final boolean hasCoarseLocationPermission() {
	        return hasPermission (Manifest.permission.ACCESS_COARSE_LOCATION);
}
	    final boolean hasWriteStoragePermission() {
	        return hasPermission (Manifest.permission.WRITE_EXTERNAL_STORAGE);
}

		
	//Feedback	 START
	
		final void sendFeedbackEmail() {
			// ACTION_SEND with the message/rfc822 MIME type narrows the chooser to apps that
			// accept a mail message.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
          emailIntent.setType("message/rfc822");
          emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@mail.example"});
          // The version string is appended with no separator, so any spacing must come from the
          // resource itself.
          emailIntent.putExtra(Intent.EXTRA_SUBJECT, "GAT Kit"+getResources().getString(R.string.ver));
          // The body starts with four empty lines, then the device name from getDeviceName between
          // "===" markers.
          emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n"+"=== "+ getDeviceName().toString()+" ===");

          // If no activity can take the intent, the ActivityNotFoundException is caught and a long
          // toast is shown instead of crashing.
          try {
              startActivity(Intent.createChooser(emailIntent, "Send mail..."));
          } catch (ActivityNotFoundException ex) {
              Toast.makeText(getApplicationContext(), 
                      "There are no email clients installed.", Toast.LENGTH_LONG).show();
          }
		}
		
		/**
		 * Sends plain text through the chooser: the subject comes from R.string.subject and the
		 * body is R.string.body followed by R.string.spaces. There is no catch here, unlike
		 * sendFeedbackEmail.
		 */
		public void Share(){
			 Intent share = new Intent(Intent.ACTION_SEND);
			    share.setType("text/plain");
			    share.putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.subject));
			    String Body = getString(R.string.body);
			    share.putExtra(Intent.EXTRA_TEXT, Body+getString(R.string.spaces));
			    startActivity(Intent.createChooser(share, "Share via..." ));
		}
		

         /**
          * The startsWith test is case-sensitive. Example: manufacturer "maker" and model "maker
          * Z1" give "Maker Z1". Manufacturer "maker" and model "Z1" give "Maker Z1" by joining
          * with a space.
          */
         public String getDeviceName() {
         String manufacturer = Build.MANUFACTURER;
         String model = Build.MODEL;
         if (model.startsWith(manufacturer)) {
         return capitalize(model);
         } else {
         return capitalize(manufacturer) + " " + model;
         }
         }
 
     /**
      * Null or empty input gives "". Otherwise only the first character is upper-cased, e.g.
      * "maker" gives "Maker", and a string that already starts upper-case is returned unchanged.
      */
     private String capitalize(String s) {
        if (s == null || s.length() == 0) {
        return "";
         }
         char first = s.charAt(0);
         if (!Character.isUpperCase(first)) {
         return Character.toUpperCase(first) + s.substring(1);
         } else {
         return s;
         }
        }	
	//Feedback END 
     	
     	public void showAboutDialog(){
     		        // Each call builds a new dialog; the hidetitle style and the about layout
     		        // supply its look.
     		        Dialog aboutDialog = new Dialog(this,R.style.hidetitle);
     		        aboutDialog.setContentView(R.layout.about);
     		        TextView title = (TextView)aboutDialog.findViewById(R.id.texth);
     		        title.setMovementMethod(LinkMovementMethod.getInstance());
     		        TextView title2 = (TextView) aboutDialog.findViewById(R.id.textsub);
     		        title.setMovementMethod(LinkMovementMethod.getInstance());
     		      
     		       // Writes the smartProImage and rotateAnimation fields, replacing the animation
     		       // loaded in onCreate, and restarts the one-shot rotation each time the dialog
     		       // opens.
     		       smartProImage = (ImageView) aboutDialog.findViewById(R.id.smartpro);
     		        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_once);
     		        smartProImage.startAnimation(rotateAnimation);
     		        Button ok =(Button) aboutDialog.findViewById(R.id.button1);
     		        ok.setOnClickListener(new ButtonClickListener(this));
     		        // The font is loaded from assets on every call; both text views get it in
     		        // bold.
     		        Typeface medium = Typeface.createFromAsset(getAssets(),"Roboto-Thin.ttf");
     		        title.setTypeface(medium,Typeface.BOLD);
     		        // The version shown here is fixed in the HTML and is not read from
     		        // R.string.ver, which the feedback subject uses.
     		        title.setText(Html.fromHtml("</p><p><code>Version 2.0</code></p>"));
     		       
     	    title2.setTypeface(medium,Typeface.BOLD); 
     		title2.setText(Html.fromHtml("<p><code><b>© 2017 Sample Studio</b></code></p></p><p><code>All rights reserved.</code></p>"));
 			  aboutDialog.show();
                }
     	
     	
     	
     // Attribution Dialog START
     	
     	  public void showAttributionDialog(){
          		        // Shows the attribution layout in a new title-less dialog on every call;
          		        // no views inside it are wired here.
          		        Dialog attrDialog = new Dialog(this,R.style.hidetitle);
          		        attrDialog.setContentView(R.layout.attribution_stuff);
                       		attrDialog.show();
                       }
     
     	 
     // Attribution Dialog END
	     
	     Animation rotateAnimation;
	    
	     /**
	      * Loaded in onCreate from R.anim.rail.
	      */
	     Animation railAnimation;


	    /**
	     * Found in onCreate and bound to an OverflowMenuListener.
	     */
	    ImageView menuButton;

	    /**
	     * Set only by showAboutDialog, so it is null until the about dialog has been opened once.
	     */
	    ImageView smartProImage;


	    /**
	     * Static, so it is shared by every instance of this class and outlives any one activity;
	     * onCreate loads it from the "checkbox" key of the private "ku_sound_settings"
	     * preferences, defaulting to true.
	     */
	    static boolean soundEnabled;
			
		
		/**
		 * Builds a full-width, single-line title centred both ways. textSize goes to
		 * setTextSize(float), which treats it as sp, and horizPadding is applied in pixels on the
		 * left and right only.
		 */
		private TextView createTitleView(int resId, double textSize, int horizPadding) {
			TextView titleView = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			titleView.setLayoutParams(layoutParams);
			titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			titleView.setText(resId);
			titleView.setTextSize((float) textSize);
			titleView.setSingleLine(true);
			titleView.setPadding(horizPadding, 0, horizPadding, 0);
			
			return titleView;			
		}
		
		/**
		 * Builds the shortcut intent with AppUtils, broadcasts it, then names the shortcut in a
		 * toast. Because Java string concatenation turns null into "null", an intent with no
		 * EXTRA_SHORTCUT_NAME would show "null" in the message.
		 */
		void addShortcut(int shortcutType) {				
			Resources res = getResources();

			// Create the shortcut intent			
			Intent intent = AppUtils.createShortcut(shortcutType, this, res);
			
			// Send request via broadcast
			this.sendBroadcast(intent);
			
			// Show toast
			ToastHelper.show(this, null, 
					res.getString(R.string.main_act_toast_short_cut_pre) + " '" 
					+ intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + "' "							
					+ res.getString(R.string.main_act_toast_short_cut_post));
		}	

		/**
		 * Builds a new two-button dialog on every call; the caller's listener gets the dialog and
		 * the value of the button pressed.
		 */
		private void showConfirmDialog(String msg, DialogInterface.OnClickListener clickListener) {
			// Only OK runs the callback; CANCEL just closes the dialog.
			AlertDialog dlg = new AlertDialog.Builder(this)
					.setMessage(msg)
					.setPositiveButton( "OK", clickListener)
					.setNegativeButton( "CANCEL", null)					
					.create();
			
			dlg.show();

		}
			/**
			 * The button's view id is the tool id, its size is width by height in pixels, and
			 * padding is the same on all four sides. FIT_CENTER with adjusted bounds keeps the
			 * icon's aspect ratio inside the padded area.
			 */
			private  ImageButton createToolButton(final int id, final int width, final int height, final int imageResId, final int padding) {
			ImageButton button =  new ImageButton(this);

			button.setId(id);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

			button.setLayoutParams(layoutParams);
			button.setImageResource(imageResId);
			button.setAdjustViewBounds(true);
			button.setScaleType(ImageView.ScaleType.FIT_CENTER);
			button.setBackgroundResource(R.drawable.btn_background_selector);
			button.setPadding(padding, padding, padding, padding);
			
			return button;
		}
		/**
		 * A missing preference counts as true, so the screen is kept on until the user turns the
		 * option off. Both branches write the window flag, so turning it off also clears a flag
		 * set earlier.
		 */
		private void applyKeepScreenOn() {
			keepScreenOn = PreferenceManager.getDefaultSharedPreferences(this)
					.getBoolean("pref_main_keep_screen_on", true);
			
			if (keepScreenOn) {
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}		 

		@Override
		public void onPause() {
			super.onPause();
		}
		

		@Override
	    public void onStart() {
			super.onStart();
		}


		@Override
		public void onResume() {
			// Calling this on every resume makes a preference changed while the activity was
			// paused take effect when it returns.
			super.onResume();	
			applyKeepScreenOn();
		}

		@Override
		public void onStop() {
			super.onStop();
			
			// Resets "pref_main_activity_mode" to 0 on every stop. commit writes synchronously, so
			// the value is stored before onStop returns.
			SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor=p.edit();
			editor.putInt("pref_main_activity_mode", 0);
			editor.commit();

		}

		/**
		 * Only code 1337 does real work. 1338 and 1340 run one permission check each and use
		 * nothing from it, and any other code returns at once.
		 */
		@Override
		public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
			// The map is prefilled with all seven permissions as GRANTED and then overwritten with
			// the reported results. A permission absent from the callback therefore counts as
			// granted, and the all-granted test never meets a missing key.
			Map<String, Integer> perms = new HashMap<String, Integer>();
			  switch (requestCode) {
				    case 1337:{
				      // Initialize the map with all requested permissions
				      perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
				      perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
				      perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				      perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
				      perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
				      perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				      perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				      
				      // Fill with actual results from user
				      if (grantResults.length > 0) {
				    // permissions[i] is paired with grantResults[i] by index. An empty
				    // grantResults, which the platform reports when the request is interrupted,
				    // skips all of this without logging or showing a dialog.
				    for (int i = 0; i < permissions.length; i++)
				    perms.put(permissions[i], grantResults[i]);
				    // Check that all permissions were granted
				    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				       && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
				       && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				       && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				       && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				       && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				       && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				        ) {
				    
				      Log.d(logTag, "All permissions granted");
	      } 
					 else
					 {
				      // Permission Denied
						 Log.d(logTag, "Some permissions are not granted ask again ");
						 // shouldShowRequestPermissionRationale returns false for a permission the
						 // user blocked from being asked again. So this branch runs if at least
						 // one of the seven can still be asked for; otherwise the settings dialog
						 // below is shown.
						 if ( (ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.CAMERA)) || 
						     (ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.RECORD_AUDIO)) || 
						     (ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.ACCESS_FINE_LOCATION)) || 
						     (ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.ACCESS_COARSE_LOCATION)) || 
						     (ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.READ_PHONE_STATE)) || 
						     (ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) || 
						     (ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.READ_EXTERNAL_STORAGE)))     
						   {
						 	  String msg = "Allow permissions for app to work properly. Do you want to try again?"; 
						 		// Show the dialog containing more detailed permissions explanation							 
								showConfirmDialog(msg, new DialogInterface.OnClickListener(){
								    @Override
								    public void onClick(DialogInterface dialog, int which) {
								    	android.app.Activity activity = BuddyMainActScroll.this;	
										String[] permissions = requiredPermissions;
										// Asks again under the same code, so the answer comes back
										// to this method and the loop repeats for as long as the
										// user keeps pressing OK.
										ActivityCompat.requestPermissions(activity,permissions,1337);
								    }
								});						
								} 
						  else {
							  String msg = "IMPORTANT! Allow permissions for app to work properly. Allow in Settings. "; 
					 		// Show the dialog containing more detailed permissions explanation							 
							showConfirmDialog(msg, new DialogInterface.OnClickListener(){							  
							    @Override
							    public void onClick(DialogInterface dialog, int which) {
							    	// ACTION_SETTINGS opens the general system settings screen,
							    	// not this app's own details page.
							    	Intent settingsIntent = new Intent(
							    			android.provider.Settings.ACTION_SETTINGS);
							    			startActivity(settingsIntent);
							    }
							});						
						  }
					 }
				  }
					 break;
	    
	  }
	      case 1338:{
		         hasCameraPermission();
		    	  break;
	      }
		   case 1340:{
		        hasFineLocationPermission();
		    	  break;
		      }
		    
	      default:
	    	  return ;
	  }
}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must come before setContentView; Android throws if a window
			// feature is requested after content is set.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.tool_box_main_act_scroll_mode);
			
			// Measure screen size

			DisplayMetrics displayMetrics = new DisplayMetrics();			
			// The metrics are physical pixel width and density, used below to work out the width
			// in dp.
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// If any of the seven is missing, all seven are requested again together. The request
			// is asynchronous, so onCreate goes on to build the whole UI without waiting for the
			// answer.
			if (hasFineLocationPermission() && hasCameraPermission() && hasRecordAudioPermission() &&  hasPhoneStatePermission()
					&& hasReadStoragePermission()
					&& hasCoarseLocationPermission()
					&& hasWriteStoragePermission()
					) {
				Log.i("Main", " Good to go!");
			} else {
				ActivityCompat.requestPermissions(this,requiredPermissions,1337);
				Log.i("Main", " MARSHMALLOW PERMISSIONS STARTED");
			}
				
			scrollView = (ScrollView)findViewById(R.id.scrollview); 
			railAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rail);
			rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_once);
			
			int width = displayMetrics.widthPixels;
			int dpi = displayMetrics.densityDpi;
			// scale is the pixel size of 1 dp (the density factor), e.g. 3.0 on a 480 dpi screen.
			float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

			// Integer arithmetic truncates. For example, 1080 px at 480 dpi gives 160*1080/480 =
			// 360 dp, and 720 px at 320 dpi also gives 360.
			int screenWidthDp = 160 * width / dpi;
			
			int iconSize, iconPadding, titleTextSize, contentTextSize;
			
			// Branches are tested from widest to narrowest, so the first match wins. With 360 dp
			// and scale 3.0, the fourth branch gives iconSize 165 px, iconPadding 6 px, titles 15
			// sp and content 14 sp. Below 360 dp only the text sizes shrink; the icon sizes match
			// the 360 branch.
			if (screenWidthDp >= 800) {	// Tablets										
				iconSize = (int)(112 * scale);
				iconPadding = (int)(6 * scale);
				
				titleTextSize = 32;		
				contentTextSize = 28;
			} else if (screenWidthDp >= 600) {	// Tablets					
				iconSize = (int)(84 * scale);
				iconPadding = (int)(4 * scale);

				titleTextSize = 24;				
				contentTextSize = 20;				
			} else if (screenWidthDp >= 400) {
				iconSize = (int)(64 * scale);
				iconPadding = (int)(3 * scale);
				
				titleTextSize = 18;
				contentTextSize = 16;
			} else if (screenWidthDp >= 360) {
				iconSize = (int)(55 * scale);
				iconPadding = (int)(2 * scale);
				
				titleTextSize = 15;				
				contentTextSize = 14;
			} else { //screenWidthDp < 360 
				iconSize = (int)(55 * scale);
				iconPadding = (int)(2 * scale);
				
				titleTextSize = 14;
				contentTextSize = 13;
			}
			
			
			
			Typeface medium = Typeface.createFromAsset(getAssets(),"LeP.ttf");
		    Typeface roboto = Typeface.createFromAsset(getAssets(),"Roboto-Thin.ttf");
		    Typeface face = Typeface.createFromAsset(getAssets(),"Roboto-Thin.ttf");
			TextView main_tv_1 = (TextView)this.findViewById(R.id.main_act_tv_title_utility_tools);
			TextView main_tv_2 = (TextView)this.findViewById(R.id.main_act_tv_title_time_tools);
			TextView main_tv_3 = (TextView)this.findViewById(R.id.main_act_tv_title_measuring_tools);
			TextView tview = (TextView)this.findViewById(R.id.tvkkk);
			// Example: contentTextSize 14 gives 12.6 sp for this view.
			tview.setTextSize((float) (contentTextSize-1.4));
			tview.setTypeface(roboto, Typeface.BOLD);
			tview.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			// The three section headings are 3 sp smaller than titleTextSize, e.g. 18 becomes 15.
			main_tv_1.setTextSize(titleTextSize-3.0f);
			main_tv_2.setTextSize(titleTextSize-3.0f);
			main_tv_3.setTextSize(titleTextSize-3.0f);
			main_tv_1.setTypeface(roboto, Typeface.BOLD);
			main_tv_2.setTypeface(roboto, Typeface.BOLD);
			main_tv_3.setTypeface(roboto, Typeface.BOLD);
			main_tv_1.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			main_tv_2.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			main_tv_3.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			// Container names follow the layout ids and do not always match the tool they end up
			// holding; the addView calls below decide which button goes where.
			LinearLayout compassLayout = (LinearLayout) findViewById(R.id.main_act_ll_compass );
			LinearLayout levelerLayout = (LinearLayout) findViewById(R.id.main_act_ll_leveler);
			LinearLayout measureLayout = (LinearLayout) findViewById(R.id.main_act_ll_measure);
			LinearLayout protractorLayout = (LinearLayout) findViewById(R.id.main_act_ll_protractor);
			LinearLayout vibrometerLayout = (LinearLayout) findViewById(R.id.main_act_ll_vibrometer);
			LinearLayout magDetectorLayout = (LinearLayout) findViewById(R.id.main_act_ll_mag_detector);
			LinearLayout altimeterLayout = (LinearLayout) findViewById(R.id.main_act_ll_altimeter);
			LinearLayout trackerLayout= (LinearLayout) findViewById(R.id.main_act_ll_tracker);
			LinearLayout flashLayout = (LinearLayout) findViewById(R.id.main_act_ll_flash);
			LinearLayout converterLayout = (LinearLayout) findViewById(R.id.main_act_ll_converter);
			LinearLayout magnifierLayout = (LinearLayout) findViewById(R.id.main_act_ll_magnifier);
			LinearLayout calculatorLayout = (LinearLayout) findViewById(R.id.main_act_ll_calculator);
			LinearLayout abacusLayout = (LinearLayout) findViewById(R.id.main_act_ll_abacus);
			LinearLayout rouletteLayout = (LinearLayout) findViewById(R.id.main_act_ll_roulette);
			LinearLayout barcodeLayout = (LinearLayout) findViewById(R.id.main_act_ll_barcode);
			LinearLayout mirrorLayout = (LinearLayout) findViewById(R.id.main_act_ll_mirror);
			LinearLayout tunerLayout = (LinearLayout) findViewById(R.id.main_act_ll_tuner);
			
			LinearLayout stopwatchLayout = (LinearLayout) findViewById(R.id.main_act_ll_stopwatch);
			LinearLayout timerLayout = (LinearLayout) findViewById(R.id.main_act_ll_timer);
			LinearLayout metronomeLayout = (LinearLayout) findViewById(R.id.main_act_ll_metronome);
			LinearLayout metalLayout = (LinearLayout) findViewById(R.id.main_act_ll_metal);
			LinearLayout soundLayout = (LinearLayout) findViewById(R.id.main_act_ll_sound);
			LinearLayout currencyLayout = (LinearLayout) findViewById(R.id.main_act_ll_currency);
			LinearLayout audiorecLayout = (LinearLayout) findViewById(R.id.main_act_ll_audiorec);
			LinearLayout musicfinderLayout = (LinearLayout) findViewById(R.id.main_act_ll_musicfinder);
			LinearLayout mp3cutterLayout = (LinearLayout) findViewById(R.id.main_act_ll_mp3cutter);
			LinearLayout speedLayout = (LinearLayout) findViewById(R.id.main_act_ll_speed);
			LinearLayout dicLayout = (LinearLayout) findViewById(R.id.main_act_ll_dic);
			LinearLayout ramLayout = (LinearLayout) findViewById(R.id.main_act_ll_ram);
			LinearLayout batteryLayout = (LinearLayout) findViewById(R.id.main_act_ll_battery);
			LinearLayout lapsLayout= (LinearLayout) findViewById(R.id.main_act_ll_laps);
			LinearLayout weatherLayout= (LinearLayout) findViewById(R.id.main_act_ll_weather);
		
			// General
			notepadButton = createToolButton(notepadId, iconSize, iconSize, R.drawable.app_ic_notepad, iconPadding );
			// Every tool button here and below gets iconSize for both sides, so all are square and
			// the same size.
			translateButton = createToolButton(translateId, iconSize, iconSize, R.drawable.app_ic_translate, iconPadding );
			timerButton = createToolButton(timerId, iconSize, iconSize, R.drawable.app_ic_exercise_timer, iconPadding );
			musicFinderButton = createToolButton(musicId, iconSize, iconSize, R.drawable.app_ic_musicf, iconPadding );
			filesButton = createToolButton(filesId, iconSize, iconSize, R.drawable.app_ic_file, iconPadding );
			metronomeButton = createToolButton(metronomeId, iconSize, iconSize, R.drawable.app_ic_metronome, iconPadding );
			cutterButton = createToolButton(cutterId, iconSize, iconSize, R.drawable.app_ic_audio_cutter, iconPadding );
			audioRecButton = createToolButton(recorderId, iconSize, iconSize, R.drawable.app_ic_audio_rec, iconPadding );
			flashButton = createToolButton(flashId, iconSize, iconSize, R.drawable.app_ic_flash, iconPadding );
			mirrorButton = createToolButton(mirrorId, iconSize, iconSize, R.drawable.app_ic_mirror, iconPadding );
			magnifierButton = createToolButton(magnifierId, iconSize, iconSize, R.drawable.app_ic_magnifer, iconPadding );
			barcodeButton = createToolButton(barcodeId, iconSize, iconSize, R.drawable.app_ic_barcode, iconPadding );
			cleanerButton = createToolButton(ramId, iconSize, iconSize, R.drawable.app_ic_cleaner, iconPadding);
			batteryButton = createToolButton(batteryId, iconSize, iconSize, R.drawable.app_ic_battery, iconPadding );
			stopwButton = createToolButton(stopwatchId, iconSize, iconSize, R.drawable.app_ic_stopw, iconPadding);
			checklist = createToolButton(checklistId, iconSize, iconSize, R.drawable.app_ic_checklist, iconPadding );
			
			// Basic
			
			abacusButton = createToolButton(abacusId, iconSize, iconSize, R.drawable.app_ic_abacus, iconPadding );
			calculatorButton = createToolButton(calculatorId, iconSize, iconSize, R.drawable.app_ic_calculator, iconPadding );
			currencyButton = createToolButton(currencyId, iconSize, iconSize, R.drawable.app_ic_currency, iconPadding );
			converterButton = createToolButton(converterId, iconSize, iconSize, R.drawable.app_ic_unit, iconPadding );
			
			// Measuring
			
			compassButton = createToolButton(compassId, iconSize, iconSize, R.drawable.app_ic_compass, iconPadding );
			levelerButton = createToolButton(levelerId, iconSize, iconSize, R.drawable.app_ic_bubble_level, iconPadding );
			altimeterButton = createToolButton(altimeterId, iconSize, iconSize, R.drawable.app_ic_altimeter, iconPadding );
			heartRateButton = createToolButton(heartId, iconSize, iconSize, R.drawable.app_ic_heart, iconPadding );
			mapButton = createToolButton(mapId, iconSize, iconSize, R.drawable.app_ic_map, iconPadding );
			magDetectorButton = createToolButton(magDetectorId, iconSize, iconSize, R.drawable.app_ic_mag, iconPadding );
			protractorButton = createToolButton(protractorId, iconSize, iconSize, R.drawable.app_ic_protractor, iconPadding );
			rulerButton = createToolButton(rulerId, iconSize, iconSize, R.drawable.app_ic_ruler, iconPadding );
			soundmeterButton = createToolButton(soundmeterId, iconSize, iconSize, R.drawable.app_ic_soundm, iconPadding );			
			tunerButton = createToolButton(tunerId, iconSize, iconSize, R.drawable.app_ic_tuner, iconPadding );
			speedButton = createToolButton(speedId, iconSize, iconSize, R.drawable.app_ic_speed, iconPadding );
			vibrometerButton = createToolButton(vibrometerId, iconSize, iconSize, R.drawable.app_ic_vibrometer, iconPadding );
			
			// Create the titles shown under the buttons

			TextView compass_textView = (TextView) createTitleView(R.string.compass_act_title, contentTextSize-1.5, 0);
			// Every title created from here on is contentTextSize minus 1.5 sp (e.g. 14 gives
			// 12.5), white, bold in the thin font, with a 1 px dark shadow offset one pixel right
			// and down.
			compass_textView.setTextColor(Color.parseColor("#ffffff"));
			compass_textView.setTypeface(roboto, Typeface.BOLD);
			compass_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			// Uses the pulse_app string; it goes into levelerLayout next to heartRateButton.
			TextView level_textView = (TextView) createTitleView(R.string.pulse_app, contentTextSize-1.5, 0);
			level_textView.setTextColor(Color.parseColor("#ffffff"));
			level_textView.setTypeface(roboto, Typeface.BOLD);
			level_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView measure_textView = (TextView) createTitleView(R.string.measure_act_title, contentTextSize-1.5, 0);
			measure_textView.setTextColor(Color.parseColor("#ffffff"));
			measure_textView.setTypeface(roboto, Typeface.BOLD);
			measure_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView protractor_textView = (TextView) createTitleView(R.string.protractor_act_title, contentTextSize-1.5, 0);
			protractor_textView.setTextColor(Color.parseColor("#ffffff"));
			protractor_textView.setTypeface(roboto, Typeface.BOLD);
			protractor_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView vibro_textView = (TextView) createTitleView(R.string.vibrometer_act_title, contentTextSize-1.5, 0);
			vibro_textView.setTextColor(Color.parseColor("#ffffff"));
			vibro_textView.setTypeface(roboto, Typeface.BOLD);
			vibro_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView magDetector_textView = (TextView) createTitleView(R.string.mag_detector_act_title, contentTextSize-1.5, 0);
			magDetector_textView.setTextColor(Color.parseColor("#ffffff"));
			magDetector_textView.setTypeface(roboto, Typeface.BOLD);
			magDetector_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
					
			TextView altimeter_textView = (TextView) createTitleView(R.string.altimeter_act_title, contentTextSize-1.5, 0);
			altimeter_textView.setTextColor(Color.parseColor("#ffffff"));
			altimeter_textView.setTypeface(roboto, Typeface.BOLD);
			altimeter_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			// Uses the leveler title and goes into trackerLayout next to levelerButton.
			TextView tracker_textView = (TextView) createTitleView(R.string.leveler_act_title, contentTextSize-1.5, 0);
			tracker_textView.setTextColor(Color.parseColor("#ffffff"));
			tracker_textView.setTypeface(roboto, Typeface.BOLD);
			tracker_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView flash_textView = (TextView) createTitleView(R.string.flash_act_title, contentTextSize-1.5, 0);
			flash_textView.setTextColor(Color.parseColor("#ffffff"));
			flash_textView.setTypeface(roboto, Typeface.BOLD);
			flash_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView converter_textView = (TextView) createTitleView(R.string.converter_act_title, contentTextSize-1.5, 0);
			converter_textView.setTextColor(Color.parseColor("#ffffff"));
			converter_textView.setTypeface(roboto, Typeface.BOLD);
			converter_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView magnifier_textView = (TextView) createTitleView(R.string.magnifier_act_title, contentTextSize-1.5, 0);
			magnifier_textView.setTextColor(Color.parseColor("#ffffff"));
			magnifier_textView.setTypeface(roboto, Typeface.BOLD);
			magnifier_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView calculator_textView = (TextView) createTitleView(R.string.calculator_act_title, contentTextSize-1.5, 0);
			calculator_textView.setTextColor(Color.parseColor("#ffffff"));
			calculator_textView.setTypeface(roboto, Typeface.BOLD);
			calculator_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView abacus_textView = (TextView) createTitleView(R.string.abacus_act_title, contentTextSize-1.5, 0);
			abacus_textView.setTextColor(Color.parseColor("#ffffff"));
			abacus_textView.setTypeface(roboto, Typeface.BOLD);
			abacus_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			// Uses the audio-recorder title and goes into rouletteLayout next to audioRecButton.
			TextView roulete_textView = (TextView) createTitleView(R.string.audiorec_act_title, contentTextSize-1.5, 0);
			roulete_textView.setTextColor(Color.parseColor("#ffffff"));
			roulete_textView.setTypeface(roboto, Typeface.BOLD);
			roulete_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView barcode_textView = (TextView) createTitleView(R.string.barcode_act_title, contentTextSize-1.5, 0);
			barcode_textView.setTextColor(Color.parseColor("#ffffff"));
			barcode_textView.setTypeface(roboto, Typeface.BOLD);
			barcode_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView mirror_textView = (TextView) createTitleView(R.string.mirror_act_title, contentTextSize-1.5, 0);
			mirror_textView.setTextColor(Color.parseColor("#ffffff"));
			mirror_textView.setTypeface(roboto, Typeface.BOLD);
			mirror_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView tuner_textView = (TextView) createTitleView(R.string.tuner_act_title, contentTextSize-1.5, 0);
			tuner_textView.setTextColor(Color.parseColor("#ffffff"));
			tuner_textView.setTypeface(roboto, Typeface.BOLD);
			tuner_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView stopwatch_textView = (TextView) createTitleView(R.string.stopwatch_act_title, contentTextSize-1.5, 0);
			stopwatch_textView.setTextColor(Color.parseColor("#ffffff"));
			stopwatch_textView.setTypeface(roboto, Typeface.BOLD);
			stopwatch_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView timer_textView = (TextView) createTitleView(R.string.timer_act_title, contentTextSize-1.5, 0);
			timer_textView.setTextColor(Color.parseColor("#ffffff"));
			timer_textView.setTypeface(roboto, Typeface.BOLD);
			timer_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView metronome_textView = (TextView) createTitleView(R.string.metronome_act_title, contentTextSize-1.5, 0);
			metronome_textView.setTextColor(Color.parseColor("#ffffff"));
			metronome_textView.setTypeface(roboto, Typeface.BOLD);
			metronome_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView map_textView = (TextView) createTitleView(R.string.map_act_title, contentTextSize-1.5, 0);
			map_textView.setTextColor(Color.parseColor("#ffffff"));
			map_textView.setTypeface(roboto, Typeface.BOLD);
			map_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView sound_textView = (TextView) createTitleView(R.string.soundmeter_act_title, contentTextSize-1.5, 0);
			sound_textView.setTextColor(Color.parseColor("#ffffff"));
			sound_textView.setTypeface(roboto, Typeface.BOLD);
			sound_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView currency_textView = (TextView) createTitleView(R.string.currency_act_title, contentTextSize-1.5, 0);
			currency_textView.setTextColor(Color.parseColor("#ffffff"));
			currency_textView.setTypeface(roboto, Typeface.BOLD);
			currency_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView cutter_textView = (TextView) createTitleView(R.string.cutter_act_title, contentTextSize-1.5, 0);
			cutter_textView.setTextColor(Color.parseColor("#ffffff"));
			cutter_textView.setTypeface(roboto, Typeface.BOLD);
			cutter_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView musicfinder_textView = (TextView) createTitleView(R.string.musicfinder_act_title, contentTextSize-1.5, 0);
			musicfinder_textView.setTextColor(Color.parseColor("#ffffff"));
			musicfinder_textView.setTypeface(roboto, Typeface.BOLD);
			musicfinder_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			

			TextView files_textView = (TextView) createTitleView(R.string.files_act_title, contentTextSize-1.5, 0);
			files_textView.setTextColor(Color.parseColor("#ffffff"));
			files_textView.setTypeface(roboto, Typeface.BOLD);
			// Replaces the zero padding from createTitleView with 10 px on the left only, in
			// pixels not dp.
			files_textView.setPadding(10, 0,0, 0); 
			files_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView speed_textView = (TextView) createTitleView(R.string.speed_act_title, contentTextSize-1.5, 0);
			speed_textView.setTextColor(Color.parseColor("#ffffff"));
			speed_textView.setTypeface(roboto, Typeface.BOLD);
			speed_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView dic_textView = (TextView) createTitleView(R.string.dic_act_title, contentTextSize-1.5, 0);
			dic_textView.setTextColor(Color.parseColor("#ffffff"));
			dic_textView.setTypeface(roboto, Typeface.BOLD);
			dic_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView ram_textView = (TextView) createTitleView(R.string.ram_act_title, contentTextSize-1.5, 0);
			ram_textView.setTextColor(Color.parseColor("#ffffff"));
			// Adds 1 px of right padding; the next such title further down uses 2 px.
			ram_textView.setPadding(0, 0, 1, 0);
			ram_textView.setTypeface(roboto, Typeface.BOLD);
			ram_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView battery_textView = (TextView) createTitleView(R.string.battery_act_title, contentTextSize-1.5, 0);
			battery_textView.setTextColor(Color.parseColor("#ffffff"));
			battery_textView.setTypeface(roboto, Typeface.BOLD);
			battery_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView stopw_textView = (TextView) createTitleView(R.string.stopw_act_title, contentTextSize-1.5, 0);
			stopw_textView.setTextColor(Color.parseColor("#ffffff"));
			stopw_textView.setTypeface(roboto, Typeface.BOLD);
			stopw_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			
			TextView todo_textView = (TextView) createTitleView(R.string.todo_act_title, contentTextSize-1.5, 0);
			todo_textView.setTextColor(Color.parseColor("#ffffff"));
			todo_textView.setPadding(0, 0, 2, 0);
			todo_textView.setTypeface(roboto, Typeface.BOLD);
			todo_textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1c4758"));
			// Buttons are added before titles, so in each container the icon is the first child
			// and its title the second. The pairing is by container: for example, stopwatchLayout
			// gets the notepad button, metalLayout the map button, dicLayout the translate button
			// and weatherLayout the checklist button.
			compassLayout.addView(compassButton);
			levelerLayout.addView(heartRateButton);
			measureLayout.addView(rulerButton);
			protractorLayout.addView(protractorButton);
			vibrometerLayout.addView(vibrometerButton);
			magDetectorLayout.addView(magDetectorButton);
			altimeterLayout.addView(altimeterButton);
			trackerLayout.addView(levelerButton);
			flashLayout.addView(flashButton);
			converterLayout.addView(converterButton);
			magnifierLayout.addView(magnifierButton);
			calculatorLayout.addView(calculatorButton);
			abacusLayout.addView(abacusButton);
			rouletteLayout.addView(audioRecButton);
			barcodeLayout.addView(barcodeButton);
			mirrorLayout.addView(mirrorButton);
			tunerLayout.addView(tunerButton);
			stopwatchLayout.addView(notepadButton);
			timerLayout.addView(timerButton);
			metronomeLayout.addView(metronomeButton);
			metalLayout.addView(mapButton);
			soundLayout.addView(soundmeterButton);
			currencyLayout.addView(currencyButton);
			audiorecLayout.addView(cutterButton);
			musicfinderLayout.addView(musicFinderButton);
			mp3cutterLayout.addView(filesButton);
			speedLayout.addView(speedButton);
			dicLayout.addView(translateButton);
			ramLayout.addView(cleanerButton);
			batteryLayout.addView(batteryButton);
			lapsLayout.addView(stopwButton);
			weatherLayout.addView(checklist);
			
			// Second child of each container, in the same container order as the buttons above.
			compassLayout.addView(compass_textView);
			levelerLayout.addView(level_textView);
			measureLayout.addView(measure_textView);
			protractorLayout.addView(protractor_textView);
			vibrometerLayout.addView(vibro_textView);
			magDetectorLayout.addView(magDetector_textView);
			altimeterLayout.addView(altimeter_textView);
			trackerLayout.addView(tracker_textView);
			flashLayout.addView(flash_textView);
			converterLayout.addView(converter_textView);
			magnifierLayout.addView(magnifier_textView);
			calculatorLayout.addView(calculator_textView);
			abacusLayout.addView(abacus_textView);
			rouletteLayout.addView(roulete_textView);
			barcodeLayout.addView(barcode_textView);
			mirrorLayout.addView(mirror_textView);
			tunerLayout.addView(tuner_textView);
			stopwatchLayout.addView(stopwatch_textView);
			timerLayout.addView(timer_textView);
			metronomeLayout.addView(metronome_textView);
			metalLayout.addView(map_textView);
			soundLayout.addView(sound_textView);
			currencyLayout.addView(currency_textView);
			audiorecLayout.addView(cutter_textView);
			musicfinderLayout.addView(musicfinder_textView);
			mp3cutterLayout.addView(files_textView);
			speedLayout.addView(speed_textView);
			dicLayout.addView(dic_textView);
			ramLayout.addView(ram_textView);
			batteryLayout.addView(battery_textView);
			lapsLayout.addView(stopw_textView);
			weatherLayout.addView(todo_textView);
			
			// All 32 buttons share one listener instance; since each button's view id is its tool
			// id, the ids are what set the buttons apart.
			compassButton.setOnClickListener(toolClickListener);
			heartRateButton.setOnClickListener(toolClickListener);
			rulerButton.setOnClickListener(toolClickListener);
			protractorButton.setOnClickListener(toolClickListener);
			vibrometerButton.setOnClickListener(toolClickListener);
			magDetectorButton.setOnClickListener(toolClickListener);
			altimeterButton.setOnClickListener(toolClickListener);
			levelerButton.setOnClickListener(toolClickListener);
			flashButton.setOnClickListener(toolClickListener);
			converterButton.setOnClickListener(toolClickListener);
			magnifierButton.setOnClickListener(toolClickListener);
			calculatorButton.setOnClickListener(toolClickListener);
			abacusButton.setOnClickListener(toolClickListener);
			audioRecButton.setOnClickListener(toolClickListener);
			barcodeButton.setOnClickListener(toolClickListener);
			mirrorButton.setOnClickListener(toolClickListener);
			tunerButton.setOnClickListener(toolClickListener);
			notepadButton.setOnClickListener(toolClickListener);
			timerButton.setOnClickListener(toolClickListener);
			metronomeButton.setOnClickListener(toolClickListener);
			mapButton.setOnClickListener(toolClickListener);
			soundmeterButton.setOnClickListener(toolClickListener);
			currencyButton.setOnClickListener(toolClickListener);
			cutterButton.setOnClickListener(toolClickListener);
			musicFinderButton.setOnClickListener(toolClickListener);
			filesButton.setOnClickListener(toolClickListener);
			speedButton.setOnClickListener(toolClickListener);
			translateButton.setOnClickListener(toolClickListener);
			cleanerButton.setOnClickListener(toolClickListener);
			batteryButton.setOnClickListener(toolClickListener);
			stopwButton.setOnClickListener(toolClickListener);
			checklist.setOnClickListener(toolClickListener);
			
			// The overflow menu image gets its own listener, separate from the tool grid.
			menuButton = (ImageView)this.findViewById(R.id.button1Menu);
			// Loaded once per onCreate, so a change to this preference is picked up only the next
			// time the activity is created.
			SharedPreferences soundPreferences = getSharedPreferences("ku_sound_settings", MODE_PRIVATE);
			BuddyMainActScroll.soundEnabled = soundPreferences.getBoolean("checkbox", true);
			menuButton.setOnClickListener(new OverflowMenuListener( this));
			

		}
		
		/**
		 * A field initializer runs when the activity is constructed, before onCreate, so the
		 * listener already exists when the buttons are wired. It holds a reference to this
		 * activity.
		 */
		View.OnClickListener toolClickListener = new GridClickListener(this);
		
		@Override
		protected Dialog onCreateDialog(int id) {
			AlertDialog dlg=null;
			
			Resources res = getResources();
			
			switch (id) {
			// A single OK button whose listener is a CancelDialogListener.
			case 0:
				dlg = new AlertDialog.Builder(this)
						.setTitle(R.string.main_act_dlg_no_front_cam_title)
						.setMessage(R.string.main_act_dlg_no_front_cam_message)
						.setPositiveButton(R.string.btn_ok, new CancelDialogListener(this))						
						.create();
				
				break;
			// Builds a new icon dialog each time id 6 is requested and shows it directly rather
			// than handing it back to the framework.
			case 6: 
				// Prepare the item list
				
				int[] numItemsArray = new int[maxToolId];
				// Consecutive icon drawable ids
				for (int i = 0; i < numItemsArray.length; i++) {
					// Index i gets a fixed base plus i, giving maxToolId consecutive values; with
					// maxToolId 32, index 0 holds the base and index 31 holds the base plus 31.
					numItemsArray[i]= 2130837545 + i;
				}
				
				// Titles of the shortcut icons
				int[] textResArray = new int [] {
						R.string.abacus_icon_title, R.string.altimeter_icon_title, R.string.cutter_icon_title,
						R.string.rec_icon_title, R.string.barcode_icon_title, R.string.battery_act_title,
						R.string.leveler_icon_title, R.string.calculator_icon_title, R.string.weather_act_title,
						R.string.ram_act_sub, R.string.compass_icon_title, R.string.currency_icon_title,
						R.string.timer_icon_title, R.string.files_act_title, R.string.flash_icon_title,
						R.string.heartrate_act_title, R.string.mag_detector_sub, R.string.magnifier_icon_title,
						R.string.map_icon_title, R.string.metronome_icon_title, R.string.mirror_icon_title,
						R.string.musicf_icon_title, R.string.note_icon_title, R.string.protractor_icon_title,
						R.string.ruler_icon_title, R.string.soundm_icon_title, R.string.speed_icon_title,
						R.string.stopw_sub_title, R.string.trans_icon_title, R.string.tuner_act_title,
						R.string.unit_icon_title, R.string.vibrometer_icon_title
				};

				// Create the icon dialog and fill header and grid
				IconChoiceDialog iconDlg =							
						new IconChoiceDialog(this, res.getString(R.string.dlg_short_cut_list_title), numItemsArray, textResArray);

				// The listener is given the same title array, so indexes it gets from the dialog
				// line up with both arrays above.
				iconDlg.setListener(new IndexedActionListener(this, textResArray));
				// The negative button shows the cancel label and uses a DismissDialogListener.
				iconDlg.setButton(AlertDialog.BUTTON_NEGATIVE, res.getString(R.string.btn_cancel), new DismissDialogListener(this));
				iconDlg.show();
				
				break;
		
			}
			// Still null for id 6 and for unknown ids, so the framework has no dialog to manage in
			// those cases.
			return dlg;
		}	
		
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
	}
