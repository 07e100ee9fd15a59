/*
 * Shows the activity's version dialog; any exception is printed and swallowed so it does not
 * escape run.
 */
package com.ixrovo.braveheartlow;

final class TaskRunnable implements Runnable {
   private BraveHeart activity; 
   
   TaskRunnable(BraveHeart activity) {
       super();
       this.activity = activity;
   }
    
    @Override
    public final void run() {
        try {
            activity.showVersionDialog();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
