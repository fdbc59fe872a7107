/*
 * Loads the game's textures, atlas regions, fonts, sounds and music through libGDX, and hands them
 * out through fields. The constructor loads the loading-screen texture directly. It also queues
 * the font page, a small black texture, the item atlas and five music tracks on an AssetManager.
 * The caller then calls update each frame, which advances that queue and draws a progress bar.
 * When the queue finishes, createTextureRegions copies the loaded assets into fields and loads the
 * sound effects directly, and the loading-screen resources are released. Minigame sheets, room
 * backgrounds and shop pages are loaded and released on demand through paired calls, and all
 * layout is authored for 480x800 and scaled by Sx and Sy.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class AssetLoader
{
	/**
	 * Owns the font texture, blackT, the item atlas and the five music tracks queued in the
	 * constructor; everything else here is created directly and is not tracked by it.
	 */
	public AssetManager manager;
	/**
	 * Each minigame texture below is a sheet with its 480x800 background at the origin and its
	 * sprites packed underneath, starting at y 804 or lower down.
	 */
	Texture loadingScreenT, fontT, blackT, activeBackgroundT, shopT, pongT, basketT, boatT, skiT, carT, spaceT,
			flowerT, mathT, memoryT, jumpingT, customAdT, pausedT;
	TextureRegion loadingScreenR, loadingProgressR, pupilsR, petR, barR, eyesR, eyelid_closedR, eyelid_sleepyR, mouth_happyR, mouth_sadR, mouth_eatingR, statsR, 
	refrigeratorR, lamp_onR, lamp_offR, firstaidR, wardrobeR, spongeR, consoleR, padlockR, checkR, walletR, sound_offR, dirtR, castleR, groundR, lifeR, settings_checkR, settings_crossR, 
	iapR, pianoR, icon_pianoR, microphoneR, wallet_microphoneR, bubbleR, arrow_leftR, arrow_rightR, wallet_refrigeratorR, wallet_firstaidR, wallet_wardrobeR, jumping_petR, sliderR, name_changeR,
	light_greenR, light_onR, light_pinkR, rateR, facebookR, player_paddleR, computer_paddleR, fotballR, blackR, pooR,
	carpetR, activeBackgroundR, shopR, pongBk, basketBk, basketBallR, basketHoopR, basketHoopBkR, basketDotR, boatBk,
	boatSliderBk, boatSliderR, boatStockR, boatStoneR, boatStockLargeR, boatTreasureR, pausedR;
	TextureRegion skiBk, skiMoyR, skiTreasureR, skiTreeR, skiStoneR, skiCabinR, carBk, finishR, sliderBk;
	TextureRegion spaceBk, spacePlayerR, spacePlayerShotR, spaceEnemyR, spaceEnemyShotR, spaceAsteroidR, spaceEnemy1R, spaceEnemy1ShotR;
	TextureRegion flowerBk, flower0R, flower1R, flower2R, flower3R, flower4R, flowerCenterR, flowerSmackR, beeDeadR;
	TextureRegion mathBk, leaf0R, leaf1R, mathPieceR, mathCorrectR, mathWrongR;
	TextureRegion memoryBk, light_orangeR, light_blueR;
	TextureRegion jumpingBk, platform_crackedR, platformR, coinR;
	TextureRegion customAdR;
	/**
	 * Set only in createTextureRegions, so every findRegion lookup, including loadPupils, needs
	 * loading to have finished first.
	 */
	TextureAtlas items;
	BitmapFont font;
	/**
	 * activeMusic points at whichever of the five tracks loadMusic last selected; it starts as
	 * music.
	 */
	Music music, music_bee, music_boat, music_car, music_jump, activeMusic;
	/**
	 * Each array's length matches the loop count used to fill it in createTextureRegions, for
	 * example 58 cloth regions named cloth0 to cloth57.
	 */
	TextureRegion[] foodR = new TextureRegion[18], gameIconR = new TextureRegion[10], medicineR = new TextureRegion[6], clothR = new TextureRegion[58], 
			icon_soundR = new TextureRegion[10], icon_clothR = new TextureRegion[58], carR = new TextureRegion[3], beeR = new TextureRegion[2], 
			boatR = new TextureRegion[2], diamondR = new TextureRegion[4], coinIAPR = new TextureRegion[10];
	ArrayList<Texture> activeTextures = new ArrayList<Texture>();
	Sound[] sounds = new Sound[10], piano = new Sound[7], piano_ = new Sound[5];
	Sound buy, eating, jump, medicine, fire, shoot, hit, memory, pong, basket_swosh, basket_yeah, basket_bounce, coin, math_correct, 
	lose_game, bee_smack, boat_treasure, boat_collision, victory_game;
	/**
	 * Becomes true only once the manager reports its queue is complete and the regions have been
	 * built.
	 */
	public boolean done;
	
	/**
	 * Ratios from the 480x800 design size to the real screen, computed once when the class is
	 * first loaded; on a 1080x1920 screen Sx is 2.25 and Sy is 2.4.
	 */
	protected static final float Sx = Gdx.graphics.getWidth()/480f;
	protected static final float Sy = Gdx.graphics.getHeight()/800f;
	
	Game g;
	SpriteBatch batch;
	
	/**
	 * The loading-screen texture is loaded synchronously here rather than through the manager, so
	 * it can be drawn while the queued assets are still loading.
	 */
	public AssetLoader(Game game)
	{
		this.g = game;
		batch = new SpriteBatch();
		
		loadingScreenT = new Texture(Gdx.files.internal("loadingscreen.png"));
		loadingScreenR = new TextureRegion(loadingScreenT, 0, 0, 480, 800);
		// The progress bar art sits below the 480x800 loading image on the same texture, at y 824.
		loadingProgressR = new TextureRegion(loadingScreenT, 10, 824, 380, 30);
		
		manager = new AssetManager();
		
		// Linear min and mag filtering is applied only to the queued font page, so scaled text
		// stays smooth; blackT keeps the default filter.
		TextureParameter param = new TextureParameter();
		param.minFilter = TextureFilter.Linear;
		param.magFilter = TextureFilter.Linear;
		
		// This language test must match the one in createTextureRegions, because manager.get there
		// looks up the same file name that was queued here.
		if (game.language.contains("pl") || game.language.contains("ru")) {
			manager.load("font_other_0.png", Texture.class, param);
		}
		else {
			manager.load("font.png", Texture.class, param);
		}
		
		manager.load("blackT.png", Texture.class);
		manager.load("items.pack", TextureAtlas.class);
		manager.load("music.ogg", Music.class);
		manager.load("music_bee.ogg", Music.class);
		manager.load("music_boat.ogg", Music.class);
		manager.load("music_car.ogg", Music.class);
		manager.load("music_jump.ogg", Music.class);
	}
	
	/**
	 * Meant to be called once per frame while done is false. Once loading completes, the loading
	 * texture and batch are disposed, so neither this method nor renderLoadingScreen may be called
	 * again.
	 */
	public void update() {
		manager.update();
		renderLoadingScreen();
		
		// The result of the first update call is discarded; this call advances the queue again and
		// returns true only when every queued asset has loaded.
		if (manager.update()) {
			createTextureRegions();
			done = true;
			disposeLoading();
		}
	}
	
	/**
	 * Returns the region's pixel width as a float so callers can multiply it by Sx directly.
	 */
	public float w(TextureRegion region) {
		return region.getRegionWidth();
	}
	
	/**
	 * Returns the region's pixel height as a float, for use with Sy in the same way.
	 */
	public float h(TextureRegion region) {
		return region.getRegionHeight();
	}
	
	public void renderLoadingScreen() {
		batch.begin();
		// The full-screen background is opaque, so blending is switched off to draw it. It is
		// switched back on so the progress bar's alpha is respected.
		batch.disableBlending();
		batch.draw(loadingScreenR, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.enableBlending();
		// The bar starts at design point (50, 214) and its width grows with manager progress; at
		// progress 0.25 on a 1080-wide screen it is 380 × 0.25 × 2.25 = 213.75 pixels.
		batch.draw(loadingProgressR, 50*Sx, 214*Sy, 380*manager.getProgress()*Sx, 30*Sy);
		batch.end();
	}
	
	/**
	 * Passing true creates the sheet and its regions; passing false disposes the sheet, so it must
	 * follow a true call, and the regions cannot be drawn afterwards. The other minigame loaders
	 * below follow the same pairing.
	 */
	public void loadPongGame(boolean load) {
		if (load) {
			pongT = new Texture(Gdx.files.internal("pongGame.png"));
			pongBk = new TextureRegion(pongT, 0, 0, 480, 800);
		} else {
			pongT.dispose();
		}
	}
	
	/**
	 * The ad image is a 320x512 region and gets linear filtering, unlike the minigame sheets, so
	 * it scales smoothly.
	 */
	public void loadCustomAd(boolean load) {
		if (load) {
			customAdT = new Texture(Gdx.files.internal("customAd.png"));
			customAdT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			customAdR = new TextureRegion(customAdT, 0, 0, 320, 512);
		} else {
			customAdT.dispose();
		}
	}
	
	public void loadBasketGame(boolean load) {
		if (load) {
			basketT = new Texture(Gdx.files.internal("basketGame.png"));
			basketBk = new TextureRegion(basketT, 0, 0, 480, 800);
			basketBallR = new TextureRegion(basketT, 14, 813, 89, 90);
			basketHoopR = new TextureRegion(basketT, 332, 869, 154, 136);
			basketHoopBkR = new TextureRegion(basketT, 334, 820, 147, 30);
			basketDotR = new TextureRegion(basketT, 144, 829, 30, 31);
		} else {
			basketT.dispose();
		}
	}
	
	public void loadSkiGame(boolean load) {
		if (load) {
			skiT = new Texture(Gdx.files.internal("skiGame.png"));
			skiBk = new TextureRegion(skiT, 0, 0, 480, 800);
			skiMoyR = new TextureRegion(skiT, 433, 896, 56, 111);
			skiTreasureR = new TextureRegion(skiT, 316, 938, 96, 80);
			skiTreeR = new TextureRegion(skiT, 11, 884, 86, 130);
			skiStoneR = new TextureRegion(skiT, 201, 958, 71, 56);
			skiCabinR = new TextureRegion(skiT, 160, 815, 166, 127);
		} else {
			skiT.dispose();
		}
	}
	
	public void loadFlowerGame(boolean load) {
		if (load) {
			flowerT = new Texture(Gdx.files.internal("flowerGame.png"));
			flowerBk = new TextureRegion(flowerT, 0, 0, 480, 800);
			flower0R = new TextureRegion(flowerT, 84, 805, 71, 69);
			flower1R = new TextureRegion(flowerT, 162, 806, 74, 69);
			flower2R = new TextureRegion(flowerT, 88, 879, 74, 76);
			flower3R = new TextureRegion(flowerT, 4, 880, 76, 76);
			flower4R = new TextureRegion(flowerT, 4, 805, 74, 71);
			flowerCenterR = new TextureRegion(flowerT, 172, 893, 77, 74);
			flowerSmackR = new TextureRegion(flowerT, 257, 805, 114, 106);
			beeDeadR = new TextureRegion(flowerT, 388, 950, 91, 74);
			// The two bee frames are stacked vertically at x 388, and the dead bee frame follows
			// directly below them at y 950.
			beeR[0] = new TextureRegion(flowerT, 388, 804, 91, 74);
			beeR[1] = new TextureRegion(flowerT, 388, 876, 91, 74);
		} else {
			flowerT.dispose();
		}
	}
	
	public void loadMathGame(boolean load) {
		if (load) {
			mathT = new Texture(Gdx.files.internal("mathGame.png"));
			mathBk = new TextureRegion(mathT, 0, 0, 480, 800);
			leaf0R = new TextureRegion(mathT, 19, 813, 108, 72);
			leaf1R = new TextureRegion(mathT, 19, 913, 108, 72);
			mathPieceR = new TextureRegion(mathT, 449, 816, 45, 45);
			mathCorrectR = new TextureRegion(mathT, 160, 873, 148, 144);
			mathWrongR = new TextureRegion(mathT, 319, 873, 148, 144);
		} else {
			mathT.dispose();
		}
	}
	
	public void loadMemoryGame(boolean load) {
		if (load) {
			memoryT = new Texture(Gdx.files.internal("memoryGame.png"));
			memoryBk = new TextureRegion(memoryT, 0, 0, 480, 800);
			light_orangeR = new TextureRegion(memoryT, 16, 816, 200, 200);
			light_blueR = new TextureRegion(memoryT, 230, 813, 200, 200);
		} else {
			memoryT.dispose();
		}
	}
	
	public void loadSpaceGame(boolean load) {
		if (load) {
			spaceT = new Texture(Gdx.files.internal("spaceGame.png"));
			spaceBk = new TextureRegion(spaceT, 0, 0, 480, 800);
			spacePlayerR = new TextureRegion(spaceT, 13, 893, 122, 106);
			spacePlayerShotR = new TextureRegion(spaceT, 61, 841, 22, 26);
			spaceEnemyR = new TextureRegion(spaceT, 282, 827, 80, 82);
			spaceEnemy1R = new TextureRegion(spaceT, 392, 828, 80, 82);
			spaceAsteroidR = new TextureRegion(spaceT, 169, 837, 77, 76);
			spaceEnemyShotR = new TextureRegion(spaceT, 312, 937, 13, 27);
			spaceEnemy1ShotR = new TextureRegion(spaceT, 384, 935, 13, 27);
		} else {
			spaceT.dispose();
		}
	}
	
	public void loadCarGame(boolean load) {
		if (load) {
			carT = new Texture(Gdx.files.internal("carGame.png"));
			carBk = new TextureRegion(carT, 0, 0, 480, 800);
			// The slider background is 482 wide, slightly wider than the 480 design width.
			sliderBk = new TextureRegion(carT, 15, 820, 482, 123);
			finishR = new TextureRegion(carT, 15, 969, 486, 28);
		} else {
			carT.dispose();
		}
	}
	
	public void loadBoatGame(boolean load) {
		if (load) {
			boatT = new Texture(Gdx.files.internal("boatGame.png"));
			boatBk = new TextureRegion(boatT, 0, 0, 480, 800);
			boatSliderBk = new TextureRegion(boatT, 9, 811, 484, 104);
			boatSliderR = new TextureRegion(boatT, 10, 927, 86, 85);
			boatStockR = new TextureRegion(boatT, 330, 989, 95, 26);
			boatStoneR = new TextureRegion(boatT, 127, 946, 54, 55);
			boatStockLargeR = new TextureRegion(boatT, 323, 932, 152, 38);
			boatTreasureR = new TextureRegion(boatT, 217, 937, 69, 74);
		} else {
			boatT.dispose();
		}
	}
	
	public void loadJumpingGame(boolean load) {
		if (load) {
			jumpingT = new Texture(Gdx.files.internal("jumpingGame.png"));
			jumpingBk = new TextureRegion(jumpingT, 0, 0, 480, 800);
			platformR = new TextureRegion(jumpingT, 26, 935, 214, 77);
			platform_crackedR = new TextureRegion(jumpingT, 279, 886, 214, 77);
			coinR = new TextureRegion(jumpingT, 282, 963, 49, 57);
		} else {
			jumpingT.dispose();
		}
	}
	
	/**
	 * Releases the current room texture. Both activeBackgroundR and carpetR point into it, so
	 * neither can be drawn until loadBackground runs again.
	 */
	public void disposeBackground() {
		if (activeBackgroundT != null) {
			activeBackgroundT.dispose();
		}
	}
	
	/**
	 * Swaps the room texture: the previous one is disposed first, then bk<n>.png is loaded; for
	 * example, n = 3 loads bk3.png.
	 */
	public void loadBackground(int n) {
		if (activeBackgroundT != null) {
			activeBackgroundT.dispose();
		}
		
		activeBackgroundT = new Texture(Gdx.files.internal("bk" + n + ".png"));
		activeBackgroundR = new TextureRegion(activeBackgroundT, 0, 0, 480, 800);
		// The carpet is cut from the same background file, below its 480x800 room image at y 924,
		// so it changes whenever the room changes.
		carpetR = new TextureRegion(activeBackgroundT, 0, 924, 340, 100);
	}
	
	/**
	 * Swaps the shop page texture. If a page is already held, it is disposed first, and n = -1
	 * stops there so the call only releases it. Values 0 to 24 each select one image file, and
	 * shopR covers the top-left 512x512 of the chosen page.
	 */
	public void loadShop(int n) {
		if (shopT != null) {
			shopT.dispose();
			if (n == -1) {
				return;
			}
		}
		
		if (n == 0) {
			shopT = new Texture(Gdx.files.internal("shop.png"));
		} else if (n == 4) {
			shopT = new Texture(Gdx.files.internal("shop_clothes.png"));
		} else if (n == 5) {
			shopT = new Texture(Gdx.files.internal("shop_clothes2.png"));
		} else if (n == 3) {
			shopT = new Texture(Gdx.files.internal("shop_body.png"));
		} else if (n == 1) {
			shopT = new Texture(Gdx.files.internal("shop_food.png"));
		} else if (n == 2) {
			shopT = new Texture(Gdx.files.internal("shop_medicine.png"));
		} else if (n == 6) {
			shopT = new Texture(Gdx.files.internal("shop_rooms.png"));
		} else if (n == 7) {
			shopT = new Texture(Gdx.files.internal("shop_eyes.png"));
		} else if (n == 8) {
			shopT = new Texture(Gdx.files.internal("game_dialog.png"));
		} else if (n == 9) {
			shopT = new Texture(Gdx.files.internal("shop_food2.png"));
		} else if (n == 10) {
			shopT = new Texture(Gdx.files.internal("shop_rooms2.png"));
		} else if (n == 11) {
			shopT = new Texture(Gdx.files.internal("shop_clothes3.png"));
		} else if (n == 12) {
			shopT = new Texture(Gdx.files.internal("shop_clothes4.png"));
		} else if (n == 13) {
			shopT = new Texture(Gdx.files.internal("shop_clothes5.png"));
		} else if (n == 14) {
			shopT = new Texture(Gdx.files.internal("shop_clothes6.png"));
		} else if (n == 15) {
			shopT =new Texture(Gdx.files.internal("shop_clothes7.png"));
		} else if (n == 16) {
			shopT = new Texture(Gdx.files.internal("shop_sounds.png"));
		} else if (n == 17) {
			shopT = new Texture(Gdx.files.internal("shop_settings.png"));
		} else if (n == 18) {
			shopT = new Texture(Gdx.files.internal("shop_rooms3.png"));
		} else if (n == 19) {
			shopT = new Texture(Gdx.files.internal("shop_sounds2.png"));
		} else if (n == 20) {
			shopT = new Texture(Gdx.files.internal("shop_food3.png"));
		} else if (n == 21) {
			shopT = new Texture(Gdx.files.internal("shop_clothes8.png"));
		} else if (n == 22) {
			shopT = new Texture(Gdx.files.internal("shop_clothes9.png"));
		} else if (n == 23) {
			shopT = new Texture(Gdx.files.internal("shop_rooms4.png"));
		} else if (n == 24) {
			shopT = new Texture(Gdx.files.internal("shop_clothes10.png"));
		}
		
		shopR = new TextureRegion(shopT, 0, 0, 512, 512);
	}
	
	/**
	 * Points pupilsR at the atlas region named pupils<n>; for example, n = 2 looks up pupils2.
	 */
	public void loadPupils(int n) {
		pupilsR = items.findRegion("pupils" + n);
	}
	
	/**
	 * Called from update once the manager queue is complete, so manager.get can return every
	 * queued asset. It builds the font and the atlas regions, and it loads all sound effects
	 * synchronously, which the progress bar does not account for.
	 */
	public void createTextureRegions() {
		if (g.language.contains("pl") || g.language.contains("ru")) {
			fontT = manager.get("font_other_0.png", Texture.class);
			fontT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// The Polish/Russian font page uses a 512x512 region, while the default font.png uses
			// 512x256; each BitmapFont reads its glyph layout from the matching .fnt file.
			TextureRegion fontR = new TextureRegion(fontT, 0, 0, 512, 512);
			
			font = new BitmapFont(Gdx.files.internal("font_other.fnt"), fontR, false);
			// Text is drawn in opaque black unless a caller changes the font colour.
			font.setColor(0, 0, 0, 1);
		}
		else {
			fontT = manager.get("font.png", Texture.class);
			fontT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			TextureRegion fontR = new TextureRegion(fontT, 0, 0, 512, 256);
			
			font = new BitmapFont(Gdx.files.internal("font.fnt"), fontR, false);
			font.setColor(0, 0, 0, 1);
		}
		
		// findRegion returns null for a name missing from the atlas, so a missing entry surfaces
		// only when that field is used.
		items = manager.get("items.pack", TextureAtlas.class);
		
		petR = items.findRegion("pet");
		barR = items.findRegion("bar");
		eyesR = items.findRegion("eyes");
		eyelid_closedR = items.findRegion("eyelid_closed");
		eyelid_sleepyR = items.findRegion("eyelid_sleepy");
		mouth_happyR = items.findRegion("mouth_happy");
		mouth_sadR = items.findRegion("mouth_sad");
		mouth_eatingR = items.findRegion("mouth_eating");
		statsR = items.findRegion("stats");
		refrigeratorR = items.findRegion("refrigerator");
		lamp_onR = items.findRegion("lamp_on");
		lamp_offR = items.findRegion("lamp_off");
		firstaidR = items.findRegion("firstaid");
		wardrobeR = items.findRegion("wardrobe");
		spongeR = items.findRegion("sponge");
		consoleR = items.findRegion("console");
		padlockR = items.findRegion("padlock");
		checkR = items.findRegion("check");
		walletR = items.findRegion("wallet");
		sound_offR = items.findRegion("sound_off");
		dirtR = items.findRegion("dirt");
		castleR = items.findRegion("castle");
		groundR = items.findRegion("ground");
		lifeR = items.findRegion("life");
		settings_checkR = items.findRegion("settings_check");
		settings_crossR = items.findRegion("settings_cross");
		iapR = items.findRegion("iap");
		
		pianoR = items.findRegion("piano");
		icon_pianoR = items.findRegion("icon_piano");
		microphoneR = items.findRegion("microphone");
		wallet_microphoneR = items.findRegion("wallet_microphone");
		bubbleR = items.findRegion("bubble");
		arrow_leftR = items.findRegion("arrow_left");
		arrow_rightR = items.findRegion("arrow_right");
		wallet_refrigeratorR = items.findRegion("wallet_refrigerator");
		wallet_firstaidR = items.findRegion("wallet_firstaid");
		wallet_wardrobeR = items.findRegion("wallet_wardrobe");
		jumping_petR = items.findRegion("jumping_pet");
		sliderR = items.findRegion("slider");
		name_changeR = items.findRegion("name_change");
		light_greenR = items.findRegion("light_green");
		light_onR = items.findRegion("light_on");
		light_pinkR = items.findRegion("light_pink");
		rateR = items.findRegion("rate");
		facebookR = items.findRegion("facebook");
		player_paddleR = items.findRegion("player_paddle");
		computer_paddleR = items.findRegion("computer_paddle");
		fotballR = items.findRegion("fotball");
		pooR = items.findRegion("poo");
		
		buy = Gdx.audio.newSound(Gdx.files.internal("buy.ogg"));
		eating = Gdx.audio.newSound(Gdx.files.internal("eating.mp3"));
		jump = Gdx.audio.newSound(Gdx.files.internal("jump.ogg"));
		medicine = Gdx.audio.newSound(Gdx.files.internal("medicine.ogg"));
		memory = Gdx.audio.newSound(Gdx.files.internal("memory.ogg"));
		pong = Gdx.audio.newSound(Gdx.files.internal("pong.ogg"));
		coin = Gdx.audio.newSound(Gdx.files.internal("coin.ogg"));
		shoot = Gdx.audio.newSound(Gdx.files.internal("shoot.wav"));
		fire = Gdx.audio.newSound(Gdx.files.internal("fire.wav"));
		hit = Gdx.audio.newSound(Gdx.files.internal("hit.wav"));
		basket_swosh = Gdx.audio.newSound(Gdx.files.internal("basket_swosh.mp3"));
		math_correct = Gdx.audio.newSound(Gdx.files.internal("math_correct.ogg"));
		lose_game = Gdx.audio.newSound(Gdx.files.internal("lose_game.ogg"));
		bee_smack = Gdx.audio.newSound(Gdx.files.internal("smack_bee_game.mp3"));
		boat_treasure = Gdx.audio.newSound(Gdx.files.internal("boat_treasure.ogg"));
		victory_game = Gdx.audio.newSound(Gdx.files.internal("victory_mini_game.mp3"));
		boat_collision = Gdx.audio.newSound(Gdx.files.internal("boat_collision.ogg"));
		basket_yeah = Gdx.audio.newSound(Gdx.files.internal("basket_yeah.mp3"));
		
		music = manager.get("music.ogg", Music.class);
		music_bee = manager.get("music_bee.ogg", Music.class);
		music_boat = manager.get("music_boat.ogg", Music.class);
		music_car = manager.get("music_car.ogg", Music.class);
		music_jump = manager.get("music_jump.ogg", Music.class);
		blackT = manager.get("blackT.png", Texture.class);
		// Only a 2x2 corner of blackT is used as a solid black region, which callers can stretch
		// over any area.
		blackR = new TextureRegion(blackT, 0, 0, 2, 2);
		
		// The main track is selected and set to 0.4 volume here, but nothing here starts it
		// playing.
		activeMusic = music;
		activeMusic.setVolume(0.4f);
		
		// Names are built by appending the index, so this loop looks up boat0 and boat1; the loops
		// below follow the same scheme with their own prefixes.
		for (int i = 0; i < 2; i++ ) {
			boatR[i] = items.findRegion("boat" + i);
		}
		
		for (int i = 0; i < 18; i++ ) {
			foodR[i] = items.findRegion("food" + i);
		}
		
		for (int i = 0; i < 10; i++ ) {
			gameIconR[i] = items.findRegion("game"+i);
		}
		
		for (int i = 0; i < 6; i++ ) {
			medicineR[i] = items.findRegion("medicine" + i);
		}
		
		for (int i = 0; i < 3; i++ ) {
			carR[i] = items.findRegion("car" + i);
		}
		
		for (int i = 0; i < 58; i++ ) {
			clothR[i] = items.findRegion("cloth" + i);
			icon_clothR[i] = items.findRegion("icon_cloth" + i);
		}
		
		for (int i = 0; i < 10; i++ ) {
			icon_soundR[i] = items.findRegion("icon_sound" + i);
			// Sound effects sound0.ogg to sound9.ogg are loaded alongside their icons, so index i
			// of icon_soundR and of sounds refer to the same entry.
			sounds[i] = Gdx.audio.newSound(Gdx.files.internal("sound" + i + ".ogg"));
		}
		
		for (int i = 0; i < 4; i++ ) {
			diamondR[i] = items.findRegion("diamond" + i);
		}
		
		for (int i = 0; i < 7; i++ ) {
			// piano holds seven sounds named piano0 to piano6, and piano_ holds five named piano_0
			// to piano_4, both in .mp3 format.
			piano[i] = Gdx.audio.newSound(Gdx.files.internal("piano" + i + ".mp3"));
		}
		for (int i = 0; i < 5; i++ ) {
			piano_[i] = Gdx.audio.newSound(Gdx.files.internal("piano_" + i + ".mp3"));
		}
		for (int i = 0; i < 10; i++ ) {
			// The IAP coin regions use the atlas names coin0 to coin9; the jumping minigame's
			// coinR comes from its own sheet instead.
			coinIAPR[i] = items.findRegion("coin" + i);
		}
	}
	
	/**
	 * Stops the current track before switching, so at most one of these tracks is left playing,
	 * and it does not call play, so the caller must start the new track. The normal track is set
	 * to 0.4 volume and the minigame tracks to 0. An n matching no case leaves activeMusic on the
	 * track that was just stopped.
	 */
	public void loadMusic(int n) {
		activeMusic.stop();
		switch (n) {
		case Game.MUSIC_NORMAL:
			activeMusic = music;
			activeMusic.setVolume(0.4f);
			break;
		case Game.MUSIC_BEE:
			activeMusic = music_bee;
			activeMusic.setVolume(0.0f);
			break;
		case Game.MUSIC_BOAT:
			activeMusic = music_boat;
			activeMusic.setVolume(0.0f);
			break;
		case Game.MUSIC_JUMP:
			activeMusic = music_jump;
			activeMusic.setVolume(0.0f);
			break;
		case Game.MUSIC_CAR:
			activeMusic = music_car;
			activeMusic.setVolume(0.0f);
			break;
		}
	}
	
	/**
	 * Clearing the manager unloads only what it queued: the font texture, blackT, the item atlas
	 * and the five music tracks.
	 */
	public void dispose() {
		manager.clear();
	}
	
	/**
	 * Releases the loading-screen texture and the batch used only to draw it; update calls this
	 * right after done is set.
	 */
	public void disposeLoading() {
		loadingScreenT.dispose();
		batch.dispose();
	}
}
