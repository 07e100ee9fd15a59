/*
 * Runs the merchant screen: a 4×5 shop grid on the left, a paged 3×5 bag grid on the right, a team
 * bar with per-hero masks, a gold display, and buy, sell and back controls. The constructor loads
 * the shop list, the bag contents and the free bag slots, then initUI computes every layout
 * position and draws the widgets. Touches on a grid cell go to shopFocusd or bagFocusd. These
 * switch between shop and bag mode, move the single shared selection frame, and call bagChange,
 * which updates selectedItem, the description label and the team masks. Buying, selling and paging
 * change the bag data, then redraw the bag icons for the current page.
 */
package com.ixrovo.braveheart.layer;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheart.database.Upgrade;
import com.ixrovo.braveheart.equipment.EquipmentData;
import com.ixrovo.braveheart.equipment.TextureAssets;
import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.braveheartlow.R;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;

public class UIMerchantLayer extends Layer {
	/**
	 * Number of hero slots in the team bar; it sizes teamSlotSprites, maskSprites and maskFlags
	 * and sets the gap count in initUI.
	 */
	private final int teamSlots = 4;

	/**
	 * Hero head sprites, indexed by team position; entries stay null for positions beyond the
	 * current front list.
	 */
	private SpriteEx[] teamSlotSprites = new SpriteEx[teamSlots];

	private float teamBarX; // 队伍栏位置x
	private float teamBarY; // 队伍栏位置y
	private float teamSlotX; // 队伍格子起始位置x
	private float teamSlotY; // 队伍格子起始位置y
	private float teamSlotGap; // 格子间距

	/**
	 * One frame sprite shared by both grids; focus methods only reposition it, so it must exist
	 * before any touch is handled.
	 */
	private SpriteEx selectionFrameSprite; // 选中框

	private float leftPanelX; // 左背包起始位置x
	private float leftPanelY; // 左背包起始位置y
	private float leftSlotGapX; // 左背包格子x方向间距
	private float leftSlotGapY; // 左背包格子y方向间距
	private float leftGridX; // 左背包格子起始位置x
	private float leftGridY; // 左背包格子起始位置y
	private float leftHeaderX; // 左背包标签起始位置x
	private float leftHeaderY; // 左背包标签起始位置y

	private float rightPanelX; // 右背包起始位置x
	private float rightPanelY; // 右背包起始位置y
	private float bagSlotGapX; // 右背包格子x方向间距
	private float bagSlotGapY; // 右背包格子y方向间距
	private float bagStartX; // 右背包格子起始位置x
	private float bagStartY; // 右背包格子起始位置y
	private float rightHeaderX; // 右背包标签起始位置x
	private float rightHeaderY; // 右背包标签起始位置y
	private float prevButtonX; // 上一页按钮x
	private float prevButtonY; // 上一页按钮y
	private float nextButtonX; // 下一页按钮x
	private float nextButtonY; // 下一页按钮y
	private float pageLabelX; // 当前页标签x
	private float pageLabelY; // 当前页标签y
	private float arrowSpacing = ResolutionIndependent.resolveDp(60f); // 翻页按钮间距

	private float buyButtonX; // 购买按钮起始位置x
	private float buyButtonY; // 购买按钮起始位置y

	private SpriteEx backSprite; // 后退按钮
	private float backX; // 后退按钮x
	private float backY; // 后退按钮y

	private SpriteEx freeGoldIcon; // 免费金币图标
	private float freeGoldIconX; // 免费金币图标x
	private float freeGoldIconY; // 免费金币图标y
	private float moneyY; // 钱币y
	private float moneyX; // 钱币x
	private Label moneyLabel; // 钱币标签

	private float messageX; // 信息框起始位置x
	private float messageY; // 信息框起始位置y
	private Label itemNameLabel; // 装备名称

	private Button buyButton; // 购买按钮
	private Button saleButton; // 出售按钮

	private SpriteEx[] shopItemSprites; // 商店装备sprite
	/**
	 * One cell per shop position (4 rows × 5 columns); wyTouchesEnded hit-tests against these
	 * sprites.
	 */
	private SpriteEx[] shopSlots = new SpriteEx[20];
	private final int shopRows = 4;
	private final int shopColumns = 5; // 总共20格。

	private int selectedShopIndex = 0; // 商店索引
	private boolean inShopMode = false; // 是否是商店模式
	private SpriteEx[] bagSlots = new SpriteEx[15]; // 一个背包界面15格
	private final int bagRows = 3;
	private final int bagColumns = 5; // 总共15格
	private int bagSelectedIndex = 0; // 当前选中的格子
	private boolean inBagMode = true; // 是否是当前背包模式
	/**
	 * Bag items whose stored position falls on currentPage, as returned by getValidBagEquips.
	 */
	private ArrayList validBagItems; // 当前页有效的

	private int currentPage = 1; // 当前页数
	private Button prevPageButton; // 上一页按钮
	private Button nextPageButton; // 下一页按钮
	private Label pageLabel;
	/**
	 * Icons for validBagItems, index for index; they are removed and rebuilt whenever the page or
	 * the bag changes.
	 */
	private SpriteEx[] bagEquipSpritesOnScreen; // 在背包上的精灵
	private int unusedCounter = 3;

	/**
	 * Item shown in the message box and used by the sale action; null when the focused cell holds
	 * nothing.
	 */
	private Upgrade selectedItem = null;
	/**
	 * Tier of selectedItem, or 11 when nothing is selected; drawMask hides every mask for 11.
	 */
	private int selectedItemType = 11;
	/**
	 * Free bag slot numbers, counted from the first bag position across all pages (0 to 44 for
	 * three pages of 15).
	 */
	private ArrayList availableSlotIds = new ArrayList();
	/**
	 * Mask sprites over the team slots; drawMask rebuilds them, and maskChange removes the old
	 * ones first, so masks do not pile up.
	 */
	private SpriteEx[] maskSprites = new SpriteEx[teamSlots];
	/**
	 * 1 where the mask over that team slot is shown, 0 where it is hidden.
	 */
	private int[] maskFlags = new int[teamSlots];

