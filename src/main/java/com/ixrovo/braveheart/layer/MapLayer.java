/*
 * Shows one map page of ten stage cells with page-turn arrows and lets the player pick a stage.
 * The constructor loads this page's cell layout, and initUI builds every sprite and records the
 * hit rectangles that wyTouchesEnded later tests. Stage progress is read from the container's
 * shared mapData. The chosen stage goes into the static EquipmentData.currentStage, and its status
 * decides whether the container's start button shows.
 */
package com.ixrovo.braveheart.layer;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheartlow.BraveHeart;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class MapLayer extends BaseLayer {
	
	/**
	 * Row/column pairs for this page taken from cellCoordTable; entries 0–9 are stage cells, and
	 * entry 10, if present, places the next-page arrow.
	 */
	private int[][] layout;
	
	/**
	 * Hit boxes of the ten stage cells, filled by initUI in layout order and scanned in order by
	 * wyTouchesEnded.
	 */
	private WYRect[] cellRects ;
	
	/**
	 * Tag of the selection frame sprite, so clearRect can remove it without holding a reference.
	 */
	private int selectTag = 101;

	private float cellWidth;
	
	private float cellHeight;
	
	private float gridOriginX;
	
	private float gridOriginY;
	
	private int stageIndex;
	
	private WYSize windowSize;
	
	private MapContainer container;
	
	/**
	 * Stays null when initUI draws no next arrow, as on pages with stageIndex 4 or more; the touch
	 * handler checks this.
	 */
	private WYRect nextButtonRect;
	
	private WYRect preButtonRect;
	
	public MapLayer(MapContainer c,int index){
		super(c,index);
		stageIndex = index;
		container = c;
		setTouchEnabled(true);
		setKeyEnabled(true);
		windowSize = Director.getInstance().getWindowSize();
		layout = EquipmentData.cellCoordTable[index];
		cellRects = new WYRect[10];
		initUI();
	}

	@Override
	public void clearRect() {
		removeChild(selectTag, true);		
	}

	public void initUI(){
		final SpriteEx map = (SpriteEx) SpriteEx.make(TextureAssets.mapPages[stageIndex]).autoRelease();
		map.setPosition(windowSize.width/2, windowSize.height/2);
		addChild(map,2);
		
		// The grid spans 117/144 of the page texture width and 63/65 of its height, centred on the
		// map and split into 13 columns and 7 rows; the origin is its lower-left corner.
		gridOriginX = map.getPositionX() - TextureAssets.mapPages[stageIndex].getWidth() * 117f/144/2;
		gridOriginY = map.getPositionY() - TextureAssets.mapPages[stageIndex].getHeight() * 63f/65/2;
		cellWidth = TextureAssets.mapPages[stageIndex].getWidth() * 117f/144/13;
		cellHeight = TextureAssets.mapPages[stageIndex].getHeight() * 63f/65 /7;
		

		for(int i = 0;i < layout.length;i++){
			int[] pair = layout[i];
			Sprite rest;
			if(i == 10){		//进入下一个地图
				// Only pages 0 to 3 get a next arrow.
				if(stageIndex < 4){
					rest = (Sprite) Sprite.make(TextureAssets.mapNext).autoRelease();
					// Row 0 is the top row because (6 - row) flips it: pair {0, 2} lands in column
					// 2 of the seventh row up, centred by the half-cell offsets.
					rest.setPosition(gridOriginX + cellWidth * pair[1] + cellWidth/2,
							gridOriginY + (6 - pair[0]) * cellHeight + cellHeight/2);
					addChild(rest,2);
					nextButtonRect = WYRect.make(WYPoint.make(rest.getOriginX(), rest.getOriginY()), 
							WYSize.make(rest.getWidth(), rest.getHeight()));
				}
			}else{
				// Progress is looked up by global stage index stageIndex*10+i; status 2 draws the
				// passed icon, 1 the current one, anything else the locked one.
				if(container.mapData.get(stageIndex * 10 + i).getStatus() == 2)
					rest = (Sprite) Sprite.make(TextureAssets.mapPass).autoRelease();
				else if(container.mapData.get(stageIndex * 10 + i).getStatus() == 1)
					rest = (Sprite) Sprite.make(TextureAssets.mapNow).autoRelease();
				else
					rest = (Sprite) Sprite.make(TextureAssets.mapLock).autoRelease();
				rest.setPosition(gridOriginX + cellWidth * pair[1] + cellWidth/2,
						gridOriginY + (6 - pair[0]) * cellHeight + cellHeight/2);
				addChild(rest,2);
				// Built from centre minus half size, so the box covers the sprite drawn around its
				// position.
				cellRects[i] = WYRect.make(rest.getPositionX() - rest.getWidth()/2, rest.getPositionY() - rest.getHeight()/2, 
						rest.getWidth(), rest.getHeight());
			}
		}
		
		// The back arrow is the next-arrow texture mirrored, placed at this page's return cell. It
		// is always created, so preButtonRect is set after construction.
		int[] returnPair = EquipmentData.pairTable[stageIndex];
		SpriteEx back = (SpriteEx) SpriteEx.make(TextureAssets.mapNext).autoRelease();
		back.setFlipX(true);
		back.setPosition(gridOriginX + cellWidth * returnPair[1] + cellWidth/2,
				gridOriginY + (6 - returnPair[0]) * cellHeight + cellHeight/2);
				
		addChild(back,2);
		preButtonRect = WYRect.make(WYPoint.make(back.getOriginX(), back.getOriginY()), 
				WYSize.make(back.getWidth(), back.getHeight()));
	}

	@Override
	public boolean onDown(MotionEvent paramMotionEvent) {
		return true;
	}

	@Override
	public boolean wyKeyDown(KeyEvent paramKeyEvent) {
		// Back plays sound 10 and returns to the main scene; every key is reported as handled.
		if(paramKeyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK){
			BraveHeart.instance.playSound(10);
			BraveHeart.instance.showMainScene(false);
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint screen = Director.getInstance().convertToGL(event.getX(), event.getY());
		// Container buttons take priority, then the next arrow, then the back arrow, and only then
		// the stage cells.
		if(container.clickButton(screen))
			return true;
		else if(nextButtonRect != null && nextButtonRect.containsPoint(screen)){
			container.gotoNext();
			return true;
		}else if(preButtonRect != null && preButtonRect.containsPoint(screen)){
			container.gotoPre();
			return true;
		}else{
			for(int i = 0;i < cellRects.length;i++){
				if(cellRects[i].containsPoint(screen)){
					// Asks the container to clear earlier selection frames before this one is
					// drawn above the cell sprites (z 3 over 2).
					container.clearRect();
					Sprite stun = (Sprite) Sprite.make(TextureAssets.mapRect).autoRelease();
					stun.setPosition(cellRects[i].midX(), cellRects[i].midY());
					stun.setTag(selectTag);
					addChild(stun,3);
					// Stored 1-based: page 1, cell 3 gives 1*10+3+1 = 14, which is read back below
					// as mapData index 13.
					EquipmentData.currentStage = stageIndex * 10 + i + 1;
					
					// Only current or passed stages show the start button; locked ones hide it.
					if(container.mapData.get(EquipmentData.currentStage - 1).getStatus() == 1
							|| container.mapData.get(EquipmentData.currentStage - 1).getStatus() == 2)
						container.showStartButton();
					else
						container.hideStartButton();
					break;
				}
			}
			return super.wyTouchesEnded(event);
		}
	}

}
