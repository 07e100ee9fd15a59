/*
 * Hosts the level selection screen: a paged strip of six layers, an intro page followed by five
 * map pages, with a title, a back button and a start button laid over it. It opens on the page
 * holding the current level and tracks the visible page through the PageControl callback.
 * clickButton tests a tap point against the rectangles stored in backButtonBounds and
 * startButtonBounds. The start button stays hidden until showStartButton is called and is hidden
 * again whenever page 0 comes into view. gotoNext and gotoPre move one page at a time within 0 to
 * 5.
 */
package com.ixrovo.braveheart.layer;

import com.ixrovo.braveheart.database.RankRecord;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.braveheartlow.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.DotPageIndicator;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.PageControl.IPageControlCallback;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.ArrayList;

public class MapContainer extends Layer implements IPageControlCallback
{
	private PageControl pageControl;

	/**
	 * Level records are read once, when the container is created.
	 */
	protected ArrayList<RankRecord> mapData = BraveHeart.instance.getLevelDatabase().getLevels();
	private BaseLayer[] pages;
	private WYSize windowSize = Director.getInstance().getWindowSize();
	private float containerX;
	private SpriteEx startButton;
	private int currentPage;
	private float[] startButtonBounds = new float[4];
	private float[] backButtonBounds = new float[4];

	public MapContainer()
	{
		SpriteEx sprite_Frame = (SpriteEx) SpriteEx.make(TextureAssets.creditsTexture).autoRelease();
		sprite_Frame.setBlend(false);
		sprite_Frame.setAutoFit(true);
		sprite_Frame.setPosition(windowSize.width / 2, windowSize.height / 2);
		sprite_Frame.setContentSize(windowSize.width, windowSize.height);
		addChild(sprite_Frame, 1);

		// Left edge of a map page centred on screen: width 800 with a page width of 600 gives 100,
		// and the title and buttons align to this page box.
		containerX = windowSize.width / 2 - TextureAssets.mapPages[0].getWidth() / 2;

		SpriteEx freezeSprite = (SpriteEx) SpriteEx.make(TextureAssets.mapSelectTitle).autoRelease();
		freezeSprite.setPosition((containerX + freezeSprite.getWidth() / 2),
				(windowSize.height - ResolutionIndependent.resolveDp(5) - freezeSprite.getHeight() / 2));
		addChild(freezeSprite, 2);

		SpriteEx backButton = (SpriteEx) SpriteEx.make(TextureAssets.settingsPanel).autoRelease();
		backButton.setPosition(containerX + TextureAssets.mapPages[0].getWidth() - backButton.getWidth() / 2,
				windowSize.height - ResolutionIndependent.resolveDp(5) - backButton.getHeight() / 2);
		// Bounds are stored as left, right, bottom, top, and clickButton turns them into a
		// rectangle; the back button sits in the page's top-right corner, 5 dp below the top.
		backButtonBounds[0] = containerX + TextureAssets.mapPages[0].getWidth() - backButton.getWidth();
		backButtonBounds[1] = containerX + TextureAssets.mapPages[0].getWidth();
		backButtonBounds[2] = windowSize.height - ResolutionIndependent.resolveDp(5) - backButton.getHeight();
		backButtonBounds[3] = windowSize.height - ResolutionIndependent.resolveDp(5);
		addChild(backButton, 2);

		startButton = (SpriteEx) SpriteEx.make(TextureAssets.mapStart).autoRelease();
		startButton.setPosition(containerX + TextureAssets.mapPages[0].getWidth() - startButton.getWidth() / 2,
				startButton.getHeight() / 2 + ResolutionIndependent.resolveDp(5));
		// The start button occupies the page's bottom-right corner, 5 dp above the bottom.
		startButtonBounds[0] = containerX + TextureAssets.mapPages[0].getWidth() - startButton.getWidth();
		startButtonBounds[1] = containerX + TextureAssets.mapPages[0].getWidth();
		startButtonBounds[2] = ResolutionIndependent.resolveDp(5);
		startButtonBounds[3] = ResolutionIndependent.resolveDp(5) + startButton.getHeight();
		// Hidden until showStartButton is called; z-order 4 keeps it above the pages.
		startButton.setVisible(false);
		addChild(startButton, 4);

		pageControl = (PageControl) PageControl.make().autoRelease();
		addChild(pageControl, 2);
		// Page 0 is the intro layer and pages 1 to 5 are map layers numbered 0 to 4, so page index
		// and map index differ by one.
		pages = new BaseLayer[6];
		for (int i = 0; i < pages.length; i++) {
			if (i == 0) {
				pages[0] = (CenterTapLayer) new CenterTapLayer(this, i).autoRelease();
			} else {
				pages[i] = (MapLayer) new MapLayer(this, i - 1).autoRelease();
			}
			pageControl.addPage(pages[i]);
		}
		currentPage = 0;
		RankRecord rankRecord = BraveHeart.instance.getLevelDatabase().getCurrentLevel();
		if (rankRecord != null) {
			// Ten levels per page, starting at page 1: level 10 gives 9/10+1 = 1 and level 11
			// gives 2, while level 0 or below uses level/10+1, so level 0 opens page 1.
			if (rankRecord.getLevel() > 0) {
				currentPage = (rankRecord.getLevel() - 1) / 10 + 1;
			} else {
				currentPage = rankRecord.getLevel() / 10 + 1;
			}
		} else {
			// Without a current level, the last page, 5, is shown.
			currentPage = 5;
		}

		pageControl.setInitialPage(currentPage);
		pageControl.setCallback(this);
		DotPageIndicator in = DotPageIndicator.make(
				Texture2D.makePNG(R.drawable.page_select),
				Texture2D.makePNG(R.drawable.page_unselect));
		// The page dots sit centred, 30 dp above the bottom.
		in.setPosition(windowSize.width / 2, ResolutionIndependent.resolveDp(30));
		pageControl.setPageIndicator(in);
	}

