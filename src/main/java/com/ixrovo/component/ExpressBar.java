/*
 * Animates an experience bar across level-ups. setData stores the start level and fill, the target
 * level and the final fill, then doAction runs a ProgressTimer fill. While levels remain, each
 * fill runs to 100 and calls doActionCallBack, which raises the level, resets the fill to 0 and
 * calls doAction again. The last fill stops at percentEnd, and progressOver then notifies the
 * WarLayer. All sprites hang on one BarNode, which callers reach through getNode.
 */
package com.ixrovo.component;

import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheart.layer.WarLayer;
import com.ixrovo.braveheartlow.R;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.types.WYRect;

public class ExpressBar {

	private WarLayer layer;
	private final float scaleFactor = 2;
	private float percentEnd;
	private float expEnd;
	private int level = 0;
	private float percent;
	private float pendingLevels;
	private AtlasLabel levelLabel;
	private SpriteEx icon;
	private SpriteEx levelIcon;
	private ProgressTimer bar;
	private BarNode node = new BarNode();

	public void autoreleased() {
		this.node.autoRelease();
	}

	public ExpressBar(WarLayer layer) {
		node.autoRelease();
		this.layer = layer;
		this.icon = (SpriteEx) SpriteEx.make(
				TextureAssets.toggleOn).autoRelease();
		node.addChild(icon, 0);

		this.bar = (ProgressTimer) ProgressTimer.make(
				TextureAssets.toggleOff).autoRelease();
		bar.setStyle(3);
		bar.setPercentage(percent);
		node.addChild(bar, 1);
		this.levelIcon = (SpriteEx) SpriteEx.make(
				R.drawable.lv).autoRelease();
		// Places the level icon left of the origin and one icon height below it; the level label
		// is mirrored to its right.
		levelIcon.setPosition(-levelIcon.getWidth(), -icon.getHeight());
		node.addChild(levelIcon, 1);
		float width = TextureAssets.lockIcon.getWidth();
		float height = TextureAssets.lockIcon.getHeight();
		// Splits the lockIcon texture into ten equal-width cells, one per digit '0'..'9'; with a
		// 200-pixel-wide texture each cell is 20 pixels wide and digit 3 starts at x 60.
		float size = width / 10;
		CharMap charMap = (CharMap) CharMap.make().autoRelease();
		for (int i = 0; i < 10; i++) {
			WYRect rect = WYRect.make(size * i, 0, size, height);
			int ascWithNumber = '0' + i;
			charMap.mapChar(rect, ascWithNumber);
		}
		levelLabel = AtlasLabel.make(String.valueOf(level),
				TextureAssets.lockIcon, charMap);
		levelLabel.setPosition(levelIcon.getWidth(), -icon.getHeight());
		levelLabel.autoRelease();
		node.addChild(levelLabel, 1);
	}

	public void doAction() {
		// Duration is 2 seconds per full bar, scaled by the distance left: going from 40 percent
		// to 100 takes (100-40)*2/100 = 1.2 seconds.
		if (pendingLevels > 0) {
			ProgressTo first = (ProgressTo) ProgressTo.make((100 - percent) * 2 / 100,
					percent, 100).autoRelease();
			CallFunc call = (CallFunc) CallFunc.make(this,
					"doActionCallBack").autoRelease();
			Sequence action = (Sequence) Sequence.make(first,
					call).autoRelease();
			bar.runAction(action);
		} else {
			ProgressTo first = (ProgressTo) ProgressTo.make(
					(percentEnd - percent) * 2 / 100, percent,
					percentEnd).autoRelease();
			CallFunc call = (CallFunc) CallFunc
					.make(this, "progressOver").autoRelease();
			Sequence action = (Sequence) Sequence.make(first,
					call).autoRelease();
			bar.runAction(action);
		}
	}

	public void doActionCallBack() {
		pendingLevels--;
		level++;
		percent = 0;
		doAction();
		levelLabel.setText(String.valueOf(level));
	}

	public BarNode getNode() {
		return node;
	}

	public void hide() {
		node.setVisible(false);
	}

	public void progressOver() {
		layer.checkExAddedOver();
	}

	public void setData(float level, float levelEnd, float percent,
			float percentEnd) {
		this.level = (int) level;
		this.expEnd = levelEnd;
		this.percent = percent;
		this.percentEnd = percentEnd;
		// pendingLevels counts the full bars to play: setData(3, 5, 40, 70) gives 2, so the bar
		// fills 40→100, then 0→100, then 0→70.
		this.pendingLevels = levelEnd - level;
	}

	public void setPositon(float x, float y) {
		node.setPosition(x, y);
	}

	public void show() {
		node.setVisible(true);
		levelLabel.setText(String.valueOf(level));
	}
}
