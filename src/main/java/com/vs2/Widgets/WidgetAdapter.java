/*
 * Pager adapter with one WidgetFragment page per CONTENT label, two pages in all.
 */
package com.vs2.Widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class WidgetAdapter extends FragmentPagerAdapter {
    protected static final String[] CONTENT = new String[] { "First", "Second"};

    public WidgetAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager passes positions below getCount, so 0 or 1 here.
        return WidgetFragment.newInstance(CONTENT[position]);
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

}
