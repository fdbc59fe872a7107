/*
 * Runs a vertical shooter minigame on a 480x800 virtual screen, driven by update() being called
 * once per frame with the frame time. Each call draws the background and then shows either the
 * instructions card, the game-over card, or the live round, where it reads input, counts down
 * spawn timers, moves the player and processes asteroids, enemies and shots in that order. The
 * inner Enemy, Shot and Asteroid classes share the outer batch, assets, random generator, the
 * delta stored by update() and the removal lists. Hits only mark objects for removal, and the
 * lists are pruned after all loops so none is changed while being iterated. dispose() leaves the
 * minigame by clearing active and reloading the shop screen, background and music.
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

public class SpaceGame {
	
	Random gen;
	RenderGame game;
	
	Circle playCircle;
	Circle exitCircle;
	
	Vector2 player;
	Rectangle playerRect;
	
	public boolean active;
	
	private int score;
	private int lives;
	private int enemies;
	/**
	 * Seconds left before the desktop space key may fire again; it is only decremented while zero
	 * or above.
	 */
	float shootCD;
	private boolean gameOver;
	private boolean instructions;
	float spawnEnemyCD;
	float spawnAsteroidCD;
	
	ArrayList<Enemy> enemyArray;
	ArrayList<Enemy> toBeRemoved;
	ArrayList<Shot> shotArray;
	ArrayList<Shot> shotToRemove;
	ArrayList<Asteroid> asteroidArray;
	ArrayList<Asteroid> aToRemove;
	
	float delta;
	float hSpeed;
	
	SpriteBatch batch;
	AssetLoader assets;
	
	/**
	 * Shot.type values: player shots move up and hurt enemies and asteroids, enemy shots move down
	 * and hurt the player.
	 */
	protected static final int SHOT_PLAYER=0;
	protected static final int SHOT_ENEMY=1;
	
	SpaceGame(RenderGame game, SpriteBatch batch,AssetLoader assets){
		
		gen=new Random();
		
		playCircle=new Circle (344,280,60);
		exitCircle=new Circle (133,280,60);
		
		player=new Vector2();
		playerRect=new Rectangle();
		
		enemyArray=new ArrayList<Enemy>();
		toBeRemoved=new ArrayList<Enemy>();
		shotArray=new ArrayList<Shot>();
		shotToRemove=new ArrayList<Shot>();
		
		asteroidArray=new ArrayList<SpaceGame.Asteroid>();
		aToRemove=new ArrayList<SpaceGame.Asteroid>();
		
		this.batch=batch;
		this.game=game;
		this.assets=assets;
		
		instructions=true;
	}
	
	public void reset(){
		
		instructions=true;
		gameOver=false;
	}
	
	public void newGame(){
		
		instructions=false;
		gameOver=false;
		
		player.set(240, 110);
		
		score=0;
		lives=4;
		
		hSpeed=0;
		
		enemies=0;
		enemyArray.clear();
		shotArray.clear();
		asteroidArray.clear();
		spawnEnemy();
	}
	
	public void spawnAsteroid(){
		
		// The next asteroid comes 0.8 to 2.3 seconds later.
		spawnAsteroidCD=0.8f+1.5f*gen.nextFloat();
		
		float x=gen.nextFloat()*400+40;
		asteroidArray.add(new Asteroid(x,900,assets.spaceAsteroidR));
	}
	
	public void spawnEnemy(){
		
		// The next enemy comes 1.4 to 3.2 seconds later; it starts above the screen at y 900, and
		// enemies counts it toward the cap of six.
		spawnEnemyCD=1.4f+1.8f*gen.nextFloat();
		
		float x=gen.nextFloat()*400+40;
		TextureRegion texture= assets.spaceEnemyR;
		int enemyType=0;
		if(gen.nextInt(2)==0){
			texture=assets.spaceEnemy1R;
			enemyType=1;
		}
		enemyArray.add(new Enemy(x,900,enemyType,texture));
		enemies++;
	}
	
	public void update(float delta){
		
		// Stored so the inner classes, which take no arguments in update(), move by this frame's
		// time.
		this.delta=delta;
		
		// map the pointer position onto the 480x800 virtual screen
		float x= Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		// Input y grows downward, so it is flipped. For example, in a 960x1600 window a touch at
		// (480, 400) maps to x 240 and y (1600-400)*800/1600 = 600.
		float y= (Gdx.graphics.getHeight() - Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		boolean justTouched= Gdx.input.justTouched();
		
		if(justTouched) System.out.println("x: "+x+" y: "+y);
		
		batch.begin();
		batch.disableBlending();
		batch.draw(assets.spaceBk, 0, 0,480,800);
		batch.enableBlending();
		
		// game.delay is set to 0.2 after handling so that a held back key does not trigger
		// dispose() again on the following frames.
		if(Gdx.input.isKeyPressed(Keys.BACK) && game.delay<0){
			
            dispose();

            game.delay=0.2f;
        }
		
		if(instructions){
			
			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			
			assets.font.setScale(0.8f);
			
			assets.font.drawWrapped(batch, game.lang.space_instr, 22, 632, 436,BitmapFont.HAlignment.CENTER);
			
			if(justTouched){
				
				if(playCircle.contains(x, y)){
				
					newGame();
				}
				
				if(exitCircle.contains(x, y)){
					
					dispose();
				}
			}
			
			batch.end();
			
		}else{
			
			if(gameOver){
				
			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			
			assets.font.setScale(0.9f);
			assets.font.drawWrapped(batch, game.lang.space_go+score, 35, 632, 412,BitmapFont.HAlignment.CENTER);
			
				if(justTouched){
					
					if(playCircle.contains(x, y)){
					
						newGame();
					}
					
					if(exitCircle.contains(x, y)){
						
						dispose();
					}
				}
				
				batch.end();
			}else{
				
				assets.font.setScale(1);
				assets.font.setColor(1,1,1,1);
				assets.font.drawWrapped(batch, game.lang.score+score , 0, 40, 470,BitmapFont.HAlignment.RIGHT);
				assets.font.setColor(0,0,0,1);
				// The batch is closed here and opened again below, so input, timers and movement
				// run with no batch open.
				batch.end();
				
				if(justTouched){
					// A touch fires at once with no cooldown; the space key on desktop waits for
					// shootCD, which gives one shot every 0.5 seconds.
					shotArray.add(new Shot(player.x,player.y+65,SHOT_PLAYER,assets.spacePlayerShotR));
				}if(Gdx.app.getType()==Application.ApplicationType.Desktop){
					if(shootCD>=0) shootCD-=delta;
					if(Gdx.input.isKeyPressed(Keys.SPACE) && shootCD<0){
						shootCD=0.5f;
						shotArray.add(new Shot(player.x, player.y+65, SHOT_PLAYER,assets.spacePlayerShotR));
					}
				}
				
				if(Gdx.app.getType()==Application.ApplicationType.Desktop){
					if(Gdx.input.isKeyPressed(Keys.LEFT)){
						hSpeed=-380;
					}else if(Gdx.input.isKeyPressed(Keys.RIGHT)){
						hSpeed=380;
					}else{
						hSpeed=0;
					}
				}else{
					// The tilt sets the speed directly and the sign is flipped. A reading of 2
					// gives -220 pixels per second, which moves the player left.
					hSpeed=Gdx.input.getAccelerometerX()*-110;
				}
				
				// While six enemies are alive the timer stops; it resumes once removals bring the
				// count down.
				if(spawnEnemyCD>=0 && enemies<6){
					spawnEnemyCD-=delta;
					if(spawnEnemyCD<0) spawnEnemy();
				}
				
				// The field starts at 0, so the first play frame already takes it below zero and
				// spawns an asteroid.
				if(spawnAsteroidCD>=0){
					
					spawnAsteroidCD-=delta;
					if(spawnAsteroidCD<0) spawnAsteroid();
				}
				
				
				player.x+=hSpeed*delta;
				playerRect.set(player.x-assets.w(assets.spacePlayerR)/2,player.y-assets.h(assets.spacePlayerR)/2, assets.w(assets.spacePlayerR),assets.h(assets.spacePlayerR));
				
				if(player.x<40) player.x=40;
				if(player.x>440) player.x=440;
				
				// Lives are checked before this frame's collisions. A hit that takes lives to zero
				// ends the round on the next frame, and since gameOver then selects the other
				// branch, the end sound plays once.
				if(lives<=0){
					gameOver=true;
					
					if(game.soundOn)
						if(score>50)
							assets.victory_game.play();
						else assets.lose_game.play();
				}
				
				batch.begin();
				for(int i=0; i<lives; i++){
					batch.setColor(1,1,1,0.6f);
					batch.draw(assets.spacePlayerR, 5+i*50, 10,assets.w(assets.spacePlayerR)*0.4f,assets.h(assets.spacePlayerR)*0.4f);
					batch.setColor(1,1,1,1);
				}
				
				for(Asteroid asteroid: asteroidArray){
					
					asteroid.draw();
					// Drawn before moving, so the sprite shows the position from the end of the
					// last frame.
					asteroid.update();
					
					if(asteroid.active){
						
						// A player hit costs one life and consumes the asteroid, which is marked
						// inactive so no shot can also score from it.
						if(Intersector.overlaps(asteroid.bounds,playerRect)){
							lives--;
							asteroid.active=false;
							aToRemove.add(asteroid);
							if(game.soundOn)assets.hit.play(0.7f);
							
						}
					}
					
					for(Shot s : shotArray){
						
						if (s.type==SHOT_PLAYER && s.active && asteroid.active){
							
							if(Intersector.overlaps(asteroid.bounds,s.bounds)){
								
								score+=2;
								game.coins+=2;
								game.bars.modifyFun(0.01f);
								asteroid.active=false;
								s.active=false;
								if(game.soundOn)assets.hit.play(0.7f);
								aToRemove.add(asteroid);
								shotToRemove.add(s);
							}	
						}							
					}
					
				}
				
				for(Enemy e : enemyArray){
					
					// update() runs before the inner shot loop because an enemy may add shots to
					// shotArray. Adding to the list during that loop would throw
					// ConcurrentModificationException.
					e.update();
					e.draw();
					
					// Health is tested before this frame's hits are applied, so an enemy shot down
					// to zero is removed on the next frame. Type 0 takes two hits and type 1 takes
					// four.
					if(e.health<=0) toBeRemoved.add(e);
					
					for(Shot s : shotArray){
					
						if(s.type==SHOT_PLAYER && s.active){
							
							if(Intersector.overlaps(s.bounds,e.bounds)){
								
								score+=2;
								game.coins+=2;
								game.bars.modifyFun(0.01f);
								if(game.soundOn)assets.hit.play(0.7f);
								e.health--;
								s.active=false;
								shotToRemove.add(s);
								
							}
						}
					}
				}
				
				for(Shot s : shotArray){
					
					s.draw();
					s.update();
					
					if(s.active){
						
						if(s.type==SHOT_ENEMY){
							
							if(Intersector.overlaps(playerRect, s.bounds)){
								
								if(game.soundOn)assets.hit.play(0.7f);
								lives--;
								s.active=false;
								shotToRemove.add(s);
							}
						}						
					}
				}
				
				batch.draw(assets.spacePlayerR,player.x-assets.w(assets.spacePlayerR)/2,player.y-assets.h(assets.spacePlayerR)/2,assets.w(assets.spacePlayerR),assets.h(assets.spacePlayerR));
				
				// A shot can be queued twice, for example by leaving the screen and hitting
				// something in the same frame. The second remove finds nothing and the list is
				// unchanged.
				if(shotToRemove.size()>0){
					
					for(Shot s: shotToRemove){
						shotArray.remove(s);
					}
					shotToRemove.clear();
				}
				
				if(toBeRemoved.size()>0){
					
					for(Enemy e : toBeRemoved){
						enemyArray.remove(e);
						// Keeps the live count equal to enemyArray's size for the spawn cap.
						enemies--;
					}
					toBeRemoved.clear();
				}
				
				if(aToRemove.size()>0){
					
					for(Asteroid a : aToRemove){
						
						asteroidArray.remove(a);
					}
					aToRemove.clear();
				}
				batch.end();
			}
		}
	}
	
	/**
	 * Flags the minigame inactive and restores the normal screen, background and music. The frame
	 * that called it still finishes drawing.
	 */
	public void dispose(){
        active=false;
        game.shop.loadScreen(-1);
        assets.loadSpaceGame(false);
        assets.loadBackground(game.background);
        assets.loadMusic(Game.MUSIC_NORMAL);
        game.showInterstitial();
	}
	
	private class Enemy{
		
		Vector2 pos;
		Rectangle bounds;
		TextureRegion texture;
		int health;
		float speed;
		float shootCD;
		float yLimit;
		boolean right;
		int type;
		
		Enemy(float x, float y, int type, TextureRegion texture){
			
			pos=new Vector2();
			bounds=new Rectangle();
			
			this.texture=texture;
			this.type=type;
			
			pos.set(x, y);
			
			if(type==0) health=2;
			else health=4;
			
			bounds.set(pos.x-assets.w(texture)/2,pos.y-assets.h(texture)/2,assets.w(texture),assets.h(texture));
			
			// Horizontal speed of 70 to 169 pixels per second, fixed for this enemy's life.
			speed=gen.nextInt(100)+70;
			
			right=true;
			
			int r=gen.nextInt(2);
			// Each enemy stops its descent at one of two rows, 650 or 565.
			if(r==0) yLimit=650;
			else yLimit=565;
		}
		
		public void update(){
			
			if(pos.y>yLimit){
				
				pos.y-=delta*140;
				// Snapping to yLimit exactly makes the pos.y==yLimit test below true, and that
				// test is what allows firing.
				if(pos.y<yLimit) pos.y=yLimit;
			}
			
			if(right){
				pos.x+=speed*delta;
			}else{
				pos.x-=speed*delta;
			}
			
			// The enemy bounces between x 40 and 440, the same range the player is clamped to.
			if(pos.x>440){
				right=false;
			}else if(pos.x<40){
				right=true;
			}
			
			// shootCD starts at 0, so an enemy fires as soon as it reaches its row. After that the
			// gap is 0.7 to 2.7 seconds.
			if(shootCD>=0) shootCD-=delta;
			if(pos.y==yLimit && shootCD<0){
				shootCD=0.7f+gen.nextFloat()*2;
				if(type==0){
					shotArray.add(new Shot(pos.x,pos.y-50,SHOT_ENEMY,assets.spaceEnemyShotR));
				}else{
					// Type 1 fires a pair of shots 15 pixels either side of centre.
					shotArray.add(new Shot(pos.x-15,pos.y-50,SHOT_ENEMY,assets.spaceEnemy1ShotR));
					shotArray.add(new Shot(pos.x+15,pos.y-50,SHOT_ENEMY,assets.spaceEnemy1ShotR));
				}
			}
			
			bounds.set(pos.x-assets.w(texture)/2,pos.y-assets.h(texture)/2,assets.w(texture),assets.h(texture));
			
		}
		
		public void draw(){
			
			batch.draw(texture, pos.x-assets.w(texture)/2, pos.y-assets.h(texture)/2,assets.w(texture),assets.h(texture));
		}
	}
	
	private class Shot{
		
		Vector2 pos;
		Rectangle bounds;
		TextureRegion texture;
		
		int type;
		boolean active;
		
		Shot(float x, float y, int type,TextureRegion texture){
			
			pos=new Vector2();
			bounds = new Rectangle();
			
			this.texture=texture;
			this.type=type;
			
			active=true;
			
			pos.set(x, y);
			
			bounds.set(pos.x-assets.w(texture)/2,pos.y-assets.h(texture)/2,assets.w(texture),assets.h(texture));
			
			// Every shot plays its sound when built, with different sounds for player and enemy
			// shots.
			if(game.soundOn){
				if(type==SHOT_ENEMY) assets.shoot.play();
				else assets.fire.play();
			}
			
		}
		
		public void update(){
			
			if(type==SHOT_PLAYER){
				
				// Player shots rise at 550 pixels per second and enemy shots fall at 440.
				pos.y+=550*delta;
			}else{
				pos.y-=440*delta;
			}
			
			// A shot goes inactive, and is removed, once it is a full half-height past the top or
			// bottom edge.
			if(pos.y>800+assets.h(texture)/2 || pos.y< 0-assets.h(texture)/2){ active=false; shotToRemove.add(this); }
			
			bounds.set(pos.x-assets.w(texture)/2,pos.y-assets.h(texture)/2,assets.w(texture),assets.h(texture));
		}
		
		public void draw(){
			
			batch.draw(texture, pos.x-assets.w(texture)/2, pos.y-assets.h(texture)/2,assets.w(texture),assets.h(texture));
		}
	}
	
	private class Asteroid{
		
		Vector2 pos;
		Circle bounds;
		TextureRegion texture;
		
		float horizontalSpeed;
		
		boolean active;
		
		Asteroid(float x, float y,TextureRegion texture){
			
			pos=new Vector2();
			bounds = new Circle();
			
			this.texture=texture;
			
			active=true;
			
			pos.set(x, y);
			
			// The hit circle's radius is half the texture width, centred on pos.
			bounds.set(pos.x,pos.y,assets.w(texture)/2);
			
			// Asteroids drift toward the centre line at 5 to 55 pixels per second. One spawned at
			// x 100 moves right and one at x 400 moves left.
			if(x<240) horizontalSpeed=gen.nextFloat()*50+5;
			else horizontalSpeed=-1*(gen.nextFloat()*50+5);
		}
		
		public void update(){
			
			pos.y-=250*delta;
			
			pos.x+=horizontalSpeed*delta;
			
			// Once the asteroid is fully below the bottom edge it is queued for removal, as
			// Shot.update does for shots.
			if(pos.y < 0-assets.h(texture)/2){ active=false; aToRemove.add(this); }
			
			bounds.set(pos.x,pos.y,assets.w(texture)/2);
		}
		
		public void draw(){
			
			batch.draw(texture, pos.x-assets.w(texture)/2, pos.y-assets.h(texture)/2,assets.w(texture),assets.h(texture));
		}
	}

}
