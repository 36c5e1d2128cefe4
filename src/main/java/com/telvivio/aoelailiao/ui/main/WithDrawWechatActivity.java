/*
 * Gathers a WeChat account and a real name for a withdrawal and passes them on for confirmation.
 * Once the service is connected, it asks for the saved WeChat withdrawal account; if one comes
 * back, it fills in the account and name. Tapping the account field instead runs a WeChat
 * authorisation through the Umeng share API, whose openid replaces the account. Confirm checks
 * that both are present and starts WithDrawConfirmActivity with a WithDrawInfo. This screen closes
 * when a successful withdraw answer arrives.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.WithDrawAccountInfo;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.log.Log;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

/**
 * Withdrawal of "with_draw_amount" to WeChat (account_type 2), the WeChat side of
 * WithDrawAliActivity: the account is the saved one (3215, type 2) or the openid of a WeChat
 * authorisation; with the real name it goes to WithDrawConfirmActivity.
 */
public class WithDrawWechatActivity extends BaseActivity {

    /**
     * The amount comes from the intent and is passed on unchanged; it is 0 if missing.
     */
    private int amount;
    /**
     * Set only through showAccount; confirm refuses while it is empty.
     */
    private String openId;
    private TextView accountText;
    private EditText nameInput;
    private Button confirmButton;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        amount = getIntent().getIntExtra("with_draw_amount", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_with_draw_wechat, contentLayout);
        accountText = (TextView) findViewById(R.id.with_draw_wechat_account);
        nameInput = (EditText) findViewById(R.id.with_draw_wechat_name);
        confirmButton = (Button) findViewById(R.id.with_draw_confirm);
        accountText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void authWeixin() {
        UMShareAPI shareAPI = UMShareAPI.get(this);
        // Without the WeChat app installed, authorisation is not attempted.
        if (!shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            IMUIHelper.showToast(this, "需要安装微信");
            return;
        }
        shareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Only a non-empty openid is accepted. "name" may be absent, and showAccount then
                // shows a generic label.
                if (data != null && !TextUtils.isEmpty(data.get("openid"))) {
                    showAccount(data.get("openid"), data.get("name"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.e("weixin auth error " + t);
                IMUIHelper.showToast(WithDrawWechatActivity.this, "微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private void showAccount(String account, String nickname) {
        openId = account;
        // A nickname shows as "微信: " plus the nickname. A null nickname, as passed for a saved
        // account, shows the authorised label instead.
        accountText.setText(TextUtils.isEmpty(nickname) ? "已授权微信" : "微信: " + nickname);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.with_draw_wechat_account == id) {
            authWeixin();
        } else if (R.id.with_draw_confirm == id) {
            if (TextUtils.isEmpty(openId)) {
                IMUIHelper.showToast(this, "请先授权微信");
            } else if (TextUtils.isEmpty(nameInput.getText())) {
                IMUIHelper.showToast(this, "请输入真实姓名");
            } else {
                // account_type 2 marks WeChat, and the name is sent exactly as typed.
                WithDrawInfo withDrawInfo = new WithDrawInfo.Builder()
                        .amount(amount)
                        .account_type(2)
                        .account_id(openId)
                        .account_name(nameInput.getText().toString())
                        .build();
                Intent intent = new Intent(this, WithDrawConfirmActivity.class);
                intent.putExtra("with_draw_info", withDrawInfo);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Operation type 0 with a type-2 account asks for the saved WeChat accounts. onAction
        // accepts the answer only when operation_type is 0.
        MessageInfoManager.getInstant().operationWithDrawAccountListInfo(new WithDrawAccountInfo.Builder().type(2).build(), 0);
    }

    @Override
    public void onAction(String action, Intent data) {
        super.onAction(action, data);
        if ("com.telvivio.swapshop.action.user.with.draw".equals(action)) {
            // Only a successful withdraw answer closes this form; other results leave it as it is.
            if (data.getIntExtra("result_code", -1) == 0) {
                finish();
            }
        } else if ("com.telvivio.swapshop.action.operation.with.draw.account".equals(action)
                && data.getIntExtra("operation_type", 0) == 0) {
            int resultCode = data.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                ArrayList<WithDrawAccountInfo> accountInfos = (ArrayList<WithDrawAccountInfo>) data.getSerializableExtra("with_draw_account_info");
                if (accountInfos != null && !accountInfos.isEmpty()) {
                    // Only the first saved account is used. Its name fills the input, where the
                    // user can still edit it.
                    showAccount(accountInfos.get(0).account_id, null);
                    nameInput.setText(accountInfos.get(0).account_name);
                }
            } else if (resultCode < 0) {
                // Negative codes show a timeout toast; positive ones show the server's
                // result_string.
                IMUIHelper.showToast(this, "操作" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, data.getStringExtra("result_string"));
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "提现到微信";
    }
}
