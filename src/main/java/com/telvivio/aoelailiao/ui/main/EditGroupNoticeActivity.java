/*
 * Lets the group owner or an admin edit the group notice. onLayoutReady requires the group extra,
 * and initData puts the current notice in the edit box and wires the "完成" button. That button
 * sends a copy of the group carrying the new notice text. onAction matches the op-12 reply,
 * finishes on success and shows a toast otherwise.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupNoticeInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

/**
 * Edits the notice of "group_info" (owner and admins). "完成" sends it as 1027 op 12; the screen
 * closes on success, and the group refetch that follows redraws GroupNoticeActivity.
 */
public class EditGroupNoticeActivity extends BaseActivity {

    /**
     * Read once from the intent; the screen finishes in onLayoutReady if it is null.
     */
    private GroupInfo groupInfo;
    private EditText noticeEdit;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        if (groupInfo == null) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headerView.setRightText("完成");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is in the box, including an empty string, with no length check.
                GroupNoticeInfo noticeInfo = new GroupNoticeInfo.Builder()
                        .group_notice_content(noticeEdit.getText().toString()).build();
                showDialog();
                // The rest of groupInfo is copied as received, and only group_notice_info is
                // replaced before sending op 12.
                MessageInfoManager.getInstant().operationGroup(12, 0, groupInfo.newBuilder().group_notice_info(noticeInfo).build());
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_edit_group_notice, contentLayout);
        noticeEdit = (EditText) findViewById(R.id.group_notice_edit);
        // Both levels are checked because either can be null on a group without a notice.
        if (groupInfo.group_notice_info != null && groupInfo.group_notice_info.group_notice_content != null) {
            noticeEdit.setText(groupInfo.group_notice_info.group_notice_content);
            // Puts the cursor after the existing text so typing appends to it.
            noticeEdit.setSelection(noticeEdit.getText().length());
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Replies for other group operations share this action and are ignored unless
        // operation_type is 12.
        if ("com.telvivio.swapshop.action.operation.group".equals(action)
                && intent.getIntExtra("operation_type", 0) == 12) {
            dismissDialog();
            // A missing result_code reads as -1 and is shown as a time-out; positive codes show
            // the server's text.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "修改群公告" + getString(R.string.time_out));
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
        return "群公告";
    }
}
