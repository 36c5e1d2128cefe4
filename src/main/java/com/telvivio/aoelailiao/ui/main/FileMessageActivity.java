/*
 * Lists the file messages of one chat session, page by page. The session id and contact type come
 * from the intent. initData requests the first page, and each page arrives through onAction as a
 * broadcast handled by handleFileMessages. Pull to refresh clears the list and asks again from 0.
 * Load-more asks for messages before oldestMsgId, the smallest id seen so far. A long press offers
 * deletion, and onAction also handles delete results, user-info updates and revoked messages for
 * this session.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.main.adapter.FileMessageAdapter;
import com.telvivio.aoelailiao.ui.main.popwindow.OperationListPopupWindow;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.log.Log;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FileMessageActivity extends BaseActivity implements OnLoadmoreListener,OnRefreshListener {
    private WithEmptyViewRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private FileMessageAdapter messageAdapter;

    /**
     * sessionId and contactType default to 0 when the intent lacks them; revoke notices are
     * matched against both.
     */
    private int sessionId;
    private int contactType;
    /**
     * Smallest msg_id in the list, passed to getFileMsg as the paging point for load-more.
     */
    private long oldestMsgId;
    /**
     * Set before each request so handleFileMessages knows whether the arriving page replaces the
     * list or extends it.
     */
    private boolean isRefreshing;

    @Override
    protected String getBarTitle() {
        return "文件云";
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        sessionId = getIntent().getIntExtra("session_id", 0);
        contactType = getIntent().getIntExtra("contact_type", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
        refreshRecyclerView = findViewById(R.id.tt_recycler_view);
        smartRefreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        recyclerView = refreshRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new FileMessageAdapter(recyclerView, this);
        // A long press shows a bottom popup with one delete entry. That entry only sends the
        // request, and the outcome arrives as the delete_file.msg action.
        messageAdapter.setRecyclerViewLongClickListener(new RecyclerViewLongClickListener<MsgInfo>() {
            @Override
            public void onLongClickListener(MsgInfo item, int position) {
                List<OperationListPopupWindow.OperationItem> operationItemList = new ArrayList<>();
                OperationListPopupWindow.OperationItem operationItem = new OperationListPopupWindow.OperationItem();
                operationItem.mItemName = "删除该文件";
                operationItem.mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageInfoManager.getInstant().deleteFileMessage(item.msg_id);
                    }
                };
                operationItemList.add(operationItem);

                OperationListPopupWindow operationListPopupWindow = new OperationListPopupWindow(currentActivity,operationItemList);
                operationListPopupWindow.showAtLocation(contentLayout, Gravity.BOTTOM,0,0);
            }
        });
        refreshRecyclerView.setAdapter(messageAdapter);


        // The first load counts as a refresh, so the list is reset and oldestMsgId starts from
        // Long.MAX_VALUE.
        isRefreshing = true;
        MessageInfoManager.getInstant().getFileMsg(sessionId,contactType, 0L);
    }

    @Override
    public void onIMServiceConnected() {
        MessageInfoManager.getInstant().operationBlacklist(1, 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);

        // Both indicators are stopped no matter how the request ended, so a refresh or load-more
        // never stays spinning. A missing result_code reads as -1 and is shown as a timeout.
        if (action.equals("com.telvivio.swapshop.action.get.file.message")) {
            int resultCode = intent.getIntExtra("result_code", -1);

            dismissDialog();
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.finishRefresh();

            if(resultCode == 0){
                ArrayList<MsgInfo> selectUserList = (ArrayList<MsgInfo>) intent.getSerializableExtra("more_message");

                handleFileMessages(selectUserList);
            }else if(resultCode < 0){
                IMUIHelper.showToast(this, "操作超时" + getString(R.string.time_out));
            }else{
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            // Only a successful lookup asks the adapter to redraw rows for that user id.
            int resultCode = intent.getIntExtra("result_code", -1);
            if(resultCode == 0){
                int uid = intent.getIntExtra("user_id", 0);
                messageAdapter.updateUser(uid);
            }
        } else if("com.telvivio.swapshop.action.delete_file.msg".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code",-1);

            if(resultCode == 0){
                // nothing to show on success
            }else if(resultCode == -2){
                IMUIHelper.jumpToLogin(this);
                finish();
            }else if(resultCode < 0){
                IMUIHelper.showToast(this,"删除文件" + getString(R.string.time_out));
            }else{
                String err = intent.getStringExtra("result_string");
                if(err != null){
                    IMUIHelper.showToast(this,err);
                }else{
                    IMUIHelper.showToast(this,"未知错误");
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.receive.msg.revoke")) {
            // A revoke notice removes the row with that sequence number only when both the session
            // id and the contact type match this screen.
            int sid = intent.getIntExtra("session_id", 0);
            if (sid != sessionId) {
                Log.d("messageactivity#not this session msg -> id:" + sid);

                // 不是当前会话的消息
            } else {
                int type = intent.getIntExtra("contact_type",-1);
                if (type == contactType) {
                    long seqNum = intent.getLongExtra("msg_seq_num",0);
                    messageAdapter.removeMessageItem(seqNum);
                }
            }
        }
    }

    // 处理获取的文件信息
    private void handleFileMessages(ArrayList<MsgInfo> selectUserList) {
        // A null list changes nothing. On refresh, oldestMsgId is reset to Long.MAX_VALUE and the
        // list cleared, then the minimum is taken. For example, ids 120, 95 and 110 leave
        // oldestMsgId at 95 for the next load-more. An empty refresh leaves it at Long.MAX_VALUE,
        // and an empty load-more leaves it unchanged.
        if (selectUserList != null) {
            if (isRefreshing) {
                oldestMsgId = Long.MAX_VALUE;
                messageAdapter.clearItem();
            }

            for (MsgInfo msgInfo : selectUserList) {
                if (msgInfo.msg_id < oldestMsgId) {
                    oldestMsgId = msgInfo.msg_id;
                }
            }
            messageAdapter.addItems(selectUserList);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // 加载更多
        isRefreshing = false;
        // Depends on oldestMsgId from the pages already received; 0L is used only for refreshes.
        MessageInfoManager.getInstant().getFileMsg(sessionId,contactType,oldestMsgId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // 刷新加载
        isRefreshing = true;
        MessageInfoManager.getInstant().getFileMsg(sessionId,contactType,0L);
    }
}
