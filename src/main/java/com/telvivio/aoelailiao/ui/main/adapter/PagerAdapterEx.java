/*
 * Fragment state pager adapter base that also makes each subclass build a tab view for every page
 * position.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

public abstract class PagerAdapterEx extends FragmentStatePagerAdapter{
    public PagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    public abstract View getTabView(int position);

}
