/*
 * Lets the user write text, pick photos and publish them as a timeline post in two stages, with
 * the picker asked for at most nine photos in total. Pressing publish locks the button, shows a
 * progress dialog and uploads the photos on a pool thread, which reports back through the handler.
 * A good upload hands the text and the image records to the manager to publish. The final result
 * arrives as an action broadcast in onAction, which unlocks the button, drops the dialog and
 * closes the screen on success. updatePublishButton enables publishing only while at least one
 * photo is chosen.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.clicklistener.FastClickListener;
import com.telvivio.aoelailiao.config.HandlerConstant;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.task.UploadMultiPicRunnable;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.ImageInfo;
import com.telvivio.aoelailiao.ui.main.adapter.CircleChooseImgAdapter;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.photoselector.ui.PhotoSelectorActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;

import java.util.List;

/**
 * 发布朋友圈动态
 */
public class CirclePublishActivity extends BaseActivity {
    /**
     * Its adapterItems are the chosen photos; the count checks, the remaining-slot sum and the
     * upload all read that list directly.
     */
    private CircleChooseImgAdapter photoAdapter;
    private TextView publishButton;
    RecyclerView photoRecycler;
    EmojiconEditText contentEdit;


    @Override
    protected void initHandler() {

        // Receives upload results from UploadMultiPicRunnable. On success the button and dialog
        // stay locked until onAction reports the publish result. A null or empty image array is
        // handled like an upload error: publish is re-enabled and a failure toast is shown.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // 1005: 图片上传完成, 1006: 图片上传失败
                if (msg.what == HandlerConstant.HANDLER_UPLOAD_IMAGE_OK) {
                    ImageInfo[] imageInfos = (ImageInfo[]) msg.obj;
                    if (imageInfos != null && imageInfos.length > 0) {
                        MessageInfoManager.getInstant().publishCircleAfterUpload(contentEdit.getText().toString(), imageInfos);
                    } else {
                        publishButton.setEnabled(true);
                        dismissDialog();
                        IMUIHelper.showToast(CirclePublishActivity.this, "上传图片失败");
                    }
                } else if (msg.what == HandlerConstant.HANDLER_UPLOAD_IMAGE_ERROR) {
                    publishButton.setEnabled(true);
                    dismissDialog();
                    IMUIHelper.showToast(CirclePublishActivity.this, "上传图片失败");
                }
            }
        };
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_circle_publish, contentLayout);
        contentEdit = (EmojiconEditText) findViewById(R.id.circle_records);
        photoRecycler = (RecyclerView) findViewById(R.id.circle_pics);
        publishButton = headerView.setRightText("发布");
        publishButton.setTextColor(getResources().getColor(R.color.white));
        // Starts disabled with the disabled background; updatePublishButton switches both together
        // as photos are added or removed.
        publishButton.setBackgroundResource(R.drawable.btn_comfirm_disabel_bg);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int h = CommonUtil.dip2px(10, this);
        int v = CommonUtil.dip2px(4, this);
        publishButton.setPadding(h, v, h, v);
        publishButton.setLayoutParams(layoutParams);
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(new FastClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // 检查有没有选择图片
                if (photoAdapter.adapterItems.size() <= 0) {
                    IMUIHelper.showToast(CirclePublishActivity.this.currentActivity, "请最少选择一张图片");
                    return;
                }
                // Locking the button before the upload starts keeps a second press from starting a
                // second upload while the first one runs.
                publishButton.setEnabled(false);
                showDialog();
                ThreadPoolManager.getInstance().executeThread(new UploadMultiPicRunnable(photoAdapter.adapterItems, handler));
            }
        });
        photoRecycler.setLayoutManager(new GridLayoutManager(currentActivity, 3));
        photoAdapter = new CircleChooseImgAdapter(photoRecycler, currentActivity);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setListener((view, position, photoModel) -> {
            Intent i = new Intent(this, PhotoSelectorActivity.class);
            // Asks the picker only for the remaining slots out of nine, e.g. 3 chosen photos give
            // photo_cnt 6.
            i.putExtra("photo_cnt", 9 - photoAdapter.adapterItems.size());
            overridePendingTransition(R.anim.tt_album_enter, R.anim.tt_stay);
            // 2007 is the request code that onActivityResult checks for the picked photos.
            startActivityForResult(i, 2007);
        });

        // Removing a photo re-checks the button, so deleting the last one disables publish.
        photoAdapter.setOnPhotoDeleteListener(position -> {

            photoAdapter.removeItem(position);
            updatePublishButton();
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


        // -1 is Activity.RESULT_OK; cancelled picks and other request codes are ignored.
        if (-1 == resultCode) {
            switch (requestCode) {

                case 2007:  // 图片选择器
                    if (intent != null && intent.getExtras() != null) {

                        // Picked photos come as a serializable list under the photos key; a
                        // missing or empty list changes nothing.
                        List<PhotoModel> selectedPicUrls = (List<PhotoModel>) intent.getExtras().getSerializable("photos");
                        if (selectedPicUrls != null && !selectedPicUrls.isEmpty()) {
                            addPhotos(selectedPicUrls);
                        }
                    }

                    break;
                default:
                    break;

            }

        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.send.timeline.info")) {
            // Any publish result first unlocks the button and removes the progress dialog,
            // whatever its code.
            publishButton.setEnabled(true);
            dismissDialog();
            // A missing result_code also reads as -1, so it is reported as a timeout. A code of 0
            // closes the screen, and any other code shows the server's reason when one is given.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                finish();
            } else if (resultCode == -1) {
                IMUIHelper.showToast(this, "请求超时");
            } else {
                String reason = intent.getStringExtra("result_string");

                if (!TextUtils.isEmpty(reason)) {
                    IMUIHelper.showToast(this, reason);
                }
            }

        }
    }

    /**
     * 添加选中的图片
     *
     * @param photos
     */
    private void addPhotos(List<PhotoModel> photos) {

        photoAdapter.addItems(photos);

        updatePublishButton();
    }

    /**
     * Keeps the enabled state and the background in step with whether any photo is chosen.
     */
    private void updatePublishButton() {
        if (photoAdapter.adapterItems.size() <= 0) {
            publishButton.setEnabled(false);
            publishButton.setBackgroundResource(R.drawable.btn_comfirm_disabel_bg);
        } else {
            publishButton.setEnabled(true);
            publishButton.setBackgroundResource(R.drawable.btn_comfirm_bg);
        }
    }


    @Override
    protected String getBarTitle() {
        return "发布新动态";
    }

    @Override
    public void onIMServiceConnected() {

    }


    @Override
    public void onClick(View v) {

    }


}
