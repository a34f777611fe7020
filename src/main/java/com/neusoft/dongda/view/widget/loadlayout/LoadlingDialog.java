/*
 * Keeps one shared ProgressDialog. Each show first dismisses any previous dialog and then opens a
 * new one on the given context, which an outside touch does not cancel but the back key still can.
 * hide dismisses the dialog and drops the reference.
 */
package com.neusoft.dongda.view.widget.loadlayout;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局加载框：同一时间只显示一个
 */
public class LoadlingDialog {

    private static ProgressDialog sDialog;

    public static void showDialogForLoading(Context context) {
        showDialogForLoading(context, "加载中...");
    }

    public static void showDialogForLoading(Context context, String msg) {
        // Dismissing first ensures a second show never leaves an earlier dialog open without a
        // reference.
        hideDialogForLoading();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(msg);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void hideDialogForLoading() {
        if (sDialog != null && sDialog.isShowing()) {
            try {
                sDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        sDialog = null;
    }
}
