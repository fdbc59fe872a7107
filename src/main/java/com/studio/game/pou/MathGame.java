/*
 * Runs an arithmetic mini-game drawn in a 480 by 800 virtual space: each round shows an operator
 * and a result, and the player taps one green leaf for the first operand and one red leaf for the
 * second. update is called every frame; it draws the screen, reads the touch and moves between
 * three states held in flags: instructions, play and the end screen. newEquation picks the
 * operation and operands, then the two leaf-number methods spread each operand with three decoys
 * over four leaves. Six right answers win and losing all three lives ends the game; dispose leaves
 * through the owning RenderGame and AssetLoader.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

import java.util.Random;

public class MathGame {

	Random gen = new Random();
	
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	
	public boolean active;
	/**
	 * Set by reset and cleared by newGame; while true, update draws only the instruction panel and
	 * returns early.
	 */
	private boolean instructions;
	private boolean gameOver;
	/**
	 * Set on the sixth right answer, but gameOver waits until the correct overlay has run out.
	 */
	public boolean victory;
	
	private String sign;
	/**
	 * Index n holds the value drawn on green leaf n and hit-tested by greenLeaf n; exactly one
	 * entry equals first.
	 */
	private int[] greenNumbers = new int[4];
	private int[] redNumbers = new int[4];
	/**
	 * 0 means no leaf of that colour is chosen yet; a tap copies the leaf's value here.
	 */
	private int redNumber;
	private int greenNumber;
	private int first;
	private int second;
	private int result;

	/**
	 * Right answers so far, 0 to 6; it also picks the height of the progress marker.
	 */
	private int piece;
	private int lives;
	private int coinsEarned;
	
	/**
	 * correctT and wrongT are seconds left on each overlay, starting at 1; resultT counts up the
	 * pause before a pair of picks is judged.
	 */
	private float correctT;
	private float wrongT;
	private float resultT;
	
	/**
	 * Hit areas in virtual coordinates with radius 60; leaf circle n pairs with index n of its
	 * numbers array and with the draw spot used for that index.
	 */
	Circle playCircle = new Circle(344, 280, 60),
		   exitCircle = new Circle(133, 280, 60),
		   greenLeaf0 = new Circle(116, 194, 60),
		   greenLeaf1 = new Circle(320, 364, 60),
		   greenLeaf2 = new Circle(258, 523, 60),
		   greenLeaf3 = new Circle( 90, 575, 60),
		   redLeaf0 = new Circle(283, 243, 60),
		   redLeaf1 = new Circle( 95, 319, 60),
		   redLeaf2 = new Circle(154, 434, 60),
		   redLeaf3 = new Circle(321, 621, 60);
	
	MathGame (RenderGame game, SpriteBatch batch, AssetLoader assets) {
		this.batch = batch;
		this.game = game;
		this.assets = assets;
	}
	
	private void newEquation() {
		greenNumber = 0;
		redNumber = 0;
		// 0 multiplies, 1 adds, 2 divides and 3 subtracts, each with a one in four chance.
		int mod = gen.nextInt(4);
		
		if (mod == 0) {
			first = gen.nextInt(10)+1;
			second = gen.nextInt(9)+1;
			sign = "x";
			result = first * second;
		} else if (mod == 1) {
			// second can be 0 here, while the other operations keep both operands at least 1. The
			// 0 leaf can't be picked, so 1 + 0, which no other pair of leaves makes, is not asked.
			first = gen.nextInt(15)+1;
			second = first > 1 ? gen.nextInt(16) : gen.nextInt(15)+1;
			sign = "+";
			result = first + second;
		} else if (mod == 2) {
			second = 1;
			first = 1;
			// The starting values 1 and 1 force the first pass. Divisor 1 makes second equal
			// first, so it is always rejected; first 12 with divisor 3 gives second 4, 12 % 4 is
			// 0, result 3. A prime such as 13 never passes, which is why each pass draws a new
			// first too.
			while (first % second != 0 || first == second) {
				first = gen.nextInt(10)+5;
				second = first/(gen.nextInt(5)+1);
			}
			result = first / second;
			sign = "/";
		} else {
			first = gen.nextInt(20)+5;
			// Keeps second between 1 and first-1, so the difference is at least 1; first starts at
			// 5, so the bound is positive.
			second = gen.nextInt(first-1)+1;
			result = first - second;
			sign = "-";
		}
		// Leaves are filled only after first and second are final; newEquation also cleared both
		// picks above.
		setGreenLeafNumbers();
		setRedLeafNumbers();
	}
	
	/**
	 * Clears all three screen flags, so the next update draws play mode, with three lives and no
	 * progress.
	 */
	public void newGame() {
		instructions = false;
		gameOver = false;
		victory = false;
		newEquation();
		piece = 0;
		lives = 3;
		coinsEarned = 0;
	}
	
	public void update(float delta) {
		// Maps the touch into the 480x800 space with y flipped upward; on a 960x1600 screen a
		// touch at (480, 400) becomes x 240, y 600.
		float x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		float y = (Gdx.graphics.getHeight() - Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		boolean justTouched = Gdx.input.justTouched();
		
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			if (justTouched) System.out.println("x: "+x+" y: "+y);
		}
		
		// leave if back pressed
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
			// game.delay is reset so the held key doesn't fire again on the next frames.
			active = false;
			dispose();
			game.delay = 0.2f;
		}
		
		// math game begin
		batch.begin();
		
		// draw background
		batch.disableBlending();
		// Blending is off only for the opaque full-screen background and back on for the sprites
		// with alpha.
		batch.draw(assets.mathBk, 0, 0, 480, 800);
		batch.enableBlending();
		assets.font.setScale(1f, 1f);
		
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
			dispose();
			game.delay = 0.2f;
		}

		if (instructions) {
			
			// background
			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			
			// instructions
			assets.font.setScale(0.82f,0.82f);
			assets.font.drawWrapped(batch, game.lang.math_instr, 24, 640, 430, HAlignment.CENTER);
			
			// buttons
			if (justTouched) {
				if (playCircle.contains(x, y)) newGame();
				if (exitCircle.contains(x, y)) dispose();
			}
			// This branch ends the batch itself before returning, so begin and end stay paired.
			batch.end();
			
			return;
		}
		
		if (!gameOver) {

			// check for touch answers
			if (redNumber > 0 && greenNumber > 0) {
				// Once both picks exist, the answer waits 0.5 s of frame time so the chosen leaves
				// stay visible; both outcomes reset resultT.
				resultT += delta;
				if (resultT > 0.5f) {
					if (correctAnswer()) {
						correctT = 1;
						resultT = 0;
						newEquation();
						
						// correct sound
						if (game.soundOn) assets.math_correct.play(0.6f);
						piece += 1;
						game.coins+=5;
						coinsEarned+=5;
						game.bars.modifyFun(0.03f);
						// Each right answer pays 5 coins, the third adds 50 and the sixth adds
						// 100, so a full win earns 30 + 50 + 100 = 180.
						if (piece == 3) {
							game.coins+=50;
							coinsEarned+=50;
						} else if (piece == 6) {
							game.coins+=100;
							coinsEarned+=100;
							victory = true;
						}
					} else {
						wrongT = 1;
						resultT = 0;
						// A wrong answer keeps the same equation and only clears the picks, so the
						// player tries it again.
						lives -= 1;
						greenNumber = 0;
						redNumber = 0;
					}
				}
			}
			
			// register touches
			if (justTouched) {
				// A colour takes a leaf only while it has no pick, so later taps are ignored until
				// judging; picks made here are judged on a later frame.
				if (greenNumber == 0) {
					if (greenLeaf0.contains(x, y)) {
						greenNumber = greenNumbers[0];
					} else if (greenLeaf1.contains(x, y)) {
						greenNumber = greenNumbers[1];
					} else if (greenLeaf2.contains(x, y)) {
						greenNumber = greenNumbers[2];
					} else if (greenLeaf3.contains(x, y)) {
						greenNumber = greenNumbers[3];
					}
				}
				
				if (redNumber == 0) {
					if (redLeaf0.contains(x, y)) {
						redNumber = redNumbers[0];
					} else if (redLeaf1.contains(x, y)) {
						redNumber = redNumbers[1];
					} else if (redLeaf2.contains(x, y)) {
						redNumber = redNumbers[2];
					} else if (redLeaf3.contains(x, y)) {
						redNumber = redNumbers[3];
					}
				}
			}
			
			assets.font.setScale(1.2f);
			assets.font.draw(batch, "=",	316, 77);
			// equation result
			assets.font.drawWrapped(batch, Integer.toString(result), 315, 79, 200, HAlignment.CENTER);
	
			// green leaf numbers, skip the one if you chose it
			drawGreenNumbers();
			
			// red numbers
			drawRedNumbers();
			
			// chosen green number
			if (greenNumber > 0) {
				// The chosen green leaf moves to the left operand slot and the chosen red leaf
				// below to the middle slot.
				batch.draw(assets.leaf0R,   6.3f,  19.5f, assets.w(assets.leaf0R), assets.h(assets.leaf0R));
				assets.font.drawWrapped(batch, Integer.toString(greenNumber), -18, 79, 150, HAlignment.CENTER);
			}
			
			// chosen red number
			if (redNumber > 0) {
				batch.draw(assets.leaf1R,   191,  19.5f, assets.w(assets.leaf0R), assets.h(assets.leaf0R));
				assets.font.drawWrapped(batch, Integer.toString(redNumber), 169, 79, 150, HAlignment.CENTER);
			}
			
			// math sign
			if (sign.contains("-")) {
				// The minus sign gets a larger scale and a higher baseline than the other signs.
				assets.font.setScale(1.5f);
				assets.font.draw(batch, sign, 143, 83);
			} else {
				assets.font.setScale(0.95f);
				assets.font.draw(batch, sign, 143, 75);
			}
			
			assets.font.setScale(1.0f);
			// correctness animation
			if (correctT > 0) {
				correctT -= delta;
				if (correctT < 0) correctT = 0;
				// Full alpha for the first 0.75 s, then alpha is correctT*4; 0.125 s left gives
				// 0.5.
				if (correctT < 0.25f) batch.setColor(1, 1, 1, correctT*4);
				batch.draw(assets.mathCorrectR, 210-assets.w(assets.mathCorrectR)/2, 360, assets.w(assets.mathCorrectR), assets.h(assets.mathCorrectR));
				batch.setColor(1, 1, 1, 1);
			} else if (victory) {
				// Reached only after the correct overlay has run out, so the last right answer's
				// animation finishes before the end screen.
				gameOver = true;
				if (game.soundOn) assets.victory_game.play(0.7f);
			}
			
			// wrongness animation
			if (wrongT > 0) {
				wrongT -= delta;
				if (wrongT < 0) wrongT = 0;
				if (wrongT < 0.25f) batch.setColor(1, 1, 1, wrongT*4);
				batch.draw(assets.mathWrongR, 210-assets.w(assets.mathWrongR)/2, 360, assets.w(assets.mathWrongR), assets.h(assets.mathWrongR));
				batch.setColor(1, 1, 1, 1);
			} else if (lives <= 0) {
				// Like victory, losing waits for the wrong overlay to finish.
				gameOver = true;
				if (game.soundOn) assets.lose_game.play(0.7f);
			}
			
			// lives and progress
			for (int i = 0; i < lives; i++) {
				// One heart per remaining life, 48 px apart from x 265.
				batch.draw(assets.lifeR, i*48+265, 125, assets.w(assets.lifeR)*0.9f, assets.h(assets.lifeR)*0.9f);
			}
			// Each count of right answers sets a fixed marker height, from 130 at 0 up to 642 at
			// 6.
			if (piece == 0) {
				batch.draw(assets.mathPieceR, 429, 130, assets.w(assets.mathPieceR), assets.h(assets.mathPieceR));
			} else if (piece == 1) {
				batch.draw(assets.mathPieceR, 426, 216, assets.w(assets.mathPieceR), assets.h(assets.mathPieceR));
			} else if (piece == 2) {
				batch.draw(assets.mathPieceR, 429, 305, assets.w(assets.mathPieceR), assets.h(assets.mathPieceR));
			} else if (piece == 3) {
				batch.draw(assets.mathPieceR, 429, 385, assets.w(assets.mathPieceR), assets.h(assets.mathPieceR));
			} else if (piece == 4) {
				batch.draw(assets.mathPieceR, 429, 475, assets.w(assets.mathPieceR), assets.h(assets.mathPieceR));
			} else if (piece == 5) {
				batch.draw(assets.mathPieceR, 429, 558, assets.w(assets.mathPieceR), assets.h(assets.mathPieceR));
			} else if (piece == 6) {
				batch.draw(assets.mathPieceR, 428, 642, assets.w(assets.mathPieceR), assets.h(assets.mathPieceR));
			}
			
			batch.end();
		} else {
			// background
			batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
			
			// text
			assets.font.setScale(0.9f,0.9f);
			// The end text has the coins earned in this game appended.
			if (victory)
				assets.font.drawWrapped(batch, game.lang.math_vict+coinsEarned, 30, 632, 415, HAlignment.CENTER);
			else 
				assets.font.drawWrapped(batch, game.lang.math_go+coinsEarned, 30, 632, 415, HAlignment.CENTER);
			
			// buttons
			if (justTouched) {
				if (playCircle.contains(x, y)) newGame();
				if (exitCircle.contains(x, y)) dispose();
			}
			batch.end();
		}
	}
	
	/**
	 * Called only when both picks are nonzero, so the division never has a zero divisor; green is
	 * the left operand and red the right. sign is set only by newEquation, so this needs newGame
	 * first.
	 */
	public boolean correctAnswer() {
		if ((sign.contains("+") && greenNumber + redNumber == result) ||
		   (sign.contains("-") && greenNumber - redNumber == result) ||
		   (sign.contains("x") && greenNumber * redNumber == result) ||
		   (sign.contains("/") && greenNumber / redNumber == result)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Hides the leaf whose value equals the green pick; the four values are distinct, so only the
	 * chosen leaf disappears. With no pick greenNumber is 0 and every green value is at least 1,
	 * so all four are drawn.
	 */
	public void drawGreenNumbers() {
		if (greenNumbers[3] != greenNumber) {
			batch.draw(assets.leaf0R,   40f,  535f, assets.w(assets.leaf0R), assets.h(assets.leaf0R));
			assets.font.drawWrapped(batch, Integer.toString(greenNumbers[3]), 13, 595, 150, HAlignment.CENTER);
		}
		if (greenNumbers[2] != greenNumber) {
			batch.draw(assets.leaf0R,   205f,  485f, assets.w(assets.leaf0R), assets.h(assets.leaf0R));
			assets.font.drawWrapped(batch, Integer.toString(greenNumbers[2]), 181, 545, 150, HAlignment.CENTER);
		}
		if (greenNumbers[1] != greenNumber) {
			batch.draw(assets.leaf0R,   268f,  325f, assets.w(assets.leaf0R), assets.h(assets.leaf0R));
			assets.font.drawWrapped(batch, Integer.toString(greenNumbers[1]), 245, 385, 150, HAlignment.CENTER);
		}
		if (greenNumbers[0] != greenNumber) {
			batch.draw(assets.leaf0R,   65f,  155f, assets.w(assets.leaf0R), assets.h(assets.leaf0R));
			assets.font.drawWrapped(batch, Integer.toString(greenNumbers[0]), 44, 214, 150, HAlignment.CENTER);
		}
	}
	
	/**
	 * Same hiding rule as drawGreenNumbers, using the red pick and the red leaf spots.
	 */
	public void drawRedNumbers() {
		if (redNumbers[3] != redNumber) {
			batch.draw(assets.leaf1R,   270f,  585f, assets.w(assets.leaf1R), assets.h(assets.leaf1R));
			assets.font.drawWrapped(batch, Integer.toString(redNumbers[3]), 245, 643, 150, HAlignment.CENTER);
		}
		if (redNumbers[2] != redNumber) {
			batch.draw(assets.leaf1R,   105f,  395f, assets.w(assets.leaf1R), assets.h(assets.leaf1R));
			assets.font.drawWrapped(batch, Integer.toString(redNumbers[2]), 79, 455, 150, HAlignment.CENTER);
		}
		if (redNumbers[1] != redNumber) {
			batch.draw(assets.leaf1R,   45f,  280f, assets.w(assets.leaf1R), assets.h(assets.leaf1R));
			assets.font.drawWrapped(batch, Integer.toString(redNumbers[1]), 18, 340, 150, HAlignment.CENTER);
		}
		if (redNumbers[0] != redNumber) {
			batch.draw(assets.leaf1R,   235f,  205f, assets.w(assets.leaf1R), assets.h(assets.leaf1R));
			assets.font.drawWrapped(batch, Integer.toString(redNumbers[0]), 208, 264, 150, HAlignment.CENTER);
		}
	}
	
	/**
	 * Clears active, then passes -1 to the shop's loadScreen, false to loadMathGame, and loads the
	 * game background and normal music before the interstitial.
	 */
	public void dispose() {
		active = false;
		game.shop.loadScreen(-1);
		assets.loadMathGame(false);
		assets.loadBackground(game.background);
		assets.loadMusic(Game.MUSIC_NORMAL);
		game.showInterstitial();
	}

	public void reset() {
		// Only the flag changes; the round starts when the play circle on the instruction panel
		// calls newGame.
		instructions = true;
	}
	
	public void setGreenLeafNumbers() {
		// Puts first on one of four leaves and fills the others with values 1 to 5 away. When
		// first is 1, first-1 would be 0, so a larger offset is used instead; every branch keeps
		// four distinct values, e.g. r 2 with first 1 gives 4, 3, 1, 2.
		int r = gen.nextInt(4);
		if (r == 0) {
			greenNumbers[0] = first;
			if (first > 1) greenNumbers[1] = first - 1;
			else greenNumbers[1] = first + 3;
			greenNumbers[2] = first+1;
			greenNumbers[3] = first+2;
		} else if (r == 1) {
			greenNumbers[0] = first+1;
			greenNumbers[1] = first;
			if (first > 1) greenNumbers[2] = first - 1;
			else greenNumbers[2] = first + 5;
			greenNumbers[3] = first+4;
		} else if (r == 2) {
			greenNumbers[0] = first+3;
			if (first > 1) greenNumbers[1] = first - 1;
			else greenNumbers[1] = first + 2;
			greenNumbers[2] = first;
			greenNumbers[3] = first+1;
		} else {
			greenNumbers[0] = first+1;
			greenNumbers[1] = first+5;
			if (first > 1) greenNumbers[2] = first - 1;
			else greenNumbers[2] = first + 3;
			greenNumbers[3] = first;
		}
	}
	
	public void setRedLeafNumbers() {
		// Same four layouts built around second; with second 0 the fallback offsets apply too, so
		// r 0 gives 0, 3, 1, 2.
		int r = gen.nextInt(4);
		if (r == 0) {
			redNumbers[0] = second;
			if (second > 1) redNumbers[1] = second - 1;
			else redNumbers[1] = second + 3;
			redNumbers[2] = second+1;
			redNumbers[3] = second+2;
		} else if (r == 1) {
			redNumbers[0] = second+1;
			redNumbers[1] = second;
			if (second > 1) redNumbers[2] = second - 1;
			else redNumbers[2] = second + 5;
			redNumbers[3] = second+4;
		} else if (r == 2) {
			redNumbers[0] = second+3;
			if (second > 1) redNumbers[1] = second - 1;
			else redNumbers[1] = second + 2;
			redNumbers[2] = second;
			redNumbers[3] = second+1;
		} else {
			redNumbers[0] = second+1;
			redNumbers[1] = second+5;
			if (second > 1) redNumbers[2] = second - 1;
			else redNumbers[2] = second + 3;
			redNumbers[3] = second;
		}
	}
}
