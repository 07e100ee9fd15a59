/*
 * Asks the activity's purchase manager to show its offers; any exception is printed and swallowed
 * so it does not escape run.
 */
package com.ixrovo.braveheartlow;

final class HeartInitRunnable implements Runnable {
    private BraveHeart activity;
    HeartInitRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        try {
          activity.purchaseManager.showOffers(activity);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
