/*
 * Runs the in-game shop: each frame update() turns the latest tap into page changes or purchases,
 * and draw() paints the same page with prices or check marks. The page is the screen field. Its
 * SCREEN_* ids are not in page order, so each case sets its own next and previous page, and slot i
 * on a page stands for item page offset + i. Ownership flags, inventory slot lists and stack
 * counts live in int arrays. They are read from Preferences under keys made of a prefix plus an
 * index, and save() writes them back. Coins are kept on the game object, and buying coins goes
 * through the communicator.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Owns the shop state, and writes to fields of RenderGame such as coins, background, eyes,
 * diamond, activeItem and activeMenu.
 */
public class Shop {

	/**
	 * Last tap position in 480x800 virtual units. Set at the start of each update() before any hit
	 * test reads it.
	 */
	private float 	x, y;
	private boolean justTouched;
	/**
	 * Frame of the spinning coin on the coin-purchase banner. Cycles 0..9, so assets.coinIAPR must
	 * hold at least 10 regions.
	 */
	private int 	coinFrame;
	private float 	coinTime;

	/**
	 * Item counts per category. They size the data arrays, and each cost table has this many
	 * entries, e.g. CLOTH_COST has 58.
	 */
	protected static final int 		BODIES_MADE = 6;
	protected static final int 		CLOTH_MADE = 58;
	protected static final int 		EYES_MADE = 6;
	protected static final int 		FOOD_MADE = 18;
	protected static final int 		GAMES_MADE = 10;
	protected static final int 		MEDICINE_MADE = 6;
	protected static final float 	PRICE_WIDTH = 100;
	protected static final int 		ROOMS_MADE = 20;
	/**
	 * Page ids. Each category with more than six items spans several ids, and the transitions in
	 * update() chain them into a ring.
	 */
	protected static final int 		SCREEN_BODY = 3;
	protected static final int 		SCREEN_CLOTHES = 4;
	protected static final int 		SCREEN_CLOTHES10 = 24;
	protected static final int 		SCREEN_CLOTHES2 = 5;
	protected static final int 		SCREEN_CLOTHES3 = 11;
	protected static final int 		SCREEN_CLOTHES4 = 12;
	protected static final int 		SCREEN_CLOTHES5 = 13;
	protected static final int 		SCREEN_CLOTHES6 = 14;
	protected static final int 		SCREEN_CLOTHES7 = 15;
	protected static final int 		SCREEN_CLOTHES8 = 21;
	protected static final int 		SCREEN_CLOTHES9 = 22;
	protected static final int 		SCREEN_EYES = 7;
	protected static final int 		SCREEN_FOOD = 1;
	protected static final int 		SCREEN_FOOD2 = 9;
	protected static final int 		SCREEN_FOOD3 = 20;
	protected static final int 		SCREEN_GAME = 8;
	protected static final int 		SCREEN_MEDICINE = 2;
	protected static final int 		SCREEN_MENU = 0;
	protected static final int 		SCREEN_ROOMS = 6;
	protected static final int 		SCREEN_ROOMS2 = 10;
	protected static final int 		SCREEN_ROOMS3 = 18;
	protected static final int 		SCREEN_ROOMS4 = 23;
	protected static final int 		SCREEN_SETTINGS = 17;
	protected static final int 		SCREEN_SOUNDS = 16;
	protected static final int 		SCREEN_SOUNDS2 = 19;
	protected static final float 	SHOP_TITLE_Y = 630;
	protected static final float 	SLOT_0_PRICE_X = 85;
	protected static final float 	SLOT_0_PRICE_Y = 495;
	protected static final float 	SLOT_1_PRICE_X = 285;
	protected static final float 	SLOT_1_PRICE_Y = 495;
	protected static final float 	SLOT_2_PRICE_X = 85;
	protected static final float 	SLOT_2_PRICE_Y = 375;
	protected static final float 	SLOT_3_PRICE_X = 285;
	protected static final float 	SLOT_3_PRICE_Y = 375;
	protected static final float 	SLOT_4_PRICE_X = 85;
	protected static final float 	SLOT_4_PRICE_Y = 255;
	protected static final float 	SLOT_5_PRICE_X = 285;
	protected static final float 	SLOT_5_PRICE_Y = 255;
	protected static final int 		SOUNDS_MADE = 10;
	/**
	 * Price label origin per slot, indexed like purchaseRect. The three rows are 125 units apart,
	 * from 497 down to 247.
	 */
	protected static final float[] 	SLOTX_PRICE = new float[] { 107, 270, 107, 270, 107, 270 };
	protected static final float[] 	SLOTY_PRICE = new float[] { 497, 497, 372, 372, 247, 247 };
	/**
	 * Indexed by room id 0..19. Ids 16..19 are bought on the rooms pages but select a diamond
	 * rather than a background.
	 */
	protected static final int[]  	ROOMS_COST = new int[] { 450, 450, 450, 450, 650, 850, 850, 850, 950, 950, 950, 1050, 1050, 1050, 1050, 1350, 15000, 16000, 17000, 20000 };
	protected static final int[]  	EYES_COST = new int[] { 350, 350, 350, 350, 350, 350 };
	protected static final int[]  	BODY_COST = new int[] { 400, 400, 400, 400, 400, 400 };
	protected static final int[]  	MEDICINE_COST = new int[] { 45, 50, 55, 100, 60, 75 };
	protected static final int[]  	SOUND_COST = new int[] { 450, 600, 600, 600, 600, 650, 800, 800, 800, 800 };
	protected static final int[]  	CLOTH_COST = new int[] { 400, 450, 300, 350, 600, 800, 650, 700, 750, 600, 990, 1100, 950, 950, 1100, 1100, 900, 800, 
															 750, 750, 750, 750, 750, 650, 650, 650, 800, 800, 800, 800, 700, 700, 900, 900, 900, 
														     1200, 650, 650, 1350, 600, 850, 1200, 1600, 1300, 1300, 1300, 900, 1800, 1400, 1200, 
														     1500, 2000, 1700, 1600, 1400, 1200, 1000, 1300 };
	protected static final int[]  	FOOD_COST = new int[] { 15, 25, 40, 60, 20, 40, 25, 30, 30, 45, 15, 55, 25, 20, 15, 35, 60, 50 };
	/**
	 * Indexed by food id like FOOD_COST and read through getValue().
	 */
	protected static final float[]  FOOD_VALUE = new float[] { 0.08f, 0.17f, 0.25f, 0.4f, 0.12f, 0.3f, 0.18f, 0.12f, 0.16f, 0.19f, 0.1f, 0.38f, 0.16f, 0.14f, 0.1f, 0.19f, 0.33f, 0.3f };
	protected static final float[]  MEDICINE_VALUE = new float[] { 0.15f, 0.2f, 0.25f, 0.7f, 0.3f, 0.5f };
	
