/*
 * Shows a QR code for either a group or a user, and lets the user save the rendered card as a
 * JPEG. onLayoutReady resolves contactType and sessionId from intent extras, and the router string
 * params override them when present. showBarCode uses those two fields to pick the title, notice
 * text, avatar, name and QR payload from UserCache. The header's right button opens a popup whose
 * save entry draws barCodeView into a bitmap through createViewBitmap and writes it to the picture
 * folder.
 */
package com.telvivio.aoelailiao.ui.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.popwindow.OperationListPopupWindow;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@Route({"aoelailiao://platformapi/barcode","aoelailiao://barcode"})
public class BarCodeActivity extends BaseActivity {


    // Router parameters arrive as strings; when non-empty, onLayoutReady parses them and they take
    // precedence over the int extras "contact_type" and "session_id".
    @InjectParam String barCodeType;
    @InjectParam String barCodeId;

    @Override
    protected boolean shouldInjectRouterParams() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be inflated into contentLayout before initView runs, because every
        // findViewById there looks inside it.
        LayoutInflater.from(this).inflate(R.layout.tt_activity_my_barcode,contentLayout);
        initView();
    }


    @Override
    protected String getBarTitle() {
        // The title is left empty here because showBarCode sets the real one once it knows whether
        // a group or a user is shown.
        return "";
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // With no extras, this defaults to contact type 0 (a user) and the logged-in user's id, so
        // the screen shows the current user's own code.
        contactType = getIntent().getIntExtra("contact_type", 0);
        sessionId = getIntent().getIntExtra("session_id",
                UserCache.getInstance().getLoginUserId());
        // For example, barCodeId "42" makes sessionId 42 regardless of the extra. Any non-numeric
        // value throws NumberFormatException, and the activity is closed.
        try {
            if(!TextUtils.isEmpty(barCodeId)){
                sessionId = Integer.parseInt(barCodeId);
            }
            if(!TextUtils.isEmpty(barCodeType)){
                contactType = Integer.parseInt(barCodeType);
            }
        } catch (NumberFormatException e) {
            finish();
        }
    }
    private ImageView userIcon;
    private EmojiconTextView userName;
    private ImageView barCodeImage;
    private TextView barCodeNotice;
    
    private View barCodeView;
    // This holds a group id when contactType is 1 and a user id when it is 0.
    private int sessionId;
    // 1 selects a group code and 0 a user code. Any other value leaves the title, avatar, name and
    // QR image unset, and only the header button is wired.
    private int contactType;

    private void initView() {
        userIcon = (ImageView) findViewById(R.id.user_icon);
        userName = (EmojiconTextView) findViewById(R.id.user_name);
        barCodeImage = (ImageView) findViewById(R.id.barcode_content);
        barCodeNotice = (TextView) findViewById(R.id.barcode_notice);
        barCodeView = findViewById(R.id.bar_code);

        showBarCode();
    }


    private void showBarCode() {

        // The right header icon opens a bottom popup. Its list is rebuilt on every click, so no
        // popup state outlives a single tap.
        headerView.setRightImage(R.drawable.message_icon_user);
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<OperationListPopupWindow.OperationItem> list = new ArrayList<OperationListPopupWindow.OperationItem>();
                OperationListPopupWindow.OperationItem saveItem = new OperationListPopupWindow.OperationItem();
                saveItem.mItemName = "保存图片";
                saveItem.mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String picSavePath = FileUtil.getPicSaveFilePathString();
                        if (FileUtil.isSdCardAvailuable()) {
                            long saveTime = System.currentTimeMillis();
                            // The file name is the current time in milliseconds plus ".jpg". The
                            // same number is echoed in the success toast so the user can find the
                            // file.
                            String picSaveFile = picSavePath + saveTime + ".jpg";
                            // The bitmap takes barCodeView's current on-screen size, so it
                            // captures exactly what is displayed, including the avatar, name and
                            // QR image.
                            Bitmap bitmap = createViewBitmap(barCodeView);
                            if (bitmap == null) {
                                IMUIHelper.showToast(BarCodeActivity.this, "保存失败");
                                return;
                            }
                            FileUtil.saveBitmap(picSaveFile,bitmap);
                            CommonUtil.updateMeida(picSavePath, picSaveFile, BarCodeActivity.this);
                            IMUIHelper.showToast(BarCodeActivity.this, "文件" + saveTime + ".jpg已保存在" + picSavePath + "中", Toast.LENGTH_LONG);
                        } else {
                            IMUIHelper.showToast(BarCodeActivity.this, "SD卡不可用");
                        }
                    }
                };
                list.add(saveItem);
                OperationListPopupWindow.OperationItem shareItem = new OperationListPopupWindow.OperationItem();
                shareItem.mItemName = "分享";
                shareItem.mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
                shareItem.enable = false;
                list.add(shareItem);
                OperationListPopupWindow operationListPopupWindow =
                        new OperationListPopupWindow(currentActivity, list);
                // The popup is anchored to the bottom of contentLayout with no offset.
                operationListPopupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
            }
        });
        if(contactType == 1){
            // The group is looked up by sessionId in UserCache only; nothing here fetches it from
            // the server.
            final GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(sessionId);
            headerView.setTitle("群二维码");
            barCodeNotice.setText("使用麻油扫描上面的二维码，加入群聊");
            // If the group is not cached, the screen is closed rather than showing an empty card.
            if(groupInfo == null){
                finish();
            }else{
                // The avatar corners are rounded with a 5dp radius, converted to pixels for this
                // device.
                ImageLoadManager.getInstant().displayHeadImageView(currentActivity,userIcon,groupInfo.group_icon,0,new RoundedCornersTransformation(CommonUtil.dip2px(5,this),0));
                userName.setText(groupInfo.group_name);
                // Encoding is posted to the handler, so it runs in a later message instead of
                // during showBarCode. It produces a square image 240dp wide of the group's qr_code
                // string, black on white, with no logo bitmap.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap= QRCodeEncoder.syncEncodeQRCode(groupInfo.qr_code,
                                CommonUtil.dip2px(240,BarCodeActivity.this), Color.BLACK, Color.WHITE, null);
                        barCodeImage.setImageBitmap(bitmap);
                    }
                });
            }
        }else if (contactType == 0){
            final UserDetailInfo userDetailInfo = UserCache.getInstance().getUserDetailInfo(sessionId);
            // The title and notice wording depend on whether sessionId is the logged-in user's id:
            // "my code" versus "their code".
            if(UserCache.getInstance().getLoginUserId() == sessionId){
                headerView.setTitle("我的二维码");
                barCodeNotice.setText("使用麻油扫描上面的二维码，加我");
            }else{
                headerView.setTitle("TA的二维码");
                barCodeNotice.setText("使用麻油扫描上面的二维码，加TA");
            }
            // If the user is not cached in UserCache, the screen is closed.
            if(userDetailInfo == null){
                finish();
            }else{
                UserInfo info = userDetailInfo.user_info;
                ImageLoadManager.getInstant().displayHeadImageView(currentActivity,userIcon,info.icon,0,new RoundedCornersTransformation(CommonUtil.dip2px(5,this),0));
                userName.setText(info.nickname);
                // This is the same posted 240dp black-on-white encoding as the group branch, using
                // the user's qr_code string.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap= QRCodeEncoder.syncEncodeQRCode(userDetailInfo.qr_code,
                                CommonUtil.dip2px(240,BarCodeActivity.this), Color.BLACK, Color.WHITE, null);
                        barCodeImage.setImageBitmap(bitmap);
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onIMServiceConnected() {

    }
    // Renders v into a new ARGB_8888 bitmap of v's current width and height by drawing it onto a
    // Canvas backed by that bitmap. A view with zero width or height makes Bitmap.createBitmap
    // throw IllegalArgumentException.
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

}
