/*
 * Camera magnifier screen: it opens the camera through CameraManager once the preview surface
 * exists, reads zoom and flash capabilities, and offers seek-bar and pinch zoom, a torch toggle,
 * tap autofocus and a captured still frame. The order matters: onResume loads preferences and
 * initializes CameraManager, surfaceCreated or a later onResume opens the driver, configureCamera
 * reads parameters, and onPause stops the focus handler and closes the driver. camPara is a cached
 * parameter set; each change is written back with setParameters and the camera handed to
 * CameraManager again. zoomLevel is saved in onStop and restored in onResume.
 */
package net.bradelor.magnifier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.List;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.camera.CameraManager;
import net.bradelor.camera.PreviewHandler;
import net.bradelor.shortcut.AppUtils;

public class MagnifierAct extends Activity implements
		SurfaceHolder.Callback {

	static final String TAG = MagnifierAct.class.getSimpleName();

	//Variables
	private Camera.Parameters camPara;
	/**
	 * Taken from CameraManager in configureCamera, as is camPara; applyZoom, toggleFlash and
	 * onTouchEvent need both set first.
	 */
	Camera cam;
	private SurfaceHolder previewHolder;
	private PreviewHandler autoFocusHandler;
	/**
	 * False for the model strings isModelSupported matches, which hides the flash button even when
	 * torch mode is supported.
	 */
	private boolean deviceSupported = true;
	SeekBar zoomSeekBar;
	ImageButton flashButton;
	ImageButton pauseButton;
	ImageView captureView;
	Bitmap previewBitmap;
	/**
	 * Built during construction, which happens on the main thread, so its messages run where view
	 * updates are allowed.
	 */
	Handler captureHandler = new CaptureHandler(MagnifierAct.this);
	int zoomLevel;
	private boolean keepScreenOn;
	private boolean multiTouchZoom;
	private boolean touchAutoFocus;
	private boolean useExFlash;
	boolean torchOn = false;
	// Set while the captured frame is shown in place of the live preview.
	boolean playing = false;
	/**
	 * surfaceReady says whether the preview surface exists; callbackPending stays true only until
	 * the first onResume registers the surface callback.
	 */
	private boolean surfaceReady;
	private boolean callbackPending;
	/**
	 * Finger distance in pixels at the last applied pinch step; 0 means no pinch is in progress.
	 */
	private int pinchStartDistance;
	private int zoomStep;
	private int maxZoom;
	private ImageButton autoFocusButton;
	private int screenHeight;
	boolean autoFocusing = false;
	PreviewCallback previewCallback = new FrameCallback(this);
	private SurfaceView previewView;
	private AdManager adManager;

	void applyZoom(int zoomLevel) {
		camPara.setZoom(zoomLevel); //the value can range from 0 to getMaxZoom()
		cam.setParameters(camPara);
		CameraManager.getInstance().setCamera(cam);
	}

	/**
	 * Opens the camera driver on the surface, passing 0; an IOException is only logged, so the
	 * focus handler is not created.
	 */
	private void startPreview(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder, 0);
			if (autoFocusHandler == null) {
				autoFocusHandler = new PreviewHandler();
			}
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
		}
	}

	/**
	 * Takes the current torch state and returns the new one: true sets flash mode off and returns
	 * false, false sets torch and returns true; the caller must store the result.
	 */
	boolean toggleFlash(boolean torchTurnedOn) {
		if (torchTurnedOn) {
			camPara.setFlashMode(Parameters.FLASH_MODE_OFF);
			torchTurnedOn = false;
		} else {
			camPara.setFlashMode(Parameters.FLASH_MODE_TORCH);
			torchTurnedOn = true;
		}
		cam.setParameters(camPara);
		CameraManager.getInstance().setCamera(cam);

		return torchTurnedOn;
	}

	/**
	 * Does nothing until startPreview has created autoFocusHandler, which it does not when the
	 * camera fails to open. onPause sets it back to null.
	 */
	final void requestAutoFocus() {
		if (autoFocusHandler == null) {
			return;
		}
		Message autoFocusRequest = new Message();
		autoFocusRequest.what = 10;
		autoFocusHandler.sendMessage(autoFocusRequest);
		Log.i(TAG, "AutoFocusing");
	}

	/**
	 * Must run after the driver has opened the camera, since it reads CameraManager's camera and
	 * its parameters.
	 */
	private void configureCamera() {

		cam= CameraManager.getInstance().camera;
		camPara = cam.getParameters();
		maxZoom = camPara.getMaxZoom();
		// Spreads 1.2 screen heights of pinch over the zoom range: screenHeight 800 and maxZoom 30
		// give (int)(960 / 30) = 32 pixels per zoom index. With maxZoom 0 the float division gives
		// infinity, cast to Integer.MAX_VALUE, so pinching never changes zoom.
		zoomStep = (int)(screenHeight * 1.2f / maxZoom);

		final List flashModes = camPara.getSupportedFlashModes();
		boolean secondCheck = false;
		if (flashModes!=null) {
			for (int i = 0 ; i < flashModes.size() ; i++) {
				Log.i(TAG,"flashMode["+i+"] = "+flashModes.get(i));
				if (flashModes.get(i).equals(Parameters.FLASH_MODE_TORCH)){
					secondCheck = true;
					Log.i(TAG,"There is Parameters.FLASH_MODE_TORCH!!!");
				}
			}
		}
		
		if (camPara.isZoomSupported()) {
			zoomSeekBar.setMax(maxZoom);
		} else {
			zoomSeekBar.setVisibility(View.GONE);
		}
		// The flash button shows only when torch mode is listed, the external-flash preference is
		// on and the model is not excluded.
		if (secondCheck && useExFlash && deviceSupported) {
			flashButton.setVisibility(View.VISIBLE);
		} else {
			flashButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns false when Build.MODEL contains either listed string, otherwise true; Build.DEVICE
	 * is only logged.
	 */
	private boolean isModelSupported() {
		String model  = Build.MODEL;
		String device = Build.DEVICE;

		Log.v(TAG,"model = "+model);
		Log.v(TAG,"device = "+device);
		if (    model.contains("SHW-M180")
				|| model.contains("IM-A690")
				) {
			return false;
		}
		return true;
	}

	/**
	 * Has the signature a layout onClick attribute requires; sends subject and body plus the
	 * app_pkg_name string as plain text through a chooser.
	 */
	public void Share(View v) {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.subject));

		String shareBodyText = getString(R.string.body)+ getString(R.string.app_pkg_name);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
		startActivity(Intent.createChooser(intent, "Share via"));
	}

	/**
	 * The four toggles default to true and the zoom level to 0; keep-screen-on is then applied to
	 * the window.
	 */
	private void loadPreferences() {
		SharedPreferences sharedPref;
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		keepScreenOn = sharedPref.getBoolean("pref_magnifier_keep_screen_on", true);
		multiTouchZoom = sharedPref.getBoolean("pref_magnifier_multitouch_zoom", true);
		touchAutoFocus = sharedPref.getBoolean("pref_magnifier_touch_auto_focus", true);
		useExFlash = sharedPref.getBoolean("pref_magnifier_use_exflash", true);
		zoomLevel = sharedPref.getInt("pref_magnifier_last_zoom_level",0);
		Log.d(TAG, "resetPreference() mZoomLevel = "+zoomLevel);
		if (keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	private void savePreferences() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("pref_magnifier_last_zoom_level", zoomLevel);
		editor.commit();
		Log.d(TAG,"savePreference() mZoomLevel = "+zoomLevel);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult()");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreat()");
		// requestWindowFeature must precede setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.magnifier_act);
		deviceSupported = isModelSupported();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		screenHeight = d.getHeight();
		Log.d(TAG, "mScreenHeight = "+screenHeight);
		adManager = new AdManager(MagnifierAct.this);
		adManager.attachToRelative(R.id.magnifier_act_ll_ad,com.google.android.gms.ads.AdSize.SMART_BANNER);

		captureView = (ImageView)findViewById(R.id.magnifier_act_iv_capture);
		autoFocusButton = (ImageButton)findViewById(R.id.magnifier_act_btn_auto_focus);
		flashButton  = (ImageButton)findViewById(R.id.magnifier_act_btn_flash);
		pauseButton  = (ImageButton)findViewById(R.id.magnifier_act_btn_pause);
		zoomSeekBar = (SeekBar)findViewById(R.id.magnifier_act_sbar_zoom_control);

		// No focus handler and no surface yet; the surface callback is left for the first onResume
		// to register.
		autoFocusHandler = null;
		surfaceReady = false;
		callbackPending=true;

		zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(this));
		autoFocusButton.setOnClickListener(new AutoFocusClickListener(this));
		flashButton.setOnClickListener(new BulbClickListener(this));
		pauseButton.setOnClickListener(new PlayPauseClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b = super.onCreateOptionsMenu(menu);

		menu.add(0,0,0,R.string.menu_setup).setIcon(R.drawable.ic_action_settings);
		menu.add(0,5,0,R.string.magnifier_menu_help);

		String ver = AppUtils.getVersionName(MagnifierAct.this);

		if (ver.contains("T"))
		{
		}

		return b;
	}


	@Override
	protected void onDestroy() {
		adManager.destroy();
		super.onDestroy();

		
		Log.i(TAG, "onDestroy()");
	}

	/**
	 * Settings and help are launched for a result, but onActivityResult only logs, so new settings
	 * take effect when onResume reloads preferences on return.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){

			case 0:
				// Start setup activity
				Intent intent = new Intent(MagnifierAct.this, MagnifierSetupAct.class);
				startActivityForResult(intent,1000);
				break;
			case 4:
				// Search the publisher's apps in the market
				startActivityForResult(new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:GAT Kit")),
						2000);
				break;
			case 5:
				// Start help activity
				intent = new Intent(MagnifierAct.this, MagnifierHelpAct.class);
				startActivityForResult(intent,3000);
				break;

			default:
				break;
		}
		return false;
	}

	/**
	 * Stops the focus handler's preview before CameraManager closes the driver.
	 */
	@Override
	protected void onPause() {
		adManager.pause();
		super.onPause();

		if (autoFocusHandler != null) {
			autoFocusHandler.stopPreview();
			autoFocusHandler = null;
		}
		CameraManager.getInstance().closeDriver();
		Log.i(TAG, "onPause()");
	}

	@Override
	protected void onResume() {
		adManager.resume();
		super.onResume();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Runs after the unconditional keep-screen-on flag, so a false preference clears it again.
		loadPreferences();

		CameraManager.initialize(getApplication());

		previewView = (SurfaceView)findViewById(R.id.magnifier_act_preview_view);
		previewHolder = previewView.getHolder();

		// First resume registers for surface callbacks and waits for surfaceCreated; if the
		// surface already exists, as when surfaceChanged calls onResume, the camera opens and is
		// configured now; otherwise the surface was destroyed, so the callback is registered
		// again.
		if ( callbackPending && !surfaceReady ) {
			callbackPending = false;
			previewHolder.addCallback(this);
			previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else if (surfaceReady) {
			startPreview(previewHolder);
			configureCamera();
			Log.d(TAG,"onResume() if inintControl()");
		} else {
			previewHolder.addCallback(this);
			previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		Thread tSeekbarStart = new SeekbarStartThread(this);
		tSeekbarStart.start();

		Log.i(TAG, "onResume()");
	}

	@Override
	protected void onStop() {
		super.onStop();

		savePreferences();
		Log.i(TAG, "onStop()");
	}

	/**
	 * Lifting a finger requests autofocus when enabled and ends any pinch; two-finger moves change
	 * zoom in whole zoomStep units.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int pointcount = event.getPointerCount();
		Log.d(TAG, "count point = " + pointcount);
		float[] pointX = new float[pointcount];
		float[] pointY = new float[pointcount];
		for(int i = 0 ; i < pointcount ; i++) {
			pointX[i] = event.getX(i);
			pointY[i] = event.getY(i);
			Log.d(TAG,"point ["+i+"] : x = "+pointX[i]+"    y = "+pointY[i]);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (touchAutoFocus) {
				requestAutoFocus();
			}
			pinchStartDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if ( multiTouchZoom && camPara.isZoomSupported() && (pointcount == 2) ) {
				int oldZoom = camPara.getZoom();
				int newZoom;
				int distance = (int) Math.sqrt( Math.pow(pointX[0]-pointX[1],2) 
						+ Math.pow(pointY[0]-pointY[1],2));

				if (pinchStartDistance == 0) {
					pinchStartDistance = distance;
				} 
				// With zoomStep 32, start distance 200 and current 270: change 70 exceeds 32,
				// zoomShift (int)(70 / 32) = 2, zoom rises by 2 and 270 becomes the new baseline;
				// shrinking by 70 lowers it by 2.
				int change = distance - pinchStartDistance;
				Log.d(TAG,"gap = "+change);
				if ((Math.abs(change) > zoomStep) ) {
					int zoomShift = (int)(change / zoomStep);
					newZoom = oldZoom + zoomShift;
					Log.d(TAG,"zoomShift = "+zoomShift);

					// An out-of-range result leaves the baseline unchanged, so the pinch keeps
					// measuring from the earlier distance.
					if ( newZoom <= maxZoom  && newZoom >= 0 ) {
						// Progress set from code reaches ZoomSeekListener with fromUser false, so
						// the zoom is not applied twice.
						zoomSeekBar.setProgress(newZoom);
						applyZoom(newZoom);
						pinchStartDistance = distance;
					}
				}
				Log.d(TAG, "distance = " + distance);
			}
			break;
		}
		return true;
	}

	/**
	 * Re-enters onResume with surfaceReady now true, so the driver opens and configureCamera runs
	 * against the ready surface.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder sh, int format, int width,
			int height) {
		Log.d(TAG,"surfaceChanged()");
		this.onResume();
	}

	@Override
	public void surfaceCreated(SurfaceHolder sh) {
		// The guard keeps a repeated surfaceCreated from opening the driver again until
		// surfaceDestroyed clears the flag.
		if (!surfaceReady) {
			surfaceReady = true;
			Log.i(TAG, "surfaceCreated(surfaceHolder)");
			previewHolder = sh;
			startPreview(sh);
		}
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder sh) {
		surfaceReady = false;
		Log.d(TAG,"surfaceDestroyed()");
	}

}
