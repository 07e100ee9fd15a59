/*
 * Draws a heart sprite at the screen center on top of the map. On touch end it first offers the
 * touch to the map container's buttons. If no button takes it, a short tap that started inside the
 * central area calls the game's map-center handler.
 */
package com.ixrovo.braveheart.layer;

import android.view.MotionEvent;

import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.braveheartlow.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

/**
 * 最上層中央heart按下層
 * 
 */
public final class CenterTapLayer extends BaseLayer
{
	private MapContainer mapContainer;
	private WYSize windowSize;
	/**
	 * Set in GL coordinates on every touch begin. wyTouchesEnded measures the tap distance from
	 * this point and tests it against the center rectangle.
	 */
	private WYPoint touchStart;
	public CenterTapLayer(MapContainer mapContainer, int pageIndex)
	{
		super(mapContainer, pageIndex);
		this.mapContainer = mapContainer;
		windowSize = Director.getInstance().getWindowSize();
		Sprite heart = (Sprite)Sprite.make(R.drawable.heart).autoRelease();
		heart.setPosition(windowSize.width / 2, windowSize.height / 2);
		addChild(heart);
	}

	@Override
	public final boolean wyTouchesBegan(MotionEvent event)
	{
		touchStart = Director.getInstance().convertToGL(event.getX(), event.getY());
		return super.wyTouchesBegan(event);
	}

	@Override
	public final boolean wyTouchesEnded(MotionEvent event)
	{
		boolean handed = false;
		WYPoint touch = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (mapContainer.clickButton(touch))
		{
			handed = true;
		}
		else
		{
			// A touch counts as a tap only if the finger moved less than 10 units between begin
			// and end. Drags skip the center check and go straight to the base handler.
			if (WYPoint.distance(touch, touchStart) < 10)
			{
				// Covers the middle half of the screen. On an 800 by 480 window it spans x 200 to
				// 600 and y 120 to 360.
				WYRect centerRect = WYRect.make(windowSize.width / 4, windowSize.height / 4, windowSize.width / 2, windowSize.height / 2);
				if (centerRect.containsPoint(touchStart))
				{
					BraveHeart.instance.onMapCenterTapped();
				}
			}
			handed = super.wyTouchesEnded(event);
		}
		return handed;
	}
}
