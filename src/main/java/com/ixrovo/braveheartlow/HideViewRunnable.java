/*
 * Hides the activity's ad view with View.GONE, which also removes its layout space;
 * ShowViewRunnable reverses this, and both skip a null view.
 */
package com.ixrovo.braveheartlow;

import android.view.View;

final class HideViewRunnable implements Runnable {
    private BraveHeart activity;

    HideViewRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(activity.adView != null) {
            activity.adView.setVisibility(View.GONE);
        }
    }
}
