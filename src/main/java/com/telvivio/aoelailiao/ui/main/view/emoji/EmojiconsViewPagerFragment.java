/*
 * Builds the emoji panel in code: a ViewPager of EmojiconGridFragment pages filling the spare
 * height, and a bar below with a page counter and a delete key. getPages expands fixed code-point
 * ranges into one list and cuts it into pages. The pager's id is saved with the instance state so
 * child fragments from the FragmentPagerAdapter match the pager again after recreation. Delete
 * taps go to onBackspaceClicked in the base class.
 */
package com.telvivio.aoelailiao.ui.main.view.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.util.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat emoji panel: EmojiconGridFragment pages in a ViewPager; page number and delete key below.
 */
public class EmojiconsViewPagerFragment extends EmojiconsFragment {

    /**
     * 21 fills three rows of the seven-column grid.
     */
    private static final int PAGE_SIZE = 21;
    /**
     * Unicode smileys and hand gestures.
     */
    private static final int[][] EMOJI_RANGES = {{0x1F600, 0x1F64F}, {0x1F440, 0x1F450}};
    private static final String STATE_PAGER_ID = "pager_id";

    /**
     * FragmentPagerAdapter names its child fragments after the pager's view id, so this id must
     * stay the same when the view is rebuilt.
     */
    private int pagerId = View.NO_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        final List<Emojicon[]> pages = getPages();
        ViewPager viewPager = new ViewPager(context);
        // An id already held by this instance wins; the saved bundle is used only when the
        // fragment object itself was recreated.
        if (savedInstanceState != null && pagerId == View.NO_ID) {
            pagerId = savedInstanceState.getInt(STATE_PAGER_ID, View.NO_ID);
        }
        if (pagerId == View.NO_ID) {
            pagerId = View.generateViewId();
        }
        viewPager.setId(pagerId);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return EmojiconGridFragment.newInstance(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Height 0 with weight 1 gives the pager all the height the bottom bar leaves.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        final TextView pageView = new TextView(context);
        pageView.setGravity(Gravity.CENTER);
        pageView.setText(pageText(0, pages.size()));
        bottom.addView(pageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView backspaceView = new TextView(context);
        backspaceView.setText("\u232B");
        backspaceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int padding = CommonUtil.dip2px(10, context);
        backspaceView.setPadding(padding, padding / 2, padding, padding / 2);
        backspaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackspaceClicked(v);
            }
        });
        bottom.addView(backspaceView);
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes; it starts at "1/N" from the setText
                // above.
                pageView.setText(pageText(position, pages.size()));
            }
        });
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGER_ID, pagerId);
    }

    /**
     * Shows a 1-based page: position 0 of 5 reads "1/5".
     */
    private static String pageText(int position, int count) {
        return (position + 1) + "/" + count;
    }

    /**
     * The ranges are inclusive: 0x1F600 to 0x1F64F gives 80 code points and 0x1F440 to 0x1F450
     * gives 17, 97 in all, cut into pages of 21, 21, 21, 21 and 13.
     */
    private static List<Emojicon[]> getPages() {
        List<Emojicon> all = new ArrayList<>();
        for (int[] range : EMOJI_RANGES) {
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                all.add(Emojicon.fromCodePoint(codePoint));
            }
        }
        List<Emojicon[]> pages = new ArrayList<>();
        for (int start = 0; start < all.size(); start += PAGE_SIZE) {
            List<Emojicon> page = all.subList(start, Math.min(all.size(), start + PAGE_SIZE));
            // toArray copies each subList slice into its own array, the form
            // EmojiconGridFragment.newInstance stores in its arguments.
            pages.add(page.toArray(new Emojicon[page.size()]));
        }
        return pages;
    }
}
