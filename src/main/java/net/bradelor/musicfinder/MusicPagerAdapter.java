/*
 * Supplies the pager's fragments. getItem builds a new fragment each time it is called, and the
 * FragmentPagerAdapter base class keeps the fragment it gets for each position.
 */
package net.bradelor.musicfinder;

/**
 * Two pages: search at position 0 and trends at position 1, so getCount returns 2 to match.
 */
public class MusicPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public MusicPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        android.support.v4.app.Fragment fragment = null;

        // Any position other than 0 or 1 matches no case and returns null.
        switch (position) {

            case 0:
                fragment = new SearchFragment();
                break;

            case 1:
                fragment = new TrendsFragment();
                break;
        }

        return fragment;
    }
}
