/*
 * Runs the group management screen for the group id passed in the "group_id" extra. The screen
 * shows the group icon, the admin count and two setting switches. Toggling a switch sends a user
 * operation setting through MessageInfoManager right away, and refreshGroupInfo later redraws
 * everything from the UserCache entry. Changing the icon is a chain of activity results: the photo
 * picker (request 7) leads to the cropper (request 1), then uploadAvatar decodes and shrinks the
 * image and UploadAvatarThread uploads it. The handler sends the new icon with operationGroup, and
 * onAction closes the dialog when the group operation result arrives.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.config.HandlerConstant;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.task.UploadAvatarThread;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.ui.main.groupactive.GroupActiveActivity;
import com.telvivio.aoelailiao.ui.main.groupactive.GroupAppActivity;
import com.telvivio.aoelailiao.ui.main.groupactive.GroupRetreatActivity;
import com.telvivio.aoelailiao.ui.main.view.ClickRowItemView;
import com.telvivio.aoelailiao.ui.main.view.CropWindow;
import com.telvivio.aoelailiao.ui.main.view.ItemSwitchViewWithNotice;
import com.telvivio.aoelailiao.ui.main.view.SwitchView;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.photoselector.ui.PhotoSelectorActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.PicUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 群管理界面
 */
public class GroupManagerActivity extends BaseActivity {
    /**
     * Group id from the "group_id" extra, or -1 when the extra is missing. Used as the UserCache
     * key and sent with every setting operation.
     */
    private int groupId;
    /**
     * Latest snapshot of the group, re-read from UserCache on each refresh and rebuilt with the
     * new icon after an upload. It is null when the cache has no entry, and then the views keep
     * their layout defaults.
     */
    private GroupInfo groupInfo;
    private ImageView groupIcon;
    private LinearLayout changeIconLayout;
    private ClickRowItemView setAdminRow;
    private ClickRowItemView changeOwnerRow;
    private RecyclerView applyUserList;
    private ItemSwitchViewWithNotice addGroupWaySwitch;
    private ItemSwitchViewWithNotice regularClearSwitch;
    /**
     * Bitmap decoded from the cropped image; reset to null at the start of each upload attempt.
     */
    private Bitmap avatarBitmap;
    private int pendingCount;

    @Override
    protected void initData(Bundle bundle) {
        // The layout is inflated into the base class's contentLayout before any findViewById
        // lookup below, so those lookups find the views.
        LayoutInflater.from(this).inflate(R.layout.activity_group_manager, contentLayout);
        groupIcon = (ImageView) findViewById(R.id.group_icon);
        changeIconLayout = (LinearLayout) findViewById(R.id.group_manager_change_icon);
        setAdminRow = (ClickRowItemView) findViewById(R.id.group_manager_set_admin);
        changeOwnerRow = (ClickRowItemView) findViewById(R.id.group_manager_change_owner);
        addGroupWaySwitch = (ItemSwitchViewWithNotice) findViewById(R.id.group_manager_add_group_way);
        applyUserList = (RecyclerView) findViewById(R.id.group_manager_apply_user);


        applyUserList.setLayoutManager(new LinearLayoutManager(this));

        changeIconLayout.setOnClickListener(this);
        setAdminRow.setOnClickListener(this);
        changeOwnerRow.setOnClickListener(this);
        // Each toggle sends setting item 1002 for this group, with 1 for on and 0 for off. The
        // switch is synced back to group_join_auth_type only when refreshGroupInfo runs again.
        addGroupWaySwitch.setSwitchStatus(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                MessageInfoManager.getInstant().userOperationSettingItem(2, groupId, 1002, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(2, groupId, 1002, 0);
            }
        });

        final ClickRowItemView assistant = (ClickRowItemView) findViewById(R.id.group_manager_assistant);
        // Shown only when the feature flag equals 1; any other value hides the row. A GONE view
        // takes no clicks, so the listener has no effect then.
        assistant.setVisibility(FeatureSwitch.FEATURE_GROUP_ASSISTANT == 1?View.VISIBLE:View.GONE);
        assistant.setOnClickListener(this);

