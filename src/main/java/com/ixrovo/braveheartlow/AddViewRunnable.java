/*
 * Adds the activity's ad view on top of the existing content, centered at the top and sized from
 * the view's own layout params; with no ad view it does nothing.
 */
package com.ixrovo.braveheartlow;

import android.view.Gravity;
import android.widget.FrameLayout;

final class AddViewRunnable implements Runnable {

    private BraveHeart activity; 
   AddViewRunnable(BraveHeart activity) {
       super();
       this.activity = activity;
   }
    @Override
    public final void run() {
        if(activity.adView != null) {
            int adWidth = activity.adView.getLayoutParams().width;
            int adHeight = activity.adView.getLayoutParams().height;
            // addContentView layers the ad over the current content rather than replacing it.
            activity.addContentView(activity.adView, new FrameLayout.LayoutParams(adWidth, adHeight * adWidth / adWidth, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

}
