/*
 * Holds the game's shared textures, string tables and sprite-atlas registrations as static fields,
 * which a set of load methods fill in as callers need them. Loading has two steps:
 * Texture2D.makePNG builds objects from drawable resource ids, and loadTexture is called on them
 * later, sometimes in a different method. So loadBaseTextures must run before loadCommonAtlas,
 * loadBattleBackground and loadTrainingAtlases, which dereference objects only it creates.
 * loadGameAssets also reads localized strings through BraveHeart.instance's Resources.
 * loadHeroAtlases and loadMonsterAtlases register character atlases with ZwoptexManager by string
 * key, choosing them from ActorProgression's front ids and from EquipmentData.sequenceTable for
 * EquipmentData.currentStage.
 */
package com.ixrovo.braveheart.equipment;

import com.ixrovo.braveheart.database.ActorProgression;
import com.ixrovo.braveheartlow.BraveHeart;
import com.ixrovo.braveheartlow.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;

/**
 * Only static members are declared, so the class acts as a global store. Every Texture2D and
 * String field starts null and is set only by the load methods, so code that reads a field before
 * its loader has run sees null.
 */
public final class TextureAssets {
	/**
	 * Every field from here through badgeIcon is assigned in loadGameAssets, which also calls
	 * loadTexture on each of them in its load phase.
	 */
	public static Texture2D menuBackground;
	public static Texture2D[] arrowButtons;
	public static Texture2D shopPanel;
	public static Texture2D shopButton;
	public static Texture2D shopButtonPressed;
	public static Texture2D settingsPanel;
	public static Texture2D goldIcon;
	public static Texture2D[] heroParamIcons;
	public static Texture2D heartIcon;
	public static Texture2D coinIcon;
	public static Texture2D mapBackground;
	public static Texture2D mapFrame;
	public static Texture2D progressBar;
	public static Texture2D panelTexture;
	public static Texture2D healthBar;
	public static Texture2D manaBar;
	public static Texture2D expBar;
	public static Texture2D sideIcon;
	public static Texture2D starIcon;
	public static Texture2D arrowIcon;
	public static Texture2D closeButton;
	public static Texture2D confirmButton;
	public static Texture2D cancelButton;
	public static Texture2D scrollBar;
	public static Texture2D tooltipFrame;
	public static Texture2D badgeIcon;
	/**
	 * Five textures filled by loadBaseTextures. loadBattleBackground picks one by (currentStage -
	 * 1) % 5, and slot 1 is also loaded and released directly by the training pair at the end of
	 * the class.
	 */
	public static Texture2D[] levelFrames;

	/**
	 * These strings and suitLabel are filled at the end of loadGameAssets and stay null until it
	 * runs.
	 */
	public static String uiString04;
	public static String uiString05;
	public static String uiString06;
	public static String uiString07;
	public static String uiString08;
	public static String uiString09;
	public static String uiString10;
	public static String uiString11;
	public static String uiString12;
	public static String uiString13;
	public static String uiString14;
	public static String uiString15;
	public static String uiString16;
	public static String uiString17;
	public static String uiString18;
	public static String uiString19;
	public static String uiString20;
	public static String uiString21;
	public static String uiString22;
	public static String uiString23;
	public static String uiString24;
	public static String uiString25;
	public static String suitLabel;
	public static Texture2D lockIcon;
	/**
	 * Four textures created in loadBaseTextures and loaded in a loop in loadCommonAtlas.
	 */
	public static Texture2D[] commonFrames;
	public static Texture2D selectionFrame;
	/**
	 * 66 textures, created and loaded in loadGameAssets. The array has the same length as
	 * equipmentNames.
	 */
	public static Texture2D[] spriteSheetFrames;
	public static Texture2D dialogFrame;
	public static Texture2D buttonGlow;
	public static Texture2D rewardIcon;
	public static Texture2D dividerLine;
	public static Texture2D freeGold1;
	public static Texture2D freeGold2;
	/**
	 * Five map pages and the single map markers after them are created in loadGameAssets. All of
	 * them except mapStartS are loaded there too.
	 */
	public static Texture2D[] mapPages;
	public static Texture2D mapLock;
	public static Texture2D mapNow;
	public static Texture2D mapNext;
	public static Texture2D mapSelectTitle;
	public static Texture2D mapPass;
	public static Texture2D mapRect;
	public static Texture2D mapStart;
	/**
	 * String tables filled in loadGameAssets, with lengths 8, 66, 88, 9 and 13 in declaration
	 * order.
	 */
	public static String[] heroNames;
	public static String[] equipmentNames;
	public static String[] skillDescriptions;
	public static String[] actorNames;
	public static String[] sortNames;
	public static String uiString27;
	public static String uiString29;
	public static String uiString28;
	public static String uiString30;
	public static String uiString31;
	public static String uiString32;
	public static Texture2D loadingTexture;

	/**
	 * These atlas textures are reassigned each time their case in loadHeroAtlases or
	 * loadMonsterAtlases runs. The same object is handed to ZwoptexManager, so each field holds
	 * the most recent registration for its key.
	 */
	private static Texture2D rogueAtlas;
	private static Texture2D stabAtlas;
	private static Texture2D amazonAtlas;
	private static Texture2D priestAtlas;
	private static Texture2D relifeAtlas;
	private static Texture2D nunAtlas;
	private static Texture2D addPowerAtlas;
	private static Texture2D magicianAtlas;
	private static Texture2D orcAtlas;
	private static Texture2D trollAtlas;
	private static Texture2D troll2Atlas;
	private static Texture2D murlocAtlas;
	private static Texture2D skeletonAtlas;
	private static Texture2D tauranAtlas;
	private static Texture2D skearrowAtlas;
	private static Texture2D skearrow2Atlas;
	private static Texture2D skemagicAtlas;
	private static Texture2D dragonAtlas;
	private static Texture2D dragon2Atlas;
	private static Texture2D wizardAtlas;
	private static Texture2D bossSrmAtlas;
	private static Texture2D bossSrAtlas;
	private static Texture2D bossJsAtlas;
	private static Texture2D bossJs2Atlas;
	private static Texture2D bossKlwAtlas;
	private static Texture2D bossYmAtlas;
	/**
	 * Created in loadBaseTextures. dialogBackground, line, redLine, backButton, toggleOn and
	 * toggleOff are loaded by loadCommonAtlas. touchFinger1, touchFinger2, ring1, ring2 and info
	 * are loaded only by loadTrainingAtlases and handed back by unloadTrainingAtlases.
	 */
	public static Texture2D dialogBackground;
	public static Texture2D line;
	public static Texture2D redLine;
	public static Texture2D backButton;
	public static Texture2D toggleOn;
	public static Texture2D toggleOff;
	public static Texture2D touchFinger1;
	public static Texture2D touchFinger2;
	public static Texture2D ring1;
	public static Texture2D ring2;
	public static Texture2D info;

	private static Texture2D mapStartS;
	private static String hintText;
	private static String footerText;

	/**
	 * cursorTexture and pointerTexture come from loadBaseTextures and are loaded in
	 * loadCommonAtlas. commonPicAtlas and skillCommonAtlas are both created and loaded in
	 * loadCommonAtlas.
	 */
	private static Texture2D cursorTexture;
	private static Texture2D pointerTexture;
	private static Texture2D commonPicAtlas;
	private static Texture2D skillCommonAtlas;
	private static Texture2D knightAtlas;
	private static Texture2D chaofengAtlas;
	private static Texture2D barbarianAtlas;
	private static Texture2D leitingAtlas;
	private static Texture2D yechaofengAtlas;
	private static Texture2D crazyAtlas;
	/**
	 * knightFrames and the other seven *Frames arrays each hold six skill-icon textures and are
	 * built both in loadBaseTextures and in loadGameAssets. A loop in loadGameAssets indexes all
	 * eight by knightFrames.length, so they must keep equal lengths.
	 */
	public static Texture2D[] knightFrames;
	private static Texture2D bossYm2Atlas;
	private static Texture2D orcSuperAtlas;
	private static Texture2D trollSuper2Atlas;
	private static Texture2D trollSuperAtlas;
	private static Texture2D skeletonSuperAtlas;
	private static Texture2D skearrowSuperAtlas;
	private static Texture2D skearrowSuper2Atlas;
	public static Texture2D[] priestFrames;
	public static Texture2D[] amazonFrames;
	public static Texture2D[] magicianFrames;
	public static Texture2D[] barbarianFrames;
	public static Texture2D[] crazyFrames;
	public static Texture2D[] rogueFrames;
	public static Texture2D[] nunFrames;
	/**
	 * worldMap, mapTiles and mapBlocks are set only by loadMainMenuTextures. mapBlocks has five
	 * rows of two.
	 */
	public static Texture2D worldMap;
	public static Texture2D[] mapTiles;
	public static Texture2D[][] mapBlocks;
	public static Texture2D titleTexture;
	public static Texture2D creditsTexture;
	public static Texture2D bannerTexture;
	public static Texture2D frameTexture;
	public static Texture2D rankBanner;
	public static Texture2D iconSheet;
	/**
	 * heroHeads and heroPortraits have eight slots each, one per hero id 0 to 7. Both are filled
	 * and loaded in loadGameAssets.
	 */
	public static Texture2D[] heroHeads;
	public static Texture2D[] heroPortraits;
	public static Texture2D pauseButton;
	public static Texture2D resumeButton;
	public static Texture2D quitButton;
	public static Texture2D victoryBanner;
	public static Texture2D defeatBanner;

