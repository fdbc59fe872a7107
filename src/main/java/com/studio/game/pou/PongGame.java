/*
 * A one-player pong game against a computer paddle on a 480x800 virtual screen. update() draws the
 * field, paddles, ball, lives and earned coins each frame, then either handles the instructions
 * and game-over panels or runs one play step. In that step the player's paddle follows a finger in
 * the lower area, moveBall() bounces and moves the ball, and the computer paddle chases the ball.
 * The flag movingTowardPlayer is shared by both paddles: it decides which paddle may deflect the
 * ball and when the computer moves. Balls past the top earn coins, balls past the bottom cost
 * lives, and kickOff() restarts from the centre.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class PongGame {
    /**
     * paddleX and computerX are the horizontal centres of the paddles; delta keeps the frame time
     * for moveBall().
     */
    private float paddleX = 240, ballVelX, ballVelY, delta, ballVelocity, computerX = 240;
    /**
     * movingTowardPlayer is true while the ball heads down toward the player, and only the paddle
     * the ball is heading for can deflect it.
     */
    private boolean instructions, gameOver, movingTowardPlayer;
    public boolean active;
    /**
     * coins counts this game's earnings; the same amounts are also added to game.coins.
     */
    private int lives, coins;
    Random gen = new Random();
    /**
     * The lower 300 virtual units, where touches steer the player's paddle.
     */
    Rectangle paddleRect = new Rectangle(0, 0, 480, 300);
    /**
     * Collision strips 150 wide and 10 tall, kept centred on a paddle by setting x to the centre
     * minus 75.
     */
    Rectangle paddleCollisionRect = new Rectangle(165, 60, 150, 10), computerCollisionRect = new Rectangle(165, 620, 150, 10);

    Circle playCircle = new Circle(344, 280, 60);
    Circle exitCircle = new Circle(133, 280, 60);
    /**
     * fotballCircle is the ball's hit shape of radius 15.5 and is set again from fotball after
     * each move.
     */
    Vector2 fotball = new Vector2(240, 350);
    Circle fotballCircle = new Circle(fotball.x, fotball.y, 15.5f);

    SpriteBatch batch;
    RenderGame game;
    AssetLoader assets;

    PongGame(RenderGame game, SpriteBatch batch, AssetLoader assets) {
        this.batch = batch;
        this.game = game;
        this.assets = assets;

    }

    public void newGame() {
        instructions = false;
        gameOver = false;
        paddleX = 240;
        // Recentres the player's collision strip under the reset paddle.
        paddleCollisionRect.set(paddleX - 75, 70, 150, 10);
        lives = 3;
        coins = 0;
        computerX = 240;
        kickOff();
    }

    public void update(float delta) {
        // Stored so that moveBall(), which takes no arguments, can scale velocities by the frame
        // time.
        this.delta = delta;
        // Touch position in 480x800 virtual coordinates
        float x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        float y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        boolean justTouched = Gdx.input.justTouched();

        if (Gdx.app.getType() == Application.ApplicationType.Desktop && justTouched)
            System.out.println("x: " + x + " y: " + y);

        if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
            active = false;
            dispose();
            game.delay = 0.2f;
        }
        batch.begin();

        batch.disableBlending();
        batch.draw(assets.pongBk, 0, 0, 480, 800);
        batch.enableBlending();

        batch.draw(assets.player_paddleR, paddleX - assets.w(assets.player_paddleR) / 2f, 70 - assets.h(assets.player_paddleR) / 2f, assets.w(assets.player_paddleR),
                assets.h(assets.player_paddleR));
        batch.draw(assets.computer_paddleR, computerX - assets.w(assets.computer_paddleR) / 2f, 630 - assets.h(assets.computer_paddleR) / 2f,
                assets.w(assets.computer_paddleR), assets.h(assets.computer_paddleR));
        batch.draw(assets.fotballR, fotball.x - assets.w(assets.fotballR) / 2f, fotball.y - assets.h(assets.fotballR) / 2f, assets.w(assets.fotballR),
                assets.h(assets.fotballR));

        // Draw lives left
        for (int i = 0; i < lives; i++) {
            batch.setColor(1, 1, 1, 0.6f);
            batch.draw(assets.fotballR, 8 + i * 40, 10, assets.w(assets.fotballR), assets.h(assets.fotballR));
            batch.setColor(1, 1, 1, 1);

        }

        assets.font.setScale(0.7f);
        assets.font.drawWrapped(batch, game.lang.score + "" + coins, 0, 800 - 770, 470, HAlignment.RIGHT);

        if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
            dispose();
            game.delay = 0.2f;
        }

        if (instructions) {
            batch.draw(assets.shopR, -5, 800 - 648, assets.w(assets.shopR), assets.h(assets.shopR));
            assets.font.setScale(0.9f);
            assets.font.drawWrapped(batch, game.lang.pong_instr, 32, 622, 420, HAlignment.CENTER);
            if (justTouched) {
                if (playCircle.contains(x, y))
                    newGame();
                if (exitCircle.contains(x, y))
                    dispose();
            }
            batch.end();

        } else if (gameOver) {
            batch.draw(assets.shopR, -5, 800 - 648, assets.w(assets.shopR), assets.h(assets.shopR));
            assets.font.setScale(0.9f);
            assets.font.drawWrapped(batch, game.lang.pong_go + coins, 30, 620, 415, HAlignment.CENTER);

            if (justTouched) {
                if (playCircle.contains(x, y))
                    newGame();
                if (exitCircle.contains(x, y))
                    dispose();
            }
            batch.end();

        } else {
            // If touched inside rectangle: Paddle moves toward finger
            if (paddleRect.contains(x, y) && Gdx.input.isTouched()) {
                if (paddleX > x) {
                    paddleX -= 1000 * delta;
                    if (paddleX < x)
                        paddleX = x;
                } else if (paddleX < x) {
                    paddleX += 1000 * delta;
                    if (paddleX > x)
                        paddleX = x;
                }
                paddleCollisionRect.set(paddleX - 75, 70, 150, 10);
            }

            moveBall();

            // Computer moves toward ball while the ball is heading its way
            if (!movingTowardPlayer) {
                if (computerX > fotball.x) {
                    computerX -= 2.4f * 100 * delta;
                    if (computerX < fotball.x)
                        computerX = fotball.x;
                } else if (computerX < fotball.x) {
                    computerX += 2.4f * 100 * delta;
                    if (computerX > fotball.x)
                        computerX = fotball.x;
                }
            }

            // Updated every frame so the strip follows computerX even when it stops.
            computerCollisionRect.set(computerX - 75, 620, 150, 10);

            batch.end();
        }
    }

    /**
     * Serves upward at 70 to 109 degrees or downward at 250 to 289 degrees. cos and sin take
     * separate random angles, so the speed is close to 500 but not always exactly 500; for
     * example, cos 70 times 500 gives about 171 and sin 100 times 500 about 492.
     */
    public void kickOff() {
        fotball.set(240, 350);
        fotballCircle.set(fotball.x, fotball.y, 15.5f);

        ballVelocity = 500;

        if (gen.nextInt(2) == 0) {
            ballVelX = MathUtils.cosDeg(gen.nextInt(40) + 70) * ballVelocity;
            ballVelY = MathUtils.sinDeg(gen.nextInt(40) + 70) * ballVelocity;
            movingTowardPlayer = false;
        } else {
            ballVelX = MathUtils.cosDeg(gen.nextInt(40) + 250) * ballVelocity;
            ballVelY = MathUtils.sinDeg(gen.nextInt(40) + 250) * ballVelocity;
            movingTowardPlayer = true;
        }
    }

    /**
     * Works in this order: wall bounces, then goals, then paddle hits, and moves the ball only
     * after all checks.
     */
    public void moveBall() {
        // Clamps the ball inside the wall by its radius before flipping the velocity, so it cannot
        // stick outside the field.
        if (fotball.x > 480 - 15.5f) {
            if (game.soundOn)
                assets.pong.play(0.8f);
            fotball.x = 480 - 15.5f;
            ballVelX *= -1;
        }
        if (fotball.x < 15.5f) {
            if (game.soundOn)
                assets.pong.play(0.8f);

            fotball.x = 15.5f;
            ballVelX *= -1;
        }

        // Check if the ball left the field at the top or bottom
        if (fotball.y > 700) {
            coins += 20;
            game.coins += 20;
            game.bars.modifyFun(0.15f);
            kickOff();
        } else if (fotball.y < 0) {
            lives--;
            if (lives <= 0) {
                gameOver = true;
                if (game.soundOn) {
                    // More than 50 coins means at least three goals of 20 each.
                    if (coins > 50)
                        assets.victory_game.play();
                    else
                        assets.lose_game.play();
                }
            } else
                kickOff();
        }

        // Check if ball hits player/computer

        if (Intersector.overlaps(fotballCircle, paddleCollisionRect) && movingTowardPlayer) {
            if (game.soundOn)
                assets.pong.play(0.8f);
            ballVelY *= -1;
            // The horizontal speed is six times the distance from the paddle centre; for example,
            // 50 units right of centre gives 300 to the right, and a centre hit goes straight.
            ballVelX = 6 * (fotball.x - (paddleCollisionRect.x + 75));
            movingTowardPlayer = false;
        }
        if (Intersector.overlaps(fotballCircle, computerCollisionRect) && !movingTowardPlayer) {
            if (game.soundOn)
                assets.pong.play(0.8f);
            ballVelY *= -1;
            ballVelX = 6 * (fotball.x - (computerCollisionRect.x + 75));
            movingTowardPlayer = true;
        }

        fotball.x += ballVelX * delta;
        fotball.y += ballVelY * delta;
        fotballCircle.set(fotball.x, fotball.y, 15.5f);

    }

    /**
     * Leaves the game the same way as the memory game: unloads this game's assets, restores
     * background and music, and calls game.showInterstitial().
     */
    public void dispose() {
        active = false;
        game.shop.loadScreen(-1);
        assets.loadPongGame(false);
        assets.loadBackground(game.background);
        assets.loadMusic(Game.MUSIC_NORMAL);
        game.showInterstitial();

    }

    /**
     * Only shows the instructions panel; the match state is reset when the player taps play.
     */
    public void reset() {
        instructions = true;

    }
}
