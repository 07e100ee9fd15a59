/*
 * Shows a one-button information dialog whose title and message are set earlier through
 * setTitleAndMessage. The confirm button uses EmptyOkClickListener, so pressing it only closes the
 * dialog.
 */
package com.ixrovo.braveheartlow;

import android.app.AlertDialog;

final class SimpleDialogRunnable implements Runnable {

    private String message;
    private String title;
    private BraveHeart activity;
    SimpleDialogRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
        // The empty defaults let run build a dialog even if setTitleAndMessage was never called.
        message = "";
        title = "";
    }
    
    public final void setTitleAndMessage(String title, String message) {
        this.message = message;
        this.title = title;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(message).setPositiveButton(activity.getResources().getString(R.string.purchase_confirm), new EmptyOkClickListener(this)).create().show();
    }
}
