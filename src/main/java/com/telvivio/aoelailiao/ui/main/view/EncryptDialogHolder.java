/*
 * Builds the encryption-wait dialog around an already inflated view: it finds the progress icon,
 * texts and two buttons, prepares a repeating rotation animator for the icon, wires both buttons,
 * and creates an AlertDialog that shows the view and ignores outside touches. The animator is not
 * started and the dialog is not shown here; the public fields expose them for that.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

/**
 * 加密会话等待对话框的视图与动画
 */
public class EncryptDialogHolder {

    public ImageView encryptprogress;
    public TextView encryptTitle;
    public TextView encryptContent;
    public Button encryptCancel;
    public Button encryptNormmal;
    public ObjectAnimator encryptAnimator;
    public AlertDialog encryptDialog;

    public EncryptDialogHolder(final BaseActivity baseActivity, final int sessionId, View view) {
        encryptprogress = (ImageView) view.findViewById(R.id.encrypt_progress);
        encryptContent = (TextView) view.findViewById(R.id.encrypt_content);
        encryptTitle = (TextView) view.findViewById(R.id.encrypt_title);
        encryptCancel = (Button) view.findViewById(R.id.encrypt_cancel);
        encryptNormmal = (Button) view.findViewById(R.id.normal_conv);
        // One full turn every 1000 ms, repeating without end once started.
        encryptAnimator = ObjectAnimator.ofFloat(encryptprogress, "rotation", 0, 360);
        encryptAnimator.setDuration(1000);
        encryptAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // The normal-conversation button starts hidden.
        encryptNormmal.setVisibility(View.GONE);
        // Both listeners read encryptDialog only when clicked, so it is assigned below before any
        // click can arrive.
        encryptCancel.setOnClickListener((View view1) -> {
            encryptDialog.dismiss();
            baseActivity.finish();
        });
        encryptNormmal.setOnClickListener((View view12) -> {
            encryptDialog.dismiss();
            IMUIHelper.jumpToMessage(baseActivity, sessionId, 0);
            baseActivity.finish();
        });
        encryptDialog = new AlertDialog.Builder(baseActivity, R.style.ThemeEncryptDialog).create();
        encryptDialog.setView(view, 0, 0, 0, 0);
        encryptDialog.setCanceledOnTouchOutside(false);
    }

}
