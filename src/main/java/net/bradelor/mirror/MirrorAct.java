/*
 * Front-camera mirror screen with a camera preview, a touch-adjustable white overlay, a zoom seek
 * bar, and play/pause and light buttons. Each listener receives this activity and changes its
 * package fields directly. onResume opens the camera through startCamera and onPause releases it,
 * so camera is null while paused or when opening failed, which ZoomSeekListener checks. onCreate
 * must run before either, as it creates the preview that startCamera and onPause use.
 */
package net.bradelor.mirror;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import net.bradelor.CameraPreview;
import net.bradelor.DebugLog;
import net.bradelor.DialogActivity;
import net.bradelor.R;

public class MirrorAct extends DialogActivity {
	
	protected MirrorOverlayView overlay;
	protected boolean landscape;
	/**
	 * Read by MirrorOverlayView.onDraw: true draws the white field with a clear rounded window.
	 */
	protected boolean lightOn = false;
	ActionBar actionBar;
	LinearLayout mainLayout;
	protected Camera camera;
	protected CameraPreview preview;
	protected SeekBar zoomSeekBar;
	protected ImageButton playPauseButton;
	protected ImageButton lightButton;
	protected LinearLayout overlayLayout;
	/**
	 * Starts true; PlayPauseListener sets it from takePicture's result, and LightToggleListener
	 * acts only while it is true.
	 */
	protected boolean playing = true;
	protected boolean zooming;
	LinearLayout buttonsLayout;
	/**
	 * Lowest exposure compensation the camera reports, stored by startCamera.
	 */
	protected int minExposure;
	
	
	private void initViews() {
		
		// Content is set here, after onCreate has requested the action bar overlay feature, which
		// must come before any content.
		setContentView(R.layout.mirror_act);

		// Create our Overlay view 
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		// The overlay and the preview are both sized from the display metrics taken here.
		overlay = new MirrorOverlayView(this, this, displaymetrics);
		LinearLayout layoutForCarpet = (LinearLayout)findViewById(R.id.mirror_whiteCarpetLayout);
		//Container that will display the Camera Overlay
		overlayLayout = (LinearLayout)findViewById(R.id.mirror_overlayLayout);
		//RelativeLayout that will display the CameraPreview in the rectangle
		RelativeLayout cameraLayout = (RelativeLayout)findViewById(R.id.mirror_cameraLayout);
		layoutForCarpet.addView(overlay);
		buttonsLayout = (LinearLayout)findViewById(R.id.buttonsLayout);
		mainLayout = (LinearLayout)findViewById(R.id.mirmain);
		
		// Create the Preview view and add it to the camera layout
		preview = new CameraPreview(this, overlayLayout, displaymetrics, landscape);
		
		// Index 0 puts the preview beneath any other children of the camera layout.
		cameraLayout.addView(preview, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.MATCH_PARENT));
		
		zoomSeekBar = (SeekBar)findViewById(R.id.seekBarMirror);
		zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(this));
		
		playPauseButton = (ImageButton)findViewById(R.id.buttonPausePlay);
		playPauseButton.setOnClickListener(new PlayPauseListener(this));
		
		lightButton = (ImageButton)findViewById(R.id.buttonLight);
		lightButton.setOnClickListener(new LightToggleListener(this));
		
	}
	
	@Override
	protected String getLogName() {
		return getString(R.string.appname_magglass);
	}

	@Override
	public void exitActivity() {
		super.exitActivity();
	}

	@Override
	protected int getIconResId() {
		return R.drawable.app_ic_magnifer;
	}
	
	protected void startCamera(){
		try {
			// An exception while opening is printed and leaves camera null, which the check below
			// handles.
			camera = preview.openFrontCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (camera == null) {
			DebugLog.logDebug("Kafui|MagGlass", "startCamera: mCamera is null");
		} else {
			// The rotation preference is stored as a string; with none set, "0" is parsed to
			// rotation 0.
			preview.updateDisplayRotation(Integer.parseInt(prefs.getString( 
					getString(R.string.pref_mirror_rotation), "0")), this);
			zooming = false;
				
			// The parameters are only logged and used to size the zoom bar; an exception here is
			// caught and ignored, so the bar keeps its layout values.
			try {
				Camera.Parameters params = camera.getParameters();
				DebugLog.logInfo("Kafui|MagGlass", "isSmoothZoomSupported() = " + params.isSmoothZoomSupported());
				DebugLog.logInfo("Kafui|MagGlass", "getMaxZoom() = " + params.getMaxZoom());
				DebugLog.logInfo("Kafui|MagGlass", "isZoomSupported() = " + params.isZoomSupported());
				DebugLog.logInfo("Kafui|MagGlass", "getSceneMode () = " + params.getSceneMode());
				DebugLog.logInfo("Kafui|MagGlass", "getSupportedFocusModes() = " + params.getSupportedFocusModes());
				minExposure = params.getMinExposureCompensation();
				int maxEx = params.getMaxExposureCompensation();
				DebugLog.logInfo("Kafui|MagGlass", "getMinExposureCompensation() = " + minExposure);
				DebugLog.logInfo("Kafui|MagGlass", "getMaxExposureCompensation() = " + maxEx);
				// Without zoom the seek bar is left as it is.
				if(!params.isZoomSupported()){
					return;
				}else{
					// The seek bar spans the zoom range, from 0 to the camera's max zoom.
					zoomSeekBar.setMax(params.getMaxZoom());
					zoomSeekBar.setProgress(params.getZoom());
				}
			} catch (Exception e) {
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to precede the setContentView in initViews; the overlay flag lets
		// content lie under the action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#598f85")));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Width at least equal to height counts as landscape, e.g. 1920x1080; this is computed
		// before initViews because CameraPreview takes it.
		landscape = (displaymetrics.widthPixels >= displaymetrics.heightPixels);
		initViews();
		// DialogActivity inflates this menu: the setup and help screens.
		pendingActions = R.menu.mirror_menu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu item opens a screen and then falls through to the superclass handler.
		if (item.getItemId() == R.id.mirror_setup) {
			startActivity(new Intent(this, MirrorSetupAct.class));
		} else if (item.getItemId() == R.id.mirror_help) {
			startActivity(new Intent(this, MirrorHelpAct.class));
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		buttonsLayout.setBackgroundColor(Color.parseColor("#00000000"));
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		mainLayout.setBackgroundColor(Color.parseColor("#00000000"));
		DebugLog.logDebug("Kafui|MagGlass", "onDestroy()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Release the camera while the activity is paused.
		preview.releaseCamera();
		// Clearing the field makes ZoomSeekListener skip zoom changes until onResume opens the
		// camera again.
		camera = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			startCamera();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.fail_to_connect_to_camera, Toast.LENGTH_LONG).show();
		}
		
		setScreenBrightness(1.0F);
	
		// Backgrounds reset to the solid colors that LightToggleListener uses for light off.
		buttonsLayout.setBackgroundColor(Color.parseColor("#598f85"));
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#10598f85")));
		mainLayout.setBackgroundColor(Color.parseColor("#598f85"));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any preference change re-reads the landscape setting, whatever key changed, and locks
		// the orientation to match.
		if (prefs.getBoolean(getString(R.string.pref_mirror_landscape_mode), false) == true) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onStop() {
		beforeStop();
		super.onStop();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
