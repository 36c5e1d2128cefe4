/*
 * Pages through one session's message history in both directions, keeping the lowest and highest
 * sequence numbers received in minSeq and maxSeq. onIMServiceConnected sends the first request,
 * chosen by whether msgSeqNum is set; pull-down asks for the page before minSeq and pull-up for
 * the page after maxSeq. Each reply reaches onAction, which converts the protobuf messages, widens
 * the bounds, sorts the page and passes it to MessageAdapter together with loadingOlder.
 * loadingOlder is set by whichever request went out last, so a reply is matched to its direction
 * through that shared flag.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.main.adapter.MessageAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.ProtobufUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat history of a session ("contact_type" 0 user / 1 group, "session_id") from the server (2057).
 * Opened at "msg_seq_num" (a search hit) it starts there and reads newer messages on pull-up;
 * without it it starts at the newest. Pull-down reads older ones. Direction 0 asks for the page
 * before msg_id_min (0 = the newest page), direction 1 for the page from msg_id_min on.
 */
public class MessageRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    private int contactType;
    private int sessionId;
    /**
     * 0 means the screen was not opened at a particular message.
     */
    private long msgSeqNum;
    /**
     * 0 means no message has been received yet; after a page holding sequence numbers 40 to 42,
     * minSeq is 40 and maxSeq is 42.
     */
    private long minSeq = 0;
    private long maxSeq = 0;
    /**
     * Set when a request is sent and read when its reply is handled; true for pages before minSeq
     * (or the newest page), false for pages after maxSeq.
     */
    private boolean loadingOlder;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // initData and onIMServiceConnected read these fields, so both depend on this having run
        // first.
        contactType = getIntent().getIntExtra("contact_type", 0);
        sessionId = getIntent().getIntExtra("session_id", 0);
        msgSeqNum = getIntent().getLongExtra("msg_seq_num", 0L);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
        WithEmptyViewRefreshRecyclerView refreshRecyclerView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
        refreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Pull-up is only offered when the screen starts at a given message; starting from the
        // newest page leaves nothing newer to fetch.
        refreshLayout.setEnableLoadmore(msgSeqNum != 0);
        recyclerView = refreshRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given a RecentContact built from the extras, so it has the id and type of
        // the session being shown.
        RecentContact recentContact = new RecentContact();
        recentContact.setContactId(sessionId);
        recentContact.setRecentContactType(contactType);
        messageAdapter = new MessageAdapter(this, handler);
        messageAdapter.setRecyclerView(recyclerView);
        messageAdapter.setSession(recentContact);
        messageAdapter.setIMServiceHelper(mServiceHelper);
        recyclerView.setAdapter(messageAdapter);
    }

    private int isGroupMsg() {
        // Any contactType other than 1 is sent as a one-to-one chat.
        return contactType == 1 ? 1 : 0;
    }

    @Override
    public void onIMServiceConnected() {
        // With a start point the first page runs forward from msgSeqNum (direction 1); without
        // one, 0 with direction 0 asks for the newest page.
        if (msgSeqNum != 0) {
            loadingOlder = false;
            MessageInfoManager.getInstant().getMoreMsg(sessionId, isGroupMsg(), msgSeqNum, 1);
        } else {
            loadingOlder = true;
            MessageInfoManager.getInstant().getMoreMsg(sessionId, isGroupMsg(), 0L, 0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadingOlder = true;
        // If nothing has been received yet, minSeq is still 0 and this asks for the newest page
        // again.
        MessageInfoManager.getInstant().getMoreMsg(sessionId, isGroupMsg(), minSeq, 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadingOlder = false;
        // Asking from maxSeq + 1 keeps the newest shown message out of the reply: with maxSeq 42
        // the request starts at 43.
        MessageInfoManager.getInstant().getMoreMsg(sessionId, isGroupMsg(), maxSeq + 1, 1);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.more.message".equals(action)) {
            // Both indicators are stopped, since the reply does not say which gesture started the
            // request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                List<MsgInfo> msgInfos = (List<MsgInfo>) intent.getSerializableExtra("more_message");
                List<MessagesInfo> messages = new ArrayList<>();
                if (msgInfos != null) {
                    for (MsgInfo msgInfo : msgInfos) {
                        MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
                        // A message that converts without a MsgInfo is dropped and does not move
                        // minSeq or maxSeq.
                        if (messagesInfo.getMsgInfo() == null) {
                            continue;
                        }
                        messages.add(messagesInfo);
                        long seq = messagesInfo.getSeqNo();
                        // minSeq 0 is taken as unset: sequence numbers 40, 42, 41 give minSeq 40
                        // and maxSeq 42.
                        minSeq = minSeq == 0 ? seq : Math.min(minSeq, seq);
                        maxSeq = Math.max(maxSeq, seq);
                    }
                }
                CommonUtil.sortMessages(messages);
                // first is measured before the page is added. Only the first non-empty page
                // scrolls: to the top when opened at a message, since the page starts there,
                // otherwise to the bottom, where the newest message is.
                boolean first = messageAdapter.getItemCount() == 0;
                messageAdapter.addItem(loadingOlder, messages);
                if (first && messageAdapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(msgSeqNum != 0 ? 0 : messageAdapter.getItemCount() - 1);
                }
            } else if (resultCode == -2) {
                // Result -2 sends the user to login and closes this screen.
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "获取聊天记录" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getBarTitle() {
        return "聊天记录";
    }
}
