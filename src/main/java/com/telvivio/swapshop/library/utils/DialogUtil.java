/*
 * Builds and shows AlertDialogs through a lazily created singleton: one with confirm and cancel
 * buttons and an optional title, and one with only a confirm button. Every button dismisses its
 * dialog. Only confirm reaches the ConfirmCallBack, which receives the dialog itself as its Object
 * result. Each call returns the dialog already shown, so the caller can keep it or dismiss it.
 */
package com.telvivio.swapshop.library.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtil {
    private static DialogUtil instance;

    /**
     * Gets the dialog on confirm.
     */
    public interface ConfirmCallBack {
        /**
         * result is the DialogInterface of the dialog whose confirm button was tapped.
         */
        void confirmCallback(Object result);
    }

    public static synchronized DialogUtil getInstance() {
        // The method is synchronized so two threads cannot each create an instance.
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * Confirm and cancel buttons; no title when title is empty.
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
                    // dismiss runs first, so the callback receives a dialog that is already
                    // closed.
                    callBack.confirmCallback(dialog);
                }
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no callback is told.
                dialog.dismiss();
            }
        });
        // show() creates and displays the dialog and returns it; like any dialog, this has to run
        // on the UI thread.
        return builder.show();
    }

    /**
     * One confirm button; callBack may be null.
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
