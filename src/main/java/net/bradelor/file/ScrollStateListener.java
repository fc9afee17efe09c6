/*
 * Copies the list's scroll state into FileMain.setScrolling and redraws through the adapter when
 * scrolling stops; onScroll does nothing.
 */
package net.bradelor.file;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollStateListener implements OnScrollListener {

    final FileMain mMain;

    ScrollStateListener(FileMain main) {
        this.mMain = main;
    }

    // Interface method for OnScrollListener.
    @Override
 	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    // Interface method for OnScrollListener.
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Lists with zero or one item skip state tracking, so the scrolling flag keeps its last
        // value.
        if (mMain.fileList.getCount() > 1) {
            switch (scrollState) {
                // Idle clears the flag and refreshes the adapter so visible rows are rebound after
                // the scroll ends.
                case OnScrollListener.SCROLL_STATE_IDLE:
                    mMain.setScrolling(false);
					mMain.fileAdapter.notifyDataSetChanged();
                    break;
                // Touch scrolling and flinging both count as scrolling.
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mMain.setScrolling(true);
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    mMain.setScrolling(true);
                    break;
            }
        }
    }
}
