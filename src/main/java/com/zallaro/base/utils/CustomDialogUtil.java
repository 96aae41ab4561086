/*
 * Builds, shows and returns a two-button CustomDialog in one call. Both buttons first dismiss the
 * dialog and then forward the click to the caller's listener when one was given, so callers never
 * dismiss it themselves. The returned decor view is the shown dialog's window root, through which
 * callers can reach its views.
 */
package com.zallaro.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dzq.widget.CustomDialog;

public class CustomDialogUtil {

    public static View normalDialog(Context context,
                                    String title,
                                    String message,
                                    final String yes,
                                    final String no,
                                    final DialogInterface.OnClickListener onYes,
                                    final DialogInterface.OnClickListener onNo,
                                    boolean cancelable

    ) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        CustomDialog dialog = builder.setTitle(title)
                .setMessage(message)
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        if (onNo != null) {
                            onNo.onClick(dialog, which);
                        }
                    }
                })
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        if (onYes != null) {
                            onYes.onClick(dialog, which);
                        }
                    }
                })
                .create();
        // Applied after create() because the builder chain sets only title, message and buttons;
        // false blocks back-key and outside-touch dismissal.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog.getWindow().getDecorView();
    }

}
