/*
 * Sets up the file dashboard as a TabActivity with two tabs, Storage (index 0, StorList) and
 * Favorites (index 1, Bookmarktab), each with a custom header whose divider marks the selected
 * tab. The tab host, tab widget, selected index and current header view are static so that
 * DashboardTabChangeListener and the swipe listeners can switch tabs and move the divider; each of
 * them calls hideAllDividers first and then shows one divider. onCreate must run before any of
 * them, because it assigns tabHost and tabWidget. The options menu opens Preferences.
 */
package net.bradelor.file;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.util.Vector;

import net.bradelor.R;

public class Clipboard extends TabActivity {
	// handles rendering of the tab header
	private TextView tabLabelView;
	// activity referred to by intent
	private Intent tabIntent;
	// allows drawing of a tab
	private TabHost.TabSpec tabSpec;
	// divider marking the selected tab
	private TextView tabSelectedDividerView;

	/**
	 * Set in onCreate and read by other classes' listeners; it stays null until onCreate has run,
	 * and hideAllDividers depends on it.
	 */
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	public static View currentTabView;
	// indicator for current tab that is selected
	public static int currentTab = 0;
	public static boolean selectionChanged;
	public static boolean dirty;
	public static Vector<FileItem> favorites = new Vector<FileItem>();
	public static File currentFile, favoriteFile;
	private LayoutInflater inflater;
	/**
	 * Every header shares these params, and the equal weights of 0.5 give each of the two headers
	 * the same share of the tab widget's width.
	 */
	private static final LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);

	/*
	 * Hides selection indicators for all tabs
	 */
	public static void hideAllDividers() {
		// The loop also overwrites currentTabView and leaves it on the last header, so any caller
		// that relies on it must reassign it afterwards, as onResume does.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			currentTabView = tabWidget.getChildAt(i);
			currentTabView.findViewById(R.id.tabSelectedDivider).setVisibility(
					View.GONE);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_dashboard);

		getSharedPreferences("FESettings", Context.MODE_PRIVATE);
		dirty = false;

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		tabHost = getTabHost();
		tabWidget = getTabWidget();

		// storage tab
		currentTabView = inflater.inflate(R.layout.file_tab, getTabWidget(),
				false);
		currentTabView.setLayoutParams(tabLayoutParams);
		tabLabelView = (TextView) currentTabView.findViewById(R.id.tabLabel);
		tabLabelView.setText("Storage");
		tabSelectedDividerView = (TextView) currentTabView
				.findViewById(R.id.tabSelectedDivider);
		// Only the storage header starts with its divider shown, because the first tab added
		// becomes the current one.
		tabSelectedDividerView.setVisibility(View.VISIBLE);
		tabIntent = new Intent(this, StorList.class);
		// The tags "storage" and "favorites" are the strings the tab change and swipe listeners
		// compare against, so renaming one here breaks those checks.
		tabSpec = tabHost.newTabSpec("storage").setIndicator(currentTabView)
				.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		// favorites tab
		currentTabView = inflater.inflate(R.layout.file_tab, getTabWidget(),
				false);
		currentTabView.setLayoutParams(tabLayoutParams);
		tabLabelView = (TextView) currentTabView.findViewById(R.id.tabLabel);
		tabLabelView.setText("Favorites");
		tabIntent = new Intent(this, Bookmarktab.class);
		tabSpec = tabHost.newTabSpec("favorites").setIndicator(currentTabView)
				.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		// third tab header, inflated but never added
		currentTabView = inflater.inflate(R.layout.file_tab, getTabWidget(),
				false);
		currentTabView.setLayoutParams(tabLayoutParams);
		tabLabelView = (TextView) currentTabView.findViewById(R.id.tabLabel);

		// Points currentTabView back at the storage header after the unattached third view was
		// assigned to it.
		currentTabView = getTabWidget().getChildAt(0);
		// The listeners are attached only after both tabs exist, so adding the tabs does not fire
		// tab-change callbacks.
		tabHost.setOnTabChangedListener(new DashboardTabChangeListener(this));
		getTabHost().setOnTouchListener(new DashboardSwipeListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.file_customtab_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.file_settings:
			Intent intent = new Intent(getApplicationContext(),
					Preferences.class);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// currentTab is static, so the tab chosen before pausing, by tap or by swipe, is restored
		// here and its divider is shown after the others are cleared.
		hideAllDividers();
		getTabHost().setCurrentTab(currentTab);
		currentTabView = tabWidget.getChildAt(currentTab); // set the header and
															// tab to the
															// current
		currentTabView.findViewById(R.id.tabSelectedDivider).setVisibility(
				View.VISIBLE); // display the tab indicator
	}
}
