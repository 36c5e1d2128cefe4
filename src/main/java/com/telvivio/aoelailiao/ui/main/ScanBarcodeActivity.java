/*
 * Scans QR codes with the ZBar-based QRCodeView. Detection starts in onStart, and onStop stops it
 * and releases the camera. Each scan result goes to the server to decode. The reply either opens
 * the decoded content and closes the screen, or shows an error and restarts detection so the user
 * can scan again.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

/**
 * A scanned QR code is handed to the server to decode (1023); the decoded content is a
 * link (http opens the web view, an aoelailiao:// route opens its screen, e.g. a user card or a
 * group's join page).
 */
public class ScanBarcodeActivity extends BaseActivity implements QRCodeView.Delegate {

    private QRCodeView scanView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_scan_barcode, contentLayout);
        scanView = (ZBarView) findViewById(R.id.tt_scan_view);
        scanView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (scanView != null) {
            // Restarts detection each time the screen becomes visible again.
            scanView.startSpot();
        }
    }

    @Override
    protected void onStop() {
        if (scanView != null) {
            // Stopped on every hide, so the camera is not held while another screen is in front.
            scanView.stopSpot();
            scanView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (scanView != null) {
            scanView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result restarts scanning at once without asking the server.
        if (TextUtils.isEmpty(result)) {
            scanView.startSpot();
            return;
        }
        // No startSpot is called while the server decodes; each failure path in onAction calls it
        // again.
        showDialog();
        MessageInfoManager.getInstant().getDecodeContent(result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        IMUIHelper.showToast(this, "打开相机出错");
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.decode.content".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                String content = intent.getStringExtra("decode_content");
                if (!TextUtils.isEmpty(content)) {
                    // On success the screen closes without restarting the scan.
                    IMUIHelper.jumpRouter(content, this);
                    finish();
                    return;
                }
                IMUIHelper.showToast(this, "无法识别的二维码");
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
                // Returns early, so detection is not restarted on a screen that is closing.
                return;
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "识别" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
            scanView.startSpot();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "扫一扫";
    }
}