	public UIMerchantLayer() {
		this.setTouchEnabled(true); // 用于触摸响应
		this.setKeyEnabled(true); // 用于后退响应

		// 获取屏幕的长和宽
		windowSize = Director.getInstance().getWindowSize();

		// 首先加载商店轮值列表
		shopItems = ActorProgression.pickShopItems();

		// 一进来要初始化bagEquipsprites
		shopItemSprites = new SpriteEx[shopItems.size()];

		// 加载背包物品
		teamItems = ActorProgression.loadBagItems();

		// 根据当前背包内容生成空闲格子列表
		loadAvailableSlots();

		// 初始化选中状态
		if (inShopMode) {
			// Not reached with the field defaults, since the layer starts in bag mode.
			selectedItem = (Upgrade) shopItems.get(selectedShopIndex);
			selectedItemType = selectedItem.getTier();
		} else if (inBagMode) {
			// Start state: page 1, bag slot 0. The selection is whatever item sits at position 100
			// on that page, if any.
			validBagItems = getValidBagEquips(teamItems, currentPage);
			refreshSelectedItem();
			if (selectedItem != null) {
				selectedItemType = selectedItem.getTier();
			}
		}

		// windowSize, shopItems and teamItems must be set before this call, because the layout and
		// the drawing read them.
		this.initUI();
	}

	/**
	 * Builds the free-slot list by starting from all 45 bag slots and removing each slot an item
	 * already occupies.
	 */
	private void loadAvailableSlots() {
		for (int slotIndex = 0; slotIndex < 45; slotIndex++) {
			availableSlotIds.add(slotIndex); // 将所有可能的格子索引加入
		}

		// 移除已被占用的格子
		if (teamItems != null && teamItems.size() != 0) {
			// Each item's position minus firstBagPosition gives its slot number. Removing by
			// Integer object deletes that value, not the element at that index.
			int currentItemsNumber = teamItems.size(); // 物品数量
			for (int i = 0; i < currentItemsNumber; i++) {
				// 获取指定背包格子的索引结果
				int bagSlotIndex = ((Upgrade) (teamItems.get(i))).getPosition()
						- EquipmentData.firstBagPosition;

				// 从模板状态数组中移除指定格子的内容
				availableSlotIds.remove((Integer) bagSlotIndex);
			}
		}
		// Sorted so merchantBuy can take the head of the list as the slot for a new item.
		Collections.sort(availableSlotIds, new MerchantIntOrderComparator(
				this));
	}

	/**
	 * Sets selectedItem to the item on the current page whose slot matches bagSelectedIndex, or
	 * null if there is none.
	 */
	private void refreshSelectedItem() {
		selectedItem = null;

		if (validBagItems == null || validBagItems.size() == 0) {
			return;
		} else {
			// 在当前有效物品里，有没有属于bagSelectedIndex的?
			int selectedItemSum = validBagItems.size();

			for (int i = 0; i < selectedItemSum; i++) {
				// Stored positions start at 100, so subtracting 100 gives a global slot across all
				// pages.
				int slotIndex = ((Upgrade) (validBagItems.get(i))).getPosition()
						- 100;
				// The on-screen cell is turned into a global slot. Example: cell 3 on page 2 gives
				// 3 + 15 = 18, which matches an item stored at position 118.
				if (bagSelectedIndex + (currentPage - 1) * bagSlots.length == slotIndex) {
					// 如果有，那么加入到选中物品里面
					selectedItem = (Upgrade) (validBagItems.get(i));
				}
			}
			return;
		}
	}

	/**
	 * Refreshes selectedItem and the message label for the current mode, then rebuilds the masks.
	 * The fallback text uiString28 is shown when the focused cell is empty.
	 */
	public void bagChange() {

		String message = TextureAssets.uiString28;

		if (inBagMode) {
			refreshSelectedItem();

			if (selectedItem != null) {
				message = selectedItem.describe();
			}
		} else if (inShopMode) {
			int currentShopLimit = shopItems.size();
			// Shop cells past the end of the shop list hold no item, so the selection is cleared.
			if (selectedShopIndex < currentShopLimit) {
				selectedItem = (Upgrade) (shopItems
						.get(selectedShopIndex));
				message = selectedItem.describe();
			} else {
				selectedItem = null;
				message = TextureAssets.uiString28;
			}
		}
		// The label colour follows the item's rank; a null item gets the rank-1 colour.
		itemNameLabel.setColor(getRarityColor(selectedItem));
		itemNameLabel.setText(message);
		this.maskChange();
	}

	/**
	 * Focuses bag cell selectedId. A repeat tap on the already focused bag cell returns early, but
	 * switching in from shop mode always refreshes.
	 */
	public void bagFocusd(int selectedId) {
		if (!inBagMode) {
			inBagMode = true;
			inShopMode = false;
		} else {
			if (selectedId == bagSelectedIndex) {
				// 已经在这个位置上，不刷新
				return;
			}
		}

		bagSelectedIndex = selectedId;
		// Cell number to grid cell. Example: id 7 gives row 1, column 2. Rows go downward, so y
		// decreases.
		int row = selectedId / bagColumns;
		int column = selectedId % bagColumns;
		selectionFrameSprite.setPosition(bagStartX + column
				* (bagSlotGapX + TextureAssets.defeatBanner.getWidth()),
				bagStartY - row
						* (bagSlotGapY + TextureAssets.defeatBanner.getHeight()));

		// Buy and sell share one position; only the one for the active mode is visible.
		buyButton.setVisible(false);
		saleButton.setVisible(true);

		this.bagChange();
	}

