/*
 * Splash activity that optionally plays a sound, styles two text views, runs three animations and
 * hands off to SplashThread, which later starts the main activity. onPause releases the player and
 * finishes the activity, so leaving the splash early ends it rather than pausing it.
 */
package net.bradelor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class KafuiUtils extends Activity
{

  MediaPlayer player;
  TextView kuText, utilsText;
  Animation rotateAnim, railAnim, slideAnim;
  ImageView logoImage;
  private Thread splashThread;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gear);
   
    // The player is created even when sound is off, since onPause releases it unconditionally.
    player = MediaPlayer.create(this, R.raw.sound);
    SharedPreferences getSound = getSharedPreferences("ku_sound_settings", 0);
    // Sound defaults to on when the checkbox preference was never saved.
    Boolean sound = getSound.getBoolean("checkbox", true);
    if (sound)
    {
      player.start();
    }

    kuText = (TextView) findViewById(R.id.ku);
    utilsText = (TextView) findViewById(R.id.tvUtils);
    Typeface.createFromAsset(getAssets(), "LeP.ttf");
    Typeface tf1a = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
    Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
    kuText.setTypeface(tf1a);
    utilsText.setTypeface(tf1a);
    // Shadow with radius 1, offset one pixel right and one pixel down.
    kuText.setShadowLayer(1, 1, 1, Color.parseColor("#2d2d2d"));                                     
    utilsText.setShadowLayer(1, 1, 1, Color.parseColor("#252525"));                                      
  
    
    logoImage = (ImageView) findViewById(R.id.smartpro);
    rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_once);
    railAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rail);
    slideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_bottom);            
    
    utilsText.startAnimation(railAnim);
    kuText.startAnimation(slideAnim);
    logoImage.startAnimation(rotateAnim);        

    // Both arguments are this activity: it launches the next screen, and the thread finishes it on
    // interruption.
    splashThread = new SplashThread(this, this);
    splashThread.start();

  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // The released player cannot be reused; the activity finishes in the same call.
    player.release();
    logoImage.clearAnimation();
    finish();
  }
  
}
