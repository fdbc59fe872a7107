/*
 * Serves as the libGDX application entry: create() builds the language, downloader, assets,
 * preferences, batch and 480x800 camera, then hands them to RenderGame. render() first polls asset
 * loading, then switches to the running state. While running, each frame checks coin purchases
 * once, fades the music in, may show a downloaded custom ad, updates RenderGame, and draws the
 * main scene only when no minigame is active. Custom ad parts report in through customAdLoaded();
 * a ready image becomes a full-screen overlay that pauses updates, and otherwise ready text is
 * shown as a confirm dialog.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Game implements ApplicationListener {

	/**
	 * Music ids passed to assets.loadMusic; FlowerGame requests MUSIC_NORMAL on exit.
	 */
	protected static final int MUSIC_BEE = 1, MUSIC_BOAT = 2, MUSIC_JUMP = 3, MUSIC_CAR = 4, MUSIC_NORMAL = 0; 
	protected static final boolean GOOGLE_PLAY = true;
	/**
	 * Debounces the back key; it is set to 0.5 s when the exit dialog opens so one press doesn't
	 * open several.
	 */
	private float delay;
	protected static final int STATE_LOADING = 0, STATE_RUNNING = 1;
	
	RenderGame rendergame;
	AssetLoader assets;
	OrthographicCamera cam;
	Preferences prefs;
	SpriteBatch batch;
	Language lang;
	Downloader downloader;
	String language;
	Random gen = new Random();
	private float x,y;
	private boolean enteringName;
	/**
	 * No custom ad is offered during the first 1.5 s of the running state.
	 */
	private float promptTimer = 1.5f;
	private boolean justTouched;
	/**
	 * Cleared only once the purchase check has actually run.
	 */
	private boolean checkForIAP = true;
	
	private Communicator communicator;
	private boolean displayCustom;
	private boolean customImageReady;
	private boolean customPackageReady;
	private boolean customTextReady;
	
	/**
	 * Covers x 64 to 414 and y 100 to 692; taps inside customAdCircle near its top-right corner
	 * count as closing rather than accepting.
	 */
	Rectangle customAdRect = new Rectangle(64, 100, 400-50, 692-100);
	Circle customAdCircle = new Circle(397,681,40);
	
	int state = STATE_LOADING;
	
	Game(Communicator communicator){
		this.communicator = communicator;

	}
	
	@Override
	public void create() {
		// Back and menu are caught so the game handles them, for example with the exit
		// confirmation below.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		language = communicator.language(); //get device language
		lang = new Language(language);
		downloader = new Downloader(this);
		assets = new AssetLoader(this);
		prefs = Gdx.app.getPreferences("frojopet");
		
		batch = new SpriteBatch();

		cam = new OrthographicCamera();
		// All touch math and drawing here use this 480x800 virtual space.
		cam.setToOrtho(false, 480, 800);
		batch.setProjectionMatrix(cam.combined);
		
		rendergame = new RenderGame(communicator, assets, prefs, batch,lang, cam);
	}
	
	/**
	 * The dialog is asynchronous; enteringName holds back custom ads until either callback clears
	 * it.
	 */
	public void setName(){
		enteringName = true;
		Gdx.input.getTextInput(new Input.TextInputListener() { //gets name
			@Override
			public void input(String text) {
				// An entry of 11 or more characters keeps its first 10.
				if (text.length() > 10) //limits name to 10 letters
					text = text.substring(0, 10);
				rendergame.name = text;
				prefs.putString("name", text); //saves changes
				prefs.flush();
				enteringName = false;
			}
			@Override
			public void canceled() { //user didn't input name - save default
				rendergame.name = "Cuddles";
				prefs.putString("name", "Cuddles");
				prefs.flush();
				enteringName = false;
			}
		}, lang.name_pet, "Cuddles");
	}

	@Override
	public void render() {
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		
		// The frame step is capped at 0.04 s, so after a stall the game advances only that much in
		// one frame.
		float delta = Math.min(0.04f, Gdx.graphics.getDeltaTime());
		//clear screen
		if (Gdx.graphics.isGL20Available()){
			Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1);
			Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		}
		else if (Gdx.graphics.isGL11Available()){
			Gdx.graphics.getGL11().glClearColor(0, 0, 0, 1);
			Gdx.graphics.getGL11().glClear(GL20.GL_COLOR_BUFFER_BIT);
		}
		else{
			Gdx.graphics.getGL10().glClearColor(0, 0, 0, 1);
			Gdx.graphics.getGL10().glClear(GL20.GL_COLOR_BUFFER_BIT);
		}
		
		// Counts down only until it passes below 0, so it never drifts far negative.
		if(delay>=0) delay -= delta;
		
		if(state == STATE_RUNNING){ //update and draw
			// If billing is unsupported or the communicator stays busy, the check stays pending
			// and is retried each frame.
			if(checkForIAP&&communicator.billingSupported()&&!communicator.isBusy()){ //checks if coins were bought (needs communicator update first)
				if(communicator.hasPurchasedCoins()){
					rendergame.coins += 10000;
				}
				checkForIAP = false;
			}
			if(assets.activeMusic!=null){ //ensures current music plays fading in and is stopped
				// Volume rises by delta/10 per frame, so 0 to 0.4 takes about 4 s; it is then
				// clamped to 0.4.
				if(rendergame.musicOn&&assets.activeMusic.getVolume()<0.4f){
					assets.activeMusic.setVolume(assets.activeMusic.getVolume()+delta/10);
					if(assets.activeMusic.getVolume()>0.4f)
						assets.activeMusic.setVolume(0.4f);
				}
				if(rendergame.musicOn&&!assets.activeMusic.isPlaying())
					assets.activeMusic.play();
				if(!rendergame.musicOn&&assets.activeMusic.isPlaying())
					assets.activeMusic.pause();
			}
			
			//play custom ad if downloaded/loaded
			if(promptTimer>0) promptTimer -= delta;
			
			// The ad needs its package, no open name dialog, an elapsed prompt timer, and a
			// package not stored in prefs, which is set after an accepted ad. Off desktop it must
			// also not be this app's own package. The flags are cleared afterward, so one download
			// is used once.
			if(customPackageReady&&!enteringName&&promptTimer<=0&&!prefs.contains(downloader.packageName
					)&&(Gdx.app.getType() == Application.ApplicationType.Desktop||!downloader.packageName.equals(communicator.getPackage()))){ //do not load ads of same app or shown
				communicator.showAds(false);
				if(customImageReady){ //priority
					displayCustom = true;
				}
				else if(customTextReady){ 
					showDownloadPrompt();
				}
				
				customImageReady = false;
				customTextReady = false;
				customPackageReady = false;
			}
			
			if(rendergame.adTimer>=0)
				rendergame.adTimer -= delta;
			
			// While the overlay shows, RenderGame isn't updated, which pauses the game.
			if(!displayCustom) //game not paused
				rendergame.update(delta);
			
			// When any minigame is active, the main scene isn't drawn here and the main music is
			// paused.
			if(!rendergame.carGame.active&&!rendergame.jumpingGame.active
					&&!rendergame.memoryGame.active&&!rendergame.pongGame.active
					&&!rendergame.spaceGame.active&&!rendergame.flowerGame.active
					&&!rendergame.boatGame.active&&!rendergame.mathGame.active
					&&!rendergame.basketGame.active&&!rendergame.skiGame.active){ //mini games not active
				batch.begin();
				rendergame.draw();
				batch.end();
				
				if(!displayCustom&&Gdx.input.isKeyPressed(Input.Keys.BACK)&&delay<0&&
						rendergame.delay<0){ //Exit confirmation
					delay = 0.5f;
					communicator.confirm(new ConfirmInterface(){
						@Override
						public void yes() { //exits the app
							Gdx.app.exit();
						}
						@Override
						public void no() {}
					}, lang.exit);
				}
				
				if(rendergame.takingPic){ //screenshot, then shows optional sharing
					batch.begin();
					assets.font.setScale(0.8f,0.8f);
					assets.font.drawWrapped(batch, "Moy - Virtual Pet Game\nDownload @ Google Play!", 0, 785, 480, BitmapFont.HAlignment.CENTER);
					batch.end();
					// Only a photo that was saved is shared, never an older one.
					boolean saved = rendergame.takeSS();
					rendergame.takingPic = false;
					if(saved) communicator.share();
				}
			}
			else if(assets.music.isPlaying()){ //pause main music while a mini game runs
				assets.music.pause();
			}
			
			//render Custom ad
			if(displayCustom){
				batch.begin();
				renderCustomAd();
				batch.end();
			}
			
		}
		else if(state == STATE_LOADING){
			// Called each loading frame until assets report done.
			assets.update();
			if(assets.done){ 
				if(!prefs.contains("name")){ //get name for pet
					setName();
				}
				
				// The name dialog is asynchronous, so the state switches to running while it is
				// still open.
				rendergame.customInitiate(); //load custom ad
				state = STATE_RUNNING;
			}
		}
	}

	/**
	 * Any tap closes the overlay; a tap inside the rectangle but outside the close circle gives
	 * 1000 coins, stores the package so it isn't offered again, and opens its store page.
	 */
	public void renderCustomAd(){
		batch.setColor(1,1,1,1);
		batch.draw(assets.blackR, 0, 0, 480, 800);
		// The ad image is drawn at 1.6 times its size.
		batch.draw(downloader.customAdR, 40, 88, assets.w(downloader.customAdR)*1.6f, assets.h(downloader.customAdR)*1.6f);
		if(justTouched){
			if(customAdRect.contains(x, y)&&!customAdCircle.contains(x, y)){
				prefs.putBoolean(downloader.packageName, true);
				rendergame.coins += 1000;
				displayCustom = false;
				downloader.dispose();
				communicator.showAds(true);
				communicator.openURL("market://details?id=" + downloader.packageName);
			}
			else{
				communicator.showAds(true);
				displayCustom = false;
				downloader.dispose();
			}
		}
	}

	public void showDownloadPrompt(){ //show fallback prompt
		downloader.dispose();
		communicator.confirm(new ConfirmInterface(){
			@Override
			public void yes() { //opens the store page
				// Accepting gives the same reward and marks the package the same way as tapping
				// the image ad.
				prefs.putBoolean(downloader.packageName, true);
				rendergame.coins += 1000;
				communicator.showAds(true);
				communicator.openURL("market://details?id=" + downloader.packageName);
			}
			@Override
			public void no() {
				communicator.showAds(true);
			}
		}, downloader.promoText);
	}
	
	/**
	 * Type 0 marks the image, 1 the package and 2 the text as ready; other values are ignored.
	 */
	public void customAdLoaded(int type){ //called when a part of the custom ad is loaded
		if(type == 0)
			customImageReady = true;
		else if(type == 1)
			customPackageReady = true;
		else if(type == 2)
			customTextReady = true;
	}
	
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		// While assets are still loading, nothing is saved and no notification is set.
		if(state != STATE_LOADING){
			rendergame.saveData();
			if(assets.music.isPlaying())
				assets.music.pause();

			if(rendergame.notificationsOn){
				rendergame.bars.setNotification();
			}
			// A pending custom ad is dropped on pause rather than shown after resume, and the banner
			// it hid comes back.
			if(downloader!=null){
				if(displayCustom) communicator.showAds(true);
				downloader.dispose();
				displayCustom = false;
			}
		}
	}

	@Override
	public void resume() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
	}

	@Override
	public void dispose() {
		assets.dispose();
		batch.dispose();
	}

}
