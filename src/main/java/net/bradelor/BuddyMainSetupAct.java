/*
 * Settings screen whose preferences are built from the toolbox_main_setup XML resource.
 */
package net.bradelor;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class BuddyMainSetupAct extends PreferenceActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    addPreferencesFromResource(R.xml.toolbox_main_setup);
  }
}
