/*
 * Lets the user forward messages to the members of chosen labels. The messages, a forward type and
 * a choose type arrive as extras. When the IM service connects, it requests the user's labels, and
 * the reply becomes expandable groups: one per label, with a child row per member id. On confirm
 * it collects the message ids and the adapter's checked uids, wraps each uid in a
 * UserForwardContent and sends a forward request; the forward reply shows a toast and closes the
 * screen on success. With no labels, an empty view offers to create one, and a successful creation
 * triggers a fresh label request.
 */
package com.telvivio.aoelailiao.ui.label;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.LabelUserInfo;
import com.telvivio.aoelailiao.protobuf.UserForwardContent;
import com.telvivio.aoelailiao.ui.label.adapter.LabelContactAdapter;
import com.telvivio.aoelailiao.ui.label.entity.ChildItem;
import com.telvivio.aoelailiao.ui.label.entity.GroupItem;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LabelContactActivity extends BaseActivity {
    private RecyclerView labelList;
    private TextView titleView;
    private LinearLayout emptyView;
    /**
     * Both types default to 1 when their extras are missing.
     */
    private int forwardType = 1;
    private int chooseType = 1;
    private ArrayList<MessagesInfo> messages = new ArrayList<>();
    private LabelContactAdapter adapter;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Null when the extra is absent, which the confirm handler treats as having no messages.
        messages = (ArrayList<MessagesInfo>) getIntent().getSerializableExtra("forward_message");
        forwardType = getIntent().getIntExtra("forward_type", 1);
        chooseType = getIntent().getIntExtra("forward_choose_type", 1);
    }

    @Override
    protected void initData(Bundle bundle) {
        headerView.clearRightView();
        TextView rightView = headerView.setRightText("确定");
        rightView.setTextColor(getResources().getColor(R.color.white));
        rightView.setBackgroundResource(R.drawable.btn_comfirm_bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int padding_ten = CommonUtil.dip2px(10, this);
        int padding_four = CommonUtil.dip2px(4, this);
        rightView.setPadding(padding_ten, padding_four, padding_ten, padding_four);
        rightView.setLayoutParams(lp);
        headerView.setLeftClickListener((View view) -> {
            onBackPressed();
        });
        headerView.setRightClickListener((View view) -> {
            if (messages != null && messages.size() > 0) {
                // Message ids are sent in the order the messages were passed in.
                List<Long> msgIds = new ArrayList<>();
                for (MessagesInfo msg :
                        messages) {
                    msgIds.add(msg.getMsgInfo().msg_id);
                }
                List<UserForwardContent> userForwardContentList = new ArrayList<>();
                // Each checked uid becomes one UserForwardContent, built with 0 as its first value
                // and the uid as the target.
                List<Integer> targetList = new ArrayList<>(adapter.getCheckedUids());
                for (int target :
                        targetList) {
                    UserForwardContent userForwardContent = new UserForwardContent(0, target);
                    userForwardContentList.add(userForwardContent);
                }

                // Empty when no member is checked; a toast is shown and no request is sent.
                if (userForwardContentList.size() <= 0) {
                    IMUIHelper.showToast(this, "没有可转发的好友");
                } else {

                    showDialog();
                    MessageInfoManager.getInstant().forwardMsgInfo(forwardType, msgIds, userForwardContentList);
                }
            } else {
                IMUIHelper.showToast(this, "没有可转发的消息");
            }
        });
        // Any views already in contentLayout are removed before this screen's layout is inflated
        // into it.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.activity_label_contact, contentLayout);
        labelList = (RecyclerView) findViewById(R.id.expand_list_id);
        labelList.setLayoutManager(new LinearLayoutManager(this));
        titleView = (TextView) findViewById(R.id.label_title);
        emptyView = (LinearLayout) findViewById(R.id.layout_empty);
        findViewById(R.id.empty_add_label).setOnClickListener(this);
        // The adapter starts without data until the labels reply arrives. A chooseType of 1 passes
        // true, and any other value passes false.
        adapter = new LabelContactAdapter(null, chooseType == 1);
        labelList.setAdapter(adapter);
    }

    /**
     * Builds one group per label, with a child per member uid; a label whose user_id is null gets
     * a group with no children. For example, label A with uids [5, 7] and label B with none give
     * two groups, with A holding two child rows. An empty list shows the empty view instead of the
     * title and list.
     */
    private void showLabels(List<LabelUserInfo> labels) {
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        for (LabelUserInfo info :
                labels) {
            GroupItem groupItem = new GroupItem(info.label_info);
            List<Integer> uids = info.user_id;
            if (uids != null) {
                for (int uid :
                        uids) {
                    groupItem.addSubItem(new ChildItem(uid));
                }
            }
            multiItemEntityList.add(groupItem);
        }
        adapter.setNewData(multiItemEntityList);
        if (adapter.getItemCount() <= 0) {
            titleView.setVisibility(View.GONE);
            labelList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            labelList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Also called after a label is created, so the list is fetched again. The dialog is
        // dismissed by the get.user.labels reply.
        showDialog();
        MessageInfoManager.getInstant().getUserLabels();
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);

        if (action.equals("com.telvivio.swapshop.action.get.user.labels")) {
            dismissDialog();
            int result = intent.getIntExtra("result_code", -1);
            if (result == 0) {
                List<LabelUserInfo> labelUserInfoList = (List<LabelUserInfo>) intent.getSerializableExtra("get_user_labels");
                // A successful reply that carries no list leaves the current display as it is.
                if (labelUserInfoList != null) {
                    showLabels(labelUserInfoList);
                }
            } else {
                String msg = intent.getStringExtra("result_string");
                showError(result, msg);
            }
        } else if (action.equals("com.telvivio.swapshop.action.forward.msg.info")) {
            dismissDialog();
            int result = intent.getIntExtra("result_code", -1);
            if (result == 0) {
                IMUIHelper.showToast(this, "转发成功");
                finish();
            } else {
                String msg = intent.getStringExtra("result_string");
                showError(result, msg);
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int reslutCode = intent.getIntExtra("result_code", -1);
            if (reslutCode == 0) {
                int uid = intent.getIntExtra("user_id", 0);
                adapter.updateUser(uid);
            }
        }
    }

    private void showError(int result, String msg) {
        dismissDialog();
        // Any negative code, including the -1 default for a missing extra, shows the timeout text;
        // other codes show the reply's string.
        if (result < 0) {
            IMUIHelper.showToast(this, getString(R.string.time_out));
        } else {
            IMUIHelper.showToast(this, msg);
        }
    }

    @Override
    protected String getBarTitle() {
        return "选择标签";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2016 is the create-label request from onClick. Only RESULT_OK triggers a new label
        // fetch.
        if (resultCode == RESULT_OK && requestCode == 2016) {
            onIMServiceConnected();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.empty_add_label) {
            Intent intent = new Intent(this, CreateLabelActivity.class);
            startActivityForResult(intent, 2016);
        }
    }
}
