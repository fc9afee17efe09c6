/*
 * Custom view that draws a speedometer needle and keeps the trip figures shown beside it. It owns
 * the GPS subscription: startUpdates routes fixes to a GpsListener, which writes the public speed,
 * distance and average fields and then calls updateLabels and invalidate. A GpsWaitTimer,
 * restarted on every fix, warns when fixes stop. speedFactor and angleScale, which initialize
 * leaves at zero, choose the units and the needle sweep. stopUpdates ends both the fixes and the
 * timer.
 */
package net.bradelor.speed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

// view for the speedometer
public class Speedoo extends View {

   /**
    * Speed converted for display: speedMps times speedFactor, set by GpsListener.
    */
   public float displaySpeed;
   public float speedMps;
   /**
    * The highest speed seen while the meters run, kept in m/s and converted only when shown.
    */
   public float maxSpeed;
   public boolean updateMeters; // this is used to start the update meters, and to stop them
   /**
    * lastTime is the wall-clock millisecond time of the latest fix and prevTime the one before it;
    * 0 means no fix yet, which GpsListener uses to skip the first sample.
    */
   public long prevTime, lastTime, timeDelta;
   // update meters, max speed and tripmeter
   public long tripmeter, odometer;
   /**
    * speedSum adds each counted speed in tenths of m/s, truncated, and speedCount counts those
    * samples, so their ratio divided by 10 is the mean in m/s.
    */
   public long speedSum, speedCount;  // update meters
   public boolean includeStill; // setting to "include stopped time in average speed" (!)
   /**
    * speedFactor is compared exactly: 3.6 means km/h, 2.237 means mph and any other value is
    * treated as knots. angleScale turns display units into needle degrees.
    */
   public float speedFactor, angleScale;
   private Paint needlePaint, textPaint;

   /**
    * Reused by every onDraw so that no objects are allocated per frame.
    */
   Point tipPoint, leftPoint, rightPoint;
   Path path;
   
   private LocationManager locationManager;
   private LocationListener locationListener;
   GpsWaitTimer gpsTimer;
   private static String TAG = "The_speed_view";
   
   private int fixedSize;
   private int size;
   
   Context context;
   public Speedoo(Context ctx) {
      super(ctx);
      context = ctx;
      initialize(ctx);
   }
   public Speedoo(Context ctx, AttributeSet attrs) {
      super(ctx, attrs);
      context = ctx;
      initialize(ctx);
   }
   
   private void initialize(Context ctx) {
      displaySpeed = (float) 0;
      speedMps = (float) 0;
      maxSpeed = 0;
      updateMeters = true;
      prevTime = 0L;
      lastTime = 0L;
      tripmeter = 0L;
      odometer = 0L;
      speedSum = 0L;
      speedCount = 0L;
      includeStill = false;

      needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      needlePaint.setStrokeWidth(3);
      needlePaint.setColor(Color.RED);
      needlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      needlePaint.setAntiAlias(true);
      tipPoint = new Point();
      leftPoint = new Point();
      rightPoint = new Point();
      path = new Path();
      locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
      locationListener = new GpsListener(this);
      // start a timer on startup, each GPS fix restarts it
      // wait for this long: (the value is in milliseconds) 
      gpsTimer = new GpsWaitTimer(this, 1500 , 1000);
      // This first wait is 1.5 s, and GpsListener replaces it with 3 s timers; it starts at
      // construction, before any updates are requested.
      gpsTimer.start();

       textPaint = new Paint();
   }
     
