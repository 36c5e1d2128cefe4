/*
 * Lists the labels returned by getUserLabels in a RecyclerView and switches to an empty-state
 * layout when there are none. Tapping a label opens CreateLabelActivity in edit mode with that
 * item; a long press asks for confirmation and then requests deletion; both add buttons open it
 * for creation. Every launch uses request code 2016, and an OK result reloads the list by calling
 * onIMServiceConnected again. The onAction broadcasts fill the list or trim it.
 */
package com.telvivio.aoelailiao.ui.label;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.LabelUserInfo;
import com.telvivio.aoelailiao.ui.label.adapter.AllLabelAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.utils.DialogUtil;

import java.util.List;

public class UserLabelActivity extends BaseActivity {
    private RecyclerView labelList;
    private LinearLayout notEmptyLayout;
    private LinearLayout emptyLayout;

    private AllLabelAdapter labelAdapter;
    /**
     * Null until the labels broadcast arrives; updateEmptyLayout treats null as empty, so the
     * empty state shows first.
     */
    private List<LabelUserInfo> userLabels;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_user_label, contentLayout);

        labelList = (RecyclerView) findViewById(R.id.expand_list_id);

        labelAdapter = new AllLabelAdapter(labelList,this);
        labelList.setLayoutManager(new LinearLayoutManager(this));
        labelAdapter.setListener((view, position, item) -> {
            Intent intent = new Intent(UserLabelActivity.this, CreateLabelActivity.class);
            intent.putExtra("label_type", CreateLabelActivity.LABEL_TYPE_EDIT);
            intent.putExtra("label_user_info",item);
            startActivityForResult(intent,2016);
        });
        // Deletion is requested with the label id and the logged-in user's id; the dialog shown
        // here is dismissed by the delete broadcast.
        labelAdapter.setOnLabelItemLongClickCallback((position, item) -> DialogUtil.getInstance().showHasTitleAlertDialog(currentActivity, "",
                "是否确定移除标签 " + item.label_info.label_content + " ？", "确定", "取消", o -> {
                    showDialog();
                    MessageInfoManager.getInstant().deleteUserLabels(item.label_info.label_id,
                            UserCache.getInstance().getLoginUserId());
                }));
        labelList.setAdapter(labelAdapter);
        notEmptyLayout = (LinearLayout) findViewById(R.id.layout_not_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        showLabels();
        findViewById(R.id.add_label).setOnClickListener(this);
        findViewById(R.id.empty_add_label).setOnClickListener(this);
    }

    @Override
    public void onIMServiceConnected() {
        showDialog();
        MessageInfoManager.getInstant().getUserLabels();
    }

    private void showLabels() {
        updateEmptyLayout();
        // Clearing before adding means a reload replaces the rows instead of appending duplicates.
        labelAdapter.clearItem();
        labelAdapter.addItems(userLabels);
    }

    private void updateEmptyLayout() {
        if (userLabels != null && userLabels.size() > 0) {
            notEmptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            notEmptyLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.user.labels")) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if(resultCode == 0){
                userLabels = (List<LabelUserInfo>) intent.getSerializableExtra("get_user_labels");
                showLabels();
            }else {
                showError(resultCode, intent.getStringExtra("result_string"));
            }
        }else if(action.equals("com.telvivio.swapshop.action.delete.user.label")){
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if(resultCode == 0){
                // The removed id comes from the broadcast (-1 if absent); userLabels is then
                // pointed at the adapter's list so the empty check sees the removal.
                int userLabelId =  intent.getIntExtra("user_label_id", -1);
                labelAdapter.removeLabel(userLabelId);
                userLabels = labelAdapter.adapterItems;
                updateEmptyLayout();
            }else {
                showError(resultCode, intent.getStringExtra("result_string"));
            }
        }
    }

    private void showError(int errorNo, String errorMsg) {
        dismissDialog();
        // -1 means the request timed out
        if (errorNo == -1) {
            IMUIHelper.showToast(this, getString(R.string.time_out));
        } else {
            IMUIHelper.showToast(this, errorMsg);
        }
    }

    @Override
    protected String getBarTitle() {
        return "标签";
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both buttons open CreateLabelActivity without a label_type extra, unlike the item tap,
        // which passes the edit type.
        if (i == R.id.add_label || i == R.id.empty_add_label) {
            startActivityForResult(new Intent(UserLabelActivity.this, CreateLabelActivity.class), 2016);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create and edit screens share code 2016; checking RESULT_OK means a cancelled screen
        // does not trigger a reload.
        if(resultCode == Activity.RESULT_OK && requestCode == 2016){
            onIMServiceConnected();
        }

    }
}
