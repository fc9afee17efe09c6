/*
 * Supplies the pager's two pages: position 0 builds the graph page and position 1 the calculator
 * page.
 */
package net.bradelor.calculator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CalcPagerAdapter extends FragmentPagerAdapter {
    public CalcPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // A position outside 0..1 returns null; getCount keeps the pager from asking for one.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new GraphFragment();
                break;
            case 1:
                fragment = new CalculatorFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
