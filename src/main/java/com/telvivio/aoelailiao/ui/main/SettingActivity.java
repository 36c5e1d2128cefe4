/*
 * Builds a fixed menu of rows that open other screens or confirm logout. Below it is a list of
 * switch rows built at run time from the system switches held in UserCache. The switch rows are
 * drawn from the cache on open and again after each get or set answer from the server, and one
 * branch in onAction handles both answers. A toggle sends a copy of that switch with the new
 * state; the row's shown state is only settled by the redraw.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.SwitchOfSystem;
import com.telvivio.aoelailiao.ui.main.view.ClickRowItemView;
import com.telvivio.aoelailiao.ui.main.view.ItemSwitchView;
import com.telvivio.aoelailiao.ui.main.view.SwitchView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.DialogUtil;

import java.util.List;

/**
 * Settings: blacklist, pay settings, login password, the server's system switches (2045 to read,
 * 2043 to change), about, and log out.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Holds only the generated switch rows and is emptied before each rebuild.
     */
    private LinearLayout switchLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_setting, contentLayout);

        ClickRowItemView blacklistRow = (ClickRowItemView) findViewById(R.id.setting_blacklist);
        ClickRowItemView walletRow = (ClickRowItemView) findViewById(R.id.setting_wallet);
        ClickRowItemView passwordRow = (ClickRowItemView) findViewById(R.id.setting_password);
        ClickRowItemView aboutRow = (ClickRowItemView) findViewById(R.id.setting_about);
        blacklistRow.setTitle("黑名单");
        walletRow.setTitle("支付设置");
        passwordRow.setTitle("修改登录密码");
        aboutRow.setTitle("关于");
        blacklistRow.setOnClickListener(this);
        walletRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);

        switchLayout = (LinearLayout) findViewById(R.id.setting_switch_layout);
        showSystemSwitch();
    }

    /**
     * One switch row per switch the server reported, titled by its name. The rows are rebuilt
     * from the cache after every answer, so a refused change springs back.
     */
    private void showSystemSwitch() {
        switchLayout.removeAllViews();
        List<SwitchOfSystem> switches = UserCache.getInstance().getSystemSwitch();
        // No cached switches means no rows; the layout stays empty until an answer arrives.
        if (switches == null) {
            return;
        }
        for (final SwitchOfSystem switchOfSystem : switches) {
            ItemSwitchView switchView = new ItemSwitchView(this);
            // An empty or missing name gives an untitled row.
            switchView.setSwitchTitle(TextUtils.isEmpty(switchOfSystem.switch_name) ? "" : switchOfSystem.switch_name);
            // Shown as on only when switch_state equals 1; any other value shows off.
            switchView.setSwitchStatus(CommonUtil.equal(switchOfSystem.switch_state, 1));
            switchView.setSwitchStatus(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn() {
                    // Each listener closes over its own SwitchOfSystem, so a toggle changes only
                    // that switch.
                    changeSwitch(switchOfSystem, 1);
                }

                @Override
                public void toggleToOff() {
                    changeSwitch(switchOfSystem, 0);
                }
            });
            switchLayout.addView(switchView);
        }
    }

    private void changeSwitch(SwitchOfSystem switchOfSystem, int state) {
        showDialog();
        // Every other field of the switch is sent unchanged.
        MessageInfoManager.getInstant().setSystemSwitch(switchOfSystem.newBuilder().switch_state(state).build());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.setting_blacklist == id) {
            startActivity(new Intent(this, BlacklistActivity.class));
        } else if (R.id.setting_wallet == id) {
            startActivity(new Intent(this, WalletSettingActivity.class));
        } else if (R.id.setting_password == id) {
            startActivity(new Intent(this, ChangePassWordActivity.class));
        } else if (R.id.setting_about == id) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (R.id.setting_logout == id) {
            DialogUtil.getInstance().showHasTitleAlertDialog(this, "", "确定退出登录吗", "确定", "取消", new DialogUtil.ConfirmCallBack() {
                @Override
                public void confirmCallback(Object o) {
                    // Logout runs only on confirm; cancelling leaves everything as it is.
                    IMUIHelper.loginOut(SettingActivity.this);
                }
            });
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Requests the switches each time the service connects, and the answer redraws the rows.
        MessageInfoManager.getInstant().getSystemSwitch();
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.system.switch".equals(action)
                || "com.telvivio.swapshop.action.set.system.switch".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            // -2 goes to login and returns at once, skipping the redraw. Negative codes give a
            // time-out toast, positive ones show the server's text, and 0 is silent.
            if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
                return;
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "设置" + getString(R.string.time_out));
            } else if (resultCode > 0) {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
            // Redrawn after any other code, so a failed toggle shows the cached state again.
            showSystemSwitch();
        }
    }

    @Override
    protected String getBarTitle() {
        return "设置";
    }
}
