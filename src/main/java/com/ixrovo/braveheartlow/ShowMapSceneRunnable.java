/*
 * Replaces the current scene with the activity's map scene, creating it only when the activity
 * field is still null.
 */
package com.ixrovo.braveheartlow;

import com.wiyun.engine.nodes.Director;

final class ShowMapSceneRunnable implements Runnable {
   private BraveHeart activity; 
   
   ShowMapSceneRunnable(BraveHeart activity) {
       super();
       this.activity = activity;
   }
    
    @Override
    public final void run() {
        if(activity.mapScene==null) activity.mapScene = new com.ixrovo.braveheart.playscene.MapScene();
        Director.getInstance().replaceScene(activity.mapScene);
    }
}
