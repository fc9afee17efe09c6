/*
 * Keeps action bar tabs and a ViewPager in step. Each addTab stores a TabInfo both in the list and
 * as the tab's tag. Selecting a tab finds that tag's index and moves the pager, and swiping the
 * pager selects the tab at the new position. getItem builds each page's fragment from the stored
 * class name and arguments.
 */
package net.bradelor.recorder;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements
		ActionBar.TabListener, ViewPager.OnPageChangeListener {

	private final Context context;
	private final ActionBar actionBar;
	private final ViewPager pager;
	private final ArrayList tabs = new ArrayList();

	public TabPagerAdapter(android.support.v4.app.FragmentActivity activity, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		context = activity;
		actionBar = activity.getActionBar();
		this.pager = pager;
		// The adapter registers itself, so the pager has zero pages until addTab runs.
		this.pager.setAdapter(this);
		this.pager.setOnPageChangeListener(this);
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		TabInfo info = (TabInfo) tabs.get(position);
		// Called by the pager base class when it needs a page; position must be below getCount.
		return android.support.v4.app.Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
	}

	public void addTab(ActionBar.Tab tab, Class fragmentClass, Bundle args) {
		TabInfo info = new TabInfo(fragmentClass, args);
		tab.setTag(info);
		tab.setTabListener(this);
		// The info joins the list before the tab reaches the action bar, because adding the first
		// tab selects it and fires onTabSelected, which searches this list.
		tabs.add(info);
		actionBar.addTab(tab);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The tab listener then moves the pager to the same index; reselecting a tab that is
		// already selected goes to the empty onTabReselected, so the round trip ends.
		actionBar.setSelectedNavigationItem(position);
	}

	/** Selects the tab, which moves the pager through onTabSelected. */
	public void selectTab(int position) {
		actionBar.setSelectedNavigationItem(position);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		Object tag = tab.getTag();
		for (int i = 0; i < tabs.size(); i++) {
			// Tags are compared by identity, so only the TabInfo created in addTab matches.
			if (tabs.get(i) == tag) {
				pager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

}
