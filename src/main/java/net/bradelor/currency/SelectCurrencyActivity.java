/*
 * Lets the user browse currencies in two action-bar tabs, favorites and all currencies, backed by
 * a ViewPager whose pages come from CurrencyPagerAdapter. Selecting a tab moves the pager through
 * onTabSelected, and onPageSelected moves the tab selection back to match the page. CurrencyAct
 * starts this screen for a result with an isBaseCurrency extra and reads a CURRENCY_ISO extra from
 * what comes back.
 */
package net.bradelor.currency;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class SelectCurrencyActivity extends android.support.v4.app.FragmentActivity implements
		ActionBar.TabListener, ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private AdManager adsHelper;

	public void Share(View v) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body)
				+ getString(R.string.app_pkg_name));

		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    
    }

	@Override
    public void onPageScrollStateChanged(int state) {
	    
    }

	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}

	/**
	 * Assigned in onCreate; onPageSelected uses it, so it must be set before the pager reports a
	 * page.
	 */
	ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested before setContentView, as the platform requires; both action bar areas then
		// get the same solid color.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#374b5e")));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#374b5e")));
		
		setContentView(R.layout.curren_frag);
		// The pager is looked up before any tabs are added, because onTabSelected uses it.
		pager = (ViewPager) findViewById(R.id.vpager);
		actionBar = getActionBar();
		
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Page changes go to TabPageListener, which is given this activity.
		pager.setOnPageChangeListener(new TabPageListener(this));
		setTitle(R.string.app_name);
		// Create a tab listener that is called when the user changes tabs.
		ActionBar.TabListener tabListener = this;

		// Tab positions 0 and 1 are what onTabSelected passes to setCurrentItem, so this order
		// decides which page each tab shows.
		for (String tabName : new String[] { "favorites", "all currencies" }) {
			ActionBar.Tab tab = actionBar.newTab().setText(tabName)
					.setTabListener(tabListener);
			actionBar.addTab(tab);
		}
		
		pagerAdapter = new CurrencyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		
		adsHelper = new AdManager(this);
		adsHelper.attachToRelative(R.id.currencies_act_ll_ad,
				com.google.android.gms.ads.AdSize.BANNER);
	}

	private CurrencyPagerAdapter pagerAdapter;

	@Override
	protected void onDestroy() {
		adsHelper.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		adsHelper.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		adsHelper.resume();
		super.onResume();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Do nothing
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

}