	public void drawBack() {
		backSprite = SpriteEx.make(TextureAssets.settingsPanel);
		backSprite.setPosition(backX, backY);
		addChild(backSprite, 2);
	}

	/**
	 * Draws icons for the bag items on currentPage. It returns without touching
	 * bagEquipSpritesOnScreen when the bag or the page is empty.
	 */
	public void drawBagEquips() {
		if (teamItems == null) {
			return;
		}
		if (teamItems.size() == 0) {
			return;
		}
		validBagItems = getValidBagEquips(teamItems, currentPage);
		int currentItems = validBagItems.size();
		if (currentItems == 0) {
			return;
		}
		// Sized to this page's item count, so it stays parallel to validBagItems.
		bagEquipSpritesOnScreen = new SpriteEx[currentItems];

		for (int i = 0; i < currentItems; i++) {
			// 接下来绘制商品，每个索引的精灵都不同
			bagEquipSpritesOnScreen[i] = (SpriteEx) SpriteEx
					.make(TextureAssets.spriteSheetFrames[((Upgrade) (validBagItems
							.get(i))).getValueIndex()]).autoRelease();
			// 首先获取在ui上的位置
			int idx = ((Upgrade) (validBagItems.get(i))).getPosition()
					- 100
					- (currentPage - 1) * bagSlots.length;
			// Example: position 118 on page 2 gives idx 118 − 100 − 15 = 3, so row 0, column 3.
			int itemRow = idx / bagColumns;
			int itemColumn = idx % bagColumns;
			bagEquipSpritesOnScreen[i].setPosition(bagStartX + itemColumn
					* (bagSlotGapX + TextureAssets.defeatBanner.getWidth()),
					bagStartY - itemRow
							* (bagSlotGapY + TextureAssets.defeatBanner
									.getHeight()));
			// 添加到ui
			addChild(bagEquipSpritesOnScreen[i], 2);
		}
	}

	/**
	 * Both buttons call back by method name through TargetSelector, so renaming merchantBuy or
	 * merchantSale breaks them silently.
	 */
	public void drawBtn() {
		buyButton = Button.make(Sprite.make(TextureAssets.mapFrame),
				Sprite.make(TextureAssets.closeButton),
				Sprite.make(TextureAssets.mapFrame),
				Sprite.make(TextureAssets.mapFrame), new TargetSelector(this,
						"merchantBuy", null));

		buyButton.setPosition(buyButtonX, buyButtonY);
		addChild(buyButton, 2);

		saleButton = Button.make(Sprite.make(TextureAssets.progressBar),
				Sprite.make(TextureAssets.confirmButton),
				Sprite.make(TextureAssets.progressBar),
				Sprite.make(TextureAssets.progressBar), new TargetSelector(
						this, "merchantSale", null));

		saleButton.setPosition(buyButtonX, buyButtonY);
		addChild(saleButton, 2);

		if (inShopMode) {
			buyButton.setVisible(true);
			saleButton.setVisible(false);
		} else if (inBagMode) {
			buyButton.setVisible(false);
			saleButton.setVisible(true);
		}
	}

	/**
	 * Draws the team bar, an empty frame for each of the teamSlots positions, and a head sprite
	 * for each hero in the front list, then the masks.
	 */
	public void drawHeadTeamBar() {
		SpriteEx teamBar = SpriteEx.make(TextureAssets.iconSheet);
		teamBar.setPosition(teamBarX, teamBarY);
		addChild(teamBar, 2);

		for (int teamIndex = 0; teamIndex < teamSlots; teamIndex++) {
			SpriteEx teamSlot = SpriteEx.make(TextureAssets.pauseButton);
			teamSlot.setPosition(
					teamSlotX
							+ teamIndex
							* (teamSlotGap + TextureAssets.pauseButton
									.getWidth()), teamSlotY);
			addChild(teamSlot, 2);
			// The front list is read again on every pass; positions past its size keep only the
			// empty frame.
			ArrayList currentFrontIds = ActorProgression.getFrontIds();
			if (teamIndex >= currentFrontIds.size()) {
				continue;
			} else {
				int actorId = (Integer) currentFrontIds.get(teamIndex);
				// The hero id read from the front list indexes heroHeads directly.
				teamSlotSprites[teamIndex] = SpriteEx
						.make(TextureAssets.heroHeads[actorId]); // 获取指定演员精灵
				teamSlotSprites[teamIndex]
						.setPosition(
								teamSlotX
										+ teamIndex
										* (teamSlotGap + TextureAssets.pauseButton
												.getWidth()), teamSlotY); // 精灵位置
				addChild(teamSlotSprites[teamIndex], 2);
			}
		}
		// 接下就要对模版进行遮蔽了
		this.drawMask();
	}

