/*
 * Group invitation screen: it shows a group's icon, name and member count with a join button, or
 * goes straight to the group chat if the user is already a member. The group id comes from the
 * "group_id" extra, overridden by the routed groupId2 when that parses as a number. An id of 0
 * closes the screen. Cached data is drawn in initData, and a group-info request made on IM connect
 * redraws the screen when a matching success broadcast arrives. Tapping join sends operation type
 * 2 carrying only the current user as a member. The operation-result broadcast closes the progress
 * dialog and shows a toast.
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
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 邀请进群
 */
@Route(value = {"aoelailiao://platformapi/groupInfo", "aoelailiao://groupInfo"})
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView groupIconView;
    private EmojiconTextView groupNameView;
    private TextView memberCountView;

    // A groupId of 0 means no group. fromType is passed both as the member's join_type and as the
    // operation source.
    private int groupId;
    private GroupInfo groupInfo;
    private Button addButton;
    private int fromType;

    // groupId2 is filled from the route's "groupId" parameter by the generated param injector.
    @InjectParam
    String groupId2;//通过路由传参数

    @Override
    protected void initData(Bundle savedInstanceState) {


        LayoutInflater.from(this).inflate(R.layout.activity_invite_group, contentLayout);

        groupIconView = findViewById(R.id.group_info_icon);
        groupNameView = findViewById(R.id.group_info_name);
        memberCountView = findViewById(R.id.group_info_member_count);


        addButton = findViewById(R.id.add_group);
        addButton.setOnClickListener(this);
        // The join button stays hidden until showGroupInfo finds the group in the cache with the
        // current user not in it.
        addButton.setVisibility(View.GONE);

        // Cached data is shown at once if it exists. Otherwise the screen stays blank until the
        // group-info broadcast calls showGroupInfo again.
        showGroupInfo();
    }

    @Override
    protected String getBarTitle() {
        return "群聊邀请";
    }

    @Override
    protected boolean shouldInjectRouterParams() {
        return true;
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Both extras default to 0 when they are absent.
        groupId = getIntent().getIntExtra("group_id", 0);
        fromType = getIntent().getIntExtra("from_type", 0);
        if (!TextUtils.isEmpty(groupId2)) {//通过路由传参数
            // A route parameter overrides the intent extra. A non-numeric one is ignored and the
            // extra is kept.
            try {
                groupId = Integer.parseInt(groupId2);
            } catch (NumberFormatException e) {
                Log.d("GroupInfoActivity", "invalid group id: " + groupId2);
            }
        }
        // An id of 0 means neither source gave a usable id. For example, a route value of "abc"
        // with no group_id extra leaves 0 and the screen closes.
        if (groupId == 0) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    public void onIMServiceConnected() {
        MessageInfoManager.getInstant().getGroupInfo(groupId);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks are ignored until a cached group has been loaded into the field.
        if (groupInfo == null) {
            return;
        }
        if (R.id.add_group == viewId) {
            // The request's member list is replaced by a single entry for the logged-in user, so
            // the operation carries only the joiner and not the full roster. The groupInfo field
            // keeps this trimmed copy until showGroupInfo reloads it from the cache.
            List<GroupMemberUserInfo> memberUserInfos = new ArrayList<>();
            GroupMemberUserInfo memberUserInfo = new GroupMemberUserInfo.Builder().
                    join_type(fromType).
                    member_uid(UserCache.getInstance().getLoginUserId()).
                    build();
            memberUserInfos.add(memberUserInfo);
            GroupMemberListInfo infos = groupInfo.group_member_lists.newBuilder().
                    member_user_infos(memberUserInfos).
                    build();
            groupInfo = groupInfo.newBuilder().group_member_lists(infos).build();

            // Type 2 is the same operation_type that onAction checks before showing the
            // "application sent" toast.
            int group_operate_type = 2;
            MessageInfoManager.getInstant().operationGroup(
                    group_operate_type,
                    fromType,
                    groupInfo);
            // This non-cancelable dialog is dismissed by the operation-group broadcast, whatever
            // its result.
            showDialog("提示", "正在加入群聊", false);
        }
    }

    /**
     * 设置头部信息
     */
    private void showGroupInfo() {

        // Only the cache is read here. A miss leaves the views untouched.
        GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(groupId);
        if (groupInfo != null) {

            this.groupInfo = groupInfo;
            // If the logged-in user is already a member, the screen opens the group chat (type 1)
            // and closes instead of offering to join.
            GroupMemberUserInfo groupMemberUserInfo = IMUIHelper.getGroupMemberUserInfo(groupInfo, UserCache.getInstance().getLoginUserId());
            if (groupMemberUserInfo != null) {
                //已经在群里,则直接跳转到群聊界面
                IMUIHelper.jumpToMessage(this, groupInfo.group_id, 1);
                finish();
            } else {
                addButton.setVisibility(View.VISIBLE);
                ImageLoadManager.getInstant().displayHeadImageView(
                        currentActivity,
                        groupIconView,
                        groupInfo.group_icon,
                        R.drawable.tt_default_user,
                        new RoundedCornersTransformation(CommonUtil.dip2px(5f, this), 0));
                groupNameView.setText(IMUIHelper.getGroupShowName(groupInfo, ""));
                // The count is the size of member_user_infos; for example, 12 entries show "12人".
                memberCountView.setText(groupInfo.group_member_lists.member_user_infos.size() + "人");
            }
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.group.info")) {
            //判断信息
            int resultCode = intent.getIntExtra("result_code", -1);
            // A success counts only when operation_id matches this screen's group. A missing id
            // defaults to 0, which never equals a valid groupId.
            int targetId = intent.getIntExtra("operation_id", 0);
            if (resultCode == 0 && targetId == groupId) {
                showGroupInfo();
            }
        } else if (action.equals("com.telvivio.swapshop.action.operation.group")) {
            dismissDialog();
            // A missing result_code becomes -1 and shows the join-timeout toast.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                int operation_type = intent.getIntExtra("operation_type", 0);
                // A success toast appears only for operation type 2. Other successful operation
                // types close the dialog without any message.
                if (operation_type == 2) {//申请加群
                    IMUIHelper.showToast(currentActivity, "申请加群消息已发送");
                }
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "加入群" + getString(R.string.time_out));
            } else {
                String resultString = intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, resultString);
            }
        }
    }
}
