/*
 * Runs a vertical jumping mini-game frame by frame. Each update call draws the background, then
 * one of three panels: the instructions panel, the live round, or the result panel, chosen by the
 * instructions and gameOver flags. newGame seeds a column of platforms 260 units apart. During
 * play, gravity and tilt or arrow keys move the player, and touching the ground or a platform
 * while falling calls jump. Platforms that end up 450 below the peak height are dropped, and a
 * frame that drops any adds one new platform above. Once 55 platforms have been made, the next one
 * is a final platform: landing on it wins, and falling 500 below the peak loses.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class JumpingGame {

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	OrthographicCamera cam;

	public boolean active;

	private boolean instructions;
	private boolean gameOver;

	private int coins;
	private int platforms;

	private boolean finalPlatform;
	private boolean victory;

	Random gen =  new Random();

	/**
	 * Touch targets for play and exit on the instructions and result panels, in the 480x800
	 * virtual coordinates that update computes.
	 */
	Circle playCircle =  new Circle(344,280,60);
	Circle exitCircle =  new Circle(133,280,60);
	Vector3 camTarget =  new Vector3();
	Vector2 player =  new Vector2();

	Rectangle playerRect =  new Rectangle();
	Rectangle groundRect =  new Rectangle(0,-75,480,54);

	ArrayList<Platform> platformArray =  new ArrayList<Platform>();
	ArrayList<Platform> toBeRemoved =  new ArrayList<Platform>();
	ArrayList<Coin> coinArray =  new ArrayList<Coin>();
	ArrayList<Coin> cToRemove =  new ArrayList<Coin>();

	/**
	 * Vertical gap between successive platforms; platformY holds the y where the next platform
	 * will be placed.
	 */
	protected static final int PLATFORM_OFFSET = 260;
	float platformY;

	protected static final float groundY = -75;

	float delta;
	float vDelta;
	/**
	 * maxY is the highest y the player has reached. The camera follows it, and it sets both the
	 * loss line (500 below) and the platform culling line (450 below).
	 */
	float maxY;

	float hSpeed;

	float vSpeed;
	JumpingGame(RenderGame game, SpriteBatch batch, AssetLoader assets) {
		this.batch = batch;
		this.game = game;
		this.assets = assets;

		cam = new OrthographicCamera(480f, 800f);

		instructions = true;

	}

	public void reset() {
		instructions = true;
		gameOver = false;
	}

	public void newGame() {
		instructions = false;
		gameOver = false;
		victory = false;

		player.set(200, 100);
		cam.position.set(240f, 325f, 0);
		maxY = 325f;

		coins = 0;

		hSpeed = 0;
		vSpeed = 0;
		finalPlatform = false;

		platformArray.clear();
		coinArray.clear();
		platforms = 0;

		// The first platform sits at 175, then 435, 695 and 955, so platformY ends at 1215. The
		// next platform made is therefore above 1000 and may be cracked.
		platformY = 175;

		createFirstPlatform();
		createPlatform();
		createPlatform();
		createPlatform();

	}

	public void createFirstPlatform() {
		platformArray.add(new Platform(20, platformY, 4));
		platformY += PLATFORM_OFFSET;
		platforms++;
	}

	public void createPlatform() {
		// x falls in [0, 333).
		float x = gen.nextFloat() * 333f;
		platformArray.add(new Platform(x, platformY, 0));
		platformY += PLATFORM_OFFSET;
		platforms++;
	}

	public void update(float delta) {
		this.delta = delta;
		// Maps the touch point to 480x800 virtual coordinates, flipping y because input y grows
		// downward. On a 960x1600 screen, a touch at (480, 400) gives x=240 and
		// y=(1600-400)*800/1600=600.
		float x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		float y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		boolean justTouched = Gdx.input.justTouched();

		if (justTouched) {
			System.out.println("x: " + x + " y: " + y);
		}
		batch.begin();
		batch.disableBlending();
		batch.draw(assets.jumpingBk, 0, 0, 480f, 800f);
		batch.enableBlending();

		// Back only acts while game.delay is negative. Setting it to 0.2 makes that check fail
		// until game.delay drops below zero again.
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
			dispose();
			game.delay = 0.2f;
		}

		if (instructions) {

			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			assets.font.setScale(0.7f);
			assets.font.drawWrapped(batch, game.lang.jump_instr, 35, 632, 412, HAlignment.CENTER);

			if (justTouched) {
				if(playCircle.contains(x, y))
					newGame();
				if(exitCircle.contains(x, y))
					dispose();
			}
			batch.draw(assets.groundR, 0, 0, assets.w(assets.groundR), assets.h(assets.groundR));

			batch.end();

		} else if (!gameOver) {
			assets.font.setScale(1f);
			assets.font.setColor(1, 1, 1, 1);
			
			assets.font.drawWrapped(batch, game.lang.score + Integer.toString(coins), 0, 45, 480f,HAlignment.CENTER);
			assets.font.setColor(0, 0, 0, 1);
			batch.end();
			// Gravity is 1050 units/s², applied only while vSpeed is above -600. At delta 1/60 it
			// removes 17.5 per frame, so a 780 jump peaks after about 45 frames.
			if (vSpeed > -600f) {
				vSpeed -= (175f * 6) * delta;
			}

			if (Gdx.app.getType() == ApplicationType.Desktop) {
				if (Gdx.input.isKeyPressed(Keys.LEFT)) {
					hSpeed = -380f;
				} else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
					hSpeed = 380f;
				} else {
					hSpeed = 0;
				}
			} else {
				// Tilt steering: an accelerometer X reading of 2 gives hSpeed -220 units/s.
				hSpeed = ((Gdx.input.getAccelerometerX()) * -110);
			}

			player.x += hSpeed * delta;
			player.y += vSpeed * delta;

			// The hitbox is a 102x20 strip at the sprite's feet, so only the bottom of the pet can
			// land.
			playerRect.set(player.x, player.y, 102, 20);

			if (vSpeed <= 0) {
				if (Intersector.overlaps(playerRect, groundRect)) {
					jump();
				}
			}

			// Wraps the player around the screen edges so walking off one side reappears on the
			// other.
			if (player.x < -102) {
				player.x = 480f;
			}

			if (player.x > 480f) {
				player.x = -102;
			}

			// Round lost once the player is 500 below the peak. gameOver moves later frames to the
			// result branch, so the coins are credited only once.
			if (player.y < maxY - 500) {
				game.coins += coins;
				gameOver = true;
				if (game.soundOn)
					assets.lose_game.play(0.7f);
			}
			if (player.y > maxY) {
				vDelta = player.y - maxY;
				maxY = player.y;
			}
			// Eases the camera halfway toward maxY each frame. Since maxY never decreases, the
			// view never scrolls down.
			camTarget.set(240f, maxY, 0);
			cam.position.lerp(camTarget, 0.5f);
			cam.update();

			batch.setProjectionMatrix(cam.combined);
			batch.begin();
			batch.draw(assets.groundR, 0, groundY, assets.w(assets.groundR), assets.h(assets.groundR));

			for (Platform p : platformArray) {

				p.update();
				p.draw();
				// Landing counts only while falling, so the player passes upward through
				// platforms.
				if (vSpeed <= 0) {
					if (Intersector.overlaps(playerRect, p.pRect)) {

						// Landing on the final platform adds a 50 coin bonus, ends the round as a
						// victory and credits the total.
						if (p.type == Platform.FINAL) {
							coins += 50;
							victory = true;
							if (game.soundOn)
								assets.victory_game.play(0.7f);
							game.bars.modifyFun(0.4f);
							gameOver = true;
							game.coins += coins;

						} else {
							jump();
						}

						// A cracked platform breaks after one bounce.
						if (p.type == Platform.CRACKED) {
							toBeRemoved.add(p);
						}
					}
				}

				// Removals are queued, because removing from platformArray inside this for-each
				// would throw ConcurrentModificationException.
				if (p.pRect.y < maxY - 450) {
					toBeRemoved.add(p);
				}

			}

			for (Coin c : coinArray) {
				c.draw();
				if (Intersector.overlaps(playerRect, c.cRect)) {
					if (game.soundOn)
						assets.coin.play(0.5f);
					coins += 5;
					cToRemove.add(c);
				}
			}

			batch.draw(assets.jumping_petR, player.x, player.y, assets.w(assets.jumping_petR),
					assets.h(assets.jumping_petR));

			if (cToRemove.size() > 0) {
				for (Coin c : cToRemove) {
					coinArray.remove(c);
				}
				cToRemove.clear();
			}

			// Only one replacement platform is made per frame, however many were removed. Once the
			// final platform exists, no more are made.
			if (toBeRemoved.size() > 0) {
				for (Platform p : toBeRemoved) {
					platformArray.remove(p);
				}
				toBeRemoved.clear();
				if (!finalPlatform) {
					if (platforms == 55) {
						createFinalPlatform();
					} else {
						createPlatform();
					}
				}
			}

			batch.end();
			// Restores a screen-space 480x800 projection for the next frame's background and
			// panels.
			batch.getProjectionMatrix().setToOrtho2D(0, 0, 480f, 800f);

		} else {


			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			assets.font.setScale(0.9f);

			if (victory)
				assets.font.drawWrapped(batch, game.lang.jump_vict + coins, 35, 632, 412, HAlignment.CENTER);
			else
				assets.font.drawWrapped(batch, game.lang.jump_go + coins, 35, 632, 412, HAlignment.CENTER);

			if (justTouched) {
				if(playCircle.contains(x, y))
					newGame();
				if(exitCircle.contains(x, y))
					dispose();
			}
			batch.draw(assets.groundR, 0, 0, assets.w(assets.groundR), assets.h(assets.groundR));

			batch.end();

		}
	}

	public void createFinalPlatform() {
		float x = gen.nextFloat() * 333f;
		platformArray.add(new Platform(x, platformY, Platform.FINAL));
		finalPlatform = true;
	}

	public void jump() {

		if (game.soundOn)
			assets.jump.play(0.4f);
		// Fixed launch speed, used for both ground and platform bounces.
		vSpeed = 780f;

	}

	/**
	 * Type 4 passed to the constructor means the starting platform. The FINAL type is kept, and
	 * every other type is rolled at random.
	 */
	private class Platform {
		protected static final int SOLID = 0;
		protected static final int MOVING = 1;
		protected static final int CRACKED = 2;
		protected static final int FINAL = 3;

		protected final float PLATFORM_WIDTH = 205f;
		protected final float PLATFORM_HEIGHT = 70f;

		Rectangle pRect = new Rectangle();
		float targetPos;
		float startingPos;
		
		boolean right;
		int type;

		Platform(float x, float y, int type) {
			pRect.set(x, y, PLATFORM_WIDTH, PLATFORM_HEIGHT);
			if (type == FINAL) {
				this.type = type;
			} else if (type == 4) {
				// starting platform: always solid and without a coin
				this.type = SOLID;
			} else {
				// Below y 1000, nextInt(2) allows only solid or moving. Above it, nextInt(3) also
				// allows cracked.
				if (y > 1000) {
					this.type = gen.nextInt(3);

				} else {
					this.type = gen.nextInt(2);
				}
				if (this.type == MOVING) {

					// A moving platform swings 100 units toward the centre and back. x=300 gives
					// targetPos 200, and x=100 gives 200 too.
					targetPos = x > 240f ? x - 100 : x + 100;
					startingPos = x;
					right = targetPos > startingPos;

				} else {

					// Each solid or cracked platform has a 40% chance of a coin placed on its top
					// edge, 70 units up.
					if (gen.nextFloat() < 0.4) {
						coinArray.add(new Coin(x + 33f, y + 70f));
					}

				}
			}
		}



		public void update() {
			if (type == MOVING) {
				if(right){
					pRect.x += delta * 60f;
				}else{
					pRect.x -= delta * 60f;
				}
				// Moves at 60 units/s and turns back on passing either end of its range.
				if (targetPos > startingPos) {
					if (pRect.x > targetPos) {
						right = false;
					}
					if (pRect.x < startingPos) {
						right = true;
					}
				} else if (targetPos < startingPos) {
					if (pRect.x < targetPos) {
						right = true;
					}
					if (pRect.x > startingPos) {
						right = false;
					}
				}
			}
		}

		public void draw() {
			if (type == CRACKED)
				batch.draw(assets.platform_crackedR, pRect.x, pRect.y, assets.w(assets.platform_crackedR), assets.h(assets.platform_crackedR));

			else
				batch.draw(assets.platformR, pRect.x, pRect.y, assets.w(assets.platformR), assets.h(assets.platformR));
			
			// The final platform uses the normal platform image with a castle drawn on top.
			if (type == FINAL)
				batch.draw(assets.castleR, pRect.x + 21f, pRect.y + 62f, assets.w(assets.castleR), assets.h(assets.castleR));

		}
	}

	/**
	 * Collectible worth 5 coins, with a 74x73 hitbox.
	 */
	private class Coin {
		Rectangle cRect = new Rectangle();

		Coin(float x, float y) {

			cRect.set(x, y, 74, 73);
		}

		public void draw() {
			batch.draw(assets.coinR, cRect.x, cRect.y, assets.w(assets.coinR), assets.h(assets.coinR));
		}
	}

	/**
	 * Leaves the mini-game: clears active, reloads the main screen's assets and music, then asks
	 * for an interstitial ad.
	 */
	public void dispose() {
		active = false;
		game.shop.loadScreen(-1);
		assets.loadJumpingGame(false);
		assets.loadBackground(game.background);
		assets.loadMusic(Game.MUSIC_NORMAL);
		game.showInterstitial();
	}
}