   /**
    * Writes the six text labels from the current fields. The view's context must be the Activity
    * holding these ids, because the cast and the findViewById results are used unchecked.
    */
   public void updateLabels() {
      // the GUI speed is shown as km/h or mph or knots, as set in Settings.
      // - the GPS speed though is always m/s
      
      TextView v = (TextView) ((Activity) context).findViewById(R.id.lblSpeed_kmh);
      TextView v2 = (TextView) ((Activity) context).findViewById(R.id.lblSpeed_mps);
      TextView v3 = (TextView) ((Activity) context).findViewById(R.id.lblMax_kmh);
      
      TextView v4 = (TextView) ((Activity) context).findViewById(R.id.lbl_TripmeterData);
      TextView v5 = (TextView) ((Activity) context).findViewById(R.id.lbl_AvgSpeedData);
      TextView v7 = (TextView) ((Activity) context).findViewById(R.id.lbl_OdometerData);
      String speedOdoUnits;

      if (speedFactor == 3.6f) { // km/h
         speedOdoUnits = "km/h";
         v.setText(String.format("%.1f", displaySpeed) + " " + speedOdoUnits);
         v2.setText(String.format("%.1f", speedMps) + " m/s");
         v3.setText(String.format("%.1f", 3.6f*maxSpeed) + " " + speedOdoUnits);
         // tripmeter and odometer count decimetres, because GpsListener adds milliseconds times
         // m/s over 100: 1000 ms at 20 m/s adds 200, which is 20 m, so dividing by 10000 gives km.
         v4.setText(String.format("%.2f", (((float) tripmeter/10000))) + " " + "km");
         v7.setText(String.format("%.2f", (((float) odometer/10000))) + " " + "km");
         
         // The mean is speedSum/(10*speedCount) m/s: samples of 10.0 and 20.0 give 300/20 = 15
         // m/s, shown as 54.0 km/h. With no samples, 0.0 is shown instead of dividing by zero.
         if (speedCount != 0)
            v5.setText(String.format("%.1f", (((float) speedSum/(10*speedCount))*3.6f)) + " " + speedOdoUnits);
         else // if found no speed records, display 0.0f
            v5.setText(String.format("%.1f", 0.0f) + " " + speedOdoUnits);
      } else if (speedFactor == 2.237f) { // mph
         speedOdoUnits = "mph";
         v.setText(String.format("%.1f", displaySpeed) + " " + speedOdoUnits);
         v2.setText(String.format("%.1f", (speedMps*3.281f)) + " fps"); // feet per second
         v3.setText(String.format("%.1f", 2.237f*maxSpeed) + " " + speedOdoUnits);
         // 5280 feet in a mile, 5280*0.3048=1609.344, 1609.34400 meters in a mile
         v4.setText(String.format("%.2f", (((float) tripmeter/16093.44))) + " mi"); // miles
         v7.setText(String.format("%.2f", (((float) odometer/16093.44))) + " mi"); 
         if (speedCount != 0)
            v5.setText(String.format("%.1f", (((float) speedSum/(10*speedCount))*2.237f)) + " " + speedOdoUnits);
         else 
            v5.setText(String.format("%.1f", 0.0f) + " " + speedOdoUnits);

      } else { // knots, 1852 meters in a nautical mile 
         speedOdoUnits = getResources().getString(R.string.knots);
         v.setText(String.format("%.1f", displaySpeed) + " " + speedOdoUnits);
         v2.setText("");
         v3.setText(String.format("%.1f", 1.944f*maxSpeed) + " " + speedOdoUnits);
         // 18520 decimetres make one nautical mile; the second speed label is left empty in this
         // mode.
         v4.setText(String.format("%.2f", (((float) tripmeter/18520))) + " NM");
         v7.setText(String.format("%.2f", (((float) odometer/18520))) + " NM");
         if (speedCount != 0)
            v5.setText(String.format("%.1f", (1.944f*((float) speedSum/(10*speedCount)))) + " " + speedOdoUnits);
         else
            v5.setText(String.format("%.1f", 0.0f) + " " + speedOdoUnits);
      }

}

   protected void startUpdates() {
      
      try {
         // Requests GPS fixes about every 1000 ms with no minimum distance, so updates keep coming
         // while standing still.
         locationManager.requestLocationUpdates(
               android.location.LocationManager.GPS_PROVIDER,
               1000, // milliseconds
               0, // meter distance
               locationListener);
      } catch (Exception e) {
         // failures to request updates are ignored
      }
      
      invalidate();
   }

