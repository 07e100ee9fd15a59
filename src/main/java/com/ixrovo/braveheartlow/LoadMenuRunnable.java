/*
 * Uses the same loading pattern for training: message scene, base and training textures, a
 * one-second pause, and then a new TrainScene replaces the message scene.
 */
package com.ixrovo.braveheartlow;

import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.playscene.TrainScene;
import com.wiyun.engine.nodes.Director;

final class LoadMenuRunnable implements Runnable {
    private BraveHeart activity;
    LoadMenuRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(activity.messageScene==null) activity.messageScene = new com.ixrovo.braveheart.playscene.MessageScene();
        Director.getInstance().replaceScene(activity.messageScene);
        
        TextureAssets.loadBaseTextures();
        TextureAssets.loadTrainingAtlases();
        try {
            Thread.sleep(1000);
        } catch(Exception e) {
            
        }
        // TrainScene is built new on each run and is not stored on the activity.
        TrainScene scene = new com.ixrovo.braveheart.playscene.TrainScene();
        Director.getInstance().replaceScene(scene);
        
    }
}
