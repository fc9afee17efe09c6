/*
 * Launcher activity that reads the saved main-activity mode, starts the matching activity and
 * finishes itself, so it never stays on screen.
 */
package net.bradelor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

public class BuddyMainAct extends Activity
{
  private static final String logTag = BuddyMainAct.class.getSimpleName();
  
  private int mode;

  private void loadMode()
  {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    // Mode 0 is used when the preference was never saved.
    mode = settings.getInt("pref_main_activity_mode", 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    loadMode();
    
    Intent intent = null;
    
    // Mode 0 routes to BuddyMainActScroll.
    switch(mode)
    {
      case 0:           
          intent = new Intent(this, BuddyMainActScroll.class);
          break;
    }
    
    startActivity(intent);
    // Finishing right after startActivity keeps this launcher off the back stack.
    finish();              
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    Log.i(logTag, "onResume()"); 
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    Log.i(logTag, "onStop()"); 
  } 
  
}
