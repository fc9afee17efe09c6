package net.bradelor.calculator;

import android.support.v4.a.ac;
import android.support.v4.a.an;

public class CalcPagerAdapter extends an {
    public CalcPagerAdapter(ac fm) {
        super(fm);
    }

    @Override
    public android.support.v4.a.s a(int i) {
        android.support.v4.a.s fragment = null;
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
    public int b() {
        return 2;
    }
}
