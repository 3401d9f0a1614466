package com.evranor.app.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evranor.app.R;

/**
 * The app's two dialog shapes: a bottom sheet holding a caller's view (pickers, pop pages), and a
 * message dialog with a cancel and a confirm button that report to a CommonDialogCallback.
 */
public class CommonDialog {

    /**
     * Shows contentView in a full-width dialog at the bottom of the screen; the caller dismisses the
     * returned dialog. A tap outside it also closes it.
     */
    public static Dialog showWithContentView(Context context, View contentView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialog.show();
        return dialog;
    }

    /**
     * Shows message with cancelText on the left (negative) button and confirmText on the right
     * (positive) one. Each button closes the dialog and calls onCancel or onConfirm; backing out
     * counts as cancel.
     */
    public static Dialog showDialog(Context context, String message, String cancelText, String confirmText,
                                    final CommonDialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public interface CommonDialogCallback {
        void onCancel();

        void onConfirm();
    }
}
