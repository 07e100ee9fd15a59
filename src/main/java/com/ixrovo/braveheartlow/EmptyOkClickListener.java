/*
 * Handles the confirm button of SimpleDialogRunnable's dialog; onClick is empty, so pressing it
 * only closes the dialog.
 */
package com.ixrovo.braveheartlow;

import android.content.DialogInterface;

final class EmptyOkClickListener implements DialogInterface.OnClickListener {
    private SimpleDialogRunnable dialog;

    EmptyOkClickListener(SimpleDialogRunnable dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
    }
}
