/*
 * Shows one group join request and lets the manager accept or reject it. The local copy is shown
 * first, and a fresh one is requested once the IM service connects. Each successful answer
 * carrying request info is saved locally, redrawn and rebroadcast so the request list reloads.
 * Accept and reject share one answer path with the refresh, so the same result codes are handled
 * for all three.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.chenenyu.router.annotation.Route;

/**
 * One request to join a group ("apply_id", or "applyId" from the route a group notice links
 * to): the applicant and the request, with accept / reject (1061, apply type 2) while it is
 * pending. 1063 refreshes it on open.
 */
@Route({"aoelailiao://platformapi/applyGroupInfo", "aoelailiao://applyGroupInfo"})
public class ApplyGroupInfoActivity extends BaseActivity {

    // 0 means no request; the server refresh is then skipped.
    private int applyId;
    private ImageView userIcon;
    private TextView userName;
    private TextView applyContent;
    private Button agreeButton;
    private Button refuseButton;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        applyId = getIntent().getIntExtra("apply_id", 0);
        String routeApplyId = getIntent().getStringExtra("applyId");
        // The string route value is used only when the int extra is missing or 0; e.g. "15"
        // becomes 15, while a non-numeric value makes parseInt throw.
        if (applyId == 0 && !TextUtils.isEmpty(routeApplyId)) {
            applyId = Integer.parseInt(routeApplyId);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_apply_group_info, contentLayout);
        userIcon = (ImageView) findViewById(R.id.apply_user_icon);
        userName = (TextView) findViewById(R.id.apply_user_name);
        applyContent = (TextView) findViewById(R.id.apply_content);
        agreeButton = (Button) findViewById(R.id.apply_agree);
        refuseButton = (Button) findViewById(R.id.apply_refuse);
        agreeButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        showApplyInfo(UserDbManager.getInstant().getApplyInfo(applyId, 2));
    }

    private void showApplyInfo(NewFriendsApplyNotice applyInfo) {
        // Both buttons start hidden so a redraw never keeps buttons from an earlier state, and
        // nothing shows when no request is known.
        agreeButton.setVisibility(View.GONE);
        refuseButton.setVisibility(View.GONE);
        if (applyInfo == null) {
            return;
        }
        ImageLoadManager.getInstant().displayHeadImageView(currentActivity, userIcon, applyInfo.icon, 0, false);
        userName.setText(applyInfo.nick_name);
        // uid is the applicant's; the apply names no group
        String content = "申请加入群聊";
        if (!TextUtils.isEmpty(applyInfo.apply_desc)) {
            content = content + "\n" + applyInfo.apply_desc;
        }
        applyContent.setText(content);
        // The agree button doubles as the status label and stays disabled unless the request is
        // still actionable.
        agreeButton.setVisibility(View.VISIBLE);
        agreeButton.setEnabled(false);
        // Acting needs state 1 and an end time still active; e.g. state 1 past its end time, or
        // any unknown state, falls to the last branch and reads as expired.
        if (CommonUtil.equal(applyInfo.apply_state, 1) && DateUtil.isActivity(applyInfo.end_time)) {
            agreeButton.setText("同意");
            agreeButton.setEnabled(true);
            refuseButton.setVisibility(View.VISIBLE);
        } else if (CommonUtil.equal(applyInfo.apply_state, 2)) {
            agreeButton.setText("已同意");
        } else if (CommonUtil.equal(applyInfo.apply_state, 3)) {
            agreeButton.setText("已拒绝");
        } else {
            agreeButton.setText("已过期");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.apply_agree == id) {
            showDialog();
            // Third argument 1 accepts, 2 rejects; the dialog stays until the matching answer
            // arrives in onAction.
            MessageInfoManager.getInstant().operationApplyInfo(applyId, 2, 1);
        } else if (R.id.apply_refuse == id) {
            showDialog();
            MessageInfoManager.getInstant().operationApplyInfo(applyId, 2, 2);
        }
    }

    @Override
    public void onIMServiceConnected() {
        if (applyId != 0) {
            MessageInfoManager.getInstant().getApplyInfo(applyId);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.get.apply.info".equals(action)
                || "com.telvivio.swapshop.action.operation.apply.info".equals(action)) {
            // Answers for other apply ids are ignored and leave the dialog open.
            if (intent.getIntExtra("apply_id", 0) != applyId) {
                return;
            }
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                NewFriendsApplyNotice info = (NewFriendsApplyNotice) intent.getSerializableExtra("apply_info");
                if (info != null) {
                    UserDbManager.getInstant().updateApplyInfo(info);
                    showApplyInfo(info);
                    // Tells ApplyGroupListActivity, which listens for this action, to reload.
                    Intent updateIntent = new Intent("com.telvivio.swapshop.action.update.apply.info");
                    updateIntent.putExtra("apply_id", info.apply_id);
                    IMUIHelper.sendEvent(updateIntent, this);
                }
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "操作" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "群聊申请";
    }
}
