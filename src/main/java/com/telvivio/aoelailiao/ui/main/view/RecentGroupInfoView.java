/*
 * Renders the settings panel for a group chat session, sends the user's setting changes and routes
 * taps on its rows to editing, QR code, notice, report and other screens. The constructor inflates
 * the layout and registers every listener once, with each row's handler and switch callback
 * reading the shared groupId and groupInfo fields at the moment of use. setGroupId supplies the id
 * used in every outgoing call and Intent, and initData fills the rows from a GroupInfo, taking a
 * shorter path for encrypted groups that hides several rows. Taps do nothing until initData has
 * stored a non-null GroupInfo.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupAttachInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.ui.main.BarCodeActivity;
import com.telvivio.aoelailiao.ui.main.EditGroupNoticeActivity;
import com.telvivio.aoelailiao.ui.main.EditRemarkActivity;
import com.telvivio.aoelailiao.ui.main.GroupForbiddenActivity;
import com.telvivio.aoelailiao.ui.main.GroupManagerActivity;
import com.telvivio.aoelailiao.ui.main.GroupNoticeActivity;
import com.telvivio.aoelailiao.ui.main.ReportActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.DialogUtil;

/**
 * 会话详情群聊
 */
public class RecentGroupInfoView extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept so views can be inflated and so activities, toasts and dialogs can be launched from
     * click handlers.
     */
    private Context context;

    // 群昵称
    private TextView nameContent;
    /**
     * Row that opens the group name editor.
     */
    private LinearLayout nameLayout;
    // 群成员信息
    private TextView myInfoContent;
    /**
     * Row that opens the editor for the user's own name inside the group, subject to the nickname
     * lock checked in onClick.
     */
    private LinearLayout myInfoLayout;
    // 二维码
    private LinearLayout qrCodeLayout;
    // 群公告
    private TextView groupNoticeContent;
    /**
     * Shown only when the group has no notice text; tapping it leads to the notice editor for
     * roles 1 and 2.
     */
    private LinearLayout groupNoticeLayout;
    /**
     * Shown instead of groupNoticeLayout when the group has notice text; both rows share one click
     * branch.
     */
    private LinearLayout groupNoticeShowLayout;
    private TextView groupNoticeShowContent;
    // 群管理
    private LinearLayout managerLayout;
    // 文件/图片等
    private LinearLayout messageFileLayout;
    // 置顶
    private SwitchView topSwitch;
    /**
     * Row around topSwitch; it has no click listener, so only the switch itself sends changes.
     */
    private LinearLayout setFirstLayout;
    // 消息免打扰
    private SwitchView muteSwitch;
    private LinearLayout setMuteLayout;
    // 保存到通讯录
    private SwitchView contactSwitch;
    private LinearLayout setContactLayout;
    // 阅后即焚
    private SwitchView burnSwitch;
    /**
     * Row around burnSwitch; in both branches of initData its switch state follows
     * group_destory_readed.
     */
    private RelativeLayout burnLayout;
    // 截屏通知
    private SwitchView screenshotSwitch;
    private RelativeLayout screenshotLayout;
    /**
     * Its text is chosen by initData and differs between encrypted and ordinary groups.
     */
    private TextView screenshotPrompt;
    // 举报
    private LinearLayout reportLayout;
    // 清理会话记录
    private TextView clearMessageButton;
    // 清理会话记录并退出会话
    private TextView clearAndExitButton;

    /**
     * Opens the forbidden-members screen, but only for group roles 1 and 2.
     */
    private LinearLayout forbiddenLayout;
    // 搜索记录
    private LinearLayout searchLayout;
    // 聊天记录
    private LinearLayout recordLayout;
    // 群备注
    private TextView remarkContent;
    private LinearLayout remarkLayout;
    // 加密群隐藏
    private LinearLayout encryptHide1Layout;
    /**
     * This and encryptHide1Layout are hidden for encrypted groups; initData never sets them back
     * to visible.
     */
    private LinearLayout encryptHide2Layout;

    /**
     * Shows the numeric group_id as text.
     */
    private TextView idContent;
    /**
     * Last value passed to initData; role checks in callbacks and onClick read it at event time,
     * so they reflect the most recent fill.
     */
    private GroupInfo groupInfo;
    /**
     * Stays 0 until setGroupId is called; every setting call and every Intent extra in this view
     * uses it.
     */
    private int groupId;
    /**
     * Split setting toggle; its listener and its state are both set through setSwitchStatus
     * overloads.
     */
    private ItemSwitchViewWithNotice splitSwitch;
    private ItemSwitchView gagSwitch;
    private ItemSwitchView nicknameEditSwitch;

    /**
     * Chains to the two-argument constructor with no attributes, which chains to the
     * three-argument one with style 0.
     */
    public RecentGroupInfoView(Context context) {
        this(context, null);
    }

    public RecentGroupInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends here; context must be stored before initViews because inflation
     * and later clicks use it.
     */
    public RecentGroupInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout, looks up each child view and registers listeners; the lookups must
     * follow inflation because they search this view's new children.
     */
    private void initViews() {
        // Attaching to this makes the inflated layout a child of this view, so the findViewById
        // calls below find its rows.
        LayoutInflater.from(context).inflate(R.layout.layout_recent_message_group_info, this);
        nameContent = (TextView) findViewById(R.id.message_group_info_name_content);
        nameLayout = (LinearLayout) findViewById(R.id.message_group_info_name);
        myInfoContent = (TextView) findViewById(R.id.message_group_info_my_info_content);
        myInfoLayout = (LinearLayout) findViewById(R.id.message_group_info_my_info);
        qrCodeLayout = (LinearLayout) findViewById(R.id.message_group_info_qr_code);
        groupNoticeContent = (TextView) findViewById(R.id.message_group_info_group_notice_content);
        groupNoticeLayout = (LinearLayout) findViewById(R.id.message_group_info_group_notice);
        managerLayout = (LinearLayout) findViewById(R.id.message_group_info_manager);
        messageFileLayout = (LinearLayout) findViewById(R.id.message_group_info_message_file);
        topSwitch = (SwitchView) findViewById(R.id.message_group_info_set_first_status);
        setFirstLayout = (LinearLayout) findViewById(R.id.message_group_info_set_first);
        muteSwitch = (SwitchView) findViewById(R.id.message_group_info_set_mute_status);
        setMuteLayout = (LinearLayout) findViewById(R.id.message_group_info_set_mute);
        contactSwitch = (SwitchView) findViewById(R.id.message_group_info_set_contact_status);
        setContactLayout = (LinearLayout) findViewById(R.id.message_group_info_set_contact);
        burnSwitch = (SwitchView) findViewById(R.id.message_group_info_burn_after_reading_status);
        burnLayout = (RelativeLayout) findViewById(R.id.message_group_info_burn_after_reading);
        screenshotSwitch = (SwitchView) findViewById(R.id.message_group_info_screenshot_notice_status);
        screenshotLayout = (RelativeLayout) findViewById(R.id.message_group_info_screenshot_notice);
        screenshotPrompt = (TextView) findViewById(R.id.message_group_info_screenshot_notice_prompt);
        reportLayout = (LinearLayout) findViewById(R.id.message_group_info_report);
        clearMessageButton = (TextView) findViewById(R.id.clear_user_message);
        clearAndExitButton = (TextView) findViewById(R.id.clear_and_exit);
        recordLayout = (LinearLayout) findViewById(R.id.message_group_info_message_record);
        remarkLayout = (LinearLayout) findViewById(R.id.message_group_info_remark);
        remarkContent = (TextView) findViewById(R.id.message_group_info_remark_content);
        encryptHide1Layout = (LinearLayout) findViewById(R.id.group_encrypt_hide1);
        encryptHide2Layout = (LinearLayout) findViewById(R.id.group_encrypt_hide2);
        forbiddenLayout = (LinearLayout) findViewById(R.id.message_group_member_forbidden);
        // The forbidden and record rows are registered here, apart from the block below, but go
        // through the same onClick.
        forbiddenLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        idContent = (TextView) findViewById(R.id.message_group_info_id_content);
        splitSwitch = (ItemSwitchViewWithNotice) findViewById(R.id.message_group_info_split);
        gagSwitch = (ItemSwitchView) findViewById(R.id.message_group_info_gag);
        nicknameEditSwitch = (ItemSwitchView) findViewById(R.id.message_group_info_can_edit_nickname);
        // 群公告
        groupNoticeShowLayout = (LinearLayout) findViewById(R.id.message_group_info_group_notice_show);
        groupNoticeShowContent = (TextView) findViewById(R.id.message_group_info_group_notice_content_show);

        // 搜索记录
        searchLayout = (LinearLayout) findViewById(R.id.message_group_info_message_search);


        // Each clickable row is routed to onClick, which dispatches on the view id.
        nameLayout.setOnClickListener(this);
        myInfoLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        groupNoticeLayout.setOnClickListener(this);
        groupNoticeShowLayout.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        messageFileLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        clearMessageButton.setOnClickListener(this);
        clearAndExitButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        remarkLayout.setOnClickListener(this);
        // 群设置项：类型 2 为群会话，最后一个参数 1 为打开、0 为关闭
        topSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // groupId is read when the switch is toggled, not when the listener is registered,
                // so a setGroupId call made after construction is still picked up.
                MessageInfoManager.getInstant().userOperationSettingItem(2,
                        groupId, 1004, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(2,
                        groupId, 1004, 0);
            }
        });
        // Same pattern as the top switch with setting code 1005; this toggle is sent whatever the
        // user's group role.
        muteSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                MessageInfoManager.getInstant().userOperationSettingItem(2,
                        groupId, 1005, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(2,
                        groupId, 1005, 0);
            }
        });
        // Sends setting code 1006; initData shows this row's switch state only for ordinary groups
        // and hides the row for encrypted ones.
        contactSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                MessageInfoManager.getInstant().userOperationSettingItem(2,
                        groupId, 1006, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(2,
                        groupId, 1006, 0);
            }
        });
        // Role-gated: the change is sent only when IMUIHelper.getGroupRole on the current
        // groupInfo returns 1 or 2. For example, role 0 makes no call at all.
        burnSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                int role = IMUIHelper.getGroupRole(groupInfo);
                if (role == 1 || role == 2) {
                    MessageInfoManager.getInstant().userOperationSettingItem(2,
                            groupId, 1001, 1);
                }
            }

            @Override
            public void toggleToOff() {
                int role = IMUIHelper.getGroupRole(groupInfo);
                if (role == 1 || role == 2) {
                    MessageInfoManager.getInstant().userOperationSettingItem(2,
                            groupId, 1001, 0);
                }
            }
        });
        // Same role gate as the burn switch, with setting code 1003.
        screenshotSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                int role = IMUIHelper.getGroupRole(groupInfo);
                if (role == 1 || role == 2) {
                    MessageInfoManager.getInstant().userOperationSettingItem(2,
                            groupId, 1003, 1);
                }
            }

            @Override
            public void toggleToOff() {
                int role = IMUIHelper.getGroupRole(groupInfo);
                if (role == 1 || role == 2) {
                    MessageInfoManager.getInstant().userOperationSettingItem(2,
                            groupId, 1003, 0);
                }
            }
        });

        // Uses setSwitchStatus with a listener; the boolean overload of the same method sets its
        // displayed state in initData. The change is sent only for roles 1 and 2.
        splitSwitch.setSwitchStatus(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                int role = IMUIHelper.getGroupRole(groupInfo);
                if (role == 1 || role == 2) {
                    MessageInfoManager.getInstant().userOperationSettingItem(2,
                            groupId, 1007, 1);
                }
            }

            @Override
            public void toggleToOff() {
                int role = IMUIHelper.getGroupRole(groupInfo);
                if (role == 1 || role == 2) {
                    MessageInfoManager.getInstant().userOperationSettingItem(2,
                            groupId, 1007, 0);
                }
            }
        });

        // Role-gated like the split switch, sending setting code 1008.
        gagSwitch.setSwitchStatus(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                int role = IMUIHelper.getGroupRole(groupInfo);
                if (role == 1 || role == 2) {
                    MessageInfoManager.getInstant().userOperationSettingItem(2,
                            groupId, 1008, 1);
                }
            }

            @Override
            public void toggleToOff() {
                int role = IMUIHelper.getGroupRole(groupInfo);
                if (role == 1 || role == 2) {
                    MessageInfoManager.getInstant().userOperationSettingItem(2,
                            groupId, 1008, 0);
                }
            }
        });
        // Unlike split and gag, this toggle is sent for any role; onClick separately reads the
        // group_unable_edit_nickname flag to block nickname editing.
        nicknameEditSwitch.setSwitchStatus(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                MessageInfoManager.getInstant().userOperationSettingItem(2,
                        groupId, 1009, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(2,
                        groupId, 1009, 0);
            }
        });

    }

    /**
     * Stores info and fills the rows from it; a null info only clears groupInfo, so later clicks
     * do nothing. Any exception during filling is caught, and the rows already written keep their
     * new values while the rest keep their old ones.
     */
    public void initData(GroupInfo info) {

        try {
            this.groupInfo = info;
            if (groupInfo != null) {
                // Encrypted groups take a shorter path: my info, notice, contact, split, gag,
                // nickname lock and manager rows are not updated here and keep whatever state they
                // had.
                if (CommonUtil.equal(groupInfo.is_encrypt, 1)) {
                    GroupAttachInfo groupAttachIno = info.group_attach_info;
                    encryptHide1Layout.setVisibility(GONE);
                    encryptHide2Layout.setVisibility(GONE);
                    setContactLayout.setVisibility(GONE);

                    nameContent.setText(info.group_name);
                    // Encrypted groups get a one-to-one style prompt; the ordinary branch uses a
                    // group-wide wording.
                    screenshotPrompt.setText("对方在对话中截屏，你会收到通知");
                    reportLayout.setVisibility(GONE);

                    // Concatenating with an empty string turns the numeric group_id into its
                    // decimal text, e.g. 10086 becomes "10086".
                    idContent.setText("" + info.group_id);

                    // Falls back to empty text when the attach info or its remark name is missing,
                    // so a stale remark from an earlier fill is cleared.
                    if (null != groupInfo.group_attach_info && !TextUtils.isEmpty(groupInfo.group_attach_info.group_remark_name)) {
                        remarkContent.setText(groupInfo.group_attach_info.group_remark_name);
                    } else {
                        remarkContent.setText("");
                    }


                    // Each switch is on only when the attach info exists and its flag equals 1; a
                    // missing attach info turns all of them off.
                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_top, 1)) {
                        topSwitch.setState(true);
                    } else {
                        topSwitch.setState(false);
                    }
                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_msg_mute, 1)) {
                        muteSwitch.setState(true);
                    } else {
                        muteSwitch.setState(false);
                    }

                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_destory_readed, 1)) {
                        burnSwitch.setState(true);
                    } else {
                        burnSwitch.setState(false);
                    }
                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_screen_shot_notify, 1)) {
                        screenshotSwitch.setState(true);
                    } else {
                        screenshotSwitch.setState(false);
                    }
                } else {
                    nameContent.setText(info.group_name);
                    screenshotPrompt.setText("群成员在对话中截屏，所有成员会收到通知");
                    idContent.setText("" + info.group_id);
                    GroupAttachInfo groupAttachIno = info.group_attach_info;
                    // Looks up the logged-in user among the group members to fill the my-info row.
                    GroupMemberUserInfo userInfo = IMUIHelper.getGroupMemberUserInfo(info, UserCache.getInstance().getLoginUserId());
                    // If the member is found, this text is replaced a few lines below by
                    // getGroupMemberShowName; if not, the row stays empty.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.remark_name)) {
                        myInfoContent.setText(userInfo.remark_name);
                    } else {
                        myInfoContent.setText("");
                    }

                    // With non-empty notice text the preview row is shown and the placeholder row
                    // hidden; otherwise the reverse. Exactly one of the two is visible after this
                    // step.
                    if (info.group_notice_info != null && !TextUtils.isEmpty(info.group_notice_info.group_notice_content)) {
                        groupNoticeShowContent.setText(info.group_notice_info.group_notice_content);
                        groupNoticeShowLayout.setVisibility(VISIBLE);
                        groupNoticeLayout.setVisibility(GONE);

                    } else {
                        groupNoticeContent.setText("");
                        groupNoticeShowLayout.setVisibility(GONE);
                        groupNoticeLayout.setVisibility(VISIBLE);
                    }

                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_destory_readed, 1)) {
                        burnSwitch.setState(true);
                    } else {
                        burnSwitch.setState(false);
                    }


                    // Repeats the member lookup; when it succeeds the display name from
                    // getGroupMemberShowName is the final text of the my-info row.
                    GroupMemberUserInfo userInfo1 = IMUIHelper.getGroupMemberUserInfo(groupInfo, UserCache.getInstance().getLoginUserId());
                    if (userInfo1 != null) {
                        myInfoContent.setText(IMUIHelper.getGroupMemberShowName(userInfo1));
                    }


                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_top, 1)) {
                        topSwitch.setState(true);
                    } else {
                        topSwitch.setState(false);
                    }
                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_msg_mute, 1)) {
                        muteSwitch.setState(true);
                    } else {
                        muteSwitch.setState(false);
                    }

                    // The contact switch is only set here; in the encrypted branch its row is
                    // hidden instead.
                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_save_in_grouplist, 1)) {
                        contactSwitch.setState(true);
                    } else {
                        contactSwitch.setState(false);
                    }
                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_screen_shot_notify, 1)) {
                        screenshotSwitch.setState(true);
                    } else {
                        screenshotSwitch.setState(false);
                    }

                    // These three ItemSwitchView rows take their state through
                    // setSwitchStatus(boolean), each on when its flag equals 1.
                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_member_split, 1)) {
                        splitSwitch.setSwitchStatus(true);
                    } else {
                        splitSwitch.setSwitchStatus(false);
                    }


                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_msg_gag, 1)) {
                        gagSwitch.setSwitchStatus(true);
                    } else {
                        gagSwitch.setSwitchStatus(false);
                    }

                    if (groupAttachIno != null && CommonUtil.equal(groupAttachIno.group_unable_edit_nickname, 1)) {
                        nicknameEditSwitch.setSwitchStatus(true);
                    } else {
                        nicknameEditSwitch.setSwitchStatus(false);
                    }

                    // The manager row is visible only when the member list exists and its root_uid
                    // equals the logged-in user id; for example, a root_uid of 5 with login id 7
                    // hides it.
                    if (groupInfo.group_member_lists != null && CommonUtil.equal(groupInfo.group_member_lists.root_uid, UserCache.getInstance().getLoginUserId())) {
                        managerLayout.setVisibility(VISIBLE);
                    } else {
                        managerLayout.setVisibility(GONE);
                    }

                    // Same remark fallback as the encrypted branch.
                    if (null != groupInfo.group_attach_info && !TextUtils.isEmpty(groupInfo.group_attach_info.group_remark_name)) {
                        remarkContent.setText(groupInfo.group_attach_info.group_remark_name);
                    } else {
                        remarkContent.setText("");
                    }

                }
            }
        } catch (Exception ex) {
            // The exception is only printed; the caller gets no signal that filling stopped early.
            ex.printStackTrace();
        }

    }

    /**
     * Dispatches a tap by view id. Nothing happens before initData has stored a non-null
     * GroupInfo, and every Intent carries the groupId field, so setGroupId must have been called
     * first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (groupInfo != null) {
            // The three editor branches open EditRemarkActivity and tell it apart by remark_type:
            // 3 for the group name, 2 for the user's name in the group and 4 for the group remark.
            if (id == R.id.message_group_info_name) {
                // 修改群昵称
                Intent intent = new Intent(context, EditRemarkActivity.class);
                intent.putExtra("remark_type", 3);
                intent.putExtra("remark_id", groupId);
                context.startActivity(intent);
            } else if (R.id.message_group_info_my_info == id) {
                // 修改我在群内的信息
                int role = IMUIHelper.getGroupRole(groupInfo);
                // Blocked only when the attach info exists, the nickname lock flag equals 1 and
                // the role is neither 1 nor 2. For example, role 0 with the flag at 1 shows the
                // toast, while role 2 with the flag at 1 opens the editor.
                if (groupInfo != null && groupInfo.group_attach_info != null && CommonUtil.equal(groupInfo.group_attach_info.group_unable_edit_nickname, 1) && (role != 1 && role != 2)) {
                    IMUIHelper.showToast(context, "该群禁止修改昵称");
                } else {

                    Intent intent = new Intent(context, EditRemarkActivity.class);
                    intent.putExtra("remark_type", 2);
                    intent.putExtra("remark_id", groupId);
                    context.startActivity(intent);
                }

            } else if (R.id.message_group_info_remark == id) {//群备注
                Intent intent = new Intent(context, EditRemarkActivity.class);
                intent.putExtra("remark_type", 4);
                intent.putExtra("remark_id", groupId);
                context.startActivity(intent);


            } else if (R.id.message_group_info_qr_code == id) {
                // Opens the QR code screen with contact_type 1 and the group id as session_id.
                Intent intent = new Intent(context, BarCodeActivity.class);
                intent.putExtra("contact_type", 1);
                intent.putExtra("session_id", groupId);
                context.startActivity(intent);

            } else if (R.id.message_group_info_group_notice == id || R.id.message_group_info_group_notice_show == id) {
                int role = IMUIHelper.getGroupRole(groupInfo);
                // Existing notice text opens the read view for any role; with no text the editor
                // opens only for roles 1 and 2, and other roles get a one-button alert instead.
                if ((groupInfo.group_notice_info != null && !TextUtils.isEmpty(
                        groupInfo.group_notice_info.group_notice_content))) {//有公告，显示公告详情页面
                    Intent intent = new Intent(context, GroupNoticeActivity.class);
                    // The whole GroupInfo is put into the Intent as an extra, so the notice
                    // screens receive its current values rather than just the id.
                    intent.putExtra("group_info", groupInfo);
                    context.startActivity(intent);

                } else {//还没公告，编辑公告
                    if (role == 1 || role == 2) {//群主或管理员编辑群公告
                        Intent intent = new Intent(context, EditGroupNoticeActivity.class);
                        intent.putExtra("group_info", groupInfo);
                        context.startActivity(intent);
                    } else {
                        DialogUtil.getInstance().showOnChooseAlertDialog(
                                context,
                                "只有群主能够修改群公告",
                                "确定",
                                null);
                    }
                }

            } else if (R.id.message_group_info_manager == id) {
                Intent intent = new Intent(context, GroupManagerActivity.class);
                intent.putExtra("group_id", groupId);
                context.startActivity(intent);

            } else if (R.id.message_group_info_message_file == id) {
                // Opens the file list through IMUIHelper, passing type 1 with the group id.
                IMUIHelper.getMessageFile(context, 1, groupId);

            } else if (R.id.message_group_info_report == id) {
                // 举报
                Intent intent = new Intent(context, ReportActivity.class);
                // Report target type 2 is paired with the group id as report_id.
                intent.putExtra("report_type",
                        2);
                intent.putExtra("report_id", groupId);
                context.startActivity(intent);
            } else if (R.id.clear_user_message == id) {
                //清空对话
                DialogUtil.getInstance().showHasTitleAlertDialog(context, "", "你确定要清空该聊天记录", "确定", "取消", new DialogUtil.ConfirmCallBack() {
                    @Override
                    public void confirmCallback(Object o) {
                        // Runs only after the user confirms; builds a RecentContact with the group
                        // id and type 1 so MessageCache can find this group's stored messages and
                        // remove them.
                        RecentContact recentContact1 = new RecentContact();
                        recentContact1.setContactId(groupId);
                        recentContact1.setRecentContactType(1);
                        MessageCache.getInstant().removeMessageInfo(recentContact1);
                    }
                });
            } else if (R.id.clear_and_exit == id) {
                // Leaving needs a confirmation; cancelling makes no change.
                DialogUtil.getInstance().showHasTitleAlertDialog(context, "", "你确定要退出该聊天", "确定", "取消", new DialogUtil.ConfirmCallBack() {
                    @Override
                    public void confirmCallback(Object o) {
                        RecentContact recentContact1 = new RecentContact();
                        recentContact1.setContactId(groupId);
                        recentContact1.setRecentContactType(1);
                        // The conversation entry is removed from the cache first, then
                        // operationGroup is called with 3, 0 and the current groupInfo.
                        MessageCache.getInstant().removeRecentContact(recentContact1);
                        MessageInfoManager.getInstant().operationGroup(3, 0, groupInfo);
                    }
                });
            } else if (R.id.message_group_info_message_search == id) {
                // Search and record screens are opened through IMUIHelper with the same type 1 and
                // the group id used for the file list.
                IMUIHelper.getMessageSearch(context, 1, groupId);
            } else if (R.id.message_group_info_message_record == id) {
                IMUIHelper.getMessageRecord(context, 1, groupId);
            } else if (R.id.message_group_member_forbidden == id) {

                int role = IMUIHelper.getGroupRole(groupInfo);
                // Only roles 1 and 2 reach the forbidden-members screen, which receives the full
                // GroupInfo; other roles get a toast.
                if ((role == 1 || role == 2)
                        ) {//群主管理员编辑
                    Intent intent = new Intent(context, GroupForbiddenActivity.class);
                    intent.putExtra("group_info", groupInfo);
                    context.startActivity(intent);
                } else {
                    IMUIHelper.showToast(context, "只有群主和管理员能设置此功能");
                }

            }
        }
    }

    /**
     * Sets the id read by every setting callback and every click handler; until it is called they
     * use 0.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }


}