	SpriteBatch 	batch;
	/**
	 * Current page id. -1 means the shop is closed, and no case in update() or draw() matches it.
	 */
	public int 		screen = -1;
	/**
	 * Page whose assets were last requested, so returning to the same page does not load them
	 * again.
	 */
	private int 	loadedScreen = -1;
	RenderGame 		game;
	AssetLoader 	assets;
	Preferences 	prefs;
	Communicator 	communicator;
	/**
	 * Set when a coin purchase starts, and cleared by checkForCoinPurchase() once the communicator
	 * is no longer busy.
	 */
	public boolean 	boughtCoins;
	
	/**
	 * Inventory slot list of food ids, with -1 for an empty slot. Ids fill the first free slot in
	 * the order they were first bought.
	 */
	public int[] 	foodArray = new int[] { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1 };
	/**
	 * Stack count per food id, indexed by the id and not by the slot.
	 */
	public int[] 	foodQuantity = new int[Shop.FOOD_MADE];
	public int[] 	medicineArray = new int[] { -1,-1,-1,-1,-1,-1 };
	public int[] 	medicineQuantity = new int[Shop.MEDICINE_MADE];
	public int[] 	soundArray = new int[] { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1 };
	public int[] 	clothArray = new int [] { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1 };
	/**
	 * Ownership flags per item id: 1 owned, 0 not. Purchase checks and price labels read them.
	 */
	public int[] 	eyesData = new int[Shop.EYES_MADE];
	public int[] 	bodyData = new int[Shop.BODIES_MADE];
	public int[] 	clothData = new int[Shop.CLOTH_MADE];
	public int[] 	roomData = new int[Shop.ROOMS_MADE];
	public int[] 	soundData = new int[Shop.SOUNDS_MADE];
	