	/**
	 * Decides for each team slot whether the selected item's tier fits that hero. Tiers 8, 9 and
	 * 10 each accept a fixed set of hero ids, and any other tier requires the hero id to equal the
	 * tier. Example: tier 9 with hero id 5 sets the mask flag to 1 (shown); tier 3 with hero id 3
	 * sets it to 0.
	 */
	public void drawMask() {
		for (int i = 0; i < teamSlots; i++) {
			int frontItemNumber = 0;
			if (ActorProgression.getFrontIds() != null) {
				frontItemNumber = ActorProgression.getFrontIds().size();
			}
			int currentId = 0;
			if (frontItemNumber == 0) {
				// No hero in this position, so nothing is masked.
				currentId = -1;
			} else if (i >= frontItemNumber) {
				currentId = -1;
			} else {
				currentId = (Integer) ActorProgression.getFrontIds().get(i);
			}
			if (currentId == -1) {
				maskFlags[i] = 0;
			} else if (selectedItemType == 11) {
				maskFlags[i] = 0;
			} else if (selectedItemType == 8) {
				if (currentId == 0 || currentId == 1) {
					maskFlags[i] = 0;
				} else {
					maskFlags[i] = 1;
				}
			} else if (selectedItemType == 9) {
				if (currentId == 2 || currentId == 3 || currentId == 4) {
					maskFlags[i] = 0;
				} else {
					maskFlags[i] = 1;
				}
			} else if (selectedItemType == 10) {
				if (currentId == 5 || currentId == 6 || currentId == 7) {
					maskFlags[i] = 0;
				} else {
					maskFlags[i] = 1;
				}
			} else if (currentId == selectedItemType) {
				maskFlags[i] = 0;
			} else {
				maskFlags[i] = 1;
			}

			// A mask sprite is created for every slot, even hidden ones, so maskChange can remove
			// all of them by index.
			maskSprites[i] = SpriteEx.make(TextureAssets.quitButton);
			maskSprites[i].setPosition(
					teamSlotX
							+ i
							* (teamSlotGap + TextureAssets.pauseButton
									.getWidth()), teamSlotY);
			addChild(maskSprites[i], 2);
			if (maskFlags[i] == 1) {
				maskSprites[i].setVisible(true);
			} else {
				maskSprites[i].setVisible(false);
			}
		}
	}

	/**
	 * Draws the message box and creates itemNameLabel, which bagChange later rewrites. It must run
	 * before any focus change.
	 */
	public void drawMessage() {
		SpriteEx messageSprite = SpriteEx.make(TextureAssets.victoryBanner);
		messageSprite.setPosition(messageX, messageY);
		addChild(messageSprite, 2);

		String message = TextureAssets.uiString28;

		if (inShopMode) {
			message = selectedItem.describe();
			addChild(itemNameLabel, 2);
		} else if (inBagMode) {
			if (selectedItem != null) {
				message = selectedItem.describe();
			}

		}
		itemNameLabel = Label.make(message);
		// The font size is 20% of the message box height, so the text scales with the texture.
		itemNameLabel.setFontSize(messageSprite.getHeight() * 0.2f);
		itemNameLabel.setPosition(messageX, messageY);
		itemNameLabel.setColor(getRarityColor(selectedItem));
		addChild(itemNameLabel, 2);
	}

	/**
	 * Draws the gold total. Outside debug mode it also draws an animated free-gold icon that
	 * alternates two frames every 0.5 s; wyTouchesEnded reads that icon only in the same
	 * condition.
	 */
	public void drawMoney() {
		if (!EquipmentData.debugMode) {
			this.freeGoldIcon = SpriteEx.make(TextureAssets.freeGold1);
			freeGoldIcon.setPosition(freeGoldIconX, freeGoldIconY);
			addChild(freeGoldIcon, 2);
			Animation goldAnime = new Animation(0.5f, TextureAssets.freeGold1,
					TextureAssets.freeGold2);
			goldAnime.autoRelease();

			Animate ga = (Animate) Animate.make(goldAnime).autoRelease();
			RepeatForever rf = (RepeatForever) RepeatForever.make(ga)
					.autoRelease();

			this.freeGoldIcon.runAction(rf);
		}
		SpriteEx moneySprite = SpriteEx.make(TextureAssets.goldIcon);
		moneySprite.setPosition(moneyX, moneyY);
		addChild(moneySprite, 2);

		moneyLabel = (Label) Label.make(
				(int) EquipmentData.getMoney() + "").autoRelease();
		moneyLabel.setFontSize(moneySprite.getHeight() * 0.7f);
		// The label is centred, so adding half its width puts its left edge one icon width right
		// of moneyX, half an icon width past the icon's right edge.
		moneyLabel.setPosition(
				moneyX + moneySprite.getWidth() + moneyLabel.getWidth() / 2f,
				moneyY);
		addChild(moneyLabel, 2);
	}

	/**
	 * Returns the items from originItems whose position falls on the given page. Example: page 2
	 * covers positions 115 to 129 inclusive. A null list gives an empty list.
	 */
	public ArrayList getValidBagEquips(ArrayList originItems, int currentPage) {
		ArrayList validEquips = new ArrayList();
		int pageStartIndex = (currentPage - 1) * bagSlots.length
				+ 100;
		int pageEndIndex = pageStartIndex + bagSlots.length - 1;

		if (originItems != null) {
			for (int i = 0; i < originItems.size(); i++) {
				int currentSlotIndex = ((Upgrade) (originItems.get(i)))
						.getPosition();
				if (currentSlotIndex >= pageStartIndex
						&& currentSlotIndex <= pageEndIndex) {
					validEquips.add((Upgrade) (originItems.get(i)));
				}
			}
			return validEquips;
		} else {
			return validEquips;
		}
	}

