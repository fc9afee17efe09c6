/*
 * Runs a light screen that drives the camera torch and a full-screen colored FlashView, with touch
 * gestures for color, brightness and a flicker mode. onResume opens the back camera through
 * CameraManager once the preview surface exists. checkFlashModes then caches the camera and its
 * parameters, and applyFlashState maps the flags flashOn, flickerMode and torchOn onto the torch
 * mode and the view's brightness. A FlickerThread started in onCreate wakes every flickerInterval
 * ms and posts to flickerHandler, which flips torchOn on the main thread and reapplies the state.
 * applyFlashState needs checkFlashModes to have run first, since it reads camera and cameraParams.
 */
package net.bradelor.flash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.camera.CameraManager;
import net.bradelor.camera.PreviewHandler;
import net.bradelor.views.FlashView;

public class FlashAct extends Activity implements SurfaceHolder.Callback {

	static final String TAG = FlashAct.class.getSimpleName();

	SurfaceHolder previewHolder;
	private AdManager adManager;
	private PreviewHandler previewState;

	private FlashView flashView;
	ImageButton flashButton;

	/**
	 * Slot 0 holds the newest ACTION_DOWN position and time, slot 1 the one before; isDoubleTap
	 * shifts them on each down.
	 */
	private float[][] touchPositions = new float[2][2];
	private long[] touchTimes = new long[2];
	/**
	 * Anchor of the current drag. Move deltas are measured from it, and it is reset to the finger
	 * only when a value hits its limit, so swiping back starts changing the value at once.
	 */
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	/**
	 * One Toast is reused so quick updates replace the shown text instead of queueing.
	 */
	private Toast toast;

	private Camera camera;
	private Parameters cameraParams;
	private boolean surfaceReady;
	private float brightness = 1.0f;
	private int colorIndex = 0;
	/**
	 * Divisors for swipe distance: 15 px of horizontal travel per ms of flicker interval, 4000 px
	 * of vertical travel per unit of brightness; both are set in onCreate.
	 */
	private int flickerStep;
	private int brightnessStep;
	private boolean keepScreenOn = false;

	/**
	 * Flicker period in ms, read by FlickerThread on its own thread; swipes keep it within 100 to
	 * 1000.
	 */
	int flickerInterval;
	boolean flickerRunning = true;
	boolean flickerMode = false;
	/**
	 * Current phase of flicker mode, flipped by FlickerHandler on each tick.
	 */
	boolean torchOn = false;
	private boolean torchSupported = false;
	boolean flashOn = false;
	private boolean deviceAllowed = true;
	/**
	 * Set while the preview surface is gone; FlickerHandler then forces torchOn to true instead of
	 * toggling it.
	 */
	boolean surfaceLost = false;
	/**
	 * Allows one color change per drag until ACTION_UP clears it.
	 */
	private boolean swipeLocked = false;

	/**
	 * Both handlers are built while the activity is constructed on the main thread, so their
	 * messages are handled there.
	 */
	private Handler refreshHandler = new FlashApplyHandler(this);
	Handler flickerHandler = new FlickerHandler(this);

