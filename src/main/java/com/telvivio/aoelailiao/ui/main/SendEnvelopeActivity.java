/*
 * Collects the amount, count, blessing text and optional receivers, builds an
 * AliEnvelopeDetailInfo, and drives a two-step server exchange through onAction. The send answer
 * carries a PrePayInfo that is passed to pay, and the pay-info answer goes to onPayInfo. pay,
 * onPayInfo, getEnvelopePayType and paid are the hooks a subclass overrides to change how the
 * packet is paid, and paid is the exit on success. Each request shows the loading dialog and each
 * matching answer dismisses it.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeInfo;
import com.telvivio.aoelailiao.protobuf.GroupEnvelopeReceiverList;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.PrePayInfo;
import com.telvivio.aoelailiao.ui.main.view.PasswordInputEdt;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Balance red packet into the chat "recent_contact" (request 2002). A 1:1 packet is one packet (type 1);
 * a group packet has a count, fixed or random amounts (mode 1 / 0) and optionally the members
 * who may open it (SelectGroupMemberActivity, operation_type 1). The packet is registered (3001,
 * answered with a prepay order) and paid with the payment password from the balance (1031, pay
 * type 3); the server then posts the packet message into the chat.
 */
public class SendEnvelopeActivity extends BaseActivity {

    /**
     * Required: without it the screen finishes in onLayoutReady. Its type decides group or
     * one-to-one, and its contact id is the packet's target.
     */
    protected RecentContact recentContact;
    private EditText countEdit;
    private EditText amountEdit;
    private EditText descEdit;
    private CheckBox randomCheck;
    private TextView receiverText;
    /**
     * The members allowed to open a group packet; empty means anyone. The picker's result replaces
     * it wholesale.
     */
    private ArrayList<GroupMemberUserInfo> receivers = new ArrayList<>();
    /**
     * Recreated by each pay call; the listeners dismiss whichever dialog is current.
     */
    private Dialog passwordDialog;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        recentContact = (RecentContact) getIntent().getSerializableExtra("recent_contact");
        if (recentContact == null) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_send_envelope, contentLayout);
        countEdit = (EditText) findViewById(R.id.envelope_count_edit);
        amountEdit = (EditText) findViewById(R.id.envelope_amount_edit);
        descEdit = (EditText) findViewById(R.id.envelope_desc_edit);
        randomCheck = (CheckBox) findViewById(R.id.envelope_random);
        receiverText = (TextView) findViewById(R.id.envelope_receivers);
        TextViewUtil.setPricePoint(amountEdit);
        receiverText.setOnClickListener(this);
        findViewById(R.id.envelope_send).setOnClickListener(this);
        // One-to-one packets hide count, random and receivers, and count then stays 1 when
        // sending.
        if (!isGroup()) {
            countEdit.setVisibility(View.GONE);
            randomCheck.setVisibility(View.GONE);
            receiverText.setVisibility(View.GONE);
        }
    }

    private boolean isGroup() {
        return recentContact.getRecentContactType() == 1;
    }

    /** envelope_info.pay_type: 1 balance; the Alipay screen says 0. */
    protected int getEnvelopePayType() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.envelope_receivers == id) {
            // The group comes from the cache; if it is not cached, the tap does nothing.
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
            if (groupInfo != null) {
                Intent intent = new Intent(this, SelectGroupMemberActivity.class);
                intent.putExtra("group_info", groupInfo);
                intent.putExtra("select_group_member", receivers);
                intent.putExtra("operation_type", 1);
                // The current receivers go out under the same key that onActivityResult reads the
                // picker's result from.
                startActivityForResult(intent, 2010);
            }
        } else if (R.id.envelope_send == id) {
            int amount = com.telvivio.swapshop.library.utils.TextUtils.getPriceCents(amountEdit.getText().toString());
            int count = 1;
            if (isGroup()) {
                // An empty field gives 0, which the next check rejects.
                count = TextUtils.isEmpty(countEdit.getText()) ? 0 : Integer.parseInt(countEdit.getText().toString());
            }
            if (count <= 0) {
                IMUIHelper.showToast(this, "请输入红包个数");
            } else if (amount < count) {
                IMUIHelper.showToast(this, "单个红包金额不可低于0.01元");
            } else {
                List<Integer> receiverUids = new ArrayList<>();
                for (GroupMemberUserInfo member : receivers) {
                    receiverUids.add(member.member_uid);
                }
                // An empty description falls back to the default blessing text.
                String desc = TextUtils.isEmpty(descEdit.getText()) ? "恭喜发财，大吉大利" : descEdit.getText().toString();
                // Mode traces: a group with random ticked gives 0, a group unticked gives 1, and
                // one-to-one always gives 1 because the check short-circuits on isGroup. The
                // receiver list is sent even when it is empty or the packet is one-to-one.
                AliEnvelopeDetailInfo detailInfo = new AliEnvelopeDetailInfo.Builder()
                        .envelope_info(new AliEnvelopeInfo.Builder()
                                .envelope_owner_uid(UserCache.getInstance().getLoginUserId())
                                .pay_type(getEnvelopePayType())
                                .envelope_desc(desc).build())
                        .envelope_type(isGroup() ? 2 : 1)
                        .envelope_mode(isGroup() && randomCheck.isChecked() ? 0 : 1)
                        .envelope_count(count)
                        .envelope_total_amount(amount)
                        .envelope_to_id(recentContact.getContactId())
                        .group_envelope_receiver_list(new GroupEnvelopeReceiverList.Builder().group_envelope_receivers(receiverUids).build())
                        .build();
                showDialog();
                MessageInfoManager.getInstant().sendRedPacket(detailInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2010 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<GroupMemberUserInfo> selected = (ArrayList<GroupMemberUserInfo>) data.getSerializableExtra("select_group_member");
            // A null selection resets to everyone rather than keeping the old list.
            receivers = selected == null ? new ArrayList<GroupMemberUserInfo>() : selected;
            receiverText.setText(receivers.isEmpty() ? "谁可以领: 所有人" : "谁可以领: " + receivers.size() + "人");
        }
    }

    /** Pays the registered packet: from the balance after the payment password. */
    protected void pay(final PrePayInfo prePayInfo) {
        // Inflated against contentLayout without attaching, only for its layout parameters. A null
        // total_fee is shown as 0.
        View passwordView = LayoutInflater.from(this).inflate(R.layout.layout_transfer_password, contentLayout, false);
        ((TextView) passwordView.findViewById(R.id.password_title)).setText("请输入支付密码");
        ((TextView) passwordView.findViewById(R.id.transfer_title)).setText("零钱红包");
        ((TextView) passwordView.findViewById(R.id.transfer_amount)).setText(com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(prePayInfo.total_fee == null ? 0 : prePayInfo.total_fee));
        PasswordInputEdt passwordInput = (PasswordInputEdt) passwordView.findViewById(R.id.transfer_password);
        passwordInput.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String password) {
                // The password dialog closes before the request. A wrong-password answer only
                // shows a toast, and no new password dialog is opened for a retry.
                passwordDialog.dismiss();
                showDialog();
                // The password is passed only as its Md5Helper encoding.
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

    /** A balance payment is complete when 1031 answers 0. */
    protected void onPayInfo(Intent intent) {
        paid();
    }

    protected void paid() {
        IMUIHelper.showToast(this, "红包已发出");
        // A wallet refresh is requested before closing, and RESULT_OK tells the caller the packet
        // was sent.
        MessageInfoManager.getInstant().getWalletInfo();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Read once for both actions. A missing code becomes -1, which showError reports as a
        // time-out.
        int resultCode = intent.getIntExtra("result_code", -1);
        if ("com.telvivio.swapshop.action.send.red.packet".equals(action)) {
            dismissDialog();
            if (resultCode == 0) {
                // pay is overridable, so the Alipay subclass receives the same PrePayInfo here.
                pay((PrePayInfo) intent.getSerializableExtra("prepay_info"));
            } else if (resultCode == 1102) {
                // 1102 opens AliAuthActivity instead of an error toast, and the form stays open.
                startActivity(new Intent(this, AliAuthActivity.class));
            } else {
                showError("发红包", resultCode, intent);
            }
        } else if ("com.telvivio.swapshop.action.get.pay.info".equals(action)) {
            dismissDialog();
            if (resultCode == 0) {
                // Dispatches to the subclass hook; in this class it means the balance payment
                // succeeded.
                onPayInfo(intent);
            } else if (resultCode == 1218) {
                IMUIHelper.showToast(this, "支付密码错误，请重试");
            } else {
                showError("支付", resultCode, intent);
            }
        }
    }

    protected void showError(String what, int resultCode, Intent intent) {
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
    }

    @Override
    protected String getBarTitle() {
        return "发红包";
    }
}
