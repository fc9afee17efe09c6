/*
 * Sets the cutter's layout and puts a MediaSelectFragment into the cutter_m_back container. It
 * forwards the layout's Share clicks to that fragment and adds the About item to the options menu.
 */
package net.bradelor.audiocutter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;

import net.bradelor.R;

/**
 * The audio cutter's start: hosts the file picker, MediaSelectFragment.
 */
public class AudioCutterAct extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cutter_main);
		// Adds the fragment only on a fresh start. After a recreate the fragment manager restores
		// the fragment itself, and adding it again would stack a second one in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.cutter_m_back, new MediaSelectFragment()).commit();
		}
	}

	/** The list's Share button (android:onClick looks on the activity): hands on to the fragment. */
	public void Share(View v) {
		((MediaSelectFragment) getSupportFragmentManager().findFragmentById(R.id.cutter_m_back)).Share(v);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one MediaSelectFragment handles.
		menu.add(0, 1, 2, R.string.cutter_menu_about);
		return super.onCreateOptionsMenu(menu);
	}
}
