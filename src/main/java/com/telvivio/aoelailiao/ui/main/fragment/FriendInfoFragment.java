/*
 * Shows the friend list sorted by the pinyin of each display name, with a side letter bar that
 * jumps to a letter's section and briefly pops up an enlarged letter hint. initLayout asks
 * MessageInfoManager to fetch the list and at once renders the friends already in UserCache; the
 * list and refresh actions rebuild the list from the cache again. The apply-count action only
 * redraws adapter item 0. The index bar and the touch handler both treat the first row as the
 * header and offset friend positions by 1.
 */
package com.telvivio.aoelailiao.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.PinyinInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.FriendInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.QuickIndexBar;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.github.promeg.pinyinhelper.Pinyin;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendInfoFragment extends ScrollNotLoadFragment{


    private WithEmptyViewRefreshRecyclerView recordContainer;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FriendInfoAdapter friendAdapter;
    private QuickIndexBar quickIndexBar;
    /**
     * Kept as a field so the letter handler can scroll a section to the very top with
     * scrollToPositionWithOffset.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Enlarged letter hint; it starts at scale 0 and is grown and shrunk by showLetterHint.
     */
    private TextView currentWordView;

    @Override
    protected void loadData() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void onAction(String action, Intent intent) {
        // The fetch reply and a refresh both rebuild the list the same way, from the cache.
        if (action.equals("com.telvivio.swapshop.action.get.friend.list")){
            loadFriends();
        }else if (action.equals("com.telvivio.swapshop.action.friend.list.refresh")){
            loadFriends();
        }else if ("com.telvivio.swapshop.action.update.apply.not.deal.count".equals(action)){
            tryLoad();
        }
    }

    private void tryLoad(){

        // The action can arrive before initLayout has created the adapter.
        if (friendAdapter != null){
            friendAdapter.notifyItemChanged(0);
        }
    }


    /**
     * If the cache returns null, the current rows are left in place; an empty list clears them.
     */
    private void loadFriends(){
        List<UserInfo> userInfoList = UserCache.getInstance().getFriends();
        if (userInfoList != null){
            List<PinyinInfo> list = new ArrayList<>();
            for (UserInfo userInfo : userInfoList) {
                PinyinInfo<UserInfo> pinyinInfo = new PinyinInfo();
                pinyinInfo.setInfo(userInfo);
                // The display name falls back to an empty string, and the "" separator joins the
                // syllables into one string used for both sorting and section letters.
                pinyinInfo.setPinYin(Pinyin.toPinyin(IMUIHelper.getUserShowName(userInfo, ""), ""));
                list.add(pinyinInfo);
            }
            // The order comes from PinyinInfo's own compareTo, and the letter lookup below depends
            // on this order.
            Collections.sort(list);
            friendAdapter.clearItem();
            friendAdapter.addItems(list);
        }
    }

    @Override
    public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tt_layout_receyclerview_sort, container, false);
        recordContainer = (WithEmptyViewRefreshRecyclerView)rootView.findViewById(R.id.tt_recycler_view);
        quickIndexBar = (QuickIndexBar)rootView.findViewById(R.id.quickIndexBar);
        currentWordView = (TextView) rootView.findViewById(R.id.currentWord);
        ViewHelper.setScaleX(currentWordView, 0);
        ViewHelper.setScaleY(currentWordView, 0);

        quickIndexBar.setTextColor(Color.parseColor("#404040"));
        quickIndexBar.setTextSize(10);

        refreshLayout = recordContainer.getSmartRefreshLayout();
        recyclerView = recordContainer.getRecyclerView();


        friendAdapter = new FriendInfoAdapter(recyclerView, activity);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recordContainer.setAdapter(friendAdapter);
        // The fetch runs asynchronously, and its reply triggers loadFriends again through
        // onAction; the call right after shows the cached friends meanwhile.
        MessageInfoManager.getInstant().getFriendList();
        loadFriends();

        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {

                // The list is sorted, so the first match is the start of that letter's section; its
                // row comes after the header row, and its letter is upper-cased as the adapter shows
                // it. If nothing matches, the list doesn't scroll, but the hint is still shown.
                List adapterItems = friendAdapter.adapterItems;
                for (int i = 0; i < adapterItems.size(); i++) {
                    PinyinInfo pinyinInfo = (PinyinInfo) adapterItems.get(i);
                    // Example: pinyin "zhangsan" yields "Z", which matches a touch on the letter
                    // Z.
                    if (letter.equals(pinyinInfo.getPinYin().toUpperCase().charAt(0) + "")) {
                        layoutManager.scrollToPositionWithOffset(i + 1, 0);
                        break;
                    }
                }
                showLetterHint(letter);
            }
        });

        // The 1 is the header offset, the same one added as i + 1 in the touch handler.
        quickIndexBar.bindRecyclerViewScrollListener(recyclerView, layoutManager, friendAdapter, 1);
    }

    /**
     * Set while the hint is grown, so repeated touches don't restart the overshoot animation.
     */
    private boolean letterShowing = false;
    /**
     * Created with the fragment, so it posts to that thread's looper, where the views are touched.
     */
    private Handler handler = new Handler();

    /**
     * Each call cancels the pending hide and schedules a new one, so the hint stays up while
     * touches keep coming. Example: touches every 100 ms keep it shown, and 200 ms after the last
     * touch it shrinks over 450 ms.
     */
    protected void showLetterHint(String word) {
        currentWordView.setText(word);//显示当前首字母
        if (!letterShowing) {//避免多次调用动画
            letterShowing = true;
            ViewPropertyAnimator.animate(currentWordView).scaleX(1).setInterpolator(new OvershootInterpolator()).setDuration(450).start();
            ViewPropertyAnimator.animate(currentWordView).scaleY(1).setInterpolator(new OvershootInterpolator()).setDuration(450).start();
        }
        //将以前排队的移除
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator.animate(currentWordView).scaleX(0).setDuration(450).start();
                ViewPropertyAnimator.animate(currentWordView).scaleY(0).setDuration(450).start();
                // Cleared when the shrinking starts, so a touch during the shrink grows the hint
                // again.
                letterShowing = false;
            }
        }, 200);
    }
}
