/*
 * Makes the activity's ad view visible again after HideViewRunnable has set it to GONE; when there
 * is no ad view it does nothing.
 */
package com.ixrovo.braveheartlow;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    private BraveHeart activity;
    
    ShowViewRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if(activity.adView != null) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }
}