   /**
    * Removing the listener and cancelling the timer stops both the fixes and the no-signal toasts.
    */
   public void stopUpdates() {
      locationManager.removeUpdates(locationListener);
      gpsTimer.cancel();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
   
      // fixedSize and size both hold the square side from onSizeChanged; before that runs they are
      // 0 and the canvas size is used.
      int height = fixedSize > 0 ? fixedSize : canvas.getHeight();
      // The constant converts degrees to radians. The needle angle angleScale*displaySpeed-135 is
      // measured clockwise from straight up, so at speed 0 sin and cos are both -0.707 and the tip
      // lands at (0.18, 0.82) of the side, lower left.
      int width = size > 0 ? size : canvas.getWidth();
      // needle triangle: the tip and two base points around the center, rotated by the speed
      float tipX = (float) ((0.5 + (float) (0.45*Math.sin((float) (0.017453292222222222*(angleScale*displaySpeed-135))))) * height);
      // Screen y grows downward, hence the minus before cos; pairing x with height and y with
      // width works because both are the same square side.
      float tipY = (float) ((0.5 - (float) (0.45*Math.cos((float) (0.017453292222222222*(angleScale*displaySpeed-135))))) * width);
      // The base points sit 90° either side of the needle angle at radius 0.02 of the side, so the
      // three points form a thin triangle pointing outward.
      float leftX = (float) ((0.5 + (float) (0.02*Math.sin((float) (0.017453292222222222*(angleScale*displaySpeed-45))))) * height);
      float leftY = (float) ((0.5 - (float) (0.02*Math.cos((float) (0.017453292222222222*(angleScale*displaySpeed-45))))) * width);
      float rightX = (float) ((0.5 + (float) (0.02*Math.sin((float) (0.017453292222222222*(angleScale*displaySpeed-225))))) * height);
      float rightY = (float) ((0.5 - (float) (0.02*Math.cos((float) (0.017453292222222222*(angleScale*displaySpeed-225))))) * width);

      textPaint.setColor(Color.WHITE);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setTextSize(40);
      // The unit caption is centred horizontally, three quarters of the way down.
      if (speedFactor==3.6f) // km/h
         canvas.drawText("[km/h]",height/2,width/2+width/4,textPaint);
      else if (speedFactor==2.237f) // mph
         canvas.drawText("[mph]",height/2,width/2+width/4,textPaint);
      else // knots
         canvas.drawText("["+getResources().getString(R.string.knots)+"]",height/2,width/2+width/4,textPaint);
      
      tipPoint.x = (int) tipX;
      tipPoint.y = (int) tipY;
      leftPoint.x = (int) leftX;
      leftPoint.y = (int) leftY;
      rightPoint.x = (int) rightX;
      rightPoint.y = (int) rightY;
      // The path is cleared each frame because the same object is reused.
      path.reset();
      path.setFillType(Path.FillType.EVEN_ODD);
      path.moveTo(tipPoint.x, tipPoint.y);
      path.lineTo(leftPoint.x, leftPoint.y);
      path.lineTo(rightPoint.x, rightPoint.y);
      path.lineTo(tipPoint.x, tipPoint.y);
      path.close();
      canvas.drawPath(path, needlePaint);

      textPaint.setStrokeWidth(1);
      textPaint.setColor(Color.RED);
      // Two red discs form the hub over the needle's base.
      canvas.drawCircle(height/2, width/2-1,width/50+2,textPaint);
      canvas.drawCircle(height/2, width/2,width/25,textPaint);

   }
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
      int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

      int orientation = this.getResources().getConfiguration().orientation;

      // Landscape measures a square from the offered height, and portrait from the offered width.
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) 
      {
         setMeasuredDimension(height, height);         
         return;
      }
      if (orientation == Configuration.ORIENTATION_PORTRAIT)
      {
         setMeasuredDimension(width, width);
         return;
      }
   }
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      // Keeps the shorter side, so a 1080×1500 view records 1080 in both size fields and the
      // drawing stays square.
      if (h < w) {
         super.onSizeChanged(h, h, oldw, oldh);
         fixedSize = h;
         size = h;
      } else {
         super.onSizeChanged(w, w, oldw, oldh);
         fixedSize = w;
         size = w;
      }
   }
   
}
