/*
 * Collects the Alipay account name and number for withdrawing an amount passed in by the caller,
 * then hands them to WithDrawConfirmActivity in a WithDrawInfo with account_type 1. Once the IM
 * service connects, it requests the saved withdrawal accounts of type 1 and pre-fills both fields
 * from the first one returned. A text watcher on both fields keeps the confirm button enabled only
 * while neither field is empty. Replies arrive through onAction: a failed account lookup closes
 * the screen, and so does a successful withdrawal reply.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.WithDrawAccountInfo;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;

public class WithDrawAliActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the "with_draw_amount" extra and is 0 when the caller omits it; it is copied
     * unchanged into the WithDrawInfo built on confirm.
     */
    private int amount;

    private EditText nameInput;
    private EditText accountInput;
    private Button confirmButton;

    /**
     * Both inputs share this watcher, so editing either one re-evaluates the button; only
     * afterTextChanged does any work.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        amount = getIntent().getIntExtra("with_draw_amount", 0);
    }

    @Override
    protected String getBarTitle() {
        return "提现到支付宝";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_with_draw_ali, contentLayout);

        nameInput = (EditText) findViewById(R.id.with_draw_ali_name);
        accountInput = (EditText) findViewById(R.id.with_draw_ali_account);
        confirmButton = (Button) findViewById(R.id.with_draw_confirm);
        confirmButton.setOnClickListener(this);

        accountInput.addTextChangedListener(inputWatcher);
        nameInput.addTextChangedListener(inputWatcher);

        // Sets the starting state, which is disabled while both fields are empty, because the
        // watcher only fires on later edits.
        updateConfirmButton();
    }

    // Enables the confirm button only when both account and name are filled in
    private void updateConfirmButton() {
        if (!TextUtils.isEmpty(accountInput.getText()) && !TextUtils.isEmpty(nameInput.getText())) {
            confirmButton.setEnabled(true);

        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.with_draw_confirm == v.getId()) {
            // account_type 1 is the value that the confirm and detail screens show with Alipay
            // labels. The text is read at click time, so it includes any edits the user made after
            // the fields were pre-filled.
            WithDrawInfo withDrawInfo = new WithDrawInfo.Builder()
                    .amount(amount)
                    .account_type(1)
                    .account_id(accountInput.getText().toString())
                    .account_name(nameInput.getText().toString())
                    .build();

            Intent withDrawConfirmIntent = new Intent(this, WithDrawConfirmActivity.class);
            withDrawConfirmIntent.putExtra("with_draw_info", withDrawInfo);
            startActivity(withDrawConfirmIntent);
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Asks for saved accounts of type 1; the reply comes to onAction under the
        // with.draw.account action.
        WithDrawAccountInfo withDrawAccountInfo = new WithDrawAccountInfo.Builder()
                .type(1)
                .build();

        MessageInfoManager.getInstant().operationWithDrawAccountListInfo(withDrawAccountInfo, 0);
    }

    @Override
    public void onAction(String action, Intent data) {
        super.onAction(action, data);

        if ("com.telvivio.swapshop.action.user.with.draw".equals(action)) {
            int resultCode = data.getIntExtra("result_code", -1);
            // The success reply to the withdrawal sent from the confirm screen also closes this
            // form, which finishes on the same reply.
            if (resultCode == 0) {
                finish();
            }

        } else if ("com.telvivio.swapshop.action.operation.with.draw.account".equals(action)) {
            // Replies whose operation_type is not 0 are ignored; 0 is also the value used when the
            // extra is absent.
            int operationType = data.getIntExtra("operation_type", 0);

            if (operationType != 0) {
                return;
            }

            int resultCode = data.getIntExtra("result_code", -1);
            if (0 == resultCode) {
                ArrayList<WithDrawAccountInfo> accountInfos = (ArrayList<WithDrawAccountInfo>) data.getSerializableExtra("with_draw_account_info");
                if (accountInfos != null && !accountInfos.isEmpty()) {
                    fillAccountInfo(accountInfos.get(0));
                }

            } else {
                // A missing result_code defaults to -1 and takes the timeout branch; both failure
                // branches show a toast and close the screen.
                if (resultCode < 0) {
                    IMUIHelper.showToast(this, "操作" + getString(R.string.time_out));
                    finish();

                } else {
                    String resultString = data.getStringExtra("result_string");
                    IMUIHelper.showToast(this, resultString);
                    finish();
                }
            }
        }
    }

    /**
     * Only the first returned account is used; setting the text also fires the watcher, and the
     * explicit call keeps the button in step in any case.
     */
    private void fillAccountInfo(WithDrawAccountInfo info) {
        nameInput.setText(info.account_name);
        accountInput.setText(info.account_id);
        updateConfirmButton();
    }
}
