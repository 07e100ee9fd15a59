/*
 * Opens the update page when any dialog button wired to it is pressed, reaching it through the
 * static BraveHeart.instance rather than the stored activity.
 */
package com.ixrovo.braveheartlow;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    private BraveHeart activity;

    ExitClickListener(BraveHeart activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BraveHeart.instance.openUpdatePage();
    }
}