	public void clearRect()
	{
		// Forwards clearRect to each page and skips empty slots.
		if (pages == null || pages.length <= 0) {
			return;
		}
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] == null) {
				continue;
			}
			pages[i].clearRect();
		}
	}

	public boolean clickButton(WYPoint wyPoint)
	{
		// The back button is tested first, so a tap inside both rectangles goes back.
		WYRect rect = WYRect.make(backButtonBounds[0], backButtonBounds[2],
				backButtonBounds[1] - backButtonBounds[0],
				backButtonBounds[3] - backButtonBounds[2]);
		if (rect.containsPoint(wyPoint)) {
			gotoMain();
			return true;
		}

		// The start rectangle counts only off the intro page; a tap inside it is consumed even
		// while the button is hidden, but starts a battle only when it is visible.
		if (currentPage != 0) {
			rect = WYRect.make(startButtonBounds[0], startButtonBounds[2],
					startButtonBounds[1] - startButtonBounds[0],
					startButtonBounds[3] - startButtonBounds[2]);
			if (rect.containsPoint(wyPoint)) {
				if (startButton.isVisible()) {
					gotoBattle();
				}
				return true;
			}
		}
		return false;
	}

	public void gotoBattle()
	{
		BraveHeart.instance.showWarScene();
		BraveHeart.instance.stopMusic();
		BraveHeart.instance.playSound(6);
	}

	public void gotoMain()
	{
		BraveHeart.instance.playSound(10);
		BraveHeart.instance.showMainScene(false);
	}

	public void gotoNext()
	{
		// Clamped to the last page, 5; the page slides over 0.4 s.
		currentPage = (currentPage + 1) <= 5 ? currentPage + 1 : 5;

		pageControl.gotoPage(currentPage, 0.4f);
	}

	public void gotoPre()
	{

		// Clamped to page 0, with the same 0.4 s slide.
		currentPage = (currentPage - 1) >= 0 ? currentPage - 1 : 0;

		pageControl.gotoPage(currentPage, 0.4f);
	}

	public void hideStartButton()
	{
		if (startButton != null) {
			startButton.setVisible(false);
		}
	}

	@Override
	public void onPageChanged(int arg0, int arg1)
	{
		// arg1 is taken as the new page; reaching the intro page hides the start button, and
		// nothing here shows it again on other pages.
		this.currentPage = arg1;
		if (currentPage == 0) {
			hideStartButton();
		}
	}

	@Override
	public void onPageClicked(int arg0, int arg1)
	{
	}

	public void showStartButton()
	{
		if (startButton != null) {
			startButton.setVisible(true);
		}
	}
}