	/**
	 * Computes all layout coordinates from the window size and texture sizes, then builds the
	 * static widgets, both grids, the bag icons, the page controls and the remaining parts in a
	 * fixed order.
	 */
	public void initUI() {
		SpriteEx background = (SpriteEx) SpriteEx.make(
				TextureAssets.creditsTexture).autoRelease();
		background.setBlend(false);
		background.setAutoFit(true);
		background.setPosition(windowSize.width / 2f, windowSize.height / 2f);
		background.setContentSize(windowSize.width, windowSize.height);
		this.addChild(background, 1);

		// The two frames sit side by side, each offset 10 dp from the screen centre.
		leftPanelX = windowSize.width / 2f - TextureAssets.frameTexture.getWidth() / 2f
				- ResolutionIndependent.resolveDp(10f);
		leftPanelY = windowSize.height / 2f;
		leftHeaderX = leftPanelX;
		leftHeaderY = leftPanelY + TextureAssets.frameTexture.getHeight()
				/ 2f - TextureAssets.shopButtonPressed.getHeight()
				/ 2f;

		// Divides the horizontal spare space into 8 gaps: two at each edge and four between the
		// five columns.
		leftSlotGapX = (TextureAssets.frameTexture.getWidth() - TextureAssets.defeatBanner
				.getWidth() * shopColumns) / 8f;
		// Vertical spare space under the header is split into 5 gaps: one below the header, three
		// between the four rows and one at the bottom.
		leftSlotGapY = (TextureAssets.frameTexture.getHeight()
				- TextureAssets.defeatBanner.getHeight() * shopRows - TextureAssets.shopButtonPressed
				.getHeight()) / 5f;
		leftGridX = leftPanelX
				- TextureAssets.frameTexture.getWidth() / 2f + leftSlotGapX
				* 2f + TextureAssets.defeatBanner.getWidth() / 2f;
		leftGridY = leftHeaderY - TextureAssets.shopButtonPressed.getHeight()
				/ 2f - leftSlotGapY - TextureAssets.defeatBanner.getHeight()
				/ 2f;

		rightPanelX = windowSize.width / 2f + TextureAssets.frameTexture.getWidth()
				/ 2f + ResolutionIndependent.resolveDp(10f);
		rightPanelY = windowSize.height / 2f;
		rightHeaderX = rightPanelX;
		rightHeaderY = rightPanelY + TextureAssets.frameTexture.getHeight()
				/ 2f - TextureAssets.shopPanel.getHeight() / 2f;

		pageLabelX = rightPanelX;
		// 翻页按钮共用的y
		float buttonRowY = rightPanelY - TextureAssets.frameTexture.getHeight() / 2f
				+ TextureAssets.arrowButtons[0].getHeight() / 2f;
		nextButtonY = buttonRowY;
		prevButtonY = buttonRowY;
		pageLabelY = buttonRowY;
		// Both arrows are spaced arrowSpacing apart around the page label, each offset by half an
		// arrow width.
		prevButtonX = pageLabelX - arrowSpacing / 2f
				- TextureAssets.arrowButtons[0].getWidth() / 2f;
		nextButtonX = pageLabelX + arrowSpacing / 2f
				+ TextureAssets.arrowButtons[0].getWidth() / 2f;

		bagSlotGapX = (TextureAssets.frameTexture.getWidth() - TextureAssets.defeatBanner
				.getWidth() * bagColumns) / 8f;
		// Four vertical gaps: below the header, two between the three rows, and one above the
		// arrow row.
		bagSlotGapY = (TextureAssets.frameTexture.getHeight()
				- TextureAssets.defeatBanner.getHeight() * bagRows
				- TextureAssets.shopPanel.getHeight() - TextureAssets.arrowButtons[0]
				.getHeight()) / 4f;
		bagStartX = rightPanelX
				- TextureAssets.frameTexture.getWidth() / 2f + bagSlotGapX
				* 2f + TextureAssets.defeatBanner.getWidth() / 2f;
		bagStartY = rightHeaderY - TextureAssets.shopPanel.getHeight() / 2f
				- bagSlotGapY - TextureAssets.defeatBanner.getHeight() / 2f;

		// Equal gaps at both ends and between all team slots, so teamSlots + 1 gaps in total.
		teamSlotGap = (TextureAssets.iconSheet.getWidth() - TextureAssets.pauseButton
				.getWidth() * teamSlots) / (teamSlots + 1f);

		teamBarX = leftPanelX - TextureAssets.frameTexture.getWidth() / 2f
				+ TextureAssets.iconSheet.getWidth() / 2f;
		teamBarY = windowSize.height - TextureAssets.iconSheet.getHeight() / 2f;

		teamSlotX = teamBarX - TextureAssets.iconSheet.getWidth() / 2f
				+ teamSlotGap + TextureAssets.pauseButton.getWidth() / 2f;
		teamSlotY = teamBarY;

		moneyX = teamBarX + TextureAssets.iconSheet.getWidth() / 2f
				+ TextureAssets.goldIcon.getWidth() / 2f
				+ ResolutionIndependent.resolveDp(10f); // 钱币坐标

		moneyY = teamBarY - TextureAssets.iconSheet.getHeight() / 2f
				+ TextureAssets.goldIcon.getHeight() / 2f;

		freeGoldIconX = moneyX + TextureAssets.freeGold1.getWidth() / 2f;
		freeGoldIconY = windowSize.height - TextureAssets.freeGold1.getHeight() / 2f;

		backX = rightPanelX + TextureAssets.frameTexture.getWidth() / 2f
				- TextureAssets.settingsPanel.getWidth() / 2f;
		backY = windowSize.height - TextureAssets.settingsPanel.getHeight() / 2f;

		messageX = leftPanelX - TextureAssets.frameTexture.getWidth() / 2f
				+ TextureAssets.victoryBanner.getWidth() / 2f;
		messageY = TextureAssets.victoryBanner.getHeight() / 2f;

		// Places the buy and sell button halfway between the message box centre and the right
		// frame's right edge.
		buyButtonX = rightPanelX + TextureAssets.frameTexture.getWidth() / 2f
				- (rightPanelX - messageX) / 2f;
		buyButtonY = messageY;

		SpriteEx leftPanel = (SpriteEx) SpriteEx.make(
				TextureAssets.frameTexture).autoRelease();
		leftPanel.setPosition(leftPanelX, leftPanelY);
		addChild(leftPanel, 2);

		SpriteEx leftHeader = (SpriteEx) SpriteEx.make(
				TextureAssets.shopButtonPressed).autoRelease();
		leftHeader.setPosition(leftHeaderX, leftHeaderY);
		addChild(leftHeader, 2);

		for (int row = 0; row < shopRows; row++) {
			for (int column = 0; column < shopColumns; column++) {
				shopSlots[row * shopColumns + column] = (SpriteEx) SpriteEx
						.make(TextureAssets.defeatBanner).autoRelease();
				shopSlots[row * shopColumns + column]
						.setPosition(leftGridX + column
								* (leftSlotGapX + TextureAssets.defeatBanner
										.getWidth()), leftGridY - row
								* (leftSlotGapY + TextureAssets.defeatBanner
										.getHeight()));

				addChild(shopSlots[row * shopColumns + column], 2);

				// With the default bag mode this branch creates nothing; the selection frame comes
				// from the bag loop below.
				if (inShopMode) {
					if (row * shopColumns + column == selectedShopIndex) {
						selectionFrameSprite = (SpriteEx) SpriteEx.make(
								TextureAssets.menuBackground).autoRelease();
						selectionFrameSprite.setPosition(
								leftGridX
										+ column
										* (leftSlotGapX + TextureAssets.defeatBanner
												.getWidth()), leftGridY - row
										* (leftSlotGapY + TextureAssets.defeatBanner
												.getHeight()));
						addChild(selectionFrameSprite, 3);

					}
				}
			}
		}

		for (int row = 0; row < shopRows; row++) {
			for (int column = 0; column < shopColumns; column++) {
				// Shop cells past the shop list get no icon, so shopItemSprites is filled only up
				// to the shop list size.
				if (row * shopColumns + column >= shopItems.size()) {
					continue;
				} else {
					shopItemSprites[row * shopColumns + column] = (SpriteEx) SpriteEx
							.make(TextureAssets.spriteSheetFrames[((Upgrade) (shopItems
									.get(row * shopColumns + column)))
									.getValueIndex()]).autoRelease();
					shopItemSprites[row * shopColumns + column]
							.setPosition(
									leftGridX
											+ column
											* (leftSlotGapX + TextureAssets.defeatBanner
													.getWidth()),
									leftGridY
											- row
											* (leftSlotGapY + TextureAssets.defeatBanner
													.getHeight()));
					addChild(shopItemSprites[row * shopColumns + column], 2);

				}
			}
		}

		SpriteEx tRightPanel = (SpriteEx) SpriteEx.make(
				TextureAssets.frameTexture).autoRelease();
		tRightPanel.setPosition(rightPanelX, rightPanelY);
		addChild(tRightPanel, 2);

		SpriteEx rightHeader = (SpriteEx) SpriteEx.make(
				TextureAssets.shopPanel).autoRelease();
		rightHeader.setPosition(rightHeaderX, rightHeaderY);
		addChild(rightHeader, 2);

		for (int row = 0; row < bagRows; row++) {
			for (int column = 0; column < bagColumns; column++) {
				bagSlots[row * bagColumns + column] = (SpriteEx) SpriteEx.make(
						TextureAssets.defeatBanner).autoRelease();
				bagSlots[row * bagColumns + column].setPosition(bagStartX
						+ column
						* (bagSlotGapX + TextureAssets.defeatBanner.getWidth()),
						bagStartY
								- row
								* (bagSlotGapY + TextureAssets.defeatBanner
										.getHeight()));

				addChild(bagSlots[row * bagColumns + column], 2);

				if (inBagMode) {
					if (row * bagColumns + column == bagSelectedIndex) {
						selectionFrameSprite = (SpriteEx) SpriteEx.make(
								TextureAssets.menuBackground).autoRelease();
						selectionFrameSprite.setPosition(
								bagStartX
										+ column
										* (bagSlotGapX + TextureAssets.defeatBanner
												.getWidth()), bagStartY - row
										* (bagSlotGapY + TextureAssets.defeatBanner
												.getHeight()));
						addChild(selectionFrameSprite, 3);

					}
				}
			}
		}

		this.drawBagEquips();

		prevPageButton = Button.make(
				Sprite.make(TextureAssets.arrowButtons[0]),
				Sprite.make(TextureAssets.arrowButtons[1]),
				Sprite.make(TextureAssets.arrowButtons[2]),
				Sprite.make(TextureAssets.arrowButtons[1]),
				new TargetSelector(this, "prePage", null));

		prevPageButton.setPosition(prevButtonX, prevButtonY);
		// Starts disabled because the layer opens on page 1.
		prevPageButton.setEnabled(false);
		addChild(prevPageButton, 2);
		pageLabel = Label.make(TextureAssets.uiString27 + currentPage);
		pageLabel.setFontSize(prevPageButton.getHeight() * 0.5f);
		pageLabel.setColor(new WYColor3B(0x73, 0x55, 0x1F));
		pageLabel.setPosition(pageLabelX, pageLabelY);
		addChild(pageLabel, 2);

		nextPageButton = Button.make(
				Sprite.make(TextureAssets.arrowButtons[0]),
				Sprite.make(TextureAssets.arrowButtons[1]),
				Sprite.make(TextureAssets.arrowButtons[2]),
				Sprite.make(TextureAssets.arrowButtons[1]),
				new TargetSelector(this, "nextPage", null));
		// The same arrow textures are reused, rotated to point the other way.
		nextPageButton.setRotation(180);
		nextPageButton.setPosition(nextButtonX, nextButtonY);
		addChild(nextPageButton, 2);

		// These run last because bagChange relies on the masks from drawHeadTeamBar and the label
		// from drawMessage.
		drawHeadTeamBar();
		drawMoney();
		drawBack();
		drawMessage();
		drawBtn();
	}

