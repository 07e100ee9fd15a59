/*
 * Replaces the current scene with the activity's tavern scene. It creates the scene on the first
 * run and reuses the same stored instance on later runs.
 */
package com.ixrovo.braveheartlow;

import com.wiyun.engine.nodes.Director;

final class ShowTavernSceneRunnable implements Runnable {
   private BraveHeart activity; 
   
   ShowTavernSceneRunnable(BraveHeart activity) {
       super();
       this.activity = activity;
   }
    
    @Override
    public final void run() {
        if(activity.tavernScene == null) {
            activity.tavernScene = new com.ixrovo.braveheart.playscene.TavernScene();
       }
       Director.getInstance().replaceScene(activity.tavernScene);
    }
}
