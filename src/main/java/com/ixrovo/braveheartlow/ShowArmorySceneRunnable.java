/*
 * Replaces the current scene with the activity's armory scene. It creates the scene on the first
 * run and reuses the same stored instance on every later run.
 */
package com.ixrovo.braveheartlow;

import com.wiyun.engine.nodes.Director;

final class ShowArmorySceneRunnable implements Runnable {
   private BraveHeart activity; 
   
   ShowArmorySceneRunnable(BraveHeart activity) {
       super();
       this.activity = activity;
   }
    
    @Override
    public final void run() {
        if(activity.armoryScene == null) {
            activity.armoryScene = new com.ixrovo.braveheart.playscene.ArmoryScene();
       }
       Director.getInstance().replaceScene(activity.armoryScene);
    }
}
