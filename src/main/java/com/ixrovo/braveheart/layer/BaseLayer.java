/*
 * Base layer for pages: its constructor turns on touch and key input, and it passes touch begin
 * and end events straight to the engine layer.
 */
package com.ixrovo.braveheart.layer;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Layer;

public class BaseLayer extends Layer
{
	public void clearRect()
	{

	}

	public BaseLayer(MapContainer mapContainer, int pageIndex)
	{
		super();
		setTouchEnabled(true);
		setKeyEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event)
	{
		return super.wyTouchesBegan(event);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event)
	{
		return super.wyTouchesEnded(event);
	}
}
