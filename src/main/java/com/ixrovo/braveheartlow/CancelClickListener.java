/*
 * Handles the negative button of DialogRunnable's purchase dialog; onClick has no body, so
 * pressing it only lets the dialog close.
 */
package com.ixrovo.braveheartlow;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private DialogRunnable dialog;

    CancelClickListener(DialogRunnable dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
