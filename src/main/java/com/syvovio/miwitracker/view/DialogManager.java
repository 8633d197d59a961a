package com.syvovio.miwitracker.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog with a title, an optional message and two buttons. Either button closes the
 * dialog and then runs its listener, if one is given, with the button as the clicked view.
 */
public class DialogManager {

    /**
     * content 0 means no message.
     */
    public static void showDialog(Context context, int title, int content, int positive, int negative,
                                  View.OnClickListener onPositive, View.OnClickListener onNegative) {
        showDialog(context, context.getString(title), content == 0 ? null : context.getString(content),
                positive, negative, onPositive, onNegative);
    }

    public static void showDialog(Context context, String title, String content, int positive, int negative,
                                  final View.OnClickListener onPositive, final View.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (content != null) {
            builder.setMessage(content);
        }
        final AlertDialog dialog = builder
                .setPositiveButton(positive, null)
                .setNegativeButton(negative, null)
                .create();
        dialog.show();
        bind(dialog, DialogInterface.BUTTON_POSITIVE, onPositive);
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, onNegative);
    }

    private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
