/*
 * Lets the user authorize the app with Alipay and then binds that authorization to the account, in
 * four steps across this class. A click on the auth button asks MessageInfoManager for the
 * third-login config and shows a progress dialog. The config arrives as a broadcast in onAction,
 * which runs the SDK's authV2 on a new thread and posts the result map to the handler as message
 * 1002. The handler checks the status codes, builds a UserPlatformInfo and calls bindThirdLogin;
 * the bind broadcast, again handled in onAction, closes the screen on success. Both broadcasts
 * share similar result-code handling for login expiry, timeouts and server messages.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.config.AuthResult;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.chenenyu.router.annotation.Route;

import java.util.Map;

/**ali授权登录
 */
@Route({"aoelailiao://platformapi/aliAuth", "aoelailiao://aliAuth"})
public class AliAuthActivity extends BaseActivity implements View.OnClickListener {
    private Button authButton;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_ali_auth, contentLayout);

        authButton = (Button) findViewById(R.id.ali_auth);
        authButton.setOnClickListener(this);
    }

    @Override
    protected String getBarTitle() {
        return "授权";
    }

    @Override
    public void onClick(View v) {
        // The progress dialog shown here stays up until the config broadcast reaches onAction and
        // dismisses it.
        if(v.getId() == R.id.ali_auth) {
            MessageInfoManager.getInstant().getThirdLoginConfig(1);
            showDialog("", "", false);
        }
    }

    @Override
    protected void initHandler() {
        super.initHandler();

        // The handler is created without a looper argument, so it runs on the thread that calls
        // initHandler. The background auth thread relays its result map through it as what 1002,
        // so the Toast and dialog calls happen here and not on the worker thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1002) {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，其他状态码表示失败
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // This line is only reached when both codes match. The Alipay uid goes
                        // into wx_union_id, the open id into login_id and the auth code into
                        // login_passwd_token. The dialog shown afterwards waits for the bind
                        // broadcast.
                        UserPlatformInfo alipayInfo = new UserPlatformInfo.Builder()
                                .login_type(6)
                                .wx_union_id(authResult.getUid())
                                .login_id(authResult.getAlipayOpenId())
                                .login_passwd_token(authResult.getAuthCode())
                                .build();
                        MessageInfoManager.getInstant().bindThirdLogin(1, alipayInfo, "");
                        showDialog("", "", false);
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(AliAuthActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        };
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // For the config reply, only result 0 together with operation_type 1 starts authorization.
        // Any other operation type is ignored after the dialog is dismissed.
        if (action.equals("com.telvivio.swapshop.action.get.third.platform.config")) {
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                final String authInfo = intent.getStringExtra("third_login_config");
                int operationType = intent.getIntExtra("operation_type", 0);
                if (operationType == 1) {
                    // authV2 returns only once the user has finished in the Alipay UI, so it runs
                    // on its own thread. The result map comes back to the handler as message 1002.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(AliAuthActivity.this);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(authInfo, true);

                            Message msg = new Message();
                            msg.what = 1002;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };

                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            } else if (result_code == -2) {
                // A -2 code sends the user to login and closes this screen. Other negative codes
                // are shown as a timeout, and positive non-zero codes show the server's
                // result_string, or a generic message when it is absent.
                IMUIHelper.jumpToLogin(AliAuthActivity.this);
                finish();
            } else if (result_code == 1102) {
                startActivity(new Intent(this, AliAuthActivity.class));
            } else if (result_code < 0) {
                IMUIHelper.showToast(this, "获取红包" + getString(R.string.time_out));
            } else {
                String string = intent.getStringExtra("result_string");
                if (string != null) {
                    IMUIHelper.showToast(this, string);
                } else {
                    IMUIHelper.showToast(this, "未知错误");
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.bind.third.platform")) {
            // For the bind reply, this dismisses the dialog shown after authorization. Only result
            // 0 with operation_type 1 reports success and finishes the screen; a successful reply
            // with any other operation type does nothing.
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                int operationType = intent.getIntExtra("operation_type", 0);
                if(operationType == 1) {
                    IMUIHelper.showToast(this, "绑定成功");
                    finish();
                }
            } else if (result_code == -2) {
                IMUIHelper.jumpToLogin(AliAuthActivity.this);
                finish();
            } else if (result_code < 0) {
                IMUIHelper.showToast(this, "获取红包" + getString(R.string.time_out));
            } else {
                String string = intent.getStringExtra("result_string");
                if (string != null) {
                    IMUIHelper.showToast(this, string);
                } else {
                    IMUIHelper.showToast(this, "未知错误");
                }
            }
        }
    }
}
