/*
 * Sends money from the wallet balance to one user in two server round trips. onClick turns the
 * typed amount into an integer price and sends the transfer details. When onAction sees a
 * successful transfer answer, it opens a password dialog showing the prepay total; the hashed
 * password then pays that prepay order. A successful payment refreshes the wallet, sets RESULT_OK
 * and closes. Failures go through showError, except 1218, a wrong password, which gets its own
 * toast and leaves the screen open.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.PrePayInfo;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.view.PasswordInputEdt;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.utils.TextViewUtil;

/**
 * Transfer to "user_id" from the wallet balance: the transfer is registered (3201, answered with a
 * prepay order), then paid with the payment password (1031, pay type 3 = balance). The server then
 * posts the transfer message into the chat.
 */
public class TransferActivity extends BaseActivity {

    /**
     * This is 0 when the intent has no "user_id".
     */
    private int userId;
    private EditText amountEdit;
    private EditText descEdit;
    /**
     * Held in a field so the input and close listeners created in showPasswordDialog can dismiss
     * it.
     */
    private Dialog passwordDialog;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        userId = getIntent().getIntExtra("user_id", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_transfer, contentLayout);
        amountEdit = (EditText) findViewById(R.id.transfer_amount_edit);
        descEdit = (EditText) findViewById(R.id.transfer_desc_edit);
        TextViewUtil.setPricePoint(amountEdit);
        findViewById(R.id.transfer_confirm).setOnClickListener(this);
        // The cache may have no entry for this user; then the icon is empty and the id is shown as
        // the name.
        UserInfo userInfo = UserCache.getInstance().getUserInfo(userId);
        ImageLoadManager.getInstant().displayHeadImageView(this, (ImageView) findViewById(R.id.transfer_user_icon), userInfo == null ? "" : userInfo.icon, 0, false);
        ((TextView) findViewById(R.id.transfer_user_name)).setText(IMUIHelper.getUserShowName(userInfo, "" + userId));
    }

    @Override
    public void onClick(View v) {
        if (R.id.transfer_confirm == v.getId()) {
            // Amounts of zero or below are refused before anything is sent.
            int amount = com.telvivio.swapshop.library.utils.TextUtils.getPriceCents(amountEdit.getText().toString());
            if (amount <= 0) {
                IMUIHelper.showToast(this, "请输入转账金额");
                return;
            }
            // The sender is always the logged-in user. A successful answer carries the prepay
            // order that onAction passes to showPasswordDialog.
            TransferAccountsDetailInfo detailInfo = new TransferAccountsDetailInfo.Builder()
                    .transfer_from_uid(UserCache.getInstance().getLoginUserId())
                    .to_uid(userId)
                    .transfer_amount(amount)
                    .transfer_desc(descEdit.getText().toString())
                    .build();
            showDialog();
            MessageInfoManager.getInstant().transferAccounts(detailInfo);
        }
    }

    private void showPasswordDialog(final PrePayInfo prePayInfo) {
        // The view is inflated against contentLayout for its layout params but not attached to it;
        // the Dialog becomes its parent.
        View passwordView = LayoutInflater.from(this).inflate(R.layout.layout_transfer_password, contentLayout, false);
        ((TextView) passwordView.findViewById(R.id.password_title)).setText("请输入支付密码");
        ((TextView) passwordView.findViewById(R.id.transfer_title)).setText("转账");
        ((TextView) passwordView.findViewById(R.id.transfer_amount)).setText(com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(prePayInfo.total_fee == null ? 0 : prePayInfo.total_fee));
        PasswordInputEdt passwordInput = (PasswordInputEdt) passwordView.findViewById(R.id.transfer_password);
        passwordInput.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String password) {
                // The password dialog closes before the request. The waiting dialog then covers
                // the request until onAction handles the pay-info action.
                passwordDialog.dismiss();
                showDialog();
                // Pay type 3 pays from balance. The prepay order from the transfer step is passed
                // on unchanged, and only the password's hash is sent.
                MessageInfoManager.getInstant().getPayInfo(3, prePayInfo, Md5Helper.encode(password));
            }
        });
        passwordView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        passwordDialog = new Dialog(this, R.style.DialogTheme);
        passwordDialog.setContentView(passwordView);
        passwordDialog.show();
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.transfer.account".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // On success the answer carries the prepay order to confirm with a password.
                showPasswordDialog((PrePayInfo) intent.getSerializableExtra("prepay_info"));
            } else {
                showError("转账", resultCode, intent);
            }
        } else if ("com.telvivio.swapshop.action.get.pay.info".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                IMUIHelper.showToast(this, "转账成功");
                // Requests the wallet again so its balance reflects the deduction.
                MessageInfoManager.getInstant().getWalletInfo();
                // A caller that started this screen for a result learns that the transfer went
                // through.
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 1218) {
                IMUIHelper.showToast(this, "支付密码错误，请重试");
            } else {
                showError("支付", resultCode, intent);
            }
        }
    }

    private void showError(String what, int resultCode, Intent intent) {
        // -2 opens login and closes. Other negative codes are timeouts, named by `what`. Positive
        // codes show result_string, or nothing at all when it is empty.
        if (resultCode == -2) {
            IMUIHelper.jumpToLogin(this);
            finish();
        } else if (resultCode < 0) {
            IMUIHelper.showToast(this, what + getString(R.string.time_out));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("result_string"))) {
            IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Asks the server for this user's details once the IM service is connected.
        MessageInfoManager.getInstant().getUserDetailByProto(userId);
    }

    @Override
    protected String getBarTitle() {
        return "转账";
    }
}
