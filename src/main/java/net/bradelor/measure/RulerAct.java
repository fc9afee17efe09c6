/*
 * Hosts the on-screen ruler. onCreate measures the display and derives pixels per millimetre and
 * per tenth inch from its width and horizontal DPI, storing them in static fields that ScRuler
 * reads on every frame. A user scale, kept as text under "prefer_size" in RULER_PREF, multiplies
 * both densities; the nudge, reset, save and cancel handlers change it and recompute them.
 * Lifecycle callbacks set RulerConfig.running, which keeps or stops ScRuler's draw loop, and pass
 * pause, resume and destroy to the banner ad manager.
 */
package net.bradelor.measure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class RulerAct extends Activity
{        
    /**
     * Static so the drawing view can read display size and densities without a reference to this
     * activity.
     */
    public static double widthPx = 0;
    public static double heightPx = 0;
    public static double widthInches = 0;
    public static double widthMm = 0;
    public static double pixelsPerMm = 0;
    /**
     * Holds pixels per tenth of an inch, since the raw density is divided by 10 wherever it is
     * set.
     */
    public static double pixelsPerInch = 0;
    public static double basePixelsPerMm = 0;
    /**
     * Calibration factor applied to both densities; defaultScale is the last saved value, which
     * cancel restores.
     */
    public static double scale = 1.0;
    
    public static int unitMode = 0; // 0 for Metric, 1 for English
    public LinearLayout distanceControl;
    public TextView sizeText;
    
    public static double defaultScale = 1.0;
    
    public String logTag = "RulerMain";
    private int counter = 0;

    private AdManager adManager;
    
    boolean paused = false;
    public static int requestCode = 5002;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ruler_act);
      
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getWindowManager();

        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int WIDTH = metrics.widthPixels;
        int HEIGTH = metrics.heightPixels;
        float DPI_X = metrics.xdpi;
        float DPI_Y = metrics.ydpi;

        Log.i("normal", "( " + metrics.widthPixels + ", " + metrics.heightPixels + " )");
        Log.i("normal", "DPI : " + metrics.xdpi + ", " + metrics.ydpi);
        
        distanceControl = (LinearLayout) findViewById(R.id.distance_control); 
        sizeText = (TextView) findViewById(R.id.tv_size);
        SharedPreferences pref = getSharedPreferences("RULER_PREF", Activity.MODE_PRIVATE);
        // A missing key gives "1.00"; the text is parsed into scale, so a saved value that is not
        // a number would throw NumberFormatException.
        String preferSize = pref.getString("prefer_size", "1.00");
        sizeText.setText(preferSize);
        defaultScale = scale = Double.parseDouble(sizeText.getText().toString());
        
        // 1 inch = 25.4 mm
        
        widthPx = WIDTH;
        heightPx = HEIGTH;
        // Example: 1080 px wide at xdpi 420 gives 2.571 in, 65.31 mm, 16.54 px/mm and 42.0 px per
        // tenth inch at scale 1.
        widthInches = widthPx/DPI_X;
        widthMm = (widthInches * 254.0)/10;       
        pixelsPerMm = (widthPx/widthMm)*scale;
        pixelsPerInch = (widthPx/widthInches)/10 * scale;
		basePixelsPerMm = widthPx/widthMm;
        
        Log.i("normal", "HEI_PIXEL " + heightPx + "WID_PIXEL: "+ widthPx + "WID_INCH: "  + widthInches + "WID_MM: " + widthMm  + "widPixPerMm: " + pixelsPerMm + " widPixPerInch " + pixelsPerInch);
        
        adManager = new AdManager(this);
        adManager.attachToLinear(R.id.left_ad, com.google.android.gms.ads.AdSize.BANNER);
        
        Button btnMore = (Button) findViewById(R.id.ruler_more);
        Button btnCn = (Button) findViewById(R.id.ruler_cn);
        btnMore.setOnClickListener(new SettingsClickListener(this));
        btnCn.setOnClickListener(new UnitToggleListener(this, btnCn));
    }
    
	@Override
	protected void onDestroy() {
		adManager.destroy();
		// Setting running to 0 ends ScRuler's draw loop. It is also cleared in onStop and on the
		// Back key.
		RulerConfig.running = 0;
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {     
            // Only Back stops the draw loop here. Only surfaceCreated starts a new
            // drawing thread.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                RulerConfig.running = 0;
            }
            
            return super.onKeyDown(keyCode, event);
    } 
	
    @Override
    protected void onPause() {
    		adManager.pause();
            super.onPause();
    }  
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
            return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    protected void onResume() {
    	  adManager.resume();
          Log.d("ninz", " onResume");           
          // Marks the ruler as running before the window returns; the draw thread itself is
          // started by ScRuler.
          RulerConfig.running = 1;
          super.onResume();
            
    }   
    
    @Override
    protected void onStop() {
            // Leaving the screen ends the draw loop.
            RulerConfig.running = 0;
            super.onStop();
    }

	/**
	 * Offers a share chooser whose body is the body string followed by the package name string.
	 */
	public void Share(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body)
				+ getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}   

	public void hClick(View v) {
		startActivity(new Intent(this, MeasureHelpAct.class));
	}
    
	public void sClick(View v) {
		SharedPreferences pref = getSharedPreferences("RULER_PREF", Activity.MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();
	    // Stores the full double text of scale, not the two-decimal label, so repeated 0.01 steps
	    // may save float rounding digits.
	    editor.putString("prefer_size", scale + "");
	    editor.commit();
	    
		ScRuler.touchEnabled = true;
		distanceControl.setVisibility(View.GONE);
		defaultScale = scale;

		pixelsPerMm = (widthPx/widthMm)*scale;
		pixelsPerInch = (widthPx/widthInches)/10 * scale;
	}
	
	/**
	 * Cancel reverts to the last saved scale and recomputes densities without touching
	 * preferences.
	 */
	public void cClick(View v) {
		ScRuler.touchEnabled = true;
		scale = defaultScale;
		pixelsPerMm = (widthPx/widthMm)*scale;
	    pixelsPerInch = (widthPx/widthInches)/10 * scale;
		distanceControl.setVisibility(View.GONE);
	}
	
	/**
	 * Reset shows 1.00 but saves nothing and leaves the calibration panel open until save or
	 * cancel.
	 */
	public void reClick(View v) {
		scale = 1.0;
		sizeText.setText(String.format("%.2f", scale));
		pixelsPerMm = (widthPx/widthMm)*scale;
	    pixelsPerInch = (widthPx/widthInches)/10 * scale;
	}
	
	public void lClick(View v) {
		// The bound is tested before the 0.01 step, so scale bottoms out near 0.50, or one step
		// lower if float drift leaves it just above.
		if (scale > 0.5) {
			scale -= 0.01;
			sizeText.setText(String.format("%.2f", scale));
			pixelsPerMm = (widthPx/widthMm)*scale;
		    pixelsPerInch = (widthPx/widthInches)/10 * scale;
		}
	}
	
	public void rClick(View v) {
		// Same rule at the top: the last allowed press lands near 1.50.
		if (scale < 1.5) {
			scale += 0.01;
			sizeText.setText(String.format("%.2f", scale));
			pixelsPerMm = (widthPx/widthMm)*scale;
		    pixelsPerInch = (widthPx/widthInches)/10 * scale;
		}
	}
}
