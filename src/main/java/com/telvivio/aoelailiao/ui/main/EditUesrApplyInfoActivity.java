/*
 * Lets the user write the verification message that goes with a friend request. onLayoutReady
 * reads the target UserInfo and a from_type value from the intent. initData prefills the box with
 * "我是" followed by the login user's nickname. The header's right button sends friendship operation
 * 1 with from_type, the target and the text. onAction closes with a confirmation toast on a 0
 * result, and otherwise shows a timeout or the returned result_string.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;

public class EditUesrApplyInfoActivity extends BaseActivity {
    private EmojiconEditText applyInfoEdit;
    private UserInfo targetUserInfo;
    private int fromType;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // A missing from_type defaults to 0, and the value is passed unchanged to
        // operationFriendShip.
        fromType = getIntent().getIntExtra("from_type", 0);
        targetUserInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
    }

    @Override
    protected void initData(Bundle bundle){
        headerView.setRightText("完成").setTextColor(IMUIHelper.getColor(currentActivity, R.color.position_color) );
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check is made on the text, so an empty message is sent as it is.
                MessageInfoManager.getInstant().operationFriendShip(1, fromType, targetUserInfo, applyInfoEdit.getText().toString() );
            }
        });
        LayoutInflater.from(currentActivity).inflate(R.layout.activity_edit_apply_info,contentLayout);
        applyInfoEdit= (EmojiconEditText) findViewById(R.id.apply_info);

        // Without a cached login user, the box starts empty and the cursor is left where it is.
        UserDetailInfo userDetailInfo = UserCache.getInstance().getLoginUserInfo();
        if( userDetailInfo != null ){
            applyInfoEdit.setText("我是" + userDetailInfo.user_info.nickname );
            applyInfoEdit.setSelection( applyInfoEdit.getText().length() );
        }
    }

    @Override
    public void onAction( String action,  Intent intent ) {
        super.onAction(action, intent);
        if( action.equals( "com.telvivio.swapshop.action.operation.friendship" ) ){
            int result_code = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if( result_code == 0 ){
                IMUIHelper.showToast( currentActivity, "好友验证消息已发送，等待对方验证" );
                finish();
            }else if( result_code < 0 ) {
                IMUIHelper.showToast( this, "验证消息发送超时" + getString( R.string.time_out ) );
            }else {
                IMUIHelper.showToast( this, intent.getStringExtra("result_string") );
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "好友验证";
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onIMServiceConnected() {

    }
}
