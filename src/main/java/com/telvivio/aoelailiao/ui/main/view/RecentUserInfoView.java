/*
 * Shows the settings panel for a one-to-one chat and turns each user action into a call on
 * MessageInfoManager, MessageCache or IMUIHelper, or into a started activity. The constructors
 * inflate the layout and attach every listener once. The listeners read the uid field only when
 * they fire, so setUid must run before the user touches anything. initData later copies the state
 * held in a UserDetailInfo into the four switches. Each switch sends userOperationSettingItem(1,
 * uid, code, 1) when turned on and the same call with 0 when turned off, each switch with its own
 * code.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.UserAttachInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.ui.main.RecentMessageInfoActivity;
import com.telvivio.aoelailiao.ui.main.ReportActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.DialogUtil;
import com.aries.ui.widget.alert.UIAlertDialog;

public class RecentUserInfoView extends LinearLayout {

    private RelativeLayout burnAfterReadingContainer;
    private SwitchView burnAfterReadingSwitch;
    private SwitchView topSwitch;
    private LinearLayout topContainer;
    private TextView clearMessageText;
    private LinearLayout encryptSendContainer;

    /**
     * Contact id shared by every listener below; it starts at 0 and is read at click time, so a
     * value stored by setUid after construction still takes effect.
     */
    private int uid;
    private Context context;
    private LinearLayout muteContainer;
    private SwitchView muteSwitch;
    /**
     * Last non-null detail passed to initData; the one-sided clear action only checks that it is
     * non-null before removing the cached conversation.
     */
    private UserDetailInfo userDetailInfo;
    private LinearLayout searchContainer;
    private LinearLayout recordContainer;
    private LinearLayout fileContainer;
    private View reportView;
    /**
     * Optional handler supplied by the host; the encrypt-send row forwards its clicks here and
     * does nothing while this is null.
     */
    private View.OnClickListener encryptClickListener;
    private ItemSwitchViewWithNotice screenShotNoticeItem;

    public RecentUserInfoView(Context context) {
        this(context, null);
    }

    public RecentUserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated and the listeners
     * attached exactly once per instance.
     */
    public RecentUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly under this
        // LinearLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_recent_message_user_info,
                this);
        topSwitch = ((SwitchView) findViewById(R.id.message_user_info_set_first_status));
        topContainer = ((LinearLayout) findViewById(R.id.message_user_info_set_first));
        muteSwitch = ((SwitchView) findViewById(R.id.message_user_info_set_mute_status));
        muteContainer = ((LinearLayout) findViewById(R.id.message_user_info_set_mute));
        burnAfterReadingSwitch = ((SwitchView) findViewById(R.id.message_user_info_burn_after_reading_status));
        burnAfterReadingContainer = ((RelativeLayout) findViewById(R
                .id.message_user_info_burn_after_reading));
        clearMessageText = ((TextView) findViewById(R.id.clear_user_message));
        screenShotNoticeItem = findViewById(R.id.message_user_screen_shot_notice);
        fileContainer = ((LinearLayout) findViewById(R.id.message_user_info_message_file));
        // The lambdas capture the field rather than its current value, so the uid used is whatever
        // setUid last stored.
        fileContainer.setOnClickListener(v -> IMUIHelper.getMessageFile(context, 0, uid));
        recordContainer = ((LinearLayout) findViewById(R.id.message_user_info_message_record));
        recordContainer.setOnClickListener(v -> IMUIHelper.getMessageRecord(context, 0, uid));
        topSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // Turning on sends 1 and turning off sends 0 for code 1004; the next three
                // switches follow the same pattern with codes 1005, 1001 and 1003.
                MessageInfoManager.getInstant().userOperationSettingItem(1, uid, 1004, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(1, uid, 1004, 0);

            }
        });

        muteSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                MessageInfoManager.getInstant().userOperationSettingItem(1, uid, 1005, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(1, uid, 1005, 0);

            }
        });
        burnAfterReadingSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                MessageInfoManager.getInstant().userOperationSettingItem(1, uid, 1001, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(1, uid, 1001, 0);

            }
        });

        // The screenshot item wraps its own switch, so the listener is attached through
        // setSwitchStatus rather than setOnStateChangedListener.
        screenShotNoticeItem.setSwitchStatus(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn() {
                MessageInfoManager.getInstant().userOperationSettingItem(1, uid, 1003, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(1, uid, 1003, 0);
            }
        });

        TextView clearButton = findViewById(R.id.message_user_info_clear);
        // The button is shown only when the flag equals exactly 1; any other value hides it and
        // removes it from the layout.
        clearButton.setVisibility(FeatureSwitch.FEATURE_CLEAR_MESSAGE_HISTORY_BOTH == 1 ? VISIBLE : GONE);

        // The confirm text sits on the builder's negative button, which runs the clear; the cancel
        // text sits on the positive button, which has no listener and only closes the dialog.
        clearButton.setOnClickListener(v -> new UIAlertDialog.DividerIOSBuilder(context)
                    .setMessage("此操作将清空双方的聊天记录，是否确认删除？")
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("确定", (dialog, which) -> {
                        ((RecentMessageInfoActivity)context).showDialog();
                        // The host context is cast to RecentMessageInfoActivity before
                        // clearMsgHistory runs, so this view must be hosted by that activity or
                        // confirming throws ClassCastException.
                        MessageInfoManager.getInstant().clearMsgHistory(uid);
                    })
                    .setPositiveButton("取消", null)
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show());

        searchContainer = ((LinearLayout) findViewById(R.id.message_user_info_message_search));
        searchContainer.setOnClickListener(v -> IMUIHelper.getMessageSearch(context, 0, uid));
        clearMessageText.setOnClickListener(v -> {
            // Removes only the locally cached conversation (contact id uid, type 0) through
            // MessageCache, unlike the button above, which calls clearMsgHistory; if initData
            // never received a non-null detail, confirming does nothing.
            DialogUtil.getInstance().showHasTitleAlertDialog(context, "", "你确定要清空该聊天记录", "确定", "取消", (dialog) -> {
                if (userDetailInfo != null) {
                    RecentContact recentContact = new RecentContact();
                    recentContact.setContactId(uid);
                    recentContact.setRecentContactType(0);
                    MessageCache.getInstant().removeMessageInfo(recentContact);
                }

            });
        });
        encryptSendContainer = ((LinearLayout) findViewById(R
                .id.user_btn_send_encrypt));

        encryptSendContainer.setOnClickListener(v -> {
            if (encryptClickListener != null) {
                encryptClickListener.onClick(encryptSendContainer);
            }
        });
        reportView = findViewById(R.id.message_group_info_report);
        // Opens ReportActivity with report_type 1 and the contact id as report_id.
        reportView.setOnClickListener((v) -> {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("report_type", 1);
            intent.putExtra("report_id", uid);
            context.startActivity(intent);
        });
    }

    public void setUid(int uid) {
        this.uid = uid;

    }

    public void setEncryptClickListener(View.OnClickListener onClickListener) {
        this.encryptClickListener = onClickListener;
    }

    /**
     * A null argument leaves every switch and the stored detail untouched, and
     * detailInfo.user_info must be non-null or the field read throws NullPointerException. The
     * burn-after-reading switch turns on for any non-zero destory_readed (2 turns it on), while
     * the top, mute and screenshot switches turn on only for exactly 1. A null user_attach_info
     * turns all four off.
     */
    public void initData(UserDetailInfo detailInfo) {
        if (detailInfo != null) {
            userDetailInfo = detailInfo;
            UserAttachInfo userAttachInfo = detailInfo.user_info.user_attach_info;
            if (userAttachInfo != null && !CommonUtil.equal(userAttachInfo.destory_readed, 0)) {
                burnAfterReadingSwitch.setState(true);
            } else {
                burnAfterReadingSwitch.setState(false);
            }

            if (userAttachInfo != null && CommonUtil.equal(userAttachInfo.msg_top, 1)) {
                topSwitch.setState(true);
            } else {
                topSwitch.setState(false);
            }

            if (userAttachInfo != null && CommonUtil.equal(userAttachInfo.msg_mute, 1)) {
                muteSwitch.setState(true);
            } else {
                muteSwitch.setState(false);
            }
            if (userAttachInfo != null && CommonUtil.equal(userAttachInfo.msg_screen_shot_notify, 1)) {
                screenShotNoticeItem.setSwitchStatus(true);
            } else {
                screenShotNoticeItem.setSwitchStatus(false);
            }
        }
    }
}
