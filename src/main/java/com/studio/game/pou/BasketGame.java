/*
 * A basketball throwing minigame that reads input, runs the physics and draws itself each frame in
 * a fixed 480x800 space with y pointing up. update shows one of three states: the instructions
 * overlay set by reset, the game-over overlay, or play. During play the player drags from the
 * ball's spawn point, and on release the ball flies with gravity, can hit the two rim circles and
 * scores when it falls through the hoop rectangle. newGame starts a round, resetBall respawns the
 * ball after each throw, and dispose returns control to the shop screen.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class BasketGame {
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	
	public boolean active;
	private boolean instructions;
	private boolean gameOver;
	
	Random gen = new Random();

	/**
	 * Play and exit buttons on both overlays, tested against touch points in virtual coordinates.
	 */
	Circle playCircle = new Circle(344, 280, 60);
	Circle exitCircle = new Circle(133, 280, 60);
	
	private int lives;
	private int score;
	
	Vector2 ball = new Vector2(240, 350);
	private float ballVelX;
	private float ballVelY;
	protected static final float BALL_VELOCITY = 3.0f;
	private boolean grabbedBall;
	private boolean ballInAir;
	private boolean ballRdy;
	
	Rectangle hoopRect = new Rectangle(374, 521, 55, 22);
	Circle hoopLeft = new Circle(339, 535, 7);
	Circle hoopRight = new Circle(467, 535, 7);
	
	private boolean bouncedLeft;
	private boolean bouncedRight;
	private boolean scored;
	
	/**
	 * ballCirc stays at the spawn point: its radius 70 is the grab area and its centre is the
	 * anchor for the drag velocity. activeBallCirc follows the ball in flight and is used for rim
	 * collisions.
	 */
	Circle ballCirc = new Circle(ball.x, ball.y, 70);
	Circle activeBallCirc = new Circle(ball.x, ball.y, 45);
	
	/**
	 * Number of simulated 1/60 s steps in the trajectory preview.
	 */
	protected static final float MAX_DOTS = 51;
	protected static final float GRAVITY = 980f;
	private float delta;
	private float stableTrajDelta;
		
	BasketGame(RenderGame game, SpriteBatch batch, AssetLoader assets) {	
		this.batch = batch;
		this.game = game;
		this.assets = assets;
	}
	
	public void newGame() {
		instructions = false;
		gameOver = false;
		lives = 3;
		score = 0;
		resetBall();
	}
	
	public void resetBall() {
		scored = false;
		ballRdy = true;
		bouncedRight = false;
		bouncedLeft = false;
		grabbedBall = false;
		ballInAir = false;
		// The spawn x falls in [120, 260) and y in [300, 550).
		ball.x = gen.nextFloat() * 140 + 120;
		ball.y = gen.nextFloat() * 250 + 300;
		ballCirc.set(ball.x, ball.y, 70);
		activeBallCirc.set(ball.x, ball.y, 45);
	}
	
	public void update(float delta) {
		this.delta = delta;
		
		// Maps screen pixels to the virtual space and flips y; on a 1080x1920 screen a touch at
		// (540, 960) becomes (240, 400).
		float x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		float y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		boolean justTouched = Gdx.input.justTouched();
		boolean isTouching = Gdx.input.isTouched();
				
		if(Gdx.app.getType() == Application.ApplicationType.Desktop && justTouched)	
			System.out.println("x: " + x + " y: " + y);
		
		// The back key leaves only while game.delay is below zero, and setting it to 0.2 keeps one
		// press from acting again on the following frames.
		if(Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0) {
			active = false;
			dispose();
			game.delay = 0.2f;			
		}
		batch.begin();
		// The background is drawn opaque; blending comes back on for the sprites.
		batch.disableBlending();
		batch.draw(assets.basketBk, 0, 0, 480, 800);
		batch.enableBlending();
		batch.draw(assets.basketHoopBkR, 330, 530, assets.w(assets.basketHoopBkR), assets.h(assets.basketHoopBkR));
		batch.draw(assets.basketBallR, ball.x - assets.w(assets.basketBallR) / 2f, ball.y - assets.h(assets.basketBallR) / 2f, assets.w(assets.basketBallR), assets.h(assets.basketBallR));
		if(grabbedBall)
			projectTrajectory();	
		// The front hoop is drawn after the ball and the dots, so they pass behind the rim.
		batch.draw(assets.basketHoopR, 326, 414, assets.w(assets.basketHoopR), assets.h(assets.basketHoopR));
		// Draws one half-size, translucent ball for each remaining life.
		for(int i = 0; i < lives; i++) {
			batch.setColor(1, 1, 1, 0.8f);
			batch.draw(assets.basketBallR, 8 + i * 50, 10, assets.w(assets.basketBallR) * .5f, assets.h(assets.basketBallR) * .5f);
			batch.setColor(1, 1, 1, 1);
		}
		assets.font.setScale(1.0f);
		assets.font.drawWrapped(batch, game.lang.score + score, 0, 35, 475, BitmapFont.HAlignment.RIGHT);
		if(Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0) {
			dispose();
			game.delay = 0.2f;
		}
		if(instructions) {
			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			assets.font.setScale(0.9f);
			assets.font.drawWrapped(batch, game.lang.basket_instr, 32, 622, 420, BitmapFont.HAlignment.CENTER);
			if(justTouched) {
				if(playCircle.contains(x, y))
					newGame();
				if(exitCircle.contains(x, y)) {	
					dispose();
				}
			}
			batch.end();
		} else if(gameOver) {
			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			assets.font.setScale(0.9f);
			assets.font.drawWrapped(batch, game.lang.basket_go + score, 30, 620, 415, BitmapFont.HAlignment.CENTER);
			if(justTouched) {
				if(playCircle.contains(x, y))
					newGame();
				if(exitCircle.contains(x, y)) {	
					dispose();
				}
			}
			batch.end();
		} else {		
			// A grab only starts when a touch begins inside ballCirc, and ballRdy is set again
			// only by resetBall, so each spawn allows one throw.
			if(ballCirc.contains(x, y) && justTouched && !grabbedBall && ballRdy) {
				ballRdy = false;
				grabbedBall = true;
				stableTrajDelta = this.delta;
			}		
			if(grabbedBall) {	
				// Velocity is the drag from the touch back to the anchor times 3: a touch 50 left
				// of and 100 below the anchor gives (150, 300), a throw up and to the right.
				ballVelX = (ballCirc.x - x) * BALL_VELOCITY;
				ballVelY = (ballCirc.y - y) * BALL_VELOCITY;
			}
			// Scores at most once per throw, and only while the ball centre is in the hoop
			// rectangle and falling faster than 200 units/s, so an upward pass through the hoop
			// does not count.
			if(hoopRect.contains(ball) && ballVelY < -200 && !scored) {
				game.coins += 15;
				score += 15;
				if(game.soundOn)
					assets.basket_yeah.play();
				game.bars.modifyFun(0.03f);
				scored = true;
			}
			// The bounce flags alternate, so the same rim cannot bounce the ball twice in a row.
			// From outside, the x velocity flips; from inside, the ball gets a small upward y
			// velocity of 15.
			if(Intersector.overlaps(activeBallCirc, hoopLeft) && !bouncedLeft && !scored) {
				bouncedLeft = true;
				bouncedRight = false;
				if(ball.x < hoopLeft.x) {
					ballVelX *= -1;							
				} else {					
					ballVelY = 15f;			
				}
			}
			// Hitting the right rim from its left flips x; hitting it from its right flips both x
			// and y.
			if(Intersector.overlaps(activeBallCirc, hoopRight) && !bouncedRight && !scored) {
				bouncedRight = true;
				bouncedLeft = false;
				if(ball.x < hoopRight.x) {
					ballVelX *= -1;										
				} else {
					ballVelY *= -1;		
					ballVelX *= -1;
				}
			}	
			// A throw ends once the ball drops below y 150. A throw that did not score costs a
			// life.
			if(ball.y < 150) {
				if(!scored)
					lives--;
				resetBall();
			}
			// The victory sound needs more than 50 points, so at least four baskets: 4 x 15 = 60,
			// while 3 x 15 = 45.
			if(lives <= 0) {
				gameOver = true;
				if(game.soundOn) {
					if(score > 50)
						assets.victory_game.play();
					else
						assets.lose_game.play();
				}
			}
			// Releasing the touch launches the ball with the last drag velocity.
			if(!isTouching && grabbedBall) {
				grabbedBall = false;
				if(game.soundOn) 
					assets.basket_swosh.play();				
				ballInAir = true;
			}		
			// Moves the ball by its velocity and then applies gravity, the same order that
			// projectTrajectory uses for its steps.
			if(ballInAir) {
				ball.x += ballVelX * delta;
				ball.y += ballVelY * delta;
				ballVelY -= GRAVITY * delta;
				activeBallCirc.set(ball.x, ball.y, 45);
			}
			batch.end();
		}
	}
	
	/**
	 * dotX and dotY hold positions and dotVelY holds vertical speed. Every fifth step from 5 to 50
	 * is drawn, fading from alpha 45/51 to 0.
	 */
	public void projectTrajectory() {
		// The preview starts at the anchor, where the held ball sits, and keeps the x velocity
		// constant as the real flight does.
		float dotX = ballCirc.x;
		float dotY = ballCirc.y;
		float dotVelY = ballVelY;
		// simulate the flight with a fixed 1/60 s step, drawing every fifth point
		for(int i = 0; i < MAX_DOTS; i++) {
			dotX += ballVelX * 1f / 60f;
			dotY += dotVelY * 1f / 60f;
			dotVelY -= GRAVITY / 60f;
			if(i % 5 == 0 && i != 0) {
				batch.setColor(1, 1, 1, (MAX_DOTS - 1 - i) / MAX_DOTS);
				batch.draw(assets.basketDotR, dotX - assets.w(assets.basketDotR) / 2f, dotY - assets.h(assets.basketDotR) / 2f, assets.w(assets.basketDotR), assets.h(assets.basketDotR));
				batch.setColor(1, 1, 1, 1);	
			}			
		}
	}
	
	/**
	 * Sets active to false, so the minigame stops being shown. It also reopens the shop screen,
	 * unloads the minigame assets, restores the background and normal music, and shows an
	 * interstitial.
	 */
	public void dispose() {
		active = false;
		game.shop.loadScreen(-1);
		assets.loadBasketGame(false);
		assets.loadBackground(game.background);
		assets.loadMusic(Game.MUSIC_NORMAL);
		game.showInterstitial();
	}
	
	/**
	 * Opens the instructions overlay; the round itself starts when its play button calls newGame.
	 */
	public void reset() {
		instructions = true;
	}
}
