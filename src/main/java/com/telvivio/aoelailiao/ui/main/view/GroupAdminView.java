/*
 * Shows one group member in a group create or edit screen: the display name, the avatar from
 * UserCache and a delete icon. Callers set the type and the member first, then call initData to
 * push them into the views. The caller attaches the delete click handler directly to the icon.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

/**
 * 创建群||编辑群子选项
 */
public class GroupAdminView extends LinearLayout {

    // 展示
    public static final int GROUP_TYPE_SHOW = 1;
    // 可编辑
    public static final int GROUP_TYPE_EDIT = 2;

    private ImageView memberIcon;
    private EmojiconTextView memberName;
    private ImageView adminDelete;

    private Context context;
    private GroupMemberUserInfo memberUserInfo;

    /**
     * Defaults to show mode, so the delete icon is hidden unless some other value is set through
     * setType before initData.
     */
    private int type = GROUP_TYPE_SHOW;

    public GroupAdminView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public GroupAdminView(Context context) {
        this(context, null);
    }

    public GroupAdminView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_group_admin, this);

        memberIcon = (ImageView) findViewById(R.id.group_member_icon);
        memberName = (EmojiconTextView) findViewById(R.id.group_member_name);
        adminDelete = (ImageView) findViewById(R.id.group_admin_delete);
    }

    /**
     * Only stores the value; it takes effect at the next initData call, as does
     * setGroupMemberUserInfo.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setGroupMemberUserInfo(GroupMemberUserInfo memberUserInfo) {
        this.memberUserInfo = memberUserInfo;
    }

    /**
     * 设置子user相关数据
     */
    public void initData() {
        // With no member set, nothing is updated, including the delete icon's visibility.
        if (memberUserInfo != null) {
            memberName.setText(IMUIHelper.getGroupMemberShowName(memberUserInfo));
            UserInfo userInfo = UserCache.getInstance().getUserInfo(memberUserInfo.member_uid);
            // If the member's user is not cached, the avatar view keeps whatever it showed before.
            if (userInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(context, memberIcon, userInfo.icon, 0, false);
            }

            if (type == GROUP_TYPE_SHOW) {
                adminDelete.setVisibility(View.GONE);
            } else {
                adminDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The listener goes on the delete icon itself; it stays attached while the icon is GONE, but a
     * GONE view receives no taps.
     */
    public void setGroupAdminDeleteClickListener(OnClickListener listener) {
        adminDelete.setOnClickListener(listener);
    }
}
