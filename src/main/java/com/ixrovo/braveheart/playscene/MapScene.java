/*
 * Holds the map container, which is created and added on each enter. On exit the container's
 * actions stop, its children are removed and the field is cleared.
 */
package com.ixrovo.braveheart.playscene;

import com.ixrovo.braveheart.layer.MapContainer;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

/**
 * 地圖Scene主要控制點
 * 
 */
public final class MapScene extends Scene implements INodeVirtualMethods {

	private MapContainer mapContainer;

	public MapScene() {
		setJavaVirtualMethods(this);
	}

	@Override
	public final void jOnEnter() {
		mapContainer = new MapContainer();
		mapContainer.autoRelease();
		addChild(mapContainer);
	}

	@Override
	public final void jOnEnterTransitionDidFinish() {
	}

	@Override
	public final void jDraw() {
	}

	@Override
	public final void jOnExit() {
		// Teardown acts on the container and its children rather than removing the container
		// itself from the scene.
		mapContainer.stopAllActions();
		mapContainer.removeAllChildren(true);
		mapContainer = null;
	}

}
