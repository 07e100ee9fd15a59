/*
 * Shows the given text in a short toast. The text is fixed at construction, so each different
 * message needs its own runnable instance.
 */
package com.ixrovo.braveheartlow;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private BraveHeart activity;
    private final String text;
    
    ToastRunnable(BraveHeart activity, String text) {
        super();
        this.activity = activity;
        
        this.text = text;
    }
    
    @Override
    public final void run() {
       Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

}
