/*
 * Preference screen built from the metal_det XML resource, with one options-menu entry that simply
 * closes the screen.
 */
package net.bradelor.magdetector;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

import net.bradelor.R;

public class MagDetectorSetupAct extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.metal_det);
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 boolean b = super.onCreateOptionsMenu(menu);

		 // Item id 1 is the id onOptionsItemSelected matches; PreferenceActivity stores each
		 // preference as it changes, so closing needs no extra save.
		 menu.add(0,1,0,"Save settings & close").setIcon(R.drawable.app_ic_mag);

		return b;
	 }
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item){
		 switch(item.getItemId()){
			 case 1:
				 finish();

				 return true;

			 default:
				 break;
		 }
		 
	 // Any other item id goes to the framework's default handling.
	 return super.onOptionsItemSelected(item);
	 }
	
}