	/**
	 * Recomputes selectedItemType from selectedItem, then replaces the mask sprites instead of
	 * toggling the old ones.
	 */
	public void maskChange() {
		if (selectedItem == null) {
			selectedItemType = 11;
		} else {
			selectedItemType = selectedItem.getTier();
		}

		for (int i = 0; i < teamSlots; i++) {
			removeChild(maskSprites[i], true);
		}
		this.drawMask();
	}

	/**
	 * Returns true for every down event.
	 */
	@Override
	public boolean onDown(MotionEvent motionEvent) {
		return true;
	}

	/**
	 * Buys the focused shop item into the first free bag slot. Checks run in order: a cell with no
	 * item, a full bag, not enough gold. Each failure sends a notice and changes nothing.
	 */
	public void merchantBuy() {
		int index = selectedShopIndex;
		if (index >= shopItems.size()) {
			// 超出索引，提示
			sendNotification(TextureAssets.uiString31);
		} else if (availableSlotIds.isEmpty()) {
			sendNotification(BraveHeart.instance.getString(R.string.bagfull));
		} else {
			// This local shadows the field, so buying leaves the current selection as it is.
			Upgrade selectedItem = (Upgrade) (shopItems.get(index));
			// The head of the sorted free-slot list picks the slot; the item's stored position is
			// firstBagPosition plus that slot.
			int selectIndex = (Integer) availableSlotIds.get(0);
			int cost = selectedItem.getBuyPrice();
			if (((int) EquipmentData.getMoney()) < cost) {
				// 金钱不够
				sendNotification(TextureAssets.uiString04);
			} else {
				BraveHeart.instance.playSound(8);
				EquipmentData.addMoney(-cost);
				ActorProgression.addItem(
						selectedItem, EquipmentData.firstBagPosition + selectIndex);
				teamItems = ActorProgression.loadBagItems();
				availableSlotIds
						.remove((Integer) selectIndex);

				// 清除已有的背包物品贴图
				if (bagEquipSpritesOnScreen != null) {
					for (int i = 0; i < bagEquipSpritesOnScreen.length; i++) {
						removeChild(bagEquipSpritesOnScreen[i], true);
					}
				}

				this.drawBagEquips();

				moneyLabel.setText((int) EquipmentData.getMoney() + "");
			}
		}
	}

