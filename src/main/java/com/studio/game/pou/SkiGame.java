/*
 * Runs a ski minigame in which Moy slides sideways at a fixed height while stones, trees, cabins
 * and treasures rise from below the screen toward him. A single update call per frame reads input,
 * advances all state and draws, inside one batch begin/end pair. Play moves through three states:
 * instructions (set by reset), play (started by newGame from a button), and game over. The inner
 * Debris objects read the outer frame delta, assets and batch, so update must store delta before
 * it updates them. dispose leaves the minigame and hands control and assets back to the main game.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class SkiGame {
	
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	
	public boolean active;
	
	/**
	 * Collision code only tests for TYPE_DEBRIS; any other type is treated as a collectible.
	 */
	protected static final int TYPE_DEBRIS = 0;
	protected static final int TYPE_TREASURE = 3;
	
	/**
	 * Pixels per second shared by the snow tiles and the debris, so objects look fixed on the
	 * scrolling slope.
	 */
	protected static final float SNOW_SPEED = 400;
	/**
	 * The two 800-tall tiles start 800 apart, so together they always cover the 800-pixel screen
	 * while one wraps.
	 */
	private float snow0; // background snow position 0
	private float snow1 = -800; // background snow position 1
	
	private boolean instructions; // if in the instruction menu
	private boolean gameOver; // if Moy has died
	private int lives;
	private int score;
	
	// Moy
	Vector2 pos = new Vector2();
	Random gen = new Random();
	Circle moyCollider = new Circle();
	
	// menu button sensors
	Circle playCircle = new Circle(344, 280, 60);
	Circle exitCircle = new Circle(133, 280, 60);
	
	/**
	 * Seconds until the next spawn. spawnDebris sets it back to a positive value.
	 */
	private float spawnDebrisCD;
	/**
	 * Stored each frame so that Debris.update, which takes no arguments, can read it.
	 */
	private float delta;
	private float hSpeed;
	
	ArrayList<Debris> debrisArray = new ArrayList<Debris>();
	/**
	 * Finished objects are gathered here and removed after the loop, because removing from
	 * debrisArray inside its for-each loop would throw ConcurrentModificationException.
	 */
	ArrayList<Debris> toBeRemoved = new ArrayList<Debris>();
	
	SkiGame(RenderGame game, SpriteBatch batch, AssetLoader assets){
		this.batch = batch;
		this.game = game;
		this.assets = assets;
	}
	
	public void newGame(){
		instructions = false;
		gameOver = false;
		
		pos.x = 240;
		pos.y = 600;
		debrisArray.clear();
		toBeRemoved.clear();
		spawnDebrisCD = 1f;
		score = 0;
		lives = 3;
		
		moyCollider.set(pos.x, pos.y, 20);
	}
	
	public void spawnDebris(){		
		// The next spawn comes after 0.5 to 0.8 seconds, and the main object's x falls between 80
		// and 400.
		spawnDebrisCD = .5f + gen.nextFloat() * .3f;
		float x = 80 + gen.nextFloat() * 320;
		TextureRegion texture = assets.skiStoneR;
		int type = TYPE_DEBRIS;
		
		// r chooses the object: 0 is a stone, 1 a tree, 2 a treasure and 3 a cabin. For 0 or 1,
		// half the time a companion stone or tree goes on the other side. For example, with x =
		// 300 the companion lands at 300 minus (0 to 220 plus the tree width), 150 to 250 below
		// the screen.
		int r = gen.nextInt(4);
		
		if (r == 0){
			if(gen.nextInt(2) == 0){
				if (x > 240){
					debrisArray.add(new Debris(x - (gen.nextFloat()*220 + assets.w(assets.skiTreeR)), -150 - gen.nextFloat()*100 , type, texture));
				}
				else {
					debrisArray.add(new Debris(x + (gen.nextFloat()*220 + assets.w(assets.skiTreeR)), -150 - gen.nextFloat()*100 , type, texture));
				}
			}
		}
		if (r == 1){
			texture = assets.skiTreeR;
			if(gen.nextInt(2) == 0){
				if (x > 240){
					debrisArray.add(new Debris(x - (gen.nextFloat()*220 + assets.w(assets.skiTreeR)), -150 - gen.nextFloat()*100 , type, texture));
				}
				else {
					debrisArray.add(new Debris(x + (gen.nextFloat()*220 + assets.w(assets.skiTreeR)), -150 - gen.nextFloat()*100 , type, texture));
				}
			}
		}
		else if (r == 2){
			x = 100 + gen.nextFloat() * 280;
			type = TYPE_TREASURE;
			texture = assets.skiTreasureR;
		}
		else if (r == 3){
			texture = assets.skiCabinR;
		}
		
		// The main object is always added, on top of any companion.
		debrisArray.add(new Debris(x, -150, type, texture));
	}
	
	public void update(float delta){
		this.delta = delta;
		
		// screen touch
		float x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		float y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		boolean justTouched = Gdx.input.justTouched();
		
		if(Gdx.app.getType() == Application.ApplicationType.Desktop){
			if(justTouched){
				System.out.println("x: " + x + " y: " + y);
			}
		}
		
		// exit game using back button on phone
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0){
			active = false;
			dispose();
			game.delay = .2f;
		}
		
		batch.begin();
		
		// snow
		batch.disableBlending();
			batch.draw(assets.skiBk, 0, snow0, 480, 800);
			batch.draw(assets.skiBk, 0, snow1, 480, 800);
		batch.enableBlending();
		
		// exit game using back button on phone
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0){
			dispose();
			game.delay = .2f;
		}
		
		if (instructions){ // instructions menu
			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			
			assets.font.setScale(.8f);
			assets.font.drawWrapped(batch, game.lang.ski_instr, 35, 622,  412,BitmapFont.HAlignment.CENTER);
			
			// buttons
			if (justTouched){
				if (playCircle.contains(x, y)){
					newGame();				
				}
				if (exitCircle.contains(x, y)){
					dispose();
				}
			}
			batch.end();
		}
		else {
			if(!gameOver){ // in game
				// get input
				if(Gdx.app.getType() == Application.ApplicationType.Desktop){
					if (Gdx.input.isKeyPressed(Keys.LEFT)){
						hSpeed = -380;
					}
					else if (Gdx.input.isKeyPressed(Keys.RIGHT)){
						hSpeed = 380;
					}
					else {
						hSpeed = 0;
					}
				}
				else{
					hSpeed = -110 * Gdx.input.getAccelerometerX();
				}
				pos.x += hSpeed * delta;
				moyCollider.set(pos.x, pos.y, 20);
				
				// stay on the slope
				if (pos.x < 30){
					pos.x = 30;
				}
				if (pos.x > 450){
					pos.x = 450;
				}
				
				// spawn debris
				if (spawnDebrisCD >= 0){
					spawnDebrisCD -= delta;
					if (spawnDebrisCD < 0){
						spawnDebris();
					}
				}
				
				// update debris
				for(Debris d: debrisArray){
					d.update();
					d.draw();
					
					// check against moy
					if (Intersector.overlaps(moyCollider, d.bounds)){
						if (d.type == TYPE_DEBRIS){
							lives--;
							if (game.soundOn) assets.boat_collision.play(.7f);
							if (lives <= 0){
								gameOver = true;
								if (game.soundOn){
									if (score > 50) assets.victory_game.play(.7f);
									else assets.lose_game.play(.7f);
								}															
							}				
						}
						else{
							if (game.soundOn) assets.boat_treasure.play(.3f);
							// A treasure adds 10 to the round score and to the shared coins, and
							// raises the fun bar.
							score+= 10;
							game.coins += 10;
							
							game.bars.modifyFun(.05f);
						}
						d.active = false;
					}
					
					// hit or too far along
					if (!d.active){
						toBeRemoved.add(d);
					}
				}
				
				// removed unused debris
				if (toBeRemoved.size() > 0){
					for (Debris d: toBeRemoved){
						debrisArray.remove(d);
					}
					toBeRemoved.clear();
				}
				
				// draw moy in pos
				batch.draw(assets.skiMoyR, pos.x - assets.w(assets.skiMoyR)/2, pos.y - assets.h(assets.skiMoyR)/2, assets.w(assets.skiMoyR)/2, assets.h(assets.skiMoyR)/2, assets.w(assets.skiMoyR), assets.h(assets.skiMoyR), 1, 1, hSpeed/10);
				
				// rolling background
				snow0 += SNOW_SPEED * delta;
				snow1 += SNOW_SPEED * delta;
				
				// A tile that has passed 800 moves back 1600, which places it directly below the
				// other tile.
				if (snow0 >= 800){
					snow0-= 1600;
				}
				if (snow1 >= 800){
					snow1-= 1600;
				}
				
				// score and lives
				assets.font.setScale(1f);
				assets.font.drawWrapped(batch, game.lang.score + score, 0, 35, 475, BitmapFont.HAlignment.RIGHT);
				
				// Lives are drawn as semi-transparent icons 50 px apart. The colour is reset
				// afterwards so later draws are not tinted.
				batch.setColor(1, 1, 1, .7f);
				for (int i = 0; i < lives; i++){
					batch.draw(assets.lifeR, i*50 + 5, 8, assets.w(assets.lifeR), assets.h(assets.lifeR));
				}
				batch.setColor(1, 1, 1, 1);
				
				batch.end();
			}
			else{ // if moy lost all lives
				// end game menu
				batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
				
				assets.font.setScale(.9f);
				assets.font.drawWrapped(batch, game.lang.default_go + Integer.toString(score), 30, 600,  415,BitmapFont.HAlignment.CENTER);
				
				// buttons
				if (justTouched){
					if (playCircle.contains(x, y)){
						newGame();				
					}
					if (exitCircle.contains(x, y)){
						dispose();
					}
				}
				batch.end();
			}
		}
	}
	
	/**
	 * A scrolling obstacle or collectible whose bounds are kept centred on pos, matching how it is
	 * drawn.
	 */
	private class Debris {
		Vector2 pos = new Vector2();
		Rectangle bounds = new Rectangle();
		TextureRegion texture;
		int type;
		boolean active;
		
		Debris(float x, float y, int type, TextureRegion texture){
			this.texture = texture;
			this.type = type;
			pos.set(x, y);
			active = true;
			bounds.set(pos.x - assets.w(texture)/2, pos.y-assets.h(texture)/2, assets.w(texture), assets.h(texture));
		}
		
		public void update(){
			pos.y += delta * SNOW_SPEED;
			
			// Becomes inactive once its bottom edge has passed the top of the 800-high screen.
			if (pos.y > 800 + assets.h(texture)/2){
				active = false;
			}
			
			bounds.set(pos.x - assets.w(texture)/2, pos.y-assets.h(texture)/2, assets.w(texture), assets.h(texture));

		}
		
		public void draw(){
			batch.draw(texture, pos.x - assets.w(texture)/2, pos.y - assets.h(texture)/2, assets.w(texture), assets.h(texture));
		}
	}
	
	/**
	 * Marks the minigame inactive, unloads the ski assets, restores the main background and normal
	 * music, then asks the game to show an interstitial.
	 */
	public void dispose(){
		active = false;
		game.shop.loadScreen(-1);
		assets.loadSkiGame(false);
		assets.loadBackground(game.background);
		assets.loadMusic(Game.MUSIC_NORMAL);
		game.showInterstitial();
	}
	
	/**
	 * Only brings up the instructions. No play state is reset until the play button calls newGame.
	 */
	public void reset(){
		instructions = true;
	}
}
