/*
 * Shows one edit box whose meaning depends on the remark_type extra: the login user's own
 * nickname, a friend's remark name, the login user's remark inside a group, a group's name, or a
 * group's remark name. onLayoutReady reads the type and target id. initData builds the views and
 * calls setUpForRemarkType, which sets the title, the length cap and the prefilled text. The
 * header's right button copies the cached protobuf object with the new text and sends it through
 * MessageInfoManager. Results come back as broadcast actions in onAction, which hides the progress
 * dialog and either closes the screen or shows a toast. For friend remarks, the label area opens
 * SetUserLabelsActivity, and a successful return refreshes the user detail, which rebuilds the
 * form.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.config.StartActivityCode;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupAttachInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.ItemSettingInfo;
import com.telvivio.aoelailiao.protobuf.LabelInfo;
import com.telvivio.aoelailiao.protobuf.UserAttachInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.label.SetUserLabelsActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditRemarkActivity extends BaseActivity {
    public static final int TYPE_SET_USER_NICKNAME = 0;//设置用户昵称
    /**
     * These constants are the values expected in the remark_type extra. They pick both the prefill
     * in setUpForRemarkType and the update sent by the header's right button.
     */
    public static final int TYPE_SET_USER_REMARK = 1;
    public static final int TYPE_SET_MINE_GROUP_REMARK = 2;
    public static final int TYPE_SET_GROUP_NAME = 3;
    public static final int TYPE_SET_GROUP_REMARK = 4;

    private TextView titleView;
    private EmojiconEditText remarkEdit;
    private ImageView clearButton;

    // 用户标签信息
    private RelativeLayout labelLayout;
    private TagFlowLayout labelFlowLayout;
    private View labelMaskView;
    private TextView labelEmptyView;

    private int remarkType;
    /**
     * What remarkId holds depends on remarkType: a user id for the friend remark and its labels, a
     * group id for the three group types, and it is not read for the nickname type.
     */
    private int remarkId;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // A missing remark_type falls back to the nickname editor, and a missing remark_id falls
        // back to 0.
        remarkType = getIntent().getIntExtra("remark_type", TYPE_SET_USER_NICKNAME);
        remarkId = getIntent().getIntExtra("remark_id",0);
    }

    @Override
    protected void initData(Bundle bundle){
        headerView.setRightText("完成").setTextColor(IMUIHelper.getColor(this,R.color.index_bar_bg) );
        // The progress dialog is shown before branching; onAction dismisses it when the matching
        // result broadcast arrives.
        headerView.setRightClickListener(v->{

                showDialog();

                if(remarkType == TYPE_SET_USER_REMARK ){
                    UserInfo userInfo = UserCache.getInstance().getUserInfo(remarkId);
                    // A user with no attach info starts from an empty UserAttachInfo, so only
                    // remark_name is set. Otherwise the existing attach fields are kept and only
                    // remark_name is replaced.
                    UserAttachInfo.Builder attachBuilder = userInfo.user_attach_info == null ? new UserAttachInfo.Builder().build().newBuilder() : userInfo.user_attach_info.newBuilder();
                    UserAttachInfo  userAttachInfo = attachBuilder.remark_name( remarkEdit.getText().toString() ).build();
                    UserInfo updatedUserInfo = userInfo.newBuilder().user_attach_info(userAttachInfo).build();
                    // Sends the whole user info carrying the new remark under friendship operation
                    // code 11; the reply arrives as the operation.friendship action.
                    MessageInfoManager.getInstant().operationFriendShip(11, 0, updatedUserInfo);
                }else if (remarkType == TYPE_SET_MINE_GROUP_REMARK ){
                    GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(remarkId);
                    if( groupInfo != null ){
                        // Looks up the login user's own member entry in the cached group. Without
                        // it there is nothing to update, so the screen reports failure and closes.
                        GroupMemberUserInfo groupMemberUserInfo = IMUIHelper.getGroupMemberUserInfo( groupInfo, UserCache.getInstance().getLoginUserId() );
                        if(groupMemberUserInfo == null) {
                            IMUIHelper.showToast( currentActivity, "设置失败" );
                            finish();
                        }else {
                            GroupMemberUserInfo updatedMemberInfo = groupMemberUserInfo.newBuilder().remark_name( remarkEdit.getText().toString() ).build();
                            List<GroupMemberUserInfo> memberUserInfolist = new ArrayList<>();
                            memberUserInfolist.add(updatedMemberInfo);
                            // The member list sent holds only the edited entry, and it replaces
                            // group_member_lists in the copy that goes out with group operation
                            // code 14.
                            GroupMemberListInfo groupMemberListInfo = new GroupMemberListInfo.Builder().member_user_infos( memberUserInfolist ).build();
                            GroupInfo updatedGroupInfo = groupInfo.newBuilder().group_member_lists(groupMemberListInfo).build();
                            MessageInfoManager.getInstant().operationGroup( 14,0, updatedGroupInfo);
                        }
                    }
                }else if (remarkType == TYPE_SET_GROUP_NAME){
                    GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(remarkId);
                    if( groupInfo != null ){
                        // Only group_name is replaced on a copy of the cached group, which is then
                        // sent with group operation code 11.
                        GroupInfo updatedGroupInfo = groupInfo.newBuilder().group_name( remarkEdit.getText().toString() ).build();
                        MessageInfoManager.getInstant().operationGroup( 11, 0, updatedGroupInfo);
                    }
                }else if(remarkType == TYPE_SET_USER_NICKNAME ){
                    // The nickname goes out as an item setting with item_no 2, not as a full user
                    // object; its reply is the change.user.info action.
                    ItemSettingInfo itemSettingInfo = new ItemSettingInfo.Builder().item_no(2).item_value(remarkEdit.getText().toString() ).build();
                    MessageInfoManager.getInstant().uploadUserInfoChange(itemSettingInfo);
                }else if(remarkType == TYPE_SET_GROUP_REMARK ){
                    GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(remarkId);
                    if( groupInfo != null ){
                        // The existing attach info is copied so that only group_remark_name
                        // changes. A group with no attach info gets a blank one.
                        GroupAttachInfo.Builder attachBuilder = groupInfo.group_attach_info == null ? new GroupAttachInfo.Builder() : groupInfo.group_attach_info.newBuilder();
                        GroupInfo updatedGroupInfo = groupInfo.newBuilder().group_attach_info( attachBuilder.group_remark_name(remarkEdit.getText().toString() ).build() ).build();
                        // Group operation code 15 carries the remark change. As in the other group
                        // branches, nothing is sent if the group is not in the cache.
                        MessageInfoManager.getInstant().operationGroup( 15, 0, updatedGroupInfo);
                    }
                }
        });

        // The layout is inflated into the base activity's content area before any view is looked
        // up. The clear, mask and empty-label views all route their clicks to this activity's
        // onClick.
        LayoutInflater.from(this).inflate(R.layout.activity_edit_remark,contentLayout);
        titleView = (TextView) findViewById(R.id.edit_remark_title);
        remarkEdit = (EmojiconEditText) findViewById(R.id.remark_content);
        clearButton = (ImageView) findViewById(R.id.remark_clear);
        clearButton.setOnClickListener(this);

        labelLayout = (RelativeLayout) findViewById(R.id.label_layout);
        labelFlowLayout = (TagFlowLayout) findViewById(R.id.all_tfl);
        labelMaskView = findViewById(R.id.label_mask);
        labelMaskView.setOnClickListener(this);
        labelEmptyView = (TextView) findViewById(R.id.label_empty);
        labelEmptyView.setOnClickListener(this);

        // Runs last because it writes into the edit box and label views found above.
        setUpForRemarkType();
    }

    @Override
    protected String getBarTitle() {
        return "备注";
    }

    /**
     * Prefills a friend's remark and decides whether the label section appears. The section is
     * shown only when the label feature switch is non-zero and the cached detail has is_friend
     * equal to 1.
     */
    private void setUpUserRemark(){

        UserInfo userInfo = UserCache.getInstance().getUserInfo(remarkId);
        // The user id, turned into a string, is passed to getUserShowName as the fallback name.
        remarkEdit.setText(IMUIHelper.getUserShowName(userInfo,""+remarkId ));

        if (FeatureSwitch.FEATURE_USER_LABEL == 0) {
            headerView.setTitle("设置用户备注");
            labelLayout.setVisibility(View.GONE);
        } else {
            UserDetailInfo detailInfo = UserCache.getInstance().getUserDetailInfo(remarkId);
            // A detail that is not yet cached is treated like a non-friend, so labels stay hidden
            // until a refreshed detail runs this setup again.
            if (detailInfo == null || !CommonUtil.equal(detailInfo.is_friend, Integer.valueOf(1))) {
                headerView.setTitle("设置用户备注");
                labelLayout.setVisibility(View.GONE);
            } else {
                headerView.setTitle("设置用户备注和标签");
                labelLayout.setVisibility(View.VISIBLE);

                if (detailInfo.label_lists != null && detailInfo.label_lists.size() > 0) {
                    // Each label becomes one tag view, inflated from flag_adapter and showing its
                    // label_content.
                    TagAdapter<LabelInfo> adapter = new TagAdapter<LabelInfo>(detailInfo.label_lists) {
                        @Override
                        public View getView(FlowLayout parent, int position, LabelInfo labelInfo) {
                            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flag_adapter, labelFlowLayout, false);
                            tv.setText(labelInfo.label_content);
                            return tv;
                        }
                    };
                    labelFlowLayout.setAdapter(adapter);
                    // Every position is marked selected, so every label the user already has
                    // appears selected. For example, three labels give the set {0, 1, 2}.
                    Set<Integer> selectedSet = new HashSet<>();
                    for (int i = 0; i < detailInfo.label_lists.size(); i++) {
                        selectedSet.add(i);
                    }
                    adapter.setSelectedList(selectedSet);

                    labelFlowLayout.setVisibility(View.VISIBLE);
                    // The mask over the tags is one of the two views whose clicks open the label
                    // editor. It is shown together with a non-empty tag list; with no labels, the
                    // empty text takes that role.
                    labelMaskView.setVisibility(View.VISIBLE);
                    labelEmptyView.setVisibility(View.GONE);
                } else {
                    labelFlowLayout.setVisibility(View.GONE);
                    labelMaskView.setVisibility(View.GONE);
                    labelEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Sets the title, the input length cap and the starting text for the current type. It runs
     * from initData and again after a successful get.user.info result, which overwrites any text
     * typed so far.
     */
    private void setUpForRemarkType() {

        if(remarkType == TYPE_SET_USER_REMARK) {
            // Remarks and group names are capped at 20 characters; only the nickname branch allows
            // 40.
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            remarkEdit.setFilters(filters);
            setUpUserRemark();
        } else if (remarkType == TYPE_SET_MINE_GROUP_REMARK ){
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            remarkEdit.setFilters(filters);
            headerView.setTitle( "设置我的群备注");
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(remarkId);
            if( groupInfo != null ){
                GroupMemberUserInfo groupMemberUserInfo = IMUIHelper.getGroupMemberUserInfo(groupInfo, UserCache.getInstance().getLoginUserId());
                // Prefills the box with the login user's display name within this group.
                remarkEdit.setText(IMUIHelper.getGroupMemberShowName( groupMemberUserInfo ) );
            }
        } else if (remarkType == TYPE_SET_GROUP_NAME ){
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            remarkEdit.setFilters(filters);
            headerView.setTitle( "设置群名称");
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(remarkId);
            if( groupInfo != null ){
                remarkEdit.setText(groupInfo.group_name );
            }
        }else if (remarkType == TYPE_SET_GROUP_REMARK ){
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            remarkEdit.setFilters(filters);
            headerView.setTitle( "设置群备注");
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(remarkId);
            if( groupInfo != null ){
                remarkEdit.setText(IMUIHelper.getGroupShowName( groupInfo, "" ) );
            }
        }else if (remarkType == TYPE_SET_USER_NICKNAME ){
            headerView.setTitle( "设置昵称");
            InputFilter[] filters = {new InputFilter.LengthFilter(40)};
            remarkEdit.setFilters(filters);
            // Without a cached login user, the nickname box starts empty.
            if( UserCache.getInstance().getLoginUserInfo() != null ) {
                remarkEdit.setText(UserCache.getInstance().getLoginUserInfo().user_info.nickname);
            }
        }
        // Places the cursor after the prefilled text; when nothing was prefilled, the cursor sits
        // at 0.
        remarkEdit.setSelection( remarkEdit.getText().toString().length());


    }

    @Override
    public void onClick(View view) {
        // The clear icon empties the box without saving anything. Both the mask over the tags and
        // the empty-label text open SetUserLabelsActivity for remarkId, using the request code
        // that onActivityResult checks.
        switch (view.getId()) {
            case R.id.remark_clear:
                remarkEdit.setText("");
                break;
            case R.id.label_mask:
            case R.id.label_empty:
                Intent intent = new Intent(this, SetUserLabelsActivity.class);
                intent.putExtra("user_id", remarkId);
                startActivityForResult(intent, StartActivityCode.REQUEST_CODE_SET_USER_LABEL);
                break;
            default:
                break;
        }
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onAction(String action,  Intent intent) {
        super.onAction(action, intent);
        // This reply answers the friend remark save. Result 0 requests a fresh user detail for
        // remarkId before closing. A negative code, including the -1 default for a missing
        // result_code, is shown as a timeout. A positive code shows the result_string extra.
        if( action.equals("com.telvivio.swapshop.action.operation.friendship") ){
            int result_code = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if( result_code == 0 ){
                MessageInfoManager.getInstant().getUserDetailByProto(remarkId);
                finish();
            }else if( result_code < 0 ) {
                IMUIHelper.showToast( this,"修改超时" + getString( R.string.time_out ) );
            }else {
                IMUIHelper.showToast( this,intent.getStringExtra("result_string") );
            }
        }else if ( action.equals( "com.telvivio.swapshop.action.operation.group" ) ){
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if( result_code == 0 ){
                finish();
            }else if (result_code  < 0  ) {
                IMUIHelper.showToast( this, "修改超时" + getString( R.string.time_out ) );
            }else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }else if (action.equals("com.telvivio.swapshop.action.change.user.info")) {
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                finish();
            } else if( result_code == -2){
                IMUIHelper.jumpToLogin( this );
                finish();
            }else if (result_code  < 0  ) {
                IMUIHelper.showToast( this, "修改昵称" + getString( R.string.time_out ) );
            }else {
                String errorString = intent.getStringExtra("result_string");
                // A positive code without result_string falls back to a generic error toast.
                if( errorString != null ){
                    IMUIHelper.showToast( this, errorString);
                }else {
                    IMUIHelper.showToast( this, "未知错误");
                }
            }
        }else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                setUpForRemarkType();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns change nothing.
        if (resultCode != RESULT_OK ) {
            return;
        }

        if (requestCode == StartActivityCode.REQUEST_CODE_SET_USER_LABEL) {
            // Only a result for the user being edited triggers a refresh; an absent user_id extra
            // counts as this user.
            int targetUserId = data.getIntExtra("user_id", remarkId);
            if (targetUserId == remarkId) {
                MessageInfoManager.getInstant().getUserDetailByProto(remarkId);
            }
        }
    }
}
