// Stand-in for kongzue DialogV2 (not served by any registry): a two-button confirm dialog shown
// as an androidx AlertDialog.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class SelectDialog {

    private final AlertDialog mDialog;

    private SelectDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    /** Shows the dialog at once. It is not cancelable (back / outside) until setCanCancel(true). */
    public static SelectDialog show(Context context, String title, String message,
                                    String okText, DialogInterface.OnClickListener onOk,
                                    String cancelText, DialogInterface.OnClickListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, onOk)
                .setNegativeButton(cancelText, onCancel)
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return new SelectDialog(dialog);
    }

    public SelectDialog setCanCancel(boolean canCancel) {
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
