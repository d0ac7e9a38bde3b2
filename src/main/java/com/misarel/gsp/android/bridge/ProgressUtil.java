/*
 * Helpers that show and dismiss ProgressDialogs without letting exceptions escape, plus showAsync,
 * which runs a Runnable through an AsyncTask while a cancelable dialog is shown. The show methods
 * log a failure and return null. Both dismiss and the background task accept that null.
 */
package com.misarel.gsp.android.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.misarel.gsp.android.utils.ContextUtils;

public class ProgressUtil {
    private static final String TAG = "ProgressUtil";

    /**
     * Only a dialog that is showing and still attached to a window is dismissed; anything the
     * dismiss throws is logged and swallowed.
     */
    public static void dismiss(ProgressDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing() && dialog.getWindow() != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "Unable to dismiss process dialog", e);
            }
        }
    }

    /**
     * Cancelable, so back or an outside touch closes it; there is no cancel listener here.
     */
    public static ProgressDialog show(Context context, String title, String message) {
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(true);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            Log.e(TAG, "Unable to show process dialog", e);
        }
        return null;
    }

    /**
     * Title and message are resource ids, and the message is resolved with context.getText. The
     * listener fires both on a user cancel and on an explicit cancel() call.
     */
    public static ProgressDialog show(Context context, int title, int message,
            DialogInterface.OnCancelListener listener) {
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(context.getText(message));
            dialog.setCancelable(true);
            dialog.setOnCancelListener(listener);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            Log.e(TAG, "Unable to show process dialog", e);
        }
        return null;
    }

    /**
     * The dialog is created first, on the calling thread, so it can be handed to the task. If the
     * user cancels it, task.cancel(true) interrupts the background thread, but the Runnable keeps
     * running unless it reacts to interruption.
     */
    public static void showAsync(Activity activity, int title, int message,
            final Runnable runnable) {
        final AsyncTask<ProgressDialog, Void, Void> task = new AsyncTask<ProgressDialog, Void, Void>() {

            @Override
            protected Void doInBackground(ProgressDialog... params) {
                runnable.run();
                // Closing with cancel rather than dismiss also fires the cancel listener, which
                // calls task.cancel after the work has finished. A dialog that could not be shown
                // is null.
                if (params[0] != null) {
                    params[0].cancel();
                }
                return null;
            }
        };
        ProgressDialog dialog = show(activity, title, message, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                task.cancel(true);
            }
        });
        // The dialog, possibly null, is the task's single parameter, read as params[0].
        ContextUtils.executeTask(task, new ProgressDialog[]{dialog});
    }
}
