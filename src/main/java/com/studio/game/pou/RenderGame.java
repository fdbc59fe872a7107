/*
 * Runs the main pet room of a libGDX game in a 480x800 virtual space with y pointing up. Each
 * frame, update() reads the pointer and hands the frame to the open shop screen or to the first
 * active minigame; otherwise it runs the room's own taps, drags and settings. draw() then renders
 * the room, pet, clothing, menu bar and overlays from the same fields. Coins, age, clothing ids,
 * dirt alphas and poop flags are shared with the Shop, StatusBars and minigame objects built here,
 * which all receive this object. The constructor loads these fields from Preferences and
 * saveData() writes them back.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.ByteBuffer;
import java.util.Random;

public class RenderGame {
	
	/**
	 * Item ids pick the submenu that update() and drawMenu() serve. Each of the four menu pages
	 * pairs two of them: page 0 holds 0/1, page 1 holds 2/3, page 2 holds 4/5 and page 3 holds
	 * 6/7.
	 */
	protected static final int ITEM_REFRIGERATOR = 0;
	protected static final int ITEM_CONSOLE = 1;
	protected static final int ITEM_WARDROBE = 2;
	protected static final int ITEM_SPONGE = 3;
	protected static final int ITEM_FIRSTAID = 4;
	protected static final int ITEM_LAMP = 5;
	protected static final int ITEM_MICROPHONE = 6;
	protected static final int ITEM_PIANO = 7;
	/**
	 * Age stages index the four-entry dirt circle arrays and choose the camera zoom and carpet
	 * height in setAgeZoom(), so age must stay within 0..3.
	 */
	protected static final int AGE_BABY = 0;
	protected static final int AGE_TEEN = 1;
	protected static final int AGE_ADULT = 2;
	protected static final int AGE_OLD = 3;
	protected static final float ROOM_STRING_Y = 232;
	protected static final float SUBMENU_Y = 167;
	/**
	 * RGB tints multiplied into the pet body and eyelid sprites; setBodyColor() picks one by body
	 * index 0..5.
	 */
	protected static final float[] COLOR_PURPLE = {0.6666f, 0.529411f, 0.870588f};
	protected static final float[] COLOR_PINK = {1, 0.6666667f, 0.8f};
	protected static final float[] COLOR_MINT = {0.68627f, 0.9137254f, 0.77647f};
	protected static final float[] COLOR_GREEN = {0.5529411f, 0.827451f, 0.37254903f};
	protected static final float[] COLOR_RED ={0.827451f, 0.37254903f, 0.37254903f};
	protected static final float[] COLOR_YELLOW = {1, 0.9019608f, 0.5019608f};
	/**
	 * Tells the drop handler in update() whether a dragged item raises hunger or health.
	 */
	protected static final int MOVING_FOOD = 0;
	protected static final int MOVING_MEDICINE = 1;
	/**
	 * Centre x of the four submenu slots. They sit inside the touch slots from x / 96: for
	 * example, 125 lies in slot 1 (96..191) and 425 in slot 4 (384..479).
	 */
	protected static final float[] SUBMENU_X = {125, 225, 325, 425};
	/**
	 * Size of the bubble pool. createBubbles() only reuses fully faded entries, so at most ten
	 * bubbles show at once.
	 */
	protected static final int MAX_BUBBLES = 10;
	/**
	 * Value adTimer is reset to after an interstitial is shown.
	 */
	protected static final int ADS_CD = 200;
	/**
	 * Chew count and chew speed passed to openMouth() when sound id i plays, indexed by sound id.
	 * Entry 7 has zero chews, so openMouth() ignores it, and its zero speed never drives an
	 * animation.
	 */
	protected static final int[] timesOpenMouth = {1, 14, 2, 4, 2, 4, 1, 0, 2, 3};
	protected static final float[] speedOpenMouth = {0.8f, 1.0f, 0.8f, 1.0f, 1.0f, 1.1f, 0.7f, 0, 0.8f, 0.6f};
	/**
	 * Clothing ids grouped by the slot they fill. A wardrobe tap uses isIndex() on these lists to
	 * choose which equipped field to set, so an id in none of the lists cannot be worn. The draw
	 * methods place each id by the same numbers.
	 */
	protected static final int[] HAIR_INDEXES = {4, 5, 6, 7, 8, 11, 12, 13, 14, 15, 16, 26, 27, 28, 29, 38, 40, 42, 47, 49, 50, 51, 52, 56};
	protected static final int[] SHIRT_INDEXES = {9, 10, 18, 19, 20, 21, 22, 23, 24, 25, 32, 33, 34, 41, 43, 44, 45, 48, 53, 54, 55};
	protected static final int[] GLASSES_INDEXES = {0, 1, 2, 3, 35, 39, 57};
	protected static final int[] EYELASHES_INDEXES = {17, 36, 37, 46};
	protected static final int[] MUSTACHE_INDEXES = {30, 31};
	
	/**
	 * activeColor is pointed at one of the shared COLOR arrays rather than copied. Writing into
	 * its elements would therefore change that constant for every later use.
	 */
	public float[] activeColor = new float[3];
	Shop shop;
	StatusBars bars;
	Preferences prefs;
	/**
	 * activeMenu is the menu page 0..3 and activeItem is one of the ITEM ids; the arrow handlers
	 * in update() keep the two consistent.
	 */
	public int activeMenu;
	public int activeItem;
	/**
	 * Set when the camera button is tapped.
	 */
	public boolean takingPic;
	public boolean justTouched;
	/**
	 * Pointer position in virtual units, recomputed at the start of every update(). draw() and
	 * createBubbles() also read it, so a dragged sprite or a new bubble uses this frame's
	 * position.
	 */
	private float x, y;
	OrthographicCamera cam;
	Communicator communicator;
	public boolean notificationsOn;
	public boolean musicOn;
	/**
	 * True while the settings overlay is open. While it is open, update() checks only the four
	 * settings circles.
	 */
	private boolean settings;
	private float delta;
	/**
	 * Counted down by delta on room frames until it drops below zero.
	 */
	public float delay;
	/**
	 * Seconds since the last touch. eyeMovement() makes the pupils follow the pointer for 3 s
	 * after a touch and wander after that.
	 */
	private float eyeTimer;
	/**
	 * Parallel arrays for the bubble pool: position, alpha and scale. An alpha of 0 or less marks
	 * a free entry.
	 */
	public float bubbleX[] = new float[MAX_BUBBLES], bubbleY[] = new float[MAX_BUBBLES], bubbleA[] = new float[MAX_BUBBLES], bubbleS[] = new float[MAX_BUBBLES];
	/**
	 * Cooldown between bubble spawns, in seconds.
	 */
	private float bubbleT;
	/**
	 * Equipped clothing ids, with -1 meaning nothing worn. diamond indexes assets.diamondR, and -1
	 * hides the diamonds.
	 */
	public int glasses = -1, hair = -1, shirt = -1, eyelash = -1, mustache = -1, diamond = -1;
	private Random gen = new Random();
	/**
	 * movingItem holds the food or medicine id being dragged, or -1 when nothing is dragged.
	 * movingType and movingValue say what dropping it on the mouth adds.
	 */
	private int movingType, movingItem = -1;
	private float movingValue;
	TextureRegion movingTexture;
	/**
	 * Chew animation state: mouthY is the vertical scale of the eating mouth, and chewTimer counts
	 * half-swings against timesToChew.
	 */
	private int chewTimer;
	private float mouthY, chewSpeed;
	private boolean openMouth, eating;
	private int timesToChew;
	/**
	 * eye_t/eye_cd time the random pupil wander and lid_t/lid_cd time blinks. Both intervals start
	 * at 0, so the first call picks a fresh random interval.
	 */
	private float eye_cd, eye_t, lid_cd, lid_t;
	private boolean facebook;
	private boolean movingSponge;
	/**
	 * Current page of each submenu; the total counts below set how far the row arrows wrap.
	 */
	private int foodRow, medicineRow, clothRow, soundRow, gameRow;
	AssetLoader assets;
	private int totalFoodRows, totalClothRows, totalMedicineRows, totalSoundRows;
	/**
	 * Scratch slot index shared by the submenu tap cases in update().
	 */
	private int index;
	JumpingGame jumpingGame;
	CarGame carGame;
	PongGame pongGame;
	MemoryGame memoryGame;
	SpaceGame spaceGame;
	FlowerGame flowerGame;
	MathGame mathGame;
	BoatGame boatGame;
	SkiGame skiGame;
	BasketGame basketGame;
	/**
	 * showRateApp and facebook together pick the icon shown on the rate button and what a tap on
	 * it does.
	 */
	private boolean showRateApp;
	/**
	 * Set by setAgeZoom(). draw() places the carpet before calling setAgeZoom(), so the carpet
	 * uses the previous frame's value, and on the very first frame that value is 0.
	 */
	private float carpetY;
	public boolean welcome_dialog;
	String name = "";
	/**
	 * The interstitial can only show once something lowers this below zero.
	 */
	float adTimer = 40;
	SpriteBatch batch;
	Language lang;
	/**
	 * Each pupil has a current position, a rest origin and a target it is lerped toward. The right
	 * eye's origin is 101.2 units to the right of the left one.
	 */
	private Vector2 eye = new Vector2(166.5f, 364);
	private Vector2 eye_origin = new Vector2(eye.x, eye.y);
	private Vector2 target_eye = new Vector2(eye.x, eye.y);
	private Vector2 eye_right = new Vector2(267.7f, 364);
	private Vector2 eye_origin_right = new Vector2(eye_right.x, eye_right.y);
	private Vector2 target_eye_right = new Vector2(eye_right.x, eye_right.y);

	
	/**
	 * Touch areas in virtual units, with many y values written as 800 minus a top-down offset. The
	 * bottom bar (y 0..120) splits into 85-wide page arrows at both edges and two 155-wide menu
	 * halves between them, and the four areas do not overlap.
	 */
	Rectangle leftArrowRect = new Rectangle(0, 0, 85, 120);
	Rectangle rightArrowRect = new Rectangle(480 - 85, 0, 85, 120);
	Rectangle menuLeftRect = new Rectangle(85, 0, 155, 120);
	Rectangle menuRightRect = new Rectangle(480 - 240, 0, 155, 120);
	Rectangle cameraRect = new Rectangle(380, 800 - 245, 100, 88);
	Rectangle walletRect = new Rectangle(380, 800 - 345, 100, 100);
	Rectangle settingsRect = new Rectangle(380, 800 - 430, 100, 85);
	Rectangle rateRect = new Rectangle(380, 800 - 523, 100, 93);
	Rectangle itemRowNextRect = new Rectangle(270, 210, 80, 65);
	Rectangle itemRowPrevRect = new Rectangle(120, 210, 80, 65);
	/**
	 * Drop target for dragged food and medicine.
	 */
	Circle mouthCircle = new Circle(240 -1, 800 - 483, 70);
	Circle nameChangeCircle = new Circle(240, 800 - 176, 50);
	Circle poop0Circle = new Circle(128, 800 - 279, 50);
	Circle poop1Circle = new Circle(44, 800 - 548, 50);
	Circle poop2Circle = new Circle(329, 800 - 245, 50);
	/**
	 * Strip just above the menu bar (y 120..210) where submenu slots are tapped.
	 */
	Rectangle submenuArea = new Rectangle(0, 120, 480, 90);
	/**
	 * Five narrow piano key areas, tested before the seven wide keys in the piano branch of
	 * update().
	 */
	Rectangle piano_0Rect = new Rectangle(52, 800 - 645, 32, 56);
	Rectangle piano_1Rect = new Rectangle(121, 800 - 645, 32, 56);
	Rectangle piano_2Rect = new Rectangle(261, 800 - 645, 32, 56);
	Rectangle piano_3Rect = new Rectangle(328, 800 - 645, 32, 56);
	Rectangle piano_4Rect = new Rectangle(396, 800 - 645, 32, 56);
	/**
	 * Hit circles for the settings overlay's close button and its three toggles.
	 */
	Circle closeSettingsCirc = new Circle(431, 800 - 188, 50);
	Circle musicCirc = new Circle(401, 800 - 282, 50);
	Circle soundCirc = new Circle(401, 800 - 395, 50);
	Circle notificationsCirc = new Circle(401, 800 - 503, 50);
	/**
	 * Hit circles for the three dirt spots, one per age stage, filled by setDirtLocations().
	 */
	Circle[] dirt0Circle = new Circle[4];
	Circle[] dirt1Circle = new Circle[4];
	Circle[] dirt2Circle = new Circle[4];
	public boolean lamp_on;
	/**
	 * Each true flag draws a poop, and tapping it clears the flag and adds 20 coins.
	 */
	public boolean poop0;
	public boolean poop1;
	public boolean poop2;
	public int age;
	public int coins;
	public boolean soundOn;
	/**
	 * Dirt opacity from 0 (clean) to 1; the sponge lowers it and drawDirt() skips a spot at 0.
	 */
	public float dirt0Alpha, dirt1Alpha, dirt2Alpha;
	public int background;
	public int body;
	public int eyes;
	
	/**
	 * Wires the shared camera, batch, assets and preferences into every sub-object, then restores
	 * saved state. On a fresh install it sets starting values instead.
	 */
	public RenderGame(Communicator communicator, AssetLoader assets, Preferences prefs, SpriteBatch batch, Language lang, OrthographicCamera cam) {
		this.cam = cam;
		this.lang = lang;
		this.prefs = prefs;
		this.communicator = communicator;
		this.assets = assets;
		this.batch = batch;
		
		// Must run before any update(), because the sponge code indexes these circle arrays by
		// age.
		setDirtLocations();
		// Every minigame, the status bars and the shop receive this object, so they read and
		// change the shared fields directly.
		bars = new StatusBars(this, batch, assets);
		jumpingGame = new JumpingGame(this, batch, assets);
		carGame = new CarGame(this, batch, assets);
		pongGame = new PongGame(this, batch, assets);
		memoryGame = new MemoryGame(this, batch, assets);
		spaceGame = new SpaceGame(this, batch, assets);
		flowerGame = new FlowerGame(this, batch, assets);
		mathGame = new MathGame(this, batch, assets);
		boatGame = new BoatGame(this, batch, assets);
		skiGame = new SkiGame(this, batch, assets);
		basketGame = new BasketGame(this, batch, assets);
		shop = new Shop(this, batch, assets, prefs);
		
		// Notifications and music default to on only when no notifications key exists. When the
		// key exists, the saved-data branch below reads it.
		if(!prefs.contains("notificationsOn")){
			notificationsOn = true;
			musicOn = true;
		}
		
		if(prefs.contains("diamond_new")){
			diamond = prefs.getInteger("diamond_new");
		}
		
		// The presence of "soundOn" marks that saveData() has run before; its absence is treated
		// as a fresh install.
		if(prefs.contains("soundOn")){
			showRateApp = prefs.getBoolean("showRateApp");
			facebook = prefs.getBoolean("facebook");
			if(prefs.contains("notificationsOn")){
				notificationsOn = prefs.getBoolean("notificationsOn");
				musicOn = prefs.getBoolean("musicOn");
			}
			soundOn = prefs.getBoolean("soundOn");
			age = prefs.getInteger("age");
			lamp_on = prefs.getBoolean("lamp_on");
			name = prefs.getString("name");
			coins = prefs.getInteger("coins");
			dirt0Alpha = prefs.getFloat("dirt0Alpha");
			dirt1Alpha = prefs.getFloat("dirt1Alpha");
			dirt2Alpha = prefs.getFloat("dirt2Alpha");
			background = prefs.getInteger("background");
			body = prefs.getInteger("body");
			eyes = prefs.getInteger("eyes");
			glasses = prefs.getInteger("glasses");
			hair = prefs.getInteger("hair");
			shirt = prefs.getInteger("shirt");
			eyelash = prefs.getInteger("eyelash");
			mustache = prefs.getInteger("mustache");
			poop0 = prefs.getBoolean("poop0");
			poop1 = prefs.getBoolean("poop1");
			poop2 = prefs.getBoolean("poop2");
		} else {
			showRateApp = true;
			lamp_on = true;
			soundOn = true;
			coins = 50;
			dirt0Alpha = 1;
			prefs.putFloat("dirt0Alpha", dirt0Alpha);
			prefs.flush();
		}
		// Applies the tint for the loaded body index; on a fresh install body is 0, which is
		// purple.
		setBodyColor(body);
		// Loads the room background texture for the saved background index.
		assets.loadBackground(background);
		bars.load(prefs);
	}
	
	/**
	 * Loads the pupil art for the eyes value, which reflects the saved choice only once the
	 * constructor has read it.
	 */
	public void customInitiate(){
		assets.loadPupils(eyes);
	}
	
	/**
	 * Per-frame logic: refreshes the status bars, eyes and pointer, then runs exactly one of the
	 * shop screen, a minigame, or the room. The room branch decides drags, drops and taps, which
	 * draw() then reflects.
	 */
	public void update(float delta){
		this.delta = delta;
		bars.update(delta);
		eyeMovement();
		// A pending coin purchase is checked on every frame until the shop clears boughtCoins.
		if(shop.boughtCoins) shop.checkForCoinPurchase();
		// Maps screen pixels to the 480x800 virtual space and flips y to point up. For example, on
		// a 960x1600 screen a touch at pixel (480, 400) gives x 240 and y (1600 - 400) * 800 /
		// 1600 = 600.
		x = ((Gdx.input.getX() * 480f)/Gdx.graphics.getWidth());
		y = ((Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f)/Gdx.graphics.getHeight();
		// Cached once so every check in this frame, including those in updateMenu() and
		// drawMenu(), sees the same tap.
		justTouched = Gdx.input.justTouched();
		// The settings screen is handled by the room itself, so it does not block the room. Only
		// the first active minigame in this order updates. Room logic runs only when no other shop
		// screen and no game is active.
		if(shop.screen > -1 && shop.screen != Shop.SCREEN_SETTINGS){
			shop.update(delta);
		} else if(jumpingGame.active){
			jumpingGame.update(delta);
		} else if(carGame.active){
			carGame.update(delta);
		} else if(memoryGame.active){
			memoryGame.update(delta);
		} else if(pongGame.active){
			pongGame.update(delta);
		} else if(spaceGame.active){
			spaceGame.update(delta);
		} else if(skiGame.active){
			skiGame.update(delta);
		} else if(flowerGame.active){
			flowerGame.update(delta);
		} else if(boatGame.active){
			boatGame.update(delta);
		} else if(mathGame.active){
			mathGame.update(delta);
		} else if(basketGame.active){
			basketGame.update(delta);
		} else {
			if(delay >= 0)delay -= delta;
			// On desktop, each tap prints its virtual coordinates to the console.
			if(Gdx.app.getType() == Application.ApplicationType.Desktop){
				if(justTouched){
					System.out.println("x: " + x + " y: " + y);
				}
			}
			
			// Toggles change only the fields; they reach storage when saveData() runs. Closing
			// passes -1 to the shop, which clears the settings screen id.
			if(settings){
				if(justTouched){
					if(closeSettingsCirc.contains(x, y)){
						settings = false;
						shop.loadScreen(-1);
					} else if(musicCirc.contains(x, y)){
						musicOn = !musicOn;
					} else if(soundCirc.contains(x, y)){
						soundOn = !soundOn;
					} else if(notificationsCirc.contains(x, y)){
						notificationsOn = !notificationsOn;
					}
				}
			} else {
				// With the lamp off, energy rises by delta / 20, that is 0.05 per second. The
				// first tap turns the lamp on and returns at once, so that tap cannot also press a
				// button.
				if(!lamp_on){
					bars.modifyEnergy(delta/20f);
					if(justTouched){
						lamp_on = true;
						return;
					}
				}
				// updateMenu() handles taps on the two menu halves. Those areas do not overlap the
				// arrows handled below, so one tap changes at most one of them.
				updateMenu();
				
				// Bubbles keep rising and fading on every room frame, even after the sponge is
				// released.
				updateBubbles();
				// While the sponge is dragged, each dirt spot under the pointer loses delta alpha
				// per second, so about one second of rubbing cleans a spot fully. Releasing the
				// touch drops the sponge back to its icon.
				if(movingSponge){
					if(dirt0Circle[age].contains(x, y)){
						createBubbles();
						dirt0Alpha-= delta;
						if(dirt0Alpha < 0) dirt0Alpha = 0;
					}
					if(dirt1Circle[age].contains(x, y)){
						createBubbles();
						dirt1Alpha-= delta;
						if(dirt1Alpha < 0) dirt1Alpha = 0;
					}
					if(dirt2Circle[age].contains(x, y)){
						createBubbles();
						dirt2Alpha-= delta;
						if(dirt2Alpha < 0) dirt2Alpha = 0;
					}
					if(!Gdx.input.isTouched()){
						movingSponge = false;
					}
				}
				// The drop is decided on the frame the touch is released. Food or medicine counts
				// only over the mouth and only while the matching bar is below 1; any other
				// release cancels the drag without using the item.
				if(movingItem > -1){
					if(!Gdx.input.isTouched()){
						if(movingType == MOVING_FOOD && mouthCircle.contains(x, y) && bars.hunger < 1){
							bars.modifyHunger(movingValue);
							// Quantities are indexed by item id, not by submenu slot.
							shop.foodQuantity[movingItem]--;
							if(soundOn)assets.eating.play();
							// Food plays a 7-chew animation and medicine a single chew.
							openMouth(7, 1);
						} else if(movingType == MOVING_MEDICINE && mouthCircle.contains(x, y) && bars.health < 1){
							bars.modifyHealth(movingValue);
							shop.medicineQuantity[movingItem]--;
							if(soundOn)assets.medicine.play();
							openMouth(1, 1);
						}
						movingItem = -1;
					}
				}
				// Only the first matching area in this chain reacts to a tap, so the order decides
				// which wins where areas overlap, such as the poop circles over the room.
				if(justTouched){
					// Paging selects the left-hand item of the new page, wraps from page 3 to page
					// 0 and back, and may show an interstitial.
					if(rightArrowRect.contains(x, y)){
						activeMenu++;
						if(activeMenu == 1){
							activeItem = ITEM_WARDROBE;
						} else if(activeMenu == 2){
							activeItem = ITEM_FIRSTAID;
						} else if(activeMenu == 3){
							activeItem = ITEM_MICROPHONE;
						} else if(activeMenu > 3){
							activeMenu = 0;
							activeItem = ITEM_REFRIGERATOR;
						}
						showInterstitial();
					} else if(leftArrowRect.contains(x, y)){
						activeMenu--;
						if(activeMenu == 0){
							activeItem = ITEM_REFRIGERATOR;
						} else if(activeMenu == 1){
							activeItem = ITEM_WARDROBE;
						} else if(activeMenu == 2){
							activeItem = ITEM_FIRSTAID;
						} else if(activeMenu < 0){
							activeMenu = 3;
							activeItem = ITEM_MICROPHONE;
						}
						showInterstitial();
					} else if(cameraRect.contains(x, y)){
						takingPic = true;
					} else if(walletRect.contains(x, y)){
						shop.loadScreen(Shop.SCREEN_MENU);
						showInterstitial();
					} else if(settingsRect.contains(x, y)){
						settings = true;
						// The settings screen id marks settings in the shop, so the shop itself
						// neither updates nor draws.
						shop.loadScreen(Shop.SCREEN_SETTINGS);
					} else if(nameChangeCircle.contains(x, y)){
						Input.TextInputListener listener = new Input.TextInputListener() {
						    @Override
						    public void input (String text) {
						    	if(text.length() > 10){
						    		text = text.substring(0, 10);
						    	}
						    	name = text;
						    	prefs.putString("name", text);
						    	prefs.flush();
						    }

						    @Override
						    public void canceled () {}
						};
						Gdx.input.getTextInput(listener, lang.name_pet, name);
					} else if(rateRect.contains(x, y) && showRateApp){
						communicator.openURL("market://details?id=com.studio.game.pou");
						showRateApp = false;
					} else if(!showRateApp && rateRect.contains(x, y) && !facebook){
						communicator.confirm(new ConfirmInterface() {
							@Override
							public void yes() {
								communicator.openURL("https://www.facebook.com/pages/Example-Page/100000000000000");
								facebook = true;
								coins += 200;
								showRateApp = true;
								saveData();
							}
							@Override
							public void no() {
								showRateApp = true;
							}
							
						}, lang.like_fb);
					} else if(poop0 && poop0Circle.contains(x, y)) {
						poop0 = false;
						if(soundOn){
							assets.coin.play(0.8f);
						}
						coins += 20;
					} else if(poop1 && poop1Circle.contains(x, y)) {
						poop1 = false;
						if(soundOn){
							assets.coin.play(0.8f);
						}
						coins += 20;
					} else if(poop2 && poop2Circle.contains(x, y)) {
						poop2 = false;
						if(soundOn){
							assets.coin.play(0.8f);
						}
						coins += 20;
					} else if(submenuArea.contains(x, y)){
						int slot = (int)(x / 96);
						switch (activeItem) {
						case ITEM_REFRIGERATOR:
							// Food has five rows, and the fifth holds only two items. index < 18
							// rejects the empty slots, for example foodRow 4 with slot 3 gives
							// index 18.
							index = slot - 1;
							
							if(foodRow == 4){
								index += 16;
							} else if(foodRow == 3){
								index += 12;
							} else if(foodRow == 2){
								index += 8;
							} else if(foodRow == 1){
								index += 4;
							}
							if(slot == 0){
								shop.loadScreen(Shop.SCREEN_FOOD);
							} else if(index < 18 && shop.foodArray[index] > -1 && shop.getQuantity(shop.foodArray, shop.foodQuantity, index) > 0){
								movingItem = shop.foodArray[index];
								movingTexture = assets.foodR[shop.foodArray[index]];
								movingValue = shop.getValue(Shop.FOOD_VALUE, shop.foodArray[index]);
								movingType = MOVING_FOOD;
							}
							break;
						// The console strip uses x / 120, giving four columns 0..3. Every game
						// start follows the same order: free the room background, load that game's
						// art, set the shop to the game screen, start its music, reset it, then
						// mark it active so update() routes there from the next frame. Slots match
						// the icons drawMenu() shows for each gameRow.
						case ITEM_CONSOLE:
							slot = (int)(x / 120);
							if(gameRow == 0){
								if(slot == 0){
									assets.disposeBackground();
									assets.loadFlowerGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_BEE);
									flowerGame.reset();
									flowerGame.active = true;
								} else if(slot == 1){
									assets.disposeBackground();
									assets.loadBasketGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_BOAT);
									basketGame.reset();
									basketGame.active = true;
								} else if(slot == 2){
									assets.disposeBackground();
									assets.loadJumpingGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_JUMP);
									jumpingGame.reset();
									jumpingGame.active = true;
								} else if(slot == 3){
									assets.disposeBackground();
									assets.loadSpaceGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_CAR);
									spaceGame.reset();
									spaceGame.active = true;
								}
							} else if(gameRow == 1){
								if(slot == 0){
									assets.disposeBackground();
									assets.loadCarGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_CAR);
									carGame.reset();
									carGame.active = true;
								} else if(slot == 1){
									assets.disposeBackground();
									assets.loadSkiGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_BOAT);
									skiGame.reset();
									skiGame.active = true;
								} else if(slot == 2){
									assets.disposeBackground();
									assets.loadBoatGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_BOAT);
									boatGame.reset();
									boatGame.active = true;
								} else if(slot == 3){
									assets.disposeBackground();
									assets.loadMathGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_BEE);
									mathGame.reset();
									mathGame.active = true;
								}
							} else if(gameRow == 2){
								if(slot == 0){
									assets.disposeBackground();
									assets.loadPongGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_JUMP);
									pongGame.reset();
									pongGame.active = true;
								} else if(slot == 1){
									assets.disposeBackground();
									assets.loadMemoryGame(true);
									assets.loadShop(Shop.SCREEN_GAME);
									assets.loadMusic(Game.MUSIC_BEE);
									memoryGame.reset();
									memoryGame.active = true;
								}
							}
							break;
						// Fifteen clothing rows of four, where row 14 holds only ids 56 and 57.
						// For example, clothRow 14 with slot 2 gives index 57, and index < 58
						// rejects later slots.
						case ITEM_WARDROBE:
							index = slot - 1;
							
							if(clothRow >= 1){
								index += clothRow * 4;
							}
							if(slot == 0){
								shop.loadScreen(Shop.SCREEN_CLOTHES);
							} else if(index < 58 && shop.clothArray[index] > -1){
								// Tapping an item already worn in its slot takes it off (-1); any
								// other item replaces what that slot held.
								if(isIndex(shop.clothArray[index], GLASSES_INDEXES)){
									if(shop.clothArray[index] == glasses){
										glasses = -1;
									} else {
										glasses = shop.clothArray[index];
									}
								} else if(isIndex(shop.clothArray[index], HAIR_INDEXES)){
									if(shop.clothArray[index] == hair){
										hair = -1;
									} else {
										hair = shop.clothArray[index];
									}
								} else if(isIndex(shop.clothArray[index], SHIRT_INDEXES)){
									if(shop.clothArray[index] == shirt){
										shirt = -1;
									} else {
										shirt = shop.clothArray[index];
									}
								} else if(isIndex(shop.clothArray[index], EYELASHES_INDEXES)){
									if(shop.clothArray[index] == eyelash){
										eyelash = -1;
									} else {
										eyelash = shop.clothArray[index];
									}
								} else if(isIndex(shop.clothArray[index], MUSTACHE_INDEXES)){
									if(shop.clothArray[index] == mustache){
										mustache = -1;
									} else {
										mustache = shop.clothArray[index];
									}
								}
							}
							break;
						// Medicine has two rows and only six slots, so row 1 offers indexes 4 and
						// 5.
						case ITEM_FIRSTAID:
							index = slot - 1;
							
							if(medicineRow == 1){
								index += 4;
							}
							if(slot == 0){
								shop.loadScreen(Shop.SCREEN_MEDICINE);
							} else if(index < 6 && shop.medicineArray[index] > -1 && shop.getQuantity(shop.medicineArray, shop.medicineQuantity, index) > 0){
								movingItem = shop.medicineArray[index];
								movingTexture= assets.medicineR[shop.medicineArray[index]];
								movingValue = shop.getValue(Shop.MEDICINE_VALUE, shop.medicineArray[index]);
								movingType = MOVING_MEDICINE;
							}
							break;
						// Sounds have three rows (indexes 0..9). Playing one also makes the mouth
						// chew to the table values. With sound off, a prompt offers to turn sound
						// on instead.
						case ITEM_MICROPHONE:
							index = slot - 1;
							
							if(soundRow == 1){
								index += 4;
							} else if(soundRow == 2){
								index += 8;
							}
							if(slot == 0){
								shop.loadScreen(Shop.SCREEN_SOUNDS);
							} else if(index < 10 && shop.soundArray[index] > -1){
								if(soundOn){
									assets.sounds[shop.soundArray[index]].play();
									openMouth(timesOpenMouth[shop.soundArray[index]], speedOpenMouth[shop.soundArray[index]]);
								} else {
									communicator.confirm(new ConfirmInterface() {
										@Override
										public void yes() {
											soundOn = true;
										}
										
										@Override
										public void no() {
											
										}
									}, lang.enable_sound);
								}
							}
							break;
						case ITEM_PIANO:
							// Every pointer currently down plays a note, so several keys can sound
							// at once. The five narrow key rectangles are tested first. Anything
							// else falls back to one of seven wide keys chosen from that
							// pointer's x / 68.57 (480 / 7); for example, x 200 gives key 2.
							if(soundOn){
								for(int i = 0; i < 10; i++){
									if(Gdx.input.isTouched(i)){
										// The per-pointer coordinates use integer arithmetic
										// before conversion to float, so xx and yy are whole
										// numbers. This branch runs only on a frame with a new
										// touch, but then plays a note for every finger already
										// down as well.
										float xx = ((Gdx.input.getX(i) * 480)/Gdx.graphics.getWidth());
										float yy = ((Gdx.graphics.getHeight() - Gdx.input.getY(i)) * 800)/Gdx.graphics.getHeight();
										if(piano_0Rect.contains(xx, yy)){
											assets.piano_[0].play();
										} else if(piano_1Rect.contains(xx, yy)){
											assets.piano_[1].play();
										} else if(piano_2Rect.contains(xx, yy)){
											assets.piano_[2].play();
										} else if(piano_3Rect.contains(xx, yy)){
											assets.piano_[3].play();
										} else if(piano_4Rect.contains(xx, yy)){
											assets.piano_[4].play();
										} else {
											assets.piano[(int)(xx / 68.57f)].play();
										}
									}
								}
							} else {
								communicator.confirm(new ConfirmInterface() {
									@Override
									public void yes() {
										soundOn = true;
									}
									
									@Override
									public void no() {
										
									}
								}, lang.enable_sound);
							}
							break;
						}
					}
				}
			} 
		}
	}
	
	/**
	 * Starts a chew from a fully open mouth that closes first. A count of 0 is ignored, which
	 * keeps a zero speed from starting an animation that could never end.
	 */
	public void openMouth(int times, float openSpeed){
		if(times != 0){
			openMouth = false;
			timesToChew = times;
			chewSpeed = openSpeed;
			mouthY = 1;
			chewTimer = 0;
			eating = true;
		}
	}
	
	/**
	 * Linear search used to sort a clothing id into its slot; an empty array gives false.
	 */
	public boolean isIndex(int value, int[] array){
		for(int i = 0; i < array.length; i++){
			if(array[i] == value){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Stores the index and repoints activeColor. An index outside 0..5 updates body but keeps the
	 * previous tint.
	 */
	public void setBodyColor(int bodyIndex){
		body = bodyIndex;
		switch (body) {
		case 0:
			activeColor = COLOR_PURPLE;
			break;
		case 1:
			activeColor = COLOR_PINK;
			break;
		case 2:
			activeColor = COLOR_MINT;
			break;
		case 3:
			activeColor = COLOR_GREEN;
			break;
		case 4:
			activeColor = COLOR_RED;
			break;
		case 5:
			activeColor = COLOR_YELLOW;
			break;
		}
	}
	
	/**
	 * Spawns at most one bubble per 0.1 s at the current pointer, in the first faded entry. Its
	 * scale is 0.5..1.0, and nothing spawns when all ten are still visible.
	 */
	public void createBubbles(){
		if(bubbleT > 0)return;
		for(int i = 0; i < MAX_BUBBLES; i++){
			if(bubbleA[i] <= 0){
				bubbleX[i] = x;
				bubbleY[i] = y;
				bubbleA[i] = 1;
				bubbleS[i] = 0.5f + gen.nextFloat() / 2;
				bubbleT = 0.1f;
				break;
			}
		}
	}

	/**
	 * Each live bubble rises 70 * scale units per second and fades over one second. For example,
	 * scale 0.8 rises 56 units before vanishing, and alpha is clamped at 0 so the entry becomes
	 * free.
	 */
	public void updateBubbles(){
		if(bubbleT > 0)
			bubbleT-= delta;
		for(int i = 0; i < MAX_BUBBLES; i++){
			if(bubbleA[i] > 0){
				bubbleY[i]+= delta * 70 * bubbleS[i];
				bubbleA[i]-= delta;
				if(bubbleA[i] < 0) bubbleA[i] = 0;
			}
		}
	}
	
	/**
	 * Draws each live bubble scaled around its point with its alpha, then resets the batch color
	 * to opaque white for later sprites.
	 */
	public void drawBubbles(){
		for(int i = 0; i < MAX_BUBBLES; i++){
			if(bubbleA[i] > 0){
				batch.setColor(1, 1, 1, bubbleA[i]);
				batch.draw(assets.bubbleR, bubbleX[i] - assets.w(assets.bubbleR)/2 * bubbleS[i], bubbleY[i] - assets.h(assets.bubbleR)/2 * bubbleS[i], assets.w(assets.bubbleR) * bubbleS[i], assets.h(assets.bubbleR) * bubbleS[i]);
				batch.setColor(1, 1, 1, 1);
			}
		}
	}
	
	/**
	 * Expects the batch to be begun on entry and leaves it begun. Layers are drawn back to front,
	 * switching between the age zoom (body, clothes, dirt, cap) and zoom 1 (room, eyes, overlays)
	 * by ending the batch, changing the projection and beginning again.
	 */
	public void draw(){
		// The background covers the whole screen, so it is drawn with blending off. The lamp-off
		// dimming applies to it and to the following room sprites.
		batch.disableBlending();
		if(!lamp_on) batch.setColor(0.7f, 0.7f, 0.7f, 1);
		batch.draw(assets.activeBackgroundR, 0, 0, 480, 800);
		batch.enableBlending();
		
		batch.draw(assets.carpetR, 70, carpetY, 340, 100);
		assets.font.setScale(1);
		assets.font.draw(batch, Integer.toString(coins), 310, 800 - 109); // Coins
		
		batch.draw(assets.name_changeR, 240 - assets.w(assets.name_changeR)/2, 800 - 193, assets.w(assets.name_changeR), assets.h(assets.name_changeR));
		assets.font.drawWrapped(batch, name, 0, 800 - 196, 480f, HAlignment.CENTER); // Name
		assets.font.setScale(0.8f);
		if(age == AGE_BABY) assets.font.draw(batch, lang.baby, 95, 800 - 115); // Baby
		if(age == AGE_TEEN) assets.font.draw(batch, lang.teenager, 95, 800 - 115); // Teen
		if(age == AGE_ADULT) assets.font.draw(batch, lang.adult, 95, 800 - 115); // Adult
		if(age == AGE_OLD) assets.font.draw(batch, lang.senior, 95, 800 - 115); // Old
		assets.font.setScale(1);
		
		batch.end();
		
		// From here the projection uses the age zoom, so the body and the items worn on it shrink
		// for younger ages.
		setAgeZoom();
		
		batch.begin();
		// The body is tinted by activeColor, at 70% when the lamp is off.
		batch.setColor(activeColor[0], activeColor[1], activeColor[2], 1);
		if(!lamp_on) batch.setColor(activeColor[0] * 0.7f, activeColor[1] * 0.7f, activeColor[2] * 0.7f, 1);
		
		batch.draw(assets.petR, 100.5f, 800 - 550, 279, 266);
		// With no chew running and nothing dragged, the mouth shows happy when happiness is above
		// 2 and sad otherwise. While food is dragged it shows fully open.
		if(!eating && movingItem < 0){
			if(bars.happiness > 2){
				batch.draw(assets.mouth_happyR, 217.5f, 800 - 496, 45, 24);
			} else {
				batch.draw(assets.mouth_sadR, 217.5f, 800 - 496, 45, 24);
			}
		} else if(movingItem > -1) {
			batch.draw(assets.mouth_eatingR, 217.5f, 800 - 496, assets.w(assets.mouth_eatingR), assets.h(assets.mouth_eatingR));
		} else {
			// The chew is advanced here in draw() rather than in update(). mouthY swings between
			// 0.2 and 1 at 3 * chewSpeed per second, and each half-swing bumps chewTimer, but the
			// end check runs only on closing. For example, openMouth(7, 1) ends after the seventh
			// half-swing, about 7 * 0.8 / 3 ≈ 1.9 s.
			if(eating){
				if(openMouth){
					mouthY+= delta * 3 * chewSpeed;
					if(mouthY >= 1){
						mouthY = 1;
						openMouth = false;
						chewTimer++;
					}
				} else {
					mouthY-= delta * 3 * chewSpeed;
					if(mouthY <= 0.2f){
						mouthY = 0.2f;
						openMouth= true;
						chewTimer++;
						if(chewTimer >= timesToChew){
							eating = false;
						}
					}
				}
				batch.draw(assets.mouth_eatingR, 217.5f, 800 - 496, assets.w(assets.mouth_eatingR)/2f, assets.h(assets.mouth_eatingR)/2f, assets.w(assets.mouth_eatingR), assets.h(assets.mouth_eatingR), 1, mouthY, 0);
			}
		}
		
		// Antennas are drawn before hair and shirts, so those cover them.
		drawAntenna();
		
		batch.setColor(1, 1, 1, 1);
		if(!lamp_on) batch.setColor(0.7f, 0.7f, 0.7f, 1);
		
		// Diamonds are drawn at zoom 1 at fixed room positions, then the age zoom is restored for
		// the clothes.
		if(diamond > -1){
			resetCamera();
			drawDiamonds();
			setAgeZoom();
		}
		
		
		drawHair();
		
		
		drawShirt();
		
		
		drawMustache();
		
		
		// Dirt is drawn over the clothes under the age zoom, which is why setDirtLocations() needs
		// separate hit circles for each age.
		drawDirt();
		
		
		batch.end();
		
		// Eyes, lids, lashes and glasses are drawn at zoom 1, where the pupil positions set by
		// eyeMovement() live.
		resetCamera();
		
		batch.begin();
		if(!lamp_on) batch.setColor(0.7f, 0.7f, 0.7f, 1);
		
		batch.draw(assets.eyesR, 153, 800 - 450, 174, 74);
		batch.draw(assets.pupilsR, eye.x, eye.y, assets.w(assets.pupilsR), assets.h(assets.pupilsR));
		batch.draw(assets.pupilsR, eye_right.x, eye_right.y, assets.w(assets.pupilsR), assets.h(assets.pupilsR));
		
		// Lids are drawn over the pupils; lashes and glasses go on top of both.
		eyeLids();

		drawEyelash();
		
		drawGoggles();
		
		batch.end();
		
		setAgeZoom();
		
		batch.begin();
		
		// The cap goes back under the age zoom and is drawn after the eyes, so it covers them.
		drawCap();
		
		batch.end();
		
		resetCamera();
		
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		
		drawPoop(); // Poop

		// The rate icon and the second prompt's icon share one spot: the first shows while
		// showRateApp is true, and the second shows after that until facebook is set.
		if(showRateApp){
			batch.draw(assets.rateR, 388, 800 - 512, assets.w(assets.rateR), assets.h(assets.rateR));
		}
		
		if(!showRateApp && !facebook){
			batch.draw(assets.facebookR, 381, 800 - 512, assets.w(assets.facebookR), assets.h(assets.facebookR));
		}
		bars.draw();
		
		batch.draw(assets.statsR, 5, 800 - 502, 76, 320); // Stats
		
		drawMenu();
		
		drawBubbles();
		
		// The settings overlay is drawn by the room itself, using the shop frame art with a check
		// or a cross for each toggle.
		if(settings){
			batch.draw(assets.shopR, -5, 800 - 648, assets.w(assets.shopR), assets.h(assets.shopR));
			assets.font.setScale(1.1f);
			assets.font.drawWrapped(batch, lang.settings, 0, 800 - 170, 480f, HAlignment.CENTER);
			assets.font.setScale(1.2f);
			assets.font.drawWrapped(batch, lang.music, 60, 800 - 265, 480f, HAlignment.LEFT);
			assets.font.drawWrapped(batch, lang.sound, 60, 800 - 375, 480f, HAlignment.LEFT);
			assets.font.drawWrapped(batch, lang.notifications, 60, 800 - 485, 480f, HAlignment.LEFT);
			if(musicOn){
				batch.draw(assets.settings_checkR, 379, 800 - 303, assets.w(assets.settings_checkR), assets.h(assets.settings_checkR));
			} else {
				batch.draw(assets.settings_crossR, 381, 800 - 305.5f, assets.w(assets.settings_crossR), assets.h(assets.settings_crossR));
			}
			if(soundOn){
				batch.draw(assets.settings_checkR, 379, 800 - 413, assets.w(assets.settings_checkR), assets.h(assets.settings_checkR));
			} else {
				batch.draw(assets.settings_crossR, 381, 800 - 416, assets.w(assets.settings_crossR), assets.h(assets.settings_crossR));
			}
			if(notificationsOn){
				batch.draw(assets.settings_checkR, 379, 800 - 524, assets.w(assets.settings_checkR), assets.h(assets.settings_checkR));
			} else {
				batch.draw(assets.settings_crossR, 381, 800 - 526, assets.w(assets.settings_crossR), assets.h(assets.settings_crossR));
			}
		}
		// Any shop screen except the settings id is drawn over the room.
		if(shop.screen > -1 && shop.screen != Shop.SCREEN_SETTINGS){
			shop.draw();
		}

		
		// The dragged item is drawn last, centred on the pointer, so it sits above everything.
		if(movingItem > -1){
			batch.draw(movingTexture, x - movingTexture.getRegionWidth()/2, y - movingTexture.getRegionHeight()/2, movingTexture.getRegionWidth(), movingTexture.getRegionHeight());
		}
	}

	/**
	 * Draws the chosen diamond eight times at fixed spots, each scaled 0.5..0.8 and rotated about
	 * its own centre.
	 */
	public void drawDiamonds(){
		
		batch.draw(assets.diamondR[diamond], 433 - assets.w(assets.diamondR[diamond])/2, 800 - 566 - assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond])/2, assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond]), assets.h(assets.diamondR[diamond]), 0.8f, 0.8f, -30);
		batch.draw(assets.diamondR[diamond], 390 - assets.w(assets.diamondR[diamond])/2, 800 - 576 - assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond])/2, assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond]), assets.h(assets.diamondR[diamond]), 0.6f, 0.6f, 30);
		batch.draw(assets.diamondR[diamond], 103 - assets.w(assets.diamondR[diamond])/2, 800 - 179 - assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond])/2, assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond]), assets.h(assets.diamondR[diamond]), 0.7f, 0.7f, -60);
		batch.draw(assets.diamondR[diamond], 188 - assets.w(assets.diamondR[diamond])/2, 800 - 177 - assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond])/2, assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond]), assets.h(assets.diamondR[diamond]), 0.5f, 0.5f, 20);
		batch.draw(assets.diamondR[diamond], 288 - assets.w(assets.diamondR[diamond])/2, 800 - 174 - assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond])/2, assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond]), assets.h(assets.diamondR[diamond]), 0.5f, 0.5f, -80);
		batch.draw(assets.diamondR[diamond], 108 - assets.w(assets.diamondR[diamond])/2, 800 - 419 - assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond])/2, assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond]), assets.h(assets.diamondR[diamond]), 0.7f, 0.7f, -10);
		batch.draw(assets.diamondR[diamond], 366 - assets.w(assets.diamondR[diamond])/2, 800 - 410 - assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond])/2, assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond]), assets.h(assets.diamondR[diamond]), 0.7f, 0.7f, -80);
		batch.draw(assets.diamondR[diamond], 101 - assets.w(assets.diamondR[diamond])/2, 800 - 570 - assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond])/2, assets.h(assets.diamondR[diamond])/2, assets.w(assets.diamondR[diamond]), assets.h(assets.diamondR[diamond]), 0.7f, 0.7f, 0);
	}
	
	/**
	 * Only ids 30 and 31, the two mustache ids, are drawn.
	 */
	public void drawMustache(){
		if(mustache == 30 || mustache == 31){
			batch.draw(assets.clothR[mustache], 240 - 43, 800 - 483, assets.w(assets.clothR[mustache]), assets.h(assets.clothR[mustache]));
		}
	}
	
	/**
	 * Id 17 sits lower than ids 36 and 37, and id 46 has its own offset.
	 */
	public void drawEyelash(){
		if(eyelash == 17){
			batch.draw(assets.clothR[eyelash], 240 - 98, 800 - 410, assets.w(assets.clothR[eyelash]), assets.h(assets.clothR[eyelash]));
		} else if(eyelash == 36 || eyelash == 37){
			batch.draw(assets.clothR[eyelash], 240 - 98, 800 - 382, assets.w(assets.clothR[eyelash]), assets.h(assets.clothR[eyelash]));
		}
		if(eyelash == 46){
			batch.draw(assets.clothR[eyelash], 143.5f, 800 - 413.05f, assets.w(assets.clothR[eyelash]), assets.h(assets.clothR[eyelash]));
		}
	}
	
	/**
	 * Each spot is drawn only while visible, rotated about its centre with its own alpha. The
	 * batch color is reset to white afterwards, which also clears the lamp-off dimming until
	 * draw() sets it again.
	 */
	public void drawDirt(){
		if(dirt0Alpha > 0){
			batch.setColor(1, 1, 1, dirt0Alpha);
			batch.draw(assets.dirtR, 140, 800 - 540, assets.w(assets.dirtR)/2f, assets.h(assets.dirtR)/2f, assets.w(assets.dirtR), assets.h(assets.dirtR), 1, 1, 130);
		}
		if(dirt1Alpha > 0){
			batch.setColor(1, 1, 1, dirt1Alpha);
			batch.draw(assets.dirtR, 270, 800 - 530, assets.w(assets.dirtR)/2f, assets.h(assets.dirtR)/2f, assets.w(assets.dirtR), assets.h(assets.dirtR), 1, 1, 0);
		}
		if(dirt2Alpha > 0){
			batch.setColor(1, 1, 1, dirt2Alpha);
			batch.draw(assets.dirtR, 205, 800 - 420, assets.w(assets.dirtR)/2f, assets.h(assets.dirtR)/2f, assets.w(assets.dirtR), assets.h(assets.dirtR), 1, 1, 90);
		}
		batch.setColor(1, 1, 1, 1);
	}
	
	/**
	 * Positions sit near the matching poop hit circles.
	 */
	public void drawPoop(){
		if(poop0)
			batch.draw(assets.pooR, 100, 800 - 300, assets.w(assets.pooR), assets.h(assets.pooR));
		if(poop1)
			batch.draw(assets.pooR, 17, 800 - 570, assets.w(assets.pooR), assets.h(assets.pooR));
		if(poop2)
			batch.draw(assets.pooR, 300, 800 - 270, assets.w(assets.pooR), assets.h(assets.pooR));
	}
	
	/**
	 * Restores zoom 1 and pushes the new matrix into the batch; the batch must not be mid-draw
	 * with sprites meant for the old zoom.
	 */
	public void resetCamera(){
		cam.zoom = 1;
		cam.update();
		batch.setProjectionMatrix(cam.combined);
	}
	
	/**
	 * Hair id 5 is the only one drawn above the eyes.
	 */
	public void drawCap(){
		if(hair == 5){
			batch.draw(assets.clothR[hair], 100 + 40, 800 - 380, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		}
	}
	
	/**
	 * Hair ids 4, 16 and 52 are drawn at this lower layer. With drawCap() and drawHair() covering
	 * the remaining ids, each id in HAIR_INDEXES is drawn by exactly one of the three methods.
	 */
	public void drawAntenna(){
		if(hair == 4){
			batch.draw(assets.clothR[hair], 105, 800 - 326, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair])); // Antenna 1
		} else if(hair == 16){
			batch.draw(assets.clothR[hair], 119.5f, 800 - 351, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair])); // Antenna 2
		} else if(hair == 52){
			batch.draw(assets.clothR[hair], 118.5f, 800 - 354, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair])); // Antenna 3
		}
	}
	
	/**
	 * Range checks group ids that share an offset, such as 6..7 and 26..29.
	 */
	public void drawHair(){
		if(hair > 5 && hair < 8){
			batch.draw(assets.clothR[hair], 240 - 110, 800 - 400, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 8){
			batch.draw(assets.clothR[hair], 103, 800 - 390, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 11){
			batch.draw(assets.clothR[hair], 100, 800 - 378, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 12 || hair == 13){
			batch.draw(assets.clothR[hair], 240 - 18, 800 - 350, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 14 || hair == 15){
			batch.draw(assets.clothR[hair], 95.5f, 800 - 378, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 38){
			batch.draw(assets.clothR[hair], 200.5f, 800 - 331, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair > 25 && hair < 30){
			batch.draw(assets.clothR[hair], 130.5f, 800 - 365, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 40){
			batch.draw(assets.clothR[hair], 139.5f, 800 - 345, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 42){
			batch.draw(assets.clothR[hair], 140.4f, 800 - 348, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 47){
			batch.draw(assets.clothR[hair], 240.4f, 800 - 318, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 49){
			batch.draw(assets.clothR[hair], 130.4f, 800 - 370, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 50){
			batch.draw(assets.clothR[hair], 230.4f, 800 - 320, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 51){
			batch.draw(assets.clothR[hair], 130.4f, 800 - 373, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		} else if(hair == 56){
			batch.draw(assets.clothR[hair], 105.4f, 800 - 368, assets.w(assets.clothR[hair]), assets.h(assets.clothR[hair]));
		}
	}
	
	/**
	 * Shirt ids with matching art offsets share a branch, such as 18..22 or 43..45.
	 */
	public void drawShirt(){
		if(shirt == 9){
			batch.draw(assets.clothR[shirt], 103, 800 - 549, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt]));
		} else if(shirt == 10){
			batch.draw(assets.clothR[shirt], 103, 800 - 549, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt]));
		} else if(shirt > 17 && shirt < 23){
			batch.draw(assets.clothR[shirt], 96, 800 - 568, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt]));
		} else if(shirt > 22 && shirt < 26){
			batch.draw(assets.clothR[shirt], 103, 800 - 549, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt]));
		} else if(shirt > 31 && shirt < 35){
			batch.draw(assets.clothR[shirt], 103, 800 - 549, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt])); 
		} else if(shirt == 41){
			batch.draw(assets.clothR[shirt], 100.5f, 800 - 551, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt])); 
		} else if(shirt > 42 && shirt < 46){
			batch.draw(assets.clothR[shirt], 95.4f, 800 - 562, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt])); 
		} else if(shirt == 48){
			batch.draw(assets.clothR[shirt], 99.4f, 800 - 551, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt])); 
		} else if(shirt == 53){
			batch.draw(assets.clothR[shirt], 95, 800 - 570, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt]));
		} else if(shirt == 58){
			batch.draw(assets.clothR[shirt], 95, 800 - 570, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt]));
		} else if(shirt == 55){
			batch.draw(assets.clothR[shirt], 98, 800 - 553, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt]));
		} else if(shirt == 54){
			batch.draw(assets.clothR[shirt], 98, 800 - 553, assets.w(assets.clothR[shirt]), assets.h(assets.clothR[shirt]));
		}
	}
	
	/**
	 * Glasses 0, 1 and 57 share one offset, 2, 3 and 39 another, and 35 has its own.
	 */
	public void drawGoggles(){
		if(glasses == 0 || glasses == 1){
			batch.draw(assets.clothR[glasses], 137, 800 - 462, assets.w(assets.clothR[glasses]), assets.h(assets.clothR[glasses]));
		} else if(glasses == 2 || glasses == 3){
			batch.draw(assets.clothR[glasses], 130, 800 - 463, assets.w(assets.clothR[glasses]), assets.h(assets.clothR[glasses]));
		} else if(glasses == 35){
			batch.draw(assets.clothR[glasses], 246.3f, 800 - 472.7f, assets.w(assets.clothR[glasses]), assets.h(assets.clothR[glasses]));
		} else if(glasses == 39){
			batch.draw(assets.clothR[glasses], 130, 800 - 463, assets.w(assets.clothR[glasses]), assets.h(assets.clothR[glasses]));
		} else if(glasses == 57){
			batch.draw(assets.clothR[glasses], 137, 800 - 462, assets.w(assets.clothR[glasses]), assets.h(assets.clothR[glasses]));
		}
	}
	
	/**
	 * A zoom above 1 shows more of the world, so sprites shrink; at baby zoom 1.6 the pet appears
	 * at 1 / 1.6 ≈ 62% size. The carpet rises as the pet shrinks. An age outside 0..3 keeps the
	 * previous zoom and carpet but still reapplies the matrix.
	 */
	public void setAgeZoom(){
		switch(age){
			case AGE_BABY:
				cam.zoom = 1.6f;
				carpetY = 264;
				break;
			case AGE_TEEN:
				cam.zoom = 1.4f;
				carpetY = 250;
				break;
			case AGE_ADULT:
				cam.zoom = 1.2f;
				carpetY = 234;
				break;
			case AGE_OLD:
				cam.zoom = 1f;
				carpetY = 215;
				break;
		}
		cam.update();
		batch.setProjectionMatrix(cam.combined);
	}
	
	/**
	 * Maps a tap on the left or right menu half to the current page's item. On page 1 the right
	 * half picks up the sponge at once, and on page 2 it toggles the lamp without changing
	 * activeItem.
	 */
	public void updateMenu(){
		if(justTouched){
			switch(activeMenu){
			case 0:
				if(menuLeftRect.contains(x, y)){
					activeItem = ITEM_REFRIGERATOR;
				} else if(menuRightRect.contains(x, y)){
					activeItem = ITEM_CONSOLE;
				}
				break;
			case 1:
				if(menuLeftRect.contains(x, y)){
					activeItem = ITEM_WARDROBE;
				} else if(menuRightRect.contains(x, y)){
					activeItem = ITEM_SPONGE;
					movingSponge = true;
				}
				break;
			case 2:
				if(menuLeftRect.contains(x, y)){
					activeItem = ITEM_FIRSTAID;
				} else if(menuRightRect.contains(x, y)){
					lamp_on = !lamp_on;
				}
				break;
			case 3:
				if(menuLeftRect.contains(x, y)){
					activeItem = ITEM_MICROPHONE;
				} else if(menuRightRect.contains(x, y)){
					activeItem = ITEM_PIANO;
				}
				break;
			}
		}
	}
	
	/**
	 * Draws the menu bar and the active submenu. It also handles the row-arrow taps, so a row
	 * change made here applies to taps from the next update() onward.
	 */
	public void drawMenu(){
		
		switch(activeMenu){
		case 0:
			batch.draw(assets.refrigeratorR, 110, 0, assets.w(assets.refrigeratorR), assets.h(assets.refrigeratorR));
			batch.draw(assets.consoleR, 260, 22, assets.w(assets.consoleR), assets.h(assets.consoleR));
			if(activeItem == ITEM_REFRIGERATOR){
				// The total is the highest row whose first slot is filled. While slot 4 is empty
				// the arrows are hidden and the total is not used.
				if(shop.foodArray[16] > -1){
					totalFoodRows = 5;
				} else if(shop.foodArray[12] > -1){
					totalFoodRows = 4;
				} else if(shop.foodArray[8] > -1){
					totalFoodRows = 3;
				} else if(shop.foodArray[4] > -1){
					totalFoodRows = 2;
				}
				batch.draw(assets.wallet_refrigeratorR, 5, 125, assets.w(assets.wallet_refrigeratorR), assets.h(assets.wallet_refrigeratorR));
				if(shop.foodArray[4] > -1) {
					assets.font.setScale(1);
					assets.font.drawWrapped(batch, (foodRow + 1) + "/" + totalFoodRows, 0, 800 - 546, 480f, HAlignment.CENTER);
					batch.draw(assets.arrow_rightR, 295, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
					batch.draw(assets.arrow_leftR, 135, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
					if(justTouched){
						if(itemRowNextRect.contains(x, y)){
							foodRow++;
								if(foodRow >= totalFoodRows){
									foodRow = 0;
								}
						} else if(itemRowPrevRect.contains(x, y)){
							foodRow--;
							if(foodRow < 0){
								foodRow = totalFoodRows - 1;
							}
						}
					}
				}
				assets.font.setScale(0.7f);
				for(int i = 0; i < 4; i++){
					// The fifth food row has only two slots (16 and 17).
					if(foodRow == 4 && i > 1) break;
					if(shop.foodArray[(foodRow * 4) + i] > -1){
						TextureRegion tex = assets.foodR[shop.foodArray[(foodRow * 4) + i]];
						batch.draw(tex, SUBMENU_X[i] - assets.w(tex)/2f, SUBMENU_Y - assets.h(tex)/2f, assets.w(tex), assets.h(tex));
						assets.font.draw(batch, Integer.toString(shop.foodQuantity[shop.foodArray[(foodRow * 4) + i]]) + "x",  SUBMENU_X[i] - 35, SUBMENU_Y - 24);
					}
				}
				assets.font.setScale(1);
			} else if(activeItem == ITEM_CONSOLE){
				assets.font.setScale(1);
				assets.font.drawWrapped(batch, (gameRow + 1) + "/" + 3, 0, 800 - 546, 480f, HAlignment.CENTER);
				batch.draw(assets.arrow_rightR, 285, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
				batch.draw(assets.arrow_leftR, 145, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
				if(justTouched){
					if(itemRowNextRect.contains(x, y)){
						gameRow++;
							if(gameRow > 2){
								gameRow = 0;
							}
					} else if(itemRowPrevRect.contains(x, y)){
						gameRow--;
						if(gameRow < 0){
							gameRow = 2;
						}
					}
				}
				// Icons sit about 120 units apart, matching the x / 120 columns update() uses to
				// start games.
				if(gameRow == 0){
					batch.draw(assets.gameIconR[5], 14, 115, assets.w(assets.gameIconR[5]), assets.h(assets.gameIconR[5]));
					batch.draw(assets.gameIconR[8], 132, 115, assets.w(assets.gameIconR[8]), assets.h(assets.gameIconR[8]));
					batch.draw(assets.gameIconR[2], 248, 115, assets.w(assets.gameIconR[2]), assets.h(assets.gameIconR[2]));
					batch.draw(assets.gameIconR[4], 363, 115, assets.w(assets.gameIconR[4]), assets.h(assets.gameIconR[4]));
				} else if(gameRow == 1){
					batch.draw(assets.gameIconR[3], 14, 115, assets.w(assets.gameIconR[3]), assets.h(assets.gameIconR[3]));
					batch.draw(assets.gameIconR[9], 132, 115, assets.w(assets.gameIconR[9]), assets.h(assets.gameIconR[9]));
					batch.draw(assets.gameIconR[6], 248, 115, assets.w(assets.gameIconR[6]), assets.h(assets.gameIconR[6]));
					batch.draw(assets.gameIconR[7], 363, 115, assets.w(assets.gameIconR[7]), assets.h(assets.gameIconR[7]));
				} else {
					batch.draw(assets.gameIconR[1], 14, 115, assets.w(assets.gameIconR[1]), assets.h(assets.gameIconR[1]));
					batch.draw(assets.gameIconR[0], 132, 115, assets.w(assets.gameIconR[0]), assets.h(assets.gameIconR[0]));
				}
			}
			break;
		case 1:
			batch.draw(assets.wardrobeR, 110, 5, assets.w(assets.wardrobeR), assets.h(assets.wardrobeR));
			if(activeItem == ITEM_WARDROBE){
				// Scans down from row 14 for the last row with a filled first slot. If none is
				// found, the previous total stays.
				for(int i = 14; i > 0; i--){
					if(i * 4 < 58 && shop.clothArray[i * 4] > -1){
						totalClothRows = i + 1;
						break;
					}
				}
				batch.draw(assets.wallet_wardrobeR, 5, 125, assets.w(assets.wallet_wardrobeR), assets.h(assets.wallet_wardrobeR));
				if(shop.clothArray[4] > -1){
					assets.font.setScale(1);
					assets.font.drawWrapped(batch, (clothRow + 1) + "/" + totalClothRows, 0, 800 - 546, 480f, HAlignment.CENTER);
					batch.draw(assets.arrow_rightR, 295, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
					batch.draw(assets.arrow_leftR, 135, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
					if(justTouched){
						if(itemRowNextRect.contains(x, y)){
							clothRow++;
								if(clothRow >= totalClothRows){
									clothRow = 0;
								}
						} else if(itemRowPrevRect.contains(x, y)){
							clothRow--;
							if(clothRow < 0){
								clothRow = totalClothRows - 1;
							}
						}
					}
				}
				for(int i = 0; i < 4; i++){
					// Row 14 holds only two items, ids 56 and 57.
					if(clothRow == 14 && i > 1) break;
					if(shop.clothArray[(clothRow * 4) + i] > -1){
						TextureRegion tex = assets.icon_clothR[shop.clothArray[(clothRow * 4) + i]];
						batch.draw(tex, SUBMENU_X[i] - assets.w(tex)/2f, SUBMENU_Y - assets.h(tex)/2f, assets.w(tex), assets.h(tex));
					}
				}
			}
			if(activeItem == ITEM_SPONGE){
				assets.font.setScale(0.8f);
				assets.font.drawWrapped(batch, lang.drag_sponge, 0, 800 - 624, 480f, HAlignment.CENTER);
			}
			// While dragged, the sponge follows the pointer; otherwise it rests on the menu bar.
			if(movingSponge){
				batch.draw(assets.spongeR, x - assets.w(assets.spongeR)/2f, y - assets.h(assets.spongeR)/2f, assets.w(assets.spongeR), assets.h(assets.spongeR));
			} else {
				batch.draw(assets.spongeR, 260, 15, assets.w(assets.spongeR), assets.h(assets.spongeR));
			}
			break;
		case 2:
			batch.draw(assets.firstaidR, 105, 5, assets.w(assets.firstaidR), assets.h(assets.firstaidR));
			if(activeItem == ITEM_FIRSTAID){
				// A second medicine row exists only when slot 4 is filled.
				if(shop.medicineArray[4] > -1){
					totalMedicineRows = 2;
				}
				batch.draw(assets.wallet_firstaidR, 5, 125, assets.w(assets.wallet_firstaidR), assets.h(assets.wallet_firstaidR));
				if(shop.medicineArray[4] > -1){
					assets.font.setScale(1);
					assets.font.drawWrapped(batch, (medicineRow + 1) + "/" + totalMedicineRows, 0, 800 - 546, 480f, HAlignment.CENTER);
					batch.draw(assets.arrow_rightR, 295, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
					batch.draw(assets.arrow_leftR, 135, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
					if(justTouched){
						if(itemRowNextRect.contains(x, y)){
							medicineRow++;
								if(medicineRow >= totalMedicineRows){
									medicineRow = 0;
								}
						} else if(itemRowPrevRect.contains(x, y)){
							medicineRow--;
							if(medicineRow < 0){
								medicineRow = totalMedicineRows - 1;
							}
						}
					}
				}
				assets.font.setScale(0.7f);
				// Row 1 shows only medicine slots 4 and 5.
				if(medicineRow == 0){
					for(int i = 0; i < 4; i++){
						if(shop.medicineArray[i] > -1){
							batch.draw(assets.medicineR[shop.medicineArray[i]], SUBMENU_X[i] - assets.w(assets.medicineR[shop.medicineArray[i]])/2f, SUBMENU_Y - assets.h(assets.medicineR[shop.medicineArray[i]])/2f, assets.w(assets.medicineR[shop.medicineArray[i]]), assets.h(assets.medicineR[shop.medicineArray[i]]));
							assets.font.draw(batch, Integer.toString(shop.medicineQuantity[shop.medicineArray[i]]) + "x",  SUBMENU_X[i] - 35, SUBMENU_Y - 24);
						}
					}
				} else if(medicineRow == 1){
					for(int i = 0; i < 2; i++){
						if(shop.medicineArray[i + 4] > -1){
							batch.draw(assets.medicineR[shop.medicineArray[i + 4]], SUBMENU_X[i] - assets.w(assets.medicineR[shop.medicineArray[i + 4]])/2f, SUBMENU_Y - assets.h(assets.medicineR[shop.medicineArray[i + 4]])/2f, assets.w(assets.medicineR[shop.medicineArray[i + 4]]), assets.h(assets.medicineR[shop.medicineArray[i + 4]]));
							assets.font.draw(batch, Integer.toString(shop.medicineQuantity[shop.medicineArray[i + 4]]) + "x",  SUBMENU_X[i] - 35, SUBMENU_Y - 24);
						}
					}
				}
				assets.font.setScale(1);
			}
			// The lamp icon mirrors lamp_on, which the right menu half toggles on this page.
			if(lamp_on){
				batch.draw(assets.lamp_onR, 290, 10, assets.w(assets.lamp_onR), assets.h(assets.lamp_onR));
			} else {
				batch.draw(assets.lamp_offR, 290, 10, assets.w(assets.lamp_offR), assets.h(assets.lamp_offR));
			}
			break;
		case 3:
			batch.draw(assets.microphoneR, 92, 5, assets.w(assets.microphoneR), assets.h(assets.microphoneR));
			batch.draw(assets.icon_pianoR, 277, 5, assets.w(assets.icon_pianoR), assets.h(assets.icon_pianoR));
			if(activeItem == ITEM_MICROPHONE){
				batch.draw(assets.wallet_microphoneR, 5, 130, assets.w(assets.wallet_microphoneR), assets.h(assets.wallet_microphoneR));
				// Sound rows are three once slot 8 is filled and two once slot 4 is.
				if(shop.soundArray[8] > -1){
					totalSoundRows = 3;
				} else if(shop.soundArray[4] > -1){
					totalSoundRows = 2;
				}
				if(shop.soundArray[4] > -1){
					assets.font.setScale(1);
					assets.font.drawWrapped(batch, (soundRow + 1) + "/" + totalSoundRows, 0, 800 - 546, 480f, HAlignment.CENTER);
					batch.draw(assets.arrow_rightR, 295, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
					batch.draw(assets.arrow_leftR, 135, 210, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
					if(justTouched){
						if(itemRowNextRect.contains(x, y)){
							soundRow++;
								if(soundRow >= totalSoundRows){
									soundRow = 0;
								}
						} else if(itemRowPrevRect.contains(x, y)){
							soundRow--;
							if(soundRow < 0){
								soundRow = totalSoundRows - 1;
							}
						}
					}
				}
				if(soundRow == 0){
					for(int i = 0; i < 4; i++){
						if(shop.soundArray[i] > -1){
							batch.draw(assets.icon_soundR[shop.soundArray[i]], SUBMENU_X[i] - assets.w(assets.icon_soundR[shop.soundArray[i]])/2f, SUBMENU_Y - assets.h(assets.icon_soundR[shop.soundArray[i]])/2f, assets.w(assets.icon_soundR[shop.soundArray[i]]), assets.h(assets.icon_soundR[shop.soundArray[i]]));
						}
					}
				} else if(soundRow == 1){
					for(int i = 0; i < 4; i++){
						if(shop.soundArray[i + 4] > -1){
							batch.draw(assets.icon_soundR[shop.soundArray[i + 4]], SUBMENU_X[i] - assets.w(assets.icon_soundR[shop.soundArray[i + 4]])/2f, SUBMENU_Y - assets.h(assets.icon_soundR[shop.soundArray[i + 4]])/2f, assets.w(assets.icon_soundR[shop.soundArray[i + 4]]), assets.h(assets.icon_soundR[shop.soundArray[i + 4]]));
						}
					}
				} else if(soundRow == 2){
					// The third sound row shows only slots 8 and 9.
					for(int i = 0; i < 2; i++){
						if(shop.soundArray[i + 8] > -1){
							batch.draw(assets.icon_soundR[shop.soundArray[i + 8]], SUBMENU_X[i] - assets.w(assets.icon_soundR[shop.soundArray[i + 8]])/2f, SUBMENU_Y - assets.h(assets.icon_soundR[shop.soundArray[i + 8]])/2f, assets.w(assets.icon_soundR[shop.soundArray[i + 8]]), assets.h(assets.icon_soundR[shop.soundArray[i + 8]]));
						}
					}
				}
			} else if(activeItem == ITEM_PIANO){
				// The piano art spans the strip above the menu bar where the key areas are tested.
				batch.draw(assets.pianoR, 0, 121, assets.w(assets.pianoR), assets.h(assets.pianoR));
			}
			break;
		}
		
	}
	
	/**
	 * Writes the room's state to Preferences and then has the shop and status bars save their own.
	 * The name is not written here because the name listener saves it as soon as it is entered.
	 */
	public void saveData(){
		prefs.putFloat("dirt0Alpha", dirt0Alpha);
		prefs.putFloat("dirt1Alpha", dirt1Alpha);
		prefs.putFloat("dirt2Alpha", dirt2Alpha);
		prefs.putInteger("coins", coins);
		prefs.putInteger("body", body);
		prefs.putBoolean("poop0", poop0);
		prefs.putBoolean("facebook", facebook);
		// Stores showRateApp as true unless the rate icon is showing and facebook is still false,
		// in which case it stores false. For example, showRateApp true with facebook false stores
		// false, and showRateApp false stores true.
		if(!showRateApp || facebook){
			prefs.putBoolean("showRateApp", true);
		} else if(!facebook){
			prefs.putBoolean("showRateApp", false);
		}
		prefs.putBoolean("poop1", poop1);
		prefs.putBoolean("poop2", poop2);
		prefs.putBoolean("soundOn", soundOn);
		prefs.putBoolean("musicOn", musicOn);
		prefs.putBoolean("notificationsOn", notificationsOn);
		prefs.putBoolean("lamp_on", lamp_on);
		prefs.putInteger("glasses", glasses);
		prefs.putInteger("hair", hair);
		prefs.putInteger("diamond_new", diamond);
		prefs.putInteger("eyes", eyes);
		prefs.putInteger("shirt", shirt);
		prefs.putInteger("eyelash", eyelash);
		prefs.putInteger("mustache", mustache);
		prefs.putInteger("background", background);
		shop.save();
		bars.save();
	}
	
	/**
	 * For 3 s after any touch, each pupil aims at the pointer on its own. After that, the left
	 * pupil wanders to random nearby spots and the right one copies it. Each call moves a pupil 5%
	 * of the way to its target, so the speed depends on the call rate.
	 */
	public void eyeMovement(){
		if(Gdx.input.isTouched()){
			eyeTimer = 0;
		}
		eyeTimer += delta;
		if(eyeTimer < 3){
			float inputY = ((Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f)/Gdx.graphics.getHeight();
			float inputX = (Gdx.input.getX() * 480f) / Gdx.graphics.getWidth();
			// atan2 of origin minus pointer points away from the pointer, and adding π turns it
			// toward the pointer. The target sits 12 units from the eye origin in that direction.
			float d = MathUtils.radiansToDegrees * (MathUtils.atan2(eye_origin.y - inputY, eye_origin.x - inputX) + MathUtils.PI);
			// Example: with the pointer directly right of the origin, atan2(0, negative) is π,
			// plus π gives 360°, so the target lands 12 units to the right.
			float eyeX = (float) (eye_origin.x + Math.cos(Math.toRadians(d)) * 12);
			float eyeY = (float) (eye_origin.y + Math.sin(Math.toRadians(d)) * 12);
			target_eye.set(eyeX, eyeY);
			eye.lerp(target_eye, 0.05f);
			
			d = MathUtils.radiansToDegrees * (MathUtils.atan2(eye_origin_right.y - inputY, eye_origin_right.x - inputX) + MathUtils.PI);
			eyeX = (float) (eye_origin_right.x + Math.cos(Math.toRadians(d)) * 12);
			eyeY = (float) (eye_origin_right.y + Math.sin(Math.toRadians(d)) * 12);
			target_eye_right.set(eyeX, eyeY);
			eye_right.lerp(target_eye_right, 0.05f);
		} else {
			// Every 1.5..4.5 s, picks a new target at a random angle and a random radius of 0..12
			// from the left eye's origin.
			eye_t += delta;
			if(eye_t > eye_cd){
				eye_t = 0;
				eye_cd = gen.nextFloat() * 3 + 1.5f;
				float eyeX = eye_origin.x;
				float eyeY = eye_origin.y;
				int d = gen.nextInt(360);
				float r = gen.nextFloat() * 12;
				eyeX = (float) (eyeX + Math.cos(Math.toRadians(d)) * r);
				eyeY = (float) (eyeY + Math.sin(Math.toRadians(d)) * r);
				target_eye.set(eyeX, eyeY);
			}
			eye.lerp(target_eye, 0.05f);
			// 101.2 is the gap between the two eye origins, so both pupils look the same way.
			target_eye_right.x = target_eye.x + 101.2f;
			target_eye_right.y =target_eye.y;
			eye_right.lerp(target_eye_right, 0.05f);
		}
	}
	
	/**
	 * With the lamp off, the eyes are drawn closed in the dimmed body tint. Otherwise a sleepy lid
	 * shows when energy is below 0.3, and the closed lid shows for the last 0.22 s of each blink
	 * interval, which is then rerolled to 1.4..5.4 s.
	 */
	public void eyeLids(){
		if(!lamp_on){
			batch.setColor(activeColor[0] * 0.7f, activeColor[1] * 0.7f, activeColor[2] * 0.7f, 1);
			batch.draw(assets.eyelid_closedR, 153, 800 - 450, 174, 74);
		} else {
			lid_t += delta;
			batch.setColor(activeColor[0], activeColor[1], activeColor[2], 1);
			if(bars.energy < 0.3){ // Sleepy
				batch.draw(assets.eyelid_sleepyR, 153, 800 - 426f, 175, 50);
			}
			if(lid_t > lid_cd - 0.22f){
				batch.draw(assets.eyelid_closedR, 153, 800 - 450, 174, 74);
			}
			
			batch.setColor(1, 1, 1, 1);
			
			if(lid_t > lid_cd){
				lid_t = 0;
				lid_cd = 1.4f + gen.nextFloat() * 4;
			}
		}
	}
	
	/**
	 * Shows an ad only once adTimer is below zero, then restarts the countdown from ADS_CD.
	 */
	public void showInterstitial(){
		if(adTimer < 0){
			communicator.showInterstitial();
			adTimer = ADS_CD;
		}
	}
	
	/**
	 * Reads a rectangle of the current framebuffer into a new RGBA8888 Pixmap that the caller must
	 * dispose.
	 */
	public  Pixmap getScreenshot (int x, int y, int w, int h, boolean flipY) {
		  Pixmap.setBlending(Pixmap.Blending.SourceOver);
		  // Alignment 1 makes OpenGL pack rows tightly at exactly w * 4 bytes, which the row
		  // arithmetic below relies on.
		  Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);

		  final Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		  ByteBuffer pixels = pixmap.getPixels();
		  Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

		  final int numBytes = w * h * 4;
		  byte[] lines = new byte[numBytes];
		  // OpenGL returns rows bottom-up, so the flip copies row h - 1 - i into position i. The
		  // flipped bytes are then written back over the pixmap's buffer from the start.
		  if (flipY) {
		   final int numBytesPerLine = w * 4;
		   for (int i = 0; i < h; i++) {
		    pixels.position((h - i - 1) * numBytesPerLine);
		    pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
		   }
		   pixels.clear();
		   pixels.put(lines);
		  } else {
		   pixels.clear();
		   pixels.get(lines);
		  }

		  return pixmap;
		 }
	
	/**
	 * Writes the whole screen as a PNG to external storage and tells whether it was saved. If the
	 * write throws a GdxRuntimeException, compress is skipped and false is returned.
	 */
	public boolean takeSS(){
		FileHandle image = Gdx.files.external("moy_pet/moy_hd.png");
		// The full screen is read with the flip so the PNG is top-up, and the pixmap is disposed
		// whether or not the write succeeds.
		Pixmap pixmap = getScreenshot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		boolean saved = false;
		try {
			PixmapIO.writePNG(image, pixmap);
			communicator.compress();
			saved = true;
		} catch (GdxRuntimeException e) {
			
		}
		pixmap.dispose();
		return saved;
	}
	
	/**
	 * The dirt art is drawn under the age zoom while touches are measured at zoom 1, so each age
	 * gets its own hit circles of radius 50. All four ages must be filled before update() indexes
	 * them.
	 */
	public void setDirtLocations(){
		dirt0Circle[AGE_BABY] = new Circle(196, 800 - 467, 50);
		dirt1Circle[AGE_BABY] = new Circle(282, 800 - 466, 50);
		dirt2Circle[AGE_BABY] = new Circle(238, 800 - 391, 50);
		dirt0Circle[AGE_TEEN] = new Circle(189, 800 - 477, 50);
		dirt1Circle[AGE_TEEN] = new Circle(286, 800 - 474, 50);
		dirt2Circle[AGE_TEEN] = new Circle(238, 800 - 391, 50);
		dirt0Circle[AGE_ADULT] = new Circle(183, 800 - 492, 50);
		dirt1Circle[AGE_ADULT] = new Circle(294, 800 - 486, 50);
		dirt2Circle[AGE_ADULT] = new Circle(238, 800 - 390, 50);
		dirt0Circle[AGE_OLD] = new Circle(168, 800 - 507, 50);
		dirt1Circle[AGE_OLD] = new Circle(303, 800 - 505, 50);
		dirt2Circle[AGE_OLD] = new Circle(237, 800 - 390, 50);
	}
}
