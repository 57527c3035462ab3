/*
 * A Dialog subclass used as a wrapper: show, dismiss and isShowing act on an inner AlertDialog
 * built from the same context. Each show inflates load_progressdialog into it over a transparent
 * background. One shared instance sits in a static field: getInstance and get reuse it, create
 * replaces it, and clearInstance or release drop it and null out the context and inner dialog,
 * after which show, dismiss and isShowing on that object do nothing or return false.
 */
package com.melbetix.weima.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melbetix.weima.R;

public class LoadingDialog extends Dialog {

    private static LoadingDialog instance = null;

    /**
     * Made lazily; a later call with another context still returns the dialog built for the first
     * one.
     */
    public static LoadingDialog getInstance(Context context) {
        if (instance == null) {
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    /**
     * A new dialog for this context; it becomes the shared instance.
     */
    public static LoadingDialog create(Context context) {
        instance = new LoadingDialog(context);
        return instance;
    }

    public static LoadingDialog get(Context context) {
        return getInstance(context);
    }

    private LoadingDialog(Context context) {
        super(context, R.style.dialogTheme);
        setCanceledOnTouchOutside(false);
        this.context = context;
        // create only builds the inner dialog; nothing shows until show is called.
        alertDialog = new AlertDialog.Builder(context).create();
    }

    private Context context;
    private AlertDialog alertDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key gets the default handling; any other key returns false and counts
            // as unhandled.
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public void show() {
        // Skipped while the owning activity is finishing, and after clearInstance has nulled the
        // inner dialog.
        if (isActivityFinishing() || alertDialog == null) return;
        // Shown before the content view is set, so the inflated layout replaces the content the
        // AlertDialog installs when first shown.
        alertDialog.show();
        // A new view is inflated on each show, so a repeated show replaces the earlier content.
        View view = View.inflate(context, R.layout.load_progressdialog, null);
        TextView tvRemind = (TextView) view.findViewById(R.id.tvRemind);
        tvRemind.setTextColor(ContextCompat.getColor(context, R.color.white));
        alertDialog.setContentView(view);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        // Dismisses only while showing, also while the activity is finishing, so its window does
        // not outlive it; not once the destroyed activity's window manager has dropped it.
        if (alertDialog != null && alertDialog.isShowing()
                && alertDialog.getWindow().getDecorView().getParent() != null) {
            alertDialog.dismiss();
            // Runs this dialog's onStop, which only calls the Dialog default.
            onStop();
        }
    }

    @Override
    public boolean isShowing() {
        // Returns false once the inner dialog has been cleared or is hidden.
        if (alertDialog != null && alertDialog.isShowing()) {
            return alertDialog.isShowing();
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void clearInstance() {
        instance = null;
        context = null;
        alertDialog = null;
    }

    public void release() {
        clearInstance();
    }

    private boolean isActivityFinishing() {
        // A context that is not an Activity never counts as finishing, so show goes ahead.
        if (context != null && context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
}
