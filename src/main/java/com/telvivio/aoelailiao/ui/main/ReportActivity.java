/*
 * Collects a report reason and submits it for the type and id read from the intent in
 * onLayoutReady. Confirm checks the text, shows progress and sends the report. The reply in
 * onAction dismisses the progress dialog, then closes the screen on success, goes to login on -2,
 * or shows a toast.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

/**
 * Reports a user ("report_type" 1) or a group (2), "report_id" being the uid or group id; the
 * explanation goes out as 1043.
 */
public class ReportActivity extends BaseActivity {

    private int reportType;
    private int reportId;
    private EditText explanationEdit;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // A missing type defaults to 1, a user report, and a missing id to 0; both are sent as
        // they are.
        reportType = getIntent().getIntExtra("report_type", 1);
        reportId = getIntent().getIntExtra("report_id", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_report, contentLayout);
        explanationEdit = (EditText) findViewById(R.id.report_explanation);
        findViewById(R.id.report_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.report_confirm == v.getId()) {
            // Trimmed, so text made only of whitespace counts as empty and is refused.
            String explanation = explanationEdit.getText().toString().trim();
            if (TextUtils.isEmpty(explanation)) {
                IMUIHelper.showToast(this, "请填写举报原因");
                return;
            }
            showDialog();
            MessageInfoManager.getInstant().sendReport(reportType, reportId, explanation);
        }
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.report.complaints".equals(action)) {
            dismissDialog();
            // A missing code reads as -1 and falls to the timeout toast.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                IMUIHelper.showToast(this, "举报已提交");
                finish();
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "举报" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "举报";
    }
}
