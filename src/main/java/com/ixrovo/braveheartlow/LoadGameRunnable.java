/*
 * Shows the message scene, loads the battle-related textures, waits one second, and then tells the
 * activity that the game assets are ready.
 */
package com.ixrovo.braveheartlow;

import com.ixrovo.braveheart.equipment.TextureAssets;
import com.wiyun.engine.nodes.Director;

final class LoadGameRunnable implements Runnable {
    private BraveHeart activity;
    LoadGameRunnable(BraveHeart activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
      
        // The message scene is created once and reused, and it is put on screen before the loads
        // below start.
        if(activity.messageScene==null) activity.messageScene = new com.ixrovo.braveheart.playscene.MessageScene();
        Director.getInstance().replaceScene(activity.messageScene);
       
        TextureAssets.loadBaseTextures();
        TextureAssets.loadCommonAtlas();
        TextureAssets.loadBattleBackground();
        TextureAssets.loadHeroAtlases();
        TextureAssets.loadMonsterAtlases();
       
        try {
            // A fixed one-second pause; an interrupt only ends the wait early, and the callback
            // still runs.
            Thread.sleep(1000);
        } catch(Exception e) {
            
        }
        // This runs only after every texture load call above has returned.
        activity.onGameAssetsLoaded();
    }
}
