/*
 * Forwards a set of messages to one friend chosen from a list. onLayoutReady reads the messages
 * and forward type, and initData lists the cached friends. A tap asks for confirmation, then sends
 * every message id with that friend as the only target. onAction closes the wait dialog on the
 * forward reply and finishes on success.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.UserForwardContent;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Forwarding to one friend, used by IMUIHelper.forwardMessage when the multi-choose picker is
 * switched off: "forward_message" (the messages) go to the tapped friend as 2055 with
 * "forward_type".
 */
public class ChooseUserForwardMsgActivity extends BaseActivity {

    /**
     * Never null after onLayoutReady; a missing extra becomes an empty list.
     */
    private ArrayList<MessagesInfo> forwardMessages;
    /**
     * 1 when the extra is absent; passed through to forwardMsgInfo without being read here.
     */
    private int forwardType;
    /**
     * Filled in the same order as the adapter's names, so a list position indexes both lists.
     */
    private final List<UserInfo> friends = new ArrayList<>();

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Unchecked cast: the extra must be an ArrayList of MessagesInfo, or this throws
        // ClassCastException.
        forwardMessages = (ArrayList<MessagesInfo>) getIntent().getSerializableExtra("forward_message");
        forwardType = getIntent().getIntExtra("forward_type", 1);
        // With an empty list the confirm step still sends a request, with no message ids.
        if (forwardMessages == null) {
            forwardMessages = new ArrayList<>();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_choose_user_forward_msg, contentLayout);
        ListView listView = (ListView) findViewById(R.id.forward_user_list);
        List<String> names = new ArrayList<>();
        // A null friend cache leaves both lists empty, so the screen shows no rows.
        List<UserInfo> cached = UserCache.getInstance().getFriends();
        if (cached != null) {
            for (UserInfo friend : cached) {
                friends.add(friend);
                // Falls back to the uid as text when the friend has no display name.
                names.add(IMUIHelper.getUserShowName(friend, "" + friend.uid));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index because friends and names were built in the same loop.
                final UserInfo friend = friends.get(position);
                DialogUtil.getInstance().showHasTitleAlertDialog(ChooseUserForwardMsgActivity.this, "",
                        "发送给" + IMUIHelper.getUserShowName(friend, "" + friend.uid), "发送", "取消", new DialogUtil.ConfirmCallBack() {
                            @Override
                            public void confirmCallback(Object o) {
                                // Ids are collected when the user confirms, in the order the
                                // messages were passed in.
                                List<Long> msgIds = new ArrayList<>();
                                for (MessagesInfo message : forwardMessages) {
                                    msgIds.add(message.getMsgInfo().msg_id);
                                }
                                showDialog();
                                // singletonList makes the chosen friend the only target of this
                                // forward.
                                MessageInfoManager.getInstant().forwardMsgInfo(forwardType, msgIds,
                                        Collections.singletonList(new UserForwardContent(0, friend.uid)));
                            }
                        });
            }
        });
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.forward.msg.info".equals(action)) {
            dismissDialog();
            // A missing result_code reads as -1 and is shown as a time-out; positive codes show
            // the server's text.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                IMUIHelper.showToast(this, "转发成功");
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "转发" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "选择好友";
    }
}
