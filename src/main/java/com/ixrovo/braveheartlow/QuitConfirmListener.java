/*
 * Handles the positive button of DialogRunnable's purchase dialog by opening an offer screen
 * through one of two routes.
 */
package com.ixrovo.braveheartlow;

import android.content.DialogInterface;

import com.ixrovo.braveheart.equipment.EquipmentData;

final class QuitConfirmListener implements DialogInterface.OnClickListener {
    private DialogRunnable dialog;

    QuitConfirmListener(DialogRunnable dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // EquipmentData.soundEnabled picks the route: true uses the activity's purchase
            // manager, false uses the two static com.tapjoy calls below.
            if(EquipmentData.soundEnabled) {
                this.dialog.activity.purchaseManager.showOffers(this.dialog.activity);
            }else{
                // fall back to the Tapjoy offer wall
                com.tapjoy.o.a();
                com.tapjoy.o.b();
            }
            
        } catch (Exception e) {
            // Exceptions from either route are printed and swallowed, so they do not propagate out
            // of the click.
            e.printStackTrace();
        }
    }
}