	/**
	 * Arrow buttons on the left and right edges at mid-height. They lie outside every purchase
	 * rectangle, so a tap on one never also buys.
	 */
	Rectangle nextPaneRect 		= new Rectangle(406, 213, 60, 60);
	Rectangle prevPaneRect 		= new Rectangle(13 , 213, 60, 60);
	Rectangle buyCoinsRect 		= new Rectangle(44 , 33, 385, 131);
	/**
	 * Close and return buttons sit above the top purchase row, which ends at y 573, so they never
	 * overlap a slot.
	 */
	Rectangle closeShopRect 	= new Rectangle(395, 575, 71, 78);
	Rectangle returnShopRect 	= new Rectangle(15 , 575, 71, 78);
	/**
	 * Six purchase slots in a 2x3 grid, each 140x117, with gaps so that no tap is in two. Slot i on
	 * a page stands for item page offset + i.
	 */
	Rectangle[] purchaseRect 	= new Rectangle[6];
	
	
	/**
	 * Takes communicator from the game, so game.communicator must already be set. Loads every
	 * saved array before the first-run check below.
	 */
	Shop(RenderGame game, SpriteBatch batch, AssetLoader assets, Preferences prefs) {

		this.prefs = prefs;
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		this.communicator = game.communicator;

		purchaseRect[0] = new Rectangle(100, 456, 140, 117);
		purchaseRect[1] = new Rectangle(241, 456, 140, 117);
		purchaseRect[2] = new Rectangle(100, 338, 140, 117);
		purchaseRect[3] = new Rectangle(241, 338, 140, 117);
		purchaseRect[4] = new Rectangle(100, 220, 140, 117);
		purchaseRect[5] = new Rectangle(241, 220, 140, 117);

		// Each load keeps the field's default for any index whose key is missing. A fresh install
		// therefore has all flags 0, all slots -1 and all counts 0.
		loadData(clothData, "cloth");
		loadData(eyesData, "eyes");
		loadData(bodyData, "body");
		loadData(roomData, "room");
		loadData(soundData, "sound");
		
		loadArray(foodArray, "foodArray");
		loadArray(soundArray, "soundArray");
		loadArray(medicineArray, "medicineArray");
		loadArray(clothArray, "clothArray");
		
		loadQuantity(foodQuantity, "foodQuantity");
		loadQuantity(medicineQuantity, "medicineQuantity");

		// getInteger returns 0 for a missing key, so this runs on first launch or whenever eyes0
		// was stored as 0. It grants eyes, room and body item 0 and flushes at once, so the grant
		// lasts even if save() never runs.
		if(prefs.getInteger("eyes0") == 0 || !prefs.contains("eyes0")) {
			
			eyesData[0] = 1;
			roomData[0] = 1;
			bodyData[0] = 1;
			prefs.putInteger("eyes0", 1);
			prefs.putInteger("room0", 1);
			prefs.putInteger("body0", 1);
			prefs.flush();
		}
	}
	

	/**
	 * Switches the visible page, and asks assets to load it only when it differs from the last
	 * loaded page. loadScreen(-1) closes the shop. Because loadedScreen starts at -1, closing
	 * before any page was opened loads nothing.
	 */
	public void loadScreen(int screen) {

		this.screen = screen;
		if(this.screen != loadedScreen) {
			assets.loadShop(this.screen);
			loadedScreen = this.screen;
		}
	}

