/*
 * Passes each newly selected pager page to the activity's onPageSelected, so the matching tab can
 * follow.
 */
package net.bradelor.musicfinder;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab of the page the pager moved to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MusicFinderAct activity;

    PageChangeListener(MusicFinderAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageSelected(position);
    }
}