        ClickRowItemView groupActiveLever = (ClickRowItemView) findViewById(R.id.group_manager_active_lever);
        ClickRowItemView retreatGroupFor = (ClickRowItemView) findViewById(R.id.group_manager_retreat_group);
        groupActiveLever.setOnClickListener(this);
        retreatGroupFor.setOnClickListener(this);
        // One flag controls both the activity-level row and the retreat row, so they are always
        // shown or hidden together.
        if(FeatureSwitch.FEATURE_GROUP_MEMBER_ACTIVITY_AND_TICK_OUT == 1) {
            groupActiveLever.setVisibility(View.VISIBLE);
            retreatGroupFor.setVisibility(View.VISIBLE);
        }else {
            groupActiveLever.setVisibility(View.GONE);
            retreatGroupFor.setVisibility(View.GONE);
        }

        regularClearSwitch = (ItemSwitchViewWithNotice) findViewById(R.id.group_manager_regular_clear);
        regularClearSwitch.setVisibility(FeatureSwitch.FEATURE_GROUP_MESSAGE_AUTO_CLEAR == 1?View.VISIBLE:View.GONE);
        // Same pattern as the join switch, with setting item 1101; its displayed state comes from
        // group_msg_clean on refresh.
        regularClearSwitch.setSwitchStatus(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                MessageInfoManager.getInstant().userOperationSettingItem(2, groupId, 1101, 1);
            }

