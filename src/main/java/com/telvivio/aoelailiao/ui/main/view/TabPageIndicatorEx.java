/*
 * Fills a horizontal scrolling row with one tab view per pager page and keeps it in step with the
 * pager. setViewPager hooks a page change listener, builds the tabs once and selects the start
 * page; every page change, from a swipe or a tab tap, goes through setCurrentTab, which marks the
 * matching tab selected and redraws so onDraw paints the underline beneath it.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.adapter.PagerAdapterEx;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

/**
 * Tabs over a ViewPager, one a page (a PagerAdapterEx view or the page title). The current tab is
 * selected and underlined; a tap shows its page.
 */
public class TabPageIndicatorEx extends HorizontalScrollView {

    private final LinearLayout tabLayout;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Index whose tab gets the underline; onDraw skips it when out of range.
     */
    private int selectedIndex = 0;

    public TabPageIndicatorEx(Context context) {
        this(context, null);
    }

    public TabPageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(IMUIHelper.getColor(context, R.color.tab_text_press_color));
        // A ViewGroup skips onDraw by default; clearing the flag lets the underline draw.
        setWillNotDraw(false);
    }

    /**
     * Pixels or WRAP_CONTENT; call before setViewPager.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setViewPager(ViewPager pager, int initialPosition) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        // itemWidth is read here, so setItemWidth afterwards leaves existing tabs unchanged; tabs
        // are rebuilt only when setViewPager is called again.
        buildTabs();
        pager.setCurrentItem(initialPosition);
        // Called directly too, so the start tab is marked even when setCurrentItem reports no page
        // change, such as when the pager is already on that page.
        setCurrentTab(initialPosition);
    }

    private void buildTabs() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the row stays empty and onDraw draws nothing.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof PagerAdapterEx) {
                tab = ((PagerAdapterEx) adapter).getTabView(i);
            } else {
                TextView title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setText(adapter.getPageTitle(i));
                tab = title;
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void setCurrentTab(int position) {
        selectedIndex = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // The selected state lets the tab views' own selectors restyle the current tab.
            tabLayout.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedIndex < 0 || selectedIndex >= tabLayout.getChildCount()) {
            return;
        }
        View tab = tabLayout.getChildAt(selectedIndex);
        int lineHeight = CommonUtil.dip2px(2, getContext());
        // Tab left and right are in scrolled content coordinates, matching the canvas, so the
        // underline follows its tab when the row scrolls.
        canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), indicatorPaint);
    }
}