	/**
	 * Sells selectedItem: refunds its sell price, deletes it by its item index, and returns its
	 * slot to the free list.
	 */
	public void merchantSale() {
		if (selectedItem == null) {
			sendNotification(TextureAssets.uiString31);
		} else {
			int itemIndex = selectedItem.getItemIndex();
			int sellCost = selectedItem.getSellPrice();
			BraveHeart.instance.playSound(8);
			EquipmentData.addMoney(sellCost);
			// 摧毁数据
			ActorProgression.removeBagItem(itemIndex);
			// 重新加载数据
			teamItems = ActorProgression.loadBagItems();
			// 将格子放回空闲列表
			int slotIndex = bagSelectedIndex
					+ (currentPage - 1) * bagSlots.length;
			availableSlotIds.add(slotIndex);
			Collections.sort(availableSlotIds,
					new MerchantIntComparator(this));
			// 根据新的结果创建背包图标
			if (bagEquipSpritesOnScreen != null) {
				for (int i = 0; i < bagEquipSpritesOnScreen.length; i++) {
					removeChild(bagEquipSpritesOnScreen[i], true);
				}
			}
			this.drawBagEquips();

			this.moneyLabel.setText((int) EquipmentData.getMoney()
					+ "");
			// The sold slot is now empty, so this clears the selection and the masks.
			this.bagChange();
		}
	}

	/**
	 * Moves forward one bag page, up to page 3, which gives the 45 slots counted in
	 * loadAvailableSlots. bagChange runs even at the last page, re-reading the selection for the
	 * same cell on the page now shown.
	 */
	public void nextPage() {
		if (currentPage < 3) {
			BraveHeart.instance.playSound(9);
			currentPage++;
			pageLabel.setText(TextureAssets.uiString27 + currentPage);

			// 清除已有的背包物品贴图
			if (bagEquipSpritesOnScreen != null) {
				for (int i = 0; i < bagEquipSpritesOnScreen.length; i++) {
					removeChild(bagEquipSpritesOnScreen[i], true);
				}
			}

			// On the last page only the previous button stays enabled.
			if (currentPage == 3) {
				prevPageButton.setEnabled(true);
				nextPageButton.setEnabled(false);
			} else {
				prevPageButton.setEnabled(true);
				nextPageButton.setEnabled(true);
			}

			this.drawBagEquips();
		}
		this.bagChange();
	}

	/**
	 * Moves back one bag page, down to page 1, mirroring nextPage.
	 */
	public void prePage() {
		if (currentPage > 1) {
			BraveHeart.instance.playSound(9);
			currentPage--;
			pageLabel.setText(TextureAssets.uiString27 + currentPage);

			// 清除已有的背包物品贴图
			if (bagEquipSpritesOnScreen != null) {
				for (int i = 0; i < bagEquipSpritesOnScreen.length; i++) {
					removeChild(bagEquipSpritesOnScreen[i], true);
				}
			}

			if (currentPage == 1) {
				prevPageButton.setEnabled(false);
				nextPageButton.setEnabled(true);
			} else {
				prevPageButton.setEnabled(true);
				nextPageButton.setEnabled(true);
			}

			this.drawBagEquips();
		}
		this.bagChange();
	}

