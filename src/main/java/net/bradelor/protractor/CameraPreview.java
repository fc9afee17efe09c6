/*
 * Shows the camera's live preview on a surface and switches its torch. The surface callbacks drive
 * the camera's life: creation opens the camera, picks a preview size on first use and starts the
 * preview, while destruction stops and releases it. The chosen size, the supported-size list and
 * the flash flag live on the hosting ProtractorAct, which must be the context.
 */
package net.bradelor.protractor;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.bradelor.R;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private Context context;

	private Camera camera;
	private SurfaceHolder holder;

	private int screenWidth = 0;
	private int screenHeight = 0;

	public CameraPreview(Context context) {
		super(context);

		this.context = context;

		// Screen size is read once here for getBestPreviewSize; the cast needs the context to be a
		// ProtractorAct.
		Display display = ((ProtractorAct) this.context).getWindowManager().getDefaultDisplay();

		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * Turn off the flash light
	 */
	public void flashOff() {
		if (camera != null) {
			try {
				// The preview is stopped while the flash mode is applied, then restarted; the
				// activity's flag changes only if every step succeeds.
				camera.stopPreview();

				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);

				camera.startPreview();

				((ProtractorAct) context).flashEnabled = false;
			} catch (Exception e) {
				((ProtractorAct) context).onCameraError();
			}
		}
	}

	/**
	 * Turn on the flash light
	 */
	public void flashOn() {
		if (camera != null) {
			try {
				camera.stopPreview();

				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);

				camera.startPreview();

				((ProtractorAct) context).flashEnabled = true;
			} catch (Exception e) {
				// Unlike flashOff, a failure here also shows a short message.
				Toast.makeText(context, context.getString(R.string.fail_to_switch_on_flash_light), Toast.LENGTH_SHORT).show();
				((ProtractorAct) context).onCameraError();
			}
		}
	}

	/**
	 * Get the best preview size of the camera
	 * 
	 * @return The best preview size
	 */
	public Camera.Size getBestPreviewSize() {
		float screenAspectRatio = screenHeight / (screenWidth * 1.0f);
		float screenSize = screenHeight * screenWidth;

		List<Camera.Size> arPrevSizes = ((ProtractorAct) context).items;
		List<Float> arPrevSizesScore = new ArrayList<Float>(5);
		List<Float> arPrevSizesType = new ArrayList<Float>(5);
		List<Integer> arPrevSizesSameRatio = new ArrayList<Integer>(5);

		int s = 0;

		for (int i = 0; i < arPrevSizes.size(); i++) {
			// Camera sizes are landscape, so width and height are swapped to match the screen's
			// height-over-width ratio.
			int pH = arPrevSizes.get(i).width;
			int pW = arPrevSizes.get(i).height;

			arPrevSizesScore.add(Math.abs(pH / (pW * 1.0f) - screenAspectRatio));
			arPrevSizesType.add((float) (pH * pW));

			// Cross-multiplying avoids float rounding: on a 480x800 screen, 800x480 matches
			// (800*480 == 480*800) and so does 1280x768 (1280*480 == 768*800).
			if (pH * screenWidth == pW * screenHeight && pH * pW >= screenSize) {
				arPrevSizesSameRatio.add(i);
			}
		}

		// Among exact matches at least as large as the screen, the smallest area wins, so 800x480
		// beats 1280x768.
		if (arPrevSizesSameRatio.size() > 0) {
			s = arPrevSizesSameRatio.get(0);

			for (int i = 1; i < arPrevSizesSameRatio.size(); i++) {
				int ni = arPrevSizesSameRatio.get(i);

				if (arPrevSizesType.get(ni) < arPrevSizesType.get(s)) {
					s = ni;
				}
			}

			return arPrevSizes.get(s);
		}

		// Otherwise index 0 is the default, replaced only by sizes over 80% of the screen's area
		// with a closer ratio; an empty list makes get(0) throw, which surfaceCreated catches.
		for (int i = 1; i < arPrevSizes.size(); i++) {
			if (arPrevSizesType.get(i) > 0.8f * screenSize) {
				if (arPrevSizesScore.get(i) < arPrevSizesScore.get(s)) {
					s = i;
				}
			}
		}

		return arPrevSizes.get(s);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The Surface has been created, acquire the camera and tell it where to draw.
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);

			Camera.Parameters parameters = camera.getParameters();

			// A size is chosen and saved only when none is stored, so later surfaces reuse it.
			if (((ProtractorAct) context).previewWidth == 0 || ((ProtractorAct) context).previewHeight == 0) {
				((ProtractorAct) context).items = parameters.getSupportedPreviewSizes();

				Camera.Size size = getBestPreviewSize();

				((ProtractorAct) context).previewWidth = size.width;
				((ProtractorAct) context).previewHeight = size.height;

				((ProtractorAct) context).savePreviewSize();
			}

			parameters.setPreviewSize(((ProtractorAct) context).previewWidth, ((ProtractorAct) context).previewHeight);

			camera.setParameters(parameters);
			camera.startPreview();
		} catch (Exception exception) {
			// On failure the camera is released and the activity is told through onCameraError.
			if (camera != null) {
				camera.release();
				camera = null;
				exception.printStackTrace();
			}
			Toast.makeText(context, context.getString(R.string.fail_to_connect_to_camera),
					Toast.LENGTH_LONG).show();
			Toast.makeText(context, context.getString(R.string.fail_to_connect_to_camera),
					Toast.LENGTH_LONG).show();
			((ProtractorAct) context).onCameraError();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Surface will be destroyed when we return, so stop the preview.
		if (camera != null) {
			// The flash flag is cleared along with the release so it matches the closed camera.
			camera.stopPreview();
			camera.release();
			camera = null;
			((ProtractorAct) context).flashEnabled = false;
		}
	}
}
