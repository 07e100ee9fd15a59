/*
 * Switches the engine director to the activity's main scene, either at once or through a
 * cross-fade, depending on the flag fixed at construction.
 */
package com.ixrovo.braveheartlow;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;

final class CrossFadeSceneRunnable implements Runnable {
    private BraveHeart activity; 
   
    private final boolean useTransition;
    
    CrossFadeSceneRunnable(BraveHeart activity, boolean useTransition) {
        super();
        this.activity = activity;
        
        this.useTransition = useTransition;
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public final void run() {
       // The main scene is created once and kept on the activity, so later runs show the same
       // instance.
       if(activity.mainScene==null) {
           activity.mainScene = new com.ixrovo.braveheart.playscene.MainScene();
       }
       
        if(useTransition) {
          // 1.25f is the cross-fade duration passed to the transition.
          Director.getInstance().replaceScene((TransitionScene) CrossFadeTransition.make(1.25f, activity.mainScene).autoRelease());
        } else {
           Director.getInstance().replaceScene(activity.mainScene);
        }
    }
}
