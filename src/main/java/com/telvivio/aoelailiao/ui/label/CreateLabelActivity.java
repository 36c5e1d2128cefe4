/*
 * Creates a new user label or edits an existing one, depending on the "label_type" extra. It keeps
 * the member ids in userIds and mirrors them in the adapter. In edit mode, userIds is filled from
 * the passed LabelUserInfo. It is replaced by the result from AddLabelUserActivity, and it loses
 * one entry after each confirmed long press. The header confirm sends a create or modify request
 * with the name and ids and shows a progress dialog. The matching broadcast in onAction then
 * either closes the screen with RESULT_OK or shows a toast.
 */
package com.telvivio.aoelailiao.ui.label;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.LabelUserInfo;
import com.telvivio.aoelailiao.ui.label.adapter.CreateLabelAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.utils.DialogUtil;

import java.util.ArrayList;

public class CreateLabelActivity extends BaseActivity {
    private RecyclerView memberRecycler;
    private CreateLabelAdapter adapter;
    private TextView memberCountView;
    private ArrayList<Integer> userIds = new ArrayList<>();
    private EditText nameInput;
    /**
     * Values expected in the "label_type" extra. Any other value makes the confirm button do
     * nothing once the name check passes.
     */
    public static int LABEL_TYPE_CREATE = 0;
    public static int LABEL_TYPE_EDIT = 1;
    private int labelType = 0;
    private LabelUserInfo labelInfo;

    @Override
    protected void initData(Bundle bundle) {
        // A missing extra means create mode.
        labelType = getIntent().getIntExtra("label_type", 0);
        initTitleBar();
        LayoutInflater.from(this).inflate(R.layout.activity_create_label, contentLayout);
        initViews();
        if(labelType == LABEL_TYPE_EDIT){
            labelInfo = (LabelUserInfo) getIntent().getSerializableExtra("label_user_info");
            if(labelInfo != null){
                String labelName = labelInfo.label_info.label_content;
                nameInput.setText(labelName);
                // Copies the label's ids, so later removals here leave labelInfo.user_id
                // untouched.
                userIds = new ArrayList<>(labelInfo.user_id);
                // Puts the caret after the prefilled name.
                nameInput.setSelection(labelName.length());
                adapter.clearItem();
                adapter.addItems(userIds);
                updateMemberCount();
            }
        }
    }

    // Finds the views and sets up the member list
    private void initViews() {
        memberCountView = (TextView) findViewById(R.id.label_member_count);
        nameInput = (EditText) findViewById(R.id.create_label_name);
        memberCountView.setText("标签成员");
        memberRecycler = (RecyclerView) findViewById(R.id.member_recycler);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CreateLabelAdapter(memberRecycler, this);
        memberRecycler.setAdapter(adapter);
        findViewById(R.id.add_user).setOnClickListener(this);

        // A long press asks for confirmation first. On confirm, the row and the id at the same
        // index are removed together. This keeps the adapter and userIds in step, because both are
        // filled from the same list in the same order.
        adapter.setOnCreateItemLongClickCallback((position, userInfo) -> {
            DialogUtil.getInstance().showHasTitleAlertDialog(currentActivity, "",
                    "是否确定将" + IMUIHelper.getUserShowName(userInfo, "")
                            + "移除标签？", "确定", "取消",
                    (view) -> {
                        adapter.removeItem(position);
                        userIds.remove(position);
                        updateMemberCount();
                    });
        });
    }

    // Updates the member count label
    private void updateMemberCount() {
        // With two members the heading gets "(2)" appended; with none or a null list, the bare
        // heading is shown.
        if (userIds != null && userIds.size() > 0) {
            memberCountView.setText("标签成员(" + userIds.size() + ")");
        } else {
            memberCountView.setText("标签成员");
        }
    }

    // Sets up the title bar buttons
    private void initTitleBar() {
        headerView.clearLeftView();
        headerView.setLeftText("取消");
        headerView.clearRightView();
        TextView rightTv = headerView.setRightText("确定");
        rightTv.setTextColor(getResources().getColor(R.color.white));
        rightTv.setBackgroundResource(R.drawable.btn_comfirm_bg);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int padding_ten = CommonUtil.dip2px(10, this);
        int padding_four = CommonUtil.dip2px(4, this);
        rightTv.setPadding(padding_ten, padding_four, padding_ten, padding_four);
        rightTv.setLayoutParams(lp);

        headerView.setLeftClickListener(view -> {
            onBackPressed();
        });
        headerView.setRightClickListener(view -> {
            // An empty name blocks the request with a toast. An empty member list is allowed, and
            // a null list is replaced by an empty one before sending.
            if (TextUtils.isEmpty(nameInput.getText())) {
                IMUIHelper.showToast(this, "请输入标签名...");
            } else {
                if (labelType == LABEL_TYPE_CREATE) {
                    showDialog();
                    MessageInfoManager.getInstant().createUserLabels(userIds == null ? new ArrayList<Integer>() : userIds, nameInput.getText().toString());
                }else if(labelType == LABEL_TYPE_EDIT){
                    // In edit mode without label info, it only logs and returns, so no dialog is
                    // shown and no request is sent.
                    if(labelInfo == null){
                        Log.d("mLabelInfo is null");
                        return;
                    }
                    showDialog();
                    MessageInfoManager.getInstant().modifyUserLabels(labelInfo.label_info.label_id, userIds == null ? new ArrayList<Integer>() : userIds, nameInput.getText().toString());
                }
            }
        });
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Create and modify replies are handled the same way. On result 0 the screen finishes with
        // RESULT_OK, so a caller such as LabelContactActivity (request 2016) can fetch the labels
        // again.
        if (action.equals("com.telvivio.swapshop.action.create.user.label") || action.equals("com.telvivio.swapshop.action.modify.user.labels")) {
            dismissDialog();
            int result = intent.getIntExtra("result_code", -1);
            if (result == 0) {
                setResult(RESULT_OK);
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
        // -1 is also the default when the result extra is missing, so that case shows the timeout
        // text. Any other code shows the reply's own string.
        if (result == -1) {
            IMUIHelper.showToast(this, getString(R.string.time_out));
        } else {
            IMUIHelper.showToast(this, msg);
        }
    }

    @Override
    protected String getBarTitle() {
        return "设置标签";
    }

    @Override
    public void onClick(View view) {
        // Passes the current ids so the picker starts with them selected. Request code 2015 is how
        // onActivityResult recognises the reply.
        if (view.getId() == R.id.add_user) {
            Intent intent = new Intent(this, AddLabelUserActivity.class);
            if (userIds == null) {
                userIds = new ArrayList<>();
            }
            intent.putExtra("user_ids", userIds);
            startActivityForResult(intent, 2015);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2015) {
            // The picker's list replaces userIds completely, and then the count and the adapter
            // are redrawn from it.
            userIds = (ArrayList<Integer>) data.getSerializableExtra("user_ids");
            updateMemberCount();
            adapter.clearItem();
            adapter.addItems(userIds);
        }
    }
}
