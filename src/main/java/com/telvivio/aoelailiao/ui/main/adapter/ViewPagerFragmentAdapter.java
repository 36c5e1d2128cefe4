/*
 * Backs a ViewPager with a list of fragment-and-title pairs and supplies a custom tab view per
 * page. getItem, getPageTitle and getCount all read the same list. Replacing it through
 * setFragment therefore changes pages, titles and tab views together.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;

import java.util.ArrayList;

public class ViewPagerFragmentAdapter extends PagerAdapterEx {

    private ArrayList<ViewpageFragment> fragments = new ArrayList<>();
    private Context context;

    public ViewPagerFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public View getTabView(int position) {
        // Inflated with a null root, so the root layout params of the tab layout are not applied;
        // the text comes from getPageTitle.
        View tabView = LayoutInflater.from(context).inflate(R.layout.tt_item_tab_item, null);
        TextView title = tabView.findViewById(R.id.tt_item_goods_order_tab_item_title);
        title.setText(getPageTitle(position));
        return tabView;
    }

    public void setFragment(ArrayList<ViewpageFragment> fragments) {
        // The list is stored by reference, and notifyDataSetChanged makes the pager re-read count
        // and items.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).title;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Plain pair of a page fragment and its tab title; both fields are filled by the caller.
     */
    public static class ViewpageFragment {
        public Fragment fragment;
        public String title;
    }
}
