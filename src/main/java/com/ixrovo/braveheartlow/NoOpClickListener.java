/*
 * Handles a dialog click by ignoring it; onClick has no body, so pressing the button only
 * dismisses the dialog.
 */
package com.ixrovo.braveheartlow;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    private BraveHeart activity;

    NoOpClickListener(BraveHeart activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       
    }
}