	/**
	 * The PreviewHandler is made only after openDriver returns; an IOException is logged and
	 * leaves previewState as it was.
	 */
	private void startPreview(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(
					surfaceHolder,
					Camera.CameraInfo.CAMERA_FACING_BACK);
			if (previewState == null) {
				previewState = new PreviewHandler();
			}
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
		}
	}

	/**
	 * Stops the preview before closing the driver; onResume calls this before reopening the
	 * camera.
	 */
	private void releaseCamera() {
		if (previewState != null) {
			previewState.stopPreview();
			previewState = null;
		}
		if (CameraManager.getInstance().camera != null) {
			CameraManager.getInstance().closeDriver();
		}
	}

	/**
	 * Sets torchSupported only when the supported flash modes include torch, and a null list
	 * counts as no torch. A toast tells the user when the torch cannot be used on this device.
	 */
	private void checkFlashModes() {
		camera = CameraManager.getInstance().camera;
		cameraParams = camera.getParameters();

		List<String> flashModes = cameraParams.getSupportedFlashModes();
		torchSupported = false;
		if (flashModes != null) {
			for (int i = 0; i < flashModes.size(); i++) {
				Log.i(TAG, "flashMode[" + i + "] = " + flashModes.get(i));
				if (flashModes.get(i).equals(Parameters.FLASH_MODE_TORCH)) {
					torchSupported = true; // 外部フラッシュあり
					Log.i(TAG, "There is Parameters.FLASH_MODE_TORCH!!!");
				}
			}
		}

		if (!torchSupported || !deviceAllowed) { // 外部フラッシュがないのでToastを表示
			showToast(R.string.flash_toast_no_exflash);
		}
	}

	/**
	 * Returns false when Build.MODEL contains either listed model string; such devices get the
	 * screen light only.
	 */
	private boolean isDeviceAllowed() {
		String model = Build.MODEL;
		String device = Build.DEVICE;
		Log.i(TAG, "model = " + model);
		Log.i(TAG, "device = " + device);
		return !model.contains("SHW-M180") && !model.contains("IM-A690");
	}

	/**
	 * Called on every onResume, so changes made in FlashSetupAct take effect on return; the window
	 * flag is added or cleared to match the stored value.
	 */
	private void loadPreferences() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		flickerInterval = prefs.getInt("pref_flash_flicker_interval", 300);
		flashOn = prefs.getBoolean("pref_flash_use_exflash", true);
		keepScreenOn = prefs.getBoolean("pref_flash_keep_screen_on", false);
		if (keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@SuppressWarnings("deprecation")
	private void savePreferences() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("pref_flash_flicker_interval", flickerInterval);
		editor.commit();
	}

	/**
	 * The torch is on only when flashOn is set and either flicker mode is off or torchOn is set,
	 * and the mode is changed only when torchSupported and deviceAllowed. The screen light is 255
	 * except in flicker mode with torchOn false, where it drops to 10. For example, flashOn false,
	 * flickerMode true and torchOn false gives torch off and brightness 10.
	 */
	final void applyFlashState() {
		if (flashOn) {
			if (!flickerMode) {
				if (torchSupported && deviceAllowed) {
					// 外部フラッシュ
					cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
				}
				// 画面のライト
				flashView.setBrightness(Math.round(255f));
			} else {
				if (torchOn) {
					if (torchSupported && deviceAllowed) { // 外部フラッシュあり、lightOn、フリッカーモードオン
						// 外部フラッシュ
						cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
					}
					// 画面のライト
					flashView.setBrightness(Math.round(255f));
				} else {
					if (torchSupported && deviceAllowed) {
						cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
					}
					flashView.setBrightness(Math.round(10f));
				}
			}
		} else {
			if (flickerMode) {
				if (torchSupported && deviceAllowed) {
					// 外部フラッシュ
					cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
				}
				// 画面のライト
				if (torchOn) {
					flashView.setBrightness(Math.round(255f));
				} else {
					flashView.setBrightness(Math.round(10f));
				}
			} else {
				if (torchSupported && deviceAllowed) {
					// 外部フラッシュ
					cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
				}
				// 画面のライト
				flashView.setBrightness(Math.round(255f));
			}
		}
		camera.setParameters(cameraParams);
		CameraManager.getInstance().setCamera(camera);
	}

	/**
	 * The shared text is the body string followed by the package name string.
	 */
	public void Share(View view) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(i, "Share via"));
	}

	/**
	 * Reapplies at once so the light matches the new mode before the next FlickerThread tick.
	 */
	public void toggleFlicker() {
		if (flickerMode) {
			flickerMode = false;
			applyFlashState();
			showToast(R.string.flash_toast_off_flicker_mode);
		} else {
			flickerMode = true;
			applyFlashState();
			showToast(R.string.flash_toast_on_flicker_mode);
		}
	}

	/**
	 * Changes this window's brightness only, as a fraction from 0 to 1.
	 */
	public void setScreenBrightness(float brightness) {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.screenBrightness = brightness;
		window.setAttributes(layoutParams);
	}

	public void showToast(int toast) {
		showMessage(getResources().getString(toast));
	}

	public void showMessage(String msg) {
		if (toast != null) {
			toast.setText(msg);
			toast.show();
		} else {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Reports a double tap when this down lies within 50 px on each axis of the previous one and
	 * less than 300 ms after it. Times start at zero, so the first tap fails the time test.
	 */
	public boolean isDoubleTap(float x, float y, long when) {
		touchPositions[1][0] = touchPositions[0][0];
		touchPositions[1][1] = touchPositions[0][1];
		touchPositions[0][0] = x;
		touchPositions[0][1] = y;

		touchTimes[1] = touchTimes[0];
		touchTimes[0] = when;

		if (Math.abs(touchPositions[0][0] - touchPositions[1][0]) < 50
				&& Math.abs(touchPositions[0][1] - touchPositions[1][1]) < 50
				&& touchTimes[0] - touchTimes[1] < 300) {
			return true;
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig); //向き変更時は何もしない
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView; the action bar is then drawn transparent
		// over the content.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		Log.i(TAG, "onCreat()");

		// 輝度を設定
		setScreenBrightness(brightness);

		setContentView(R.layout.flash_act);
		// Typefaceの作成
		Typeface Roboto = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		TextView tvFlash1 = (TextView) findViewById(R.id.tv_flash_h);
		TextView tvFlash2 = (TextView) findViewById(R.id.tv_flash_g);
		TextView tvFlash3 = (TextView) findViewById(R.id.tv_flash_i);
		tvFlash1.setTypeface(Roboto, Typeface.BOLD);
		tvFlash2.setTypeface(Roboto, Typeface.BOLD);
		tvFlash3.setTypeface(Roboto, Typeface.BOLD);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.flash_act_preview_view);
		previewHolder = surfaceView.getHolder();

		adManager = new AdManager(this);
		adManager.attachToLinear(R.id.flash_ads, com.google.android.gms.ads.AdSize.BANNER);

		deviceAllowed = isDeviceAllowed();

		previewState = null;
		surfaceReady = false;

		flashButton = (ImageButton) findViewById(R.id.flash_act_btn_flash);
		flashView = (FlashView) findViewById(R.id.flashview);

		flashView.setColor(colorIndex);
		flashView.setBrightness(Math.round(brightness * 255f));

		// For example, a move event 60 px to the right changes the interval by 4 ms, and one 40 px
		// up changes brightness by 0.01.
		brightnessStep = 4000;
		flickerStep = 15;

		// The thread runs until onDestroy clears flickerRunning and posts ticks only while
		// flickerMode is set.
		FlickerThread flickerThread = new FlickerThread(this);
		flickerThread.start();

		flashButton.setOnClickListener(new FlashToggleListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.flash_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// New settings take effect through loadPreferences when onResume runs on return.
		if (item.getItemId() == R.id.flash_setup) {
			startActivity(new Intent(this, FlashSetupAct.class));
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		adManager.destroy();
		super.onDestroy();
		// Clearing flickerRunning lets FlickerThread exit after its current sleep.
		flickerMode = false;
		flickerRunning = false;
		releaseCamera();
		Log.i(TAG, "onDestroy()");
	}

	@Override
	protected void onPause() {
		adManager.pause();
		super.onPause();

		Log.i(TAG, "onPause()");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart");
	}

	@Override
	protected void onResume() {
		adManager.resume();
		super.onResume();

		loadPreferences();

		surfaceLost = false;
		CameraManager.initialize(getApplication());

		// If the surface is not ready, this registers the callback and waits. surfaceChanged later
		// calls onResume again, and this time the camera opens, flash modes are checked and
		// applyFlashState is posted after 10 ms.
		releaseCamera();
		if (!surfaceReady) {
			previewHolder.addCallback(this);
			previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else if (surfaceReady) {
			startPreview(previewHolder);
			checkFlashModes();
			refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(), 10);
		}

		Log.i(TAG, "onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(TAG, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		savePreferences();
		Log.i(TAG, "onStop()");
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Horizontal drags change the flicker interval in flicker mode and the color otherwise;
		// vertical drags always change brightness.
		float touchX = e.getX();
		float touchY = e.getY();
		float diffX, diffY;

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = touchX;
			downY = touchY;

			long downTime = Calendar.getInstance().getTimeInMillis();

			if (isDoubleTap(touchX, touchY, downTime)) {
				toggleFlicker();
			}

			break;

		case MotionEvent.ACTION_MOVE:
			lastX = touchX;
			lastY = touchY;
			diffX = downX - lastX;
			diffY = downY - lastY;

			if (flickerMode) {
				// Dragging right makes diffX negative and lengthens the interval: 90 px adds 90 /
				// 15 = 6 ms on each move event. The toast shows seconds to two decimals, e.g. 300
				// gives round(30.0) / 100 = "0.3 sec.".
				if (Math.abs(diffX) >= 30) {
					flickerInterval += (int) (-diffX / flickerStep);
					if (flickerInterval < 100) {
						flickerInterval = 100;
						downX = touchX;
						downY = touchY;
					}
					if (flickerInterval > 1000) {
						flickerInterval = 1000;
						downX = touchX;
						downY = touchY;
					}
					showMessage(Math.round((flickerInterval / 10.0f)) / 100.0f + " sec.");
				}
			} else {
				if (!swipeLocked) {
					// Colors cycle through 0 to 8. Dragging left from 8 first raises the index to
					// 9, then the next check wraps it to 0; dragging right from 0 gives -1, which
					// wraps to 8.
					if (diffX > 0) {
						if (diffX >= 50 && colorIndex <= 8) {
							colorIndex++;
							swipeLocked = true;
						}
						if (diffX >= 50 && colorIndex == 9) {
							colorIndex = 0;
							swipeLocked = true;
						}
					}
					if (diffX < 0) {
						if (diffX <= -50 && colorIndex <= 8) {
							colorIndex--;
							swipeLocked = true;
						}
						if (diffX <= -50 && colorIndex == -1) {
							colorIndex = 8;
							swipeLocked = true;
						}
					}
					flashView.setColor(colorIndex);
				}
			}
			// Dragging up raises brightness by diffY / 4000 on each move event, e.g. 80 px adds
			// 0.02. The window brightness is set only for in-range values, while the view gets the
			// clamped value times 255.
			if (Math.abs(diffY) >= 30) {
				brightness += diffY / brightnessStep;
				if (brightness >= 0.1 && brightness <= 1) {
					setScreenBrightness(brightness);
				}
				if (brightness < 0.1) {
					brightness = 0.1f;
					downX = touchX;
					downY = touchY;
				}
				if (brightness > 1) {
					brightness = 1f;
					downX = touchX;
					downY = touchY;
				}
				flashView.setBrightness(Math.round(brightness * 255f));
				showMessage("Brightness "
						+ Math.round((brightness * 100f)) + "%");
			}
			break;

		case MotionEvent.ACTION_UP:
			swipeLocked = false;

			break;
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int arg1, int arg2, int arg3) {
		Log.i(TAG, "surfaceChanged()");
		// Re-enters onResume, which now opens the camera because surfaceCreated has set
		// surfaceReady.
		onResume();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (!surfaceReady) {
			surfaceReady = true;
			Log.i(TAG, "surfaceCreated(surfaceHolder)");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// In flicker mode a tick is sent at once, and with surfaceLost set FlickerHandler switches
		// torchOn on.
		surfaceLost = true;
		surfaceReady = false;
		if (flickerMode) {
			flickerHandler.sendMessage(flickerHandler.obtainMessage());
		}
		Log.i(TAG, "surfaceDestroyed()");
	}

}
