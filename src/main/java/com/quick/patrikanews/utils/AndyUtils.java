/*
 * Static helpers with no instances. The progress dialog lives in one static field: showing a new
 * one first removes the old one, and removal may be called when nothing is showing. Every request
 * in these screens pairs a show before queuing with a remove in both callbacks.
 */
package com.quick.patrikanews.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

/**
 * Small UI helpers shared by the screens: toasts, a snackbar, the network check, one progress
 * dialog at a time and a plain OK dialog.
 */
public class AndyUtils {
    /**
     * One progress dialog at a time; it keeps the Context it was made with until it is removed.
     */
    private static ProgressDialog mProgressDialog;

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View view, String msg, int duration) {
        Snackbar.make(view, msg, duration).show();
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, so the null check comes first; a
        // connected network counts even when the server itself cannot be reached.
        return info != null && info.isConnected();
    }

    public static void showCustomProgressDialog(Context context, String title, boolean cancelable) {
        // Removing first keeps an earlier dialog from staying on screen with no reference left to
        // dismiss it.
        removeCustomProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(title);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public static void removeCustomProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the screen that showed it has gone already
        }
        // Cleared even when dismiss threw, so the next show starts fresh.
        mProgressDialog = null;
    }

    public static void showOkDialog(String title, String msg, Context context) {
        // A null listener on OK makes the button just close the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("OK", null).show();
    }
}