	/**
	 * Must run before draw() each frame, because it advances the coin animation and applies the
	 * tap to screen, coins and the game's looks.
	 */
	public void update(float delta) {
		
		// Touch position scaled to the 480x800 virtual screen
		x = (float)Gdx.input.getX() * 480 / Gdx.graphics.getWidth();
		// The y axis is flipped because input y grows downward while Rectangle uses a bottom-left
		// origin. On a 1080x1920 display a tap at (540, 960) becomes x 240, y (1920 - 960) * 800 /
		// 1920 = 400.
		y = ((float)Gdx.graphics.getHeight() - Gdx.input.getY()) * 800 / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		
		// The frame advances once coinTime passes 0.08 s, and the overshoot is dropped. At 60 fps,
		// delta is about 0.0167, so it steps about every fifth frame.
		coinTime += delta;
		if(coinTime > 0.08f) {
			
			coinTime = 0;
			coinFrame++;
			
			if(coinFrame > 9)
				coinFrame = 0;
		}
		
		// Logs tap coordinates on desktop only, for placing hit rectangles.
		if(Gdx.app.getType() == Application.ApplicationType.Desktop && justTouched) {
			System.out.println("x: "+x+" y: "+y);
		}

		// The global buttons are checked first. The switch then still sees the same tap on the
		// page now current. After a return to the menu the menu case tests the tap, but
		// returnShopRect misses every slot there. After a close the screen is -1 and no case runs.
		if(justTouched) {

			if(closeShopRect.contains(x, y)) {
				loadScreen(-1);
			}
			else if(buyCoinsRect.contains(x, y)) {
				buyCoins();
			}
			else if(screen != Shop.SCREEN_MENU) {
				if(returnShopRect.contains(x, y)) {
					
					loadScreen(Shop.SCREEN_MENU);
				}
			}

			switch(screen) {
				case Shop.SCREEN_MENU:
				{
					// Opening the food, medicine, clothes or sounds page also sets game.activeItem
					// and game.activeMenu. The body and rooms entries only change the page.
					if(purchaseRect[0].contains(x, y)) {

						loadScreen(Shop.SCREEN_FOOD);
						game.activeItem = RenderGame.ITEM_REFRIGERATOR;
						game.activeMenu = 0;
					}
					else if(purchaseRect[1].contains(x, y)) {

						loadScreen(Shop.SCREEN_MEDICINE);
						game.activeItem = RenderGame.ITEM_FIRSTAID;
						game.activeMenu = 2;
					}
					else if(purchaseRect[2].contains(x, y)) {

						loadScreen(Shop.SCREEN_CLOTHES);
						game.activeItem = RenderGame.ITEM_WARDROBE;
						game.activeMenu = 1;
					}
					else if(purchaseRect[3].contains(x, y)) {

						loadScreen(Shop.SCREEN_SOUNDS);
						game.activeItem = RenderGame.ITEM_MICROPHONE;
						game.activeMenu = 3;
					}
					else if(purchaseRect[4].contains(x, y)) {

						loadScreen(Shop.SCREEN_BODY);
					}
					else if(purchaseRect[5].contains(x, y)) {

						loadScreen(Shop.SCREEN_ROOMS);
					}
				}
				break;
				case Shop.SCREEN_FOOD:
				{
					// Inside each page the arrows switch screen but the purchase loop of the same
					// case still runs. It is harmless, since the arrow rectangles miss every slot.
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {

							loadScreen(Shop.SCREEN_FOOD2);
						}
						else if(prevPaneRect.contains(x, y)) {

							loadScreen(Shop.SCREEN_FOOD3);
						}
					}
					// Food has no ownership guard, so every tap buys another unit while coins
					// last. Example: with 30 coins, tapping slot 1 (cost 25) leaves 5 coins and
					// raises foodQuantity[1] by one.
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= FOOD_COST[i]) {
							game.coins -= FOOD_COST[i];
							purchaseItem(i, foodArray, foodQuantity);
						}
					}
				}
				break;
				case Shop.SCREEN_MEDICINE:
				{
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= MEDICINE_COST[i]) {
							game.coins -= MEDICINE_COST[i];
							purchaseItem(i, medicineArray, medicineQuantity);
						}
					}
				}
				break;
				case Shop.SCREEN_BODY:
				{
					// The body and eyes pages form a two-page ring, so both arrows lead to the
					// other page.
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {

							loadScreen(Shop.SCREEN_EYES);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_EYES);
						}
					}
					
					// An unowned body is bought and applied at once. An owned one is applied for
					// free, and an unowned one the player cannot afford does nothing.
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y)) {
							if(game.coins >= BODY_COST[i] && bodyData[i] == 0) {
								game.coins -= BODY_COST[i];
								game.setBodyColor(i);
								saveData(i, bodyData);
							}
							else if (bodyData[i] == 1) {
								game.setBodyColor(i);
							}
						}
					}
				}
				break;
				case Shop.SCREEN_CLOTHES:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES2);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES10);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						// The clothData guard lets each cloth be bought once. With 58 slots in
						// clothArray, every cloth id then finds a free slot. Clothes pages use
						// offsets 0, 6, ..., 54, across ten pages.
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i] && clothData[i] == 0 ) { purchaseItem(i, clothArray); game.coins -= Shop.CLOTH_COST[i]; saveData(i, clothData); }
					}
				}
				break;
				case Shop.SCREEN_CLOTHES2:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES3);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 6] && clothData[i + 6] == 0 ) { purchaseItem(i + 6, clothArray); game.coins -= Shop.CLOTH_COST[i + 6]; saveData(i + 6, clothData); }
					}
				}
				break;
				case Shop.SCREEN_ROOMS:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_ROOMS2);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_ROOMS4);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y)) {
							
							// Buying a room also applies it. Tapping an owned room just switches
							// the background to it.
							if(game.coins >= Shop.ROOMS_COST[i] && roomData[i] == 0) {
								game.coins -= Shop.ROOMS_COST[i];
								loadBackground(i);
								saveData(i, roomData);
							}
							else if (roomData[i] == 1) {
								loadBackground(i);
							}
						}
					}
				}
				break;
				case Shop.SCREEN_EYES:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_BODY);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_BODY);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y)) {
							
							if(game.coins >= Shop.EYES_COST[i] && eyesData[i] == 0) {
								game.coins -= Shop.EYES_COST[i];
								loadEyes(i);
								saveData(i, eyesData);
							}
							else if(eyesData[i] == 1) {
								loadEyes(i);
							}
						}
					}
				}
				break;
				case Shop.SCREEN_FOOD2:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_FOOD3);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_FOOD);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= FOOD_COST[i + 6]) {
							game.coins -= FOOD_COST[i + 6];
							purchaseItem(i + 6, foodArray, foodQuantity);
						}
					}
				}
				break;
				case Shop.SCREEN_ROOMS2:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_ROOMS3);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_ROOMS);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y)) {
							if (game.coins >= Shop.ROOMS_COST[i + 6] && roomData[i + 6] == 0) {
								game.coins -= Shop.ROOMS_COST[i + 6];
								loadBackground(i + 6);
								saveData(i + 6, roomData);
							}
							else if(roomData[i + 6] == 1) {
								loadBackground(i + 6);
							}
						}
					}
				}
				break;
				case Shop.SCREEN_CLOTHES3:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES4);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES2);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 12] && clothData[i + 12] == 0 ) { purchaseItem(i + 12, clothArray); game.coins -= Shop.CLOTH_COST[i + 12]; saveData(i + 12, clothData); }
					}
				}
				break;
				case Shop.SCREEN_CLOTHES4:
				{

					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES5);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES3);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 18] && clothData[i + 18] == 0 ) { purchaseItem(i + 18, clothArray); game.coins -= Shop.CLOTH_COST[i + 18]; saveData(i + 18, clothData); }
					}
				}
				break;
				case Shop.SCREEN_CLOTHES5:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES6);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES4);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 24] && clothData[i + 24] == 0 ) { purchaseItem(i + 24, clothArray); game.coins -= Shop.CLOTH_COST[i + 24]; saveData(i + 24, clothData); }
					}
				}
				break;
				case Shop.SCREEN_CLOTHES6:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES7);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES5);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 30] && clothData[i + 30] == 0 ) { purchaseItem(i + 30, clothArray); game.coins -= Shop.CLOTH_COST[i + 30]; saveData(i + 30, clothData); }
					}
				}
				break;
				case Shop.SCREEN_CLOTHES7:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES8);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES6);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 36] && clothData[i + 36] == 0 ) { purchaseItem(i + 36, clothArray); game.coins -= Shop.CLOTH_COST[i + 36]; saveData(i + 36, clothData); }
					}
				}
				break;
				case Shop.SCREEN_SOUNDS:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_SOUNDS2);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_SOUNDS2);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.SOUND_COST[i] && soundData[i] == 0) {
							game.coins -= Shop.SOUND_COST[i];
							purchaseItem(i, soundArray);
							saveData(i, soundData);
						}
					}
				}
				break;
				case Shop.SCREEN_SOUNDS2:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_SOUNDS);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_SOUNDS);
						}
					}
					
					// The last sounds page has only ids 6..9, so the loop covers four slots. Taps
					// on slots 4 and 5 are ignored.
					for(int i = 0; i < 4; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.SOUND_COST[i + 6] && soundData[i + 6] == 0 ) {
							game.coins -= Shop.SOUND_COST[i + 6];
							purchaseItem(i + 6, soundArray);
							saveData(i + 6, soundData);
						}
					}
				}
				break;
				case Shop.SCREEN_FOOD3:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_FOOD);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_FOOD2);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= FOOD_COST[i + 12]) {
							game.coins -= FOOD_COST[i + 12];
							purchaseItem(i + 12, foodArray, foodQuantity);
						}
					}
				}
				break;
				case Shop.SCREEN_CLOTHES8:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES9);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES7);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 42] && clothData[i + 42] == 0 ) { purchaseItem(i + 42, clothArray); game.coins -= Shop.CLOTH_COST[i + 42]; saveData(i + 42, clothData); }
					}
				}
				break;
				case Shop.SCREEN_CLOTHES9:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES10);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES8);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 48] && clothData[i + 48] == 0 ) { purchaseItem(i + 48, clothArray); game.coins -= Shop.CLOTH_COST[i + 48]; saveData(i + 48, clothData); }
					}
				}
				break;
				case Shop.SCREEN_CLOTHES10:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_CLOTHES9);
						}
					}
					
					// The last clothes page holds ids 54..57, so slots 4 and 5 are not tested.
					for(int i = 0; i < 4; i++) {
						if(purchaseRect[i].contains(x, y) && game.coins >= Shop.CLOTH_COST[i + 54] && clothData[i + 54] == 0 ) { purchaseItem(i + 54, clothArray); game.coins -= Shop.CLOTH_COST[i + 54]; saveData(i + 54, clothData); }
					}
				}
				break;
				case Shop.SCREEN_ROOMS3:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_ROOMS4);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_ROOMS2);
						}
					}
					
					for(int i = 0; i < 6; i++) {
						if(purchaseRect[i].contains(x, y)) {
							
							if(game.coins >= Shop.ROOMS_COST[i + 12] && roomData[i + 12] == 0) {
								game.coins -= Shop.ROOMS_COST[i + 12];
								
								// On this page slots 0..3 are rooms 12..15, while slots 4 and 5
								// (room ids 16 and 17) pick diamonds 0 and 1. Ownership of both
								// kinds is kept in roomData.
								if(i < 4) {
									loadBackground(i + 12);
								}
								else {
									loadDiamond(i-4);
								}
								
								saveData(i + 12, roomData);
							}
							else if(roomData[i + 12] == 1) {
								
								if(i < 4) {
									loadBackground(i + 12);
								}
								else {
									loadDiamond(i-4);
								}
							}
						}
					}
				}
				break;
				case Shop.SCREEN_ROOMS4:
				{
					if(justTouched) {

						if(nextPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_ROOMS);
						}
						else if(prevPaneRect.contains(x, y)) {
							loadScreen(Shop.SCREEN_ROOMS3);
						}
					}
					
					// Only two items remain, room ids 18 and 19. They map to diamonds 2 and 3, so
					// room id n gives diamond n - 16 across both pages.
					for(int i = 0; i < 2; i++) {
						
						if(purchaseRect[i].contains(x, y)) {
							
							if(game.coins >= Shop.ROOMS_COST[i + 18] && roomData[i + 18] == 0) {
								game.coins -= Shop.ROOMS_COST[i + 18];
								loadDiamond(i+2);
								saveData(i + 18, roomData);
							}
							else if(roomData[i + 18] == 1) {
								loadDiamond(i+2);
							}
						}
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Only starts the purchase. The coins are credited later by checkForCoinPurchase().
	 */
	public void buyCoins() {
		
		this.boughtCoins = true;
		communicator.buyCoins();
	}
	
	/**
	 * Meant to be polled. While the communicator is busy it changes nothing. Once it is idle it
	 * adds 10000 coins if the purchase succeeded, and in either case clears boughtCoins.
	 */
	public void checkForCoinPurchase() {
		
		if(!communicator.isBusy()) {
			if(communicator.hasPurchasedCoins()) 
				game.coins += 10000;
			
			this.boughtCoins = false;
		}
	}
	
	public void loadBackground(int background) {
		game.background = background;
		assets.loadBackground(background);
	}
	
	/**
	 * Toggles the diamond: picking the one already shown sets game.diamond to -1, which shows
	 * none. Picking another replaces it.
	 */
	public void loadDiamond(int diamond) {
		
		if(game.diamond == diamond)
			game.diamond = -1;
		else
			game.diamond = diamond;
	}
	
	public void loadEyes(int eyes) {
		game.eyes = eyes;
		assets.loadPupils(eyes);
	}
	
	/**
	 * Reads keys name0, name1, ... up to data.length - 1, e.g. "cloth0" to "cloth57" for
	 * clothData. The prefixes "cloth" and "clothArray" give separate key sets.
	 */
	public void loadData(int[] data, String name) {

		for(int i = 0; i < data.length; i++) {
			if(prefs.contains(name+i)) {
				data[i] = prefs.getInteger(name+i);
			}
		}
	}
	
	public void saveArray(int[] inventory, String name) {
		
		for(int i = 0; i < inventory.length; i++) {
			prefs.putInteger(name+i, inventory[i]);
		}
	}
	
	public void loadArray(int[] inventory, String name) {
		
		for(int i = 0; i < inventory.length; i++) {
			if(prefs.contains(name+i)) {
				inventory[i] = prefs.getInteger(name+i);
			}
		}
	}
	
	/**
	 * Puts every array into Preferences under the same prefixes the constructor reads. It does not
	 * call flush, so the values stay only in memory until prefs.flush() runs somewhere.
	 */
	public void save() {
		
		saveArray(clothArray, "clothArray");
		
		saveArray(foodArray, "foodArray");
		saveArray(soundArray, "soundArray");
		saveArray(medicineArray, "medicineArray");
		saveQuantity(foodQuantity, "foodQuantity");
		saveQuantity(medicineQuantity, "medicineQuantity");

		saveData(soundData, "sound");
		saveData(roomData, "room");
		saveData(bodyData, "body");
		saveData(eyesData, "eyes");
		saveData(clothData, "cloth");
	}
	
	public void saveQuantity(int[] inventory, String name) {
		
		for(int i = 0; i < inventory.length; i++) {
			prefs.putInteger(name+i, inventory[i]);
		}
	}
	
	public void loadQuantity(int[] inventory, String name) {
		
		for(int i = 0; i < inventory.length; i++) {
			if(prefs.contains(name+i)) {
				inventory[i] = prefs.getInteger(name+i);
			}
		}
	}
	
	/**
	 * Writes all flags of one category. The overload below with (int, int[]) only marks a single
	 * item in memory.
	 */
	public void saveData(int[] data, String name) {

		for(int i = 0; i < data.length; i++) {
			prefs.putInteger(name+i, data[i]);
		}
	}
	
	/**
	 * Marks item as owned in memory and plays the buy sound. Nothing goes to Preferences until
	 * save() runs.
	 */
	public void saveData(int item, int[] data) {
		
		if(game.soundOn)  assets.buy.play();
		data[item] = 1;
	}
	
	/**
	 * item here is an inventory slot, not an item id. The slot's stored id picks the count, so the
	 * slot must hold an id and not -1.
	 */
	public int getQuantity(int[] inventory, int[] quantity, int item) {
		return quantity[inventory[item]];
	}
	
	public float getValue(float[] array, int item) {
		return array[item];
	}
	
	/**
	 * Appends the id to the first empty slot and does not check for duplicates. Callers prevent
	 * them through the ownership flags. If no slot is -1 the id is dropped, yet the sound still
	 * plays.
	 */
	public void purchaseItem(int item, int[] inventory) {
		
		if(game.soundOn)
			assets.buy.play();
		
		for(int i = 0; i < inventory.length; i++) {
			if(inventory[i] == -1) {
				
				inventory[i] = item;
				break;
			}
		}
	}
	
	/**
	 * Stacks onto the slot already holding this id, otherwise takes the first empty slot, and
	 * either way adds one to quantity[item]. Each id uses at most one slot, so an 18-slot array
	 * always has room for the 18 food ids.
	 */
	public void purchaseItem(int item, int[] inventory, int[] quantity) {
		
		if(game.soundOn)
			assets.buy.play();
		
		for(int i = 0; i < inventory.length; i++) {
			if(inventory[i] == item) {
				
				quantity[item]++;
				break;
			}
			else if(inventory[i] == -1) {
				
				inventory[i] = item;
				quantity[item]++;
				break;
			}
		}
	}
	
	/**
	 * Paints the background, the shop frame and the coin banner with its current coinFrame, then
	 * the labels for the current page. Prices are drawn at scale 0.9, which drawTitle restores
	 * after its larger title.
	 */
	public void draw() {

		batch.draw(assets.blackR, 0, 0, 480, 800);
		batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));

		batch.draw(assets.iapR, 41, 28, assets.w(assets.iapR), assets.h(assets.iapR));
		batch.draw(assets.coinIAPR[coinFrame], 66, 55, assets.w(assets.coinIAPR[coinFrame]), assets.h(assets.coinIAPR[coinFrame]));

		assets.font.setScale(0.9f);
		
		switch(screen) {
			case SCREEN_MENU: {
				
				drawTitle(game.lang.shop);

				// Category names use a box 160 wide, from x 78 or x 240, wider than the 100-wide
				// price boxes.
				assets.font.drawWrapped(batch, game.lang.food, 78, Shop.SLOTY_PRICE[0], Shop.PRICE_WIDTH + 60, HAlignment.CENTER);
				assets.font.drawWrapped(batch, game.lang.medicine, 240, Shop.SLOTY_PRICE[1], Shop.PRICE_WIDTH + 60, HAlignment.CENTER);
				assets.font.drawWrapped(batch, game.lang.clothes, 78, Shop.SLOTY_PRICE[2], Shop.PRICE_WIDTH + 60, HAlignment.CENTER);
				assets.font.drawWrapped(batch, game.lang.sounds, 240, Shop.SLOTY_PRICE[3], Shop.PRICE_WIDTH + 60, HAlignment.CENTER);
				assets.font.drawWrapped(batch, game.lang.body, 78, Shop.SLOTY_PRICE[4], Shop.PRICE_WIDTH + 60, HAlignment.CENTER);
				assets.font.drawWrapped(batch, game.lang.rooms, 240, Shop.SLOTY_PRICE[5], Shop.PRICE_WIDTH + 60, HAlignment.CENTER);
			}
			break;
			case SCREEN_FOOD: {

				drawTitle(game.lang.food+" 1");

				for(int i = 0; i < 6; i++) {
					assets.font.drawWrapped(batch, Integer.toString(FOOD_COST[i]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
				}
			}
			break;
			case SCREEN_MEDICINE: {
				
				drawTitle(game.lang.medicine);

				for(int i = 0; i < 6; i++) {
					assets.font.drawWrapped(batch, Integer.toString(MEDICINE_COST[i]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
				}
			}
			break;
			case SCREEN_BODY: {

				drawTitle(game.lang.body);

				for(int i = 0; i < 6; i++) {
					// A check mark marks the body in use. Otherwise a price shows only for unowned
					// items, so an owned item that is not in use shows neither.
					if(game.body == i) {
						batch.draw(assets.checkR, SLOTX_PRICE[i] + 27, SLOTY_PRICE[i] - 30, assets.w(assets.checkR), assets.h(assets.checkR));
					}
					else if(bodyData[i] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(BODY_COST[i]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES: {
				
				drawTitle(game.lang.clothes+" 1");

				for(int i = 0; i < 6; i++) {
					if(clothData[i] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES2: {

				drawTitle(game.lang.clothes+" 2");

				for(int i = 0; i < 6; i++) {
					if(clothData[i + 6] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 6]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_ROOMS: {
				
				drawTitle(game.lang.rooms+" 1");

				for(int i = 0; i < 6; i++) {
					if(game.background == i) {
						batch.draw(assets.checkR, SLOTX_PRICE[i] + 27, SLOTY_PRICE[i] - 30, assets.w(assets.checkR), assets.h(assets.checkR));
					}
					else if (roomData[i] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(ROOMS_COST[i]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_EYES: {
				
				drawTitle(game.lang.eyes);

				for(int i = 0; i < 6; i++) {
					
					if(game.eyes == i) {
						batch.draw(assets.checkR, SLOTX_PRICE[i] + 27, SLOTY_PRICE[i] - 30, assets.w(assets.checkR), assets.h(assets.checkR));
					}
					else if(eyesData[i] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(EYES_COST[i]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_FOOD2: {

				drawTitle(game.lang.food+" 2");

				for(int i = 0; i < 6; i++) {
					assets.font.drawWrapped(batch, Integer.toString(FOOD_COST[i + 6]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
				}
			}
			break;
			case SCREEN_FOOD3: {

				drawTitle(game.lang.food+" 3");

				for(int i = 0; i < 6; i++) {
					assets.font.drawWrapped(batch, Integer.toString(FOOD_COST[i + 12]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
				}
			}
			break;
			case SCREEN_ROOMS2: {

				drawTitle(game.lang.rooms+" 2");

				for(int i = 0; i < 6; i++) {
					if(game.background == i + 6) {
						batch.draw(assets.checkR, SLOTX_PRICE[i] + 27, SLOTY_PRICE[i] - 30, assets.w(assets.checkR), assets.h(assets.checkR));
					}
					else if(roomData[i + 6] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(ROOMS_COST[i + 6]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES3: {

				drawTitle(game.lang.clothes+" 3");

				for(int i = 0; i < 6; i++) {
					if(clothData[i + 12] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 12]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES4: {

				drawTitle(game.lang.clothes+" 4");

				for(int i = 0; i < 6; i++) {
					if(clothData[i + 18] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 18]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES5: {

				drawTitle(game.lang.clothes+" 5");

				for(int i = 0; i < 6; i++) {
					if(clothData[i + 24] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 24]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES6: {

				drawTitle(game.lang.clothes+" 6");

				for(int i = 0; i < 6; i++) {
					if(clothData[i + 30] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 30]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES7: {

				drawTitle(game.lang.clothes+" 7");

				for(int i = 0; i < 6; i++) {
					if(clothData[i + 36] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 36]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES8: {

				drawTitle(game.lang.clothes+" 8");

				for(int i = 0; i < 6; i++) {
					if(clothData[i + 42] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 42]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES9: {

				drawTitle(game.lang.clothes+" 9");

				for(int i = 0; i < 6; i++) {
					if(clothData[i + 48] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 48]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_CLOTHES10: {

				drawTitle(game.lang.clothes+" 10");

				for(int i = 0; i < 4; i++) {
					if(clothData[i + 54] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(CLOTH_COST[i + 54]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_ROOMS3: {

				drawTitle(game.lang.rooms+" 3");
				
				for(int i = 0; i < 6; i++) {
					// For slots 4 and 5 the check compares the background with ids 16 and 17, and
					// the price shows only while those ids are unowned in roomData.
					if(game.background == i + 12) {
						batch.draw(assets.checkR, SLOTX_PRICE[i] + 27, SLOTY_PRICE[i] - 30, assets.w(assets.checkR), assets.h(assets.checkR));
					}
					else if(roomData[i + 12] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(ROOMS_COST[i + 12]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_ROOMS4: {

				drawTitle(game.lang.rooms+" 4");

				for(int i = 0; i < 2; i++) {
					if(game.background == i + 18) {
						batch.draw(assets.checkR, SLOTX_PRICE[i] + 27, SLOTY_PRICE[i] - 30, assets.w(assets.checkR), assets.h(assets.checkR));
					}
					else if(roomData[i + 18] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(ROOMS_COST[i + 18]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_SOUNDS: {

				drawTitle(game.lang.sounds+" 1");

				for(int i = 0; i < 6; i++) {
					if(soundData[i] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(SOUND_COST[i]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
			case SCREEN_SOUNDS2: {

				drawTitle(game.lang.sounds+" 2");

				for(int i = 0; i < 4; i++) {
					if(soundData[i + 6] == 0) {
						assets.font.drawWrapped(batch, Integer.toString(SOUND_COST[i + 6]), SLOTX_PRICE[i], SLOTY_PRICE[i], PRICE_WIDTH, HAlignment.CENTER);
					}
				}
			}
			break;
		}
	}

	/**
	 * Draws the centered title across the full 480 width at scale 1.1, then puts the scale back to
	 * 0.9 so later price text keeps its size.
	 */
	public void drawTitle(String text) {

		assets.font.setScale(1.1f);
		assets.font.drawWrapped(batch, text, 0, Shop.SHOP_TITLE_Y, 480, HAlignment.CENTER);
		assets.font.setScale(0.9f);
	}
}
