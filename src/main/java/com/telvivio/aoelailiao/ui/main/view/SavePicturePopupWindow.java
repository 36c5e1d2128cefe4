/*
 * Full-width popup offering to save one picture file into the picture directory returned by
 * FileUtil. The caller stores the source path with setShowBitmap and then shows the popup. The
 * save button checks or requests storage permission; savePicture then copies the file under a
 * timestamped name, asks CommonUtil to update the media index, reports the result by toast and
 * dismisses. Lifting a finger above the panel also dismisses the popup.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;

public class SavePicturePopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView = null;
    private Context context;
    private Button savePictureButton;
    private Button cancelButton;
    private String picturePath;

    @SuppressLint("InflateParams")
    public SavePicturePopupWindow(Context context) {
        super(context);
        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.save_picture_popupwindow, null);

        setContentView(contentView);

        savePictureButton = (Button) contentView
                .findViewById(R.id.btn_save_picture);
        cancelButton = (Button) contentView
                .findViewById(R.id.btn_cancel_popupwindow);

        // 设置按钮监听
        initListeners();

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Colour 0 is fully transparent, so only the inflated panel is visible over the screen.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        this.setBackgroundDrawable(colorDrawable);
        this.contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge is the threshold. With pop_layout's top at 900 px, lifting
                // a finger at y 400 dismisses the popup and at y 1000 it does not. Returning true
                // consumes every event, so touches never reach the views behind.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initListeners() {
        cancelButton.setOnClickListener(this);
        savePictureButton.setOnClickListener(this);
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_popupwindow:
                dismiss();
                break;
            case R.id.btn_save_picture:
                // When permission is missing, AndPermission requests it. The rationale callback
                // continues the request at once; a grant runs savePicture, and a denial shows a
                // toast and leaves the popup open.
                if (AndPermission.hasPermissions(context, Permission.Group.STORAGE)) {
                    savePicture();
                } else {
                    AndPermission.with(context).runtime().permission(
                            Permission.Group.STORAGE).onGranted(permissions -> {
                        savePicture();
                    }).onDenied(permissions -> {
                        IMUIHelper.showToast(context, "沒有存储权限，无法保存！");
                    }).rationale((context, permissions, executor) -> {
                        executor.execute();
                    }).start();
                }
                break;
            default:
                break;
        }

    }

    /**
     * An empty path returns before dismiss, so the popup stays open after the failure toast; the
     * no-SD-card branch does dismiss. The suffix is .gif when FileUtil detects a GIF and .jpg
     * otherwise, so a GIF saved at millisecond t becomes directory + t + ".gif".
     */
    private void savePicture() {
        String picSaveFilePathString = FileUtil.getPicSaveFilePathString();
        if (FileUtil.isSdCardAvailuable()) {
            if (TextUtils.isEmpty(picturePath)) {
                IMUIHelper.showToast(context, "保存失败");
                return;
            }
            File soufile = new File(picturePath);
            String sufix = ".jpg";
            if (FileUtil.isGifFile(soufile)) {
                sufix = ".gif";
            }

            String filename = "" + System.currentTimeMillis();
            String savePath = picSaveFilePathString + filename + sufix;
            File desfile = new File(savePath);
            FileUtil.fileChannelCopy(soufile, desfile);
            CommonUtil.updateMeida(picSaveFilePathString, savePath, context);
            IMUIHelper.showToast(context, "文件" + filename + sufix + "已保存在"
                    + picSaveFilePathString + "中", Toast.LENGTH_LONG);
        } else {
            IMUIHelper.showToast(context, "SD卡不可用");
        }
        dismiss();
    }

    /**
     * Stores the source file path that savePicture reads; a null or empty value makes a save fail
     * with a toast.
     */
    public void setShowBitmap(String path) {
        picturePath = path;
    }
}
