/*
 * Shows the war scene through the engine director. The scene is created lazily on the activity the
 * first time and the stored instance is reused after that.
 */
package com.ixrovo.braveheartlow;

import com.wiyun.engine.nodes.Director;

final class ShowGameSceneRunnable implements Runnable {
    private BraveHeart activity; 
    ShowGameSceneRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public final void run() {
       if(activity.warScene==null) activity.warScene = new com.ixrovo.braveheart.playscene.WarScene();
       
       Director.getInstance().replaceScene(activity.warScene);
    }
}
