/*
 * Hosts the recorder screen as two action-bar tabs inside a ViewPager, both added through
 * TabPagerAdapter: position 0 is RecorderFragment and position 1 is RecordListFragment. Other code
 * reaches the fragments through this activity. It finds each one by the
 * "android:switcher:<pagerId>:<position>" tag, which lets it add or remove list entries and read
 * the current recording name. The activity also styles the action bar, can open a given tab from
 * an "index" extra, routes the settings menu item to Preferences, and passes its pause, resume and
 * destroy events on to the ad banner.
 */
package net.bradelor.recorder;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class AudioRecorderAct extends FragmentActivity {

	private ViewPager viewPager;
	private TabPagerAdapter tabsAdapter;

	public AudioRecorderAct() {
	}

	public void Share(View v) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				getString(R.string.body) + getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}

	public void updatePlayerTitle(final String filename) {
		// Despite the method's name, this removes filename from the record list at position 1. It
		// does nothing when that page has not been created yet, or when filename is null.
		RecordListFragment rlf = (RecordListFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + viewPager.getId()
						+ ":1");
		if (rlf != null) {
			if (filename != null) {
				rlf.removeRecord(filename);
			}
		}

	}

	/*
	 * update player fragment
	 */

	public void refreshPlayerFragment(final String filename) {
		Log.w("DoubleAdd", "update in Activity");
		// Mirror of updatePlayerTitle: adds the entry instead of removing it, under the same null
		// conditions.
		RecordListFragment rlf = (RecordListFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + viewPager.getId()
						+ ":1");
		if (rlf != null) {
			if (filename != null) {
				rlf.addRecord(filename);
			}
		}
	}
	/*
	 * return the recording name from the recorder fragment, or an empty string
	 */

	public String getRecorderStatus() {
		String name = "";
		// Position 0 is the recorder tab. If that fragment does not exist yet, the empty string is
		// returned instead of a name.
		RecorderFragment rf = (RecorderFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + viewPager.getId()
						+ ":0");
		if (rf != null) {
			Log.w("FNProcess", "Activity true");
			return rf.getRecordingName();
		} else {
			Log.w("FNProcess", "Activity false");
			return name;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        final ActionBar actionBar = getActionBar();
        // The same colour is used for the main bar and the stacked bar, which holds the tabs when
        // they wrap below the title.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#087962")));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#087962")));
		setContentView(R.layout.curren_frag);

		viewPager = (ViewPager) findViewById(R.id.vpager);
		final ActionBar bar = getActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		tabsAdapter = new TabPagerAdapter(this, viewPager);
		tabsAdapter.addTab(
				bar.newTab().setText(R.string.tab_title_recorder)
						.setTag("Recorder_fragment"), RecorderFragment.class,
				null);
		tabsAdapter.addTab(
				bar.newTab().setText(R.string.tab_title_player)
						.setTag("Player_fragment"), RecordListFragment.class,
				null);

		Bundle extras = getIntent().getExtras();

		Typeface myfont = Typeface.createFromAsset(getAssets(),
				"BlissfulThinking.otf");
		// The title view is looked up by the platform's own "action_bar_title" id so that the
		// asset font and title colour can be applied.
		TextView actionBarTitle = (TextView) findViewById(getResources()
				.getIdentifier("action_bar_title", "id", "android"));
		actionBarTitle.setTextColor(getResources().getColor(R.color.texttitle));
		actionBarTitle.setTypeface(myfont);

		if (extras != null) {
			// The "index" extra defaults to -1. Only 0 or 1 selects a tab, so an extra of 1 opens
			// the record list, and any other value keeps the default tab.
			int value = extras.getInt("index", -1);
			if (value == 0 || value == 1) {
				tabsAdapter.selectTab(value);
			}
		}

		if (Build.VERSION.SDK_INT < 11) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
		}

		// Creating the ad banner here pairs with the adManager calls in onPause, onResume and
		// onDestroy.
		adManager = new AdManager(this);
		adManager.attachToRelative(R.id.currencies_act_ll_ad,
				com.google.android.gms.ads.AdSize.BANNER);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.rec_menu_category, menu);
		return super.onCreateOptionsMenu(menu);
	}

	private AdManager adManager;

	@Override
	protected void onDestroy() {
		adManager.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back goes straight to onBackPressed and the event is consumed, so the superclass key
			// handling never sees it.
			super.onBackPressed();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the settings item is handled; every other item falls through to the superclass.
		if (item.getItemId() == R.id.settings) {
			Intent i = new Intent(this, Preferences.class);
			startActivity(i);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		adManager.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		adManager.resume();
		super.onResume();
	}
}
