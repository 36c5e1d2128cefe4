/*
 * Shows the login user's cached profile and opens an editor for each editable row; the avatar
 * change runs as a chain of steps. Tapping the avatar opens the photo picker (request 7), whose
 * first pick goes to CropImageActivity (request 1); the cropped image is decoded and uploaded on a
 * pool thread, which reports back through the handler. A non-empty icon string from the upload is
 * sent as a profile change, and the change.user.info reply closes the dialog and broadcasts a
 * refresh. The profile is requested again when the IM service connects, and showUserInfo redraws
 * the rows when that reply is for the login user.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.CityCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.task.UploadAvatarThread;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.protobuf.ItemSettingInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.ui.main.view.ClickRowItemView;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.photoselector.ui.PhotoSelectorActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The login user's own profile: avatar (picked, cropped, uploaded, then sent as profile item 1),
 * nickname (EditRemarkActivity, remark type 0), signature (EditSignActivity) and city
 * (CityActivity).
 */
public class PersonInfoActivity extends BaseActivity {

    private ImageView userIcon;
    private ClickRowItemView nicknameRow;
    /**
     * Display only: unlike the other rows, the uid row gets no click listener.
     */
    private ClickRowItemView uidRow;
    private ClickRowItemView signRow;
    private ClickRowItemView cityRow;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_person_info, contentLayout);
        userIcon = (ImageView) findViewById(R.id.person_info_icon);
        nicknameRow = (ClickRowItemView) findViewById(R.id.person_info_nickname);
        uidRow = (ClickRowItemView) findViewById(R.id.person_info_uid);
        signRow = (ClickRowItemView) findViewById(R.id.person_info_sign);
        cityRow = (ClickRowItemView) findViewById(R.id.person_info_city);
        nicknameRow.setTitle("昵称");
        uidRow.setTitle("麻油号");
        signRow.setTitle("个性签名");
        cityRow.setTitle("地区");
        // Each clickable row routes to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.person_info_icon_layout).setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        signRow.setOnClickListener(this);
        cityRow.setOnClickListener(this);
        showUserInfo();
    }

    @Override
    protected void initHandler() {
        // This handler is the one passed to UploadAvatarThread, which posts its results back to
        // it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1005 carries the uploaded icon as a String. An empty one is treated as
                // failure and the dialog is closed here; a non-empty one sends the change, and the
                // dialog stays open until the change.user.info reply.
                if (msg.what == 1005) {
                    String icon = (String) msg.obj;
                    if (TextUtils.isEmpty(icon)) {
                        dismissDialog();
                        IMUIHelper.showToast(PersonInfoActivity.this, "上传头像失败");
                    } else {
                        MessageInfoManager.getInstant().uploadUserInfoChange(new ItemSettingInfo.Builder().item_no(1).item_value(icon).build());
                    }
                } else if (msg.what == 1006) {
                    dismissDialog();
                    IMUIHelper.showToast(PersonInfoActivity.this, "上传头像失败");
                }
            }
        };
    }

    private void showUserInfo() {
        UserDetailInfo userDetailInfo = UserCache.getInstance().getLoginUserInfo();
        // With no cached profile the rows keep their old content until a get.user.info reply calls
        // this again.
        if (userDetailInfo == null || userDetailInfo.user_info == null) {
            return;
        }
        // The avatar is drawn with rounded corners of 5dp, converted to pixels for the
        // transformation.
        ImageLoadManager.getInstant().displayHeadImageView(currentActivity, userIcon, userDetailInfo.user_info.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5.0F, this), 0));
        nicknameRow.setItemContent(userDetailInfo.user_info.nickname);
        uidRow.setItemContent("" + userDetailInfo.user_info.uid);
        signRow.setItemContent(userDetailInfo.user_sign);
        // An empty city_code shows a blank row instead of looking up a name in CityCache.
        cityRow.setItemContent(TextUtils.isEmpty(userDetailInfo.city_code) ? "" : CityCache.getInstance().getCityName(userDetailInfo.city_code));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.person_info_icon_layout == id) {
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            // The picker is limited to one photo and opened in head mode; its result returns with
            // request code 7.
            intent.putExtra("photo_cnt", 1);
            intent.putExtra("is_head", true);
            startActivityForResult(intent, 7);
        } else if (R.id.person_info_nickname == id) {
            Intent intent = new Intent(this, EditRemarkActivity.class);
            intent.putExtra("remark_type", EditRemarkActivity.TYPE_SET_USER_NICKNAME);
            startActivity(intent);
        } else if (R.id.person_info_sign == id) {
            startActivity(new Intent(this, EditSignActivity.class));
        } else if (R.id.person_info_city == id) {
            startActivity(new Intent(this, CityActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without extras, is dropped for both request codes.
        if (Activity.RESULT_OK != resultCode || data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == 7) {
            List<PhotoModel> photoList = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photoList != null && !photoList.isEmpty()) {
                try {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    // The first picked photo is cropped into avatar.jpg in the external cache
                    // directory. Any exception here, such as a null cache directory, goes to
                    // showNoPic instead of starting the crop.
                    intent.setData(Uri.parse(photoList.get(0).getUri()));
                    intent.putExtra("output", Uri.fromFile(new File(getExternalCacheDir().getAbsolutePath() + File.separator + "avatar.jpg")));
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    showNoPic();
                }
            }
        } else if (requestCode == 1) {
            // The dialog opens before decoding and is closed by the handler on failure or by the
            // change.user.info reply.
            showDialog("请稍等...", "上传头像中...", false);
            try {
                // The crop result gives back its output Uri in the extras; the image is decoded
                // into a Bitmap and the stream closed before the upload is queued.
                InputStream is = getContentResolver().openInputStream((Uri) data.getExtras().getParcelable("output"));
                Bitmap avatar = BitmapFactory.decodeStream(is);
                is.close();
                ThreadPoolManager.getInstance().executeThread(new UploadAvatarThread(avatar, handler));
            } catch (Exception e) {
                dismissDialog();
                IMUIHelper.showToast(this, "上传头像失败");
            }
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Asks for the login user's profile again; the reply is handled by the get.user.info
        // branch of onAction.
        MessageInfoManager.getInstant().getUserDetailByProto(UserCache.getInstance().getLoginUserId());
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.user.info".equals(action)) {
            // Profile replies for any other user are ignored.
            if (intent.getIntExtra("user_id", 0) == UserCache.getInstance().getLoginUserId()) {
                showUserInfo();
            }
        } else if ("com.telvivio.swapshop.action.change.user.info".equals(action)) {
            // Closes the dialog left open by the avatar upload, whatever the result.
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // On success only the refresh event is broadcast; the rows here are redrawn when a
                // later get.user.info reply arrives.
                IMUIHelper.sendEvent(new Intent("com.telvivio.swapshop.action.refresh_my_frament"), this);
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "修改资料" + getString(R.string.time_out));
            } else if (isResumed) {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "个人信息";
    }
}
