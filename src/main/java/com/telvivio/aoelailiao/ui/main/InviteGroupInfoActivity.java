package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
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
import com.telvivio.aoelailiao.protobuf.GroupUserInviteMsgInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import com.chenenyu.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * The same screen opens from either router URI; both rely on the router injecting params (see
 * shouldInjectRouterParams).
 */
@Route(value = {"aoelailiao://platformapi/inviteGroupInfo", "aoelailiao://inviteGroupInfo"})
public class InviteGroupInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView groupIcon;

    private EmojiconTextView groupNameView;

    private TextView memberCountView;

    private Button addGroupButton;

    private GroupInfo groupInfo;

    public GroupUserInviteMsgInfo mInviteMsgInfo;

    private TextView inviteInfoView;

    private int joinType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_invite_group_info, contentLayout);

        groupIcon = (ImageView) findViewById(R.id.group_info_icon);
        groupNameView = (EmojiconTextView) findViewById(R.id.group_info_name);
        memberCountView = (TextView) findViewById(R.id.group_info_member_count);
        addGroupButton = (Button) findViewById(R.id.add_group);
        inviteInfoView = (TextView) findViewById(R.id.invite_info);
        // Dereferences mInviteMsgInfo, so the invite must already have been read from the intent
        // by this point.
        inviteInfoView.setText(mInviteMsgInfo.invite_desc);


        // Stays hidden unless loadGroupInfo finds the group cached and the login user is not a
        // member of it.
        addGroupButton.setVisibility(View.GONE);
        addGroupButton.setOnClickListener(this);
    }


    @Override
    protected boolean shouldInjectRouterParams() {
        return true;
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Without the "invite_group_info" extra there is nothing to show, so the screen closes and
        // skips its title bar.
        mInviteMsgInfo = (GroupUserInviteMsgInfo) getIntent().getSerializableExtra("invite_group_info");
        if(mInviteMsgInfo == null){
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    protected String getBarTitle() {
        return "邀请信息";
    }

    private void loadGroupInfo(){
        // Reads only the cache. If the group is not cached, nothing is filled in and the join
        // button stays hidden.
        GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(mInviteMsgInfo.invite_group_id);
        if(groupInfo != null){
            this.groupInfo = groupInfo;
            GroupMemberUserInfo groupMemberUserInfo = IMUIHelper.getGroupMemberUserInfo(groupInfo, UserCache.getInstance().getLoginUserId());
            if(groupMemberUserInfo != null){
                // already a member: open the group chat directly
                IMUIHelper.jumpToMessage(this, groupInfo.group_id, 1);
                finish();
            }else{
                addGroupButton.setVisibility(View.VISIBLE);

                ImageLoadManager.getInstant().displayHeadImageView(this, groupIcon, groupInfo.group_icon, R.drawable.tt_default_user,
                        false);
                groupNameView.setText(IMUIHelper.getGroupShowName(groupInfo, ""));
                // The count is the size of the cached member list, e.g. 12 entries shows "12人".
                memberCountView.setText(groupInfo.group_member_lists.member_user_infos.size() + "人");
            }
        }

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.add_group == vId) {
            List<GroupMemberUserInfo> infos = new ArrayList<GroupMemberUserInfo>();
            GroupMemberUserInfo memberUserInfo = new GroupMemberUserInfo.Builder().join_type(joinType)
                    .member_uid(UserCache.getInstance().getLoginUserId()).build();
            infos.add(memberUserInfo);
            // groupInfo is non-null here because the button only becomes visible after
            // loadGroupInfo stores it.
            GroupMemberListInfo groupMemberListInfo = groupInfo.group_member_lists.newBuilder().member_user_infos(infos).build();

            // The request replaces the group's member list with a single entry: the login user.
            groupInfo = groupInfo.newBuilder().group_member_lists(groupMemberListInfo).build();

            // Type 2 is the same value checked on the operation.group reply to show the "request
            // sent" toast.
            MessageInfoManager.getInstant().operationGroup(2, joinType, groupInfo);
            // This dialog is non-cancelable and is dismissed when any operation.group reply
            // arrives.
            showDialog("提示","正在加入群聊",false);
        }
    }


    @Override
    public void onIMServiceConnected() {
        // Asks for fresh group info. The reply comes back as the get.group.info action handled in
        // onAction.
        MessageInfoManager.getInstant().getGroupInfo(mInviteMsgInfo.invite_group_id);


    }


    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.group.info")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (0 == resultCode) {
                int operationId = intent.getIntExtra("operation_id", 0);
                // Replies for other groups carry a different operation_id and are ignored.
                if (operationId == mInviteMsgInfo.invite_group_id) {
                    loadGroupInfo();
                }
            }
        }else if (action.equals("com.telvivio.swapshop.action.operation.group")) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (0 == resultCode) {
                int type = intent.getIntExtra("operation_type", 0);
                if(type == 2){
                    IMUIHelper.showToast(this, "申请加群消息已发送");
                }
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "加入群" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }

        }

    }
}
