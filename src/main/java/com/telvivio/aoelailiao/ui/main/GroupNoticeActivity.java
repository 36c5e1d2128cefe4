/*
 * Shows the group announcement for the serializable "group_info" extra: the content, the author's
 * name and avatar, and the update time. showNotice picks the author from the notice's editor_uid,
 * falling back to the group owner. It shows the header's edit button only to the owner or an
 * admin, and that button opens EditGroupNoticeActivity with the current group. onAction redraws
 * when a group-info broadcast for the same group arrives, re-reading the group from UserCache. It
 * also redraws on any successful user-info broadcast, so author details fill in once they are
 * cached.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 群公告
 */
public class GroupNoticeActivity extends BaseActivity {

    /**
     * Starts as the intent snapshot and is replaced by the UserCache copy when a matching
     * group-info broadcast arrives.
     */
    private GroupInfo groupInfo;
    private ImageView userIcon;
    private EmojiconTextView userName;
    private TextView timeView;
    private TextView contentView;
    private ImageView tipsIcon;
    private TextView editButton;

    @Override
    protected void initData(Bundle bundle) {
        // The edit button is created in the header before the content is inflated. showNotice
        // decides its visibility.
        editButton = headerView.setRightText("编辑");
        editButton.setOnClickListener(new View.OnClickListener() {
            // Passes the groupInfo field as it is when clicked, which may be a newer copy than the
            // one the screen opened with.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupNoticeActivity.this, EditGroupNoticeActivity.class);
                intent.putExtra("group_info", groupInfo);
                startActivity(intent);
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_group_notice, contentLayout);
        userIcon = (ImageView) findViewById(R.id.group_notice_user_icon);
        userName = (EmojiconTextView) findViewById(R.id.group_notice_user_name);
        timeView = (TextView) findViewById(R.id.group_notice_time);
        contentView = (TextView) findViewById(R.id.group_notice_content);
        tipsIcon = (ImageView) findViewById(R.id.group_notice_tips);
        showNotice();
    }

    @Override
    protected String getBarTitle() {
        return "群公告";
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // A missing extra leaves groupInfo null, and the screen finishes; showNotice then does
        // nothing.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        if (null == groupInfo) {
            skipTitleBar = true;
            finish();
        }
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onIMServiceConnected() {

    }

    /**
     * Picks the author in three cases. Notice content with editor_uid 0 shows the owner. Content
     * with another editor_uid, such as 57, shows member 57. No content shows the owner and an
     * empty text. The name and avatar are looked up separately and set only when found, so a
     * missing member or uncached user leaves the earlier value in place.
     */
    private void showNotice() {
        if (null != groupInfo) {
            // The owner id, or 0 when the member lists or root_uid are missing. It is used both as
            // the fallback author and for the edit permission check.
            int showUid = (groupInfo.group_member_lists != null && groupInfo.group_member_lists.root_uid != null) ? groupInfo.group_member_lists.root_uid : 0;

            if (groupInfo.group_notice_info != null && !TextUtils.isEmpty(groupInfo.group_notice_info.group_notice_content)) {

                contentView.setText(groupInfo.group_notice_info.group_notice_content);
                if (CommonUtil.equal(groupInfo.group_notice_info.editor_uid, 0)) { //未编辑过
                    GroupMemberUserInfo memberUserInfo = IMUIHelper.getGroupMemberUserInfo(groupInfo, showUid);
                    if (null != memberUserInfo) {
                        userName.setText(IMUIHelper.getGroupMemberShowName(memberUserInfo));
                    }
                    UserInfo userInfo = UserCache.getInstance().getUserInfo(showUid);
                    if (null != userInfo) {
                        ImageLoadManager.getInstant().displayHeadImageView(currentActivity, userIcon, userInfo.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5, this), 0));
                    }
                } else {
                    GroupMemberUserInfo memberUserInfo = IMUIHelper.getGroupMemberUserInfo(groupInfo, groupInfo.group_notice_info.editor_uid);
                    if (null != memberUserInfo) {
                        userName.setText(IMUIHelper.getGroupMemberShowName(memberUserInfo));
                    }

                    UserInfo userInfo = UserCache.getInstance().getUserInfo(groupInfo.group_notice_info.editor_uid);
                    if (null != userInfo) {
                        ImageLoadManager.getInstant().displayHeadImageView(currentActivity, userIcon, userInfo.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5, this), 0));
                    }
                }
            } else {
                GroupMemberUserInfo memberUserInfo = IMUIHelper.getGroupMemberUserInfo(groupInfo, showUid);
                if (null != memberUserInfo) {
                    userName.setText(IMUIHelper.getGroupMemberShowName(memberUserInfo));

                }
                UserInfo userInfo = UserCache.getInstance().getUserInfo(showUid);
                if (null != userInfo) {
                    ImageLoadManager.getInstant().displayHeadImageView(currentActivity, userIcon, userInfo.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5, this), 0));
                }
                contentView.setText("");
            }
            // The time is written only for a non-zero update_time; otherwise timeView keeps its
            // previous text.
            if (groupInfo.group_notice_info != null && !CommonUtil.equal(groupInfo.group_notice_info.update_time, 0)) {
                timeView.setText(DateUtil.getTime4Evaluation(groupInfo.group_notice_info.update_time));

            }
            // The tips icon is hidden in every case.
            tipsIcon.setVisibility(View.GONE);
            //如果不是群主\群管理,不显示编辑按钮

            if ((showUid == UserCache.getInstance().getLoginUserId()) || (groupInfo.group_member_lists != null && IMUIHelper.isInReceive(groupInfo.group_member_lists.admin_uid_list, UserCache.getInstance().getLoginUserId()))) {
                // Shown when the logged-in user is the owner, or is found in admin_uid_list by
                // IMUIHelper.isInReceive. All other users see no edit button.
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);

            }
        }
    }




    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // A group-info broadcast for this group's id reloads groupInfo from UserCache before
        // redrawing, so edits made elsewhere show up.
        if (action.equals("com.telvivio.swapshop.action.get.group.info")) {
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                int group_id = intent.getIntExtra("operation_id", 0);
                if (group_id == groupInfo.group_id) {
                    groupInfo = UserCache.getInstance().getGroupInfo(groupInfo.group_id);
                    showNotice();

                }

            }
        } else if(action.equals("com.telvivio.swapshop.action.get.user.info")) {
            // Any successful user-info broadcast redraws the notice whatever the user id, so the
            // author's name and avatar appear once their info is cached.
            int result_code = intent.getIntExtra("result_code",-1);
            if(result_code == 0) {
                intent.getIntExtra("user_id",0);
                showNotice();
            }
        }
    }
}
