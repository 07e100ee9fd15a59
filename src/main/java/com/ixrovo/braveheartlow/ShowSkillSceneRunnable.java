/*
 * Replaces the current scene with the activity's skill scene. It creates the scene on the first
 * run and reuses the same stored instance on later runs.
 */
package com.ixrovo.braveheartlow;

import com.wiyun.engine.nodes.Director;

final class ShowSkillSceneRunnable implements Runnable {
   private BraveHeart activity; 
   
   ShowSkillSceneRunnable(BraveHeart activity) {
       super();
       this.activity = activity;
   }
    
    @Override
    public final void run() {
        if(activity.skillScene == null) {
            activity.skillScene = new com.ixrovo.braveheart.playscene.SkillScene();
       }
       Director.getInstance().replaceScene(activity.skillScene);
    }
}
