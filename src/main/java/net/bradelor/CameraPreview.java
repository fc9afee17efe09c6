/*
 * Shows a live camera preview in a SurfaceView that this ViewGroup lays out, either scaled to fill
 * or centred. The caller opens a camera with openCamera2 or openFrontCamera, which loads the
 * supported preview sizes and requests a layout; onMeasure then picks the widest size and onLayout
 * places the surface. Surface callbacks attach the holder, apply the preview size and start or
 * stop the preview, updating previewRunning and surfaceReady. Autofocus runs through setFocus,
 * with AutoFocusCallbackListener retrying on failure. decodeYuv turns a byte buffer into ARGB
 * pixels, and mirrorAndRotate orients a Bitmap by displayRotation.
 */
package net.bradelor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.List;
import java.util.TimerTask;

public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback
{
	private final String 	logTag = "Kafui|CameraPreview";

	protected SurfaceView	surfaceView;
	protected LinearLayout	container;
	protected Camera		camera;

	protected double 		zoom  					= -1;
	protected boolean 		previewRunning			= false;
	protected boolean 		captureRequested		= false;
	protected boolean 		scaleToFill				= true;

	protected SurfaceHolder holder;
	protected Handler 		handler;
	protected int			orientation;
	protected int			cameraId;
	protected int			displayRotation;
	/**
	 * Bounds of the child surface in this view's coordinates, as computed by onLayout.
	 */
	int						left;
	int						right;
	int						top;
	int						bottom;
	protected int			screenWidth;
	protected int			screenHeight;
	/**
	 * True when onLayout swapped the preview's width and height to match the view's orientation.
	 */
	protected boolean 		swapped					= false;

	protected boolean 		debugMode;
	protected boolean 		ready					= false;
	protected boolean 		macroMode				= false;
	protected boolean 		frontCamera;
	protected boolean 		surfaceReady;

	/**
	 * Remaining autofocus retries. setFocus sets it and AutoFocusCallbackListener decrements it
	 * after each failed attempt.
	 */
	protected int 			focusRetries;
	protected List 			previewSizes;
	protected Camera.Size 	previewSize;
	/**
	 * Size the surface is stretched to in scale-to-fill mode; it is set only when a camera is
	 * open.
	 */
	protected Camera.Size 	scaledSize;
	
	/**
	 * When run, this task calls setFocus(0): one autofocus attempt with no retries.
	 */
	protected TimerTask 	focusTask 				= new FocusTimerTask( this);

	Camera.ShutterCallback 	shutterCallback			= new ShutterCallbackListener( this);
	Camera.PictureCallback	pictureCallback			= new PictureCallbackListener( this);
	DisplayMetrics 			metrics;


	public CameraPreview( Context context, LinearLayout container, DisplayMetrics metrics)
	{
		super( context);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		this.metrics = metrics;

		surfaceReady		= false;
		this.container		= container;

		surfaceView		= new SurfaceView( context);
		addView( surfaceView);

		// Registering this object as the holder callback drives surfaceCreated, surfaceChanged and
		// surfaceDestroyed. The push-buffers type is required for camera preview surfaces before
		// API 11 and ignored after that.
		holder 			= surfaceView.getHolder();
		holder.addCallback( this);
		holder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// The Handler binds to the looper of the thread that constructs the view.
		handler			= new Handler();

		debugMode		= false;
	}

	public CameraPreview( Context context, LinearLayout container, DisplayMetrics metrics, boolean debugMode)
	{
		this( context, container, metrics);

		this.debugMode	= debugMode;
	}

	/*
	 * Used for decision between front and regular cameras
	 * The earliest in the list is referenced, -1 if none matches
	 *  
	 * @facing			desired facing
	 */
	public static int findCameraId( int facing)
	{
		int cameraId = -1;

		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

		// Returns the first index whose facing matches. With camera 0 facing back and camera 1
		// facing front, CAMERA_FACING_FRONT gives 1; with no match, the method falls through to
		// -1.
		for ( int i = 0; i < numberOfCameras; i++)
		{
			Camera.getCameraInfo(i, cameraInfo);

			if ( cameraInfo.facing == facing)
			{
				return i;
			}
		}

		return cameraId;
	}

	/*
	 * Find the optimal preview size, ideally with the biggest resolution available
	 */
	private Camera.Size getOptimalPreviewSize( List sizes, int w, int h)
	{
		// Only width is compared, and a tie keeps the earlier entry. So with 1280x720 listed
		// before 1280x960, 1280x720 wins; a null or empty list yields null.
		Camera.Size optimalSize = null;

		if ( sizes == null)
		{
			return optimalSize;
		}

		/*
		 * Find the largest resolution available
		 */
		for ( Camera.Size size : (List<Camera.Size>) sizes )
		{
			if ( optimalSize == null || size.width > optimalSize.width )
			{
				optimalSize = size;
			}
		}

		return optimalSize;
	}

	public Bitmap mirrorAndRotate( Bitmap bitmap, boolean mirror)
	{
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();

		// The mirror matrix negates x before the image is rotated by displayRotation degrees;
		// createBitmap shifts the transformed bounds back to the origin, so the result is not
		// offset.
		if ( mirror)
		{
			Matrix flipHorMatrix = new Matrix();

			float matrixArray[] = {
				-1, 0, 0,
				0, 1, 0,
				0, 0, 1 };

			flipHorMatrix.setValues( matrixArray);
			matrix.postConcat( flipHorMatrix);
		}

		matrix.postRotate( displayRotation);

		Bitmap rotatedBitmap = Bitmap.createBitmap( bitmap, 0, 0, w, h, matrix, true);

		return rotatedBitmap;
	}

	public Camera openFrontCamera()
	{
		frontCamera 	= true;
        return openCamera2( Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	/**
	 * Stores orientation and, only while a camera is open, recomputes displayRotation, which
	 * mirrorAndRotate later uses. API 9 and up use CameraHelper; lower levels use
	 * CameraOrientation.
	 */
	public void updateDisplayRotation( int orientation, Activity activity)
	{
        this.orientation = orientation;

        if ( camera != null)
        {
	        if ( android.os.Build.VERSION.SDK_INT >= 9)
	        {
	        	displayRotation = CameraHelper.setCameraDisplayOrientation( activity, cameraId, camera, this.orientation);
	        }
	        else if ( android.os.Build.VERSION.SDK_INT == 8)
	        {
	        	displayRotation = CameraOrientation.configureOrientation( activity, cameraId, camera, this.orientation);
	        }
	        else
	        {
	        	displayRotation = CameraOrientation.configureOrientation( activity, cameraId, camera, this.orientation);
	        }
        }
	}

	/*
	 * Mad decoder (ITU-T BT.601)
	 */
	public void decodeYuv( int[] out, byte[] fg, int width, int height)
	{
		// Reads width*height one-byte samples. From offset frameSize it reads one row of
		// interleaved byte pairs for every two pixel rows, and each pair serves two neighbouring
		// pixels.
		final int frameSize = width * height;

		if ( out == null)
		{
			throw new NullPointerException( "buffer out is null");
		}

		if ( out.length < frameSize)
		{
			throw new IllegalArgumentException( "buffer out size " + out.length + " < minimum " + frameSize);
		}

		if ( fg == null)
		{
			throw new NullPointerException( "buffer 'fg' is null");
		}

		int cr;
		int cb;

		if ( fg.length < frameSize)
		{
			throw new IllegalArgumentException( "buffer fg size " + fg.length + " < minimum " + frameSize * 3 / 2);
		}

		cb = cr = 0;

		for ( int j = 0, yp = 0; j < height; j++)
		{
			// Rows j and j+1 share chroma row j>>1. For example, width 4 and height 2 give
			// frameSize 8, and both rows read their pairs from bytes 8 to 11.
			int vur = j >> 1, uvp = vur * width + frameSize;

			for ( int i = 0; i < width; i++, yp++)
			{
				int magenta = fg[ yp];

				// Java bytes are signed, so negative samples are lifted back up toward the 0..255
				// range.
				if ( magenta < 0)
				{
					magenta += 255;
				}

				// A new pair is read only on even columns, so each odd column reuses the previous
				// pair. For even i, k equals i.
				if ( (i & 1) != 1)
				{
					int k = (i>>1)*2;
					cb = fg[ uvp + k];
					cr = fg[ uvp + k + 1];

					// Chroma bytes are centred near zero. Byte 144, stored as -112, becomes 15;
					// byte 100 becomes -28.
					if ( cb < 0)
					{
						cb += 127;
					}
					else
					{
						cb -= 128;
					}

					if ( cr < 0)
					{
						cr += 127;
					}
					else
					{
						cr -= 128;
					}

				}

				// The shifts multiply cr by 1+1/4+1/8+1/32 = 1.40625 without a multiplication.
				// Each channel is clamped to 0..255.
				int B = magenta + cr + (cr >> 2) + (cr >> 3) + (cr >> 5);

				if ( B < 0)
				{
					B = 0;
				}
				else if ( B > 255)
				{
					B = 255;
				}

				// Here cb is weighted by -0.15625 and cr by -0.28125.
				int Y = magenta - (cb >> 2) + (cb >> 4) + (cb >> 5) - (cr >> 1) + (cr >> 3) + (cr >> 4) + (cr >> 5);

				if ( Y < 0)
				{
					Y = 0;
				}
				else if ( Y > 255)
				{
					Y = 255;
				}

				// Here cb is weighted by 1+1/2+1/4+1/64 = 1.765625.
				int R = magenta + cb + (cb >> 1) + (cb >> 2) + (cb >> 6);

				if ( R < 0)
				{
					R = 0;
				}
				else if ( R > 255)
				{
					R = 255;
				}

				// Packs opaque alpha, R in bits 16-23, Y in bits 8-15 and B in bits 0-7.
				out[ yp] = 0xff000000 + (R << 16) + (Y << 8) + B;
			}
		}
	}

	/**
	 * A camera that is already open is returned as is. Otherwise the first camera with the given
	 * facing is opened, its supported preview sizes are cached and a layout is requested so
	 * onMeasure can pick previewSize. Returns null when no camera has that facing.
	 */
	public Camera openCamera2( int cameraType)
	{
		Camera mCamera = null;

		if ( camera != null)
		{
			DebugLog.logErrorMessage( logTag, "openCamera(): skip because mCamera != null");
			mCamera = camera;
		}
		else
		{
			cameraId = findCameraId( cameraType);

			if ( cameraId >= 0)
			{
				camera = Camera.open( cameraId);

	    		if ( camera == null)
	    		{
	    			DebugLog.logDebug( logTag, "openCameraByType: mCamera is null");
	    		}
	    		else
	    		{
					Camera.Parameters mCameraParameters = camera.getParameters();
					previewSizes = mCameraParameters.getSupportedPreviewSizes();
					requestLayout();
					mCamera = camera;
	    		}
			}
		}

		return mCamera;
	}

	public void releaseCamera()
	{
		if ( camera != null)
		{
			camera.release();
		}

		// Clearing the field lets a later openCamera2 open a camera again instead of returning the
		// released one.
		camera = null;
	}

	/**
	 * Toggles between capture and preview. With no capture pending, it registers a one-shot
	 * PreviewFrameCallback for the next preview frame. With a capture pending, it clears the
	 * container background, restarts the preview and resets the flag. Returns the flag's prior
	 * value; camera must be open.
	 */
	public boolean takePicture()
	{
		boolean statusTemp = captureRequested;

		if ( captureRequested == false)
		{
			camera.setOneShotPreviewCallback( new PreviewFrameCallback( this));
		}
		else
		{
			container.setBackgroundColor( Color.TRANSPARENT);
			camera.startPreview();
			previewRunning = true;
			captureRequested = false;
		}

		return statusTemp;
	}

	@Override 
	protected void onLayout( boolean changed, int l, int t, int r, int b)
	{
		final int width = r - l;
		final int height = b - t;

		// Layout work happens only when this view's bounds changed and the SurfaceView is present
		// as child 0.
		if ( changed && getChildCount() > 0) 
		{
			final View child = getChildAt(0);

			int previewWidth	= width;
			int previewHeight	= height;

			if ( previewSize != null)
			{
				previewWidth		= previewSize.width;
				previewHeight		= previewSize.height;
			}

			// Example: a 1000x1600 portrait view with a 640x480 preview swaps the preview to
			// 480x640 and sets swapped.
			if ( (width > height && previewWidth < previewHeight) || (width < height && previewWidth > previewHeight)) 
			{
				int tmp = previewWidth;

				previewWidth = previewHeight;
				previewHeight = tmp;
				swapped = true;
			}
			else
			{
				swapped = false;
			}

			// These defaults, the preview's own size at the origin, stay in effect when neither
			// scaling nor centring applies.
			top			= 0;
			left 		= 0;
			right 		= previewWidth;
			bottom 		= previewHeight;

			if ( scaleToFill == true && camera != null)
			{
				/*
				 * View is wider than the preview: fit to height and center horizontally
				 */
				if ( width * previewHeight > height * previewWidth)
				{
					int scaledWidth = previewWidth * height / previewHeight;

					left			= (width - scaledWidth) / 2;
					top				= 0;
					right			= (width + scaledWidth) / 2;
					bottom			= height;

					// Camera.Size is an inner class, so it must be created through an open camera,
					// which is why scaling requires camera to be non-null.
					scaledSize		= camera.new Size( scaledWidth, height);
				}
				else
				{
					// Continuing the example: 1000*640 = 640000 is not greater than 1600*480 =
					// 768000, so the height scales to 640*1000/480 = 1333, centred with top 133
					// and bottom 1466.
					int scaledHeight = previewHeight * width / previewWidth;
					left			= 0;
					top				= (height - scaledHeight) / 2;
					right			= width;
					bottom			= (height + scaledHeight) / 2;

					scaledSize		= camera.new Size( width, scaledHeight);
				}
			}
			else
			{
				/*
				 * Center the preview in the dimension where it fits
				 */
				if ( previewWidth > width && previewHeight <= height)
				{
					int bottomTop	= (height - previewHeight);
					top				= bottomTop / 2;
					bottom 			= height - bottomTop / 2;
				}
				else if ( previewWidth <= width && previewHeight > height)
				{
					int rightLeft	= (width - previewWidth);
					left 			= rightLeft / 2;
					right 			= width - rightLeft / 2;
				}
			}

			child.layout( left, top, right, bottom);
		}
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec)
	{
		/*
		 * Both measure specs are passed through resolveSize() to get the actual size
		 */
		final int width	= resolveSize( getSuggestedMinimumWidth(), widthMeasureSpec);
		final int height = resolveSize( getSuggestedMinimumHeight(), heightMeasureSpec);

		DebugLog.logDebug( logTag, "onMeasure: " + widthMeasureSpec + "x" + heightMeasureSpec + " " + width + "x" + height);
		setMeasuredDimension( width, height);

		/*
		 * Find the optimal preview size
		 */
		if ( previewSizes != null) 
		{
			// Runs on every measure once openCamera2 or surfaceChanged has loaded previewSizes.
			previewSize = getOptimalPreviewSize( previewSizes, width, height);
			DebugLog.logDebug( logTag, "getOptimalPreviewSize: " + previewSize.width + "x" + previewSize.height);
		}
	}

	/**
	 * Stores retries for AutoFocusCallbackListener and starts autofocus only in auto or macro
	 * focus mode; any exception is swallowed. Example: setFocus(2) followed by repeated failures
	 * gives three attempts in all, since the listener retries with 1 and then 0.
	 */
	public void setFocus( int retries)
	{
		if ( camera != null)
		{
			Camera.Parameters mCameraParameters = camera.getParameters();

			DebugLog.logDebug( logTag, ">>> mCameraParameters.getFocusMode(): " + mCameraParameters.getFocusMode());
			DebugLog.logDebug( logTag, ">>> mCameraParameters.FOCUS_MODE_MACRO: (macro)");
			focusRetries = retries;

			try
			{
				String focusMode = mCameraParameters.getFocusMode();

				if ( focusMode.equals( Camera.Parameters.FOCUS_MODE_AUTO) || 
					 focusMode.equals( Camera.Parameters.FOCUS_MODE_MACRO) ||
					 focusMode.equals( "FOCUS_MODE_MACRO"))
				{
					DebugLog.logDebug( logTag, ">>> Focus <--");
					camera.autoFocus( new AutoFocusCallbackListener( this));
				}
			}
			catch( Exception e)
			{
			}
		}
	}

	public void setMacroMode( boolean mode)
	{
		macroMode = mode;
	}

	/**
	 * Re-reads the supported sizes and sets the widest as the preview size. It then requests a
	 * layout so onLayout uses that size, applies the parameters and starts the preview. Any
	 * exception, including a missing size list, is logged and leaves previewRunning unchanged.
	 */
	@Override public void surfaceChanged( SurfaceHolder holder, int format, int w, int h)
	{
		if ( previewSize != null)
		{
			DebugLog.logDebug( logTag, "surfaceChanged w: " + w + " h: " + h + " mPreviewSize.width: " + previewSize.width + " mPreviewSize.height: " + previewSize.height);
		}

		if ( camera != null)
		{
			try
			{
				Camera.Parameters parameters = camera.getParameters();
				previewSizes = camera.getParameters().getSupportedPreviewSizes();
				previewSize	= getOptimalPreviewSize( previewSizes, w, h);

				parameters.setPreviewSize(  previewSize.width, previewSize.height);
				requestLayout();

				camera.setParameters( parameters);
				camera.startPreview();
				previewRunning = true;
			}
			catch ( Exception e)
			{
				DebugLog.logError( logTag, "surfaceChanged: ", e);
			}
		}
	}

	@Override public void surfaceCreated( SurfaceHolder holder)
	{
		DebugLog.logDebug( logTag, ">>>>>>>>> surfaceCreated");

		if ( camera != null)
		{
			try
			{
				camera.setPreviewDisplay( holder);
			}
			catch ( IOException e)
			{
				DebugLog.logError( logTag, "IOException caused by setPreviewDisplay()", e);
			}
		}
		else
		{
			DebugLog.logErrorMessage( logTag, ">>>>>>>>> NO CAMERA");
		}

		// surfaceReady is set even when no camera is open, so it tracks only the surface.
		surfaceReady = true;
	}

	/**
	 * Stops the preview before the surface goes away; the camera itself stays open until
	 * releaseCamera.
	 */
	@Override public void surfaceDestroyed( SurfaceHolder holder)
	{
		if ( camera != null) 
		{
			camera.stopPreview();
			previewRunning = false;
		}

		surfaceReady = false;
	}
}
