/*
 * Replaces the current scene with the activity's merchant scene. It creates the scene on the first
 * run and reuses the stored instance afterward.
 */
package com.ixrovo.braveheartlow;

import com.wiyun.engine.nodes.Director;

final class ShowMerchantSceneRunnable implements Runnable {
    private BraveHeart activity; 
   
    ShowMerchantSceneRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
    }
     
     @Override
    public final void run() {
         if(activity.merchantScene==null) activity.merchantScene = new com.ixrovo.braveheart.playscene.MerchantScene();
        Director.getInstance().replaceScene(activity.merchantScene);
    }
}
