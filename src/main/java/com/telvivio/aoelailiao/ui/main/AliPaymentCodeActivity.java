/*
 * Manages the Alipay receiving QR code stored on the logged-in user: it shows the code, replaces
 * it, deletes it or returns it to the caller. Adding or changing opens the photo selector for one
 * image and decodes that image with the ZBar scan view. Only when a QR code is found is the image
 * uploaded on the thread pool; the upload reports back to the handler, which sends the new code
 * info to the server through addUserAlipayInfo. The server's add or query broadcast lands in
 * onAction, which writes the returned info into the cached login user and calls refreshPaymentCode
 * to show either the empty or the bound layout.
 */
package com.telvivio.aoelailiao.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.task.UploadMultiPicRunnable;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.ImageInfo;
import com.telvivio.aoelailiao.protobuf.AlipayCodeInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.photoselector.ui.PhotoSelectorActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

/**绑定收款二维码
 */
public class AliPaymentCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    //未绑定收款二维码layout
    private RelativeLayout noPaymentLayout;
    //添加收款二维码Button
    private Button addButton;

    //已绑定收款二维码layout
    private RelativeLayout paymentLayout;
    //收款二维码icon
    private ImageView paymentIcon;
    //更换二维码Button
    private TextView changeButton;
    //发送Button
    private TextView sendButton;

    /**
     * The currently bound code, refreshed from the login user cache each time refreshPaymentCode
     * runs.
     */
    private AlipayCodeInfo alipayCodeInfo;

    /**
     * Used here to decode a chosen image file; its results come back through the Delegate
     * callbacks at the end of the class.
     */
    private QRCodeView scanView;
    /**
     * Set in onActivityResult and read again in onScanQRCodeSuccess, so it carries the chosen
     * photo from the decode step to the upload step.
     */
    private PhotoModel selectedPhoto;

    @Override
    @SuppressLint("HandlerLeak")
    protected void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1005 carries the uploaded ImageInfo array. Exactly one image is
                // required, matching the one-element list handed to the upload.
                if (msg.what == 1005) {
                    ImageInfo[] images = (ImageInfo[]) msg.obj;

                    if (images == null || images.length != 1) {
                        dismissDialog();
                        IMUIHelper.showToast(AliPaymentCodeActivity.this, "图片上传失败");
                    } else {
                        ImageInfo info = images[0];
                        // The dialog stays open on this path; it is dismissed once the add
                        // broadcast reaches onAction.
                        AlipayCodeInfo aliPayCodeInfo = new AlipayCodeInfo.Builder()
                                .alipay_receive_code(info.path)
                                .alipay_image_high(info.height)
                                .alipay_image_wide(info.width)
                                .build();
                        MessageInfoManager.getInstant().addUserAlipayInfo(aliPayCodeInfo);
                    }
                } else if (msg.what == 1006) {
                    // Message 1006 is the upload failure path. An empty description falls back to
                    // a generic failure message.
                    dismissDialog();
                    String desc = (String) msg.obj;
                    if (TextUtils.isEmpty(desc)) {
                        IMUIHelper.showToast(AliPaymentCodeActivity.this, "上传图片失败");
                    } else {
                        IMUIHelper.showToast(AliPaymentCodeActivity.this, desc);
                    }
                }
            }
        };
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_ali_payment_code, contentLayout);

        //未绑定
        noPaymentLayout = (RelativeLayout) findViewById(R.id.no_payment_layout);
        addButton = (Button) findViewById(R.id.add_btn);

        //已绑定
        paymentLayout = (RelativeLayout) findViewById(R.id.payment_layout);
        paymentIcon = (ImageView) findViewById(R.id.ali_payment_icon);
        changeButton = (TextView) findViewById(R.id.btn_change);
        sendButton = (TextView) findViewById(R.id.btn_send);

        addButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);

        scanView = (ZBarView) findViewById(R.id.tt_scan_view);
        scanView.setDelegate(this);

        refreshPaymentCode();
    }

    private void refreshPaymentCode() {//是否添加过收款二维码
        // The right view is cleared on every refresh, so the delete action disappears once the
        // code becomes empty. Without this, the delete button would remain after a deletion.
        headerView.clearRightView();

        // The code is read from the cache, so it is the cache update in onAction that drives each
        // redraw.
        alipayCodeInfo = UserCache.getInstance().getLoginUserInfo().alipay_receive_code;
        if (alipayCodeInfo == null || TextUtils.isEmpty(alipayCodeInfo.alipay_receive_code)) {
            //收款码为空，则视为未添加收款二维码
            noPaymentLayout.setVisibility(View.VISIBLE);
            paymentLayout.setVisibility(View.GONE);
        } else {
            noPaymentLayout.setVisibility(View.GONE);
            paymentLayout.setVisibility(View.VISIBLE);

            ImageLoadManager.getInstant().displayHeadImageView(currentActivity, paymentIcon, alipayCodeInfo.alipay_receive_code,0,false);

            headerView.setRightText("删除").setTextColor(getResources().getColor(R.color.gray_c7));
            // Deletion is sent as an add with an empty code and a zero size. If the reply carries
            // that empty code, onAction caches it, and the next refresh shows the empty layout
            // because the check above treats an empty code as unbound.
            final AlipayCodeInfo aliPayCodeInfo = new AlipayCodeInfo.Builder()
                    .alipay_receive_code("")
                    .alipay_image_high(0)
                    .alipay_image_wide(0)
                    .build();
            headerView.setRightClickListener(view -> MessageInfoManager.getInstant().addUserAlipayInfo(aliPayCodeInfo));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_btn) {
            pickPaymentCodeImage();
        } else if (id == R.id.btn_change) {
            pickPaymentCodeImage();
        } else if (id == R.id.btn_send) {//发送收款码图片
            // The code is returned only when one is bound; otherwise the click does nothing. The
            // caller's own intent is reused, so any extras it arrived with go back with the
            // result.
            if (alipayCodeInfo != null && !TextUtils.isEmpty(alipayCodeInfo.alipay_receive_code)) {
                Intent intent = getIntent();
                intent.putExtra("ali_pay_code_url", alipayCodeInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 选择收款码图片
     */
    private void pickPaymentCodeImage() {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // Limits the selector to one photo, matching the single-photo pick in onActivityResult and
        // the single-image check in the handler.
        intent.putExtra("photo_cnt", 1);
        overridePendingTransition(R.anim.tt_album_enter, R.anim.tt_stay);
        startActivityForResult(intent, 2007);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode && requestCode == 2007) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                List<PhotoModel> photos = (List<PhotoModel>) bundle.getSerializable("photos");
                if (photos != null && !photos.isEmpty()) {
                    showDialog();
                    selectedPhoto = photos.get(0);
                    // Posted to the handler instead of run inline, so the decode starts after
                    // onActivityResult returns. The dialog shown above stays until the scan
                    // callback or the upload outcome dismisses it.
                    handler.post(() -> {
                        scanView.startSpot();
                        scanView.decodeQRCode(selectedPhoto.getOriginalPath());
                    });
                }
            }
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (TextUtils.equals("com.telvivio.swapshop.action.add.user.alipay.info", action)
                || TextUtils.equals("com.telvivio.swapshop.action.query.user.alipay.info", action)) {
            int result_code = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if (result_code == 0) {
                alipayCodeInfo = (AlipayCodeInfo) intent.getSerializableExtra("ali_pay_code_url");
                // A rebuilt copy of the user with the new code replaces the cached login user, and
                // refreshPaymentCode reads it next.
                UserDetailInfo userDetailInfo1 = UserCache.getInstance().getLoginUserInfo()
                        .newBuilder().alipay_receive_code(alipayCodeInfo).build();
                UserCache.getInstance().setLoginUserInfo(userDetailInfo1);
                refreshPaymentCode();
            } else if (result_code == -1) {
                // Only -1 is reported as a timeout. Other non-zero codes show result_string when
                // it is non-empty and stay silent otherwise.
                IMUIHelper.showToast(this, "操作超时" + getString(R.string.time_out));
            } else {
                String string = intent.getStringExtra("result_string");
                if (!TextUtils.isEmpty(string)) {
                    IMUIHelper.showToast(this, string);
                }
            }
        }
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    protected String getBarTitle() {
        return "支付宝收款码";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanView.stopSpot();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty decode means the chosen image held no readable QR code. The upload is skipped
        // and the dialog is closed so the user can pick again.
        if (TextUtils.isEmpty(result)) {
            IMUIHelper.showToast(this, "请选择正确的二维码图片");
            dismissDialog();
        } else {
            // The decoded text itself is not used. The original image file is what gets uploaded
            // on the shared thread pool, and the handler receives the outcome.
            showDialog();
            if (selectedPhoto != null) {
                List<PhotoModel> list = new ArrayList<>();
                list.add(selectedPhoto);
                ThreadPoolManager.getInstance().executeThread(new UploadMultiPicRunnable(list, handler));
            }
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }
}
