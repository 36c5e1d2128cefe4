/*
 * Edits the login user's signature. initData inflates the layout, prefills the box from the cached
 * login user, and tints the header's right button gray when the box is empty and a fixed color
 * otherwise. Pressing the right button with non-empty text uploads it as item setting 6 through
 * MessageInfoManager. onAction closes the screen on a 0 result from the change.user.info action,
 * sends a -2 result to login, and shows a toast for the other codes.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.ItemSettingInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;

public class EditSignActivity extends BaseActivity {

    private EmojiconEditText signEdit;
    private TextView confirmButton;

    @Override
    protected void initData(Bundle bundle){

        // The right button's view is kept so that updateConfirmButtonColor can recolor it.
        confirmButton= headerView.setRightText("完成");
        headerView.clearLeftView();
        headerView.setLeftText("取消");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty signature is never sent, so pressing the button with an empty box does
                // nothing.
                if (!TextUtils.isEmpty(signEdit.getText()) ) {
                    ItemSettingInfo itemSettingInfo = new ItemSettingInfo.Builder().item_no(6).item_value(signEdit.getText().toString()).build();
                    MessageInfoManager.getInstant().uploadUserInfoChange(itemSettingInfo);
                }
            }
        });

        LayoutInflater.from(this).inflate(R.layout.activity_edit_sign,contentLayout);
        signEdit = (EmojiconEditText) findViewById(R.id.sign_content);
        // The confirm button is recolored after every edit, including the prefill set by
        // fillCurrentSign.
        signEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButtonColor();
            }
        });

        fillCurrentSign();

        // Called again after the prefill so the color is right even when no text was set. For
        // example, with no cached login user the box stays empty and the button gray.
        updateConfirmButtonColor();
    }

    private void updateConfirmButtonColor() {
        if (TextUtils.isEmpty(signEdit.getText())) {
            confirmButton.setTextColor(IMUIHelper.getColor(currentActivity,R.color.gray_c7));
        } else {
            confirmButton.setTextColor(Color.parseColor("#ffae46ff"));
        }
    }

    @Override
    protected String getBarTitle() {
        return "备注";
    }

    private void fillCurrentSign() {

        headerView.setTitle( "设置个性签名");

        if( UserCache.getInstance().getLoginUserInfo() != null ) {
            signEdit.setText(UserCache.getInstance().getLoginUserInfo().user_sign );
        }
        // Moves the cursor to the end of the prefilled signature.
        signEdit.setSelection( signEdit.getText().toString().length());


    }

    @Override
    public void onClick(View view) {
        // A view with the remark_clear id empties the box, and the text watcher then turns the
        // button gray.
        switch (view.getId()) {
            case R.id.remark_clear:
                signEdit.setText("");
                break;
        }
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onAction(String action,  Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.change.user.info")) {
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                finish();
            } else if( result_code == -2){
                IMUIHelper.jumpToLogin( this );
                finish();
            }else if (result_code  < 0  ) {
                IMUIHelper.showToast( this, "修改个性签名" + getString( R.string.time_out ) );
            }else {
                String errorString = intent.getStringExtra("result_string");
                if( errorString != null ){
                    IMUIHelper.showToast( this, errorString);
                }else {
                    IMUIHelper.showToast( this, "未知错误");
                }
            }
        }
    }
}