            @Override
            public void toggleToOff() {
                MessageInfoManager.getInstant().userOperationSettingItem(2, groupId, 1101, 0);
            }
        });



        // First draw uses whatever UserCache already holds; later draws come from the
        // get.group.info broadcast in onAction.
        refreshGroupInfo();
    }

    /**
     * Re-reads the group from UserCache on every call, so it picks up data cached after the screen
     * opened. The admin row shows the list size with a "人" suffix, for example 3 admins gives
     * "3人". A null or empty admin list gives an empty string.
     */
    private void refreshGroupInfo() {
        groupInfo = UserCache.getInstance().getGroupInfo(groupId);
        if (null != groupInfo) {
            // Corner radius is 5 dp converted to pixels for this screen's density.
            ImageLoadManager.getInstant().displayHeadImageView(currentActivity,groupIcon,groupInfo.group_icon,0,new RoundedCornersTransformation(CommonUtil.dip2px(5, this), 0));
            if (groupInfo.group_member_lists.admin_uid_list != null && !groupInfo.group_member_lists.admin_uid_list.isEmpty()) {
                setAdminRow.setItemContent(groupInfo.group_member_lists.admin_uid_list.size() + "人");
            } else {
                setAdminRow.setItemContent("");
            }

            // The switch is on only when group_attach_info exists and group_join_auth_type equals
            // 1 (compared through CommonUtil.equal). A missing attach info or any other value
            // leaves it off.
            if (groupInfo.group_attach_info != null && CommonUtil.equal(groupInfo.group_attach_info.group_join_auth_type, 1)) {
                addGroupWaySwitch.setSwitchStatus(true);
            } else {
                addGroupWaySwitch.setSwitchStatus(false);
            }

            if (groupInfo.group_attach_info != null && CommonUtil.equal(groupInfo.group_attach_info.group_msg_clean, 1)) { //消息自动清除
                regularClearSwitch.setSwitchStatus(true);
            } else {
                regularClearSwitch.setSwitchStatus(false);
            }

        }
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // -1 is the default when the extra is absent. In that case skipTitleBar is set and the
        // activity finishes instead of showing a screen with no group.
        groupId = getIntent().getIntExtra("group_id", -1);
        if (groupId == -1) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // Receives the outcome of the UploadAvatarThread started in uploadAvatar, which gets this
        // handler. On success, msg.obj holds the uploaded icon string.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HandlerConstant.HANDLER_UPLOAD_IMAGE_OK) {

                    String groupIcon = (String) msg.obj;
                    dismissDialog();
                    // An empty icon string counts as a failed upload. So does a null groupInfo,
                    // because there would be no group to apply the icon to.
                    if (TextUtils.isEmpty(groupIcon) || groupInfo == null) {
                        IMUIHelper.showToast(GroupManagerActivity.this, "上传头像失败");
                    } else {
                        // Builds a copy of the group with only the icon changed and keeps it
                        // locally before the server confirms. Operation 13 sends it, and the new
                        // wait dialog is closed by onAction when the operation.group action
                        // arrives.
                        groupInfo = groupInfo.newBuilder().group_icon(groupIcon).build();
                        MessageInfoManager.getInstant().operationGroup(13, 0, groupInfo);
                        showDialog("请稍等...", "修改群头像...", false);
                    }
                } else if (msg.what == HandlerConstant.HANDLER_UPLOAD_IMAGE_ERROR) {
                    // Upload failures reported by the thread close the upload dialog and show the
                    // same failure text as an empty result.
                    dismissDialog();
                    IMUIHelper.showToast(GroupManagerActivity.this, "上传头像失败");

                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the rows registered in initData reach this method.
        int id = v.getId();
        if (R.id.group_manager_change_icon == id) {
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            // Asks the picker for one photo as a head image; the result returns under request code
            // 7 to onActivityResult.
            intent.putExtra("photo_cnt",1);
            intent.putExtra("is_head",true);
            startActivityForResult(intent, 7);
        } else if (R.id.group_manager_set_admin == id) {
            Intent intent = new Intent(this, SetGroupAdminActivity.class);
            intent.putExtra("group_id", groupId);
            startActivity(intent);
        } else if (R.id.group_manager_change_owner == id) {
            Intent intent = new Intent(this, ChangeGroupOwnerActivity.class);
            // Owner change gets the whole GroupInfo plus operation_type 0, while the admin,
            // retreat and assistant screens get only the group id.
            intent.putExtra("group_info", groupInfo);
            intent.putExtra("operation_type", 0);
            startActivity(intent);
        }else if(R.id.group_manager_active_lever == id) { //群活跃度
            Intent intent = new Intent(this,GroupActiveActivity.class);
            intent.putExtra("group_info",groupInfo);
            startActivity(intent);
        }else if(R.id.group_manager_retreat_group == id) { //撤群
            Intent intent = new Intent(this,GroupRetreatActivity.class);
            intent.putExtra("group_id",groupId);
            startActivity(intent);
        } else if (R.id.group_manager_assistant == id) { //群助手
            Intent intent = new Intent(this, GroupAppActivity.class);
            intent.putExtra("group_id", groupId);
            startActivity(intent);
        }
    }

    @Override
    public void onIMServiceConnected() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so cancelling the picker or the cropper does nothing
        // here. super.onActivityResult also runs only on this path.
        if (Activity.RESULT_OK == resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 7) { //修改头像
                if (data != null && data.getExtras() != null) {
                    // The picker returns a serializable list under "photos"; only the first entry
                    // is used, which matches the photo_cnt of 1 sent in onClick.
                    List<PhotoModel> photoList = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photoList != null && !photoList.isEmpty()) {
                        PhotoModel photoModel = photoList.get(0);
                        try {

                            // Any failure parsing the URI or starting the cropper falls back to
                            // showNoPic. Request code 1 routes the crop result to the branch
                            // below.
                            startCropImage(Uri.parse(photoModel.getUri()), 1);
                        }catch (Exception e) {
                            showNoPic();
                        }
                    }
                }
            } else if (requestCode == 1) { //裁剪图片
                if (data != null && data.getExtras() != null) {
                    // The upload dialog is dismissed by the handler on 1005 or 1006, or in
                    // uploadAvatar when preparing the image fails.
                    showDialog("请稍等...", "上传头像中...", false);
                    // "output" is the URI the cropper returns. startCropImage sends the same key
                    // pointing at the cache file it writes to.
                    uploadAvatar((Uri) data.getExtras().getParcelable("output"), true);
                }
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "群管理";
    }


    /**
     * Decodes the image with a sample size picked from the stream's available() byte count. For
     * example, 2,000,000 bytes is above 1048576, so inSampleSize becomes 2 and the bitmap is
     * decoded at half width and height. After an OutOfMemoryError it retries at 4 for large
     * streams or 2 for small ones. Failures close the dialog only if it is still showing, then
     * show a toast.
     */
    private void uploadAvatar(Uri uri, boolean isCenterCrop) {
        try {
            // If the URI cannot be opened, the exception reaches the outer catch, which closes the
            // dialog and shows a toast.
            InputStream is = getContentResolver().openInputStream(uri);
            int scaleSize = 1;
            avatarBitmap = null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            try {
                if (is.available() > 1048576) { //大于1M
                    scaleSize = 2;
                }
                opts.inSampleSize = scaleSize;
                avatarBitmap = BitmapFactory.decodeStream(is, null, opts);

            } catch (OutOfMemoryError oom) {
                try {
                    if (is.available() > 1048576) {
                        scaleSize = 4;
                    } else {
                        scaleSize = 2;
                    }
                    opts.inSampleSize = scaleSize;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The first decode already consumed the stream, so the retry closes it and opens a
                // fresh one from the same URI.
                is.close();
                is = getContentResolver().openInputStream(uri);
                avatarBitmap = BitmapFactory.decodeStream(is, null, opts);

            } catch (IOException e2) {
                // An IOException returns before the upload starts, so no handler message will
                // come; the dialog is closed here instead.
                e2.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    dismissDialog();
                    IMUIHelper.showToast(this, "上传失败", Toast.LENGTH_SHORT);
                }
                return;
            } finally {
                // Closes whichever stream is current, which is the reopened one after an
                // OutOfMemoryError retry.
                is.close();
            }


            // Scales the bitmap to the crop window's default minimum height and width before
            // upload. The thread then runs on the shared pool and reports back through the
            // handler.
            avatarBitmap = PicUtil.zoomBitmap((int) CropWindow.DEFAULT_MIN_HEIGHT, (int) CropWindow.DEFAULT_MIN_WDITH, avatarBitmap);
            UploadAvatarThread uploadAvatarThread = new UploadAvatarThread(avatarBitmap, handler);
            ThreadPoolManager.getInstance().executeThread(uploadAvatarThread);


        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissDialog();
                IMUIHelper.showToast(this, "上传失败", Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * 启动图片裁剪
     */
    private void startCropImage(Uri originalUri, int requestCode) {
        // The crop output always goes to the same test.jpg in the external cache directory, so
        // each crop overwrites the previous one. The caller picks the request code, which is 1
        // from onActivityResult.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.setData(originalUri);
        intent.putExtra("output", Uri.fromFile(new File(getExternalCacheDir().getAbsolutePath() + File.separator + "test.jpg")));
        intent.putExtra("pic_type", 2005);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.operation.group")) {
            // The wait dialog is closed for every group operation result, whether it succeeded or
            // failed.
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                int operationType = intent.getIntExtra("operation_type", 0);
                // A successful operation of type 7 closes the screen; any other successful type
                // leaves it open.
                if (operationType == 7) {
                    finish();
                }
            } else {
                // A negative code, including the -1 default when the extra is missing, shows the
                // timeout text prefixed with "修改". A positive code shows the server's
                // result_string.
                if (result_code < 0) {
                    IMUIHelper.showToast(this, "修改" + this.getString(R.string.time_out));
                } else {
                    IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.group.info")) {
            // Refreshes only on result 0 and only when operation_id matches this group, so updates
            // for other groups are ignored.
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                int group_id = intent.getIntExtra("operation_id", 0);
                if (group_id == groupId) {
                    refreshGroupInfo();

                }

            }
        }
    }



}
