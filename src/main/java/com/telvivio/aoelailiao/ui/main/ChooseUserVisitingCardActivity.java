/*
 * Lets the user pick one friend and send that friend's contact card into the chat given by the
 * starting intent, optionally followed by a typed text message. onLayoutReady reads the target
 * chat id and type. initData builds a pinyin-sorted friend list with a letter index bar, and
 * tapping a friend opens a confirm dialog. Confirming writes each message to the database and the
 * message cache, sends it and broadcasts it, then closes the screen. The index bar and the centred
 * letter hint share the wordVisible flag and the activity handler, which time when the hint shows
 * and hides.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.PinyinInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.VisitingCardInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.QuickIndexBar;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.MessageHelper;
import com.github.promeg.pinyinhelper.Pinyin;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseUserVisitingCardActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WithEmptyViewRefreshRecyclerView refreshRecyclerView;
    private VisitingCardInfoAdapter adapter;
    /**
     * True while the letter hint is grown or growing, so repeated letter touches only restart the
     * hide timer instead of replaying the grow animation.
     */
    private boolean wordVisible;


    /**
     * Id of the chat the card is sent into. It is looked up as a group when contactType is 1 and
     * as a user when it is 0, and both read as 0 when the intent lacks the extra.
     */
    private int sessionId;
    private int contactType;
    private LinearLayoutManager layoutManager;
    private QuickIndexBar quickIndexBar;
    private TextView currentWordView;
    /**
     * Dialog from the latest showShareConfirmView call; each call replaces it, cancel only
     * dismisses it, and confirm dismisses and clears it.
     */
    private Dialog shareDialog;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        sessionId = getIntent().getIntExtra("session_id", 0);
        contactType = getIntent().getIntExtra("contact_type", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview_sort, contentLayout);
        refreshRecyclerView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        currentWordView = (TextView) findViewById(R.id.currentWord);
        // The hint starts at zero scale, so it is invisible until showLetterHint grows it to full
        // size.
        ViewHelper.setScaleX(currentWordView, 0);
        ViewHelper.setScaleY(currentWordView, 0);
        quickIndexBar.setTextColor(getResources().getColor(R.color.gray_c5));
        quickIndexBar.setTextSize(10);
        refreshLayout = refreshRecyclerView.getSmartRefreshLayout();

        recyclerView = refreshRecyclerView.getRecyclerView();

        adapter = new VisitingCardInfoAdapter(recyclerView, this);


        // The list is built once from the cache, so pull-to-refresh and load-more are switched
        // off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        // fragment用getActivity，activity用this
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Asks the manager for the friend list; showFriends, called right after, reads whatever
        // UserCache holds at this moment and is not run again by this class.
        MessageInfoManager.getInstant().getFriendList();

        showFriends();
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {


            @Override
            public void onTouchLetter(String s) {

                // The cast holds because showFriends only adds PinyinInfo<UserInfo> items.
                // The list is sorted, so the first match is the top of that letter's group. If no
                // pinyin starts with the letter, nothing scrolls but the hint still shows.
                List<PinyinInfo<UserInfo>> pinyinInfos = (List<PinyinInfo<UserInfo>>) adapter.adapterItems;
                for (int i = 0; i < pinyinInfos.size(); i++) {
                    PinyinInfo pinyinInfo = pinyinInfos.get(i);

                    // Matching is an exact, case-sensitive compare with the first pinyin
                    // character, e.g. the letter "Z" matches "ZhangSan" but not "zhangsan".
                    if (s.equals("" + pinyinInfo.getPinYin().charAt(0))) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
                showLetterHint(s);
            }
        });

        // A tap on a friend only opens the confirm dialog for that friend; nothing is sent until
        // the user confirms there.
        adapter.setListener(new RecyclerViewItemClickListener<PinyinInfo<UserInfo>>() {
            @Override
            public void onItemClick(View view, int position, PinyinInfo<UserInfo> contactInfo) {

                showShareConfirmView(contactInfo);
            }
        });
        quickIndexBar.bindRecyclerViewScrollListener(recyclerView, layoutManager, adapter, 0);
    }


    /**
     * Builds and shows a centred dialog whose header describes the target chat and whose title
     * names the chosen card. The header fields keep their layout defaults when contactType is
     * neither 0 nor 1, or when the cache has no entry for sessionId.
     */
    public void showShareConfirmView(PinyinInfo<UserInfo> contactInfo) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_show_share_info, contentLayout, false);
        ImageView recentContactIcon = (ImageView) v.findViewById(R.id.recent_contact_icon);
        TextView contactCount = (TextView) v.findViewById(R.id.contact_count);
        TextView contactNameTx = (TextView) v.findViewById(R.id.contact_name);
        TextView shareTitleTx = (TextView) v.findViewById(R.id.share_title);

        TextView shareCancel = (TextView) v.findViewById(R.id.share_cancel);

        TextView shareConfirm = (TextView) v.findViewById(R.id.share_confirm);

        final EditText shareTextInput = (EditText) v.findViewById(R.id.share_text_msg);


        if (contactType == 1) {
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(sessionId);
            if (groupInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(this, recentContactIcon, groupInfo.group_icon, R.drawable.tt_default_user, false);
                contactNameTx.setText(groupInfo.group_name);
                // Shows the cached group's member count, e.g. a member list of 12 gives "(共12人)".
                contactCount.setText("(共" + groupInfo.group_member_lists.member_user_infos.size() + "人)");
            }
        } else if (contactType == 0) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(sessionId);
            if (userInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(this, recentContactIcon, userInfo.icon, R.drawable.tt_default_user, false);
                contactNameTx.setText(IMUIHelper.getUserShowName(userInfo, ""));
            }
        }

        // The title always names the chosen friend's nickname, whatever the target chat is.
        shareTitleTx.setText("[个人名片]" + contactInfo.getInfo().nickname);

        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        shareConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The RecentContact goes into each broadcast below as the recent_contact extra and
                // identifies the target chat.
                RecentContact recentContact = new RecentContact();
                recentContact.setContactId(sessionId);
                recentContact.setRecentContactType(contactType);
                MessagesInfo userVisitingCardMsgInfo = MessageHelper.obtainUserVisitingCardMessage(contactInfo.getInfo(), sessionId, contactType);
                // Each message goes through the same four steps in this order: database, message
                // cache, send, then a broadcast carrying the chat and the message.
                UserDbManager.getInstant().addMessage(userVisitingCardMsgInfo);
                MessageCache.getInstant().addMessage(userVisitingCardMsgInfo, true, true, true);

                MessageInfoManager.getInstant().sendMessage(userVisitingCardMsgInfo);
                Intent intent = new Intent("com.telvivio.swapshop.action.send.msg.info");
                intent.putExtra("recent_contact", recentContact);
                intent.putExtra("message_info", userVisitingCardMsgInfo);
                IMUIHelper.sendEvent(intent, ChooseUserVisitingCardActivity.this);


                // The optional text is sent only when the box is non-empty, and only after the
                // card has gone through all four steps; whitespace alone still counts as
                // non-empty.
                if (!TextUtils.isEmpty(shareTextInput.getText().toString())) {
                    MessagesInfo messagesInfo = MessageHelper.obtainTextMessage(sessionId, shareTextInput.getText().toString(), contactType);
                    UserDbManager.getInstant().addMessage(messagesInfo);

                    MessageCache.getInstant().addMessage(messagesInfo, true, true, true);
                    MessageInfoManager.getInstant().sendMessage(messagesInfo);
                    Intent textIntent = new Intent("com.telvivio.swapshop.action.send.msg.info");
                    textIntent.putExtra("recent_contact", recentContact);
                    textIntent.putExtra("message_info", messagesInfo);
                    IMUIHelper.sendEvent(textIntent, ChooseUserVisitingCardActivity.this);

                }
                // Dismissing before finish keeps the dialog from outliving the activity window.
                if (shareDialog != null) {
                    shareDialog.dismiss();
                    shareDialog = null;
                }
                finish();

            }
        });


        shareDialog = new Dialog(this, R.style.DialogTheme);
        shareDialog.setContentView(v);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog width is 80% of the display width, truncated to an int, e.g. 1080 px gives
        // 864 px.
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(lp);
        shareDialog.show();
    }


    /**
     * Wraps each cached friend with the pinyin of its display name, sorts the list by PinyinInfo's
     * ordering and replaces the adapter's items. The empty separator runs the syllables together.
     * A null friend list leaves the adapter unchanged, while an empty one clears it.
     */
    private void showFriends() {
        List<UserInfo> list = UserCache.getInstance().getFriends();
        if (list != null) {
            List<PinyinInfo> pinyinFriendList = new ArrayList<>();
            for (UserInfo userInfo : list) {
                PinyinInfo<UserInfo> pinyinInfo = new PinyinInfo<UserInfo>();
                pinyinInfo.setInfo(userInfo);
                String pinyin = Pinyin.toPinyin(IMUIHelper.getUserShowName(userInfo, ""), "");
                pinyinInfo.setPinYin(pinyin);
                pinyinFriendList.add(pinyinInfo);
            }
            Collections.sort(pinyinFriendList);
            adapter.clearItem();
            adapter.addItems(pinyinFriendList);
        }
    }


    @Override
    public void onIMServiceConnected() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getBarTitle() {
        return "选择朋友";
    }

    /**
     * Shows the letter in the centred hint and hides it 200 ms after the last call. The grow
     * animation runs only when the hint is not already shown. Because the handler's queue is
     * cleared first, a fast run of touches keeps pushing the hide back, e.g. touches 100 ms apart
     * keep the hint up until 200 ms after the final one.
     */
    protected void showLetterHint(String str) {
        currentWordView.setText(str);
        if (!wordVisible) {
            wordVisible = true;
            ViewPropertyAnimator.animate(currentWordView).scaleX(1)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(450).start();
            ViewPropertyAnimator.animate(currentWordView).scaleY(1)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(450).start();
        }
        // removeCallbacksAndMessages(null) drops every pending callback and message on this
        // handler, not only an earlier hide.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator.animate(currentWordView).scaleX(0)
                        .setDuration(450).start();
                ViewPropertyAnimator.animate(currentWordView).scaleY(0)
                        .setDuration(450).start();
                // The flag is cleared when the shrink starts, so the next letter replays the grow
                // animation from whatever scale the shrink has reached.
                wordVisible = false;
            }
        }, 200);
    }

}
