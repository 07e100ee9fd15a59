/*
 * Builds and shows a two-button purchase dialog from a title and message set earlier. The positive
 * button goes to QuitConfirmListener, which reaches the activity through this object, and the
 * negative button goes to CancelClickListener.
 */
package com.ixrovo.braveheartlow;

import android.app.AlertDialog;

final class DialogRunnable implements Runnable {

    private String message;
    private String title;
    /**
     * Package-visible so QuitConfirmListener can reach the purchase manager through it.
     */
    final BraveHeart activity;
    DialogRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
        message = "";
        title = "";
    }
    
    /**
     * Call this before run; otherwise the dialog shows empty text. Note that the parameter order
     * is title first, then message.
     */
    public final void setTitleAndMessage(String title, String message) {
        this.message = message;
        this.title = title;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(message).setPositiveButton(activity.getResources().getString(R.string.purchase_get_gem), new QuitConfirmListener(this)).setNegativeButton(activity.getResources().getString(R.string.purchase_cancel),
                new CancelClickListener(this)).create().show();
    }
}
