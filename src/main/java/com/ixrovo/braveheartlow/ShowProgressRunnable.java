/*
 * Opens a spinner progress dialog with the waiting text and stores it on the activity. It then
 * starts a points request by one of two routes, chosen by EquipmentData.soundEnabled.
 */
package com.ixrovo.braveheartlow;

import android.app.ProgressDialog;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.tapjoy.ac;

final class ShowProgressRunnable implements Runnable {
    private BraveHeart activity;

    ShowProgressRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The new dialog replaces any reference already held in activity.progressDialog.
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.purchase_waiting));
            activity.progressDialog.show();

            // When true, this calls the purchase manager's spendPoints; when false, it runs the
            // com.tapjoy calls below, passing the activity cast to their parameter types.
            if(EquipmentData.soundEnabled)
                activity.purchaseManager.spendPoints(activity);
            else{
                // query Tapjoy points through the activity's callbacks
                com.tapjoy.o.a();
                com.tapjoy.o.a((com.tapjoy.s) activity);
                // refreshTapjoy runs only when killCount is zero or negative.
                if(activity.killCount <=0)
                    activity.refreshTapjoy();
                com.tapjoy.o.a();
                com.tapjoy.o.a((ac) activity);
            }
        } catch(Exception e) {
            // Any failure, including a failed cast of the activity, is printed here, and the
            // progress dialog may already be showing at that point.
            e.printStackTrace();
        }
    }
}