	/**
	 * Adds cost to the gold total and refreshes the label; unlike merchantBuy, it does not
	 * subtract.
	 */
	public void purchaseSucess(int cost) {
		EquipmentData.addMoney(cost);
		moneyLabel.setText((int) EquipmentData.getMoney()
				+ "");
	}

	/**
	 * Focuses shop cell selectedId, the mirror of bagFocusd. A repeat tap on the same shop cell
	 * does nothing.
	 */
	public void shopFocusd(int selectedId) {
		if (!inShopMode) {
			inShopMode = true;
			inBagMode = false;
		} else {
			if (selectedId == selectedShopIndex) {
				return; // 已经在这个位置上，不刷新
			}
		}

		selectedShopIndex = selectedId;
		int shopRow = selectedId / shopColumns;
		int shopColumn = selectedId % shopColumns;

		selectionFrameSprite.setPosition(
				leftGridX
						+ shopColumn
						* (leftSlotGapX + TextureAssets.defeatBanner
								.getWidth()), leftGridY
						- shopRow
						* (leftSlotGapY + TextureAssets.defeatBanner
								.getHeight()));

		buyButton.setVisible(true);
		saleButton.setVisible(false);

		this.bagChange();
	}

	/**
	 * Every key event is reported as handled; only the back key acts.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent event) {
		int keyCode = event.getKeyCode();

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeShop();
		}

		return true;
	}

	/**
	 * Hit-tests the touch in priority order: back button, free-gold icon, shop cells, bag cells.
	 * The first box that contains the point wins and returns true.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Converts the touch point into the engine's GL coordinates so it can be compared with
		// sprite positions.
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		float touchedX = point.x;
		float touchedY = point.y;

		float backX = backSprite.getPositionX();
		float backY = backSprite.getPositionY();
		float backWidth = backSprite.getWidth();
		float backHeight = backSprite.getHeight();

		// Sprites are centred on their positions, so each box spans half the width and half the
		// height either side.
		if (touchedX > backX - backWidth / 2f
				&& touchedX < backX + backWidth / 2f
				&& touchedY > backY - backHeight / 2f
				&& touchedY < backY + backHeight / 2f) {
			closeShop();
			return true;
		} else {

			// freeGoldIcon is created only outside debug mode, so it is read only under the same
			// condition.
			if (!EquipmentData.debugMode) {
				float moneyX = freeGoldIcon.getPositionX();
				float moneyY = freeGoldIcon.getPositionY();
				float moneyWidth = freeGoldIcon.getWidth();
				float moneyHeight = freeGoldIcon.getHeight();
				if (touchedX > moneyX - moneyWidth / 2f
						&& touchedX < moneyX + moneyWidth / 2f
						&& touchedY > moneyY - moneyHeight / 2f
						&& touchedY < moneyY + moneyHeight / 2f) {
					BraveHeart.instance.buyGold();
					return true;
				}
			}

			for (int row = 0; row < shopRows; row++) {
				for (int column = 0; column < shopColumns; column++) {
					float shopX = shopSlots[row * shopColumns + column]
							.getPositionX();
					float shopY = shopSlots[row * shopColumns + column]
							.getPositionY();
					float shopWidth = shopSlots[row * shopColumns + column]
							.getWidth();
					float shopHeight = shopSlots[row * shopColumns + column]
							.getHeight();
					if (touchedX > shopX - shopWidth / 2f
							&& touchedX < shopX + shopWidth / 2f
							&& touchedY > shopY - shopHeight / 2f
							&& touchedY < shopY + shopHeight / 2f) {
						// Shop cells with no item are still focusable; bagChange then shows the
						// empty text.
						this.shopFocusd(column + row * shopColumns);
						return true;
					}
				}
			}

			for (int row = 0; row < bagRows; row++) {
				for (int column = 0; column < bagColumns; column++) {
					float bagX = bagSlots[row * bagColumns + column]
							.getPositionX();
					float bagY = bagSlots[row * bagColumns + column]
							.getPositionY();
					float bagWidth = bagSlots[row * bagColumns + column]
							.getWidth();
					float bagHeight = bagSlots[row * bagColumns + column]
							.getHeight();
					if (touchedX > bagX - bagWidth / 2f
							&& touchedX < bagX + bagWidth / 2f
							&& touchedY > bagY - bagHeight / 2f
							&& touchedY < bagY + bagHeight / 2f) {
						this.bagFocusd(column + row * bagColumns);
						return true;
					}
				}
			}
		}
		return super.wyTouchesEnded(event);
	}

	/**
	 * Rank 1 or a null item gets the first colour, rank 2 the second, and any other rank the
	 * third.
	 */
	private static WYColor3B getRarityColor(Upgrade item) {
		int currentRank = (item == null) ? 1 : item.getRank();
		return currentRank == 1 ? new WYColor3B(0, 0x55, 0) : (currentRank == 2 ? new WYColor3B(30, 90, 150)
				: new WYColor3B(151, 42, 209));
	}

	private static void closeShop() {
		BraveHeart.instance.playSound(10);
		BraveHeart.instance.showMainScene(false);
	}

	/**
	 * Sends msg under the key "notify" through the main activity's message handler; how it is
	 * shown is up to that handler.
	 */
	private static void sendNotification(String msg) {
		Message message = BraveHeart.instance.messageHandler
				.obtainMessage();
		Bundle b = new Bundle();
		b.putString("notify", msg);
		message.setData(b);
		message.sendToTarget();
	}

	// 常用量
	private WYSize windowSize;

	// 商店物品集合
	private ArrayList shopItems; // 完整的商店物品列表
	// 完整的团队物品集合
	private ArrayList teamItems;
}
