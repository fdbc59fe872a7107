/*
 * Runs a tap-to-smash minigame in which bees fly in from beyond the left or right screen edge
 * toward the flower at (243,334), and every bee that arrives eats the five flower sprites one at a
 * time; the round ends when all five are gone. Each frame, update() draws the scene and runs the
 * logic of one of three screens: instructions, play, or game over. The inner Bee and Smash classes
 * share the outer batch, assets, delta and counters. newGame() must run before play, because it
 * resets the flowers, counters and lists and queues the first spawn.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class FlowerGame {

	/**
	 * Alpha lost per second for each eating bee; for example, 2 bees at delta 0.02 remove 0.044
	 * per frame, so a full flower lasts about 0.45 s.
	 */
	protected static final float FLOWER_EATING_VELOCITY = 1.1f;
	public boolean active;
	private boolean instructions;
	private int flowers;
	private int bees;
	private int beesEating;
	/**
	 * The alphas run from 1 (whole) to 0 (eaten); delta keeps this frame's step for eatFlowers,
	 * Bee and Smash, which take no argument.
	 */
	float flower0A,flower1A,flower2A,flower3A,flower4A,delta;
	Random gen = new Random();
	private int score;
	/**
	 * Seconds until the next spawn; it only counts down while fewer than 7 live bees exist, so
	 * spawning pauses at that cap.
	 */
	float spawnBeeCD;
	private boolean gameOver;

	/**
	 * Tap targets in the 480x800 virtual space, shared by the instructions and game-over screens.
	 */
	Circle playCircle = new Circle(344,280,60);
	Circle exitCircle = new Circle(133,280,60);
	
	ArrayList<Bee> beeArray = new ArrayList<Bee>();
	/**
	 * Removals are buffered here and applied after the loop, since removing from beeArray while
	 * iterating it with for-each would throw ConcurrentModificationException.
	 */
	ArrayList<Bee> toBeRemoved = new ArrayList<Bee>();
	ArrayList<Smash> smashArray = new ArrayList<Smash>();
	ArrayList<Smash> smashToBeRemoved = new ArrayList<Smash>();
	
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	
	FlowerGame(RenderGame game, SpriteBatch batch, AssetLoader assets){
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		instructions = true;
	}
	
	/**
	 * Only returns to the instructions screen; bees and flowers are cleared later by newGame().
	 */
	public void reset(){
		instructions = true;
		gameOver = false;
	}
	
	public void newGame(){
		instructions = false;
		gameOver = false;
		score = 0;
		beesEating = 0;
		// flowers counts flowers not yet eaten and goes down once as each alpha passes below 0.
		flower0A = 1;	flower1A = 1;	flower2A = 1;	flower3A = 1;	flower4A = 1; flowers = 5;
		bees = 0;
		beeArray.clear();
		toBeRemoved.clear();
		smashArray.clear();
		smashToBeRemoved.clear();
		spawnBee();
	}
	
	public void spawnBee(){
		// The next gap is 0.4 to 0.9 s; x lies in [-100,-50) on the left or [530,580) on the
		// right, and y in [30,730), so bees start offscreen at either side.
		spawnBeeCD = 0.4f + 0.5f*gen.nextFloat();
		float x = gen.nextFloat()*50-100;
		if(gen.nextInt(2)==0){
			x = gen.nextFloat()*50+530;
		}
		float y = gen.nextFloat()*700+30;
		beeArray.add(new Bee(x,y));
		bees++;
	}

	public void update(float delta) {
		this.delta = delta;
		// Maps screen pixels to the 480x800 space with y flipped; on a 960x1600 screen a touch at
		// (480,400) becomes (240,600).
		float x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		float y = (Gdx.graphics.getHeight() - Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		boolean justTouched = Gdx.input.justTouched();
		
		// Opened here, so every branch below must end the batch before returning.
		batch.begin();
		batch.disableBlending();
		batch.draw(assets.flowerBk, 0, 0, 480, 800);
		batch.enableBlending();
		
		//go back to pou screen
		if(Gdx.input.isKeyPressed(Input.Keys.BACK)&&game.delay<0){
			dispose();
			game.delay = 0.2f;
		}
		
		if(instructions){ //tutorial screen
			batch.draw(assets.shopR, -5, 152,assets.w(assets.shopR), assets.h(assets.shopR));
			assets.font.setScale(0.8f);
			assets.font.drawWrapped(batch, game.lang.flower_instr, 20, 638, 446, HAlignment.CENTER);
			if(justTouched){
				if(playCircle.contains(x,y))
					newGame();
				if(exitCircle.contains(x,y))
					dispose();
			}
			batch.end();
		}
		else{
			if(!gameOver){
				
				//spawn bee if not enough are onscreen
				if(spawnBeeCD>=0&&bees<7){
					spawnBeeCD -= delta;
					if(spawnBeeCD<0)
						spawnBee();
				}
				
				assets.font.setScale(0.9f);
				assets.font.setColor(1, 1, 1, 1);
				assets.font.drawWrapped(batch, game.lang.score+score, 0, 40, 470, HAlignment.CENTER);
				assets.font.setColor(0,0,0,1);
				
				batch.end();
				
				//lose game
				if(flowers<=0){
					gameOver = true;
					if(game.soundOn){
						if(score>50){
							assets.victory_game.play();
						}
						else
							assets.lose_game.play();
					}
				}
				
				batch.begin(); //draw flowers
				// setColor persists across draws, so each flower gets its own alpha and the tint
				// is reset to opaque before the center.
				if(flower0A>0){ //draw flowers that are not all eaten
					batch.setColor(1, 1, 1, flower0A);
					batch.draw(assets.flower0R, 209,357, assets.w(assets.flower0R),assets.h(assets.flower0R));
				}
				if(flower1A>0){
					batch.setColor(1, 1, 1, flower1A);
					batch.draw(assets.flower1R, 263,321, assets.w(assets.flower1R),assets.h(assets.flower1R));
				}
				if(flower2A>0){
					batch.setColor(1, 1, 1, flower2A);
					batch.draw(assets.flower2R, 245,251, assets.w(assets.flower2R),assets.h(assets.flower2R));
				}
				if(flower3A>0){
					batch.setColor(1, 1, 1, flower3A);
					batch.draw(assets.flower3R, 174,252, assets.w(assets.flower3R),assets.h(assets.flower3R));	
				}
				if(flower4A>0){
					batch.setColor(1, 1, 1, flower4A);
					batch.draw(assets.flower4R, 154,319, assets.w(assets.flower4R),assets.h(assets.flower4R));
				}
				//draw flower center
				batch.setColor(1, 1, 1, 1);
				batch.draw(assets.flowerCenterR, 207,298, assets.w(assets.flowerCenterR),assets.h(assets.flowerCenterR));
					
				eatFlowers(); //reduce flower transparency if bees eating
				
				for(Bee bee:beeArray){ //draw bees, check for smashes
					bee.update();
					bee.draw();
					
					//bee kill
					if(justTouched&&bee.bounds.contains(x,y)&&bee.alive){
						smashArray.add(new Smash(x,y));
						if(game.soundOn)
							assets.bee_smack.play(0.7f);
						if(bee.eating)
							beesEating--;
						bee.kill();
						// One bee a tap; the others still move and draw this frame.
						justTouched = false;
					}
					
					//mark bees for removal that went offscreen
					if(bee.pos.y<=-50){
						toBeRemoved.add(bee);
					}
					
				}
				
				if(toBeRemoved.size()>0){ //remove bees offscreen
					for(Bee removeBee:toBeRemoved)
						beeArray.remove(removeBee);
					toBeRemoved.clear();
				}
				
				for(Smash smash:smashArray){ //draw smashed texture 
					smash.update();
					smash.draw();
					// A smash fades out over one second, since its alpha loses delta per frame.
					if(smash.alpha <= 0){
						smashToBeRemoved.add(smash);
					}
				}
				
				if(smashToBeRemoved.size()>0){
					for(Smash removeSmash:smashToBeRemoved)
						smashArray.remove(removeSmash);
					smashToBeRemoved.clear();
				}
					
				batch.end();
			}
			else{ //game over screen
				batch.draw(assets.shopR, -5, 152,assets.w(assets.shopR), assets.h(assets.shopR));
				assets.font.setScale(0.9f);
				assets.font.drawWrapped(batch, game.lang.flower_go+score, 35, 632, 412, HAlignment.CENTER);
				if(justTouched){
					if(playCircle.contains(x,y))
						newGame();
					if(exitCircle.contains(x,y))
						dispose();
				}
				batch.end();
			}
		}
	}

	/**
	 * Only the first uneaten flower, in order 0 to 4, loses alpha. An overshoot is clamped rather
	 * than carried over: an alpha of 0.02 minus 0.044 becomes 0, flowers goes from 5 to 4, and
	 * flower 1 starts on the next frame.
	 */
	public void eatFlowers() {
		if(beesEating>0){
			if(flower0A>0){
				flower0A -= delta*beesEating*FLOWER_EATING_VELOCITY;
				if(flower0A<0){
					flowers--;
					flower0A = 0;
				}
			}
			else if(flower1A>0){
				flower1A -= delta*beesEating*FLOWER_EATING_VELOCITY;
				if(flower1A<0){
					flowers--;
					flower1A = 0;
				}
			}
			else if(flower2A>0){
				flower2A -= delta*beesEating*FLOWER_EATING_VELOCITY;
				if(flower2A<0){
					flowers--;
					flower2A = 0;
				}
			}
			else if(flower3A>0){
				flower3A -= delta*beesEating*FLOWER_EATING_VELOCITY;
				if(flower3A<0){
					flowers--;
					flower3A = 0;
				}
			}
			else if(flower4A>0){
				flower4A -= delta*beesEating*FLOWER_EATING_VELOCITY;
				if(flower4A<0){
					flowers--;
					flower4A = 0;
				}
			}
		}
	}
	
	/**
	 * Leaves the minigame by clearing active, then restores the shop screen, background and normal
	 * music.
	 */
	public void dispose() {
		active = false;
		game.shop.loadScreen(-1);
		assets.loadFlowerGame(false);
		assets.loadBackground(game.background);
		assets.loadMusic(Game.MUSIC_NORMAL);
		game.showInterstitial();
	}
	
	/**
	 * Fading mark left where a bee was tapped.
	 */
	private class Smash{
		Vector2 pos = new Vector2();
		float alpha;
		TextureRegion texture = assets.flowerSmackR;
		
		Smash(float x, float y){
			pos.set(x, y);
			alpha = 1;
		}
		
		public void update(){
			alpha -= delta;
			if(alpha<0)
				alpha = 0;
		}
		
		public void draw(){
			batch.setColor(1, 1, 1, alpha);
			// Centered on the tap point; the tint is reset so later draws are not faded.
			batch.draw(texture, pos.x - assets.w(texture)/2, pos.y - assets.h(texture)/2,assets.w(texture), assets.h(texture));
			batch.setColor(1, 1, 1, 1);
		}
	}
	
	private class Bee{
		/**
		 * Flaps every 0.1 s by switching between beeR[0] and beeR[1] through nextT; flapping stops
		 * once the bee eats.
		 */
		float changeT = 0.1f;
		int nextT;
		Vector2 pos = new Vector2();
		Circle bounds = new Circle();
		float angleToFly;
		int textureInv;
		float speed;
		boolean eating;
		boolean alive = true;
		
		TextureRegion texture = assets.beeR[0];
	
		Bee(float x, float y){
			pos.set(x, y);
			// atan2 gives the direction from the center to the bee, and adding PI turns it around;
			// a bee at (-75,334) gets PI+PI, so it heads along +x.
			angleToFly = MathUtils.atan2(y-334, x-243) + MathUtils.PI;
			// Bees from the left get -1, which mirrors the sprite in draw().
			if(x<240) textureInv = -1; else textureInv = 1;
			
			bounds.set(pos.x, pos.y, 45);
			// Speed is 120 to 299 px/s.
			speed = gen.nextInt(180)+120;
		}
		
		/**
		 * A kill gives 3 coins, 3 points and a small fun increase, and swaps in the dead texture
		 * that update() then drops downward.
		 */
		public void kill(){
			texture = assets.beeDeadR;
			bees--;
			alive = false;
			game.coins+=3;
			score+=3;
			game.bars.modifyFun(0.03f);
		}
		
		public void update(){
			if(!alive){
				pos.y -= delta*300;
			}
			else{
				if(changeT>0&&!eating){ //animate bee
					changeT -= delta;
					if(changeT<=0){
						changeT = 0.1f;
						texture = assets.beeR[nextT];
						if(nextT==1) nextT = 0; else nextT = 1;
					}
				}
				
				// Within one step of the center counts as arrived, so a fast bee can't fly past it.
				if(pos.dst(243, 334)>Math.max(5, delta*speed)){ //make bee go towards flowers
					// The heading is fixed at construction, so each bee flies a straight line to
					// the center.
					pos.x += MathUtils.cos(angleToFly)*delta*speed;
					pos.y += MathUtils.sin(angleToFly)*delta*speed;
				}
				else if(!eating){ //bee near flowers
					// The eating flag makes sure each bee adds to beesEating only once.
					eating = true;
					beesEating++;
				}
				
				// The tap area follows the bee with a radius of 45.
				bounds.set(pos.x,pos.y,45);
			}
		}
		
		public void draw(){
			// With textureInv -1 the width is negative and the x offset flips sign, so the
			// mirrored sprite spans x+w/2 back to x-w/2 and stays centered.
			batch.draw(texture, pos.x - assets.w(texture)/2*(textureInv),pos.y - assets.h(texture)/2, assets.w(texture)*(textureInv), assets.h(texture));
		}
	}
}
