/*
 * Turns each message into an on-screen notice by reading the "notify" string from the message's
 * data bundle and passing it to the activity's showNotice.
 */
package com.ixrovo.braveheartlow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class NotifyHandler extends Handler {
    private BraveHeart activity;
    NotifyHandler(BraveHeart activity) {
        super();
        this.activity = activity;
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public final void handleMessage(Message msg) {
        Bundle b = msg.getData();
        // A bundle without a "notify" key gives null here, and that null is passed on unchanged.
        activity.showNotice(b.getString("notify"));
    }
}