	/**
	 * One flag per atlas slot, where the slot is id % 100 in loadMonsterAtlases. The length 18
	 * matches cases 0 to 17, and any slot of 18 or more would index past the end.
	 */
	private static boolean[] monsterAtlasLoaded = new boolean[18];
	private static boolean[] heroAtlasLoaded = new boolean[18];

	/**
	 * Creates Texture2D objects from resource ids but calls loadTexture on none of them.
	 * loadCommonAtlas, loadBattleBackground, loadHeroAtlases and loadTrainingAtlases later
	 * dereference and load these fields, so this method must run before any of them or they hit a
	 * NullPointerException. Calling it again replaces every field with new objects.
	 */
	public static void loadBaseTextures() {
		// Resource ids appear both as R.drawable constants and as int literals. Both are plain int
		// ids passed to makePNG.
		touchFinger1 = Texture2D.makePNG(R.drawable.touch_finger_1);
		touchFinger2 = Texture2D.makePNG(R.drawable.touch_finger_2);
		ring1 = Texture2D.makePNG(R.drawable.ring_1);
		ring2 = Texture2D.makePNG(R.drawable.ring_2);
		info = Texture2D.makePNG(R.drawable.info);
		toggleOn = Texture2D.makePNG(2130837737);
		toggleOff = Texture2D.makePNG(2130837738);
		cursorTexture = Texture2D.makePNG(2130837599);
		lockIcon = Texture2D.makePNG(2130837531);
		pointerTexture = Texture2D.makePNG(2130837600);
		dialogBackground = Texture2D.makePNG(2130837667);
		selectionFrame = Texture2D.makePNG(2130837534);

		// The five slots come from ids that are not in numeric order. Slot position, not id order,
		// decides which texture loadBattleBackground uses for a stage.
		levelFrames = new Texture2D[5];
		levelFrames[0] = Texture2D.makePNG(2130837513);
		levelFrames[1] = Texture2D.makePNG(2130837515);
		levelFrames[2] = Texture2D.makePNG(2130837517);
		levelFrames[3] = Texture2D.makePNG(2130837514);
		levelFrames[4] = Texture2D.makePNG(2130837516);

		commonFrames = new Texture2D[4];
		commonFrames[0] = Texture2D.makePNG(2130837592);
		commonFrames[1] = Texture2D.makePNG(2130837594);
		commonFrames[2] = Texture2D.makePNG(2130837593);
		commonFrames[3] = Texture2D.makePNG(2130837591);
		line = Texture2D.makePNG(R.drawable.line);
		redLine = Texture2D.makePNG(R.drawable.redline);

		// One six-slot skill-icon array per hero. loadGameAssets builds the same eight arrays
		// again from the same resources, so whichever method runs later leaves its objects in the
		// fields, and loadHeroAtlases loads the set that is current.
		knightFrames = new Texture2D[6];
		knightFrames[0] = Texture2D.makePNG(2130837562);
		knightFrames[1] = Texture2D.makePNG(2130837563);
		knightFrames[2] = Texture2D.makePNG(2130837564);
		knightFrames[3] = Texture2D.makePNG(2130837565);
		knightFrames[4] = Texture2D.makePNG(2130837566);
		// Slot 5 of knight, priest, nun, amazon and rogue is built from one shared resource id.
		// Slot 5 of crazy, magician and barbarian is built from icon_skill_6. The same resource is
		// therefore passed to makePNG once per array.
		knightFrames[5] = Texture2D.makePNG(2130837587);

		crazyFrames = new Texture2D[6];
		crazyFrames[0] = Texture2D.makePNG(R.drawable.icon_crazy_skill_1);
		crazyFrames[1] = Texture2D.makePNG(R.drawable.icon_crazy_skill_2);
		crazyFrames[2] = Texture2D.makePNG(R.drawable.icon_crazy_skill_3);
		crazyFrames[3] = Texture2D.makePNG(R.drawable.icon_crazy_skill_4);
		crazyFrames[4] = Texture2D.makePNG(R.drawable.icon_crazy_skill_5);
		crazyFrames[5] = Texture2D.makePNG(R.drawable.icon_skill_6);

		priestFrames = new Texture2D[6];
		priestFrames[0] = Texture2D.makePNG(2130837577);
		priestFrames[1] = Texture2D.makePNG(2130837578);
		priestFrames[2] = Texture2D.makePNG(2130837579);
		priestFrames[3] = Texture2D.makePNG(2130837580);
		priestFrames[4] = Texture2D.makePNG(2130837581);
		priestFrames[5] = Texture2D.makePNG(2130837587);

		magicianFrames = new Texture2D[6];
		magicianFrames[0] = Texture2D.makePNG(R.drawable.icon_magician_skill_1);
		magicianFrames[1] = Texture2D.makePNG(R.drawable.icon_magician_skill_2);
		magicianFrames[2] = Texture2D.makePNG(R.drawable.icon_magician_skill_3);
		magicianFrames[3] = Texture2D.makePNG(R.drawable.icon_magician_skill_4);
		magicianFrames[4] = Texture2D.makePNG(R.drawable.icon_magician_skill_5);
		magicianFrames[5] = Texture2D.makePNG(R.drawable.icon_skill_6);

		nunFrames = new Texture2D[6];
		nunFrames[0] = Texture2D.makePNG(2130837572);
		nunFrames[1] = Texture2D.makePNG(2130837573);
		nunFrames[2] = Texture2D.makePNG(2130837574);
		nunFrames[3] = Texture2D.makePNG(2130837575);
		nunFrames[4] = Texture2D.makePNG(2130837576);
		nunFrames[5] = Texture2D.makePNG(2130837587);

		amazonFrames = new Texture2D[6];
		amazonFrames[0] = Texture2D.makePNG(2130837547);
		amazonFrames[1] = Texture2D.makePNG(2130837548);
		amazonFrames[2] = Texture2D.makePNG(2130837549);
		amazonFrames[3] = Texture2D.makePNG(2130837550);
		amazonFrames[4] = Texture2D.makePNG(2130837551);
		amazonFrames[5] = Texture2D.makePNG(2130837587);

		rogueFrames = new Texture2D[6];
		rogueFrames[0] = Texture2D.makePNG(2130837582);
		rogueFrames[1] = Texture2D.makePNG(2130837583);
		rogueFrames[2] = Texture2D.makePNG(2130837584);
		rogueFrames[3] = Texture2D.makePNG(2130837585);
		rogueFrames[4] = Texture2D.makePNG(2130837586);
		rogueFrames[5] = Texture2D.makePNG(2130837587);

		barbarianFrames = new Texture2D[6];
		barbarianFrames[0] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_1);
		barbarianFrames[1] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_2);
		barbarianFrames[2] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_3);
		barbarianFrames[3] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_4);
		barbarianFrames[4] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_5);
		barbarianFrames[5] = Texture2D.makePNG(R.drawable.icon_skill_6);

		// backButton is loaded later in loadCommonAtlas, together with the other shared UI
		// textures made above.
		backButton = Texture2D.makePNG(2130837627);
	}

	/**
	 * Builds the world map, four tiles and a five-by-two block grid, then loads all of them in the
	 * same call. Unlike loadBaseTextures, it leaves nothing for another loader and needs no other
	 * loader to run first. Each call makes new objects and overwrites the three fields.
	 */
	public static void loadMainMenuTextures() {
		worldMap = Texture2D.makePNG(2130837605);

		mapTiles = new Texture2D[4];
		mapTiles[0] = Texture2D.makePNG(2130837508);
		mapTiles[1] = Texture2D.makePNG(2130837509);
		mapTiles[2] = Texture2D.makePNG(2130837510);
		mapTiles[3] = Texture2D.makePNG(2130837511);

		// Rows are filled from ids out of numeric order, so the row and column indices, not the
		// ids, fix which texture sits where.
		mapBlocks = new Texture2D[5][2];
		mapBlocks[0][0] = Texture2D.makePNG(2130837612);
		mapBlocks[0][1] = Texture2D.makePNG(2130837613);
		mapBlocks[1][0] = Texture2D.makePNG(2130837608);
		mapBlocks[1][1] = Texture2D.makePNG(2130837609);
		mapBlocks[2][0] = Texture2D.makePNG(2130837603);
		mapBlocks[2][1] = Texture2D.makePNG(2130837604);
		mapBlocks[3][0] = Texture2D.makePNG(2130837610);
		mapBlocks[3][1] = Texture2D.makePNG(2130837611);
		mapBlocks[4][0] = Texture2D.makePNG(2130837606);
		mapBlocks[4][1] = Texture2D.makePNG(2130837607);

		worldMap.loadTexture();
		int i = 0;
		// The loop bound is the array's own length, so adding a tile above needs no change here,
		// as long as every new slot is assigned; a null slot throws on loadTexture.
		while (i < mapTiles.length) {
			mapTiles[i].loadTexture();
			i++;
		}
		i = 0;
		// The rows are walked in order and each row's own length is used, so the loop would still
		// reach every cell if rows differed in size. Here it makes ten loadTexture calls.
		while (i < mapBlocks.length) {
			for (int j = 0; j < mapBlocks[i].length; j++) {
				mapBlocks[i][j].loadTexture();
			}
			i++;
		}
	}

	/**
	 * Runs in three phases: it creates textures with makePNG, calls loadTexture on them, and then
	 * reads string resources through BraveHeart.instance.getResources(). BraveHeart.instance must
	 * be set before the call, or the first getString throws a NullPointerException after all
	 * textures are already loaded. Each call builds fresh texture objects and string arrays and
	 * replaces the previous ones.
	 */
	public static void loadGameAssets() {
		loadingTexture = Texture2D.makePNG(2130837596);
		titleTexture = Texture2D.makePNG(2130837532);
		creditsTexture = Texture2D.makePNG(2130837693);
		pauseButton = Texture2D.makePNG(2130837740);
		resumeButton = Texture2D.makePNG(2130837741);
		quitButton = Texture2D.makePNG(2130837742);
		bannerTexture = Texture2D.makePNG(2130837773);
		frameTexture = Texture2D.makePNG(2130837771);
		rankBanner = Texture2D.makePNG(2130837788);
		iconSheet = Texture2D.makePNG(2130837739);
		victoryBanner = Texture2D.makePNG(2130837757);
		defeatBanner = Texture2D.makePNG(2130837722);
		menuBackground = Texture2D.makePNG(2130837723);
		shopButton = Texture2D.makePNG(2130837749);
		shopButtonPressed = Texture2D.makePNG(2130837750);
		shopPanel = Texture2D.makePNG(2130837751);
		settingsPanel = Texture2D.makePNG(2130837691);
		goldIcon = Texture2D.makePNG(2130837758);
		heartIcon = Texture2D.makePNG(2130837720);
		coinIcon = Texture2D.makePNG(2130837713);
		mapBackground = Texture2D.makePNG(2130837712);
		mapFrame = Texture2D.makePNG(2130837697);
		progressBar = Texture2D.makePNG(2130837718);
		panelTexture = Texture2D.makePNG(2130837716);
		healthBar = Texture2D.makePNG(2130837714);
		manaBar = Texture2D.makePNG(2130837699);
		expBar = Texture2D.makePNG(2130837710);
		sideIcon = Texture2D.makePNG(2130837709);
		starIcon = Texture2D.makePNG(2130837705);
		arrowIcon = Texture2D.makePNG(2130837704);
		closeButton = Texture2D.makePNG(2130837701);
		confirmButton = Texture2D.makePNG(2130837708);
		cancelButton = Texture2D.makePNG(2130837707);
		scrollBar = Texture2D.makePNG(2130837706);
		tooltipFrame = Texture2D.makePNG(2130837702);
		badgeIcon = Texture2D.makePNG(2130837703);
		dialogFrame = Texture2D.makePNG(2130837789);
		buttonGlow = Texture2D.makePNG(2130837790);
		rewardIcon = Texture2D.makePNG(2130837791);
		dividerLine = Texture2D.makePNG(2130837792);
		// freeGold1 and freeGold2 use R.drawable constants like the arrays below. They are loaded
		// with the other single textures in the load phase.
		freeGold1 = Texture2D.makePNG(R.drawable.mf1);
		freeGold2 = Texture2D.makePNG(R.drawable.mf2);

		arrowButtons = new Texture2D[3];
		arrowButtons[0] = Texture2D.makePNG(R.drawable.ui_arrow);
		arrowButtons[1] = Texture2D.makePNG(R.drawable.ui_arrow_focus);
		arrowButtons[2] = Texture2D.makePNG(R.drawable.ui_arrow_disabled);

		// Five parameter icons, loaded later by a length-bounded loop.
		heroParamIcons = new Texture2D[5];
		heroParamIcons[0] = Texture2D.makePNG(R.drawable.ui_hero_param_01);
		heroParamIcons[1] = Texture2D.makePNG(R.drawable.ui_hero_param_02);
		heroParamIcons[2] = Texture2D.makePNG(R.drawable.ui_hero_param_03);
		heroParamIcons[3] = Texture2D.makePNG(R.drawable.ui_hero_param_04);
		heroParamIcons[4] = Texture2D.makePNG(R.drawable.ui_hero_param_05);

		heroHeads = new Texture2D[8];
		heroHeads[0] = Texture2D.makePNG(R.drawable.head_zhanshi);
		heroHeads[1] = Texture2D.makePNG(R.drawable.head_yeman);
		heroHeads[2] = Texture2D.makePNG(R.drawable.head_kuangzhan);
		heroHeads[3] = Texture2D.makePNG(R.drawable.head_cike);
		heroHeads[4] = Texture2D.makePNG(R.drawable.head_gongshou);
		heroHeads[5] = Texture2D.makePNG(R.drawable.head_mushi);
		heroHeads[6] = Texture2D.makePNG(R.drawable.head_jisi);
		heroHeads[7] = Texture2D.makePNG(R.drawable.head_fashi);

		// Portraits are ordered knight, barbarian, crazy, rogue, amazon, priest, nun, magic. That
		// is the same order as the atlas keys that cases 0 to 7 of loadHeroAtlases register, so a
		// hero id indexes heroPortraits, heroHeads and heroNames alike.
		heroPortraits = new Texture2D[8];
		heroPortraits[0] = Texture2D.makePNG(R.drawable.ui_knight);
		heroPortraits[1] = Texture2D.makePNG(R.drawable.ui_barbarian);
		heroPortraits[2] = Texture2D.makePNG(R.drawable.ui_crazy);
		heroPortraits[3] = Texture2D.makePNG(R.drawable.ui_rogue);
		heroPortraits[4] = Texture2D.makePNG(R.drawable.ui_amazon);
		heroPortraits[5] = Texture2D.makePNG(R.drawable.ui_priest);
		heroPortraits[6] = Texture2D.makePNG(R.drawable.ui_nun);
		heroPortraits[7] = Texture2D.makePNG(R.drawable.ui_magic);

		// Each of the 66 slots from 0 to 65 must be assigned, because the load loop below calls
		// loadTexture on every element and a null slot throws a NullPointerException. The ids
		// mostly run in groups of three but are not sorted, so slot order is set only by these
		// lines.
		spriteSheetFrames = new Texture2D[66];
		spriteSheetFrames[0] = Texture2D.makePNG(2130837802);
		spriteSheetFrames[1] = Texture2D.makePNG(2130837803);
		spriteSheetFrames[2] = Texture2D.makePNG(2130837804);
		spriteSheetFrames[3] = Texture2D.makePNG(2130837688);
		spriteSheetFrames[4] = Texture2D.makePNG(2130837689);
		spriteSheetFrames[5] = Texture2D.makePNG(2130837690);
		spriteSheetFrames[6] = Texture2D.makePNG(2130837752);
		spriteSheetFrames[7] = Texture2D.makePNG(2130837753);
		spriteSheetFrames[8] = Texture2D.makePNG(2130837754);
		spriteSheetFrames[9] = Texture2D.makePNG(2130837734);
		spriteSheetFrames[10] = Texture2D.makePNG(2130837735);
		spriteSheetFrames[11] = Texture2D.makePNG(2130837736);
		spriteSheetFrames[12] = Texture2D.makePNG(2130837694);
		spriteSheetFrames[13] = Texture2D.makePNG(2130837695);
		spriteSheetFrames[14] = Texture2D.makePNG(2130837696);
		spriteSheetFrames[15] = Texture2D.makePNG(2130837799);
		spriteSheetFrames[16] = Texture2D.makePNG(2130837800);
		spriteSheetFrames[17] = Texture2D.makePNG(2130837801);
		spriteSheetFrames[18] = Texture2D.makePNG(2130837796);
		spriteSheetFrames[19] = Texture2D.makePNG(2130837797);
		spriteSheetFrames[20] = Texture2D.makePNG(2130837798);
		spriteSheetFrames[21] = Texture2D.makePNG(2130837793);
		spriteSheetFrames[22] = Texture2D.makePNG(2130837794);
		spriteSheetFrames[23] = Texture2D.makePNG(2130837795);
		spriteSheetFrames[24] = Texture2D.makePNG(2130837676);
		spriteSheetFrames[25] = Texture2D.makePNG(2130837677);
		spriteSheetFrames[26] = Texture2D.makePNG(2130837678);
		spriteSheetFrames[27] = Texture2D.makePNG(2130837682);
		spriteSheetFrames[28] = Texture2D.makePNG(2130837683);
		spriteSheetFrames[29] = Texture2D.makePNG(2130837684);
		spriteSheetFrames[30] = Texture2D.makePNG(2130837679);
		spriteSheetFrames[31] = Texture2D.makePNG(2130837680);
		spriteSheetFrames[32] = Texture2D.makePNG(2130837681);
		spriteSheetFrames[33] = Texture2D.makePNG(2130837727);
		spriteSheetFrames[34] = Texture2D.makePNG(2130837728);
		spriteSheetFrames[35] = Texture2D.makePNG(2130837729);
		spriteSheetFrames[36] = Texture2D.makePNG(2130837730);
		spriteSheetFrames[37] = Texture2D.makePNG(2130837731);
		spriteSheetFrames[38] = Texture2D.makePNG(2130837732);
		spriteSheetFrames[39] = Texture2D.makePNG(2130837724);
		spriteSheetFrames[40] = Texture2D.makePNG(2130837725);
		spriteSheetFrames[41] = Texture2D.makePNG(2130837726);
		spriteSheetFrames[42] = Texture2D.makePNG(2130837759);
		spriteSheetFrames[43] = Texture2D.makePNG(2130837760);
		spriteSheetFrames[44] = Texture2D.makePNG(2130837761);
		spriteSheetFrames[45] = Texture2D.makePNG(2130837765);
		spriteSheetFrames[46] = Texture2D.makePNG(2130837766);
		spriteSheetFrames[47] = Texture2D.makePNG(2130837767);
		spriteSheetFrames[48] = Texture2D.makePNG(2130837762);
		spriteSheetFrames[49] = Texture2D.makePNG(2130837763);
		spriteSheetFrames[50] = Texture2D.makePNG(2130837764);
		spriteSheetFrames[51] = Texture2D.makePNG(2130837768);
		spriteSheetFrames[52] = Texture2D.makePNG(2130837769);
		spriteSheetFrames[53] = Texture2D.makePNG(2130837770);
		spriteSheetFrames[54] = Texture2D.makePNG(2130837775);
		spriteSheetFrames[55] = Texture2D.makePNG(2130837776);
		spriteSheetFrames[56] = Texture2D.makePNG(2130837777);
		spriteSheetFrames[57] = Texture2D.makePNG(2130837778);
		spriteSheetFrames[58] = Texture2D.makePNG(2130837779);
		spriteSheetFrames[59] = Texture2D.makePNG(2130837780);
		spriteSheetFrames[60] = Texture2D.makePNG(2130837781);
		spriteSheetFrames[61] = Texture2D.makePNG(2130837782);
		spriteSheetFrames[62] = Texture2D.makePNG(2130837783);
		spriteSheetFrames[63] = Texture2D.makePNG(2130837784);
		spriteSheetFrames[64] = Texture2D.makePNG(2130837785);
		spriteSheetFrames[65] = Texture2D.makePNG(2130837786);

		// These lines build the hero icon arrays a second time. The objects created in
		// loadBaseTextures are replaced before the combined loop below loads them, so only this
		// method's objects get loaded here.
		knightFrames = new Texture2D[6];
		knightFrames[0] = Texture2D.makePNG(2130837562);
		knightFrames[1] = Texture2D.makePNG(2130837563);
		knightFrames[2] = Texture2D.makePNG(2130837564);
		knightFrames[3] = Texture2D.makePNG(2130837565);
		knightFrames[4] = Texture2D.makePNG(2130837566);
		knightFrames[5] = Texture2D.makePNG(2130837587);

		crazyFrames = new Texture2D[6];
		crazyFrames[0] = Texture2D.makePNG(R.drawable.icon_crazy_skill_1);
		crazyFrames[1] = Texture2D.makePNG(R.drawable.icon_crazy_skill_2);
		crazyFrames[2] = Texture2D.makePNG(R.drawable.icon_crazy_skill_3);
		crazyFrames[3] = Texture2D.makePNG(R.drawable.icon_crazy_skill_4);
		crazyFrames[4] = Texture2D.makePNG(R.drawable.icon_crazy_skill_5);
		crazyFrames[5] = Texture2D.makePNG(R.drawable.icon_skill_6);

		priestFrames = new Texture2D[6];
		priestFrames[0] = Texture2D.makePNG(2130837577);
		priestFrames[1] = Texture2D.makePNG(2130837578);
		priestFrames[2] = Texture2D.makePNG(2130837579);
		priestFrames[3] = Texture2D.makePNG(2130837580);
		priestFrames[4] = Texture2D.makePNG(2130837581);
		priestFrames[5] = Texture2D.makePNG(2130837587);

		magicianFrames = new Texture2D[6];
		magicianFrames[0] = Texture2D.makePNG(R.drawable.icon_magician_skill_1);
		magicianFrames[1] = Texture2D.makePNG(R.drawable.icon_magician_skill_2);
		magicianFrames[2] = Texture2D.makePNG(R.drawable.icon_magician_skill_3);
		magicianFrames[3] = Texture2D.makePNG(R.drawable.icon_magician_skill_4);
		magicianFrames[4] = Texture2D.makePNG(R.drawable.icon_magician_skill_5);
		magicianFrames[5] = Texture2D.makePNG(R.drawable.icon_skill_6);

		nunFrames = new Texture2D[6];
		nunFrames[0] = Texture2D.makePNG(2130837572);
		nunFrames[1] = Texture2D.makePNG(2130837573);
		nunFrames[2] = Texture2D.makePNG(2130837574);
		nunFrames[3] = Texture2D.makePNG(2130837575);
		nunFrames[4] = Texture2D.makePNG(2130837576);
		nunFrames[5] = Texture2D.makePNG(2130837587);

		amazonFrames = new Texture2D[6];
		amazonFrames[0] = Texture2D.makePNG(2130837547);
		amazonFrames[1] = Texture2D.makePNG(2130837548);
		amazonFrames[2] = Texture2D.makePNG(2130837549);
		amazonFrames[3] = Texture2D.makePNG(2130837550);
		amazonFrames[4] = Texture2D.makePNG(2130837551);
		amazonFrames[5] = Texture2D.makePNG(2130837587);

		rogueFrames = new Texture2D[6];
		rogueFrames[0] = Texture2D.makePNG(2130837582);
		rogueFrames[1] = Texture2D.makePNG(2130837583);
		rogueFrames[2] = Texture2D.makePNG(2130837584);
		rogueFrames[3] = Texture2D.makePNG(2130837585);
		rogueFrames[4] = Texture2D.makePNG(2130837586);
		rogueFrames[5] = Texture2D.makePNG(2130837587);

		barbarianFrames = new Texture2D[6];
		barbarianFrames[0] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_1);
		barbarianFrames[1] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_2);
		barbarianFrames[2] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_3);
		barbarianFrames[3] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_4);
		barbarianFrames[4] = Texture2D.makePNG(R.drawable.icon_barbarian_skill_5);
		barbarianFrames[5] = Texture2D.makePNG(R.drawable.icon_skill_6);

		// Map pages and markers are created here. All but mapStartS are loaded near the end of the
		// load phase.
		mapPages = new Texture2D[5];
		mapPages[0] = Texture2D.makePNG(R.drawable.map_1);
		mapPages[1] = Texture2D.makePNG(R.drawable.map_2);
		mapPages[2] = Texture2D.makePNG(R.drawable.map_3);
		mapPages[3] = Texture2D.makePNG(R.drawable.map_4);
		mapPages[4] = Texture2D.makePNG(R.drawable.map_5);

		mapLock = Texture2D.makePNG(R.drawable.map_lock);
		mapNow = Texture2D.makePNG(R.drawable.map_now);
		mapNext = Texture2D.makePNG(R.drawable.map_next);
		mapSelectTitle = Texture2D.makePNG(R.drawable.map_select_title);
		mapPass = Texture2D.makePNG(R.drawable.map_pass);
		mapRect = Texture2D.makePNG(R.drawable.map_rect);
		mapStart = Texture2D.makePNG(R.drawable.map_start);
		mapStartS = Texture2D.makePNG(R.drawable.map_start_s);

		// Load phase: the single textures assigned above are loaded here one by one, before the
		// arrays below. No texture is loaded before every texture in this method has been created.
		loadingTexture.loadTexture();
		titleTexture.loadTexture();
		creditsTexture.loadTexture();
		bannerTexture.loadTexture();
		frameTexture.loadTexture();
		iconSheet.loadTexture();
		pauseButton.loadTexture();
		resumeButton.loadTexture();
		quitButton.loadTexture();
		victoryBanner.loadTexture();
		defeatBanner.loadTexture();
		menuBackground.loadTexture();
		shopPanel.loadTexture();
		shopButton.loadTexture();
		shopButtonPressed.loadTexture();
		settingsPanel.loadTexture();
		goldIcon.loadTexture();
		heartIcon.loadTexture();
		coinIcon.loadTexture();
		mapBackground.loadTexture();
		mapFrame.loadTexture();
		progressBar.loadTexture();
		panelTexture.loadTexture();
		healthBar.loadTexture();
		manaBar.loadTexture();
		expBar.loadTexture();
		closeButton.loadTexture();
		confirmButton.loadTexture();
		sideIcon.loadTexture();
		starIcon.loadTexture();
		arrowIcon.loadTexture();
		cancelButton.loadTexture();
		scrollBar.loadTexture();
		tooltipFrame.loadTexture();
		badgeIcon.loadTexture();
		dialogFrame.loadTexture();
		buttonGlow.loadTexture();
		rankBanner.loadTexture();
		rewardIcon.loadTexture();
		dividerLine.loadTexture();
		freeGold1.loadTexture();
		freeGold2.loadTexture();

		// Each loop reads the array's own length, so resizing an array above needs no change here,
		// as long as no slot is left null.
		int i = 0;
		while (i < heroParamIcons.length) {
			heroParamIcons[i].loadTexture();
			i++;
		}
		i = 0;
		while (i < arrowButtons.length) {
			arrowButtons[i].loadTexture();
			i++;
		}
		i = 0;
		while (i < heroHeads.length) {
			heroHeads[i].loadTexture();
			i++;
		}
		i = 0;
		while (i < heroPortraits.length) {
			heroPortraits[i].loadTexture();
			i++;
		}
		i = 0;
		while (i < spriteSheetFrames.length) {
			spriteSheetFrames[i].loadTexture();
			i++;
		}
		i = 0;
		while (i < mapPages.length) {
			mapPages[i].loadTexture();
			i++;
		}
		// A single loop loads the eight icon arrays, using knightFrames.length as the bound. With
		// six slots each, it makes 48 loadTexture calls. Any of the other seven arrays shorter
		// than knightFrames would throw ArrayIndexOutOfBoundsException.
		i = 0;
		while (i < knightFrames.length) {
			knightFrames[i].loadTexture();
			barbarianFrames[i].loadTexture();
			crazyFrames[i].loadTexture();
			rogueFrames[i].loadTexture();
			amazonFrames[i].loadTexture();
			priestFrames[i].loadTexture();
			magicianFrames[i].loadTexture();
			nunFrames[i].loadTexture();
			i++;
		}
		// The map markers are loaded last, after the arrays. mapStartS is created above but not
		// loaded in this list.
		mapLock.loadTexture();
		mapNow.loadTexture();
		mapNext.loadTexture();
		mapSelectTitle.loadTexture();
		mapPass.loadTexture();
		mapRect.loadTexture();
		mapStart.loadTexture();

		// Each element calls getString on the next resource id in a consecutive run, so index i
		// maps to the i-th id. heroNames has eight entries, matching hero ids 0 to 7.
		heroNames = new String[]{
				BraveHeart.instance.getResources().getString(2131034119),
				BraveHeart.instance.getResources().getString(2131034120),
				BraveHeart.instance.getResources().getString(2131034121),
				BraveHeart.instance.getResources().getString(2131034122),
				BraveHeart.instance.getResources().getString(2131034123),
				BraveHeart.instance.getResources().getString(2131034124),
				BraveHeart.instance.getResources().getString(2131034125),
				BraveHeart.instance.getResources().getString(2131034126)
		};
		// 66 entries read in consecutive id order, the same count as spriteSheetFrames.
		equipmentNames = new String[]{
				BraveHeart.instance.getResources().getString(2131034127),
				BraveHeart.instance.getResources().getString(2131034128),
				BraveHeart.instance.getResources().getString(2131034129),
				BraveHeart.instance.getResources().getString(2131034130),
				BraveHeart.instance.getResources().getString(2131034131),
				BraveHeart.instance.getResources().getString(2131034132),
				BraveHeart.instance.getResources().getString(2131034133),
				BraveHeart.instance.getResources().getString(2131034134),
				BraveHeart.instance.getResources().getString(2131034135),
				BraveHeart.instance.getResources().getString(2131034136),
				BraveHeart.instance.getResources().getString(2131034137),
				BraveHeart.instance.getResources().getString(2131034138),
				BraveHeart.instance.getResources().getString(2131034139),
				BraveHeart.instance.getResources().getString(2131034140),
				BraveHeart.instance.getResources().getString(2131034141),
				BraveHeart.instance.getResources().getString(2131034142),
				BraveHeart.instance.getResources().getString(2131034143),
				BraveHeart.instance.getResources().getString(2131034144),
				BraveHeart.instance.getResources().getString(2131034145),
				BraveHeart.instance.getResources().getString(2131034146),
				BraveHeart.instance.getResources().getString(2131034147),
				BraveHeart.instance.getResources().getString(2131034148),
				BraveHeart.instance.getResources().getString(2131034149),
				BraveHeart.instance.getResources().getString(2131034150),
				BraveHeart.instance.getResources().getString(2131034151),
				BraveHeart.instance.getResources().getString(2131034152),
				BraveHeart.instance.getResources().getString(2131034153),
				BraveHeart.instance.getResources().getString(2131034154),
				BraveHeart.instance.getResources().getString(2131034155),
				BraveHeart.instance.getResources().getString(2131034156),
				BraveHeart.instance.getResources().getString(2131034157),
				BraveHeart.instance.getResources().getString(2131034158),
				BraveHeart.instance.getResources().getString(2131034159),
				BraveHeart.instance.getResources().getString(2131034160),
				BraveHeart.instance.getResources().getString(2131034161),
				BraveHeart.instance.getResources().getString(2131034162),
				BraveHeart.instance.getResources().getString(2131034163),
				BraveHeart.instance.getResources().getString(2131034164),
				BraveHeart.instance.getResources().getString(2131034165),
				BraveHeart.instance.getResources().getString(2131034166),
				BraveHeart.instance.getResources().getString(2131034167),
				BraveHeart.instance.getResources().getString(2131034168),
				BraveHeart.instance.getResources().getString(2131034169),
				BraveHeart.instance.getResources().getString(2131034170),
				BraveHeart.instance.getResources().getString(2131034171),
				BraveHeart.instance.getResources().getString(2131034172),
				BraveHeart.instance.getResources().getString(2131034173),
				BraveHeart.instance.getResources().getString(2131034174),
				BraveHeart.instance.getResources().getString(2131034175),
				BraveHeart.instance.getResources().getString(2131034176),
				BraveHeart.instance.getResources().getString(2131034177),
				BraveHeart.instance.getResources().getString(2131034178),
				BraveHeart.instance.getResources().getString(2131034179),
				BraveHeart.instance.getResources().getString(2131034180),
				BraveHeart.instance.getResources().getString(2131034181),
				BraveHeart.instance.getResources().getString(2131034182),
				BraveHeart.instance.getResources().getString(2131034183),
				BraveHeart.instance.getResources().getString(2131034184),
				BraveHeart.instance.getResources().getString(2131034185),
				BraveHeart.instance.getResources().getString(2131034186),
				BraveHeart.instance.getResources().getString(2131034187),
				BraveHeart.instance.getResources().getString(2131034188),
				BraveHeart.instance.getResources().getString(2131034189),
				BraveHeart.instance.getResources().getString(2131034190),
				BraveHeart.instance.getResources().getString(2131034191),
				BraveHeart.instance.getResources().getString(2131034192)
		};
		// 88 entries read in consecutive id order. Index i is the i-th id of the run, so inserting
		// an id in the middle shifts every later index.
		skillDescriptions = new String[]{
				BraveHeart.instance.getResources().getString(2131034193),
				BraveHeart.instance.getResources().getString(2131034194),
				BraveHeart.instance.getResources().getString(2131034195),
				BraveHeart.instance.getResources().getString(2131034196),
				BraveHeart.instance.getResources().getString(2131034197),
				BraveHeart.instance.getResources().getString(2131034198),
				BraveHeart.instance.getResources().getString(2131034199),
				BraveHeart.instance.getResources().getString(2131034200),
				BraveHeart.instance.getResources().getString(2131034201),
				BraveHeart.instance.getResources().getString(2131034202),
				BraveHeart.instance.getResources().getString(2131034203),
				BraveHeart.instance.getResources().getString(2131034204),
				BraveHeart.instance.getResources().getString(2131034205),
				BraveHeart.instance.getResources().getString(2131034206),
				BraveHeart.instance.getResources().getString(2131034207),
				BraveHeart.instance.getResources().getString(2131034208),
				BraveHeart.instance.getResources().getString(2131034209),
				BraveHeart.instance.getResources().getString(2131034210),
				BraveHeart.instance.getResources().getString(2131034211),
				BraveHeart.instance.getResources().getString(2131034212),
				BraveHeart.instance.getResources().getString(2131034213),
				BraveHeart.instance.getResources().getString(2131034214),
				BraveHeart.instance.getResources().getString(2131034215),
				BraveHeart.instance.getResources().getString(2131034216),
				BraveHeart.instance.getResources().getString(2131034217),
				BraveHeart.instance.getResources().getString(2131034218),
				BraveHeart.instance.getResources().getString(2131034219),
				BraveHeart.instance.getResources().getString(2131034220),
				BraveHeart.instance.getResources().getString(2131034221),
				BraveHeart.instance.getResources().getString(2131034222),
				BraveHeart.instance.getResources().getString(2131034223),
				BraveHeart.instance.getResources().getString(2131034224),
				BraveHeart.instance.getResources().getString(2131034225),
				BraveHeart.instance.getResources().getString(2131034226),
				BraveHeart.instance.getResources().getString(2131034227),
				BraveHeart.instance.getResources().getString(2131034228),
				BraveHeart.instance.getResources().getString(2131034229),
				BraveHeart.instance.getResources().getString(2131034230),
				BraveHeart.instance.getResources().getString(2131034231),
				BraveHeart.instance.getResources().getString(2131034232),
				BraveHeart.instance.getResources().getString(2131034233),
				BraveHeart.instance.getResources().getString(2131034234),
				BraveHeart.instance.getResources().getString(2131034235),
				BraveHeart.instance.getResources().getString(2131034236),
				BraveHeart.instance.getResources().getString(2131034237),
				BraveHeart.instance.getResources().getString(2131034238),
				BraveHeart.instance.getResources().getString(2131034239),
				BraveHeart.instance.getResources().getString(2131034240),
				BraveHeart.instance.getResources().getString(2131034241),
				BraveHeart.instance.getResources().getString(2131034242),
				BraveHeart.instance.getResources().getString(2131034243),
				BraveHeart.instance.getResources().getString(2131034244),
				BraveHeart.instance.getResources().getString(2131034245),
				BraveHeart.instance.getResources().getString(2131034246),
				BraveHeart.instance.getResources().getString(2131034247),
				BraveHeart.instance.getResources().getString(2131034248),
				BraveHeart.instance.getResources().getString(2131034249),
				BraveHeart.instance.getResources().getString(2131034250),
				BraveHeart.instance.getResources().getString(2131034251),
				BraveHeart.instance.getResources().getString(2131034252),
				BraveHeart.instance.getResources().getString(2131034253),
				BraveHeart.instance.getResources().getString(2131034254),
				BraveHeart.instance.getResources().getString(2131034255),
				BraveHeart.instance.getResources().getString(2131034256),
				BraveHeart.instance.getResources().getString(2131034257),
				BraveHeart.instance.getResources().getString(2131034258),
				BraveHeart.instance.getResources().getString(2131034259),
				BraveHeart.instance.getResources().getString(2131034260),
				BraveHeart.instance.getResources().getString(2131034261),
				BraveHeart.instance.getResources().getString(2131034262),
				BraveHeart.instance.getResources().getString(2131034263),
				BraveHeart.instance.getResources().getString(2131034264),
				BraveHeart.instance.getResources().getString(2131034265),
				BraveHeart.instance.getResources().getString(2131034266),
				BraveHeart.instance.getResources().getString(2131034267),
				BraveHeart.instance.getResources().getString(2131034268),
				BraveHeart.instance.getResources().getString(2131034269),
				BraveHeart.instance.getResources().getString(2131034270),
				BraveHeart.instance.getResources().getString(2131034271),
				BraveHeart.instance.getResources().getString(2131034272),
				BraveHeart.instance.getResources().getString(2131034273),
				BraveHeart.instance.getResources().getString(2131034274),
				BraveHeart.instance.getResources().getString(2131034275),
				BraveHeart.instance.getResources().getString(2131034276),
				BraveHeart.instance.getResources().getString(2131034277),
				BraveHeart.instance.getResources().getString(2131034278),
				BraveHeart.instance.getResources().getString(2131034279),
				BraveHeart.instance.getResources().getString(2131034280)
		};
		// Nine entries, one more than the number of hero ids handled in loadHeroAtlases.
		actorNames = new String[]{
				BraveHeart.instance.getResources().getString(2131034281),
				BraveHeart.instance.getResources().getString(2131034282),
				BraveHeart.instance.getResources().getString(2131034283),
				BraveHeart.instance.getResources().getString(2131034284),
				BraveHeart.instance.getResources().getString(2131034285),
				BraveHeart.instance.getResources().getString(2131034286),
				BraveHeart.instance.getResources().getString(2131034287),
				BraveHeart.instance.getResources().getString(2131034288),
				BraveHeart.instance.getResources().getString(2131034289)
		};
		// Thirteen entries, continuing the same consecutive id run.
		sortNames = new String[]{
				BraveHeart.instance.getResources().getString(2131034290),
				BraveHeart.instance.getResources().getString(2131034291),
				BraveHeart.instance.getResources().getString(2131034292),
				BraveHeart.instance.getResources().getString(2131034293),
				BraveHeart.instance.getResources().getString(2131034294),
				BraveHeart.instance.getResources().getString(2131034295),
				BraveHeart.instance.getResources().getString(2131034296),
				BraveHeart.instance.getResources().getString(2131034297),
				BraveHeart.instance.getResources().getString(2131034298),
				BraveHeart.instance.getResources().getString(2131034299),
				BraveHeart.instance.getResources().getString(2131034300),
				BraveHeart.instance.getResources().getString(2131034301),
				BraveHeart.instance.getResources().getString(2131034302)
		};
		// The single strings continue the consecutive ids, but the order in which the fields are
		// filled does not follow their suffixes. For example, uiString28 gets the id after
		// uiString27's, uiString04 follows uiString32, and hintText sits between uiString14 and
		// uiString15.
		uiString27 = BraveHeart.instance.getResources().getString(2131034303);
		uiString28 = BraveHeart.instance.getResources().getString(2131034304);
		uiString29 = BraveHeart.instance.getResources().getString(2131034305);
		uiString30 = BraveHeart.instance.getResources().getString(2131034306);
		uiString31 = BraveHeart.instance.getResources().getString(2131034307);
		uiString32 = BraveHeart.instance.getResources().getString(2131034308);
		uiString04 = BraveHeart.instance.getResources().getString(2131034309);
		uiString05 = BraveHeart.instance.getResources().getString(2131034310);
		uiString06 = BraveHeart.instance.getResources().getString(2131034311);
		uiString07 = BraveHeart.instance.getResources().getString(2131034312);
		uiString08 = BraveHeart.instance.getResources().getString(2131034313);
		uiString09 = BraveHeart.instance.getResources().getString(2131034314);
		uiString10 = BraveHeart.instance.getResources().getString(2131034315);
		uiString11 = BraveHeart.instance.getResources().getString(2131034316);
		uiString12 = BraveHeart.instance.getResources().getString(2131034317);
		uiString13 = BraveHeart.instance.getResources().getString(2131034318);
		uiString14 = BraveHeart.instance.getResources().getString(2131034319);
		hintText = BraveHeart.instance.getResources().getString(2131034320);
		uiString15 = BraveHeart.instance.getResources().getString(2131034321);
		uiString16 = BraveHeart.instance.getResources().getString(2131034322);
		uiString17 = BraveHeart.instance.getResources().getString(2131034323);
		uiString18 = BraveHeart.instance.getResources().getString(2131034324);
		uiString19 = BraveHeart.instance.getResources().getString(2131034325);
		uiString20 = BraveHeart.instance.getResources().getString(2131034326);
		uiString21 = BraveHeart.instance.getResources().getString(2131034327);
		uiString22 = BraveHeart.instance.getResources().getString(2131034328);
		uiString23 = BraveHeart.instance.getResources().getString(2131034329);
		uiString24 = BraveHeart.instance.getResources().getString(2131034330);
		uiString25 = BraveHeart.instance.getResources().getString(2131034331);
		// suitLabel is read through an R.string constant, while the strings around it use int
		// literals. Both are resource ids.
		suitLabel = BraveHeart.instance.getResources().getString(R.string.weaponsuit);
		footerText = BraveHeart.instance.getResources().getString(2131034333);
	}

	/**
	 * Loads the two shared atlas textures and registers them with ZwoptexManager, then loads the
	 * UI textures that loadBaseTextures created. The first access to commonFrames.length throws a
	 * NullPointerException if loadBaseTextures has not run yet.
	 */
	public static void loadCommonAtlas() {
		commonPicAtlas = Texture2D.makePNG(2130837527);
		// Each atlas texture is loaded before addZwoptex receives it. The hero and monster loaders
		// use the same load-then-register order.
		commonPicAtlas.loadTexture();
		skillCommonAtlas = Texture2D.makePNG(2130837662);
		skillCommonAtlas.loadTexture();

		// Each addZwoptex call pairs a string key with a second resource id and the texture. The
		// key is what removeZwoptex later takes, as in unloadTrainingAtlases. loadTrainingAtlases
		// registers these two keys again with new textures.
		ZwoptexManager.addZwoptex("commonpic", 2130968592, commonPicAtlas);
		ZwoptexManager.addZwoptex("skillcommon", 2130968623, skillCommonAtlas);

		// The bound is the array length, four here. All four slots were assigned in
		// loadBaseTextures.
		for (int i = 0; i < commonFrames.length; i++) {
			commonFrames[i].loadTexture();
		}
		selectionFrame.loadTexture();
		dialogBackground.loadTexture();
		backButton.loadTexture();
		line.loadTexture();
		redLine.loadTexture();
		toggleOn.loadTexture();
		toggleOff.loadTexture();
		lockIcon.loadTexture();
		cursorTexture.loadTexture();
		pointerTexture.loadTexture();
	}

	/**
	 * Loads one level texture chosen by stage, cycling every five stages, and needs levelFrames
	 * from loadBaseTextures.
	 */
	public static void loadBattleBackground() {
		// Example: stage 1 gives slot 0, stage 5 gives slot 4, stage 6 gives slot 0 and stage 12
		// gives slot 1. currentStage must be at least 1, because Java's % keeps the dividend's
		// sign: stage 0 gives (0 - 1) % 5 = -1, an out-of-bounds index.
		levelFrames[((EquipmentData.currentStage - 1) % 5)].loadTexture();
	}

	/**
	 * For each hero id in the front list, loads that hero's atlas textures, registers them with
	 * ZwoptexManager under fixed keys and, for some heroes, loads the six skill-icon textures. The
	 * icon arrays must already exist, from loadBaseTextures or loadGameAssets. An id that appears
	 * twice in the list runs its case twice, making and registering new objects under the same
	 * keys.
	 */
	public static void loadHeroAtlases() {
		// The list is a raw ArrayList whose elements are cast to Integer below, so an element of
		// any other type throws ClassCastException. An empty list loads nothing.
		ArrayList parties = ActorProgression.getFrontIds();
		for (int i = 0; i < parties.size(); i++) {
			// Only ids 0 to 7 have cases; any other value matches none and is skipped without
			// error. Example: a front list of [0, 5] registers knight, chaofeng, priest and
			// relife, and loads knightFrames and priestFrames.
			switch (((Integer) parties.get(i)).intValue()) {
				case 0:
					knightAtlas = Texture2D.makePNG(2130837589);
					knightAtlas.loadTexture();
					chaofengAtlas = Texture2D.makePNG(2130837526);
					chaofengAtlas.loadTexture();
					ZwoptexManager.addZwoptex("knight", 2130968601, knightAtlas);
					ZwoptexManager.addZwoptex("chaofeng", 2130968589, chaofengAtlas);

					// Cases 0, 3, 4, 5 and 6 load their icon arrays here. Cases 1, 2 and 7 load
					// none, so their icons are loaded only by the combined loop in loadGameAssets.
					for (int j = 0; j < knightFrames.length; j++) {
						knightFrames[j].loadTexture();
					}
					break;
				case 1:
					// Case 1 registers three atlases, more than any other hero case. Each texture
					// is loaded before being registered.
					barbarianAtlas = Texture2D.makePNG(2130837512);
					barbarianAtlas.loadTexture();
					leitingAtlas = Texture2D.makePNG(2130837590);
					leitingAtlas.loadTexture();
					yechaofengAtlas = Texture2D.makePNG(2130837806);
					yechaofengAtlas.loadTexture();
					ZwoptexManager.addZwoptex("barbarian", 2130968580, barbarianAtlas);
					ZwoptexManager.addZwoptex("leiting", 2130968602, leitingAtlas);
					ZwoptexManager.addZwoptex("yechaofeng", 2130968633, yechaofengAtlas);
					break;
				case 2:
					crazyAtlas = Texture2D.makePNG(2130837528);
					crazyAtlas.loadTexture();
					ZwoptexManager.addZwoptex("crazy", 2130968593, crazyAtlas);
					break;
				case 3:
					// The rogue case registers a second atlas under "stab" alongside its own. The
					// priest and nun cases below follow the same pairing with "relife" and
					// "addpower".
					rogueAtlas = Texture2D.makePNG(2130837654);
					rogueAtlas.loadTexture();
					stabAtlas = Texture2D.makePNG(2130837666);
					stabAtlas.loadTexture();
					ZwoptexManager.addZwoptex("rogue", 2130968612, rogueAtlas);
					ZwoptexManager.addZwoptex("stab", 2130968624, stabAtlas);
					for (int j = 0; j < rogueFrames.length; j++) {
						rogueFrames[j].loadTexture();
					}
					break;
				case 4:
					amazonAtlas = Texture2D.makePNG(2130837505);
					amazonAtlas.loadTexture();
					ZwoptexManager.addZwoptex("amazon", 2130968577, amazonAtlas);
					for (int j = 0; j < amazonFrames.length; j++) {
						amazonFrames[j].loadTexture();
					}
					break;
				case 5:
					priestAtlas = Texture2D.makePNG(2130837644);
					priestAtlas.loadTexture();
					relifeAtlas = Texture2D.makePNG(2130837648);
					relifeAtlas.loadTexture();
					ZwoptexManager.addZwoptex("priest", 2130968610, priestAtlas);
					ZwoptexManager.addZwoptex("relife", 2130968611, relifeAtlas);
					for (int j = 0; j < priestFrames.length; j++) {
						priestFrames[j].loadTexture();
					}
					break;
				case 6:
					nunAtlas = Texture2D.makePNG(2130837631);
					nunAtlas.loadTexture();
					addPowerAtlas = Texture2D.makePNG(2130837504);
					addPowerAtlas.loadTexture();
					ZwoptexManager.addZwoptex("nun", 2130968606, nunAtlas);
					ZwoptexManager.addZwoptex("addpower", 2130968576, addPowerAtlas);
					for (int j = 0; j < nunFrames.length; j++) {
						nunFrames[j].loadTexture();
					}
					break;
				case 7:
					magicianAtlas = Texture2D.makePNG(2130837602);
					magicianAtlas.loadTexture();
					ZwoptexManager.addZwoptex("magician", 2130968603, magicianAtlas);
					break;
			}
		}
	}

	/**
	 * Works in three steps: it clears monsterAtlasLoaded, collects the distinct monster ids listed
	 * for the current stage in EquipmentData.sequenceTable, and then, for each id, picks an atlas
	 * set by id % 100, loads it and registers it with ZwoptexManager. Registered keys from earlier
	 * stages are not removed here.
	 */
	public static void loadMonsterAtlases() {
		ArrayList loadedIds = new ArrayList();
		// currentStage must be between 1 and the number of rows in sequenceTable, since row
		// currentStage - 1 is read. Stage 1 reads row 0.
		int[][] stageEntries = EquipmentData.sequenceTable[(EquipmentData.currentStage - 1)];
		// Flags left from a previous stage are cleared, so only slots reached for this stage end
		// up true.
		for (int i = 0; i < monsterAtlasLoaded.length; i++) {
			monsterAtlasLoaded[i] = false;
		}
		// monster ids of each entry start at column 2
		for (int i = 0; i < stageEntries.length; i++) {
			// Columns 0 and 1 are skipped, so an entry with two or fewer columns adds no ids.
			// Example: entries {a, b, 3, 3, 105} and {c, d, 3} yield the id list [3, 105] in
			// first-seen order.
			for (int j = 2; j < stageEntries[i].length; j++) {
				int monsterId = stageEntries[i][j];
				// contains compares boxed Integers with equals, so repeats within one entry and
				// across entries are dropped and each distinct id is handled once.
				if (!loadedIds.contains(Integer.valueOf(monsterId))) {
					loadedIds.add(Integer.valueOf(monsterId));
				}
			}
		}
		for (int i = 0; i < loadedIds.size(); i++) {
			// the atlas is picked by the last two digits of the id
			int textureId = ((Integer) loadedIds.get(i)).intValue() % 100;
			// Example: ids 3 and 105 give slots 3 and 5, which load the skeleton atlas and the
			// skearrow pair. Distinct ids with the same last two digits, such as 5 and 105, each
			// run case 5, so that atlas is made and registered twice. A slot above 17 matches no
			// case.
			switch (textureId) {
				case 0:
					orcAtlas = Texture2D.makePNG(2130837632);
					orcAtlas.loadTexture();
					ZwoptexManager.addZwoptex("orc", 2130968607, orcAtlas);
					break;
				case 1:
					// Cases that register two or more keys load every texture first and then
					// register them. The register calls use the same key strings as other cases
					// that share an atlas.
					trollAtlas = Texture2D.makePNG(2130837671);
					trollAtlas.loadTexture();
					troll2Atlas = Texture2D.makePNG(2130837672);
					troll2Atlas.loadTexture();
					ZwoptexManager.addZwoptex("troll", 2130968626, trollAtlas);
					ZwoptexManager.addZwoptex("troll2", 2130968627, troll2Atlas);
					break;
				case 2:
					murlocAtlas = Texture2D.makePNG(2130837630);
					murlocAtlas.loadTexture();
					ZwoptexManager.addZwoptex("murloc", 2130968605, murlocAtlas);
					break;
				case 3:
					skeletonAtlas = Texture2D.makePNG(2130837659);
					skeletonAtlas.loadTexture();
					ZwoptexManager.addZwoptex("skeleton", 2130968619, skeletonAtlas);
					break;
				case 4:
					tauranAtlas = Texture2D.makePNG(2130837668);
					tauranAtlas.loadTexture();
					ZwoptexManager.addZwoptex("tauran", 2130968625, tauranAtlas);
					break;
				case 5:
					skearrowAtlas = Texture2D.makePNG(2130837655);
					skearrowAtlas.loadTexture();
					skearrow2Atlas = Texture2D.makePNG(2130837656);
					skearrow2Atlas.loadTexture();
					ZwoptexManager.addZwoptex("skearrow", 2130968615, skearrowAtlas);
					ZwoptexManager.addZwoptex("skearrow2", 2130968616, skearrow2Atlas);
					break;
				case 6:
					skemagicAtlas = Texture2D.makePNG(2130837661);
					skemagicAtlas.loadTexture();
					ZwoptexManager.addZwoptex("skemagic", 2130968621, skemagicAtlas);
					break;
				case 7:
					dragonAtlas = Texture2D.makePNG(2130837529);
					dragonAtlas.loadTexture();
					dragon2Atlas = Texture2D.makePNG(2130837530);
					dragon2Atlas.loadTexture();
					ZwoptexManager.addZwoptex("dragon", 2130968594, dragonAtlas);
					ZwoptexManager.addZwoptex("dragon2", 2130968595, dragon2Atlas);
					break;
				case 8:
					wizardAtlas = Texture2D.makePNG(2130837805);
					wizardAtlas.loadTexture();
					ZwoptexManager.addZwoptex("wizard", 2130968632, wizardAtlas);
					break;
				case 9:
					bossSrmAtlas = Texture2D.makePNG(2130837523);
					bossSrmAtlas.loadTexture();
					// Case 9 also makes and registers the skearrow pair under the same keys as
					// case 5, so those keys exist for a stage whose ids reach slot 9 without slot
					// 5. If both slots occur, the later one replaces the fields and registrations.
					skearrowAtlas = Texture2D.makePNG(2130837655);
					skearrowAtlas.loadTexture();
					skearrow2Atlas = Texture2D.makePNG(2130837656);
					skearrow2Atlas.loadTexture();
					ZwoptexManager.addZwoptex("bosssrm", 2130968586, bossSrmAtlas);
					ZwoptexManager.addZwoptex("skearrow", 2130968615, skearrowAtlas);
					ZwoptexManager.addZwoptex("skearrow2", 2130968616, skearrow2Atlas);
					break;
				case 10:
					bossSrAtlas = Texture2D.makePNG(2130837522);
					bossSrAtlas.loadTexture();
					ZwoptexManager.addZwoptex("bosssr", 2130968585, bossSrAtlas);
					ZwoptexManager.addZwoptex("bossrelife", 2130968584, Texture2D.makePNG(2130837521));
					break;
				case 11:
					bossJsAtlas = Texture2D.makePNG(2130837518);
					bossJsAtlas.loadTexture();
					bossJs2Atlas = Texture2D.makePNG(2130837519);
					bossJs2Atlas.loadTexture();
					// Case 11 likewise registers "orc" as case 0 does, case 12 registers
					// "skeleton" as case 3 does, and case 13 registers the "orcsuper",
					// "trollsuper", "trollsuper2" and "skemagic" keys of cases 14, 15 and 6.
					orcAtlas = Texture2D.makePNG(2130837632);
					orcAtlas.loadTexture();
					ZwoptexManager.addZwoptex("bossjs", 2130968581, bossJsAtlas);
					ZwoptexManager.addZwoptex("bossjs2", 2130968582, bossJs2Atlas);
					ZwoptexManager.addZwoptex("orc", 2130968607, orcAtlas);
					break;
				case 12:
					bossKlwAtlas = Texture2D.makePNG(2130837520);
					bossKlwAtlas.loadTexture();
					skeletonAtlas = Texture2D.makePNG(2130837659);
					skeletonAtlas.loadTexture();
					ZwoptexManager.addZwoptex("bossklw", 2130968583, bossKlwAtlas);
					ZwoptexManager.addZwoptex("skeleton", 2130968619, skeletonAtlas);
					break;
				case 13:
					bossYmAtlas = Texture2D.makePNG(2130837524);
					bossYmAtlas.loadTexture();
					bossYm2Atlas = Texture2D.makePNG(2130837525);
					bossYm2Atlas.loadTexture();
					orcSuperAtlas = Texture2D.makePNG(2130837633);
					orcSuperAtlas.loadTexture();
					trollSuper2Atlas = Texture2D.makePNG(2130837673);
					trollSuper2Atlas.loadTexture();
					trollSuperAtlas = Texture2D.makePNG(2130837674);
					trollSuperAtlas.loadTexture();
					skemagicAtlas = Texture2D.makePNG(2130837661);
					skemagicAtlas.loadTexture();
					ZwoptexManager.addZwoptex("bossym", 2130968587, bossYmAtlas);
					ZwoptexManager.addZwoptex("bossym2", 2130968588, bossYm2Atlas);
					ZwoptexManager.addZwoptex("orcsuper", 2130968608, orcSuperAtlas);
					ZwoptexManager.addZwoptex("trollsuper", 2130968629, trollSuperAtlas);
					ZwoptexManager.addZwoptex("trollsuper2", 2130968628, trollSuper2Atlas);
					ZwoptexManager.addZwoptex("skemagic", 2130968621, skemagicAtlas);
					break;
				case 14:
					// Cases 14 and 15 register only the super variants that case 13 also covers. A
					// stage with slots 13 and 14 registers "orcsuper" twice, once per case.
					orcSuperAtlas = Texture2D.makePNG(2130837633);
					orcSuperAtlas.loadTexture();
					ZwoptexManager.addZwoptex("orcsuper", 2130968608, orcSuperAtlas);
					break;
				case 15:
					trollSuper2Atlas = Texture2D.makePNG(2130837673);
					trollSuper2Atlas.loadTexture();
					trollSuperAtlas = Texture2D.makePNG(2130837674);
					trollSuperAtlas.loadTexture();
					ZwoptexManager.addZwoptex("trollsuper", 2130968629, trollSuperAtlas);
					ZwoptexManager.addZwoptex("trollsuper2", 2130968628, trollSuper2Atlas);
					break;
				case 16:
					skeletonSuperAtlas = Texture2D.makePNG(2130837660);
					skeletonSuperAtlas.loadTexture();
					ZwoptexManager.addZwoptex("skeletonsuper", 2130968620, skeletonSuperAtlas);
					break;
				case 17:
					skearrowSuperAtlas = Texture2D.makePNG(2130837657);
					skearrowSuperAtlas.loadTexture();
					skearrowSuper2Atlas = Texture2D.makePNG(2130837658);
					skearrowSuper2Atlas.loadTexture();
					ZwoptexManager.addZwoptex("skearrowsuper", 2130968617, skearrowSuperAtlas);
					ZwoptexManager.addZwoptex("skearrowsuper2", 2130968618, skearrowSuper2Atlas);
					break;
			}
			// Every id reaches this line, including slots with no case, so each slot must be 0 to
			// 17. Slot 18 or more (for example, id 118) throws ArrayIndexOutOfBoundsException. A
			// negative id gives a negative remainder, such as -5 % 100 = -5, which throws too. The
			// flag is set once and stays true for the rest of this call.
			if (!monsterAtlasLoaded[textureId]) {
				monsterAtlasLoaded[textureId] = true;
			}
		}
	}

	/**
	 * Registers six atlases under the same keys used by loadHeroAtlases, loadMonsterAtlases and
	 * loadCommonAtlas, passing textures made on the spot and kept in no field. It then loads
	 * training textures created by loadBaseTextures, which must have run first. levelFrames[1] is
	 * the same texture loadBattleBackground picks for stages 2, 7, 12 and so on.
	 */
	public static void loadTrainingAtlases() {
		ZwoptexManager.addZwoptex("knight", 2130968601, Texture2D.makePNG(2130837589));
		ZwoptexManager.addZwoptex("priest", 2130968610, Texture2D.makePNG(2130837644));
		ZwoptexManager.addZwoptex("relife", 2130968611, Texture2D.makePNG(2130837648));
		ZwoptexManager.addZwoptex("orc", 2130968607, Texture2D.makePNG(2130837632));
		ZwoptexManager.addZwoptex("commonpic", 2130968592, Texture2D.makePNG(2130837527));
		ZwoptexManager.addZwoptex("skillcommon", 2130968623, Texture2D.makePNG(2130837662));
		// line and redLine are also loaded by loadCommonAtlas. These calls cover a path where that
		// method has not run.
		line.loadTexture();
		redLine.loadTexture();
		levelFrames[1].loadTexture();
		touchFinger1.loadTexture();
		touchFinger2.loadTexture();
		ring1.loadTexture();
		ring2.loadTexture();
		info.loadTexture();
	}

	/**
	 * Undoes part of loadTrainingAtlases. It removes the knight, priest, relife and orc keys and
	 * passes levelFrames[1] and the five training textures to TextureManager.removeTexture.
	 * commonpic, skillcommon, line and redLine are not touched. Because the removed keys are
	 * shared with the hero and monster loaders, calling this after those loaders have run also
	 * drops their registrations for these four keys.
	 */
	public static void unloadTrainingAtlases() {
		ZwoptexManager.removeZwoptex("knight");
		ZwoptexManager.removeZwoptex("priest");
		ZwoptexManager.removeZwoptex("relife");
		ZwoptexManager.removeZwoptex("orc");
		// The fields still hold these objects after removal. A later loadTrainingAtlases call
		// loads the same objects again rather than creating new ones, because only
		// loadBaseTextures creates them.
		TextureManager.getInstance().removeTexture(levelFrames[1], true);
		TextureManager.getInstance().removeTexture(touchFinger1, true);
		TextureManager.getInstance().removeTexture(touchFinger2, true);
		TextureManager.getInstance().removeTexture(ring1, true);
		TextureManager.getInstance().removeTexture(ring2, true);
		TextureManager.getInstance().removeTexture(info, true);
	}
}
