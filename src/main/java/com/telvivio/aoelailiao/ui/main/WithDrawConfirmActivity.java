/*
 * Shows a withdrawal built by WithDrawAliActivity for review, then submits it once the user enters
 * a payment password in a dialog. onLayoutReady reads the WithDrawInfo from a serializable extra,
 * and initData, the password dialog and its input listener all read it afterwards. A completed
 * password dismisses the dialog and sends the withdrawal with the encoded password through
 * MessageInfoManager. The reply comes back in onAction: on success the screen closes, result code
 * 1218 offers a retry or a password reset, and any other result shows a toast and keeps the screen
 * open.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.ui.main.view.PasswordInputEdt;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.utils.TextUtils;
import com.aries.ui.widget.alert.UIAlertDialog;

public class WithDrawConfirmActivity extends BaseActivity implements View.OnClickListener {

    private TextView amountText;
    private TextView nameTitleText;
    private TextView nameText;
    private TextView accountTypeTitleText;
    private TextView accountText;
    private RelativeLayout aliAccountLayout;
    private Button confirmButton;

    private WithDrawInfo withDrawInfo;

    private Dialog passwordDialog;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Without this extra there is nothing to confirm, so the screen sets skipTitleBar and
        // finishes straight away.
        withDrawInfo = (WithDrawInfo) getIntent().getSerializableExtra("with_draw_info");
        if (withDrawInfo == null) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    protected String getBarTitle() {
        return "确认提现信息";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_with_draw_confirm, contentLayout);
        amountText = (TextView) findViewById(R.id.exchange_amount);
        nameTitleText = (TextView) findViewById(R.id.exchange_name_title);
        nameText = (TextView) findViewById(R.id.exchange_name);
        accountTypeTitleText = (TextView) findViewById(R.id.account_type_title);
        accountText = (TextView) findViewById(R.id.exchange_account);
        aliAccountLayout = (RelativeLayout) findViewById(R.id.ali_account_layout);
        confirmButton = (Button) findViewById(R.id.exchange_confirm);
        confirmButton.setOnClickListener(this);

        accountText.setText(withDrawInfo.account_id);
        // The int amount is formatted by TextUtils.getFloatPrice; the password dialog uses the
        // same call, so both show the same figure.
        amountText.setText(TextUtils.getFloatPrice(withDrawInfo.amount));

        // Only account types 1 and 2 fill the name row. Type 1 also shows the account row titled
        // for Alipay, and type 2 hides that row; any other type leaves these views as the layout
        // defines them.
        if (CommonUtil.equal(withDrawInfo.account_type, 1)) {
            aliAccountLayout.setVisibility(View.VISIBLE);
            accountTypeTitleText.setText("支付宝账号");
            nameTitleText.setText("姓名");
            nameText.setText(withDrawInfo.account_name);

        } else if (CommonUtil.equal(withDrawInfo.account_type, 2)) {
            aliAccountLayout.setVisibility(View.GONE);
            nameTitleText.setText("姓名");
            nameText.setText(withDrawInfo.account_name);
        }
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        if (R.id.exchange_confirm == v.getId()) {
            showPasswordDialog();
        }
    }

    // Shows the payment password dialog; a completed input submits the withdrawal
    private void showPasswordDialog() {
        // contentLayout is passed only for layout parameters, since attachToRoot is false, and the
        // view ends up inside the dialog. Each call builds a new view and Dialog and stores the
        // Dialog in passwordDialog, which the listeners below read when they run.
        View passwordView = LayoutInflater.from(this).inflate(R.layout.layout_transfer_password, contentLayout, false);

        TextView passwordTitleText = (TextView) passwordView.findViewById(R.id.password_title);
        passwordTitleText.setText("提现");

        PasswordInputEdt passwordInputEdt = (PasswordInputEdt) passwordView.findViewById(R.id.transfer_password);
        passwordInputEdt.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String password) {
                // passwordDialog is assigned further down in this method, before show(), so it is
                // set by the time a finished input can reach this listener.
                passwordDialog.dismiss();

                // The password goes through Md5Helper.encode before userWithDraw, so the raw typed
                // text is not what gets sent.
                MessageInfoManager.getInstant().userWithDraw(withDrawInfo, Md5Helper.encode(password));
            }
        });
        TextView receiveTitleText = (TextView) passwordView.findViewById(R.id.transfer_title);
        receiveTitleText.setText("提现");

        ((ImageView) passwordView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        TextView transferAmountText = (TextView) passwordView.findViewById(R.id.transfer_amount);
        transferAmountText.setText(TextUtils.getFloatPrice(withDrawInfo.amount));


        passwordDialog = new Dialog(this, R.style.DialogTheme);
        passwordDialog.setContentView(passwordView);
        Window window = passwordDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is fixed at 270 dp, converted to pixels for this device, and the height
        // follows the content.
        params.width = CommonUtil.dip2px(270, this);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Asks for the keyboard on the password field before the dialog is shown.
        passwordInputEdt.showKeybord();
        passwordDialog.show();
    }

    @Override
    public void onAction(String action, Intent data) {
        super.onAction(action, data);

        if ("com.telvivio.swapshop.action.user.with.draw".equals(action)) {
            // A missing result_code becomes -1 and is reported below as a timeout.
            final int resultCode = data.getIntExtra("result_code", -1);

            if (resultCode == 0) {
                IMUIHelper.showToast(WithDrawConfirmActivity.this, "提现申请已提交");
                WithDrawConfirmActivity.this.finish();

            } else if (1218 == resultCode) {
                // 1218: wrong payment password
                new UIAlertDialog.DividerIOSBuilder(this).setMessage("支付密码错误，请重试")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens AuthPhoneActivity with auth_phone_type 3, and this screen
                                // stays open underneath it.
                                Intent intent = new Intent(WithDrawConfirmActivity.this, AuthPhoneActivity.class);
                                intent.putExtra("auth_phone_type", 3);
                                startActivity(intent);
                            }
                        }).setNegativeButtonTextColorResource(R.color.dialog_color)
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry builds a new password dialog for the same withdrawal data.
                                showPasswordDialog();
                            }
                        }).setPositiveButtonTextColorResource(R.color.dialog_color)
                        .setMinHeight(CommonUtil.dip2px(100, this)).create().setDimAmount(0.6f).show();

            } else if (resultCode < 0) {
                // Timeouts and other errors do not finish the screen, unlike success, so the user
                // can confirm again.
                IMUIHelper.showToast(this, "提现" + getString(R.string.time_out));

            } else {
                IMUIHelper.showToast(this, data.getStringExtra("result_string"));
            }
        }
    }
}
