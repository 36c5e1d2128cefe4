/*
 * Shows the members who left a group on two swipeable pages, each a RetreatFragment built for the
 * same group id with kind 1 or 2. The two tab views and the ViewPager are kept in step through
 * selectTab. A tab tap sets the index and moves the pager, and a swipe reports the new page
 * through onPageSelected, which calls selectTab to update the check marks.
 */
package com.telvivio.aoelailiao.ui.main.groupactive;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.groupactive.fragment.RetreatFragment;
import com.telvivio.aoelailiao.ui.main.groupactive.widget.TabGroupRetreatLayout;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupRetreatActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private ViewPager viewPager = null;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TabGroupRetreatLayout firstTab;
    private TabGroupRetreatLayout secondTab;
    private int selectedTab= 0;
    private MyAdapter pagerAdapter;
    private int groupId = 0;
    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_group_retreat, contentLayout);
        // A missing id reads as 0; the toast warns, but the pages are still built with group id 0.
        groupId = getIntent().getIntExtra("group_id",0);

        if( groupId == 0) {
            IMUIHelper.showToast(this,"参数错误");
        }

        viewPager = (ViewPager) findViewById(R.id.group_retreat_viewpager);
        firstTab = (TabGroupRetreatLayout) findViewById(R.id.tab1);
        secondTab = (TabGroupRetreatLayout)findViewById(R.id.tab2);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        RetreatFragment fragment1 = new RetreatFragment();
        fragment1.init(groupId,1);
        RetreatFragment fragment2 = new RetreatFragment();
        fragment2.init(groupId,2);
        fragments.add(fragment1);
        fragments.add(fragment2);
        pagerAdapter = new MyAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // Starts on the first page with the first tab checked.
        selectTab(0);
    }


    @Override
    protected String getBarTitle() {
        return "退群成员列表";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedTab = position;
        // For a swipe the pager is already on this page, and setCurrentItem on the current page
        // does not report a new selection, so this only repaints the tabs and the round trip ends.
        selectTab(selectedTab);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Indexes other than 0 and 1 leave both tabs unchanged but still move the pager.
     */
    private void selectTab(int index){
        if(index == 0){
            firstTab.setIsChecked(true);
            secondTab.setIsChecked(false);
        }else if(index == 1){
            firstTab.setIsChecked(false);
            secondTab.setIsChecked(true);
        }
        viewPager.setCurrentItem(index);
    }


    @Override
    public void onIMServiceConnected() {

    }
    /**
     * Serves the activity's own fragment list by reference, so its order fixes page 0 as kind 1
     * and page 1 as kind 2.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        public MyAdapter(FragmentManager fm, List<Fragment> fragments){
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            int num = 0;
            // A null list reports zero pages instead of throwing.
            if (fragments == null){
                num =  0;
            } else {
                num = fragments.size();
            }
            return num;
        }
    }
    @Override
    public void onClick(View v) {
        // Any id other than the two tabs reselects the tab already chosen.
        int id = v.getId();
        if (id == R.id.tab1) {
            selectedTab = 0;
        } else if (id == R.id.tab2) {
            selectedTab = 1;
        }
        selectTab(selectedTab);
    }
}
