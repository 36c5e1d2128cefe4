/*
 * Shows the user's Alipay red packet records as two swipeable tabs, received and sent, each an
 * AliRedPacketRecordFragment given its record type. initData builds the fragment list, hands it to
 * the pager adapter and binds the tab indicator to the pager, starting on the first tab. onAction
 * reacts only to failed record requests (login expiry, missing Alipay authorization, timeouts and
 * server messages); a successful reply does nothing here.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.adapter.ViewPagerFragmentAdapter;
import com.telvivio.aoelailiao.ui.main.fragment.AliRedPacketRecordFragment;
import com.telvivio.aoelailiao.ui.main.view.HeaderView;
import com.telvivio.aoelailiao.ui.main.view.TabPageIndicatorEx;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.chenenyu.router.annotation.Route;

import java.util.ArrayList;

/**支付宝红包记录
 */

@Route({"aoelailiao://platformapi/aliRedPacketRecord", "aoelailiao://aliRedPacketRecord"})
public class AliRedPacketRecordActivity extends BaseActivity {
    private HeaderView headerView3;

    private ViewPager viewPager;
    private TabPageIndicatorEx tabIndicator;
    private ViewPagerFragmentAdapter pagerAdapter;
    // Filled by initRecordFragments before the adapter receives it. Index 0 is received packets
    // (type 1) and index 1 is sent packets (type 2).
    private ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments = new ArrayList<ViewPagerFragmentAdapter.ViewpageFragment>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.tt_activity_viewpager, contentLayout);

        viewPager = (ViewPager) findViewById(R.id.tt_fragment_pager);
        tabIndicator = (TabPageIndicatorEx) findViewById(R.id.tt_fragment_indicator);
        pagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), this);

        tabIndicator.setItemWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With only two pages, a limit of one keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        // Each tab gets half the screen width, so the two tabs fill the row; on a 1080-pixel-wide
        // screen each tab is 540 pixels. This replaces the WRAP_CONTENT width set just above.
        tabIndicator.setItemWidth(CommonUtil.getScreenWidth(this) / 2);
        // This must run before setFragment, which receives the list this call fills.
        initRecordFragments();

        pagerAdapter.setFragment(fragments);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setViewPager(viewPager, 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    protected String getBarTitle() {
        return "红包";
    }

    //初始化viewpager
    private void initRecordFragments() {
        ViewPagerFragmentAdapter.ViewpageFragment fragment = new ViewPagerFragmentAdapter.ViewpageFragment();
        fragment.fragment = new AliRedPacketRecordFragment().setRecordType(1);
        fragment.title = "收到的红包";
        fragments.add(fragment);

        ViewPagerFragmentAdapter.ViewpageFragment fragment1 = new ViewPagerFragmentAdapter.ViewpageFragment();
        fragment1.fragment = new AliRedPacketRecordFragment().setRecordType(2);
        fragment1.title = "发出的红包";
        fragments.add(fragment1);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.red.packet.record".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {

            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(AliRedPacketRecordActivity.this);
                finish();
            }  else if (resultCode == 1102) {
                // A 1102 code replaces this screen with the Alipay auth screen, unlike the detail
                // screen, which keeps itself open.
                startActivity(new Intent(this, AliAuthActivity.class));
                finish();
            }  else if (resultCode < 0) {
                // Any other negative code counts as a timeout. Positive codes show result_string,
                // or a generic fallback when it is absent.
                IMUIHelper.showToast(this, "获取红包" + getString(R.string.time_out));
            } else {
                String string = intent.getStringExtra("result_string");
                if (string != null) {
                    IMUIHelper.showToast(this, string);
                } else {
                    IMUIHelper.showToast(this, "未知错误");
                }
            }
        }
    }
}
