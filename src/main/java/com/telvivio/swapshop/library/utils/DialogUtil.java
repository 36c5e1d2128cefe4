package com.telvivio.swapshop.library.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 确认对话框
 */
public class DialogUtil {
    private static DialogUtil instance;

    /**
     * 点击确认按钮时回调，参数为对话框本身
     */
    public interface ConfirmCallBack {
        void confirmCallback(Object result);
    }

    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * 带标题、确认和取消两个按钮的对话框；标题为空时不显示标题
     */
    public AlertDialog showHasTitleAlertDialog(Context context, String title, String message, String confirm, String cancel, final ConfirmCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.confirmCallback(dialog);
                }
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.show();
    }

    /**
     * 只有一个确认按钮的提示框，callBack 可为 null
     */
    public AlertDialog showOnChooseAlertDialog(Context context, String message, String confirm, final ConfirmCallBack callBack) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.confirmCallback(dialog);
                        }
                    }
                })
                .show();
    }
}
